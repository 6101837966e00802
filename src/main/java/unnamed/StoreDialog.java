package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Dialog implementation which is hooked up to the store. Changes to state enable or disable the buttons, a
 * successful login closes it, and hiding the dialog dispatches an event to the store unless an action is in
 * progress or the login is done.
 */
final class StoreDialog implements Dialog, StatefulComponent<AppState>, ScreenStyles {
	private final Stage stage;
	private final GridPane grid;
	private final HBox actionBar;
	private final GridPane contents;
	private final Stage owner;
	private final List<DialogAction> actions;
	private boolean inProgress;
	private boolean loginRequired = true;

	/**
	 * Unlike DefaultDialog, the layout is built once here, so showAndWait can be called repeatedly
	 * without duplicating buttons.
	 */
	StoreDialog(Stage owner, final GridPane contents, final List<DialogAction> actions) {
		this.stage = new Stage();
		this.grid = new GridPane();
		this.actionBar = new HBox();
		this.contents = contents;
		this.owner = owner;
		this.actions = Collections.unmodifiableList(actions);
		this.stage.initOwner(owner);
		this.stage.initModality(Modality.APPLICATION_MODAL);
		buildLayout();
	}

	@Override
	public void showAndWait() {
		// The handler of an earlier call would answer the measuring hide below.
		stage.setOnHidden(null);
		stage.show();
		// Show and hide is necessary so that the stage has a width and height.
		stage.hide();
		stage.setX(owner.getX() + owner.getWidth() / 2 - stage.getWidth() / 2);
		stage.setY(owner.getY() + owner.getHeight() / 2 - stage.getHeight() / 2);
		// Set after the measuring hide so that hiding only dispatches once the dialog is really
		// dismissed.
		stage.setOnHidden(event -> dispatchDismiss());
		Platform.runLater(() -> {
			stage.setAlwaysOnTop(true);
			stage.setAlwaysOnTop(false);
		});
		stage.showAndWait();
	}

	private void buildLayout() {
		stage.setTitle("Identi-Fi");
		actionBar.getStyleClass().add("dialog-actions");
		actions.forEach(action -> actionBar.getChildren().add(createActionButton(action)));
		contents.getStyleClass().add("dialog-contents");
		grid.getStyleClass().add("dialog-grid");
		grid.add(contents, 0, 0);
		grid.add(actionBar, 0, 2);
		grid.getRowConstraints().addAll(noGrowRowConstraints(), growRowConstraints(), noGrowRowConstraints());
		grid.getColumnConstraints().add(centeredGrowColumnConstraints());
		StageInstallers.dialogInstaller().install(stage, grid);
	}

	private Button createActionButton(DialogAction action) {
		Button button = new Button();
		button.setText(action.getText());
		// Buttons start disabled until the first state update enables them.
		button.setDisable(true);
		if (action.isPrimary()) addGreenButtonStyle(button.getStyleClass());
		else addGrayButtonStyle(button.getStyleClass());
		button.setOnAction(event -> {
			if (action.getHandler().apply(event)) stage.hide();
		});
		return button;
	}

	private void dispatchDismiss() {
		// Deferred to a later UI pulse so that a state change from the closing action can set
		// inProgress first. When inProgress is true, or the login is done, the dismiss event is not dispatched.
		Platform.runLater(() -> {
			if (!inProgress && loginRequired) {
				IdentifiStore.INSTANCE.dispatcher()
						.accept(RequestRefreshLoginTokenEvent.create(this));
			}
		});
	}

	@Override
	public Scene getScene() {
		return stage.getScene();
	}

	/**
	 * The given dispatcher is not used; events are dispatched through the store directly.
	 */
	@Override
	public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
		// Do nothing.
	}

	/**
	 * Enables the first button once the entered e-mail is valid, and the second one once the password is also
	 * not empty.
	 */
	@Override
	public void render(AppState state) {
		// Any state that is not idle marks an action as running, which suppresses the dismiss
		// dispatch.
		inProgress = !state.getUiState().enabled();
		loginRequired = state.getUiState().isLackingLoginToken();
		if (!loginRequired) stage.hide();
		// Enabling is applied only when exactly two buttons exist, in the order secondary then
		// primary.
		if (actionBar.getChildren().size() == 2) {
			actionBar.getChildren().get(0).setDisable(!TextUtils.isValidEmail(state.getUiState().getRefreshTokenEmail()));
			actionBar.getChildren().get(1).setDisable(
					!TextUtils.isValidEmail(state.getUiState().getRefreshTokenEmail())
							|| state.getUiState().getRefreshTokenPassword().isEmpty()
			);
		}
	}

	@Override
	public ReadOnlyObjectProperty<Parent> parentProperty() {
		// The contents' parent is exposed, so the store can track whether the dialog is attached
		// to a scene graph.
		return contents.parentProperty();
	}
}
