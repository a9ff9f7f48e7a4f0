/*
 * Turns clicks on a like view into like-state changes, particle bursts and a combo-count overlay.
 * click() toggles the state straight through the Callback when shouldNotDoAnimation() holds;
 * otherwise it starts a like, cancels one, or, while a burst sequence is active, fires another
 * burst. Bursts share clickNum, animaterRunning and a Handler: each burst posts a delayed message
 * whose what is the current clickNum, and only the latest such message ends the sequence. During a
 * sequence a touch listener turns short taps and long presses into click() calls through the same
 * Handler.
 */
package org.velreren.basecore.widget.leonids.like;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.velreren.baselib.utils.ui.UIUtils;
import com.velreren.qyui.screen.ScreenUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.basecore.widget.leonids.ParticleSystem;
import org.velreren.basecore.widget.leonids.test.AnimatorAttributes;
import org.velreren.context.QyContext;

public class LikeViewWrapper {
    public static final String TAG = "LikeViewWrapper";

    /**
     * This value is negative, so it can never equal clickNum, which stays at zero or above; it
     * marks a message that replays click().
     */
    private static final int LIKE_MESSAGE_WHAT = -666;
    private static final long LIKE_LONG_PRESS_DELAY_TIME = 500L;
    /**
     * Interval between repeated likes while a long press is held.
     */
    private static final long LIKE_DELAY_TIME = 133L;
    private boolean enableTouchAnimator = false;

    private View likeView;
    private LikeAnimationTextPartView likeAnimationTextPartView;
    /**
     * A new executor is created on each press and is shut down and dropped on release, because a
     * shut-down executor cannot take new tasks.
     */
    private ScheduledExecutorService scheduledExecutor;

    private AnimatorAttributes animatorAttributes = new AnimatorAttributes();

    /**
     * True while a burst sequence is active. Whenever it is false, clickNum is 0, because the
     * Handler resets both together.
     */
    private boolean animaterRunning = false;
    private boolean isLike;
    /**
     * Counts the bursts in the current sequence and also serves as the what of the message that
     * ends the sequence.
     */
    private int clickNum = 0;
    private boolean enableLikeTextPartView;
    private Callback callback;

    /**
     * Used both as the particle lifetime and as the delay before a sequence ends.
     */
    private Long jetDuration = 1200L;

    private boolean videoSwitch = true;


    public LikeViewWrapper(Builder builder) {
        likeView = builder.likeView;
        isLike = builder.isLike;
        enableLikeTextPartView = builder.enableLikeTextPartView;
        enableTouchAnimator = builder.enableTouchAnimator;
    }

    /**
     * Collects the settings. The count overlay and touch listener are on by default, the initial
     * state is not liked, and build rejects a missing view.
     */
    public static class Builder {
        private View likeView;
        private boolean isLike;
        private boolean enableLikeTextPartView = true;
        private boolean enableTouchAnimator = true;

        public Builder setView(View likeView) {
            this.likeView = likeView;
            return this;
        }

        public Builder setInitLikeState(boolean isLike) {
            this.isLike = isLike;
            return this;
        }

        public Builder setEnableLikeTextPartView(boolean enableLikeTextPartView) {
            this.enableLikeTextPartView = enableLikeTextPartView;
            return this;
        }

        public Builder setEnableTouchAnimator(boolean enableTouchAnimator) {
            this.enableTouchAnimator = enableTouchAnimator;
            return this;
        }

        public LikeViewWrapper build() {
            if (likeView == null) {
                throw new IllegalArgumentException("LikeViewWrapper likeView can not be null");
            }
            return new LikeViewWrapper(this);
        }
    }

    private void startAddLike() {
        if (scheduledExecutor == null) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }

