package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;

/**
 * Read-only contract for the wizard snapshot, implemented by WizardState. It exposes twelve
 * getters and no setters, so screens can read the wizard's inputs without changing them.
 */
public interface WizardStateView extends State {

    boolean isLicenseAgreementAccepted();

    WizardScreenName getCurrentScreen();

    String getIdentificationActivationCode();

    String getIdentificationEmail();

    AccountDetails getAccount();

    String getNewAccountEmail();

    String getError();

    String getSuccessMessage();

    String getNewAccountPassword();

    String getConfirmNewAccountPassword();

    String getLoginPassword();

    String getPcDescription();
}
