/*
 * Static helpers that run scale animations on a view, each raising the view to a hardware layer
 * while it animates. createScaleFocus and createScale drop the layer back to none when their
 * animation ends or is cancelled. createZoomScale plays a fixed three-stage pulse on both axes. A
 * null view makes each method return without doing anything.
 */
package com.velvirel.base.rsenginemodule.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

public class RSObjectAnimCreater {

    /**
     * Scales both axes together between the two values: with large set it goes from value1 to
     * value2, otherwise over the same range in reverse. So value1 = 1.0 and value2 = 1.1 grows to
     * 1.1 when large is true and shrinks back to 1.0 when it is false; the duration is in
     * milliseconds.
     */
    public static void createScaleFocus(final View view, boolean large, float value1, float value2, int duration, boolean forward) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            AnimatorSet as = new AnimatorSet();
            if (large) {
                as.play(ObjectAnimator.ofFloat(view, View.SCALE_X, value1, value2))
                        .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, value1, value2));
            } else {
                as.play(ObjectAnimator.ofFloat(view, View.SCALE_X, value2, value1))
                        .with(ObjectAnimator.ofFloat(view, View.SCALE_Y, value2, value1));
            }
            as.setDuration(duration);
            // Resetting on cancel as well as on end releases the layer however the animation
            // stops.
            as.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
            as.start();
        }
    }

    /**
     * Animates one float property chosen by the caller from value1 to value2, for example
     * View.SCALE_X, with the same hardware-layer handling as createScaleFocus.
     */
    public static void createScale(final View view, Property property, float value1, float value2, int duration, boolean forward) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            ObjectAnimator oa = ObjectAnimator.ofFloat(view, property, value1, value2);
            oa.setDuration(duration);
            oa.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    view.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            oa.start();
        }
    }

    /**
     * Plays three stages, each scaling both axes together: shrink from 1.0 to 0.8, overshoot from
     * 0.8 to 1.1, then settle from 1.1 back to 1.0, so the view ends at its normal size.
     */
    public static void createZoomScale(final View view, boolean flag) {
        if (view != null) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
          //缩小0.8
            try {
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.8f);
                animator1.setDuration(50);

                ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.8f);
                animator2.setDuration(50);

                AnimatorSet animatorMinus = new AnimatorSet();
                animatorMinus.playTogether(animator1, animator2);
                animatorMinus.setDuration(50);

//缩大1.1
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.1f);
                animator3.setDuration(100);

                ObjectAnimator animator4 = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.1f);
                animator4.setDuration(100);

                AnimatorSet animatorAdd = new AnimatorSet();
                animatorAdd.playTogether(animator3, animator4);
                animatorAdd.setDuration(100);
//复原1.0
                ObjectAnimator animator5 = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f);
                animator5.setDuration(50);

                ObjectAnimator animator6 = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);
                animator6.setDuration(50);

                AnimatorSet animatorLast = new AnimatorSet();
                animatorLast.playTogether(animator5, animator6);
                animatorLast.setDuration(50);

                AnimatorSet animator = new AnimatorSet();
                // playSequentially starts each stage only after the previous one finishes, which
                // gives the pulse its shrink, grow and settle shape.
                animator.playSequentially(animatorMinus, animatorAdd, animatorLast);
                animator.setDuration(200);
                animator.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
