/*
 * Wraps the platform WebView so that it configures itself once, when it is built. That setup
 * covers settings, three JavaScript bridge objects, a custom user agent, its own page and browser
 * clients and a download handler. Page events, errors, progress, titles, alerts and file pickers
 * are passed on to optional listeners set later. The listeners are read each time a callback
 * fires, so they may be attached after construction. Touch handling decides per gesture whether a
 * scrolling ancestor may take the events. The page fields should be filled before script asks for
 * the info string, because that string is cached once it is non-empty. onDestroy tears the view
 * down in a fixed order and drops the bridges.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge;
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsCallBack;
import com.ixsatro.businessui.lib.pages.webview.control.PELSJsBridge;
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * All bridge objects and clients are created in the constructor through init, so every public
 * method below can assume they exist unless onDestroy or a failed setup has cleared them.
 */
public class PEExtendedWebView extends WebView {
    //图层实际activity类型
    public static final String LAYER_TYPE_KEY = "layer_type";//页面类型
    public static final String TYPE_TYPE_AUTO_H5 = "layer_auto_h5";//图层样式类型

    /**
     * title, screenType, s2, s3, page, matchId, articleId, leagueId, qipuId and isLive are read
     * only by initIxsatroInfo. Once the cached info string is non-empty, later changes to them no
     * longer reach JavaScript.
     */
    public String title = "";
    /**
     * 1, 频道详情 2, 视频播放 3, 其他页面
     */
    public int screenType = 0;
    //s2  用户后台定义的编号或者英文
    public String s2 = "";
    //s3  用户后台定义的来源编号或者英文
    public String s3 = "";
    //page  用户后台的PV ID
    public String page = "";
    //matchId  当前比赛场次id
    public String matchId = "";
    //ls直播的比赛id
    public String lsLiveMatchId = "";
    //ls直播的pushId,即SDK连接直播时需要用到的pushId
    public String lsPushId = "";
    //文章id
    public String articleId = "";
    //联赛id
    public String leagueId = "";
    //奇普视频id
    public String qipuId = "";
    //当前是直播还是回看
    public String isLive = "";

    /**
     * Per-gesture scroll state: both are reset on ACTION_DOWN, set by the first onOverScrolled of
     * the gesture, and isScrollX is read on every ACTION_MOVE.
     */
    private boolean isScrollX, isFirstScroll;
    private PECommonWebViewListener.IScrollListener mScrollListener;
    private PECommonWebViewListener.IWebViewClient iWebViewClient;
    private PECommonWebViewListener.IWebChromeClient iWebChromeClient;
    /**
     * Cache for the string returned to JavaScript; the empty string means it has not been built
     * yet.
     */
    private String ixsatroInfo = "";
    private Context context;
    private PEMSGHandlerIxsatroInfo peMSGHandlerIxsatroInfo;
    private PEExtendedWebViewJsBridge peJsBridgeHandler;
    private PEExtendedWebViewJsCallBack webViewJsCallBack;

    /**
     * One-shot flag; the next doUpdateVisitedHistory clears the back stack and resets it to false.
     */
    private boolean needClearHistory;
    /**
     * When set to false through setCloseCallDestroy, onDestroy returns at once and the view is
     * left intact.
     */
    private boolean closeCallDestroy = true;

    //弱引用防止内存泄漏
    private WeakReference<PECommonBaseWebView>  parentWebViewRef;

    private final String TAG = "PEWebView Extended";
    /**
     * Appended with the app version after the base agent, giving a suffix like "
     * IxsatroPluginAndroid/2.3.0".
     */
    private String UA_VALUE = "IxsatroPluginAndroid";


    /**
     * 设置wv源生的对象，提供屏幕方向、window对象、上下文
     */
    public PEExtendedWebView(Context context) {
        // Both constructors go through init, so inflated and code-built instances get the same
        // setup.
        super(context);
        init(context, null);
    }

