/*
 * A tab exposed both as its page node and as its separate navigation button.
 */
package unnamed;

import javafx.scene.Node;
import javafx.scene.control.Button;

public interface TabControl {
	Node asNode();

	Button getTabButton();
}
