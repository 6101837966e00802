package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Logs every event's map at info level, with typed passwords masked, and passes the event on
 * unchanged, so it can sit anywhere in the chain.
 */
final class LoggingMiddleware<T extends State> implements Middleware<T> {

    private static final Logger LOGGER = LogManager.getLogger(LoggingMiddleware.class);

    @Override
    public EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract payload) {
        Map<String, Object> logged = new HashMap<>(payload.asMap());
        boolean passwordChanged = String.valueOf(logged.get(EventObjectContract.TYPE_KEY)).endsWith("PASSWORD_CHANGED");
        logged.replaceAll((key, value) -> key.equals(RequestConnectEvent.PASSWORD_KEY)
                || passwordChanged && key.equals(LoginPasswordChangedEvent.NEW_VALUE_KEY) ? "****" : value);
        LOGGER.info("Event: {}", logged);
        return payload;
    }
}
