/*
 * Store event with no payload beyond its source and the type tag "REFRESH_TOKEN_LOGIN", created
 * only through the static create.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RefreshTokenLoginEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private RefreshTokenLoginEvent(final Object source) {
        values.put("source", source);
        values.put("type", "REFRESH_TOKEN_LOGIN");
    }

    public static EventObjectContract create(final Object source) {
        return new RefreshTokenLoginEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        // Read-only view of a map that is written only in the constructor.
        return Collections.unmodifiableMap(values);
    }

}
