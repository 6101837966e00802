/*
 * A scroll pane that ignores focus requests, plus a helper that finds a pane's vertical scroll bar
 * through a CSS lookup.
 */
package unnamed;

import java.util.Objects;

import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.ScrollPane;

public final class FocuslessScrollPane extends ScrollPane {
    private FocuslessScrollPane(final Node content) {
        super(content);
    }

    public static ScrollPane create(final Node content) {
        return new FocuslessScrollPane(content);
    }

    /**
     * Left empty, so requests for focus on this pane do nothing.
     */
    @Override
    public void requestFocus() {}

    /**
     * Returns null when no vertical bar is found, for example before the pane's skin has created
     * its scroll bars, since lookupAll only sees nodes already present in the scene graph.
     */
    public static ScrollBar findVerticalScrollBar(final ScrollPane scrollPane) {
        return (ScrollBar) scrollPane.lookupAll(".scroll-bar").stream()
                .filter(node -> node instanceof ScrollBar
                        && Objects.equals(((ScrollBar) node).getOrientation(), Orientation.VERTICAL))
                .findFirst().orElseGet(() -> null);
    }
}
