/*
 * Wraps a title in a label styled as a second-level heading and places it alone in a horizontal
 * box, which the dialog contents put in row 0.
 */
package unnamed;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;

/**
 * A dialog's title line.
 */
final class TitleBox extends HBox implements ScreenStyles {

    static HBox create(final String title) {
        return new TitleBox(title);
    }

    private TitleBox(final String title) {
        final Label titleLabel = new Label(title);
        addH2TextStyle(titleLabel.getStyleClass());
        getChildren().add(titleLabel);
    }
}
