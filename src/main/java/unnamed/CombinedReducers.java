/*
 * Public entry point for building a combined reducer, keeping the combining class itself
 * package-private behind this static factory.
 */
package unnamed;

import java.util.Map;

public final class CombinedReducers {
    private CombinedReducers() {}

    public static <T extends MapState> Reducer<T> create(
            final Class<T> stateClass, final Map<String, Reducer<? extends State>> reducers) {
        return new CombinedReducer<>(stateClass, reducers);
    }
}
