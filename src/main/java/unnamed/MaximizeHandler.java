package unnamed;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

/**
 * Maximizes the given stage when its button fires, or restores it when it is maximized already.
 */
final class MaximizeHandler implements EventHandler<ActionEvent> {
	private final Stage stage;

	MaximizeHandler(Stage controlledStage) {
		this.stage = controlledStage;
	}

	@Override
	public void handle(ActionEvent event) {
		// Toggles, so a second press restores the stage.
		this.stage.setMaximized(!this.stage.isMaximized());
	}
}
