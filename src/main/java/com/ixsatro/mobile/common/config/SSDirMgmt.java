package com.ixsatro.mobile.common.config;

import android.content.Context;

import com.ixsatro.mobile.common.utils.SSFile;

/**
 * Creates the app's own folder under the cache folder at start ("/ixsatro/", where downloaded
 * images, gifts and player data go).
 */
public class SSDirMgmt {

    public static final String ROOT = "/ixsatro/";

    private static SSDirMgmt instance;

    public static synchronized SSDirMgmt getInstance() {
        if (instance == null) {
            instance = new SSDirMgmt();
        }
        return instance;
    }

    public void init(Context context) {
        // The folder is created at the cache path SSFile resolves for ROOT, not at ROOT itself.
        SSFile.createNewFolder(SSFile.getCachePath(context, ROOT));
    }
}
