/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that no registry serves: only
 * the members the app calls. There is no Weibo client to talk to: authorizing fails and sharing
 * sends nothing.
 */
package com.sina.weibo.sdk.common;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
