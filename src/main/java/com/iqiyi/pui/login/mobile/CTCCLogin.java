/*
 * Requests a mobile-number pre-auth result from the CtAuth SDK and hands it to a Callback as a
 * JSONObject. getMobilePhone sets up the SDK once, then runs the request on the main thread,
 * posting it there when called from another thread. The SDK's string result, or null when the call
 * throws, is parsed by callbackFromCtcc, so the caller gets either the parsed object or null.
 */
package com.iqiyi.pui.login.mobile;

import android.content.Context;
import android.os.Looper;

import cn.com.chinatelecom.gateway.lib.CtAuth;
import cn.com.chinatelecom.gateway.lib.PreCodeListener;
import cn.com.chinatelecom.gateway.lib.TraceLogger;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

public class CTCCLogin {

    public static final String APPID_IQIYI = "YOUR_CTCC_APP_ID";
    public static final String APPSECRET_IQIYI = "YOUR_CTCC_APP_SECRET";
    public static final String APPID_PPS = "YOUR_CTCC_PPS_APP_ID";
    public static final String APPSECRET_PPS = "YOUR_CTCC_PPS_APP_SECRET";

    /**
     * Values are milliseconds: TIME_OUT fills the first two CtAuth.init arguments and
     * TOTAL_TIME_OUT the third.
     */
    private static final int TOTAL_TIME_OUT = 10000;
    private static final int TIME_OUT = 8000;
    private static final String TAG = "CTCCLogin--->";

    /**
     * Set only after CtAuth.init returns, so an init that throws is tried again on the next
     * request.
     */
    private static boolean isInit;

    /**
     * The id and secret are read from the constants bean on every request.
     */
    private static String getAppId() {
        return PsdkBaseController.getInstance().getContantsBean().psdkCtccAppID;
    }

    private static String getAppSecret() {
        return PsdkBaseController.getInstance().getContantsBean().psdkCtccAppKey;
    }

    private static void initCtcc() {
        if (isInit) {
            return;
        }
        // Every level, warn and error included, goes to PassportLog.d as the SDK tag plus message.
        // The Throwable is not logged.
        CtAuth.init(TIME_OUT, TIME_OUT, TOTAL_TIME_OUT, new TraceLogger() {
            @Override
            public void verbose(String tag, String msg) {
                PassportLog.d(TAG, tag + "  " + msg);
            }

            @Override
            public void debug(String tag, String msg) {
                PassportLog.d(TAG, tag + "  " + msg);
            }

            @Override
            public void info(String tag, String msg) {
                PassportLog.d(TAG, tag + "  " + msg);
            }

            @Override
            public void warn(String tag, String msg, Throwable tr) {
                PassportLog.d(TAG, tag + "  " + msg);
            }

            @Override
            public void error(String tag, String msg, Throwable tr) {
                PassportLog.d(TAG, tag + "  " + msg);
            }
        });
        isInit = true;
    }


    static void getMobilePhone(final Context context, final Callback<JSONObject> callback) {
        initCtcc();
        // Same looper means the current thread is the main thread, so the request starts directly.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            getPhoneMainThread(context, callback);
        } else {
            PBUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getPhoneMainThread(context, callback);

                }
            });
        }
    }

    private static void getPhoneMainThread(final Context context, final Callback<JSONObject> callback) {
        try {
            CtAuth.requestPreAuthCode(context, getAppId(), getAppSecret(),
                    new PreCodeListener() {

                        @Override
                        public void onResult(String data) {
                            callbackFromCtcc(callback, data);
                        }
                    });
        } catch (IllegalArgumentException e) {
            PassportLog.d(TAG, "getPhoneMainThead failed : " + e);
            callbackFromCtcc(callback, null);
        }
    }

    /**
     * A null callback is ignored. Null data or invalid JSON both end as onSuccess(null), so
     * failure reaches the caller as a null object.
     */
    private static void callbackFromCtcc(Callback<JSONObject> callback, String data) {
        if (callback == null) {
            return;
        }
        JSONObject jsonObject = null;
        if (data != null) {
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(TAG, e);
            }
        }
        callback.onSuccess(jsonObject);
    }
}
