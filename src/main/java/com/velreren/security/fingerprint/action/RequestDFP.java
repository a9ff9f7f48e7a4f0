/*
 * Runs one device fingerprint request at a time: the first call requests cloud config, passes
 * CloudManager.dataTextBytes to ProtectWrapper.getDFInterface6, then asks
 * FingerPrintHttpManager.requestDfp for the fingerprint. On success the result is stored in
 * FingerPintHelper's static fields, SharedPreferences and a file through
 * LocalFingerPrintCacheHelper, a pingback is sent, and the callback gets the fingerprint; on error
 * it gets the message. Both outcomes clear sInitNative so a later call can start again. Calls made
 * in between fail at once with an in-progress message.
 */
package com.velreren.security.fingerprint.action;

import android.content.Context;

import com.velreren.security.fingerprint.ProtectWrapper;
import com.velreren.security.fingerprint.cache.LocalFingerPrintCacheHelper;
import com.velreren.security.fingerprint.entity.FingerPrintData;
import com.velreren.security.fingerprint.network.CloudManager;
import com.velreren.security.fingerprint.network.FingerPrintHttpManager;
import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManager;
import com.velreren.security.fingerprint.utils.FingerPintHelper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

public class RequestDFP {

    private static final String TAG = "Finger:RequestDFP---->";
    /**
     * Shared by every instance: true from the start of a request until its callback runs; volatile
     * so the unlocked first check sees updates from other threads.
     */
    private static volatile Boolean sInitNative = false;

    public void requestFingerPrint(final Context context, final Callback<String> callback) {
        if (!sInitNative) {
            synchronized (this) {
                if (!sInitNative) {
                    // Set before any work, so a second caller arriving mid-request takes the
                    // in-progress failure branch.
                    sInitNative = true;
                    CloudManager.requestConfig();
                    FpDebugLog.log("初始化native云配");
                    // The boolean result is turned into a string only for the log line.
                    String retFromNative = ProtectWrapper.getDFInterface6(CloudManager.dataTextBytes) + "";
                    FpDebugLog.log(TAG, "retFromNative: " + retFromNative);
                    requestDFP(context, callback);
                } else {
                    if (null != callback) {
                        callback.onFailed("正在请求中... 请勿重复请求");
                    }
                }
            }
        } else {
            if (null != callback) {
                callback.onFailed("正在请求中... 请勿重复请求");
            }
        }
    }

    private void requestDFP(final Context context, final Callback<String> callBack) {
        FpDebugLog.log("调用requestDFP");
        FingerPrintHttpManager.requestDfp(context, false, false, new FingerPrintHttpManager.ICallback<FingerPrintData>() {
            @Override
            public void onSuccess(FingerPrintData data) {
                // Caching happens before the callback, so FingerPintHelper already holds the new
                // values when the caller hears of success.
                saveFingerPrintToLocalCache(context, data);
                if (null != callBack) {
                    callBack.onSuccess(data.getFingerPrint());
                }
                sInitNative = false;
            }

            @Override
            public void onError(String errorMsg) {
                if (null != callBack) {
                    callBack.onFailed(errorMsg);
                }
                sInitNative = false;
            }
        });
    }

    private void saveFingerPrintToLocalCache(Context context, FingerPrintData data) {
        if (context == null || data == null) {
            return;
        }
        FpDebugLog.log("保存dfp:" + data.getFingerPrint());
        FingerPintHelper.dfp = data.getFingerPrint();
        FingerPintHelper.expirtTime = data.getExpireTime();
        FingerPintHelper.ttl = data.getTtl();
        // One timestamp feeds FingerPintHelper, SharedPreferences and the file, so all three
        // copies record the same lastSaveTime.
        long saveTime = System.currentTimeMillis();
        FingerPintHelper.lastSaveTime = saveTime;
        FingerPintHelper.smid = data.getSmid();
        LocalFingerPrintCacheHelper localFingerPrintCacheHelper = new LocalFingerPrintCacheHelper(context);
        localFingerPrintCacheHelper.writeFingerPrintToSP(data, saveTime);
        localFingerPrintCacheHelper.writeFingerPrintToFile(data, saveTime);

        FingerPrintPingBackManager.sendDimenError();
    }
}
