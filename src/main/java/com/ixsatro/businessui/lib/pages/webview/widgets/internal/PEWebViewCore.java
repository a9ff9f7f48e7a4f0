/*
 * Wires one parent web view to its state view, lifecycle and crash-handling helpers, and drives
 * loading and teardown through them. The constructor builds the three helpers and registers the
 * parent with the process-wide manager, so each instance should later be torn down with
 * safeDestroyInternal to undo that registration. loadUrlInternal checks that the view is usable,
 * picks an error, no-network, loading or hidden state on the state view, then loads and marks the
 * parent as loaded. safeDestroyInternal unregisters first, cleans up the state and lifecycle
 * helpers, and finally hands the view to the crash handler to be destroyed.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.ui.widget.PEStateView;

/**
 * WebView 核心类 - 统一管理组件
 * <p>
 * 集中管理 3 个内部组件：
 * StateManager、LifecycleManager、CrashHandler
 */
public class PEWebViewCore {
    private static final String TAG = "PEWebView PEWebViewCore";
    
    /**
     * The parent supplies the Context for the network check, is the key the manager counts by, and
     * receives the load flag.
     */
    private final PECommonBaseWebView parent;
    
    /**
     * The child view that is actually validated, loaded and destroyed; parent is not used for any
     * of these.
     */
    private final PEExtendedWebView webView;
    private final PEStateManager stateManager;
    private final PELifecycleManager lifecycleManager;
    private final PECrashHandler crashHandler;
    
    /**
     * 构造函数
     *
     * @param parent           父 WebView
     * @param pesv             状态视图
     * @param extendedWebView WebView 实例
     */
    public PEWebViewCore(
            PECommonBaseWebView parent,
            PEStateView pesv,
            PEExtendedWebView extendedWebView) {
        this.parent = parent;
        this.webView = extendedWebView;
        
        // 在构造函数中创建所有内部组件
        this.stateManager = new PEStateManager( parent, pesv, extendedWebView);
        // The helpers are all built before registration, so the manager only ever sees a core
        // whose components exist.
        this.lifecycleManager = new PELifecycleManager(parent);
        this.crashHandler = new PECrashHandler( parent, extendedWebView);

        
        // 注册到全局管理器
        PEWebViewManager.getInstance().registerWebView(parent);
        
        PELogUtils.INSTANCE.d(TAG, "PEWebViewCore 创建成功: " + parent.hashCode());
    }
    
