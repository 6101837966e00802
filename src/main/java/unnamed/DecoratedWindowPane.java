/*
 * Builds the content of an undecorated window, with a custom title bar over the caller's node in
 * the center and thin edge and corner regions on every side. Each edge or corner region gets a
 * resize handler for its direction. The title bar gets drag, minimize, maximize and close
 * handlers, and all of these act on the stage passed to the constructor. Resize handles and the
 * minimize, maximize and icon buttons work only for a stage with no owner. Each time the stage is
 * shown, any minimum size set on this pane is copied onto the stage, so resizing stops at that
 * size.
 */
package unnamed;

import com.ralvotec.identifi.ui.fx.decorator.decoration.Direction;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.stage.Stage;

/**
 * A decorated window provides content to a scene graph. Calling code provides the Node which
 * ultimately goes near top of the scene graph. This class wraps that child and hinge it on the
 * BorderPane so that we have a collection of buttons and border elements which can be used
 * for resizing the main window.
 */
final class DecoratedWindowPane extends BorderPane implements ScreenStyles {
	// Used for top-level elements.
	private static final String MAIN_WINDOW_STYLE = "main-window";
	/**
	 * Style class shared by all eight edge and corner regions, so one stylesheet rule can size and
	 * paint them; the ids below let a rule target a single edge or button.
	 */
	private static final String UNDECORATED_BORDER_STYLE = "undecorated-border";
	// Used for more specifically targeting known elements.
	private static final String NORTH_ID = "north";
	private static final String WEST_ID = "west";
	private static final String SOUTH_ID = "south";
	private static final String EAST_ID = "east";
	private static final String NORTH_EAST_ID = "north-east";
	private static final String SOUTH_EAST_ID = "south-east";
	private static final String SOUTH_WEST_ID = "south-west";
	private static final String NORTH_WEST_ID = "north-west";
	private static final String TITLE_BAR_ID = "window-title-bar";
	private static final String WINDOW_ICON_BUTTON_ID = "window-icon-button";
	private static final String WINDOW_CLOSE_BUTTON_ID = "window-close-button";
	private static final String WINDOW_MINIMIZE_BUTTON_ID = "window-minimize-button";
	private static final String WINDOW_MAXIMIZE_BUTTON_ID = "window-maximize-button";
	// Maintain access to `stage` so that resizing event-handlers operate on it directly.
	private final Stage stage;

	/**
	 * The stage field is assigned first because every build method reads it through
	 * bindResizeHandle, isTopLevel and the title-bar handlers. The stage's owner is checked only
	 * while building, so it must already be set; giving the stage an owner later leaves the
	 * handles and buttons as they are.
	 */
	DecoratedWindowPane(Stage controlledStage, Node contents) {
		this.stage = controlledStage;
		this.setCenter(buildCenter(contents));
		this.setTop(buildTopBorder());
		this.setRight(buildEastBorder());
		this.setBottom(buildBottomBorder());
		this.setLeft(buildWestBorder());
		this.getStyleClass().add(MAIN_WINDOW_STYLE);
		// Using the property setter replaces any onShown handler already on the stage, and the
		// minimum sizes are copied again on every show.
		controlledStage.setOnShown(event -> {
			applyMinimumSize();
		});
	}

	/**
	 * Row 0 keeps the title bar at its preferred height and row 1 gives the caller's contents all
	 * extra height; the single column stretches both to full width.
	 */
	private GridPane buildCenter(Node contents) {
		GridPane center = new GridPane();
		center.getRowConstraints().add(noGrowRowConstraints());
		center.getRowConstraints().add(growRowConstraints());
		center.getColumnConstraints().add(growColumnConstraints());
		center.add(buildTitleBar(), 0, 0);
		center.add(contents, 0, 1);
		return center;
	}

	/**
	 * The corners sit in fixed columns 0 and 2 while the north edge in column 1 takes the
	 * remaining width; the three constraints match those columns by their order.
	 */
	private GridPane buildTopBorder() {
		Region northBorder = new Region();
		Region northWestCorner = new Region();
		Region northEastCorner = new Region();
		northBorder.getStyleClass().add(UNDECORATED_BORDER_STYLE);
		northEastCorner.getStyleClass().add(UNDECORATED_BORDER_STYLE);
		northWestCorner.getStyleClass().add(UNDECORATED_BORDER_STYLE);
		northBorder.setId(NORTH_ID);
		northEastCorner.setId(NORTH_EAST_ID);
		northWestCorner.setId(NORTH_WEST_ID);
		GridPane top = new GridPane();
		top.add(northWestCorner, 0, 0);
		top.add(northBorder, 1, 0);
		top.add(northEastCorner, 2, 0);
		top.getColumnConstraints().addAll(
				noGrowColumnConstraints(),
				growColumnConstraints(),
				noGrowColumnConstraints());
		bindResizeHandle(northBorder, Direction.NORTH, stage);
		bindResizeHandle(northEastCorner, Direction.NORTH_EAST, stage);
		bindResizeHandle(northWestCorner, Direction.NORTH_WEST, stage);
		return top;
	}

