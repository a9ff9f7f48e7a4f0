package com.iqiyi.passportsdk.interflow;

/**
 * Names shared with the family's other apps for logging in through one another.
 */
public final class InterflowConstants {
    /** The family's main app, which can log other apps in. */
    public static final String QIYI_PACKAGE_NAME = "com.velreren.video";
    /** Action of the main app's page that authorises a login for the calling app. */
    public static final String ACTION_AUTH_LOGIN = "com.velreren.video.passport.action.AUTH_LOGIN";
    /** Content provider of the main app answering its logged-in user and login tokens. */
    public static final String AUTHORITY_SUFFIX = ".passport.interflow";
    /**
     * Result extra holding the InterflowObj with the login key.
     */
    public static final String EXTRA_INTERFLOW_OBJ = "EXTRA_INTERFLOW_OBJ";
    /**
     * Bundle of the asking app: its packageName and agenttype.
     */
    public static final String EXTRA_INTERFLOW_REQUEST = "EXTRA_INTERFLOW_REQUEST";
    /**
     * Long the answer's key is encrypted with; set by startAuthAppLoginActivity.
     */
    public static final String EXTRA_REQUEST_KEY = "EXTRA_REQUEST_KEY";
    /**
     * Boolean handed to the authorisation page as the caller gives it.
     */
    public static final String EXTRA_TO_LOGIN = "EXTRA_TO_LOGIN";

    private InterflowConstants() {
    }
}
