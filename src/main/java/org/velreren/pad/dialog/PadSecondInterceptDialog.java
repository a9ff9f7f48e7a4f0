/*
 * Builds and shows a centered dialog reporting a failed security check, with a close icon and an
 * "other login" action. The private constructor inflates the layout, rounds its background and
 * sets up the window, then wires both clicks in initView. Callers reach it only through the static
 * show. The caller's listener runs before the dialog dismisses itself.
 */
package org.velreren.pad.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;

import psdk.v.PTV;

/**
 * Name: [PadSecondInterceptDialog]
 * Description: [安全校验失败弹框]
 */
public class PadSecondInterceptDialog {

    private final Dialog mDialog;
    private final View mRootView;

    private final View.OnClickListener otherLoginListener;

    private PadSecondInterceptDialog(PBActivity activity, View.OnClickListener otherLoginListener) {
        this.otherLoginListener = otherLoginListener;
        mRootView = LayoutInflater.from(activity).inflate(R.layout.pad_dialog_second_intercept_layout, null);
        PBUIHelper.setLiteBgWithAllRound(mRootView, PBUtils.dip2px(12.0F));

        mDialog = new Dialog(activity, R.style.psdk_Theme_dialog);
        mDialog.setContentView(mRootView);
        // Back presses and outside taps do not close the dialog, so only the two click handlers in
        // initView dismiss it.
        mDialog.setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = PBUtils.dip2px(270.0F);
            lp.height = PBUtils.dip2px(188.0F);
            // A transparent window background keeps the theme's window rectangle from showing
            // behind the rounded corners drawn on the root view.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initView();
    }

    private void initView() {
        PBLog.d("PadSecondInterceptDialog","initView");
        ImageView closeIV = mRootView.findViewById(R.id.security_intercept_close);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        // The other-login button forwards the click to the caller and then always closes the
        // dialog.
        PTV interceptOtherLoginTv = mRootView.findViewById(R.id.security_intercept_other_login);
        interceptOtherLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: with null the button still closes the dialog. It runs
                // before dismiss, so it sees the dialog still showing.
                if (otherLoginListener != null) {
                    otherLoginListener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    /**
     * Each call builds a fresh instance and keeps no reference to it, so the dialog lives on only
     * through its window and listeners.
     */
    public static void show(PBActivity activity, View.OnClickListener otherLoginListener) {
        new PadSecondInterceptDialog(activity, otherLoginListener).show();
    }
}
