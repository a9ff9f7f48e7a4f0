/*
 * Wraps a PECommonBaseWebView in an inflated layout that adds a title bar, a safe-area frame and a
 * pull-to-refresh container, and forwards most public calls to the inner view after a null check.
 * During construction the layout is inflated, the view registers itself on the default EventBus,
 * and its own inner delegates are installed on the inner web view. Caller listeners set later are
 * only stored in fields and are reached through those delegates, so they can be set or replaced at
 * any time. Page scripts drive the title bar, safe-area padding, refresh switch and share button
 * through the load and share callbacks. Scroll, pull and load-end events also feed an optional
 * ad-list scroll sink, and onDestroy releases the inner view and ends the EventBus registration.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.share.PEShareTypeMapper;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.pay.PEPaymentEventBus;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebInItConfig;
import com.ixsatro.businessui.lib.utils.IHandAdListScrollSink;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout;
import com.ixsatro.ui.widget.PESwipeRefreshAdapter;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 通用WebView活动控件----对PECommonBaseWebView的包装
 */
public class PECommonWebView extends PEScreenSizeFrameLayout {

    /**
     * Log tag shared by the JS delegate, setLoadInfo and the status-bar logging.
     */
    private final String TAG = "PEWebView Common";
    private Context context;
    private View rootView;
    /**
     * Last value given to setInItConfig. While it is null, setTitle hides the title bar and scroll
     * events do not toggle the refresh layout.
     */
    private PEWebInItConfig inItConfig;//初始化设置
    private PESafeAreaFrameLayout safeAreaFrameLayout = null;
    private PEWebViewTitleBarView titleBarView;
    private PESuperSwipeRefreshLayout mRefreshLayout = null;
    private PESwipeRefreshAdapter mSwipeRefreshAdapter = null;
    private PECommonBaseWebView baseWebView;

    private PECommonWebViewListener.IWebViewClient iWebViewClient;
    private PECommonWebViewListener.IWebChromeClient iWebChromeClient;
    private PECommonWebViewListener.IScrollListener iScrollListener;
    /**
     * JSON from the latest setShareInfo callback. It is read only when the share button is
     * clicked, so a later callback changes what an already visible button shares.
     */
    private JsonObject shareParams = null;
    /**
     * Caller JS callbacks. When one is null, the inner delegate still applies its own UI changes
     * and simply skips forwarding.
     */
    private PECommonWebViewListener.IPEJsCallBack jsCallback = null;
    private PECommonWebViewListener.IPEJsJumpActionCallBack jsJumpActionCallBack = null;
    /**
     * Mirrors the value last passed to setCloseCallDestroy; the inner web view receives the same
     * value.
     */
    private boolean closeCallDestroy = true;//默认true
    /**
     * Optional sink. When it is null or reports events disabled, the scroll, pull and load-end
     * delegates skip it.
     */
    private IHandAdListScrollSink handAdListScrollSink;


    /**
     * Code-only constructor; init runs with null attributes.
     */
    public PECommonWebView(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Inflation constructor; the attributes are handed on to init.
     */
    public PECommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Order matters here. The views must be looked up before setListener touches baseWebView, and
     * initData must create the swipe adapter before setListener attaches the pull listener to it.
     */
    public void init(Context context, AttributeSet attrs) {
        this.context = context;
        initView(attrs);
        initWebView();
        initData();
        setListener();
    }

    private void initView(AttributeSet attrs) {
        // Inflating with this frame as the root attaches the layout's children to it and returns
        // the frame itself, so the following lookups search inside this view.
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.pe_layout_web_common, this);

        parseAttributes(attrs);

        rootView = viewRoot.findViewById(R.id.web_comm_layout);
        safeAreaFrameLayout = viewRoot.findViewById(R.id.fl_safe_area);

        titleBarView = viewRoot.findViewById(R.id.web_comm_title);

        mRefreshLayout = viewRoot.findViewById(R.id.web_comm_refreshLayout);//下拉刷新布局

        //webview
        baseWebView = viewRoot.findViewById(R.id.web_comm_base_webview);
    }

    private void initWebView() {
    }

