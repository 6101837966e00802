/*
 * Shows the heat map view in its own stage and drives its add and edit dialogs with clicks fired
 * on the FX thread. Each empty-name attempt must show the error text; the OK click dismisses it
 * while the name field stays visible. A subscriber records every event type the store reports, and
 * at the end none may be an add, update or delete request.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.utils.javafx.EventType;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The heat map's add and edit dialogs refuse an empty name with the code's message, keep the dialog
 * open and send no request.
 */
class HeatMapDialogsTest {

    private static final String EMPTY_NAME_ERROR = "The location name is empty!";

    @Test
    void anEmptyNameIsRefusedInTheAddAndTheEditDialog() throws Exception {
        FxTestSupport.startFx();
        FxTestSupport.useTempHome();
        HeatMapLocationsTest.join("3c:84:6a:1f:22:b0", -56);
        List<EventType> events = new CopyOnWriteArrayList<>();
        FxTestSupport.onFx(() -> {
            // Subscribed before the view shows, so no request event is missed; the list is
            // copy-on-write because the FX thread writes to it while the test thread reads it.
            IdentifiStore.INSTANCE.subscribe((state, event, dispatcher) -> events.add(EventType.ofEvent(event)));
            Stage stage = new Stage();
            stage.setScene(new Scene(HeatMapView.create(), 800, 600));
            stage.show();
            return null;
        });

        click(button("Add"));
        // Tries to save a new location whose name was left empty.
        click(button("Save"));
        refusedAndStillOpen();
        click(button("Cancel"));

        click(button("Edit"));
        // The field is looked up only once the edit dialog shows it, since the click is fired
        // later.
        FxTestSupport.await(() -> find(node -> node instanceof TextField).isPresent());
        TextField nameField = (TextField) find(node -> node instanceof TextField).get();
        FxTestSupport.onFx(() -> {
            // A name made of a single space is expected to be refused just like an empty one.
            nameField.setText(" ");
            return null;
        });
        click(button("Save"));
        refusedAndStillOpen();
        // Deleting while the name is blank must be refused the same way.
        click(button("Delete"));
        refusedAndStillOpen();
        click(button("Cancel"));

        assertTrue(events.stream().noneMatch(type -> type == EventType.REQUEST_ADD_LOCATION
                || type == EventType.REQUEST_UPDATE_LOCATION || type == EventType.REQUEST_DELETE_LOCATION), events.toString());
    }

    private static void refusedAndStillOpen() throws InterruptedException {
        // Waits for the error message, dismisses it, and then waits until it is gone.
        FxTestSupport.await(() -> find(node -> node instanceof Text && EMPTY_NAME_ERROR.equals(((Text) node).getText())).isPresent());
        click(button("OK"));
        FxTestSupport.await(() -> !find(node -> node instanceof Text && EMPTY_NAME_ERROR.equals(((Text) node).getText())).isPresent());
        // A text field still showing means the dialog behind the error stayed open.
        assertTrue(find(node -> node instanceof TextField).isPresent());
    }

    /** Waits for a button with that text in a showing window (the first row's, for "Edit"). */
    private static Button button(String text) throws InterruptedException {
        Predicate<Node> withText = node -> node instanceof Button && text.equals(((Button) node).getText());
        // A button may appear only once a click fired earlier has opened its dialog, hence the
        // wait.
        FxTestSupport.await(() -> find(withText).isPresent());
        return (Button) find(withText).get();
    }

    /** Fires later, since the dialogs show and wait on the FX thread. */
    private static void click(Button button) {
        Platform.runLater(button::fire);
    }

    private static Optional<Node> find(Predicate<Node> condition) {
        return FxTestSupport.findShowing(condition);
    }
}
