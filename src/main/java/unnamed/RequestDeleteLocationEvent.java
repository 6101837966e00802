/*
 * Asks for a location to be deleted. The event map holds the source, the type
 * "REQUEST_DELETE_LOCATION" and the location under LOCATION_KEY. asMap returns an unmodifiable
 * view over that same map, so readers cannot alter the request.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestDeleteLocationEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(
        Object source,
        LocationContract location) {

        return new RequestDeleteLocationEvent(source, location);
    }

    public static final String LOCATION_KEY = "location";

    private RequestDeleteLocationEvent(
        Object source,
        LocationContract location) {

        data.put("source", source);
        data.put("type", "REQUEST_DELETE_LOCATION");

        data.put(LOCATION_KEY, location);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

}
