/*
 * Store event with only a source and the type tag "FX_APPLICATION_LOADED"; IdentifiApp sends it
 * from the main stage's first-showing handler, just before AppWindowShownEvent.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FxApplicationLoadedEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private FxApplicationLoadedEvent(final Object source) {
        values.put("source", source);
        values.put("type", "FX_APPLICATION_LOADED");
    }

    public static EventObjectContract create(final Object source) {
        return new FxApplicationLoadedEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        // Unmodifiable view of a map that only the constructor writes.
        return Collections.unmodifiableMap(values);
    }

}
