/*
 * An immutable locations state built through a static factory, exposing its collection through a
 * read-only wrapper.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;

import java.util.Collection;
import java.util.Collections;

public final class SimpleLocationsState implements LocationsState {
    private final Collection<LocationContract> locations;

    public static LocationsState create(final Collection<LocationContract> locations) {
        return new SimpleLocationsState(locations);
    }

    private SimpleLocationsState(final Collection<LocationContract> locations) {
        // The wrapper is a view, not a copy: later changes the caller makes to the passed
        // collection show through getLocations, and a null collection throws NullPointerException
        // here.
        this.locations = Collections.unmodifiableCollection(locations);
    }

    @Override
    public Collection<LocationContract> getLocations() {
        return locations;
    }

    @Override
    public String toString() {
        return String.format(
                "{locations=%s}",
                locations);
    }
}
