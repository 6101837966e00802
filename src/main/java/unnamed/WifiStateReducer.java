/*
 * Reduces the wifi-service flag: a missing state starts as disabled, the started and stopped
 * events set it to true and false, and any other event returns the same state instance unchanged.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

public final class WifiStateReducer implements Reducer<EnabledState> {

  @SuppressWarnings("WeakerAccess")
  private WifiStateReducer() {
  }

  public static Reducer<EnabledState> create() {
    return new WifiStateReducer();
  }

  @Override
  public EnabledState reduce(final EnabledState currentState, final EventObjectContract event) {
    if (null == currentState) {
      return WifiServiceState.of(false);
    }

    switch (EventType.ofEvent(event)) {
      case WIFI_SERVICE_STARTED:
        return WifiServiceState.of(true);
      case WIFI_SERVICE_STOPPED:
        return WifiServiceState.of(false);
      default:
        return currentState;
    }
  }
}
