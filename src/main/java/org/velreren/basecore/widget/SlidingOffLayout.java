/*
 * Lets the user drag the layout's first child straight down and off, using a ViewDragHelper.
 * onLayout picks that child and the first vertically scrollable view in the tree.
 * onInterceptTouchEvent starts a drag only on a downward move past the touch slop, and only while
 * that scrollable view cannot scroll further up. On release the drag callback either slides the
 * child out and notifies mCallback or settles it back in place. computeScroll keeps that animation
 * running frame by frame.
 */
package org.velreren.basecore.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.math.MathUtils;
import androidx.core.widget.ListViewCompat;
import androidx.customview.widget.ViewDragHelper;

import org.velreren.widget.R;

/**
 * A draggable layout which has a top view that can scroll. Once the top view did not scrolling any more,
 * the gesture will control the view to scroll to bottom and disappear.
 */
public class SlidingOffLayout extends FrameLayout {
    protected static final String TAG = "SlidingOffLayout";
    protected static final float DEFAULT_HEIGHT_FACTOR = 0.25f;

    /* 松手后，view回归原位的状态 */
    protected static final int STATE_IDLE = 0;
    /* 手指下拉并拖动view时的状态 */
    protected static final int STATE_DRAGGING = 1;

    /**
     * Only STATE_DRAGGING makes interception return true. reset() puts it back to idle at every
     * press, lift and cancel.
     */
    protected int mState = STATE_IDLE;
    protected boolean mEnable = true;
    protected boolean touchScrollView = false;

    /**
     * 手指下拉触发动作，用户上拉复位时可用的顶部阈值（用以判断是否应该向面板回弹）。
     */
    protected int mThresholdHeight;

    /**
     * Top and left of the child at the moment the drag was captured. The top is the upper clamp
     * bound and the settle-back target.
     */
    protected int mContentViewInitialTop;
    protected int mContentViewInitialLeft;

    protected ViewDragHelper mViewDragHelper;

    protected View mContentView;

    /**
     * Callback invoked when the content view is slid off.
     */
    protected Callback mCallback;
    protected View mCanScrollVerticallyView;
    protected View mCanScrollView;

    /**
     * Fraction of the child's height it must be dragged down before it slides off. Read from the
     * factor attribute, with a default of 0.25.
     */
    protected float mHeightFactor;
    protected float mInitialMotionY;
    /**
     * Pointer recorded at the press. It is -1 after reset(), which makes tryCaptureView refuse
     * every pointer.
     */
    protected int mActivePointerId;
    protected int mTouchSlop;

