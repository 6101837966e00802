/*
 * Shows an update download's progress. The store calls render with each new state, and render
 * compares the state's downloaded byte count with the size from the update details given at
 * creation. Once the count reaches that size the bar switches to its completed step; before that
 * it shows the fraction done.
 */
package unnamed;

import com.ralvotec.identifi.ui.fx.components.DownloadProgressBar;
import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;
import com.ralvotec.identifi.ui.store.IdentifiStore;
import com.ralvotec.redux.EventObjectContract;

import java.util.function.Consumer;

import javafx.scene.layout.GridPane;

/**
 * Contents of the update progress dialog: the progress of the download from the state.
 */
final class DownloadingContent extends GridPane implements StatefulComponent<AppState>, ScreenStyles {

    private final DownloadProgressBar progressBar = new DownloadProgressBar();
    private final UpdateDetails updateDetails;

    static GridPane create(final UpdateDetails updateDetails) {
        // Attaching registers the component with the store, so it gets rendered with states; the
        // same pane is returned for the dialog.
        return IdentifiStore.INSTANCE.attachComponent(new DownloadingContent(updateDetails));
    }

    private DownloadingContent(final UpdateDetails updateDetails) {
        this.updateDetails = updateDetails;
        progressBar.setStep(DownloadProgressBar.Step.DOWNLOADING);
        add(TitleBox.create("Downloading Update"), 0, 0);
        add(progressBar, 0, 1);
        getColumnConstraints().add(growColumnConstraints());
    }

    @Override
    public void bindDispatcher(final Consumer<EventObjectContract> dispatcher) {
        // Nothing to dispatch: the dialog's buttons act.
    }

    @Override
    public void render(final AppState state) {
        final UpdateStatus updateStatus = state.getUiState().getUpdateStatus();
        // No status yet means nothing to show, and the bar keeps its downloading step.
        if (updateStatus == null) {
            return;
        }
        if (updateStatus.downloadedBytes >= updateDetails.updateSize()) {
            progressBar.setStep(DownloadProgressBar.Step.DOWNLOAD_COMPLETED);
        } else {
            // Cast to double so the division is fractional: 2,500 of 10,000 bytes gives 0.25, not
            // integer 0.
            progressBar.setTotalProgress((double) updateStatus.downloadedBytes / updateDetails.updateSize());
        }
    }
}
