/*
 * Runs property animations on a card view. animateViewIn flips the view down from above while
 * fading it in, animateViewOut flips it up and away while fading it out and then hides it, and
 * animateMax gives it a brief pulse in size. The in and out animations share the public listener
 * field, so whichever listener is set when an animation starts or ends receives the callback.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;

/**
 * 权益卡交互主体动画，包括退出、显示，权益展示的放大缩小、
 */
public class LiveEquityAnimationUtils {
    
    public Animation animation;
    /**
     * Holds only the set most recently started by animateMax and is replaced on each call; the in
     * and out animators are not stored.
     */
    public AnimatorSet animatorSet;
    public OnAnimationEndListener listener;


    // 权益放大动画
    public void animateMax(View view) {
        // Both axes go from 1.0 to 1.6 and back to 1.0 within 20 ms, so the view ends at its
        // normal size.
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.6f, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.6f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        animatorSet.play(scaleY).with(scaleX);
        animatorSet.setDuration(20);
        animatorSet.start();
    }

    /**
     * 权益卡整体消失动画
     * @param view 动画view
     * @param sendListener 是否发送回调
     */
    public void animateViewOut(final View view,final boolean sendListener) {
        // 向上飞出、翻转并淡出
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                PropertyValuesHolder.ofFloat("rotationX", 0f, 90f),
                PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f),
                PropertyValuesHolder.ofFloat("translationY", 0, -200)
        );
        // Lasts 500 ms, the same as animateViewIn.
        animator.setDuration(SINGLE_ANI_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (sendListener){
                    if (listener != null){
                        listener.onAnimationOutStart(view);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden at the end even when sendListener is false; animateViewIn
                // makes it visible again.
                view.setVisibility(View.GONE);
                if (sendListener){
                    if (listener != null){
                        listener.onAnimationOutEnd(view);
                    }
                }
            }
        });
        animator.start();
    }

    public static final int SINGLE_ANI_DURATION =500;
    public void animateViewIn(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                view,
                // 打开动画
                PropertyValuesHolder.ofFloat("rotationX", 90f, 0f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("translationY", -200f, 0)
        );
        animator.setDuration(SINGLE_ANI_DURATION);
        // Made visible before the animation starts, so a view left GONE by animateViewOut is drawn
        // from its first frame, at alpha 0 and rotated 90 degrees.
        view.setVisibility(View.VISIBLE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null){
                    listener.onAnimationInEnd(view);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null){
                    listener.onAnimationInStart(view);
                }
            }
        });
        animator.start();
    }

    /**
     * The out pair fires only for animateViewOut calls with sendListener true, while the in pair
     * fires on every animateViewIn.
     */
    public interface OnAnimationEndListener{
        void onAnimationOutStart(View view);
        void onAnimationOutEnd(View view);
        void onAnimationInStart(View view);
        void onAnimationInEnd(View view);
    }
}
