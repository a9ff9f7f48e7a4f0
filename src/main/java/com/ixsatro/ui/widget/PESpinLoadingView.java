/*
 * A Lottie spinner that is kept from running while not visible and can start by itself. Visibility
 * changes, attach and detach, and a per-frame listener all lead to play or cancel. The spinner's
 * color can be overridden at run time.
 */
package com.ixsatro.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.ixsatro.ui.lib.R;

import java.lang.ref.WeakReference;

public class PESpinLoadingView extends PELottieAnimationView {

    public final static float DEFAULT_SCALE = 0.5f;
    private float mScale = DEFAULT_SCALE;

    /**
     * Read from pe_lottie_autoPlay; when true, becoming visible or attached starts playback.
     */
    private boolean mAutoPlay = false;

    /**
     * Runs on every animation frame and cancels playback if the view is no longer VISIBLE. Holds
     * the view weakly and does nothing once the view has been collected.
     */
    private static class LottieListener implements ValueAnimator.AnimatorUpdateListener {

        private WeakReference<LottieAnimationView> viewRef;

        public LottieListener(LottieAnimationView animationView){
            viewRef = new WeakReference<>(animationView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LottieAnimationView animationView = viewRef.get();
            if (animationView == null) {
                return;
            }
            if (animationView.getVisibility() != VISIBLE && animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        }
    }

    public PESpinLoadingView(Context context) {
        super(context);
        init(null, 0, 0);
    }

    public PESpinLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0, 0);
    }

    public PESpinLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr, 0);
    }

    protected void init(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // attrs is null for a view built from code; only the style and theme values are read then.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PELottieAnimationView, defStyleAttr, defStyleRes);
        if (typedArray != null) {
            mAutoPlay = typedArray.getBoolean(R.styleable.PELottieAnimationView_pe_lottie_autoPlay, false);
            // Falls back to the spin_loading.json animation only when no file name attribute is
            // given.
            if (!typedArray.hasValue(R.styleable.PELottieAnimationView_pe_lottie_fileName)) {
                setAnimation("spin_loading.json");
            }
            typedArray.recycle();
        }
        addAnimatorUpdateListener(new LottieListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only when auto-play is on and the view is visible.
        if (mAutoPlay && getVisibility() == VISIBLE) {
            playAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels on detach; with auto-play on, the next attach restarts playback.
        reset();
    }

    public void setAutoPlay(boolean autoPlay){
        mAutoPlay = autoPlay;
        // Applies the new flag at once; turning it off leaves any current playback running.
        checkAutoAnimation(getVisibility());
    }

    private void checkAutoAnimation(int visibility){
        if (mAutoPlay) {
            if (visibility == VISIBLE) {
                playAnimation();
            } else {
                reset();
            }
        }
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding always cancels, whatever mAutoPlay is; showing plays only when auto-play is on.
        if (visibility == VISIBLE) {
            checkAutoAnimation(visibility);
        } else {
            reset();
        }
    }

    public void reset() {
        cancelAnimation();
    }

    public void setLoadingColor(final int loadingColor) {
        // Each call registers a callback on all key paths; getValue builds a new SRC_ATOP filter
        // each time, which replaces colors but keeps each shape's alpha.
        addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
            @Override
            public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                return new PorterDuffColorFilter(loadingColor, PorterDuff.Mode.SRC_ATOP);
            }
        });
    }
}
