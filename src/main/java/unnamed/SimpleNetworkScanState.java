/*
 * An immutable snapshot of a network scan: a running flag, a stopping flag and the device list,
 * exposed read-only.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

public final class SimpleNetworkScanState implements NetworkScanState {
    private final boolean inProgress;
    private final boolean stopping;
    private final Collection<NetworkDevice> devices;

    /**
     * The two flags are stored as given, with no check between them, so readers should test each
     * flag on its own.
     */
    public static NetworkScanState create(final boolean inProgress, final boolean stopping,
            final Collection<NetworkDevice> devices) {
        return new SimpleNetworkScanState(inProgress, stopping, devices);
    }

    private SimpleNetworkScanState(final boolean inProgress, final boolean stopping,
            final Collection<NetworkDevice> devices) {
        this.inProgress = inProgress;
        this.stopping = stopping;
        // A read-only view over the caller's collection, not a copy: later changes to that
        // collection show through getDevices, and null throws NullPointerException.
        this.devices = Collections.unmodifiableCollection(devices);
    }

    @Override
    public Collection<NetworkDevice> getDevices() {
        return devices;
    }

    @Override
    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    public boolean isStopping() {
        return stopping;
    }

    /**
     * Omits the class name, so log lines show only the field values.
     */
    @Override
    public String toString() {
        return String.format(
                "{inProgress=%s, stopping=%s, devices=%s}",
                inProgress, stopping, devices);
    }
}
