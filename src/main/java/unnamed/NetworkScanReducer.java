package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.util.ArrayList;
import java.util.Collection;

import static java.util.Collections.emptySet;

/**
 * Tracks whether a scan is in progress or stopping, and the devices it has found.
 */
public final class NetworkScanReducer implements Reducer<NetworkScanState> {

  private NetworkScanReducer() {

  }

  public static Reducer<NetworkScanState> create() {
    return new NetworkScanReducer();
  }


  /**
   * Returns a new state for each handled event and the same instance otherwise. A null current
   * state yields the initial state.
   */
  @Override
  public NetworkScanState reduce(final NetworkScanState currentState, final EventObjectContract event) {
    // The initial state is idle and not stopping, with no devices.
    if (currentState == null) {
      return SimpleNetworkScanState.create(false, false, emptySet());
    }

    switch (EventType.ofEvent(event)) {

      // Falls through to WIFI_NETWORK_LEAVE. A running scan becomes both in progress and stopping,
      // an idle one stays idle, and found devices are dropped.
      case WIFI_SERVICE_STOPPED:
        // Provided that we can no longer perform any scans, terminate the scan if that is the case
      case WIFI_NETWORK_LEAVE:
        // if the current scan was terminated because the Wi-Fi connection
        // was closed, terminate the scan. The scan cannot resume until
        // the reconnection is made.
        return SimpleNetworkScanState.create(currentState.isInProgress(), currentState.isInProgress(), emptySet());

      case USER_TRIGGERS_SCAN:
        // a new scan was requested: reset the scan state
        return SimpleNetworkScanState.create(false, false, emptySet());

      case NETWORK_SCAN_STARTED: {
        // the network scan command was sent to the underlying operating system
        return SimpleNetworkScanState.create(true, currentState.isStopping(), emptySet());
      }

      case USER_CANCELS_SCAN: {
        // the user cancelled the task in the user interface, therefore the STOPPING state
        // will persist until the NETWORK_SCAN_STOPPED event is received.
        return SimpleNetworkScanState.create(currentState.isInProgress(), true, currentState.getDevices());
      }

      case NETWORK_SCAN_STOPPED: {
        // this event is dispatched only once the system has terminated a scan task.
        return SimpleNetworkScanState.create(false, false, currentState.getDevices());
      }

      // Both flags are carried over, so devices reported after a cancel are still added until the
      // scan stops.
      case NETWORK_DEVICE_FOUND: {
        // append the discovered device to the devices found so far.
        final Collection<NetworkDevice> devices = new ArrayList<>(currentState.getDevices());

        // The new list is a copy, so the previous state's devices are left unchanged.
        final NetworkDevice device = event.get("device");
        devices.add(device);

        return SimpleNetworkScanState.create(currentState.isInProgress(), currentState.isStopping(), devices);
      }

      // Unhandled events return the current instance unchanged.
      default:
        return currentState;
    }
  }
}