    private void initData() {
        // EventBus throws when a subscriber registers twice, so the check keeps a repeated init
        // from failing. The registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mSwipeRefreshAdapter = new PESwipeRefreshAdapter(mRefreshLayout, true, false);
    }

    /**
     * Installs each inner delegate once, with the overload chosen by its interface type. The
     * delegates read the caller fields at call time, so the public setCommonWebViewListener calls
     * need not come before this.
     */
    public void setListener() {
        baseWebView.setCommonWebViewListener(iWebViewClientInner);
        baseWebView.setCommonWebViewListener(iWebChromeClientInner);
        baseWebView.setCommonWebViewListener(iScrollListenerInner);
        baseWebView.setCommonWebViewListener(jsCallBackListener);
        baseWebView.setCommonWebViewListener(jumpActionCallBackInner);
        mSwipeRefreshAdapter.setOnPullRefreshListener(onPullRefreshListener);
    }

    /**
     * webview 发送js给web
     *
     * @param method json method
     * @param param  json param
     */
    public void sendWindowJsMessage(String method, Map<String, Object> param) {
        // A null method name is dropped silently. The param map is passed on as is, so it may be
        // null.
        if (method != null && baseWebView != null) {
            baseWebView.sendWindowJsMessage(method, param);
        }
    }

    /**
     * 设置webview的参数属性值
     * {@link com.ixsatro.businessui.lib.pages.webview.viewmodel.PEWebInItConfig}
     *
     * @param initItConfig   初始化配置
     */
    public void setInItConfig(PEWebInItConfig initItConfig) {
        // The config is stored before it is pushed to the inner view. A null config is stored and
        // forwarded but leaves the title bar and refresh state as they were.
        this.inItConfig = initItConfig;

        if (baseWebView != null) {
            baseWebView.setInItConfig(initItConfig);
        }

        if (inItConfig != null) {
            // The back arrow, title and right button are only ever switched on here. A second
            // config with titleBarBack false therefore does not hide a back arrow shown by an
            // earlier one.
            if (inItConfig.titleBar) {
                titleBarView.setVisibility(VISIBLE);
                if (inItConfig.titleBarBack) titleBarView.showBack();
                if (inItConfig.titleBarTitle) titleBarView.showTitle();
                // A value of 0 or less means no right icon; any positive value is handed to the
                // title bar.
                if (inItConfig.titleBarRightButton > 0)
                    titleBarView.showRightButton(inItConfig.titleBarRightButton);
                if (!TextUtils.isEmpty(inItConfig.titleBarRightButtonText))
                    titleBarView.showRightButtonText(inItConfig.titleBarRightButtonText);
            } else {
                titleBarView.setVisibility(GONE);
            }

            // Sets the base refresh switch. iScrollListenerInner also reads config.refresh, and
            // uses it to enable the layout only at the top of the page.
            mRefreshLayout.setEnableRefreshing(inItConfig.refresh);
        }
    }

    /**
     * Acts on the inner view's right icon, not on this wrapper's title bar. callBack must be
     * non-null, because the click invokes it directly and ignores its return value.
     */
    public void showTitleRightButton(int iconRes, Function0 callBack) {
        if (baseWebView != null) {
            baseWebView.getRightIcon().setVisibility(View.VISIBLE);
            baseWebView.getRightIcon().setIconRes(iconRes);
            baseWebView.getRightIcon().setOnClickListener(view -> callBack.invoke());
        }
    }

    public void setVisible(boolean isShow) {
        if (baseWebView != null) baseWebView.setVisible(isShow);
    }

    /**
     * Reports false when there is no inner view.
     */
    public boolean isComeOutLoading() {
        return baseWebView != null && baseWebView.isComeOutLoading();
    }

    /**
     * webview离线加载
     *
     * @param cacheId
     */
    public void setComeOutLoading(boolean cacheId) {
        // Despite its name, the cacheId parameter is a boolean flag that is passed straight
        // through.
        if (baseWebView != null) baseWebView.setComeOutLoading(cacheId);
    }

