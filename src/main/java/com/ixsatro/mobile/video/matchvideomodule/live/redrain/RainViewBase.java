/*
 * Runs one full round of the falling-packet game inside a live video screen: a countdown or
 * preview view, the falling rain, tap counting, a seconds timer and a prize panel. The host calls
 * showRain and startCountdown. This view registers itself as the RainViewBaseListener of the
 * preview view and the three result views, so their close, setShowRain and startReinAnim calls
 * arrive here. startReinAnim starts the rain and the timer, and each tap raises clickNumber. When
 * the timer finishes, rainEnd either shows the no-prize panel or asks RainBasePresenter for a
 * result, which comes back through showRainResult or showRainResultError. isShowRain decides
 * whether those results are shown, and close is forwarded to the outer rainViewBaseListener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain;

import android.content.Context;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.BaseActionView;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.PrizeResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.bean.RedPacket;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.presenter.RainBasePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.presenter.RainBaseView;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.MultiPrizeView;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.NoPrizeView;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.SinglePrizeView;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * The class acts as listener for its own close button, its child views, the rain's packet taps and
 * the presenter's results, so every path through the game passes through this one object.
 */
public class RainViewBase extends BaseActionView implements View.OnClickListener, RainViewBaseListener, RedPacketRain.OnRedPacketClickListener, RainBaseView {
    private final static String TAG = RainViewBase.class.getSimpleName();
    private RainBasePresenter rainBasePresenter;
    private RainEntity rainEntity;//红包雨配置
    private boolean isRunningRain;//雨是否开始下
    private RelativeLayout rl_rain_base;
    private CountDownTimer rainDownTimer;
    private TextView tv_rain_start_down, tv_rain_count, tv_rain_anim_title;
    private ImageView iv_rain_bg, iv_rain_close, iv_rain_red, iv_rain_box;
    private FrameLayout fl_rain_count;
    private ScrollView sc_rain_view;
    private SimpleDraweeView ic_rain_bg_ad;
    private RainAdvanceView rainAdvanceView;
    private RainViewBaseListener rainViewBaseListener;

    private boolean isShowRain;//是显示雨
    private boolean isAdvance;//预告视图是否在显示
    /**
     * Passed to setScreenUi from initView; only true applies the landscape sizing branch there.
     */
    private boolean isL;
    /**
     * Set to 0 in startReinAnim, raised by one per accepted packet tap, and sent to the presenter
     * in rainEnd.
     */
    private int clickNumber; // 单次点击次数
    private NoPrizeView noPrizeView;
    private SinglePrizeView singlePrizeView;
    private MultiPrizeView multiPrizeView;
    private RedPacketRain redPacketRain;

    /**
     * rainAnimWidth must be assigned before initView, because initView calls setScreenUi, which
     * passes rainAnimWidth to redPacketRain.setPageWidth when isL is true.
     */
    public RainViewBase(Context context, boolean isL, int rainAnimWidth) {
        super(context);
        this.isL = isL;
        this.rainAnimWidth = rainAnimWidth;
        LayoutInflater.from(context).inflate(R.layout.view_rain_base, this);
        initView();
    }

