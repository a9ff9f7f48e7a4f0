/*
 * Animates a view's size, translation and scale from their current values toward set targets,
 * driven by a ValueAnimator running from 0 to 1. Builder-style setters record the targets, the
 * size offsets, the duration and a listener. start() replaces any running animator, and
 * onAnimationUpdate interpolates each property that has a target. A start value is read from the
 * view on the first frame that needs it and kept for later frames.
 */
package com.ixsatro.mobile.video.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ValueAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    private View mView;

    private ValueAnimator mAnimator;
    /**
     * -1 serves as "not set": a target of -1 skips that dimension, and a start of -1 is read from
     * the view on the first frame.
     */
    private int mWidthFrom = -1;
    private int mWidthTo = -1;
    private int mHeightFrom = -1;
    private int mHeightTo = -1;

    /**
     * null means no translation on that axis, or a start value still to be read.
     */
    private Integer mXFrom = null;
    private Integer mXTo = null;
    private Integer mYFrom = null;
    private Integer mYTo = null;

    private float mScaleXFrom = -1;
    private float mScaleXTo = -1;
    private float mScaleYFrom = -1;
    private float mScaleYTo = -1;

    /**
     * Added to the measured size to form the start width and height; half of each is added to the
     * translation start.
     */
    private int mOffSetWidth;
    private int mOffSetHeight;
    private long mDuration;
    private Animator.AnimatorListener mAnimatorListener;

    public ValueAnimUpdater(View v) {
        this.mView = v;
    }

    public ValueAnimUpdater setView(View v) {
        this.mView = v;
        return this;
    }

    /**
     * Resetting the start values makes the next run start from the view's size at that time rather
     * than from an earlier run.
     */
    public ValueAnimUpdater setAnimSizeTo(int width, int height) {
        mWidthFrom = -1;
        mHeightFrom = -1;
        this.mWidthTo = width;
        this.mHeightTo = height;
        return this;
    }

    public ValueAnimUpdater setSizeOffSet(int widthOffSet, int heightOffSet) {
        this.mOffSetWidth = widthOffSet;
        this.mOffSetHeight = heightOffSet;
        return this;
    }

    public ValueAnimUpdater setAnimTranslationTo(Integer translationX, Integer translationY) {
        mXFrom = null;
        mYFrom = null;
        this.mXTo = translationX;
        this.mYTo = translationY;

        return this;
    }

    public ValueAnimUpdater setAnimScaleTo(float scaleX, float scaleY) {
        mScaleXFrom = -1;
        mScaleYFrom = -1;
        this.mScaleXTo = scaleX;
        this.mScaleYTo = scaleY;

        return this;
    }

    public ValueAnimUpdater setDuration(long duration) {
        this.mDuration = duration;
        return this;
    }

    public ValueAnimUpdater addListener(Animator.AnimatorListener listener) {
        this.mAnimatorListener = listener;
        return this;
    }

    /**
     * rate runs from 0 to 1, so each value is start + (target - start) * rate; a width from 100 to
     * 300 at rate 0.25 is 150.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float rate = (float) animation.getAnimatedValue();
        if(mWidthTo >= 0) {
            if(mWidthFrom < 0) {
                // The start is read once, on the first frame; later frames reuse it so the
                // interpolation does not compound.
                mWidthFrom = mView.getMeasuredWidth() + mOffSetWidth;
            }
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            if(params == null) {
                // A view with no layout params gets new WRAP_CONTENT params, of which only width
                // or height is then set.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.width = (int)(mWidthFrom + (mWidthTo - mWidthFrom) * rate);
            mView.setLayoutParams(params);
        }

        if(mHeightTo >= 0) {
            if(mHeightFrom < 0) {
                mHeightFrom = mView.getMeasuredHeight() + mOffSetHeight;
            }
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            if(params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            params.height = (int)(mHeightFrom + (mHeightTo - mHeightFrom) * rate);
            mView.setLayoutParams(params);
        }

        if(mXTo != null) {
            if(mXFrom == null) {
                // 起点加上宽度偏移量的一半
                mXFrom = (int) (mView.getX() - mView.getLeft() + (mOffSetWidth / 2.0f));
            }
            // getX() - getLeft() is the current translation, so with no offset the move starts
            // where the view already sits.
            mView.setTranslationX(mXFrom + (mXTo-mXFrom) * rate);
        }

        if(mYTo != null) {
            if(mYFrom == null) {
                mYFrom = (int) (mView.getY() - mView.getTop() + (mOffSetHeight / 2.0f));
            }
            mView.setTranslationY(mYFrom + (mYTo-mYFrom) * rate);
        }

        // Negative scale targets are treated as unset, and a current scale is read only when the
        // stored start is negative.
        if(mScaleXTo >= 0) {
            if(mScaleXFrom < 0) {
                mScaleXFrom = mView.getScaleX();
            }
            mView.setScaleX(mScaleXFrom + (mScaleXTo-mScaleXFrom) * rate);
        }
        if(mScaleYTo >= 0) {
            if(mScaleYFrom < 0) {
                mScaleYFrom = mView.getScaleY();
            }
            mView.setScaleY(mScaleYFrom + (mScaleYTo-mScaleYFrom) * rate);
        }
    }

    /**
     * Start values are not reset here, so a second start() without new setters reuses the values
     * captured on the first run.
     */
    public ValueAnimUpdater start() {
        cancel();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.addUpdateListener(this);
        mAnimator.setDuration(mDuration);
        // Only the most recently added listener is kept, and it is attached to every new animator;
        // a null listener is not passed on.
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
