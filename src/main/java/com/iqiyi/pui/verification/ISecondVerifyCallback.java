package com.iqiyi.pui.verification;

/**
 * Told when the server forbids the operation after the second verification.
 */
public interface ISecondVerifyCallback {

    /**
     * No reason is handed on, only that the operation was refused.
     */
    void onForbidden();
}
