/*
 * Asks for a Wi-Fi network to be forgotten. The map holds the source, the type "REQUEST_FORGET"
 * and the network under NETWORK_KEY, and asMap exposes it read-only.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestForgetEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source, WifiNetwork network) {
        return new RequestForgetEvent(source, network);
    }

    public static final String NETWORK_KEY = "network";

    private RequestForgetEvent(
        Object source,
        WifiNetwork network) {

        data.put("source", source);
        data.put("type", "REQUEST_FORGET");
        data.put(NETWORK_KEY, network);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

}
