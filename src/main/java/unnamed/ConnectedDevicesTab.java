package unnamed;

import java.util.Collections;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleStringProperty;

public final class ConnectedDevicesTab {
  private static final String tabHeaderStyle = "connected-devices-tab-header";
  private static final String gridItemStyle = "preview-grid-connected-devices-item";
  private static final String sideHeaderStyle = "connected-devices-tab-side-header";
  /**
   * Passed as the column span of this tab in the tab layout.
   */
  private static final int tabColumnSpan = 2;

  private ConnectedDevicesTab() {

  }

  public static TabView create(IntegerProperty selectedTabIndex) {
    // This is a separate index from selectedTabIndex: it selects among this tab's inner screens,
    // of which there is only one.
    IntegerProperty selectedScreenIndex = TabContentsPane.newSelectionIndex();
    
    return TabContentsPane.create(
        TabHeaderFactory.create(new SimpleStringProperty("Connected Devices"),
            tabHeaderStyle, gridItemStyle, sideHeaderStyle),
        selectedTabIndex,
        tabColumnSpan,
        ScreenTabs.createTabs(Collections.singletonList(new SimpleStringProperty("Connected Devices")),
            Collections.singletonList(DevicesScreen.create()),
            selectedScreenIndex),
        selectedScreenIndex);
  }
}
