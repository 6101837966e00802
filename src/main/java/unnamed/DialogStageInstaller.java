/*
 * Installs contents in a stage as a transparent dialog: it sets the style, wraps the contents in
 * an unmanaged block-screen scene, then applies icons and the dialog stylesheets.
 */
package unnamed;

import javafx.scene.Node;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

final class DialogStageInstaller implements StageInstaller
{
	@Override
	public void install(Stage stage, Node contents) {
		// initStyle throws IllegalStateException once a stage has been shown; the empty catch lets
		// install go on with the style the stage already has.
		try {
			stage.initStyle(StageStyle.TRANSPARENT);
		}
		catch (IllegalStateException e) { }

		stage.setScene(BlockScreenScene.createUnmanaged(stage, contents));

		StageStyles.applyIcons(stage);
		StageStyles.applyDialogStylesheets(stage.getScene());
	}
}