    /**
     * 沉浸式状态，标题栏高度设置
     *
     * @param topFlag    是否需要标题栏高度
     * @param bottomFlag 是否需要底部高度
     */
    public void setStatusHeight(boolean topFlag, boolean bottomFlag) {
        // setLoadInfo calls this with both flags true or both flags false, depending on the page's
        // statusBar value.
        if (safeAreaFrameLayout != null) {
            safeAreaFrameLayout.setStatusHeightPadding(topFlag, bottomFlag);
        }
    }


    /**
     * Background calls are redirected to the inner root layout, once inflated, instead of this frame. Use
     * setWebViewBackgroundColor to color the web content itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
    }

    @Override
    public void setBackground(Drawable background) {
        // setBackground can run before init, for example when the superclass constructor applies a
        // background attribute, and rootView is still null then. In that case the frame itself
        // takes the drawable.
        if (rootView == null) {
            super.setBackground(background);
            return;
        }
        rootView.setBackground(background);
    }

    /**
     * Colors the inner web view rather than rootView, which is the target of setBackgroundColor.
     */
    public void setWebViewBackgroundColor(int color) {
        if (baseWebView != null) {
            baseWebView.setBackgroundColor(color);
        }
    }

    public void setWebViewBackground(Drawable background) {
        if (baseWebView != null) {
            baseWebView.setBackground(background);
        }
    }


    /**
     * web页面标题修改
     *
     * @param title
     */
    public void setTitle(String title) {

        // With no config, or with titleBar false, any title call hides the bar. An empty title
        // keeps the current text.
        if (inItConfig != null && inItConfig.titleBar) {
            if (!TextUtils.isEmpty(title)) {
                titleBarView.setTitle(title);
            }
        } else {
            titleBarView.setVisibility(GONE);
        }
    }

    public boolean canGoBack() {
        // Reports false when there is no inner view, so callers fall through to their own back
        // handling.
        return baseWebView != null && baseWebView.canGoBack();
    }

    public void goBack() {
        if (baseWebView != null) {
            baseWebView.goBack();
        }
    }

