/*
 * Links login to the QYVerificationCenter captcha library. initVerify sets it up with the app,
 * agent type, channel and ptid, initOnCreate passes it an activity with the current user id and
 * dfp, and verify runs an automatic check and hands back the resulting token. The library calls
 * sit in catch-all blocks that log failures; in verify, the caller's callback then gets
 * onFailed(null).
 */
package com.iqiyi.passportsdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.iqiyi.passportsdk.external.IContext;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.HttpParamsEncrypt;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.qyverificationcenter.QYVerificationCenter;
import com.iqiyi.qyverificationcenter.bean.http.VerifiyConfig;
import com.iqiyi.qyverificationcenter.interfaces.VerifyCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;

public class PBVerifyUtils {

    public static final String TAG = "PBVerifyUtils-->";
    private static final String ANDROID_SCENE = "login-password";


    /**
     * Returns without initialising when no IContext is available. The library's debug flag is
     * taken from PBLog before init.
     */
    public static void initVerify() {
        PBLog.d(TAG, "initVerify start");
        try {
            IContext context = PB.getter();
            if (context == null) {
                return;
            }
            String ptid = context.getPtid();
            String agentType = context.getAgentType();
            String channel = QyContext.getAppChannelKey();
            QYVerificationCenter.setIsDebug(PBLog.isDebug());
            // PB.app() is cast to Application, so any other context type would throw and be caught
            // below.
            QYVerificationCenter.init((Application) PB.app(), agentType, channel, ptid);
        } catch (Throwable t) {
            PBExceptionUtils.printStackTrace(t);
            PBLog.d(TAG, t.getMessage());
        }
    }

    /**
     * Passes the activity, the current user id and the dfp from PBModules to the library's data
     * setup.
     */
    public static void initOnCreate(Activity activity) {
        PBLog.d(TAG, "initVerify initOnCreate");
        try {
            String uid = PBUtil.getUserId();
            String dfp = PBModules.getDfp();
            QYVerificationCenter.initData(activity, uid, dfp);
        } catch (Throwable t) {
            PBExceptionUtils.printStackTrace(t);
            PBLog.d(TAG, t.getMessage());
        }
    }

    /**
     * The extra params always carry ptid, agentType and product "native". The Base64-encoded
     * username is added only when the switch allows it and the name is not empty.
     */
    public static void verify(Context activity, String token, String dfp, final ICallback<String> callback, String userName) {
        Map<String, String> extraParams = new HashMap<>();
        extraParams.put("ptid", PB.getter().getPtid());
        extraParams.put("agentType", PB.getter().getAgentType());
        extraParams.put("product", "native");
        if (PBUtils.addSlideVerifyUserName() && !PBUtils.isEmpty(userName)) {
            extraParams.put("username", HttpParamsEncrypt.base64Encode(userName));
        }
        try {
            // The config sends the caller's token and dfp, dark mode read from the context, call
            // type 2, captcha type auto and the login-password scene.
            boolean isDarkMode = PBUtils.isDrakMode(activity);
            QYVerificationCenter.verification(
                    new VerifiyConfig.Bulider()
                            .setDfp(dfp)
                            .setToken(token)
                            .setDarkMode(isDarkMode)
                            .setCallType(2)
                            .setCaptchaType("auto")
                            //增加额外透传参数
                            .setExtraParams(extraParams)
                            .setScene(ANDROID_SCENE)
                            .createVerifiyConfig(),
                    new VerifyCallBack() {

                        @Override
                        public void onSuccess(String s) {
                            PBLog.d(TAG, "no feeling verify onSuccess, result is : " + s);
                            // The success result is parsed as JSON and its token field is passed
                            // on. JSON that cannot be parsed leaves the token empty, but success
                            // is still reported.
                            String realToken = "";
                            try {
                                JSONObject tokenObject = new JSONObject(s);
                                realToken = PsdkJsonUtils.readString(tokenObject, "token");
                            } catch (JSONException e) {
                                PBExceptionUtils.printStackTrace(e);
                            }
                            if (callback != null) {
                                callback.onSuccess(realToken);
                            }
                        }

                        @Override
                        public void onCaptcha(String s) {
                            // A captcha event is only logged; the caller hears nothing until
                            // success or failure.
                            PBLog.d(TAG, "no feeling onCaptcha: " + s);
                        }

                        @Override
                        public void onFail(String errorCode, String errMsg) {
                            PBLog.d(TAG, "no feeling verify onFail, errorCode is : " + errorCode + "errMsg is : " + errMsg);
                            if (callback != null) {
                                // Only the message reaches the caller; the error code is logged
                                // and then dropped.
                                callback.onFailed(errMsg);
                            }
                        }
                    });
        } catch (Throwable e) {
            PBExceptionUtils.printStackTrace(e);
            PBLog.d(TAG, e.getMessage());
            if (callback != null) {
                // A thrown error reports failure with a null message.
                callback.onFailed(null);
            }
        }
    }
}
