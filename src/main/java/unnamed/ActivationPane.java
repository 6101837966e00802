/*
 * Builds the setup wizard screen, where the user either enters an activation code or gives the
 * email of an existing account, and sends each edit to the store as an event. The constructor only
 * fills texts, adds style classes and places nodes in an inner grid that sits inside this outer
 * grid. The bindDispatcher listeners turn each keystroke into an event. The activation code is
 * first normalized, so only trimmed upper-case codes are dispatched. render reads the wizard state
 * back and disables whichever field is not in use, so only one of the two choices can be filled
 * in.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.Objects;
import java.util.function.Consumer;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.text.Text;

public final class ActivationPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    /**
     * Style class for the empty pane placed between the description and the form, so the size of
     * that gap comes from the stylesheet.
     */
    private static final String spacingStyle = "wizard-spacing-pane";

    private final Label titleLabel = new Label();
    private final Text descriptionText = new Text();

    private final Label activationCodeLabel = new Label();
    private final Text enterCodeText = new Text();

    private final Label existingUserLabel = new Label();
    private final Text existingUserText = new Text();

    private final TextField activationCodeField = new TextField();
    private final Label invalidCodeLabel = new Label();

    private final TextField emailField = new TextField();
    private final Label invalidEmailLabel = new Label();

    /**
     * Inner grid that holds both option sections; it sits in row 3 of the outer pane, below the
     * title, the description and the spacer.
     */
    private final GridPane formGrid = new GridPane();

    /**
     * Registers with the store so bindDispatcher and render are called; this relies on
     * attachComponent returning the same pane.
     */
    public static GridPane create() {
        return IdentifiStore.INSTANCE.attachComponent(
            new ActivationPane()
        );
    }

    private ActivationPane() {
        bindTexts();
        applyStyleClasses();
        layoutRows();
    }

    private void bindTexts() {
        titleLabel.setText("Setup");

        descriptionText.setText("If you have a valid activation code, enter it below. " +
            "You may also choose to sign in as an existing user if you have a Acmesoft account.");

        activationCodeLabel.setText("Activation Code");
        enterCodeText.setText("Enter your activation code below and click Next.");

        existingUserLabel.setText("Existing User");
        existingUserText.setText("If you already have a Acmesoft account, enter your previously registered email below, then click Next to continue.");

        activationCodeField.setPromptText("Your Activation Code");
        emailField.setPromptText("Your Email");

        invalidCodeLabel.setText(" Activation code is invalid");
        invalidEmailLabel.setText("Invalid Email Format");
    }

    private void applyStyleClasses() {
        formGrid.getStyleClass().add("wizard-options-pane");

        addWizardScreenTitleStyle(titleLabel.getStyleClass());

        activationCodeLabel.getStyleClass().add("wizard-subtitle-font");
        existingUserLabel.getStyleClass().add("wizard-subtitle-font");

        addWizardParagraphStyle(descriptionText.getStyleClass());
        addWizardParagraphStyle(enterCodeText.getStyleClass());
        addWizardParagraphStyle(existingUserText.getStyleClass());

        addWizardFieldStyle(activationCodeField.getStyleClass());
        addWizardFieldStyle(emailField.getStyleClass());

        addWarningTextStyle(invalidCodeLabel.getStyleClass());
        addWarningTextStyle(invalidEmailLabel.getStyleClass());
    }

    private void layoutRows() {
        // Row 2 of the inner grid gets no node, so the code field row comes after an empty grid
        // row below the instruction text.
        formGrid.add(activationCodeLabel, 0, 0);
        formGrid.add(enterCodeText, 0, 1);
        // Each field shares an HBox with its warning label, so a warning would appear to the right
        // of its field.
        formGrid.add(new HBox(activationCodeField, invalidCodeLabel), 0, 3);

        formGrid.add(existingUserLabel, 0, 4);
        formGrid.add(existingUserText, 0, 5);
        formGrid.add(new HBox(emailField, invalidEmailLabel), 0, 6);

        add(titleLabel, 0, 0);
        add(descriptionText, 0, 1);
        add(createSpacingPane(), 0, 2);
        add(formGrid, 0, 3);

        // The single column grows to fill the width. Of the five rows only the last grows, and it
        // holds no node, so it takes up the spare height and keeps the four filled rows at their
        // preferred size near the top.
        getColumnConstraints().add(growColumnConstraints());
        getRowConstraints().addAll(
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            growRowConstraints()
        );
    }

    /**
     * A new pane is made on each call because a JavaFX node can have only one parent.
     */
    private static Pane createSpacingPane() {
        final Pane spacingPane = new Pane();
        spacingPane.getStyleClass().add(spacingStyle);
        return spacingPane;
    }

    @Override
    public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
        // The email field dispatches every change as it is; the code field goes through
        // normalization before anything is dispatched.
        activationCodeField.textProperty().addListener((observable, oldValue, newValue) -> handleActivationCodeChange(dispatcher, newValue));
        emailField.textProperty().addListener((observable, oldValue, newValue) -> dispatcher.accept(IdentificationEmailChangedEvent.create(this, newValue)));
    }

    // Normalizes the code to trimmed upper case; rewriting the field fires this listener again with the normalized text.
    private void handleActivationCodeChange(Consumer<EventObjectContract> dispatcher, String newValue) {
        // Example: pasting " ab1" gives "AB1". That differs from the text, so setText runs and
        // fires the listener again with "AB1", which now matches and is dispatched. The raw " ab1"
        // never reaches the store.
        String formattedActivationCode = activationCodeField.getText().trim().toUpperCase();
        if (Objects.equals(activationCodeField.getText(), formattedActivationCode)) {
            dispatcher.accept(ActivationCodeChangedEvent.create(this, newValue));
        } else {
            activationCodeField.setText(formattedActivationCode);
        }
    }

    @Override
    public void render(AppState state) {

        // findStage returns an Optional, so the wrapping widths are bound only once the pane is
        // inside a stage; each render that finds a stage binds them again.
        if (findStage().isPresent()) {
            WrappingWidthBinder.bindNarrowWrapping(descriptionText, findStage().get());
            WrappingWidthBinder.bindMediumWrapping(enterCodeText, findStage().get());
            WrappingWidthBinder.bindMediumWrapping(existingUserText, findStage().get());
        }
        activationCodeField.setDisable(!state.getWizardState().getIdentificationEmail().isEmpty());
        emailField.setDisable(!state.getWizardState().getIdentificationActivationCode().isEmpty());
        invalidEmailLabel.setVisible(false);
        invalidCodeLabel.setVisible(false);
    }
}
