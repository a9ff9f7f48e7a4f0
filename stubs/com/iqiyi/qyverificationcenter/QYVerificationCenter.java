/*
 * Stand-in for QYVerificationCenter, the risk-verification (captcha) SDK that no registry serves.
 * Only the members the account code calls. Without the SDK no verification can be passed: every
 * verification fails with code "SDK_UNAVAILABLE".
 */
package com.iqiyi.qyverificationcenter;

import android.app.Activity;
import android.app.Application;

import com.iqiyi.qyverificationcenter.bean.http.VerifiyConfig;
import com.iqiyi.qyverificationcenter.interfaces.VerifyCallBack;

public final class QYVerificationCenter {
    private static boolean sDebug;
    private static boolean sInited;

    private QYVerificationCenter() {
    }

    public static void setIsDebug(boolean debug) {
        sDebug = debug;
    }

    public static void init(Application application, String agentType, String channel, String ptid) {
        sInited = application != null;
    }

    public static void initData(Activity activity, String uid, String dfp) {
    }

    public static void verification(VerifiyConfig config, VerifyCallBack callBack) {
        if (callBack != null) {
            callBack.onFail("SDK_UNAVAILABLE", sInited ? "verification unavailable" : "not initialised");
        }
    }
}
