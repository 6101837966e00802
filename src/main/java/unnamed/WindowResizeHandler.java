/*
 * Resizes a stage while one of its border regions is dragged, using a fixed direction per handler.
 * The event's position relative to the region is taken as the change. For forward edges it grows
 * the width or height directly. For edges that Direction reports as backwards, it moves the stage
 * origin by that amount and shrinks the size by the same amount, so the opposite edge stays in
 * place. Width and height are clamped to the stage minimums, and a clamped backwards drag moves
 * the origin only as far as keeps the far edge fixed.
 */
package unnamed;

import com.ralvotec.identifi.ui.fx.decorator.decoration.Direction;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

/**
 * Custom mouse event handler which applies resizing to a Stage.
 */
final class WindowResizeHandler implements EventHandler<MouseEvent> {
	private final Stage stage;
	private final Direction direction;

	WindowResizeHandler(Stage controlledStage, Direction direction) {
		this.stage = controlledStage;
		this.direction = direction;
	}

	@Override
	public void handle(MouseEvent event) {
		// Origin changes are applied before size changes, and both are computed from the stage
		// values at the time each setter runs.
		this.stage.setX(this.stage.getX() + computeXPosition(event));
		this.stage.setY(this.stage.getY() + computeYPosition(event));
		this.stage.setWidth(this.stage.getWidth() + computeWidthChange(event));
		this.stage.setHeight(this.stage.getHeight() + computeHeightChange(event));
		event.consume();
	}

	private double computeXPosition(MouseEvent event) {
		double intendedX = this.stage.getX() + getBackwardsDragX(event);
		double intendedWidth = this.stage.getWidth() + getHorizontalResizeDelta(event);
		// Example: x 100, width 300, minimum 250, west drag getX 80 gives intended width 220,
		// below the minimum, so the result is 180 + 220 - 250 - 100 = 50. The stage moves to x
		// 150, and width becomes 250, so the right edge stays at 400.
		return intendedWidth >= this.stage.getMinWidth() || getBackwardsDragX(event) == 0
				? getBackwardsDragX(event)
				: intendedX + intendedWidth - this.stage.getMinWidth() - this.stage.getX();
	}

	private double computeYPosition(MouseEvent event) {
		double intendedY = this.stage.getY() + getBackwardsDragY(event);
		double intendedHeight = this.stage.getHeight() + getVerticalResizeDelta(event);
		return intendedHeight >= this.stage.getMinHeight() || getBackwardsDragY(event) == 0
				? getBackwardsDragY(event)
				: intendedY + intendedHeight - this.stage.getMinHeight() - this.stage.getY();
	}

	private double computeWidthChange(MouseEvent event) {
		double intendedWidth = this.stage.getWidth() + getHorizontalResizeDelta(event);
		// Example: width 300, delta -80, minimum 250 gives intended width 220, so the change is
		// clamped to -50.
		double allowedWidth = intendedWidth >= stage.getMinWidth()
				? intendedWidth
				: stage.getMinWidth();
		return allowedWidth - this.stage.getWidth();
	}

	private double computeHeightChange(MouseEvent event) {
		double intendedHeight = this.stage.getHeight() + getVerticalResizeDelta(event);
		double allowedHeight = intendedHeight >= stage.getMinHeight()
				? intendedHeight
				: stage.getMinHeight();
		return allowedHeight - this.stage.getHeight();
	}

	/**
	 * Forward edges return zero here, so dragging them never moves the stage origin.
	 */
	private double getBackwardsDragX(MouseEvent event) {
		if (!Direction.isHorizontallyBackwards(this.direction)) return 0;
		else return event.getX();
	}

	private double getBackwardsDragY(MouseEvent event) {
		if (!Direction.isVerticallyBackwards(this.direction)) return 0;
		else return event.getY();
	}

	private double getHorizontalResizeDelta(MouseEvent event) {
		if (Direction.isNotHorizontal(this.direction)) return 0;
		else {
			// With the flipped sign, dragging a backwards edge by +80 shrinks the stage by 80,
			// while the same drag on a forward edge grows it by 80.
			double modifier = Direction.isHorizontallyBackwards(this.direction) ? -1 : 1;
			return event.getX() * modifier;
		}
	}

	private double getVerticalResizeDelta(MouseEvent event) {
		if (Direction.isNotVertical(this.direction)) return 0;
		else {
			double modifier = Direction.isVerticallyBackwards(this.direction) ? -1 : 1;
			return event.getY() * modifier;
		}
	}
}
