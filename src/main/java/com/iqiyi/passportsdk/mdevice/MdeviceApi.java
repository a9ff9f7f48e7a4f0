/*
 * Sends the mdevice HTTP requests: fetching the device info, setting the mdevice, and reading a
 * device protect status. Each method builds its request from the IMdeviceApi interface obtained
 * through PL, using the auth cookie read at call time. It then attaches a parser or callback,
 * passes the request to the HTTP proxy, and returns its URL. Results arrive later through the
 * caller's callback, so the returned URL is available before any response.
 */
package com.iqiyi.passportsdk.mdevice;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.callback.PCallback;
import com.iqiyi.passportsdk.mdevice.model.MdeviceInfo;
import com.iqiyi.passportsdk.mdevice.parser.MdeviceInfoParser;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.psdk.base.utils.PBModules;

import org.json.JSONObject;

public class MdeviceApi {

    /**
     * 获取移动设备列表信息
     */
    public static String getMdeviceInfo(final ICallback<MdeviceInfo> callback) {
        HttpRequest<MdeviceInfo> getMdeviceInfoRequest = PL.getHttpApi(IMdeviceApi.class).getMdeviceInfo(PassportUtil.getAuthcookie());
        // MdeviceInfoParser converts the response into MdeviceInfo before the caller's callback
        // receives it.
        getMdeviceInfoRequest.parser(new MdeviceInfoParser()).callback(callback);
        PL.getHttpProxy().request(getMdeviceInfoRequest);
        return getMdeviceInfoRequest.getUrl();
    }

    public static String setMdevice(String deviceType, String region, String mdevice, final ICallback<Void> callback) {
        // The second argument is "25" only when RegisterManager's set-mdevice type equals "1". Any
        // other value, including null, sends "24". The literal 1 and PBModules.getEnvinfo() are
        // passed through unchanged.
        HttpRequest<JSONObject> setMdeviceInfoRequest = PL.getHttpApi(IMdeviceApi.class).setMdevice(PassportUtil.getAuthcookie(), "1".equals(RegisterManager.getInstance().getSetMdeviceType()) ? "25" : "24",
                1, deviceType, region, mdevice, PBModules.getEnvinfo());
        // The caller's Void callback is wrapped in PCallback because the raw response is a
        // JSONObject.
        setMdeviceInfoRequest.maxRetry(1).callback(new PCallback(callback));
        PL.getHttpProxy().request(setMdeviceInfoRequest);
        return setMdeviceInfoRequest.getUrl();
    }

    public static String getDeviceProtectStatus(final ICallback<String> callback) {
        HttpRequest<JSONObject> request = PL.getHttpApi(IMdeviceApi.class).getDeviceProtectStatus(PassportUtil.getAuthcookie());
        request.callback(new ICallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // Success requires code "A00000" and a non-null data object. Then status is passed
                // on, or an empty string if it is absent. Every other response sends its msg
                // value, possibly null, to onFailed.
                if ("A00000".equals(json.optString("code"))) {
                    JSONObject dataObj = json.optJSONObject("data");
                    if (dataObj != null) {
                        callback.onSuccess(dataObj.optString("status"));
                    } else {
                        callback.onFailed(json.opt("msg"));
                    }
                } else {
                    callback.onFailed(json.opt("msg"));
                }
            }

            @Override
            public void onFailed(Object obj) {
                // Transport failures reach the caller unchanged.
                callback.onFailed(obj);
            }
        });
        PL.getHttpProxy().request(request);
        return request.getUrl();
    }

}
