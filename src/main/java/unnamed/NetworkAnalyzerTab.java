/*
 * Builds the Network Analyzer tab. Its header is made by TabHeaderFactory from a title and three
 * CSS ids. Its contents hold one screen, NetworkAnalyzerView, under one title. TabContentsPane
 * ties this to the shared selected-tab index at position 1.
 */
package unnamed;

import java.util.Collections;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * UI provider of Network Analyzer Tab
 */
@SuppressWarnings("JavadocLinkAsPlainText")
public final class NetworkAnalyzerTab {

    /**
     * These three ids are passed to TabHeaderFactory.create with the tab title.
     */
    private static final String tabHeaderId = "network-analyzer-tab-header";
    private static final String gridItemId = "preview-grid-network-analyzer-item";
    private static final String sideHeaderId = "network-analyzer-tab-side-header";
    /**
     * The position passed to TabContentsPane.create together with selectedTabIndex.
     */
    private static final int tabIndex = 1;

    /**
     * A private constructor means only the static createTab is used.
     */
    private NetworkAnalyzerTab(){
    }

    /**
     * @param selectedTabIndex The observable property containing current selected Tab
     * @return a fully wired TabView ready to be added to the UI.
     */
    @SuppressWarnings("ConstantConditions")
    public static TabView createTab(final IntegerProperty selectedTabIndex) {

        // A new index for each tab, passed both to ScreenTabs.createTabs and to
        // TabContentsPane.create, so both use the same screen selection.
        final IntegerProperty selectedScreenIndex = TabContentsPane.newSelectionIndex();

        return TabContentsPane.create(TabHeaderFactory.create(new SimpleStringProperty("Network Analyzer"),
                        tabHeaderId,
                        gridItemId,
                        sideHeaderId),
                selectedTabIndex,
                tabIndex,
                ScreenTabs.createTabs(Collections.singletonList(new SimpleStringProperty("Network Analyzer")),
                        Collections.singletonList(NetworkAnalyzerView.create()),
                        selectedScreenIndex), selectedScreenIndex);
    }
}
