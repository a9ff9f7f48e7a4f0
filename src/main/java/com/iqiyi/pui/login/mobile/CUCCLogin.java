/*
 * Gets a mobile-number login result from the UiOauthManager SDK and passes it to a Callback as
 * JSON. The JSON holds resultCode and resultMsg, plus resultData and provider when the SDK result
 * can be read. getMobilePhoneByOnlineSdk sets up SDKManager once, then runs the login call on the
 * main thread. Each request sends a start QoS event and then a success or failure event carrying
 * the time elapsed since the start. The callback only ever receives onSuccess, and the exception
 * and SDK-failure paths pass it null.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;
import android.os.Looper;

import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.sdk.base.api.CallBack;
import com.sdk.base.module.manager.SDKManager;
import com.sdk.mobile.manager.login.cucc.UiOauthManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class CUCCLogin {

    public static final String APPID_IQIYI = "YOUR_CUCC_APP_ID";
    public static final String APPSECRET_IQIYI = "YOUR_CUCC_APP_SECRET";
    public static final String APPID_PPS = "YOUR_CUCC_PPS_APP_ID";
    public static final String APPSECRET_PPS = "YOUR_CUCC_PPS_APP_SECRET";

    public static final String CUCC_ONLINE_APIKEY = "YOUR_CUCC_ONLINE_API_KEY";
    public static final String CUCC_ONLINE_PUBLIC_KEY = "YOUR_CUCC_ONLINE_PUBLIC_KEY";

    private static final String TAG = "CUCCLogin";
    private static final int DEFAULT_TIME_OUT = 10 * 1000;

    /**
     * Set only after init and setUseCache both return, so a throw leaves it false and init runs
     * again next time.
     */
    private static boolean isOnlineInit = false;

    private static String getOnlineAppKey() {
        return PsdkBaseController.getInstance().getContantsBean().psdkCuccOnlineAppKey;
    }

    private static String getOnlinePublicKey() {
        return PsdkBaseController.getInstance().getContantsBean().psdkCuccOnlinePublicKey;
    }

    /**
     * Empty data counts like null. The failure paths pass "" to send the caller a null object.
     */
    private static void callbackFromPlugin(Callback<JSONObject> callback, String data) {
        if (callback == null) {
            return;
        }
        JSONObject jsonObject = null;
        if (!PBUtils.isEmpty(data)) {
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
        callback.onSuccess(jsonObject);
    }

    private static void initCuccOnlineSdk(Context context) {
        if (isOnlineInit) {
            return;
        }
        // Caching is turned off straight after init, before any login request can run.
        SDKManager.init(context, getOnlineAppKey(), getOnlinePublicKey());
        SDKManager.setUseCache(false);
        isOnlineInit = true;
    }

    public static void getMobilePhoneByOnlineSdk(final Context context, final Callback<JSONObject> callback, final String
            telecomNumber, final String preFlag) {
        // An exception from init or from posting to the UI thread is swallowed here, and in that
        // case the callback is never invoked.
        try {
            initCuccOnlineSdk(context);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                getPhoneMainThreadByOnlineSdk(callback, telecomNumber, preFlag);
            } else {
                PBUtils.runOnUiThread(() -> getPhoneMainThreadByOnlineSdk(callback, telecomNumber, preFlag));
            }
        } catch (Exception e) {
        }
    }

    private static void getPhoneMainThreadByOnlineSdk(final Callback<JSONObject> callback, final String telecomNumber,
                                               final String preFlag) {
        // The start time is taken before the first QoS event, so every later elapsed value covers
        // the whole request.
        long start = System.currentTimeMillis();
        try {
            // State 20 is the start event, which has no error code yet.
            sendPrefetchQos(20, "", telecomNumber, preFlag, start);
            UiOauthManager.getInstance(PB.app()).login(10, new CallBack<Object>() {

                @Override
                public void onSuccess(int code, String msg, int status, Object result, String seq) {
                    PBLog.d(TAG, "onSuccess code is " + code + ",status is " + status + ",msg is " + msg + "," +
                            "seq is " + seq);
                    PBLog.d(TAG, "result is " + result);

                    // resultCode and resultMsg are always set, so a non-zero code still reaches
                    // the caller as a non-null object.
                    JSONObject json = new JSONObject();
                    PsdkJsonUtils.putJson(json, "resultCode", code);
                    PsdkJsonUtils.putJson(json, "resultMsg", msg);

                    JSONObject data = null;
                    // The SDK result may be a JSON string or a JSONObject. Any other type, or a
                    // string that fails to parse, leaves resultData out.
                    if (result instanceof String) {
                        try {
                            data = new JSONObject((String) result);
                        } catch (JSONException e) {
                            data = null;
                        }
                    } else if (result instanceof JSONObject) {
                        data = (JSONObject) result;
                    } else {
                        data = null;
                    }

                    if (data != null) {
                        JSONObject resultData = new JSONObject();
                        // The SDK's fakeMobile field is published as mobile, and operator is read
                        // as an int and stored under "Operator".
                        PsdkJsonUtils.putJson(resultData, "mobile", PsdkJsonUtils.readString(data, "fakeMobile"));
                        PsdkJsonUtils.putJson(resultData, "accessCode", PsdkJsonUtils.readString(data, "accessCode"));
                        PsdkJsonUtils.putJson(resultData, "Operator", PsdkJsonUtils.readInt(data, "operator"));
                        // exp is taken as an absolute time in milliseconds and turned into seconds
                        // left. For example, an exp 600500 ms after now gives 600500 / 1000 = 600,
                        // because long division truncates.
                        long expDelta = (PsdkJsonUtils.readLong(data,"exp") - System.currentTimeMillis()) / 1000;
                        PsdkJsonUtils.putJson(resultData, "expires", expDelta);
                        PsdkJsonUtils.putJson(json, "resultData", resultData);
                        // provider is added only together with resultData.
                        PsdkJsonUtils.putJson(json, "provider", 2);
                    }

                    // Success sends state 0 with the code, which is "0". Failure sends state 1
                    // with the SDK status rather than the code.
                    if (code == 0) {
                        sendPrefetchQos(0, code + "", telecomNumber, preFlag, start);
                    } else {
                        sendPrefetchQos(1, status + "", telecomNumber, preFlag, start);
                    }

                    callbackFromPlugin(callback, json.toString());
                }

                @Override
                public void onFailed(int code, int status, String msg, String seq) {
                    PBLog.d(TAG, "onFailed code is " + code + ",status is " + status + ",msg is " + msg + "," +
                            "seq is " + seq);
                    // The caller is answered before the failure QoS event is sent.
                    callbackFromPlugin(callback, "");
                    sendPrefetchQos(1, code + "", telecomNumber, preFlag, start);
                }
            });
        } catch (Exception e) {
            // A throw from the SDK call also answers with null and records the error code as
            // "exception".
            PBLog.d(TAG, "getMobilePhone:%s", e.getMessage());
            callbackFromPlugin(callback, "");
            sendPrefetchQos(1, "exception", telecomNumber, preFlag, start);
        }
    }

    private static void sendPrefetchQos(int state, String errorCode, String telecomNumber,
                                        String preFlag,long startTime) {
        // The elapsed time is sent as milliseconds in string form.
        PBLoginStatistics.sendPrefetchMobileQos(2, state, errorCode,
                (System.currentTimeMillis() - startTime) + "", telecomNumber, preFlag, "2");
    }
}
