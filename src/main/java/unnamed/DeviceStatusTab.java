/*
 * Builds a tab for the "Device Status" screen. It pairs a header made from the three element ids
 * with the shared selectedTabIndex and a one-screen set whose selection is tracked by an index
 * this tab creates for itself.
 */
package unnamed;

import java.util.Collections;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public final class DeviceStatusTab {

    private static final String HEADER_ID = "device-status-tab-header";
    private static final String PREVIEW_ITEM_ID = "preview-grid-device-status-item";
    private static final String SIDE_HEADER_ID = "device-status-tab-side-header";

    /**
     * Handed to TabContentsPane.create together with the shared selectedTabIndex.
     */
    private static final int TAB_INDEX = 4;

    /**
     * No instances are made; the tab is built only through the static create.
     */
    private DeviceStatusTab() {
    }

    public static TabView create(final IntegerProperty selectedTabIndex) {
        // The same index object goes to both ScreenTabs.createTabs and TabContentsPane.create, so
        // both see one screen selection.
        final IntegerProperty selectedScreenIndex = TabContentsPane.newSelectionIndex();

        return TabContentsPane.create(TabHeaderFactory.create(new SimpleStringProperty("Device Status"),
                HEADER_ID,
                PREVIEW_ITEM_ID,
                SIDE_HEADER_ID),
                selectedTabIndex,
                TAB_INDEX,
                ScreenTabs.createTabs(Collections.singletonList(new SimpleStringProperty("Device Status")),
                        Collections.singletonList(DeviceStatusScreen.create()),
                        selectedScreenIndex),
                selectedScreenIndex);
    }
}