    /**
     * @param fontSize 字体大小
     */
    public void setDefaultFontSize(int fontSize) {
        if (baseWebView != null) baseWebView.setDefaultFontSize(fontSize);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        if (baseWebView != null) {
            baseWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * Plain pass-through; the url and the active-check flag are not inspected here.
     */
    public void loadUrl(String url, boolean isNeedCheckActive) {
        if (baseWebView != null) {
            baseWebView.loadUrl(url, isNeedCheckActive);
        }
    }


    /**
     * 设置直播比赛id
     *
     * @param lsLiveId
     */
    public void setLsLiveMatchId(String lsLiveId) {
        if (baseWebView != null) baseWebView.setLsLiveMatchId(lsLiveId);
    }

    public String getLsLiveMatchId() {
        // Returns an empty string rather than null when there is no inner view; getLsPushId below
        // does the same.
        return baseWebView == null ? "" : baseWebView.getLsLiveMatchId();
    }

    public void setLsPushId(String lsPushId) {
        if (baseWebView != null) baseWebView.setLsPushId(lsPushId);
    }

    public String getLsPushId() {
        return baseWebView == null ? "" : baseWebView.getLsPushId();
    }

    /**
     * @param url
     * @param isNeedCheckActive
     * @param isNeedReset       初始化配置
     */
    public void loadUrl(String url, boolean isNeedCheckActive, boolean isNeedReset) {
        // Overload that also passes isNeedReset to the inner view; the two-argument form leaves
        // that choice to the inner view.
        if (baseWebView != null) {
            baseWebView.loadUrl(url, isNeedCheckActive, isNeedReset);
        }
    }

    public void evaluateJavascript(String js) {
        if (baseWebView != null) {
            baseWebView.evaluateJavascript(js);
        }
    }

    public void onResume() {

        // Lifecycle pass-through; the host must call onResume and onPause itself, because this
        // view does not observe the lifecycle.
        if (baseWebView != null) baseWebView.onResume();
    }


    public void onPause() {
        if (baseWebView != null) baseWebView.onPause();
    }

    public void reload() {
        if (baseWebView != null) baseWebView.reload();
    }

    public void refreshURL() {
        if (baseWebView != null) baseWebView.refreshURL();

    }

    public void setCloseCallDestroy(boolean callDestroy) {
        this.closeCallDestroy = callDestroy;
        // Both stores the flag and forwards it. When baseWebView is null, only the field changes.
        if (baseWebView != null) baseWebView.setCloseCallDestroy(callDestroy);
    }


    /**
     * Clears the web-view, chrome and scroll caller listeners so the delegates stop forwarding to
     * them. jsCallback, jsJumpActionCallBack and the sink stay set.
     */
    public void onDestroy() {

        if (baseWebView != null) baseWebView.onDestroy();

        iWebViewClient = null;
        iWebChromeClient = null;
        iScrollListener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * A context that is not an Activity counts as finishing.
     */
    private boolean isFinishing() {
        if (context != null && context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return true;
    }

    public PEExtendedWebView getWebView() {
        // Returns null when there is no inner view.
        return baseWebView != null ? baseWebView.getWebView() : null;
    }

    public boolean isLoad() {
        return baseWebView != null && baseWebView.isLoad();
    }


    /**
     * Gives callers direct access to the inner view, without the null guards the wrapper methods
     * apply.
     */
    public PECommonBaseWebView getBaseWebView() {
        return baseWebView;
    }

    /**
     * Hands the Activity to the inner view; what it does with it is decided there.
     */
    public void setListener(Activity commonWebViewActivity) {
        if (baseWebView != null) {
            baseWebView.setListener(commonWebViewActivity);
        }
    }

    public void setKeyListener() {
        if (baseWebView != null) baseWebView.setKeyListener();
    }

    /**
     * Delegates the back-or-close choice to the inner view; nothing happens when it is absent.
     */
    public void goBackOrFinish(Activity activity) {
        if (baseWebView != null) {
            baseWebView.goBackOrFinish(activity);
        }
    }

    /**
     * Each overload stores into the field matching its interface type. The matching inner delegate
     * reads that field on every event, and null turns forwarding off.
     */
    public void setCommonWebViewListener(PECommonWebViewListener.IWebViewClient webViewClient) {
        this.iWebViewClient = webViewClient;
    }

    public void setCommonWebViewListener(PECommonWebViewListener.IWebChromeClient chromeClient) {
        this.iWebChromeClient = chromeClient;
    }

    public void setCommonWebViewListener(PECommonWebViewListener.IScrollListener scrollListener) {
        this.iScrollListener = scrollListener;
    }

    public void setCommonWebViewListener(PECommonWebViewListener.IPEJsCallBack jsChannel) {
        this.jsCallback = jsChannel;
    }

    public void setCommonWebViewListener(PECommonWebViewListener.IPEJsJumpActionCallBack jsJumpAction) {
        this.jsJumpActionCallBack = jsJumpAction;
    }

    /**
     * The sink is kept here for the scroll, pull and load-end delegates, and is also handed to the
     * inner view.
     */
    public void setHandAdListScrollSink(IHandAdListScrollSink sink) {
        this.handAdListScrollSink = sink;
        if (baseWebView != null) {
            baseWebView.setHandAdListScrollSink(sink);
        }
        // 有sink时把刷新布局的触摸事件转发给sink，返回false不消费事件
        if (mRefreshLayout != null) {
            // A null sink removes the touch listener, so an earlier sink receives no further
            // touches.
            if (sink == null) {
                mRefreshLayout.setOnTouchListener(null);
            } else {
                mRefreshLayout.setOnTouchListener((v, event) -> {
                    sink.dispatchSurfaceUpwardPullTouch(event);
                    // Because the touch is not consumed, the refresh layout still handles the pull
                    // gesture alongside the sink.
                    return false;
                });
            }
        }
    }

    public void showNoNet() {
        if (baseWebView != null) baseWebView.showNoNet();
    }

    public void clearHistory() {
        if (baseWebView != null) baseWebView.clearHistory();
    }

    public void openLayer() {

        if (baseWebView != null) baseWebView.openLayer();
    }

    public void closeLayer() {

        if (baseWebView != null) baseWebView.closeLayer();
    }

    /**
     * Inner JS bridge delegate. It applies page-driven UI changes itself first and then forwards
     * to jsCallback when one is set.
     */
    private PECommonWebViewListener.IPEJsCallBack jsCallBackListener = new PECommonWebViewListener.IPEJsCallBack() {

        @Override
        public void onLoad(JsonObject params) {
            PELogUtils.INSTANCE.d(TAG, "jsCallbackDelegate onLoad params=" + params);
            // The caller's onLoad runs only after the title bar, padding and refresh switch have
            // been updated.
            setLoadInfo(params);
            if (jsCallback != null) {
                jsCallback.onLoad(params);
            }
        }

        @Override
        public void setShareInfo(JsonObject params) {
            PELogUtils.INSTANCE.d(TAG, " onSetShareInfo params=" + params);
            // The outer-class qualifier is required, because the anonymous class has its own
            // setShareInfo. An unqualified call would recurse into this same method.
            PECommonWebView.this.setShareInfo(params);//显示分享相关的按钮
            if (jsCallback != null) {
                jsCallback.setShareInfo(params);
            }
        }

        @Override
        public void setStatusBarModel(JsonObject statusDark) {

            if (statusDark != null) {
                // The status value is only logged; any status-bar change is left to the caller.
                int status = PETypeConversionUtils.getInt(statusDark, "status");
                PELogUtils.INSTANCE.i(TAG, "setStatusBarModel status=" + status);
            }

            if (jsCallback != null) {
                jsCallback.setStatusBarModel(statusDark);
            }
        }

        /**
         * 关闭当前页
         */
        @Override
        public void closePage() {
            // Closing is left entirely to the caller; with no callback set, closePage does
            // nothing.
            if (jsCallback != null) {
                jsCallback.closePage();
            }
        }
    };


    /**
     * js跳转动作回调转发
     */
    private PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBackInner = new PECommonWebViewListener.IPEJsJumpActionCallBack() {
        // Every jump action below is forwarded unchanged to jsJumpActionCallBack; with no callback
        // set, the action is dropped.
        @Override
        public void noticeSetting(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.noticeSetting(params);
            }
        }

        @Override
        public void toast(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.toast(params);
            }
        }

        @Override
        public void reAuth(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.reAuth(params);
            }
        }

        @Override
        public void refresh(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.refresh(params);
            }
        }

        @Override
        public void setShowAnchor(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.setShowAnchor(params);
            }
        }

