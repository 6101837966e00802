/*
 * Button action that iconifies the stage given at construction; it ignores the event, so every
 * action minimizes.
 */
package unnamed;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.stage.Stage;

final class MinimizeHandler implements EventHandler<ActionEvent> {
	private final Stage stage;

	MinimizeHandler(Stage controlledStage) {
		this.stage = controlledStage;
	}

	@Override
	public void handle(ActionEvent event) {
		this.stage.setIconified(true);
	}
}
