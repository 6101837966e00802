/*
 * JavaFX task that looks up an account by the email in the wizard state and dispatches an
 * AccountIdentifiedEvent followed by a UI re-enable event. A TransactionException yields a "Server
 * Unavailable." error. Any other exception fails the task, and failed() reports an unexpected
 * error.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ProcessEmailTask extends Task<Void> {
    private static final Logger LOGGER = LogManager.getLogger(ProcessEmailTask.class);
    public static final String TASK_NAME = "Process Email Task";

    private final AppState state;
    private final Consumer<EventObjectContract> dispatcher;

    public ProcessEmailTask (final AppState state,  final Consumer<EventObjectContract> dispatcher) {
        this.state = state;
        this.dispatcher = dispatcher;
    }

    @Override
    protected Void call() throws Exception {
        LOGGER.trace("{} Started", TASK_NAME);
        // The email lookup and the account event happen together: if loginByEmail throws, no
        // AccountIdentifiedEvent is dispatched.
        try {
            dispatcher.accept(AccountIdentifiedEvent.create(this,
                    IdentifiApi.loginByEmail(
                            state.getInstallationState().version(),
                            state.getWizardState().getIdentificationEmail())));
            // Reached only when the lookup succeeds; the error paths dispatch their own re-enable
            // event.
            dispatcher.accept(RequestEnableUiEvent.create(this));
        } catch (TransactionException ex) {
            LOGGER.error("Failed to check email", ex);
            showServerUnavailable();
        }
        return null;
    }

    @Override
    protected void failed() {
        super.failed();
        // getException returns what call threw, so the log shows the original cause.
        LOGGER.error("Failed to execute {}", TASK_NAME, getException());
        showUnexpectedError();
    }

    @Override
    protected void succeeded() {
        super.succeeded();
        LOGGER.trace("{} Done", TASK_NAME);
    }

    /**
     * Enable first, then error, so the UI is usable again when the error arrives.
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
