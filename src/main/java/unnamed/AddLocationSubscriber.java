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

public final class AddLocationSubscriber<T extends AppState> implements SubscriberContract {

  private static final Logger LOGGER = LogManager.getLogger(AddLocationSubscriber.class);

  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  // The shown list the last add was built on and the list it wrote; only the executor uses them.
  private Collection<LocationContract> lastShownLocations;
  private Collection<LocationContract> lastWrittenLocations;

  public static <T extends AppState> SubscriberContract<T> create() {
    return new AddLocationSubscriber<>();
  }

  private AddLocationSubscriber() {
  }

  /**
   * Writing and then requesting a reload share one thread, so the reload always runs after the
   * write finishes.
   */
  public void onEvent(final T state, final EventObjectContract trigger, final Consumer<EventObjectContract> dispatcher) {
    if (EventType.ofEvent(trigger) == EventType.REQUEST_ADD_LOCATION) {
      executor.submit(() -> {
        addLocation(state, trigger);
        dispatcher.accept(RequestLoadLocationsEvent.of(this));
      });
    }
  }

  /**
   * The new list is built from the state captured when the event arrived, or, while that state still
   * shows the list the last add was built on, from the list that add wrote, so adds queued close
   * together keep each other's result.
   */
  private void addLocation(final AppState state, final EventObjectContract trigger) {
    final WifiNetwork connectedNetwork = WifiStates.findConnectedNetwork(state.getNetworkState());
    // The event must carry a LocationContract under "location", or the cast throws on the executor
    // thread.
    final LocationContract newLocation = trigger.get("location");

    final Collection<LocationContract> currentLocations = state.getHeatMap().getLocations();
    final Collection<LocationContract> updatedLocations =
      new ArrayList<>(currentLocations == lastShownLocations ? lastWrittenLocations : currentLocations);
    updatedLocations.add(newLocation);
    lastShownLocations = currentLocations;
    lastWrittenLocations = updatedLocations;

    // A failed write is only logged, and the reload that follows still runs, showing the file as
    // it was.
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
