/*
 * Static helpers build property animations on Views, plus one animation that flies a view to
 * another view's on-screen position. The ObjectAnimator factories only set duration, start delay
 * and a linear interpolator, and return the animator unstarted so the caller can start or combine
 * it. moveToTargetViewPosition instead starts its own ValueAnimator and moves the view frame by
 * frame. When it ends, it hides the view and notifies the optional observer.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;

public class AnimatorUtil {

    public static ObjectAnimator translationX(View view, float from, float to, long time, long delayTime) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(
                view,
                "translationX",
                from, to);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.setStartDelay(delayTime);
        translateAnimator.setDuration(time);
        return translateAnimator;
    }

    public static ObjectAnimator translationY(View view, float from, float to, long time, long delayTime) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(
                view,
                "translationY",
                from, to);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.setStartDelay(delayTime);
        translateAnimator.setDuration(time);
        return translateAnimator;
    }

    /**
     * property is any float property name the view exposes, such as a scale axis, and is passed
     * straight to ObjectAnimator.
     */
    public static ObjectAnimator scale(View view, String property, float from, float to, long time, long delayTime) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(
                view,
                property,
                from, to);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.setStartDelay(delayTime);
        translateAnimator.setDuration(time);
        return translateAnimator;
    }

    public static ObjectAnimator alpha(View view, float from, float to, long time, long delayTime) {
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(
                view,
                "alpha",
                from, to);
        translateAnimator.setInterpolator(new LinearInterpolator());
        translateAnimator.setStartDelay(delayTime);
        translateAnimator.setDuration(time);
        return translateAnimator;
    }

    /**
     * val lists the keyframe angles in degrees; the identity interpolator t -> t gives constant
     * speed, as LinearInterpolator does.
     */
    public static ObjectAnimator rotation(View view, long time, long delayTime, float... val) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", val);
        anim.setDuration(time);
        anim.setStartDelay(delayTime);
        anim.setInterpolator(t-> t);
        return anim;
    }

    public static void moveToTargetViewPosition(View movingView, View targetView, IILRTransferLifeStateObserver lifeStateObserver) {
        // Returns without animating or notifying the observer when either view is null.
        if (movingView == null || targetView == null) return;
        int[] movingViewLoc = new int[2];
        int[] targetLoc = new int[2];

        // Both positions are read once in window coordinates before the animation, so later layout
        // changes of the target are not followed.
        targetView.getLocationInWindow(targetLoc);
        movingView.getLocationInWindow(movingViewLoc);


        float startX = movingViewLoc[0];
        float startY = movingViewLoc[1];

        float targetX = targetLoc[0];
        float targetY = targetLoc[1];

        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setDuration(700);
        // The evaluator below ignores its start and end arguments, so this single object value
        // only gives ValueAnimator something to hold; the path comes from the captured
        // coordinates.
        valueAnimator.setObjectValues(new PointF(startX,startY));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        boolean isRShiftL = (startX - targetX > 0);
        boolean isUShiftD = (startY - targetY > 0);

        Logcat.e("InteractionLiveRoom","moveToTargetViewPosition:" + " loc x " + startX + " y " + startY + " targetX " + targetX + " targetY " + targetY );
        valueAnimator.setEvaluator((
                TypeEvaluator<PointF>) (fraction, startValue, endValue) -> {
            PointF point = new PointF();
            // Both branches are the same linear interpolation: with startX 300, targetX 100 and
            // fraction 0.25, this gives 200 * 0.75 + 100 = 250.
            if (isRShiftL) point.x = (startX - targetX) * (1 - fraction) + targetX;
            else point.x = startX + (targetX - startX) * (fraction);
            if (isUShiftD) point.y = (startY - targetY) * (1 - fraction) + targetY;
            else point.y = startY + (targetY - startY) * (fraction);
            return point;
        });

        valueAnimator.addUpdateListener(valueAnimator1 -> {
            PointF animatedValue = (PointF) valueAnimator1.getAnimatedValue();
            float x = animatedValue.x;
            float y = animatedValue.y;
            // Only positions between start and target on each axis are applied; when start equals
            // target, the else branch is taken and the inclusive checks still pass.
            if(isRShiftL){
                if(x <= startX && x >= targetX) movingView.setX(x);
            } else {
                if(x >= startX && x <= targetX) movingView.setX(x);
            }
            if(isUShiftD){
                if(y <= startY && y >= targetY) movingView.setY(y);
            } else {
                if(y >= startY && y <= targetY) movingView.setY(y);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hides the moved view after the 700 ms run, then tells the observer the close
                // animation has finished; a null observer is skipped.
                movingView.setVisibility(View.GONE);
                if (lifeStateObserver != null) {
                    lifeStateObserver.onILRCloseAnimFinished();
                }
            }
        });
        valueAnimator.start();
    }
}
