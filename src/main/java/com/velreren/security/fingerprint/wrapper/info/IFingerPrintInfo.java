package com.velreren.security.fingerprint.wrapper.info;

import android.content.Context;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;

/**
 * What the host tells the fingerprint SDK: its server, device and user ids.
 */
public interface IFingerPrintInfo {
    DfpServerUrlEnum getServerUrl();

    String getDeviceId(Context context);

    String getAuthCookie();

    String getUserId();

    String getIqid(Context context);

    String getOaid(Context context);
}
