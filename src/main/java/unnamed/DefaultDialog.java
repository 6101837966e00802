package unnamed;

import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Standard two-part form of dialog contains contents (such as a paragraph of text) on top and then a small list of
 * buttons for dismissing the window. The caller provides the contents and the actions.
 */
final class DefaultDialog implements Dialog, ScreenStyles {
	private final Stage stage;
	private final GridPane grid;
	private final HBox actionBar;
	private final GridPane contents;
	private final Stage owner;
	private final List<DialogAction> actions;

	/**
	 * The stage is modal to the whole application and owned by the given stage. The layout is
	 * built on every show call.
	 */
	DefaultDialog(Stage owner, final GridPane contents, final List<DialogAction> actions) {
		this.stage = new Stage();
		this.grid = new GridPane();
		this.actionBar = new HBox();
		this.contents = contents;
		this.owner = owner;
		this.actions = Collections.unmodifiableList(actions);
		this.stage.initOwner(owner);
		this.stage.initModality(Modality.APPLICATION_MODAL);
	}

	@Override
	public void showAndWait() {
		// buildLayout adds buttons and grid children each time it runs, so this dialog is meant to
		// be shown once.
		buildLayout();
		stage.show();
		// Show and hide is necessary so that the stage has a width and height.
		stage.hide();
		// Centers the dialog on its owner; for example, an owner at x 100 with width 800 and a
		// dialog width of 300 gives x 350.
		stage.setX(owner.getX() + owner.getWidth() / 2 - stage.getWidth() / 2);
		stage.setY(owner.getY() + owner.getHeight() / 2 - stage.getHeight() / 2);
		// Set after the measuring hide so that this hide does not trigger the close handlers.
		stage.setOnHidden(event -> runCloseActions());
		Platform.runLater(() -> {
			// Toggling always-on-top brings the dialog in front of other windows without keeping
			// it pinned there.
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

	HBox actionBar() {
		return actionBar;
	}

	private Button createActionButton(DialogAction action) {
		Button button = new Button();
		button.setText(action.getText());
		if (action.isPrimary()) addGreenButtonStyle(button.getStyleClass());
		else addGrayButtonStyle(button.getStyleClass());
		button.setOnAction(event -> {
			// A handler returning false keeps the dialog open, for example when validation fails.
			// The clicked action alone answers the dialog, so this hide runs no close handlers.
			if (action.getHandler().apply(event)) {
				stage.setOnHidden(null);
				stage.hide();
			}
		});
		return button;
	}

	private void runCloseActions() {
		actions
				.stream()
				.filter(DialogAction::isCloseAction)
				.forEach(action -> action.getHandler().apply(null));
	}

	@Override
	public Scene getScene() {
		return stage.getScene();
	}
}
