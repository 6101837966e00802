/*
 * Records the connected network's current signal strength on a chosen location and saves the
 * result to that network's heat map file. Recordings run on a single background thread in arrival
 * order. After writing, each one dispatches a load request so the stored file is read back into
 * the state.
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

public final class RecordSignalSubscriber<T extends AppState> implements SubscriberContract {

  private static final Logger LOGGER = LogManager.getLogger(RecordSignalSubscriber.class);

  private final ExecutorService executor = Executors.newSingleThreadExecutor();

  public static <T extends AppState> SubscriberContract<T> create() {
    return new RecordSignalSubscriber<>();
  }

  private RecordSignalSubscriber() {
  }

  public void onEvent(final T state, final EventObjectContract trigger, final Consumer<EventObjectContract> dispatcher) {
    if (EventType.ofEvent(trigger) == EventType.USER_RECORDED_SIGNAL) {
      executor.submit(() -> {
        recordSignal(state, trigger);
        // Dispatched even when the write failed, because recordSignal only logs its IOException.
        dispatcher.accept(RequestLoadLocationsEvent.of(this));
      });
    }
  }

  private void recordSignal(final AppState state, final EventObjectContract trigger) {
    final WifiNetwork connectedNetwork = WifiStates.findConnectedNetwork(state.getNetworkState());
    final LocationContract location = trigger.get("location");
    // The event's location is the entry to replace, and the measured copy takes its place.
    final LocationContract newLocation = location.recordSignalStrength(connectedNetwork.signalStrength());

    final Collection<LocationContract> currentLocations = state.getHeatMap().getLocations();
    // Built only from the locations in the state captured with this event.
    final Collection<LocationContract> updatedLocations = new ArrayList<>(currentLocations);
    // Removes the first element equal to the old location; if none matches, nothing is removed and
    // the list grows by one.
    updatedLocations.remove(location);
    updatedLocations.add(newLocation);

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
