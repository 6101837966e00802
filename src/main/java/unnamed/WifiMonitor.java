/*
 * Middleware that, once the application-loaded event passes through, polls the device platform
 * every five seconds on a background thread and dispatches events for Wi-Fi service start and
 * stop, each network scan, and joins and leaves of the connected access point. Events are passed
 * on unchanged. The last seen service state, network list and BSSID are read and written only by
 * the polling thread.
 */
package unnamed;

import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class WifiMonitor<T extends AppState> implements Middleware<T> {
	private static final Logger LOGGER = LogManager.getLogger(WifiMonitor.class);
	/**
	 * One thread shared by every instance; pollLoop does not return unless it fails, so any later
	 * submission waits behind it.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();
	private static final long POLL_INTERVAL_SECONDS = 5;

	public static <T extends AppState> Middleware<T> create(DevicePlatform devicePlatform ) {
		return new WifiMonitor<>(devicePlatform);
	}

	@Override
	public EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract event) {
		switch (EventType.ofEvent(event)) {
			case FX_APPLICATION_LOADED:
				executor.submit(() -> {
					pollLoop(dispatcher);
				});
				break;

			default:
				break;
		}

		return event;
	}

	private final DevicePlatform devicePlatform;

	private boolean wifiEnabled = false;
	private Collection<WifiNetwork> networks = Collections.emptyList();
	private String connectedBssid = null;

	private void publishNetworks(Consumer<EventObjectContract> dispatcher, Collection<WifiNetwork> networks) {
		dispatcher.accept(WifiNetworksScanEvent.of(this, networks));
	}

	private void publishConnectionChange(Consumer<EventObjectContract> dispatcher, String oldConnectedBssid, String newConnectedBssid) {
		// Transitions: null to X joins X, X to null leaves, X to Y leaves then joins Y, and an
		// unchanged value dispatches nothing.
		if (oldConnectedBssid == null) {
			if (newConnectedBssid != null) {
				dispatcher.accept(WifiNetworkJoinEvent.of(this, newConnectedBssid));
			}
		} else if (newConnectedBssid == null) {
			dispatcher.accept(WifiNetworkLeaveEvent.of(this));
		} else if (!Objects.equals(oldConnectedBssid, newConnectedBssid)) {
			dispatcher.accept(WifiNetworkLeaveEvent.of(this));
			dispatcher.accept(WifiNetworkJoinEvent.of(this, newConnectedBssid));
		}
	}

	private WifiMonitor(DevicePlatform devicePlatform) {
		this.devicePlatform = devicePlatform;
	}

	private void pollLoop(Consumer<EventObjectContract> dispatcher) {
		try {
			for (;;) {
				try {
					// First of all, let's see if wifi is enabled...
					boolean newWifiServiceStatus = devicePlatform.isWifiEnabled();
					// wifiEnabled starts false, so the first poll with the service on dispatches a
					// started event.
					if (wifiEnabled != newWifiServiceStatus) {
						wifiEnabled = newWifiServiceStatus;
						if (wifiEnabled) {
							dispatcher.accept(WifiServiceStartedEvent.of(this));
						} else {
							// Stopping clears the stored BSSID without a leave event, so after a
							// restart a connection is reported as a fresh join.
							dispatcher.accept(WifiServiceStoppedEvent.of(this));

							// No net, no connections
							networks = Collections.emptyList();
							connectedBssid = null;
						}
					}

					// And only if it's enabled, let's poll networks...
					if (wifiEnabled) {
						Collection<WifiNetwork> newWifiNetworks = devicePlatform.listNetworks();
						if (newWifiNetworks == null) {
							LOGGER.warn("The OS did not provide a list of available networks. Will retry soon.");
						} else {
							// The scan result is dispatched on every successful poll, whether or
							// not it changed.
							publishNetworks(dispatcher, newWifiNetworks);
							networks = newWifiNetworks;

							// And only if we have at least one visible network
							// we'll ask if we're connected...
							if (!networks.isEmpty()) {
								// With no visible network the stored BSSID is left as it was.
								String newConnectedBssid = devicePlatform.getConnectedBssid();
								publishConnectionChange(dispatcher, connectedBssid, newConnectedBssid);
								connectedBssid = newConnectedBssid;
							}
						}
					}
				} catch (IOException ex) {
					// An IOException costs one poll only; the loop sleeps and tries again.
					LOGGER.warn("Wifi Monitor", ex);
				}

				TimeUnit.SECONDS.sleep(POLL_INTERVAL_SECONDS);
			}
		} catch (Exception e) {
			// Any other exception, including an interrupt during sleep, ends polling for good.
			LOGGER.error("Wifi Monitor unexpectedly crashed", e);
		}
	}
}
