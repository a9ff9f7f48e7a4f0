/*
 * Collects OAID values from three sources, one per setter, into a shared map and reports them
 * through NetworkProcessor. The class is a lazily created singleton reached through getInstance.
 * Each setter acts at most once per instance: it stores its own value, reads the other two as they
 * currently stand and uploads all three in the order hiHonor, huawei, sdk. A source that has not
 * been set yet is sent as null.
 */
package org.velreren.video.util.oaid;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.video.v2.net.NetworkProcessor;

public class OaidDiffManager {
    private static final String KEY_HUAWEI_OAID = "key_huawei_oaid";
    private static final String KEY_HIHONOR_OAID = "key_hihonor_oaid";
    private static final String KEY_SDK_OAID = "key_sdk_oaid";

    private volatile ConcurrentHashMap<String, String> mMap = new ConcurrentHashMap<>(3);

    /**
     * One flag per source; each is set before uploading and never cleared, so repeat calls are
     * ignored.
     */
    private volatile boolean sFlagUploadHuaweiOaid = false;
    private volatile boolean sFlagUploadHiHonorOaid = false;
    private volatile boolean sFlagUploadSdkOaid = false;

    private OaidDiffManager() {}

    public static OaidDiffManager getInstance() {
        return InnerHolder.sInstance;
    }

    private static class InnerHolder {
        private static volatile OaidDiffManager sInstance = new OaidDiffManager();
    }

    public void setHuaweiOaid(Context context, String huaweiOaid) {
        // A null context returns before the flag is set, so a later call with a valid context can
        // still upload.
        if (context == null) {
            DebugLog.i("QyContext_IQSDK_DeviceId", "OaidDiff setOaid(Huawei) context is NULL");
            return;
        }

        if (sFlagUploadHuaweiOaid) {
            return;
        }
        sFlagUploadHuaweiOaid = true;

        mMap.put(KEY_HUAWEI_OAID, huaweiOaid);

        String hiHonorOaid = mMap.get(KEY_HIHONOR_OAID);
        String sdkOaid = mMap.get(KEY_SDK_OAID);

        if (DebugLog.isDebug()) {
            DebugLog.i("QyContext_IQSDK_DeviceId", "OaidDiff setOaid(Huawei):", mMap);
        }

        // Example: if setSdkOaid ran first with "s", it uploaded (null, null, "s"); if this call
        // then passes "h", the upload is (null, "h", "s").
        NetworkProcessor.getInstance().uploadOaidChange(context,
                hiHonorOaid, huaweiOaid, sdkOaid);
    }

    public void setHiHonorOaid(Context context, String hiHonorOaid) {
        if (context == null) {
            DebugLog.i("QyContext_IQSDK_DeviceId", "OaidDiff setOaid(HiHonor) context is NULL");
            return;
        }

        if (sFlagUploadHiHonorOaid) {
            return;
        }

        sFlagUploadHiHonorOaid = true;

        mMap.put(KEY_HIHONOR_OAID, hiHonorOaid);

        String huaweiOaid = mMap.get(KEY_HUAWEI_OAID);
        String sdkOaid = mMap.get(KEY_SDK_OAID);

        if (DebugLog.isDebug()) {
            DebugLog.i("QyContext_IQSDK_DeviceId", "OaidDiff setOaid(HiHonor):", mMap);
        }

        NetworkProcessor.getInstance().uploadOaidChange(context,
                hiHonorOaid, huaweiOaid, sdkOaid);
    }

    public void setSdkOaid(Context context, String sdkOaid) {
        if (context == null) {
            DebugLog.i("QyContext_IQSDK_DeviceId", "OaidDiff setOaid(Sdk) context is NULL");
            return;
        }

        if (sFlagUploadSdkOaid) {
            return;
        }

        sFlagUploadSdkOaid = true;

        mMap.put(KEY_SDK_OAID, sdkOaid);

        String huaweiOaid = mMap.get(KEY_HUAWEI_OAID);
        String hiHonorOaid = mMap.get(KEY_HIHONOR_OAID);

        if (DebugLog.isDebug()) {
            DebugLog.i("QyContext_IQSDK_DeviceId", "OaidDiff setOaid(Sdk):", mMap);
        }

        NetworkProcessor.getInstance().uploadOaidChange(context,
                hiHonorOaid, huaweiOaid, sdkOaid);
    }
}
