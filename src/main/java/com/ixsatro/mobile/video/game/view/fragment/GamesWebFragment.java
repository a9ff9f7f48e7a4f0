/*
 * Shows an H5 page inside a web view as a tab of a match screen, and sends the page's link clicks,
 * JS bridge calls, payments, file picks and shares to native handlers. init() calls initView
 * first, because getBundleData writes into the root view, web view and refresh layout that
 * initView looks up. getBundleData turns the argument URL into srcUrl through parseUri and then
 * convertSpecialUrl, and setWebUrl copies srcUrl into mUrl, adds query parameters and loads it.
 * Pull-to-refresh, double tap, resume and setWebUrlOutSide all rebuild from srcUrl, so parameters
 * never pile up in it. EventBus events reload the page or push data into it until onDestroy
 * unregisters.
 */
package com.ixsatro.mobile.video.game.view.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonObject;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.matchvideomodule.forward.activity.ForwardPageActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.WebViewScrollListenerUtil;
import com.ixsatro.mobile.video.utils.WebWhiteUtils;
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 赛事内web tab
 */
public class GamesWebFragment extends BaseMvpFragment {
    private final static String TAG = "GamesWebFragment";
    public final static String TITLE = "title";
    /**
     * Argument key that getBundleData reads the page address from.
     */
    public final static String WEB_URL = "url";

    /**
     * Lets webViewOnResume skip a reload on the first resume, since init or lazyLoad has already
     * loaded the page; it is cleared on the first resume that passes checkNeedRefresh.
     */
    private boolean isFirstLoading = true;

    /**
     * Normalized page address with user parameters already added; setWebUrl starts from it each
     * time, and getShareUrl trims it for sharing.
     */
    public String srcUrl;
    public String themeColor;

    protected PECommonBaseWebView mWebView;

    private String mUrl;
    private String videoId;
    private boolean isSupportRefresh = false;
    /**
     * Argument key whose value is given to the web view through bindLsLiveMatchId.
     */
    public final static String LS_LIVE_MATCH_ID = "ls_live_match_id";
    /**
     * Compared in checkNeedRefresh, where the value "7" turns off pause, resume and reload
     * handling.
     */
    private String pageType = "";
    /**
     * An action of "content_manage" makes checkNeedRefresh return false.
     */
    private String action;
    /**
     * "1" delays loading until lazyLoad and sends isNeedSkin=1; "3" or a themePage of "4" turns on
     * the theme color handling in getBundleData.
     */
    private String fromPage;
    /**
     * When true, init loads the page at once even for fromPage "1".
     */
    private boolean forceReq;
    /**
     * Applied as the refresh layout's top margin in initWebView, only when positive.
     */
    private int topMargin;
    private String themePage;

    /**
     * Set by the pay result callback and cleared on every overridden URL, so the return page
     * loaded by the callback is not replaced by setWebUrl on the next resume.
     */
    private boolean isFromAliPay;//用来标识是否是从支付宝支付完返回的页面

    /**
     * Set when a download is handed to another app; the shown code never clears it, so later
     * resumes stop calling setWebUrl.
     */
    private boolean isDownload;

    private ViewGroup mVgRoot;
    /**
     * When non-empty, setWebUrl appends it as the iqiyiuid query parameter.
     */
    private String iqiyiuid;

    private AllowSwipeRefreshLayout mSuperSwipeRefreshLayout;//解决webview的下拉刷新
    /**
     * Created only when the host is MainActivity; if it is null, scroll positions are not
     * forwarded.
     */
    private WebViewScrollListenerUtil webViewScrollListenerUtil;

