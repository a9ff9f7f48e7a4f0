/*
 * Base FrameLayout for the countdown badge of the red-packet rain entrance. The tv_live_rain and
 * fl_rain_count fields are never assigned here, so they must be set before the UI methods run,
 * since those methods dereference them. The countdown timer lives outside this class. It is handed
 * in on each tick through setRefreshRainTime, cancelled by hideRainDownUI, and released by
 * setDownEnd, which also triggers the startRainView hook. The remaining methods forward to the
 * hosting BaseLiveVideoActivity when there is one.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 抢红包入口
 *
 */
public class BaseRainEntrance extends FrameLayout {
    protected TextView tv_live_rain;
    protected FrameLayout fl_rain_count;
    protected CountDownTimer rainDownTimer;
    /**
     * Only setRainDownUI reads this, to choose the smaller text size.
     */
    private boolean isL;
    protected Animation rainDownAnim;
    protected RainEntity rainEntity;
    public BaseRainEntrance(Context context) {
        super(context);
    }

    public BaseRainEntrance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRainEntrance(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    /**
     * Text is 10dp when isL is set and 15dp otherwise, so setL must be called before this to take
     * effect.
     */
    public void setRainDownUI() {
        fl_rain_count.setVisibility(View.VISIBLE);
        if (isL) {
            tv_live_rain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else {
            tv_live_rain.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }


    public void setRefreshRainTime(CountDownTimer timer, int time) {
        // The timer is stored so hideRainDownUI can cancel it later. Each call shows the remaining
        // count and replays the animation, for example on ticks 5, 4, 3.
        this.rainDownTimer = timer;
        tv_live_rain.setText(String.valueOf(time));
        playRainDownAnim(tv_live_rain);
    }
    /**
     * Empty hook for subclasses. setDownEnd calls it with false when the countdown finishes.
     */
    protected void startRainView(boolean isSucc) {

    }
    private void playRainDownAnim(TextView tv_rain_down) {
        // The animation is loaded once and reused on every tick.
        if (rainDownAnim == null)
            rainDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rain_time_down2);//加载动画资源文件
        tv_rain_down.startAnimation(rainDownAnim);
    }



    public void setL(boolean isL) {
        this.isL = isL;
    }


    public void hideRainDownUI() {
        // The badge is hidden and the timer cancelled, then the reference is cleared so a later
        // hide does not cancel it again.
        fl_rain_count.setVisibility(GONE);
        if (rainDownTimer != null) {
            rainDownTimer.cancel();
        }
        rainDownTimer = null;
    }


    public void hideRainView() {
        // Does nothing unless the host activity is a BaseLiveVideoActivity.
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) activity).hideRainView();
        }
    }

    /**
     * 倒计时结束
     */
    public void setDownEnd() {
        // When the countdown ends, the timer is dropped without cancel. The hook runs before the
        // badge is hidden and its text is cleared.
        rainDownTimer = null;
        startRainView(false);
        fl_rain_count.setVisibility(GONE);
        tv_live_rain.setText("");
    }

    public void setRainEntity(RainEntity rainEntity) {
        this.rainEntity = rainEntity;
    }


    /**
     * 获取matchid
     */
    public String getMatchId() {
        // Returns an empty string when this view is not inside a BaseLiveVideoActivity.
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            return ((BaseLiveVideoActivity) activity).matchId;
        }
        return "";
    }

    public void closeAnswerDown() {
        // Same pattern: the request is forwarded only when the host is a BaseLiveVideoActivity.
        Activity activity = Utils.scanForActivity(getContext());
        if (activity != null && activity instanceof BaseLiveVideoActivity) {
            ((BaseLiveVideoActivity) activity).closeAnswerDown();
        }
    }

}
