/*
 * Represents the window-hidden event as a two-entry map: the caller's source under "source" and
 * the fixed tag APP_WINDOW_HIDDEN under "type".
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AppWindowHiddenEvent implements EventObjectContract {
  private final Map<String, Object> data;

  public static EventObjectContract create(final Object source) {
    return new AppWindowHiddenEvent(source);
  }

  /**
   * Private, so new instances come only through create.
   */
  private AppWindowHiddenEvent(final Object source) {
    this.data = new HashMap<>();
    data.put("source", source);
    data.put("type", "APP_WINDOW_HIDDEN");
  }

  @Override public Map<String, Object> asMap() {
    // Callers get a read-only view, so any put or remove on it throws
    // UnsupportedOperationException.
    return Collections.unmodifiableMap(data);
  }

}
