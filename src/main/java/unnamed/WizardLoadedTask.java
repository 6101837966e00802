/*
 * Reports the detected workstation details once the wizard loads. call reads the output, type and
 * architecture from the device platform and dispatches them in a single
 * DetectedWorkstationStateEvent. If that throws, failed logs the exception and dispatches an
 * unexpected-error event. Unlike the login tasks, it never disables or re-enables the UI.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class WizardLoadedTask extends Task<Void>
{

    private static final Logger LOGGER = LogManager.getLogger(WizardLoadedTask.class);
    static final String TASK_NAME = "Wizard Loaded Task";

    private final DevicePlatform os;
    private final Consumer<EventObjectContract> dispatcher;

    public WizardLoadedTask(DevicePlatform os, Consumer<EventObjectContract> dispatcher)
    {
        this.os = os;
        this.dispatcher = dispatcher;
    }

    @Override
    protected Void call() throws Exception
    {
        LOGGER.trace("{} Started", TASK_NAME);
        dispatcher.accept(
                DetectedWorkstationStateEvent.create(this,
                        os.getOutput(),
                        os.type(),
                        os.getArchitecture())
        );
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
        // There is no RequestEnableUiEvent here, because the wizard-loaded path does not disable
        // the UI first.
        dispatcher.accept(RegistrationErrorEvent.create(this, "Unexpected Error on " + TASK_NAME));
    }
}
