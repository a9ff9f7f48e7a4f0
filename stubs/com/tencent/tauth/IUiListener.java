/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), an outside SDK that
 * no registry serves: only the members the app calls. There is no QQ client to talk to: logging in,
 * sharing and reading the user profile all report an error.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
