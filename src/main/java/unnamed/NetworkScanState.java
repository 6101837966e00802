/*
 * A scan state slice: whether a scan runs, whether it is stopping, and its devices.
 */
package unnamed;

import java.util.Collection;

public interface NetworkScanState extends State {
    boolean isStopping();

    boolean isInProgress();

    Collection<NetworkDevice> getDevices();
}
