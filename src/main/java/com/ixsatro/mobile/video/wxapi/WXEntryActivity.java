/*
 * Receives results returning from the WeChat SDK and routes each to the handler for its kind. Both
 * onCreate and onNewIntent pass the current intent to the SDK API held by AppPayManager, which
 * calls back onReq or onResp here. Sign-in responses go to the superclass, mini-program launch
 * responses are only logged, and all other responses go to both the pay and share managers; the
 * activity finishes after each request or response.
 */
package com.ixsatro.mobile.video.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.share.SNSManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends com.velreren.video.wxapi.WXEntryActivity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Failures from the SDK lookup or handleIntent are printed and ignored, leaving the
        // activity open.
        try {
            AppPayManager.getInstance().getIwxapi().handleIntent(getIntent(), this);
            Logcat.d(TAG, "微信返回onCreate。。");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Replacing the stored intent makes getIntent return the new one rather than the
            // intent that first started the activity.
            setIntent(intent);
            AppPayManager.getInstance().getIwxapi().handleIntent(getIntent(), this);
            Logcat.d(TAG, "微信返回onNewIntent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(final BaseReq baseReq) {
        finish();
        AppPayManager.getInstance().onWeixinReq(baseReq);
        Logcat.d(TAG, "微信返回onReq。。。");
    }

    @Override
    public void onResp(final BaseResp baseResp) {
        Logcat.d(TAG, "微信返回onResp");
        // 判断是登录还是分享或支付
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            //登录回调
            super.onResp(baseResp);
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // 启动小程序直接返回的消息
            Logcat.e(TAG, "onResp extMsg: " + ((WXLaunchMiniProgram.Resp) baseResp).extMsg);
        } else {
            AppPayManager.getInstance().onWeixinResp(baseResp);
            SNSManager.getInstance().onWeixinResp(baseResp);
        }
        finish();
    }
}
