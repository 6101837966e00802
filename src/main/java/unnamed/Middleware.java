/*
 * A chain step: given state, dispatcher and event, it returns the event passed onward.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

public interface Middleware<T extends State> {

    EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract event);
}
