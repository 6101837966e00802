/*
 * Runs a background update cycle. After the app loads, a daemon monitor thread polls the backend
 * for update details, asks for confirmation while the window is visible, and downloads the update
 * on a second daemon thread. REQUEST_UPDATE_NOW then launches the platform installer. The event
 * thread and the monitor share state through volatile flags set in process. FX_APPLICATION_LOADED
 * stores the state and dispatcher and starts the thread, and since a Thread can be started only
 * once, a second such event would throw.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.redux.EventObjectContract;
import com.ralvotec.utils.javafx.EventType;
import com.ralvotec.utils.javafx.Time;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class UpdateMiddleware<T extends AppState> implements Middleware<T> {

    private static final Logger LOGGER = LogManager.getLogger(UpdateMiddleware.class);
    /**
     * Five minutes in milliseconds, used after a failed or invalid check. Otherwise the server's
     * own checkInterval is used.
     */
    private static final long UPDATE_CHECK_INTERVAL = 5 * Time.Unit.ONE_MINUTE.getMilliseconds();
    private final Thread monitorThread = new Thread(this::monitorLoop, "UpdateMonitor");
    private final DevicePlatform devicePlatform;
    private T state = null;
    private Consumer<EventObjectContract> dispatcher;
    /**
     * Stays null until a check finds an update and is never cleared afterwards, so polling stops
     * for good once it is set.
     */
    private UpdateDetails updateDetails;
    private volatile boolean windowVisible = true;
    /**
     * Starts true so the monitor polls first. Only USER_CONFIRMED_UPDATE sets it to false.
     */
    private volatile boolean updateDelayed = true;
    private volatile boolean confirmationRequested = false;
    private volatile boolean downloadConfirmed = false;
    /**
     * Set when the window is shown, to cut short a wait between update checks that is in progress.
     */
    private volatile boolean skipWait = false;
    private volatile UpdateDownloadTask downloadTask;
    private File downloadFile;

    public static <T extends AppState> Middleware<T> create(DevicePlatform devicePlatform) {
        return new UpdateMiddleware<>(devicePlatform);
    }

    private UpdateMiddleware(DevicePlatform devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    @Override
    public EventObjectContract process(T state, Consumer<EventObjectContract> dispatcher, EventObjectContract event) {
        switch (EventType.ofEvent(event)) {
            case FX_APPLICATION_LOADED:
                this.state = state;
                this.dispatcher = dispatcher;
                startMonitor();
                break;
            case APP_WINDOW_SHOWN:
                windowVisible = true;
                // Lets a pending update check run within about a second instead of waiting out the
                // full interval.
                skipWait = true;
                break;
            case APP_WINDOW_HIDDEN:
                windowVisible = false;
                break;
            case REQUEST_UPDATE_CONFIRMATION:
                confirmationRequested = true;
                break;
            case USER_DELAYED_UPDATE:
                updateDelayed = true;
                break;
            case USER_CONFIRMED_UPDATE:
                updateDelayed = false;
                downloadConfirmed = true;
                break;
            case USER_CANCELLED_DOWNLOAD:
                // Interrupts the download and drops the task. The monitor then holds off until the
                // update is confirmed again or the window is hidden. Without a running task, the
                // event is ignored.
                if (downloadTask != null) {
                    downloadTask.cancel(true);
                    updateDelayed = true;
                    downloadConfirmed = false;
                    downloadTask = null;
                }
                break;
            case REQUEST_UPDATE_NOW:
                // Installs, then blocks the thread that dispatched this event for one minute
                // before the event is returned.
                installUpdate();
                sleepQuietly(Time.Unit.ONE_MINUTE.getMilliseconds());
                break;
        }
        return event;
    }

    private void startMonitor() {
        monitorThread.setUncaughtExceptionHandler(UncaughtExceptionLogger.create());
        monitorThread.setDaemon(true);
        monitorThread.start();
    }

    private void monitorLoop() {
        while (true) {
            // While no update is known, this checks and then waits the returned time. A found
            // update returns 0 and ends the inner loop.
            if (updateDelayed) {
                while (updateDetails == null) {
                    LOGGER.trace("Checking for updates.");
                    long waitBeforeNextCheck = checkForUpdates();
                    LOGGER.trace("The next check for updates will occur in {}", Time.Unit.getDurationForDisplay(waitBeforeNextCheck));
                    waitForInterval(waitBeforeNextCheck);
                }
                updateDelayed = true;
                // When the window is hidden or the download was already confirmed, confirmation is
                // skipped and the code below starts the download.
                if (!windowVisible || downloadConfirmed) {
                    // offer the update only when window hidden, and then only when update confirmed
                } else { // window visible, no download confirmed yet
                    // The request repeats every second until a REQUEST_UPDATE_CONFIRMATION event
                    // sets confirmationRequested, which is never cleared.
                    if (!confirmationRequested) {
                        // ask for download confirmation once (for the alert box)
                        if (windowVisible){
                            dispatcher.accept(RequestUpdateConfirmationEvent.create(this, updateDetails));
                        } else {
                            // When the window gets closed between the two lines of code above and below
                            dispatcher.accept(UserConfirmedUpdateEvent.create(this, updateDetails));
                        }
                    }
                    sleepQuietly(Time.Unit.ONE_SECOND.getMilliseconds());
                    // Wait until the alert box has finished and the decision to download is made
                    continue;
                }
            }
            // downloadTask is reset only on cancel, so at most one download starts between
            // cancellations.
            if (downloadTask == null) {
                startDownload();
            }
            sleepQuietly(Time.Unit.ONE_SECOND.getMilliseconds());
        }
    }

    /**
     * An interrupt only ends this one sleep early. It is logged and the caller carries on.
     */
    private static void sleepQuietly(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException ex) {
            LOGGER.warn("Sleep interrupted.", ex);
        }
    }

    private void waitForInterval(long milliseconds) {
        // Cleared on entry and exit, so only a window-shown event that arrives during this wait
        // shortens it.
        skipWait = false;
        // Waits in whole seconds and checks skipWait between them. For example, 300000 ms gives
        // 300 one-second sleeps, and anything under 1000 ms gives none.
        for (int i = 0; i < (milliseconds / Time.Unit.ONE_SECOND.getMilliseconds()) && !skipWait; i++) {
            try {
                Thread.sleep(Time.Unit.ONE_SECOND.getMilliseconds());
            } catch (InterruptedException ex) {
                LOGGER.warn("Sleep interrupted.", ex);
            }
        }
        skipWait = false;
    }

    private long checkForUpdates() {
        try {
            // The second argument is true on any platform other than macOS. Version, workstation
            // id and user name come from the stored installation state.
            UpdateDetails serverUpdateDetails = IdentifiApi.fetchUpdateDetails("identifi", !devicePlatform.isMacOs(),
                    state.getInstallationState().version(), state.getInstallationState().currentWorkstationIdentifier(), state.getInstallationState().username());
            if (serverUpdateDetails == null) {
                LOGGER.warn("No answer on update check!");
                return UPDATE_CHECK_INTERVAL;
            }
            if (!serverUpdateDetails.isValidAnswer()) {
                LOGGER.warn("Invalid update details. Code: {}. Message: {}", serverUpdateDetails.error().code(), serverUpdateDetails.error().message());
                return UPDATE_CHECK_INTERVAL;
            }
            if (!serverUpdateDetails.isUpdateAvailable()) {
                // The server interval is in minutes, so 60 gives 3600000 ms until the next check.
                return serverUpdateDetails.checkInterval() * Time.Unit.ONE_MINUTE.getMilliseconds();
            }
            this.updateDetails = serverUpdateDetails;
            return 0;
        } catch (TransactionException ex) {
            LOGGER.warn("Backend unavailable ", ex);
            return UPDATE_CHECK_INTERVAL;
        }
    }

    private void startDownload() {
        // Reports zero progress before the temp file is created. If that creation throws
        // IOException, downloadTask stays null and the next loop pass retries about a second
        // later.
        dispatcher.accept(UpdateStatusChangedEvent.create(this, UpdateStatus.of(downloadConfirmed, false, updateDetails, 0)));
        try {
            downloadFile = File.createTempFile("Updater", ".download");
            downloadTask = new UpdateDownloadTask(updateDetails, downloadFile);
            Thread downloadThread = new Thread(downloadTask, "DownloadThread");
            downloadThread.setDaemon(true);
            downloadThread.start();
        } catch (IOException ex) {
            LOGGER.error("Failed to download update", ex);
        }
    }

    private void installUpdate() {
        LOGGER.trace("Running update");
        try {
            if (devicePlatform.isMacOs()) {
                runMacInstaller();
            } else {
                runWindowsInstaller();
            }
        } catch (IOException e) {
            LOGGER.error("Failed to update", e);
        }
    }

    private void runWindowsInstaller() throws IOException {
        // Renames the downloaded temp file to a fixed name in the same directory, replacing any
        // earlier copy. It then starts the file with silent, no-restart flags and does not wait
        // for it.
        Path updateFilePath = downloadFile.toPath().getParent().resolve("IdentifiUpdater.exe");
        Files.move(downloadFile.toPath(), updateFilePath, StandardCopyOption.REPLACE_EXISTING);
        updateFilePath.toFile().setExecutable(true);
        Runtime.getRuntime().exec(new String[]{updateFilePath.toFile().getAbsolutePath(), "/verysilent", "/norestart"});
    }

    private void runMacInstaller() throws IOException {
        // Mounts the downloaded image under /tmp without showing it, waits at most one minute,
        // then runs the update script from the mount.
        ProcessBuilder mountOperationsBuilder = new ProcessBuilder("hdiutil", "attach", downloadFile.getAbsolutePath(),
                "-nobrowse", "-mountroot", "/tmp");
        mountOperationsBuilder.directory(new File("/tmp"));
        Process mountOperations = mountOperationsBuilder.start();
        try {
            mountOperations.waitFor(1, TimeUnit.MINUTES);
        } catch (InterruptedException ex) {
            throw new IOException("Interrupted while waiting for the mount to be complete", ex);
        }
        try {
            if (mountOperations.exitValue() != 0) {
                throw new IOException("Mounting update completed with error status: " + mountOperations.exitValue());
            }
        } catch (IllegalThreadStateException ex) {
            // exitValue throws IllegalThreadStateException while the process is still running
            // after the timeout. The process is then killed and the error rethrown as an
            // IOException.
            mountOperations.destroyForcibly();
            throw new IOException("Mounting update did not finish in a minute.", ex);
        }

        Path updaterScriptPath = Paths.get("/tmp", "Identi-Fi", "update.sh");
        if (!updaterScriptPath.toFile().exists()) {
            throw new IOException("Update script not existing on path " + updaterScriptPath.toString());
        }
        Runtime.getRuntime().exec(new String[]{"sh", updaterScriptPath.toString()});
    }

}
