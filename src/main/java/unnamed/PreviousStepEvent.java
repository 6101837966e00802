/*
 * Carries a source and the type PREVIOUS_REGISTRATION_STEP; WizardFramePane sends it when the Back
 * button is pressed. asMap returns a read-only view of the payload.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PreviousStepEvent implements EventObjectContract {
	private final Map<String, Object> payload = new HashMap<>();

	public static EventObjectContract create(Object source) {
		return new PreviousStepEvent(source);
	}

	private PreviousStepEvent(Object source) {
		payload.put("source", source);
		payload.put("type", "PREVIOUS_REGISTRATION_STEP");
	}

	@Override
	public Map<String, Object> asMap() {
		return Collections.unmodifiableMap(payload);
	}
}
