/*
 * Carries a source object and the fixed type NEXT_REGISTRATION_STEP_CONFIRMED in a string-keyed
 * map. The private constructor leaves create as the only way to build one, and asMap returns a
 * read-only view.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NextStepConfirmedEvent implements EventObjectContract {
	private final Map<String, Object> payload = new HashMap<>();

	public static EventObjectContract create(Object source) {
		return new NextStepConfirmedEvent(source);
	}

	private NextStepConfirmedEvent(Object source) {
		payload.put("source", source);
		payload.put("type", "NEXT_REGISTRATION_STEP_CONFIRMED");
	}

	@Override
	public Map<String, Object> asMap() {
		return Collections.unmodifiableMap(payload);
	}
}
