/*
 * A view driven by a store: it gets the dispatcher for sending events, renders each state and
 * exposes its parent.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.Parent;

public interface StatefulComponent<T extends State> {

    void bindDispatcher(Consumer<EventObjectContract> dispatcher);
    void render(T state);
    ReadOnlyObjectProperty<Parent> parentProperty();
}
