/*
 * Builds the wizard screen where a new account's email address is typed, and sends each edit out
 * as an event. The constructor sets the text, style classes and grid layout once. create() then
 * hands the pane to the shared store through attachComponent, which is where bindDispatcher and
 * render are driven from. Data flows only one way: every change to the email field becomes an
 * EmailChangedEvent. render reads nothing from the state and only binds the instructions' wrapping
 * once the pane sits in a stage.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

public final class AccountCreationPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles
{
	private final Label titleLabel = new Label();
	private final Text instructionsText = new Text();
	private final Label emailLabel = new Label();
	private final TextField emailField = new TextField();

	//These elements are purely an aid for styling and do not actually carry meaning
	private final GridPane optionsPane = new GridPane();


	/**
	 * The constructor is private, so this is the only way to get the pane, and it always passes
	 * through the store's attachComponent.
	 */
	public static GridPane create() {
		return IdentifiStore.INSTANCE.attachComponent(new AccountCreationPane());
	}

	private AccountCreationPane() {
		initText();
		applyStyles();
		arrangeChildren();
	}

	private void initText() {
		titleLabel.setText("Create Identi-Fi Master Account");
		instructionsText.setText("Register your Identi-Fi account by typing your email address below and click the Next button.");
		emailLabel.setText("Email");
		emailField.setPromptText("Your email");
	}

	private void applyStyles() {
		optionsPane.getStyleClass().add("wizard-options-pane");

		addWizardScreenTitleStyle(titleLabel.getStyleClass());
		emailLabel.getStyleClass().add("wizard-subtitle-font");
		
		addWizardParagraphStyle(instructionsText.getStyleClass());
		addWizardFieldStyle(emailField.getStyleClass());
		
	}

	private void arrangeChildren() {
		// The nested grid keeps the label above its field as one group, which sits in row 2 of the
		// outer grid.
		optionsPane.add(emailLabel, 0, 0);
		optionsPane.add(emailField, 0, 1);
		
		add(titleLabel, 0, 0);
		add(instructionsText, 0, 1);
		add(optionsPane, 0, 2);

		getColumnConstraints().add(growColumnConstraints());

		// There are three fixed rows for the title, instructions and options, plus a fourth empty
		// row that grows and takes any spare height below the content.
		getRowConstraints().addAll(
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			growRowConstraints()
		);
	}

	@Override
	public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
		// This fires on every edit, not on focus loss: typing "ab" sends two events, carrying "a"
		// and then "ab", each with this pane as source.
		emailField.textProperty().addListener(
			(observable, oldValue, newValue) -> dispatcher.accept(EmailChangedEvent.create(this, newValue))
		);
	}


	@Override
	public void render(AppState state) {
		// findStage is empty until the pane is shown in a window, so a render before that skips
		// the binding.
		if(findStage().isPresent())
			WrappingWidthBinder.bindNarrowWrapping(instructionsText, findStage().get());
	}

}
