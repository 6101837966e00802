/*
 * Represents the start of a network scan as a map holding the caller's source and the fixed type
 * NETWORK_SCAN_STARTED. Instances come only from create, which deserialize also calls to build a
 * fresh event.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NetworkScanStartedEvent implements EventObjectContract {
  private final Map<String, Object> data;

  public static EventObjectContract create(final Object source) {
    return new NetworkScanStartedEvent(source);
  }

  private NetworkScanStartedEvent(final Object source) {
    // A null source is kept as a null value, since HashMap accepts null values.
    this.data = new HashMap<>();
    data.put("source", source);
    data.put("type", "NETWORK_SCAN_STARTED");
  }

  @Override public Map<String, Object> asMap() {
    // A read-only view keeps both entries as the constructor set them.
    return Collections.unmodifiableMap(data);
  }

  @Override public EventObjectContract deserialize() {
    // Returns a new event of this type with "JSON" as its source.
    return NetworkScanStartedEvent.create("JSON");
  }
}
