/*
 * Holds one immutable snapshot of the setup wizard: the screen shown, licence acceptance,
 * identification inputs, account details, messages, and the password and description fields the
 * user typed. Instances are made only through of, which forwards its twelve arguments in the same
 * order to the private constructor. Every field is final, and each getter returns the stored
 * value, null included. Moving to another screen or changing any field means building a new
 * instance with all twelve values.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;

public final class WizardState implements WizardStateView {

    /**
     * Nine of the twelve parameters are Strings, so the compiler cannot catch swapped neighbours
     * such as newAccountPassword and confirmNewAccountPassword. Keep the order aligned with the
     * constructor and the getters.
     */
    public static WizardStateView of(
        WizardScreenName currentScreen,
        boolean licenseAgreementAccepted,
        String identificationActivationCode,
        String identificationEmail,

        AccountDetails account,
        String newAccountEmail,

        String error,
        String successMessage,
        String newAccountPassword,
        String confirmNewAccountPassword,
        String loginPassword,
        String pcDescription) {

        return new WizardState(
            currentScreen,
            licenseAgreementAccepted,
            identificationActivationCode,
            identificationEmail,
            account,
            newAccountEmail,
            error,
            successMessage,
            newAccountPassword,
            confirmNewAccountPassword,
            loginPassword,
            pcDescription);
    }

    private final WizardScreenName currentScreen;

    /**
     * Stored as a primitive, so an unset value is false, never null.
     */
    private final boolean licenseAgreementAccepted;

    private final String identificationActivationCode;
    private final String identificationEmail;

    /**
     * Held by reference; toString prints it through its own toString.
     */
    private final AccountDetails account;
    private final String newAccountEmail;

    /**
     * error and successMessage are independent, and nothing here stops both from being set at
     * once.
     */
    private final String error;
    private final String successMessage;
    /**
     * Both new-account password fields are kept as entered; this class never compares them.
     */
    private final String newAccountPassword;
    private final String confirmNewAccountPassword;
    private final String loginPassword;
    private final String pcDescription;

    private WizardState(
        WizardScreenName currentScreen,
        boolean licenseAgreementAccepted,
        String identificationActivationCode,
        String identificationEmail,

        AccountDetails account,
        String newAccountEmail,

        String error,
        String successMessage,
        String newAccountPassword,
        String confirmNewAccountPassword,
        String loginPassword,
        String pcDescription) {

        this.currentScreen = currentScreen;
        this.licenseAgreementAccepted = licenseAgreementAccepted;
        this.identificationActivationCode = identificationActivationCode;
        this.identificationEmail = identificationEmail;
        this.account = account;
        this.newAccountEmail = newAccountEmail;
        this.error = error;
        this.successMessage = successMessage;
        this.newAccountPassword = newAccountPassword;
        this.confirmNewAccountPassword = confirmNewAccountPassword;
        this.loginPassword = loginPassword;
        this.pcDescription = pcDescription;
    }

    @Override
    public String getNewAccountEmail() {
        return newAccountEmail;
    }

    @Override
    public AccountDetails getAccount() {
        return account;
    }

    @Override
    public WizardScreenName getCurrentScreen() {
        return currentScreen;
    }

    @Override
    public boolean isLicenseAgreementAccepted() {
        return licenseAgreementAccepted;
    }

    @Override
    public String getIdentificationActivationCode() {
        return identificationActivationCode;
    }

    @Override
    public String getIdentificationEmail() {
        return identificationEmail;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public String getSuccessMessage() {
        return successMessage;
    }

    @Override
    public String getNewAccountPassword() {
        return newAccountPassword;
    }

    @Override
    public String getConfirmNewAccountPassword() {
        return confirmNewAccountPassword;
    }

    @Override
    public String getLoginPassword() {
        return loginPassword;
    }

    @Override
    public String getPcDescription() {
        return pcDescription;
    }

    /**
     * Leaves out successMessage, loginPassword and pcDescription, and masks newAccountPassword and
     * confirmNewAccountPassword.
     */
    @Override
    public String toString() {
        // Screen, flags, identifiers, account and error print in declaration order. String values
        // are quoted, so a null prints as 'null'.
        return "WizardState{" +
            "currentScreen=" + currentScreen +
            ", licenseAgreementAccepted=" + licenseAgreementAccepted +
            ", identificationActivationCode='" + identificationActivationCode + '\'' +
            ", identificationEmail='" + identificationEmail + '\'' +
            ", account=" + account +
            ", newAccountEmail='" + newAccountEmail + '\'' +
            ", error='" + error + '\'' +
            ", newAccountPassword='****'" +
            ", confirmNewAccountPassword='****'" +
            '}';
    }
}
