/*
 * Hosts an extended WebView inside a frame layout, together with a state view for loading, error
 * and no-network screens and an optional right-hand icon, and carries traffic both ways between H5
 * pages and the native host. Inner listener objects receive WebView and JS-bridge callbacks,
 * handle some locally (URL interception, hiding the loading view, the back-interception flag) and
 * forward the rest to listeners the host sets through setCommonWebViewListener. When init could
 * build a PEWebViewCore, loading, state and lifecycle work goes through it; otherwise fallback
 * branches act on the views directly. Page parameters are written into WebView fields and pushed
 * to H5 through callInitIxsatroInfoWithNewLocalPage. Theme, notification, status-bar, login and
 * network changes reach H5 through appStatus, and only when they differ from cached values.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.JsonObject;
import com.ixsatro.base.lib.utils.PEBroadcastUtils;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEStatusBarUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.match.entity.PEHotMatchModel;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.pages.schedule.subscribe.IPEHotMatchSubscribeListener;
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge;
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.utils.INewLocalPageHolder;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.NewLocalPage;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEFuncUriResult;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebConfigModel;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebInItConfig;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.SinglePayResultParams;
import com.ixsatro.businessui.lib.pages.webview.widgets.internal.PEWebViewCore;
import com.ixsatro.businessui.lib.utils.IHandAdListScrollSink;
import com.ixsatro.ui.lib.PEUILib;
import com.ixsatro.ui.rights.PERightConfig;
import com.ixsatro.ui.util.PEToastUtil;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PEStateView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must call onResume, onPause and onDestroy itself. onDestroy nulls mWebView, and any
 * call made after that which reaches mWebView without a null check will fail.
 */
public class PECommonBaseWebView extends PEScreenSizeFrameLayout {
    private final String TAG = "PEWebView Base";
    /**
     * Sent as the Referer header when shouldOverrideUrlLoading reloads the payment check URL
     * itself.
     */
    private static String JIANCAI = "https://pay.example";
    public static final String TYPE_TYPE_AUTO_H5 = "layer_auto_h5";
    public static final String LAYER_TYPE_KEY = "layer_type";
    /**
     * Compared with themePage in setThemePage and setFromPage. Either value makes the WebView
     * transparent and lets setFromPage paint a supplied bgcolor across rootView, the WebView, the
     * content view and the state view.
     */
    private static final String THEME_PAGE_BACK_PLAY = "4";
    private static final String THEME_PAGE_ANIMATION_LIVE = "3";
    /**
     * Fallback colour that setFromPage applies to the WebView and the content view when fromPage
     * is "1" and no bgcolor is given.
     */
    private static final int DEFAULT_DARK_BG_COLOR = 0xFF080029;

    /**
     * Built in init only when the layout supplied mWebView, and set to null by onDestroy. Each
     * state or lifecycle method checks it and takes a fallback path that drives emptyLayout and
     * mWebView directly when it is null.
     */
    PEWebViewCore webViewCore;
    private ComponentCallbacks appStatusComponentCallbacks;

    /**
     * Bound to the main looper so that bridge callbacks arriving on another thread can post UI
     * work (closePage, buy, share, createOrder, openH5, halfPay, applyLsNativeHeader) back to the
     * UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private View rootView;
    private Context context;

    private View contentView;
    private PEExtendedWebView mWebView;
    private PEStateView emptyLayout;
    private PEIconFontView if_wv_right;

    /**
     * The fallback branch of loadUrlV sets this to true after a direct load, and the fallback
     * branch of onDestroy clears it; setIsLoad lets other code set it. reload() reads it to choose
     * between WebView.reload and a full loadUrlV.
     */
    private boolean isLoad;
    /**
     * The last URL given to loadUrl after query parameters were added and REPLACE_MAP was applied.
     * loadUrlV, reload and the retry buttons all load this value again.
     */
    private String h5Url;
    /**
     * Read only by openLayer, so setVisible(false) stops openLayer from logging even when the page
     * is whitelisted.
     */
    private boolean isVisible = true;
    /**
     * Filled by registerImMsg from a comma-separated string and compared as text against message
     * ids in handleInjectImMsg.
     */
    private String[] imMessageTypes;
    private PECommonWebViewListener.IWebViewClient iWebViewClient;
    private PECommonWebViewListener.IWebChromeClient iWebChromeClient;
    private PECommonWebViewListener.IScrollListener iScrollListener;
    private PECommonWebViewListener.IPEJsCallBack jsCallback = null;
    private PECommonWebViewListener.IPEJsJumpActionCallBack jsJumpActionCallBack = null;
    /**
     * isShowLoading tells loadUrlV whether to show the native loading view, and H5 onLoad and
     * refreshURL clear it. needInterceptBack comes from the onLoad "back" field and makes the key
     * listeners send BACK to H5. needRegisterIm comes from registerImMsg.
     */
    private boolean isShowLoading, needInterceptBack ,needRegisterIm;
    /**
     * Starts true. The bridge function notRefresh can only set it to true again; only
     * setNotRefresh(false) clears it. isNotRefresh hands the value to the host.
     */
    private boolean notRefresh = true;
    /**
     * Mirrors the WebView's own flag. It is used only as the answer of isNeedClearHistory while no
     * WebView exists.
     */
    private boolean needClearHistory = false;
    private String videoId;
    // 是否由外部主动设置过 matchId / articleId
    private boolean mMatchIdSetByOuter = false;
    private boolean mArticleIdSetByOuter = false;
    /**
     * isError is a one-shot flag: errorState sets it, and the next onPageFinished clears it and
     * skips its work so the error UI stays visible. currentUrlIsInWebWhiteList is reset when a
     * page starts, recomputed when it finishes, and gates openLayer and closeLayer.
     */
    private boolean isError, currentUrlIsInWebWhiteList;
    /**
     * Guards EventBus registration so that register and unregister each run at most once per state
     * change.
     */
    private boolean eventBusEnabled = false;
    private IOnLoadParamsCallback onLoadParamsCallback;
    /**
     * When non-null, getEffectiveModel returns this value instead of the system dark-mode value,
     * and checkThemeModeChanged returns without reporting anything.
     */
    private String fixedModel = null;
    private Object currentSkin;
    /**
     * lastModel, lastNotice and lastStatusBarHeight cache the values last known to H5, so the
     * check methods send appStatus only when a value changes. initStatusMonitoring seeds them; an
     * empty lastModel means seeding never succeeded.
     */
    private String lastModel = "";
    private String lastNotice = "";
    private int lastStatusBarHeight = -1;
    /**
     * Login state at the last check. event() compares it with the passport API so that
     * "event_login_right_changed" reports to H5 only when the state really flips.
     */
    private boolean isLoginStatus = false;
    /**
     * Set after a successful registration on the application context and cleared in the finally
     * block of the unregister method, so neither step runs twice.
     */
    private boolean componentCallbacksRegistered = false;
    private boolean mIsInterceptInnerLineZoomImage = false;
    private PEWebInItConfig inItConfig;
    private String themePage;
    private String fromPage;
    private boolean isComeOutLoading;
    private Object ssJsBridgeHelper;

    /**
     * REPLACE_MAP is an instance field initializer, which Java runs before the constructor body,
     * so the map already exists when these entries are put. Both constructors add the same three
     * rewrites before init, so every later loadUrl call sees them.
     */
    public PECommonBaseWebView(Context context) {
        super(context);
        REPLACE_MAP.put("m.portal.example/hybird/AppShop/","m.portal.example/harmony/appShop.html");
        REPLACE_MAP.put("m.portal.example/appShop/appLive.html","m.portal.example/harmony/appLive.html");
        REPLACE_MAP.put("m.portal.example/appShop/halfLiveShop.html","m.portal.example/harmony/halfLiveShop.html");
        init(context,null);
    }

