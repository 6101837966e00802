package unnamed;

import java.util.List;

import javafx.scene.layout.GridPane;
import javafx.scene.layout.StackPane;

/**
 * A JavaFx component which shows the tabbed pages and the content of the presently
 * selected tab.
 */
final class TabContentPane extends GridPane implements ScreenStyles {

  TabContentPane(List<TabView> tabs) {
    // ExclusiveStackPane enables only the front-most tab node.
    StackPane tabsStack = ExclusiveStackPane.create();
    tabs.forEach(tab -> tabsStack.getChildren().add(tab.getNode()));

    add(tabsStack, 0, 0);
    // Tab content fills the growing row 0; the tab list sits below it in a fixed-height row.
    add(new TabsList(tabs), 0, 1);

    getRowConstraints().add(growRowConstraints());
    getRowConstraints().add(noGrowRowConstraints());
    getColumnConstraints().add(growColumnConstraints());
  }
}
