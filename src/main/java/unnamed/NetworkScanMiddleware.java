/*
 * Runs a device scan off the calling thread when the user triggers one, and cancels it on a user
 * cancel, a network leave or a Wi-Fi service stop. process passes every event on unchanged. On a
 * trigger it keeps the event's dispatcher and points the start and end callbacks at scan-started
 * and scan-stopped events. The scan runs on a single worker thread and gets that dispatcher plus
 * vendor mappings loaded from the class path; the end callback fires however the scan finishes.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Description: This class manages the network scanning service.
 */
public final class NetworkScanMiddleware<T extends AppState> implements Middleware<T> {

    private static final Logger LOGGER = LogManager.getLogger(NetworkScanMiddleware.class);
    /**
     * The callbacks do nothing until the first trigger replaces them.
     */
    private final Consumer<NetworkScanMiddleware<T>> NOOP_CALLBACK = (networkScanner) -> {
    };
    private final DevicePlatform devicePlatform;
    private Consumer<NetworkScanMiddleware<T>> onScanStart = NOOP_CALLBACK;
    private Consumer<NetworkScanMiddleware<T>> onScanEnd = NOOP_CALLBACK;
    private Consumer<EventObjectContract> dispatcher = null;
    /**
     * Holds only the most recently submitted scan, and stop cancels that one.
     */
    private Future<?> scanFuture = null;
    /**
     * There is one worker thread, so a second trigger queues behind a running scan rather than
     * running beside it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract event) {
        switch (EventType.ofEvent(event)) {
            case USER_TRIGGERS_SCAN:
                // The callbacks capture this call's dispatcher and replace any set by an earlier
                // trigger.
                onScanStart = (networkScanner) -> dispatcher.accept(NetworkScanStartedEvent.create(networkScanner));
                onScanEnd = (networkScanner) -> dispatcher.accept(NetworkScanStoppedEvent.create(networkScanner));
                this.dispatcher = dispatcher;
                start();
                break;
            case USER_CANCELS_SCAN:
            case WIFI_NETWORK_LEAVE:
            case WIFI_SERVICE_STOPPED:
                stop();
                break;
        }
        // Every event goes on unchanged, whatever this middleware did with it.
        return event;
    }

    public static <T extends AppState> Middleware<T> create(DevicePlatform devicePlatform) {
        return new NetworkScanMiddleware<>(devicePlatform);
    }

    private NetworkScanMiddleware(DevicePlatform devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    private void start() {
        scanFuture = executor.submit(this::runScan);
        // The started event is dispatched on the calling thread, after the scan has been
        // submitted.
        onScanStart.accept(this);
    }

    private void runScan() {
        try {
            devicePlatform.scanDevices(dispatcher, loadVendors());
        } catch (CancellationException e) {
            LOGGER.info("Cancelled Network Scan", e);
        } catch (Exception e) {
            LOGGER.info("Failed Network Scan", e);
        } finally {
            // Placed in finally so the stopped event goes out after success, failure and
            // cancellation alike.
            onScanEnd.accept(this);
        }
    }

    private void stop() {
        if (scanFuture != null) {
            // true interrupts the worker thread if this scan is running.
            scanFuture.cancel(true);
        }
    }

    private MacVendorMappings loadVendors() {
        ClassLoader classLoader = getClass().getClassLoader();
        try (InputStream is = classLoader.getResourceAsStream("com/ralvotec/identifi/vendors.xml")) {
            byte[] vendorsBytes = IOUtils.toByteArray(is);
            // Decoded explicitly as UTF-8 rather than with the platform's default charset.
            String vendorsString = new String(vendorsBytes, Charset.forName("utf-8"));
            JAXBContext context = JAXBContext.newInstance(MacVendorMappings.class);

            Unmarshaller unmarshaller = context.createUnmarshaller();
            StringReader reader = new StringReader(vendorsString);

            return (MacVendorMappings) unmarshaller.unmarshal(reader);
        } catch (JAXBException | IOException ex) {
            LOGGER.error("Could not load MacVendorMappings!", ex);
        }
        // Reached only after a caught read or parse failure; empty mappings let the scan go on
        // with no vendor entries.
        return new MacVendorMappings();
    }

}
