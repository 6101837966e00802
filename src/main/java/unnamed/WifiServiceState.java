package unnamed;

/**
 * The two states of the Wi-Fi service.
 */
public enum WifiServiceState implements EnabledState {
    ENABLED,
    DISABLED;

    /**
     * Maps true to ENABLED and false to DISABLED.
     */
    public static EnabledState of(final boolean enabled) {
        return enabled ? ENABLED : DISABLED;
    }

    @Override
    public boolean isEnabled() {
        return this == ENABLED;
    }
}
