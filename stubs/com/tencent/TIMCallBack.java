/* Stand-in for the Tencent IM SDK (classic TIM API), an outside SDK that no registry serves: there is no IM service here, so sign-in and group calls fail and no message arrives. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
