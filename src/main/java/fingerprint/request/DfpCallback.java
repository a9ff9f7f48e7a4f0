/*
 * Completes a dfp request started by DfpRequester. Both outcomes first clear the requester's
 * in-progress flag. On success the response is copied into the CacheKeys statics, persisted to
 * preferences and handed to the caller's callback. On error the message goes to the requester's
 * reportFailure.
 */
package fingerprint.request;

import android.content.Context;

import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.pingback.FingerPrintPingBackManagerWrapper;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import fingerprint.store.FingerPrintStore;
import app.fingerprint.sdk.core.model.DfpResponse;
import app.fingerprint.cloud.FpSettings.ResultCallback;
import device.info.CacheKeys;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;

public class DfpCallback implements ResultCallback {
    public final DfpRequester requester;
    public final Context context;
    public final Callback callback;

    public DfpCallback(DfpRequester requester, Context context, Callback callback) {
        this.requester = requester;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        DfpResponse response = (DfpResponse)data;
        // Cleared first; while it stays set, every later requestDfp call is rejected as a
        // duplicate.
        DfpRequester.inProgress = false;
        // 保存dfp到内存缓存和本地存储
        if (context != null && response != null) {
            FpDebugLog.log("保存dfp:" + response.fingerprint);
            CacheKeys.fingerprint = response.fingerprint;
            CacheKeys.expireTime = response.expireTime;
            CacheKeys.ttl = response.ttl;
            // One timestamp is used both in memory and in the stored string, so
            // FingerPrintStore.loadFingerprint later restores the same lastGetTime.
            long now = CacheKeys.lastGetTime = System.currentTimeMillis();
            CacheKeys.smid = response.smid;
            FingerPrintStore store = new FingerPrintStore(context);
            if (store.context != null) {
                // Stored as "fingerprint;expireTime;ttl;time", the positional layout that
                // FingerPrintStore.loadFingerprint splits on ';'.
                PreferenceStore.putString(store.context, "SP_KEY_NEW_FP", response.fingerprint + ";" + response.expireTime + ";" + response.ttl + ";" + now);
                PreferenceStore.putString(store.context, "SP_KEY_SMID", response.smid);
            }
            FingerPrintPingBackManagerWrapper.sendDimenError();
        }
        // A null response still goes to onSuccess, with a null value rather than a failure. With a
        // null context the fingerprint is delivered but not cached or stored.
        String dfp = response != null ? response.fingerprint : null;
        if (callback != null) {
            callback.onSuccess(dfp);
        } else {
            FpDebugLog.log(dfp);
        }
    }

    @Override
    public void onError(String error) {
        DfpRequester.inProgress = false;
        requester.reportFailure(callback, error);
    }
}
