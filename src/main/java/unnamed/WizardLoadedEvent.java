/*
 * Marks that the wizard has loaded, as an event map holding only the source and a fixed type tag.
 * create builds it, and asMap returns a read-only view.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class WizardLoadedEvent implements EventObjectContract {

    private final Map<String, Object> eventData = new HashMap<>();

    public static EventObjectContract create(final Object source) {
        return new WizardLoadedEvent(source);
    }

    private WizardLoadedEvent(final Object source) {
        eventData.put("source", source);
        eventData.put("type", "WIZARD_LOADED");
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(eventData);
    }
}
