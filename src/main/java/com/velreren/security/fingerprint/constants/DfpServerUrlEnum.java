package com.velreren.security.fingerprint.constants;

/**
 * The fingerprint servers an app may use (host names).
 */
public enum DfpServerUrlEnum {
    /**
     * Host names only; Constants adds the protocol and SIGN_PATH.
     */
    DEFAULT("dfp.videoapp.example"),
    I18N("dfp-intl.videoapp.example");

    private final String serverUrl;

    DfpServerUrlEnum(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /** The server's host. */
    public String getServerUrl() {
        return serverUrl;
    }
}
