/*
 * Carries an UpdateDetails object as a store event tagged "REQUEST_UPDATE_CONFIRMATION", with the
 * details under UPDATE_DETAILS_KEY beside the source.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestUpdateConfirmationEvent implements EventObjectContract {

    public static final String UPDATE_DETAILS_KEY = "updateDetails";

    private final Map<String, Object> values = new HashMap<>();

    private RequestUpdateConfirmationEvent(final Object source, final UpdateDetails updateDetails) {
        values.put("source", source);
        values.put("type", "REQUEST_UPDATE_CONFIRMATION");
        // The details are stored by reference. The map view is read-only, but the UpdateDetails
        // inside it is the caller's own instance.
        values.put(UPDATE_DETAILS_KEY, updateDetails);
    }

    public static EventObjectContract create(final Object source, final UpdateDetails updateDetails) {
        return new RequestUpdateConfirmationEvent(source, updateDetails);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
