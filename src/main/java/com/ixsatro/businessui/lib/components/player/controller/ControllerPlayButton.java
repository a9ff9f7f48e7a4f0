/*
 * Play/pause toggle button that draws a single Lottie asset and scrubs its progress by hand
 * instead of letting Lottie play it. Two 300 ms ValueAnimators drive the progress, 0 to 1 when
 * entering the play state and 1 to 0 when leaving it, and both feed onAnimationUpdate. setState
 * decides whether to animate or to jump straight to the end frame, depending on whether the state
 * actually changed.
 */
package com.ixsatro.businessui.lib.components.player.controller;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.ui.widget.PELottieAnimationView;

public class ControllerPlayButton extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Duration in milliseconds shared by both directions of the transition.
     */
    private final static long ANIMATION_DURATION = 300;
    private LottieAnimationView mAnimPlay;
    private boolean mIsPlay;
    private ValueAnimator mPlayToPauseAnim;
    private ValueAnimator mPauseToPlayAnim;

    public ControllerPlayButton(Context context) {
        this(context, null);
    }

    public ControllerPlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControllerPlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mAnimPlay = new PELottieAnimationView(getContext());
        mAnimPlay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // One asset covers both states: progress 0 is the paused look and progress 1 the playing
        // look.
        mAnimPlay.setAnimation("pe_player_pause_to_play_anim_v2.json");
        // No repeats, because progress is set manually from the animators rather than by Lottie's
        // own playback.
        mAnimPlay.setRepeatCount(0);
        addView(mAnimPlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        mPlayToPauseAnim = ValueAnimator.ofFloat(0f, 1f);
        mPlayToPauseAnim.setDuration(ANIMATION_DURATION);
        mPlayToPauseAnim.addUpdateListener(this);

        mPauseToPlayAnim = ValueAnimator.ofFloat(1f, 0f);
        mPauseToPlayAnim.setDuration(ANIMATION_DURATION);
        mPauseToPlayAnim.addUpdateListener(this);
    }

    public void setState(boolean isPlay) {
        // The state only animates when it flips. For example, calling false then true animates to
        // progress 1, while calling true twice jumps straight to 1 the second time, so repeated
        // calls never replay the animation.
        boolean isStart = mIsPlay != isPlay;
        mIsPlay = isPlay;
        if (mIsPlay) {
            playToPauseState(isStart);
        } else {
            pauseToPlayState(isStart);
        }
    }

    public void playToPauseState(boolean isStart) {
        // Both animators are cancelled first so two of them never write progress at the same time.
        mPlayToPauseAnim.cancel();
        mPauseToPlayAnim.cancel();
        if (isStart) {
            mPlayToPauseAnim.start();
        } else {
            mAnimPlay.setProgress(1);
        }
    }

    public void pauseToPlayState(boolean isStart) {
        mPlayToPauseAnim.cancel();
        mPauseToPlayAnim.cancel();
        if (isStart) {
            mPauseToPlayAnim.start();
        } else {
            mAnimPlay.setProgress(0);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast is valid because both animators were created with ofFloat.
        mAnimPlay.setProgress((float) valueAnimator.getAnimatedValue());
    }
}
