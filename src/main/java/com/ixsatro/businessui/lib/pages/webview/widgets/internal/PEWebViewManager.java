/*
 * A process-wide singleton that counts web views per Activity for diagnostics. registerWebView
 * resolves the owning Activity by unwrapping ContextWrappers, adds a weak reference to the active
 * list and increments that Activity's count; at or above the limit of 3 it also warns, and warns
 * again if the previous registration was under 50 ms earlier, but it never refuses.
 * unregisterWebView decrements the count, drops the Activity's entries once it reaches zero, and
 * prunes the list of the given view and any collected references. The maps hold each Activity as a
 * key until its count drops back to zero, so register and unregister calls should be paired.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets.internal;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * WebView 全局管理器
 * <p>
 * 功能：
 * - 跟踪所有活动的 WebView 实例
 * - 监控每个 Activity 的 WebView 数量
 * - 在达到数量限制时只记录日志，仍然正常注册
 * <p>
 * 限制：
 * - 每个 Activity 最多 3 个 WebView
 * - 只监控和记录，不阻止创建，确保数据能正常显示
 */
class PEWebViewManager {
    private static final String TAG = "PEWebView Manager";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile PEWebViewManager instance;
    
    /**
     * 每个 Activity 的 WebView 数量上限
     */
    private static final int MAX_WEBVIEWS_PER_ACTIVITY = 3;
    
    /**
     * WebView 创建的最小时间间隔（毫秒），用于检测短时间内重复创建
     */
    private static final long CREATION_THROTTLE_MS = 50;
    
    /**
     * 活动的 WebView 列表（使用弱引用避免内存泄漏）
     */
    private final List<WeakReference<PECommonBaseWebView>> activeWebViews = new CopyOnWriteArrayList<>();
    
    /**
     * 每个 Activity 的 WebView 数量（用于快速查询）
     */
    private final Map<Activity, Integer> activityWebViewCount = new ConcurrentHashMap<>();
    
    /**
     * 每个 Activity 上次创建 WebView 的时间（用于重复创建检测）
     */
    private final Map<Activity, Long> lastCreationTime = new ConcurrentHashMap<>();
    
    /**
     * 私有构造函数，防止直接实例化
     */
    private PEWebViewManager() {
    }
    
