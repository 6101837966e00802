/*
 * Lays the tabs' preview buttons out three per row, left to right and then down. Every column and
 * row is set to grow, so the buttons fill the grid.
 */
package unnamed;

import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.layout.GridPane;

/**
 * A JavaFx component which shows the preview button of every tab, three to a row.
 */
final class PreviewGrid extends GridPane implements ScreenStyles {

  private static final int COLUMNS = 3;
  private static final String PREVIEW_GRID_ID = "preview-grid";

  PreviewGrid(List<TabView> tabs) {
    setId(PREVIEW_GRID_ID);
    addSpacingGrid(getStyleClass());
    for (int i = 0; i < tabs.size(); i++) {
      Button previewButton = tabs.get(i).getPreviewButton();
      // With an unbounded maximum size, each button stretches over its whole cell instead of
      // keeping its preferred size.
      previewButton.setMaxSize(Double.MAX_VALUE, Double.MAX_VALUE);
      // Index 4, for example, lands in column 1, row 1.
      add(previewButton, i % COLUMNS, i / COLUMNS);
    }
    for (int column = 0; column < COLUMNS; column++) {
      getColumnConstraints().add(growColumnConstraints());
    }
    // The row count is the ceiling of tabs / 3: seven tabs give (7 + 2) / 3 = 3 rows, and no tabs
    // give 0.
    for (int row = 0; row < (tabs.size() + COLUMNS - 1) / COLUMNS; row++) {
      getRowConstraints().add(growRowConstraints());
    }
  }
}
