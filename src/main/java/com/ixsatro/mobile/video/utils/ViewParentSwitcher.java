/*
 * Moves one view back and forth between two parent ViewGroups, restoring the layout params and
 * child index it should have in each. The caller first calls one of the init overloads, may then
 * set the insert indexes, and then calls switchParent with SWITCH_TYPE_OLD or SWITCH_TYPE_NEW. The
 * last type switched to is remembered, so asking again for the same side does nothing unless
 * forced.
 */
package com.ixsatro.mobile.video.utils;

import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.logger.Logcat;

public class ViewParentSwitcher {
    public static final int SWITCH_TYPE_OLD = 0;
    public static final int SWITCH_TYPE_NEW = 1;

    /**
     * Starts at 0, the value of SWITCH_TYPE_OLD, so the first switchParent(SWITCH_TYPE_OLD) is
     * skipped unless forceSwitch is true.
     */
    private int mType;
    private View mTargetView;

    private ViewGroup.LayoutParams mOldParentLayoutParams;
    private ViewGroup.LayoutParams mNewParentLayoutParams;

    private int mViewIndexInNewParent;
    private int mViewIndexInOldParent;

    private ViewGroup mVgOldParent;
    private ViewGroup mVgNewParent;

    /**
     * Does nothing if the view, either parent or the new params are null, which leaves any earlier
     * state in place. oldParentLP may be null; the view then keeps its current params when moved
     * back.
     */
    public void init(View targetView, ViewGroup vgOldParent, ViewGroup vgNewParent,
                     ViewGroup.LayoutParams oldParentLP, ViewGroup.LayoutParams newParentLP) {
        if (targetView != null && vgOldParent != null && vgNewParent != null
                && newParentLP != null) {
            mTargetView = targetView;
            mVgOldParent = vgOldParent;
            mVgNewParent = vgNewParent;
            mOldParentLayoutParams = oldParentLP;
            mNewParentLayoutParams = newParentLP;
        }
    }

    /**
     * Takes the old parent and old layout params from the view's current parent, so it must be
     * called while the view is still attached there. If the parent is not a ViewGroup the call is
     * ignored.
     */
    public void init(View targetView, ViewGroup vgNewParent,
                     ViewGroup.LayoutParams newParentLP) {
        if (targetView != null && targetView.getParent() instanceof ViewGroup && vgNewParent != null
                && newParentLP != null) {
            mTargetView = targetView;
            mVgOldParent = (ViewGroup) targetView.getParent();
            mVgNewParent = vgNewParent;
            mOldParentLayoutParams = mTargetView.getLayoutParams();
            mNewParentLayoutParams = newParentLP;
        }
    }

    public void setViewIndexInOldParent(int indexInOldParent) {
        // Negative indexes are raised to 0; the upper bound is clamped later against the parent's
        // child count.
        mViewIndexInOldParent = Math.max(0, indexInOldParent);
    }

    public void setViewIndexInNewParent(int indexInNewParent) {
        mViewIndexInNewParent = Math.max(0, indexInNewParent);
    }

    public void switchParent(int type) {
        switchParent(type, false);
    }

    public void switchParent(int type, boolean forceSwitch) {
        try {
            if (isValid() && (mType != type || forceSwitch)) {
                // The view is detached from whatever parent holds it now, before children are
                // counted, so the count below never includes the view itself.
                removeFromParent();
                if (type == SWITCH_TYPE_NEW) {
                    mTargetView.setLayoutParams(mNewParentLayoutParams);
                    // Clamps and stores the index. With index 5 and two children left after
                    // removal, the view is added at 2 (the end), and later switches also use 2.
                    mViewIndexInNewParent = Math.min(mViewIndexInNewParent, mVgNewParent.getChildCount());
                    mVgNewParent.addView(mTargetView, mViewIndexInNewParent);
                } else {
                    if (mOldParentLayoutParams != null) {
                        mTargetView.setLayoutParams(mOldParentLayoutParams);
                    }
                    mViewIndexInOldParent = Math.min(mViewIndexInOldParent, mVgOldParent.getChildCount());
                    mVgOldParent.addView(mTargetView, mViewIndexInOldParent);
                }
                mType = type;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("ViewParentSwitcher", "ViewParentSwitcher switchParent error: " + e.getMessage());
        }
        // Logged on every call, including skipped and failed ones.
        Logcat.e("ViewParentSwitcher", "ViewParentSwitcher switchParent : " + type);
    }

    private void removeFromParent() {
        if (mTargetView != null && mTargetView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mTargetView.getParent()).removeView(mTargetView);
        }
    }

    private boolean isValid() {
        return mTargetView != null && mVgOldParent != null && mVgNewParent != null
                && mNewParentLayoutParams != null;
    }
}
