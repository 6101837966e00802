/*
 * Reports joining the Wi-Fi network identified by a BSSID. The BSSID is stored under BSSID_KEY
 * with the type "WIFI_NETWORK_JOIN", and asMap returns a read-only view.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WifiNetworkJoinEvent implements EventObjectContract {
    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source, String bssid) {
        return new WifiNetworkJoinEvent(source, bssid);
    }

    public static final String BSSID_KEY = "bssid";

    private WifiNetworkJoinEvent(Object source, String bssid) {
        data.put("source", source);
        data.put("type", "WIFI_NETWORK_JOIN");
        data.put(BSSID_KEY, bssid);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

    /**
     * Rebuilds the event from the bssid entry's text, with source "JSON"; the entry must be
     * present for toString to succeed.
     */
    @Override
    public EventObjectContract deserialize() {
        return WifiNetworkJoinEvent.of("JSON", data.get(BSSID_KEY).toString());
    }
}
