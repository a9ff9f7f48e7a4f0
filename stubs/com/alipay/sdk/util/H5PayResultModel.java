/*
 * Stand-in for the Alipay SDK (com.alipay.sdk), an outside pay SDK that no registry serves: only the
 * members the app calls. There is no Alipay here, so nothing is ever paid or authorised: a payment
 * answers failed (resultStatus 4000), an authorisation fails, and web pay pages are not taken over.
 */
package com.alipay.sdk.util;

public class H5PayResultModel {
    private String returnUrl;

    public String getReturnUrl() {
        return returnUrl;
    }
}
