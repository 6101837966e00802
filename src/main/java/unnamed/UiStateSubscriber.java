/*
 * Dispatches a disable-UI event when a connect, disconnect or forget request arrives, and an
 * enable-UI event when the matching processed event arrives. The choice rests only on the event
 * type behind each state change.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.redux.SubscriberContract;
import com.ralvotec.utils.javafx.EventType;

import java.util.function.Consumer;

/**
 * Disables the UI while a Wi-Fi connect, disconnect or forget request runs, and enables it again
 * once the request is processed.
 */
public final class UiStateSubscriber<T extends State> implements SubscriberContract<T> {

    public static <T extends State> SubscriberContract<T> create() {
        return new UiStateSubscriber<>();
    }

    private UiStateSubscriber() {
    }

    @Override
    public void stateChanged(final T state, final EventObjectContract event, final Consumer<EventObjectContract> dispatcher) {
        // The choice is made from the event's type; the state itself is not read.
        switch (EventType.ofEvent(event)) {
            case REQUEST_CONNECT:
            case REQUEST_DISCONNECT:
            case REQUEST_FORGET:
                dispatcher.accept(RequestDisableUiEvent.create(this));
                break;
            case PROCESSED_CONNECT_REQUEST:
            case PROCESSED_DISCONNECT_REQUEST:
            case PROCESSED_FORGET_REQUEST:
                dispatcher.accept(RequestEnableUiEvent.create(this));
                break;
            // Any other event type dispatches nothing.
            default:
                break;
        }
    }
}
