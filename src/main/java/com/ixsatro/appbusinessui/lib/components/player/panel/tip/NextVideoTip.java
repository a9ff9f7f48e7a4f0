/*
 * Priority-2 auto-hiding tip announcing the next video's title near the end of playback. The owner
 * calls refresh(progress, duration, loop, landscape), which turns on shouldShow only in landscape,
 * for a video of at least one minute that does not loop, while between 2 and 5 seconds remain. The
 * manager then calls show(), which reads the title live from playerTipCallback and shows it
 * through TryWatchComponent, pausing the try-see message timing until hide() resumes it.
 * hasShownForCurrentVideo limits the tip to one showing per video until resetForNewVideo() is
 * called.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.tip;

import android.text.TextUtils;

import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView;
import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;
import com.ixsatro.base.lib.utils.PELogUtils;

/**
 * 下一个视频提示插件
 * 处理下一个视频预告提示（优先级2，与DemandTip同级）
 */
public class NextVideoTip implements IBottomLeftTip {

    private static final String TAG = "NextVideoTip";
    private static final String TIP_ID = "next_video";
    private static final int PRIORITY = 2; // 优先级与DemandTip同级
    private static final long AUTO_HIDE_DELAY = 3000L; // 3秒自动隐藏
    /**
     * The upper bound of the remaining-time window, in milliseconds, inclusive.
     */
    private static final int COMING_PLAY_NEXT_VIDEO_TIME = 5000; // 提前5秒提示
    /**
     * The lower bound of the window, exclusive: at 2000 ms left or fewer the tip is not requested.
     */
    private static final int COMING_PLAY_NEXT_VIDEO_SURPLUS = 2000; // 剩余2秒时不再提示
    /**
     * A total duration of 59999 ms or less never shows the tip.
     */
    private static final long MIN_DURATION_FOR_NEXT_TIP_MS = 60 * 1000L; // 仅不短于1分钟的节目才提示
    
    private final TryWatchComponent tryWatchComponent;
    private final Runnable refreshLayoutParamsCallback;
    private final DemandPlayerView.PlayerTipCallback playerTipCallback;
    private final Runnable pauseTrySeeMessageCallback;
    private final Runnable resumeTrySeeMessageCallback;
    
    private boolean shouldShow = false; // 是否应该显示
    private boolean noticeNext = false;
    /**
     * Set only in show(), not when refresh() requests the tip, and cleared only by
     * resetForNewVideo().
     */
    private boolean hasShownForCurrentVideo = false; // 当前视频是否已经显示过（避免重复显示）

    /**
     * 构造函数
     * @param tryWatchComponent 试看控制组件
     * @param refreshLayoutParamsCallback 刷新布局回调
     * @param playerTipCallback 播放器提示回调
     * @param pauseTrySeeMessageCallback 暂停 TrySeeMessageComponent 定时的回调
     * @param resumeTrySeeMessageCallback 恢复 TrySeeMessageComponent 定时的回调
     */
    public NextVideoTip(
            TryWatchComponent tryWatchComponent,
            Runnable refreshLayoutParamsCallback,
            DemandPlayerView.PlayerTipCallback playerTipCallback,
            Runnable pauseTrySeeMessageCallback,
            Runnable resumeTrySeeMessageCallback) {
        this.tryWatchComponent = tryWatchComponent;
        this.refreshLayoutParamsCallback = refreshLayoutParamsCallback;
        this.playerTipCallback = playerTipCallback;
        this.pauseTrySeeMessageCallback = pauseTrySeeMessageCallback;
        this.resumeTrySeeMessageCallback = resumeTrySeeMessageCallback;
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
        // The title is checked live, so if the next title disappears the tip stops being showable
        // even with the flag still on.
        return shouldShow && playerTipCallback != null && !TextUtils.isEmpty(playerTipCallback.getNextTitle());
    }
    
    @Override
    public void show() {
        // Without a callback or a title nothing is shown, no pause runs and
        // hasShownForCurrentVideo stays false.
        if (playerTipCallback == null) {
            return;
        }
        
        String title = playerTipCallback.getNextTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }

        // 暂停 TrySeeMessageComponent 定时
        if (pauseTrySeeMessageCallback != null) {
            // The pause runs before the tip appears; hide() and onAutoHide() run the matching
            // resume.
            pauseTrySeeMessageCallback.run();
        }
        
        // 显示下一个视频预告提示
        tryWatchComponent.showNextPlayVideoTip(title);
        
        // 标记当前视频已显示过
        hasShownForCurrentVideo = true;
        
