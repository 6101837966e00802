/*
 * Packages a new email value as a store event with the source, the "EMAIL_CHANGED" type tag and
 * the value, built only through create.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class EmailChangedEvent implements EventObjectContract {

    public static final String NEW_VALUE_KEY = "NEW_VALUE";

    private final Map<String, Object> values = new HashMap<>();

    private EmailChangedEvent(final Object source, final String newValue) {
        values.put("source", source);
        values.put("type", "EMAIL_CHANGED");
        // A null newValue is kept as a null entry, since HashMap allows null values.
        values.put(NEW_VALUE_KEY, newValue);
    }

    public static EventObjectContract create(final Object source, final String newValue) {
        return new EmailChangedEvent(source, newValue);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
