/*
 * Shows a full-screen overlay on top of an activity by adding a FrameLayout root straight to the
 * activity's WindowManager. A subclass supplies the content view, which is placed at the top,
 * centre or bottom of that root. show() builds the root, adds it to the window, then calls
 * onCreate and attaches the returned view. dismiss() undoes these steps in reverse order and then
 * notifies the dismiss listener. The background, gravity and outside-tap settings are read only
 * inside show() and addView, so set them before calling show().
 */
package com.ixsatro.business.operation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ixsatro.business.TYBusinessApi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class TYWindowDialog {

    /**
     * addView maps TOP and BOTTOM to the matching Gravity value and treats any other value as
     * centre. SOURCE retention keeps this annotation to compile-time checks only.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYGravity {
        int CENTER = 0;
        int TOP = 1;
        int BOTTOM = 2;
    }

    /**
     * Defaults to true, so a tap on the bare root dismisses the dialog until this is switched off.
     */
    private boolean mCancelableOnTouchOutSize = true;
    private boolean mIsShown;
    private View mContentView;
    private int mLayerBg = Color.TRANSPARENT;
    private FrameLayout mRootView;
    private WindowManager mWindowManager;

    private int mContentGravity = TYGravity.CENTER;    // 内容的位置
    private boolean mNeedSafeArea;

    public void setContentGravity(@TYGravity int contentGravity) {
        mContentGravity = contentGravity;
    }

    public void setNeedSafeArea(boolean needSafeArea) {
        mNeedSafeArea = needSafeArea;
    }

    public void setLayerBg(int layerBg) {
        mLayerBg = layerBg;
    }

    public void setCancelableOnTouchOutSize(boolean cancelableOnTouchOutSize) {
        mCancelableOnTouchOutSize = cancelableOnTouchOutSize;
    }

    public int getContentGravity() {
        return mContentGravity;
    }

    /**
     * Builds the content for the root, which is already attached to the window when this runs. The
     * returned view must not be null, or show() throws a NullPointerException.
     */
    abstract public View onCreate(Context context, View root);

    public void setDismissListener(TYOnDialogDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    static public interface TYOnDialogDismissListener {
        /**
         * 对话框消失了
         */
        void onTYDialogDismiss();
    }

    private TYOnDialogDismissListener mDismissListener;

    /**
     * Clears the listener after calling it, so each registered listener fires at most once. byUser
     * is true only for an outside-tap dismiss, but this method does not use it.
     */
    public void onDismiss(boolean byUser) {
        if (mDismissListener != null) {
            mDismissListener.onTYDialogDismiss();
            mDismissListener = null;
        }
    }

    public void dismiss() {
        dismiss(false);
    }

    /**
     * Marks the dialog hidden first, detaches the content, then removes the root from the window,
     * and only then notifies the listener. The listener therefore already sees isShown() return
     * false. mRootView keeps its reference until the next show() replaces it.
     */
    private void dismiss(boolean byUser) {
        mIsShown = false;
        removeView(mContentView);
        windowRemoveView();
        mWindowManager = null;
        mContentView = null;
        onDismiss(byUser);
    }

    public void show(Activity activity) {
        // Stops a second root from being added while one is already on screen.
        if (mIsShown) {
            return;
        }
        // Adding a view to the window of an activity that is finishing would fail, so show() does
        // nothing in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        mWindowManager = activity.getWindowManager();
        mRootView = new FrameLayout(activity);
        mRootView.setBackgroundColor(mLayerBg);

        // 根布局消费点击事件，点击外部区域时可关闭
        mRootView.setClickable(true);
        mRootView.setFocusable(true);
        // Runs for taps that land on the root and are not consumed by the content view.
        mRootView.setOnClickListener(v -> {
            if (mCancelableOnTouchOutSize) {
                dismiss(true);
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_FOCUSABLE keeps key focus with the activity window underneath, and
        // FLAG_TRANSLUCENT_STATUS lets the root extend under the status bar.
        lp.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        lp.format = PixelFormat.TRANSLUCENT;

        // The root is added before onCreate runs, so subclasses receive a root that is already
        // attached to the window.
        mWindowManager.addView(mRootView, lp);

        mContentView = onCreate(activity, mRootView);
        if (mContentView == null) {
            throw new NullPointerException("ITYWindowDialog onCreate view is null");
        }
        addView(mContentView);
        mIsShown = true;
    }

    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Skips views that have no parent, and logs any exception instead of throwing it, so dismiss()
     * always reaches its later steps.
     */
    private void removeView(View v) {
        if (mRootView != null && v != null && v.getParent() != null) {
            try {
                mRootView.removeView(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void windowRemoveView() {
        if (mWindowManager != null) {
            try {
                mWindowManager.removeView(mRootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Does nothing unless show() has set the window manager. The width is MATCH_PARENT and the
     * height is WRAP_CONTENT, so the gravity only moves the content vertically.
     */
    private void addView(View v) {
        if (mWindowManager != null) {
            try {
                if (v.getParent() != null) {
                    removeView(v);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (mContentGravity == TYGravity.TOP) {
                    layoutParams.gravity = Gravity.TOP;
                } else if (mContentGravity == TYGravity.BOTTOM) {
                    layoutParams.gravity = Gravity.BOTTOM;
                } else {
                    layoutParams.gravity = Gravity.CENTER;
                }
                mRootView.addView(v, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Logs only when TYBusinessApi.DEBUG is set. Level 1 logs at info level, and every other level
     * logs at debug level.
     */
    protected void log(String msg, int level) {
        if (TYBusinessApi.DEBUG) {
            if (level == 1) {
                Log.i("PrecisionOperation", "TYOperationManager " + msg);
            } else {
                Log.d("PrecisionOperation", "TYOperationManager " + msg);
            }
        }
    }


}
