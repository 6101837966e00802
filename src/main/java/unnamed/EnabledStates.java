package unnamed;

public final class EnabledStates {

    private EnabledStates() { }

    /**
     * Delegates straight to the state, so a null state throws.
     */
    public static boolean isEnabled(EnabledState enabledState) {
        return enabledState.isEnabled();
    }
}
