/*
 * A wifi state slice: the connected network's BSSID and the available networks.
 */
package unnamed;

import java.util.Collection;

public interface WifiState extends State {
    String getBssid();

    Collection<WifiNetwork> getAvailableNetworks();
}
