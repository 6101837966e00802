/*
 * Drives the scan middleware through the program's own store. One test starts a scan and waits for
 * the state to report it in progress and then finished before reading the devices. The other
 * cancels mid-scan and expects fewer devices than a full scan finds.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.FxTestSupport.awaitState;

/**
 * The scan of the local subnet through the scan middleware and the cmd.exe stand-in, which answers
 * for the hosts of the devices file (the hosts file names this machine 192.168.1.10).
 */
class DevicesScanTest {

    @BeforeAll
    static void start() throws Exception {
        WifiStandIns.reset();
        FxTestSupport.startFx();
    }

    @Test
    void scanListsTheSubnetsDevicesWithNamesAndVendors() throws Exception {
        IdentifiStore.INSTANCE.dispatcher().accept(UserTriggersScanEvent.create(this));
        // Waiting for the in-progress state first keeps the next wait from matching the state
        // before the scan began.
        awaitState(state -> state.getNetworkScan().isInProgress());
        NetworkScanState scan = awaitState(state -> !state.getNetworkScan().isInProgress()).getNetworkScan();

        List<String> devices = scan.getDevices().stream()
                .map(device -> String.join(" ", device.getIp(), device.getMac(), device.name(), device.getVendor()))
                .collect(Collectors.toList());
        // The scan must find eight devices in all; only three of them are checked by content.
        assertEquals(8, devices.size());
        assertTrue(devices.containsAll(List.of(
                "192.168.1.57 b8-27-eb-3a-91-5e raspberrypi Raspberry Pi Foundation",
                "192.168.1.200 ac-de-48-00-11-22 smart-plug GENERIC",
                "192.168.1.77 00-50-56-9a-3f-10 192.168.1.77 VMware")), devices::toString);
    }

    @Test
    void cancelStopsTheScan() throws Exception {
        IdentifiStore.INSTANCE.dispatcher().accept(UserTriggersScanEvent.create(this));
        awaitState(state -> state.getNetworkScan().isInProgress());
        IdentifiStore.INSTANCE.dispatcher().accept(UserCancelsScanEvent.create(this));
        // Waits for the stopping phase first, so the next wait cannot match a state from before
        // the cancel.
        awaitState(state -> state.getNetworkScan().isStopping());
        NetworkScanState scan = awaitState(state -> !state.getNetworkScan().isStopping()).getNetworkScan();

        // Finding fewer than the eight devices of a full scan shows that the scan ended early.
        assertTrue(!scan.isInProgress() && scan.getDevices().size() < 8, scan::toString);
    }
}
