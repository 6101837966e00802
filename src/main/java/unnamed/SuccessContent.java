/*
 * Builds the success dialog's contents: a title line in row 0 and, in row 1, the given message in
 * the plain text style.
 */
package unnamed;

import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

/**
 * Contents of the success dialog: a title and the message.
 */
final class SuccessContent extends GridPane implements ScreenStyles {

    static GridPane create(final String message) {
        return new SuccessContent(message);
    }

    private SuccessContent(final String message) {
        final Text messageText = new Text(message);
        addTextStyle(messageText.getStyleClass());
        add(TitleBox.create("Success"), 0, 0);
        add(messageText, 0, 1);
    }
}
