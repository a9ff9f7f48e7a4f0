package com.iqiyi.pui.inspection;

/**
 * Told when a security inspection needs a second verification.
 */
public interface ISecondInspectCallback {

    /**
     * Carries no data; whatever the verification needs has to be fetched by the callee.
     */
    void onNeedSecondVerify();
}
