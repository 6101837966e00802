/*
 * Reduces the registration wizard's state: the screen shown, the license flag, the entered
 * identification, account and password fields, and any error or success message. A missing state
 * and a detected-install event both give the first screen with every field empty. Each other
 * handled event rebuilds the state, copying the current values except the few it replaces from the
 * event or from a screen helper. nextScreen, previousScreen and resolveAccountScreen hold the
 * navigation rules, and unhandled events return the current state unchanged.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.util.Objects;

public final class WizardStateReducer implements Reducer<WizardStateView> {

  @SuppressWarnings("WeakerAccess")
  private WizardStateReducer() {
  }

  public static Reducer<WizardStateView> create() {
    return new WizardStateReducer();
  }

  @Override
  public WizardStateView reduce(final WizardStateView currentState, final EventObjectContract event) {
    // A null state marks the first reduction, and the event is not examined then.
    if (null == currentState) {
      // WizardState.of takes, in order: screen, license flag, activation code, identification
      // email, account, new account email, error, success message, new password, password
      // confirmation, login password, PC description. Most of these are strings, so swapping two
      // positions compiles yet silently moves a value into another field.
      return WizardState.of(
        WizardScreenName.LICENSE_AGREEMENT,
        false,
        "",
        "",
        new AccountDetails(false, false, "", "", "", ""),
        "",
        "",
        "",
        "",
        "",
        "",
        ""
      );
    }

    switch (EventType.ofEvent(event)) {
      // Returns a fresh initial state identical to the null case, dropping everything entered so
      // far.
      case DETECTED_INSTALL_DATA:
        return WizardState.of(
          WizardScreenName.LICENSE_AGREEMENT,
          false,
          "",
          "",
          new AccountDetails(false, false, "", "", "", ""),
          "",
          "",
          "",
          "",
          "",
          "",
          ""
        );
      // Moves forward and sets the license flag to true whatever it was before; past the license
      // screen, nextScreen leaves the screen as it is.
      case NEXT_REGISTRATION_STEP_CONFIRMED:
        return WizardState.of(
          nextScreen(currentState),
          true,
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      // Going back also forces the license flag to true and keeps every entered value and any
      // error.
      case PREVIOUS_REGISTRATION_STEP:
        return WizardState.of(
          previousScreen(currentState),
          true,
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      // Only the license flag changes, taken from the event's USER_AGREED value; the screen stays
      // put.
      case LICENSE_AGREEMENT_CHANGED:
        return WizardState.of(
          currentState.getCurrentScreen(),
          event.get("USER_AGREED"),
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      // Entering an activation code or an email updates only that field; which of the two is
      // non-empty later decides the identification path in resolveAccountScreen.
      case ACTIVATION_CODE_CHANGED:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          event.get("NEW_VALUE"),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      case IDENTIFICATION_EMAIL_CHANGED:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          currentState.getIdentificationActivationCode(),
          event.get("NEW_VALUE"),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      // The next screen is chosen from the current screen and identification fields together with
      // the newly identified account. That account also replaces the stored one, and the license
      // flag is forced to true.
      case ACCOUNT_IDENTIFIED:
        return WizardState.of(
          resolveAccountScreen(currentState, event.get("ACCOUNT")),
          true,
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          event.get("ACCOUNT"),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      case EMAIL_CHANGED:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          event.get("NEW_VALUE"),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      // Errors and success messages are kept through every navigation event; only this event and
      // the next one replace them, apart from the reset on detected install data.
      case REGISTRATION_ERROR:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          event.get("ERROR"),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      case REGISTRATION_SUCCESS_MESSAGE:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          event.get("MESSAGE"),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      // The three password fields are stored independently, and nothing here compares the new
      // password with its confirmation.
      case NEW_ACCOUNT_PASSWORD_CHANGED:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          event.get("NEW_VALUE"),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      case CONFIRM_PASSWORD_CHANGED:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          event.get("NEW_VALUE"),
          currentState.getLoginPassword(),
          currentState.getPcDescription()
        );
      case LOGIN_PASSWORD_CHANGED:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          event.get("NEW_VALUE"),
          currentState.getPcDescription()
        );
      case PC_DESCRIPTION_CHANGED:
        return WizardState.of(
          currentState.getCurrentScreen(),
          currentState.isLicenseAgreementAccepted(),
          currentState.getIdentificationActivationCode(),
          currentState.getIdentificationEmail(),
          currentState.getAccount(),
          currentState.getNewAccountEmail(),
          currentState.getError(),
          currentState.getSuccessMessage(),
          currentState.getNewAccountPassword(),
          currentState.getConfirmNewAccountPassword(),
          currentState.getLoginPassword(),
          event.get("NEW_VALUE")
        );
      default:
        return currentState;
    }
  }

  /**
   * Only the license screen has a fixed next step. From every later screen this returns the
   * current screen, and forward moves come from ACCOUNT_IDENTIFIED through resolveAccountScreen.
   */
  private static WizardScreenName nextScreen(final WizardStateView currentState) {
    switch (currentState.getCurrentScreen()) {
      case LICENSE_AGREEMENT:
        return WizardScreenName.IDENTIFICATION;
      default:
        return currentState.getCurrentScreen();
    }
  }

  /**
   * Picks the screen after an account check, reading the identification fields from the current
   * state and the account from the event.
   */
  private static WizardScreenName resolveAccountScreen(
    final WizardStateView currentState,
    final AccountDetails account
  ) {
    if (Objects.equals(currentState.getCurrentScreen(), WizardScreenName.IDENTIFICATION)) {
      // A non-empty activation code takes precedence: with both a code and an email entered, only
      // the code path below is used.
      final boolean isActivationCodeCheck = !currentState.getIdentificationActivationCode().isEmpty();
      final boolean isEmailCheck = !currentState.getIdentificationEmail().isEmpty();
      // For example, with a code entered and an account that reports a valid code and no existing
      // user, the wizard moves to NEW_ACCOUNT_USERNAME; an invalid code keeps it on
      // IDENTIFICATION.
      if (isActivationCodeCheck) {
        if (!account.isValidActivationCode()) {
          return WizardScreenName.IDENTIFICATION;
        }

        return account.isExistingUser() ? WizardScreenName.REGULAR_LOGIN : WizardScreenName.NEW_ACCOUNT_USERNAME;
      } else if (isEmailCheck) {
        // An email check for an unknown user stays on IDENTIFICATION rather than starting account
        // creation.
        return account.isExistingUser() ? WizardScreenName.REGULAR_LOGIN : WizardScreenName.IDENTIFICATION;
      } else {
        // Reached when both the activation code and the identification email are empty; the
        // exception propagates out of reduce.
        throw new IllegalStateException("No other identification method is known");
      }

    } else if (Objects.equals(currentState.getCurrentScreen(), WizardScreenName.NEW_ACCOUNT_USERNAME)) {
      return account.isExistingUser() ? WizardScreenName.REGULAR_LOGIN : WizardScreenName.CREATE_ACCOUNT;

    } else if (Objects.equals(currentState.getCurrentScreen(), WizardScreenName.CREATE_ACCOUNT)) {
      // Any account moves on from account creation, whether or not it reports an existing user.
      return WizardScreenName.LOCAL_SETTINGS;

    } else if (Objects.equals(currentState.getCurrentScreen(), WizardScreenName.REGULAR_LOGIN) && account.isExistingUser()) {
      // On REGULAR_LOGIN only an existing user advances; a user that does not exist matches no
      // branch and reaches the exception at the end.
      return WizardScreenName.LOCAL_SETTINGS;

      // Local settings done
    } else if (Objects.equals(currentState.getCurrentScreen(), WizardScreenName.LOCAL_SETTINGS)) {
      return WizardScreenName.THANK_YOU;
    } else {
      // Also reached from LICENSE_AGREEMENT and THANK_YOU, so an ACCOUNT_IDENTIFIED event on those
      // screens throws out of reduce.
      throw new IllegalStateException("No other screen is known");
    }
  }

  /**
   * Maps each screen to the one before it; LICENSE_AGREEMENT, the first screen, falls to the
   * default and stays.
   */
  private static WizardScreenName previousScreen(final WizardStateView currentState) {
    switch (currentState.getCurrentScreen()) {
      case NEW_ACCOUNT_USERNAME:
        return WizardScreenName.IDENTIFICATION;
      case REGULAR_LOGIN:
        // The new account email decides the way back: empty goes to IDENTIFICATION and any entered
        // value to NEW_ACCOUNT_USERNAME, the two screens from which resolveAccountScreen reaches
        // REGULAR_LOGIN.
        if (currentState.getNewAccountEmail().isEmpty()) {
          return WizardScreenName.IDENTIFICATION;
        } else {
          return WizardScreenName.NEW_ACCOUNT_USERNAME;
        }
      case IDENTIFICATION:
        return WizardScreenName.LICENSE_AGREEMENT;
      case CREATE_ACCOUNT:
        return WizardScreenName.NEW_ACCOUNT_USERNAME;
      case LOCAL_SETTINGS:
        // Chooses between the two screens that lead forward to LOCAL_SETTINGS, by whether the
        // stored account is an existing user.
        if (currentState.getAccount().isExistingUser()) {
          return WizardScreenName.REGULAR_LOGIN;
        } else {
          return WizardScreenName.CREATE_ACCOUNT;
        }
      case THANK_YOU:
        return WizardScreenName.LOCAL_SETTINGS;
      default:
        return currentState.getCurrentScreen();
    }
  }
}
