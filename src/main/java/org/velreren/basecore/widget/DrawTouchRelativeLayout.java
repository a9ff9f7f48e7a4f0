/*
 * Wraps a RelativeLayout so a DrawTouchDelegate can draw over the children and handle touches, and
 * adds a timed long-press effect. Setting a long-click listener loads a Lottie animation from an
 * asset and installs this class's own touch listener. After the system long-press timeout, that
 * listener plays the animation centred on the finger; two seconds later it removes the animation,
 * vibrates through the delegate and calls the listener. Lifting the finger earlier cancels both
 * steps and counts as a click. The view holds only one touch listener, so setDrawTouch and
 * setOnLongClickListener each replace what the other installed.
 */
package org.velreren.basecore.widget;

import com.ixsatro.ui.widget.DrawTouchDelegate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.velreren.baselib.utils.ui.UIUtils;

public class DrawTouchRelativeLayout extends RelativeLayout {
    /**
     * Milliseconds the effect plays before the long press fires. With a 500 ms timeout, the
     * animation starts at 500 ms and the listener runs at 2500 ms after the finger goes down.
     */
    private static final long LONG_PRESS_EFFECT_DURATION = 2000;
    /**
     * Set on each down and read on up to measure how long the finger was held. It is zero before
     * any down and after the listener is cleared.
     */
    private long mActionDownTimestamp;
    private Runnable mPendingCheckForLongPress;
    private float longPressX, longPressY;
    private View.OnLongClickListener mOnLongClickListener;

    public DrawTouchRelativeLayout(Context context) {
        super(context);
    }

    public DrawTouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public DrawTouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
    }

    /**
     * Created in a field initializer, so it exists before any constructor body here runs. All
     * drawing and touch work is forwarded to it.
     */
    DrawTouchDelegate delegate = new DrawTouchDelegate(this);

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the delegate's drawing appears on top of them.
        super.dispatchDraw(canvas);
        delegate.dispatchDraw(canvas);
    }

    public void setInteractiveListener(DrawTouchDelegate.IInteractiveListener listener) {
        delegate.setInteractiveListener(listener);
    }

    /**
     * 设置是否开启绘制
     */
    public void setDrawTouch(boolean drawTouch) {
        delegate.setDrawTouch(drawTouch);
        // Turning drawing off clears the touch listener entirely, which also drops the long-press
        // listener installed by setOnLongClickListener.
        setOnTouchListener(drawTouch ? delegate : null);
    }

    /**
     * 重置点位及位图
     */
    public void reset() {
        delegate.reset();
    }

    /**
     * 获得是否可交互
     */
    public boolean checkTouchMoveState() {
        return delegate.checkTouchMoveState();
    }

    /**
     * Assigned only once the asset has loaded, so it can still be null for a short time after
     * setOnLongClickListener; the touch paths check for that.
     */
    private LottieAnimationView mLottieAnimationView;

    @Override
    public void setOnLongClickListener(@Nullable View.OnLongClickListener l) {
        // A null listener restores the delegate as touch listener whether or not drawing is on.
        // Because super is never called, the platform's own long-click handling is not used.
        if (l == null) {
            mActionDownTimestamp = 0;
            setOnTouchListener(delegate);
            return;
        }
        this.mOnLongClickListener = l;
        LottieCompositionFactory.fromAsset(getContext(), "ad_long_press.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                mLottieAnimationView = new LottieAnimationView(getContext());
                mLottieAnimationView.setComposition(composition);
            }
        });
        // Runs at timeout + 2000 ms if the finger is still down. It removes the effect, vibrates,
        // and only then calls the listener.
        mPendingCheckForLongPress = new Runnable() {
            @Override
            public void run() {
                if (mLottieAnimationView != null) {
                    mLottieAnimationView.setVisibility(GONE);
                    removeView(mLottieAnimationView);
                }
                delegate.startVibrate(100);
                if (mOnLongClickListener != null) {
                    mOnLongClickListener.onLongClick(DrawTouchRelativeLayout.this);
                }
            }
        };

        OnTouchListener onTouchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true for down is what makes the later move, up and cancel events
                // arrive here.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    postDelayed(mPendingLongPressEffect,ViewConfiguration.getLongPressTimeout());
                    postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout() + LONG_PRESS_EFFECT_DURATION);
                    mActionDownTimestamp = System.currentTimeMillis();
                    longPressX = event.getX();
                    longPressY = event.getY();
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    removeCallbacks(mPendingLongPressEffect);
                    removeCallbacks(mPendingCheckForLongPress);
                    long longPressDuration = System.currentTimeMillis() - mActionDownTimestamp;
                    // Released before the long press fired. For example, with a 500 ms timeout, a
                    // 1200 ms hold is under 2500 but over 500, so the half-played effect is
                    // stopped and removed before the click.
                    if (longPressDuration < ViewConfiguration.getLongPressTimeout() + LONG_PRESS_EFFECT_DURATION) {
                        if (longPressDuration > ViewConfiguration.getLongPressTimeout() && mLottieAnimationView != null) {
                            mLottieAnimationView.cancelAnimation();
                            removeView(mLottieAnimationView);
                        }
                        return performClick();
                    } else {
                        // Held past the full delay, so the long press already fired and the up is
                        // consumed. If no down was recorded, the elapsed time is the whole clock
                        // value and the release still counts as a click.
                        if(mActionDownTimestamp == 0){
                            return performClick();
                        } else {
                            return true;
                        }
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    removeCallbacks(mPendingLongPressEffect);
                    removeCallbacks(mPendingCheckForLongPress);
                    if (mLottieAnimationView != null) {
                        mLottieAnimationView.cancelAnimation();
                        removeView(mLottieAnimationView);
                    }
                }
                // Move and any other action return false and leave the pending runnables in place.
                return false;
            }
        };
        setOnTouchListener(onTouchListener);
    }

    /**
     * Sizes the effect view to 160 dp square and centres it on the down point. For example, 480 px
     * at a touch of (300, 200) gives margins (60, -40), so the view can extend past an edge.
     */
    private Runnable mPendingLongPressEffect = new Runnable() {
        @Override
        public void run() {
            if(mLottieAnimationView == null){
                return;
            }
            int w = UIUtils.dip2px(DrawTouchRelativeLayout.this.getContext(), 160);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(w, w);
            layoutParams.leftMargin = (int) (longPressX - w / 2);
            layoutParams.topMargin = (int) (longPressY - w / 2);
            mLottieAnimationView.setLayoutParams(layoutParams);
            // Adds the view only when it is not already a child, and lays it out at once so it
            // shows in place without waiting for a layout pass.
            if (mLottieAnimationView.getParent() != DrawTouchRelativeLayout.this) {
                DrawTouchRelativeLayout.this.addView(mLottieAnimationView);
                mLottieAnimationView.layout(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.leftMargin + w, layoutParams.topMargin + w);
            }
            // On end the animation rewinds and the view hides; on cancel it only rewinds, because
            // the cancelling paths remove the view themselves.
            mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mLottieAnimationView.setProgress(0);
                    mLottieAnimationView.setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    mLottieAnimationView.setProgress(0);
                }
            });
            mLottieAnimationView.setVisibility(VISIBLE);
            mLottieAnimationView.playAnimation();
        }
    };
}
