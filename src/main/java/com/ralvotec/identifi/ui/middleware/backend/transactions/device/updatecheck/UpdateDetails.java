package com.ralvotec.identifi.ui.middleware.backend.transactions.device.updatecheck;

import com.ralvotec.utils.javafx.JSONObjectMarker;

import unnamed.ServerError;
import unnamed.ValueHolder;

/**
 * Describes the server's answer to an update check. Fields keep the server's snake_case names, so
 * renaming them would change which JSON keys they map to.
 */
public class UpdateDetails implements JSONObjectMarker {

    private int status;
    private ServerError error;
    private long check_interval;
    private String[] description_url;
    private String[] url;
    private String crc;
    private long size;
    private ValueHolder update;

    /**
     * Check {@link UpdateDetails#isValidAnswer()} false before use!
     *
     * @return the error instance returned by the server
     */
    public ServerError error() {
        return error;
    }

    // status 0: no update necessary, status 1: update available
    public boolean isValidAnswer() {
        // Any status other than 0 or 1 counts as a failed answer, so error() is the thing to read
        // then.
        return status == 0 || status == 1;
    }

    /**
     * When true, you can use {@link UpdateDetails#updateUrls()}.
     *
     * @return true if the current application is not up to date
     */
    public boolean isUpdateAvailable() {
        return status == 1;
    }

    /**
     * @return the time to wait between 2 checks for updates
     */
    public long checkInterval() {
        return check_interval;

    }

    public String[] releaseNotes() {
        return description_url;
    }

    public String[] updateUrls() {
        return url;
    }

    public String updateCRC() {
        return crc;
    }

    public long updateSize() {
        return size;
    }

    /**
     * Verify {@link UpdateDetails#isUpdateAvailable()} before use!
     *
     * @return the version of the available update
     */
    public String updateVersion() {
        // Throws a NullPointerException when the answer carried no update entry, as can happen
        // when no update is available.
        return update.getValue();
    }
}
