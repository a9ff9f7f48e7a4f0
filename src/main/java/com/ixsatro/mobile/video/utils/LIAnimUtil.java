/*
 * Builds and runs short property animations on a single view: a tap bounce, a fade-out then
 * slide-in welcome banner, and a gift badge that slides across and back. Each method reads the
 * view's current size when it is called and chains its steps with AnimatorSet. Only the welcome
 * animation is returned unstarted for the caller to start; the other two start at once.
 */
package com.ixsatro.mobile.video.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.PathInterpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class LIAnimUtil {

    /**
     * Grows the view to 1.2 over 100 ms, then shrinks it back over 300 ms, about 400 ms in all; a
     * null view does nothing.
     */
    public static void praiseAnim(final View view) {
        if (view == null) {
            return;
        }
        // The path passes above 1 and then below it, so the shrink overshoots: at fraction 1.2 the
        // scale is 1.2 + (1 - 1.2) × 1.2 = 0.96, at 0.8 it is 1.04, and it ends at 1.0.
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(0.5f, 1.2f);
        path.lineTo(0.75f, 0.8f);
        path.lineTo(1.0f, 1.0f);

        PathInterpolator pathInterpolator = new PathInterpolator(path);

        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1, 1.2f);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1, 1.2f);
        ObjectAnimator scaleUpZ = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 1, 1.2f);

        AnimatorSet scaleUpAnimSet = new AnimatorSet();
        scaleUpAnimSet.playTogether(scaleUpX, scaleUpY,scaleUpZ);
        scaleUpAnimSet.setDuration(100);
        scaleUpAnimSet.setInterpolator(new AccelerateInterpolator());
        scaleUpAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {}
        });

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.2f, 1f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.2f, 1f);
        ObjectAnimator scaleDownZ = ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 1.2f, 1f);

        AnimatorSet scaleDownAnimSet = new AnimatorSet();
        scaleDownAnimSet.playTogether(scaleDownX, scaleDownY,scaleDownZ);
        scaleDownAnimSet.setDuration(300);
        scaleDownAnimSet.setInterpolator(pathInterpolator);

        AnimatorSet scaleAnim = new AnimatorSet();
        scaleAnim.playSequentially(scaleUpAnimSet, scaleDownAnimSet);
        // Clicks are blocked while the bounce plays and allowed again when it ends, so repeated
        // taps cannot stack bounces.
        scaleAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setClickable(true);
            }
        });
        scaleAnim.start();
    }


    //欢迎信息 进场动画
    public static AnimatorSet newComingUserAnim(final View view, Animator.AnimatorListener animatorListener) {
        // Returns null for a null view, so callers must check before calling start().
        if (view == null) {
            return null;
        }

        // The height is read now; if the view has not been laid out yet it is 0 and there is no
        // slide.
        ObjectAnimator appearAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight(), 0);
        appearAnim.setDuration(500);
        appearAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setAlpha(1);
            }
        });

        // Waits 1000 ms, then fades out over 500 ms; this plays first in the sequence below.
        ObjectAnimator disappearAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1, 0);
        disappearAnim.setStartDelay(1000);
        disappearAnim.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        // Fade first, then slide in: the slide's start listener sets alpha back to 1, so the view
        // reappears and rises from its own height to 0. The whole run takes 2000 ms.
        animatorSet.playSequentially(disappearAnim, appearAnim);
        animatorSet.setInterpolator(new LinearOutSlowInInterpolator());
        animatorSet.addListener(animatorListener);

        return animatorSet;
    }

    public static void giftShowAnim(final View view) {
        if (view == null) {
            return;
        }

        // Example: screen 1080 and view 200 give targetX 980, so the view moves from 200 to 980.
        int targetX = ScreenUtils.getScreenWidth(view.getContext()) - view.getWidth() / 2;

        ObjectAnimator appearAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, view.getWidth(), targetX);
        appearAnim.setDuration(500);
        appearAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });

        // After holding for 1500 ms it slides from targetX back to 0, so the whole run takes 2500
        // ms.
        ObjectAnimator settleDownAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, targetX, 0);
        settleDownAnim.setStartDelay(1500);
        settleDownAnim.setDuration(500);
        settleDownAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(appearAnim, settleDownAnim);
        animatorSet.setInterpolator(new LinearOutSlowInInterpolator());
        animatorSet.start();
    }
}
