/*
 * Store event carrying only its source and the type tag "APP_WINDOW_SHOWN"; IdentifiApp dispatches
 * it whenever the main stage is shown.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppWindowShownEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private AppWindowShownEvent(final Object source) {
        values.put("source", source);
        values.put("type", "APP_WINDOW_SHOWN");
    }

    public static EventObjectContract create(final Object source) {
        return new AppWindowShownEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        // Read-only view of the two-entry map.
        return Collections.unmodifiableMap(values);
    }

}
