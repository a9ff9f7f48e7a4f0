/*
 * Static helpers that run property animations on views passed in, with no state shared between
 * calls, since each call builds its own animator. The execute methods slide a view sideways by its
 * own width over 1000 ms. Their end callbacks start the matching 200 ms hide method, which slides
 * the view back to translationX 0, and then notify the listener. scaleAnim pulses a view's size
 * and then notifies its listener. The two shift methods animate layout width or left margin frame
 * by frame.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.video.matchvideomodule.common.listener.CallAnimListener;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class CallAnimView {

    public static void hideAnimLeft(View view){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    public static void showAnimLeft(View view, CallAnimListener listener){
        executeAnimLeft(view, listener);
    }

    /**
     * Moves the view right by its width, from translationX 0 to width. The width is read once
     * here, so a view not yet measured (width 0) does not move, but the end callback still runs
     * after 1000 ms.
     */
    public static void executeAnimLeft(View view, CallAnimListener listener){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The 200 ms return slide starts here, and the listener is told right away rather
                // than when the view is back at rest. AnimatorSet also calls onAnimationEnd after
                // cancel, so a cancelled slide still returns and notifies. The listener must be
                // non-null.
                CallAnimView.hideAnimLeft(view);
                listener.callAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Mirror of hideAnimLeft: starts one width to the left (translationX -width) and returns to 0
     * in 200 ms.
     */
    public static void hideAnimRight(View view){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0-view.getWidth(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    public static void showAnimRight(View view, CallAnimListener animListener){
        executeAnimRight(view, animListener);
    }

    /**
     * Moves the view left by its width, from 0 to -width, then returns it through hideAnimRight in
     * the end callback, as the left variant does.
     */
    public static void executeAnimRight(View view, CallAnimListener animListener){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, 0-view.getWidth());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                CallAnimView.hideAnimRight(view);
                animListener.callAnimEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(1000);
        animatorSet.start();
    }

    /**
     * Both axes share one AnimatorSet, so they stay in step. The keyframes 1.0, 1.3, 0.8 and 1.0
     * split the 680 ms into three segments of about 227 ms each. The try block only catches errors
     * thrown during setup or start. If one is caught, the listener is never called.
     */
    public static void scaleAnim(View view, final CallAnimListener animListener){
        try {
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.3f, 0.8f, 1.0f);
            ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.3f, 0.8f, 1.0f);

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animatorX).with(animatorY);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animListener.callAnimEnd();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.setDuration(680);
            animatorSet.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The long bounds are turned into floats and applied as layout width in pixels on each frame.
     * For example, 100 to 400 reaches about 250 at the halfway point with the default
     * accelerate-decelerate interpolator. The view must already have LayoutParams.
     */
    public static void shiftXAnim(final View view, long startTime, long endTime){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startTime, endTime);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float each = (Float) animation.getAnimatedValue();
                // The cast drops the fraction, so 123.9 becomes a width of 123.
                view.getLayoutParams().width = (int)(float)each;
                view.requestLayout();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }

    /**
     * Animates leftMargin to the animated value minus an offset. With deviation 20, a value of 300
     * gives a margin of 280. The view's parent must give it RelativeLayout.LayoutParams, or the
     * cast fails on every frame.
     */
    public static void shiftXAnimForImg(final View view, final Context context, long startTime, long endTime, final int deviation){
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startTime, endTime);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float each = (Float) animation.getAnimatedValue();

                // a deviation of 0 falls back to a default offset of 15dp
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = (int)((float)each - (deviation == 0? ScreenUtils.dip2px(context, 15) : deviation));
                view.requestLayout();
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
    }
}
