/*
 * Shows either a red envelope rain announcement panel or a countdown panel, switching between them
 * through setRainTypeUI; startCountdown is the public entry for the countdown path. In countdown
 * mode a CountDownTimer ticks once per second, updating and animating the number, and on finish
 * hides the countdown panel and asks the listener to start the rain animation. The listener is
 * also told whether to show the rain, and is asked to close when the confirm text is tapped.
 * setScreenUi resizes the children for landscape or portrait and records the orientation that the
 * final tick reads for its text size. onDestroy drops the listener and stops the timer and
 * animation.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/*
* 红包雨预告
* */
public class RainAdvanceView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "RainAdvanceView";
    private RainViewBaseListener rainViewBaseListener;
    private LinearLayout ll_rain_rule;
    private RelativeLayout ll_rain_yugao,ll_rain_down;
    private CountDownTimer mCounterDownTimer;
    private ImageView iv_rain_icon, iv_rain_icon2;
    private TextView tv_rain_down, tv_rain_know;
    private TextView tv_rain_title, tv_rain_rule1, tv_rain_rule2, tv_rain_name, tv_rain_tip, tv_rain_tip2;
    private FrameLayout fl_rain_count, fl_rain_icon;
    /**
     * Orientation from the last setScreenUi call; only the final countdown tick reads it, to pick
     * 29 or 32 dip.
     */
    private boolean isL;

    public RainAdvanceView(Context context) {
        super(context);
    }

    /**
     * Unlike the one-argument constructor, this one inflates view_rain_advance into this frame and
     * binds the child fields that every other method reads.
     */
    public RainAdvanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_advance, this, true);
        initView();
    }

    private void initView() {
        tv_rain_title = findViewById(R.id.tv_rain_title);
        ll_rain_yugao = findViewById(R.id.ll_rain_yugao);
        ll_rain_down = findViewById(R.id.ll_rain_down);
        tv_rain_down = findViewById(R.id.tv_rain_down);
        iv_rain_icon = findViewById(R.id.iv_rain_icon);
        tv_rain_know = findViewById(R.id.tv_rain_know);
        tv_rain_know.setOnClickListener(this);
        ll_rain_rule = findViewById(R.id.ll_rain_rule);
        fl_rain_icon = findViewById(R.id.fl_rain_icon);
        tv_rain_rule1 = findViewById(R.id.tv_rain_rule1);
        tv_rain_rule2 = findViewById(R.id.tv_rain_rule2);
        tv_rain_name = findViewById(R.id.tv_rain_name);
        iv_rain_icon2 = findViewById(R.id.iv_rain_icon2);
        tv_rain_tip = findViewById(R.id.tv_rain_tip);
        tv_rain_tip2 = findViewById(R.id.tv_rain_tip2);
        fl_rain_count = findViewById(R.id.fl_rain_count);
        // Both panels start hidden, so isShowAdvanceView and isShowDownView return false until
        // setRainTypeUI runs.
        ll_rain_yugao.setVisibility(GONE);
        ll_rain_down.setVisibility(GONE);
    }

    /**
     * change true selects the announcement panel and false selects the countdown panel;
     * countDownTime is in seconds and is used only on the countdown path.
     */
    protected void setRainTypeUI(RainEntity entity,boolean change, int countDownTime) {
        if (change) {
            // Cancelling here stops a running countdown from later reaching onFinish, which would
            // hide the countdown panel and start the rain behind the announcement.
            if (mCounterDownTimer != null) {
                mCounterDownTimer.cancel();
            }
            ll_rain_yugao.setVisibility(View.VISIBLE);
            ll_rain_down.setVisibility(View.GONE);
            setAdvanceUI();
            if (rainViewBaseListener != null) {
                //不显示红包
                rainViewBaseListener.setShowRain(false);
            }
        } else {
            // startRainDownTimer cancels any earlier timer itself, so calling startCountdown again
            // restarts the count rather than running two timers.
            startRainDownTimer(countDownTime);
            ll_rain_yugao.setVisibility(View.GONE);
            ll_rain_down.setVisibility(View.VISIBLE);
            if(entity!=null){
                // defaultIfEmpty falls back to the default title when the title is null or empty;
                // a null entity leaves the previous name text in place.
                tv_rain_name.setText(StringUtils.defaultIfEmpty(entity.title,getContext().getString(R.string.rain_def_title)));
            }
            if (rainViewBaseListener != null) {
                //显示红包
                rainViewBaseListener.setShowRain(true);
            }
        }
    }

    private void setAdvanceUI() {
        // The rule text comes from the hosting BaseLiveVideoActivity's playInfo; for any other
        // host, or a null playInfo or redEnvelopeRain, the text is left unchanged.
        Activity activity = Utils.scanForActivity(getContext());
        //设置中间提醒 注意：倒计时档位
        if(activity!=null&&activity instanceof BaseLiveVideoActivity){
            PlayInfoBean playInfo = ((BaseLiveVideoActivity) activity).playInfo;
            if(playInfo!=null){
                if(playInfo.redEnvelopeRain!=null){
                    // showId "2" formats the rule with the interval value; every other showId,
                    // null included, gets the fixed rain_rule2 text.
                    if("2".equals(playInfo.redEnvelopeRain.showId)){
                        tv_rain_rule1.setText(getContext().getString(R.string.rain_rule,playInfo.redEnvelopeRain.interval));
                    }else{
                        tv_rain_rule1.setText(getContext().getString(R.string.rain_rule2));
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rain_know) {
            if (rainViewBaseListener != null) {
                rainViewBaseListener.close();
            }
        }
    }

    private void startRainDownTimer(int countDownTime) {
        if (mCounterDownTimer != null) {
            mCounterDownTimer.cancel();
        }
        // The starting number is shown at once, before the first tick arrives.
        tv_rain_down.setText(String.valueOf(countDownTime));
        //单位毫秒
        mCounterDownTimer = new CountDownTimer(countDownTime * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4999 ms remaining shows 4, and any remainder
                // under 1000 ms shows 0.
                int time = (int) (millisUntilFinished / 1000);
                Logcat.d(TAG, "倒计时" + time);
                tv_rain_down.setText(String.valueOf(time));
                // Every tick above zero replays the drop animation; the zero tick instead shrinks
                // the text for the last display and removes its bottom margin.
                if (time > 0) {
                    playRainDownAnim(tv_rain_down);
                } else {
                    if(isL){
                        tv_rain_down.setTextSize(TypedValue.COMPLEX_UNIT_DIP,29);
                    }else{
                        tv_rain_down.setTextSize(TypedValue.COMPLEX_UNIT_DIP,32);
                    }
                    FrameLayout.LayoutParams layoutParams= (LayoutParams) tv_rain_down.getLayoutParams();
                    layoutParams.bottomMargin =0;
                }
            }

            @Override
            public void onFinish() {
                Logcat.d(TAG, "倒计时结束-开始红包雨");
                // Cancelling inside onFinish stops the timer's message handling before the panel
                // is hidden and the rain is started.
                cancel();
                startReinAnim();
            }
        };
        mCounterDownTimer.start();
    }

    /**
     * Loaded on the first animated tick and reused for every later tick and by onDestroy.
     */
    private Animation rainDownAnim;

    private void playRainDownAnim(TextView tv_rain_down) {
        //红包雨下落倒数 动画
        if(rainDownAnim==null){
            rainDownAnim= AnimationUtils.loadAnimation(getContext(), R.anim.rain_time_down);
        }
        tv_rain_down.startAnimation(rainDownAnim);
    }


    private void startReinAnim() {
        // Only the countdown panel is hidden; the announcement panel keeps whatever visibility it
        // had.
        ll_rain_down.setVisibility(View.GONE);
        if (rainViewBaseListener != null) {
            //开始红包雨动画
            Logcat.d(TAG, "倒计时结束");
            rainViewBaseListener.startReinAnim();
        }
    }

    public void setRainViewBaseListener(RainViewBaseListener listener) {
        this.rainViewBaseListener = listener;
    }

    public void onDestroy(){
        // The listener is cleared first, so nothing reaches it after destruction even if a
        // callback is still queued.
        rainViewBaseListener=null;
        if(mCounterDownTimer!=null){
            mCounterDownTimer.cancel();
        }
        if(rainDownAnim!=null){
            rainDownAnim.cancel();
        }
        if(tv_rain_down!=null){
            tv_rain_down.clearAnimation();
        }
    }

    //横竖屏
    public void setScreenUi(boolean screenL) {
        // Defaults are landscape values scaled by ScreenUtils; the portrait branch replaces them,
        // and the landscape branch sets text sizes.
        boolean allScreen = ScreenUtils.getAllScreen(getContext());
        int iv_tipY = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 56);
        int iv_h_w = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 200);
        int rainDownY = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 84);
        int btnY = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 15);
        int btnH = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 28);
        int btnW = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 110);
        int titleWH = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 24);
        int titleH = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 7);
        // Stored before any sizing so the countdown's final tick picks the matching text size.
        isL = screenL;
        if (!screenL) {
            //竖屏
            iv_tipY = ScreenUtils.SCREEN_VALUE_H2(getContext(), 39);
            iv_h_w = ScreenUtils.SCREEN_VALUE_H2(getContext(), 250);
            rainDownY = ScreenUtils.SCREEN_VALUE_H2(getContext(), 81);
            btnY = ScreenUtils.SCREEN_VALUE_H2(getContext(), 14);
            btnH = ScreenUtils.SCREEN_VALUE_H2(getContext(), 38);
            btnW = ScreenUtils.SCREEN_VALUE_W(getContext(), 159);
            //全面屏 让按钮保持等高
            if(allScreen){
                 btnH = ScreenUtils.dip2px(getContext(), 38);
                btnW = ScreenUtils.dip2px(getContext(), 159);
            }
            titleWH = ScreenUtils.SCREEN_VALUE_H2(getContext(), 34);
            titleH = ScreenUtils.SCREEN_VALUE_H2(getContext(), 8);
        }else{
            tv_rain_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            tv_rain_rule1.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
            tv_rain_rule2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10);
            tv_rain_name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            tv_rain_tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
            tv_rain_tip2.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
            tv_rain_down.setTextSize(TypedValue.COMPLEX_UNIT_DIP,41);
        }

        // The title's top margin and the name's top margin below share iv_tipY, so both panels
        // place their heading at the same height.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_rain_title.getLayoutParams();
        layoutParams.topMargin = iv_tipY;
        tv_rain_title.setLayoutParams(layoutParams);
        tv_rain_title.setPadding(titleWH, titleH, titleWH, titleH);

        // These sizes apply to the countdown panel's icon and the confirm button; the block below
        // sizes the announcement panel.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_rain_icon.getLayoutParams();
        layoutParams1.width = iv_h_w;
        layoutParams1.height = iv_h_w;
        layoutParams1.topMargin = rainDownY;

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_rain_know.getLayoutParams();
        layoutParams2.topMargin = btnY;
        layoutParams2.width = btnW;
        layoutParams2.height = btnH;

        //预告需要
        int ruleM = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 10);
        int ruleY = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 259);
        int ruleP = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 6);
        int ruleH = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 8);
        int nameP = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 40);
        int nameH = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 11);
        int iconY = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 84);
        int iconHW = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 200);
        // Portrait replaces every announcement value, including nameP and nameH, which default to
        // width-scaled values in landscape.
        if (!screenL) {
            //竖屏
            ruleM = ScreenUtils.SCREEN_VALUE_H2(getContext(), 12);
            ruleY = ScreenUtils.SCREEN_VALUE_H2(getContext(), 314);
            ruleP = ScreenUtils.SCREEN_VALUE_H2(getContext(), 6);
            ruleH = ScreenUtils.SCREEN_VALUE_H2(getContext(), 12);
            nameP = ScreenUtils.SCREEN_VALUE_H2(getContext(), 34);
            nameH = ScreenUtils.SCREEN_VALUE_H2(getContext(), 8);
            iconY = ScreenUtils.SCREEN_VALUE_H2(getContext(), 100);
            iconHW = ScreenUtils.SCREEN_VALUE_H2(getContext(), 250);
        }

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) ll_rain_rule.getLayoutParams();
        layoutParams3.leftMargin = ruleM;
        layoutParams3.rightMargin = ruleM;
        layoutParams3.topMargin = ruleY;
        ll_rain_rule.setPadding(ruleP,ruleH,ruleP,ruleH);



        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tv_rain_name.getLayoutParams();
        layoutParams4.topMargin = iv_tipY;
        tv_rain_name.setPadding(nameP,nameH,nameP,nameH);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) fl_rain_icon.getLayoutParams();
        layoutParams5.topMargin = iconY;
        iv_rain_icon2.getLayoutParams().width=iconHW;
        iv_rain_icon2.getLayoutParams().height=iconHW;

        // Sizes for the two tip texts and the circle holding the countdown number; in portrait the
        // first tip's top margin becomes zero.
        int txtWH=ScreenUtils.SCREEN_VALUE_L_H(getContext(),60);
        int txtH=ScreenUtils.SCREEN_VALUE_L_H(getContext(),21);
        int txtTopM=ScreenUtils.SCREEN_VALUE_L_H(getContext(),11);
        int txt2TopM=ScreenUtils.SCREEN_VALUE_L_H(getContext(),8);
        int fl_rain_countWH=ScreenUtils.dip2px(getContext(),50);
        int bottomM=ScreenUtils.dip2px(getContext(),3);
        if(!screenL){
            txtWH=ScreenUtils.SCREEN_VALUE_H2(getContext(),91);
            txtH=ScreenUtils.SCREEN_VALUE_H2(getContext(),30);
            txtTopM=0;
            txt2TopM=ScreenUtils.SCREEN_VALUE_H2(getContext(),11);
            fl_rain_countWH=ScreenUtils.dip2px(getContext(),63);
            bottomM=ScreenUtils.dip2px(getContext(),3);
        }

        RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) tv_rain_tip.getLayoutParams();
        layoutParams6.width=txtWH;
        layoutParams6.height=txtH;
        layoutParams6.topMargin=txtTopM;
        RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) tv_rain_tip2.getLayoutParams();
        layoutParams7.topMargin=txt2TopM;
        fl_rain_count.getLayoutParams().width=fl_rain_countWH;
        fl_rain_count.getLayoutParams().height=fl_rain_countWH;

        // Both orientations use 3 dip here; the final countdown tick sets this margin to zero.
        FrameLayout.LayoutParams layoutParams8 = (FrameLayout.LayoutParams) tv_rain_down.getLayoutParams();
        layoutParams8.bottomMargin=bottomM;
    }

    /**
     * True only while the announcement panel is visible, which setRainTypeUI with change true
     * causes.
     */
    public boolean isShowAdvanceView() {
        return ll_rain_yugao.getVisibility() == VISIBLE;
    }

    /**
     * True from the start of a countdown until onFinish hides the panel or the announcement path
     * replaces it.
     */
    public boolean isShowDownView(){
        return ll_rain_down.getVisibility() == VISIBLE;
    }

    /**
     * The same as setRainTypeUI with change false; bean may be null, which keeps the current name
     * text.
     */
    public void startCountdown( RainEntity bean,int countDownTime) {
        setRainTypeUI(bean,false,countDownTime);
    }
}
