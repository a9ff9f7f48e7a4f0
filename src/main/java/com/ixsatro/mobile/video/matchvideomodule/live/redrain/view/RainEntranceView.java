/*
 * Provides the floating red-rain entry, which starts hidden; when tapped, it records an event
 * carrying the match id and then either hides or starts the rain panel. startRainView stops any
 * running countdown timer and tells GiraffePlayer2 to enter rain mode. It then shows a RedRainPop
 * that is created lazily with this view as its RainListener. onExitRain drops the popup so that
 * the next start builds a new one. The pause, restart and countdown calls reach the popup only
 * while it exists.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainListener;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.overlay.RedRainPop;
import com.ixsatro.mobile.video.utils.Utils;

public class RainEntranceView extends BaseRainEntrance implements RainListener {
    private static final String TAG = RainEntranceView.class.getSimpleName();
    private RedRainPop redRainPop; //红包雨控件
    private GiraffePlayer2 giraffePlayer2;
    public RainEntranceView(Context context) {
        this(context, null);
    }

    public RainEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setL(false);
        initView();
        setListener();
    }

    private void setListener() {
        FrameLayout fl_live_rain = findViewById(R.id.fl_live_rain);
        fl_live_rain.setClickable(true);
        fl_live_rain.setOnClickListener(view -> {
            // The page, block, rseat and act values are fixed, and cont carries the current
            // getMatchId().
            RSDataPost.shared().addEvent("&page=400&block=rightfloating&rseat=redrain&act=3030&cont=" + getMatchId());
            //判断登录
            if (Utils.jumpLogin(getContext())) {
                hideRainView();
            } else {
                startRainView(true);
            }

        });
    }
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rain_entrance, this);
        tv_live_rain = findViewById(R.id.tv_live_rain);
        fl_rain_count = findViewById(R.id.fl_rain_count);
        //默认隐藏
        setVisibility(View.GONE);

    }

    @Override
    protected void startRainView(boolean isAdvance) {
        // A running timer means the countdown has already begun: the timer is cancelled, the count
        // badge hidden and isAdvance forced false, so the preview page is skipped even after a
        // tap.
        if (rainDownTimer != null) {
            rainDownTimer.cancel();
            fl_rain_count.setVisibility(GONE);
            hideRainView();
            rainDownTimer = null;
            //倒计时已开始时不加载预告页面
            isAdvance = false;
        }
        if (giraffePlayer2 != null){
            //红包雨面板开始弹出
            giraffePlayer2.onEnterRainAndAnswerModePortrait();
            closeAnswerDown();
            //隐藏答题入口
            giraffePlayer2.setRedRainDown(false);
        }
        if (redRainPop == null) {
            redRainPop = new RedRainPop(getContext(), this);
        }
        // The entry's current label text goes to the popup along with fl_rain_count and
        // rainEntity.
        String showText = tv_live_rain.getText().toString();

        redRainPop.showRain(fl_rain_count, rainEntity, isAdvance, showText);
    }

    /**
     * 红包雨销毁时取消动画
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logcat.d(TAG, "红包雨销毁---");
        if (rainDownAnim != null){
            rainDownAnim.cancel();
        }
    }


    /**
     * True only while the popup exists, is showing and reports that its preview view is shown.
     */
    public boolean checkShowAdvanceView() {
        return redRainPop != null && redRainPop.isShowing() && redRainPop.isShowAdvanceView();
    }


    /**
     * 开启倒计时
     */
    public void startCountdown(int rainDuration) {
        // Without a popup no countdown starts, but the answer entry is still hidden below.
        if (redRainPop != null) {
            Logcat.e(TAG, "红包雨预告页可见 开始倒计时");
            redRainPop.startCountdown(rainEntity, rainDuration);
        }
        //隐藏答题入口
        if (giraffePlayer2 != null){
            giraffePlayer2.setRedRainDown(false);
        }
    }

    public void setGiraffePlayer2(GiraffePlayer2 giraffePlayer2) {
        this.giraffePlayer2 = giraffePlayer2;
    }

    @Override
    public void onExitRain() {
        if (giraffePlayer2 != null){
            //加载播放的界面
            giraffePlayer2.onExitRainAndAnswerModePortrait();
        }
        // Cleared so that the next startRainView creates a fresh RedRainPop.
        redRainPop = null;
    }

    /**
     * 暂停红包雨
     */
    public void pauseRain(){
        if (redRainPop != null){
            redRainPop.pauseRain();
        }
    }

    /**
     * 开始红包雨
     */
    public void restartRain(){
        if (redRainPop != null){
            redRainPop.restartRain();
        }
    }
}
