/*
 * Builds a store event whose map holds its source, the type LOCATIONS_LOADED and the location
 * collection. asMap exposes that map read-only. toJson reads the collection back out of it and
 * nests each location's name and signal strength under heatMap.locations.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.redux.EventObjectContract;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Carries the locations of the connected network's heat map, tagged with type LOCATIONS_LOADED.
 * Its JSON form is the content of the heat map file.
 */
public final class LocationsLoadedEvent implements EventObjectContract {

    private final Map<String, Object> data = new HashMap<>();

    public static LocationsLoadedEvent create(Object source, Collection<LocationContract> locations) {
        return new LocationsLoadedEvent(source, locations);
    }

    private LocationsLoadedEvent(Object source, Collection<LocationContract> locations) {
        data.put("source", source);
        data.put("type", "LOCATIONS_LOADED");
        data.put("locations", locations);
    }

    @Override
    public Map<String, Object> asMap() {
        // A read-only view over the live map, so callers can neither put nor remove entries.
        return Collections.unmodifiableMap(data);
    }

    /**
     * Gives {"heatMap":{"locations":[{"name":..,"signalStrength":..}]}}, as the heat map loader reads it.
     */
    @Override
    public String toJson() {
        final JsonArray locations = new JsonArray();
        // get is typed by the caller and returns the collection stored under "locations" at
        // construction; an empty collection gives an empty array.
        for (LocationContract location : this.<Collection<LocationContract>>get("locations")) {
            final JsonObject serialized = new JsonObject();
            serialized.addProperty("name", location.name());
            serialized.addProperty("signalStrength", location.signalStrength());
            locations.add(serialized);
        }
        final JsonObject heatMap = new JsonObject();
        heatMap.add("locations", locations);
        final JsonObject root = new JsonObject();
        root.add("heatMap", heatMap);
        // One location "Hall" at -56 yields
        // {"heatMap":{"locations":[{"name":"Hall","signalStrength":-56}]}}.
        return root.toString();
    }
}
