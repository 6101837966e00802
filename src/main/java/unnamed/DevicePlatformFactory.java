package unnamed;

/**
 * Creates the platform the application runs on.
 */
public final class DevicePlatformFactory {

    private DevicePlatformFactory() {
    }

    public static DevicePlatform create() {
        // Always returns the Windows implementation, whatever type() reports.
        return WindowsWifiManager.create();
    }
}
