/*
 * Wraps one found network device in an event map of type "NETWORK_DEVICE_FOUND", stored under
 * DEVICE_KEY and exposed read-only through asMap.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NetworkDeviceFoundEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source, NetworkDevice networkDevice) {
        return new NetworkDeviceFoundEvent(source, networkDevice);
    }

    public static final String DEVICE_KEY = "device";

    private NetworkDeviceFoundEvent(Object source, NetworkDevice networkDevice) {
        data.put("source", source);
        data.put("type", "NETWORK_DEVICE_FOUND");
        data.put(DEVICE_KEY, networkDevice);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

    /**
     * Treats the device entry as a map of serialized fields and rebuilds a typed device through
     * SimpleNetworkDevice.fromSerialized. The new event's source is set to "JSON".
     */
    @SuppressWarnings("unchecked")
    @Override
    public EventObjectContract deserialize() {
        return NetworkDeviceFoundEvent.of(
            "JSON",
            SimpleNetworkDevice.fromSerialized((Map<String, Object>) data.get(DEVICE_KEY)));
    }

}
