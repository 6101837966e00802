/*
 * Carries a new UpdateStatus as a store event tagged "UPDATE_STATUS_CHANGED", stored with the
 * source under NEW_UPDATE_STATUS_KEY.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UpdateStatusChangedEvent implements EventObjectContract {

    /**
     * This key is "newUpdateStatus", not the "NEW_VALUE" string used by the value-change events,
     * so readers need this constant.
     */
    public static final String NEW_UPDATE_STATUS_KEY = "newUpdateStatus";

    private final Map<String, Object> values = new HashMap<>();

    private UpdateStatusChangedEvent(final Object source, final UpdateStatus updateStatus) {
        values.put("source", source);
        values.put("type", "UPDATE_STATUS_CHANGED");
        values.put(NEW_UPDATE_STATUS_KEY, updateStatus);
    }

    public static EventObjectContract create(final Object source, final UpdateStatus updateStatus) {
        return new UpdateStatusChangedEvent(source, updateStatus);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
