/*
 * Logs the app into the IM service under a name built from the device ID. start sets that name on
 * TencentLiveIMManager, then logs in directly if a user signature is cached in preferences.
 * Otherwise it first fetches a signature over HTTP, caches it and then logs in. Login passes the
 * callback set by setCallBack2 when one exists. start clears the stored context at its end, so
 * setCallBack2 must be called before start for the callback to be used.
 */
package com.ixsatro.mobile.video.anchorlivemodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.module.UserSigEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.presenter.BasePresenter;

/**
 * 登录IM
 */

public class LiveIMPresenter implements BasePresenter{
    private Context context;
    private HttpUtils.RequestCallBack2<Object> mCallBack2;

    public LiveIMPresenter(Context context){
        this.context = context;
    }

    public void setCallBack2(HttpUtils.RequestCallBack2<Object> callBack2) {
        mCallBack2 = callBack2;
    }


    @Override
    public void start() {
        //IM名称：设备ID + "Android"
        String imUsername = SSDevice.Dev.getDeviceID(context)+"Android";
        Logcat.d("imUsername-----",imUsername);
        // Set on the manager before either login path runs, so the name is in place before any
        // login call.
        TencentLiveIMManager.getInstance().setImUserName(imUsername);
        // An empty or missing cached signature triggers a fetch. Any non-empty cached value is
        // used for login without being inspected.
        if(TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.IM_USERSIG))){
            getUserSig(imUsername);
        }else{
            loginIm(imUsername);
        }
        // The request callbacks use only imUsername and the application instance, never context,
        // so clearing it here does not affect a pending fetch.
        onDestoy();
    }

    /**
     * 获取腾讯聊天室usersig
     */
    public void getUserSig(final String imUsername) {
        try {
            // The same URL string, with imUsername inserted as the identifier query value, is
            // given both to the request and to setPath.
            SSDasReq req = SSDasReq.IM_USERSIG_GET.createSSDasReq(String.format("%s/im/app/v1_0/sig/gentlss?identifier=%s", "https://im.video.example", imUsername), "", 1, UserSigEntity.class);
            req.setPath(String.format("%s/im/app/v1_0/sig/gentlss?identifier=%s", "https://im.video.example",imUsername));
            SSDas.getInstance().get(req, null, new SSHandler() {
                @Override
                public void onSuccess(SSHandler.SResp sresp) {
                    // The cast relies on UserSigEntity being the class passed to createSSDasReq
                    // above.
                    UserSigEntity userSigEntity = (UserSigEntity) sresp.getEntity();
                    // The signature is cached only when retData is present. Login runs in either
                    // case.
                    if(userSigEntity.getRetData() != null){
                        SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG,userSigEntity.getRetData().getUrlSig());
                    }
                    loginIm(imUsername);
                }

                // On failure, login is still attempted so that any registered callback gets a result.
                @Override
                public void onFailed(SSHandler.EResp eresp) {
                    // A failed fetch caches nothing, so a later start sees an empty value and
                    // fetches again.
                    loginIm(imUsername);
                }
            });
        } catch (Exception e) {
            // If building or sending the request throws, the exception is only printed, and
            // neither callback runs, so no login is attempted.
            e.printStackTrace();
        }
    }

    private void loginIm(String imUsername){
        // Without a callback, the manager's two-argument overload is used, so the caller gets no
        // login result.
        if(mCallBack2 == null){
            TencentLiveIMManager.getInstance().loginIM(SSApplication.getInstance(),imUsername);
        }else{
            TencentLiveIMManager.getInstance().loginIM(SSApplication.getInstance(),imUsername,mCallBack2);
        }
    }

    /**
     * Only drops the context reference. It does not log out of IM or clear mCallBack2.
     */
    public void onDestoy() {
        context = null;
    }

}
