package unnamed;

import javafx.scene.Node;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

final class TransparentStagePresenter implements StageInstaller {
	@Override
	public void install(Stage stage, Node contents) {
		try {
			// initStyle fails once the stage has been shown. The stage then keeps its current
			// style and still gets the scene.
			stage.initStyle(StageStyle.TRANSPARENT);
		} catch (IllegalStateException e) {
			// If the stage was already displayed, we can't set its style anymore
		}
		stage.setScene(BlockScreenScene.create(stage, contents));
		StageStyles.applyIcons(stage);
		StageStyles.applyWizardStylesheets(stage.getScene());
	}
}
