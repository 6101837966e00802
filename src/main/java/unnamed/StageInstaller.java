/*
 * A single-method contract for placing given contents into a stage along with its scene and
 * styling; StageInstallers returns the implementations.
 */
package unnamed;

import javafx.scene.Node;
import javafx.stage.Stage;

public interface StageInstaller
{
	void install(Stage stage, Node contents);
}
