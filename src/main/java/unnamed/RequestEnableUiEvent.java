/*
 * Payload-free store event holding its source and the type tag "REQUEST_ENABLE_UI_EVENT", built
 * only through create.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestEnableUiEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private RequestEnableUiEvent(final Object source) {
        values.put("source", source);
        // Like the disable request's tag, this one keeps the "_EVENT" suffix.
        values.put("type", "REQUEST_ENABLE_UI_EVENT");
    }

    public static EventObjectContract create(final Object source) {
        return new RequestEnableUiEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
