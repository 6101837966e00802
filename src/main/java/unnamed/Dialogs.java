/*
 * Static factories that pair a content grid with a list of button actions and return a dialog that
 * is ready for showAndWait. Error and success dialogs get one OK close action whose handler always
 * returns true, so clicking hides the dialog, and hiding by other means calls the same handler.
 * Buttons are laid out in list order, so the secondary action comes first and the primary action
 * second. The progress and login variants are passed through the store's attachComponent, and its
 * result is returned. Each factory logs one info line when it builds a dialog.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import javafx.event.ActionEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Factory for Dialogs (Stages). Each stage is responsible for its own layout.
 */
public final class Dialogs {

	private static final Logger LOGGER = LogManager.getLogger(Dialogs.class);

	private Dialogs() {
		// Prevent instantiation;
	}

	public static Dialog createCustomDialog(Stage owner, final GridPane contents, final List<DialogAction> actions) {
		LOGGER.info("Created default dialog with custom contents.");
		return new DefaultDialog(owner, contents, actions);
	}

	public static Dialog createErrorDialog(Stage owner, String error) {
		LOGGER.info("Created error dialog");
		return new DefaultDialog(
				owner,
				ErrorContent.create(error),
				Collections.singletonList(DialogActions.closeAction("OK", event -> true)));
	}

	public static Dialog createSuccessDialog(Stage owner, String message) {
		LOGGER.info("Created success dialog");
		return new DefaultDialog(
				owner,
				SuccessContent.create(message),
				Collections.singletonList(DialogActions.closeAction("OK", event -> true)));
	}

	/**
	 * Because "Remind me later" is a close action, onDismiss is also called with a null event when
	 * the window is closed without a button, so it must accept null.
	 */
	public static Dialog createUpdateDialog(
			Stage owner,
			UpdateDetails updateDetails,
			Function<ActionEvent, Boolean> onInstall,
			Function<ActionEvent, Boolean> onDismiss) {
		LOGGER.info("Created update dialog");
		return new DefaultDialog(
				owner,
				UpdateAvailableContent.create(updateDetails),
				Arrays.asList(
						DialogActions.closeAction("Remind me later", onDismiss),
						DialogActions.primaryAction("Install", onInstall)));
	}

	/**
	 * Cancel is a close action, so onDismiss must accept the null event this can bring.
	 */
	public static Dialog createUpdateProgressDialog(
			Stage owner,
			UpdateDetails updateDetails,
			Function<ActionEvent, Boolean> onInstall,
			Function<ActionEvent, Boolean> onDismiss) {
		LOGGER.info("Created update in progress dialog");
		return IdentifiStore.INSTANCE.attachComponent(
				new ActionDialog(
						owner,
						DownloadingContent.create(updateDetails),
						Arrays.asList(
								DialogActions.closeAction("Cancel", onDismiss),
								DialogActions.primaryAction("Update", onInstall))));
	}

	/**
	 * The order matters because StoreDialog.render enables index 0 once the e-mail is valid, and
	 * index 1 only when the password is also non-empty; swapping the two actions would swap those
	 * rules.
	 */
	public static Dialog createLoginDialog(
			Stage owner,
			Function<ActionEvent, Boolean> onForgotPassword,
			Function<ActionEvent, Boolean> onLogin) {
		LOGGER.info("Created login dialog");
		return IdentifiStore.INSTANCE.attachComponent(
				new StoreDialog(
						owner,
						LoginContent.create(),
						Arrays.asList(
								DialogActions.secondaryAction("Forgot Password", onForgotPassword),
								DialogActions.primaryAction("Login", onLogin))));
	}


}
