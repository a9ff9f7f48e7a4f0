/*
 * Shows a full-screen overlay as a window added through the activity's WindowManager, hosting a
 * content view supplied by the subclass. show builds a clickable FrameLayout root, adds it to the
 * window, then asks the abstract onCreate for content and places it in the root with the chosen
 * gravity. dismiss reverses this by removing the content and then the root, and ends with
 * onDismiss, which notifies the listener. Gravity and background are read only while show runs,
 * whereas the outside-tap flag is read at each tap.
 */
package com.ixsatro.appbusinessui.lib.components.operation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PEWindowDialog {

    /**
     * Called from onDismiss and then cleared, so one registration is notified at most once.
     */
    public interface TYOnDialogDismissListener {
        void onTYDialogDismiss();
    }

    /**
     * View对齐方式，默认居中
     */
    @IntDef({TYGravity.CENTER, TYGravity.TOP, TYGravity.BOTTOM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYGravity {
        // addView lays out every value other than TOP or BOTTOM as centered.
        int CENTER = 0;
        int TOP = 1;
        int BOTTOM = 2;
    }

    /**
     * Set by show and cleared by dismiss; addView and windowRemoveView treat null as having no
     * window attached.
     */
    private WindowManager mWindowManager;

    private View mContentView;
    /**
     * Dismiss does not clear this root; the next show replaces it with a new one.
     */
    private FrameLayout mRootView;
    /**
     * Stops show from adding a second overlay, and is set only after onCreate has returned a view.
     */
    private boolean mIsShown;

    private TYOnDialogDismissListener mDismissListener;

    private boolean mNeedSafeArea;
    /**
     * Read at tap time, so a change made while the overlay is shown applies to the next tap on the
     * root.
     */
    private boolean mCancelableOnTouchOutSize = true;

    private int mLayerBg = Color.TRANSPARENT;
    private int mContentGravity = TYGravity.CENTER;


    public void setContentGravity(@TYGravity int contentGravity) {
        this.mContentGravity = contentGravity;
    }

    public void setNeedSafeArea(boolean needSafeArea) {
        this.mNeedSafeArea = needSafeArea;
    }

    public void setLayerBg(int layerBg) {
        this.mLayerBg = layerBg;
    }

    public void setCancelableOnTouchOutSize(boolean cancelableOnTouchOutSize) {
        this.mCancelableOnTouchOutSize = cancelableOnTouchOutSize;
    }

    @TYGravity
    public int getContentGravity() {
        return mContentGravity;
    }

    public void setDismissListener(TYOnDialogDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    /**
     * Public hook that runs last in every dismissal, with true when the root layer was tapped and
     * false when dismiss() was called. The listener reference is dropped after it runs, so later
     * dismissals stay silent until a new listener is set.
     */
    public void onDismiss(boolean clickedOutSize) {
        if (mDismissListener != null) {
            mDismissListener.onTYDialogDismiss();
            mDismissListener = null;
        }
    }

    public void dismiss() {
        dismiss(false);
    }

    /**
     * Content is detached before the root leaves the window, and the listener runs only after the
     * fields are reset, so a listener that calls show again starts from a fresh state. If the
     * dialog was never shown, both removals are skipped but the listener is still notified.
     */
    private void dismiss(boolean clickedOutSize) {
        mIsShown = false;
        removeView(mContentView);
        windowRemoveView();
        mWindowManager = null;
        mContentView = null;
        onDismiss(clickedOutSize);
    }

    public void show(Activity activity) {
        if (mIsShown) {
            return;
        }
        // Nothing happens when the activity is null or finishing, and mIsShown stays false.
        if (!(activity == null || activity.isFinishing())) {
            WindowManager.LayoutParams lp;

            mWindowManager = activity.getWindowManager();
            mRootView = new FrameLayout(activity);
            mRootView.setBackgroundColor(mLayerBg);
            mRootView.setClickable(true);
            mRootView.setFocusable(true);

            // Taps on the root layer dismiss it with clickedOutSize true, but only while outside
            // cancelling is enabled.
            mRootView.setOnClickListener(v -> {
                if (mCancelableOnTouchOutSize) {
                    dismiss(true);

                    PEBusinessLib.INSTANCE.getDEBUG();
                }
            });

            lp = new WindowManager.LayoutParams();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // FLAG_NOT_FOCUSABLE leaves key focus with the activity window, while the MATCH_PARENT
            // root still receives touches across the whole screen.
            lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

            lp.format = PixelFormat.TRANSLUCENT;

            // The root is attached before onCreate runs, so subclasses receive a root that is
            // already in the window.
            mWindowManager.addView(mRootView, lp);
            // 准备弹窗View
            View content = onCreate(activity, mRootView);
            mContentView = content;
            // A null view throws after the root has already been added to the window, and mIsShown
            // stays false.
            if (content == null) {
                throw new NullPointerException("ITYWindowDialog onCreate view is null");
            }
            // 添加到容器中
            addView(content);
            mIsShown = true;
        }
    }

    public boolean isShown() {
        return mIsShown;
    }

    /**
     * Detaches the child from the root only when it has a parent, and prints failures through
     * PEExceptionUtils instead of throwing them.
     */
    private void removeView(View child) {
        if (mRootView != null && child != null) {
            if (child.getParent() != null) {
                try {
                    mRootView.removeView(child);
                } catch (Exception e) {
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                }
            }
        }
    }

    private void windowRemoveView() {
        if (mWindowManager != null) {
            try {
                mWindowManager.removeView(mRootView);
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
        }
    }

    /**
     * Lays the content out at full width and wrapped height, detaching it first if it already has
     * a parent. Exceptions are printed rather than thrown, so show still marks the dialog as
     * shown.
     */
    private void addView(View child) {
        if (mWindowManager == null) {
            return;
        }
        ViewParent parent = child.getParent();
        try {
            if (parent != null) {
                removeView(child);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, // 宽度：填充满父容器
                    FrameLayout.LayoutParams.WRAP_CONTENT);  // 高度：包裹内容

            if (mContentGravity == TYGravity.TOP) {
                layoutParams.gravity = Gravity.TOP;
            } else if (mContentGravity == TYGravity.BOTTOM) {
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
            // 将子view添加到弹窗的根视图中
            mRootView.addView(child, layoutParams);
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    /**
     * 开始执行show接口调用的时候，会创建一个最底层的view，用作半透浮层和点击outside onDismiss
     * <p>后续根据业务需要，业务方可以在onCreate方法中，填充自己的弹窗内容，可以是业务自定义的布局，也可以写在最底层的view上，这块可以根据业务来处理。
     * 最终会将弹窗内容添加到根部的view中，可配合{@link TYGravity}来调整弹窗的显示位置</p>
     *
     * @param activity 上下文对象，业务方非特殊情况不用理会
     * @param rootView 最底层的view
     * @return 弹窗内容view，不能为null
     */
    public abstract View onCreate(Context activity, View rootView);

    /**
     * Logs only while the DEBUG flag of PEBusinessLib is on. Type 1 goes to info level and any
     * other value to debug level, tagged globalConfig and prefixed with TYOperationManager.
     */
    protected void log(String msg, int type) {
        if (PEBusinessLib.INSTANCE.getDEBUG()) {
            if (type == 1) {
                PELogUtils.INSTANCE.i("globalConfig", "TYOperationManager " + msg);
            } else {
                PELogUtils.INSTANCE.d("globalConfig", "TYOperationManager " + msg);
            }
        }
    }

}
