/*
 * Carries a new identification email value as a store event. The private constructor stores the
 * source, the type tag "IDENTIFICATION_EMAIL_CHANGED" and the value, and asMap returns them
 * read-only.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class IdentificationEmailChangedEvent implements EventObjectContract {

    /**
     * Other events here use the same "NEW_VALUE" string, so the type tag, not the key, tells them
     * apart.
     */
    public static final String NEW_VALUE_KEY = "NEW_VALUE";

    private final Map<String, Object> values = new HashMap<>();

    private IdentificationEmailChangedEvent(final Object source, final String newValue) {
        values.put("source", source);
        values.put("type", "IDENTIFICATION_EMAIL_CHANGED");
        values.put(NEW_VALUE_KEY, newValue);
    }

    public static EventObjectContract create(final Object source, final String newValue) {
        return new IdentificationEmailChangedEvent(source, newValue);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
