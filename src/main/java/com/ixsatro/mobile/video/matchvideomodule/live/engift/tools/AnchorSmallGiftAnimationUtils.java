/*
 * Runs one-shot property animations on a gift display view: a short scale pulse, a horizontal
 * slide in, an alpha change and two exit moves. Each animation reports its start and end to the
 * public listener field along with the gift entity. The listener is read only when a callback
 * fires, so it can be set any time before then, and a null listener simply mutes the callbacks.
 * Both exit methods set the view to GONE when they finish but report only when isForce is true, so
 * a caller can remove a view without triggering follow-up work.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.tools;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class AnchorSmallGiftAnimationUtils {
    /**
     * Holds only the set from the latest animateMax call; each call replaces it.
     */
    public AnimatorSet animatorSet;
    public Animation animation;
    public OnAnimationEndListener listener;

    /**
     * Callbacks come in pairs: the Out pair from both exit methods, the AlphaIn pair from
     * animateViewAlphaIn and the In pair from animateViewIn.
     */
    public interface OnAnimationEndListener {
        void onAnimationOutStart(View view, SendGiftEntity entity);

        void onAnimationOutEnd(View view, SendGiftEntity entity);

        void onAnimationAlphaInStart(View view, SendGiftEntity entity);

        void onAnimationAlphaInEnd(View view, SendGiftEntity entity);

        void onAnimationInStart(View view, SendGiftEntity entity);

        void onAnimationInEnd(View view, SendGiftEntity entity);
    }


    /**
     * Scales both axes from 1 up to 1.6 and back to 1 in 20 ms, so the view ends at its normal
     * size.
     */
    public void animateMax(View view) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view,
                "scaleY", 1, 1.6f, 1);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view,
                "scaleX", 1, 1.6f, 1);
        animatorSet = new AnimatorSet();
        // play().with() starts the X and Y scales together so the view grows evenly.
        animatorSet.play(animator1).with(animator2);
        animatorSet.setDuration(20);
        animatorSet.start();
    }


    /*酷酷消失*/
    public void animateViewOut(final View target, final boolean isForce, final SendGiftEntity entity) {
        // Whatever its name, this holder animates alpha from 0 up to 1.
        PropertyValuesHolder valuesRotationHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1);
        // For a view 200 px wide this runs translationX from 230 to -200; getWidth is 0 before
        // layout, which makes the move 30 to 0.
        PropertyValuesHolder valuesTranslationHolder = PropertyValuesHolder.ofFloat("translationX", target.getWidth() + 30, -target.getWidth());
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target,
                valuesRotationHolder, valuesTranslationHolder);
        // A zero duration makes the change immediate, yet the start and end callbacks still fire,
        // so the view is hidden and the listener told at once.
        animator.setDuration(0);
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
                // The view is hidden whatever isForce is; only the listener notification depends
                // on it.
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

    /*酷酷进场*/
    public void animateViewIn(final View target, final SendGiftEntity entity) {
        // Mirror of animateViewOut's path: a 200 px wide view moves from -200 to 230 over 500 ms.
        PropertyValuesHolder valuesTranslationHolder = PropertyValuesHolder.ofFloat("translationX", -target.getWidth(), target.getWidth() + 30);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, valuesTranslationHolder);
        animator.setDuration(500);
        // Made visible before the start so the slide shows from its first frame.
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

    /*送礼透明进场*/
    public void animateViewAlphaIn(final View target, final SendGiftEntity entity) {
        // Whatever its name, this holder fades alpha from 1 down to 0 while the AlphaIn callbacks
        // fire.
        PropertyValuesHolder valuesTranslationHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, valuesTranslationHolder);
        animator.setDuration(500);
        // Visibility is set first, so the fade starts from a shown, fully opaque view.
        target.setVisibility(View.VISIBLE);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (listener != null) {
                    listener.onAnimationAlphaInEnd(target, entity);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationAlphaInStart(target, entity);
                }
            }
        });
        animator.start();
    }

    /*送礼消失*/
    public void animateViewTranXOut(final View target, final boolean isForce, final SendGiftEntity entity) {
        // Both widths are in pixels: the full screen and a fixed 180 dp anchor area converted for
        // the device density.
        int screenWidth = ScreenUtils.getScreenWidth(SSApplication.getInstance().getApplicationContext());
        int anchorWidth = ScreenUtils.dip2px(SSApplication.getInstance().getApplicationContext(), 180);
        PropertyValuesHolder valuesRotationHolder = PropertyValuesHolder.ofFloat("alpha", 1, 0.2f);
        // Example: a 1080 px screen and a 540 px anchor (180 dp at density 3) move the view from
        // -270 to -1620, fully past the left edge, while alpha drops to 0.2.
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
                // Hidden on end whatever isForce is, so a quiet exit still removes the view from
                // layout.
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
