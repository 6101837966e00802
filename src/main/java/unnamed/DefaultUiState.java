/*
 * Holds one immutable snapshot of the UI flags, update information and refresh-token credentials.
 * Callers build it only through the static of factory, which passes its arguments straight to the
 * private constructor. Every field is final, and each getter returns the stored value unchanged,
 * null included. To change any flag, call of again with all seven values.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;

/**
 * UI state of the application.
 */
public final class DefaultUiState implements UiState {

    /**
     * Arguments must follow the constructor order exactly. The booleans licenseInvalid and
     * lackingLoginToken share a type, as do the two trailing Strings, so a swap still compiles.
     */
    public static UiState of(
        boolean enabled,
        UpdateDetails updateDetails,
        UpdateStatus updateStatus,

        boolean licenseInvalid,
        boolean lackingLoginToken,
        String refreshTokenEmail,
        String refreshTokenPassword) {

        return new DefaultUiState(
            enabled,
            updateDetails,
            updateStatus,
            licenseInvalid,
            lackingLoginToken,
            refreshTokenEmail,
            refreshTokenPassword);
    }

    private final boolean enabled;
    private final UpdateDetails updateDetails;
    /**
     * Kept apart from updateDetails; both are stored as given, with no check that they agree.
     */
    private final UpdateStatus updateStatus;
    private final boolean licenseInvalid;
    private final boolean lackingLoginToken;
    private final String refreshTokenEmail;
    private final String refreshTokenPassword;

    private DefaultUiState(
        boolean enabled,
        UpdateDetails updateDetails,
        UpdateStatus updateStatus,
        boolean licenseInvalid,
        boolean lackingLoginToken,
        String refreshTokenEmail,
        String refreshTokenPassword)

    {
        this.enabled = enabled;
        this.updateDetails = updateDetails;
        this.updateStatus = updateStatus;
        this.licenseInvalid = licenseInvalid;
        this.lackingLoginToken = lackingLoginToken;
        this.refreshTokenEmail = refreshTokenEmail;
        this.refreshTokenPassword = refreshTokenPassword;
    }

    @Override
    public boolean enabled() {
        return enabled;
    }

    @Override
    public UpdateDetails getUpdateDetails() {
        return updateDetails;
    }

    @Override
    public UpdateStatus getUpdateStatus() {
        return updateStatus;
    }

    @Override
    public boolean isLicenseInvalid() {
        return licenseInvalid;
    }

    @Override
    public boolean isLackingLoginToken() {
        return lackingLoginToken;
    }

    @Override
    public String getRefreshTokenEmail() {
        return refreshTokenEmail;
    }

    @Override
    public String getRefreshTokenPassword() {
        return refreshTokenPassword;
    }

    /**
     * The output includes the refresh token email, and masks the password.
     */
    @Override
    public String toString() {
        // Fields print in getter order. The email is wrapped in quotes, so a null email prints as
        // 'null'.
        return "UIState{" +
            "enabled=" + enabled +
            ", updateDetails=" + updateDetails +
            ", updateStatus=" + updateStatus +
            ", licenseInvalid=" + licenseInvalid +
            ", lackingLoginToken=" + lackingLoginToken +
            ", refreshTokenEmail='" + refreshTokenEmail + '\'' +
            ", refreshTokenPassword='****'" +
            '}';
    }
}
