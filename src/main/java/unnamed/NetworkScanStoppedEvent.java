/*
 * Represents the end of a network scan as a map of the caller's source and the fixed type
 * NETWORK_SCAN_STOPPED. The constructor is private, so create is the entry point, and deserialize
 * also goes through create.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class NetworkScanStoppedEvent implements EventObjectContract {
  private final Map<String, Object> data;

  private NetworkScanStoppedEvent(final Object source) {
    // Each instance gets its own map, so events never share entries.
    this.data = new HashMap<>();
    data.put("source", source);
    data.put("type", "NETWORK_SCAN_STOPPED");
  }

  public static EventObjectContract create(final Object source) {
    return new NetworkScanStoppedEvent(source);
  }

  @Override public Map<String, Object> asMap() {
    // Wrapping the map blocks writes, so "type" always stays NETWORK_SCAN_STOPPED.
    return Collections.unmodifiableMap(data);
  }

  @Override public EventObjectContract deserialize() {
    // Returns a new event of this type with "JSON" as its source.
    return NetworkScanStoppedEvent.create("JSON");
  }

}
