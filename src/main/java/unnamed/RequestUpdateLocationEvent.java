/*
 * Asks for one location to be replaced by another. Both are stored under OLD_LOCATION_KEY and
 * NEW_LOCATION_KEY, with the type "REQUEST_UPDATE_LOCATION". asMap returns a read-only view of the
 * map.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestUpdateLocationEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(
        Object source,
        LocationContract oldLocation,
        LocationContract newLocation) {

        // The order is old, then new. Both share a type, so reversed arguments compile and are
        // silently stored under the opposite keys.
        return new RequestUpdateLocationEvent(source, oldLocation, newLocation);
    }

    public static final String OLD_LOCATION_KEY = "oldLocation";
    public static final String NEW_LOCATION_KEY = "newLocation";

    private RequestUpdateLocationEvent(
        Object source,
        LocationContract oldLocation,
        LocationContract newLocation) {

        data.put("source", source);
        data.put("type", "REQUEST_UPDATE_LOCATION");

        data.put(OLD_LOCATION_KEY, oldLocation);
        data.put(NEW_LOCATION_KEY, newLocation);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

}
