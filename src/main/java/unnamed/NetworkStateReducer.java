/*
 * Reducer for Wi-Fi state, which is the connected BSSID plus the available networks. Most events
 * rewrite one part and carry the other over. It starts with no connection and no networks. A scan
 * replaces the networks from "availableNetworks", a join sets the BSSID from "bssid", and a leave
 * clears the BSSID.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.util.Collection;

import static java.util.Collections.emptySet;

public final class NetworkStateReducer implements Reducer<WifiState> {

  private NetworkStateReducer() {

  }

  public static Reducer<WifiState> create() {
    return new NetworkStateReducer();
  }

  @Override
  public WifiState reduce(final WifiState currentState, final EventObjectContract event) {

    if (currentState == null) {
      return SimpleWifiState.create(null, emptySet());
    }

    switch (EventType.ofEvent(event)) {
      case WIFI_SERVICE_STOPPED: {
        // without the Wi-Fi service there is neither a connection nor any available network
        return SimpleWifiState.create(null, emptySet());
      }

      case WIFI_NETWORKS_SCAN: {

        final Collection<WifiNetwork> networks = event.get("availableNetworks");
        // The current BSSID is kept, so a scan that does not list the joined network still leaves
        // it connected in the state.
        return SimpleWifiState.create(currentState.getBssid(), networks);
      }

      case WIFI_NETWORK_JOIN: {
        final String bssid = event.get("bssid");
        // The network list from the last scan is kept unchanged.
        return SimpleWifiState.create(bssid, currentState.getAvailableNetworks());
      }

      case WIFI_NETWORK_LEAVE: {
        return SimpleWifiState.create(null, currentState.getAvailableNetworks());
      }

      default: {
        return currentState;
      }
    }
  }
}
