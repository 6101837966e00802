/*
 * Carries a source, the type PC_DESCRIPTION_CHANGED and the new text under NEW_VALUE. The public
 * constant lets readers look the text up without repeating the key. HashMap accepts a null value,
 * so null text is stored as it is.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PcDescriptionChangedEvent implements EventObjectContract {
	private final Map<String, Object> payload = new HashMap<>();
	public static final String NEW_VALUE = "NEW_VALUE";

	public static EventObjectContract create(Object source, String newValue) {
		return new PcDescriptionChangedEvent(source, newValue);
	}

	private PcDescriptionChangedEvent(Object source, String newValue) {
		payload.put("source", source);
		payload.put("type", "PC_DESCRIPTION_CHANGED");
		payload.put(NEW_VALUE, newValue);
	}

	@Override
	public Map<String, Object> asMap() {
		return Collections.unmodifiableMap(payload);
	}
}
