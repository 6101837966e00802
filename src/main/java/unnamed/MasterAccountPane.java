/*
 * Wizard screen for creating the master account. It shows the account email from wizard state in a
 * field that cannot be edited, two password fields, a strength meter and the password rules. Each
 * change to either password field first runs validatePasswords, which sets CSS pseudo-classes on
 * the fields and on the strength indicator, and then dispatches the new text to the store.
 * TextUtils computes strength and validity. render only copies the email and binds the wrapping
 * widths.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javafx.css.PseudoClass;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

public final class MasterAccountPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    /**
     * Toggled on the password fields so the stylesheet can mark them as acceptable or mismatched.
     */
    private static final PseudoClass invalidState = PseudoClass.getPseudoClass("invalid");
    private static final PseudoClass validState = PseudoClass.getPseudoClass("valid");

    private static final PseudoClass poorState = PseudoClass.getPseudoClass("poor");
    private static final PseudoClass weakState = PseudoClass.getPseudoClass("weak");
    private static final PseudoClass moderateState = PseudoClass.getPseudoClass("moderate");
    private static final PseudoClass strongState = PseudoClass.getPseudoClass("strong");
    /**
     * The four strength pseudo-classes, from lowest to highest; updateStrengthIndicator turns on
     * at most one of them at a time.
     */
    private static final List<PseudoClass> strengthStates = Arrays.asList(
        poorState,
        weakState,
        moderateState,
        strongState
    );

    private final Label titleLabel = new Label();
    private final Text descriptionText = new Text();

    private final Label emailLabel = new Label();
    private final Label passwordLabel = new Label();
    private final Label strengthIndicator = new Label();
    private final Label strengthLabel = new Label();
    private final Label verifyPasswordLabel = new Label();
    private final Text passwordRulesText = new Text();

    private final TextField emailField = new TextField();
    private final PasswordField passwordField = new PasswordField();
    private final PasswordField verifyPasswordField = new PasswordField();

    private final GridPane formGrid = new GridPane();

    public static GridPane create() {
        return IdentifiStore.INSTANCE.attachComponent(
            new MasterAccountPane()
        );
    }

    private MasterAccountPane() {
        bindTexts();
        applyStyleClasses();
        layoutRows();
    }

    private void bindTexts() {
        titleLabel.setText("Create Identi-Fi Master Account");

        descriptionText.setText("The master account is the initial FileHopper Plus account and will be " +
            "used for verification and installation of FileHopper Plus on other computers.");

        emailLabel.setText("Email");
        passwordLabel.setText("Password");
        verifyPasswordLabel.setText("Verify Password");
        passwordRulesText.setText("Password must contain at least 6 characters, including at least one " +
            "alpha character (A-Z) and at least one numeric character (0-9).");
    }

    private void applyStyleClasses() {
        formGrid.getStyleClass().add("wizard-options-pane");

        addWizardScreenTitleStyle(titleLabel.getStyleClass());

        emailLabel.getStyleClass().add("wizard-subtitle-font");
        passwordLabel.getStyleClass().add("wizard-subtitle-font");
        verifyPasswordLabel.getStyleClass().add("wizard-subtitle-font");

        addWizardParagraphStyle(descriptionText.getStyleClass());
        addWizardParagraphStyle(passwordRulesText.getStyleClass());

        addWizardFieldStyle(emailField.getStyleClass());
        addWizardFieldStyle(passwordField.getStyleClass());
        addWizardFieldStyle(verifyPasswordField.getStyleClass());

        strengthLabel.getStyleClass().add("wizard-tip-font");
        // The minimum width keeps the strength label's column from resizing as the text changes
        // between "", "Poor" and "Moderate".
        strengthLabel.setMinWidth(64.0);
        strengthLabel.setText("");

        strengthIndicator.getStyleClass().add("password-indicator");

        // The email is filled in by render from state; here it is shown but cannot be changed.
        emailField.setEditable(false);
    }

    private void layoutRows() {
        formGrid.add(emailLabel, 0, 0);
        formGrid.add(emailField, 0, 1);

        // Invisible label that only reserves horizontal space between the email and password columns.
        final Label spacingLabel = new Label("xx");
        spacingLabel.setVisible(false);

        // Column 1 holds only the spacer, so the email column is 0 and the password column is 2.
        formGrid.add(spacingLabel, 1, 0);

        formGrid.add(passwordLabel, 2, 0);
        formGrid.add(passwordField, 2, 1);
        // The coloured indicator sits to the right of the password field, and its word label sits
        // one row below it in the same column.
        formGrid.add(strengthIndicator, 3, 1);
        formGrid.add(strengthLabel, 3, 2);

        formGrid.add(verifyPasswordLabel, 2, 3);
        formGrid.add(verifyPasswordField, 2, 4);

        add(titleLabel, 0, 0);
        add(descriptionText, 0, 1);
        add(formGrid, 0, 2);
        // The rules text comes below the whole form. The fifth row constraint is the only growing
        // one and has no node, so it takes the spare height.
        add(passwordRulesText, 0, 3);

        getColumnConstraints().add(growColumnConstraints());
        getRowConstraints().addAll(
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            noGrowRowConstraints(),
            growRowConstraints()
        );
    }

    @Override
    public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
        // Both listeners run the full validation because a match depends on both fields.
        // Validation comes before dispatch, so the styling reflects the new text whatever the
        // store does with the event.
        passwordField.textProperty().addListener((observable, oldValue, newValue) -> {
            validatePasswords();
            dispatcher.accept(NewAccountPasswordChangedEvent.create(this, newValue));
        });
        verifyPasswordField.textProperty().addListener((observable, oldValue, newValue) -> {
            validatePasswords();
            dispatcher.accept(ConfirmPasswordChangedEvent.create(this, newValue));
        });
    }

    @Override
    public void render(AppState state) {
        if (findStage().isPresent()) {
            WrappingWidthBinder.bindNarrowWrapping(descriptionText, findStage().get());
            WrappingWidthBinder.bindNarrowWrapping(passwordRulesText, findStage().get());
        }
        // Every render overwrites the email field with the value held in state.
        emailField.setText(state.getWizardState().getNewAccountEmail());
    }

    /**
     * Clears the valid and invalid marks first, so each call starts from a neutral look and no
     * field keeps a mark from earlier text.
     */
    private void validatePasswords() {

        passwordField.pseudoClassStateChanged(validState, false);
        verifyPasswordField.pseudoClassStateChanged(validState, false);
        verifyPasswordField.pseudoClassStateChanged(invalidState, false);

        final int passStrength = TextUtils.passwordStrength(passwordField.getText());
        // Maps the strength score to one state and one word. For example, 3 turns on "moderate",
        // turns off the other three and shows "Moderate"; 0 clears all four and empties the label.
        // Any other value clears the indicator.
        switch (passStrength) {
            case 0:
                updateStrengthIndicator(null);
                strengthLabel.setText("");
                break;
            case 1:
                updateStrengthIndicator(poorState);
                strengthLabel.setText("Poor");
                break;
            case 2:
                updateStrengthIndicator(weakState);
                strengthLabel.setText("Weak");
                break;
            case 3:
                updateStrengthIndicator(moderateState);
                strengthLabel.setText("Moderate");
                break;
            case 4:
                updateStrengthIndicator(strongState);
                strengthLabel.setText("Strong");
                break;
            default:
                updateStrengthIndicator(null);
                break;
        }

        // The verify field is marked only when the password itself is valid. Then identical text
        // marks it valid, non-empty different text marks it invalid, and an empty verify field
        // stays neutral.
        if (TextUtils.isValidPassword(passwordField.getText())) {
            passwordField.pseudoClassStateChanged(validState, true);

            if (Objects.equals(verifyPasswordField.getText(), passwordField.getText())) {
                verifyPasswordField.pseudoClassStateChanged(validState, true);
            } else if (verifyPasswordField.getText() != null && !verifyPasswordField.getText().isEmpty()) {
                verifyPasswordField.pseudoClassStateChanged(invalidState, true);
            }
        }
    }

    /**
     * Each of the four states is set on exactly when it equals the argument. Passing null
     * therefore turns all of them off, and passing one state turns it on and the other three off.
     */
    private void updateStrengthIndicator(final PseudoClass toBeEnabled) {
        strengthStates.forEach(
            pseudoClass -> strengthIndicator.pseudoClassStateChanged(pseudoClass, Objects.equals(pseudoClass, toBeEnabled))
        );
    }
}
