/*
 * A subscriber that writes each new state to the log at info level. It ignores the triggering
 * event and the dispatcher, so it never dispatches further events.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.redux.SubscriberContract;

import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

final class LoggingSubscriber<T extends State> implements SubscriberContract<T> {
    private static final Logger LOGGER = LogManager.getLogger(LoggingSubscriber.class);

    @Override
    public void stateChanged(
            final T state,
            final EventObjectContract trigger,
            final Consumer<EventObjectContract> dispatcher) {
        LOGGER.info("Updated State: {}", state);
    }
}
