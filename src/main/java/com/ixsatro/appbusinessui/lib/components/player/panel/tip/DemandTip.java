/*
 * Priority-2 auto-hiding tip that shows caller-supplied text through TryWatchComponent for six
 * seconds. Text and a show flag are set from outside, and shouldShow() needs both. Showing runs
 * the pause callback and hiding runs the resume callback around the try-see message timing;
 * auto-hide clears the text so a later refresh does not bring it back until new text arrives.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.tip;

import android.text.TextUtils;

import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;

/**
 * 点播次要提示插件
 * 处理点播场景下的次要提示（优先级2）
 */
public class DemandTip implements IBottomLeftTip {
    
    private static final String TIP_ID = "demand_tip";
    private static final int PRIORITY = 2; // 优先级较低
    private static final long AUTO_HIDE_DELAY = 6000L; // 6秒自动隐藏
    
    private final TryWatchComponent tryWatchComponent;
    private final Runnable refreshLayoutParamsCallback;
    private boolean shouldShow = false; // 是否应该显示
    private String tipText = "";

    private final Runnable pauseTrySeeMessageCallback;
    private final Runnable resumeTrySeeMessageCallback;

    /**
     * 构造函数
     * @param tryWatchComponent 试看组件
     * @param refreshLayoutParamsCallback 刷新布局参数的回调
     * @param pauseTrySeeMessageCallback 暂停 TrySeeMessageComponent 定时的回调
     * @param resumeTrySeeMessageCallback 恢复 TrySeeMessageComponent 定时的回调
     */
    public DemandTip(
            TryWatchComponent tryWatchComponent,
            Runnable refreshLayoutParamsCallback,
            Runnable pauseTrySeeMessageCallback,
            Runnable resumeTrySeeMessageCallback) {
        this.tryWatchComponent = tryWatchComponent;
        this.refreshLayoutParamsCallback = refreshLayoutParamsCallback;
        this.pauseTrySeeMessageCallback = pauseTrySeeMessageCallback;
        this.resumeTrySeeMessageCallback = resumeTrySeeMessageCallback;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Two DemandTip objects with the same text count as equal, empty texts included; otherwise
        // identity decides. The manager uses this to skip re-showing the same tip.
        if (obj instanceof DemandTip){
            DemandTip target = (DemandTip) obj;
            if (TextUtils.equals(target.tipText, tipText)) return true;
        }
        return super.equals(obj);
    }
    @Override
    public boolean shouldShow() {
        // 允许显示且有提示文本时才显示
        return shouldShow && !TextUtils.isEmpty(tipText);
    }
    
    @Override
    public void show() {
        // Empty text means nothing is shown and the pause callback is not run.
        if (TextUtils.isEmpty(tipText)) {
            return;
        }

        // 暂停 TrySeeMessageComponent 定时
        if (pauseTrySeeMessageCallback != null) {
            pauseTrySeeMessageCallback.run();
        }
        
        // 显示简单提示
        tryWatchComponent.showSimpleTip(tipText);
        
        // 刷新控件布局
        if (refreshLayoutParamsCallback != null) {
            refreshLayoutParamsCallback.run();
        }
    }
    
    @Override
    public void hide() {
        // The resume callback runs on every hide, even when show() returned early without pausing.
        tryWatchComponent.hide();
        // 恢复 TrySeeMessageComponent 定时
        if (resumeTrySeeMessageCallback != null) {
            resumeTrySeeMessageCallback.run();
        }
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
        // Clearing the flag and text makes shouldShow() false, so the refresh the manager runs
        // after auto-hide does not show this tip again.
        shouldShow = false;
        tipText = "";
        // 恢复 TrySeeMessageComponent 定时
        if (resumeTrySeeMessageCallback != null) {
            resumeTrySeeMessageCallback.run();
        }
    }
    
    /**
     * 设置提示文本（由外部调用）
     * @param text 提示文本
     */
    public void setTipText(String text) {
        // Null becomes "", so setTipText("abc") makes the tip showable and setTipText(null) turns
        // it off.
        this.tipText = text != null ? text : "";
        // 如果文本不为空，自动设置为应该显示
        this.shouldShow = !TextUtils.isEmpty(this.tipText);
    }
    
    /**
     * 设置是否应该显示（由外部调用）
     * @param show 是否应该显示
     */
    public void setShouldShow(boolean show) {
        // setShouldShow(true) with empty text still leaves shouldShow() false, since that also
        // needs text.
        this.shouldShow = show;
        // 如果设置为不显示，清空文本
        if (!show) {
            this.tipText = "";
        }
    }
}
