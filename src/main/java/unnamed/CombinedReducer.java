/*
 * Combines several named reducers into one reducer over a map-backed state, where each reducer
 * owns one key and only ever sees the sub-state stored under that key. Every reduce call builds a
 * fresh state object of the given class and fills each key with its reducer's result, so the
 * previous state object is read but never changed.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

final class CombinedReducer<T extends MapState> implements Reducer<T> {
    private final Map<String, Reducer<State>> reducers;
    private final Class<T> stateClass;

    @SuppressWarnings({"unchecked"})
    CombinedReducer(final Class<T> stateClass, final Map<String, Reducer<? extends State>> reducers) {
        this.stateClass = stateClass;
        // The casts are unchecked: each child reducer is later handed whatever State sits under
        // its key, so a reducer registered under the wrong key fails at runtime inside its own
        // code. The entries are collected into a new map, so later changes to the caller's map do
        // not affect this reducer.
        this.reducers = Collections.unmodifiableMap(reducers.entrySet().stream().collect(
                Collectors.toMap(Map.Entry::getKey, e -> (Reducer<State>) e.getValue())));
    }

    @Override
    public T reduce(final T currentState, final EventObjectContract event) {
        // A null current state means initialisation. Every child reducer is asked for its initial
        // value with a null state and a null event, and the event passed here is ignored.
        return currentState == null ? initialState() : reduceState(currentState, event);
    }

    private T initialState() {
        final T state = newState();
        reducers.forEach((reducerKey, reducer) -> state.put(reducerKey, reducer.reduce(null, null)));
        return state;
    }

    private T reduceState(final T currentState, final EventObjectContract event) {
        final T state = newState();
        reducers.forEach((reducerKey, reducer) -> state.put(reducerKey,
                reducer.reduce(currentState.get(reducerKey), event)));
        return state;
    }

    private T newState() {
        try {
            // Needs a no-argument constructor the reducer can access; a failure to instantiate
            // surfaces as IllegalArgumentException on every reduce call.
            return stateClass.newInstance();
        } catch (final InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Can not instantiate state class", e);
        }
    }
}
