/*
 * Payload-free store event holding its source and the type tag "REQUEST_DISABLE_UI_EVENT", which,
 * unlike most tags here, ends in "_EVENT".
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestDisableUiEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private RequestDisableUiEvent(final Object source) {
        values.put("source", source);
        values.put("type", "REQUEST_DISABLE_UI_EVENT");
    }

    public static EventObjectContract create(final Object source) {
        return new RequestDisableUiEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        // Read-only view of the two entries.
        return Collections.unmodifiableMap(values);
    }

}
