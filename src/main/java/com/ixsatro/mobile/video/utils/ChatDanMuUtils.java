/*
 * Sends a chat message to a server validation endpoint and reports the verdict through
 * RequestCallBack. httpGet checks connectivity, sends the stored user id with the content, device
 * and match ids, then maps the reply: success only when the envelope is OK and vr equals 1,
 * otherwise the server's message goes to onFailure.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.video.R;

public class ChatDanMuUtils {


    public interface RequestCallBack {

        void onSuccess(SSHandler.SResp response);

        void onFailure(String errMsg);
    }

    public static void httpGet(Context context, String mUserId, String mDeviceId,String matchId, String msg, final RequestCallBack requestCallBack){
        // With no network a toast is shown and no callback fires, so callers must not wait on one.
        if (!com.ixsatro.mobile.common.utils.NetWorkUtils.isNetworkConnected(context)) {
            ToastUtil.showToast(context.getString(R.string.common_no_net));
            return;
        }

        HaHttpParams params = HaHttpParams.newParams();
        params.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        params.put("content", msg);
        params.put("deviceId", mDeviceId);
        params.put("matchId", matchId);

        try {
            SSDas.getInstance().get(SSDasReq.INVALADATE_CHAT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp response) {
                    ValidateEntity validateEntity = (ValidateEntity) response.getEntity();
                    if (validateEntity.isOK()) {
                        // A valid envelope can still reject the content: any vr other than 1
                        // passes the retData error message to onFailure.
                        if (validateEntity.getRetData().getVr() == 1) {
                            requestCallBack.onSuccess(response);

                        }else{
                            requestCallBack.onFailure(validateEntity.getRetData().getErrMsg());
                        }
                    }else{
                        requestCallBack.onFailure(validateEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp response) {
                    requestCallBack.onFailure(response.getErrMsg());
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
