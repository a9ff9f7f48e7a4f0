/*
 * Declares a one-method callback interface that receives an integer result code.
 */
package com.ixsatro.mobile.video.customservice;

public interface IDialogCloseCallback {
    void dialogDismiss(int mResultCodeType);
}
