/*
 * Decides which one of several registered bottom-left tips is on screen. Tips sit in a list sorted
 * by descending priority, and refresh() takes the first whose shouldShow() is true, then decides
 * whether it may replace the tip now showing. An auto-hiding tip gets a delayed Runnable posted on
 * hostView; if that tip is still current when it fires, the Runnable calls onAutoHide and hide,
 * clears the current tip and may call refresh() again. The tip list, the current tip and the
 * Runnable are read and written without locking, both by callers and by the posted Runnable.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.tip;

import android.view.View;

import com.ixsatro.base.lib.utils.PELogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 底部左侧提示管理器
 * 负责管理底部左侧提示的优先级队列和状态管理
 * 采用优先级队列设计，一般只有一个在展示，但会管理所有可显示的提示状态
 */
public class BottomLeftTipManager {
    
    public static final String TAG = "BottomLeftTipManager";
    
    /**
     * 所有注册的提示列表（按优先级排序：高优先级数值较大，排在前面）
     */
    private final List<IBottomLeftTip> registeredTips = new ArrayList<>();
    
    /**
     * 当前正在显示的提示
     */
    private IBottomLeftTip currentShowingTip = null;
    
    /**
     * 自动隐藏的Runnable
     */
    private Runnable autoHideRunnable;
    
    /**
     * 宿主View（用于调度自动隐藏）
     */
    private final View hostView;

    /**
     * 构造函数
     * @param hostView 宿主View（用于调度自动隐藏）
     */
    public BottomLeftTipManager(View hostView) {
        // hostView may be null or detached; auto-hide scheduling is then skipped and an
        // auto-hiding tip stays until it is replaced or hidden.
        this.hostView = hostView;
    }

    /**
     * 注册提示
     * @param tip 提示接口
     */
    public void registerTip(IBottomLeftTip tip) {
        if (tip == null) {
            PELogUtils.INSTANCE.w(TAG, "registerTip: tip is null");
            return;
        }
        
        // 如果已经注册过，直接跳过
        for (IBottomLeftTip registeredTip : registeredTips) {
            // Duplicates are found by id alone, so a second object with an already registered id
            // is rejected; getTipId() must not return null here.
            if (registeredTip.getTipId().equals(tip.getTipId())) {
                PELogUtils.INSTANCE.w(TAG, "registerTip: tip already registered: " + tip.getTipId());
                return;
            }
        }
        
        // Collections.sort is stable, so tips of equal priority keep their registration order. For
        // example, DemandTip and NextVideoTip both have priority 2, and whichever was registered
        // first wins a tie in refresh().
        registeredTips.add(tip);
        // 按优先级排序（高优先级数值较大，排在前面）
        Collections.sort(registeredTips, (o1, o2) -> Integer.compare(o2.getPriority(), o1.getPriority()));

        PELogUtils.INSTANCE.d(TAG, "registerTip: registered " + tip.getTipId() + " with priority " + tip.getPriority());
    }

    /**
     * 取消注册提示
     * @param tipId 提示ID
     */
    public void unregisterTip(String tipId) {
        // Only the first match is removed; registerTip keeps ids unique, so there is at most one.
        Iterator<IBottomLeftTip> iterator = registeredTips.iterator();
        while (iterator.hasNext()) {
            IBottomLeftTip tip = iterator.next();
            if (tip.getTipId().equals(tipId)) {
                iterator.remove();
                PELogUtils.INSTANCE.d(TAG, "unregisterTip: unregistered " + tipId);
                return;
            }
        }
        
        PELogUtils.INSTANCE.w(TAG, "unregisterTip: tip not found: " + tipId);
    }

