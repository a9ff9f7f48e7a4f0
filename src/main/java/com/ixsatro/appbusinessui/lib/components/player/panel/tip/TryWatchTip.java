/*
 * Wraps a TryWatchComponent as a bottom-left tip with a fixed id and priority. The tip never hides
 * on its own and is not restored after being hidden. Whether it should show comes only from a flag
 * the caller sets. show() first runs the restore callback, then makes the component visible,
 * refreshing layout only if it was not already visible. hide() hands off to the component's own
 * hide(). The coupon count is only stored and returned here.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.tip;

import android.view.View;

import com.ixsatro.appbusinessui.lib.components.player.panel.trysee.TryWatchComponent;

/**
 * TryWatchTip
 * <p>
 * desc: 试看优惠券提示组件
 */
public class TryWatchTip implements IBottomLeftTip {

    private static final String TIP_ID = "try_watch";
    private static final int PRIORITY = 1;
    
    private final TryWatchComponent tryWatchComponent;
    private final Runnable refreshLayoutParamsCallback;
    private final Runnable onRestoreTryWatchCallback;
    
    /**
     * Starts false, so the tip reports nothing to show until setShouldShow(true) is called.
     */
    private boolean shouldShow = false;
    private int couponCount = 0;

    public TryWatchTip(TryWatchComponent tryWatchComponent,
                       Runnable refreshLayoutParamsCallback,
                       Runnable onRestoreTryWatchCallback) {
        this.tryWatchComponent = tryWatchComponent;
        this.refreshLayoutParamsCallback = refreshLayoutParamsCallback;
        this.onRestoreTryWatchCallback = onRestoreTryWatchCallback;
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
        return shouldShow;
    }

    @Override
    public boolean isAutoHide() {
        // 试看提示不自动隐藏
        return false;
    }

    @Override
    public long getAutoHideDelay() {
        // Ignored in practice, since isAutoHide() returns false.
        return 0;
    }

    @Override
    public boolean shouldRestoreAfterHide() {
        return false;
    }

    @Override
    public void onAutoHide() {
        // 试看提示无自动隐藏
    }

    @Override
    public void show() {
        // 恢复试看状态
        if (onRestoreTryWatchCallback != null) {
            onRestoreTryWatchCallback.run();
        }
        
        // 如果试看组件不可见，则显示并更新布局
        if (tryWatchComponent.getVisibility() != View.VISIBLE) {
            tryWatchComponent.setVisibility(View.VISIBLE);
            if (refreshLayoutParamsCallback != null) {
                refreshLayoutParamsCallback.run();
            }
        }
    }

    @Override
    public void hide() {
        // Leaves the shouldShow flag untouched, so the tip can still report itself as showable
        // after being hidden.
        tryWatchComponent.hide();
    }

    // ==================== 业务方法 ====================

    /**
     * 由外部设置是否需要显示
     */
    public void setShouldShow(boolean shouldShow) {
        this.shouldShow = shouldShow;
    }

    /**
     * 设置优惠券数量
     */
    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getCouponCount() {
        return couponCount;
    }
}
