/*
 * Wraps an Android PopupWindow. Settings live in protected fields, build() turns them into a
 * PopupWindow, and the show methods display that window and can dim the host activity window.
 * build() must run before any show method, because until then mPopupWindow is null and showing
 * does nothing. build() also turns a zero width or height into measured values. The instance
 * registers itself as the popup's dismiss listener: it forwards the dismissal to the caller's
 * listener and then puts the activity window alpha back to 1. When outside-touch dismissal is
 * disabled, build() replaces the background and touch handling so that only the back key closes
 * the popup.
 */
package org.velreren.basecore.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

import org.velreren.android.corejar.debug.DebugLog;

/**
 * 框架提供的一个扩展的PopupWindow
 */
public class QYPopupWindow implements PopupWindow.OnDismissListener {
    /**
     * Null until build() succeeds; each show method and dismiss() checks it first.
     */
    protected PopupWindow mPopupWindow;
    protected Context mContext;
    /**
     * 0 means "wrap content". When either dimension is 0, build() overwrites both with the
     * measured content size.
     */
    protected int mWidth = 0;
    protected int mHeight = 0;

    /**
     * The caller's listener. build() installs this object as the popup's dismiss listener, and
     * onDismiss() calls this one first.
     */
    protected PopupWindow.OnDismissListener mOnDismissListener;

    protected boolean mIsFocusable = true;
    protected Drawable mBackgroundDrawable;
    /**
     * apply() installs this as the touch interceptor, but build() replaces it with its own
     * interceptor when mEnableOutsideTouchDismiss is false.
     */
    protected View.OnTouchListener mOnTouchListener;
    protected boolean mOutsideTouchable = true;
    /**
     * If this is set before build(), it is used as the content as is and mResLayoutId is not
     * inflated.
     */
    protected View mRootView;
    protected int mResLayoutId = -1;
    /**
     * The -1 values in this field and in mInputMode and mSoftInputMode mean "not set", so
     * build()/apply() skip the matching setter and the PopupWindow keeps its default.
     */
    protected int mAnimationStyle = -1;
    protected boolean mClippingEnable = true;
    protected boolean mIgnoreCheekPress = false;
    protected int mInputMode = -1;
    protected int mSoftInputMode = -1;
    protected boolean mIsTouchable = true;

    /**
     * Set by build() when dimming is requested; QYPopupWindow's show methods dim it and onDismiss()
     * puts alpha back to 1.
     */
    protected Window mWindow;//背景变暗时候用的window
    //是否将背景变暗
    protected boolean mIsBackgroundDark = false;
    //设定background变暗的alpha
    protected float mBgAlpha = 0.0f;

    //是否启用点击popup外消失的功能(默认为true启用，false时点击popup以外不关闭)
    protected boolean mEnableOutsideTouchDismiss = true;

    /**
     * Used only when outside-touch dismissal is enabled and there is no background drawable.
     * Color.WHITE is -1 as an int, which equals the sentinel tested in build(), so this default
     * produces a transparent background.
     */
    protected int mBackgroundColor = Color.WHITE;
    protected int mArrowContentBgColor = Color.WHITE;
    protected int mArrowColor = Color.WHITE;

    /**
     * 构建一个QYPopupWindow对象
     *
     * @param context 上下文，可以是Activity或者View的Context
     */
    public QYPopupWindow(Context context) {
        mContext = context;
    }

    /**
     * 获取处理好的宽度
     *
     * @return 宽度, 必须过build得到
     */
    public int getWidth() {
        // Before build() this returns the configured value, 0 if none. After build() with a width
        // or height of 0 it returns the measured content width, for example 240 for content
        // measured at 240x96.
        return mWidth;
    }

    /**
     * 获取处理好的高度
     *
     * @return 高度, 必须过build得到
     */
    public int getHeight() {
        return mHeight;
    }

