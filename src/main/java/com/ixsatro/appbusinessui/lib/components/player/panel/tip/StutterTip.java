/*
 * Priority-3 auto-hiding tip shown when playback keeps buffering for at least a threshold, 2000 ms
 * by default. onBufferingUpdate(true) records when buffering began and posts a delayed check on
 * hostView; if buffering is still going on and enough time has passed, the check sets shouldShow
 * and posts onShouldRefreshCallback so the owner can re-run the tip manager. The text depends on
 * whether the current rate matches the first entry of the provider's rate list, and a tap is
 * forwarded to onStutterTipClickCallback. Buffering ending, setShouldShow(false), hide() and
 * onAutoHide() each cancel a pending check, and all but hide() also clear the flag.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.tip;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;

import java.util.List;

/**
 * 卡顿提示插件
 * 当前播放帧率不是最低档时提示可切换帧率
 * 如果当前已经选了最低帧率，则提示当前已是最低帧率
 */
public class StutterTip implements IBottomLeftTip {
    
    private static final String TIP_ID = "stutter";
    private static final int PRIORITY = 3; // 优先级较高
    private static final long AUTO_HIDE_DELAY = 6000L; // 6秒自动隐藏
    /**
     * Replaces any non-positive value given to setStutterDelayThreshold.
     */
    private static final long DEFAULT_STUTTER_DELAY_THRESHOLD = 2000L; // 默认卡顿时长阈值（毫秒）
    
    private final TryWatchComponent tryWatchComponent;
    private final Context context;
    private final Runnable refreshLayoutParamsCallback;
    private final Runnable onStutterTipClickCallback;
    private final RateInfoProvider rateInfoProvider;
    private final Runnable onShouldRefreshCallback; // 触发 refresh() 的回调
    private boolean shouldShow = false; // 是否应该显示
    private long stutterDelayThreshold = DEFAULT_STUTTER_DELAY_THRESHOLD; // 卡顿时长阈值（毫秒）
    /**
     * Zero means no buffering episode is being timed; a running episode keeps its first start time
     * across repeated onBufferingUpdate(true) calls.
     */
    private long bufferingStartTime = 0L; // 缓冲开始时间
    private boolean isBuffering = false; // 是否正在缓冲
    /**
     * Kept so cancelDelayedShow can remove exactly the instance that was posted.
     */
    private Runnable delayedShowRunnable; // 延迟显示的Runnable
    /**
     * Without a host view no delayed check is posted, so buffering never turns the tip on by
     * itself.
     */
    private View hostView; // 用于调度延迟显示

    /**
     * 帧率信息提供者接口
     */
    public interface RateInfoProvider {
        /**
         * 获取当前播放的帧率
         */
        PEPlayerRate getCurrentRate();
        
        /**
         * 获取所有可用的帧率列表
         */
        List<PEPlayerRate> getAllRates();
    }
    
    /**
     * 构造函数
     * @param tryWatchComponent 试看组件
     * @param context 上下文
     * @param refreshLayoutParamsCallback 刷新布局参数的回调（用于在显示后刷新位置）
     * @param onStutterTipClickCallback 点击卡顿提示的回调
     * @param rateInfoProvider 帧率信息提供者
     * @param onShouldRefreshCallback 触发 refresh() 的回调（用于在缓冲状态变化时通知重新评估）
     * @param hostView 用于调度延迟显示的View
     */
    public StutterTip(
            TryWatchComponent tryWatchComponent,
            Context context,
            Runnable refreshLayoutParamsCallback,
            Runnable onStutterTipClickCallback,
            RateInfoProvider rateInfoProvider,
            Runnable onShouldRefreshCallback,
            View hostView) {
        this.tryWatchComponent = tryWatchComponent;
        this.context = context;
        this.refreshLayoutParamsCallback = refreshLayoutParamsCallback;
        this.onStutterTipClickCallback = onStutterTipClickCallback;
        this.rateInfoProvider = rateInfoProvider;
        this.onShouldRefreshCallback = onShouldRefreshCallback;
        this.hostView = hostView;
    }
    
    @Override
    public String getTipId() {
        return TIP_ID;
    }
    
    @Override
    public int getPriority() {
        return PRIORITY;
    }
    
    @Override
    public boolean shouldShow() {
        // This is only the flag; it is set by the delayed check or by setShouldShow(true).
        return shouldShow;
    }
    
    @Override
    public void show() {
        // 根据当前帧率判断显示不同的卡顿文案
        String stutterText = getStutterText();

        // The tap handler only forwards to the click callback; hiding the tip is left to the
        // manager.
        if (!TextUtils.isEmpty(stutterText)) {
            tryWatchComponent.showSimpleTipWithClick(stutterText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 通知点击回调
                    if (onStutterTipClickCallback != null) {
                        onStutterTipClickCallback.run();
                    }
                }
            });
            
