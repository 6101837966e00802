package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.FxTestSupport.await;
import static unnamed.FxTestSupport.awaitState;
import static unnamed.FxTestSupport.onFx;
import static unnamed.WifiStandIns.HOME_NET_BSSID;
import static unnamed.WifiStandIns.netsh;

/**
 * Connect, disconnect and forget through the store's Wi-Fi middleware and the netsh stand-in.
 */
class NetworkManageTest {

    /**
     * Filled on the FX thread by the subscriber and read by the test thread, hence the
     * copy-on-write list.
     */
    private static final List<EventObjectContract> EVENTS = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void start() throws Exception {
        WifiStandIns.reset();
        FxTestSupport.startFx();
        Files.createDirectories(FxTestSupport.useTempHome().resolve(".identi-fi"));
        onFx(() -> {
            IdentifiStore.INSTANCE.subscribe((state, event, dispatcher) -> EVENTS.add(event));
            return null;
        });
    }

    @Test
    void rightPasswordJoins() throws Exception {
        assertEquals(List.of("Connected to HomeNet"), request(RequestConnectEvent.of(this, visible(HOME_NET_BSSID), "correct horse")));
        assertEquals(HOME_NET_BSSID, IdentifiStore.INSTANCE.os().getConnectedBssid());
        // indexOf gives -1 when the event is missing, so the first check fails then. The second
        // requires the UI to be disabled before the connect is processed.
        int disabled = types().indexOf("REQUEST_DISABLE_UI_EVENT");
        assertTrue(-1 < disabled && disabled < types().indexOf("PROCESSED_CONNECT_REQUEST"));
        // Waits for the UI to be enabled again before the next request.
        awaitState(state -> state.getUiState().enabled());

        // A name and key with XML markup characters go into the profile as text.
        Files.writeString(WifiStandIns.DATA.resolve("networks"),
                "Fish & Chips | 02:00:00:00:00:26 | WPA2-Personal | CCMP | 50% | 6 | 802.11n | salt&vinegar\n", StandardOpenOption.APPEND);
        // The appended line makes the network show up in listNetworks for visible to find.
        assertEquals(List.of("Connected to Fish & Chips"),
                request(RequestConnectEvent.of(this, visible("02:00:00:00:00:26"), "salt&vinegar")));
    }

    @Test
    void wrongPasswordOrGoneNetworkIsReported() throws Exception {
        assertEquals(List.of("Wrong password"), request(RequestConnectEvent.of(this, visible("00:1d:7e:55:01:9c"), "letmein")));
        // After the wrong password no network is connected.
        assertNull(IdentifiStore.INSTANCE.os().getConnectedBssid());

        WifiNetwork gone = DefaultWifiNetwork.of("02:11:22:33:44:55", "Gone", -60, 6, "WPA2", "AES");
        assertEquals(List.of("Network no longer in range"), request(RequestConnectEvent.of(this, gone, "secret")));
    }

    @Test
    void disconnectAndForgetChangeWhatNetshReports() throws Exception {
        WifiStandIns.joinHomeNet();
        WifiNetwork homeNet = visible(HOME_NET_BSSID);
        request(RequestDisconnectEvent.of(this, homeNet));
        assertNull(IdentifiStore.INSTANCE.os().getConnectedBssid());
        // Disconnecting keeps the profile, whose line in the profiles file starts with the name
        // and a tab.
        assertTrue(Files.readString(WifiStandIns.STATE.resolve("profiles")).startsWith("HomeNet\t"));

        netsh("connect", "HomeNet");
        assertEquals(HOME_NET_BSSID, IdentifiStore.INSTANCE.os().getConnectedBssid());
        request(RequestForgetEvent.of(this, homeNet));
        assertNull(IdentifiStore.INSTANCE.os().getConnectedBssid());
        // Forgetting removes the profile as well as the connection.
        assertFalse(Files.readString(WifiStandIns.STATE.resolve("profiles")).contains("HomeNet"));
    }

    @Test
    void emptyPasswordIsRefused() throws Exception {
        // Cleared so only events from this test are checked.
        EVENTS.clear();
        Stage stage = onFx(() -> {
            Stage owner = new Stage();
            owner.setScene(new Scene(NetworkRowView.create(visible(HOME_NET_BSSID)), 400, 100));
            owner.show();
            return owner;
        });
        // Pressing the row opens the password dialog. The press is queued because the dialog may
        // block the FX thread while it waits.
        Platform.runLater(() -> stage.getScene().getRoot().fireEvent(new MouseEvent(MouseEvent.MOUSE_PRESSED,
                0, 0, 0, 0, MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null)));
        await(() -> FxTestSupport.findShowing(PasswordField.class).isPresent());
        // The dialog window is the one holding the showing PasswordField.
        Window dialog = FxTestSupport.findShowing(PasswordField.class).get().getScene().getWindow();

        Platform.runLater(() -> dialog.getScene().getRoot().lookupAll(".button").stream()
                .map(Button.class::cast).filter(button -> button.getText().equals("Connect")).findFirst().get().fire());
        await(() -> onFx(() -> Window.getWindows().stream().anyMatch(window -> window.isShowing()
                && WifiStandIns.texts(window.getScene().getRoot()).contains("The field is empty!"))));
        assertTrue(dialog.isShowing());
        // No connect request was dispatched for the empty field.
        assertFalse(EVENTS.stream().anyMatch(event -> "REQUEST_CONNECT".equals(event.get("type"))));
    }

    /**
     * get() throws if no listed network has the BSSID.
     */
    private static WifiNetwork visible(String bssid) throws Exception {
        return IdentifiStore.INSTANCE.os().listNetworks().stream()
                .filter(network -> network.getBssid().equals(bssid)).findFirst().get();
    }

    /**
     * The type of each recorded event, in dispatch order.
     */
    private static List<String> types() {
        return EVENTS.stream().map(event -> event.<String>get("type")).collect(Collectors.toList());
    }

    /** Dispatches the request and returns the messages it brought once it is processed. */
    private static List<String> request(EventObjectContract request) throws InterruptedException {
        EVENTS.clear();
        IdentifiStore.INSTANCE.dispatcher().accept(request);
        // Returns as soon as any recorded event's type starts with PROCESSED_.
        await(() -> EVENTS.stream().anyMatch(event -> ((String) event.get("type")).startsWith("PROCESSED_")));
        // Each event gives its MESSAGE, or its ERROR when MESSAGE is null; null and empty values
        // are dropped.
        return EVENTS.stream().map(event -> event.get("MESSAGE") != null ? event.<String>get("MESSAGE") : event.<String>get("ERROR"))
                .filter(message -> message != null && !message.isEmpty()).collect(Collectors.toList());
    }
}
