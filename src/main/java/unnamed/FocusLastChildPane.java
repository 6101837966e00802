/*
 * Stacks its children so that only the last one, which is drawn on top, takes keyboard input.
 * Every change to the child list puts a key-press consumer on each child, then removes it from the
 * last child and asks that child for focus.
 */
package unnamed;

import javafx.collections.ListChangeListener;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.StackPane;

/**
 * StackPane which gives keyboard focus to its last child and consumes key presses on all other children.
 */
class FocusLastChildPane extends StackPane {
	private static final EventHandler<KeyEvent> consumeKeyPress = event -> event.consume();

	FocusLastChildPane(Node... children) {
		// The listener is registered before addAll, so the initial children already trigger the
		// first refocus.
		this.getChildren().addListener((ListChangeListener<? super Node>) change -> refocusLastChild());
		this.getChildren().addAll(children);
	}

	private void refocusLastChild() {
		var readOnlyChildren = getChildrenUnmodifiable();
		// Key presses that reach a covered child are consumed there, and the same static handler
		// instance lets the last child remove exactly what was added.
		readOnlyChildren.forEach(node -> node.addEventHandler(KeyEvent.KEY_PRESSED, consumeKeyPress));
		if (!readOnlyChildren.isEmpty()) {
			var lastNode = readOnlyChildren.get(readOnlyChildren.size() - 1);
			lastNode.removeEventHandler(KeyEvent.KEY_PRESSED, consumeKeyPress);
			lastNode.requestFocus();
		}
	}


}