    /**
     * 是否拦截返回事件由webview控制，要是true，就要保证onBackPressd被调用到
     */
    private boolean isNeedDealBack = false;
    /**
     * Makes lazyLoad load the delayed page once; init resets it.
     */
    boolean hasLoad = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_games_web;
    }

    /**
     * Order matters: initView must run before getBundleData, which writes to the views, and
     * initWebView must run after it, because it reads topMargin and videoId from the arguments.
     */
    @Override
    protected void init() {
        super.init();
        hasLoad = false;
        initView();

        getBundleData();
        initWebView(mWebView.getWebView());
        /**
         * 赛事页，只有资讯tab需要延后加载
         */
        if(!StringUtils.isEmpty(fromPage)){
            mWebView.setS2("" + fromPage);

        }

        // Example: fromPage "1" with forceReq false loads nothing here; lazyLoad loads the page
        // when the tab is first shown.
        if(!"1".equals(fromPage) || forceReq){
            //如果fromPage不为1(资讯)，或者强制请求的时候才真实请求
            setWebUrl();
        }
    }

    /**
     * Applies only to fromPage "1", which init left unloaded; hasLoad keeps it to one load per
     * init.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        /**
         * 赛事页，只有资讯tab需要延后加载
         */
        if("1".equals(fromPage)){
            if(!hasLoad){
                hasLoad = true;
                setWebUrl();
            }
        }
    }

    /**
     * Reloads the page as it is, without calling setWebUrl, so the query parameters are not
     * rebuilt.
     */
    public void reload(){
        mWebView.reload();
    }

    @Override
    protected void initView() {
        super.initView();
        mVgRoot = (ViewGroup)view.findViewById(R.id.fl_root);
        mWebView = (PECommonBaseWebView) view.findViewById(R.id.fl_common_web);

        // Each listener kind (client, JS bridge, chrome client, jump actions) is registered with
        // the same setter.
        mWebView.setCommonWebViewListener(webViewClient);
        mWebView.setCommonWebViewListener(jsCallBack);
        mWebView.setCommonWebViewListener(webChromeClient);
        mWebView.setCommonWebViewListener(jumpActionCallBack);

        mWebView.setScreenType(PEExtendedWebView.ScreenType.Embedded.getValue());

        mSuperSwipeRefreshLayout = view.findViewById(R.id.ll_game_sub_web_view_layout);
        // With no header or footer views set, the layout only signals the refresh through
        // onRefresh.
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enable) { }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefresh() {
                pullRefresh();
            }

            @Override
            public void onRefreshComplete() { }
        });

        initWebViewScrollListenerUtil();

        // Pulling is enabled only at scrollY 0, so a downward swipe in the middle of the page
        // scrolls the content and does not start a refresh.
        mWebView.setCommonWebViewListener(new PECommonWebViewListener.IScrollListener(){
            @Override
            public void onScrollChanged(int scrollY) {
                super.onScrollChanged(scrollY);
                if(scrollY == 0){
                    mSuperSwipeRefreshLayout.setEnabled(true);
                }else {
                    mSuperSwipeRefreshLayout.setEnabled(false);
                }

                if(webViewScrollListenerUtil != null){
                    webViewScrollListenerUtil.onScrollChanged(scrollY);
                }
            }
        });

        // The page reports through its load parameters whether it handles back presses and whether
        // the refresh header may be shown.
        mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onBackInterceptChanged(boolean needIntercept) {
                isNeedDealBack = needIntercept;
                Logcat.d(TAG, "onBackInterceptChanged isNeedDealBack="+isNeedDealBack);
            }
            @Override
            public void onRefreshHeaderChanged(int showRefHeader) {
                Logcat.d(TAG, "onRefreshHeaderChanged showRefHeader="+showRefHeader);
                if(getActivity() == null){
                    return;
                }
                // Layout changes are posted to the UI thread; showRefHeader 0 enables pulling and
                // any other value disables it.
                getActivity().runOnUiThread(() -> {
                        if(mSuperSwipeRefreshLayout == null){
                            return;
                        }
                        if(showRefHeader == 0){
                            mSuperSwipeRefreshLayout.setEnablePulling(true);
                        }else {
                            mSuperSwipeRefreshLayout.setEnablePulling(false);
                        }
                });
            }
        });

        // EventBus throws if a subscriber registers twice, so registration is checked first;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(GamesWebFragment.this))
        {
            EventBus.getDefault().register(GamesWebFragment.this);
        }

    }

    private void initWebViewScrollListenerUtil(){
        if(getActivity() instanceof MainActivity){
            webViewScrollListenerUtil = new WebViewScrollListenerUtil();
        }
    }

    /**
     * Offline, it shows a toast and clears the header so the spinner stops; online, it rebuilds
     * the URL from srcUrl through setWebUrl.
     */
    private void pullRefresh(){
        if(mWebView == null){
            return;
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext()))
        {
            ToastUtil.showToast(getString(R.string.common_no_net));
            mSuperSwipeRefreshLayout.clearHeaderView();
            return;
        }

        setWebUrl();
    }

    private void appendUrl(){
        if(!StringUtils.isEmpty(mUrl)){
            if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
                srcUrl = mUrl = "http://"+mUrl;
            }
        }else {
            return;
        }
        if(mUrl.contains("://m.ixsatro.iqiyi.com")){
            String connect = "?";
            if(mUrl.contains(connect)){
                connect = "&";
            }
            mUrl = mUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mUrl = mUrl.replace("{version}", SSDevice.App.getappVersion(getContext()));
            if(!mUrl.contains("userId")){
                String userIdConnect = "?";
                if(mUrl.contains(userIdConnect)){
                    userIdConnect = "&";
                }
                mUrl = mUrl + userIdConnect + "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            }
            mUrl = mUrl + connect + "app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mUrl = mUrl + "&authToken="+SSPreference.getInstance().getAuthCookie();
            mUrl = mUrl + "&sportNo="+SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
        }
    }

    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback mIJumpToFilterH5Callback) {
        this.mIJumpToFilterH5Callback = mIJumpToFilterH5Callback;
    }

    /**
     * Receives the uri from most jump actions, together with the web view's current URL, so the
     * host can open it.
     */
    private IJumpToFilterH5Callback mIJumpToFilterH5Callback;
    /**
     * 退出浮窗页面需要刷新,不需刷新页面地址列表
     */
    public boolean checkNeedRefresh() {
        if (!TextUtils.isEmpty(action) && TextUtils.equals(action,"content_manage")){
            return  false;
        }
        if(mWebView != null && mWebView.isNotRefresh()){
            return false;//在webview页面设置了不需要刷新
        }
        return !"7".equals(pageType) && !"7".equals(pageType);
    }

    //JS桥回调
    PECommonWebViewListener.IPEJsCallBack jsCallBack  = new PECommonWebViewListener.IPEJsCallBack(){
        @Override
        public void buy(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean) {
            super.buy(jsBridgeBean);
        }

        @Override
        public void bookMatch(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean,boolean isSuccess) {
            super.bookMatch(jsBridgeBean,isSuccess);
            // Passes true after a book call and false after an unbook call, whatever isSuccess
            // holds.
            updateBookButtonState(true);
        }

        @Override
        public void unBookMatch(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean, boolean isSuccess) {
            super.unBookMatch(jsBridgeBean, isSuccess);
            updateBookButtonState(false);
        }

        @Override
        public void closePage() {
            super.closePage();
            if(mJsCallBack != null){
                mJsCallBack.closePage();
            }
        }

    };


    /**
     * buy and webbuy send their uri through webViewClient.shouldOverrideUrlLoading, so it is
     * routed like a clicked link; the other actions forward the uri to mIJumpToFilterH5Callback.
     */
    PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBack = new PECommonWebViewListener.IPEJsJumpActionCallBack(){

        //调用IJumpToFilterH5Callback跳转h5
        @Override
        public void buy(JsonObject jsBridgeBean) {
            super.buy(jsBridgeBean);
            if(jsBridgeBean!=null){
                String uri = PETypeConversionUtils.getString(jsBridgeBean, "uri");
                webViewClient.shouldOverrideUrlLoading(mWebView.getWebView(), uri);
            }
        }
        @Override
        public void request(JsonObject jsonObject) {
            super.request(jsonObject);
        }

        @Override
        public void sendMessage(JsonObject object) {
            if(object!=null){
                String url = PETypeConversionUtils.getString(object, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void sendGift(JsonObject object) {
            if(object!=null){
                String url = PETypeConversionUtils.getString(object, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void showGift(JsonObject object) {
            if(object!=null){
                String url = PETypeConversionUtils.getString(object, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void setShowAnchor(JsonObject object){
            if(object!=null){
                String url = PETypeConversionUtils.getString(object, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void sendEmoji(JsonObject object) {
            if(object!=null){
                String url = PETypeConversionUtils.getString(object, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void jumpTab(JsonObject jsonObject) {
            if(jsonObject !=   null){
                String url = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void refresh(JsonObject jsonObject) {
            if(jsonObject !=   null){
                String url = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void reAuth(JsonObject jsonObject) {
            if(jsonObject !=   null){
                String url = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void noticeSetting(JsonObject jsonObject) {
            if(jsonObject !=   null){
                String url = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
            }
        }

        @Override
        public void webbuy(JsonObject jsonObject) {
            super.webbuy(jsonObject);
            if(jsonObject !=   null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                webViewClient.shouldOverrideUrlLoading(mWebView.getWebView(), uri);
            }
        }

        // Returns true, meaning handled here, only for fromPage "1" with a non-null payload; it
        // then marks a LiveVideoActivity host as login-only and forwards the uri if a callback is
        // set. Every other case returns false.
        @Override
        public boolean login(JsonObject jsonObject) {
            if(jsonObject !=   null){
                String url = PETypeConversionUtils.getString(jsonObject, "uri");
                if(!TextUtils.isEmpty(fromPage) && fromPage.equals("1")){
                    if(getContext() instanceof LiveVideoActivity){
                        LiveVideoActivity liveVideoActivity = (LiveVideoActivity) getContext();
                        liveVideoActivity.isOnlyLogin = true;
                    }
                    if(mIJumpToFilterH5Callback != null){
                        mIJumpToFilterH5Callback.jumpToFilterH5(url , mWebView.getCurrentUrl());
                    }
                    return true;
                }
            }
            return false;
        }
    };


    PECommonWebViewListener.IWebViewClient webViewClient = new PECommonWebViewListener.IWebViewClient(){

        @Override
        public boolean shouldOverrideUrlLoading(WebView webview, String url) {
            Logcat.d(TAG, "点击回调处理-----"+url);
            Activity context = getActivity();
            // Cleared on every navigation, so a later resume can reload again unless a pay result
            // sets it once more.
            isFromAliPay = false;
            if (url.contains("link=out_link"))// 外部链接，
            {
                SSOpen.openBrowser(getContext(), url);
                return true;
            } else if (url.contains("inner_link"))// 内部链接
            {

                handleUrl(url);
                return false;
            } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                // startActivity throws when no app handles the alipay scheme; the catch then shows
                // the install prompt.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    //未安装支付宝
                    showHint();
                }
                return true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                // Weixin pay URLs go to the system through ACTION_VIEW.
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                intent1.setData(Uri.parse(url));
                startActivity(intent1);
                return true;
            }else if (url.startsWith("http") || url.startsWith("https")) {
                // Ordinary http(s) links go to setPayTask, which either lets the pay SDK take the
                // URL or loads it in the web view.
                setPayTask(url);
                return true;
            }
            return true;
        }

        @Override
        public void onPageStarted() {

        }

        @Override
        public void onPageFinished(String url) {
            // Finishing a page stops the refresh spinner and turns pulling back on through
            // loadEnd.
            webChromeClient.loadEnd();
        }

        @Override
        public void errorState() {
            // Clears the header and disables pulling after an error; a later loadEnd turns pulling
            // on again.
            mSuperSwipeRefreshLayout.clearHeaderView();
            mSuperSwipeRefreshLayout.setEnablePulling(false);
        }
    };

    PECommonWebViewListener.IWebChromeClient webChromeClient = new PECommonWebViewListener.IWebChromeClient(){

        @Override
        public void onReceivedTitle(String s) {

        }

        // Called on page finish, from setWebUrlOutSide and from the public onPageFinished; it
        // resets the refresh header after any load.
        @Override
        public void loadEnd() {
            if (mSuperSwipeRefreshLayout != null)
            {
                mSuperSwipeRefreshLayout.clearHeaderView();
                mSuperSwipeRefreshLayout.setEnablePulling(true);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // isLoadComplete is true only at 100 or more, and callJsShare checks it before running
            // script in the page.
            if (newProgress >= 100) {
                isLoadComplete = true;
            }else
            {
                isLoadComplete = false;
            }
        }

        // The page's script waits until the JsResult is confirmed or cancelled; the dialog cannot
        // be dismissed any other way, so OK always confirms it. Returning true means the alert is
        // handled here.
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 final JsResult result) {
            Logcat.d(TAG, "onJsAlert");
            Dialog dialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tip)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            (dialog1, which) -> result.confirm())
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }


        // Stores the page's callback and starts the permission check and picker; onActivityResult
        // answers it and then clears it.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            Logcat.d(TAG, "运行方法 onShowFileChooser4");
            mUploadCallbackAboveL = uploadMsg;
            recordVideo();
            return true;
        }


        // android 3.0以下 ，系统浏览器(内核是webkit)浏览上传
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mSingleFileCallback = uploadMsg;
            openAlbum();
        }
    };
    /**
     * Request code for the picker started in openAlbum and checked in onActivityResult.
     */
    private static final int CHOOSE_PHOTO = 1;
    /**
     * Pending file chooser callback; onActivityResult gives it either the picked Uri or null, then
     * sets it to null.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;//上传文件回调
    private ValueCallback<Uri> mSingleFileCallback;
    /**
     * Written by the chrome client's progress callback and read by callJsShare.
     */
    public boolean isLoadComplete = false;


    /**
     * Hands each download URL to another app through ACTION_VIEW and sets isDownload, so coming
     * back does not reload the page.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            isDownload = true;
            Logcat.d(TAG," mDownloadListener  url------"+url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        webViewOnResume();
    }

    /**
     * Shared by onResume and onVisible. Example: on the first qualifying call, isFirstLoading is
     * true, so nothing reloads and the flag is cleared; on later calls setWebUrl runs unless a pay
     * result or download happened. pageIn is called even when checkNeedRefresh is false.
     */
    private void webViewOnResume(){
        if(mWebView == null || mWebView.getWebView() == null){
            return;
        }
        if(checkNeedRefresh()){
            Logcat.d(TAG, "onResume--------------");
            mWebView.onResume();
            if(!isFromAliPay && !isDownload && !isFirstLoading){
                setWebUrl();
            }
            isFirstLoading = false;
        }

        mWebView.pageIn();
    }

    @Override
    public void onPause() {
        // Pauses only under the same checkNeedRefresh condition that resumes, so both calls stay
        // paired.
        if(checkNeedRefresh() && mWebView != null){
            mWebView.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        webViewOnResume();
    }

    /**
     * Tells the page it is out of view; onStop does the same.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if(mWebView == null || mWebView.getWebView() == null){
            return;
        }

        mWebView.pageOut();
    }

    private String convertSpecialUrl(){
        if(TextUtils.isEmpty(srcUrl)){
            return "";
        }
        String url = srcUrl;
        if (!srcUrl.startsWith("http:") && !srcUrl.startsWith("https:")) {
            srcUrl = "http://"+srcUrl;
        }

        if(!srcUrl.contains("?")){
            srcUrl = srcUrl + "?";
        }
        //用户信息只拼给白名单域名
        if (!WebWhiteUtils.checkHitWebWhite(srcUrl)) {
            return srcUrl;
        }

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String userToken = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN);
        String deviceToken = RSDeviceUtil.shared().UUID;

        url = srcUrl + "&userId=" + userId + "&app_token="+userToken + "&deviceToken=" + deviceToken +"&authToken="+SSPreference.getInstance().getAuthCookie();

        return url;
    }

    /**
     * Reads the fragment arguments into fields and sets up theme and refresh. Without arguments,
     * only the theme color and pulling code after the block runs, and pulling stays disabled.
     */
    @Override
    public void getBundleData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            themeColor = bundle.getString("themeColor");
            srcUrl = bundle.getString(WEB_URL);
            srcUrl = parseUri(srcUrl);
            action = bundle.getString("action");
            pageType = bundle.getString("pageType");
            fromPage = bundle.getString("fromPage");
            forceReq = bundle.getBoolean("forceReq");
            topMargin = bundle.getInt("topMargin");
            themePage= bundle.getString("themePage");

            /*
              泛娱乐H5需要特殊主题处理
             */
            if(!TextUtils.isEmpty(themePage) && (themePage.equals("4") || "3".equals(fromPage))){
                if(!TextUtils.isEmpty(themeColor)){
                    try {
                        int color = Color.parseColor(themeColor);
                        mVgRoot.setBackgroundColor(color);
                        emptyLayout.setEmptyViewBgColor(themeColor);

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    mWebView.setThemePage(themePage);
                }
            }
            mWebView.setFromPage(fromPage, themeColor);

            // Runs after parseUri, so the white-list check and the user parameters apply to the
            // extracted page address and not to a wrapper deep link.
            srcUrl = convertSpecialUrl();
            isSupportRefresh = bundle.getBoolean("is_support_refresh");
            videoId = bundle.getString("currentVideoId");
            String lsLiveMatchId = bundle.getString(LS_LIVE_MATCH_ID);
            bindLsLiveMatchId(lsLiveMatchId);

        }
        try {
            if(!StringUtils.isEmpty(themeColor)&&mSuperSwipeRefreshLayout!=null) {
                mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor(themeColor));
            }
            if (!StringUtils.isEmpty(themeColor)){
                mVgRoot.setBackgroundColor(Color.parseColor(themeColor));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(mSuperSwipeRefreshLayout!=null) {
            // Pulling follows the is_support_refresh argument; later, loadEnd and
            // onRefreshHeaderChanged can change it.
            mSuperSwipeRefreshLayout.setEnablePulling(isSupportRefresh);
        }
    }

    /**
     * 设置lsLiveMatchId
     * @param lsLiveMatchId
     */
    private void bindLsLiveMatchId(String lsLiveMatchId) {
        if (null == mWebView) {
            return;
        }

        if (TextUtils.isEmpty(lsLiveMatchId)) {
            return;
        }

        mWebView.setLsLiveMatchId(lsLiveMatchId);

    }


    private void initWebView(WebView webView) {

        Logcat.d(TAG, "初始化网页initWebView");

        // Edits the layout params object the refresh layout already holds; a zero or negative
        // topMargin leaves the margin unchanged.
        if(topMargin > 0){
            if(mSuperSwipeRefreshLayout != null){
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mSuperSwipeRefreshLayout.getLayoutParams();
                marginLayoutParams.topMargin = topMargin;
            }
        }

        //下载
        webView.setDownloadListener(mDownloadListener);
        SensorsDataUploadUtil.getInstance().webViewSupport(webView, false, true);

        mWebView.setVideoId(videoId);
    }

    /**
     * Lets the host load a new address: it clears the refresh header, then runs the same parseUri,
     * convertSpecialUrl and setWebUrl steps as the arguments do.
     */
    public void setWebUrlOutSide(String url) {

        webChromeClient.loadEnd();
        srcUrl = parseUri(url);
        srcUrl = convertSpecialUrl();
        setWebUrl();
    }

    private String parseUri(String url) {
        if (StringUtils.isEmpty(url))
        {
            return url;
        }
        if (url.toLowerCase(Locale.ROOT).startsWith("http"))
        {
            return url;
        }
        else if (url.startsWith("xytynew://"))
        {
            try
            {
                Uri uri = Uri.parse(url);

                return uri.getQueryParameter("url");

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return url;
    }

    private void setWebUrl() {
        mUrl = srcUrl;
        // 只记录不带参数的路径，避免把token写入日志
        Logcat.d(TAG, "加载H5路径="+(TextUtils.isEmpty(mUrl) ? mUrl : mUrl.split("\\?")[0]));

        if(TextUtils.isEmpty(mUrl)){
            return;
        }

        // Only the matched task address gets the uid and platform parameters, joined with "&" or
        // "?" depending on whether a query already exists.
        if(mUrl.contains("http://task.ixsatro.com/task_api/duiba/loginFree")){
            if(mUrl.contains("?")){
                mUrl = mUrl + "&uid="+ SSPreference.getInstance().getIqiUid()+"&platform=ixsatro";
            }else {
                mUrl = mUrl + "?uid="+SSPreference.getInstance().getIqiUid()+"&platform=ixsatro";
            }
        }

        if(!TextUtils.isEmpty(iqiyiuid)){
            if (mUrl.contains("?")){
                mUrl = mUrl + "&iqiyiuid="+iqiyiuid;
            }else {
                mUrl = mUrl + "?iqiyiuid="+iqiyiuid;
            }
        }

        if(mUrl.contains("?")){
            mUrl = mUrl + "&isNeedSkin="+("1".equals(fromPage) ? 1 :0);
        }else {
            mUrl = mUrl + "?isNeedSkin="+("1".equals(fromPage) ? 1 :0);

        }

        mWebView.loadUrl(mUrl, true);
    }

    //跳到外部h5的js处理方法
    private PECommonWebViewListener.IPEJsCallBack mJsCallBack;
    public void setIPEJsCallBack(PECommonWebViewListener.IPEJsCallBack jsCallBack){
        mJsCallBack = jsCallBack;
    }

    /**
     * Public entry that lets outside code end the refresh state.
     */
    public void onPageFinished() {
        webChromeClient.loadEnd();

    }

    /**
     * Only a ForwardPageActivity host is told about the booking change.
     */
    private void updateBookButtonState(boolean isBooked) {
        Logcat.i("yzjlog", "ForwardBookView ForwardWebFragment  updateBookButtonState isBooked=" + isBooked);
        if (getActivity() != null) {
            if (getActivity() instanceof ForwardPageActivity) {
                ((ForwardPageActivity) getActivity()).updateBookState(isBooked);
            }
        }

    }

    /**
     * 支付宝支付
     *
     * @param url
     */
    private void setPayTask(final String url) {
        final PayTask task = new PayTask(getActivity());
        boolean payInterceptorWithUrl = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                isFromAliPay = true;
                String returnUrl = result.getReturnUrl();
                final Activity activity = getActivity();
                if (!TextUtils.isEmpty(returnUrl) && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(returnUrl, false);
                        }
                    });
                }

            }
        });
        if (!payInterceptorWithUrl) {
            mWebView.loadUrl(url, false);
        }
    }

    //未安装支付宝提示
    private void showHint() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage("未检测到支付宝客户端，请安装后重试。")
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                    }
                }).setNegativeButton("取消", null).show();

    }

    /**
     * Only calls checkPermission, which ends in openAlbum if storage permission is granted.
     */
    private void recordVideo() {
        checkPermission();
    }

    /**
     * Tag "im_bus_live_8002" passes the event object to the page as message type 8002; the cast
     * expects that object to be a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent messageEvent)
    {
        if ("im_bus_live_8002".equals(messageEvent.getmTag()))
        {
            mWebView.handleInjectImMsg(8002,(String) messageEvent.getObj());
        }
    }

    /**
     * "update_match_for_yuyue" carries a match id for the subscribe-status query, and a bad
     * payload is caught and logged; "update_forward_webview" reloads the page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event)
    {
        if ("update_match_for_yuyue".equals(event.getmTag()))
        {
            try
            {
                String matchId = (String) event.getObj();
                updateReservationStatus(matchId);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }else if ("update_forward_webview".equals(event.getmTag())){
            if(mWebView != null){
                mWebView.reload();
            }
        }
    }

    /**
     * 更新预约状态
     * @param matchId
     */
    public void updateReservationStatus(String matchId)
    {
        if(mWebView == null){
            return;
        }
        String url = "xytynew://func?func_name=subscribe&match_id=" + matchId;
        mWebView.getSubscribeStatus(url);
    }

    /**
     * Destroys the web view and unregisters from EventBus before the base class tears down.
     */
    @Override
    public void onDestroy() {

        if(mWebView!=null)
        {
            mWebView.onDestroy();
        }
        EventBus.getDefault().unregister(GamesWebFragment.this);
        super.onDestroy();
    }
     /**
     * 通过evaluateJavascript执行页面js获取分享内容，h5未返回的字段使用默认分享配置
     * */
    public void callJsShare() {
        try{
            if (isLoadComplete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.getWebView().evaluateJavascript("javascript:nativeShare()", result -> {
                    if(TextUtils.isEmpty(result) || TextUtils.equals(result, "null")){
                        share();
                        return;
                    }
                    // The result is the JSON form of the script's return value; each missing field
                    // falls back to the same field in the app's H5 share config.
                    JSONObject obj = JSON.parseObject(result);

                    String share_title = obj.getString("share_title");
                    String share_desc = obj.getString("share_desc");
                    String share_icon = obj.getString("share_icon");
                    UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
                    ShareEntity shareEntity = new ShareEntity();
                    shareEntity.setShare_icon(StringUtils.defaultIfEmpty(share_icon, h5ShareCfg.getShare_icon()));
                    shareEntity.setShare_desc(StringUtils.defaultIfEmpty(share_desc, h5ShareCfg.getShare_desc()));
                    shareEntity.setShare_title(StringUtils.defaultIfEmpty(share_title, h5ShareCfg.getShare_title()));
                    shareEntity.setShare_url(getShareUrl());
                    // Any share type other than "2" is set to the news share type.
                    if (!"2".equals(shareEntity.getShare_type())) {
                        shareEntity.setShare_type("share_type_news");
                    }
                    shareEntity.setShare_stat_type(6);
                    ShareDialog.showDialog(getContext(), shareEntity);

                });
            }else{
                share();
            }
        }catch (Exception e){
            share();
        }

    }

    /**
     * Builds the share only from the app's H5 share config, with the page URL from getShareUrl.
     */
    private void share(){
        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShare_icon(h5ShareCfg.getShare_icon());
        shareEntity.setShare_desc(h5ShareCfg.getShare_desc());
        shareEntity.setShare_title(h5ShareCfg.getShare_title());
        shareEntity.setShare_url(getShareUrl());
        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity.setShare_type("share_type_news");
        }
        shareEntity.setShare_stat_type(6);
        ShareDialog.showDialog(getContext(), shareEntity);
    }

    private String getShareUrl() {
        if (TextUtils.isEmpty(srcUrl)) {
            return srcUrl;
        }
        int index = srcUrl.lastIndexOf("&userId=");
        return index >= 0 ? srcUrl.substring(0, index) : srcUrl;
    }

    /**
     * Turns an inner link into a Content object and opens it. inner_link "login" opens login; any
     * other value is split on "||" and handled by part count. Without inner_link, a query that
     * contains "login" or "h5" picks the type.
     */
    private void handleUrl(String url) {
        Uri uri = Uri.parse(url);

        Logcat.d(TAG, "handleUrl- uri.getHost() ----" + uri.getHost());
        Logcat.d(TAG, "handleUrl- uri.getPath() ----" + uri.getPath());
        Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + uri.getQuery());

        String query = uri.getQuery();

        String inner_link = uri.getQueryParameter("inner_link");
        Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + uri.getQueryParameter("inner_link"));
        Content content = new Content();
        if (!TextUtils.isEmpty(inner_link)) {
            if ("login".equals(inner_link)) {
                content.setNew_version_type("login");
            } else {
                // Example: "123||live||2" gives 3 parts: type "live", id, action and match id
                // "123", league type "2". "||" gives 0 parts, because split drops trailing empty
                // strings. Five or more parts leave the Content empty.
                String[] split = inner_link.split("\\|\\|");
                if (split == null || split.length == 0) {
                    content.setNew_version_type("h5");
                    content.setVc2clickgourl(url);
                } else {
                    if (split.length == 1) {//直接可调起客户端页面
                        for (String s : split) {
                            Logcat.d(TAG, s);
                        }
                        content.setNew_version_type(split[0]);
                        content.setVc2clickgourl(uri.getHost() + uri.getPath());

                    } else if (split.length == 2) {//直接跳转相应赛事的tab页面
                        Logcat.d(TAG, split[0] + "," + split[1]);
                        content.setNew_version_type(split[1]);
                        content.setNumarticleid(split[0]);
                        content.setNew_version_action(split[0]);
                        content.setMatchId(split[0]);
                    } else if (split.length == 3) {//3位置为跳转到赛事的tab
                        content.setNew_version_type(split[1]);
                        content.setNumarticleid(split[0]);
                        content.setNew_version_action(split[0]);
                        content.setMatchId(split[0]);
                        content.setLeague_type(split[2]);
                    } else if (split.length == 4) {//充值动作
                        Content.RedirectBuyBean redirectBuyBean = new Content.RedirectBuyBean();
                        redirectBuyBean.setProductId(split[0]);
                        redirectBuyBean.setFast_buy(split[1]);
                        redirectBuyBean.setPrice(split[2]);
                        redirectBuyBean.setProductName(split[3]);
                        content.setNew_version_type(split[1]);
                        content.setRedirectBuyBean(redirectBuyBean);
                    }
                }
            }

        } else if (!TextUtils.isEmpty(query)) {

            if (query.contains("login")) {
                content.setNew_version_type("login");
            } else if (query.contains("h5")) {
                content.setNew_version_type("h5");
                content.setVc2clickgourl(url);
            }
        }
        SSOpen.OpenContent.open(getContext(), content);
    }

    /**
     * Request code 1 is answered in onRequestPermissionsResult, which opens the picker only if the
     * permission was granted.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED){
            //动态申请
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }else {
            openAlbum();
        }
    }

    /**
     * Asks for any openable file type through the system chooser; the result comes back under
     * CHOOSE_PHOTO.
     */
    public void openAlbum() {//打开相册
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);//系统通用型选择文件界面
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent,null), CHOOSE_PHOTO);
    }

    /**
     * A cancel or an empty result still answers the pending callback with null, and the callback
     * is always cleared afterwards, so the page can start another file pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleImageOnkitKat(data);
            } else if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openAlbum();
                }else {
                    ToastUtil.showShortToast("授权失败，无法操作");
                }
                break;
        }
    }

    /**
     * Gives the picked Uri to the pending callback as a one-element array, or null when the Uri is
     * missing or empty.
     */
    private void handleImageOnkitKat(Intent data) {
        Uri uri = data.getData();
        if(null!=mUploadCallbackAboveL){
            if (uri!=null&&!TextUtils.isEmpty(uri.toString())){
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            }else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        if(null!=mUploadCallbackAboveL){
            if (uri!=null&&!TextUtils.isEmpty(uri.toString())){
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            }else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWebView!=null)
        mWebView.pageOut();
    }

    public PECommonBaseWebView getWebView(){
        return this.mWebView;
    }

    /**
     * Double tap follows the same path as pull-to-refresh, including the offline check.
     */
    @Override
    public void doubleClickToRefresh() {
        super.doubleClickToRefresh();
        pullRefresh();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
