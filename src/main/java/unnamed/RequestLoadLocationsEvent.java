/*
 * Asks for stored locations to be loaded. It carries no payload, only the source and the type
 * "REQUEST_LOAD_LOCATIONS". Since there is nothing to rebuild, deserialize returns a fresh event
 * whose source is "JSON".
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestLoadLocationsEvent implements EventObjectContract {
    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source) {
        return new RequestLoadLocationsEvent(source);
    }

    private RequestLoadLocationsEvent(Object source) {
        data.put("source", source);
        data.put("type", "REQUEST_LOAD_LOCATIONS");
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

    @Override
    public EventObjectContract deserialize() {
        return RequestLoadLocationsEvent.of("JSON");
    }
}
