/*
 * A FrameLayout that lets its pullable child be dragged sideways by a horizontal offset and
 * animates it back to zero on release. dispatchTouchEvent tracks one pointer and turns its
 * horizontal deltas into moveBy or moveTo calls, damping or capping drags that go further out.
 * Those calls update moveX, the scroll state, the subclass hooks and the listener, then translate
 * the child. On up or cancel, startFling starts a Scroller, and computeScroll steps it each frame
 * until the state returns to idle. Callers can block a direction with setCanPullUp or
 * setCanPullDown and cap the offset with setMaxDistance.
 */
package com.braravex.deepcube.views.pulllayout;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;

public class HorizontalFlingLayout extends FrameLayout {
    /**
     * Bounds in ms for the return animation; startMoveBy clamps with the same values written as
     * literals.
     */
    private static final int MAX_DURATION = 400;
    private static final int MIN_DURATION = 200;
    public static final int SCROLL_STATE_FLING = 2;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    /**
     * Position at the last ACTION_DOWN. downX is also used to pin x while a gesture still looks
     * vertical.
     */
    protected float downX;
    protected float downY;
    /**
     * Id of the pointer whose movement drives the drag.
     */
    private int mPointerId;
    private Scroller mScroller;
    private int mTouchSlop;
    /**
     * Current offset of the pull view. Positive means dragged right (the pull-down side) and
     * negative means dragged left (the pull-up side).
     */
    float moveX;
    protected View mPullView;
    /**
     * Last position seen for the tracked pointer; each move's delta is measured from it.
     */
    protected float tepmX;
    protected float tepmY;
    /**
     * Three fifths of the measured width, used as the damping scale when maxDistance is 0.
     */
    protected int MAXDISTANCE;
    protected Pullable pullable;
    /**
     * Caller-set cap on the offset. 0 means no cap, and damping then scales by MAXDISTANCE.
     */
    protected int maxDistance;
    protected int version;
    /**
     * stateType is the reported state. tempStateType is what moveTo applies: ACTION_DOWN sets it
     * to touch scroll, and every state change syncs it.
     */
    private int stateType;
    private int tempStateType;
    /**
     * True from the first move taken as horizontal until up or cancel.
     */
    private boolean isScrolling;
    private boolean canPullUp;
    private boolean canPullDown;
    protected OnScrollListener mOnScrollListener;

    public View getPullView() {
        return this.mPullView;
    }

    public HorizontalFlingLayout(Context context) {
        this(context, null);
    }

