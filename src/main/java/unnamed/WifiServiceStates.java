/*
 * isEnabled forwards to the state's own isEnabled; a null state throws NullPointerException.
 */
package unnamed;

public final class WifiServiceStates {

    private WifiServiceStates() { }

    public static boolean isEnabled(EnabledState enabledState) {
        return enabledState.isEnabled();
    }
}
