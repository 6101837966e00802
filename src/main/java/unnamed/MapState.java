/*
 * A base state that stores named sub-states in a map; get and put are how a combined reducer fills
 * and reads each key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class MapState implements State {
    private final Map<String, State> values = new HashMap<>();

    protected MapState() {}

    protected final State get(final String key) {
        // Returns null for a key that was never put.
        return values.getOrDefault(key, null);
    }

    final void put(final String key, final State value) {
        values.put(key, value);
    }

    @Override
    public final String toString() {
        return String.format("MapState{state=%s}", values);
    }
}