    public PECommonBaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        REPLACE_MAP.put("m.portal.example/hybird/AppShop/","m.portal.example/harmony/appShop.html");
        REPLACE_MAP.put("m.portal.example/appShop/appLive.html","m.portal.example/harmony/appLive.html");
        REPLACE_MAP.put("m.portal.example/appShop/halfLiveShop.html","m.portal.example/harmony/halfLiveShop.html");
        init(context,attrs);
    }

    /**
     * Order matters. Views must be inflated before listeners are attached and before PEWebViewCore
     * is built around mWebView and emptyLayout. registerEventBus also calls initStatusMonitoring
     * on its first successful registration, so the status caches are seeded twice during
     * construction.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        initView(attrs);
        initData();
        setListener();
        if (mWebView != null) {
            mWebView.setParentWebView(this);
            webViewCore = new PEWebViewCore(this,emptyLayout, mWebView);
            PELogUtils.INSTANCE.d(TAG, "内部管理对象初始化完成");
        }
        registerEventBus();
        initStatusMonitoring();
        registerAppStatusComponentCallbacks();
    }
    /**
     * Inflating with this as the root attaches the layout to the frame itself. The state view and
     * its inner layout are made transparent so the page or content-view colour shows through
     * loading and error screens.
     */
    private void initView(AttributeSet attrs) {
        rootView = LayoutInflater.from(context).inflate(com.ixsatro.businessui.lib.R.layout.pe_layout_web_common_base, this);
        mWebView = rootView.findViewById(com.ixsatro.businessui.lib.R.id.web_base_mPEExtendedWebView);
        contentView = rootView.findViewById(com.ixsatro.businessui.lib.R.id.web_base_content_view);
        emptyLayout = rootView.findViewById(com.ixsatro.businessui.lib.R.id.web_base_state_view);
        if_wv_right = rootView.findViewById(com.ixsatro.businessui.lib.R.id.if_wv_right);
        emptyLayout.setBackground(getResources().getDrawable(com.ixsatro.ui.lib.R.color.pe_transparent));
        emptyLayout.getMStateLayout().setBackground(getResources().getDrawable(com.ixsatro.ui.lib.R.color.pe_transparent));
        emptyLayout.setUIType(PEStateView.UIType.Normal);
    }

    private void initData() {

    }


    /**
     * The two setJsCallBack calls pick different overloads by argument type: one receives bridge
     * events (buy, onLoad, share info), the other receives jump actions. Calling this again just
     * reattaches the same inner objects; setListener(Activity) is a separate overload that
     * installs a key listener.
     */
    public void setListener() {
        mWebView.setIWebViewClient(iWebViewClientInner);
        mWebView.setIWebChromeClient(iWebChromeClientInner);
        mWebView.setOnScrollListener(iScrollListenerInner);
        mWebView.setJsCallBack(jsCallBackListener);
        mWebView.setJsCallBack(jumpActionCallBackInner);
    }

    /**
     * 通过 jsBridge 向 H5 发送 window 消息
     */
    public void sendWindowJsMessage(String eventType, Map<String, Object> eventData) {
        // The message is silently dropped when eventType is null, after onDestroy, or while the
        // WebView has no bridge yet.
        if (eventType == null || mWebView == null) return;
        if (mWebView.getJsBridge() != null) {
            mWebView.getJsBridge().sendWindowJsMessage(eventType, eventData);
        }
    }


    /**
     * Intercepts navigation, hides the native loading view as the page progresses, and forwards
     * page events to the host's iWebViewClient when one is set.
     */
    private PECommonWebViewListener.IWebViewClient iWebViewClientInner = new PECommonWebViewListener.IWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            PELogUtils.INSTANCE.i(TAG, "shouldOverrideUrlLoading: " + url);
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                if (handleInternalUrlInterception(view, url)) {
                    return true;
                }
            }else{
                PELogUtils.INSTANCE.d(TAG, "shouldOverrideUrlLoading: " + url);
                if (TextUtils.isEmpty(url)) return true;
                // contains already covers endsWith, so any URL with ".apk" anywhere in it,
                // including the query string, is handed to ACTION_VIEW and never loaded in the
                // page.
                if (url.endsWith(".apk") || url.contains(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getContext().startActivity(intent);
                    return true;
                } else if(url.toLowerCase(Locale.ROOT).startsWith("tel:")){
                    toActionCall(getContext(),url.toLowerCase(Locale.ROOT));
                    return true;
                } else if (url.toLowerCase().contains("inner_link=zoom_image") && mIsInterceptInnerLineZoomImage) {
                    return true;
                } else if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                    // 微信 wap 支付需要带 Referer
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", JIANCAI);
                    mWebView.loadUrl(url, extraHeaders);
                    return true;
                } else {
                    // Each whitelist entry is treated as a URL prefix. The first entry that
                    // matches opens the URL outside the WebView through ACTION_VIEW, and the
                    // method returns true even when startActivity throws. A null or empty list
                    // skips this step entirely.
                    if(  PEBusinessLib.INSTANCE.getHostApi().getWebViewApi().getWebJupWhiteList() != null && !PEBusinessLib.INSTANCE.getHostApi().getWebViewApi().getWebJupWhiteList().isEmpty()){
                        List<String> webJupWhiteList =  PEBusinessLib.INSTANCE.getHostApi().getWebViewApi().getWebJupWhiteList();
                        for (int i = 0; i < webJupWhiteList.size(); i++) {
                            if (url.startsWith(webJupWhiteList.get(i))) {
                                try {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                    PELogUtils.INSTANCE.d(TAG,"外链："+url);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return true;
                            }
                        }
                    }

                }
            }
            // 所有其他情况都返回 false，使用默认处理
            PELogUtils.INSTANCE.d(TAG, "URL 未被拦截，使用默认处理: " + url);
            return false;
        }
        @Override
        public void onPageStarted() {

            PELogUtils.INSTANCE.d(TAG, "========== onPageStarted ==========");
            PELogUtils.INSTANCE.d(TAG, "当前URL: " + (mWebView != null ? mWebView.getUrl() : "null") + ", isLoad: " + isLoad + ", isError: " + isError);
            if (webViewCore != null) {
                webViewCore.getStateManager().hideNativeLoadingOnPageStart();
            } else {
                // 降级处理：如果内部管理对象未初始化，使用原有逻辑
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (emptyLayout != null && emptyLayout.getMStateType() == PEStateView.StateType.Loading) {
                        hide();
                    }
                });
            }

            currentUrlIsInWebWhiteList = false;
            if (iWebViewClient != null) iWebViewClient.onPageStarted();
        }

        @Override
        public void onPageFinished(String url) {
            PELogUtils.INSTANCE.d(TAG, "========== onPageFinished ==========");
            PELogUtils.INSTANCE.d(TAG, "URL: " + url + "isError: " + isError + "isLoad: " + isLoad );
            // The whitelist lookup runs before the error check, so the flag is updated even for a
            // page that failed.
            currentUrlIsInWebWhiteList = PEWebConfigModel.INSTANCE.getWebWhiteList(url);
            // A failed load usually still ends in onPageFinished. Returning here without hide()
            // keeps the error view the host showed, and clearing the flag lets the next successful
            // page finish normally.
            if (isError) {
                PELogUtils.INSTANCE.w(TAG, "检测到错误状态，跳过 onPageFinished 处理");
                isError = false;
                return;
            }
            if (webViewCore != null) {
                webViewCore.getStateManager().hide();
                webViewCore.getStateManager().scrollToTop();
            } else {
                hide();
            }
            if (iWebViewClient != null) iWebViewClient.onPageFinished(url);
            PELogUtils.INSTANCE.d(TAG, "onPageFinished 处理完成");
        }

        @Override
        public void errorState() {
            PELogUtils.INSTANCE.e(TAG, "========== errorState ==========");
            PELogUtils.INSTANCE.e(TAG, "WebView 进入错误状态"+(mWebView != null ? mWebView.getUrl() : "null")+"isLoad: " + isLoad);
            isError = true;
            if (iWebViewClient != null) {
                iWebViewClient.errorState();
            } else {
                PELogUtils.INSTANCE.w(TAG, "iWebViewClient 为 null，无法通知错误状态");
            }
        }
    };

    private PECommonWebViewListener.IWebChromeClient iWebChromeClientInner = new PECommonWebViewListener.IWebChromeClient() {
        @Override
        public void loadEnd() {
            if (iWebChromeClient != null) iWebChromeClient.loadEnd();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress from 10 to 99 inclusive counts as content arriving and hides the native
            // loading view. For example, 5 does nothing, 40 hides it, and 100 is only forwarded to
            // the host.
            if (newProgress >= 10 && newProgress < 100) {
                if (webViewCore != null) {
                    webViewCore.getStateManager().hideNativeLoadingOnProgress();
                } else {
                    // 降级处理：如果内部管理对象未初始化，使用原有逻辑
                    new Handler(Looper.getMainLooper()).post(() -> {
                        if (emptyLayout != null && emptyLayout.getMStateType() == PEStateView.StateType.Loading) {
                            hide();
                        }
                    });
                }
            }
            if (iWebChromeClient != null) iWebChromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(String title) {
            if (iWebChromeClient != null) iWebChromeClient.onReceivedTitle(title);
        }
    };

    private PECommonWebViewListener.IScrollListener iScrollListenerInner = new PECommonWebViewListener.IScrollListener() {
        @Override
        public void onScrollChanged(int scrollY) {
            if (iScrollListener != null) iScrollListener.onScrollChanged(scrollY);
        }
    };


    private PECommonWebViewListener.IPEJsCallBack jsCallBackListener = new PECommonWebViewListener.IPEJsCallBack() {
        @Override
        public void buy(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean) {
            PELogUtils.INSTANCE.d(TAG, "jsCallbackDelegate buy jsBridgeBean=" + jsBridgeBean);
            if (jsCallback != null) jsCallback.buy(jsBridgeBean);
        }

        @Override
        public void onLoad(JsonObject params) {
            PELogUtils.INSTANCE.d(TAG, "jsCallbackDelegate onLoad params=" + params);
            if (params!=null&&onLoadParamsCallback!=null){
                // back字段：1表示拦截返回，其他值不拦截
                int back = PETypeConversionUtils.getInt(params, "back");
                needInterceptBack = (back == 1);
                onLoadParamsCallback.onBackInterceptChanged(back == 1);

                int statusBar = PETypeConversionUtils.getInt(params, "statusBar");
                onLoadParamsCallback.onStatusBarChanged(statusBar);

                // For example, " 8001, ,8002" yields ["8001", "8002"]: entries are trimmed and
                // blanks dropped, and the callback runs only when something remains. This does not
                // touch imMessageTypes, which only registerImMsg changes.
                String setlMMsg = PETypeConversionUtils.getString(params, "setlMMsg");
                if (!TextUtils.isEmpty(setlMMsg)) {
                    // setlMMsg字段以英文逗号分割
                    String[] msgs = setlMMsg.split(",");
                    List<String> msgList = new ArrayList<>();
                    for (String msg : msgs) {
                        String trimmedMsg = msg.trim();
                        if (!TextUtils.isEmpty(trimmedMsg)) {
                            msgList.add(trimmedMsg);
                        }
                    }
                    if (!msgList.isEmpty()) {
                        onLoadParamsCallback.onRegisterMsgTypes(msgList);
                    }
                }

                // When the keys are absent, header defaults to 1 and showRefHeader to 0. The title
                // is passed to onHeaderChanged even when it is empty.
                int header = 1;
                if (params.has("header")) {
                    header = PETypeConversionUtils.getInt(params, "header");
                }
                String title = PETypeConversionUtils.getString(params, "title");
                onLoadParamsCallback.onHeaderChanged(header, title);

                int showRefHeader = 0;
                if (params.has("showRefHeader")) {
                    showRefHeader = PETypeConversionUtils.getInt(params, "showRefHeader");
                }
                onLoadParamsCallback.onRefreshHeaderChanged(showRefHeader);
            }

            // JS onLoad回调时隐藏WebView自身的loading状态，H5自写loading
            if (webViewCore != null) {
                webViewCore.getStateManager().hideNativeLoadingOnJsLoad();
            } else {
                // 降级处理
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (emptyLayout.getMStateType() == PEStateView.StateType.Loading) {
                        hide();
                    }
                });
            }


            // Cleared so that a later reload or retry through loadUrlV does not show the native
            // loading view over a page that draws its own.
            if (isShowLoading) {
                isShowLoading = false;
            }

            if (jsCallback != null){
                jsCallback.onLoad(params);
            }
        }

        @Override
        public void setShareInfo(JsonObject jsonObject) {
            PELogUtils.INSTANCE.d(TAG, " onSetShareInfo params=" + jsonObject);
            if (jsCallback != null) jsCallback.setShareInfo(jsonObject);
        }

        @Override
        public void setStatusBarModel(JsonObject jsonObject) {
            if (jsCallback != null) jsCallback.setStatusBarModel(jsonObject);
        }
        @Override
        public void closePage() {
            // Always posted, even when already on the main thread, so the host's closePage runs
            // after the current message finishes.
            if (jsCallback!=null)mainHandler.post(() -> jsCallback.closePage());
        }
        @Override
        public void setUserReauth(JsonObject jsonObject) {
            if (jsCallback!= null) jsCallback.setUserReauth(jsonObject);
            // Besides the host callback, this event reaches event() on every registered instance,
            // which then sends a login change "1" to H5.
            EventBus.getDefault().post(new PEMessageEvent("im_bus_Webview_user_status", 0));
        }

        @Override
        public void bookMatch(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean, boolean isFromWaterfall) {
            if (jsCallback != null) jsCallback.bookMatch(jsBridgeBean, isFromWaterfall);
        }

        @Override
        public void unBookMatch(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean, boolean isFromWaterfall) {
            if (jsCallback != null) jsCallback.unBookMatch(jsBridgeBean, isFromWaterfall);
        }

    };


    /**
     * funcCallBack routes bridge function names to the methods below, and unknown names are
     * ignored. Many handlers return at once when isAiqiyi is true; the others always forward to
     * the host's jsJumpActionCallBack when one is set.
     */
    private PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBackInner = new PECommonWebViewListener.IPEJsJumpActionCallBack() {

        @Override
        public void funcCallBack(PEFuncUriResult jumpFuncResult, JsonObject jsonObject) {
            super.funcCallBack(jumpFuncResult, jsonObject);
            if (jumpFuncResult == null) return;
            if (TextUtils.isEmpty(jumpFuncResult.getFuncName())) return;
            // For example, "close_page" goes to closePage(jsonObject) and "live_jump_tab" to
            // jumpTab. login, changeScreen, getPageInfo and getQpid are not dispatched from this
            // switch.
            switch (jumpFuncResult.getFuncName()) {
                case "request":
                    request(jsonObject);
                    break;
                case "toLogin":
                    toLogin(jsonObject);
                    break;
                case "aidouShop":
                    aiDouShop(jsonObject);
                    break;
                case "open_h5":
                    openH5(jsonObject);
                    break;
                case "webbuy":
                    webbuy(jsonObject);
                    break;
                case "buy":
                    buy(jsonObject);
                    break;
                case "halfPay":
                    halfPay(jsonObject);
                    break;
                case "send_gift":
                    sendGift(jsonObject);
                    break;
                case "send_emoji":
                    sendEmoji(jsonObject);
                    break;
                case "show_anchor":
                    setShowAnchor(jsonObject);
                    break;
                case "show_gift":
                    showGift(jsonObject);
                    break;
                case "share":
                    share(jsonObject);
                    break;
                case "close_page":
                    closePage(jsonObject);
                    break;
                case "toast":
                    toast(jsonObject);
                    break;
                case "user_info":
                    userInfo(jsonObject);
                    break;
                case "subscribe":
                    subscribeQuery(jsonObject);
                    break;
                case "book_match":
                    bookMatch(jsonObject);
                    break;
                case "un_book_match":
                    unBookMatch(jsonObject);
                    break;
                case "send_message":
                    sendMessage(jsonObject);
                    break;
                case "refresh":
                    refresh(jsonObject);
                    break;
                case "reauth":
                    reAuth(jsonObject);
                    break;
                case "net_state":
                    netState(jsonObject);
                    break;
                case "notice_setting":
                    noticeSetting(jsonObject);
                    break;
                case "sendIMMsg":
                    sendIMMsg(jsonObject);
                    break;
                case "purePay":
                    purePay(jsonObject);
                    break;
                case "createOrder":
                    createOrder(jsonObject);
                    break;
                case "request_auth":
                    request_auth(jsonObject);
                    break;
                case "notRefresh":
                    notRefresh(jsonObject);
                    break;
                case "live_jump_tab":
                    jumpTab(jsonObject);
                    break;
                case "token_expired":
                    token_expired(jsonObject);
                    break;
                case "setLuckyBagTimeLeft":
                    setLuckyBagTimeLeft(jsonObject);
                    break;
                default:
                    break;
            }

        }

        @Override
        public boolean login(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return false;
            }
            if (jsonObject != null) {
                String jumpUrl = PETypeConversionUtils.getString(jsonObject, "uri");
                boolean result = false;
                if (jsJumpActionCallBack != null)
                    result = jsJumpActionCallBack.login(jsonObject);
                return result;
            }
            return false;
        }

        @Override
        public boolean toLogin(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return false;
            }
            if (jsonObject != null) {
                String jumpUrl = PETypeConversionUtils.getString(jsonObject, "uri");
                boolean result = false;
                if (jsJumpActionCallBack != null)
                    jsJumpActionCallBack.toLogin(jsonObject);
                return result;
            }
            return false;
        }

        @Override
        public void request(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return ;
            }
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.request(jsonObject);
            }
        }

        @Override
        public void notRefresh(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return ;
            }
            setNotRefresh(true);
        }

        @Override
        public void request_auth(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return ;
            }
           PEBusinessLib.INSTANCE.getHostApi().getWebViewApi().request_auth(context);
        }

        @Override
        public void token_expired(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return;
            }
            if(PEBusinessLib.INSTANCE.getHostApi().getWebViewApi().token_expired(context)){
                PELogUtils.INSTANCE.d("LoginUtils", "CommonWebView onExitPageWithOutMain 9800退出登录");
            }else{
                mWebView.reload();
            }
        }

        @Override
        public void purePay(JsonObject jsonObject) {
            if( PEBusinessLib.INSTANCE.isAiqiyi()){
                return;
            }
            if (jsonObject != null) {
                String payCode = PETypeConversionUtils.getString(jsonObject, "uri");
                PEBusinessLib.INSTANCE.getHostApi().getWebViewApi().purePay(payCode, context);
            }
        }

        @Override
        public void buy(JsonObject jsonObject) {
            if (jsJumpActionCallBack!=null){
                if (Looper.myLooper() == Looper.getMainLooper()){ //在主线程执行
                    jsJumpActionCallBack.buy(jsonObject);
                }else {
                    mainHandler.post(() -> jsJumpActionCallBack.buy(jsonObject));
                }
            }
        }

        @Override
        public void webbuy(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.webbuy(jsonObject);
            }
        }

        @Override
        public void sendMessage(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return ;
            }
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.sendMessage(jsonObject);
            }
        }

        @Override
        public void sendGift(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return;
            }
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.sendGift(jsonObject);
            }
        }

        @Override
        public void showGift(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return;
            }
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.showGift(jsonObject);
            }
        }

        @Override
        public void sendEmoji(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return ;
            }
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.sendEmoji(jsonObject);
            }
        }

        @Override
        public void jumpTab(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return ;
            }
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.jumpTab(jsonObject);
            }
        }

        @Override
        public void setShowAnchor(JsonObject jsonObject) {
            if(PEBusinessLib.INSTANCE.isAiqiyi()){
                return ;
            }
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.setShowAnchor(jsonObject);
            }
        }

        @Override
        public void refresh(JsonObject jsonObject) {
            if(jsonObject == null){
                return;
            }

            if (!PEBusinessLib.INSTANCE.isAiqiyi()) {
                String url = jsonObject.has("uri") ? jsonObject.get("uri").getAsString() : null;

                if (url != null && (url.contains("func_name=refresh") || url.contains("func_name=reauth"))) {
                    SinglePayResultParams singlePayResultParams = new SinglePayResultParams();
                    singlePayResultParams.setUri(url);
                    PELogUtils.INSTANCE.d(TAG, "reAuth (兼容CommonWebView): uri=" + url);
                    EventBus.getDefault().post(new PEMessageEvent("single_pay_result_action", 0, url));
                }
            }
            
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.refresh(jsonObject);
            }
        }

        @Override
        public void reAuth(JsonObject jsonObject) {
            if(jsonObject == null){
                return;
            }
            if (!PEBusinessLib.INSTANCE.isAiqiyi()) {
                String url = PETypeConversionUtils.getString(jsonObject, "uri");

                if (url != null && (url.contains("reauth") || url.contains("refresh"))) {
                    SinglePayResultParams singlePayResultParams = new SinglePayResultParams();
                    singlePayResultParams.setUri(url);
                    PELogUtils.INSTANCE.d(TAG, "reAuth (兼容CommonWebView): uri=" + url);
                    EventBus.getDefault().post(new PEMessageEvent("single_pay_result_action", 0, url));
                }
                PELogUtils.INSTANCE.d(TAG, " shouldOverrideUrlLoading reauth or refresh url " + url);
            }
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.reAuth(jsonObject);
            }
        }
        @Override
        public void toast(JsonObject jsonObject) {
            if (jsonObject != null && jsonObject.has("text")) {
                String message = jsonObject.get("text").getAsString();
                PEToastUtil.INSTANCE.showShortToast(context, message).show();
            }
        }
        @Override
        public void noticeSetting(JsonObject jsonObject) {
            PEBusinessLib.INSTANCE.isAiqiyi();
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.noticeSetting(jsonObject);
            }
        }
        @Override
        public void closePage(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.closePage(jsonObject);
            }
        }
        @Override
        public void userInfo(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.userInfo(jsonObject);
            }
        }
        @Override
        public void netState(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.netState(jsonObject);
            }
        }
        @Override
        public void subscribeQuery(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.subscribeQuery(jsonObject);
            }
        }
        @Override
        public void bookMatch(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.bookMatch(jsonObject);
            }
        }
        @Override
        public void unBookMatch(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.unBookMatch(jsonObject);
            }
        }
        @Override
        public void share(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null){
                if (Looper.myLooper() == Looper.getMainLooper()){ //在主线程执行
                    jsJumpActionCallBack.share(jsonObject);
                }else {
                    mainHandler.post(() -> jsJumpActionCallBack.share(jsonObject));
                }
            }
        }
        @Override
        public void aiDouShop(JsonObject jsonObject) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.aiDouShop(jsonObject);
            }
        }

        @Override
        public void createOrder(JsonObject jsonObject) {
            if (jsJumpActionCallBack!=null){
                if (Looper.myLooper() == Looper.getMainLooper()){ //在主线程执行
                    jsJumpActionCallBack.createOrder(jsonObject);
                }else {
                    mainHandler.post(() -> jsJumpActionCallBack.createOrder(jsonObject));
                }
            }
        }
        @Override
        public void sendIMMsg(JsonObject jsonObject) {
            if (jsJumpActionCallBack!=null){
                jsJumpActionCallBack.sendIMMsg(jsonObject);
            }
        }
        @Override
        public void openH5(JsonObject jsonObject) {
            if (jsJumpActionCallBack!=null){
                if (Looper.myLooper() == Looper.getMainLooper()){ //在主线程执行
                    jsJumpActionCallBack.openH5(jsonObject);
                }else {
                    mainHandler.post(() -> jsJumpActionCallBack.openH5(jsonObject));
                }
            }
        }

        @Override
        public void halfPay(JsonObject jsonObject) {
            if (jsJumpActionCallBack!=null){
                if (Looper.myLooper() == Looper.getMainLooper()){ //在主线程执行
                    jsJumpActionCallBack.halfPay(jsonObject);
                }else {
                    mainHandler.post(() -> jsJumpActionCallBack.halfPay(jsonObject));
                }
            }
        }

        @Override
        public void setLuckyBagTimeLeft(JsonObject jsonObject) {
            if (jsJumpActionCallBack!=null){
                jsJumpActionCallBack.setLuckyBagTimeLeft(jsonObject);
            }
        }

        @Override
        public void changeScreen(JsonObject jsonObject) {
            if (jsJumpActionCallBack!=null){
                jsJumpActionCallBack.changeScreen(jsonObject);
            }
        }

        // getPageInfo and getQpid return null when no host listener is set, so bridge code must
        // accept a null answer.
        @Override
        public JsonObject getPageInfo() {
            if (jsJumpActionCallBack!=null){
                return jsJumpActionCallBack.getPageInfo();
            }
            return null;
        }

        @Override
        public String getQpid() {
            if (jsJumpActionCallBack!=null){
                return jsJumpActionCallBack.getQpid();
            }
            return null;
        }
    };




    /**
     * The flag is only stored here and read back through isComeOutLoading.
     */
    public void setComeOutLoading(boolean comeOutLoading) {
        this.isComeOutLoading = comeOutLoading;
    }

    public boolean isComeOutLoading() {
        return isComeOutLoading;
    }

    public void setDefaultFontSize(int size) {
        // 透传到内部 WebView
        if (mWebView != null) {
            mWebView.setDefaultFontSize(size);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String history) {
        // 透传到内部 WebView
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, history);
        }
    }

    public void loadUrl(String url, boolean isShowLoading) {
        loadUrl(url, isShowLoading, false);
    }

    /**
     * url must not be null because startsWith is called on it first. Non-javascript URLs gain
     * isSports=1 and, if requested, isNeedSkin=1; REPLACE_MAP then runs and the result becomes
     * h5Url. With no network the no-net view replaces the load, and its retry button loads h5Url
     * later.
     */
    public void loadUrl(String url, boolean isShowLoading, boolean isNeedSkin) {
        if (!url.startsWith("javascript:")) {
            url = PEStringUtils.INSTANCE.appendUrlParama(url, "isSports=1");
            if (isNeedSkin)
                url = PEStringUtils.INSTANCE.appendUrlParama(url, "isNeedSkin=1");
        }

        appendUrlParam(url);

        PELogUtils.INSTANCE.d(TAG, "处理后的URL: " + url);
        h5Url = replaceIfContains(url);
        PELogUtils.INSTANCE.d(TAG, "处理后的URL: " + url);
        this.isShowLoading = isShowLoading;

        PENetworkUtils.Type networkType = PENetworkUtils.INSTANCE.getType(context);
        if (networkType != PENetworkUtils.Type.UNKNOWN) {
            loadUrlV();
        } else {
            PELogUtils.INSTANCE.d(TAG, "loadUrl: 无网络，显示NoNet");
            showNoNet();
        }
    }

    /**
     * 获取当前webview加载的URL
     */
    public String getCurrentUrl() {
        return h5Url;
    }

    /**
     * 拼接 dt/app_version 参数（结果未回写到调用方）
     */
    private void appendUrlParam(String url) {

        // Both checks are plain substring tests on the whole URL. For example, "a.html" first
        // gains "?dt=android" and then "&" plus the PEDeviceUtils version string, because the
        // first step has already added a "?".
        String urlWithDt = url;
        if (!urlWithDt.contains("dt")) {
            if (urlWithDt.contains("?")) {
                urlWithDt += "&dt=android";
            } else {
                urlWithDt += "?dt=android";
            }
        }

        if (!urlWithDt.contains("app_version")) {
            if (urlWithDt.contains("?")) {
                urlWithDt += "&" + PEDeviceUtils.INSTANCE.getVersion();
            } else {
                urlWithDt += "?" + PEDeviceUtils.INSTANCE.getVersion();
            }
        }
    }

    /**
     * A null or empty script and calls made after onDestroy are ignored.
     */
    public void evaluateJavascript(String script) {
        if (TextUtils.isEmpty(script) || mWebView == null) return;
        PELogUtils.INSTANCE.d(TAG, "evaluateJavascript script=" + script);
        mWebView.evaluateJavascript(script);
    }

    /**
     * Init info is refreshed before loading so the page starts with the current NewLocalPage and
     * setter values. Any exception during the load shows the error view, and an empty h5Url (for
     * example a retry before any loadUrl) loads nothing.
     */
    private void loadUrlV() {
        // 初始化WebView信息（包括URL的s2参数等）
        callInitIxsatroInfoWithNewLocalPage();

        if (!TextUtils.isEmpty(h5Url)) {
            try {
                PELogUtils.INSTANCE.d(TAG, "========== loadUrlV 开始 ==========URL: " + h5Url + "isLoad: " + isLoad);

                if (mWebView == null) {
                    PELogUtils.INSTANCE.e(TAG, "WebView 为 null，无法加载 URL");
                    if (webViewCore != null) {
                        webViewCore.getStateManager().showError();
                    } else {
                        showError();
                    }
                    return;
                }

                // 使用内部管理对象加载URL
                if (webViewCore != null) {
                    webViewCore.loadUrlInternal(h5Url, isShowLoading);
                    PELogUtils.INSTANCE.d(TAG, "使用内部管理器加载 URL");
                } else {
                    // 降级处理：如果内部管理对象未初始化，直接加载
                    // 检查是否为华为设备
                    boolean isHuawei = Build.MANUFACTURER != null &&
                        (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.MANUFACTURER.equalsIgnoreCase("HONOR"));
                    String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.SDK_INT;
                    PELogUtils.INSTANCE.d(TAG, "设备信息: " + deviceInfo + "是否华为设备: " + isHuawei);

                    mWebView.loadUrl(h5Url);
                    isLoad = true;
                    if (isShowLoading) {
                        showLoading();
                    }
                }

                PELogUtils.INSTANCE.d(TAG, "loadUrlV 完成");
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "加载 URL 时发生异常: " + e.getMessage());
                if (webViewCore != null) {
                    webViewCore.getStateManager().showError();
                } else {
                    showError();
                }
            }
        } else {
            PELogUtils.INSTANCE.w(TAG, "loadUrlV: URL 为空，不加载");
        }
    }

    /**
     * With a core, all resume work is delegated to it. The fallback resumes the WebView and then
     * checks notification permission, theme and status-bar height, each of which reports to H5
     * only when its value changed.
     */
    public void onResume() {
        PELogUtils.INSTANCE.d(TAG, "========== onResume ==========");
        PELogUtils.INSTANCE.d(TAG, "WebView 状态: " + (mWebView != null ? "已初始化" : "未初始化") + "isLoad: " + isLoad + "当前URL: " + h5Url);

        if (webViewCore != null) {
            webViewCore.getLifecycleManager().onResumeInternal();
        } else {
            // 降级处理：如果内部管理对象未初始化，使用原有逻辑
            if (mWebView != null) {
                try {
                    mWebView.onResume();
                    PELogUtils.INSTANCE.d(TAG, "WebView.onResume() 调用成功");
                } catch (Exception e) {
                    PELogUtils.INSTANCE.e(TAG, "WebView.onResume() 调用异常: " + e.getMessage());
                }
            } else {
                PELogUtils.INSTANCE.w(TAG, "WebView 为 null，无法调用 onResume");
            }

            // lastModel stays empty only if initStatusMonitoring never succeeded, so this reseeds
            // the caches before the checks compare against them.
            if (lastModel.isEmpty()) {
                initStatusMonitoring();
            }

            // 检查通知权限变化
            checkNotificationPermissionChanged();

            checkThemeModeChanged();

            // 检查状态栏高度变化
            checkStatusBarHeightChanged();
        }
    }

    public void onPause() {
        PELogUtils.INSTANCE.d(TAG, "========== onPause ==========");
        PELogUtils.INSTANCE.d(TAG, "WebView 状态: " + (mWebView != null ? "已初始化" : "未初始化") + "当前URL: " + h5Url);

        if (webViewCore != null) {
            webViewCore.getLifecycleManager().onPauseInternal();
        } else {
            // 降级处理：如果内部管理对象未初始化，使用原有逻辑
            if (mWebView != null) {
                try {
                    mWebView.onPause();
                    PELogUtils.INSTANCE.d(TAG, "WebView.onPause() 调用成功");
                } catch (Exception e) {
                    PELogUtils.INSTANCE.e(TAG, "WebView.onPause() 调用异常: " + e.getMessage());
                }
            }else {
                PELogUtils.INSTANCE.w(TAG, "WebView 为 null，无法调用 onPause");
            }
        }
    }

    /**
     * Without a prior load (isLoad false), this runs the full loadUrlV on h5Url, which also
     * resyncs init info. After onDestroy, mWebView is null and nothing happens.
     */
    public void reload() {
        if (mWebView != null) {
            if (isLoad)
                mWebView.reload();
            else
                loadUrlV();
        }
    }


    public void refreshURL() {
        isShowLoading = false;//防止自写loading的H5加载时隐藏自身loading
        // Unlike reload(), this always calls loadUrlV, so init info is resynced and h5Url is
        // loaded again even if a page is already showing.
        loadUrlV();
    }


    /**
     * When false, onDestroy returns at once: EventBus, the component callbacks, the WebView and
     * the listeners all stay in place and remain the caller's responsibility.
     */
    private boolean closeCallDestroy = true;

    public void setCloseCallDestroy(boolean status) {
        this.closeCallDestroy = status;
    }


    /**
     * Tears down through the core when it exists and then drops it. The fallback unregisters
     * EventBus and the component callbacks and destroys the WebView. Either way the host listeners
     * and mWebView are released, after which methods that check mWebView do nothing.
     */
    public void onDestroy() {
        PELogUtils.INSTANCE.d(TAG, "========== onDestroy ==========");
        PELogUtils.INSTANCE.d(TAG, "closeCallDestroy: " + closeCallDestroy + "WebView 状态: " + (mWebView != null ? "已初始化" : "未初始化") + "当前URL: " + h5Url);

        if (!closeCallDestroy) {
            PELogUtils.INSTANCE.d(TAG, "closeCallDestroy=false，跳过销毁");
            return;
        }

        // 优先使用内部管理对象进行安全销毁
        if (webViewCore != null) {
            PELogUtils.INSTANCE.d(TAG, "使用内部管理器安全销毁");
            webViewCore.getLifecycleManager().onDestroyInternal();
            webViewCore.safeDestroyInternal();
            webViewCore = null;
        } else {
            // 降级处理：如果内部管理对象未初始化，使用原有逻辑
            unregisterEventBus();
            unregisterAppStatusComponentCallbacks();
            isLoad = false;
            if (mWebView != null) {
                PELogUtils.INSTANCE.d(TAG, "开始销毁 WebView...");
                webViewDestroy(mWebView);
            } else {
                PELogUtils.INSTANCE.w(TAG, "WebView 为 null，无需销毁");
            }
        }

        // 清理监听器
        iWebViewClient = null;
        iWebChromeClient = null;
        iScrollListener = null;

        if (mWebView != null) {
            mWebView.clearFocus();
            mWebView = null;
        }

        PELogUtils.INSTANCE.d(TAG, "onDestroy 完成");
    }

    /**
     * Registered on the application context so configuration changes such as a dark-mode switch
     * trigger the theme and status-bar checks. The application context holds this callback, and
     * through it this view, until unregisterAppStatusComponentCallbacks runs.
     */
    private void registerAppStatusComponentCallbacks() {
        if (componentCallbacksRegistered) return;
        if (context == null) return;
        try {
            Context appContext = context.getApplicationContext();
            appStatusComponentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    checkThemeModeChanged();
                    checkStatusBarHeightChanged();
                }

                @Override
                public void onLowMemory() {
                }
            };
            appContext.registerComponentCallbacks(appStatusComponentCallbacks);
            componentCallbacksRegistered = true;
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "registerAppStatusComponentCallbacks error: " + e.getMessage());
        }
    }

    /**
     * The finally block clears the flag and the reference even when unregistering throws, so a
     * later registration can run again.
     */
    public void unregisterAppStatusComponentCallbacks() {
        if (!componentCallbacksRegistered) return;
        if (context == null) return;
        try {
            Context appContext = context.getApplicationContext();
            if (appStatusComponentCallbacks != null) {
                appContext.unregisterComponentCallbacks(appStatusComponentCallbacks);
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "unregisterAppStatusComponentCallbacks error: " + e.getMessage());
        } finally {
            componentCallbacksRegistered = false;
            appStatusComponentCallbacks = null;
        }
    }

    /**
     * 显示加载框
     */
    private void showLoading() {
        // Skipped while the host Activity is finishing so no state change reaches a view that is
        // being torn down.
        if (isFinishing() || emptyLayout == null) {
            return;
        }
        emptyLayout.setStateType(PEStateView.StateType.Loading);
    }

    /**
     * 显示错误页，优先交给 iWebViewClient 处理
     */
    private void showError() {
        // The host's errorState takes precedence; the built-in Maintenance view with a retry
        // button appears only when no host listener is set.
        if (isFinishing() || emptyLayout == null) {
            return;
        }
        if (iWebViewClient != null) {
            iWebViewClient.errorState();
        } else {
            // 降级处理
            showErrorBase();
        }
    }

    /**
     * 显示默认错误页，点击按钮重试
     */
    public void showErrorBase() {
        if (emptyLayout != null) {
            emptyLayout.setStateType(PEStateView.StateType.Maintenance);
            emptyLayout.setOnButtonClickListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.UNKNOWN) {
                        PEToastUtil.INSTANCE.showShortToast(context, "网络无连接").show();
                    } else {
                        reload();
                        PELogUtils.INSTANCE.d(TAG, "webview 重试");
                    }
                    return null;
                }
            });
        }
    }

    /**
     * 隐藏加载框
     */
    private void hide() {
        // The state view is both switched to Content and hidden with GONE, so the WebView
        // underneath receives touches.
        if (isFinishing() || emptyLayout == null) {
            return;
        }
        emptyLayout.setStateType(PEStateView.StateType.Content);
        emptyLayout.setVisibility(GONE);
    }

    /**
     * Only a context that is itself an Activity has its finishing state checked. Any other
     * context, including a wrapper around an Activity, counts as finishing only when getContext()
     * returns null.
     */
    public boolean isFinishing() {
        boolean finishing = false;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            finishing = activity.isFinishing();
        } else {
            finishing = getContext() == null;
        }
        return finishing;
    }

    public void setIsLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    /**
     * 通知 WebViewClient 错误状态
     */
    public void notifyWebViewClientError() {
        if (iWebViewClient != null) {
            iWebViewClient.errorState();
        }
    }

    /**
     * 延迟滚动到顶部
     */
    private void scrollWebViewToTopWithDelay() {
        // The delayed task checks mWebView again after the 200 ms delay, because onDestroy may
        // have set it to null in the meantime.
        if (mWebView != null) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null && !isFinishing()) {
                        mWebView.evaluateJavascript("window.scrollTo(0, 0);");
                    }
                }
            }, 200);
        }
    }

    public PEExtendedWebView getWebView() {
        return mWebView;
    }

    public boolean isLoad() {
        return isLoad;
    }

    /**
     * A BACK key-down is always consumed. In a fullscreen scene with interception on, it goes to
     * H5 through onBack; otherwise the WebView goes back or, with no history left, the given
     * Activity finishes. Key-up events are not consumed.
     */
    public void setListener(Activity activity) {
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //返回键
                    if (needInterceptBack && isFullScreenScene()) {
                        onBack();// 返回按钮拦截 onBack JSB
                    } else {
                        goBackOrFinish(activity);
                    }
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Unlike setListener(Activity), when there is no interception and no history this returns
     * false, so BACK falls through to the Activity's own handling.
     */
    public void setKeyListener() {
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    //返回键
                    if (needInterceptBack && isFullScreenScene()) {
                        onBack();// 返回按钮拦截 onBack JSB
                        return true;
                    } else if (mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
            }
            return false;
        });
    }

    /**
     * A null activity with no WebView history makes this a no-op.
     */
    public void goBackOrFinish(Activity activity) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * The overloads are chosen by listener type and each replaces the previous listener of that
     * type; passing null removes it. onDestroy clears only the first three.
     */
    public void setCommonWebViewListener(PECommonWebViewListener.IWebViewClient listener) {
        this.iWebViewClient = listener;
    }


    public void setCommonWebViewListener(PECommonWebViewListener.IWebChromeClient listener) {
        this.iWebChromeClient = listener;
    }

    public void setCommonWebViewListener(PECommonWebViewListener.IScrollListener listener) {
        this.iScrollListener = listener;
    }

    public void setCommonWebViewListener(PECommonWebViewListener.IPEJsCallBack listener) {
        this.jsCallback = listener;
    }

    public void setCommonWebViewListener(PECommonWebViewListener.IPEJsJumpActionCallBack listener) {
        this.jsJumpActionCallBack = listener;
    }

    /**
     * 把 WebView 的触摸事件转发给 sink，不消费事件；sink 为 null 时移除监听
     */
    public void setHandAdListScrollSink(IHandAdListScrollSink sink) {
        // Returning false from the touch listener leaves the WebView's own scrolling and clicks
        // working while the sink sees every event.
        if (mWebView == null) return;
        if (sink == null) {
            mWebView.setOnTouchListener(null);
        } else {
            mWebView.setOnTouchListener((v, event) -> {
                sink.dispatchSurfaceUpwardPullTouch(event);
                return false;
            });
        }
    }

    /**
     * 显示无网络页，点击按钮重新加载
     */
    public void showNoNet() {
        // The retry button calls loadUrlV directly instead of reload(), so it always loads h5Url
        // in full again.
        if (isFinishing() || emptyLayout == null) {
            return;
        }
        emptyLayout.setStateType(PEStateView.StateType.NoNet);
        emptyLayout.setOnButtonClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.UNKNOWN) {
                    PEToastUtil.INSTANCE.showShortToast(context, "网络无连接").show();
                } else {
                    loadUrlV();
                }
                return null;
            }
        });
    }

    /**
     * screenType is copied to the WebView before init info is refreshed. A null config is stored
     * and init info is still refreshed.
     */
    public void setInItConfig(PEWebInItConfig inItConfig) {
        this.inItConfig = inItConfig;

        if (inItConfig!=null&&mWebView!=null){
            mWebView.screenType = inItConfig.screenType;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }

    /** 动态修改标题后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setTitle(String title) {
        // Each setter in this group returns when the WebView is gone, ignores an empty value
        // (setTitle accepts any value), and still refreshes init info so H5 receives the current
        // fields.
        if (mWebView==null) return;
        mWebView.title = title;
        callInitIxsatroInfoWithNewLocalPage();
    }

    /** 动态修改屏幕类型后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setScreenType(int screenType) {
        if (mWebView==null) return;
        mWebView.screenType = screenType;
        callInitIxsatroInfoWithNewLocalPage();
    }

    /** 动态修改 s2 后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setS2(String s2) {
        if (mWebView==null) return;
        if (!TextUtils.isEmpty(s2)) {
            mWebView.s2 = s2;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }

    /** 动态修改 s3 后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setS3(String s3) {
        if (mWebView==null) return;
        if (!TextUtils.isEmpty(s3)) {
            mWebView.s3 = s3;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }

    /** 动态修改 page 后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setPage(String page) {
        if (mWebView==null) return;
        if (!TextUtils.isEmpty(page)) {
            mWebView.page = page;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }

    /** 动态修改 matchId 后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setMatchId(String matchId) {
        // A non-empty value also marks matchId as set from outside, so NewLocalPage data can no
        // longer replace it.
        if (mWebView==null) return;
        if (!TextUtils.isEmpty(matchId)) {
            mMatchIdSetByOuter = true;
            mWebView.matchId = matchId;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }

    /** 直播运营：设置 liveMatch_id */
    public void setLsLiveMatchId(String liveMatchId) {
        // null is stored as "". Unlike the other setters this one does not refresh init info, so
        // H5 sees the value only at the next refresh.
        if (mWebView == null) return;
        mWebView.lsLiveMatchId = liveMatchId != null ? liveMatchId : "";
        PELSLog.i("setLsLiveMatchId=" + mWebView.lsLiveMatchId);
    }

    public String getLsLiveMatchId() {
        return mWebView == null ? "" : (mWebView.lsLiveMatchId != null ? mWebView.lsLiveMatchId : "");
    }

    /** 直播运营：设置 push_id */
    public void setLsPushId(String pushId) {
        if (mWebView == null) return;
        mWebView.lsPushId = pushId != null ? pushId : "";
        PELSLog.i("setLsPushId=" + mWebView.lsPushId);
    }

    public String getLsPushId() {
        return mWebView == null ? "" : (mWebView.lsPushId != null ? mWebView.lsPushId : "");
    }

    public boolean isLsOpenLoginPending() {
        return mWebView != null && mWebView.isLsOpenLoginPending();
    }

    /** 动态修改 articleId 后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setArticleId(String articleId) {
        if (mWebView==null) return;
        if (!TextUtils.isEmpty(articleId)) {
            mArticleIdSetByOuter = true;
            mWebView.articleId = articleId;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }

    /** 动态修改 leagueId 后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setLeagueId(String leagueId) {
        if (mWebView==null) return;
        if (!TextUtils.isEmpty(leagueId)) {
            mWebView.leagueId = leagueId;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }
    /** 动态修改 qipuId 后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setQipuId(String qipuId) {
        if (mWebView==null) return;
        if (!TextUtils.isEmpty(qipuId)) {
            mWebView.qipuId = qipuId;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }
    /** 动态修改 isLive 后，主动刷新 WebView 内 window.ixsatro.initinfo */
    public void setIsLive(String isLive) {
        if (mWebView==null) return;
        if (!TextUtils.isEmpty(isLive)) {
            mWebView.isLive = isLive;
        }
        callInitIxsatroInfoWithNewLocalPage();
    }

    /**
     * 先从宿主 Activity 同步 NewLocalPage 参数，再调用 PEExtendedWebView#initIxsatroInfo()
     */
    private void callInitIxsatroInfoWithNewLocalPage() {
        // The sync must come first, so initIxsatroInfo reads matchId, articleId and qipuId after
        // NewLocalPage has filled them.
        if (mWebView == null) return;
        syncNewLocalPageFromActivityIfNeeded();
        mWebView.initIxsatroInfo();
    }

    /**
     * 用宿主 Activity 的 INewLocalPageHolder.getNewLocalPage() 填充 WebView 参数
     */
    private void syncNewLocalPageFromActivityIfNeeded() {
        // NewLocalPage comes from the holder's getter or, as a fallback, from the Intent extra
        // "extra_new_local_page". qipuId is always taken when present, while matchId and articleId
        // yield to values set from outside. A live page with screenType 1 or 3 fixes the mode to
        // "1", and nothing here undoes that.
        Activity activity = findHostActivity(context);
        if (!(activity instanceof INewLocalPageHolder)) return;

        NewLocalPage page = ((INewLocalPageHolder) activity).getNewLocalPage();
        if (page == null) {
            // 兜底从 Intent extra 取 NewLocalPage
            Intent intent = activity.getIntent();
            if (intent != null) {
                page = intent.getParcelableExtra("extra_new_local_page");
            }
        }
        if (page == null) {
            PELogUtils.INSTANCE.d(TAG, "syncNewLocalPageFromActivityIfNeeded page is null");
            return;
        }

        if (mWebView == null) {
            PELogUtils.INSTANCE.d(TAG, "syncNewLocalPageFromActivityIfNeeded mWebView is null");
            return;
        }

        // 直播且 screenType 为 1/3 时固定为暗黑模式
        if (page.live && (mWebView.screenType == 1 ||mWebView.screenType == 3)) {
            setFixedModel("1");
        }

        if (!mMatchIdSetByOuter && !TextUtils.isEmpty(page.matchId)) {
            mWebView.matchId = page.matchId;
        }
        if (!mArticleIdSetByOuter && !TextUtils.isEmpty(page.articleId)) {
            mWebView.articleId = page.articleId;
        }
        if (!TextUtils.isEmpty(page.qipuId)) {
            mWebView.qipuId = page.qipuId;
        }
    }

    /**
     * Walks the ContextWrapper chain, so an Activity wrapped in, for example, a
     * ContextThemeWrapper is still found. Returns null for an application context.
     */
    private static Activity findHostActivity(Context ctx) {
        if (ctx instanceof Activity) return (Activity) ctx;
        Context c = ctx;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /**
     * 从宿主 Activity 提取页面参数（page/s2/s3/matchId/articleId/leagueId）
     *
     * 提取逻辑：
     * - page: 从 Activity 的 page 字段，或 Intent getStringExtra("page_key")/("page")
     * - s2: 从 Activity.mParams.S2，或 Intent getStringExtra("s2")/("fromPage")
     * - s3: 从 Activity.mParams.S3，或 Intent getStringExtra("s3")
     *
     * @param activity 宿主 Activity
     */
    public void setParamsFromActivity(Activity activity) {
        // Each extraction skips a field the WebView already has. Every value found goes through
        // the matching setter, so init info is refreshed once per value.
        if (activity == null) {
            PELogUtils.INSTANCE.w(TAG, "setParamsFromActivity: activity is null");
            return;
        }

        PELogUtils.INSTANCE.d(TAG, "开始从 Activity 提取参数: " + activity.getClass().getSimpleName());

        // 提取页面标识（page）
        extractPageFromActivity(activity);

        // 提取统计参数（s2/s3）
        extractS2S3FromActivity(activity);

        // 提取业务参数（matchId/articleId/leagueId）
        extractBusinessParamsFromActivity(activity);

        PELogUtils.INSTANCE.d(TAG, "参数提取完成: page=" + mWebView.page
                + ", s2=" + mWebView.s2 + ", s3=" + mWebView.s3
                + ", matchId=" + mWebView.matchId + ", articleId=" + mWebView.articleId
                + ", leagueId=" + mWebView.leagueId);
    }

    /**
     * 从 Activity 提取页面标识
     * 优先级：Activity 的 page 字段 > Intent extra("page_key") > Intent extra("page")
     */
    private void extractPageFromActivity(Activity activity) {
        // The nearest class in the hierarchy that declares "page" wins; if its value is null or
        // empty, the walk moves on to the superclass. A reflection failure other than a missing
        // field ends the walk and falls through to the Intent extras.
        if (!TextUtils.isEmpty(mWebView.page)) {
            PELogUtils.INSTANCE.d(TAG, "page 已设置，跳过提取: " + mWebView.page);
            return;
        }

        // 方式1: 从 Activity 类层级中的 page 字段提取
        try {
            Class<?> clazz = activity.getClass();
            while (clazz != null && clazz != Object.class) {
                try {
                    Field pageField = clazz.getDeclaredField("page");
                    pageField.setAccessible(true);
                    Object pageValue = pageField.get(activity);
                    if (pageValue != null && !TextUtils.isEmpty(pageValue.toString())) {
                        setPage(pageValue.toString());
                        PELogUtils.INSTANCE.d(TAG, "从 BaseActivity.page 提取 page: " + pageValue.toString());
                        return;
                    }
                } catch (NoSuchFieldException e) {
                    // 当前类没有 page 字段，继续向上查找父类
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "提取 BaseActivity.page 失败: " + e.getMessage());
        }

        // 方式2: 从 Intent extra 提取（"page_key" 或 "page"）
        Intent intent = activity.getIntent();
        if (intent != null) {
            String pageFromIntent = intent.getStringExtra("page_key");
            if (TextUtils.isEmpty(pageFromIntent)) {
                pageFromIntent = intent.getStringExtra("page");
            }
            if (!TextUtils.isEmpty(pageFromIntent)) {
                setPage(pageFromIntent);
                PELogUtils.INSTANCE.d(TAG, "从 Intent 提取 page: " + pageFromIntent);
            }
        }
    }

    /**
     * 从 Activity 提取统计参数 s2/s3
     * 优先级：Activity.mParams > Intent extra
     */
    private void extractS2S3FromActivity(Activity activity) {
        // 提取 s2
        if (TextUtils.isEmpty(mWebView.s2)) {
            try {
                Class<?> clazz = activity.getClass();
                while (clazz != null && clazz != Object.class) {
                    try {
                        Field mParamsField = clazz.getDeclaredField("mParams");
                        mParamsField.setAccessible(true);
                        Object params = mParamsField.get(activity);
                        if (params != null) {
                            Field s2Field = params.getClass().getDeclaredField("S2");
                            s2Field.setAccessible(true);
                            Object s2Value = s2Field.get(params);
                            if (s2Value != null && !TextUtils.isEmpty(s2Value.toString())) {
                                setS2(s2Value.toString());
                                PELogUtils.INSTANCE.d(TAG, "从 BaseActivity.mParams.S2 提取 s2: " + s2Value.toString());
                                break;
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        // 当前类没有 mParams 字段，继续向上查找
                    }
                    clazz = clazz.getSuperclass();
                }
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "提取 BaseActivity.mParams.S2 失败: " + e.getMessage());
            }

            // 兜底：从 Intent 提取
            if (TextUtils.isEmpty(mWebView.s2)) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    String s2FromIntent = intent.getStringExtra("s2");
                    if (TextUtils.isEmpty(s2FromIntent)) {
                        s2FromIntent = intent.getStringExtra("fromPage");
                    }
                    if (!TextUtils.isEmpty(s2FromIntent)) {
                        setS2(s2FromIntent);
                        PELogUtils.INSTANCE.d(TAG, "从 Intent 提取 s2: " + s2FromIntent);
                    }
                }
            }
        }

        // 提取 s3
        if (TextUtils.isEmpty(mWebView.s3)) {
            try {
                Class<?> clazz = activity.getClass();
                while (clazz != null && clazz != Object.class) {
                    try {
                        Field mParamsField = clazz.getDeclaredField("mParams");
                        mParamsField.setAccessible(true);
                        Object params = mParamsField.get(activity);
                        if (params != null) {
                            Field s3Field = params.getClass().getDeclaredField("S3");
                            s3Field.setAccessible(true);
                            Object s3Value = s3Field.get(params);
                            if (s3Value != null && !TextUtils.isEmpty(s3Value.toString())) {
                                setS3(s3Value.toString());
                                PELogUtils.INSTANCE.d(TAG, "从 BaseActivity.mParams.S3 提取 s3: " + s3Value.toString());
                                break;
                            }
                        }
                    } catch (NoSuchFieldException e) {
                        // 当前类没有 mParams 字段，继续向上查找
                    }
                    clazz = clazz.getSuperclass();
                }
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "提取 BaseActivity.mParams.S3 失败: " + e.getMessage());
            }

            // 兜底：从 Intent 提取
            if (TextUtils.isEmpty(mWebView.s3)) {
                Intent intent = activity.getIntent();
                if (intent != null) {
                    String s3FromIntent = intent.getStringExtra("s3");
                    if (!TextUtils.isEmpty(s3FromIntent)) {
                        setS3(s3FromIntent);
                        PELogUtils.INSTANCE.d(TAG, "从 Intent 提取 s3: " + s3FromIntent);
                    }
                }
            }
        }
    }

    /**
     * 从 Activity 提取业务参数（matchId/articleId/leagueId）
     * 按多种命名风格的别名，使用通用反射方案
     */
    private void extractBusinessParamsFromActivity(Activity activity) {
        // Aliases are tried in list order, and "amId" appears in both the matchId and articleId
        // lists, so one amId field can fill both. For example, a field "mid" = "123" with no
        // "matchid" or "matchId" field sets matchId to "123".
        if (TextUtils.isEmpty(mWebView.matchId)) {
            String matchId = getFieldValueWithAliases(activity,
                    new String[]{"matchid", "matchId", "mid", "match_id", "amId", "MATCH_ID"});
            if (!TextUtils.isEmpty(matchId)) {
                setMatchId(matchId);
                PELogUtils.INSTANCE.d(TAG, "提取 matchId: " + matchId);
            }
        }

        if (TextUtils.isEmpty(mWebView.articleId)) {
            String articleId = getFieldValueWithAliases(activity,
                    new String[]{"articleId", "article_id", "aid", "amId"});
            if (!TextUtils.isEmpty(articleId)) {
                setArticleId(articleId);
                PELogUtils.INSTANCE.d(TAG, "提取 articleId: " + articleId);
            }
        }

        if (TextUtils.isEmpty(mWebView.leagueId)) {
            String leagueId = getFieldValueWithAliases(activity,
                    new String[]{"leagueId", "league_id", "LEAGUE_ID"});
            if (!TextUtils.isEmpty(leagueId)) {
                setLeagueId(leagueId);
                PELogUtils.INSTANCE.d(TAG, "提取 leagueId: " + leagueId);
            }
        }
    }

    /**
     * 从 Activity 中根据字段别名列表获取值。
     * 优先级：Activity 字段 > Intent extra > Arguments(Bundle) > BaseActivity.mParams
     */
    private String getFieldValueWithAliases(Activity activity, String[] aliases) {
        // Sources outrank alias order: every alias is tried against one source before the next
        // source is consulted. So an Activity field "mid" beats an Intent extra "match_id". The
        // result is "" rather than null when nothing matches.
        if (activity == null || aliases == null || aliases.length == 0) {
            return "";
        }

        // 方式1: 从 Activity 字段反射获取（遍历类层级）
        for (String alias : aliases) {
            String value = getFieldValue(activity, alias);
            if (!TextUtils.isEmpty(value)) {
                PELogUtils.INSTANCE.d(TAG, "从 Activity 字段 " + alias + " 获取值: " + value);
                return value;
            }
        }

        // 方式2: 从 Intent extra 获取
        Intent intent = activity.getIntent();
        if (intent != null) {
            for (String alias : aliases) {
                String value = intent.getStringExtra(alias);
                if (!TextUtils.isEmpty(value)) {
                    PELogUtils.INSTANCE.d(TAG, "从 Intent " + alias + " 获取值: " + value);
                    return value;
                }
            }
        }

        // 方式3: 从 Arguments(Bundle) 获取（Activity 通过 getArguments 扩展）
        try {
            // getMethod finds only public methods, inherited ones included. If the method returns
            // something other than a Bundle, the ClassCastException is logged and the lookup moves
            // on to mParams.
            Method getArgumentsMethod = activity.getClass().getMethod("getArguments");
            if (getArgumentsMethod != null) {
                Bundle args = (Bundle) getArgumentsMethod.invoke(activity);
                if (args != null) {
                    for (String alias : aliases) {
                        String value = args.getString(alias);
                        if (!TextUtils.isEmpty(value)) {
                            PELogUtils.INSTANCE.d(TAG, "从 Bundle " + alias + " 获取值: " + value);
                            return value;
                        }
                    }
                }
            }
        } catch (NoSuchMethodException ignored) {
            // Activity 没有 getArguments 方法，跳过
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "从 Bundle 获取值失败: " + e.getMessage());
        }

        // 方式4: 从 BaseActivity.mParams 获取
        try {
            Class<?> clazz = activity.getClass();
            while (clazz != null && clazz != Object.class) {
                try {
                    Field mParamsField = clazz.getDeclaredField("mParams");
                    mParamsField.setAccessible(true);
                    Object params = mParamsField.get(activity);
                    if (params != null) {
                        for (String alias : aliases) {
                            String value = getParamsFieldValue(params, alias);
                            if (!TextUtils.isEmpty(value)) {
                                PELogUtils.INSTANCE.d(TAG, "从 BaseActivity.mParams." + alias + " 获取值: " + value);
                                return value;
                            }
                        }
                    }
                } catch (NoSuchFieldException e) {
                    // 当前类没有 mParams 字段，继续向上查找
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "从 BaseActivity.mParams 获取值失败: " + e.getMessage());
        }

        return "";
    }

    /**
     * 根据字段名从 Activity 中反射获取值（遍历类层级）
     */
    private String getFieldValue(Activity activity, String fieldName) {
        // Any non-null value is turned into text, so an int field holding 0 yields "0", which
        // counts as found. A declared field that holds null lets the walk continue to the
        // superclass.
        try {
            Class<?> clazz = activity.getClass();
            // 遍历类层级（包括父类）
            while (clazz != null && clazz != Object.class) {
                try {
                    Field field = clazz.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object value = field.get(activity);
                    if (value != null) {
                        return value.toString();
                    }
                } catch (NoSuchFieldException e) {
                    // 当前类没有，继续向上
                }
                clazz = clazz.getSuperclass();
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "获取字段 " + fieldName + " 失败: " + e.getMessage());
        }
        return "";
    }

    /**
     * 从 mParams 中获取字段值
     */
    private String getParamsFieldValue(Object params, String fieldName) {
        // For example, "matchId" is tried as "matchId", "MATCHID", "matchid", "match_id" and then
        // "MATCH_ID", each only among the fields the params class itself declares.
        if (params == null) return "";
        try {
            // 尝试多种命名方式
            String[] possibleNames = {
                    fieldName,
                    fieldName.toUpperCase(),
                    fieldName.toLowerCase(),
                    toSnakeCase(fieldName),
                    toSnakeCase(fieldName).toUpperCase()
            };
            for (String name : possibleNames) {
                try {
                    Field field = params.getClass().getDeclaredField(name);
                    field.setAccessible(true);
                    Object value = field.get(params);
                    if (value != null && !TextUtils.isEmpty(value.toString())) {
                        return value.toString();
                    }
                } catch (NoSuchFieldException e) {
                    // 尝试下一个
                }
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "从 mParams 获取字段 " + fieldName + " 失败: " + e.getMessage());
        }
        return "";
    }

    /**
     * 将 camelCase 转为 snake_case
     */
    private String toSnakeCase(String camelCase) {
        // Inserts an underscore at each lowercase-to-uppercase boundary and then lowercases. For
        // example, "leagueId" becomes "league_id", "amId" becomes "am_id", and "MATCH_ID" simply
        // becomes "match_id".
        if (TextUtils.isEmpty(camelCase)) return "";
        return camelCase.replaceAll("([a-z])([A-Z])", "$1_$2").toLowerCase();
    }

    public void setVisible(boolean visible) {
        this.isVisible = visible;
    }

    /**
     * Colour goes to the inner content view, not this frame. A background the View constructor
     * applies from XML attributes arrives before initView has set contentView and is dropped by
     * the null check.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (contentView != null) {
            contentView.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        if (contentView != null) {
            contentView.setBackground(background);
        }
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    /**
     * 清除页面历史
     */
    public void clearHistory() {
        PELogUtils.INSTANCE.d(TAG, "清除历史页数");
        mWebView.clearHistory();
    }


    /**
     * openLayer and closeLayer only log when their conditions hold; they change no WebView
     * setting.
     */
    public void openLayer() {
        if (mWebView != null && currentUrlIsInWebWhiteList && isVisible) {
            PELogUtils.INSTANCE.d(TAG, "openLayer - 开启硬件加速");
        }
    }

    public void closeLayer() {
        if (mWebView != null && currentUrlIsInWebWhiteList) {
            PELogUtils.INSTANCE.d(TAG, "closeLayer - 关闭硬件加速");
        }
    }





    /**
     * webView 销毁资源,委托给 PEExtendedWebView 处理
     */
    public void webViewDestroy(WebView webView) {
        PELogUtils.INSTANCE.d(TAG, "========== PECommonBaseWebView.webViewDestroy 委托调用 ==========");
        PELogUtils.INSTANCE.d(TAG, "WebView: " + (webView != null ? webView.hashCode() : "null") + (mWebView != null ? mWebView.hashCode() : "null"));

        // Destruction always goes through mWebView.webViewDestroy with the view passed in; a
        // different view is only logged.
        if (webView == null) {
            PELogUtils.INSTANCE.w(TAG, "WebView 为 null，无需销毁");
            return;
        }

        if (mWebView == null) {
            PELogUtils.INSTANCE.w(TAG, "mWebView 为 null，无法委托销毁");
            return;
        }

        // 委托给 PEExtendedWebView 的 webViewDestroy 方法
        try {
            if (webView != mWebView) {
                PELogUtils.INSTANCE.w(TAG, "WebView 不匹配，webView=" + webView.hashCode() + ", mWebView=" + mWebView.hashCode());
            }
            mWebView.webViewDestroy(webView);
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "委托销毁时发生异常: " + e.getMessage());
        }
    }


    /**
     * 内部 URL 拦截委托处理
     * @return true 表示已拦截，false 表示未拦截
     */
    private boolean handleInternalUrlInterception(WebView view, String url) {
        // Checks run in this order: empty URL, .apk, zoom-image link, non-http(s) scheme, then
        // http(s). The apk intent needs FLAG_ACTIVITY_NEW_TASK because context may not be an
        // Activity.
        if (TextUtils.isEmpty(url)) {
            PELogUtils.INSTANCE.w(TAG, "URL 为空，拦截");
            return true;
        }

        // 处理 APK 下载链接
        try {
            if (url.endsWith(".apk") || url.contains(".apk")) {
                PELogUtils.INSTANCE.d(TAG, "拦截 APK 下载链接: " + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "处理 APK 下载失败: " + e.getMessage());
        }

        // 处理图片查看器链接
        if (mIsInterceptInnerLineZoomImage && url.toLowerCase().contains("inner_link=zoom_image")) {
            PELogUtils.INSTANCE.d(TAG, "拦截图片缩放链接: " + url);
            return true;
        }

        if (url != null) {
            PELogUtils.INSTANCE.i(TAG,"打开网页~" );
            // 不是http或https协议
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                try {
                    Uri uri = Uri.parse(url);

                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);

                    context.startActivity(intent);
                } catch (Exception me) {
                    PELogUtils.INSTANCE.i(TAG,"打开界面失败"+ me.toString());
                }
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(url);
                return true;
            }

        }

        return false;
    }
    /*============================================== 生命周期相关 start ============================================*/


    private NetworkReceiver networkReceiver = null;
    /**
     * Public wrappers so the host can attach and detach the EventBus subscription outside
     * onDestroy.
     */
    public void registerEvent() {
        registerEventBus();
    }

    public void unRegisterEvent() {
        unregisterEventBus();
    }


    /*============================================== 生命周期相关 end ==============================================*/

    /*============================================== JSB 相关 start ============================================*/


    public void setSubscribe(String matchId, boolean subscribed) {
        // Tells H5 whether a match is subscribed. Nothing is sent after onDestroy or before the
        // bridge exists.
        if (mWebView != null && mWebView.getJsBridge() != null) {
            mWebView.getJsBridge().setSubscribe(matchId, subscribed);
        }
    }

    /**
     * 设置页面状态栏样式
     *
     * @param statusBarStyle  状态栏样式
     * @param statusBarHeight 状态栏高度
     */
    public void appStatus(int statusBarStyle, String statusBarHeight) {
        // This overload passes a numeric style together with the height string; the six-argument
        // overload below sends individual status fields.
        if (mWebView != null && mWebView.getJsBridge() != null) {
            mWebView.getJsBridge().appStatus(statusBarStyle, statusBarHeight);
        }
    }


    /**
     * 更新 App 状态到 H5
     *
     * @param login 登录/权益状态变化标记，null 表示不更新
     * @param theme 主题模式 "0" 正常模式 "1" 暗黑模式，null 表示不更新
     * @param net   网络状态 "1" 无网 "2" WiFi "3" 流量 "4" 其他，null 表示不更新
     */
    public void appStatus(String login, String theme, String net, String deviceChange, String notice, String statusBarHeight) {
        // Fields passed as null are left unchanged, which lets each change detector send only the
        // field that changed.
        if (mWebView != null && mWebView.getJsBridge() != null) {
            mWebView.getJsBridge().appStatus(login, theme, net, deviceChange, notice, statusBarHeight);
        }
    }

    public void pageIn() {
        if (mWebView != null && mWebView.getJsBridge() != null) {
            mWebView.getJsBridge().pageIn();
        }
    }

    public void pageOut() {
        if (mWebView != null && mWebView.getJsBridge() != null) {
            mWebView.getJsBridge().pageOut();
        }
    }

    /**
     * Called by the key listeners instead of navigating when H5 asked for back interception in a
     * fullscreen scene.
     */
    public void onBack() {
        if (mWebView != null && mWebView.getJsBridge() != null) {
            mWebView.getJsBridge().onBack();
        }
    }

    /**
     * 判断当前是否为全屏场景，仅全屏场景才触发 onBack JSB
     *
     * @return true 表示 screenType 为 0 或 2
     */
    private boolean isFullScreenScene() {
        // screenType 0 and 2 are fullscreen. applyLsNativeHeader and both key listeners depend on
        // this check.
        if (mWebView == null) return false;
        return mWebView.screenType == 0 || mWebView.screenType == 2;
    }

    /**
     * 视频id
     *
     * @param videoId
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }


    /**
     * 根据 themePage/fromPage 设置页面背景色
     */
    public void setFromPage(String fromPage, String bgcolor) {
        // Depends on setThemePage having run first. With themePage "3" or "4" and a non-empty
        // bgcolor, the colour is applied everywhere and fromPage is ignored; with themePage "3" or
        // "4" but no colour, control falls through to the fromPage check. Any fromPage other than
        // "1" changes nothing.
        this.fromPage = fromPage;
        // 回放页和直播页：只在 bgcolor 非空时生效
        if (!TextUtils.isEmpty(themePage) &&
                (THEME_PAGE_BACK_PLAY.equals(themePage) || THEME_PAGE_ANIMATION_LIVE.equals(themePage))
                && !TextUtils.isEmpty(bgcolor)) {
            try {
                int color = Color.parseColor(bgcolor);
                // 设置rootView（整个布局）
                if (rootView != null) {
                    rootView.setBackgroundColor(color);
                }

                // 设置WebView
                if (mWebView != null) {
                    mWebView.setBackgroundColor(color);
                }

                // 设置contentView（webview_layout）
                setBackgroundColor(color);

                setEmptyViewBgColor(bgcolor);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if ("1".equals(this.fromPage)) {
            // fromPage 为 "1" 时的处理
            if (!TextUtils.isEmpty(bgcolor)) {
                // With fromPage "1", the WebView is made transparent so the content-view colour
                // shows through it. An unparsable colour string throws before anything is painted
                // and is only printed.
                try {
                    int color = Color.parseColor(bgcolor);

                    // 设置WebView
                    if (mWebView != null) {
                        mWebView.setBackgroundColor(0x00000000);
                    }

                    // 设置contentView（webview_layout）
                    setBackgroundColor(color);

                    setEmptyViewBgColor(bgcolor);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // bgcolor为空时使用默认深色背景
                if (mWebView != null) {
                    mWebView.setBackgroundColor(DEFAULT_DARK_BG_COLOR);
                }

                // 设置contentView（webview_layout）
                setBackgroundColor(DEFAULT_DARK_BG_COLOR);
            }
        }
    }

    /**
     * Same as setFromPage, under a lowercase name.
     */
    public void setfromPage(String fromPage, String bgcolor) {
        setFromPage(fromPage, bgcolor);
    }


    /**
     * 设置 themePage 参数，用于判断页面类型
     *
     * @param themePage 主题页面标识，"3"表示直播页面，"4"表示回放页面
     */
    public void setThemePage(String themePage) {
        // Only makes the WebView transparent for "3" or "4"; other values do not undo an earlier
        // transparency. Background colours are applied later by setFromPage.
        this.themePage = themePage;
        if (!TextUtils.isEmpty(themePage) && (THEME_PAGE_BACK_PLAY.equals(themePage) || THEME_PAGE_ANIMATION_LIVE.equals(themePage))) {
            // 设置WebView背景为透明
            if (mWebView != null) {
                // 先用透明色确保没有白色背景
                mWebView.setBackgroundColor(0x00000000);
                // 再设置背景透明度
                if (mWebView.getBackground() != null) {
                    mWebView.getBackground().setAlpha(0);
                }
            }
        }
    }


    /**
     * 设置PEStateView的背景色
     *
     * @param bgcolor
     */
    public void setEmptyViewBgColor(String bgcolor) {
        // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; anything else throws
        // IllegalArgumentException, which is printed, and the old colour stays.
        if (emptyLayout == null || TextUtils.isEmpty(bgcolor)) {
            return;
        }

        try {
            int color = Color.parseColor(bgcolor);
            // 只设置emptyLayout本身的背景色
            emptyLayout.setBackgroundColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置固定模式，优先级高于 WebView UI模式 和 系统模式。fixedModel存在时直接使用此值，不区分WebView UI模式和系统模式。
     *
     * @param fixedModel "1" 暗黑模式，"0" 正常模式，null 使用系统模式
     */
    public void setFixedModel(String fixedModel) {
        // A non-null value also becomes lastModel. Clearing it to null leaves lastModel at the old
        // fixed value, so the next checkThemeModeChanged sends the system mode if it differs. For
        // example, after fixed "1" is cleared on a light system, "0" is sent.
        this.fixedModel = fixedModel;
        if (fixedModel != null) {
            lastModel = fixedModel;
            // 同步 fixedModel 到 jsBridge helper
            if (mWebView != null && mWebView.getJsBridge() != null) {
                mWebView.getJsBridge().getJsBridgeHelper().setFixedModel(fixedModel);
            }
        } else {
            if (mWebView != null && mWebView.getJsBridge() != null) {
                mWebView.getJsBridge().getJsBridgeHelper().setFixedModel(null);
            }
        }
    }

    /**
     * 获取当前有效模式值。fixedModel存在时直接使用此值，不区分WebView UI模式和系统模式。
     */
    public String getEffectiveModel() {
        // Returns "1" for dark and "0" for normal, the same encoding that appStatus sends as
        // theme.
        if (fixedModel != null) {
            return fixedModel;
        }
        return PEUILib.INSTANCE.getTheme().isDarkMode() ? "1" : "0";
    }

    public boolean isNotRefresh() {
        return notRefresh;
    }

    public void setNotRefresh(boolean notRefresh) {
        this.notRefresh = notRefresh;
    }

    public boolean isNeedClearHistory() {
        // While a WebView exists its own flag is the answer; the local copy is used only after
        // onDestroy.
        return mWebView != null ? mWebView.isNeedClearHistory() : needClearHistory;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
        if (mWebView != null) {
            mWebView.setNeedClearHistory(needClearHistory);
        }
    }



    public void handleInjectImMsg(int msgId, String json) {
        // Requires registerImMsg("1", types) first, and ids are compared as text. Only 8001 and
        // 8002 produce JavaScript calls; other registered ids match but do nothing. json is placed
        // directly into the call, so it must be a valid JavaScript expression such as a JSON
        // object.
        if (!needRegisterIm || imMessageTypes == null || imMessageTypes.length == 0) return;
        boolean match = false;
        for (String msg : imMessageTypes) {
            if (msg.equals(String.valueOf(msgId))) {
                match = true;
                break;
            }
        }
        if (!match) return;
        switch (msgId) {
            case 8002:
                evaluateJavascript("javascript:onMatchLiveDataCallBlock(" + json + ")");
                break;
            case 8001:
                evaluateJavascript("javascript:onRealTimeMatchDataCallBlock(" + json + ")");
                break;
        }
    }


    /**
     * 是否命中 Web 白名单
     * @return
     */
    public boolean isHitWebWhite(){
        return true;
    }
    /**
     * 让WebView注册IM消息
     *
     * @param registerIm 为"1"时注册
     * @param types      英文逗号分割的需要注册的消息ID
     */
    public void registerImMsg(String registerIm, String types) {
        // types is split without trimming. For example, "8001, 8002" stores " 8002", which never
        // equals "8002" in handleInjectImMsg.
        needRegisterIm = "1".equals(registerIm);
        if (!TextUtils.isEmpty(types)) {
            imMessageTypes = types.split(",");
        } else
            imMessageTypes = new String[]{};
    }

    public void getSubscribeStatus(String url) {
        // isHitWebWhite returns true, so the check never stops the lookup. Only the first
        // "match_id" parameter counts, and an empty value is ignored.
        if (!isHitWebWhite()) return;
        Uri uri = Uri.parse(url);
        Set<String> keys = uri.getQueryParameterNames();
        boolean find = false;
        String matchId = "";
        for (String key : keys) {
            String value = uri.getQueryParameter(key);
            if (key.equals("match_id")) {
                matchId = value;
                find = true;
                break;
            }
        }
        if (find && !TextUtils.isEmpty(matchId)) {
            //开始获取本地赛程预约状态
            this.getLocalSubscribeStatus(matchId);
        }
    }


    private void getLocalSubscribeStatus(String matchId) {
        // Under isAiqiyi the id goes into qipuid, otherwise into matchId. The stored reservation
        // state is sent to H5 through setSubscribe, and a lookup error is reported as not
        // subscribed.
        final String id = matchId;
        // 获取matchId在本地是否有预约过，然后返回给H5
        PEHotMatchModel hotMatchModel=new PEHotMatchModel();
        if(PEBusinessUILib.INSTANCE.isAiqiyi()){
            hotMatchModel.qipuid = matchId;
        }else{
            hotMatchModel.matchId = matchId;
        }
        //获取存储的预约比赛信息
        PEBusinessUILib.INSTANCE.getHostApi().getPEHotMatchApi().getMatchReservationStatus(PEBusinessUILib.INSTANCE.getHostApi().getAppContext(),hotMatchModel, new IPEHotMatchSubscribeListener() {
            @Override
            public void subscribeSuccess(boolean inMatch) {
                PECommonBaseWebView.this.setSubscribe(id, inMatch);
            }
            @Override
            public void subscribeError(String info) {
                PECommonBaseWebView.this.setSubscribe(id, false);
            }

        });
    }

    public void updateWebViewSubscribe(String matchId, String unqiueKey) {
        // Always reports false to H5; unqiueKey is not read.
        mWebView.getJsBridge().setSubscribe(matchId, false);
    }

    /**
     * 处理事件总线事件
     */
    public void handleEvent(PEMessageEvent event) {

    }

    /**
     * 注册事件总线
     */
    public void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, and the flag prevents that.
        // Registration needs the @Subscribe method event() below. Each successful registration
        // reseeds the status caches.
        if (!eventBusEnabled && EventBus.getDefault() != null) {
            try {
                EventBus.getDefault().register(this);
                eventBusEnabled = true;
                // 初始化监听状态
                initStatusMonitoring();
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "registerEventBus error: " + e.getMessage());
            }
        }
    }

    /**
     * 反注册事件总线
     */
    public void unregisterEventBus() {
        if (eventBusEnabled && EventBus.getDefault() != null) {
            try {
                EventBus.getDefault().unregister(this);
                eventBusEnabled = false;
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "unregisterEventBus error: " + e.getMessage());
            }
        }
    }

    public void onNetworkReceiver(Context context) {
        // The same receiver object is reused across calls and is registered through
        // PEBroadcastUtils as a local receiver.
        if (networkReceiver == null)
            networkReceiver = new NetworkReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(NET_ACTION);
        PEBroadcastUtils.INSTANCE.registerLocalReceiver(context, networkReceiver, mIntentFilter);
    }

    public void unRegisterNetworkReceiver() {
        if (networkReceiver != null)
            PEBroadcastUtils.INSTANCE.unRegisterLocalReceiver(context, networkReceiver);
    }


    private String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * Maps the network type to the net codes in the appStatus doc: MOBILE gives "3", WIFI "2",
     * UNKNOWN "1" and anything else "4". Every broadcast sends a code, even when the type has not
     * changed.
     */
    class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.MOBILE) {
                    appStatus(null, null, "3", null, null, null);
                } else if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.WIFI) {
                    appStatus(null, null, "2", null, null, null);
                } else if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.UNKNOWN) {
                    appStatus(null, null, "1", null, null, null);
                } else {
                    appStatus(null, null, "4", null, null, null);
                }
            }
        }
    }

    public PEIconFontView getRightIcon() {
        return if_wv_right;
    }
    /*============================================== JSB 相关 end ============================================*/


    /**
     * 检查通知权限变化
     */
    public void checkNotificationPermissionChanged() {
        // Below API 24 (N), notifications count as enabled ("1"). Because lastNotice is seeded at
        // init, the first check after seeding reports only a real change.
        try {
            String currentNotice = "1";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                currentNotice = areNotificationsEnabled ? "1" : "0";
            }

            if (!currentNotice.equals(lastNotice)) {
                lastNotice = currentNotice;
                appStatus(null, null, null, null, currentNotice, null);
                PELogUtils.INSTANCE.d(TAG, "通知权限变化 notice=" + currentNotice);
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "checkNotificationPermissionChanged error: " + e.getMessage());
        }
    }

    /**
     * 检查主题模式变化
     */
    public void checkThemeModeChanged() {
        // A fixed model suppresses reporting entirely; otherwise the system mode is compared with
        // lastModel and only a change is sent as theme.
        try {
            if (fixedModel != null) {
                // 如果有固定模式，不需要检查系统变化
                return;
            }

            String currentModel = PEUILib.INSTANCE.getTheme().isDarkMode() ? "1" : "0";

            if (!currentModel.equals(lastModel)) {
                lastModel = currentModel;
                appStatus(null, currentModel, null, null, null, null);
                PELogUtils.INSTANCE.d(TAG, "主题模式变化 model=" + currentModel);
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "checkThemeModeChanged error: " + e.getMessage());
        }
    }

    /**
     * 检查状态栏高度变化
     */
    public void checkStatusBarHeightChanged() {
        try {
            // lastStatusBarHeight starts at -1, so if seeding failed, the first check reports
            // whatever height it reads.
            int currentStatusBarHeight = PEStatusBarUtils.INSTANCE.getStatusBarHeightInDp(context);

            if (currentStatusBarHeight != lastStatusBarHeight) {
                lastStatusBarHeight = currentStatusBarHeight;
                appStatus(null, null, null, null, null, String.valueOf(currentStatusBarHeight));
                PELogUtils.INSTANCE.d(TAG, "状态栏高度变化 statusBarHeight=" + currentStatusBarHeight);
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "checkStatusBarHeightChanged error: " + e.getMessage());
        }
    }

    /**
     * 初始化状态监听
     */
    private void initStatusMonitoring() {
        // Seeds the caches without notifying H5, so later checks report only changes. It runs
        // during init, on each successful EventBus registration, and in the onResume fallback when
        // lastModel is empty.
        try {
            // 初始化主题模式
            lastModel = fixedModel != null ? fixedModel : (PEUILib.INSTANCE.getTheme().isDarkMode() ? "1" : "0");

            // 初始化登录状态
            isLoginStatus = PEBusinessLib.INSTANCE.getPassportApi().isLogin();


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                lastNotice = areNotificationsEnabled ? "1" : "0";
            } else {
                lastNotice = "1";
            }

            // 初始化状态栏高度
            lastStatusBarHeight = PEStatusBarUtils.INSTANCE.getStatusBarHeightInDp(context);

            PELogUtils.INSTANCE.d(TAG, "初始化状态监听 model=" + lastModel + ", notice=" + lastNotice + ", statusBarHeight=" + lastStatusBarHeight + ", isLogin=" + isLoginStatus);
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "initStatusMonitoring error: " + e.getMessage());
        }
    }

    /**
     * 监听用户状态变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(PEMessageEvent event) {
        if (event == null)
            return;
        if (TextUtils.isEmpty(event.getmTag())) return;
        try {
            PELogUtils.INSTANCE.d(TAG, "event getmTag: " + event.getmTag());
            PELogUtils.INSTANCE.d(TAG, "event getObj: " + event.getObj());
            // 用户登录状态变化
            if ("event_login_right_changed".equals(event.getmTag())) {
                boolean currentLoginStatus = PEBusinessLib.INSTANCE.getPassportApi().isLogin();
                if (currentLoginStatus != isLoginStatus) {
                    isLoginStatus = currentLoginStatus;
                    appStatus("1", null, null, null, null, null);
                    PELogUtils.INSTANCE.d(TAG, "用户权益变化 isLogin=" + currentLoginStatus);
                }
            }

            // WebView 用户状态变化
            if ("im_bus_Webview_user_status".equals(event.getmTag())) {
                appStatus("1", null, null, null, null, null);
                PELogUtils.INSTANCE.d(TAG, "用户权益变化IM_BUS_WEBVIEW_USER_STATUS");
            }

            // 支付权益变化（通用事件）
            if ("event_pay_right_changed".equals(event.getmTag())) {
                if (event.getObj() != null && event.getObj().equals(PERightConfig.PEPayRights.PAY_SUCCESS)) {
                    appStatus("1", null, null, null, null, null);
                }
            }
        } catch (Exception e) {
            PELogUtils.INSTANCE.e(TAG, "onUserStatusChanged error: " + e.getMessage());
        }
    }

    public void updateSkin(Object currentSkin, String colorName) {
        // currentSkin is only stored. The colour is applied to the content view and the WebView,
        // and an unparsable string is logged with nothing changed.
        this.currentSkin = currentSkin;
        if (!TextUtils.isEmpty(colorName)) {
            try {

                int color = Color.parseColor(colorName);

                setBackgroundColor(color);

                if (mWebView != null) {
                    mWebView.setBackgroundColor(color);
                }
                PELogUtils.INSTANCE.d(TAG, "updateSkin: colorName=" + colorName);
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "updateSkin error: " + e.getMessage());
            }
        }
    }

    /**
     * 设置是否拦截 inner_link=zoom_image 的图片缩放链接
     *
     * @param flag true 为拦截，false 为不拦截
     */
    public void setInterceptInnerLineZoomImage(boolean flag) {
        // Read by both interception paths in shouldOverrideUrlLoading.
        this.mIsInterceptInnerLineZoomImage = flag;
        PELogUtils.INSTANCE.d(TAG, "setInterceptInnerLineZoomImage: " + flag);
    }

    /**
     * 重新加载 URL
     */
    public void reloadURL() {
        PELogUtils.INSTANCE.d(TAG, "reloadURL: 调用 refreshURL");
        refreshURL();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call. Failures, such as
     * no dialer app, are only printed.
     */
    public static void toActionCall(Context mContext, String phone){
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            Uri data = Uri.parse(phone);
            intent.setData(data);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    //===================================== onLoad 返回参数回调 =====================================

    /**
     * H5 onLoad 参数回调接口
     */
    public interface IOnLoadParamsCallback {
        /**
         * 是否拦截返回按钮
         *
         * @param intercept true 拦截，false 不拦截
         */
        default void onBackInterceptChanged(boolean intercept) {}

        /**
         * 注册 IM 消息类型列表
         *
         * @param msgTypes IM 消息类型字符串列表
         */
        default void onRegisterMsgTypes(List<String> msgTypes) {}

        /**
         * 状态栏参数变化
         *
         * @param statusBar
         */
        default void onStatusBarChanged(int statusBar) {}

        /**
         * Header 配置变化
         * @param onlyTitle   header 字段值
         */
        default void  onHeaderChanged( int onlyTitle,String title){}

        /**
         * 下拉刷新 Header 的回调
         * @param showRefHeader   是否显示下拉刷新
         */
        default void onRefreshHeaderChanged(int showRefHeader){}

        /**
         * 标题变化
         * @param title
         */
        default void onTitleChanged(String title){}
    }

    /**
     * 设置 H5 onLoad 参数回调
     */
    public void setOnLoadParamsCallback(IOnLoadParamsCallback callback) {
        // Must be set before H5 fires onLoad. Without it, onLoad skips parsing entirely, including
        // the back-interception flag.
        this.onLoadParamsCallback = callback;
    }

    /**
     * 应用 LS 原生 header 配置（header/title），仅全屏场景生效
     */
    public void applyLsNativeHeader(JsonObject params) {
        // Works only in fullscreen scenes. If a header key is present, onHeaderChanged gets it
        // along with the title; otherwise a non-empty title goes to onTitleChanged. Both calls are
        // posted to the main thread.
        if (!isFullScreenScene()) {
            PELSLog.i("applyLsNativeHeader skip, not fullscreen screenType=" + (mWebView == null ? -1 : mWebView.screenType));
            return;
        }
        if (onLoadParamsCallback == null) {
            PELSLog.w("applyLsNativeHeader skip, callback null");
            return;
        }
        if (params == null) {
            PELSLog.w("applyLsNativeHeader skip, params null");
            return;
        }
        String title = PETypeConversionUtils.getString(params, "title");
        boolean hasHeader = params.has("header");
        PELSLog.i("applyLsNativeHeader hasHeader=" + hasHeader + " title=" + title);
        mainHandler.post(() -> {
            if (hasHeader) {
                int header = PETypeConversionUtils.getInt(params, "header");
                onLoadParamsCallback.onHeaderChanged(header, title);
            } else if (!TextUtils.isEmpty(title)) {
                onLoadParamsCallback.onTitleChanged(title);
            }
        });
    }


    // 旧页面地址替换为 harmony 页面地址
    private Map<String, String> REPLACE_MAP =new HashMap<>();

    public String  replaceIfContains(String url) {
        // HashMap iteration order is not defined, so if several keys matched, any one could win;
        // only one rewrite happens. String.replace changes every occurrence of that key, and a URL
        // with no match comes back unchanged.
        String resultUrl = url;
        for (Map.Entry<String, String> entry : REPLACE_MAP.entrySet()) {
            String key = entry.getKey();
            if (url.contains(key)) {
                resultUrl = url.replace(key, entry.getValue());
                break;
            }
        }
        return resultUrl;
    }
}
