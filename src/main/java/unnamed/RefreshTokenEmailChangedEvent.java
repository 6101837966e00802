/*
 * Carries a new email value as a store event tagged "REFRESH_TOKEN_EMAIL_CHANGED"; the source and
 * the value sit in a map that only the constructor fills.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RefreshTokenEmailChangedEvent implements EventObjectContract {

    public static final String NEW_VALUE_KEY = "NEW_VALUE";

    private final Map<String, Object> values = new HashMap<>();

    private RefreshTokenEmailChangedEvent(final Object source, final String newValue) {
        values.put("source", source);
        values.put("type", "REFRESH_TOKEN_EMAIL_CHANGED");
        // Readers fetch the value through NEW_VALUE_KEY and tell this event apart from the other
        // email events by its type tag.
        values.put(NEW_VALUE_KEY, newValue);
    }

    public static EventObjectContract create(final Object source, final String newValue) {
        return new RefreshTokenEmailChangedEvent(source, newValue);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
