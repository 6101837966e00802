/*
 * Runs disconnect, forget, connect and open-URL requests on one worker thread, one at a time in
 * arrival order, while process returns the event at once, unchanged. Disconnect, forget and
 * connect each dispatch their processed event from a finally block, so it is sent whether the
 * platform call succeeded or threw. Connect first also reports success or an error reason.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Description: This class handles the Wi-Fi connection requests.
 */
public final class WifiConnectionMiddleware<T extends AppState> implements Middleware<T> {

    private static final Logger LOGGER = LogManager.getLogger(NetworkScanReducer.class);
    private final DevicePlatform devicePlatform;
    /**
     * There is a single worker, so a slow connect delays every request queued behind it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract event) {
        switch (EventType.ofEvent(event)) {
            case REQUEST_DISCONNECT:
                executor.submit(() -> disconnect(dispatcher));
                break;
            case REQUEST_FORGET:
                executor.submit(() -> forgetNetwork(dispatcher, event));
                break;
            case REQUEST_CONNECT:
                executor.submit(() -> connectToNetwork(dispatcher, event));
                break;
            case REQUEST_OPEN_URL:
                executor.submit(() -> openUrl(event));
        }
        return event;
    }

    public static <T extends AppState> Middleware<T> create(DevicePlatform devicePlatform) {
        return new WifiConnectionMiddleware<>(devicePlatform);
    }

    private WifiConnectionMiddleware(DevicePlatform devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    private void disconnect(Consumer<EventObjectContract> dispatcher) {
        try {
            devicePlatform.disconnect();
        } catch (Exception e) {
            LOGGER.error("Failed to disconnect!", e);
        } finally {
            dispatcher.accept(ProcessedDisconnectRequestEvent.of(this));
        }
    }

    private void forgetNetwork(Consumer<EventObjectContract> dispatcher, EventObjectContract request) {
        try {
            // A missing "network" entry, or one of another type, throws inside the try and is only
            // logged.
            devicePlatform.deleteProfile(((WifiNetwork) request.get("network")).getSsid());
        } catch (Exception e) {
            LOGGER.error("Failed to forget!", e);
        } finally {
            dispatcher.accept(ProcessedForgetRequestEvent.of(this));
        }
    }

    private void connectToNetwork(Consumer<EventObjectContract> dispatcher, EventObjectContract request) {
        try {
            WifiNetwork network = request.get("network");
            devicePlatform.connect(network, request.get("password"));
            // Give the connection time to be established before checking the result
            Thread.sleep(3000);
            // Success means the connected BSSID equals the requested one. Otherwise, a network
            // that is still listed is reported as a wrong password and an absent one as out of
            // range.
            if (Objects.equals(devicePlatform.getConnectedBssid(), network.getBssid())) {
                dispatcher.accept(RegistrationSuccessEvent.create(this, "Connected to " + network.getSsid()));
            } else {
                boolean networkIsStillAvailable = devicePlatform.listNetworks().stream()
                        .anyMatch(availableNetwork -> Objects.equals(availableNetwork.getBssid(), network.getBssid()));
                if (networkIsStillAvailable) {
                    dispatcher.accept(RegistrationErrorEvent.create(this, "Wrong password"));
                } else {
                    dispatcher.accept(RegistrationErrorEvent.create(this, "Network no longer in range"));
                }
            }
        } catch (Exception e) {
            // Any failure, including an interrupted sleep, is only logged. No error event is sent,
            // only the processed event.
            LOGGER.error("Failed to connect!", e);
        } finally {
            dispatcher.accept(ProcessedConnectRequestEvent.of(this));
        }
    }

    private void openUrl(EventObjectContract request) {
        // Unlike the other requests, this sends no processed event. An exception ends up in the
        // Future returned by submit, which is discarded.
        devicePlatform.openUrl(request.get("url"));
    }

}
