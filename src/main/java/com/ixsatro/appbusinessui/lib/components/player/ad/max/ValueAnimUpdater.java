/*
 * Animates a view's margins from start values to target values with a ValueAnimator running from 0
 * to 1. The setters configure the animation and return this for chaining, and start() launches it.
 * On each frame every side that has a target is blended and written back to the view's layout
 * params. A side without a start value takes its current margin.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.max;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ValueAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * For a target field, null marks a side that is not animated; for a start field, null means
     * start() reads that side's current margin.
     */
    private Integer mMarginBFrom = null;
    private Integer mMarginBTo = null;
    private Integer mMarginRFrom = null;
    private Integer mMarginRTo = null;
    private Integer mMarginTFrom = null;
    private Integer mMarginTTo = null;
    private Integer mMarginLFrom = null;
    private Integer mMarginLTo = null;
    private View mView;
    private ValueAnimator mAnimator;
    private Animator.AnimatorListener mAnimatorListener;
    private long mDuration;

    public ValueAnimUpdater(View view) {
        mView = view;
    }

    public ValueAnimUpdater setView(View view) {
        mView = view;
        return this;
    }

    /**
     * Sets a target for all four sides, so every side is animated after this call.
     */
    public ValueAnimUpdater setMarginTo(int marginL, int marginT, int marginR, int marginB) {
        mMarginLTo = marginL;
        mMarginTTo = marginT;
        mMarginRTo = marginR;
        mMarginBTo = marginB;
        return this;
    }

    public ValueAnimUpdater setMarginFrom(Integer marginL, Integer marginT, Integer marginR, Integer marginB) {
        mMarginLFrom = marginL;
        mMarginTFrom = marginT;
        mMarginRFrom = marginR;
        mMarginBFrom = marginB;
        return  this;
    }

    public ValueAnimUpdater setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    public ValueAnimUpdater addListener(Animator.AnimatorListener listener) {
        mAnimatorListener = listener;
        return this;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animated value already has the animator's interpolator applied, so the margins
        // follow that curve between 0 and 1.
        float fraction = (float) animation.getAnimatedValue();
        updateMargin(fraction);
    }

    private void updateMargin(float fraction) {
        // The view's layout params must be MarginLayoutParams or the cast throws; with no params
        // the frame is skipped.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mView.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (mMarginLTo != null) {
            if (mMarginLFrom == null) {
                // A missing start value is captured from the current margin the first time and
                // then kept, so a later start() reuses it unless setMarginFrom replaces it.
                mMarginLFrom = lp.leftMargin;
            }
            // Linear blend truncated toward zero: going from 10 to 0 at fraction 0.25 gives 7.5,
            // which is stored as 7.
            lp.leftMargin = (int) (mMarginLFrom + (mMarginLTo - mMarginLFrom) * fraction);
        }
        if (mMarginTTo != null) {
            if (mMarginTFrom == null) {
                mMarginTFrom = lp.topMargin;
            }
            lp.topMargin = (int) (mMarginTFrom + (mMarginTTo - mMarginTFrom) * fraction);
        }
        if (mMarginRTo != null) {
            if (mMarginRFrom == null) {
                mMarginRFrom = lp.rightMargin;
            }
            lp.rightMargin = (int) (mMarginRFrom + (mMarginRTo - mMarginRFrom) * fraction);
        }
        if (mMarginBTo != null) {
            if (mMarginBFrom == null) {
                mMarginBFrom = lp.bottomMargin;
            }
            lp.bottomMargin = (int) (mMarginBFrom + (mMarginBTo - mMarginBFrom) * fraction);
        }
        // Setting the params back requests a new layout so that the changed margin is applied.
        mView.setLayoutParams(lp);
    }

    public ValueAnimUpdater start() {
        // Cancelling first stops an earlier run from also writing margins; if that run was active,
        // its listeners, which include the same listener, receive cancel and end callbacks.
        cancel();
        // Applies the start margins at once and captures any missing start values before the first
        // frame.
        updateMargin(0);
        mAnimator = ValueAnimator.ofFloat(0, 1f);
        mAnimator.addUpdateListener(this);
        // Without setDuration the duration is 0, so the animation jumps straight to the targets.
        mAnimator.setDuration(mDuration);
        // A null listener from addListener is not passed on.
        if (mAnimatorListener != null) {
            mAnimator.addListener(mAnimatorListener);
        }
        mAnimator.start();
        return this;
    }

    public void cancel() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
