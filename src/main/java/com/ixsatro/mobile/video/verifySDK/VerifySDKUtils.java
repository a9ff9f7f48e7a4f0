/*
 * Fetches a verification script URL from the server and opens VerifyPopupActivity with it,
 * expecting a result. verify first rejects the call when the network type is unknown. It then uses
 * a static busy flag so a second call is refused while a request is pending. The success and
 * failure callbacks clear the flag, and so does an exception thrown while starting the request. On
 * a "200" response with a non-empty URL, the popup is started under REQUEST_CODE.
 */
package com.ixsatro.mobile.video.verifySDK;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.VerifyJsUrlEntry;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class VerifySDKUtils {
    /**
     * Request code under which the popup's result comes back to the launching activity.
     */
    public static final int REQUEST_CODE = 11111;

    /**
     * Static, so the guard spans every caller and activity, not just one screen.
     */
    private static boolean isRequesing;

    public static void verify(final Activity activity) {
        if (SSDevice.Network.getType(activity) == SSDevice.Network.Type.UNKNOWN) {
            ToastUtil.showShortToast("网络不可用，请检测您的网路！");
            return;
        }

        if (isRequesing) {
            ToastUtil.showShortToast("请不要重复请求");
            return;
        }

        // Set before the request starts so a repeated tap while waiting hits the duplicate check
        // above.
        isRequesing = true;

        try {
            SSDas.getInstance().get(SSDasReq.GET_TENXUN_VERIFY_JS_URL, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    VerifyJsUrlEntry entity = (VerifyJsUrlEntry) sResp.getEntity();
                    if ("200".equals(entity.getResCode())) {
                        if (entity.getRetData() == null || TextUtils.isEmpty(entity.getRetData().getJsUrl())) {
                            ToastUtil.showShortToast("没获取到url");
                        } else {
                            gotoVerifyPopupActivity(activity, entity.getRetData().getJsUrl());
                        }
                    } else {
                        ToastUtil.showShortToast(entity.getResMessage());
                    }

                    // Cleared only after the toast or launch, so the flag stays set until the
                    // response is fully handled.
                    isRequesing = false;
                }

                @Override
                public void onFailed(EResp eResp) {
                    isRequesing = false;
                    ToastUtil.showShortToast("请求失败");

                }
            });
        } catch (Exception e) {
            // Cleared here as well, so an error thrown while starting the request does not block
            // every later verify call.
            isRequesing = false;
            e.printStackTrace();
            ToastUtil.showShortToast("请求失败");
        }
    }

    /**
     * Passes the URL under the extra key "jsurl"; launch errors are printed and swallowed, so the
     * user sees no message.
     */
    private static void gotoVerifyPopupActivity(Activity activity, String jsurl) {
        try {
            Log.e("url=", jsurl);
            Intent intent = new Intent(activity, VerifyPopupActivity.class);
            intent.putExtra("jsurl", jsurl);
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
