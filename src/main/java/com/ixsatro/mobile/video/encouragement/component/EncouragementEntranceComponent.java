/*
 * Shows a live-room entrance whose text counts down seconds read from a LiveMessageEntity, and
 * which can ask its host to pop up a panel. setData stores the entity and callback and decides
 * whether the entrance is visible. An outside timer then calls onTimerTick, which first steps the
 * auto-pop counter and then redraws the countdown. The entity is shared mutable state: the
 * durationPop value is written here, while the begin and end countdown values are only read.
 * release clears both references.
 */
package com.ixsatro.mobile.video.encouragement.component;

import android.content.Context;
import android.content.res.Configuration;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.utils.TimerWithHandler;

/**
 * title : 加油
 * 直播间 - 加油入口
 *
 */

public class EncouragementEntranceComponent extends FrameLayout implements TimerWithHandler.TimerListener {

    public static String TAG = "Encouragement";

    /**
     * 入口图标
     */
    private SimpleDraweeView mIvIcon;

    private TextView mTvTimer;

    /**
     * Null until setData runs and again after release. Methods that read it either check for null
     * themselves or run only after setData's null check.
     */
    private LiveMessageEntity mMsgExBean;

    private IEncouragementEntranceCallback mIEncouragementCallback;

    public EncouragementEntranceComponent(@NonNull Context context) {
        this(context, null);
    }

    public EncouragementEntranceComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EncouragementEntranceComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        View.inflate(context, R.layout.layout_encouragement_entrance, this);
        mIvIcon = findViewById(R.id.iv_encouragement_entrance_icon);
        mTvTimer = findViewById(R.id.tv_encouragement_entrance_timer);

        // Clicks are forwarded only while a callback is set, so after release, or after setData
        // with a null callback, taps do nothing.
        setOnClickListener(v -> {
            if (mIEncouragementCallback != null) {
                mIEncouragementCallback.onEncouragementEntranceClicked(mMsgExBean);
            }
        });
    }

    /**
     * Both arguments are stored before they are checked, so a call with a null entity or callback
     * still replaces the previous pair and hides the view. When isNotShowNow is false, the view is
     * shown and an auto-pop counter already at 0 opens the panel at once. In every case that does
     * not return early, the icon and text are set even if the view is hidden.
     */
    public void setData(LiveMessageEntity msgExBean, boolean isNotShowNow, IEncouragementEntranceCallback callback) {
        mMsgExBean = msgExBean;
        mIEncouragementCallback = callback;

        if (mMsgExBean == null || mIEncouragementCallback == null) {
            // 参数置空，不展示
            setVisibility(View.GONE);
            return;
        }

        if (!msgExBean.isEncouragementDurationValid()) {
            // 展示的时间不对，不展示
            setVisibility(View.GONE);
            return;
        }

        if (isNotShowNow) {
            // 不需要现在展示
            setVisibility(View.GONE);
        } else {
            // 需要现在展示
            setVisibility(View.VISIBLE);
            checkPanelNeedShowRightNow();
        }

        mIvIcon.setImageURI(msgExBean.getImage());
        refreshCountDown(0);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * While the begin value is positive, that value is shown with the start template; otherwise
     * the end value is shown with the end template. The elapsed argument is not read. For 45
     * seconds, timeStr is "45", so the first span covers indices 0 to 3 (the digits plus one
     * character) and the second span covers the rest. The colours therefore line up only when the
     * template puts the number first.
     */
    private void refreshCountDown(int elapsed) {
        if (mMsgExBean == null) {
            return;
        }

        long countDownSeconds = mMsgExBean.getDurationBeginOper() > 0 ? mMsgExBean.getDurationBeginOper() : mMsgExBean.getDurationEndOper();
        if (mMsgExBean.getDurationBeginOper() > 0 && countDownSeconds == 0) {
            countDownSeconds = mMsgExBean.getDurationEndOper();
        }
        String formatStr = getContext().getString(mMsgExBean.getDurationBeginOper() > 0
                ? R.string.encouragement_entrance_count_down_start : R.string.encouragement_entrance_count_down_end);
        String timeStr = String.valueOf(countDownSeconds);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.format(formatStr, timeStr));
        // time
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ff9a26)), 0, timeStr.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // unit
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_white)), timeStr.length() + 1, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTimer.setText(ssb);

        // 时间到了就置空
        if (mMsgExBean.getDurationEndOper() <= 0) {
            setVisibility(View.GONE);
            if (mIEncouragementCallback != null) {
                mIEncouragementCallback.onEncouragementCountDownFinished();
            }
        }
    }

    @Override
    public void onTimerTick(long elapsedTime, long interval) {
        // The pop counter is stepped before the redraw, which may hide the view and report the
        // finish on this same tick.
        checkPanelNeedShow();
        refreshCountDown(1);
    }

    /**
     * 检测面板是否需要展示
     */
    private void checkPanelNeedShow() {
        // The counter moves only while getDuration is below begin plus end. It counts ticks: at 2
        // it goes to 1, then to 0, and the third tick opens the panel and sets it to -1. After
        // that, each tick lowers it further, so it never reaches 0 again.
        if (mMsgExBean != null && mIEncouragementCallback != null && mMsgExBean.getDuration() < mMsgExBean.getDurationBegin() + mMsgExBean.getDurationEnd()) {
            if (mMsgExBean.getDurationPop() == 0) {
                // 需要自动弹出
                mMsgExBean.setDurationPop(-1);
                mIEncouragementCallback.onEncouragementPanelNeedShow(mMsgExBean);
            } else {
                mMsgExBean.setDurationPop(mMsgExBean.getDurationPop() - 1);
            }
        }
    }

    /**
     * 现在就检测一下面板是否需要现在就展示
     */
    private void checkPanelNeedShowRightNow() {
        // Unlike the tick path, this skips the duration window check.
        if (mMsgExBean.getDurationPop() == 0 && mIEncouragementCallback != null) {
            // 需要自动弹出
            mMsgExBean.setDurationPop(-1);
            mIEncouragementCallback.onEncouragementPanelNeedShow(mMsgExBean);
        }
    }

    /**
     * Once both references are cleared, later ticks and clicks do nothing.
     */
    public void release() {
        mMsgExBean = null;
        mIEncouragementCallback = null;
        setVisibility(View.GONE);
    }

    public void onCheckVisibleChanged(boolean isVisible) {
        if (!isVisible) {
            setVisibility(View.GONE);
        } else {
            // Showing again requires a positive end value, which matches the hide rule in
            // refreshCountDown.
            if (mMsgExBean != null && mMsgExBean.getDurationEndOper() > 0) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
        }
    }


    /**
     * ***************************************************************
     * ******************************public api*********************
     * ***************************************************************
     */

    public interface IEncouragementEntranceCallback {

        /**
         * 入口被点击
         *
         * @param liveMessageExtraBean
         */
        void onEncouragementEntranceClicked(LiveMessageEntity liveMessageExtraBean);

        /**
         * 加油面板需要弹出
         *
         * @param msgExBean
         */
        void onEncouragementPanelNeedShow(LiveMessageEntity msgExBean);

        /**
         * 倒计时结束，组件需要置空了
         */
        void onEncouragementCountDownFinished();

    }

}
