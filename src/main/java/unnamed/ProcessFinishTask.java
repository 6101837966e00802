/*
 * JavaFX task that installs the device for the account and workstation in the app state, then
 * dispatches a DetectedInstallDataEvent built from the result. Transaction errors become a "Server
 * Unavailable." registration error. Other exceptions fail the task, and failed() reports an
 * unexpected error. Each path re-enables the UI.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ProcessFinishTask extends Task<Void> {
    private static final Logger LOGGER = LogManager.getLogger(ProcessFinishTask.class);
    public static final String TASK_NAME = "Process Finish";

    private final AppState state;
    private final Consumer<EventObjectContract> dispatcher;

    public ProcessFinishTask (final AppState state, final Consumer<EventObjectContract> dispatcher) {
        this.state = state;
        this.dispatcher = dispatcher;
    }

    @Override
    protected Void call() throws Exception {
        LOGGER.trace("{} Started", TASK_NAME);
        try {
            // Java evaluates the arguments left to right, so the username and workstation
            // identifier are read before installDevice runs. If installDevice throws a
            // TransactionException, no install event is dispatched. If getAccount returns null,
            // the resulting NullPointerException leads to failed() instead.
            dispatcher.accept(
                    DetectedInstallDataEvent.of(
                            this,
                            state.getWizardState().getAccount().username(),
                            state.getWorkstationState().getWorkstationIdentifier(),
                            IdentifiApi.installDevice(
                                    state.getInstallationState().version(),
                                    state.getWizardState().getAccount(),
                                    state.getWorkstationState()),
                            state.getInstallationState().version()));
            // Reached only after the install event has been dispatched.
            dispatcher.accept(RequestEnableUiEvent.create(this));
        } catch (TransactionException ex) {
            LOGGER.error("Failed to install", ex);
            showServerUnavailable();
        }
        return null;
    }

    @Override
    protected void failed() {
        super.failed();
        // getException holds the exception thrown from call, logged with the task name.
        LOGGER.error("Failed to execute {}", TASK_NAME, getException());
        showUnexpectedError();
    }

    @Override
    protected void succeeded() {
        super.succeeded();
        LOGGER.trace("{} Done", TASK_NAME);
    }

    /**
     * Both error helpers send the enable event before the error event.
     */
    private void showUnexpectedError() {
        dispatcher.accept(RequestEnableUiEvent.create(this));
        dispatcher.accept(
                RegistrationErrorEvent.create(this,
                        "Unexpected Error on " + TASK_NAME));
    }

    private void showServerUnavailable() {
        dispatcher.accept(RequestEnableUiEvent.create(this));
        dispatcher.accept(RegistrationErrorEvent.create(this, "Server Unavailable."));
    }
}
