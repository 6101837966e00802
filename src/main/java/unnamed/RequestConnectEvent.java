/*
 * Asks for a connection to a Wi-Fi network. The network and the password are stored under the
 * public keys NETWORK_KEY and PASSWORD_KEY, with the type "REQUEST_CONNECT". Both are kept by
 * reference exactly as given, and asMap hands out a read-only view, not a copy.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RequestConnectEvent implements EventObjectContract {
    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source, WifiNetwork network, String password) {
        return new RequestConnectEvent(source, network, password);
    }

    public static final String NETWORK_KEY = "network";
    public static final String PASSWORD_KEY = "password";

    private RequestConnectEvent(Object source, WifiNetwork network, String password) {
        data.put("source", source);
        data.put("type", "REQUEST_CONNECT");
        data.put(NETWORK_KEY, network);
        data.put(PASSWORD_KEY, password);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }
}
