/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth, com.tencent.connect), an outside SDK that
 * no registry serves: only the members the app calls. There is no QQ client to talk to: logging in,
 * sharing and reading the user profile all report an error.
 */
package com.tencent.tauth;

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
