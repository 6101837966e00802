/*
 * Store contract, plus a helper that wires a component to the store.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.redux.SubscriberContract;

import java.util.function.Consumer;

import javafx.beans.value.ObservableValue;
import javafx.scene.Parent;

public interface Store<T extends State> {

    Consumer<EventObjectContract> dispatcher();

    void subscribe(SubscriberContract<T> subscriber);

    void unsubscribe(SubscriberContract<T> subscriber);

    /**
     * Binds the dispatcher, subscribes a renderer, and unsubscribes it once the component's parent
     * becomes null, that is, once it is removed from its parent. The result type N is an unchecked
     * cast chosen by the caller.
     */
    default <N> N attachComponent(StatefulComponent<T> statefulComponent) {
        statefulComponent.bindDispatcher(dispatcher());
        SubscriberContract<T> subscriber =
                (state, payload, dispatcher) -> statefulComponent.render(state);
        subscribe(subscriber);
        // Components without a parent property stay subscribed.
        if(statefulComponent.parentProperty() != null) {
            statefulComponent.parentProperty().addListener((ObservableValue<? extends Parent> observable, Parent oldValue, Parent newValue) -> {
                if (newValue == null) {
                    unsubscribe(subscriber);
                }
            });
        }
        return (N) statefulComponent;
    }
}
