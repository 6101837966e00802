/*
 * Support screen with a title, one line of instructions and a Chat button. Pressing the button
 * dispatches a RequestOpenUrlEvent with a fixed chat page address. The screen shows no state, so
 * render does nothing, and the pane registers with the store only so that the button receives a
 * dispatcher.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.beans.property.SimpleStringProperty;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;

final class LiveChatPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    private final Label titleLabel = new Label();
    private final Label instructionsLabel = new Label();
    private final Button chatButton = new Button();

    /**
     * Registers the pane with the store, which is what calls bindDispatcher and render; this
     * relies on attachComponent returning the same pane.
     */
    static GridPane create() {
        return IdentifiStore.INSTANCE.attachComponent(
            new LiveChatPane()
        );
    }

    private LiveChatPane() {
        bindTexts();
        applyStyleClasses();
        layoutRows();
    }

    private void bindTexts() {
        // Each text is bound to a new constant property, so the labels keep that text; a later
        // setText on a bound property would throw.
        titleLabel.textProperty().bind(new SimpleStringProperty("Live Chat"));
        instructionsLabel.textProperty().bind(new SimpleStringProperty("To begin a live chat session with a technician, press the Chat button below"));
        chatButton.textProperty().bind(new SimpleStringProperty("Chat"));
    }

    private void applyStyleClasses() {
        addSpacingGrid(getStyleClass());
        addH1TextStyle(titleLabel.getStyleClass());
        addTextStyle(instructionsLabel.getStyleClass());
        addGreenButtonStyle(chatButton.getStyleClass());
    }

    private void layoutRows() {
        add(titleLabel, 0, 0);
        add(instructionsLabel, 0, 1);
        add(chatButton, 0, 2);

        // The fourth row is the only one that grows and has no node, so it takes the spare height
        // and keeps the three controls at the top.
        getRowConstraints().addAll(
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            growRowConstraints()
        );
    }

    @Override
    public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
        // The source of the event is the button's action event, not the pane, and the address,
        // including its query parameter, is fixed.
        chatButton.setOnAction(event -> dispatcher.accept(RequestOpenUrlEvent.create(event, "https://www.acmesoft.example/chat/?loc=IdentiFi")));
    }

    @Override
    public void render(AppState state) {}
}
