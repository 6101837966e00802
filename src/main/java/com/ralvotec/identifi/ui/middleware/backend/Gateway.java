package com.ralvotec.identifi.ui.middleware.backend;

import java.util.concurrent.TimeUnit;

public enum Gateway {

    /** Use default instance of the Identi-Fi platform. Each URL may be set by its system property. */
    DEFAULT(System.getProperty("identifi.gateway.default", "https://platform.example")),

    /** Use the updater data URL to get update info.*/
    UPDATES(System.getProperty("identifi.gateway.updates", "http://updates.example/updater/index.php")),

    /** Generic instance of Identi-Fi platform. Fill in URL separately. */
    TEMP;

    /**
     * 90 seconds expressed in milliseconds, which is 90000.
     */
    public static final int TIMEOUT_90_SECONDS = (int)TimeUnit.SECONDS.toMillis(90);

    /**
     * Mutable on an enum constant, so setUrl changes the URL for the whole application. TEMP's URL
     * stays null until setUrl is called.
     */
    private String url;

    Gateway() {
        /* NA - for TEMP */
    }

    Gateway(final String url) {
        this.url = url;
    }

    public String url(){
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
