/*
 * Models a user cancelling a scan as a map with the caller's source and the constant type
 * USER_CANCELS_SCAN. Instances come only from create, and deserialize produces a new one through
 * create.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UserCancelsScanEvent implements EventObjectContract {
  private final Map<String, Object> data;

  public static EventObjectContract create(final Object source) {
    return new UserCancelsScanEvent(source);
  }

  private UserCancelsScanEvent(final Object source) {
    // For example, create("button") yields the map {source=button, type=USER_CANCELS_SCAN}.
    this.data = new HashMap<>();
    data.put("source", source);
    data.put("type", "USER_CANCELS_SCAN");
  }

  @Override public Map<String, Object> asMap() {
    // Read-only view; the underlying map is never changed after construction.
    return Collections.unmodifiableMap(data);
  }

  @Override public EventObjectContract deserialize() {
    // Returns a new event of this type with "JSON" as its source.
    return UserCancelsScanEvent.create("JSON");
  }
}
