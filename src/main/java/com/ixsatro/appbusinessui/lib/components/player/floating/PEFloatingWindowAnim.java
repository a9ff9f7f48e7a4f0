/*
 * Drives a floating video window placed through a WindowManager, turning touches on touchView into
 * drags, two-finger pinch resizing, clicks, and a release animation that pulls the window back
 * inside the screen margins or parks it mostly off one side edge. onTouch first offers each event
 * to an optional inner listener, then checks for a click, then handles drag and pinch by writing
 * into the shared touchWmParams and pushing it through updateViewLayout. Stick, park and return
 * animations are held in currentAnimator, and touches are refused while one is running. Separate
 * static methods animate a root view between the floating size and full size when a screen opens
 * or closes.
 */
package com.ixsatro.appbusinessui.lib.components.player.floating;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.ixsatro.base.lib.utils.PEExceptionUtils;

/**
 * The constructor registers the instance as touchView's touch listener, so creating it is enough
 * to start receiving gestures.
 */
public class PEFloatingWindowAnim implements View.OnTouchListener {

    private static final String TAG = "PEFloatingWindowAnim";

    /**
     * Resized to touchWmParams width and height on every layout update, and also moved by
     * translation when it is a different view from touchView.
     */
    private final View floatingView; // fl_float_video
    private final WindowManager windowManager;
    /**
     * Shared mutable state: gestures and every animation read and write its x, y, width and
     * height, and updateViewLayout applies it to the window of touchView's root.
     */
    private final WindowManager.LayoutParams touchWmParams;

    private final View touchView;
    /**
     * Optional inner listener that gets first refusal on each event; while it claims a gesture,
     * drag and pinch handling here is skipped.
     */
    private final View.OnTouchListener touchListener;

    /**
     * Scale limits are ratios against originalWidth, the width at construction, not against the
     * width at the start of a pinch.
     */
    private float maxScaleValue = 2f;
    private float minScaleValue = 0.7f;
    /**
     * Gap in pixels kept from the screen edges after release; it defaults to 0.
     */
    private int stickScreenMargin;
    private long stickScreenAnimDuration = 300;
    private long smallInScreenAnimDuration = 300;

    private float actionDownX;
    private float actionDownY;
    private int originalWidth;
    private float initWidth;
    private float initHeight;
    private float initTranslationX;
    private float initTranslationY;
    private boolean isSmallInScreen;
    /**
     * True once a move or pinch changed the window in the current gesture; it suppresses the click
     * on ACTION_UP and is cleared on release.
     */
    private boolean isScaleOrTran;
    /**
     * Finger distance at the second finger's down; 0 means no pinch, which makes moves fall back
     * to dragging.
     */
    private double initDistance;

    /**
     * True while a gesture claimed by touchListener is still down, so later events keep that
     * routing even if the listener returns false for them.
     */
    private boolean touchOtherDown;
    /**
     * Set when a claimed gesture moves more than 5 px; the next events are swallowed here.
     */
    private boolean touchOtherCancel;

    private View.OnClickListener onFloatingViewClickListener;

    private Animator currentAnimator;

    public PEFloatingWindowAnim(View floatingView, WindowManager windowManager,
                                WindowManager.LayoutParams touchWmParams,
                                View touchView, View.OnTouchListener listener) {
        this.floatingView = floatingView;
        this.windowManager = windowManager;
        this.touchWmParams = touchWmParams;

        this.touchView = touchView;
        this.touchListener = listener;

        init();
    }

    private void init() {
        this.originalWidth = touchWmParams.width;
        this.touchView.setOnTouchListener(this);
    }

    private int getScreenWidth() {
        return PEFloatingViewConfigHelper.sScreenW;
    }

