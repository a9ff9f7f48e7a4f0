/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), an outside pay SDK that no registry serves: only the
 * members the app calls. There is no Alipay here, so nothing is ever paid or authorised: a payment
 * answers failed (resultStatus 4000), an authorisation fails, and web pay pages are not taken over.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Alipay's code for a payment that did not go through. */
    static final String STATUS_FAILED = "4000";

    private final Activity mActivity;

    public PayTask(Activity activity) {
        this.mActivity = activity;
    }

    /** Returns Alipay's result string; unpaid, as there is no Alipay to pay with. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + STATUS_FAILED + "};memo={Alipay not available};result={}";
    }

    /** Whether Alipay takes over the web page's pay url: never, the page loads as it is. */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        return false;
    }
}
