/*
 * Signals that a connect request has been processed. The event map carries only the given source
 * and the type "PROCESSED_CONNECT_REQUEST". asMap exposes it as an unmodifiable view that rejects
 * put and remove.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProcessedConnectRequestEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source) {
        return new ProcessedConnectRequestEvent(source);
    }

    private ProcessedConnectRequestEvent(Object source) {
        data.put("source", source);
        data.put("type", "PROCESSED_CONNECT_REQUEST");
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }
}
