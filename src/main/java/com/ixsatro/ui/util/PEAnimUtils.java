/*
 * Runs and stops a breathing pulse on a view, and plays scale animations pivoted on one side edge.
 * The pulse is a ValueAnimator kept in the view's tag, which is how stopBreathingAnimation and
 * isHasBreathingAnimationS find it. Both stopping and the animator's own end restore scale 1 and
 * alpha 1. The two scale helpers use framework ScaleAnimations, with the pivot on the left or
 * right edge.
 */
package com.ixsatro.ui.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class PEAnimUtils {

    /**
     * 开始呼吸动画，动画时长 ， 重复次数 ， 缩放尺寸，透明度
     */
    public static void startBreathingAnimation(View view, long duration, int repeatCount, float scale, float alpha) {

        if (null == view) return;

        // The start values are captured once, and the pulse swings between them and the targets;
        // sy holds the starting alpha.
        final float sx = view.getScaleX();
        final float sy = view.getAlpha();
        // Goes 0 to 1 and back in each run, so scale rises from sx to scale and returns.
        // repeatCount adds extra runs, so the defaults give 6 runs of 2000 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1, 0);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(repeatCount);
        valueAnimator.addUpdateListener(animation -> {
            //数值变化
            float value = (float) animation.getAnimatedValue();

            //结合初始值和中间值，计算出一个最新的差值
            float scaleFactor = sx + (scale - sx) * value;
            // Alpha uses |value - 0.5| * 2 instead. With a start of 1 and a target of 0.8, value 0
            // gives 0.8, 0.5 gives 1.0 and 1 gives 0.8.
            float alphaValue = sy + (alpha - sy) * Math.abs((value - 0.5f)) * 2;

            //view视图变化
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setAlpha(alphaValue);
        });
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also runs after cancel(). It restores scale 1 and alpha 1, not the captured
                // start values, and it leaves the tag in place.
                resetBreathingView(view);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        view.setTag(valueAnimator);
    }

    /**
     * Stays true after a natural end until stopBreathingAnimation clears the tag.
     */
    public static boolean isHasBreathingAnimationS(View view) {
        return view.getTag() instanceof ValueAnimator;
    }

    public static void stopBreathingAnimation(View view) {
        if (null != view) {
            Object tag = view.getTag();
            if (tag instanceof ValueAnimator) {
                ((ValueAnimator) tag).cancel();
                view.setTag(null);
                resetBreathingView(view);
            }
        }
    }

    private static void resetBreathingView(View mView) {
        if (null != mView) {
            mView.setScaleX(1f);
            mView.setScaleY(1f);
            mView.setAlpha(1.0f);
        }
    }

    public static void startBreathingAnimation(View view) {
        startBreathingAnimation(view, 2000, 5, 1.1f, 0.8f);
    }

    /**
     * 缩放模式
     */
    public enum ScaleDirection {
        LEFT_TO_RIGHT,
        RIGHT_TO_LEFT
    }


    public static void scaleView(View view, float scaleEnd, ScaleDirection direction) {
        float x, y;
        if (direction == ScaleDirection.LEFT_TO_RIGHT) {
            x = 0;
        } else {
            x = view.getWidth();
        }
        view.setPivotX(x);
        y = view.getHeight();
        view.setPivotY(y);
        // The pivot is the chosen bottom corner. Fill-after keeps the scaled frame drawn without
        // changing the view's scaleX and scaleY properties.
        ScaleAnimation magnify = new ScaleAnimation(1, scaleEnd, 1, scaleEnd, x, y);
        magnify.setInterpolator(new AccelerateInterpolator());
        magnify.setDuration(200);
        magnify.setFillAfter(true);
        view.startAnimation(magnify);
    }

    /**
     * 恢复正常（缩放）
     */
    public static void resetViewScale(View view, ScaleDirection direction) {
        float x, y;
        if (direction == ScaleDirection.LEFT_TO_RIGHT) {
            x = 0;
        } else {
            x = view.getWidth();
        }
        view.setPivotX(x);
        // The pivot is vertically centred here, unlike scaleView's bottom pivot, and the animation
        // starts from the view's scale properties.
        y = view.getHeight() / 2f;
        view.setPivotY(y);
        ScaleAnimation magnify = new ScaleAnimation(view.getScaleX(), 1.0f, view.getScaleY(), 1.0f, x, y);
        magnify.setInterpolator(new AccelerateInterpolator());
        magnify.setDuration(500);
        magnify.setFillAfter(true);
        view.startAnimation(magnify);
    }

}
