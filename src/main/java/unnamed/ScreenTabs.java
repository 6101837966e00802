/*
 * Builds one ScreenTab per title. Titles and contents are paired by position, each tab gets its
 * list index as its screen index, and all tabs share one selection property.
 */
package unnamed;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.beans.property.IntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.Node;

public final class ScreenTabs {
  private ScreenTabs() {

  }

  private static TabControl createTab(ObservableValue<String> titleProperty,
                                      IntegerProperty selectedScreenIndex,
                                      int screenIndex,
                                      Node screenContents) {
    return new ScreenTab(titleProperty, selectedScreenIndex, screenIndex, screenContents);
  }

  public static List<TabControl> createTabs(List<ObservableValue<String>> screenTitles,
                                            List<Node> contents,
                                            IntegerProperty selectedScreenIndex) {
    // The count comes from screenTitles: contents needs at least as many entries or get throws,
    // and any extra contents are ignored. With two titles, the tabs get indexes 0 and 1.
    return IntStream.range(0, screenTitles.size())
        .mapToObj(index -> createTab(screenTitles.get(index), selectedScreenIndex, index, contents.get(index)))
        .collect(Collectors.toList());
  }
}
