/*
 * Reducer for the UI state, a seven-field value rebuilt through DefaultUiState.of. The fields are
 * the enabled flag, pending update details, update status, license-invalid and lacking-login-token
 * flags, and refresh-token email and password. Each handled event copies the other fields from the
 * current state and changes one of them; DETECTED_INSTALL_DATA changes two. The argument order in
 * every call must match the parameter order of DefaultUiState.of, because several arguments share
 * a type. Unhandled events return the same instance.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

/**
 * Handles all events that are related to the application update.
 *
 * @see UpdateDetails
 * @see UpdateStatus
 */
public final class UiStateReducer implements Reducer<UiState> {

  private UiStateReducer() {

  }

  public static Reducer<UiState> create() {
    return new UiStateReducer();
  }

  @Override
  public UiState reduce(final UiState currentState, final EventObjectContract event) {

    // Initial state: the UI is enabled and has no update details or status. Both the
    // license-invalid and lacking-login-token flags start true until install data arrives, and
    // both credentials are empty.
    if (currentState == null) {
      return DefaultUiState.of(
        true,
        null,
        null,
        true,
        true,
        "",
        ""
      );
    }

    switch (EventType.ofEvent(event)) {

      // Enabling and disabling change only the first field; the rest is copied over.
      case REQUEST_ENABLE_UI_EVENT: {
        return DefaultUiState.of(
          true,
          currentState.getUpdateDetails(),
          currentState.getUpdateStatus(),
          currentState.isLicenseInvalid(),
          currentState.isLackingLoginToken(),
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }

      case REQUEST_DISABLE_UI_EVENT: {
        return DefaultUiState.of(
          false,
          currentState.getUpdateDetails(),
          currentState.getUpdateStatus(),
          currentState.isLicenseInvalid(),
          currentState.isLackingLoginToken(),
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }

      case REQUEST_UPDATE_CONFIRMATION: {
        // The details from "updateDetails" are held until the user answers with one of the three
        // events below.
        final UpdateDetails updateDetails = event.get("updateDetails");
        return DefaultUiState.of(
          currentState.enabled(),
          updateDetails,
          currentState.getUpdateStatus(),
          currentState.isLicenseInvalid(),
          currentState.isLackingLoginToken(),
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }

      case USER_CONFIRMED_UPDATE:
      case USER_DELAYED_UPDATE:
      case USER_CANCELLED_DOWNLOAD: {
        // the update model can be discarded once the user
        // answered the update request
        return DefaultUiState.of(
          currentState.enabled(),
          null,
          currentState.getUpdateStatus(),
          currentState.isLicenseInvalid(),
          currentState.isLackingLoginToken(),
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }

      case UPDATE_STATUS_CHANGED: {
        // Replaces the status wholesale with "newUpdateStatus"; the details stay as they are.
        final UpdateStatus updateStatus = event.get("newUpdateStatus");
        return DefaultUiState.of(
          currentState.enabled(),
          currentState.getUpdateDetails(),
          updateStatus,
          currentState.isLicenseInvalid(),
          currentState.isLackingLoginToken(),
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }

      case UPDATE_DOWNLOAD_PROGRESS: {
        // the update process moved forward.
        final Long downloaded = event.get("downloaded");
        // withDownloadedBytes is called on the current status, so this event needs a status set
        // earlier by UPDATE_STATUS_CHANGED, because the initial state holds null.
        return DefaultUiState.of(
          currentState.enabled(),
          currentState.getUpdateDetails(),
          currentState.getUpdateStatus().withDownloadedBytes(downloaded),
          currentState.isLicenseInvalid(),
          currentState.isLackingLoginToken(),
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }

      // Only sets lacking-login-token; in this reducer, only DETECTED_INSTALL_DATA clears it
      // again.
      case REQUEST_REFRESH_LOGIN_TOKEN: {
        return DefaultUiState.of(
          currentState.enabled(),
          currentState.getUpdateDetails(),
          currentState.getUpdateStatus(),
          currentState.isLicenseInvalid(),
          true,
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }

      // Only sets license-invalid; as with the login-token flag, DETECTED_INSTALL_DATA is what
      // clears it.
      case REQUEST_SHOW_LICENSE_INVALID: {
        return DefaultUiState.of(
          currentState.enabled(),
          currentState.getUpdateDetails(),
          currentState.getUpdateStatus(),
          true,
          currentState.isLackingLoginToken(),
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }


      // This is the only case that changes two fields: it clears both flags. InstallationReducer
      // reacts to the same event by storing the detected user data.
      case DETECTED_INSTALL_DATA: {

        return DefaultUiState.of(
          currentState.enabled(),
          currentState.getUpdateDetails(),
          currentState.getUpdateStatus(),
          false,
          false,
          currentState.getRefreshTokenEmail(),
          currentState.getRefreshTokenPassword()
        );
      }

      // The email and password change independently through their own events, and both read the
      // event's "NEW_VALUE" key.
      case REFRESH_TOKEN_EMAIL_CHANGED: {
        return DefaultUiState.of(
          currentState.enabled(),
          currentState.getUpdateDetails(),
          currentState.getUpdateStatus(),
          currentState.isLicenseInvalid(),
          currentState.isLackingLoginToken(),
          event.get("NEW_VALUE"),
          currentState.getRefreshTokenPassword()
        );
      }

      case REFRESH_TOKEN_PASSWORD_CHANGED: {
        return DefaultUiState.of(
          currentState.enabled(),
          currentState.getUpdateDetails(),
          currentState.getUpdateStatus(),
          currentState.isLicenseInvalid(),
          currentState.isLackingLoginToken(),
          currentState.getRefreshTokenEmail(),
          event.get("NEW_VALUE")
        );
      }

      default:
        return currentState;
    }
  }
}
