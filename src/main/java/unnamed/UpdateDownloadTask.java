/*
 * JavaFX task that downloads an update to a file through IdentifiApi.downloadUpdate, with progress
 * going to a DownloadProgressMonitor sized from the update details. A false result is turned into
 * an exception so the task fails, and cancelling the task also cancels the monitor.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.identifi.ui.store.IdentifiStore;

import java.io.File;

import javafx.concurrent.Task;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class UpdateDownloadTask extends Task<Void> {
    private static final Logger LOGGER = LogManager.getLogger(UpdateDownloadTask.class);

    final TransferMonitor progressMonitor;
    private final File destination;
    private final UpdateDetails updateDetails;

    public UpdateDownloadTask(final UpdateDetails updateDetails, final File destination) {
        this.updateDetails = updateDetails;
        // Sized with updateDetails.updateSize(), which becomes the total shown in progress logs.
        progressMonitor = new DownloadProgressMonitor(updateDetails.updateSize());
        this.destination = destination;
    }

    @Override
    protected Void call() throws Exception {
        LOGGER.trace("Download update from {}", updateDetails.updateUrls()[0]);
        if (!IdentifiApi.downloadUpdate(updateDetails, progressMonitor, destination)) {
            // Throwing here marks the task failed, so succeeded() does not run and failed() logs
            // the error.
            throw new IllegalStateException("Could not download updater.");
        }
        // After a successful download, a progress event of 1 is dispatched before succeeded()
        // sends the full size.
        IdentifiStore.INSTANCE.dispatcher().accept(UpdateDownloadProgressEvent.create(this, 1L));
        return null;
    }

    @Override
    protected void cancelled() {
        // Flags the monitor handed to downloadUpdate, so code that polls isCancelled stops at its
        // next check.
        progressMonitor.cancel();
        LOGGER.trace("Download update task cancelled");
    }

    @Override
    protected void failed() {
        LOGGER.error("Failed to download update ", getException());
    }

    @Override
    protected void succeeded() {
        // Runs on the JavaFX application thread after call returns and reports the whole update
        // size as downloaded.
        IdentifiStore.INSTANCE.dispatcher().accept(UpdateDownloadProgressEvent.create(this, updateDetails.updateSize()));
    }
}
