/*
 * Account-name list read by the activation-code answer, which treats null and empty alike.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.account.byactivationcode;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class AnswerData implements JSONObjectMarker {
    private String[] accounts;

    public String[] accounts() {
        return accounts;
    }
}
