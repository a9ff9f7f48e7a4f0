/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), an outside pay SDK that no registry serves: only the
 * members the app calls. There is no Alipay here, so nothing is ever paid or authorised: a payment
 * answers failed (resultStatus 4000), an authorisation fails, and web pay pages are not taken over.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity mActivity;

    public AuthTask(Activity activity) {
        this.mActivity = activity;
    }

    /** Returns Alipay's result map; the authorisation failed, as there is no Alipay. */
    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PayTask.STATUS_FAILED);
        result.put("memo", "Alipay not available");
        result.put("result", "");
        return result;
    }
}
