/*
 * Represents a request to send a password-reset email as an event map that holds only the source
 * and a fixed type tag. create builds it, and asMap returns a read-only view.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestResetPasswordEmailEvent implements EventObjectContract {

    private final Map<String, Object> eventData = new HashMap<>();

    public static EventObjectContract create(final Object source) {
        return new RequestResetPasswordEmailEvent(source);
    }

    private RequestResetPasswordEmailEvent(final Object source) {
        eventData.put("source", source);
        eventData.put("type", "REQUEST_RESET_PASSWORD_EMAIL");
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(eventData);
    }

}
