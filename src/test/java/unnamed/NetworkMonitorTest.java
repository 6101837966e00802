/*
 * Checks that the Wi-Fi monitor reports what the netsh output shows and that the signal, analyser
 * and device-status screens render it. That output is built from files under WifiStandIns.DATA and
 * STATE. The tests change those files, then use awaitState or await to wait for the state or
 * screens to show the change. The store and its monitor are shared by every test in the class, so
 * before each test the joined-HomeNet files are restored and the test waits until the monitor
 * reports them again.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.layout.GridPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.FxTestSupport.await;
import static unnamed.FxTestSupport.awaitState;
import static unnamed.FxTestSupport.onFx;
import static unnamed.WifiStandIns.HOME_NET_BSSID;
import static unnamed.WifiStandIns.texts;

/**
 * The Wi-Fi monitor polling the netsh stand-in, and the screens that show what it found.
 */
class NetworkMonitorTest {

    @BeforeAll
    static void startMonitor() throws Exception {
        // The files are reset and a temporary home is set up before the loaded event is
        // dispatched, so the program reads fresh network files and an empty state folder from its
        // first step.
        WifiStandIns.reset();
        FxTestSupport.startFx();
        FxTestSupport.useTempHome();
        IdentifiStore.INSTANCE.dispatcher().accept(FxApplicationLoadedEvent.create(NetworkMonitorTest.class));
    }

    @BeforeEach
    void joinHomeNet() throws Exception {
        // Undoes a stopped service or edited networks file left by an earlier test, because the
        // monitor outlives each test.
        Files.deleteIfExists(WifiStandIns.STATE.resolve("wlansvc-stopped"));
        Files.copy(Paths.get("stubs/wifi/networks"), WifiStandIns.DATA.resolve("networks"), REPLACE_EXISTING);
        WifiStandIns.joinHomeNet();
        // Waits for both the BSSID and the -56 signal, so a test that follows the 50% edit does
        // not start while the old reading is still reported.
        awaitState(state -> HOME_NET_BSSID.equals(state.getNetworkState().getBssid())
                && WifiStates.findConnectedNetwork(state.getNetworkState()).signalStrength() == -56);
    }

    @Test
    void monitorReportsTheServiceTheVisibleNetworksAndTheJoinedOne() throws Exception {
        // Waits until the reported state lists five networks, the count the seeded networks file
        // is expected to yield, so the asserts never run against a partial state.
        AppState state = awaitState(s -> s.getNetworkState().getAvailableNetworks().size() == 5);
        assertTrue(state.getWifiState().isEnabled());
        WifiNetwork joined = WifiStates.findConnectedNetwork(state.getNetworkState());
        assertEquals(List.of("HomeNet", -56, 6, "WPA2", "AES", "2.4GHz"), List.of(joined.getSsid(),
                joined.signalStrength(), joined.getChannel(), joined.getPasswordSecurity(), joined.getEncryption(), joined.getFrequency()));

        // Leaving is reported at the end of a poll, so the service stops between two polls.
        Files.delete(WifiStandIns.STATE.resolve("connection"));
        awaitState(s -> s.getNetworkState().getBssid() == null);
        Files.createFile(WifiStandIns.STATE.resolve("wlansvc-stopped"));
        // With the service stopped, the visible list must also be empty, not just Wi-Fi disabled.
        state = awaitState(s -> !s.getWifiState().isEnabled());
        assertTrue(state.getNetworkState().getAvailableNetworks().isEmpty());
    }

    @Test
    void signalScreenAndAnalyserFollowTheSignal() throws Exception {
        GridPane signalScreen = onFx(SignalStrengthView::create);
        GridPane analyser = onFx(NetworkAnalyzerView::create);
        // The analyser's HomeNet peak is expected at the signal plus 120, so -56 gives 64; both
        // checks run on the FX thread inside await until they hold together.
        await(() -> onFx(() -> texts(signalScreen).contains("-56") && homeNetPeak(analyser) == -56 + 120));

        Path networks = WifiStandIns.DATA.resolve("networks");
        // Rewrites every "| 88% |" cell to "| 50% |"; the test then expects both views to show
        // -75, which puts the analyser peak at 45.
        Files.writeString(networks, Files.readString(networks).replace("| 88% |", "| 50% |"));
        await(() -> onFx(() -> texts(signalScreen).contains("-75") && homeNetPeak(analyser) == -75 + 120));
    }

    @Test
    void analyserSelectsTheFirstNetworksOfABandWhereNoneOfTheSelectedNamesExists() throws Exception {
        GridPane analyser = onFx(NetworkAnalyzerView::create);
        await(() -> onFx(() -> homeNetPeak(analyser) == -56 + 120));
        // Only CoffeeShop, which has no 5 GHz access point, stays selected before the switch.
        int shown = onFx(() -> {
            // Leaves only CoffeeShop selected, then fires the first button found in the pane;
            // after that, one series is expected on the chart.
            ListView<?> list = (ListView<?>) analyser.lookup("#networks-filter");
            list.getSelectionModel().clearSelection();
            list.getSelectionModel().select(list.getItems().indexOf("CoffeeShop"));
            ((Button) analyser.lookup(".button")).fire();
            return ((XYChart<?, ?>) analyser.lookup(".chart")).getData().size();
        });
        assertEquals(1, shown);
    }

    @Test
    void deviceStatusShowsTheJoinedNetwork() throws Exception {
        GridPane status = onFx(DeviceStatusScreen::create);
        // containsAll ignores order and extra texts, so other labels on the screen do not affect
        // the check.
        await(() -> onFx(() -> texts(status)).containsAll(List.of("Yes", "HomeNet", "-56", "6", "WPA2", "2.4GHz")));
    }

    @SuppressWarnings("unchecked")
    private static int homeNetPeak(GridPane analyser) {
        // Takes the second data point of the HomeNet series as its peak, or 0 when there is no
        // such series, so the await loops keep polling while the chart is still empty.
        XYChart<Number, Number> chart = (XYChart<Number, Number>) analyser.lookup(".chart");
        return chart.getData().stream().filter(series -> series.getName().equals("HomeNet"))
                .mapToInt(series -> series.getData().get(1).getYValue().intValue()).findFirst().orElse(0);
    }
}
