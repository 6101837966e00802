/*
 * Tests the update download in two ways. Called directly, a file whose served size differs from
 * the advertised size is deleted and the download reports failure. Run through the store, a
 * confirmed download cancelled with UserCancelledDownloadEvent stops short of the full size and is
 * not restarted.
 */
package unnamed;

import com.google.gson.Gson;
import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UpdateDownloadTest {

    @Test
    void aSizeMismatchDropsTheFileAndFailsTheDownload() throws Exception {
        UpdateStub stub = new UpdateStub("version=");
        long served = Files.size(stub.updates.resolve("IdentifiSetup.exe"));
        UpdateDetails details = new Gson().fromJson("{\"status\":1,\"url\":[\"" + stub.fileUrl("IdentifiSetup.exe")
                + "\"],\"size\":" + (served + 1) + "}", UpdateDetails.class);
        File destination = Files.createTempFile("update", ".download").toFile();
        // A monitor that never cancels and ignores progress, so only the size check can fail this
        // download.
        TransferMonitor monitor = new TransferMonitor() {
            public void addProgress(int additionalBytes) { }
            public boolean isCancelled() { return false; }
            public void cancel() { }
        };

        assertFalse(IdentifiApi.downloadUpdate(details, monitor, destination));
        assertFalse(destination.exists());
    }

    @Test
    void cancelStopsTheDownload() throws Exception {
        // java.io.tmpdir is redirected before the store starts, so the downloads listing below
        // sees only this test's files.
        Path temp = UpdateStub.useTempDir();
        // 349 bytes at 100 bytes a second: the whole download would take 3.5 s.
        UpdateStub stub = new UpdateStub("version=1.1", "check_interval=60", "rate=100").useAsGateways();
        long size = Files.size(stub.updates.resolve("IdentifiSetup.exe"));
        FxTestSupport.useTempHome();
        FxTestSupport.startFx();
        IdentifiStore.INSTANCE.dispatcher().accept(FxApplicationLoadedEvent.create(this));
        UpdateDetails offered = FxTestSupport.awaitState(s -> s.getUiState().getUpdateDetails() != null)
                .getUiState().getUpdateDetails();
        IdentifiStore.INSTANCE.dispatcher().accept(UserConfirmedUpdateEvent.create(this, offered));
        // Waiting for the first bytes makes sure the transfer has started; at 100 bytes a second
        // it is still far from finished when the cancel is sent.
        FxTestSupport.awaitState(s -> s.getUiState().getUpdateStatus() != null
                && s.getUiState().getUpdateStatus().downloadedBytes > 0);
        List<Path> downloads = UpdateStub.downloads(temp);
        assertEquals(1, downloads.size());

        IdentifiStore.INSTANCE.dispatcher().accept(UserCancelledDownloadEvent.create(this));
        // Waits longer than the 3.5 s a full download would take, so a cancel that did not stop it
        // would leave a complete file.
        Thread.sleep(5_000);
        long downloaded = Files.size(downloads.get(0));
        assertTrue(downloaded < size, downloaded + " of " + size + " bytes");
        // The cancelled download is not started again.
        assertEquals(1, UpdateStub.downloads(temp).size());
    }
}
