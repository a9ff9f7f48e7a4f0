/*
 * Overlay shown before playing on a mobile network; it either waits for the user to continue or
 * continues by itself after a countdown. statusProcessWithCustomText asks PEVideoPlayConfigManager
 * whether mobile playback may start at once. If not, it shows the overlay and starts ticking.
 * mAutoPlayTask runs once a second and decrements mCountDown through updateCountDownText until it
 * reaches zero; continuePlay then reports to the callback. After a continue, isCountDownFinished
 * and a count of -1 stop further counting until reset. A WiFi hint mode hides the checkbox and
 * never counts down.
 */
package com.ixsatro.businessui.lib.components.player.panel.rights;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.VideoBackgroundDrawable;
import com.ixsatro.businessui.lib.components.player.cache.PEVideoPlayConfigManager;
import com.ixsatro.businessui.lib.databinding.PeViewPlayerNetworkHintLayerBinding;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public class FreeFloatingLayerComponent extends PEScreenSizeLinearLayout implements View.OnClickListener {

    /**
     * Number of one-second ticks before playback continues on its own.
     */
    public static final int COUNT_DOWN_DURATION = 10;

    public static final int TYPE_BLOCK_LAYAR_NORMAL = 0;
    public static final int TYPE_BLOCK_LAYAR_OVER = 1;

    public static final int TYPE_SHOW_BLOCK_LAYAR = 0;//显示蒙层
    public static final int TYPE_CLICK_CONTINUPLAY_BTN = 1; // 手动点击继续播放
    public static final int TYPE_CLICK_ORDERPAGE_BTN = 2; // 跳转免流订购页面
    public static final int TYPE_SHOW_FREE_FLOW_TOAST = 3;//显示使用流量播放TOAST
    public static final int TYPE_AUTO_CONTINUPLAY_BTN = 4; // 自动点击继续播放

    /**
     * 蒙层状态
     */
    private int blockType = TYPE_BLOCK_LAYAR_NORMAL;

    /**
     * Remaining ticks. A value of -1 means no countdown should run, and startCountDown posts
     * nothing while the count is 0 or below.
     */
    private int mCountDown = COUNT_DOWN_DURATION;

    private boolean isWifiAutoPlayScene = false; // 是否是wifi自动播放的场景

    /**
     * Set only by continuePlay. While it is true, statusProcessWithCustomText hides the overlay
     * and returns true without asking the config manager; only reset clears it.
     */
    private boolean isCountDownFinished = false; // 倒计时结束状态，用于切出后返回时保持正确状态

    private FreeFloatingLayerCallback freeFloatingLayerListener;


    /**
     * 监听器
     */
    public interface FreeFloatingLayerCallback {
        /**
         * 显示免流蒙层
         *
         * @param type 类型
         *             {@link #TYPE_BLOCK_LAYAR_NORMAL}
         *             {@link #TYPE_BLOCK_LAYAR_OVER}
         */
        void showFreeFlowLayer(int type);

        /**
         * 免流继续播放回调
         *
         * @param type 类型
         *             {@link #TYPE_CLICK_CONTINUPLAY_BTN}手动点击继续播放
         *             {@link #TYPE_AUTO_CONTINUPLAY_BTN} 自动点击继续播放
         */
        void freeFlowContinuePlay(int type);

        /**
         * 显示toast
         */
        void showFreeFlowOpenToast();

        /**
         * 免流开通页面跳转
         */
        void jumpFreeFlowOrderPage();
    }

    private PeViewPlayerNetworkHintLayerBinding mBinding;

    public FreeFloatingLayerComponent(Context context) {
        super(context);
        init(context);
    }


    public FreeFloatingLayerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeFloatingLayerComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * With ticks left, this shows the number on the button and schedules the next tick; at zero it
     * continues as an automatic continue. Example: starting from 10, ten ticks later the count
     * hits 0 and playback continues.
     */
    private void updateCountDownText() {
        if (mCountDown > 0) {
            mBinding.contiunePlayBtn.setText(String.format(getContext().getString(R.string.continue_play_count_down), String.valueOf(mCountDown)));
            startCountDown();
        } else {
            stopCountDown();
            continuePlay();
        }
    }

    public void setFreeFloatingLayerListener(FreeFloatingLayerCallback listener) {
        this.freeFloatingLayerListener = listener;
    }

    private void init(Context context) {
        inflate(context, R.layout.pe_view_player_network_hint_layer, this);
        mBinding = PeViewPlayerNetworkHintLayerBinding.bind(this);

        mBinding.getRoot().setBackground(new VideoBackgroundDrawable());
        mBinding.contiunePlayBtn.setOnClickListener(this);
        mBinding.btnNoMoreHintParent.setOnClickListener(this);
        // Consumes every touch so the player under the overlay receives none.
        setOnTouchListener((v, event) -> true);
        mBinding.btnNoMoreHint.setSelectedState(false);
        mCountDown = COUNT_DOWN_DURATION;

        refreshStyle();
    }

    /**
     * Reads the orientation at call time: landscape uses a larger title, larger button text and a
     * larger button than portrait.
     */
    public void refreshStyle() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBinding.contiunePlayBtn.getLayoutParams();
        if (PEScreenUtils.INSTANCE.isScreenLanscape(getContext())) {
            mBinding.mainTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            layoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 20);
            mBinding.contiunePlayBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mBinding.contiunePlayBtn.setWidth(PEScreenUtils.INSTANCE.dip2px(getContext(), 105));
            mBinding.contiunePlayBtn.setHeight(PEScreenUtils.INSTANCE.dip2px(getContext(), 38));
        } else {
            mBinding.mainTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            layoutParams.topMargin = PEScreenUtils.INSTANCE.dip2px(getContext(), 15);
            mBinding.contiunePlayBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mBinding.contiunePlayBtn.setWidth(PEScreenUtils.INSTANCE.dip2px(getContext(), 97));
            mBinding.contiunePlayBtn.setHeight(PEScreenUtils.INSTANCE.dip2px(getContext(), 31));
        }
    }

    /**
     * Same as statusProcessWithCustomText with no custom title, so the current title text stays.
     */
    public boolean StatusProcess(boolean canFree, boolean isFreeCard, boolean couldShowFreeFlow) {
        return statusProcessWithCustomText(null, canFree, isFreeCard, couldShowFreeFlow);
    }

    /**
     * 处理移动网络播放提示蒙层的显示状态
     *
     * @param customMainText 自定义主标题，为null时不修改
     * @return true表示可直接使用移动网络播放，蒙层隐藏
     */
    public boolean statusProcessWithCustomText(String customMainText, boolean canFree, boolean isFreeCard, boolean couldShowFreeFlow) {
        // Each call leaves WiFi hint mode and shows the checkbox again, because
        // showWifiAutoPlayHint hides it.
        isWifiAutoPlayScene = false; // 重置wifi自动播放场景标记

        mBinding.btnNoMoreHintParent.setVisibility(View.VISIBLE);

        if (customMainText != null) {
            mBinding.mainTitleTv.setText(customMainText);
        }

        // 如果倒计时已经结束，直接恢复状态，不重新启动倒计时
        if (isCountDownFinished) {
            setVisibility(GONE);
            return true;
        }

        // 倒计时无效时重置为初始值
        if (mCountDown <= 0) {
            // A count of -1 left by setSkipToShow restarts at the full duration here.
            mCountDown = COUNT_DOWN_DURATION;
        }

        boolean result = PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile();
        if (result) {
            stopCountDown();
            setVisibility(GONE);
        } else {
            // updateCountDownText posts the first tick and setVisibility posts it again.
            // startCountDown removes any pending task first, so only one tick is queued.
            updateCountDownText();
            setVisibility(VISIBLE);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contiune_play_btn) {
            // 点击继续播放按钮(手动)
            continuePlay(true);
        } else if (id == R.id.btn_no_more_hint_parent) {
            // Tapping the area around the checkbox toggles it; continuePlay reads it when saving
            // the preference.
            mBinding.btnNoMoreHint.setSelectedState(!mBinding.btnNoMoreHint.getSelectedState());
        }
    }


    /**
     * 倒计时结束自动播放
     */
    private void continuePlay() {
        continuePlay(false);
    }

    /**
     * 开始播放视频
     *
     * @param isManualClick true=手动点击, false=自动播放
     */
    private void continuePlay(boolean isManualClick) {
        // The terminal state is set first, so later visibility or resume calls cannot restart the
        // countdown.
        stopCountDown();//停止计时
        mCountDown = -1;//-1不启动倒计时
        isCountDownFinished = true;//标记参数不再倒计时
        // In WiFi hint mode no preference is saved and the reported type is always the manual one.
        if (isWifiAutoPlayScene) {
            blockType = TYPE_CLICK_CONTINUPLAY_BTN;
        } else {
            // A checked box calls the permanent no-more-hint save; an unchecked box calls the
            // today-only save.
            if (mBinding.btnNoMoreHint.getSelectedState()) {
                PEVideoPlayConfigManager.getInstance().saveNoMoreHintPlayingOnMobile();
            } else {
                // 今日不在提醒
                PEVideoPlayConfigManager.getInstance().saveTodayNoMoreHintPlayingOnMobile();
            }
            if (!isManualClick) {
                blockType = TYPE_AUTO_CONTINUPLAY_BTN;
            } else {
                blockType = TYPE_CLICK_CONTINUPLAY_BTN;
            }
        }
        if (freeFloatingLayerListener != null) {
            freeFloatingLayerListener.freeFlowContinuePlay(blockType);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing starts the countdown, except in WiFi hint mode. Any other value stops it and,
        // when leaving WiFi hint mode, clears the flag and shows the checkbox again.
        if (visibility == VISIBLE) {
            if (isWifiAutoPlayScene) { // wifi自动播放场景不启动倒计时
                return;
            }
            startCountDown();
        } else {
            stopCountDown();
            if (isWifiAutoPlayScene) {
                isWifiAutoPlayScene = false;
                mBinding.btnNoMoreHintParent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // Removing first keeps at most one pending tick, however often this is called.
        stopCountDown();
        if (mCountDown > 0) {
            postDelayed(mAutoPlayTask, 1000);
        }
    }

    /**
     * 停止倒计时
     */
    private void stopCountDown() {
        removeCallbacks(mAutoPlayTask);
    }


    /**
     * 可使用移动网络播放时提示正在使用流量播放
     */
    public void checkFreeFlowStatus(boolean canFree) {
        // The toast appears only when mobile playback is allowed without a hint and canFree is
        // true.
        if (PEVideoPlayConfigManager.getInstance().isCanAutoPlayingOnMobile()) {
            if (canFree) {
                PEToastUtil.INSTANCE.showShortToast(getContext(), "正在使用流量播放");
            }
        }
    }

    /**
     * Must be called before the overlay can count down again after a continue; it also unchecks
     * the checkbox.
     */
    public void reset() {
        stopCountDown();
        mCountDown = COUNT_DOWN_DURATION;
        mBinding.btnNoMoreHint.setSelectedState(false);
        isCountDownFinished = false;
    }

    /**
     * Hides the overlay without counting down; the next status call resets the -1 to the full
     * count.
     */
    public void setSkipToShow() {
        stopCountDown();
        setVisibility(GONE);
        mCountDown = -1; // -1，不再倒计时
    }

    /**
     * wifi自动播放场景提示
     * 不显示不再提醒选项，不启动倒计时
     */
    public void showWifiAutoPlayHint(String customMainText) {
        // Set before setVisibility so that the override skips the countdown.
        isWifiAutoPlayScene = true;
        if (customMainText != null) {
            mBinding.mainTitleTv.setText(customMainText);
        }
        mBinding.btnNoMoreHintParent.setVisibility(View.GONE);
        mBinding.contiunePlayBtn.setText(getContext().getString(R.string.continue_watch));
        stopCountDown();
        setVisibility(VISIBLE);
    }

    /**
     * 自动播放计时器
     */
    private Runnable mAutoPlayTask = () -> {
        // One tick, posted to run one second after startCountDown.
        mCountDown--;
        updateCountDownText();
    };

    /**
     * 页面切出时暂停倒计时
     */
    public void onActivityStop() {
        // 仅在非WiFi场景、非终态、计时中才暂停
        if (!isWifiAutoPlayScene && !isCountDownFinished && mCountDown > 0) {
            // Leaving the screen pauses a running countdown but keeps mCountDown, so resuming
            // continues from the same number.
            stopCountDown();
        }
    }

    /**
     * 页面切回时恢复倒计时
     */
    public void onActivityResume() {
        // 仅在非WiFi场景、非终态、计时暂停中才恢复
        if (!isWifiAutoPlayScene && !isCountDownFinished && mCountDown > 0 && getVisibility() == VISIBLE) {
            // Resumes only while the overlay is visible, so a hidden overlay does not tick in the
            // background.
            startCountDown();
        }
    }
}
