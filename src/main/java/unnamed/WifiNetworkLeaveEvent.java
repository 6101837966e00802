/*
 * Reports leaving the current Wi-Fi network. The map holds only the source and the type
 * "WIFI_NETWORK_LEAVE", so deserialize simply creates a new event with source "JSON".
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WifiNetworkLeaveEvent implements EventObjectContract {
    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source) {
        return new WifiNetworkLeaveEvent(source);
    }

    private WifiNetworkLeaveEvent(Object source) {
        data.put("source", source);
        data.put("type", "WIFI_NETWORK_LEAVE");
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

    @Override
    public EventObjectContract deserialize() {
        return WifiNetworkLeaveEvent.of("JSON");
    }
}
