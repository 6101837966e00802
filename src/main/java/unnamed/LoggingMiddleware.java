package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs every event's full map at info level and passes it on unchanged, so it can sit anywhere in
 * the chain.
 */
final class LoggingMiddleware<T extends State> implements Middleware<T> {

    private static final Logger LOGGER = LogManager.getLogger(LoggingMiddleware.class);

    @Override
    public EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract payload) {
        LOGGER.info("Event: {}", payload.asMap());
        return payload;
    }
}
