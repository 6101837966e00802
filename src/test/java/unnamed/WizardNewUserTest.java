/*
 * Walks a new user through every wizard screen by dispatching the field-change and NextStep
 * events, from the licence agreement to the thank-you screen. It then checks that the main screen
 * has replaced the wizard. install.json is read back and its username, workstation and token are
 * matched against the backend's accounts file. captureLog is started before the first step, so
 * every state logged while the account is created can be scanned for the password.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralvotec.identifi.ui.state.installation.InstallationState;
import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;

import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.WizardTestSupport.awaitScreen;
import static unnamed.WizardTestSupport.dispatch;

class WizardNewUserTest {

    @Test
    void newUserGoesFromTheLicenceThroughACodeAndANewAccountToTheMainWindow() throws Exception {
        WizardTestSupport.startBackendAndStore();
        WizardTestSupport.startProgram();
        StringWriter log = FxTestSupport.captureLog();

        // WizardLoadedTask: the workstation as the platform reports it.
        WorkstationStateView workstation = FxTestSupport.awaitState(
                state -> !state.getWorkstationState().getWorkstationIdentifier().isEmpty()).getWorkstationState();
        // The workstation identifier is filled in once the wizard's loading has run; the OS fields
        // must then match the JVM's os.name and os.arch.
        assertEquals(System.getProperty("os.name"), workstation.getOsType());
        assertEquals(System.getProperty("os.arch"), workstation.getOsArchitecture());
        // Next stays disabled until the licence is accepted.
        assertTrue(FxTestSupport.onFx(WizardNewUserTest::everyNextButtonDisabled));

        // Each dispatch pairs a field's change with NextStepEvent, and awaitScreen blocks until
        // the wizard has moved on, so the next screen's events are not applied to the screen
        // before it.
        dispatch(LicenseAgreementChangedEvent.create(this, true), NextStepEvent.create(this));
        awaitScreen(WizardScreenName.IDENTIFICATION);
        dispatch(ActivationCodeChangedEvent.create(this, "DEMO-0001-AAAA"), NextStepEvent.create(this));
        awaitScreen(WizardScreenName.NEW_ACCOUNT_USERNAME);
        dispatch(EmailChangedEvent.create(this, "new.user@example.com"), NextStepEvent.create(this));
        awaitScreen(WizardScreenName.CREATE_ACCOUNT);
        dispatch(NewAccountPasswordChangedEvent.create(this, "Secret99"),
                ConfirmPasswordChangedEvent.create(this, "Secret99"), NextStepEvent.create(this));
        awaitScreen(WizardScreenName.LOCAL_SETTINGS);
        dispatch(PcDescriptionChangedEvent.create(this, "Test PC"), NextStepEvent.create(this));
        awaitScreen(WizardScreenName.THANK_YOU);
        dispatch(NextStepEvent.create(this));

        FxTestSupport.await(() -> FxTestSupport.findShowing(MainScreen.class).isPresent());
        // The wizard must be closed, not just hidden behind the main screen.
        assertFalse(FxTestSupport.findShowing(WizardPane.class).isPresent());
        // The written file is parsed as InstallationState so its username, workstation and token
        // can be compared one by one.
        InstallationState installed = new Gson().fromJson(Files.readString(Paths.get(
                System.getProperty("user.home"), ".identi-fi", "install.json")), InstallationState.class);
        assertEquals("new.user@example.com", installed.username());
        assertEquals(workstation.getWorkstationIdentifier(), installed.currentWorkstationIdentifier());
        // The token is the one the stand-in issued for this device.
        assertTrue(Files.readString(WizardTestSupport.backendData.resolve("accounts.txt")).contains(
                "device|" + workstation.getWorkstationIdentifier() + "|new.user@example.com|" + installed.loginToken() + "|"));
        // The states logged while the account was created hold the new password only masked.
        assertTrue(log.toString().contains("newAccountPassword='****'"));
        // Also checking for the literal password catches an unmasked copy in any other logged
        // field.
        assertFalse(log.toString().contains("Secret99"));
    }

    /**
     * True only when at least one Next button exists and none of them is enabled, so a scene with
     * no Next button cannot pass the check.
     */
    private static boolean everyNextButtonDisabled() {
        List<Boolean> disabled = Window.getWindows().stream()
                .flatMap(window -> window.getScene().getRoot().lookupAll(".button").stream())
                .filter(button -> "Next".equals(((Button) button).getText()))
                .map(Node::isDisabled).toList();
        return !disabled.isEmpty() && !disabled.contains(false);
    }
}
