/*
 * Shows one location as a row with its name, signal reading, a Test or Retest button and an Edit
 * button. The row is attached through the shared store, which hands it a dispatcher. The
 * constructor fills the row once from the location, and render ignores the app state, so the row
 * changes only when it is rebuilt. The measure button dispatches a recording event. The edit
 * button opens a dialog whose text field feeds nameProperty, and its Save and Delete actions read
 * that property to dispatch update or delete requests.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.css.PseudoClass;
import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

public final class LocationRowView extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    /**
     * Pseudo classes let the stylesheet colour the signal text by quality; only measured locations
     * set them.
     */
    private static final PseudoClass GOOD_SIGNAL = PseudoClass.getPseudoClass("good");
    private static final PseudoClass USABLE_SIGNAL = PseudoClass.getPseudoClass("usable");
    private static final PseudoClass BAD_SIGNAL = PseudoClass.getPseudoClass("bad");
    private static final String NOT_MEASURED_TEXT = "N/A";

    private final Label nameLabel = new Label();
    private final Text signalText = new Text();
    private final Text unitText = new Text("dBm");
    private final HBox signalBox = new HBox(signalText, unitText);
    private final VBox infoBox = new VBox(nameLabel, signalBox);

    private final Button measureButton = new Button();
    private final Button editButton = new Button("Edit");
    private final VBox actionBox = new VBox(measureButton, editButton);

    private final LocationContract location;
    /**
     * Holds the edited name; it stays unset (null) until buildNameDialog binds it to a text field.
     */
    private final StringProperty nameProperty = new SimpleStringProperty();

    public static GridPane create(final LocationContract location) {
        // The row goes through the store's attachComponent, and its result is what callers
        // receive.
        return IdentifiStore.INSTANCE.attachComponent(new LocationRowView(location));
    }

    private LocationRowView(final LocationContract location) {
        this.location = location;

        applyStyles();
        arrangeChildren();

        nameLabel.setText(location.name());
        // The numeric strength is written first and replaced below with N/A when the location is
        // not measured.
        signalText.setText(String.valueOf(location.signalStrength()));

        // Each pseudo class is switched by its own check, so the number active at once depends on
        // the location's answers.
        if (location.isMeasured()) {
            signalText.pseudoClassStateChanged(GOOD_SIGNAL, location.hasGoodSignal());
            signalText.pseudoClassStateChanged(USABLE_SIGNAL, location.hasUsableSignal());
            signalText.pseudoClassStateChanged(BAD_SIGNAL, location.hasBadSignal());

            measureButton.setText("Retest");
        } else {
            signalText.setText(NOT_MEASURED_TEXT);

            measureButton.setText("Test");
        }

    }

    private void arrangeChildren() {
        // Both boxes span the two rows; the info column grows and the action column takes the
        // rightAligned constraint.
        add(infoBox, 0, 0, 1, 2);
        add(actionBox, 1, 0, 1, 2);

        getRowConstraints().addAll(noGrowRowConstraints(), noGrowRowConstraints());
        getColumnConstraints().addAll(growColumnConstraints(), rightAlignedColumnConstraints());
    }

    private void applyStyles() {
        addSpacingGrid(getStyleClass());
        getStyleClass().add("scroll-pane-row");

        addTextStyle(nameLabel.getStyleClass());
        addGreenButtonStyle(measureButton.getStyleClass());
        addGrayButtonStyle(editButton.getStyleClass());

        signalText.getStyleClass().add("networks-speed-label");
        unitText.getStyleClass().add("networks-speed-unit-label");

        infoBox.getStyleClass().add("location-data");
        actionBox.getStyleClass().add("location-actions");
        signalBox.getStyleClass().add("signal-strength-box");
    }

    @Override
    public void bindDispatcher(final Consumer<EventObjectContract> dispatcher) {
        // Each press dispatches a new recording event that carries the click event and this row's
        // location.
        measureButton.setOnAction(event -> dispatcher.accept(UserRecordedSignalEvent.of(event, location)));

        editButton.setOnAction(event -> {
            // The dialog opens only when findStage yields a stage; otherwise the click does
            // nothing.
            if (findStage().isPresent()) {
                Dialogs.createCustomDialog(findStage().get(), buildNameDialog(), dialogButtons(dispatcher))
                       .showAndWait();
            }
        });
    }

    @Override
    public void render(final AppState state) {
    }

    private GridPane buildNameDialog() {
        final Label dialogNameLabel = new Label("Location Name");

        final TextField nameField = new TextField(location.name());
        // Binding replaces any earlier binding, so the property follows the field of the latest
        // dialog; the field starts with the current name.
        nameProperty.bind(nameField.textProperty());

        addTextStyle(dialogNameLabel.getStyleClass());
        addStraightTextStyle(nameField.getStyleClass());

        final GridPane dialogContents = new GridPane();
        dialogContents.add(dialogNameLabel, 0, 0);
        dialogContents.add(nameField, 1, 0);

        return dialogContents;
    }

    /**
     * Save and Delete return true after dispatching and false after showing an error; Cancel has
     * no handler.
     */
    private List<DialogAction> dialogButtons(final Consumer<EventObjectContract> dispatcher) {
        return Arrays.asList(DialogActions.primaryAction("Save",
                                                         event -> saveName(dispatcher, event)),
                             DialogActions.secondaryAction("Delete",
                                                           event -> deleteLocation(dispatcher, event)),
                             DialogActions.dismissAction("Cancel"));
    }

    private Boolean saveName(final Consumer<EventObjectContract> dispatcher, final ActionEvent event) {
        // The trimmed check also rejects whitespace-only names; for example, "  " shows the error
        // and returns false without dispatching.
        if (nameProperty.get().trim().isEmpty()) {
            if (findStage().isPresent()) {
                Dialogs.createErrorDialog(findStage().get(), "The location name is empty!")
                       .showAndWait();
            }
            return false;
        } else {
            // The event carries the old location and the value changeName returns for the
            // untrimmed new name.
            dispatcher.accept(RequestUpdateLocationEvent.of(event, location, location.changeName(nameProperty.get())));
            return true;
        }
    }

    private Boolean deleteLocation(final Consumer<EventObjectContract> dispatcher, final ActionEvent event) {
        // Delete runs the same empty-name check as Save before it dispatches.
        if (nameProperty.get().trim().isEmpty()) {
            if (findStage().isPresent()) {
                Dialogs.createErrorDialog(findStage().get(), "The location name is empty!")
                       .showAndWait();
            }
            return false;
        } else {
            dispatcher.accept(RequestDeleteLocationEvent.of(event, location));
            return true;
        }
    }
}
