package unnamed;

import javafx.scene.Node;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Presents the main window as a transparent, undecorated stage with the main stylesheets.
 */
final class MainWindowStageInstaller implements StageInstaller
{
	@Override
	public void install(Stage stage, Node contents) {
		try {
			// initStyle throws once a stage has been shown or styled, so a reused stage keeps its
			// old style and install continues.
			stage.initStyle(StageStyle.TRANSPARENT);
		}
		catch (IllegalStateException e) { }

		stage.setScene(BlockScreenScene.create(stage, contents));

		StageStyles.applyIcons(stage);
		StageStyles.applyMainStylesheets(stage.getScene());
	}
}