    /**
     * 获取单例实例
     */
    static PEWebViewManager getInstance() {
        // The unsynchronized first check keeps the common path lock-free; the second check inside
        // the lock stops two threads from both creating an instance.
        if (instance == null) {
            synchronized (PEWebViewManager.class) {
                if (instance == null) {
                    instance = new PEWebViewManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * 注册 WebView（在创建时调用）
     */
    void registerWebView(PECommonBaseWebView webView) {
        if (webView == null) {
            PELogUtils.INSTANCE.w(TAG, "registerWebView: webView is null");
            return;
        }
        
        // A view whose Context resolves to no Activity is not tracked at all, neither counted nor
        // added to the list.
        Activity activity = getActivity(webView.getContext());
        if (activity == null) {
            PELogUtils.INSTANCE.w(TAG, "registerWebView: cannot get Activity from Context");
            return;
        }
        
        // 检查当前 Activity 的 WebView 数量
        Integer count = activityWebViewCount.getOrDefault(activity, 0);
        
        // Example: with 3 already registered, this branch stores 4; if the last registration was
        // at 1000 ms and now is 1030 ms, the 30 ms gap is below 50 and the repeat warning is
        // logged.
        if (count >= MAX_WEBVIEWS_PER_ACTIVITY) {
            // 只记录日志，不阻止注册
            PELogUtils.INSTANCE.w(TAG, "Activity " + activity.getClass().getSimpleName() + 
                " 的 WebView 数量已达上限: " + count + 
                " (上限: " + MAX_WEBVIEWS_PER_ACTIVITY + 
                ")，但允许创建以确保数据能正常显示");
            
            // 检测短时间内的重复创建
            long currentTime = System.currentTimeMillis();
            Long lastTime = lastCreationTime.get(activity);
            
            if (lastTime != null && (currentTime - lastTime) < CREATION_THROTTLE_MS) {
                PELogUtils.INSTANCE.w(TAG, "Activity " + activity.getClass().getSimpleName() + 
                    " 在 " + (currentTime - lastTime) + "ms 内重复创建 WebView，但允许创建以确保数据能正常显示");
            }
            
            // 记录最后创建时间
            lastCreationTime.put(activity, currentTime);
            
            // 注册 WebView（无论是否超过上限）
            activeWebViews.add(new WeakReference<>(webView));
            activityWebViewCount.put(activity, count + 1);
            
            PELogUtils.INSTANCE.d(TAG, "[PEWebView Manager] 注册 WebView: " + webView.hashCode() + 
                ", Activity: " + activity.getClass().getSimpleName() + 
                ", 当前数量: " + (count + 1) + " (超过上限，但不清理以确保数据能正常显示)");
            
            // 清理无效的弱引用
            activeWebViews.removeIf(ref -> ref.get() == null);
            // Returning here keeps the normal path below from registering the same view a second
            // time.
            return;
        }
        
        // 记录创建时间
        long currentTime = System.currentTimeMillis();
        // On the normal path the timestamp is recorded but no interval is checked.
        lastCreationTime.put(activity, currentTime);
        
        // 注册 WebView
        activeWebViews.add(new WeakReference<>(webView));
        activityWebViewCount.put(activity, count + 1);
        
        PELogUtils.INSTANCE.d(TAG, "[PEWebView Manager] 注册 WebView: " + webView.hashCode() + 
            ", Activity: " + activity.getClass().getSimpleName() + 
            ", 当前数量: " + (count + 1));
        
        // 清理无效的弱引用
        activeWebViews.removeIf(ref -> ref.get() == null);
    }
    
    /**
     * 注销 WebView（在销毁时调用）
     */
    void unregisterWebView(PECommonBaseWebView webView) {
        if (webView == null) {
            return;
        }
        
        Activity activity = getActivity(webView.getContext());
        if (activity != null) {
            Integer count = activityWebViewCount.getOrDefault(activity, 0);
            // A count of 0 or no entry leaves the map untouched, so an unmatched unregister cannot
            // push a count below zero.
            if (count > 0) {
                activityWebViewCount.put(activity, count - 1);
                PELogUtils.INSTANCE.d(TAG, "[PEWebView Manager] 注销 WebView: " + webView.hashCode() + 
                    ", Activity: " + activity.getClass().getSimpleName() + 
                    ", 剩余数量: " + (count - 1));
                
                // 如果 Activity 的 WebView 数量为 0，清理相关记录
                if (count - 1 == 0) {
                    // Both entries are removed at zero so the maps stop holding the Activity as a
                    // key.
                    lastCreationTime.remove(activity);
                    activityWebViewCount.remove(activity);
                    PELogUtils.INSTANCE.d(TAG, "[PEWebView Manager] Activity " + 
                        activity.getClass().getSimpleName() + " 的 WebView 已全部注销，清理相关记录");
                }
            }
        }
        
        // 从活动列表中移除（同时移除已被回收的引用）
        for (WeakReference<PECommonBaseWebView> ref : activeWebViews) {
            // Matching is by identity, and cleared references are removed in the same pass.
            PECommonBaseWebView existingWebView = ref.get();
            if (existingWebView == webView || existingWebView == null) {
                activeWebViews.remove(ref);
            }
        }
    }
    
    /**
     * 记录渲染进程崩溃信息
     * 
     * @param webView 发生崩溃的 WebView
     */
    void handleRenderProcessGone(PECommonBaseWebView webView) {
        if (webView == null) {
            return;
        }
        
        PELogUtils.INSTANCE.e(TAG, "[PEWebView Manager] 处理渲染进程崩溃: " + webView.hashCode());
        
        // Only logs; the count is left for unregisterWebView to adjust.
        Activity activity = getActivity(webView.getContext());
        if (activity != null) {
            // 不减少计数，计数由 unregisterWebView 处理，这里只记录日志
            PELogUtils.INSTANCE.e(TAG, "[PEWebView Manager] 崩溃发生在 Activity: " + activity.getClass().getSimpleName());
        }
    }
    
    /**
     * 从 Context 获取 Activity
     */
    private Activity getActivity(Context context) {
        // Walks the wrapper chain recursively: an Activity is returned as soon as it is found, and
        // a chain that ends in a non-wrapper Context yields null.
        if (context == null) {
            return null;
        }
        
        if (context instanceof Activity) {
            return (Activity) context;
        }
        
        if (context instanceof android.content.ContextWrapper) {
            Context baseContext = ((android.content.ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                return (Activity) baseContext;
            }
            return getActivity(baseContext);
        }
        
        return null;
    }
}
