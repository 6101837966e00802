/*
 * Carries a registration success message as an event map. create passes the source and message to
 * the private constructor, which stores them with a fixed type tag, and asMap returns a read-only
 * view of the map.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RegistrationSuccessEvent implements EventObjectContract {

    private final Map<String, Object> eventData = new HashMap<>();

    /**
     * The key under which asMap exposes the message.
     */
    public static final String MESSAGE = "MESSAGE";

    public static EventObjectContract create(final Object source, final String message) {
        return new RegistrationSuccessEvent(source, message);
    }

    private RegistrationSuccessEvent(final Object source, final String message) {
        eventData.put("source", source);
        eventData.put("type", "REGISTRATION_SUCCESS_MESSAGE");
        eventData.put(MESSAGE, message);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(eventData);
    }

}