        @Override
        public void jumpTab(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.jumpTab(params);
            }
        }

        @Override
        public void sendEmoji(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.sendEmoji(params);
            }
        }

        @Override
        public void showGift(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.showGift(params);
            }
        }

        @Override
        public void sendGift(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.sendGift(params);
            }
        }

        @Override
        public void sendMessage(JsonObject params) {
            if (jsJumpActionCallBack != null) {
                jsJumpActionCallBack.sendMessage(params);
            }
        }
    };

    /**
     * header 标题栏 ；返回键是否可用；标题栏
     *
     * @param params
     */
    public void setLoadInfo(JsonObject params) {
        // Null params are ignored entirely. Example:
        // {"header":1,"title":"News","statusBar":1,"showRefHeader":0} shows the bar titled News
        // with a back arrow, pads both top and bottom, and enables pull refresh.
        if (params != null) {
            // The back value is read but only logged; back handling is not changed here.
            int back = PETypeConversionUtils.getInt(params, "back");
            int header = PETypeConversionUtils.getInt(params, "header");
            String title = PETypeConversionUtils.getString(params, "title");
            int statusBar = PETypeConversionUtils.getInt(params, "statusBar");
            int showRefHeader = PETypeConversionUtils.getInt(params, "showRefHeader");//0开启下拉刷新，1、2关闭

            PELogUtils.INSTANCE.i(TAG, "setLoadInfo header=" + header + " title=" + title + " showRefHeader=" + showRefHeader + " statusBar=" + statusBar + " back=" + back);
            // Any statusBar value other than 1 removes both paddings, which undoes padding set by
            // an earlier call.
            if (statusBar == 1) {//为1时上下都留出安全区高度
                setStatusHeight(true, true);
            } else {//其他值不留安全区高度
                setStatusHeight(false, false);
            }

            setTitleBar(header, title);
            setRefreshLayout(showRefHeader);
        }
    }

    /**
     * js网页方调用的setShareInfo关联函数,分享标题
     *
     * @param params
     */
    public void setShareInfo(JsonObject params) {
        if (params != null) {
            // post queues the title bar change on the view's UI thread, whichever thread the JS
            // callback arrives on.
            post(new Runnable() {
                @Override
                public void run() {
                    setTitleBarShare(params);
                }
            });
        }
    }

    private void setTitleBar(int header, String title) {
        // Only header 1 shows the bar. The title and back arrow are shown only for a non-empty
        // title, so header 1 with an empty title shows the bar with whatever it had before.
        if (header == 1) {
            titleBarView.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                titleBarView.setTitle(title);
                titleBarView.showTitle();
                titleBarView.showBack();
            }
        } else {
            titleBarView.setVisibility(GONE);//关闭标题栏
        }
    }

    private void setTitleBarShare(JsonObject params) {
        shareParams = params;
        titleBarView.showRightButton(1);
        // Each call replaces the click listener, so only the latest listener is active; the params
        // it shares come from the shareParams field.
        titleBarView.setOnRightButtonClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The stored JsonObject is serialized to text and parsed into PEShareEntity, and a
                // null result stops the share. The camel-case fields are then copied into their
                // snake-case counterparts before type mapping and the dialog.
                PEShareEntity peShareEntity = new Gson().fromJson(PETypeConversionUtils.INSTANCE.objToJson(shareParams), PEShareEntity.class);
                if (peShareEntity == null) return null;
                peShareEntity.share_weibo_url = peShareEntity.shareWeiboUrl;
                peShareEntity.share_desc = peShareEntity.shareDesc;
                peShareEntity.share_icon = peShareEntity.shareIcon;
                peShareEntity.share_title = peShareEntity.shareTitle;
                peShareEntity.share_url = peShareEntity.shareUrl;
                peShareEntity.share_new_url = peShareEntity.shareNewUrl;
                PEShareTypeMapper.apply(peShareEntity);
                PEBusinessUILib.INSTANCE.getHostApi().getPEShareApi().showShareDialog(getContext(), "", "", peShareEntity);
                return null;
            }
        });
    }


    /**
     * 下拉刷新开关
     * 0 开启
     * 1 关闭
     * 2 关闭
     *
     * @param showRefHeader
     */
    private void setRefreshLayout(int showRefHeader) {
        // Values other than 0, 1 and 2 leave the refresh setting unchanged; for example, 3 does
        // nothing.
        if (showRefHeader == 0) {
            mRefreshLayout.setEnableRefreshing(true);
        } else if (showRefHeader == 1) {
            mRefreshLayout.setEnableRefreshing(false);
        } else if (showRefHeader == 2) {
            mRefreshLayout.setEnableRefreshing(false);
        }
    }

    /**
     * Pass-through of the match id and subscribe state to the inner view.
     */
    public void setSubscribe(String lsMatchId, boolean isSubscribe) {
        if (baseWebView != null) baseWebView.setSubscribe(lsMatchId, isSubscribe);
    }

    /**
     * Pass-through of the app status code and page name to the inner view.
     */
    public void appStatus(int onResume, String page) {
        if (baseWebView != null) baseWebView.appStatus(onResume, page);
    }

    /**
     * app 进入页面
     */
    public void pageIn() {
        if (baseWebView != null) baseWebView.pageIn();
    }

    /**
     * app退出页面
     */
    public void pageOut() {
        if (baseWebView != null) baseWebView.pageOut();
    }

    /**
     * webView返回
     */
    public void onBack() {
        if (baseWebView != null) baseWebView.onBack();
    }

    public void registerEvent() {
        if (baseWebView != null) baseWebView.registerEvent();
    }

    public void unRegisterEvent() {
        if (baseWebView != null) baseWebView.unRegisterEvent();
    }

    /**
     * EventBus delivers every PEMessageEvent on the main thread while this view is registered,
     * from initData until onDestroy, and it is handed straight to the payment handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent event) {
        PEPaymentEventBus.INSTANCE.handlePaymentEvent(event);
    }

    public void onNetworkReceiver(Context activity) {
        if (baseWebView != null) baseWebView.onNetworkReceiver(activity);
    }

    public void unRegisterNetworkReceiver() {
        if (baseWebView != null) baseWebView.unRegisterNetworkReceiver();
    }

    /**
     * webview滚动监听
     */
    private PECommonWebViewListener.IScrollListener iScrollListenerInner = new PECommonWebViewListener.IScrollListener() {
        // While refresh is configured on, the refresh layout is enabled only at scrollY 0, so a
        // downward pull mid-page scrolls the content instead. For example, scrollY 120 disables it
        // and returning to 0 enables it again. With no config or refresh off, the enabled state is
        // left alone.
        @Override
        public void onScrollChanged(int scrollY) {

            if (inItConfig != null && inItConfig.refresh) {
                if (scrollY == 0) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
            }

            // Every scroll marks the sink as dragging and then schedules its delayed idle step, in
            // that order.
            if (handAdListScrollSink != null && handAdListScrollSink.isEventEnabled()) {
                handAdListScrollSink.notifyDragging();
                handAdListScrollSink.scheduleIdleDelayed();
            }

            if (iScrollListener != null) {
                iScrollListener.onScrollChanged(scrollY);
            }
        }
    };

    private PECommonWebViewListener.IWebViewClient iWebViewClientInner = new PECommonWebViewListener.IWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Without a caller client this returns false, the usual WebViewClient value for not
            // taking over the navigation.
            if (iWebViewClient != null) {
                return iWebViewClient.shouldOverrideUrlLoading(view, url);
            }
            return false;
        }

        @Override
        public void onPageStarted() {
            if (iWebViewClient != null) {
                iWebViewClient.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(String url) {
            if (iWebViewClient != null) {
                iWebViewClient.onPageFinished(url);
            }
        }

        /**
         * 错误页回调
         */
        @Override
        public void errorState() {
            if (iWebViewClient != null) {
                iWebViewClient.errorState();
            }
        }
    };

    private PECommonWebViewListener.IWebChromeClient iWebChromeClientInner = new PECommonWebViewListener.IWebChromeClient() {
        @Override
        public void loadEnd() {
            // Clears the pull-refresh header once loading ends; this pairs with the refreshURL
            // call that onRefresh starts.
            if (mSwipeRefreshAdapter != null) {
                mSwipeRefreshAdapter.clearHeader();
            }
            if (handAdListScrollSink != null && handAdListScrollSink.isEventEnabled()) {
                handAdListScrollSink.scheduleIdleDelayed();
            }
            if (iWebChromeClient != null) {
                iWebChromeClient.loadEnd();
            }
        }

        @Override
        public void onReceivedTitle(String title) {
            if (iWebChromeClient != null) {
                iWebChromeClient.onReceivedTitle(title);
            }
        }
    };

    /**
     * 下拉刷新监听
     */
    private PESuperSwipeRefreshLayout.OnPullRefreshListener onPullRefreshListener = new PESuperSwipeRefreshLayout.OnPullRefreshListener() {
        @Override
        public void onRefresh() {
            // Marks the sink as dragging and reloads through refreshURL; loadEnd later clears the
            // header.
            if (handAdListScrollSink != null && handAdListScrollSink.isEventEnabled()) {
                handAdListScrollSink.notifyDragging();
            }
            if (baseWebView != null) {
                baseWebView.refreshURL();
            }
        }

        @Override
        public void onPullDistance(int distance) {
            // 下拉过程中持续通知拖动，并重新安排空闲回调
            if (handAdListScrollSink != null && handAdListScrollSink.isEventEnabled()) {
                // A distance of 0 only reschedules the idle step, with no dragging notice; any
                // non-zero distance does both.
                if (distance != 0) {
                    handAdListScrollSink.notifyDragging();
                }
                handAdListScrollSink.scheduleIdleDelayed();
            }
        }

        // Changes to the pull-enabled state are ignored.
        @Override
        public void onPullEnable(boolean enable) {
        }
    };

    private void parseAttributes(AttributeSet attrs) {
    }
}
