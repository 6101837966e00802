/*
 * Counts downloaded bytes against a known total and dispatches an UpdateDownloadProgressEvent to
 * the IdentifiStore dispatcher, throttled by wall-clock time. It also holds a cancel flag that the
 * transfer code polls through isCancelled.
 */
package unnamed;

import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.utils.javafx.FileSystem;
import com.ralvotec.utils.javafx.Time;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

final class DownloadProgressMonitor implements TransferMonitor {
    private static final Logger LOGGER = LogManager.getLogger(DownloadProgressMonitor.class);

    private long bytesDownloaded = 0;
    private final long totalBytes;
    /**
     * Starts at 0, so the first addProgress call always reports, since the current time is far
     * more than a second past zero.
     */
    private long lastReportTime = 0;
    private boolean cancelRequested = false;

    DownloadProgressMonitor(final long updateSize) {
        this.totalBytes = updateSize;
    }

    @Override
    public void addProgress(final int additionalBytes) {
        // Bytes accumulate on every call, reported or not. Calls at t, t+400 ms and t+1000 ms
        // report at t and t+1000, and the second report covers the bytes from all three calls.
        bytesDownloaded += additionalBytes;
        long now = System.currentTimeMillis();
        // report progress at most once per second
        if (now - lastReportTime >= Time.Unit.ONE_SECOND.getMilliseconds()) {
            LOGGER.trace("Downloaded {} out of {}", FileSystem.FileSize.getSizeForDisplay(bytesDownloaded),
                    FileSystem.FileSize.getSizeForDisplay(totalBytes));
            IdentifiStore.INSTANCE.dispatcher().accept(UpdateDownloadProgressEvent.create(this, bytesDownloaded));
            lastReportTime = now;
        }
    }

    @Override
    public void cancel() {
        // Only sets the flag; the transfer stops when its own code next checks isCancelled.
        cancelRequested = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelRequested;
    }
}