    public HorizontalFlingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalFlingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.maxDistance = 0;
        this.MAXDISTANCE = 0;
        this.moveX = 0.0f;
        this.stateType = SCROLL_STATE_IDLE;
        this.tempStateType = SCROLL_STATE_IDLE;
        this.isScrolling = false;
        this.canPullUp = true;
        this.canPullDown = true;
        this.init(context);
    }

    public void init(Context context) {
        this.version = Build.VERSION.SDK_INT;
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.mScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
    }

    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer math, so a width of 1000 gives 600.
        this.MAXDISTANCE = this.getMeasuredWidth() * 3 / 5;
    }

    public void computeScroll() {
        // While the Scroller runs, each frame moves to its current x and posts another frame. Once
        // it finishes, a fling state drops to idle.
        if (!this.mScroller.isFinished()) {
            if (this.mScroller.computeScrollOffset()) {
                this.moveTo(this.mScroller.getCurrX());
                ViewCompat.postInvalidateOnAnimation(this);
            }
            else if (this.stateType == SCROLL_STATE_FLING) {
                this.setScrollState(SCROLL_STATE_IDLE);
            }
        }
        else if (this.stateType == SCROLL_STATE_FLING) {
            this.setScrollState(SCROLL_STATE_IDLE);
        }
        super.computeScroll();
    }

    private boolean canPullUp() {
        if (this.mPullView != null) {
            // pullable is set together with mPullView in addView, so it is non-null here. Both the
            // flag and the child's edge check must allow the pull.
            return this.canPullUp && this.pullable.isGetBottom();
        }
        return this.canPullUp;
    }

    private boolean canPullDown() {
        if (this.mPullView != null) {
            return this.canPullDown && this.pullable.isGetTop();
        }
        return this.canPullDown;
    }

    private void moveTo(final float targetX) {
        this.setMoveX(targetX);
        // During touch this applies touch scroll. During an animation it applies fling, which
        // startMoveBy set.
        this.setScrollState(this.tempStateType);
        Log.i("flingLayout", "moveX:" + targetX);
        // If a subclass returns true from onScroll, it takes over and the child is not translated.
        // The listener is notified in either case.
        final boolean handled = this.onScroll(targetX);
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScroll(this, targetX);
        }
        if (!handled) {
            setViewTranslationX(this.mPullView, targetX);
        }
    }

    private void setScrollState(final int newState) {
        // Repeated states are ignored, so hooks and the listener fire only on real changes.
        if (this.stateType == newState) {
            return;
        }
        this.stateType = newState;
        this.tempStateType = newState;
        Log.i("flingLayout", "onScrollChange:" + newState);
        this.onScrollChange(newState);
        if (this.mOnScrollListener != null) {
            this.mOnScrollListener.onScrollChange(this, newState);
        }
    }

    private void moveBy(final float diffX) {
        this.moveTo(this.getMoveX() + diffX);
    }

    protected static void setViewTranslationX(final View view, final float translationX) {
        if (view == null) {
            return;
        }
        ViewCompat.setTranslationX(view, translationX);
    }

    private void setMoveX(final float x) {
        this.moveX = x;
    }

    public float getMoveX() {
        return this.moveX;
    }

    public int startMoveBy(final float from, final float diffX) {
        this.setScrollState(SCROLL_STATE_FLING);
        // Clamps |diffX| into 200..400 ms: 150 px gives 200, 300 gives 300 and 1000 gives 400.
        final int duration = Math.max(200, Math.min(400, (int) Math.abs(diffX)));
        this.mScroller.startScroll((int) from, 0, (int) diffX, 0, duration);
        // The redraw makes computeScroll run, which drives the animation.
        this.invalidate();
        return duration;
    }

    public int startMoveTo(final float from, final float toX) {
        return this.startMoveBy(from, toX - from);
    }

    private void startFling() {
        Log.i("flingLayout", " ---> startFling()");
        final float currX = this.getMoveX();
        // A nonzero offset animates back to 0 unless onStartFling claims it; a zero offset just
        // goes idle.
        if (currX != 0.0f) {
            if (!this.onStartFling(currX)) {
                this.startMoveTo(currX, 0.0f);
            }
        }
        else {
            this.setScrollState(SCROLL_STATE_IDLE);
        }
    }

    public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
        // Only the first child for which getPullAble returns non-null becomes the pull view. Later
        // children are added normally.
        if (this.mPullView == null) {
            this.pullable = HorizontalCanPullUtil.getPullAble(child);
            if (this.pullable != null) {
                this.mPullView = child;
            }
        }
        super.addView(child, index, params);
    }

    public void setMaxDistance(final int distance) {
        this.maxDistance = distance;
    }

    public void setCanPullDown(final boolean canPullDown) {
        this.canPullDown = canPullDown;
        // Turning off a direction while pulled that way snaps the offset to 0 without animation.
        if (!canPullDown && this.getMoveX() > 0.0f) {
            this.moveTo(0.0f);
        }
    }

    public void setCanPullUp(final boolean canPullUp) {
        this.canPullUp = canPullUp;
        if (!canPullUp && this.getMoveX() < 0.0f) {
            this.moveTo(0.0f);
        }
    }

    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // Without a pull view, every event passes straight through.
        if (this.mPullView != null) {
            // This is the offset at the start of this event, not a velocity; the branches below
            // compare against it.
            final float speedX = this.getMoveX();
            final int pointerCount = ev.getPointerCount();
            final int pointerIndex = ev.getActionIndex();
            // Any touch stops a running return animation, leaving the view where it stopped.
            if (!this.mScroller.isFinished()) {
                this.mScroller.abortAnimation();
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_DOWN: {
                    this.mPointerId = ev.getPointerId(pointerIndex);
                    this.tepmX = ev.getX(pointerIndex);
                    this.tepmY = ev.getY(pointerIndex);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerId_new = ev.getPointerId(pointerIndex);
                    if (this.mPointerId != pointerId_new) {
                        break;
                    }
                    int newPointerIndex = 0;
                    // When the tracked pointer lifts, tracking moves to index 1 if it was index 0,
                    // otherwise to index 0. Only tepmX is refreshed.
                    if (pointerIndex == 0) {
                        newPointerIndex = 1;
                    }
                    this.mPointerId = ev.getPointerId(newPointerIndex);
                    this.tepmX = ev.getX(newPointerIndex);
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    this.mPointerId = ev.getPointerId(pointerIndex);
                    final float x_new = ev.getX(pointerIndex);
                    this.tepmY = ev.getY(pointerIndex);
                    this.downY = this.tepmY;
                    this.downX = x_new;
                    this.tepmX = x_new;
                    this.tempStateType = SCROLL_STATE_TOUCH_SCROLL;
                    // While the view is still offset, the down is consumed and not passed to
                    // children.
                    if (speedX != 0.0f) {
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    final int activePointerIndex = ev.findPointerIndex(this.mPointerId);
                    float x_new2;
                    float y_new;
                    // Falls back to the primary pointer's coordinates when the tracked id is
                    // missing from the event.
                    if (pointerCount > activePointerIndex && activePointerIndex >= 0) {
                        x_new2 = ev.getX(activePointerIndex);
                        y_new = ev.getY(activePointerIndex);
                    }
                    else {
                        x_new2 = ev.getX();
                        y_new = ev.getY();
                    }
                    final int diff_x = (int)(x_new2 - this.tepmX);
                    final int diff_y = (int)(y_new - this.tepmY);
                    this.tepmX = x_new2;
                    this.tepmY = y_new;
                    // Until the gesture turns horizontal, moves with |dx| <= |dy| pass on with x
                    // pinned to downX, so children see only vertical motion.
                    if (!this.isScrolling && Math.abs(diff_x) <= Math.abs(diff_y)) {
                        ev.setLocation(this.downX, y_new);
                        break;
                    }
                    this.isScrolling = true;
                    // Once horizontal, the parent may not intercept for the rest of the gesture.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    if (speedX == 0.0f) {
                        // At rest, a left drag needs canPullUp and a right drag needs canPullDown.
                        // The move is then consumed without reaching children.
                        if (diff_x < 0 && this.canPullUp() || diff_x > 0 && this.canPullDown()) {
                            this.moveBy((float)diff_x);
                            return true;
                        }
                        break;
                    }
                    else {
                        ev.setAction(3);
                        // Taken when this delta does not carry the offset across zero. Moving back
                        // toward zero follows the finger one to one.
                        if ((speedX >= 0.0f || speedX + diff_x < 0.0f) && (speedX <= 0.0f || speedX + diff_x > 0.0f)) {
                            if ((speedX <= 0.0f || diff_x <= 0) && (speedX >= 0.0f || diff_x >= 0)) {
                                this.moveBy((float)diff_x);
                            }
                            else if (this.maxDistance != 0 && !(Math.abs(speedX) < this.maxDistance)) {
                                if (speedX > this.maxDistance) {
                                    this.moveTo((float)this.maxDistance);
                                }
                                else if (speedX < -this.maxDistance) {
                                    this.moveTo((float)(-this.maxDistance));
                                }
                            }
                            else {
                                // damp the drag the further the view is already pulled
                                final int halfDiff = diff_x / 2;
                                // Example with maxDistance 0, width 1000 (MAXDISTANCE 600), offset
                                // 300 and diff_x 20: halfDiff is 10 and tempdiff_x is -5 - 10 =
                                // -15, so the view moves 5. At offset 600 it would move 0.
                                final int tempdiff_x = (this.maxDistance != 0) ? ((int)(-halfDiff * Math.abs(speedX) / this.maxDistance) - halfDiff) : ((int)(-halfDiff * Math.abs(speedX) / this.MAXDISTANCE) - halfDiff);
                                this.moveBy((float)(diff_x + tempdiff_x));
                            }
                            break;
                        }
                        // A delta that would cross zero snaps the offset to 0 and turns this event
                        // into a down, so children start a fresh gesture.
                        ev.setAction(MotionEvent.ACTION_DOWN);
                        this.moveTo(0.0f);
                        break;
                    }
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Release or cancel starts the return animation and lets the parent intercept
                    // again.
                    this.startFling();
                    this.isScrolling = false;
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                }
            }
            // Reports the event handled while a horizontal drag is active, even if no child
            // consumed it.
            return super.dispatchTouchEvent(ev) || this.isScrolling;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean onTouchEvent(final MotionEvent event) {
        // Claims the down when the pull view has nested scrolling disabled, so this layout keeps
        // receiving the rest of the gesture.
        if (this.mPullView != null && !ViewCompat.isNestedScrollingEnabled(this.mPullView) && event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Subclass hook: returning true stops moveTo from translating the pull view.
     */
    protected boolean onScroll(final float deltaX) {
        return false;
    }

    protected void onScrollChange(final int newState) {
    }

    /**
     * Subclass hook: returning true skips the animated return to 0 in startFling.
     */
    protected boolean onStartFling(final float currX) {
        return false;
    }

    public void setOnScrollListener(final OnScrollListener listener) {
        this.mOnScrollListener = listener;
    }

    /**
     * Notified on every offset change and every scroll state change, after the matching subclass
     * hook.
     */
    public interface OnScrollListener
    {
        void onScrollChange(HorizontalFlingLayout p0, int p1);

        void onScroll(HorizontalFlingLayout p0, float p1);
    }
}
