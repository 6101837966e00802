package unnamed;

import java.util.List;

import javafx.scene.layout.HBox;

/**
 * A JavaFx component which lists the button of every tab, in tab order.
 */
final class TabsList extends HBox {

  private static final String TABS_LIST_ID = "tabs-list";

  TabsList(List<TabView> tabs) {
    setId(TABS_LIST_ID);
    // Buttons are added left to right in the list's order.
    tabs.forEach(tab -> getChildren().add(tab.getTabButton()));
  }
}
