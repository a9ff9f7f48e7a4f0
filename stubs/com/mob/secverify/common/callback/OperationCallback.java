package com.mob.secverify.common.callback;

import com.mob.secverify.common.exception.VerifyException;

/**
 * Stand-in for SecVerify's result callback, an outside SDK that no registry serves.
 */
public abstract class OperationCallback<T> {
    private volatile boolean canceled;

    public abstract void onComplete(T data);

    public abstract void onFailure(VerifyException e);

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
