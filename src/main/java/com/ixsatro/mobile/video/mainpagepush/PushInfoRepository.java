/*
 * Fetches push info for one position string from a remote service and hands it back through
 * LiveData. The position is stored at construction or by setPostion, and each getPushInfo call
 * reads it together with the stored user ID and the device ID to build the GET parameters. Each
 * call returns a new MutableLiveData. The response handler fills it with the entity on success or
 * with null on failure, and an exception while sending also leaves null.
 */
package com.ixsatro.mobile.video.mainpagepush;

import androidx.lifecycle.MutableLiveData;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.logger.Logcat;

public class PushInfoRepository {

    private static final String TAG = "PushInfoRepository";

    private String postion;


    public PushInfoRepository(String postion){
        this.postion=postion;
    }

    /**
     * Only affects requests made after this call; LiveData objects already returned keep the
     * position their request was sent with.
     */
    public void setPostion(String postion){
        this.postion=postion;
    }

    public MutableLiveData<PushInfoEntity> getPushInfo() {

        final MutableLiveData<PushInfoEntity> data = new MutableLiveData<>();
        // The user ID is read from preferences on every call, so a login change is picked up by
        // the next request without rebuilding the repository.
        HaHttpParams params = HaHttpParams.newParams().put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("deviceId", SSApp.getInstance().getDeviceID())
                .put("position", postion);
        try {
            SSDas.getInstance().get(SSDasReq.PUSH_INFO_GET, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    PushInfoEntity info = (PushInfoEntity)sResp.getEntity();
                    data.setValue(info);
                }

                @Override
                public void onFailed(EResp eResp) {
                    Logcat.d(TAG,"-----------onFailed------------");
                    // Null is the failure signal, so observers must handle a null value as well as
                    // a real entity.
                    data.setValue(null);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
            // Because failures are caught here, callers always get a non-null LiveData to observe,
            // even when the request never went out.
            data.setValue(null);
        }
        return data;
    }
}
