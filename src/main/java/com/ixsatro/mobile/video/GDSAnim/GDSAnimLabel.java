/*
 * A text view that plays one of two short animations and then removes itself from its parent: a
 * vertical rise followed by a fade, or a move toward an end point with a fade at its close. Each
 * show method first clears any running set through removeAnim and keeps the new AnimatorSet in
 * animate. When the set ends it calls removeSelf, and detaching from the window also calls
 * removeAnim.
 */
package com.ixsatro.mobile.video.GDSAnim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/*
==========================================================================================
Description:
    用于动画赞label
==========================================================================================
 */
public class GDSAnimLabel extends AppCompatTextView {
    private AnimatorSet animate = null;

    public GDSAnimLabel(Context context) {
        super(context);
        init();
    }

    public GDSAnimLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GDSAnimLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        this.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                removeAnim();
            }
        });
    }

    /**
     * 加一动画
     * @param duration 动画时长
     * @param startY 动画起点
     * @param endY 动画终点
     */
    public void showAddOneAnim(long duration, float startY, float endY) {
        try {
            removeAnim();
            ObjectAnimator moveYAnimator = ObjectAnimator.ofFloat(this, "translationY", endY - startY);
            // The rise gets duration minus 150 ms, and the 150 ms fade plays after it, so the
            // total equals duration. With the 400 ms from GDSAnimUtil the label rises for 250 ms,
            // then fades for 150 ms. A duration below 150 gives a negative length, which the
            // animator rejects; the catch below then prints the stack trace.
            moveYAnimator.setDuration(duration - 150);

            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
            objectAnimator2.setDuration(150);

            animate = new AnimatorSet();
            animate.playSequentially(moveYAnimator, objectAnimator2);
            animate.setTarget(this);
            animate.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator paramAnonymousAnimator) {
                    removeSelf();
                }
            });
            animate.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 赞动画
     */
    public void showGoodAnim(long duration, float startX, float startY, float endX, float endY) {
        try {
            removeAnim();
            ObjectAnimator moveXAnimator = ObjectAnimator.ofFloat(this, "translationX", endX - startX);
            moveXAnimator.setDuration(duration);

            ObjectAnimator moveYAnimator = ObjectAnimator.ofFloat(this, "translationY", endY - startY);
            moveYAnimator.setDuration(duration);

            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
            objectAnimator2.setDuration(150);
            // The fade starts 150 ms before the end and lasts 150 ms, so it finishes together with
            // the movement. With 500 ms it runs from 350 to 500 ms.
            objectAnimator2.setStartDelay(duration - 150);

            animate = new AnimatorSet();
            animate.playTogether(moveYAnimator, moveXAnimator, objectAnimator2);
            animate.setTarget(this);
            animate.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator paramAnonymousAnimator) {
                    removeSelf();
                }
            });
            animate.start();
        } catch (Exception e) {
        }

    }

    /**
     * 删除动画
     */
    public void removeAnim() {
        if (this.animate != null) {
            // Listeners are removed before cancel. Cancel reports the end to listeners, so
            // otherwise a restart would make removeSelf drop the view from its parent.
            this.animate.removeAllListeners();
            this.animate.cancel();
            this.animate = null;
        }
    }

    /**
     * 从父布局中删除自己
     */
    public void removeSelf() {
        removeAnim();
        try {
            ViewGroup parent = (ViewGroup) getParent();
            // getParent returns null once the view has been removed, so repeated calls of
            // removeSelf do nothing.
            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(this);
            }
        } catch (Exception e) {
        }
    }
}
