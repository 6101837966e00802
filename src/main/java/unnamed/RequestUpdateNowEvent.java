/*
 * Store event with only its source and the type tag "REQUEST_UPDATE_NOW", carrying no update
 * details.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestUpdateNowEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private RequestUpdateNowEvent(final Object source) {
        values.put("source", source);
        values.put("type", "REQUEST_UPDATE_NOW");
    }

    public static EventObjectContract create(final Object source) {
        return new RequestUpdateNowEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        // Read-only view of the map's two entries.
        return Collections.unmodifiableMap(values);
    }

}
