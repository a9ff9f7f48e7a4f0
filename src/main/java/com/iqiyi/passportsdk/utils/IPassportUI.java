package com.iqiyi.passportsdk.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The account pages the SDK's core opens by itself: the re-login guide, message dialogs, toasts.
 */
public interface IPassportUI {

    /**
     * Asks the user to log in again; code and authCookie belong to the login that ended.
     */
    void guideRelogin(String msg, String code, String authCookie);

    /**
     * onDismiss is called when the dialog closes.
     */
    void showDialog(Activity activity, String msg, DialogInterface.OnDismissListener onDismiss);

    void showMsgDialog(String msg);

    void toastMsg(String msg);
}