    private int getScreenHeight() {
        return PEFloatingViewConfigHelper.sScreenH;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The flag is cleared by the next event that is not ACTION_CANCEL, and ACTION_UP or
        // ACTION_CANCEL also ends the claimed gesture; every event seen here is consumed.
        if (touchOtherCancel) {
            if (event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
                touchOtherCancel = false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                touchOtherDown = false;
            }
            return true;
        }

        // Returning false while an animation is started or running leaves the event unconsumed, so
        // touches cannot fight the animator over touchWmParams.
        if (currentAnimator != null && (currentAnimator.isStarted() || currentAnimator.isRunning())) {
            return false;
        }

        // A parked window consumes all events and acts only on ACTION_UP; x below 0 means it hangs
        // off the left edge, since parking left sets x to STICK_HAFT_WIDTH minus the width.
        if (isSmallInScreen) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                boolean isLeft = false;
                if (touchWmParams.x < 0) {
                    isLeft = true;
                }
                startSmallInScreenEnterAnimation(isLeft);
            }
            return true;
        } else if (touchListener != null && touchListener.onTouch(view, event) || touchOtherDown) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                actionDownX = event.getRawX();
                actionDownY = event.getRawY();
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float diffX = event.getRawX() - actionDownX;
                float diffY = event.getRawY() - actionDownY;
                // Example: down at (100, 200), move to (104, 207) gives max(4, 7) = 7, above 5, so
                // the claimed gesture is treated as a drag.
                if (Math.max(Math.abs(diffX), Math.abs(diffY)) > 5) {
                    touchOtherCancel = true;
                    return true;
                }
            }
            // Keeps routing to this branch until the pointer goes up or the gesture is cancelled.
            touchOtherDown = event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
            return true;
        }

        // A release with no drag or pinch is a click; returning before the switch means a plain
        // tap never runs stickScreenAnimation.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !isScaleOrTran) {
            if (onFloatingViewClickListener != null) {
                onFloatingViewClickListener.onClick(floatingView);
            }
            return true;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                actionDownX = event.getRawX();
                actionDownY = event.getRawY();
                // Drag offsets are measured from the window position at touch-down, so translation
                // sets absolute x and y instead of adding up deltas.
                initTranslationX = touchWmParams.x;
                initTranslationY = touchWmParams.y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Per-pointer raw coordinates are read only above SDK Q; otherwise initDistance
                // keeps its value, which stays 0 after construction or a pointer up, so no pinch
                // starts.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    float diffX = Math.abs(event.getRawX(0) - event.getRawX(1));
                    float diffY = Math.abs(event.getRawY(0) - event.getRawY(1));
                    initDistance = Math.sqrt(diffX * diffX + diffY * diffY);
                }

                // Base size for scaleView. Example: initWidth 400, fingers 200 px apart then 300
                // px gives a ratio of 1.5 and a 600 px wide window.
                initWidth = getContentWidth();
                initHeight = getContentHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                // Two or more pointers and a recorded start distance mean a pinch; anything else
                // is a drag.
                if (event.getPointerCount() >= 2 && initDistance > 0 && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    float diffX = Math.abs(event.getRawX(0) - event.getRawX(1));
                    float diffY = Math.abs(event.getRawY(0) - event.getRawY(1));
                    double dst = Math.sqrt(diffX * diffX + diffY * diffY);
                    scaleView(dst / initDistance);
                } else {
                    float diffX = event.getRawX() - actionDownX;
                    float diffY = event.getRawY() - actionDownY;

                    float diff = Math.max(Math.abs(diffX), Math.abs(diffY));
                    // A drag starts only after at least 5 px on either axis, and once started
                    // smaller moves also apply; the early return keeps isScaleOrTran false so a
                    // shaky tap is still a click.
                    if (isScaleOrTran || diff >= 5) {
                        translation(diffX, diffY);
                    } else {
                        return true;
                    }
                }

                isScaleOrTran = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The anchor moves to the finger that stays: if pointer 0 lifted, pointer 1
                // remains, otherwise pointer 0.
                int index = 0;
                if (event.getActionIndex() == 0) {
                    index = 1;
                }
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    actionDownX = event.getRawX(index);
                    actionDownY = event.getRawY(index);
                }
                // Resetting the anchor and origin lets a drag continue from the current spot
                // without a jump, and zeroing initDistance ends the pinch.
                initTranslationX = touchWmParams.x;
                initTranslationY = touchWmParams.y;
                initDistance = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the window is snapped or parked, then the flag is cleared for the
                // next gesture.
                stickScreenAnimation();
                isScaleOrTran = false;
                break;
        }

        return true;
    }

    /**
     * Builds a copy of the event placed at its raw screen coordinates and hands it to
     * floatingView's own touch handling, returning whether it was consumed.
     */
    private boolean floatingViewTouch(MotionEvent event) {
        MotionEvent motionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                event.getAction(), event.getRawX(), event.getRawY(), event.getPressure(),
                event.getSize(), event.getMetaState(), event.getXPrecision(),
                event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags());
        return floatingView.onTouchEvent(motionEvent);
    }

    /**
     * 屏幕翻转时的位置调整
     */
    public void onScreenChanged() {
        // Re-runs snapping against the screen size currently held by PEFloatingViewConfigHelper.
        stickScreenAnimation();
    }

    public void setMaxScaleValue(float maxScaleValue) {
        this.maxScaleValue = maxScaleValue;
    }

    public void setMinScaleValue(float minScaleValue) {
        this.minScaleValue = minScaleValue;
    }

    public void setStickScreenMargin(int stickScreenMargin) {
        this.stickScreenMargin = stickScreenMargin;
    }

    private int getContentWidth() {
        // A non-positive width such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) falls back to the
        // measured width.
        if (touchWmParams.width <= 0) return floatingView.getMeasuredWidth();
        return touchWmParams.width;
    }

    private int getContentHeight() {
        if (touchWmParams.height <= 0) return floatingView.getMeasuredHeight();
        return touchWmParams.height;
    }

    /**
     * 缩放
     *
     * @param dstScale 基于最初的宽度和高度
     */
    private void scaleView(double dstScale) {
        float dstWidth = (float) (initWidth * dstScale);
        float scaleValue = dstWidth / originalWidth;
        // Example: initWidth 400, ratio 1.5 gives 600; with originalWidth 400 the scale 1.5 lies
        // inside 0.7 to 2 and is applied, while an out-of-range step is skipped and the last
        // accepted size stays.
        if (scaleValue < minScaleValue || scaleValue > maxScaleValue) {
            return;
        }

        int w = getContentWidth();
        touchWmParams.width = (int) dstWidth;
        // Shifting x by half the growth keeps the center fixed: growing from 400 to 600 moves x
        // left by 100.
        touchWmParams.x -= (dstWidth - w) / 2;

        float dstHeight = (float) (initHeight * dstScale);
        int h = getContentHeight();
        touchWmParams.height = (int) dstHeight;
        touchWmParams.y -= (dstHeight - h) / 2;
        updateViewLayout();
    }

    /**
     * 位移
     */
    private void translation(float diffX, float diffY) {
        touchWmParams.x = (int) (initTranslationX + diffX);
        touchWmParams.y = (int) (initTranslationY + diffY);

        updateViewLayout();
    }

    /**
     * 贴边动画
     */
    private void startStickScreenAnimation() {
        // If less than half the window's width is visible on screen, it is parked toward the side
        // whose visible rect starts at 0; otherwise it is snapped.
        int w = getContentWidth();

        Rect rect = new Rect();
        floatingView.getGlobalVisibleRect(rect);
        boolean isInvisible = rect.width() < (float) w / 2;

        if (isInvisible) {
            startSmallInScreenExitAnimation(rect.left == 0);
        } else {
            stickScreenAnimation();
        }
    }

    /**
     * Listeners are removed before cancel so the cancel callback does not run, then the reference
     * is dropped.
     */
    public void onDestroy() {
        onFloatingViewClickListener = null;
        if (currentAnimator != null && (currentAnimator.isStarted() || currentAnimator.isRunning())) {
            currentAnimator.removeAllListeners();
            currentAnimator.cancel();
        }
        currentAnimator = null;
    }

    public void setOnFloatingViewClickListener(View.OnClickListener listener) {
        this.onFloatingViewClickListener = listener;
    }

    public void setStickScreenAnimDuration(long duration) {
        this.stickScreenAnimDuration = duration;
    }

    public void setSmallInScreenAnimDuration(long duration) {
        this.smallInScreenAnimDuration = duration;
    }

    /**
     * Clearing currentAnimator on end or cancel is what lets onTouch accept touches again.
     */
    private void setCurrentAnimator(Animator animator) {
        currentAnimator = animator;
        currentAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentAnimator != null) {
                    currentAnimator.removeAllListeners();
                    currentAnimator = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (currentAnimator != null) {
                    currentAnimator.removeAllListeners();
                    currentAnimator = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void stickScreenAnimation() {
        int width = getContentWidth();
        int height = getContentHeight();

        int screen_w = getScreenWidth();
        int screen_h = getScreenHeight();

        // diffStart above 0 means the left edge passes the margin by that much; diffEnd below 0
        // means the right edge passes screen_w minus the margin.
        int diffStart = stickScreenMargin - touchWmParams.x;
        int diffEnd = screen_w - stickScreenMargin - (touchWmParams.x + width);

        int dstX = touchWmParams.x;
        int dstY = touchWmParams.y;

        // Example: width 300, margin 20, x = -200 gives diffStart 220, more than half of 300, so
        // with half-stick enabled the window parks at STICK_HAFT_WIDTH - 300.
        if (PEFloatingViewConfigHelper.IS_STICK_HAFT_ENABLE && diffStart > 0 && diffStart > width >> 1) {
            isSmallInScreen = true;
            dstX = PEFloatingViewConfigHelper.STICK_HAFT_WIDTH - width;
        } else if (PEFloatingViewConfigHelper.IS_STICK_HAFT_ENABLE && diffEnd < 0 && -diffEnd > width >> 1) {
            isSmallInScreen = true;
            dstX = screen_w - PEFloatingViewConfigHelper.STICK_HAFT_WIDTH;
        } else if (PEFloatingViewConfigHelper.IS_STICk_EDGE_FORCE || diffStart > 0 || diffEnd < 0) {
            if (Math.abs(diffStart) <= Math.abs(diffEnd)) {
                dstX = touchWmParams.x + diffStart;
            } else {
                dstX = touchWmParams.x + diffEnd;
            }
        }

        diffStart = stickScreenMargin - touchWmParams.y;
        // The bottom limit subtracts the margin twice, so the lowest allowed bottom edge is
        // screen_h minus 2 margins; y moves only when it is outside.
        diffEnd = screen_h - stickScreenMargin * 2 - (touchWmParams.y + height);

        if (diffStart > 0 || diffEnd < 0) {
            if (Math.abs(diffStart) <= Math.abs(diffEnd)) {
                dstY = touchWmParams.y + diffStart;
            } else {
                dstY = touchWmParams.y + diffEnd;
            }
        }

        // Nothing moved, so no animator is started and touches stay enabled.
        if (dstX == touchWmParams.x && dstY == touchWmParams.y) {
            return;
        }

        slideTo(dstX, dstY);
    }

    private void slideTo(int dstX, int dstY) {
        int x = touchWmParams.x;
        int y = touchWmParams.y;

        // The start position is captured once and each frame sets x and y from that start plus
        // fraction times the distance, so rounding never builds up; an axis that does not change
        // is not written.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();

            if (x != dstX) touchWmParams.x = x + (int) (value * (dstX - x));
            if (y != dstY) touchWmParams.y = y + (int) (value * (dstY - y));

            updateViewLayout();
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(stickScreenAnimDuration);
        valueAnimator.start();

        setCurrentAnimator(valueAnimator);
    }

    /**
     * 推出屏幕左侧或右侧
     */
    private void startSmallInScreenExitAnimation(boolean isLeft) {
        // The flag is set before the slide, so once it ends the next ACTION_UP brings the window
        // back.
        isSmallInScreen = true;
        int width = getContentWidth();
        int sw = getScreenWidth();
        int sh = getScreenHeight();

        // Holds the target x: STICK_HAFT_WIDTH pixels stay visible on the chosen edge.
        int dstWidth = isLeft ? -width + PEFloatingViewConfigHelper.STICK_HAFT_WIDTH : sw - PEFloatingViewConfigHelper.STICK_HAFT_WIDTH;

        int sy = touchWmParams.y;
        int dy = 0;

        boolean goDistance = false;
        // y is pulled into the range 0 to sh minus the params height, using touchWmParams.height
        // directly rather than getContentHeight.
        if (touchWmParams.y < 0) {
            dy = -sy;
            goDistance = true;
        } else if (touchWmParams.y > sh - (touchWmParams.height)) {
            dy = sh - touchWmParams.height - sy;
            goDistance = true;
        }

        final boolean finalGoDistance = goDistance;
        final int finalDy = dy;

        ValueAnimator alphaValueAnimator = ValueAnimator.ofInt(touchWmParams.x, dstWidth);
        alphaValueAnimator.addUpdateListener(animation -> {
            if (finalGoDistance) {
                // y advances linearly with elapsed play time, capped at the duration, while x
                // follows the animator's default interpolator.
                float value = Math.min(animation.getCurrentPlayTime(), smallInScreenAnimDuration) / (float) smallInScreenAnimDuration;
                touchWmParams.y = (int) (sy + value * finalDy);
            }

            touchWmParams.x = (int) animation.getAnimatedValue();

            updateViewLayout();
        });
        alphaValueAnimator.setDuration(smallInScreenAnimDuration);
        alphaValueAnimator.start();

        setCurrentAnimator(alphaValueAnimator);
    }

    /**
     * 从屏幕左侧或右侧移回
     */
    private void startSmallInScreenEnterAnimation(boolean isLeft) {
        // Clearing the flag before the slide returns later touches to normal handling.
        isSmallInScreen = false;
        int w = getContentWidth();
        int sw = getScreenWidth();

        // Target x puts the window at the margin on the left, or flush with the right margin.
        int dst = !isLeft ? sw - w - stickScreenMargin : stickScreenMargin;

        ValueAnimator alphaValueAnimator = ValueAnimator.ofInt(touchWmParams.x, dst);
        alphaValueAnimator.addUpdateListener(animation -> {
            touchWmParams.x = (int) animation.getAnimatedValue();
            updateViewLayout();
        });
        alphaValueAnimator.setDuration(smallInScreenAnimDuration);
        alphaValueAnimator.start();

        setCurrentAnimator(alphaValueAnimator);
    }

    private void updateViewLayout() {
        ViewGroup.LayoutParams layoutParams = floatingView.getLayoutParams();
        layoutParams.width = touchWmParams.width;
        layoutParams.height = touchWmParams.height;
        floatingView.setLayoutParams(layoutParams);

        // When the floating view is separate from the touch view, its position is also mirrored as
        // translation.
        if (floatingView != touchView) {
            floatingView.setTranslationX(touchWmParams.x);
            floatingView.setTranslationY(touchWmParams.y);
        }

        // A failing updateViewLayout is caught and passed to PEExceptionUtils.printStackTrace
        // instead of being thrown to the caller or animator.
        try {
            windowManager.updateViewLayout(touchView.getRootView(), touchWmParams);
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }


    /**
     * Called by the enter and exit animations both when they end and when they are cancelled.
     */
    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    /**
     * 从悬浮窗的位置和大小放大到全屏的进入动画
     *
     * @param translateX    mRootView的起始X值
     * @param floatingViewY mRootView的起始Y值
     */
    private static void activityEnterAnimPost(final ViewGroup mRootView, View mContentView, final int translateX,
                                              final int floatingViewY, int width, int height,
                                              long duration, final AnimationEndListener animationEndListener) {
        final int initRootViewWidth = mRootView.getMeasuredWidth();
        final int initRootViewHeight = mRootView.getMeasuredHeight();
        final int rootScaleWidthStart = width;
        // Example: root 1080 wide and floating width 360 give toScale 0.333, so the root grows
        // from a third of its size to full while translationX goes from translateX to 0; pivot 0,0
        // scales from the top-left corner.
        float toScale = rootScaleWidthStart / (float) initRootViewWidth;

        mRootView.setPivotX(0);
        mRootView.setPivotY(0);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mRootView, View.SCALE_X, toScale, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mRootView, View.SCALE_Y, toScale, 1f);
        ObjectAnimator animatorTranX = ObjectAnimator.ofFloat(mRootView, View.TRANSLATION_X, translateX, 0);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // The cast requires the root to sit in a FrameLayout.
        FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        final int viewStartHeight = floatingViewY;

        final int[] contentLocation = new int[2];
        mContentView.getLocationOnScreen(contentLocation);
        final int[] rootViewLocation = new int[2];
        mRootView.getLocationOnScreen(rootViewLocation);

        // startY is the content's vertical offset inside the root; scrolling by it at the start
        // puts the content at the top of the shrunken view.
        final int startY = contentLocation[1] - rootViewLocation[1];
        // height2 is the layout height that shows as the floating height at toScale. Example:
        // height 200 at 0.333 gives 600, and it then grows by heightDiff to the full measured
        // height.
        final int height2 = (int) (height / toScale);
        final int heightDiff = initRootViewHeight - height2;

        final FrameLayout.LayoutParams finalRootParams = rootParams;
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            // topMargin goes from floatingViewY to 0 and scroll from startY to 0 as the fraction
            // rises.
            finalRootParams.topMargin = (int) (viewStartHeight - viewStartHeight * fraction);
            finalRootParams.height = (int) (height2 + heightDiff * fraction);
            mRootView.setLayoutParams(finalRootParams);
            mRootView.scrollTo(0, (int) (startY - startY * fraction));
        });
        // The root is shown on a later post, after the start values are set, since
        // startActivityEnterAnim hid it before layout.
        mRootView.post(() -> mRootView.setVisibility(View.VISIBLE));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, animatorTranX, animator);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

    /**
     * 布局完成后再开始进入动画
     *
     * @param mRootView  播放器容器
     * @param contentVew player
     */
    public static void startActivityEnterAnim(final ViewGroup mRootView, final View contentVew, final int translateX, final int floatingViewY,
                                              final int width, final int height, long duration, final AnimationEndListener animationEndListener) {
        // The root stays hidden until the first global layout, so measured sizes and screen
        // locations are valid; the listener removes itself so the animation starts only once.
        mRootView.setVisibility(View.INVISIBLE);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                activityEnterAnimPost(mRootView, contentVew, translateX, floatingViewY, width, height, duration, animationEndListener);
            }
        });
    }

    public static void startActivityExitAnim(final ViewGroup mRootView, View contentView,
                                             final int translateX, final int floatingViewY,
                                             final int width, final int height, long duration,
                                             final AnimationEndListener animationEndListener) {
        // Measured sizes are read immediately, so the root must already be laid out when this is
        // called.
        final int initRootViewWidth = mRootView.getMeasuredWidth();
        final int initRootViewHeight = mRootView.getMeasuredHeight();
        final int rootScaleWidthEnd = width;
        float toScale = rootScaleWidthEnd / (float) initRootViewWidth;

        mRootView.setPivotX(0);
        mRootView.setPivotY(0);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mRootView, View.SCALE_X, 1f, toScale);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mRootView, View.SCALE_Y, 1f, toScale);
        ObjectAnimator animatorTranX = ObjectAnimator.ofFloat(mRootView, View.TRANSLATION_X, 0, translateX);
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        final FrameLayout.LayoutParams rootParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
        final int viewStartHeight = floatingViewY;


        final int[] contentLocation = new int[2];
        contentView.getLocationOnScreen(contentLocation);
        final int[] rootViewLocation = new int[2];
        mRootView.getLocationOnScreen(rootViewLocation);

        final int startY = contentLocation[1] - rootViewLocation[1];

        final int height2 = (int) (height / toScale);
        final int heightDiff = initRootViewHeight - height2;
        // The mirror of the enter animation: topMargin goes from 0 to floatingViewY, height from
        // full down to height2, and scroll from 0 to startY.
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            rootParams.topMargin = (int) (viewStartHeight * fraction);
            rootParams.height = (int) (initRootViewHeight - heightDiff * fraction);
            mRootView.setLayoutParams(rootParams);
            mRootView.scrollTo(0, (int) (startY * fraction));
        });

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY, animatorTranX, animator);
        animatorSet.setDuration(duration);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (animationEndListener != null) {
                    animationEndListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }
}
