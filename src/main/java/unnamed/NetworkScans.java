/*
 * A helper that reads from a network scan state whether a scan is running.
 */
package unnamed;

public final class NetworkScans {
    private NetworkScans() {}

    public static boolean isScanInProgress(final NetworkScanState state) {
        return state.isInProgress();
    }
}
