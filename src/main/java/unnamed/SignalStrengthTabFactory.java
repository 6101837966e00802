/*
 * Builds the signal strength tab, which pairs a header with two switchable screens, Signal
 * Strength and Heat Map. Each call makes one new screen-selection index. That index goes both to
 * ScreenTabs, whose tabs change it, and to TabContentsPane, which uses it with the screens, so the
 * tab row and the content use the same value.
 */
package unnamed;

import java.util.Arrays;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Creates the tab pane component for the signal strength tab.
 */
public final class SignalStrengthTabFactory {

    private static final String tabHeaderId = "signal-strength-tab-header";
    private static final String gridItemId = "preview-grid-signal-strength-item";
    private static final String sideHeaderId = "signal-strength-tab-side-header";

    /**
     * Passed to TabContentsPane as this tab's position, together with the shared selectedTabIndex.
     */
    private static final int tabIndex = 0;

    private SignalStrengthTabFactory() {}

    public static TabView createSignalStrengthTab(IntegerProperty selectedTabIndex) {
        // The title list and the view list are matched by position: index 0 is Signal Strength and
        // index 1 is Heat Map.
        final IntegerProperty selectedScreenIndex = TabContentsPane.newSelectionIndex();

        return TabContentsPane.create(
            createHeader(),
            selectedTabIndex,
            tabIndex,
            ScreenTabs.createTabs(
                Arrays.asList(
                    new SimpleStringProperty("Signal Strength"),
                    new SimpleStringProperty("Heat Map")
                ),
                Arrays.asList(
                    SignalStrengthView.create(),
                    HeatMapView.create()
                ),
                selectedScreenIndex
            ),
            selectedScreenIndex
        );
    }

    /**
     * The three ids are handed to the header factory together with the tab title.
     */
    private static TabHeader createHeader() {
        return TabHeaderFactory.create(
            new SimpleStringProperty("Signal Strength"),
            tabHeaderId,
            gridItemId,
            sideHeaderId
        );
    }
}
