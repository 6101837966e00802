/*
 * A state slice that exposes the collection of known locations.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;

import java.util.Collection;

public interface LocationsState extends State {
    Collection<LocationContract> getLocations();
}
