/*
 * Stand-in for the callback of the QYVerificationCenter captcha SDK (not served by any registry).
 */
package com.iqiyi.qyverificationcenter.interfaces;

public interface VerifyCallBack {
    void onSuccess(String result);

    void onCaptcha(String captcha);

    void onFail(String errorCode, String errMsg);
}
