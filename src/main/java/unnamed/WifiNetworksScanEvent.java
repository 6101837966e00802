/*
 * Carries the networks found by one scan under AVAILABLE_NETWORKS_KEY, with the type
 * "WIFI_NETWORKS_SCAN". The list is sorted strongest first whenever the constructor runs.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class WifiNetworksScanEvent implements EventObjectContract {
    private final Map<String, Object> data = new HashMap<>();

    public static EventObjectContract of(Object source,
                                         Collection<WifiNetwork> availableNetworks) {

        return new WifiNetworksScanEvent(source, availableNetworks);
    }

    public static final String AVAILABLE_NETWORKS_KEY = "availableNetworks";

    private WifiNetworksScanEvent(Object source, Collection<WifiNetwork> availableNetworks) {
        data.put("source", source);
        data.put("type", "WIFI_NETWORKS_SCAN");
        // Copying into a new list lets the sort run without touching the caller's collection,
        // which may be unmodifiable. The sort uses WifiNetwork.compareTo; with DefaultWifiNetwork,
        // strengths -80, -50, -65 become -50, -65, -80.
        List<WifiNetwork> networksList = new ArrayList<>(availableNetworks);
        Collections.sort(networksList); // sort by signal strength, DESC
        data.put(AVAILABLE_NETWORKS_KEY, networksList);
    }

    @Override
    public Map<String, Object> asMap() {
        return Collections.unmodifiableMap(data);
    }

    /**
     * Expects the stored list to hold field maps. Each map becomes a DefaultWifiNetwork through
     * fromSerialized, and passing the result back through of sorts it again.
     */
    @Override
    public EventObjectContract deserialize() {
        @SuppressWarnings("unchecked")
            Collection<Map<String, Object>> serializedWifiNetworks =
                (Collection<Map<String, Object>>) data.get(AVAILABLE_NETWORKS_KEY);

        return WifiNetworksScanEvent.of(
            "JSON",
            serializedWifiNetworks
                .stream()
                .map(DefaultWifiNetwork::fromSerialized)
                .collect(Collectors.toList()));
    }
}
