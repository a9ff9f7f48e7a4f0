/*
 * Handles a lost WebView renderer process and tears WebView instances down step by step.
 * handleRenderProcessGone logs device and page details, reports the owning PECommonBaseWebView to
 * PEWebViewManager, then asks that owner to show its error state. It returns true on every path,
 * including when logging or reporting throws. safeDestroyWebView runs on the main thread,
 * re-posting itself there if needed. Each teardown step runs in its own try block, so one failing
 * step does not skip the rest.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets.internal;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;

import java.lang.reflect.Method;

/**
 * 崩溃处理器
 * 负责 WebView 崩溃处理、安全销毁等功能
 */
public class PECrashHandler {

    private static final String TAG = "PEWebView PECrashHandler";

    /**
     * Owner view that is reported to the manager and told to show its error state; both fields are
     * set once in the constructor.
     */
    private final PECommonBaseWebView parent;
    private final PEExtendedWebView webView;

    public PECrashHandler(PECommonBaseWebView parent, PEExtendedWebView webView) {
        this.parent = parent;
        this.webView = webView;
    }

    /**
     * 处理 WebView 渲染进程崩溃
     *
     * @param detail 崩溃详情（Android 8.0+），可为 null
     * @return 始终返回 true，表示已处理崩溃，消费事件
     */
    public boolean handleRenderProcessGone(RenderProcessGoneDetail detail) {
        try {
            String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.SDK_INT;
            // False whenever the API level is below 26 or detail is null, so such cases are logged
            // as not crashed.
            boolean didCrash = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && detail != null) ? detail.didCrash() : false;
            String currentUrl = (webView != null) ? webView.getUrl() : "null";

            // 打印详细日志
            PELogUtils.INSTANCE.e(TAG,"========== WebView 渲染进程崩溃 ==========");
            PELogUtils.INSTANCE.e(TAG,"设备信息: " + deviceInfo);
            PELogUtils.INSTANCE.e(TAG,"didCrash: " + didCrash);
            PELogUtils.INSTANCE.e(TAG,"当前URL: " + currentUrl);
            // The hash code tells apart which WebView instance failed when several appear in the
            // logs.
            PELogUtils.INSTANCE.e(TAG,"WebView: " + (webView != null ? webView.hashCode() : "null"));
            PELogUtils.INSTANCE.e(TAG,"==========================================");

            // 上报到统一的错误处理入口
            PEWebViewManager.getInstance().handleRenderProcessGone(parent);

            // 处理崩溃：分别处理系统杀死和真正崩溃两种情况
            if (detail != null && !detail.didCrash()) {
                // 系统杀死（内存不足）：显示错误页面
                PELogUtils.INSTANCE.w(TAG,"渲染进程被系统杀死（内存不足），显示错误页面");
                notifyErrorState();
            } else {
                // 真正的崩溃：记录日志，显示错误页面
                PELogUtils.INSTANCE.e(TAG,"渲染进程真正崩溃，显示错误页面");
                notifyErrorState();
            }

            // 强制消费事件，防止应用崩溃
            return true;
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG,"处理渲染进程崩溃时发生异常: " + e.getMessage());
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
        // Reached only after an exception in the try block, so the event is still reported as
        // handled even if logging or reporting failed.
        return true;
    }

    /**
     * 通知错误状态
     */
    private void notifyErrorState() {
        try {
            // Failures in the owner's error callback are logged and swallowed, so they cannot
            // escape handleRenderProcessGone.
            parent.notifyWebViewClientError();
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG,"通知错误状态失败: " + e.getMessage());
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    /**
     * 安全销毁 WebView
     * <p>
     * 注意：非主线程调用时会切换到主线程执行
     *
     * @param webView 要销毁的 WebView 实例
     */
    public void safeDestroyWebView(WebView webView) {
        PELogUtils.INSTANCE.d(TAG,"========== safeDestroyWebView 开始 ==========");
        PELogUtils.INSTANCE.d(TAG,"WebView: " + (webView != null ? webView.hashCode() : "null"));

        // 检查 WebView 是否为空
        if (webView == null) {
            PELogUtils.INSTANCE.w(TAG, "WebView 为 null，无需销毁");
            return;
        }

        try {
            // 检查是否在主线程
            // 注意：WebView 必须在主线程（UI 线程）中销毁
            if (Looper.myLooper() != Looper.getMainLooper()) {
                PELogUtils.INSTANCE.e(TAG, "safeDestroyWebView 必须在主线程调用");
                // 切换到主线程执行
                new Handler(Looper.getMainLooper()).post(() -> safeDestroyWebView(webView));
                return;
            }

            // 在 Android API 26+ 上检查 WebView 是否已经被销毁
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // 使用反射调用 isDestroyed() 方法
                    Method isDestroyedMethod = webView.getClass().getMethod("isDestroyed");
                    if (isDestroyedMethod != null) {
                        // Only a true result skips teardown; false or null both continue to the
                        // steps below.
                        Boolean isDestroyed = (Boolean) isDestroyedMethod.invoke(webView);
                        if (isDestroyed != null && isDestroyed) {
                            PELogUtils.INSTANCE.w(TAG, "WebView 已经被销毁，跳过销毁操作");
                            return;
                        }
                    }
                } catch (Exception e) {
                    // isDestroyed() 方法调用失败，忽略并继续执行
                    PELogUtils.INSTANCE.w(TAG, "检查 WebView 是否已销毁时发生异常: " + e.getMessage());
                }
            }

            PELogUtils.INSTANCE.d(TAG,"开始执行销毁步骤...");

            // 步骤1: 从父容器移除 WebView
            // 注意：必须在移除前保存父容器引用，移除后 getParent() 会返回 null
            ViewParent parent = webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                try {
                    PELogUtils.INSTANCE.d(TAG,"步骤1: 从父容器移除");
                    // 从父容器中移除 WebView，避免内存泄漏
                    ((ViewGroup) parent).removeView(webView);
                    PELogUtils.INSTANCE.d(TAG,"从父容器移除成功");
                } catch (Exception e) {
                    PELogUtils.INSTANCE.e(TAG,"移除 WebView 时发生异常: " + e.getMessage());
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                    // 继续执行后续操作
                }
            } else {
                PELogUtils.INSTANCE.d(TAG,"步骤1: WebView 没有父容器，跳过移除");
            }

            // 步骤2: 停止加载
            // 停止所有正在进行的加载操作
            try {
                PELogUtils.INSTANCE.d(TAG,"步骤2: 停止加载");
                webView.stopLoading();
                PELogUtils.INSTANCE.d(TAG,"停止加载成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG,"停止加载时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                // 继续执行后续操作
            }

            // 步骤3: 清除 WebViewClient 和 WebChromeClient
            try {
                PELogUtils.INSTANCE.d(TAG,"步骤3: 清除 WebViewClient 和 WebChromeClient");
                // Nulling both clients before destroy stops page and chrome callbacks from
                // reaching the old handlers during teardown.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                PELogUtils.INSTANCE.d(TAG,"清除 Client 成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG,"清除 Client 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                // 继续执行后续操作
            }

            // 步骤4: 禁用 JavaScript
            try {
                PELogUtils.INSTANCE.d(TAG,"步骤4: 禁用 JavaScript");
                webView.getSettings().setJavaScriptEnabled(false);
                PELogUtils.INSTANCE.d(TAG,"禁用 JavaScript 成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG,"禁用 JavaScript 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                // 继续执行后续操作
            }

            // 步骤5: 清除历史记录
            try {
                PELogUtils.INSTANCE.d(TAG,"步骤5: 清除历史记录");
                webView.clearHistory();
                PELogUtils.INSTANCE.d(TAG,"清除历史记录成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG,"清除历史记录时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                // 继续执行后续操作
            }

            // 步骤6: 移除所有子 View
            try {
                PELogUtils.INSTANCE.d(TAG,"步骤6: 移除所有子 View");
                webView.removeAllViews();
                PELogUtils.INSTANCE.d(TAG,"移除所有子 View 成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG,"移除子 View 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                // 继续执行后续操作
            }

            // 步骤7: destroy WebView
            try {
                PELogUtils.INSTANCE.d(TAG,"步骤7: 销毁 WebView");
                // destroy runs last, after the view is detached, loading is stopped and clients
                // are cleared, since the WebView is not to be used after this call.
                webView.destroy();
                PELogUtils.INSTANCE.d(TAG,"WebView 销毁成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG,"销毁 WebView 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                // 继续执行后续操作
            }

            PELogUtils.INSTANCE.d(TAG,"safeDestroyWebView 完成");

        } catch (Exception e) {
            // Catches exceptions from outside the per-step blocks, such as the thread check, so no
            // Exception escapes to the caller.
            PELogUtils.INSTANCE.e(TAG,"safeDestroyWebView 发生异常: " + e.getMessage());
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }
}
