/*
 * Immutable record of an update's progress: user approval, whether it was shown, its details and
 * the bytes downloaded so far. Fields are public and final, and progress moves forward by copying.
 */
package unnamed;

import com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck.UpdateDetails;

public class UpdateStatus {
    public final boolean approvedByUser;
    public final boolean shownToUser;
    public final UpdateDetails updateDetails;
    public final long downloadedBytes;

    private UpdateStatus(
        boolean approvedByUser,
        boolean shownToUser,
        UpdateDetails updateDetails,
        long downloadedBytes) {

        this.approvedByUser = approvedByUser;
        this.shownToUser = shownToUser;
        this.updateDetails = updateDetails;
        this.downloadedBytes = downloadedBytes;
    }

    public static UpdateStatus of(
        boolean approvedByUser,
        boolean shownToUser,
        UpdateDetails updateDetails,
        long downloadedBytes) {

        return new UpdateStatus(approvedByUser, shownToUser, updateDetails, downloadedBytes);
    }

    /**
     * Copies approval and details but forces shownToUser to true. For example, of(false, false, d,
     * 0) followed by withDownloadedBytes(5000) gives (false, true, d, 5000).
     */
    public UpdateStatus withDownloadedBytes(long downloadedBytes) {
        return new UpdateStatus(approvedByUser, true, updateDetails, downloadedBytes);
    }
}
