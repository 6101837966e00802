/*
 * Reducer for the set of locations. It starts from an empty set when there is no state, clears the
 * set when a Wi-Fi network is joined, and replaces it with the event's "locations" value when
 * locations are loaded; other events keep the state.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import static java.util.Collections.emptySet;

public final class HeatMapReducer implements Reducer<LocationsState> {

  private HeatMapReducer() {

  }

  public static Reducer<LocationsState> create() {
    return new HeatMapReducer();
  }

  @Override
  public LocationsState reduce(final LocationsState currentState, final EventObjectContract event) {

    if (currentState == null) {
      return SimpleLocationsState.create(emptySet());
    }

    switch (EventType.ofEvent(event)) {


      // Joining a network drops the locations that were loaded before it.
      case WIFI_NETWORK_JOIN: {
        return SimpleLocationsState.create(emptySet());
      }

      case LOCATIONS_LOADED: {
        return SimpleLocationsState.create(event.get("locations"));
      }

      default:
        return currentState;
    }
  }
}