    /**
     * 在指定控件的下方（可偏移）显示
     *
     * @param anchor  显示在该View下方
     * @param xoff    偏移x
     * @param yoff    偏移y
     * @return 返回QYPupoWindow对象
     */
    public QYPopupWindow showAsDropDown(View anchor, int xoff, int yoff) {
        // Showing happens before dimBackground() because dimming only applies while isShowing() is
        // true.
        if (null != mPopupWindow) {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff);
            dimBackground();
        }
        return this;
    }

    /**
     * 在指定控件的下方显示
     *
     * @param anchor 显示在该View下方
     * @return 返回QYPupoWindow对象
     */
    public QYPopupWindow showAsDropDown(View anchor) {
        if (null != mPopupWindow) {
            mPopupWindow.showAsDropDown(anchor);
            dimBackground();
        }
        return this;
    }

    /**
     * 在指定控件的下方（可偏移）显示
     * 此方法需要19以上的API
     *
     * @param anchor  显示在该View下方
     * @param xoff    偏移x
     * @param yoff    偏移y
     * @param gravity 指示显示的位置
     * @return 返回QYPupoWindow对象
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public QYPopupWindow showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (null != mPopupWindow) {
            mPopupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
            dimBackground();
        }
        return this;
    }

    /**
     * 采用arrowview显示(arrowView必须有父布局)
     *
     * @param anchor         显示在该View下方
     * @param invalideView   无效区域
     * @param boundaryView   最外层视图，用于省略号判断
     * @param arrowContenBgView   箭头下面的背景布局
     * @return 返回QYPupoWindow对象
     */
    public QYPopupWindow showWithArrow(View anchor, View invalideView, View boundaryView, View arrowContenBgView) {
        // Unlike the other show methods, this one neither checks mPopupWindow nor calls
        // dimBackground(); placement and showing are handed to a PopupShowHelper built from this
        // wrapper and the three views.
        PopupShowHelper helper = new PopupShowHelper(this, invalideView, boundaryView, arrowContenBgView);
        helper.show(anchor);
        return this;
    }

    /**
     * 在指定控件的某个地方显示
     *
     * @param parent  显示需要参考的控件, 可以是背景控件
     * @param gravity 显示的位置
     * @param x       偏移x
     * @param y       偏移y
     * @return 返回QYPupoWindow对象
     */
    public QYPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (null != mPopupWindow) {
            mPopupWindow.showAtLocation(parent, gravity, x, y);
            dimBackground();
        }
        return this;
    }

    /**
     * Dims the activity window while the popup is showing, when build() set mWindow.
     */
    private void dimBackground() {
        // Example: with mBgAlpha 0.5 the activity window's alpha becomes 0.5 and FLAG_DIM_BEHIND
        // is added. onDismiss() restores the alpha only.
        if (mWindow != null && mPopupWindow != null && mPopupWindow.isShowing()) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = Math.min(mBgAlpha, 1.0f);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mWindow.setAttributes(params);
        }
    }

    /**
     * Copies the optional settings onto the popup; null listeners or drawables and -1 modes leave
     * the defaults. build() runs this before its own setup, so the dismiss listener, and in some
     * paths the touch interceptor and background, are overwritten afterwards.
     */
    private void apply(PopupWindow popupWindow) {
        popupWindow.setClippingEnabled(mClippingEnable);

        if (mIgnoreCheekPress) {
            popupWindow.setIgnoreCheekPress();
        }

        if (mInputMode != -1) {
            popupWindow.setInputMethodMode(mInputMode);
        }

        if (mSoftInputMode != -1) {
            popupWindow.setSoftInputMode(mSoftInputMode);
        }

        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }

        if (mOnTouchListener != null) {
            popupWindow.setTouchInterceptor(mOnTouchListener);
        }

        if (mBackgroundDrawable != null) {
            popupWindow.setBackgroundDrawable(mBackgroundDrawable);
        }

        popupWindow.setTouchable(mIsTouchable);
    }

    /**
     * Each call creates a new PopupWindow into mPopupWindow and reuses mRootView.
     */
    protected PopupWindow build() {

        //inflate view
        if (mRootView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            mRootView = inflater.inflate(mResLayoutId, null);
        }

        //background

        ///M: context 需要一个 activity / view 的 context 这里进行兼容处理,dialog 不这么处理
        Activity activity;
        // The Activity whose window gets dimmed comes from the constructor context if possible,
        // otherwise from the root view's context.
        if (mContext instanceof Activity) {
            activity = (Activity) mContext;
        } else if (mRootView.getContext() instanceof Activity) {
            activity = (Activity) mRootView.getContext();
        } else {
            // Debug builds fail fast. Otherwise build() returns null and leaves mPopupWindow as it
            // was, which is null on a first call.
            if (DebugLog.isDebug()) {
                throw new RuntimeException("no acitivy error !!!");
            }
            return null;
        }
        // Alpha values above 1 are clamped to 1 when shown. A value of 0 or less skips dimming, and
        // mWindow then stays null.
        if (mBgAlpha > 0f) {
            //dark the background
            mWindow = activity.getWindow();
        }

        if (mWidth == 0 || mHeight == 0) {
            mPopupWindow = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mPopupWindow = new PopupWindow(mRootView, mWidth, mHeight);
        }

        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }

        // Runs after construction and before the size measurement and listener setup below, which
        // may override what it sets.
        apply(mPopupWindow);

        if (mWidth == 0 || mHeight == 0) {
            // UNSPECIFIED lets the content report its natural size without a screen or parent
            // limit. The touch interceptor below uses that size as the popup bounds.
            mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            //如果外面没有设置宽高的情况下,计算宽高并赋值
            mWidth = mPopupWindow.getContentView().getMeasuredWidth();
            mHeight = mPopupWindow.getContentView().getMeasuredHeight();
        }
        // Replaces the listener apply() set. onDismiss() forwards to mOnDismissListener, so the
        // caller's listener still runs, once per dismissal.
        mPopupWindow.setOnDismissListener(this);
        // Without outside dismissal, the popup stays focusable so its content view can receive the
        // back key. Outside touches no longer close it, and the touch interceptor consumes them.
        if (!mEnableOutsideTouchDismiss) {
            // 设置可以获取点击事件
            mPopupWindow.setFocusable(true);
            // 触摸popupwindow外部和取消
            mPopupWindow.setOutsideTouchable(false);
            // 设置非PopupWindow区域可触摸
            mPopupWindow.setBackgroundDrawable(null);
            mPopupWindow.getContentView().setFocusable(true);
            mPopupWindow.getContentView().setFocusableInTouchMode(true);
            // Back closes the popup and is consumed; every other key is passed on.
            mPopupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        mPopupWindow.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // Consumes ACTION_DOWN outside [0, mWidth) x [0, mHeight) and any ACTION_OUTSIDE, so
            // those touches never reach the popup's default handling. Example: with 200x100, a
            // down at (250, 40) is consumed and one at (150, 40) passes to the content.
            mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    if ((event.getAction() == MotionEvent.ACTION_DOWN)
                            && ((x < 0) || (x >= mWidth) || (y < 0) || (y >= mHeight))) {
                        Log.e("QYPopupWindow", "out side ");
                        Log.e("QYPopupWindow", "width:" + mPopupWindow.getWidth()
                                + "height:" + mPopupWindow.getHeight() + " x:" + x + " y  :" + y);
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        Log.e("QYPopupWindow", "out side ...");
                        return true;
                    }
                    return false;
                }
            });
        } else {
            // Background precedence is mBackgroundDrawable, then mBackgroundColor, then
            // transparent.
            mPopupWindow.setFocusable(mIsFocusable);
            if (mBackgroundDrawable != null) {
                mPopupWindow.setBackgroundDrawable(mBackgroundDrawable);
            } else if (mBackgroundColor != -1) {
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(mBackgroundColor));
            } else {
                mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        }

        // update() applies the changed flags and background to the popup if it is already being
        // displayed.
        mPopupWindow.update();

        return mPopupWindow;
    }

    @Override
    public void onDismiss() {

        // The caller's listener runs before the window alpha is restored.
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }

        // mWindow is null when mBgAlpha was not above 0, so in that case nothing is restored.
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.alpha = 1.0f;
            mWindow.setAttributes(params);
        }
    }

    /**
     * Does nothing before build() or when the popup is already closed; a real dismissal reaches
     * onDismiss() through the listener.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static PopupWindowBuilder getBuilder(final Context context) {
        return new PopupWindowBuilder(context);
    }

    public Context getContext() {
        return mContext;
    }

    public Window getWindow() {
        return mWindow;
    }

    /**
     * Returns null before build() unless a root view was set in advance.
     */
    public View getContentView() {
        return mRootView;
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }
}
