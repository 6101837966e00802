package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.List;
import java.util.function.Consumer;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.Parent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

/**
 * Default dialog hooked up to the store: its actions after the first are enabled only once the
 * update download is complete.
 */
final class ActionDialog implements Dialog, StatefulComponent<AppState> {
	private final DefaultDialog dialog;
	private final GridPane contents;

	ActionDialog(Stage owner, final GridPane contents, final List<DialogAction> actions) {
		this.dialog = new DefaultDialog(owner, contents, actions);
		this.contents = contents;
	}

	@Override
	public void showAndWait() {
		dialog.showAndWait();
	}

	@Override
	public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
		// Do nothing: the actions dispatch themselves.
	}

	@Override
	public void render(AppState state) {
		final UpdateStatus updateStatus = state.getUiState().getUpdateStatus();
		// Downloaded only when a status with details exists and its byte count has reached the
		// update size, so a null status or null details keeps the later actions disabled.
		final boolean downloaded = updateStatus != null && updateStatus.updateDetails != null
				&& updateStatus.downloadedBytes >= updateStatus.updateDetails.updateSize();
		// The first action bar child is never touched here; every later child follows the
		// download, so with three buttons the second and third switch together.
		dialog.actionBar().getChildren().stream().skip(1).forEach(button -> button.setDisable(!downloaded));
	}

	@Override
	public ReadOnlyObjectProperty<Parent> parentProperty() {
		return contents.parentProperty();
	}
}
