/*
 * Stand-in for the China Unicom one-tap login SDK's callback (an outside SDK no registry serves).
 */
package com.sdk.base.api;

public interface CallBack<T> {
    void onSuccess(int code, String msg, int status, T result, String seq);

    void onFailed(int code, int status, String msg, String seq);
}