    public PEExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Order matters: initWebView creates the bridges and clients, and anything later in setup may
     * rely on them.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        initView(attrs);
        initWebView();
        initData();
        setListener();
    }

    private void initView(AttributeSet attrs) {
        parseAttributes(attrs);
    }

    private void initData() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // A failure inside this try block skips the remaining settings in it, but the settings
        // after the catch still run.
        try {
            // 记录设备信息，便于排查问题
            String deviceInfo = android.os.Build.MANUFACTURER + " " + 
                               android.os.Build.MODEL + " Android " + 
                               android.os.Build.VERSION.SDK_INT;
            PELogUtils.INSTANCE.d(TAG, "========== 开始初始化 WebView ==========" +
                "设备信息: " + deviceInfo +
                "WebView 实例: " + hashCode());
            
            requestFocus();
            setEnabled(true);
            
            PELogUtils.INSTANCE.d(TAG, "设置基础配置...");
            getSettings().setJavaScriptEnabled(true);
            getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//意味着支持window.open
            getSettings().setLoadWithOverviewMode(true);
            // Three objects become visible to page script under the names PEMSGHandlerIxsatroInfo,
            // PEMSGHandler and ixsatroLSBridge.
            peMSGHandlerIxsatroInfo = new PEMSGHandlerIxsatroInfo();
            peJsBridgeHandler = new PEExtendedWebViewJsBridge(this, getContext());
            // This single callback object is shared. The main bridge reports to it, setJsCallBack
            // installs listeners on it and dispatchLsClosePage calls it.
            webViewJsCallBack = new PEExtendedWebViewJsCallBack(getContext());
            peJsBridgeHandler.setJsCallBackListener(webViewJsCallBack);
            addJavascriptInterface(peMSGHandlerIxsatroInfo, "PEMSGHandlerIxsatroInfo");
            addJavascriptInterface(peJsBridgeHandler, "PEMSGHandler");
            peLsJsBridge = new PELSJsBridge(this, getContext());
            addJavascriptInterface(peLsJsBridge, "ixsatroLSBridge");
            PELSLog.i("initWebView add ixsatroLSBridge hash=" + hashCode());
            getSettings().setDomStorageEnabled(true);
            setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
            
            // 使用 NORMAL 渲染优先级
            getSettings().setRenderPriority(android.webkit.WebSettings.RenderPriority.NORMAL);
            PELogUtils.INSTANCE.d(TAG, "渲染优先级: NORMAL (优化后)");
            
            // 确保网络图片加载
            getSettings().setBlockNetworkImage(false);
            
            // 设置混合内容模式（兼容模式，HTTPS 页面仅可加载部分 HTTP 资源）
            getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            
            // 确保资源加载设置正确
            getSettings().setAllowFileAccess(true);
            getSettings().setAllowContentAccess(true);
            
            // 华为设备特殊处理
            if (android.os.Build.MANUFACTURER != null && 
                (android.os.Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || 
                 android.os.Build.MANUFACTURER.equalsIgnoreCase("HONOR"))) {
                PELogUtils.INSTANCE.d(TAG, "检测到华为设备，应用特殊优化");
            }

            PELogUtils.INSTANCE.d(TAG, "WebView 初始化完成");
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "初始化 WebView 时发生异常: " + e.getMessage());
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }

        // These settings sit outside the try block above and are applied even if that block threw.
        getSettings().setSaveFormData(false);
        getSettings().setSavePassword(false);//这边不保存密码
        getSettings().setSupportZoom(true);//支持缩放
        setInitialScale(100);//设置初始缩放比例的百分比
        getSettings().setUseWideViewPort(true);//是否需要扩大显示页面
        getSettings().setPluginState(WebSettings.PluginState.ON);//是否使用 Netscape plugin
        getSettings().setTextZoom(100);

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        getSettings().setDefaultTextEncodingName("utf-8");// default encode

        // file页面不可跨域访问(file视频仍可播放)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {//4.1以上
            // From JELLY_BEAN on the setter is called directly. Older releases go through
            // reflection below.
            getSettings().setAllowUniversalAccessFromFileURLs(false);//JelleyBean版本以上中，WebView 默认将无法跨域从文件系统中读取隐私数据。
        } else {
            try {
                // If the setter does not exist on an older release, NoSuchMethodException is
                // caught and only logged, so setup goes on.
                Method method = getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(getSettings(), false);
                }
            } catch (IllegalArgumentException e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            } catch (NoSuchMethodException e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            } catch (IllegalAccessException e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            } catch (InvocationTargetException e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
        }

        //开启远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(true);
        }

        // 无网络时优先使用缓存
        if(PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.UNKNOWN)
        {
            // The choice is made once at construction. With an UNKNOWN network type, cached copies
            // are used before the network, and this class never switches back when connectivity
            // changes later.
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存优先
        }
        else
        {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认优先，根据http缓存判断。
        }

        // The agent is computed once here. A later theme change does not update the QYStyleModel
        // marker for this instance.
        String newUA = getAppUserAgent();
        getSettings().setUserAgentString(newUA);
        // The clients are installed here, but the listeners they forward to are read when each
        // callback fires, so setIWebViewClient and setIWebChromeClient may be called afterwards.
        setWebViewClient(new PEWebViewClient());
        setWebChromeClient(new PEWebChromeClient());
        setBackgroundColor(Color.TRANSPARENT);

        this.setDownloadListener(new ApkDownLoadListener());
    }

    /**
     * Builds the full agent as getUserAgent() + " " + UA_VALUE + "/" + app version, for example
     * "<base> IxsatroPluginAndroid/2.3.0". Any exception yields an empty string.
     */
    private String getAppUserAgent() {
        try {
            return getUserAgent() + " " + UA_VALUE + "/" + PEDeviceUtils.INSTANCE.getAppVersion(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Two branches. When isAiqiyi is true, it extends the current settings agent with the
     * getQYUserAgent suffix and a theme marker. Otherwise it takes the system default agent and
     * escapes every character outside printable ASCII.
     */
    public String getUserAgent() {
        if (PEBusinessLib.INSTANCE.isAiqiyi()) {
            try {
                // Example: the current agent plus " IqiyiApp/iqiyi IqiyiVersion/2.3.0
                // IqiyiPlatform/3 XAPlugin/2.3.0", then " QYStyleModel/(dark)" or "(light)"
                // according to the host theme.
                String useragent = getSettings().getUserAgentString() + getQYUserAgent();
                //深色
                if (PEBusinessUILib.INSTANCE.getHostApi().getTheme().isDarkMode()) {
                    useragent += " QYStyleModel/(dark)";
                } else {
                    //浅色
                    useragent += " QYStyleModel/(light)";
                }
                PELogUtils.INSTANCE.d("getUserAgent", "getUserAgent " + useragent);
                return useragent;
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // Reached only when building the agent above threw, for example if the host theme
            // could not be read.
            return "";
        } else {
            String htmlUa = "";
            StringBuffer buffer;
            buffer = new StringBuffer();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    // If getDefaultUserAgent throws, the JVM http.agent property is used instead.
                    htmlUa = WebSettings.getDefaultUserAgent(context);

                } catch (Exception e) {
                    htmlUa = System.getProperty("http.agent");
                }
            } else {
                htmlUa = System.getProperty("http.agent");
            }

            int length = htmlUa.length();
            for (int i = 0; i < length; i++) {
                char c = htmlUa.charAt(i);
                if (c > 31 && c < 127) {
                    buffer.append(c);
                } else {
                    buffer.append(String.format("\\u%04x", (int) c));
                }
            }
            return buffer.toString();
        }
    }

    /**
     * Produces a suffix of the form " IqiyiApp/<product> IqiyiVersion/<v> IqiyiPlatform/<code>
     * XAPlugin/<v>". The whole suffix is appended in one final statement, so an exception earlier
     * on leaves the result empty.
     */
    private String getQYUserAgent() {
        StringBuffer sb = new StringBuffer();
        try {

            String product = "pps";
            // Boolean.TRUE.equals treats a null result as false. The product stays "pps" unless a
            // phone or pad check succeeds, and the phone check wins if both would.
            if (Boolean.TRUE.equals(PEDeviceUtils.INSTANCE.isQyPhone(context))) {
                product = "iqiyi";
            } else if (Boolean.TRUE.equals(PEDeviceUtils.INSTANCE.isQyPad(context))) {
                product = "gpad";
            }
            String versionName = PEDeviceUtils.INSTANCE.getAppVersion(context);
            String iqyPlt;
            // Platform codes: 3 for a phone and 4 for a pad when the host isAiqiyi, otherwise 9
            // and 10. For example, a non-isAiqiyi host on a pad gives "10".
            if (PEBusinessLib.INSTANCE.getHostApi().isAiqiyi()) {
                iqyPlt = "3";
                if (PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) {
                    iqyPlt = "4";
                }
            } else {
                iqyPlt = "9"; // 9: iqyTyIphone, 10: iqyTyIpad
                if (PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) {
                    iqyPlt = "10";
                }
            }
            sb.append(" IqiyiApp/").append(product).append(" IqiyiVersion/").append(versionName).append(" IqiyiPlatform/").append(iqyPlt).append(" XAPlugin/").append(versionName);
        } catch (Exception ex) {
        }
        return sb.toString();
    }



    /**
     * Runs a script without a result callback. Null or empty input does nothing.
     */
    public void evaluateJavascript(String jsScript) {
        PELogUtils.INSTANCE.d(TAG, "evaluateJavascript=" + jsScript);
        if (TextUtils.isEmpty(jsScript)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(jsScript, null);
        } else {
            // Before KITKAT the string is handed to loadUrl, so it only runs as script if the
            // caller wrote it as a javascript: URL.
            loadUrl(jsScript);
        }
    }

    /**
     * Lets the owner keep this view alive across an onDestroy call, for example when the instance
     * is handed elsewhere.
     */
    public void setCloseCallDestroy(boolean closeCallDestroy) {
        this.closeCallDestroy = closeCallDestroy;
    }

    /**
     * 标记 LS 打开登录页待处理
     */
    public void markLsOpenLoginPending() {
        // This flag is set here, cleared by clearLsOpenLoginPending or onDestroy, and only read
        // through isLsOpenLoginPending.
        lsOpenLoginPending = true;
        PELSLog.i("markLsOpenLoginPending hash=" + hashCode());
    }

    public void clearLsOpenLoginPending() {
        // The early return keeps repeated clears from logging again.
        if (!lsOpenLoginPending) {
            return;
        }
        lsOpenLoginPending = false;
        PELSLog.i("clearLsOpenLoginPending hash=" + hashCode());
    }

    public boolean isLsOpenLoginPending() {
        return lsOpenLoginPending;
    }

    /**
     * Teardown runs in this order: pending flag, full view destruction, then the bridges.
     * Afterwards getJsBridge returns null and initIxsatroInfo does nothing. webViewJsCallBack is
     * kept, so dispatchLsClosePage still forwards.
     */
    public void onDestroy() {
        if (!closeCallDestroy) {
            return;
        }
        lsOpenLoginPending = false;
        webViewDestroy(this);
        peJsBridgeHandler = null;
        if (peLsJsBridge != null) {
            peLsJsBridge.onDestroy();
            peLsJsBridge = null;
        }
        clearFocus();

    }

    /**
     * These fields are declared here but are created in initWebView and released in onDestroy.
     */
    private PELSJsBridge peLsJsBridge;
    private boolean lsOpenLoginPending;

    /**
     * WebView 安全销毁工具方法
     * 按顺序销毁 WebView，确保所有子 View 都被移除
     *
     * @param webView 要销毁的 WebView 实例
     */
    public void webViewDestroy(WebView webView) {
        // Destroys any WebView passed in, not only this one. It does nothing for null, and called
        // off the main thread it logs and returns without destroying anything.
        PELogUtils.INSTANCE.d(TAG, "========== webViewDestroy 开始 ==========");
        PELogUtils.INSTANCE.d(TAG, "WebView: " + (webView != null ? webView.hashCode() : "null"));
        PELogUtils.INSTANCE.d(TAG, "当前URL: " + (webView != null && webView.getUrl() != null ? webView.getUrl() : "null"));
        PELogUtils.INSTANCE.d(TAG, "是否销毁自己: " + (webView == this));

        if (webView == null) {
            PELogUtils.INSTANCE.w(TAG, "WebView 为 null，无需销毁");
            return;
        }

        try {
            // 确保在主线程执行
            if (Looper.myLooper() != Looper.getMainLooper()) {
                PELogUtils.INSTANCE.e(TAG, "webViewDestroy 必须在主线程调用");
                return;
            }

            // 检查是否已经销毁（使用反射避免编译错误）
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // isDestroyed is looked up by reflection. If it is missing or fails, the exception
                // is logged and destruction goes on as though the view were alive.
                try {
                    java.lang.reflect.Method method = webView.getClass().getMethod("isDestroyed");
                    if (method != null) {
                        Boolean isDestroyed = (Boolean) method.invoke(webView);
                        if (isDestroyed != null && isDestroyed) {
                            PELogUtils.INSTANCE.w(TAG, "WebView 已经被销毁，跳过销毁操作");
                            return;
                        }
                    }
                } catch (Exception e) {
                    // 反射调用失败，继续执行销毁流程
                    PELogUtils.INSTANCE.w(TAG, "检查 WebView 是否已销毁时发生异常: " + e.getMessage());
                }
            }

            PELogUtils.INSTANCE.d(TAG, "开始执行销毁步骤...");

            // 步骤1: 从父容器中移除（必须在destroy之前）
            ViewParent parent = webView.getParent();
            // The view is detached from its parent first, so that destroy acts on a view no longer
            // in the hierarchy.
            if (parent != null && parent instanceof ViewGroup) {
                try {
                    PELogUtils.INSTANCE.d(TAG, "步骤1: 从父容器移除");
                    ((ViewGroup) parent).removeView(webView);
                    PELogUtils.INSTANCE.d(TAG, "从父容器移除成功");
                } catch (Exception e) {
                    PELogUtils.INSTANCE.e(TAG, "移除 WebView 时发生异常: " + e.getMessage());
                    PEExceptionUtils.INSTANCE.printStackTrace(e);
                }
            } else {
                PELogUtils.INSTANCE.d(TAG, "步骤1: WebView 没有父容器，跳过移除");
            }

            // 步骤2: 停止加载（必须在destroy之前）
            try {
                PELogUtils.INSTANCE.d(TAG, "步骤2: 停止加载");
                // Each step below has its own try, so one failing step does not skip the later
                // ones. destroy always comes last, after loading is stopped and clients, script,
                // history and children are cleared.
                webView.stopLoading();
                PELogUtils.INSTANCE.d(TAG, "停止加载成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "停止加载时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }

            // 步骤3: 移除所有 Client（防止内存泄漏）
            try {
                PELogUtils.INSTANCE.d(TAG, "步骤3: 清除 WebViewClient 和 WebChromeClient");
                // Dropping the clients stops them, and the outer-class state they reach, from
                // receiving callbacks during and after destroy.
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                PELogUtils.INSTANCE.d(TAG, "清除 Client 成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "清除 Client 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }

            // 步骤4: 禁用 JavaScript
            try {
                PELogUtils.INSTANCE.d(TAG, "步骤4: 禁用 JavaScript");
                webView.getSettings().setJavaScriptEnabled(false);
                PELogUtils.INSTANCE.d(TAG, "禁用 JavaScript 成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "禁用 JavaScript 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }

            // 步骤5: 清除历史记录
            try {
                PELogUtils.INSTANCE.d(TAG, "步骤5: 清除历史记录");
                webView.clearHistory();
                PELogUtils.INSTANCE.d(TAG, "清除历史记录成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "清除历史记录时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }

            // 步骤6: 移除所有子 View
            try {
                PELogUtils.INSTANCE.d(TAG, "步骤6: 移除所有子 View");
                webView.removeAllViews();
                PELogUtils.INSTANCE.d(TAG, "移除所有子 View 成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "移除子 View 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }

            // 步骤7: 最后销毁 WebView 本身
            try {
                PELogUtils.INSTANCE.d(TAG, "步骤7: 销毁 WebView");
                webView.destroy();
                PELogUtils.INSTANCE.d(TAG, "WebView 销毁成功");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "销毁 WebView 时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }

            PELogUtils.INSTANCE.d(TAG, "webViewDestroy 完成");
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "webViewDestroy 发生异常: " + e.getMessage());
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }
    }

    /**
     * 首次滑动时根据 clampedX 或纵向坐标为0判断是否处于左右滑动
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        //滑到左右边界时，请求父控件不拦截事件
        if (clampedX){
            // At a horizontal edge the nearest matched ancestor may intercept again, so a pager or
            // horizontal list can take over the swipe.
            ViewParent viewParent = findViewParentIfNeeds(this);
            if (viewParent != null){
                viewParent.requestDisallowInterceptTouchEvent(false);
            }
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        //处理非X轴滑动
        if (!isFirstScroll) {
            // Only the first overscroll of a gesture decides its direction. A clamped X or a
            // vertical offset of 0 marks it horizontal, so a drag starting at the very top is also
            // treated as horizontal.
            isFirstScroll = true;
            isScrollX = clampedX || scrollY == 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a ViewGroup, requestDisallowInterceptTouchEvent passes up to the parents. The calls
        // below therefore tell the ancestors whether they may take this gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing both flags lets the next onOverScrolled decide the direction of the new
                // gesture.
                isScrollX = isFirstScroll = false;
                //WebView消费onTouch事件
                requestDisallowInterceptTouchEvent(true);
                //请求父控件不拦截事件
                ViewParent viewParent = findViewParentIfNeeds(this);
                if (viewParent != null){
                    viewParent.requestDisallowInterceptTouchEvent(true);
                }
                //WebView没有滑动
                if (getScrollY() <= 0) scrollTo(0, 1);
                break;
            case MotionEvent.ACTION_MOVE:
                //处于左右滑动状态，不要请求父控件不拦截事件。
                requestDisallowInterceptTouchEvent(!isScrollX);
                break;
            default:
                //其他事件（含ACTION_CANCEL）允许父控件拦截
                requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取直接父控件
     */
    @Nullable
    private ViewParent findViewParentIfNeeds(View view) {
        // Returns the direct parent, or null when detached. A parent that is one of the listed
        // scrolling containers is returned from inside the loop.
        ViewParent viewParent = view.getParent();
        if (viewParent == null) {
            return null;
        }
        // isInstance is used, so subclasses of these containers also match.
        Class[] parentBlackList = {
                ViewPager.class, AbsListView.class, ScrollView.class, HorizontalScrollView.class
        };
        boolean hasFound = false;
        for (Class clazz : parentBlackList) {
            if (clazz.isInstance(viewParent)) {
                hasFound = true;
                return viewParent;
            }
        }
        if (!hasFound && viewParent instanceof View) {
            View parentView = (View) viewParent;
            findViewParentIfNeeds(parentView);
        }
        return viewParent;
    }

    /**
     * 开启图层
     */
    public void openLayer() {

    }



    private void parseAttributes(AttributeSet attrs) {
        if (attrs != null) {

        }
    }

    public void setListener() {

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            // Only the new vertical offset t is passed on; the horizontal and old values are
            // dropped.
            mScrollListener.onScrollChanged(t);
        }
    }

    /**
     * 关闭图层
     */
    public void closeLayer() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Focus taken in initWebView through requestFocus is given up when the view leaves the
        // window.
        clearFocus();
    }

    public void setNeedClearHistory(boolean value) {
        // The flag takes effect at the next history update, which then clears the back stack; use
        // it before loading the page that should become the only entry.
        needClearHistory = value;
    }

    public boolean isNeedClearHistory() {
        return needClearHistory;
    }

    /**
     * 设置父容器引用
     * 使用弱引用防止内存泄漏
     *
     * @param parentWebView 父容器引用
     */
    public void setParentWebView(PECommonBaseWebView parentWebView) {
        // Only a weak reference is held. getParentWebView and onRenderProcessGone treat a
        // collected parent the same as one that was never set.
        this.parentWebViewRef = new WeakReference<>(parentWebView);
        PELogUtils.INSTANCE.d(TAG, "设置父容器引用: " +
                (parentWebView != null ? parentWebView.hashCode() : "null"));
    }

    /**
     * 获取父容器引用
     *
     * @return 父容器引用，如果已被回收则返回 null
     */
    public PECommonBaseWebView getParentWebView() {
        return parentWebViewRef == null ? null : parentWebViewRef.get();
    }

    /**
     * 将关闭页面事件转发给 JS 回调。
     */
    public void dispatchLsClosePage() {
        // Does nothing if setup failed before the callback object was created.
        if (webViewJsCallBack != null) {
            webViewJsCallBack.closePage();
        }
    }

    /**
     * 获取 JavaScript Bridge 对象
     *
     * @return PEExtendedWebViewJsBridge 实例，如果未初始化或已销毁则返回 null
     */
    public PEExtendedWebViewJsBridge getJsBridge() {
        return peJsBridgeHandler;
    }

    /**
     * Exposed to page script as PEMSGHandlerIxsatroInfo. Its single annotated method returns the
     * cached info string, building it on first request.
     */
    class PEMSGHandlerIxsatroInfo {

        @JavascriptInterface
        public String ixsatroInfo_wq4WXd7J() {
            // If the bridge is gone, initIxsatroInfo leaves the cache empty. The call then returns
            // "" and tries again on the next call.
            if (TextUtils.isEmpty(ixsatroInfo)) {
                initIxsatroInfo();
                return ixsatroInfo;
            } else {
                return ixsatroInfo;
            }
        }
    }

    public void initIxsatroInfo() {
        // 确保 peJsBridgeHandler 已初始化
        if (peJsBridgeHandler != null) {
            // The string is built from the current page fields. lsLiveMatchId and lsPushId are not
            // passed here.
            ixsatroInfo = peJsBridgeHandler.ixsatroInfo(title, screenType, s2, s3, page, matchId, articleId, leagueId, qipuId, isLive);
        }
    }

    /**
     * getValue gives 1 for Embedded, 2 for FullScreen and 3 for Half.
     */
    public enum ScreenType {
        Embedded(1), FullScreen(2), Half(3);

        private int value;

        ScreenType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public void setDefaultFontSize(int textSize) {
        //设置字体
        if (getSettings() != null) {
            // The same size is used for both proportional and fixed-width text, so monospace text
            // matches body text.
            getSettings().setDefaultFontSize(textSize);
            getSettings().setDefaultFixedFontSize(textSize);
        }
    }

    /**
     * Every callback forwards to iWebViewClient when one is set and otherwise keeps the default
     * behaviour, apart from visibility, history clearing and crash handling below.
     */
    public class PEWebViewClient extends WebViewClient {

        public PEWebViewClient() {
            super();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = null;
            // From LOLLIPOP the URL comes from the request's Uri; a null Uri leaves url null,
            // which is still passed on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri uri = request.getUrl();
                if (uri != null)
                    url = uri.toString();
            } else {
                url = request.toString();
            }

            PELogUtils.INSTANCE.d(TAG, "shouldOverrideUrlLoading新方法: " + url);
            // Both overloads end in doOverrideUrlData, so the listener sees one URL string
            // whichever one the system calls.
            return doOverrideUrlData(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PELogUtils.INSTANCE.d(TAG, "shouldOverrideUrlLoading: " + url);
            return doOverrideUrlData(view, url);
        }

        private boolean doOverrideUrlData(WebView view, String url) {
            // Without a listener this returns false, and the WebView loads the URL itself.
            return iWebViewClient != null && iWebViewClient.shouldOverrideUrlLoading(view, url);
        }

        private boolean isFuncProtocol(String url) {
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            boolean old = url.contains("xytynew://func") || url.contains("iqytynew://func");
            boolean param = url.contains("func_name=");
            return old && param;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PELogUtils.INSTANCE.d(TAG, "webview onPageStarted 开始加载");
            // 开始加载时保持可见
            view.setVisibility(View.VISIBLE);

            if (iWebViewClient != null) {
                iWebViewClient.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            PELogUtils.INSTANCE.d(TAG, "========== WebViewClient.onPageFinished ==========");
            PELogUtils.INSTANCE.d(TAG, "URL: " + url + 
                "WebView: " + (view != null ? view.hashCode() : "null"));

            super.onPageFinished(view, url);

            if (iWebViewClient != null) {
                iWebViewClient.onPageFinished(url);
            } else {
                PELogUtils.INSTANCE.w(TAG, "iWebViewClient 为 null");
            }

            // openLayer runs after the listener has seen the finished page.
            openLayer();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            PELogUtils.INSTANCE.d(TAG, "执行doUpdateVisitedHistory，" +
                "needClearHistory=" + needClearHistory);
            // Clearing here, after the new entry is recorded, leaves the current page as the only
            // history entry. Resetting the flag keeps later navigations from clearing again.
            if (needClearHistory && view != null) {
                view.clearHistory();
                needClearHistory = false;
            }
        }

        // Android6.0以下时走这里处理错误
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            PELogUtils.INSTANCE.e(TAG, "========== WebViewClient.onReceivedError (旧版本) ==========");
            PELogUtils.INSTANCE.e(TAG, "错误码: " + errorCode + " 描述: " + description + " 失败的URL: " + failingUrl);
            PELogUtils.INSTANCE.e(TAG, "WebView: " + (view != null ? view.hashCode() : "null"));
            
            super.onReceivedError(view, errorCode, description, failingUrl);

            // From M on, the newer overload's super call can reach this method. Returning here
            // keeps errorState from firing twice for one failure.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PELogUtils.INSTANCE.d(TAG, "Android 6.0+，使用新版本 onReceivedError");
                return;// android 6.0以上走新方法
            }
            if (iWebViewClient != null) {
                iWebViewClient.errorState();
            } else {
                PELogUtils.INSTANCE.w(TAG, "iWebViewClient 为 null");
            }
        }

        //Android6.0以上，仅主框架出错时显示错误状态
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            PELogUtils.INSTANCE.e(TAG, "========== WebViewClient.onReceivedError (新版本) ==========");
            if (rerr != null) {
                PELogUtils.INSTANCE.e(TAG, "错误码: " + rerr.getErrorCode());
                PELogUtils.INSTANCE.e(TAG, "描述: " + rerr.getDescription());
            }
            if (req != null) {
                PELogUtils.INSTANCE.e(TAG, "失败的URL: " + req.getUrl());
                PELogUtils.INSTANCE.e(TAG, "是否主框架: " + req.isForMainFrame());
            }
            PELogUtils.INSTANCE.e(TAG, "WebView: " + (view != null ? view.hashCode() : "null"));
            
            super.onReceivedError(view, req, rerr);
            // Only main-frame failures show the error state; failed images, scripts or frames do
            // not.
            if (req.isForMainFrame() && iWebViewClient != null) {
                iWebViewClient.errorState();
            }
        }

        // SDK 26 以上，渲染进程崩溃时，回调
        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            // Every path returns true, including the catch, so the system treats the renderer loss
            // as handled and does not end the app.
            try {
                // 记录设备信息
                String deviceInfo = android.os.Build.MANUFACTURER + " " + 
                                   android.os.Build.MODEL + " Android " + 
                                   android.os.Build.VERSION.SDK_INT;
                
                // 记录崩溃信息
                boolean didCrash = detail != null && detail.didCrash();
                String webViewUrl = view != null ? view.getUrl() : "null";
                
                PELogUtils.INSTANCE.e(TAG, "========== WebView 渲染进程崩溃 ==========");
                PELogUtils.INSTANCE.e(TAG, "设备信息: " + deviceInfo);
                PELogUtils.INSTANCE.e(TAG, "didCrash: " + didCrash);
                PELogUtils.INSTANCE.e(TAG, "当前URL: " + webViewUrl);
                PELogUtils.INSTANCE.e(TAG, "==========================================");
                
                // 尝试通过内部管理器处理崩溃
                if (parentWebViewRef != null) {
                    PECommonBaseWebView peWebView = parentWebViewRef.get();
                    if (peWebView != null && peWebView.webViewCore != null) {
                        PELogUtils.INSTANCE.d(TAG, "使用内部管理器处理崩溃");
                        // The parent's crash handler gets the first chance. If it reports the loss
                        // as handled, the error state below is skipped.
                        if (peWebView.webViewCore.getCrashHandler().handleRenderProcessGone(detail)) {
                            return true;
                        }
                    }
                }
                
                // A kill without a crash and a real crash are only logged differently; both show
                // the error state.
                if (detail != null && !detail.didCrash()) {
                    // 渲染进程被系统杀死，显示错误页面
                    PELogUtils.INSTANCE.w(TAG, "渲染进程被系统杀死（内存不足），显示错误页面");
                    if (iWebViewClient != null) {
                        iWebViewClient.errorState();
                    }
                    return true;
                } else {
                    // 如果是因为崩溃导致的被杀死
                    PELogUtils.INSTANCE.e(TAG, "渲染进程真正崩溃，显示错误页面");
                    if (iWebViewClient != null) {
                        iWebViewClient.errorState();
                    }
                    return true; //返回 true 表示已自行处理
                }
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "处理渲染进程崩溃时发生异常: " + e.getMessage());
                PEExceptionUtils.INSTANCE.printStackTrace(e);
                return true;
            }
        }
    }

    /**
     * Forwards progress, alerts, titles and file choosers to iWebChromeClient when set, and
     * otherwise falls back to the defaults.
     */
    public class PEWebChromeClient extends WebChromeClient {

        public PEWebChromeClient() {
            super();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            PELogUtils.INSTANCE.d(TAG, "加载进度=" + newProgress);
            super.onProgressChanged(view, newProgress);
            //WebView加载页面资源
             if (newProgress >= 100 && iWebChromeClient != null) {
                // loadEnd fires on every callback reporting 100, before the listener also receives
                // the raw progress value.
                iWebChromeClient.loadEnd();
            }
            if (iWebChromeClient != null) {
                iWebChromeClient.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            if (iWebChromeClient != null) {
                // The listener's return value is passed back directly. It should return true only
                // if it will complete result itself.
                return iWebChromeClient.onJsAlert(view, url, message, result);//处理JS的弹窗
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Empty or null titles are not forwarded, so the listener keeps the last real title.
            if (!TextUtils.isEmpty(title)) {
                if (iWebChromeClient != null) {
                    iWebChromeClient.onReceivedTitle(title);
                }
            }
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (iWebChromeClient != null) {
                // If the listener returns true it takes over filePathCallback and must complete
                // it, with null if nothing is picked.
                return iWebChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }

    public void setOnScrollListener(PECommonWebViewListener.IScrollListener l) {
        // A single listener is held; setting another replaces it, and null stops scroll
        // forwarding.
        mScrollListener = l;
    }

    /**
     * WebViewClient additional listener
     */
    public void setIWebViewClient(PECommonWebViewListener.IWebViewClient l) {
        this.iWebViewClient = l;
    }

    /**
     * WebChromeClient additional listener
     */
    public void setIWebChromeClient(PECommonWebViewListener.IWebChromeClient l) {
        this.iWebChromeClient = l;
    }

    public void setJsCallBack(PECommonWebViewListener.IPEJsCallBack jsCallBack) {
        // Both overloads install their listener on the same shared callback object and do nothing
        // if setup failed before it was made.
        if (webViewJsCallBack != null) {
            webViewJsCallBack.setJsCallBackListener(jsCallBack);
        }
    }

    public void setJsCallBack(PECommonWebViewListener.IPEJsJumpActionCallBack jsCallBack) {
        if (webViewJsCallBack != null) {
            webViewJsCallBack.setJsCallBackListener(jsCallBack);
        }
    }

    /**
     * Every download the page starts is handed to the system DownloadManager and saved in the
     * public Downloads folder under a guessed name. For example, ".../app.apk" with no
     * Content-Disposition becomes "app.apk".
     */
    private class ApkDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

            try {
                //使用系统自带的下载器
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.allowScanningByMediaScanner();//设置是否允许使用媒体扫描仪对下载的文件进行扫描,允许
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);//下载中及下载完成后显示通知
                // Metered networks are excluded while mobile data is allowed, so on a metered
                // mobile connection the request waits for another network.
                request.setAllowedOverMetered(false);//是否允许在按流量计费时下载文件
                request.setVisibleInDownloadsUi(false);//是否在系统下载界面中显示下载内容
                request.setAllowedOverRoaming(true);//是否允许下载漫游
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);//设置允许那些网络下载

                String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);//保存在sdcard指定路径

                DownloadManager manel = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                if (manel != null) {
                    manel.enqueue(request);
                }


            } catch (Exception e) {
                // Errors such as a URL the DownloadManager rejects are logged, and the download is
                // silently dropped.
                PELogUtils.INSTANCE.e(TAG, "ApkDownLoadListener error: " + e.getMessage());
            }
        }
    }


}
