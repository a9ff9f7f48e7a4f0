package com.velreren.security.fingerprint.wrapper;

import android.content.Context;

import com.velreren.security.fingerprint.wrapper.info.FpDeviceInfo;

/**
 * The host's entry to set the fingerprint SDK up: it hands the SDK the host's device information.
 */
public class FingerPrintDelegate {

    private static final FingerPrintDelegate INSTANCE = new FingerPrintDelegate();

    public static FingerPrintDelegate getInstance() {
        return INSTANCE;
    }

    public void setFpConfig(Context context, FpConfigure configure) {
        // A null configure leaves whatever device info was set before.
        if (configure != null) {
            // The configure's device info may itself be null and is passed on as it is.
            FpDeviceInfo.setDeviceInfo(configure.getDeviceInfo());
        }
    }
}
