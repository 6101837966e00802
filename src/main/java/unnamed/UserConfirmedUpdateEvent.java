/*
 * Carries an UpdateDetails object as a store event tagged "USER_CONFIRMED_UPDATE", kept with the
 * source in a private map filled once.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UserConfirmedUpdateEvent implements EventObjectContract {

    /**
     * The confirmation-request and delayed-update events use the same "updateDetails" string, so
     * one lookup reads the details from any of the three; the type tag separates them.
     */
    public static final String UPDATE_DETAILS_KEY = "updateDetails";

    private final Map<String, Object> values = new HashMap<>();

    private UserConfirmedUpdateEvent(final Object source, final UpdateDetails updateDetails) {
        values.put("source", source);
        values.put("type", "USER_CONFIRMED_UPDATE");
        values.put(UPDATE_DETAILS_KEY, updateDetails);
    }

    public static EventObjectContract create(final Object source, final UpdateDetails updateDetails) {
        return new UserConfirmedUpdateEvent(source, updateDetails);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
