/*
 * Receives the WeChat SDK callback after a mini program launch and passes the mini program's
 * result to the app as a local broadcast. onCreate sends the launch intent through onNewIntent.
 * There, a one-time guard builds and registers an IWXAPI with the appid held by QYWXManager, and
 * handleIntent then calls back into onResp. onResp acts only on mini-program launch responses and
 * finishes the activity in every case.
 */
package com.iqiyi.qywechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class AbsWXEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private static final String TAG = "AbsWXEntryActivity";
    private IWXAPI api;

    /**
     * Set on the first handled intent and never cleared, so each instance creates and registers
     * its IWXAPI once and ignores any later intents.
     */
    private boolean hasShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends the launch intent down the same path as a redelivered one, so the handling lives
        // in one place.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (hasShown) {
            WDbLog.i(TAG, "Activity has shown");
            return;
        }
        hasShown = true;
        // Makes getIntent() return this intent for handleIntent below.
        setIntent(intent);

        String mWxAppid = QYWXManager.getInstance().mWxAppid;
        WDbLog.i(TAG, "onCreate AND appid is:" + mWxAppid);
        api = WXAPIFactory.createWXAPI(this, mWxAppid);
        api.registerApp(mWxAppid);
        // The SDK reads the intent and calls onReq or onResp on this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp != null) {
            WDbLog.i(TAG, "onResp type is:" + resp.getType());
            switch (resp.getType()) {
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: {
                    getMiniProgramResponse(resp);
                    break;
                }

                default:
                    break;
            }
        } else {
            WDbLog.i(TAG, "onResp response is null");
        }

        // Runs for null responses and unhandled types too, so the activity never stays on screen
        // after a callback.
        finish();
    }

    /**
     * 获取微信小程序回调参数
     */
    private void getMiniProgramResponse(BaseResp resp) {
        // Cast relies on the caller passing only responses whose type is
        // COMMAND_LAUNCH_WX_MINIPROGRAM.
        WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
        WDbLog.i(TAG, "openId:" + launchMiniProResp.openId + " errStr:" + launchMiniProResp.errStr + " extMsg:" + launchMiniProResp.extMsg);
        String extMsg = launchMiniProResp.extMsg;
        Intent intent = new Intent(WXBroadcastAction.WX_MINI_PROGRAM_CALLBACK);
        // The broadcast goes out even when extMsg is empty or not JSON, just without extras.
        // optString gives "" for a missing key, so extMsg {"status":"ok"} yields status "ok" with
        // token "" and orderNumber "".
        if (!TextUtils.isEmpty(extMsg)) {
            try {
                JSONObject jsonObject = new JSONObject(extMsg);
                String token = jsonObject.optString("token");
                String status = jsonObject.optString("status");
                String orderNumber = jsonObject.optString("orderNumber");
                intent.putExtra("token", token);
                intent.putExtra("status", status);
                intent.putExtra("orderNumber", orderNumber);
            } catch (JSONException e) {
                WDbLog.i(TAG, "not json data");
            }
        }
        // Delivered only to receivers registered with LocalBroadcastManager in this process, using
        // the context stored in QYWXManager.
        LocalBroadcastManager.getInstance(QYWXManager.getInstance().mContext).sendBroadcast(intent);
    }
}
