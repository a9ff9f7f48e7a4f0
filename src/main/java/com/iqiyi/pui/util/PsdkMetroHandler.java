/*
 * Sends two signed JSON POST requests for SMS verification. sendSms asks for a code for a mobile
 * number, and checkSms submits the number and the code. Each builds a JSON body, signs it with an
 * md5 over a string concatenated with APP_KEY, attaches the caller's callback and hands the
 * request to PB.getHttpProxy(). The instance holds no state, so the two calls share nothing and
 * need no fixed order. Results reach the caller only through the callback.
 */
package com.iqiyi.pui.util;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PsdkMetroHandler {
    private static final String CHECK_SMS_URL = "https://sms-gateway.example/api/mobileAccessControl";
    private static final String SEND_SMS_URL = "https://sms-gateway.example/api/mobileSendSMS";
    private static final String APP_KEY = "APP_KEY_PLACEHOLDER";

    public PsdkMetroHandler() {

    }

    public void sendSms(String mobileNo, ICallback<JSONObject> respCallBack) {
        // The sign is computed over the raw mobile number followed directly by the key, with no
        // separator.
        String sign = HttpParamsEncrypt.md5(mobileNo + APP_KEY);
        JSONObject jsonObject = new JSONObject();
        PsdkJsonUtils.putJson(jsonObject, "mobileno", mobileNo);
        PsdkJsonUtils.putJson(jsonObject, "sign", sign);
        HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class)
                .method(1)
                .url(SEND_SMS_URL)
                .bodyMsg(jsonObject.toString(), "application/json")
                .disableAddOtherParams();
        request.callback(respCallBack);
        PB.getHttpProxy().request(request);
    }

    public void checkSms(String mobileNo, String smsCode,
                         ICallback<JSONObject> respCallBack) {
        JSONObject sdataJob = new JSONObject();
        PsdkJsonUtils.putJson(sdataJob, "guid", PBUtils.getQyId());
        PsdkJsonUtils.putJson(sdataJob, "mobileno", mobileNo);
        PsdkJsonUtils.putJson(sdataJob, "code", smsCode);
        // The signed string is exactly this serialized sdata. Adding, removing or changing any
        // field put into sdataJob therefore changes the sign.
        String sdata = sdataJob.toString();
        // 签名串固定拼接: sdata + APP_KEY
        String sign = HttpParamsEncrypt.md5(sdata + APP_KEY);
        JSONObject postJsob = new JSONObject();
        // sdata is carried as a string value rather than a nested object, so the body holds the
        // same text the sign was computed over.
        PsdkJsonUtils.putJson(postJsob, "sdata", sdata);
        PsdkJsonUtils.putJson(postJsob, "sign", sign);
        Map<String, String> header = new HashMap<>();
        HttpRequest<JSONObject> request = HttpRequest.create(JSONObject.class)
                .method(1)
                .url(CHECK_SMS_URL)
                .bodyMsg(postJsob.toString(), "application/json")
                .headers(header)
                .disableAddOtherParams();
        // The callback is attached before dispatch and is the only way the response comes back,
        // because checkSms returns nothing.
        request.callback(respCallBack);
        PB.getHttpProxy().request(request);
    }
}
