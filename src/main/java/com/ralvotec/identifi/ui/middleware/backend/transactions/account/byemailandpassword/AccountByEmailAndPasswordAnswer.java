/*
 * Holds only success; isSuccessfull needs exactly 1, so the default 0 reads as failure.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.account.byemailandpassword;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class AccountByEmailAndPasswordAnswer implements JSONObjectMarker {
    private int success;

    public boolean isSuccessfull() {
        return success == 1;
    }
}
