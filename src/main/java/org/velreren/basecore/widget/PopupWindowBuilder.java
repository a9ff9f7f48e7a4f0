/*
 * Collects popup settings by writing each one straight into a field of a single QYPopupWindow,
 * returning the builder so calls can be chained. build() runs that window's own build step and
 * returns it. The builder keeps its reference, so setters called afterwards still write to the
 * returned window.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowBuilder {

    private QYPopupWindow mPopupWindow;

    public PopupWindowBuilder(Context context) {
        mPopupWindow = new QYPopupWindow(context);
    }

    /**
     * set w*h
     */
    public PopupWindowBuilder size(int w, int h) {
        // PopupShowHelper uses positive values as they are; 0 or less leaves that dimension to be
        // measured from the content.
        mPopupWindow.mWidth = w;
        mPopupWindow.mHeight = h;
        return this;
    }

    public PopupWindowBuilder setFocusable(boolean focusable) {
        mPopupWindow.mIsFocusable = focusable;
        return this;
    }

    /**
     * The two setView overloads exclude each other: a layout id clears any view, and a view sets
     * the id to -1.
     */
    public PopupWindowBuilder setView(int layoutId) {
        mPopupWindow.mResLayoutId = layoutId;
        mPopupWindow.mRootView = null;
        return this;
    }

    public PopupWindowBuilder setView(View view) {
        mPopupWindow.mRootView = view;
        mPopupWindow.mResLayoutId = -1;
        return this;
    }

    public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
        mPopupWindow.mOutsideTouchable = touchable;
        return this;
    }

    public PopupWindowBuilder setBackgroundDrawable(Drawable drawable) {
        mPopupWindow.mBackgroundDrawable = drawable;
        return this;
    }

    public PopupWindowBuilder setAnimationStyle(int animationStyle) {
        mPopupWindow.mAnimationStyle = animationStyle;
        return this;
    }

    public PopupWindowBuilder setClippingEnable(boolean enable) {
        mPopupWindow.mClippingEnable = enable;
        return this;
    }

    public PopupWindowBuilder setIgnoreCheekPress(boolean ignoreCheekPress) {
        mPopupWindow.mIgnoreCheekPress = ignoreCheekPress;
        return this;
    }

    public PopupWindowBuilder setInputMethodMode(int mode) {
        mPopupWindow.mInputMode = mode;
        return this;
    }

    public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDissmissListener) {
        mPopupWindow.mOnDismissListener = onDissmissListener;
        return this;
    }

    public PopupWindowBuilder setSoftInputMode(int mode) {
        mPopupWindow.mSoftInputMode = mode;
        return this;
    }

    public PopupWindowBuilder setTouchable(boolean touchable) {
        mPopupWindow.mIsTouchable = touchable;
        return this;
    }

    public PopupWindowBuilder setTouchIntercepter(View.OnTouchListener onTouchListener) {
        mPopupWindow.mOnTouchListener = onTouchListener;
        return this;
    }

    public PopupWindowBuilder enableBackgroundDark(boolean enable) {
        mPopupWindow.mIsBackgroundDark = enable;
        return this;
    }

    public PopupWindowBuilder changeWindowBackground(float bgAlpha) {
        mPopupWindow.mBgAlpha = bgAlpha;
        return this;
    }

    public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dissmiss) {
        mPopupWindow.mEnableOutsideTouchDismiss = dissmiss;
        return this;
    }

    /**
     * Runs the window's build on the stored settings and returns the same instance the builder
     * holds.
     */
    public QYPopupWindow build() {
        mPopupWindow.build();
        return mPopupWindow;
    }
}
