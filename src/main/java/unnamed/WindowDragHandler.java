/*
 * Moves a stage by dragging a region. install registers one instance for both press and drag
 * events. A press records the pointer's screen position, and each drag shifts the stage by the
 * distance moved since the last recorded point. Screen coordinates keep the offset correct while
 * the stage moves under the pointer, and every event is consumed.
 */
package unnamed;

import java.util.Objects;

import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

final class WindowDragHandler implements EventHandler<MouseEvent> {
	private final Stage stage;
	/**
	 * Replaced after every event, so each drag applies only the movement since the previous event.
	 */
	private Point2D lastPoint = null;

	static void install(Region controllingRegion, Stage controlledStage) {
		EventHandler<MouseEvent> moveHandler = new WindowDragHandler(controlledStage);
		controllingRegion.setOnMousePressed(moveHandler);
		controllingRegion.setOnMouseDragged(moveHandler);
	}

	private WindowDragHandler(Stage controlledStage) {
		this.stage = controlledStage;
	}

	@Override
	public void handle(MouseEvent event) {
		// Example: last point (100, 50) and a drag at (110, 45) move the stage by +10 and -5, and
		// (110, 45) becomes the new point.
		if (Objects.equals(event.getEventType(), MouseEvent.MOUSE_DRAGGED)) {
			Point2D dragOffset = computeDragOffset(event);
			moveStage(dragOffset);
		}
		recordPressPoint(event);
		event.consume();
	}

	private void recordPressPoint(MouseEvent event) {
		this.lastPoint = new Point2D(event.getScreenX(), event.getScreenY());
	}

	private Point2D computeDragOffset(MouseEvent event) {
		return new Point2D(
				event.getScreenX() - this.lastPoint.getX(),
				event.getScreenY() - this.lastPoint.getY());
	}

	private void moveStage(Point2D offset) {
		this.stage.setX(this.stage.getX() + offset.getX());
		this.stage.setY(this.stage.getY() + offset.getY());
	}
}
