/*
 * Reports a downloaded amount as a store event with the source, the "UPDATE_DOWNLOAD_PROGRESS" tag
 * and the amount under DOWNLOADED_KEY.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UpdateDownloadProgressEvent implements EventObjectContract {

    public static final String DOWNLOADED_KEY = "downloaded";

    private final Map<String, Object> values = new HashMap<>();

    private UpdateDownloadProgressEvent(final Object source, final long downloaded) {
        values.put("source", source);
        values.put("type", "UPDATE_DOWNLOAD_PROGRESS");
        // The long is autoboxed to Long, so a reader that casts the value to Integer gets a
        // ClassCastException.
        values.put(DOWNLOADED_KEY, downloaded);
    }

    public static EventObjectContract create(final Object source, final long downloaded) {
        return new UpdateDownloadProgressEvent(source, downloaded);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
