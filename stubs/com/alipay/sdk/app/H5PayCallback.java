/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), an outside pay SDK that no registry serves: only the
 * members the app calls. There is no Alipay here, so nothing is ever paid or authorised: a payment
 * answers failed (resultStatus 4000), an authorisation fails, and web pay pages are not taken over.
 */
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