	private GridPane buildBottomBorder() {
		Region southWestCorner = new Region();
		Region southBorder = new Region();
		Region southEastCorner = new Region();
		southBorder.getStyleClass().add(UNDECORATED_BORDER_STYLE);
		southEastCorner.getStyleClass().add(UNDECORATED_BORDER_STYLE);
		southWestCorner.getStyleClass().add(UNDECORATED_BORDER_STYLE);
		southBorder.setId(SOUTH_ID);
		southEastCorner.setId(SOUTH_EAST_ID);
		southWestCorner.setId(SOUTH_WEST_ID);
		GridPane bottom = new GridPane();
		bottom.add(southWestCorner, 0, 0);
		bottom.add(southBorder, 1, 0);
		bottom.add(southEastCorner, 2, 0);
		bottom.getColumnConstraints().addAll(
				noGrowColumnConstraints(),
				growColumnConstraints(),
				noGrowColumnConstraints());
		bindResizeHandle(southBorder, Direction.SOUTH, stage);
		bindResizeHandle(southEastCorner, Direction.SOUTH_EAST, stage);
		bindResizeHandle(southWestCorner, Direction.SOUTH_WEST, stage);
		return bottom;
	}

	/**
	 * East and west are single regions because BorderPane places its left and right nodes between
	 * top and bottom, whose grids already hold the corners.
	 */
	private Region buildEastBorder() {
		Region eastBorder = new Region();
		eastBorder.getStyleClass().add(UNDECORATED_BORDER_STYLE);
		eastBorder.setId(EAST_ID);
		bindResizeHandle(eastBorder, Direction.EAST, stage);
		return eastBorder;
	}

	private Region buildWestBorder() {
		Region westBorder = new Region();
		westBorder.getStyleClass().add(UNDECORATED_BORDER_STYLE);
		westBorder.setId(WEST_ID);
		bindResizeHandle(westBorder, Direction.WEST, stage);
		return westBorder;
	}

	private GridPane buildTitleBar() {
		Button windowIconButton = new Button();
		Button minimizeButton = new Button();
		Button maximizeButton = new Button();
		Button closeButton = new Button();
		// Window-iconButton isn't bound.
		windowIconButton.setVisible(isTopLevel());
		minimizeButton.setVisible(isTopLevel());
		maximizeButton.setVisible(isTopLevel());
		minimizeButton.setTooltip(new Tooltip());
		maximizeButton.setTooltip(new Tooltip());
		closeButton.setTooltip(new Tooltip());
		minimizeButton.getTooltip().setText("Minimize");
		maximizeButton.getTooltip().setText("Maximize");
		closeButton.getTooltip().setText("Close");
		windowIconButton.setId(WINDOW_ICON_BUTTON_ID);
		minimizeButton.setId(WINDOW_MINIMIZE_BUTTON_ID);
		maximizeButton.setId(WINDOW_MAXIMIZE_BUTTON_ID);
		closeButton.setId(WINDOW_CLOSE_BUTTON_ID);
		GridPane titleBar = new GridPane();
		titleBar.add(windowIconButton, 0, 0, 1, 2);
		// Empty panes fill the remaining title bar space, which acts as the area for dragging the window.
		titleBar.add(new Pane(), 1, 0);
		titleBar.add(minimizeButton, 2, 0);
		titleBar.add(maximizeButton, 3, 0);
		titleBar.add(closeButton, 4, 0);
		titleBar.add(new Pane(), 1, 1, 4, 1);
		// Column 1 is the only growing column, so it takes the extra width and pushes the buttons
		// to the right edge.
		titleBar.getColumnConstraints().addAll(
				noGrowColumnConstraints(),
				growColumnConstraints(),
				noGrowColumnConstraints(),
				noGrowColumnConstraints());
		titleBar.setId(TITLE_BAR_ID);
		// The handler sits on the whole title bar, so presses on the filler panes reach it as they
		// bubble up.
		WindowDragHandler.install(titleBar, stage);
		minimizeButton.setOnAction(new MinimizeHandler(stage));
		maximizeButton.setOnAction(new MaximizeHandler(stage));
		closeButton.setOnAction(new HideOrCloseHandler(stage));
		return titleBar;
	}

	/**
	 * The pane's minimum defaults to USE_COMPUTED_SIZE, which is negative, so only explicit
	 * positive values are copied: 400 becomes the stage minimum, and -1 leaves it unchanged.
	 */
	private void applyMinimumSize() {
		if (this.getMinWidth() > 0) {
			stage.setMinWidth(this.getMinWidth());
		}
		if (this.getMinHeight() > 0) {
			stage.setMinHeight(this.getMinHeight());
		}
	}

	/**
	 * Only drag events are bound, and each call replaces any earlier drag handler on the region;
	 * owned stages get no handler, so their borders cannot resize them.
	 */
	private void bindResizeHandle(Region controllingRegion, Direction controlledDirection,
																Stage controlledStage) {
		if (isTopLevel()) {
			EventHandler<MouseEvent> resizeHandler = new WindowResizeHandler(controlledStage,
					controlledDirection);
			controllingRegion.setOnMouseDragged(resizeHandler);
		}
	}

	private boolean isTopLevel() {
		return stage.getOwner() == null;
	}
}
