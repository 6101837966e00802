/*
 * Answer with a success flag, true only when it is exactly 1, and a data block of account names.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.account.byactivationcode;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class AccountByActivationCodeAnswer implements JSONObjectMarker {
    private int success;
    private AnswerData data;
    private int errorCode;

    public boolean isSuccessfull() {
        return success == 1;
    }

    public AnswerData data() {
        return data;
    }

    /**
     * Throws NullPointerException if data is null; a null or empty list means no existing user,
     * and username then returns an empty string.
     */
    public boolean isExistingUser() {
        return data.accounts() != null && data.accounts().length != 0;
    }

    public String username(){
        return isExistingUser() ? data.accounts()[0] : "";
    }
}
