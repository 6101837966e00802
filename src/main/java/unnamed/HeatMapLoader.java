/*
 * Loads the heat map file of the connected network and dispatches its contents as a
 * LocationsLoadedEvent. Load requests and network joins queue on one background thread, so loads
 * run one at a time in arrival order, and the dispatcher is called from that thread. The path is
 * derived per network, a file with an empty list is created when missing, and a Gson adapter
 * passes the JSON to parseHeatMap.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.ralvotec.identifi.ui.state.heatmap.model.Location;
import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.redux.SubscriberContract;
import com.ralvotec.utils.javafx.EventType;

import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class HeatMapLoader<T extends AppState> implements SubscriberContract {

  private static final Logger LOGGER = LogManager.getLogger(HeatMapLoader.class);

  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  private static final Pattern COLON_PATTERN = Pattern.compile(":");

  public static <T extends AppState> SubscriberContract<T> create() {
    return new HeatMapLoader<>();
  }

  private HeatMapLoader() {
  }

  public void onEvent(final T state, final EventObjectContract trigger, final Consumer<EventObjectContract> dispatcher) {
    switch (EventType.ofEvent(trigger)) {
      case REQUEST_LOAD_LOCATIONS:
      case WIFI_NETWORK_JOIN:
        executor.submit(() -> loadHeatMap(state, dispatcher));
        break;
      default:
        break;
    }
  }

  private void loadHeatMap(final T state, final Consumer<EventObjectContract> dispatcher) {
    final WifiNetwork connectedNetwork = WifiStates.findConnectedNetwork(state.getNetworkState());
    // The file name is the BSSID with its colons stripped, so aa:bb:cc:dd:ee:ff becomes
    // aabbccddeeff.json.
    final String heatMapFileName = COLON_PATTERN.matcher(connectedNetwork.getBssid()).replaceAll("") + ".json";
    // Falls back to the working directory when user.home is not set.
    final String userHome = System.getProperty("user.home", ".");
    final Path heatMapPath = Paths.get(userHome, ".identi-fi", "heatmap", heatMapFileName);

    try {
      // A first load for a network creates the directories and an empty list in the shape
      // parseHeatMap reads, so the read below does not fail on a missing file.
      if (!Files.exists(heatMapPath)) {
        Files.createDirectories(heatMapPath.getParent());
        Files.write(
          heatMapPath,
          "{\"heatMap\":{\"locations\":[]}}".getBytes(Charset.forName("utf-8"))
        );
      }

      LOGGER.info("Loading heat map from: {} ", heatMapPath);
      dispatcher.accept(new GsonBuilder()
        .registerTypeAdapter(
          EventObjectContract.class,
          (JsonDeserializer<EventObjectContract>) (element, type, context) -> parseHeatMap(element)
        )
        .create()
        .fromJson(new String(Files.readAllBytes(heatMapPath), Charset.forName("utf-8")), EventObjectContract.class)
      );
    } catch (final Exception e) {
      // Any failure, including unreadable or malformed JSON, is only logged, and no event is
      // dispatched for this load.
      LOGGER.error("Wait, what", e);
    }
  }

  private EventObjectContract parseHeatMap(final JsonElement element) {
    final Collection<LocationContract> locations = new ArrayList<>();
    element
      .getAsJsonObject().get("heatMap")
      .getAsJsonObject().get("locations")
      .getAsJsonArray()
      .forEach(location -> locations.add(Location.deserialize(location.getAsJsonObject())));

    // An empty stored list is replaced by the default locations, so a freshly created file loads
    // as the defaults rather than as nothing.
    if (locations.isEmpty()) {
      locations.addAll(Location.defaults());
    }

    return LocationsLoadedEvent.create(this, locations);
  }

  @Override
  public void stateChanged(final State state, final EventObjectContract event, final Consumer dispatcher) {
    onEvent((T) state, event, dispatcher);
  }
}
