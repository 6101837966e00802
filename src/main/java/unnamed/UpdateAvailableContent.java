/*
 * Builds the update dialog's contents: a title line and a question naming the version on offer.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;

import javafx.scene.layout.GridPane;
import javafx.scene.text.Text;

/**
 * Contents of the update dialog: the version on offer.
 */
final class UpdateAvailableContent extends GridPane implements ScreenStyles {

    static GridPane create(final UpdateDetails updateDetails) {
        return new UpdateAvailableContent(updateDetails);
    }

    private UpdateAvailableContent(final UpdateDetails updateDetails) {
        // For version 2.4.1 the text reads "Version 2.4.1 is available. Install it now?". The
        // version is read only once, at creation.
        final Text messageText = new Text("Version " + updateDetails.updateVersion() + " is available. Install it now?");
        addTextStyle(messageText.getStyleClass());
        add(TitleBox.create("Update Available"), 0, 0);
        add(messageText, 0, 1);
    }
}
