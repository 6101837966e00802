/*
 * Reduces the workstation details: a missing state starts as three empty strings, and only a
 * detected-workstation event replaces them.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

public final class WorkstationStateReducer implements Reducer<WorkstationStateView> {

  @SuppressWarnings("WeakerAccess")
  private WorkstationStateReducer() {
  }

  public static Reducer<WorkstationStateView> create() {
    return new WorkstationStateReducer();
  }

  @Override
  public WorkstationStateView reduce(final WorkstationStateView currentState, final EventObjectContract event) {
    if (null == currentState) {
      return WorkstationState.of("", "", "");
    }

    switch (EventType.ofEvent(event)) {
      case DETECTED_WORKSTATION_STATE:
        // All three values are replaced together from the event's keys, so no previous value
        // survives.
        return WorkstationState.of(
          event.get("CURRENT_WORKSTATION_IDENTIFIER"),
          event.get("OS_TYPE"),
          event.get("OS_ARCHITECTURE")
        );
      default:
        return currentState;
    }
  }
}
