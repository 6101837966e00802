/*
 * Runs an update end to end through the store. The backend offers version 1.1 of a small shell
 * script served at 20 bytes a second. Confirming starts a download whose partial progress appears
 * in the state, and the downloaded bytes must equal the served ones. RequestUpdateNowEvent must
 * then run the installer with the expected arguments.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

class UpdateTest {

    @Test
    void offeredUpdateIsConfirmedDownloadedWithProgressAndItsInstallerRun() throws Exception {
        Path temp = UpdateStub.useTempDir();
        // Served at 20 bytes a second, so the download takes a few seconds.
        UpdateStub stub = new UpdateStub("version=1.1", "file=TestSetup.exe", "check_interval=60", "rate=20").useAsGateways();
        // The script writes its arguments to a file named after itself with .ran appended, which
        // is how the test sees that it ran and with what.
        byte[] installer = "#!/bin/sh\n# stand-in installer\necho \"$@\" > \"$0.ran\"\n".getBytes(StandardCharsets.UTF_8);
        Files.write(stub.updates.resolve("TestSetup.exe"), installer);
        FxTestSupport.useTempHome();
        FxTestSupport.startFx();

        IdentifiStore.INSTANCE.dispatcher().accept(FxApplicationLoadedEvent.create(this));
        UpdateDetails offered = FxTestSupport.awaitState(s -> s.getUiState().getUpdateDetails() != null)
                .getUiState().getUpdateDetails();
        assertEquals("1.1", offered.updateVersion());
        assertEquals(installer.length, offered.updateSize());

        IdentifiStore.INSTANCE.dispatcher().accept(UserConfirmedUpdateEvent.create(this, offered));
        // Catching a state with some but not all of the bytes shows that progress is reported
        // during the transfer; at 20 bytes a second such a state lasts a few seconds.
        FxTestSupport.awaitState(s -> s.getUiState().getUpdateStatus() != null
                && s.getUiState().getUpdateStatus().approvedByUser
                && s.getUiState().getUpdateStatus().downloadedBytes > 0
                && s.getUiState().getUpdateStatus().downloadedBytes < installer.length);
        FxTestSupport.awaitState(s -> s.getUiState().getUpdateStatus().downloadedBytes == installer.length);
        List<Path> downloads = UpdateStub.downloads(temp);
        assertEquals(1, downloads.size());
        assertArrayEquals(installer, Files.readAllBytes(downloads.get(0)));

        IdentifiStore.INSTANCE.dispatcher().accept(RequestUpdateNowEvent.create(this));
        // The installer is expected to run as IdentifiUpdater.exe in the temporary folder, so its
        // .ran file appears there.
        Path ran = temp.resolve("IdentifiUpdater.exe.ran");
        FxTestSupport.await(() -> ran.toFile().length() > 0);
        // trim drops the newline that echo appends.
        assertEquals("/verysilent /norestart", Files.readString(ran).trim());
    }
}
