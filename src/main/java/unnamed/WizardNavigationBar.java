/*
 * Provides the wizard's Back, Next, Finish and Cancel buttons and shows only those that have an
 * action handler and are visible. Handlers are set through the on methods, and callers may hide
 * buttons through the getters. updateButtons must then be called to fill the bar, since the
 * constructor adds no buttons to it.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;

public class WizardNavigationBar extends HBox implements ScreenStyles {

    private final Button backButton = new Button();
    private final Button nextButton = new Button();
    private final Button cancelButton = new Button();
    private final Button finishButton = new Button();
    /**
     * The list order sets the display order: Back, Next, Finish, then Cancel, even though Cancel
     * is declared before Finish.
     */
    private final List<Button> buttons = Arrays.asList(backButton, nextButton, finishButton, cancelButton);

    public WizardNavigationBar() {
        getStyleClass().add("wizard-navigation-bar");

        addGrayButtonStyle(backButton.getStyleClass());
        addGrayButtonStyle(cancelButton.getStyleClass());
        addGreenButtonStyle(nextButton.getStyleClass());
        addGreenButtonStyle(finishButton.getStyleClass());

        backButton.setText("Back");
        nextButton.setText("Next");
        cancelButton.setText("Cancel");
        finishButton.setText("Finish");
    }

    public void onBack(final EventHandler<ActionEvent> handler) {
        backButton.setOnAction(handler);
    }

    public void onNext(final EventHandler<ActionEvent> handler) {
        nextButton.setOnAction(handler);
    }

    public void onCancel(final EventHandler<ActionEvent> handler) {
        cancelButton.setOnAction(handler);
    }

    public void onFinish(final EventHandler<ActionEvent> handler) {
        finishButton.setOnAction(handler);
    }

    public void updateButtons() {
        // Clearing first lets each call reflect the current handlers and visibility without adding
        // a button twice; for example, with only Next and Cancel handled, the bar shows Next then
        // Cancel.
        this.getChildren().clear();

        buttons.stream()
                .filter(button -> button.onActionProperty().isNotNull().get() && button.isVisible())
                .forEach(button -> getChildren().add(button));
    }

    public Button getBackButton() {
        return backButton;
    }

    public Button getNextButton() {
        return nextButton;
    }

    public Button getCancelButton() {
        return cancelButton;
    }

    public Button getFinishButton() {
        return finishButton;
    }

}
