/*
 * Names the parameters sent to the backend; getBackendValue gives the exact key, which can differ
 * from the constant: UPDATES_CHANNEL sends "channel", while PC_DESCRIPTION keeps its underscore.
 */
package com.ralvotec.identifi.ui.middleware.backend;

public enum Param {
    TRANSACTION("transaction"),
    ACTIVATION_CODE("activationCode"),
    EMAIL("email"),
    PASSWORD("password"),
    PID("pid"),
    PC_DESCRIPTION("pc_description"),
    OS_TYPE("os_type"),
    OS_ARCHITECTURE("os_architecture"),
    UPDATES_PROTOCOL("protocol"),
    UPDATES_PRODUCT("product"),
    UPDATES_PLATFORM("platform"),
    UPDATES_CURRENT_VERSION("currentVersion"),
    UPDATES_CHANNEL("channel"),
    UPDATES_CLIENT_INFO("clientInfo");

    private final String backendValue;

    Param(final String backendValue) {
        this.backendValue = backendValue;
    }

    public String getBackendValue() {
        return backendValue;
    }
}
