/*
 * Records that the user captured a signal at a location. The location is stored under LOCATION_KEY
 * with the source and the type "USER_RECORDED_SIGNAL". asMap returns a read-only view over that
 * map.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UserRecordedSignalEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(
        Object source,
        LocationContract location) {

        return new UserRecordedSignalEvent(source, location);
    }

    public static final String LOCATION_KEY = "location";

    private UserRecordedSignalEvent(
        Object source,
        LocationContract location) {

        data.put("source", source);
        data.put("type", "USER_RECORDED_SIGNAL");

        data.put(LOCATION_KEY, location);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

}
