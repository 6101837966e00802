package unnamed;

import com.ralvotec.identifi.ui.state.wizard.WizardScreenName;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.WizardTestSupport.WIZARD_STATES;
import static unnamed.WizardTestSupport.awaitScreen;
import static unnamed.WizardTestSupport.awaitShownThenCleared;
import static unnamed.WizardTestSupport.dispatch;

/** The rules the wizard rests on, through the store and the backend stand-in, without windows. */
class WizardRulesTest {

    @BeforeAll
    static void startBackend() throws Exception {
        WizardTestSupport.startBackendAndStore();
    }

    /** Install data without a token restarts the wizard on the licence screen with empty fields. */
    @BeforeEach
    void restartWizard() {
        dispatch(DetectedInstallDataEvent.of(this, null, null, null, null));
        // Flushing before clearing keeps the restart's own states out of the list that the tests
        // inspect.
        WizardTestSupport.flush();
        WIZARD_STATES.clear();
    }

    @Test
    void nextOnlyOnceTheLicenceIsAccepted() throws Exception {
        // Next sent before acceptance, and Next sent after the tick is withdrawn, must both be
        // ignored. The screen is checked after a flush instead of being awaited, because the
        // restart already left the wizard on the licence screen, so a wait would pass at once.
        dispatch(NextStepEvent.create(this),
                LicenseAgreementChangedEvent.create(this, true),
                LicenseAgreementChangedEvent.create(this, false),
                NextStepEvent.create(this));
        WizardTestSupport.flush();
        assertEquals(WizardScreenName.LICENSE_AGREEMENT, currentScreen());

        dispatch(LicenseAgreementChangedEvent.create(this, true), NextStepEvent.create(this));
        awaitScreen(WizardScreenName.IDENTIFICATION);
    }

    @Test
    void theActivationCodeGoesBeforeTheEmail() throws Exception {
        toIdentification();
        dispatch(ActivationCodeChangedEvent.create(this, "DEMO-0002-BBBB"),
                IdentificationEmailChangedEvent.create(this, "nobody@example.com"),
                NextStepEvent.create(this));

        // By the code, bound to the demo account: its login, and no complaint about the e-mail.
        assertEquals("demo@example.com", awaitScreen(WizardScreenName.REGULAR_LOGIN).getAccount().username());
        // Flushing first puts every state reached after the login screen in the list before
        // checking that none carried an error.
        WizardTestSupport.flush();
        assertTrue(WIZARD_STATES.stream().allMatch(state -> state.getError().isEmpty()));
    }

    @Test
    void aBadCodeAndAnUnknownEmailShowTheirMessages() throws Exception {
        toIdentification();
        dispatch(ActivationCodeChangedEvent.create(this, "DEMO-9999-ZZZZ"), NextStepEvent.create(this));
        awaitShownThenCleared(WizardStateView::getError, "Activation code is invalid.");
        assertEquals(WizardScreenName.IDENTIFICATION, currentScreen());

        // Emptying the code leaves the e-mail as the only identification, since a code would be
        // checked before it.
        dispatch(ActivationCodeChangedEvent.create(this, ""),
                IdentificationEmailChangedEvent.create(this, "nobody@example.com"),
                NextStepEvent.create(this));
        awaitShownThenCleared(WizardStateView::getError, "We don't recognize your email!\nMake sure you are a "
                + "registered Bluefield customer before signing in as an existing user.");
        assertEquals(WizardScreenName.IDENTIFICATION, currentScreen());
    }

    @Test
    void errorAndSuccessMessagesClearThemselves() throws Exception {
        // Both messages are raised directly, with no screen change. Each must appear and then be
        // emptied again.
        dispatch(RegistrationErrorEvent.create(this, "Some error"), RegistrationSuccessEvent.create(this, "Some news"));
        awaitShownThenCleared(WizardStateView::getError, "Some error");
        awaitShownThenCleared(WizardStateView::getSuccessMessage, "Some news");
        // Flushing puts the clearing states in the list, so the last recorded state shows neither
        // message.
        WizardTestSupport.flush();
        WizardStateView last = WIZARD_STATES.get(WIZARD_STATES.size() - 1);
        assertEquals("", last.getError());
        assertEquals("", last.getSuccessMessage());
    }

    private void toIdentification() throws InterruptedException {
        dispatch(LicenseAgreementChangedEvent.create(this, true), NextStepEvent.create(this));
        awaitScreen(WizardScreenName.IDENTIFICATION);
    }

    private static WizardScreenName currentScreen() throws InterruptedException {
        return FxTestSupport.awaitState(state -> true).getWizardState().getCurrentScreen();
    }
}
