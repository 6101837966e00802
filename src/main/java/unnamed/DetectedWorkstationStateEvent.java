/*
 * Packs a detected workstation state into an event map with string keys. The static create method
 * passes its arguments to the private constructor. That constructor stores the source, a fixed
 * type tag and the three workstation values, and asMap exposes the map read-only.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DetectedWorkstationStateEvent implements EventObjectContract {

    private final Map<String, Object> eventData = new HashMap<>();

    /**
     * Public key names let readers of asMap look up the matching values; each key string equals
     * its constant's name.
     */
    public static final String CURRENT_WORKSTATION_IDENTIFIER = "CURRENT_WORKSTATION_IDENTIFIER";
    public static final String OS_TYPE = "OS_TYPE";
    public static final String OS_ARCHITECTURE = "OS_ARCHITECTURE";

    public static EventObjectContract create(final Object source,
                                             final String currentWorkstationIdentifier,
                                             final String osType,
                                             final String osArchitecture) {
        return new DetectedWorkstationStateEvent(source, currentWorkstationIdentifier, osType, osArchitecture);
    }

    private DetectedWorkstationStateEvent(final Object source,
                                          final String currentWorkstationIdentifier,
                                          final String osType,
                                          final String osArchitecture) {
        eventData.put("source", source);
        eventData.put("type", "DETECTED_WORKSTATION_STATE");
        eventData.put(CURRENT_WORKSTATION_IDENTIFIER, currentWorkstationIdentifier);
        eventData.put(OS_TYPE, osType);
        eventData.put(OS_ARCHITECTURE, osArchitecture);
    }

    @Override
    public Map<String, Object> asMap() {
        // Returns a read-only view over the event map, so callers cannot add or change entries;
        // HashMap accepts null values if any argument is null.
        return Collections.unmodifiableMap(eventData);
    }
}
