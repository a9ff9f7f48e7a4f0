/*
 * Keeps one process-wide provider of device and account identifiers, which the fingerprint code
 * reads through static getters. Until setDeviceInfo gets a non-null provider, every getter
 * delegates to FpDeviceInfoImpl. The first such call installs the caller's provider, sets the
 * server URL and the TV flag, and then starts a background thread that requests remote config.
 * Later calls only log and return.
 */
package com.velreren.security.fingerprint.wrapper.info;

import app.fingerprint.sdk.core.platform.profile.DeviceProfile;
import android.content.Context;

import com.velreren.security.fingerprint.constants.Constants;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.network.CloudManager;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

public class FpDeviceInfo {

    /**
     * Set by the first non-null setDeviceInfo call and never reset, so the provider can be
     * replaced at most once.
     */
    private static boolean alreadyInit = false;

    private static IFingerPrintInfo sDeviceInfo = new FpDeviceInfoImpl();

    public static void setDeviceInfo(IFingerPrintInfo deviceInfo){
        if(deviceInfo != null){
            if(alreadyInit){
                FpDebugLog.log("请勿多次初始化");
                return;
            }
            alreadyInit = true;
            //先更新一下serverUrl
            final DfpServerUrlEnum defaultUrl = DfpServerUrlEnum.DEFAULT;
            Constants.setDfpServerUrl(deviceInfo.getServerUrl() == null ? defaultUrl : deviceInfo.getServerUrl());
            sDeviceInfo = deviceInfo;
            DeviceProfile.profile.setTv(deviceInfo.isTv());
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try{
                        CloudManager.requestConfig();
                    }catch (Throwable ignored){
                    }
                }
            };
            // The config request runs on a new thread, so setDeviceInfo returns without waiting
            // for it. Any Throwable from the request, including a network failure, is dropped.
            new Thread(runnable).start();
        }
    }

    public static String getQyId(Context context){
        return sDeviceInfo.getDeviceId(context);
    }

    public static String getAuthcookie(){
        return sDeviceInfo.getAuthCookie();
    }

    public static String getUserId(){
        return sDeviceInfo.getUserId();
    }

    public static String getIqid(Context context){
        return sDeviceInfo.getIqid(context);
    }

    public static String getOaid(Context context) {
        return sDeviceInfo.getOaid(context);
    }
}
