/*
 * Reports that the Wi-Fi service has stopped. It carries only the source and the type
 * "WIFI_SERVICE_STOPPED", and deserialize returns a fresh event with source "JSON".
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WifiServiceStoppedEvent implements EventObjectContract {
    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source) {
        return new WifiServiceStoppedEvent(source);
    }

    private WifiServiceStoppedEvent(Object source) {
        data.put("source", source);
        data.put("type", "WIFI_SERVICE_STOPPED");
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

    @Override
    public EventObjectContract deserialize() {
        return WifiServiceStoppedEvent.of("JSON");
    }
}
