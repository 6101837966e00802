/*
 * Builds the wizard screen where a description of this PC is entered. The constructor sets a title
 * and a labelled text field in a small nested grid. Each edit is dispatched as a
 * PcDescriptionChangedEvent, and render leaves everything as it is.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

public class LocalSettingsPane extends GridPane implements StatefulComponent<AppState>, ScreenStyles
{
	private final Label titleLabel = new Label();
	private final Label descriptionLabel = new Label();
	private final TextField descriptionField = new TextField();

	//These elements are purely an aid for styling and do not actually carry meaning
	private final GridPane optionsPane = new GridPane();


	public static GridPane create() {
		return IdentifiStore.INSTANCE.attachComponent(new LocalSettingsPane());
	}

	/**
	 * Unlike the sibling panes, this constructor is public, so an instance can also be built
	 * without going through attachComponent.
	 */
	public LocalSettingsPane() {
		initText();
		applyStyles();
		arrangeChildren();
	}

	private void initText() {
		titleLabel.setText("Local Settings");
		descriptionLabel.setText("PC Description");
	}

	private void applyStyles() {
		optionsPane.getStyleClass().add("wizard-options-pane");

		addWizardScreenTitleStyle(titleLabel.getStyleClass());
		descriptionLabel.getStyleClass().add("wizard-subtitle-font");

		addWizardFieldStyle(descriptionField.getStyleClass());
	}

	private void arrangeChildren() {
		optionsPane.add(descriptionLabel, 0, 0);
		optionsPane.add(descriptionField, 0, 1);

		add(titleLabel, 0, 0);
		add(optionsPane, 0, 1);

		getColumnConstraints().add(growColumnConstraints());

		// There are two fixed rows for the title and the options group; the third, empty row grows
		// and takes the spare height.
		getRowConstraints().addAll(
			noGrowRowConstraints(),
			noGrowRowConstraints(),
			growRowConstraints()
		);
	}

	@Override
	public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
		// Every change sends the field's full current text with this pane as source, so typing
		// "PC" dispatches "P" and then "PC".
		descriptionField.textProperty().addListener(
			(observable, oldValue, newValue) -> dispatcher.accept(PcDescriptionChangedEvent.create(this, newValue))
		);
	}


	/**
	 * render is empty, so the field is never written from the state; text flows only outward
	 * through the events.
	 */
	@Override
	public void render(AppState state) { }

}
