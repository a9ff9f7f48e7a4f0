/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), an outside pay SDK that no registry serves: only the
 * members the app calls. There is no Alipay here, so nothing is ever paid or authorised: a payment
 * answers failed (resultStatus 4000), an authorisation fails, and web pay pages are not taken over.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;

import java.util.Map;

public class OpenAuthTask {
    /** Alipay's code for an authorisation that could not be done. */
    public static final int SYS_ERR = 4000;

    public enum BizType {
        Deduct
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private final Activity mActivity;

    public OpenAuthTask(Activity activity) {
        this.mActivity = activity;
    }

    /** The contract signing cannot start without Alipay: the callback gets SYS_ERR. */
    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        if (callback != null) {
            callback.onResult(SYS_ERR, "Alipay not available", new Bundle());
        }
    }
}
