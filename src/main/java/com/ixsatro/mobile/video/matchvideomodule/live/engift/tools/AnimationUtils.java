/*
 * Drives the gift banner's entry and exit animations, each 500 ms apart from a 20 ms scale pulse.
 * One pair flips the view on the X axis while fading it and shifting it vertically; the other
 * slides it sideways, using a 180 dp anchor width and the screen width. Every animation reports
 * start and end to the public listener with the gift entity. Entry methods make the view visible
 * before starting, and exit methods report only when isForce is true. animateViewTranXIn ends
 * exactly where animateViewTranXOut begins, at -(screenWidth - anchorWidth) / 2, so a slide in
 * followed by a slide out forms one continuous path.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class AnimationUtils {
    /**
     * Replaced by each animateMax call, so it refers only to the latest pulse.
     */
    public AnimatorSet animatorSet;
    public Animation animation;
    public OnAnimationEndListener listener;

    /**
     * The Out pair fires from both exit methods only when isForce is true; the In pair fires from
     * both entry methods every time.
     */
    public interface OnAnimationEndListener {
        void onAnimationOutStart(View view, SendGiftEntity entity);

        void onAnimationOutEnd(View view, SendGiftEntity entity);

        void onAnimationInStart(View view, SendGiftEntity entity);

        void onAnimationInEnd(View view, SendGiftEntity entity);
    }


    /**
     * Scales both axes 1 to 1.6 and back to 1 within 20 ms, leaving the view at its normal size.
     */
    public void animateMax(View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view,
                "scaleY", 1, 1.6f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view,
                "scaleX", 1, 1.6f, 1);
        animatorSet = new AnimatorSet();
        animatorSet.play(animator1).with(animator2);
        animatorSet.setDuration(20);
        animatorSet.start();
    }


    /**
     * Flips the view edge-on, fades it out and lifts it 200 px upward at the same time.
     */
    public void animateViewOut(final View target, final boolean isForce, final SendGiftEntity entity) {
        // At 90 degrees on the X axis the view is edge-on to the screen, which adds to the fade in
        // hiding it.
        PropertyValuesHolder valuesRotationHolder = PropertyValuesHolder.ofFloat("rotationX", 0, 90);
        PropertyValuesHolder valuesAlphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        PropertyValuesHolder valuesTranslationHolder = PropertyValuesHolder.ofFloat("translationY", 0f, -200f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                valuesRotationHolder, valuesAlphaHolder, valuesTranslationHolder);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isForce) {
                    if (listener != null) {
                        listener.onAnimationOutStart(target, entity);
                    }
                }

            }

            // Unlike animateViewTranXOut, this end callback does not change visibility; the view
            // stays VISIBLE at alpha 0, rotated 90 degrees and 200 px up.
            @Override
            public void onAnimationEnd(Animator animation) {
                Logcat.e("播放礼物", "onAnimationEnd 隐藏");
                if (isForce) {
                    if (listener != null) {
                        listener.onAnimationOutEnd(target, entity);
                    }
                }

            }
        });
        animator.start();
    }


    /**
     * Enters from 200 px below, turning from edge-on to flat while fading in, and ends at rest
     * with no offset.
     */
    public void animateViewIn(final View target, final SendGiftEntity entity) {
        PropertyValuesHolder valuesRotationHolder = PropertyValuesHolder.ofFloat("rotationX", 90, 0f);
        PropertyValuesHolder valuesAlphaHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1f);
        PropertyValuesHolder valuesTranslationHolder = PropertyValuesHolder.ofFloat("translationY", 200f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                valuesRotationHolder, valuesAlphaHolder, valuesTranslationHolder);
        animator.setDuration(500);
        // Made visible before starting so the first frame, at alpha 0, is already part of the
        // layout.
        target.setVisibility(View.VISIBLE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onAnimationInEnd(target, entity);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationInStart(target, entity);
                }
            }
        });
        animator.start();
    }


    /**
     * Example: with a 540 px anchor and a 1080 px screen the view slides from 540 to -270 while
     * alpha rises from 0.2 to 1.
     */
    public void animateViewTranXIn(final View target, final SendGiftEntity entity) {
        int anchorWidth = ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), 180);
        int screenWidth = ScreenUtils.getScreenWidth(SSApplication.getInstance().getApplicationContext());
        PropertyValuesHolder valuesRotationHolder = PropertyValuesHolder.ofFloat("alpha", 0.2f, 1);
        PropertyValuesHolder valuesTranslationHolder =
                PropertyValuesHolder.ofFloat("translationX", anchorWidth, -(screenWidth - anchorWidth) / 2f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                valuesRotationHolder, valuesTranslationHolder);
        animator.setDuration(500);
        // Visible before the start so the slide can be seen from its first frame.
        target.setVisibility(View.VISIBLE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onAnimationInEnd(target, entity);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationInStart(target, entity);
                }
            }
        });
        animator.start();
    }


    /**
     * Continues from the rest point left by animateViewTranXIn out past the left edge, fading to
     * 0.2.
     */
    public void animateViewTranXOut(final View target, final boolean isForce, final SendGiftEntity entity) {
        int anchorWidth = ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), 180);
        int screenWidth = ScreenUtils.getScreenWidth(SSApplication.getInstance().getApplicationContext());
        PropertyValuesHolder valuesRotationHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0.2f);
        PropertyValuesHolder valuesTranslationHolder =
                PropertyValuesHolder.ofFloat("translationX", -(screenWidth - anchorWidth) / 2f, -screenWidth - anchorWidth);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                valuesRotationHolder, valuesTranslationHolder);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (isForce) {
                    if (listener != null) {
                        listener.onAnimationOutStart(target, entity);
                    }
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logcat.e("播放礼物", "onAnimationEnd1 隐藏");
                // The view is hidden before the listener runs, so a callback already sees it GONE.
                target.setVisibility(View.GONE);
                if (isForce) {
                    if (listener != null) {
                        listener.onAnimationOutEnd(target, entity);
                    }
                }

            }
        });
        animator.start();
    }
}
