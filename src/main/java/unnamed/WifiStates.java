/*
 * Queries over a wifi state that tell which network is connected by comparing each network's BSSID
 * with the state's BSSID.
 */
package unnamed;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

public final class WifiStates {
    private WifiStates() {}

    public static String getConnectedNetworkName(final WifiState state) {
        // Returns an empty string when not connected. A connected BSSID that matches no network
        // would make getNetworkName throw NullPointerException, which SimpleWifiState's factory
        // rules out.
        return hasConnectedNetwork(state) ? getNetworkName(findConnectedNetwork(state)) : "";
    }

    public static boolean hasConnectedNetwork(final WifiState state) {
        // Connection is judged only by a non-null BSSID, not by whether that BSSID appears in the
        // list.
        return state.getBssid() != null;
    }

    public static String getNetworkName(final WifiNetwork wifiNetwork) {
        return wifiNetwork.getSsid();
    }

    public static WifiNetwork findConnectedNetwork(final WifiState state) {
        // The first match wins when several networks share the BSSID; null when none matches.
        return state.getAvailableNetworks().stream()
                .filter(network -> Objects.equals(network.getBssid(), state.getBssid()))
                .findFirst()
                .orElseGet(() -> null);
    }

    /**
     * When not connected the BSSID is null, so every network whose own BSSID is non-null is
     * returned.
     */
    public static Collection<WifiNetwork> getOtherNetworks(final WifiState state) {
        return state.getAvailableNetworks().stream()
                .filter(network -> !Objects.equals(network.getBssid(), state.getBssid()))
                .collect(Collectors.toList());
    }
}
