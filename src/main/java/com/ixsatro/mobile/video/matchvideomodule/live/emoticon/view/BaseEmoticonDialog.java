/*
 * Bottom dialog base class for emoticon pickers. Subclasses build their content by overriding
 * onCreateView, which each constructor calls. The base notifies an optional dismiss listener after
 * the dialog closes. setSendListener and getLastEmoticonPackageId are defaults that do nothing or
 * return an empty string, for subclasses to override.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.ISendEmoticonListener;

public class BaseEmoticonDialog extends Dialog {

    protected IOnDialogDismissListener mIOnDialogDismissListener;

    public BaseEmoticonDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        // This runs inside the constructor, so a subclass override executes before that subclass's
        // own field initializers and constructor body.
        onCreateView();
    }

    public BaseEmoticonDialog(Context context, int themeResId) {
        super(context, R.style.BottomDialogStyle);
        onCreateView();
    }

    protected BaseEmoticonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        onCreateView();
    }

    protected void onCreateView() {

    }

    public void setIOnDialogDismissListener(IOnDialogDismissListener IOnDialogDismissListener) {
        mIOnDialogDismissListener = IOnDialogDismissListener;
    }

    @Override
    public void dismiss() {
        // The listener is called only after the platform dismissal, and only through dismiss().
        super.dismiss();
        if (mIOnDialogDismissListener != null) {
            mIOnDialogDismissListener.onDismiss(BaseEmoticonDialog.this);
        }
    }

    public void setSendListener(ISendEmoticonListener sendListener) {

    }

    public String getLastEmoticonPackageId() {
        return "";
    }

    public interface IOnDialogDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }

}
