/*
 * Holds the login token of a refresh answer; it stays null until set.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.device.refreshLoginToken;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class AnswerData implements JSONObjectMarker {
    private String loginToken;

    public String loginToken() {
        return loginToken;
    }
}
