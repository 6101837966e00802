/*
 * Holds one state value and updates it by passing each dispatched event through the middlewares in
 * order and then through the reducer. The dispatcher queues every event onto the JavaFX
 * application thread, so dispatchEvent and its subscriber notifications run there, one event at a
 * time. Subscribing first reduces a SubscriberAddedEvent and hands the new subscriber the
 * resulting state. Later state changes reach that subscriber once its queued add has run.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.redux.SubscriberContract;

import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import javafx.application.Platform;

public final class ReduxStore<T extends State> implements Store<T>
{

    /**
     * Starts as null, so the reducer receives null on the first event or subscription.
     */
    private T state = null;
    private final Reducer<T> reducer;
    private final Middleware<T>[] middlewares;
    /**
     * Events dispatched from middlewares or background tasks are queued rather than run inline, so
     * a nested dispatch runs after the current one completes.
     */
    private final Consumer<EventObjectContract> dispatcher = event -> Platform.runLater(() -> dispatchEvent(event));
    private final Set<SubscriberContract<T>> subscribers = new HashSet<>();

    @SafeVarargs
    private ReduxStore(final Reducer<T> reducer, final Middleware<T>... middlewares)
    {
        this.reducer = reducer;
        this.middlewares = middlewares;
    }

    @SafeVarargs
    public static <S extends State> Store<S> of(final Reducer<S> reducer, final Middleware<S>... middlewares)
    {
        return new ReduxStore<>(reducer, middlewares);
    }

    @Override
    public Consumer<EventObjectContract> dispatcher()
    {
        return dispatcher;
    }

    @Override
    public void subscribe(final SubscriberContract<T> subscriber)
    {
        Platform.runLater(() -> subscribers.add(subscriber));
        EventObjectContract payload = SubscriberAddedEvent.of(this, subscriber);
        state = reducer.reduce(state, payload);
        subscriber.stateChanged(state, payload, dispatcher);
    }

    @Override
    public void unsubscribe(SubscriberContract<T> subscriber)
    {
        Platform.runLater(() -> subscribers.remove(subscriber));
    }

    private void dispatchEvent(final EventObjectContract event)
    {
        EventObjectContract intermediaryEvent = event;
        for (Middleware<T> currentMiddleware : middlewares)
        {
            // Each middleware is passed the previous middleware's result, and the last one's
            // return value reaches the reducer.
            intermediaryEvent = currentMiddleware.process(state, dispatcher, intermediaryEvent);
        }
        EventObjectContract finalEvent = intermediaryEvent;
        // The reducer sees the event as transformed by the middlewares.
        state = reducer.reduce(state, finalEvent);
        try
        {
            subscribers.forEach(subscriber -> subscriber.stateChanged(state, finalEvent, dispatcher));
        }
        catch (ConcurrentModificationException ignore)
        {
            // the subscriber set may change while subscribers are notified; such a change is ignored here
        }
    }
}
