/*
 * Lets a vertical drag slide a target view downward by its translationY, with the target
 * defaulting to the first child. The offset is clamped between 0 and the target's height. The
 * interceptor takes the gesture once vertical movement passes the paging touch slop and clearly
 * outweighs horizontal movement. onTouchEvent then moves the target by 1.2 times each drag step.
 * On release, the target animates for 200 ms either to full height, then notifies the listener, or
 * back to 0. Both handlers share the last-move coordinate.
 */
package org.velreren.basecore.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewConfigurationCompat;

import com.velreren.baselib.utils.ui.UIUtils;

public class VerticalPullDownLayoutView extends FrameLayout {

    private static final long ANIMATOR_DURATION = 200;

    private View mTargetView;

    /**
     * Raw screen coordinates are used, so moving the target does not shift the measured finger
     * position.
     */
    private float mXDown, mYDown, mXMove, mYMove, mYLastMove, mTouchSlop;

    /**
     * The default trigger distance, 150 dp converted to pixels when the view is constructed.
     */
    private int mTriggerPoint = UIUtils.dip2px(getContext(), 150);

    private PullDownListener mListener;

    private ValueAnimator mAnimator;

    public void setTargetView(View targetView) {
        this.mTargetView = targetView;
    }

    public VerticalPullDownLayoutView(Context context) {
        super(context);
        init();
    }

    public VerticalPullDownLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalPullDownLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Keeps a target set earlier through setTargetView. With no children, getChildAt returns
        // null and the offset methods do nothing.
        if (mTargetView == null) {
            mTargetView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mXDown = ev.getRawX();
                mYDown = ev.getRawY();
                mYLastMove = mYDown;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                mXMove = ev.getRawX();
                mYMove = ev.getRawY();
                float xDiff = mXMove - mXDown;
                float yDiff = mYMove - mYDown;

                // 判断如果是横向的手势，则交给子View消费
                if (Math.abs(yDiff) < mTouchSlop || Math.abs(yDiff * 0.5) < Math.abs(xDiff)) {
                    break;
                }

                // Resetting the last move to the interception point stops the slop distance
                // already travelled from showing up as a jump on the first drag step.
                mYLastMove = mYMove;

                return true;
            }
            default:break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Needs a non-null target, because it reads the target's height directly.
     */
    public float getMaxOffset() {
        return mTargetView.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                mYMove = event.getRawY();
                // Amplifies the drag, so a 10 px finger move shifts the target by 12 px before
                // clamping.
                float translateY = (mYMove - mYLastMove) * 1.2f;
                setOffset(getCurrentOffset() + translateY);
                mYLastMove = mYMove;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                onRelease();
                break;
            }
            default:
                break;
        }
        // Consumes every event it receives, so the gesture stays here until release.
        return true;
    }

    public float getCurrentOffset() {
        if (mTargetView != null) {
            return mTargetView.getTranslationY();
        }
        return 0f;
    }

    public void setOffset(float offset) {
        float currentOffset = checkOffsetX(offset);
        if (mTargetView != null) {
            mTargetView.setTranslationY(currentOffset);
        }
    }

    /**
     * Clamps to the range from 0 to the maximum. Example with a target height of 500: 620 becomes
     * 500 and -30 becomes 0.
     */
    private float checkOffsetX(float offset) {
        if (offset > getMaxOffset()) {
            offset = getMaxOffset();
        } else if (offset < 0) {
            offset = 0f;
        }
        return offset;
    }

    public void onRelease() {
        // Example: at a density where 150 dp is 450 px, an offset of 460 snaps to full height and
        // fires the listener, while 440 snaps back to 0.
        boolean hasGotPoint = Math.abs(getCurrentOffset()) >= mTriggerPoint;
        mAnimator = ValueAnimator.ofFloat(getCurrentOffset(), hasGotPoint ? getMaxOffset() : 0f).setDuration(ANIMATOR_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                setOffset(x);
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Fires only after a snap to full height finishes, never after a return to 0.
                if (mListener != null && hasGotPoint) {
                    mListener.onTriggered();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mAnimator.start();
    }

    public int getTriggerPoint() {
        return mTriggerPoint;
    }

    public void setTriggerPoint(int triggerPoint) {
        this.mTriggerPoint = triggerPoint;
    }

    public void setTriggerListener(PullDownListener listener) {
        this.mListener = listener;
    }

    public interface PullDownListener {
        public void onTriggered();
    }

}
