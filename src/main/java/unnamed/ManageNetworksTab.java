package unnamed;

import java.util.Collections;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * UI provider of Manage Networks Tab
 */
public final class ManageNetworksTab {

    /**
     * Element ids for the tab header, preview grid item and side header.
     */
    private static final String tabHeaderId = "manage-networks-tab-header";
    private static final String gridItemId = "preview-grid-manage-networks-item";
    private static final String sideHeaderId = "manage-networks-tab-side-header";
    /**
     * Position of this tab among the application tabs.
     */
    private static final int tabIndex = 3;

    private ManageNetworksTab() {
    }

    /**
     * @param selectedTabIndex The observable property containing current selected Tab
     * @return a fully wired TabView ready to be added to the UI.
     */
    @SuppressWarnings("ConstantConditions")
    public static TabView createTab(final IntegerProperty selectedTabIndex) {

        // Holds which screen inside the tab is shown; shared by the tab pane and the screen list.
        final IntegerProperty selectedScreenIndex = TabContentsPane.newSelectionIndex();

        // The tab has a single screen, so both singleton lists must stay the same length.
        return TabContentsPane.create(TabHeaderFactory.create(new SimpleStringProperty("Manage Networks"),
                        tabHeaderId,
                        gridItemId,
                        sideHeaderId),
                selectedTabIndex,
                tabIndex,
                ScreenTabs.createTabs(Collections.singletonList(new SimpleStringProperty("Manage Networks")),
                        Collections.singletonList(ManageNetworksView.create()),
                        selectedScreenIndex), selectedScreenIndex);
    }

}
