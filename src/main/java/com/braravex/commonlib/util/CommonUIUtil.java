package com.braravex.commonlib.util;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.braravex.commonlib.R;

public class CommonUIUtil {

    private static View mCoverView;
    private static View mTargetView;
    private static boolean isClick;

    /**
     * For Dialog or others except Activity which has no reference to the Activity
     *
     * @param container  Activity or ViewGroup
     * @param targetView the target content view to be displayed
     * @param resId      on show animation id
     * @param showCover  whether to show cover;pass false if want to control your view, whether a dialog or something else.
     * @param isClick    点击coverView时是否移除
     */
    public static void addView(Object container, View targetView, int resId, boolean showCover, boolean isClick) {
        // Does nothing off the main thread, with no error raised to the caller.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) return;
        if (targetView == null) return;
        // A view already attached elsewhere is ignored rather than moved.
        if (targetView.getParent() != null) return;
        ViewGroup decor;
        if (container instanceof Activity) {
            decor = (ViewGroup) ((Activity) container).getWindow().getDecorView().findViewById(android.R.id.content);
        } else if (container instanceof ViewGroup) {
            decor = (ViewGroup) container;
        } else {
            throw new IllegalArgumentException("container should be a container.");
        }
        if (decor == null) return;
        // Only one overlay exists at a time: the previous cover and target are removed before the
        // new one is added.
        if (!isNull(mCoverView)) {
            //cover
            ViewGroup parent = (ViewGroup) mCoverView.getParent();
            if (!isNull(mCoverView) && !isNull(parent)) {
                parent.removeView(mCoverView);
                //content
                if (!isNull(mTargetView)) {
                    parent.removeView(mTargetView);
                }
            }
        }
        mTargetView = targetView;
        CommonUIUtil.isClick = isClick;
        if (showCover) {
            if (isNull(mCoverView)) {
                // The cover is inflated once and reused, so it stays bound to the context of the
                // first decor.
                mCoverView = LayoutInflater.from(decor.getContext()).inflate(R.layout.view_cover, null);
                mCoverView.setOnClickListener(mCoverViewListener);
            }
            if (isNull(mCoverView.getParent())) {
                decor.addView(mCoverView);
                Animation fadeInAnim = AnimationUtils.loadAnimation(decor.getContext(), R.anim.abc_fade_in);
                mCoverView.startAnimation(fadeInAnim);
            }
            // The tag ties the cover to its current target so a cover click can remove both.
            mCoverView.setTag(mTargetView);
        }

        // Target goes in after the cover so it is drawn above it.
        if (mTargetView.getParent() == null) {
            decor.addView(mTargetView);
            if (resId != 0) {
                Animation inAnim = AnimationUtils.loadAnimation(decor.getContext(), resId);
                mTargetView.startAnimation(inAnim);
            }
        }

    }

    static View.OnClickListener mCoverViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isClick is static, so the last addView call decides whether tapping the cover
            // dismisses.
            if (isClick) {
                ViewGroup p = (ViewGroup) v.getParent();
                if (isNull(p)) return;
                View mTargetView = (View) v.getTag();
                CommonUIUtil.removeView(p, v);
                CommonUIUtil.removeView(p, mTargetView);
            }
        }
    };


    /**
     * Removes target view.
     * For Dialog or others except Activity which has no reference to the Activity
     *
     * @param container  the container which should be the same container use in {@link #addView(Object, View, int, boolean, boolean)}
     * @param targetView the target view to be removed
     */
    public static void removeView(Object container, View targetView) {
        if (isNull(targetView)) return;
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) return;
        ViewGroup decor;
        try {
            if (container instanceof Activity) {
                decor = (ViewGroup) ((Activity) container).getWindow().getDecorView().findViewById(android.R.id.content);
            } else if (container instanceof ViewGroup) {
                decor = (ViewGroup) container;
            } else {
                throw new IllegalArgumentException("container should be a container.");
            }
            decor.removeView(targetView);
            // Always removes the shared cover too, even if targetView was not the current one.
            decor.removeView(mCoverView);
        } catch (Exception e) {
        }
    }


    /**
     * 判断对象是否为空
     * @param obj
     * @return
     */
    public static boolean isNull(Object obj) {
        boolean b = true;
        if (obj == null)
            return b;
        try {
            String v = obj.toString();
            // Treats blank strings and the text "null" as empty, so a view whose toString is blank
            // or "null" counts as missing.
            if (!"".equals(v.replaceAll(" ", "")) && !"null".equals(v))
                b = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }
}
