/*
 * An image view that moves from a start point to an end point while fading, then removes itself
 * from its parent. showGoodAnim keeps its AnimatorSet in animate. removeAnim clears that set
 * before any new run and whenever the view leaves its window, and removeSelf runs once the set
 * ends.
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

import androidx.appcompat.widget.AppCompatImageView;

/*
==========================================================================================
Description:
    赞动画 - 图片
==========================================================================================
 */
public class GDSAnimImage extends AppCompatImageView {
    private AnimatorSet animate = null;

    public GDSAnimImage(Context context) {
        super(context);
        init();
    }

    public GDSAnimImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GDSAnimImage(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * 赞动画
     */
    public void showGoodAnim(long duration, float startX, float startY, float endX, float endY) {
        try {
            removeAnim();
            // A single value animates from the current translation to that value. The caller has
            // already placed the view at the start point through its layout, so an offset of end
            // minus start lands it on the end point.
            ObjectAnimator moveXAnimator = ObjectAnimator.ofFloat(this, "translationX", endX - startX);
            moveXAnimator.setDuration(duration);

            ObjectAnimator moveYAnimator = ObjectAnimator.ofFloat(this, "translationY", endY - startY);
            moveYAnimator.setDuration(duration);

            ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0F, 0.0F});
            objectAnimator2.setDuration(150);
            // The fade starts 200 ms before the end and lasts 150 ms. For the 500 ms used by
            // GDSAnimUtil it runs from 300 to 450 ms, so the image is fully transparent for the
            // last 50 ms of movement.
            objectAnimator2.setStartDelay(duration - 200);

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
     * 移除动画
     */
    public void removeAnim() {
        if (animate != null) {
            // Listeners are removed first because cancel reports the end to them. Otherwise
            // onAnimationEnd would call removeSelf and take the view out of its parent every time
            // an animation is simply restarted.
            animate.removeAllListeners();
            animate.cancel();
            animate = null;
        }
    }

    /**
     * 从父布局中移除自己
     */
    public void removeSelf() {
        removeAnim();
        try {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(this);
            }
        } catch (Exception e) {
        }
    }
}
