/*
 * Reducer for installation session data. With no state, it gives an empty username, workstation
 * identifier and login token, plus VERSION. DETECTED_INSTALL_DATA replaces all three from the
 * event's keys, and other events keep the current state.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.installation.InstallationState;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

public final class InstallationReducer implements Reducer<SessionState> {

  /**
   * Passed into both the initial state and the state built from install data.
   */
  public static final String VERSION = "1.0";

  private InstallationReducer() {

  }

  public static Reducer<SessionState> create() {
    return new InstallationReducer();
  }

  @Override
  public SessionState reduce(final SessionState currentState, final EventObjectContract event) {

    if (currentState == null) {
      return InstallationState.create("", "", "", VERSION);
    }

    switch (EventType.ofEvent(event)) {
      case DETECTED_INSTALL_DATA: {
        return InstallationState.create(event.get("USERNAME"), event.get("CURRENT_WORKSTATION_IDENTIFIER"), event.get("LOGIN_TOKEN"), VERSION);
      }

      default:
        return currentState;
    }
  }
}
