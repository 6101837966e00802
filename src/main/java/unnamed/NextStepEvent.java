/*
 * Carries a source and the type NEXT_REGISTRATION_STEP. WizardFramePane sends it for both the Next
 * and Finish buttons, and asMap returns a read-only view of the payload.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NextStepEvent implements EventObjectContract {
	private final Map<String, Object> payload = new HashMap<>();

	public static EventObjectContract create(Object source) {
		return new NextStepEvent(source);
	}

	private NextStepEvent(Object source) {
		payload.put("source", source);
		payload.put("type", "NEXT_REGISTRATION_STEP");
	}

	@Override
	public Map<String, Object> asMap() {
		return Collections.unmodifiableMap(payload);
	}
}
