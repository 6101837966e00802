/*
 * Carries a source, the type REGISTRATION_ERROR and an error string stored under the public ERROR
 * key. The private constructor leaves create as the only factory, and asMap returns a read-only
 * view.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RegistrationErrorEvent implements EventObjectContract {
	private final Map<String, Object> payload = new HashMap<>();
	public static final String ERROR = "ERROR";

	public static EventObjectContract create(Object source, String error) {
		return new RegistrationErrorEvent(source, error);
	}

	private RegistrationErrorEvent(Object source, String error) {
		payload.put("source", source);
		payload.put("type", "REGISTRATION_ERROR");
		payload.put(ERROR, error);
	}

	@Override
	public Map<String, Object> asMap() {
		return Collections.unmodifiableMap(payload);
	}
}
