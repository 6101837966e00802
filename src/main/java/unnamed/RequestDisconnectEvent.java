/*
 * Asks for a disconnect from a Wi-Fi network. The network is stored under NETWORK_KEY beside the
 * source and the type "REQUEST_DISCONNECT". asMap returns an unmodifiable view of the same map.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestDisconnectEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(
        Object source,
        WifiNetwork network) {

        return new RequestDisconnectEvent(source, network);
    }

    public static final String NETWORK_KEY = "network";

    private RequestDisconnectEvent(
        Object source,
        WifiNetwork network) {

        data.put("source", source);
        data.put("type", "REQUEST_DISCONNECT");
        data.put(NETWORK_KEY, network);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

}
