/*
 * Keeps only the topmost child enabled. Every change to the child list disables all children and
 * then re-enables the last one, which StackPane draws on top.
 */
package unnamed;

import javafx.collections.ListChangeListener;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.layout.StackPane;

public final class ExclusiveStackPane extends StackPane {

    public static StackPane create(Node... children) {
        return new ExclusiveStackPane(children);
    }

    private ExclusiveStackPane(Node... children) {
        getChildren().addListener((ListChangeListener<Node>) change -> updateDisabledState());
        // The listener is added before the nodes so that it also runs for the initial children
        getChildren().addAll(children);
    }

    private void updateDisabledState() {
        ObservableList<Node> readOnlyChildren = getChildrenUnmodifiable();
        readOnlyChildren.forEach(node -> node.setDisable(true));
        // The guard covers an empty pane, where get(size() - 1) would be get(-1) and throw.
        if (!readOnlyChildren.isEmpty()) {
            readOnlyChildren.get(readOnlyChildren.size() - 1).setDisable(false);
        }
    }

}
