/*
 * Exercises the main window that StageInitializers.createDefault renders, for a user whose install
 * data is set once, before any test, with a login token. Each test shows a fresh stage and finds
 * nodes by CSS selector. Every read and action runs on the FX thread through FxTestSupport.onFx. A
 * node counts as in front when it is the last child of its parent and not disabled; that is how
 * the tests tell which tab, screen or overlay is on top. The tests cover navigation among the
 * preview grid, the six tabs and their screens, window moving, resizing and the title bar buttons,
 * and the block overlay.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The main window as IdentifiApp builds it for a user with a login token.
 */
class MainWindowTest {

    /**
     * Returns only after the state no longer lacks a login token, so every test starts from a
     * logged-in state.
     */
    @BeforeAll
    static void userWithLoginToken() throws Exception {
        FxTestSupport.startFx();
        // The middleware saves the install data into ~/.identi-fi, which IdentifiApp creates.
        Files.createDirectories(FxTestSupport.useTempHome().resolve(".identi-fi"));
        IdentifiStore.INSTANCE.dispatcher().accept(DetectedInstallDataEvent.of(MainWindowTest.class,
                "demo@example.com", "X", "token", "1.0"));
        FxTestSupport.awaitState(state -> !state.getUiState().isLackingLoginToken());
    }

    private static Stage showMainWindow() {
        return FxTestSupport.onFx(() -> {
            Stage stage = new Stage();
            StageInitializers.createDefault().render(stage);
            stage.show();
            return stage;
        });
    }

    /**
     * The cast is unchecked, so a wrong node type fails only where the caller uses it. No match
     * gives null.
     */
    private static <N extends Node> N find(Stage stage, String selector) {
        return FxTestSupport.onFx(() -> {
            @SuppressWarnings("unchecked")
            N node = (N) stage.getScene().getRoot().lookup(selector);
            return node;
        });
    }

    /**
     * Fires straight at the node on the FX thread, so no hit testing decides the target.
     */
    private static void fire(Node node, Event event) {
        FxTestSupport.onFx(() -> {
            Event.fireEvent(node, event);
            return null;
        });
    }

    private static void click(Button button) {
        FxTestSupport.onFx(() -> {
            button.fire();
            return null;
        });
    }

    /**
     * The last child is drawn on top of its siblings; a node without a parent throws here.
     */
    private static Node front(Node node) {
        List<Node> siblings = node.getParent().getChildrenUnmodifiable();
        return siblings.get(siblings.size() - 1);
    }

    private static boolean inFront(Node node) {
        return FxTestSupport.onFx(() -> front(node) == node && !node.isDisabled());
    }

    @Test
    void previewGridOpensEveryTabAndItsScreensHomeAndSupportSwitchBack() {
        Stage stage = showMainWindow();
        PreviewGrid grid = find(stage, "#preview-grid");
        Button home = find(stage, "#home-button");
        Button support = find(stage, "#support-button");
        // TabContentPane holds the stack of the six tabs and, below it, the TabsList.
        Node tabsList = find(stage, "#tabs-list");
        // The tab stack is taken as the first child of the TabsList's parent.
        List<Node> tabs = FxTestSupport.onFx(() -> new ArrayList<>(
                ((Parent) tabsList.getParent().getChildrenUnmodifiable().get(0)).getChildrenUnmodifiable()));
        assertEquals(6, tabs.size());
        assertTrue(inFront(grid));
        // The home button stays hidden while the grid is in front.
        assertFalse(home.isVisible());

        List<Node> previews = FxTestSupport.onFx(() -> new ArrayList<>(grid.getChildren()));
        assertEquals(6, previews.size());
        for (Node previewNode : previews) {
            Button preview = (Button) previewNode;
            click(preview);
            // Each preview is matched to its tab by the identity of the tab's preview button.
            TabContentsPane tab = (TabContentsPane) tabs.stream().filter(t -> ((TabView) t).getPreviewButton() == preview).findFirst().orElseThrow();
            assertTrue(inFront(tab), preview.getText());
            assertFalse(inFront(grid));
            assertTrue(home.isVisible());

            // Screens are the children of the tab's ExclusiveStackPane children.
            List<ScreenTab> screens = FxTestSupport.onFx(() -> tab.getChildren().stream()
                    .filter(child -> child instanceof ExclusiveStackPane)
                    .flatMap(contentStack -> ((Parent) contentStack).getChildrenUnmodifiable().stream())
                    .map(screen -> (ScreenTab) screen).toList());
            // Opening a tab shows its first screen: the one whose button is first in the side bar.
            Button firstScreenButton = (Button) FxTestSupport.onFx(() -> tab.lookup(".inside-tab-navigation-button"));
            // The top child of the first screen's stack is the screen shown on opening.
            ScreenTab shown = FxTestSupport.onFx(() -> (ScreenTab) front(screens.get(0)));
            assertSame(firstScreenButton, shown.getTabButton(), preview.getText());
            for (ScreenTab screen : screens) {
                click(screen.getTabButton());
                assertTrue(inFront(screen), screen.getTabButton().getText());
            }

            click(home);
            assertTrue(inFront(grid));
            assertFalse(home.isVisible());
        }

        // Each of the six tab buttons must bring its own tab, matched by button identity, to the
        // front.
        List<Node> tabButtons = FxTestSupport.onFx(() -> new ArrayList<>(((Parent) tabsList).getChildrenUnmodifiable()));
        assertEquals(6, tabButtons.size());
        for (Node tabButton : tabButtons) {
            click((Button) tabButton);
            assertTrue(inFront(tabs.stream().filter(t -> ((TabView) t).getTabButton() == tabButton).findFirst().orElseThrow()));
        }
        click(home);
        // Support is pressed from the grid and must open the tab whose preview reads "Support" and
        // show the home button.
        click(support);
        Node supportTab = tabs.stream().filter(t -> ((TabView) t).getPreviewButton().getText().equals("Support")).findFirst().orElseThrow();
        assertTrue(inFront(supportTab));
        assertTrue(home.isVisible());
        click(home);
        assertTrue(inFront(grid));
        FxTestSupport.onFx(() -> { stage.hide(); return null; });
    }

