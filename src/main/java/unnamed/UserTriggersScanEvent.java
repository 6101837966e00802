/*
 * Models a user starting a scan as a map with the caller's source and the constant type
 * USER_TRIGGERS_SCAN. Instances come only from create, and deserialize makes a new instance
 * through create.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UserTriggersScanEvent implements EventObjectContract {
  private final Map<String, Object> data;

  public static EventObjectContract create(final Object source) {
    return new UserTriggersScanEvent(source);
  }

  private UserTriggersScanEvent(final Object source) {
    // The type tag is set after the source, so "type" is always USER_TRIGGERS_SCAN.
    this.data = new HashMap<>();
    data.put("source", source);
    data.put("type", "USER_TRIGGERS_SCAN");
  }

  @Override public Map<String, Object> asMap() {
    // Returning a view rather than the field keeps callers from altering the event.
    return Collections.unmodifiableMap(data);
  }

  @Override public EventObjectContract deserialize() {
    // Returns a new event of this type with "JSON" as its source.
    return UserTriggersScanEvent.create("JSON");
  }
}
