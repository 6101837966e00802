/*
 * Answer with only a success flag; anything but 1, including an unset 0, is failure.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.account.byemail;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class AccountByEmailAnswer implements JSONObjectMarker {
    private int success;

    public boolean isSuccessfull() {
        return success == 1;
    }
}