    @Test
    void windowIsDraggedResizedMaximisedMinimisedAndClosed() {
        Stage stage = showMainWindow();
        double x = stage.getX();
        double y = stage.getY();
        double width = stage.getWidth();
        double height = stage.getHeight();

        Node titleBar = find(stage, "#window-title-bar");
        // Press at (10, 10), then drag to (40, 30): the stage must move by (30, 20).
        fire(titleBar, mouse(MouseEvent.MOUSE_PRESSED, titleBar, 10, 10));
        fire(titleBar, mouse(MouseEvent.MOUSE_DRAGGED, titleBar, 40, 30));
        assertEquals(x + 30, stage.getX(), 0.5);
        assertEquals(y + 20, stage.getY(), 0.5);

        Node east = find(stage, "#east");
        // Dragging the east edge to x 25 widens the stage by 25.
        fire(east, mouse(MouseEvent.MOUSE_DRAGGED, east, 25, 2));
        assertEquals(width + 25, stage.getWidth(), 0.5);
        Node northWest = find(stage, "#north-west");
        // The stage starts at x + 30, y + 20, width + 25. Dragging to (-10, -15) moves it to x +
        // 20, y + 5 and grows it by 10 and 15, to width + 35 and height + 15.
        fire(northWest, mouse(MouseEvent.MOUSE_DRAGGED, northWest, -10, -15));
        assertEquals(x + 20, stage.getX(), 0.5);
        assertEquals(y + 5, stage.getY(), 0.5);
        assertEquals(width + 35, stage.getWidth(), 0.5);
        assertEquals(height + 15, stage.getHeight(), 0.5);

        // Read at once: with no window manager (Xvfb) the platform may report another state later,
        // and a maximised window is never restored there (checked by hand under a window manager).
        Button maximize = find(stage, "#window-maximize-button");
        Button minimize = find(stage, "#window-minimize-button");
        assertTrue(FxTestSupport.onFx(() -> {
            maximize.fire();
            return stage.isMaximized();
        }));
        assertTrue(FxTestSupport.onFx(() -> {
            minimize.fire();
            return stage.isIconified();
        }));
        click(find(stage, "#window-close-button"));
        // The close button must leave the stage no longer showing.
        assertFalse(stage.isShowing());
    }

    /** A mouse event at the given point of the node (JavaFX hands it on in the node's own coordinates). */
    private static MouseEvent mouse(javafx.event.EventType<MouseEvent> type, Node node, double localX, double localY) {
        // The event carries scene and screen points computed from the local point; localToScreen
        // needs the node to be shown.
        Point2D scene = FxTestSupport.onFx(() -> node.localToScene(localX, localY));
        Point2D screen = FxTestSupport.onFx(() -> node.localToScreen(localX, localY));
        // Primary button, click count 1, with the primary button held down.
        return new MouseEvent(type, scene.getX(), scene.getY(), screen.getX(), screen.getY(), MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null);
    }

    @Test
    void overlayBlocksTheWindowWhileTheUiIsDisabled() throws Exception {
        Stage stage = showMainWindow();
        Pane root = (Pane) stage.getScene().getRoot();
        Node blockPane = find(stage, "#block-screen-pane");
        // At first the overlay is not the top child.
        assertFalse(FxTestSupport.onFx(() -> front(blockPane) == blockPane));

        IdentifiStore.INSTANCE.dispatcher().accept(RequestDisableUiEvent.create(this));
        // Disabling the UI moves the overlay to index 1, and enabling it moves the overlay back to
        // index 0 behind the DecoratedWindowPane.
        FxTestSupport.await(() -> FxTestSupport.onFx(() -> root.getChildren().get(1) == blockPane));
        IdentifiStore.INSTANCE.dispatcher().accept(RequestEnableUiEvent.create(this));
        FxTestSupport.await(() -> FxTestSupport.onFx(() -> root.getChildren().get(0) == blockPane));
        assertTrue(FxTestSupport.onFx(() -> front(blockPane) instanceof DecoratedWindowPane));
        FxTestSupport.onFx(() -> { stage.hide(); return null; });
    }
}