    protected final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the first child can be dragged, and only by the pointer that pressed.
            return mContentView != null && mContentView == child && mActivePointerId == pointerId;
        }

        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            if (mContentView != null && mContentView == capturedChild) {
                mContentViewInitialTop = mContentView.getTop();
                mContentViewInitialLeft = mContentView.getLeft();
                // Threshold example: a child 800 pixels tall with factor 0.25 must move 200 pixels
                // down.
                mThresholdHeight = (int) (mContentView.getHeight() * mHeightFactor);
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning the current left pins the child horizontally.
            return child.getLeft();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The child can move down as far as this layout's height, but never above where it
            // started.
            return MathUtils.clamp(top, mContentViewInitialTop, getHeight());
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            if (releasedChild == mContentView) {
                int top = releasedChild.getTop();

                // The decision depends only on distance; release velocity is ignored.
                if ((top - mContentViewInitialTop) >= mThresholdHeight) {
                    // Slides the child to a top equal to its own height. The callback fires as the
                    // slide begins, not when it ends.
                    mViewDragHelper.smoothSlideViewTo(mContentView, mContentViewInitialLeft, mContentView.getHeight());
                    if (mCallback != null) {
                        mCallback.onSlideOff();
                    }
                } else {
                    mViewDragHelper.settleCapturedViewAt(mContentViewInitialLeft, mContentViewInitialTop);
                }

                // Requests a redraw so computeScroll starts advancing the animation.
                invalidate();
            }
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A nonzero range tells the helper the child can move vertically; here it is the
            // layout's height.
            return getHeight();
        }
    };

    public SlidingOffLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlidingOffLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingOffLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingOffLayout);
        if (a != null) {
            mHeightFactor = a.getFloat(R.styleable.SlidingOffLayout_factor, DEFAULT_HEIGHT_FACTOR);
            a.recycle();
        }

        mEnable = true;

        final ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();

        mViewDragHelper = ViewDragHelper.create(this, 1.0f, mDragCallback);

        setWillNotDraw(true);
    }

    /**
     * Control whether this layout can slide or not.
     *
     * @param enable true to activate this layout, false vice versa.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * Change the height factor of the top view of this layout.
     * Value raises between 0 ~ 1f.
     *
     * @param heightFactor The height factor of the top view.
     */
    public void setFactor(float heightFactor) {
        mHeightFactor = heightFactor;
    }

    /**
     * Set a callback which being invoked when user slide off the top view.
     *
     * @param callback The callback to be invoked.
     */
    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (getChildCount() > 0) {
            // Refreshed on every layout so the drag target and the scroll check follow the current
            // children. Before the first layout mContentView is null, and tryCaptureView refuses
            // every drag.
            mContentView = getChildAt(0);
            // The search starts at this layout itself.
            mCanScrollVerticallyView = findCanScrollVerticallyView(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onInterceptTouchEvent(ev);
        }

        final int action = ev.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // Clears any state left from the previous gesture before the new press is recorded.
            reset();
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            case MotionEvent.ACTION_MOVE:
                int count = ev.getPointerCount();

                for (int n = 0; n < count; ++n) {
                    if (ev.getPointerId(n) == mActivePointerId) {
                        // Positive only when the pointer is below where it pressed.
                        float ym = ev.getY(n) - mInitialMotionY;

                        boolean canScrollUp = mCanScrollVerticallyView != null && canViewScrollUp(mCanScrollVerticallyView);

                        // With no scrollable descendant, canScrollUp is false, so any downward
                        // move past the slop starts a drag. Example: with a slop of 24, a finger
                        // 30 pixels lower over a list at its top captures the child.
                        if (ym > mTouchSlop && !canScrollUp) {
                            mState = STATE_DRAGGING;
                            mViewDragHelper.captureChildView(mContentView, mActivePointerId);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        // The helper sees every event so its own tracking stays in step with the gesture, even
        // when this method declines to intercept.
        mViewDragHelper.shouldInterceptTouchEvent(ev);
        return mState == STATE_DRAGGING;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return super.onTouchEvent(ev);
        }

        final int action = ev.getActionMasked();

        // Records the press here exactly as interception does.
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
            mInitialMotionY = ev.getY();
            mActivePointerId = ev.getPointerId(0);
        }

        mViewDragHelper.processTouchEvent(ev);
        // Returning true keeps the rest of the gesture coming here, so the helper can move the
        // captured child.
        return true;
    }

    @Override
    public void computeScroll() {
        // continueSettling(true) advances one step. Invalidating again requests the next frame
        // until the slide finishes.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * Determine whether scroll can be performed in the view.
     * Taking only negative directions (up) into account.
     * 由于只用在负方向（上）以确定是否应该进行拖拽，故只考虑负方向
     *
     * @param view The view to be determined.
     * @return true if can scroll the view vertically, false vice versa.
     */
    protected boolean canViewScrollUp(View view) {
        // ListViews are checked through ListViewCompat; other views use canScrollVertically with
        // -1, meaning content remains above.
        if (view instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) view, -1);
        }

        return view.canScrollVertically(-1);
    }

    private boolean canViewScrollVertically(View view) {
        // True if content remains in either direction.
        return view.canScrollVertically(-1) || view.canScrollVertically(1);
    }

    protected void reset() {
        mState = STATE_IDLE;
        mInitialMotionY = 0.0f;
        mActivePointerId = -1;
    }

    /**
     * Depth-first, pre-order search that returns the first view able to scroll either way, or null
     * if none can.
     */
    protected View findCanScrollVerticallyView(View view) {
        if (canViewScrollVertically(view)) {
            return view;
        }

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View result = findCanScrollVerticallyView(viewGroup.getChildAt(i));

                if (result != null) {
                    return result;
                }
            }
        }

        return null;
    }

    public void setCanScrollView(View canscrollView) {
        // Only stored here; SlidingTitleOffLayout reads it for its hit test.
        mCanScrollView = canscrollView;
    }

    /**
     * Listener for monitoring events about slide off.
     */
    public interface Callback {
        /**
         * Called when the main view be slide off.
         */
        void onSlideOff();
    }
}
