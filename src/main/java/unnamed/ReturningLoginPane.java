/*
 * Builds the wizard's login screen for a returning account. It shows a read-only email, a password
 * field, and a forgot-password note with its button. The email shown comes from the wizard state
 * on each render, while the password goes out as a LoginPasswordChangedEvent on every edit.
 * Pressing the button dispatches a RequestResetPasswordEmailEvent. Layout is built once in the
 * constructor: a form grid and an action grid are stacked under the title and message in one
 * column.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

public final class ReturningLoginPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles
{
	private final Label titleLabel = new Label();
	private final Text messageText = new Text();
	private final Label emailLabel = new Label();
	private final Label passwordLabel = new Label();
	private final Text forgotNoteText = new Text();
	

	private final TextField emailField = new TextField();
	private final PasswordField passwordField = new PasswordField();
	private final Button forgotButton = new Button();

	//These elements are purely an aid for styling and do not actually carry meaning
	private final GridPane formPane = new GridPane();
	private final GridPane actionPane = new GridPane();


	public static GridPane create() {
		return IdentifiStore.INSTANCE.attachComponent(new ReturningLoginPane());
	}

	private ReturningLoginPane() {
		initText();
		applyStyles();
		arrangeChildren();
	}

	private void initText() {
		titleLabel.setText("Welcome Back");
		messageText.setText("We've determined that you already have a customer account. To continue the setup and register this computer to your account, please enter the Master Account password that you used during the initial setup.");
		emailLabel.setText("Email");
		passwordLabel.setText("Password");
		forgotNoteText.setText("If you've forgotten your Master Password, click the Forgot Password button and an email will be sent to the address shown above.");
		
		forgotButton.setText("Forgot Password");
	
	}

	private void applyStyles() {
		// The form grid takes both the options-pane class and the spacing class, so its rules come
		// from two style classes.
		formPane.getStyleClass().add("wizard-options-pane");
		formPane.getStyleClass().add("spacing-grid-class");

		
		addWizardScreenTitleStyle(titleLabel.getStyleClass());
		emailLabel.getStyleClass().add("wizard-subtitle-font");
		passwordLabel.getStyleClass().add("wizard-subtitle-font");
		
		addWizardParagraphStyle(messageText.getStyleClass());
		addWizardParagraphStyle(forgotNoteText.getStyleClass());
		addWizardFieldStyle(emailField.getStyleClass());
		addWizardFieldStyle(passwordField.getStyleClass());
		addWizardGreenButtonStyle(forgotButton.getStyleClass());

		// The email comes from state in render(), so the user cannot edit it here.
		emailField.setEditable(false);
	}

	private void arrangeChildren() {
		formPane.add(emailLabel, 0, 0);
		formPane.add(emailField, 0, 1);
		formPane.add(passwordLabel, 0, 2);
		formPane.add(passwordField, 0, 3);
		

		// The note and the button share one row, the note in column 0 and the button in column 1.
		actionPane.add(forgotNoteText, 0, 0);
		actionPane.add(forgotButton, 1, 0);
		// This single column constraint applies only to column 0, the note's column; column 1,
		// which holds the button, has none.
		actionPane.getColumnConstraints().add(
			growColumnConstraints()
		);

		add(titleLabel, 0, 0);
		add(messageText, 0, 1);
		add(formPane, 0, 2);
		add(actionPane, 0, 3);

		getColumnConstraints().add(
			growColumnConstraints()
		);

		

		// There are four fixed rows for the title, message, form and actions; the fifth, empty row
		// grows and takes the spare height.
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
		// The event carries only the button's ActionEvent as source; the email shown in the field
		// is not read here.
		forgotButton.setOnAction(event -> dispatcher.accept(RequestResetPasswordEmailEvent.create(event)));

		// Every keystroke sends the full password text with this pane as source.
		passwordField.textProperty().addListener(
			(observable, oldValue, newValue) -> dispatcher.accept(LoginPasswordChangedEvent.create(this, newValue))
		);
	}


	@Override
	public void render(AppState state) {
		// Both Text nodes wrap only once a stage exists: the message gets the narrow binding and
		// the forgot-password note gets the wide one.
		if(findStage().isPresent()) {
			WrappingWidthBinder.bindNarrowWrapping(messageText, findStage().get());
			WrappingWidthBinder.bindWideWrapping(forgotNoteText, findStage().get()); 
		}

		String email = state.getWizardState().getAccount().username().isEmpty()
			? state.getWizardState().getNewAccountEmail()
			: state.getWizardState().getAccount().username();

		emailField.setText(email);
	}
}
