/*
 * Signals that a forget request has been processed. Its map has no payload, only the source and
 * the type "PROCESSED_FORGET_REQUEST". Callers read it through asMap, which cannot be modified.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ProcessedForgetRequestEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source) {
        return new ProcessedForgetRequestEvent(source);
    }

    private ProcessedForgetRequestEvent(Object source) {
        data.put("source", source);
        data.put("type", "PROCESSED_FORGET_REQUEST");
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }
}
