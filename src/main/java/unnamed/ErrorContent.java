package unnamed;

import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

/**
 * Contents of the error dialog: a title and the error message.
 */
final class ErrorContent extends GridPane implements ScreenStyles {

    static GridPane create(final String error) {
        return new ErrorContent(error);
    }

    private ErrorContent(final String error) {
        final Text errorText = new Text(error);
        // The message takes the warning style, unlike the plain text style of the success dialog.
        addWarningTextStyle(errorText.getStyleClass());
        add(TitleBox.create("Error"), 0, 0);
        add(errorText, 0, 1);
    }
}
