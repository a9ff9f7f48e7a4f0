/*
 * Tracks resumed and destroyed flags for a PECommonBaseWebView and forwards resume and pause to
 * its WebView. Once isDestroyed is set, by onDestroyInternal or cleanup, later resume, pause and
 * destroy calls return early, so destruction is one-way. Resume also re-checks notification
 * permission, theme mode and status bar height on the owner. Destroy unregisters the owner's
 * EventBus and component callbacks.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets.internal;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;

/**
 * 生命周期管理器
 * 负责管理 WebView 的生命周期，包括 onResume、onPause、onDestroy 等
 */
public class PELifecycleManager {

    private static final String TAG = "PEWebView PELifecycleManager";

    private final PECommonBaseWebView parent;
    /**
     * Set true on resume and cleared by pause, destroy and cleanup; read through isResumed().
     */
    private boolean isResumed = false;
    private boolean isDestroyed = false;

    public PELifecycleManager(PECommonBaseWebView parent) {
        this.parent = parent;
    }

    /**
     * 内部恢复方法
     */
    public void onResumeInternal() {
        if (isDestroyed) {
            PELogUtils.INSTANCE.w(TAG,"已销毁，跳过 onResume");
            return;
        }

        // Set before the WebView call, so it stays true even if the WebView is null or onResume
        // throws.
        isResumed = true;

        // 通知 WebView 恢复
        PEExtendedWebView webView = getWebView();
        if (webView != null) {
            try {
                webView.onResume();
                PELogUtils.INSTANCE.d(TAG,"WebView.onResume() 调用成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG,"WebView.onResume() 调用异常: " + e.getMessage());
            }
        } else {
            PELogUtils.INSTANCE.w(TAG,"WebView 为 null，无法调用 onResume");
        }

        // 检查状态变化
        checkStatusChanges();
    }

    /**
     * 内部暂停方法
     */
    public void onPauseInternal() {
        if (isDestroyed) {
            return;
        }

        isResumed = false;

        // 通知 WebView 暂停
        PEExtendedWebView webView = getWebView();
        if (webView != null) {
            try {
                webView.onPause();
                PELogUtils.INSTANCE.d(TAG,"WebView.onPause() 调用成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG,"WebView.onPause() 调用异常: " + e.getMessage());
            }
        } else {
            PELogUtils.INSTANCE.w(TAG,"WebView 为 null，无法调用 onPause");
        }
    }

    /**
     * 内部销毁方法
     */
    public void onDestroyInternal() {
        if (isDestroyed) {
            return;
        }

        // Both flags are set before unregistering, so a second call returns at the top even if an
        // unregister step throws.
        isDestroyed = true;
        isResumed = false;

        PELogUtils.INSTANCE.d(TAG,"onDestroyInternal 开始");

        // 注销 EventBus
        try {
            // Each unregister step has its own try block, so a failure in the first still lets the
            // second run.
            parent.unregisterEventBus();
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "unregisterEventBus 失败: " + e.getMessage());
        }

        // 注销 ComponentCallbacks 监听器
        try {
            parent.unregisterAppStatusComponentCallbacks();
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "unregisterAppStatusComponentCallbacks 失败: " + e.getMessage());
        }

        PELogUtils.INSTANCE.d(TAG,"onDestroyInternal 完成");
    }

    /**
     * 检查状态变化
     */
    private void checkStatusChanges() {
        // Each check is isolated and its exceptions are dropped without logging, so one failing
        // check does not block the others.
        try { parent.checkNotificationPermissionChanged(); } catch (Exception e) {}
        try { parent.checkThemeModeChanged(); } catch (Exception e) {}
        try { parent.checkStatusBarHeightChanged(); } catch (Exception e) {}
    }

    /**
     * 获取 WebView 引用
     */
    private PEExtendedWebView getWebView() {
        return parent != null ? parent.getWebView() : null;
    }

    /**
     * 检查是否已恢复
     */
    boolean isResumed() {
        return isResumed;
    }

    /**
     * 检查是否已销毁
     */
    boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * 清理资源
     */
    void cleanup() {
        // Sets the same terminal flags as onDestroyInternal but unregisters nothing from the
        // owner.
        isResumed = false;
        isDestroyed = true;
    }
}
