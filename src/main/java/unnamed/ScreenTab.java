/*
 * One inner screen page: a GridPane that wraps the given contents in a scroll pane, plus a tab
 * button for the caller to place. Clicking the button sets a shared selection index. A listener on
 * that index swaps the button between its selected and unselected styles and moves this page to
 * the front or back of its parent, so tabs sharing the index show one page at a time.
 */
package unnamed;

import javafx.beans.property.IntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.GridPane;

public final class ScreenTab extends GridPane implements TabControl, ScreenStyles {
  private static final String contentsStyle = "screen-contents-pane";
  private static final String scrollStyle = "screen-scroll-pane";

  private static final String unselectedTabStyle = "inside-tab-navigation-button-unselected";
  private static final String selectedTabStyle = "inside-tab-navigation-button-selected";
  
  private final Button tabButton = new Button();
  
  ScreenTab(ObservableValue<String> titleProperty,
            IntegerProperty selectedScreenIndex,
            int screenIndex,
            Node screenContents) {
    tabButton.textProperty().bind(titleProperty);
    bindSelection(selectedScreenIndex, screenIndex);
    // Every tab starts in the unselected style and at the back. Only a later change of the shared
    // index selects one.
    deselect();

    ScrollPane screenScrollPane = FocuslessScrollPane.create(screenContents);

    screenScrollPane.getStyleClass().addAll(scrollStyle);
    screenContents.getStyleClass().addAll(contentsStyle);

    getRowConstraints().add(growRowConstraints());
    getColumnConstraints().add(growColumnConstraints());

    add(screenScrollPane, 0, 0);
  }

  private void bindSelection(IntegerProperty selectedScreenIndex, int screenIndex) {
    tabButton.setOnAction(event -> {
      if (screenIndex != selectedScreenIndex.get())
        selectedScreenIndex.set(screenIndex);
    });

    selectedScreenIndex.addListener((observable, oldValue, newValue) -> {
      if (newValue.intValue() == screenIndex)
        select();
      else
        deselect();
    });
  }

  @Override
  public Button getTabButton() {
    return tabButton;
  }

  private void select() {
    // The old style is removed before the new one is added so each style appears only once, since
    // a style-class list accepts duplicates.
    tabButton.getStyleClass().remove(unselectedTabStyle);
    tabButton.getStyleClass().add(selectedTabStyle);
    toFront();
  }
  
  private void deselect() {
    tabButton.getStyleClass().remove(selectedTabStyle);
    tabButton.getStyleClass().add(unselectedTabStyle);
    toBack();
  }

  @Override
  public Node asNode() {
    return this;
  }
}
