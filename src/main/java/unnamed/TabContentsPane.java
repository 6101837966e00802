/*
 * Builds one tab's page as a two-column grid, with a navigation bar of the screens' buttons on the
 * left and the screens stacked in an exclusive stack pane on the right. Two shared integer
 * properties tie tabs together. Pressing this tab's header or preview button writes its index into
 * the selected-tab property, and the listener then brings this pane to front and points the shared
 * selected-screen property at the first screen.
 */
package unnamed;

import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

public final class TabContentsPane extends GridPane implements TabView, ScreenStyles {

    /**
     * -1 marks no selection. Properties from newSelectionIndex start there, so no tab matches
     * until one is chosen.
     */
    private static final int NO_SELECTION = -1;
    private static final String CONTENTS_STYLE_CLASS = "tab-contents";

    private final IntegerProperty selectedTabIndex;
    private final int tabIndex;
    private final IntegerProperty selectedScreenIndex;
    private final Button tabButton = new Button();
    private final Button previewButton = new Button();
    private final StackPane contentStack = ExclusiveStackPane.create();
    private final List<TabControl> screens;

    public static IntegerProperty newSelectionIndex() {
        return new SimpleIntegerProperty(NO_SELECTION);
    }

    private TabContentsPane(TabHeader tabHeader, IntegerProperty selectedTabIndex, int tabIndex, List<TabControl> screens, IntegerProperty selectedScreenIndex) {
        this.selectedTabIndex = selectedTabIndex;
        this.tabIndex = tabIndex;
        this.screens = screens;
        this.selectedScreenIndex = selectedScreenIndex;
        // Screens are added in list order, so the exclusive stack leaves the last one enabled.
        screens.forEach(screen -> contentStack.getChildren().add(screen.asNode()));
        selectedTabIndex.addListener((observable, oldValue, newValue) -> {
            // A ChangeListener only fires when the value changes, so re-selecting the already
            // selected tab does not reset its screen.
            if (newValue.intValue() == tabIndex) {
                showFirstScreen();
            }
        });
        add(new TabNavigationBar(tabHeader, screens.stream().map(TabControl::getTabButton).collect(Collectors.toList())), 0, 0);
        bindHeader(tabHeader);
        layoutColumns();
        wireActions();
    }

    private void bindHeader(TabHeader tabHeader) {
        tabButton.textProperty().bind(tabHeader.titleProperty());
        tabButton.setId(tabHeader.headerId());
        addInvertedTextColor(tabButton.getStyleClass());
        previewButton.textProperty().bind(tabHeader.titleProperty());
        previewButton.setId(tabHeader.previewHeaderId());
    }

    public static TabView create(TabHeader tabHeader, IntegerProperty selectedTabIndex, int tabIndex, List<TabControl> screens, IntegerProperty selectedScreenIndex) {
        return new TabContentsPane(tabHeader, selectedTabIndex, tabIndex, screens, selectedScreenIndex);
    }

    private void layoutColumns() {
        getStyleClass().add(CONTENTS_STYLE_CLASS);
        add(contentStack, 1, 0);
        getColumnConstraints().add(noGrowColumnConstraints());
        getColumnConstraints().add(growColumnConstraints());
        getRowConstraints().add(growRowConstraints());
    }

    private void wireActions() {
        tabButton.setOnAction(event -> selectedTabIndex.set(tabIndex));
        previewButton.setOnAction(event -> selectedTabIndex.set(tabIndex));
    }

    private void showFirstScreen() {
        toFront();
        // Setting -1 first forces a change event even when the index is already 0, so listeners
        // rerun for screen 0. With no screens the index stays at -1.
        this.selectedScreenIndex.set(NO_SELECTION);
        if (!screens.isEmpty()) {
            this.selectedScreenIndex.set(0);
        }
    }

    @Override
    public Button getTabButton() {
        return tabButton;
    }

    @Override
    public Button getPreviewButton() {
        return previewButton;
    }

    @Override
    public Node getNode() {
        return this;
    }

}