    /**
     * The layout-inflation constructor leaves isL false and rainAnimWidth 0, so setScreenUi skips
     * the landscape branch.
     */
    public RainViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_rain_base, this);
        initView();
    }

    /**
     * The presenter gets this view as its RainBaseView, which is how prize results return.
     * setScreenUi runs last because it reads layout params of views bound above.
     */
    private void initView() {
        rl_rain_base = (RelativeLayout) findViewById(R.id.rl_rain_base);
        rainBasePresenter = new RainBasePresenter(getContext(), this);

        iv_rain_close = (ImageView) findViewById(R.id.iv_l_r_close);
        iv_rain_close.setOnClickListener(this);

        rainAdvanceView = (RainAdvanceView) findViewById(R.id.rain_advance);

        rainAdvanceView.setRainViewBaseListener(this);

        sc_rain_view = (ScrollView) findViewById(R.id.sc_rain_view);
        redPacketRain = (RedPacketRain) findViewById(R.id.rain_manager);

        ic_rain_bg_ad = (SimpleDraweeView) findViewById(R.id.ic_rain_bg_ad);
        iv_rain_bg = (ImageView) findViewById(R.id.iv_rain_bg);
        tv_rain_anim_title = (TextView) findViewById(R.id.tv_rain_anim_title);
        tv_rain_start_down = (TextView) findViewById(R.id.tv_rain_start_down);
        fl_rain_count = (FrameLayout) findViewById(R.id.fl_rain_count_b);
        iv_rain_red = (ImageView) findViewById(R.id.iv_rain_red);
        tv_rain_count = (TextView) findViewById(R.id.tv_rain_count);

        redPacketRain.setOnRedPacketClickListener(this);
        iv_rain_box = (ImageView) findViewById(R.id.iv_rain_box);

        noPrizeView = (NoPrizeView) findViewById(R.id.fl_rain_no);
        noPrizeView.setRainViewBaseListener(this);

        singlePrizeView = (SinglePrizeView) findViewById(R.id.fl_rain_single);
        singlePrizeView.setRainViewBaseListener(this);

        multiPrizeView = (MultiPrizeView) findViewById(R.id.fl_rain_multi);
        multiPrizeView.setRainViewBaseListener(this);
        setScreenUi(isL);
    }

    /**
     * 设置界面，后边逻辑公共
     */
    public void showRain(RainEntity rainEntity, int rainDuration) {
        // Hides the ad background and old result panels and restores the default background before
        // the preview view is set up, so a second round does not show the previous outcome.
        this.rainEntity = rainEntity;
        ic_rain_bg_ad.setVisibility(View.GONE);
        clearUI();
        convertRainBg(R.mipmap.bg_red_rain);

        if (rainAdvanceView != null) {
            rainAdvanceView.setRainTypeUI(rainEntity, isAdvance, rainDuration);
        }
        setRainValue();
    }

    /**
     * 清除界面view
     */
    private void clearUI() {
        try {
            noPrizeView.setVisibility(View.GONE);
            singlePrizeView.setVisibility(View.GONE);
            multiPrizeView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置红包雨背景图
     */
    private void convertRainBg(int rsBg) {
        try {
            iv_rain_bg.setImageResource(rsBg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 红包数据更新
     */
    private void setRainValue() {
        // Clearing isRunningRain means the close button now asks for confirmation only if the
        // preview view reports its down view as showing.
        isRunningRain = false;
        sc_rain_view.setVisibility(View.VISIBLE);
        if (rainEntity != null && redPacketRain != null) {
            redPacketRain.setImageUrl(rainEntity.app_img, rainEntity.landmine_img);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_l_r_close) {
            // Leaving while the countdown or rain is active goes through a confirm dialog. The
            // first Runnable is empty, so that choice does nothing here, and only the second one
            // closes the rain.
            if (rainAdvanceView.isShowDownView() || isRunningRain) {
                DialogUtil.confirmExitAnswerArRedRain(getContext(), getContext().getString(R.string.rain_back), getContext().getString(R.string.rain_back2), getContext().getString(R.string.rain_back_no),
                        new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, getContext().getString(R.string.rain_back_yes), new Runnable() {
                            @Override
                            public void run() {
                                if (rainViewBaseListener != null)
                                    rainViewBaseListener.close();
                            }
                        });
                // Returning here stops the direct close below from running while the dialog is
                // pending.
                return;
            }
            if (rainViewBaseListener != null)
                rainViewBaseListener.close();
        }
    }

    public void setRainViewBaseListener(RainViewBaseListener rainViewBaseListener) {
        this.rainViewBaseListener = rainViewBaseListener;
    }

    /**
     * The listener is cleared first so nothing below can trigger a close callback. Cancelling
     * rainDownTimer stops onFinish from calling rainEnd on a torn-down view.
     */
    public void onDestroy() {
        rainEntity = null;
        isRunningRain = false;
        this.rainViewBaseListener = null;
        if (rainAdvanceView != null) {
            rainAdvanceView.onDestroy();
        }
        if (redPacketRain != null) {
            redPacketRain.stopRainNow();
        }
        if (rainDownTimer != null) {
            rainDownTimer.cancel();
        }
        stopRain();
    }

    @Override
    public void close() {
        if (rainViewBaseListener != null)
            rainViewBaseListener.close();
        isShowRain = false;
    }

    /**
     * Set only by the first constructor, and used as the rain's page width in landscape.
     */
    private int rainAnimWidth;

    /**
     * 开始红包雨
     */
    @Override
    public void startReinAnim() {
        // Nothing happens without a config. The round lasts 20 seconds unless rainEntity.duration
        // is positive: duration 0 gives 20, and duration 15 gives 15.
        Logcat.d(TAG, "startReinAnim=" + rainEntity);
        if (rainEntity == null) return;

        Logcat.d(TAG, "开始下雨");
        iv_rain_bg.setImageResource(R.mipmap.bg_rain_result);

        int duration = 20;
        if (rainEntity != null) {
            if (!TextUtils.isEmpty(rainEntity.background_img)) {
                ic_rain_bg_ad.setVisibility(View.VISIBLE);
                ic_rain_bg_ad.setImageURI(rainEntity.background_img);
            }
            tv_rain_anim_title.setText(StringUtils.defaultIfEmpty(rainEntity.title, getContext().getString(R.string.rain_def_title)));
            if (rainEntity.duration > 0) {
                duration = rainEntity.duration;
            }

        }
        tv_rain_anim_title.setVisibility(View.VISIBLE);
        sc_rain_view.setVisibility(View.GONE);
        tv_rain_start_down.setVisibility(View.VISIBLE);
        fl_rain_count.setVisibility(View.VISIBLE);
        iv_rain_red.setVisibility(View.GONE);
        tv_rain_count.setVisibility(View.GONE);

        // The packet width is 130 in portrait and 100 in landscape. It follows the device's
        // current orientation, not the isL flag.
        int paperWidth = 130;
        if (getContext() != null && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            paperWidth = 100;
            Logcat.d(TAG, "当前是横屏");
        }
        redPacketRain.setVisibility(View.VISIBLE);
        redPacketRain.setmPaperWidth(paperWidth);
        // The running flag and tap count are reset before the rain starts, so taps from an earlier
        // round are never counted.
        isRunningRain = true;
        clickNumber = 0;
        redPacketRain.startRain();
        // Shows the full duration, for example "20s", until the timer's first tick replaces it.
        tv_rain_start_down.setText(String.format("%ss", duration));
        startRainDownTimer(duration);
    }

    private void stopRain() {
        redPacketRain.setVisibility(View.GONE);
        isRunningRain = false;
        redPacketRain.stopRainNow();
    }

    /**
     * 开始红包雨倒计时
     */
    private void startRainDownTimer(int time) {
        // Cancelling the old timer keeps two timers from both calling rainEnd.
        if (rainDownTimer != null) {
            rainDownTimer.cancel();
        }
        // The timer runs one extra second: time 20 gives 21000 ms. onTick truncates with integer
        // division, so 20999 ms shows as "20s".
        rainDownTimer = new CountDownTimer((time + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int tempSec = (int) (millisUntilFinished / 1000);
                tv_rain_start_down.setText(String.format("%ss", String.valueOf(tempSec)));
            }

            @Override
            public void onFinish() {
                cancel();
                rainEnd();
            }
        }.start();
    }

    /**
     * 雨结束 显示结果
     */
    private void rainEnd() {
        // There are three outcomes. With zero taps, the no-prize panel shows and no request is
        // made. With no network, only a toast appears and no panel is shown. Otherwise, the
        // presenter requests the result for clickNumber taps.
        sc_rain_view.setVisibility(View.VISIBLE);
        stopRain();
        tv_rain_start_down.setVisibility(GONE);

        if (clickNumber <= 0) {
            showRainResultError();
        } else if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp)) {
            ToastUtil.showCommonErrorToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
        } else {
            Logcat.d(TAG, "抢了" + clickNumber);
            rainBasePresenter.getRainResult(rainEntity, clickNumber);
        }
    }

    @Override
    public void onRedPacketClickListener(RedPacket redPacket) {
        // When Utils.jumpLogin returns true, the rain is closed through the outer listener and the
        // tap is not counted.
        if (Utils.jumpLogin(getContext())) {
            if (rainViewBaseListener != null)
                rainViewBaseListener.close();
            return;
        }

        // startReinAnim sets the red icon to GONE, so the fade-in plays only on the first tap of
        // each round.
        if (iv_rain_red.getVisibility() == View.GONE) {
            iv_rain_red.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rain_in_alpha);
            iv_rain_red.startAnimation(animation);
        }

        tv_rain_count.setVisibility(View.VISIBLE);
        // clickNumber is reset when each rain starts, so only taps from the current rain count.
        tv_rain_count.setText(String.valueOf(++clickNumber));
    }

    /**
     * Returns false when there is no preview view.
     */
    public boolean isShowAdvanceView() {
        if (rainAdvanceView != null) {
            return rainAdvanceView.isShowAdvanceView();
        } else return false;

    }

    /**
     * Setting isShowRain here lets later presenter results be displayed. setRainValue also resets
     * the running flag before the preview countdown begins.
     */
    public void startCountdown(int rainDuration) {
        isShowRain = true;
        setRainValue();
        if (rainAdvanceView != null)
            rainAdvanceView.startCountdown(rainEntity, rainDuration);
    }

    public boolean isShowRain() {
        return isShowRain;
    }

    /**
     * isAdvance is read only in showRain, so it must be set before showRain to take effect.
     */
    public void setAdvance(boolean advance) {
        isAdvance = advance;
    }


    @Override
    public void showRainResult(PrizeResultEntity redResultEntity) {
        try {
            if (!isShowRain) return;
            tv_rain_anim_title.setVisibility(View.GONE);
            fl_rain_count.setVisibility(View.GONE);
            ic_rain_bg_ad.setVisibility(GONE);
            if (redResultEntity.getRetData() != null && redResultEntity.getRetData().getLottory() != null && redResultEntity.getRetData().getLottory().size() > 1) {
                multiPrizeView.setVisibility(View.VISIBLE);
                multiPrizeView.setPrizeData(redResultEntity);

            } else {
                singlePrizeView.setVisibility(View.VISIBLE);
                singlePrizeView.setPrizeData(redResultEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 红包雨领取错误
     */
    @Override
    public void showRainResultError() {
        // Uses the same isShowRain gate as showRainResult. rainEnd also calls it directly when no
        // packet was tapped.
        try {
            if (!isShowRain) return;
            noPrizeView.setVisibility(View.VISIBLE);
            ic_rain_bg_ad.setVisibility(GONE);
            tv_rain_anim_title.setVisibility(View.GONE);
            fl_rain_count.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setShowRain(boolean showRain) {
        // The countdown background appears only when showing and countdown_img is non-empty.
        // Passing false does not hide an image that is already visible.
        isShowRain = showRain;
        if (isShowRain && rainEntity != null && !TextUtils.isEmpty(rainEntity.countdown_img)) {//倒计时背景
            ic_rain_bg_ad.setVisibility(View.VISIBLE);
            ic_rain_bg_ad.setImageURI(rainEntity.countdown_img);
        }
    }

    /**
     * The preview view and the three result views always receive the flag. Only the landscape
     * branch changes this view's own sizes and margins.
     */
    public void setScreenUi(boolean isL) {
        if (rainAdvanceView != null) {
            rainAdvanceView.setScreenUi(isL);
        }

        if (isL) {
            // In landscape the root fills its parent, and the rain uses rainAnimWidth as its page
            // width.
            rl_rain_base.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (redPacketRain != null)
                redPacketRain.setPageWidth(rainAnimWidth);

            tv_rain_start_down.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) iv_rain_close.getLayoutParams();
            // Landscape margins and sizes are scaled with ScreenUtils helpers, while the count
            // badge uses plain dip2px values.
            rlp.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 26);
            rlp.rightMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 6);

            rlp = (RelativeLayout.LayoutParams) tv_rain_anim_title.getLayoutParams();
            rlp.topMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 30);
            tv_rain_anim_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv_rain_anim_title.setPadding(ScreenUtils.SCREEN_VALUE_L_W(getContext(), 20), ScreenUtils.SCREEN_VALUE_L_H(getContext(), 8),
                    ScreenUtils.SCREEN_VALUE_L_W(getContext(), 20), ScreenUtils.SCREEN_VALUE_L_H(getContext(), 8));

            tv_rain_count.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) tv_rain_count.getLayoutParams();
            flp.width = ScreenUtils.dip2px(getContext(), 20);
            flp.height = ScreenUtils.dip2px(getContext(), 20);
            flp.leftMargin = ScreenUtils.dip2px(getContext(), 47);
            flp.bottomMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 30);

            iv_rain_box.getLayoutParams().width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 80);
            iv_rain_box.getLayoutParams().height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 50);

            flp = (FrameLayout.LayoutParams) iv_rain_red.getLayoutParams();
            flp.width = ScreenUtils.SCREEN_VALUE_L_W(getContext(), 64);
            flp.height = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 38);
            flp.bottomMargin = ScreenUtils.SCREEN_VALUE_L_H(getContext(), 7);
        }

        if (noPrizeView != null) {
            noPrizeView.setScreenUi(isL);
        }

        if (singlePrizeView != null) {
            singlePrizeView.setScreenUi(isL);
        }

        if (multiPrizeView != null) {
            multiPrizeView.setScreenUi(isL);
        }
    }

    /**
     * Only stores the config. Unlike showRain, it does not update the rain images or the preview
     * view.
     */
    public void setRainEntity(RainEntity rainEntity) {
        this.rainEntity = rainEntity;
    }

    //暂停动画
    public void pauseRain() {
        // Only the falling animation stops. isRunningRain stays true so restartRain can resume,
        // and rainDownTimer keeps counting.
        if (redPacketRain != null && isRunningRain) {
            redPacketRain.stopRainNow();
        }
    }

    //重新开始动画
    public void restartRain() {
        // Resumes only if a round is still marked running, so it does nothing after rainEnd or
        // onDestroy.
        if (redPacketRain != null && isRunningRain) {
            redPacketRain.startRain();
        }
    }
}
