/*
 * Contract for objects that build a view node on request.
 */
package unnamed;

import javafx.scene.Node;

public interface ViewProvider {

    Node createView();

}