    /**
     * 验证 WebView 是否有效且可以安全操作
     * 可以检查父容器是否为 null、Activity 是否已销毁
     *
     * @return true 表示 WebView 有效，false 表示 WebView 已无效
     */
    private boolean isWebViewValid() {
        // Checks run cheapest first: null view, view detached from any parent, finishing or
        // destroyed Activity, then the reflective destroyed check; the first failing check returns
        // false, and any unexpected exception also yields false.
        try {
            // 检查 WebView 是否为 null
            if (webView == null) {
                PELogUtils.INSTANCE.w(TAG, "WebView 为 null，无法执行操作");
                return false;
            }
            
            // 检查父容器是否为 null
            if (webView.getParent() == null) {
                PELogUtils.INSTANCE.w(TAG, "WebView 已从父容器移除，无法执行操作");
                return false;
            }
            
            // 检查 Context 和 Activity 状态
            Context context = webView.getContext();
            if (context instanceof android.app.Activity) {
                android.app.Activity activity = (android.app.Activity) context;
                // isDestroyed is guarded because it needs API 17; on older devices only
                // isFinishing is checked, so a finishing Activity alone is enough to reject.
                if (activity.isFinishing() || (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    PELogUtils.INSTANCE.w(TAG, "Activity 已销毁，无法执行操作");
                    return false;
                }
            }
            
            // 检查 WebView 是否已销毁（API 26+）
            // 通过反射调用，方法不存在或调用失败时忽略
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                try {
                    // If the class exposes no public no-argument isDestroyed, the lookup throws,
                    // the inner catch swallows it, and the view counts as valid.
                    java.lang.reflect.Method isDestroyedMethod = webView.getClass().getMethod("isDestroyed");
                    Boolean isDestroyed = (Boolean) isDestroyedMethod.invoke(webView);
                    // The null test avoids unboxing a null result into a NullPointerException.
                    if (isDestroyed != null && isDestroyed) {
                        PELogUtils.INSTANCE.w(TAG, "WebView 已销毁，无法执行操作");
                        return false;
                    }
                } catch (Exception e) {
                    // 反射调用失败，如果失败则忽略，不影响后续操作
                }
            }
            
            return true;
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "检查 WebView 状态时发生异常: " + e.getMessage());
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            return false;
        }
    }

    /**
     * 加载 URL 的内部实现方法
     *
     * @param url            要加载的 URL
     * @param showPlaceHolder 是否显示 placeHolder
     */
    public void loadUrlInternal(String url, boolean showPlaceHolder) {
        // Order matters: validity, then Context, then network, then the state view, then the load;
        // each early exit shows a state view and skips loading.
        PELogUtils.INSTANCE.d("PEWebView Base", "loadUrlInternal: 开始，url=" + url + ", showLoading=" + showPlaceHolder);
        
        // 验证 WebView 状态
        if (!isWebViewValid()) {
            PELogUtils.INSTANCE.w("PEWebView Base", "WebView 状态无效，无法加载 URL: " + url);
            stateManager.showError();
            return;
        }
        
        // The Context comes from the parent, not the child view, so a null parent ends here with
        // the error view.
        Context context = getContext();
        if (context == null) {
            PELogUtils.INSTANCE.e("PEWebView Base", "Context 为 null，无法加载 URL");
            stateManager.showError();
            return;
        }
        
        // 检查网络
        if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.UNKNOWN) {
            // A network type of UNKNOWN is treated as offline: the no-network view is shown
            // instead of the error view and nothing is loaded.
            PELogUtils.INSTANCE.d("PEWebView Base", "loadUrlInternal: 无网络，显示NoNet");
            stateManager.showNoNetwork();
            return;
        }
        
        // 显示加载状态
        if (showPlaceHolder) {
            // With showPlaceHolder false any visible state view is hidden so the page shows
            // through directly while it loads.
            PELogUtils.INSTANCE.d("PEWebView Base", "loadUrlInternal: 显示新的Loading");
            stateManager.showLoading();
        } else {
            // 隐藏状态视图，直接显示 WebView
            stateManager.hide();
            PELogUtils.INSTANCE.d("PEWebView Base", "loadUrlInternal: 不显示Loading");
        }

        // 加载 URL
        if (webView != null) {
            // The load flag is set only when loadUrl returns normally; if it throws, the flag is
            // left as it was and the error view is shown.
            try {
                // 加载 URL
                webView.loadUrl(url);
                setLoadFlag(true);
                PELogUtils.INSTANCE.d(TAG, "loadUrlInternal 完成");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "加载 URL 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                stateManager.showError();
            }
        } else {
            PELogUtils.INSTANCE.e(TAG, "WebView 为 null，无法加载 URL");
            stateManager.showError();
        }
    }
    
    /**
     * 安全销毁 WebView 的内部实现方法
     * 负责协调所有组件的清理工作
     */
    public void safeDestroyInternal() {
        // Unregistering happens first while the parent's Context can still be resolved to its
        // Activity; the view itself is destroyed last, after the helpers that reference it are
        // cleaned up.
        PELogUtils.INSTANCE.d(TAG, "safeDestroyInternal 开始");
        
        // 1. 从全局管理器注销
        PEWebViewManager.getInstance().unregisterWebView(parent);
        
        // 2. 清理所有组件（按顺序）
        stateManager.cleanup();
        lifecycleManager.cleanup();
        
        // 3. 销毁 WebView 本身
        if (webView != null) {
            crashHandler.safeDestroyWebView(webView);
        }
        
        PELogUtils.INSTANCE.d(TAG, "safeDestroyInternal 完成");
    }
    
    // ========== 组件访问器 ==========
    
    /**
     * 获取状态管理器
     */
    public PEStateManager getStateManager() {
        // The accessors return the same instances created in the constructor; they are never
        // replaced.
        return stateManager;
    }
    
    /**
     * 获取生命周期管理器
     */
    public PELifecycleManager getLifecycleManager() {
        return lifecycleManager;
    }
    
    /**
     * 获取崩溃处理器
     */
    public PECrashHandler getCrashHandler() {
        return crashHandler;
    }
    
    // ========== 辅助方法 ==========
    
    private Context getContext() {
        return parent != null ? parent.getContext() : null;
    }

    /**
     * 设置加载标志（内部方法，用于通知 parent）
     */
    private void setLoadFlag(boolean isLoad) {
        // Null-guarded so a core without a parent still loads without throwing.
        if (parent != null) {
            parent.setIsLoad(isLoad);
        }
    }

}
