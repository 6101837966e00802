/*
 * Wraps the login token from an install answer; it stays null if never set.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.device.install;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class AnswerData implements JSONObjectMarker {
    private String loginToken;

    public String loginToken() {
        return loginToken;
    }
}
