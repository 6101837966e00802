/*
 * Packages detected install data (username, workstation identifier, login token and version) as an
 * event map with the fixed type "DETECTED_INSTALL_DATA". The public key constants let readers of
 * asMap fetch each value without repeating the strings. asMap returns a read-only view of the same
 * backing map, not a copy.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DetectedInstallDataEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(
        Object source,
        String username,
        String currentWorkstationIdentifier,
        String loginToken,
        String version) {

        return new DetectedInstallDataEvent(
            source, username, currentWorkstationIdentifier, loginToken, version);
    }

    /**
     * These four constants name the only payload keys; "source" and "type" are written as literals
     * in the constructor.
     */
    public static final String USERNAME_KEY = "USERNAME";
    public static final String WORKSTATION_IDENTIFIER_KEY = "CURRENT_WORKSTATION_IDENTIFIER";
    public static final String LOGIN_TOKEN_KEY = "LOGIN_TOKEN";
    public static final String VERSION_KEY = "VERSION";

    private DetectedInstallDataEvent(
        Object source,
        String username,
        String currentWorkstationIdentifier,
        String loginToken,
        String version) {

        data.put("source", source);
        data.put("type", "DETECTED_INSTALL_DATA");

        data.put(USERNAME_KEY, username);

        data.put(WORKSTATION_IDENTIFIER_KEY, currentWorkstationIdentifier);

        data.put(LOGIN_TOKEN_KEY, loginToken);

        data.put(VERSION_KEY, version);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

}
