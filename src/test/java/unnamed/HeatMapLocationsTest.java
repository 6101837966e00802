/*
 * Drives the heat map through the shared store. Each test first joins a network of its own through
 * join. Join dispatches leave, scan and join events, then waits until the state shows that BSSID
 * with the six default names. The test then dispatches an add, record, rename or delete event and
 * waits in FxTestSupport.awaitState for a state that shows the change. Finally it compares the
 * state's locations, as JSON, with the file under the temporary home named after the BSSID without
 * colons. The store and the home are shared by all tests, so distinct BSSIDs keep each test's file
 * apart.
 */
package unnamed;

import com.ralvotec.identifi.ui.state.heatmap.model.Location;
import com.ralvotec.identifi.ui.state.heatmap.model.LocationContract;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The heat map jobs through the program's store: each test joins a network of its own (leave, scan,
 * join, as the Wi-Fi monitor dispatches them) and reads the state and the file under a temporary
 * home. The state's locations change only on LOCATIONS_LOADED, which only HeatMapLoader sends after
 * reading the file, so each awaited state also shows the reload after the write.
 */
class HeatMapLocationsTest {

    /**
     * The names a freshly joined network must show, in this order, since join compares them with
     * List.equals.
     */
    private static final List<String> DEFAULTS =
            Arrays.asList("Living Room", "Bedroom 1", "Bedroom 2", "Office", "Kitchen", "Bathroom");

    /**
     * Set once for the class by useTempHome; file resolves every heat map path against it.
     */
    private static Path home;

    @BeforeAll
    static void start() throws Exception {
        FxTestSupport.startFx();
        home = FxTestSupport.useTempHome();
    }

    @Test
    void joiningANetworkLoadsTheDefaultsFromAnEmptyFileNamedAfterTheBssid() throws Exception {
        join("3c:84:6a:1f:22:b0", -56); // awaits the defaults

        // The state already lists the six defaults while the file holds an empty list, so joining
        // does not write the defaults out.
        assertEquals("{\"heatMap\":{\"locations\":[]}}", Files.readString(file("3c846a1f22b0")));
    }

    @Test
    void addingALocationWritesItAfterTheShownOnes() throws Exception {
        join("00:00:00:00:00:01", -60);

        // The second add arrives before the first one's reload, and keeps it.
        dispatch(AddLocationEvent.of(this, Location.create("Attic")));
        dispatch(AddLocationEvent.of(this, Location.create("Garage")));

        // Waiting for Garage is enough, since the first add survives the second. The list then
        // holds 6 defaults + Attic + Garage = 8 names.
        AppState state = FxTestSupport.awaitState(s -> names(s).contains("Garage"));
        assertEquals(DEFAULTS.size() + 2, names(state).size());
        assertTrue(names(state).contains("Attic"));
        // Garage was dispatched second, so it ends the list. A new location starts as
        // NOT_MEASURED.
        assertEquals("Garage", last(state).name());
        assertEquals(LocationContract.NOT_MEASURED, last(state).signalStrength());
        // locationsJson builds the text in the format the loader's event uses, so equality means
        // the file and the state list the same locations.
        assertEquals(locationsJson(state), Files.readString(file("000000000001")));
    }

    @Test
    void testingALocationRecordsTheConnectedNetworksSignal() throws Exception {
        join("00:00:00:00:00:02", -67);

        // Index 3 of DEFAULTS is "Office", the fourth of six.
        dispatch(UserRecordedSignalEvent.of(this, find(DEFAULTS.get(3))));

        // Office sat at index 3 before it was measured; the test expects it last (index 5)
        // afterwards. Its strength must be the -67 given to join.
        AppState state = FxTestSupport.awaitState(s -> last(s).isMeasured());
        assertEquals(DEFAULTS.get(3), last(state).name());
        assertEquals(-67, last(state).signalStrength());
        // Recording replaces the entry, so the count stays at six.
        assertEquals(DEFAULTS.size(), names(state).size());
        assertEquals(locationsJson(state), Files.readString(file("000000000002")));
    }

    @Test
    void renamingALocationReplacesItsName() throws Exception {
        join("00:00:00:00:00:03", -70);

        LocationContract kitchen = find("Kitchen");
        // The event carries both the location as the state holds it and the renamed copy.
        dispatch(RequestUpdateLocationEvent.of(this, kitchen, kitchen.changeName("Pantry")));

        AppState state = FxTestSupport.awaitState(s -> names(s).contains("Pantry"));
        assertEquals(DEFAULTS.size(), names(state).size());
        assertFalse(names(state).contains("Kitchen"));
        assertEquals(locationsJson(state), Files.readString(file("000000000003")));
    }

    @Test
    void deletingALocationRemovesItFromTheFile() throws Exception {
        join("00:00:00:00:00:04", -50);

        dispatch(RequestDeleteLocationEvent.of(this, find("Bedroom 2")));

        AppState state = FxTestSupport.awaitState(s -> !names(s).contains("Bedroom 2"));
        // One of the six defaults is gone: 6 - 1 = 5.
        assertEquals(DEFAULTS.size() - 1, names(state).size());
        assertEquals(locationsJson(state), Files.readString(file("000000000004")));
    }

    /**
     * Dispatches leave, then a scan listing only this network, then join. It returns only once the
     * state shows this BSSID and exactly the default names.
     */
    static void join(String bssid, int signalStrength) throws InterruptedException {
        WifiNetwork network = DefaultWifiNetwork.of(bssid, "Net " + bssid, signalStrength, 6, "WPA2", "AES");
        dispatch(WifiNetworkLeaveEvent.of(HeatMapLocationsTest.class));
        dispatch(WifiNetworksScanEvent.of(HeatMapLocationsTest.class, Arrays.asList(network)));
        dispatch(WifiNetworkJoinEvent.of(HeatMapLocationsTest.class, bssid));
        FxTestSupport.awaitState(state -> bssid.equals(state.getNetworkState().getBssid())
                && names(state).equals(DEFAULTS));
    }

    /**
     * Hands the event to the store's singleton dispatcher and returns at once; callers wait on the
     * state themselves.
     */
    private static void dispatch(EventObjectContract event) {
        IdentifiStore.INSTANCE.dispatcher().accept(event);
    }

    private static Path file(String name) {
        // For example "000000000001" resolves to .identi-fi/heatmap/000000000001.json under the
        // temporary home.
        return home.resolve(".identi-fi/heatmap/" + name + ".json");
    }

    private static List<String> names(AppState state) {
        return state.getHeatMap().getLocations().stream().map(LocationContract::name).collect(Collectors.toList());
    }

    private static LocationContract last(AppState state) {
        // getLocations is only a Collection, so it is copied into a list to index the final
        // element; an empty list would throw here.
        List<LocationContract> locations = Arrays.asList(state.getHeatMap().getLocations().toArray(new LocationContract[0]));
        return locations.get(locations.size() - 1);
    }

    /** The location of that name in the state, as a row of the heat map hands it on. */
    private static LocationContract find(String name) throws InterruptedException {
        // Waits until the name appears, then takes the first match. get() cannot fail once the
        // wait returns.
        return FxTestSupport.awaitState(state -> names(state).contains(name)).getHeatMap().getLocations().stream()
                .filter(location -> location.name().equals(name)).findFirst().get();
    }

    private String locationsJson(AppState state) {
        Collection<LocationContract> locations = state.getHeatMap().getLocations();
        // Uses LocationsLoadedEvent's own toJson, so the expected text matches what the file
        // should contain byte for byte.
        return LocationsLoadedEvent.create(this, locations).toJson();
    }
}
