/*
 * Runs the token refresh off the FX thread and turns its outcome into events. call reads the
 * version and workstation identifier from the installation state, and the email and password from
 * the UI state. A null token becomes a "Login Failed!" error. A non-null token is dispatched in a
 * DetectedInstallDataEvent together with the email, workstation identifier and version. A
 * TransactionException becomes a "Server Unavailable." error, and any other exception reaches
 * failed, which reports an unexpected error.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Asks for a fresh login token using the UI's email and password and the current workstation
 * identifier. Like the other tasks, it dispatches RequestEnableUiEvent on every path.
 */
public final class ProcessRefreshTokenTask extends Task<Void>
{

    private static final Logger LOGGER = LogManager.getLogger(ProcessRefreshTokenTask.class);
    public static final String TASK_NAME = "Process Refresh Login Token";

    private final AppState appState;
    private final Consumer<EventObjectContract> dispatcher;

    public ProcessRefreshTokenTask(AppState appState, Consumer<EventObjectContract> dispatcher)
    {
        this.appState = appState;
        this.dispatcher = dispatcher;
    }

    @Override
    protected Void call() throws Exception
    {

        LOGGER.trace("{} Started", TASK_NAME);
        // Cached once and reused when building the install data event, while the API call reads
        // the installation state afresh from appState.
        SessionState installationState = appState.getInstallationState();
        try
        {

            String token = IdentifiApi.refreshLoginToken(appState.getInstallationState().version(),
                    appState.getUiState().getRefreshTokenEmail(),
                    appState.getUiState().getRefreshTokenPassword(),
                    appState.getInstallationState().currentWorkstationIdentifier());
            // A null token is treated as rejected credentials rather than a server fault, so the
            // method returns early without sending install data.
            if (token == null)
            {
                dispatcher.accept(RequestEnableUiEvent.create(this));
                dispatcher.accept(RegistrationErrorEvent.create(this, "Login Failed!"));
                return null;
            }

            // Only reached with a non-null token; the email is read from the UI state a second
            // time here.
            dispatcher.accept(DetectedInstallDataEvent.of(this,
                    appState.getUiState().getRefreshTokenEmail(),
                    installationState.currentWorkstationIdentifier(),
                    token,
                    installationState.version()));
            dispatcher.accept(RequestEnableUiEvent.create(this));
        }
        catch (TransactionException e)
        {
            LOGGER.error("Failed to refresh token", e);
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
