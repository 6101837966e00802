/*
 * Turns wizard events into side effects and follow-up events, then passes each event on unchanged.
 * process switches on the event's type. Server work is handed to a background task on a daemon
 * thread, and RequestDisableUiEvent is dispatched first for every task except the wizard-loaded
 * one; each task reports back through the dispatcher. Account results are checked against the
 * current screen, install data is written to a file under the user's home, and the step screens
 * decide whether the wizard may advance. Follow-up events are sent through the dispatcher handed
 * to process.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ralvotec.identifi.ui.state.installation.InstallationState;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Consumer;

public final class WizardMiddleware<T extends AppState> implements Middleware<T>
{

    /**
     * Source of workstation details, handed only to WizardLoadedTask.
     */
    private final DevicePlatform os;

    @Override
    public EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract event)
    {
        // Types not named in the switch pass through with no side effect.
        EventType eventType = EventType.ofEvent(event);
        switch (eventType)
        {
            case WIZARD_LOADED:
                startWizardLoadedTask(dispatcher);
                break;
            case FX_APPLICATION_LOADED:
                dispatcher.accept(RequestEnableUiEvent.create(this));
                break;
            case NEXT_REGISTRATION_STEP:
                // Confirmation is dispatched only when dispatchStepAction returns true. That
                // happens only on the license screen once the agreement is accepted; every other
                // screen starts work and returns false.
                if (dispatchStepAction(state, dispatcher))
                {
                    dispatcher.accept(NextStepConfirmedEvent.create(event));
                }
                break;
            case ACCOUNT_IDENTIFIED:
                routeAccountIdentified(state, dispatcher, event.get("ACCOUNT"));
                break;
            case REQUEST_RESET_PASSWORD_EMAIL:
                startResetPasswordTask(state, dispatcher);
                break;
            case DETECTED_INSTALL_DATA:
                saveInstallData(event);
                break;
            case REGISTRATION_ERROR:
                // Only a non-empty text triggers the follow-up event with empty text, so an empty
                // text arriving here does not trigger another.
                String error = event.get("ERROR");
                if (!error.isEmpty())
                {
                    dispatcher.accept(RegistrationErrorEvent.create(this, ""));
                }
                break;
            case REGISTRATION_SUCCESS_MESSAGE:
                // Same pattern as the error case, applied to success messages.
                String message = event.get("MESSAGE");
                if (!message.isEmpty())
                {
                    dispatcher.accept(RegistrationSuccessEvent.create(this, ""));
                }
                break;
            case REFRESH_TOKEN_LOGIN:
                startRefreshTokenTask(state, dispatcher);
                break;
        }
        // Returned unchanged whatever the branch, so later middlewares and the reducer still see
        // the original event.
        return event;
    }

    private void startWizardLoadedTask(Consumer<EventObjectContract> dispatcher)
    {
        // Daemon threads let the JVM exit without waiting for a running task; every task starter
        // below uses the same pattern.
        Thread thread = new Thread(new WizardLoadedTask(os, dispatcher), WizardLoadedTask.TASK_NAME);
        thread.setDaemon(true);
        thread.start();
    }

    private boolean dispatchStepAction(T state, Consumer<EventObjectContract> dispatcher)
    {
        WizardStateView wizardState = state.getWizardState();
        // Screens not listed return false, so the wizard does not advance from them here.
        switch (wizardState.getCurrentScreen())
        {
            case LICENSE_AGREEMENT:
                return wizardState.isLicenseAgreementAccepted();
            case IDENTIFICATION:
                // Screens that start a task or dispatch an account update return false, so this
                // call sends no confirmation.
                startIdentificationTask(state, dispatcher);
                return false;
            case NEW_ACCOUNT_USERNAME:
                startNewAccountTask(state, dispatcher);
                return false;
            case REGULAR_LOGIN:
                startLoginTask(state, dispatcher);
                return false;
            case CREATE_ACCOUNT:
                dispatchCreateAccount(wizardState, dispatcher);
                return false;
            case LOCAL_SETTINGS:
                dispatchLocalSettings(wizardState, dispatcher);
                return false;
            case THANK_YOU:
                startFinishTask(state, dispatcher);
                return false;
        }
        return false;
    }

    private void startIdentificationTask(AppState state, Consumer<EventObjectContract> dispatcher)
    {
        // The UI is disabled before the thread starts, so it stays locked while the task runs.
        dispatcher.accept(RequestDisableUiEvent.create(this));
        // An empty activation code means identification by email; for example, code "" picks
        // ProcessEmailTask, and any other code picks the activation-code task.
        Thread thread = state.getWizardState().getIdentificationActivationCode().isEmpty() ?
                new Thread(new ProcessEmailTask(state, dispatcher), "Process Email Task") :
                new Thread(new ProcessActivationCodeTask(state, dispatcher), "Process Activation Code Task");
        thread.setDaemon(true);
        thread.start();
    }

    private void startRefreshTokenTask(AppState state, Consumer<EventObjectContract> dispatcher)
    {
        dispatcher.accept(RequestDisableUiEvent.create(this));
        Thread thread = new Thread(
                new ProcessRefreshTokenTask(state, dispatcher),
                ProcessRefreshTokenTask.TASK_NAME);
        thread.setDaemon(true);
        thread.start();
    }

    private void startNewAccountTask(AppState state, Consumer<EventObjectContract> dispatcher)
    {
        dispatcher.accept(RequestDisableUiEvent.create(this));
        Thread thread = new Thread(new ProcessNewAccountEmailTask(state, dispatcher), ProcessNewAccountEmailTask.TASK_NAME);
        thread.setDaemon(true);
        thread.start();
    }

    private void startLoginTask(AppState state, Consumer<EventObjectContract> dispatcher)
    {
        dispatcher.accept(RequestDisableUiEvent.create(this));
        Thread thread = new Thread(new ProcessLoginTask(state, dispatcher), ProcessLoginTask.TASK_NAME);
        thread.setDaemon(true);
        thread.start();
    }

    private void dispatchCreateAccount(WizardStateView wizardState, Consumer<EventObjectContract> dispatcher)
    {
        // No thread here: the account with the new password is dispatched at once as an
        // AccountIdentifiedEvent.
        dispatcher.accept(AccountIdentifiedEvent.create(this,
                wizardState.getAccount().withPassword(wizardState.getNewAccountPassword())));
    }

    private void dispatchLocalSettings(WizardStateView wizardState, Consumer<EventObjectContract> dispatcher)
    {
        // Same as create-account, with the PC description set instead of the password.
        dispatcher.accept(AccountIdentifiedEvent.create(this,
                wizardState.getAccount().withPcDescription(wizardState.getPcDescription())));
    }

    private void startFinishTask(T state, Consumer<EventObjectContract> dispatcher)
    {
        dispatcher.accept(RequestDisableUiEvent.create(this));
        Thread thread = new Thread(new ProcessFinishTask(state, dispatcher), "Process Finish");
        thread.setDaemon(true);
        thread.start();
    }

    private void routeAccountIdentified(T state, Consumer<EventObjectContract> dispatcher,
                                        AccountDetails account)
    {
        WizardStateView wizardState = state.getWizardState();
        // Only the identification and regular-login screens check the result; on any other screen
        // an identified account causes nothing here.
        switch (wizardState.getCurrentScreen())
        {
            case IDENTIFICATION:
                validateIdentification(wizardState, dispatcher, account);
                break;
            case REGULAR_LOGIN:
                validateRegularLogin(wizardState, dispatcher, account);
                break;
        }
    }

    private void startResetPasswordTask(T state, Consumer<EventObjectContract> dispatcher)
    {
        dispatcher.accept(RequestDisableUiEvent.create(this));
        Thread thread = new Thread(new ProcessResetPasswordTask(state, dispatcher), ProcessResetPasswordTask.TASK_NAME);
        thread.setDaemon(true);
        thread.start();
    }

    private void validateIdentification(WizardStateView wizardState,
                                        Consumer<EventObjectContract> dispatcher,
                                        AccountDetails account)
    {

        // A non-empty activation code or email marks how the user identified. The two checks are
        // independent, so both errors can be sent.
        boolean byActivationCode = !wizardState.getIdentificationActivationCode().isEmpty();
        boolean byEmail = !wizardState.getIdentificationEmail().isEmpty();

        if (byActivationCode && !account.isValidActivationCode())
        {
            dispatcher.accept(RegistrationErrorEvent.create(this, "Activation code is invalid."));
        }

        if (byEmail && !account.isExistingUser())
        {
            dispatcher.accept(RegistrationErrorEvent.create(this,
                    "We don't recognize your email!\nMake sure you are a registered Bluefield customer before signing " +
                            "in as an existing user."));
        }
    }

    private void validateRegularLogin(WizardStateView wizardState,
                                      Consumer<EventObjectContract> dispatcher,
                                      AccountDetails account)
    {
        // Only existence is checked here; a failed login is reported as an authentication error.
        if (!account.isExistingUser())
        {
            dispatcher.accept(RegistrationErrorEvent.create(this, "Authentication Failed."));
        }
    }

    private static void saveInstallData(EventObjectContract detectedInstallDataEvent)
    {
        // Migration runs first, from the version stored in the event to 1.0, before the new
        // install data is written.
        DataMigration.run(detectedInstallDataEvent.get("VERSION"), "1.0");

        // The stored version is always written as 1.0, whatever version the event carried.
        SessionState currentInstallData = InstallationState.create(
                detectedInstallDataEvent.get("USERNAME"),
                detectedInstallDataEvent.get("CURRENT_WORKSTATION_IDENTIFIER"),
                detectedInstallDataEvent.get("LOGIN_TOKEN"),
                "1.0");

        Gson gson = new GsonBuilder().create();
        // Serialized against InstallationState's type, so Gson uses that class's fields rather
        // than the SessionState interface.
        String json = gson.toJson(currentInstallData, InstallationState.class);

        // Falls back to the working directory when user.home is unset, giving
        // ./.identi-fi/install.json.
        String userHome = System.getProperty("user.home", ".");
        Path installPath = Paths.get(userHome, ".identi-fi", "install.json");
        try
        {
            // Files.write creates or overwrites the file, but the .identi-fi directory must
            // already exist or an IOException follows.
            Files.write(installPath, json.getBytes(Charset.forName("utf-8")));
        }
        catch (IOException e)
        {
            // The failure leaves process as an unchecked exception, so the event is not returned.
            throw new IllegalStateException("Could not write install data", e);
        }

    }

    public static <T extends AppState> Middleware<T> of(DevicePlatform os)
    {
        return new WizardMiddleware<>(os);
    }

    private WizardMiddleware(DevicePlatform os)
    {
        this.os = os;
    }
}
