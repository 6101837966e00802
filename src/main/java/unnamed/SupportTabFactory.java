/*
 * Builds the support tab, which pairs a header with four switchable screens: live chat, online
 * support, phone support and product details. Each call makes one new screen-selection index. That
 * index goes both to ScreenTabs, whose tabs change it, and to TabContentsPane, so both work from
 * the same value. Every call also creates new panes, and three of them register themselves with
 * the store as they are built.
 */
package unnamed;

import java.util.Arrays;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Creates the tab pane component for the support tab.
 */
public final class SupportTabFactory {

    private static final String tabHeaderId = "support-tab-header";
    private static final String gridItemId = "preview-grid-support-item";
    private static final String sideHeaderId = "support-tab-side-header";

    /**
     * Passed to TabContentsPane as this tab's position, together with the shared selectedTabIndex.
     */
    private static final int tabIndex = 5;

    private SupportTabFactory() {}

    public static TabView createSupportTab(IntegerProperty selectedTabIndex) {
        final IntegerProperty selectedScreenIndex = TabContentsPane.newSelectionIndex();

        // Titles and panes are paired by position: 0 Live Chat, 1 Online Support, 2 Phone Support
        // and 3 Product Details. Reordering one list without the other would put the wrong title
        // on a screen.
        return TabContentsPane.create(
                createHeader(),
                selectedTabIndex,
                tabIndex,
                ScreenTabs.createTabs(
                        Arrays.asList(
                                new SimpleStringProperty("Live Chat"),
                                new SimpleStringProperty("Online Support"),
                                new SimpleStringProperty("Phone Support"),
                                new SimpleStringProperty("Product Details")
                        ),
                        Arrays.asList(
                        LiveChatPane.create(),
                        OnlineSupportPane.create(),
                        PhoneSupportPane.create(),
                        ProductDetailsPane.create()
                ),
                        selectedScreenIndex
                ),
                selectedScreenIndex
        );
    }

    /**
     * The header title is "Support", while the screens inside keep their own titles.
     */
    private static TabHeader createHeader() {
        return TabHeaderFactory.create(
                new SimpleStringProperty("Support"),
                tabHeaderId,
                gridItemId,
                sideHeaderId
        );
    }
}
