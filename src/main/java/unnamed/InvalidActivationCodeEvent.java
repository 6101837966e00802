/*
 * Reports an activation code as a store event tagged "INVALID_ACTIVATION_CODE", holding the source
 * and the code under ACTIVATION_CODE_KEY.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class InvalidActivationCodeEvent implements EventObjectContract {

    public static final String ACTIVATION_CODE_KEY = "ACTIVATION_CODE";

    private final Map<String, Object> values = new HashMap<>();

    private InvalidActivationCodeEvent(final Object source, final String activationCode) {
        values.put("source", source);
        values.put("type", "INVALID_ACTIVATION_CODE");
        values.put(ACTIVATION_CODE_KEY, activationCode);
    }

    public static EventObjectContract create(final Object source, final String activationCode) {
        return new InvalidActivationCodeEvent(source, activationCode);
    }

    @Override
    public Map<String, Object> asMap() {
        // The view reflects the private map, which nothing writes after construction, so its three
        // entries stay fixed.
        return Collections.unmodifiableMap(values);
    }

}
