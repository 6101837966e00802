/*
 * Wraps a stage's contents in a transparent scene whose root holds a blocking pane and the
 * decorated window. render moves the pane in front of the decoration while the UI state is
 * disabled and behind it when enabled, so input to the contents is blocked only in the disabled
 * state.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

/**
 * A transparent scene that blocks user input on its contents while the UI state is disabled.
 */
public final class BlockScreenScene extends Scene implements StatefulComponent<AppState> {
	private final GridPane blockPane;

	private BlockScreenScene(Stage controlledStage, Node contents) {
		super(new FocusLastChildPane(), Color.TRANSPARENT);
		blockPane = new BlockScreenPane();

		// The block pane starts behind the scene decoration.
		Node sceneDecoration = new DecoratedWindowPane(controlledStage, contents);
		((Pane) getRoot()).getChildren().addAll(blockPane, sceneDecoration);
	}

	public static Scene create(Stage controlledStage, Node contents) {
		// The new scene is passed through the store's attachComponent and its result returned;
		// createUnmanaged skips that step.
		return IdentifiStore.INSTANCE.attachComponent(new BlockScreenScene(controlledStage, contents));
	}

	public static Scene createUnmanaged(Stage controlledStage, Node contents) {
		return new BlockScreenScene(controlledStage, contents);
	}

	@Override
	public void bindDispatcher(Consumer<EventObjectContract> dispatcher) {
		// This scene dispatches no events
	}

	@Override
	public void render(AppState state) {
		if (state.getUiState().enabled()) {
			blockPane.toBack();
		} else {
			blockPane.toFront();
		}
	}

	@Override
	public ReadOnlyObjectProperty<Parent> parentProperty() {
		return getRoot().parentProperty();
	}
}
