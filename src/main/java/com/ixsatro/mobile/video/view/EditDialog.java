/*
 * Shows an AutoCommentLayout as a cancelable dialog pinned to the bottom of the window.
 * showSoftKeyWord focuses the layout's input, opens the soft keyboard after 200 ms and hides the
 * view registered through SendBottomId. Dismissing the dialog runs reset, which shows that view
 * again at once and, 200 ms later, hides the keyboard and clears the layout and its input.
 * UiButtonId is used without a null check, so SendBottomId must be called before showSoftKeyWord,
 * reset or any dismissal.
 */
package com.ixsatro.mobile.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.video.utils.InputMethodSoftUtils;

public class EditDialog extends Dialog {
   private Context mContext;
    private String themeColor;
    private  AutoCommentLayout autoCommentLayout;
    /**
     * Built with the no-argument Handler constructor, so posted work runs on the looper of the
     * thread that constructs the dialog.
     */
    private Handler UIHandler = new Handler();
    private ViewGroup UiButtonId;
    /**
     * The context must be an Activity, because reset casts mContext to Activity when it hides the
     * keyboard.
     */
    public EditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
        bindListenner();
    }

    public void SendBottomId(ViewGroup viewGroup){
        UiButtonId = viewGroup;
    }

    private void bindListenner() {
        setOnDismissListener(di -> {
            reset();
        });
    }

    private void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        autoCommentLayout = new AutoCommentLayout(mContext);
        setContentView(autoCommentLayout);
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // Width is the display width in pixels, so with BOTTOM gravity the dialog spans the screen
        // along its bottom edge.
        localLayoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        localLayoutParams.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(localLayoutParams);
    }

    /**
     * 重置评论框
     */
    public void reset() {
        UIHandler.postDelayed(() -> {
            InputMethodSoftUtils.hideKeyBoard((Activity) mContext);
            autoCommentLayout.reset();
            autoCommentLayout.mEtNewComment.setText("");
        },200);
        // Runs at once, before the delayed keyboard hide and text clearing posted above.
        UiButtonId.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出软键盘促使用户输入
     */
    public void showSoftKeyWord() {
        autoCommentLayout.mEtNewComment.setFocusable(true);
        autoCommentLayout.mEtNewComment.setFocusableInTouchMode(true);
        autoCommentLayout.mEtNewComment.requestFocus();
        autoCommentLayout.mEtNewComment.performClick();
        UIHandler.postDelayed(() -> {
            InputMethodSoftUtils.showSoftWare(mContext,autoCommentLayout.mEtNewComment);
        },200);
        UiButtonId.setVisibility(View.GONE);
    }

    /**
     * 设置评论的具体操作监听
     * @param onCommentListener
     */
    public void setCommentListener(AutoCommentLayout.OnCommentListenner onCommentListener) {
        autoCommentLayout.setOnCommentListenner(onCommentListener);
    }

    public void setThemeColor(String color) {
        this.themeColor = color;
        if(autoCommentLayout != null){
            autoCommentLayout.setThemeColor(themeColor);
        }
        initThemeColor();
    }

    private void initThemeColor() {
        if(TextUtils.isEmpty(themeColor)){
        }else {
        }
    }

    /**
     * Ignores null or empty text. Otherwise it passes the text to onReply and opens the keyboard
     * right away, without showSoftKeyWord's 200 ms delay and without hiding UiButtonId.
     */
    public void setHint(String hintText) {
        if(!TextUtils.isEmpty(hintText)) {
            autoCommentLayout.onReply(hintText);
            InputMethodSoftUtils.showSoftWare(mContext,autoCommentLayout.mEtNewComment);
        }
    }


    @Override
    public void show() {
        // Calling show while the dialog is already visible does nothing.
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
