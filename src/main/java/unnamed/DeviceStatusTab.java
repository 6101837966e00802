package unnamed;

import java.util.Collections;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleStringProperty;

/**
 * Builds the single-screen "Device Status" tab; it is not instantiable.
 */
public final class DeviceStatusTab {

    private static final String HEADER_STYLE_CLASS = "device-status-tab-header";
    private static final String ITEM_STYLE_CLASS = "preview-grid-device-status-item";
    private static final String SIDE_HEADER_STYLE_CLASS = "device-status-tab-side-header";

    /**
     * Number of grid columns passed to the tab contents pane.
     */
    private static final int GRID_COLUMNS = 4;

    private DeviceStatusTab() {
    }

    public static TabView create(final IntegerProperty selectedTabIndex) {
        // Screen selection separate from the outer tab index; the same property is given to both
        // the tabs and the pane so they stay in sync.
        final IntegerProperty selectedScreenIndex = TabContentsPane.newSelectionIndex();

        return TabContentsPane.create(TabHeaderFactory.create(new SimpleStringProperty("Device Status"),
                HEADER_STYLE_CLASS,
                ITEM_STYLE_CLASS,
                SIDE_HEADER_STYLE_CLASS),
                selectedTabIndex,
                GRID_COLUMNS,
                ScreenTabs.createTabs(Collections.singletonList(new SimpleStringProperty("Device Status")),
                        Collections.singletonList(DeviceStatusScreen.create()),
                        selectedScreenIndex),
                selectedScreenIndex);
    }
}
