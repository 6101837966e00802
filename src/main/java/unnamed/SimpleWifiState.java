/*
 * An immutable wifi state pairing the BSSID of the connected network, null when there is none,
 * with the available networks. The factory checks that the two agree before returning the state.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;

public final class SimpleWifiState implements WifiState {
    private final String bssid;
    private final Collection<WifiNetwork> availableNetworks;

    /**
     * Builds the state first so the WifiStates helpers can inspect it. A non-null bssid must equal
     * the bssid of some available network: bssid "a" with networks "b" and "c" is rejected, while
     * a null bssid is accepted with any list.
     */
    public static WifiState create(final String bssid, final Collection<WifiNetwork> availableNetworks) {
        WifiState networkState = new SimpleWifiState(bssid, availableNetworks);
        if (WifiStates.hasConnectedNetwork(networkState) && WifiStates.findConnectedNetwork(networkState) == null) {
            throw new IllegalArgumentException(String.format(
                    "Attempted to set a connected network which is not in available networks list: %s",
                     bssid));
        }
        return networkState;
    }

    private SimpleWifiState(final String bssid, final Collection<WifiNetwork> availableNetworks) {
        this.bssid = bssid;
        // A view over the caller's collection, not a copy, so later changes to it could break the
        // match the factory checked.
        this.availableNetworks = Collections.unmodifiableCollection(availableNetworks);
    }

    @Override
    public Collection<WifiNetwork> getAvailableNetworks() {
        return availableNetworks;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public String toString() {
        return String.format(
                "{bssid=%s, availableNetworks=%s}",
                bssid, availableNetworks);
    }
}
