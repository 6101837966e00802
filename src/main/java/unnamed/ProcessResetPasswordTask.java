/*
 * Requests a password-reset email on a background thread and reports the result as events. The
 * address is the account username from the wizard or, when that username is empty, the
 * refresh-token email from the UI state. A completed request re-enables the UI and dispatches a
 * success message that names the address. A TransactionException gives a "Server Unavailable."
 * error, and any other exception reaches failed, which reports an unexpected error with the UI
 * re-enabled.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ProcessResetPasswordTask extends Task<Void>
{

    private static final Logger LOGGER = LogManager.getLogger(ProcessResetPasswordTask.class);
    public static final String TASK_NAME = "Process Reset Password Email";

    private final AppState appState;
    private final Consumer<EventObjectContract> dispatcher;

    public ProcessResetPasswordTask(AppState appState, Consumer<EventObjectContract> dispatcher)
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
            // For example, an empty account username with a refresh-token email of "user1" sends
            // the reset to "user1"; a non-empty username is used as is.
            String email = appState.getWizardState().getAccount().username().isEmpty() ?
                    appState.getUiState().getRefreshTokenEmail() :
                    appState.getWizardState().getAccount().username();

            // Its return value is not read; success is judged only by the absence of an exception.
            IdentifiApi.requestPasswordReset(appState.getInstallationState().version(),
                    email);

            // Reached only if requestPasswordReset returned without throwing, so the success message is
            // shown only after the request completed.
            dispatcher.accept(RequestEnableUiEvent.create(this));
            dispatcher.accept(RegistrationSuccessEvent.create(this, "An email containing instructions has been sent to " + email));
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
