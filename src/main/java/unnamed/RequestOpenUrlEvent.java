/*
 * Packages a URL string as a store event tagged "REQUEST_OPEN_URL", alongside its source, in a
 * private map filled by the constructor.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestOpenUrlEvent implements EventObjectContract {

    /**
     * Unlike the uppercase keys of the other events, this key is lowercase, so a lookup by "URL"
     * finds nothing.
     */
    public static final String URL_KEY = "url";

    private final Map<String, Object> values = new HashMap<>();

    private RequestOpenUrlEvent(final Object source, final String url) {
        values.put("source", source);
        values.put("type", "REQUEST_OPEN_URL");
        values.put(URL_KEY, url);
    }

    public static EventObjectContract create(final Object source, final String url) {
        return new RequestOpenUrlEvent(source, url);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(values);
    }

}
