/*
 * Wraps a changed confirm-password value as a store event whose map holds the source, the type tag
 * and the value under NEW_VALUE_KEY.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConfirmPasswordChangedEvent implements EventObjectContract {

    public static final String NEW_VALUE_KEY = "NEW_VALUE";

    private final Map<String, Object> values = new HashMap<>();

    private ConfirmPasswordChangedEvent(final Object source, final String newValue) {
        values.put("source", source);
        values.put("type", "CONFIRM_PASSWORD_CHANGED");
        values.put(NEW_VALUE_KEY, newValue);
    }

    public static EventObjectContract create(final Object source, final String newValue) {
        return new ConfirmPasswordChangedEvent(source, newValue);
    }

    @Override
    public Map<String, Object> asMap() {
        // Callers get an unmodifiable view, so a put through it throws
        // UnsupportedOperationException; the map itself is written only during construction.
        return Collections.unmodifiableMap(values);
    }

}
