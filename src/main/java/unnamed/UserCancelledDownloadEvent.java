/*
 * Store event with only its source and the type tag "USER_CANCELLED_DOWNLOAD", created through the
 * static create.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UserCancelledDownloadEvent implements EventObjectContract {

    private final Map<String, Object> values = new HashMap<>();

    private UserCancelledDownloadEvent(final Object source) {
        values.put("source", source);
        values.put("type", "USER_CANCELLED_DOWNLOAD");
    }

    public static EventObjectContract create(final Object source) {
        return new UserCancelledDownloadEvent(source);
    }

    @Override
    public Map<String, Object> asMap() {
        // Callers receive an unmodifiable view of the map the constructor filled.
        return Collections.unmodifiableMap(values);
    }

}
