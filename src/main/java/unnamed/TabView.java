/*
 * What a tab offers its container: its node plus its header and preview buttons.
 */
package unnamed;

import javafx.scene.Node;
import javafx.scene.control.Button;

public interface TabView {

    Node getNode();

    Button getTabButton();

    Button getPreviewButton();

}
