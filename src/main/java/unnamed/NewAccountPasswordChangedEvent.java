/*
 * Wraps a changed new-account password as a store event, holding the source, the
 * "NEW_ACCOUNT_PASSWORD_CHANGED" type tag and the value under NEW_VALUE_KEY.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NewAccountPasswordChangedEvent implements EventObjectContract {

    public static final String NEW_VALUE_KEY = "NEW_VALUE";

    private final Map<String, Object> values = new HashMap<>();

    private NewAccountPasswordChangedEvent(final Object source, final String newValue) {
        values.put("source", source);
        values.put("type", "NEW_ACCOUNT_PASSWORD_CHANGED");
        // A null newValue is stored as a null entry instead of being rejected, because HashMap
        // permits null values.
        values.put(NEW_VALUE_KEY, newValue);
    }

    public static EventObjectContract create(final Object source, final String newValue) {
        return new NewAccountPasswordChangedEvent(source, newValue);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
