/*
 * Builds the "Connected Devices" tab as a TabView holding a single inner screen, the device list
 * from DevicesScreen. A fresh screen-selection index is created here and passed both to the one
 * ScreenTab and to TabContentsPane, so the tab button and the content area share that selection.
 */
package unnamed;

import java.util.Collections;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public final class ConnectedDevicesTab {
  private static final String tabHeaderId = "connected-devices-tab-header";
  private static final String gridItemId = "preview-grid-connected-devices-item";
  private static final String sideHeaderId = "connected-devices-tab-side-header";
  /**
   * Position of this tab, passed to TabContentsPane together with the shared selectedTabIndex.
   */
  private static final int tabIndex = 2;

  private ConnectedDevicesTab() {

  }

  public static TabView create(IntegerProperty selectedTabIndex) {
    IntegerProperty selectedScreenIndex = TabContentsPane.newSelectionIndex();
    
    return TabContentsPane.create(
        TabHeaderFactory.create(new SimpleStringProperty("Connected Devices"),
            tabHeaderId, gridItemId, sideHeaderId),
        selectedTabIndex,
        tabIndex,
        ScreenTabs.createTabs(Collections.singletonList(new SimpleStringProperty("Connected Devices")),
            Collections.singletonList(DevicesScreen.create()),
            selectedScreenIndex),
        selectedScreenIndex);
  }
}
