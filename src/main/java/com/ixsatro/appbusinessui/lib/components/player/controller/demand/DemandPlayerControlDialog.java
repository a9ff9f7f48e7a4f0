/*
 * Hosts one panel view in a full-width dialog that slides the view in from the right edge when it
 * is created. onClose slides it back out to the right and dismisses at the end of the animation,
 * while onCloseNoAnim dismisses at once. The window size is decided in onCreate from isFullScreen
 * and top, so both must be set before the first show.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.demand;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.ui.lib.R;

class DemandPlayerControlDialog extends Dialog {

    private View view;
    private Context context;
    /**
     * Written by show(boolean) just before show(), so initWindow sees it when onCreate runs on
     * first display.
     */
    private boolean isFullScreen;
    /**
     * Read only in initWindow, so setView must be called before the first show to have any effect.
     */
    private int top = 0;

    /**
     * 设置 Dialog 上边距
     * top > 0 , 则从底部显示，否则全屏显示
     *
     * @param top
     */
    public void setView(int top) {
        this.top = top;
    }

    public DemandPlayerControlDialog(Context context, View view) {
        // The dialog is themed with the view's own context; the passed context is kept only for
        // the finishing check after the slide-out.
        super(view.getContext(), R.style.PECustomDialogStyle);
        this.context = context;
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, which is why the window is set up
        // first.
        initWindow();
        setContentView(view);
        startTransInAnimFromRight(view);
        setCanceledOnTouchOutside(true);
    }

    private void initWindow() {
        Window window = getWindow();
        if (this.isFullScreen) {// 隐藏状态栏，使内容全屏显示
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (window != null) {
            //去除默认内边距
            View decorView = window.getDecorView();
            // Clearing the decor padding lets MATCH_PARENT fill the whole window edge to edge.
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();

            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // For example, with top 300 and a screen height of 2000 the window becomes 1700 high
            // and anchored to the bottom; top 0 keeps full height.
            if (top > 0) {
                attributes.height = PEScreenUtils.INSTANCE.getScreenHeight(getContext()) - top;
                attributes.gravity = Gravity.BOTTOM;
            }

            window.setAttributes(attributes);
        }
    }

    /**
     * 从右侧进入
     *
     * @param child
     */
    private void startTransInAnimFromRight(View child) {
        // Starting at the screen width places the panel fully off the right edge; with width 2400,
        // translationX runs from 2400 to 0 over 500 ms.
        ObjectAnimator transInAnim = ObjectAnimator.ofFloat(child, "translationX", PEScreenUtils.INSTANCE.getScreenWidth(getContext()), 0);
        transInAnim.setDuration(500);
        transInAnim.start();
    }

    public void onClose() {
        startTransOutAnimFromLeft(view);
    }

    public void onCloseNoAnim() {
        dismiss();
    }

    /**
     * 从左侧退出
     *
     * @param child
     */
    private void startTransOutAnimFromLeft(final View child) {
        // An invisible view is neither animated nor dismissed, so onClose leaves the dialog open
        // in that case.
        if (child.getVisibility() != View.VISIBLE) return;
        ObjectAnimator transOutAnim = ObjectAnimator.ofFloat(child, "translationX", 0, PEScreenUtils.INSTANCE.getScreenWidth(getContext()));
        transOutAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips dismiss when the context's activity is already finishing.
                if (PECommonUtils.INSTANCE.isActFinishing(context)) return;
                dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        transOutAnim.setDuration(500);
        transOutAnim.start();
    }

    /**
     * Called from DemandPlayerControl in the same package, which always passes false.
     */
    protected void show(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        show();
    }

}
