/*
 * Names the backend transactions; getBackendValue returns each string, mostly slash-separated
 * pairs like "account/login", while DEVICE_UPDATE_CHECK uses "update_query" and
 * ACCOUNT_BY_VALIDATION_CODE maps to "activationCode/isValid".
 */
package com.ralvotec.identifi.ui.middleware.backend;

public enum TransactionName {

    ACCOUNT_BY_VALIDATION_CODE("activationCode/isValid"),
    ACCOUNT_BY_EMAIL("account/exists"),
    ACCOUNT_BY_EMAIL_AND_PASSWORD("account/login"),
    ACCOUNT_PASSWORD_RESET("account/resetPassword"),
    DEVICE_INSTALL("device/install"),
    DEVICE_REFRESH_LOGIN_TOKEN("device/refreshLoginToken"),
    DEVICE_GET_LICENSE("device/getLicenseInfo"),
    DEVICE_UPDATE_CHECK("update_query")
    ;

    private final String backendValue;

    TransactionName(final String backendValue) {
        this.backendValue = backendValue;
    }

    public String getBackendValue() {
        return backendValue;
    }
}
