package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;

import java.io.StringWriter;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.WizardTestSupport.awaitScreen;
import static unnamed.WizardTestSupport.dispatch;

class WizardReturningUserTest {

    @Test
    void returningUserIdentifiedByEmailGetsAResetEmailAndLogsInWithThePassword() throws Exception {
        WizardTestSupport.startBackendAndStore();
        WizardTestSupport.startProgram();
        // The log is captured before the first dispatch, so every event and state below is in the
        // text that the last two asserts check.
        StringWriter log = FxTestSupport.captureLog();

        dispatch(LicenseAgreementChangedEvent.create(this, true), NextStepEvent.create(this));
        awaitScreen(WizardScreenName.IDENTIFICATION);
        dispatch(IdentificationEmailChangedEvent.create(this, "demo@example.com"), NextStepEvent.create(this));
        assertEquals("demo@example.com", awaitScreen(WizardScreenName.REGULAR_LOGIN).getAccount().username());

        dispatch(RequestResetPasswordEmailEvent.create(this));
        assertEquals(List.of("An email containing instructions has been sent to demo@example.com"),
                WizardTestSupport.awaitDialogs(SuccessContent.class));

        dispatch(LoginPasswordChangedEvent.create(this, "Wrong123"), NextStepEvent.create(this));
        List<String> errors = WizardTestSupport.awaitDialogs(ErrorContent.class);
        // On an empty list allMatch would pass, hence the isEmpty check. errors::toString builds
        // the failure message only when the assertion fails.
        assertTrue(!errors.isEmpty() && errors.stream().allMatch("Authentication Failed."::equals), errors::toString);

        // The failure dialog was hidden by awaitDialogs, so the next login attempt starts with no
        // dialog showing.
        dispatch(LoginPasswordChangedEvent.create(this, "Demo1234"), NextStepEvent.create(this));
        WizardStateView loggedIn = awaitScreen(WizardScreenName.LOCAL_SETTINGS);
        assertTrue(loggedIn.getAccount().isExistingUser());
        assertEquals("Demo1234", loggedIn.getAccount().getPassword());
        // Neither the events nor the states that carry the password log it in plain text.
        assertTrue(log.toString().contains("LOGIN_PASSWORD_CHANGED"));
        assertFalse(log.toString().contains("Demo1234"));
    }
}
