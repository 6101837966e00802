/*
 * Payload-free store event holding its source and the type tag "REQUEST_SHOW_LICENSE_INVALID",
 * built only through create.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestShowLicenseInvalidEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private RequestShowLicenseInvalidEvent(final Object source) {
        values.put("source", source);
        values.put("type", "REQUEST_SHOW_LICENSE_INVALID");
    }

    public static EventObjectContract create(final Object source) {
        return new RequestShowLicenseInvalidEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        // The returned view cannot be modified, and nothing writes to values after construction.
        return Collections.unmodifiableMap(values);
    }
}
