/*
 * Applies location edits and deletions to the connected network's heat map file, then asks for the
 * file to be reloaded. Both kinds of request share one background thread, so they are written in
 * the order they arrived. Each is built from the location list in the state captured with its own
 * event. saveLocations serialises the new list as a LocationsLoadedEvent and logs any write
 * failure, and the reload request is dispatched either way.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.redux.SubscriberContract;
import com.ralvotec.utils.javafx.EventType;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class UpdateDeleteLocationSubscriber<T extends AppState> implements SubscriberContract {

  private static final Logger LOGGER = LogManager.getLogger(UpdateDeleteLocationSubscriber.class);

  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static <T extends AppState> SubscriberContract<T> create() {
    return new UpdateDeleteLocationSubscriber<>();
  }

  private UpdateDeleteLocationSubscriber() {
  }

  public void onEvent(final T state, final EventObjectContract trigger, final Consumer<EventObjectContract> dispatcher) {
    if (EventType.ofEvent(trigger) == EventType.REQUEST_UPDATE_LOCATION) {
      executor.submit(() -> {
        updateLocation(state, trigger);
        // Dispatched after the write, on the executor thread, so the reload reads the file as this
        // task left it.
        dispatcher.accept(RequestLoadLocationsEvent.of(this));
      });
    }

    if (EventType.ofEvent(trigger) == EventType.REQUEST_DELETE_LOCATION) {
      executor.submit(() -> {
        deleteLocation(state, trigger);
        dispatcher.accept(RequestLoadLocationsEvent.of(this));
      });
    }
  }

  private void updateLocation(final AppState state, final EventObjectContract trigger) {
    final WifiNetwork connectedNetwork = WifiStates.findConnectedNetwork(state.getNetworkState());
    final LocationContract oldLocation = trigger.get("oldLocation");
    final LocationContract newLocation = trigger.get("newLocation");
    final Collection<LocationContract> currentLocations = state.getHeatMap().getLocations();

    final Collection<LocationContract> updatedLocations = new ArrayList<>(currentLocations);
    // The old entry is removed by equality and the new one appended, so an edited location moves
    // to the end of the list; if the old one is not found, the list grows by one.
    updatedLocations.remove(oldLocation);
    updatedLocations.add(newLocation);

    saveLocations(connectedNetwork, updatedLocations);
  }

  private void deleteLocation(final AppState state, final EventObjectContract trigger) {
    final WifiNetwork connectedNetwork = WifiStates.findConnectedNetwork(state.getNetworkState());
    final LocationContract location = trigger.get("location");
    final Collection<LocationContract> currentLocations = state.getHeatMap().getLocations();

    final Collection<LocationContract> updatedLocations = new ArrayList<>(currentLocations);
    // Removes only the first equal entry; a location not in the list leaves it unchanged, yet the
    // file is still rewritten and a reload requested.
    updatedLocations.remove(location);

    saveLocations(connectedNetwork, updatedLocations);
  }

  private void saveLocations(
    final WifiNetwork connectedNetwork,
    final Collection<LocationContract> updatedLocations
  ) {
    // Files.write with no options replaces the whole file with the full list instead of appending
    // to it.
    try {
      Files.write(
        connectedNetwork.getHeatMapFile(),
        LocationsLoadedEvent.create(this, updatedLocations).toJson().getBytes(Charset.forName("utf-8"))
      );
    } catch (final IOException e) {
      LOGGER.error("Could not record signal strength measurement!", e);
    }
  }

  @Override
  public void stateChanged(final State state, final EventObjectContract event, final Consumer dispatcher) {
    onEvent((T) state, event, dispatcher);
  }
}
