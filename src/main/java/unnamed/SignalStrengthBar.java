/*
 * Draws a horizontal bar split into a filled pane and an empty pane whose widths are bound to
 * fractions of the bar's own width. The filled fraction is (current - min) / (max - min) and the
 * empty one is the remainder, so together they equal the full width. The values are fixed at
 * construction; the bindings only follow width changes.
 */
package unnamed;

import javafx.beans.property.DoubleProperty;
import javafx.beans.property.SimpleDoubleProperty;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;

final class SignalStrengthBar extends GridPane implements ScreenStyles {

    //Controlled Instantiation Pattern
    static GridPane create(final double minValue, final double currentValue, final double maxValue) {
        return new SignalStrengthBar(minValue, currentValue, maxValue);
    }

    private SignalStrengthBar(final double minValue, final double currentValue, final double maxValue) {

        final DoubleProperty progressProperty = new SimpleDoubleProperty();
        // Values are shifted to start at zero; with min -120, current -90 and max 0, progress is
        // 30 and total is 120, so the filled pane takes a quarter of the width.
        progressProperty.set(currentValue - minValue);
        final DoubleProperty totalProperty = new SimpleDoubleProperty();
        totalProperty.set(maxValue - minValue);

        final Pane progressPane = new Pane();
        progressPane.getStyleClass().add("progress-bar-used-graphic");
        add(progressPane, 0, 0);

        final Pane missingPane = new Pane();
        add(missingPane, 1, 0);

        // Min, pref and max are bound to the same value so the grid cannot stretch or shrink the
        // pane away from its fraction.
        progressPane.minWidthProperty().bind(progressProperty.divide(totalProperty).multiply(widthProperty()));
        progressPane.prefWidthProperty().bind(progressProperty.divide(totalProperty).multiply(widthProperty()));
        progressPane.maxWidthProperty().bind(progressProperty.divide(totalProperty).multiply(widthProperty()));
        // The missing pane takes the rest of the width.
        missingPane.minWidthProperty().bind(totalProperty.subtract(progressProperty).divide(totalProperty).multiply(widthProperty()));
        missingPane.prefWidthProperty().bind(totalProperty.subtract(progressProperty).divide(totalProperty).multiply(widthProperty()));
        missingPane.maxWidthProperty().bind(totalProperty.subtract(progressProperty).divide(totalProperty).multiply(widthProperty()));
    }
}
