/*
 * Stand-in for the QQ login SDK's result listener (an outside SDK no registry serves).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
