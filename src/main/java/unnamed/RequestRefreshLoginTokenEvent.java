/*
 * Store event with only its source and the type tag "REQUEST_REFRESH_LOGIN_TOKEN"; it carries no
 * token itself.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestRefreshLoginTokenEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private RequestRefreshLoginTokenEvent(final Object source) {
        values.put("source", source);
        values.put("type", "REQUEST_REFRESH_LOGIN_TOKEN");
    }

    public static EventObjectContract create(final Object source) {
        return new RequestRefreshLoginTokenEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        // Unmodifiable view over a map written only by the constructor.
        return Collections.unmodifiableMap(values);
    }

}