        // 刷新控件布局
        if (refreshLayoutParamsCallback != null) {
            refreshLayoutParamsCallback.run();
        }
    }
    
    @Override
    public void hide() {
        // 隐藏下一个视频预告提示
        tryWatchComponent.hideNextPlayVideoTip();
        // Only noticeNext is cleared here; shouldShow stays until refresh() or onAutoHide()
        // changes it.
        this.noticeNext = false;


        // 恢复 TrySeeMessageComponent 定时
        if (resumeTrySeeMessageCallback != null) {
            resumeTrySeeMessageCallback.run();
        }
    }
    
    @Override
    public boolean isAutoHide() {
        return true; // 需要自动隐藏
    }
    
    @Override
    public long getAutoHideDelay() {
        return AUTO_HIDE_DELAY;
    }
    
    @Override
    public void onAutoHide() {
        // Together with hasShownForCurrentVideo, which show() has already set, this keeps the tip
        // from coming back within the same window.
        shouldShow = false;
        this.noticeNext = false;

        // 恢复 TrySeeMessageComponent 定时
        if (resumeTrySeeMessageCallback != null) {
            resumeTrySeeMessageCallback.run();
        }
    }
    
    @Override
    public boolean shouldRestoreAfterHide() {
        return true; // 关闭后恢复被打断的旧状态
    }
    
    /**
     * 检查并刷新下一视频提示状态
     * 
     * @param currentProgress 当前播放进度（毫秒）
     * @param totalDuration 总时长（毫秒）
     * @param isLoop 当前视频是否循环播放
     * @param isLandscape 当前视频是否处于横屏模式
     */
    public void refresh(long currentProgress, long totalDuration, boolean isLoop, boolean isLandscape) {
        // Leaving landscape clears the request but not hasShownForCurrentVideo, so a tip that
        // never appeared can still show after rotating back inside the window.
        if (!isLandscape){
            if (shouldShow){
                shouldShow = false;
                noticeNext = false;
            }
            return;
        }
        // 节目时长小于1分钟，不展示“即将播放下一集”
        if (totalDuration < MIN_DURATION_FOR_NEXT_TIP_MS) {
            if (shouldShow || noticeNext) {
                shouldShow = false;
                noticeNext = false;
            }
            return;
        }

        // Example with totalDuration 120000: progress 116000 leaves 4000, inside (2000, 5000], so
        // the tip is requested; 118500 leaves 1500 and 114000 leaves 6000, both outside. Progress
        // beyond the total gives a negative value, which is also outside.
        long surplusDuration = totalDuration - currentProgress;
        
        // 判断是否应该显示（非循环播放，且剩余时间在 COMING_PLAY_NEXT_VIDEO_SURPLUS 到 COMING_PLAY_NEXT_VIDEO_TIME 之间）
        if (surplusDuration > COMING_PLAY_NEXT_VIDEO_SURPLUS && surplusDuration <= COMING_PLAY_NEXT_VIDEO_TIME && !isLoop) {
            // 检查是否有下一个视频
            if (playerTipCallback != null) {
                String nextTitle = playerTipCallback.getNextTitle();
                if (!TextUtils.isEmpty(nextTitle)) {
                    // 如果当前视频已经显示过，不再显示
                    if (hasShownForCurrentVideo) {
                        // After one showing, every later refresh in the same window keeps the tip
                        // off.
                        shouldShow = false;
                        noticeNext = false;
                        if (PELogUtils.INSTANCE.isDebug()) {
                            PELogUtils.INSTANCE.d(TAG, "refresh: already shown for current video, skip tip, surplusDuration=" + surplusDuration);
                        }
                    } else {
                        // The previous value is kept only so the debug log is written once, when
                        // the request first turns on.
                        boolean currentShowing = shouldShow;
                        shouldShow = true;
                        noticeNext = true;
                        if (PELogUtils.INSTANCE.isDebug() && !currentShowing) {
                            PELogUtils.INSTANCE.d(TAG, "refresh: should show next video tip, surplusDuration=" + surplusDuration + ", nextTitle=" + nextTitle);
                        }
                    }
                } else {
                    shouldShow = false;
                    noticeNext = false;
                    if (PELogUtils.INSTANCE.isDebug()) {
                        PELogUtils.INSTANCE.d(TAG, "refresh: no next title, hide tip");
                    }
                }
            } else {
                shouldShow = false;
                noticeNext = false;
                if (PELogUtils.INSTANCE.isDebug()) {
                    PELogUtils.INSTANCE.d(TAG, "refresh: playerTipCallback is null");
                }
            }
        } else {
            // 不在显示范围内，隐藏
            if (shouldShow || noticeNext) {
                // Flags are only touched when one is set, so repeated calls outside the window
                // leave state as is and log nothing.
                shouldShow = false;
                noticeNext = false;
                if (PELogUtils.INSTANCE.isDebug()) {
                    PELogUtils.INSTANCE.d(TAG, "refresh: out of time range, hide tip, surplusDuration=" + surplusDuration + ", isLoop=" + isLoop);
                }
            }
        }
    }
    
    /**
     * 设置是否应该显示（由外部调用）
     * @param show 是否应该显示
     */
    public void setShouldShow(boolean show) {
        // Turning the tip on here bypasses the time-window checks of refresh(), but shouldShow()
        // still needs a next title.
        this.shouldShow = show;
        // 如果隐藏了，重置状态
        if (!show) {
            this.noticeNext = false;
        }
    }


    /**
     * 重置显示状态（切换视频时调用）
     */
    public void resetForNewVideo() {
        // Must be called when the video changes; otherwise hasShownForCurrentVideo stays true and
        // no later video gets the tip.
        hasShownForCurrentVideo = false;
        shouldShow = false;
        noticeNext = false;
    }
}
