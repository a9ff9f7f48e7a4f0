/*
 * Default identifier provider, used until a real one is installed. Every identifier getter returns
 * an empty string, the server URL is DEFAULT, and the device is reported as not a TV, so callers
 * get blank values rather than null.
 */
package com.velreren.security.fingerprint.wrapper.info;

import android.content.Context;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

public class FpDeviceInfoImpl implements IFingerPrintInfo {

    @Override
    public DfpServerUrlEnum getServerUrl() {
        return DfpServerUrlEnum.DEFAULT;
    }

    @Override
    public String getDeviceId(Context context) {
        return "";
    }

    @Override
    public String getAuthCookie() {
        return "";
    }

    @Override
    public String getUserId() {
        return "";
    }

    @Override
    public String getIqid(Context context) {
        return "";
    }

    @Override
    public String getOaid(Context context) {
        return "";
    }

    @Override
    public boolean isTv() {
        return false;
    }
}
