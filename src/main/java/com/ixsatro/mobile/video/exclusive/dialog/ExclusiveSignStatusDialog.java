/*
 * Shows a centred dialog that can't be cancelled, whose whole content is an
 * ExclusiveSignStatusRootLayout, and logs a display event each time it is shown. The dialog
 * registers itself as the layout's event listener, so the layout's close icon reaches toClose,
 * which dismisses it; back presses and outside touches do not dismiss it. Callers hand over the
 * week's sign statuses and a sign-in action through setSignStatusData. After a successful sign-in
 * they call updateSignStatus to switch the layout to its signed state.
 */
package com.ixsatro.mobile.video.exclusive.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveSignInStatusEntity;
import com.ixsatro.mobile.video.exclusive.listener.IExclusiveSignStatusEventListener;

import java.util.List;

public class ExclusiveSignStatusDialog extends Dialog implements IExclusiveSignStatusEventListener {
    private ExclusiveSignStatusRootLayout exclusiveSignStatusRootLayout;
    String focusId;

    public ExclusiveSignStatusDialog(@NonNull Context context, String focusId) {
        super(context, R.style.App_AlertDialog);
        initDialog();
        this.focusId = focusId;
    }

    private void initDialog() {
        exclusiveSignStatusRootLayout = new ExclusiveSignStatusRootLayout(getContext());
        exclusiveSignStatusRootLayout.setSignStatusEventListener(this);
        setContentView(exclusiveSignStatusRootLayout);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(layoutParams);
        // Together with the next line, this leaves the close icon as the only way the dialog
        // itself is dismissed.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setSignStatusData(List<ExclusiveSignInStatusEntity.SignStatus> list, Runnable runnable) {
        if(exclusiveSignStatusRootLayout != null) {
            exclusiveSignStatusRootLayout.setSignStatusData(list, runnable);
        }
    }

    public void updateSignStatus() {
        if(exclusiveSignStatusRootLayout != null) {
            exclusiveSignStatusRootLayout.updateSignStatus();
        }
    }

    @Override
    public void show() {
        super.show();
        // focusId is appended as the cont value. The constructor assigns it after initDialog,
        // which works because show is the only place it is read.
        RSDataPost.shared().addEvent("&page=zhuanshu&block=sign_dialog&chid=&rseat=1&act=2011&cont=" + focusId);
    }

    @Override
    public void toSignIn() {
    }

    @Override
    public void toClose() {
       dismiss();
    }
}
