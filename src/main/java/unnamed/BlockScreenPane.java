package unnamed;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.scene.Node;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;

/**
 * A simple pane that is used to block the user input on the screen.
 *
 * <p>If the user has more than one CPU available, the working image will be also shown.
 */
final class BlockScreenPane extends GridPane implements ScreenStyles {
	private static final String BLOCK_PANE_ID = "block-screen-pane";
	private static final String WORKING_IMAGE_ID = "workingImage";

	private Node focusOwnerBeforeBlock = null;
	private final BooleanProperty blocking = new SimpleBooleanProperty();

	private final ImageView workingImage = new ImageView();

	BlockScreenPane() {
		setId(BLOCK_PANE_ID);
		workingImage.setId(WORKING_IMAGE_ID);

		getRowConstraints().add(centeredRowConstraints());
		getColumnConstraints().add(centeredGrowColumnConstraints());

		// The listener fires only when the value changes, so the image is added once on blocking
		// and removed once on unblocking.
		blocking.addListener((observable, oldValue, newValue) -> updateWorkingImage(newValue));
	}

	private void updateWorkingImage(Boolean isActive) {
		if (isActive) {
			// The working image is shown only when the machine reports more than one processor.
			if (Runtime.getRuntime().availableProcessors() > 1) {
				add(workingImage, 0, 0);
			}
		} else {
			getChildren().remove(workingImage);
		}
	}

	@Override
	public void toFront() {
		blocking.set(true);
		// This needs the pane to be in a scene. The focus owner is stored so that toBack can hand
		// focus back.
		focusOwnerBeforeBlock = getScene().getFocusOwner();
		super.toFront();
	}

	@Override
	public void toBack() {
		super.toBack();
		blocking.set(false);
		// Focus is restored once and then cleared, so a second toBack does not move focus again.
		if (focusOwnerBeforeBlock != null) {
			focusOwnerBeforeBlock.requestFocus();
			focusOwnerBeforeBlock = null;
		}
	}
}
