/*
 * Holds the window icons and the three stylesheet sets used when installing stages. Each
 * stylesheet method first clears the scene's list, then adds the common color, font and generic
 * sheets ahead of the sheets for its own window kind. The later sheets can therefore override the
 * shared rules.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.stream.Collectors;

import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;

final class StageStyles
{
	private StageStyles() {
	}

	static void applyIcons(Stage stage) {
		Collection<String> iconPaths = Arrays.asList(
			"com/ralvotec/identifi/img/appIcon16.png",
			"com/ralvotec/identifi/img/appIcon32.png",
			"com/ralvotec/identifi/img/appIcon48.png"
		);

		// setAll replaces any icons the stage had. A path that is missing from the system class
		// loader makes getSystemResource return null, so the mapping fails with
		// NullPointerException.
		stage.getIcons().setAll(
			iconPaths.stream()
				.map(iconPath -> new Image(ClassLoader.getSystemResource(iconPath).toString()))
				.collect(Collectors.toList())
		);
	}

	static void applyMainStylesheets(Scene scene) {
		// Clearing first means a second install on the same scene does not stack duplicate sheets.
		scene.getStylesheets().clear();

		// Paths without a scheme are resolved against the classpath root. Order matters, because
		// for rules of equal specificity a later sheet overrides an earlier one.
		scene.getStylesheets().addAll(
			"com/ralvotec/identifi/css/common/colors.css",
			"com/ralvotec/identifi/css/common/fonts.css",
			"com/ralvotec/identifi/css/common/generic.css",

			"com/ralvotec/identifi/css/window/main-tab-pane.css",
			"com/ralvotec/identifi/css/window/main-window.css",
			"com/ralvotec/identifi/css/window/undecorated.css"
		);
	}

	static void applyDialogStylesheets(Scene scene) {
		scene.getStylesheets().clear();

		scene.getStylesheets().addAll(
			"com/ralvotec/identifi/css/common/colors.css",
			"com/ralvotec/identifi/css/common/fonts.css",
			"com/ralvotec/identifi/css/common/generic.css",

			"com/ralvotec/identifi/css/dialog/undecorated.css",
			"com/ralvotec/identifi/css/dialog/main.css"
		);
	}

	static void applyWizardStylesheets(Scene scene) {
		scene.getStylesheets().clear();

		scene.getStylesheets().addAll(
			"com/ralvotec/identifi/css/common/colors.css",
			"com/ralvotec/identifi/css/common/fonts.css",
			"com/ralvotec/identifi/css/common/generic.css",

			"com/ralvotec/identifi/css/wizard/undecorated.css",
			"com/ralvotec/identifi/css/wizard/main.css"
		);
	}
}
