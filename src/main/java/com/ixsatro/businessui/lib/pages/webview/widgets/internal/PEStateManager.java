/*
 * Switches a PEStateView overlay between loading, error, no-network and hidden content states for
 * a web page, and schedules a scroll to top inside the page. Every state change first checks that
 * the owner is not finishing and that the overlay exists. Three hide entry points share the same
 * condition and reset isNativeLoadingShown: page start, progress and the page's JS load. cleanup
 * clears the flags and drops any pending delayed scroll.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.ui.widget.PEStateView;

/**
 * 状态管理器
 * 负责管理 WebView 的 UI 状态（加载中、错误、无网络等）
 */
public class PEStateManager {

    private static final String TAG = "PEWebView PEStateManager";

    private final PECommonBaseWebView parent;
    private final PEExtendedWebView webView;
    /**
     * Overlay view whose state type and visibility this class sets; it may be null, in which case
     * every state method skips its view changes.
     */
    private final PEStateView emptyLayout;

    // 状态标志
    private boolean isNativeLoadingShown = false;
    private boolean shouldHideOnJsLoad = true;

    // 主线程 Handler
    private final Handler mainHandler;

    public PEStateManager(PECommonBaseWebView parent, PEStateView emptyLayout, PEExtendedWebView webView) {
        this.parent = parent;
        this.webView = webView;
        this.emptyLayout = emptyLayout;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 显示加载状态
     * 说明：只是将 emptyLayout 切换为 Loading 状态，不是显示 WebView 本身 Loading
     */
    public void showLoading() {
        if (!isFinishing() && emptyLayout != null) {
            isNativeLoadingShown = true;
            emptyLayout.setStateType(PEStateView.StateType.Loading);
            PELogUtils.INSTANCE.d("PEWebView Base", "showLoading: 完成，当前状态=" + emptyLayout.getMStateType());
        } else {
            PELogUtils.INSTANCE.d("PEWebView Base", "showLoading: 跳过，isFinishing=" + isFinishing() + ", emptyLayout=" + (emptyLayout == null));
        }
    }

    /**
     * 页面开始加载时隐藏原生 loading
     */
    public void hideNativeLoadingOnPageStart() {
        // 处于 Loading、无内容状态或仍然可见时，置回 Content 状态并隐藏
        if (emptyLayout != null && !isFinishing() &&
                (emptyLayout.getMStateType() == PEStateView.StateType.Loading ||
                 emptyLayout.getMStateType() == PEStateView.StateType.NoContent ||
                 emptyLayout.getVisibility() != View.GONE)) {
            // Reached unless the overlay is already GONE in a state other than Loading or
            // NoContent. For example, a visible Maintenance overlay is hidden, while a GONE NoNet
            // overlay is left as is.
            emptyLayout.setStateType(PEStateView.StateType.Content);
            emptyLayout.setVisibility(View.GONE);
        }
        // Cleared even when the overlay was left untouched or the owner is finishing.
        isNativeLoadingShown = false;
    }

    /**
     * 更新进度时隐藏原生 loading
     */
    public void hideNativeLoadingOnProgress() {
        if (emptyLayout != null && !isFinishing() &&
                (emptyLayout.getMStateType() == PEStateView.StateType.Loading ||
                 emptyLayout.getMStateType() == PEStateView.StateType.NoContent ||
                 emptyLayout.getVisibility() != View.GONE)) {
            emptyLayout.setStateType(PEStateView.StateType.Content);
            emptyLayout.setVisibility(View.GONE);
        }
        isNativeLoadingShown = false;
    }

    /**
     * H5 onLoad 时隐藏 loading（兜底机制）
     */
    public void hideNativeLoadingOnJsLoad() {
        if (emptyLayout != null && !isFinishing() &&
                (emptyLayout.getMStateType() == PEStateView.StateType.Loading ||
                 emptyLayout.getMStateType() == PEStateView.StateType.NoContent ||
                 emptyLayout.getVisibility() != View.GONE)) {
            emptyLayout.setStateType(PEStateView.StateType.Content);
            emptyLayout.setVisibility(View.GONE);
            PELogUtils.INSTANCE.d(TAG, "H5 onLoad 时隐藏原生 loading（兜底）");
        }
        isNativeLoadingShown = false;
        // Only this method clears shouldHideOnJsLoad; cleanup sets it back to true.
        shouldHideOnJsLoad = false;
    }

    /**
     * 显示错误状态
     */
    public void showError() {
        if (!isFinishing() && emptyLayout != null) {
            // Errors are shown with the Maintenance state type.
            emptyLayout.setStateType(PEStateView.StateType.Maintenance);
            PELogUtils.INSTANCE.d(TAG, "显示错误状态");
        }
    }

    /**
     * 显示无网络状态
     */
    public void showNoNetwork() {
        if (!isFinishing() && emptyLayout != null) {
            emptyLayout.setStateType(PEStateView.StateType.NoNet);
            PELogUtils.INSTANCE.d(TAG, "显示无网络状态");
        }
    }

    /**
     * 隐藏所有状态（显示内容）
     */
    public void hide() {
        if (!isFinishing() && emptyLayout != null) {
            emptyLayout.setStateType(PEStateView.StateType.Content);
            emptyLayout.setVisibility(View.GONE);
            // Unlike the three event-driven hide methods, this clears the flag only when the owner
            // is not finishing and the overlay exists.
            isNativeLoadingShown = false;
            PELogUtils.INSTANCE.d(TAG, "隐藏状态");
        }
    }

    /**
     * 页面滚动到顶部（延迟 300ms 执行）
     */
    public void scrollToTop() {
        if (webView != null && !isFinishing()) {
            mainHandler.postDelayed(() -> {
                try {
                    // Checked again when the task runs, since the owner may start finishing during
                    // the 300 ms delay.
                    if (webView != null && !isFinishing()) {
                        webView.evaluateJavascript("window.scrollTo(0, 0);", null);
                        PELogUtils.INSTANCE.d(TAG, "页面滚动到顶部");
                    }
                } catch (Exception e) {
                    PELogUtils.INSTANCE.e(TAG, "滚动到顶部失败: " + e.getMessage());
                }
            }, 300L);
        }
    }

    /**
     * 检查是否正在销毁
     */
    private boolean isFinishing() {
        // A null owner counts as finishing, which disables every state change.
        return parent == null || parent.isFinishing();
    }

    /**
     * 清理资源
     */
    void cleanup() {
        isNativeLoadingShown = false;
        shouldHideOnJsLoad = true;
        // Passing null removes every callback and message on this handler, including a scroll that
        // has not yet run.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取原生加载状态
     */
    boolean isNativeLoadingShown() {
        return isNativeLoadingShown;
    }
}
