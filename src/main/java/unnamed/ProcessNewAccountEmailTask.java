/*
 * Looks up the wizard's new-account email with the server on a background thread and reports the
 * result as events. call sends the installation version and the new-account email to the
 * login-by-email API, attaches the wizard's activation code to the result, dispatches it as an
 * AccountIdentifiedEvent and then re-enables the UI. A TransactionException becomes a "Server
 * Unavailable." error. Any other exception leaves call and reaches failed, which reports an
 * unexpected error. Both error paths also re-enable the UI.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ProcessNewAccountEmailTask extends Task<Void>
{

    private static final Logger LOGGER = LogManager.getLogger(ProcessNewAccountEmailTask.class);
    public static final String TASK_NAME = "Process New Account Email";

    private final AppState appState;
    private final Consumer<EventObjectContract> dispatcher;

    public ProcessNewAccountEmailTask(AppState appState, Consumer<EventObjectContract> dispatcher)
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
            dispatcher.accept(AccountIdentifiedEvent.create(this,
                    IdentifiApi.loginByEmail(
                            appState.getInstallationState().version(),
                            appState.getWizardState().getNewAccountEmail()
                    )
                    .withActivationCode(appState.getWizardState().getIdentificationActivationCode())
            ));
            // Sent after the account event, so the UI is enabled only once the lookup has
            // returned.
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
        // Passing the exception as the last argument makes Log4j print its stack trace.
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
