/*
 * Read-only view of UI state, implemented by DefaultUiState; it offers getters only, so consumers
 * cannot change a snapshot.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;

/**
 * UI state of the application.
 */
public interface UiState extends State {
    boolean enabled();

    UpdateDetails getUpdateDetails();

    UpdateStatus getUpdateStatus();

    boolean isLicenseInvalid();

    boolean isLackingLoginToken();

    String getRefreshTokenEmail();

    String getRefreshTokenPassword();
}