    /**
     * 刷新提示显示状态
     * 根据优先级规则，选择优先级最高的提示显示
     * 如果高优先级的提示正在显示，不会打断它，直到它自动消失
     */
    public void refresh() {
        // 1. 筛选出所有符合显示逻辑的Tip
        List<IBottomLeftTip> showableTips = new ArrayList<>();
        // Scanning the sorted list keeps showableTips in priority order, so index 0 below is the
        // highest showable tip.
        for (IBottomLeftTip tip : registeredTips) {
            if (tip.shouldShow()) {
                showableTips.add(tip);
            }
        }

        // 2. 如果没有可显示的Tip
        if (showableTips.isEmpty()) {
            // 如果当前正在显示的Tip是自动隐藏的，不抢断，让它显示完
            if (currentShowingTip != null && currentShowingTip.isAutoHide()) {
                // An auto-hiding tip that no longer wants to show still keeps its place until its
                // timer fires.
                return;
            }
            // 否则直接隐藏
            cancelAutoHide();
            // hide() is a no-op when nothing is showing.
            hide();
            return;
        }

        // 3. 按顺序找最高优先级的一个Tip
        IBottomLeftTip tipToShow = showableTips.get(0);

        // 4. 判断是否需要切换Tip（优先级策略：立即显示）
        if (tipToShow != null && tipToShow.equals(currentShowingTip)) {
            // 如果是同一个Tip，不重复显示
            return;
        }

        // A showing tip of priority 1 can always be replaced, as can a non-auto-hide tip that
        // should no longer show. Any other tip is replaced only by one of equal or higher
        // priority, so a new priority-2 tip takes over from another priority-2 tip.
        boolean shouldSwitch = currentShowingTip == null
                    || currentShowingTip.getPriority() == 1
                    || (!currentShowingTip.isAutoHide() && !currentShowingTip.shouldShow())
                    || tipToShow.getPriority() >= currentShowingTip.getPriority();  // 大于等于当前优先级才切换（立即显示）

        // Example: StutterTip (priority 3, auto-hide) is showing and a DemandTip (priority 2)
        // becomes the top showable tip. Current is not null, its priority is not 1, it is
        // auto-hide, and 2 >= 3 is false, so nothing changes until the stutter timer fires and
        // refresh() runs again with no current tip.
        if (shouldSwitch) {
            // The old timer is cancelled and the old tip hidden before the new one shows, so the
            // old tip's own cleanup runs first.
            cancelAutoHide();
            hide();

            tipToShow.show();
            currentShowingTip = tipToShow;

            // 如果是自动隐藏类，调度自动隐藏
            if (tipToShow.isAutoHide()) {
                scheduleAutoHide(tipToShow);
            }
        }
    }

    /**
     * 隐藏当前显示的提示并清理状态
     */
    public void hide() {
        // This does not cancel the auto-hide timer; refresh() and destroy() call cancelAutoHide()
        // first.
        if (currentShowingTip != null) {
            // 通知插件执行hide操作
            currentShowingTip.hide();
            currentShowingTip = null;
        }
    }

    /**
     * 更新指定提示的状态（用于手动触发更新，如Player操作后的即时响应）
     * @param tipId 提示ID
     * @param forceUpdate 是否强制更新
     */
    public void updateTip(String tipId, boolean forceUpdate) {
        // 找到对应的Tip后重新评估优先级
        for (IBottomLeftTip tip : registeredTips) {
            // Any match re-evaluates all registered tips, not only this one.
            if (tip.getTipId().equals(tipId)) {
                refresh();
                return;
            }
        }
        PELogUtils.INSTANCE.w(TAG, "updateTip: tip not found: " + tipId);
    }

    /**
     * 调度自动隐藏
     */
    private void scheduleAutoHide(IBottomLeftTip tip) {
        cancelAutoHide();

        // A delay of zero or less leaves the tip up until it is replaced or hidden.
        long delay = tip.getAutoHideDelay();
        if (delay <= 0) {
            return;
        }

        // 检查hostView是否有效
        if (hostView == null || hostView.getParent() == null) {
            PELogUtils.INSTANCE.w(TAG, "scheduleAutoHide: hostView is invalid, skip");
            return;
        }


        autoHideRunnable = () -> {
            // 再次检查有效性
            if (hostView != null && hostView.getParent() != null) {
                // 只有当这个Tip还是当前显示的Tip时，才隐藏
                if (currentShowingTip == tip) {
                    // 通知插件执行自动隐藏逻辑
                    tip.onAutoHide();
                    // currentShowingTip is cleared before refresh() below, so refresh sees no
                    // current tip and may switch to any showable one.
                    tip.hide();
                    currentShowingTip = null;

                    // 如果插件允许自动恢复被压制的旧状态，刷新管理器
                    if (tip.shouldRestoreAfterHide()) {
                        refresh();
                    }
                }
            }
        };

        // The delay is the tip's own value, e.g. 6000 ms for DemandTip and StutterTip and 3000 ms
        // for NextVideoTip.
        hostView.postDelayed(autoHideRunnable, delay);
    }

    /**
     * 取消自动隐藏
     */
    private void cancelAutoHide() {
        if (autoHideRunnable != null && hostView != null) {
            // removeCallbacks needs the same Runnable instance that was posted, which is why the
            // field is kept until here.
            hostView.removeCallbacks(autoHideRunnable);
            autoHideRunnable = null;
        }
    }

    /**
     * 销毁管理器
     */
    public void destroy() {
        // The timer is cancelled first so it cannot fire after the tip is hidden and the list
        // cleared.
        cancelAutoHide();
        hide();
        registeredTips.clear();
    }
}
