/*
 * isInvalid is true only for errorCode 1008 and isLoginTokenExpired only for 1100; the default 0
 * matches neither.
 */
package com.ralvotec.identifi.ui.middleware.backend.transactions.device.getlicense;

import com.ralvotec.utils.javafx.JSONObjectMarker;

public class GetDeviceLicenseAnswer implements JSONObjectMarker {
    private int errorCode;

    public boolean isInvalid() { return errorCode == 1008; }

    public boolean isLoginTokenExpired() { return errorCode == 1100; }
}
