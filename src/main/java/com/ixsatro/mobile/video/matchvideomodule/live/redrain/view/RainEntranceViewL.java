/*
 * Shows the full-screen landscape entrance for a red-packet rain and starts the rain when it is
 * tapped. A tap logs an event, then either hides the rain when Utils.jumpLogin returns true or
 * calls startRainView. startRainView builds a new RainViewBase, passes it to the player's red-rain
 * mode and hides this view. close and onExitRedRain destroy that instance and clear the reference,
 * after which pauseRain and restartRain do nothing. setGiraffePlayer2 must be called before
 * startRainView or startCountdown, or the player steps are skipped and the rain view gets an outer
 * width of 0.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainViewBase;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 横屏全屏大红包阶段
 */
public class RainEntranceViewL extends BaseRainEntrance implements RainViewBaseListener {

    private static final String TAG = "RainEntranceViewL";
    private RainViewBase rainViewBase;
    private GiraffePlayer2 giraffePlayer2;

    public RainEntranceViewL(Context context) {
        this(context, null);
    }

    public RainEntranceViewL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainEntranceViewL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setL(true);
        initView();
        setListener();
    }

    private void setListener() {
        FrameLayout fl_live_rain2 = findViewById(R.id.fl_live_rain2);
        fl_live_rain2.setClickable(true);
        fl_live_rain2.setOnClickListener(view -> {
            // The event is logged before the login check, so it is recorded even when the tap goes
            // no further than the login step.
            RSDataPost.shared().addEvent("&page=400&block=horizontal&rseat=redrain&act=3030&cont=" + getMatchId());
            if (Utils.jumpLogin(getContext())) {
                hideRainView();
                return;
            }
            // Passing true marks the rain as started from this entrance; startRainView may still
            // turn it to false.
            startRainView(true);
        });
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rain_entrance_l, this);
        tv_live_rain = findViewById(R.id.tv_live_rain2);
        fl_rain_count = findViewById(R.id.fl_rain_count2);
    }

    @Override
    public void setShowRain(boolean isShowRain) {
    }

    @Override
    protected void startRainView(boolean isAdvance) {
        // A running countdown timer means the tap came before the countdown finished. The timer is
        // cancelled, the count area is hidden and isAdvance is forced to false, so a tap during
        // the countdown reaches setAdvance(false) even though the click handler passed true.
        if (rainDownTimer != null) {
            rainDownTimer.cancel();

            fl_rain_count.setVisibility(GONE);

            hideRainView();
            rainDownTimer = null;
            isAdvance = false;
        }
        // Stays 0 when no player is set, and that 0 is what RainViewBase receives.
        int outViewWidth = 0;
        if (giraffePlayer2 != null) {
            outViewWidth = giraffePlayer2.multiView.mOutViewWidth;
        }
        rainViewBase = new RainViewBase(getContext(), true, outViewWidth);
        rainViewBase.setRainViewBaseListener(this);
        if (giraffePlayer2 != null) {
            giraffePlayer2.enterRedRainAndAnswerMode(rainViewBase);
            closeAnswerDown();
            giraffePlayer2.setRedRainDown(false);
        }
        if (rainViewBase != null) {
            rainViewBase.setAdvance(isAdvance);//是否是from 大预告页
            // The number shown in the countdown text is parsed and handed to showRain as the
            // count.
            String temp = tv_live_rain.getText().toString();
            int count = Utils.parseInt(temp);
            rainViewBase.showRain(rainEntity, count);
        }
        setVisibility(GONE);
    }

    @Override
    public void startReinAnim(){
    }


    @Override
    protected void onDetachedFromWindow() {
        // Any countdown timer or animation still running is cancelled so it does not keep firing
        // after the view leaves the window.
        super.onDetachedFromWindow();
        Logcat.d(TAG, "红包雨销毁---");
        if (rainDownTimer != null) {
            rainDownTimer.cancel();
        }

        if (rainDownAnim != null) {
            rainDownAnim.cancel();
        }
    }

    @Override
    public void close() {
        // This is the RainViewBaseListener callback. It plays the player's exit animation before
        // the rain view is destroyed.
        if (giraffePlayer2 != null) {
            giraffePlayer2.multiView.outExitRedAnswerAnimation();
        }

        if (rainViewBase != null) {
            rainViewBase.onDestroy();
        }
        rainViewBase = null;
    }

    public void setGiraffePlayer2(GiraffePlayer2 giraffePlayer2) {
        this.giraffePlayer2 = giraffePlayer2;
    }

    public boolean checkShowAdvanceView(){
        // False whenever no rain view exists, for example after close or onExitRedRain.
        return rainViewBase != null && rainViewBase.isShowAdvanceView();
    }

    public void startCountdown(int countDown) {
        Logcat.e(TAG, "红包雨预告页可见 开始倒计时");
        // Only an existing rain view receives the current rainEntity and the countdown. Without
        // one, this call just clears the player flag and hides this view.
        if (rainViewBase != null) {
            rainViewBase.setRainEntity(rainEntity);
            rainViewBase.startCountdown(countDown);
        }
        if (giraffePlayer2 != null) {
            giraffePlayer2.setRedRainDown(false);
        }
        setVisibility(GONE);

    }

    public void onExitRedRain() {
        // Same teardown as close, but without the player's exit animation.
        if (rainViewBase != null) {
            rainViewBase.onDestroy();
        }
        rainViewBase = null;
    }

    public void pauseRain() {
        // Delegates to the rain view, and does nothing once it has been destroyed and cleared.
        if (rainViewBase != null) {
            rainViewBase.pauseRain();
        }
    }

    public void restartRain() {
        if (rainViewBase != null) {
            rainViewBase.restartRain();
        }
    }
}
