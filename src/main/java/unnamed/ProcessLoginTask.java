/*
 * Logs a user in from the wizard's stored credentials on a background thread and reports the
 * outcome as events. call reads the email, password and activation code from appState, dispatches
 * an AccountIdentifiedEvent with the login result, and then re-enables the UI. A
 * TransactionException is turned into a "Server Unavailable." error. Any other exception escapes
 * call, so JavaFX runs failed, which reports an unexpected error. Each of these paths dispatches
 * RequestEnableUiEvent.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ProcessLoginTask extends Task<Void>
{

    private static final Logger LOGGER = LogManager.getLogger(ProcessLoginTask.class);
    public static final String TASK_NAME = "Process Login";

    private final AppState appState;
    private final Consumer<EventObjectContract> dispatcher;

    public ProcessLoginTask(AppState appState, Consumer<EventObjectContract> dispatcher)
    {
        this.appState = appState;
        this.dispatcher = dispatcher;
    }

    @Override
    protected Void call() throws Exception
    {

        LOGGER.trace("{} Started", TASK_NAME);

        try
        {
            // The identification email wins when it is non-empty; for example, an empty
            // identification email with account username "user1" logs in as "user1".
            String email = appState.getWizardState().getIdentificationEmail().isEmpty() ?
                    appState.getWizardState().getAccount().username() :
                    appState.getWizardState().getIdentificationEmail();
            String password = appState.getWizardState().getLoginPassword();
            String activationCode = appState.getWizardState().getIdentificationActivationCode();
            // The activation code is attached to the API's result before dispatch, so the event
            // carries both.
            dispatcher.accept(AccountIdentifiedEvent.create(this,
                    IdentifiApi.loginByEmailAndPassword(appState.getInstallationState().version(), email, password)
                            .withActivationCode(
                                    activationCode
                            )
            ));
            dispatcher.accept(RequestEnableUiEvent.create(this));
        }
        catch (TransactionException ex)
        {
            LOGGER.error("Failed to check email", ex);
            dispatchServerUnavailable();
        }

        return null;
    }

    @Override
    protected void failed()
    {
        super.failed();
        // Runs on the JavaFX application thread after call has thrown something other than
        // TransactionException.
        LOGGER.error("Failed to execute {}", TASK_NAME, getException());
        dispatchUnexpectedError();
    }

    @Override
    protected void succeeded()
    {
        super.succeeded();
        LOGGER.trace("{} Done", TASK_NAME);
    }

    private void dispatchUnexpectedError()
    {
        dispatcher.accept(RequestEnableUiEvent.create(this));
        dispatcher.accept(RegistrationErrorEvent.create(this, "Unexpected Error on " + TASK_NAME));
    }

    private void dispatchServerUnavailable()
    {
        dispatcher.accept(RequestEnableUiEvent.create(this));
        dispatcher.accept(RegistrationErrorEvent.create(this, "Server Unavailable."));
    }
}