        // The task runs on the executor thread and only posts to the Handler, so click() runs on
        // the Handler's thread; the first repeat comes after 500 ms, then one every 133 ms.
        scheduledExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(-666);
            }
        }, LIKE_LONG_PRESS_DELAY_TIME, LIKE_DELAY_TIME, TimeUnit.MILLISECONDS);
    }

    private void stopAddLike() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }

    /**
     * The Handler is bound to the looper of the thread that constructs this wrapper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message matches only if no burst has happened since it was posted. With bursts at
            // 0 and 500 ms, message 1 at 1200 ms is ignored, and message 2 at 1700 ms ends the
            // sequence and removes the overlay.
            if (msg.what == clickNum) {
                animaterRunning = false;
                clickNum = 0;
                removeLikeClickView();
            } else if (msg.what == LIKE_MESSAGE_WHAT) {
                click();
            }
        }
    };

    @SuppressLint("MissingPermission")
    private static void vibrate(Context context) {
        if (context == null) {
            return;
        }
        Vibrator vibrate = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrate == null) {
            return;
        }
        // A short 50 ms pulse; a null context or a missing service skips it.
        vibrate.vibrate(50);
    }

    public void click() {
        // When animation is off, the state just flips and the Callback is told. setCallback must
        // be called first, because the callback is used unchecked here and in startLiked and
        // cancelLiked.
        if (shouldNotDoAnimation()) {
            isLike = !isLike;
            callback.changeLikeState(isLike);
            return;
        }

        if (isLike) {
            // A click during an active sequence adds a burst instead of unliking; only after the
            // sequence ends does a click cancel the like.
            if (animaterRunning) {
                //  连续点击触发start方法
                if (enableTouchAnimator) {
                    // From here on, taps on the view arrive through likeTouchListener, which
                    // replays them as clicks via the Handler.
                    likeView.setOnTouchListener(likeTouchListener);
                }
                DebugLog.d(TAG, "当前状态：已点赞， 动作：喷射动画");
                startJetAnimator();
            } else {
                DebugLog.d(TAG, "当前状态：已点赞， 动作：取消点赞");
                cancelLiked();
            }
        } else {
            DebugLog.d(TAG, "当前状态：未点赞， 动作：开始点赞");
            startLiked();
        }
        vibrate(likeView.getContext());
    }

    // 开始点赞
    private void startLiked() {
        isLike = true;
        // Drops pending end-of-sequence and repeat-click messages before the new sequence starts.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(clickNum);
        // Removing the listener lets plain taps reach the view again until a repeat burst installs
        // it once more.
        likeView.setOnTouchListener(null);
        callback.changeLikeState(true);
        startJetAnimator();
    }

    // 开始取消点赞
    private void cancelLiked() {
        isLike = false;
        handler.removeCallbacksAndMessages(null);
        // This method is reached from click() only when no sequence is active, so clickNum is 0
        // and this message resets state and removes any overlay.
        handler.sendEmptyMessage(clickNum);
        likeView.setOnTouchListener(null);
        callback.changeLikeState(false);
    }

    private void startJetAnimator() {
        animaterRunning = true;
        // The cap keeps the counter from wrapping to a negative value.
        if (clickNum < Integer.MAX_VALUE) {
            clickNum++;
        }
        // likeView's context must be an Activity. Each burst builds a new particle system
        // configured from animatorAttributes and fires numParticles from likeView.
        ParticleSystem system = new ParticleSystem((Activity) (likeView.getContext()),
                animatorAttributes.getMaxParticles(),
                IconResourceManager.iconBitmaps, jetDuration);
        system.setScaleRange(animatorAttributes.getMinScale(), animatorAttributes.getMaxScale());
        system.setSpeedModuleAndAngleRange(animatorAttributes.getSpeedMin(), animatorAttributes.getSpeedMax(), animatorAttributes.getMinAngle(), animatorAttributes.getMaxAngle());
        system.setSpeedModifier(animatorAttributes.isRandomPath());
        system.setBoomOut(animatorAttributes.getMillsecondBeforeEndBoomOut(), new DecelerateInterpolator());
        system.setFadeOut(animatorAttributes.getMillsecondBeforeEndFadeOut(), new AccelerateInterpolator());
        system.oneShot(likeView, animatorAttributes.getNumParticles(), new DecelerateInterpolator());
        if (enableLikeTextPartView) {
            if (likeAnimationTextPartView == null) {
                createLikeAnimationTextPartView();
            }
            likeAnimationTextPartView.updateView(clickNum);
            // Brought to the front so the overlay stays above views added to the content container
            // later.
            likeAnimationTextPartView.getParent().bringChildToFront(likeAnimationTextPartView);
        }
        // This message carries the burst's count and ends the sequence only if no later burst
        // changes clickNum within jetDuration.
        handler.sendEmptyMessageDelayed(clickNum, jetDuration);
    }


    private View.OnTouchListener likeTouchListener = new View.OnTouchListener() {

        float lastX;
        float lastY;
        long lastTouchDownTime;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // A press while liked starts the repeat schedule, and each repeat calls click() and so
            // adds a burst.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastX = event.getRawX();
                lastY = event.getRawY();
                lastTouchDownTime = System.currentTimeMillis();
                if (isLike) {
                    startAddLike();
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // A release under 500 ms counts as one tap; a longer hold has already produced
                // clicks from the schedule, so it adds none.
                if (System.currentTimeMillis() - lastTouchDownTime < LIKE_LONG_PRESS_DELAY_TIME) {
                    handler.sendEmptyMessage(LIKE_MESSAGE_WHAT);
                }
                reset();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float x = event.getX();
                float y = event.getY();

                // Leaving the view bounds, or moving beyond the touch slop from the down point,
                // stops the repeats.
                if (x < 0 || x > v.getWidth()
                        || y < 0 || y > v.getHeight()
                        || Math.abs(event.getRawX() - lastX) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()
                        || Math.abs(event.getRawY() - lastY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    reset();
                }
            } else {
                // Cancel and any other action also stop the repeats.
                reset();
            }
            // Returning true consumes every event, so the view's own click handling does not run
            // while this listener is set.
            return true;
        }

        private void reset() {
            stopAddLike();
            lastX = 0;
            lastY = 0;
            lastTouchDownTime = 0;
        }
    };

    private void createLikeAnimationTextPartView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dip2px(67.5f));
        int[] points = new int[2];
        likeView.getLocationOnScreen(points);
        int x_centre = points[0] + likeView.getWidth() / 2;
        int y_centre = points[1];
        // This places the overlay's right edge 45dp right of likeView's centre, but at least 10dp
        // from the screen edge. For example, with a screen of 1080 px, a centre at 900 px and
        // density 3, 1080 - 900 - 135 = 45 px, which is above the 30 px floor.
        params.rightMargin = Math.max(ScreenUtils.getScreenWidth() - x_centre - UIUtils.dip2px(45f), UIUtils.dip2px(10f));
        // The overlay's top sits 90dp above likeView's top.
        params.topMargin = y_centre - UIUtils.dip2px(90f);
        params.leftMargin = UIUtils.dip2px(10f);
        params.gravity=Gravity.RIGHT | Gravity.TOP;
        likeAnimationTextPartView = new LikeAnimationTextPartView(likeView.getContext());
        // The overlay is added to the Activity's content container so it floats over the layout.
        ViewGroup decorView = ((Activity) likeView.getContext()).findViewById(android.R.id.content);
        decorView.addView(likeAnimationTextPartView, params);
    }


    private void removeLikeClickView() {
        if (likeAnimationTextPartView != null) {
            ViewGroup decorView = ((Activity) likeView.getContext()).findViewById(android.R.id.content);
            decorView.removeView(likeAnimationTextPartView);
            // Cleared so the next sequence builds and positions a fresh overlay.
            likeAnimationTextPartView = null;
        }
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void changeLikeState(boolean isLike);
    }

    /**
     * Sets the state from outside without touching a running sequence.
     */
    public void setLikeStatus(boolean like) {
        this.isLike = like;
    }

    public void setAnimatorAttributes(AnimatorAttributes animatorAttributes) {
        this.animatorAttributes = animatorAttributes;
    }

    // 视频开关 控制
    public void setVideoSwitch(boolean videoSwitch) {
        this.videoSwitch = videoSwitch;
    }

    /**
     * True when the LIKE_DONGXIAO_SWITCH preference is "1", when the video switch is off, when the
     * like_dongxiao_ab preference is not true (a missing value counts as false), or when no icon
     * bitmaps are loaded.
     */
    public boolean shouldNotDoAnimation() {
        return "1".equals(SharedPreferencesFactory.get(QyContext.getAppContext(), "LIKE_DONGXIAO_SWITCH", "-1")) ||
                !(videoSwitch) ||
                !(SharedPreferencesFactory.get(QyContext.getAppContext(), "like_dongxiao_ab", false)) ||
                (IconResourceManager.iconBitmaps.length == 0);
    }
}
