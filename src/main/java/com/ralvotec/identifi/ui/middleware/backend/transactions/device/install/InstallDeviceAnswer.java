/*
 * Install answer: success must be exactly 1, and data() returns the held block, which is null if
 * never set.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.device.install;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class InstallDeviceAnswer implements JSONObjectMarker {
    private int success;
    private AnswerData data;
    private int errorCode;

    public boolean isSuccessfull() {
        return success == 1;
    }

    public AnswerData data() {
        return data;
    }
}