            // 刷新控件布局
            if (refreshLayoutParamsCallback != null) {
                refreshLayoutParamsCallback.run();
            }
        }
    }
    
    @Override
    public void hide() {
        // Cancelling here means that if buffering continues, no further check runs until the next
        // onBufferingUpdate(true).
        tryWatchComponent.hide();
        cancelDelayedShow();
    }
    
    @Override
    public boolean isAutoHide() {
        return true; // 次要提示需要自动隐藏
    }
    
    @Override
    public long getAutoHideDelay() {
        return AUTO_HIDE_DELAY;
    }
    
    @Override
    public boolean shouldRestoreAfterHide() {
        return true; // 关闭后恢复被打断的旧状态
    }
    
    @Override
    public void onAutoHide() {
        // Resetting the start time means a new episode is timed from its own first
        // onBufferingUpdate(true), and the refresh after auto-hide does not show the tip again.
        shouldShow = false;
        isBuffering = false;
        bufferingStartTime = 0L;
        cancelDelayedShow();
    }
    
    /**
     * 更新缓冲状态（由外部调用），缓冲持续超过阈值时触发显示
     * @param isBuffering 是否正在缓冲
     */
    public void onBufferingUpdate(boolean isBuffering) {
        // The field is stored before anything else so the posted check reads the latest state.
        this.isBuffering = isBuffering;
        
        if (isBuffering) {
            // 开始缓冲，记录开始时间
            if (bufferingStartTime == 0L) {
                // Example with a 2000 ms threshold: true at t=0 sets the start, and true again at
                // t=1500 reposts the check to run at t=3500; elapsed time is then 3500 ≥ 2000, so
                // the tip turns on. Updates arriving more often than the threshold keep pushing
                // the check back.
                bufferingStartTime = System.currentTimeMillis();
            }
            // 取消之前的延迟显示
            cancelDelayedShow();
            
            // 调度延迟显示
            delayedShowRunnable = () -> {
                // This reads the field, not the parameter, so buffering that ended in the meantime
                // stops the tip.
                if (this.isBuffering && shouldShowBufferingTip()) {
                    shouldShow = true;
                    // 通知组件重新评估优先级并刷新
                    if (hostView != null && hostView.getParent() != null) {
                        // The flag is set even for a detached host view, but the owner is only
                        // told to refresh when the view is attached.
                        hostView.post(() -> {
                            if (onShouldRefreshCallback != null) {
                                onShouldRefreshCallback.run();
                            }
                        });
                    }
                }
            };
            
            if (hostView != null) {
                // The delay is fixed when posted; a threshold changed later only affects the
                // elapsed-time comparison in the check.
                hostView.postDelayed(delayedShowRunnable, stutterDelayThreshold);
            }
        } else {
            // 停止缓冲，重置状态
            shouldShow = false;
            // Ending buffering clears the request, so a tip that has not appeared yet will not.
            bufferingStartTime = 0L;
            cancelDelayedShow();
        }
    }
    
    /**
     * 判断是否应该显示卡顿提示
     * @return 是否满足缓冲时长阈值
     */
    private boolean shouldShowBufferingTip() {
        if (!isBuffering) {
            return false;
        }
        
        // No recorded start means the episode was reset, e.g. by onAutoHide or
        // setShouldShow(false).
        if (bufferingStartTime <= 0L) {
            return false;
        }
        
        // Example: start at 10000, now 12500, giving 2500 ≥ 2000, so the threshold is met.
        long bufferingDuration = System.currentTimeMillis() - bufferingStartTime;
        return bufferingDuration >= stutterDelayThreshold;
    }
    
    /**
     * 取消延迟显示
     */
    private void cancelDelayedShow() {
        if (delayedShowRunnable != null && hostView != null) {
            hostView.removeCallbacks(delayedShowRunnable);
            delayedShowRunnable = null;
        }
    }
    
    /**
     * 获取卡顿提示文本
     * @return 卡顿提示文本
     */
    private String getStutterText() {
        // A lowest-rate match gives the lowest-rate text; any other result, including an unknown
        // rate, gives the rate-switch text.
        boolean isLowestRate = isCurrentRateLowest();
        
        if (isLowestRate) {
            // 当前已经选了最低帧率
            return context.getString(com.ixsatro.appbusinessui.lib.R.string.pe_player_stutter_tip_lowest);
        } else {
            // 当前帧率不是最低档，提示可以切换帧率
            return context.getString(com.ixsatro.appbusinessui.lib.R.string.pe_player_stutter_tip_with_rate_switch);
        }
    }

    /**
     * 判断当前帧率是否为最低档
     * @return 是否为最低档
     */
    private boolean isCurrentRateLowest() {
        // Any exception from the provider is treated as "not lowest", which gives the rate-switch
        // text.
        try {
            if (rateInfoProvider == null) {
                return false;
            }
            
            PEPlayerRate currentRate = rateInfoProvider.getCurrentRate();
            if (currentRate == null) {
                return false;
            }
            
            // A match is either equal objects or the same getRate() value, so a separate object
            // with the first entry's rate also counts as lowest.
            List<PEPlayerRate> allRates = rateInfoProvider.getAllRates();
            if (allRates == null || allRates.isEmpty()) {
                return false;
            }
            
            // 列表首项视为最低档
            PEPlayerRate lowestRate = allRates.get(0);
            
            // 判断当前帧率是否为最低档
            return currentRate.equals(lowestRate) || currentRate.getRate() == lowestRate.getRate();
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * 设置是否应该显示（由外部调用）
     * @param show 是否应该显示
     */
    public void setShouldShow(boolean show) {
        // Setting the tip on does not start buffering timing; setting it off also discards any
        // pending check.
        this.shouldShow = show;
        // 如果隐藏了，重置缓冲状态
        if (!show) {
            this.isBuffering = false;
            this.bufferingStartTime = 0L;
            cancelDelayedShow();
        }
    }
    
    /**
     * 设置卡顿时长阈值（毫秒）
     * @param threshold 阈值时长（毫秒）
     */
    public void setStutterDelayThreshold(long threshold) {
        // Zero or negative values fall back to 2000 ms, e.g. setStutterDelayThreshold(-5) results
        // in 2000.
        this.stutterDelayThreshold = threshold > 0 ? threshold : DEFAULT_STUTTER_DELAY_THRESHOLD;
    }
    
    /**
     * 获取卡顿时长阈值（毫秒）
     * @return 阈值时长（毫秒）
     */
    public long getStutterDelayThreshold() {
        return stutterDelayThreshold;
    }
}
