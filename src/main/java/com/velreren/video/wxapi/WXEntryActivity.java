package com.velreren.video.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * The passport's WeChat callback screen. The app's own entry activity extends it and hands WeChat's
 * intent to its WeChat API; an authorization answer that reaches onResp is passed on to the passport
 * as the local broadcast "IPassportAction.BroadCast.GET_WX_CODE" (extras code, wx_error_code,
 * wx_error_msg), which the passport's login waits for, and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String ACTION_GET_WX_CODE = "IPassportAction.BroadCast.GET_WX_CODE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only authorization answers are broadcast; any other answer only closes the screen.
        if (baseResp != null && baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Intent result = new Intent(ACTION_GET_WX_CODE);
            // code is set only for a SendAuth.Resp; otherwise the receiver gets no code extra.
            if (baseResp instanceof SendAuth.Resp) {
                result.putExtra("code", ((SendAuth.Resp) baseResp).code);
            }
            // errCode travels as a String, so receivers read it with getStringExtra.
            result.putExtra("wx_error_code", String.valueOf(baseResp.errCode));
            result.putExtra("wx_error_msg", baseResp.errStr);
            // A local broadcast reaches only receivers registered with LocalBroadcastManager in
            // this process.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(result);
        }
        finish();
    }
}
