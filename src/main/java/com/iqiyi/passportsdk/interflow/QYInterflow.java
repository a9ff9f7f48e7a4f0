package com.iqiyi.passportsdk.interflow;

import android.app.Activity;
import android.content.Intent;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.api.HttpAuthApi;
import com.iqiyi.passportsdk.interflow.core.InterflowObj;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;

import org.json.JSONObject;

/**
 * This app's side of logging another app in: the answer to its request, and the server's check
 * of an unknown app's signature.
 */
public class QYInterflow {

    /**
     * Answers the calling app: the login key (encrypted by the caller's key before), or a
     * cancel when {@code token} is null. The activity finishes.
     */
    public static void sendInterflowToken(Activity activity, String token) {
        // Without an activity nothing is sent and nothing finishes.
        if (activity == null) {
            return;
        }
        // Only null means cancel; an empty string is still sent with RESULT_OK.
        if (token == null) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            InterflowObj obj = new InterflowObj();
            obj.interflowToken = token;
            Intent data = new Intent();
            data.putExtra(InterflowConstants.EXTRA_INTERFLOW_OBJ, obj);
            activity.setResult(Activity.RESULT_OK, data);
        }
        // Finishes in both cases, so the asking app's onActivityResult gets the answer.
        activity.finish();
    }

    /**
     * "A00000" goes to onSuccess, any other code to onFailed with code and message, and a
     * transport failure to onNetworkError.
     */
    public static void verifyGameSign(String pkgName, String sign, RequestCallback callback) {
        HttpAuthApi api = PB.getHttpApi(HttpAuthApi.class);
        // The interface is registered with PB on first use.
        if (api == null) {
            PB.addHttpApi(HttpAuthApi.class);
            api = PB.getHttpApi(HttpAuthApi.class);
        }
        HttpRequest<JSONObject> request = api.verifyAppSign(pkgName, sign);
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                if (callback == null) {
                    return;
                }
                String code = PsdkJsonUtils.readString(result, "code");
                if ("A00000".equals(code)) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(code, PsdkJsonUtils.readString(result, "msg"));
                }
            }

            @Override
            public void onFailed(Object error) {
                if (callback != null) {
                    callback.onNetworkError();
                }
            }
        });
        PB.getHttpProxy().request(request);
    }
}
