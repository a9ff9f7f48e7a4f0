package com.iqiyi.psdk.base.login;

/**
 * Told when an operation has ended, whatever its result.
 */
public interface SimpleEndCallback {

    /**
     * Called when the operation is over, whether it succeeded or failed.
     */
    void onEnd();
}
