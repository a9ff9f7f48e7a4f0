/*
 * Requests the cloud config and keeps the result in the static data field; once data is set, later
 * requestConfig calls return without a new request.
 */
package com.velreren.security.fingerprint.network;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

public class CloudManager {
    private static final String TAG = "Finger:CloudManager---->";
    public static CloudConfigData data;
    public static byte[] dataTextBytes;

    public static void requestConfig() {
        FpDebugLog.log("获取云配");

        // An error leaves data null, so the next call fetches again.
        if (data != null) {
            FpDebugLog.log(TAG, "云配已经获取过，直接使用");
            return;
        }
        try {
            FingerPrintHttpManager.fetchCloudConfig(new FingerPrintHttpManager.ICallback<CloudConfigData>() {
                @Override
                public void onSuccess(CloudConfigData cloudConfigData) {
                    data = cloudConfigData;
                }

                @Override
                public void onError(String msg) {

                }
            });
        } catch (Exception e) {
            // Exceptions thrown while starting the fetch are only printed, and data is left
            // unchanged.
            e.printStackTrace();
        }


    }


}
