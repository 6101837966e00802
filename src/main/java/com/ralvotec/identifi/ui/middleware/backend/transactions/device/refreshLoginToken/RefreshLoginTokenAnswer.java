/*
 * Refresh answer: isSuccessfull compares success against 1 only; read data() after that check,
 * because it may be null.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.device.refreshLoginToken;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class RefreshLoginTokenAnswer implements JSONObjectMarker {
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
