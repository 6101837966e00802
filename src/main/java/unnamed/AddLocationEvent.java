/*
 * Builds an event whose map holds a source, the fixed type REQUEST_ADD_LOCATION and a location
 * stored under LOCATION_KEY. The static factory is the only way to create one, and asMap hands out
 * a read-only view of that map.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AddLocationEvent implements EventObjectContract
{

    private final Map<String, Object> data = new HashMap<>();

    public static final String LOCATION_KEY = "location";

    public static EventObjectContract of(Object source, LocationContract location)
    {
        return new AddLocationEvent(source, location);
    }

    private AddLocationEvent(Object source, LocationContract location)
    {
        data.put("source", source);
        data.put("type", "REQUEST_ADD_LOCATION");
        data.put(LOCATION_KEY, location);
    }

    @Override
    public Map<String, Object> asMap()
    {
        return Collections.unmodifiableMap(data);
    }
}
