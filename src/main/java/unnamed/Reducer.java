/*
 * Computes the next state from the current state and an event.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

public interface Reducer<T extends State> {

    T reduce(T state, EventObjectContract event);
}
