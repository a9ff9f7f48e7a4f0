package com.ixsatro.mobile.video.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.WebDuIbaEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.Hot.TYEuroCupTap;
import com.ixsatro.mobile.video.FirstModule.Hot.TyAiCaiTab;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.TicketsWebActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.activity.comment.RetentionInfoEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.paymodule.entity.H5AppBizParams;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.paymodule.manager.SinglePayResultParams;
import com.ixsatro.mobile.video.paymodule.payway.PayWayDialog;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.MD5Util;
import com.ixsatro.mobile.video.utils.OSUtils;
import com.ixsatro.mobile.video.utils.SecurityUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.WebWhiteUtils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.ExtendedWebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CommonWebView extends FrameLayout  {
    private String mUrl;
    /**
     * Sent as the Referer header when the payment check page is reloaded in
     * shouldOverrideUrlLoading.
     */
    private static String JIANCAI = "https://pay-referer.example";

    private static final String TAG = "CommonWebView";
    private ExtendedWebView mWebView;
    /**
     * Set only by the notRefresh command and never reset here, so once a page sends it,
     * isNotRefresh stays true for the life of this view.
     */
    private boolean mNotRefresh;
    /**
     * Lazily filled from the global H5AppBizParams in getH5AppBizParams; once non-empty it is kept
     * and never refreshed.
     */
    private String mH5AppBizParams;
    // 为 true 时拦截页面内缩放图片的跳转
    private boolean mIsInterceptInnerLineZoomImage = false;
    /**
     * Raised by the error callbacks and consumed by onPageFinished, which then skips the listener
     * and hide() so the error view stays on screen.
     */
    private boolean isError;
    // 当前主框架页面地址，供 js 桥接口校验白名单
    private volatile String mCurrentPageUrl;

    private View rootView;
    private EmptyLayout emptyLayout;
    /**
     * Only the values "3" and "4" have an effect: they make the web content transparent and let
     * setfromPage color the whole view.
     */
    String themePage = "";
    /**
     * The value "1" selects the dark variants of the background and of the error and retry views.
     */
    private String fromPage;
    /**
     * When set, it receives loadEnd at full progress and takes over error display entirely in
     * showError.
     */
    private CommonWebListener commonWebListener;
    private Context context;
    private ICommonWebViewInteractiveCallback mCallback;
    private IJumpToFilterH5Callback mIJumpToFilterH5Callback;
    /**
     * True only after loadUrl actually handed a URL to the WebView, and reset in onDestroy; reload
     * uses it to choose between a real reload and a fresh loadUrl.
     */
    private boolean isLoad;

    public boolean isLoad() {
        return isLoad;
    }

    public void setCommonWebViewListener(CommonWebViewListener commonWebViewListener) {
        this.commonWebViewListener = commonWebViewListener;
    }

    /**
     * Fallback handler for several custom commands and for ordinary links not handled here; its
     * return value becomes the result of shouldOverrideUrlLoading.
     */
    private CommonWebViewListener commonWebViewListener;
    /**
     * One-shot flag: the next doUpdateVisitedHistory clears the back stack and resets it to false.
     */
    private  boolean needClearHistory;

    public CommonWebExtraListener getCommonWebExtraListener() {
        return mCommonWebExtraListener;
    }

    public void setCommonWebExtraListener(CommonWebExtraListener commonWebExtraListener) {
        mCommonWebExtraListener = commonWebExtraListener;
    }

    private CommonWebExtraListener mCommonWebExtraListener;

    /**
     * This constructor does not register with EventBus, so an instance built in code receives no
     * single_pay_success_action events; the inflation constructor below does register.
     */
    public CommonWebView(Context context) {
        super(context);
        initView(context);
    }
    /**
     * Registered for EventBus here; onDestroy is where the registration is removed.
     */
    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        EventBus.getDefault().register(this);
    }
    public void setICommonWebViewInteractiveCallback(ICommonWebViewInteractiveCallback callback){
        mCallback = callback;
    }

    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback callback) {
        mIJumpToFilterH5Callback = callback;
    }

    public void setInterceptInnerLineZoomImage(boolean isInterceptInnerLineZoomImage){
        mIsInterceptInnerLineZoomImage = isInterceptInnerLineZoomImage;
    }

    /**
     * Must run before setfromPage, which reads themePage to pick its branch; for any value other
     * than "3" or "4" the WebView background is left as it is.
     */
    public void setThemePage(String theme){
        themePage = theme;
        if (!TextUtils.isEmpty(themePage) && (themePage.equals("4") || themePage.equals("3"))){
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            if(mWebView.getBackground() != null){
                mWebView.getBackground().setAlpha(0);
            }
        }
    }

    /**
     * With theme "3" or "4" and a color, the root, WebView, this view and the empty layout all
     * take the color. Otherwise only fromPage "1" does anything: a given color paints this view
     * and makes the WebView transparent, while no color uses color_080029 for both. For example
     * theme "4" with "#1A1A1A" paints all four views; an unparseable string makes Color.parseColor
     * throw and the catch leaves colors unchanged.
     */
    public void setfromPage(String from, String backgroundColor){
        fromPage = from;
        if (!TextUtils.isEmpty(themePage) && (themePage.equals("4") || themePage.equals("3")) && !StringUtils.isEmpty(backgroundColor)){
           try{
               int color = Color.parseColor(backgroundColor);
               rootView.setBackgroundColor(color);
               mWebView.setBackgroundColor(color);
               this.setBackgroundColor(color);
               emptyLayout.setEmptyViewBgColor(backgroundColor);

           }catch (Exception e){
                e.printStackTrace();
           }

        }else{
            if ("1".equals(fromPage)){
                if (!StringUtils.isEmpty(backgroundColor)) {
                    try{
                        int color = Color.parseColor(backgroundColor);
                        mWebView.setBackgroundColor(Color.TRANSPARENT);
                        this.setBackgroundColor(color);
                        emptyLayout.setEmptyViewBgColor(backgroundColor);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else{
                    mWebView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_080029));
                    this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_080029));
                }
            }
        }

    }

    @SuppressLint("NewApi")
    private void initView(Context context){
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.web_common, this);
        mWebView = (ExtendedWebView) rootView.findViewById(R.id.webview);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.el_empty);
        mWebView = (ExtendedWebView) findViewById(R.id.webview);
        mWebView.requestFocus();
        mWebView.setEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);//支持js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持弹窗
        mWebView.getSettings().setLoadWithOverviewMode(true);//加载优化
        // Exposes the @JavascriptInterface methods of this object (postMessage, showRetention and
        // dspDownLoadOrJump) to page scripts as window.js_bridge.
        mWebView.addJavascriptInterface(this, "js_bridge");


        mWebView.getSettings().setDomStorageEnabled(true);// 设置可以使用localStorage
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.getSettings().setAllowFileAccess(true); // 允许访问文件
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSupportZoom(true); // 设置出现缩放工具
        mWebView.setInitialScale(100);
        mWebView.getSettings().setUseWideViewPort(true);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        mWebView.getSettings().setTextZoom(100);//防止从横屏切换竖屏，系统调节字体大小，web页面会重新布局稳定处理
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // Below Jelly Bean the setter is not part of the public API, so it is looked up and
        // invoked by reflection; any reflection failure is only printed and the setting is left as
        // is.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                Method method4 = mWebView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method4 != null){
                    method4.invoke(mWebView.getSettings(), true);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        //true 打开调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            mWebView.setWebContentsDebuggingEnabled(true);
        }
        // Decided once at construction from the connectivity at that moment; later network changes
        // do not switch the cache mode.
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            //有网时不使用缓存
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            //无网时优先使用缓存
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The app-specific user agent lets pages recognise that they run inside the app.
        String userAgent = SportAdUtils.getAppUserAgent(SSApplication.getInstance().getApplicationContext());
        mWebView.getSettings().setUserAgentString(userAgent);
        // Custom clients handle navigation interception and errors, progress reporting, and file
        // downloads respectively.
        mWebView.setWebViewClient(new SSWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setDownloadListener(new ApkDownLoadListener());
    }
    /**
     * Returns the cached string when already set, otherwise copies the global params only if they
     * are valid; with neither, the result stays null or empty and is passed as is to the page.
     */
    public String getH5AppBizParams() {
        //已有有效的 H5AppBizParams 且本地为空时才取全局的
        if(H5AppBizParams.getInstance().isDataValid() && StringUtils.isEmpty(mH5AppBizParams)) {
            mH5AppBizParams = H5AppBizParams.getInstance().toJSONString();
        }
        Logcat.d(AppPayManager.TAG, "CommonWebView getH5AppBizParams  " + mH5AppBizParams + " isDataValid " + H5AppBizParams.getInstance().isDataValid());
        return mH5AppBizParams;
    }

    private CommonWebRetentionListener mCommonWebRetentionListener;
    public void setRequestRetentionListener(CommonWebRetentionListener listener) {
        mCommonWebRetentionListener = listener;
    }

    /**
     * Forwards to ExtendedWebView, so it needs the view already inflated, which the constructors
     * guarantee.
     */
    public void setOnScrollListener(ExtendedWebView.IScrollListener listener){
        mWebView.setOnScrollListener(listener);
    }
    /**
     * 将中控 IM 消息转发给 H5，mts 为 H5 订阅的消息类型
     * @param msgType 消息类型
     */
    public void handleInjectImMsg(int msgType,String data){
        // needRegisterIm and mts are set by the page through the sendIMMsg command; until then
        // every message is dropped.
        if (!needRegisterIm){
            return;
        }
        //8001 比赛数据更新，8002 比赛直播数据更新
        if (mts ==null ||mts.length <=0){
            return;
        }
        // Membership compares strings, so with mts {"8001","8002"} a msgType of 8001 matches
        // "8001" and marks the type as subscribed.
        List<String> list=Arrays.asList(mts);
        boolean isSubMTS=false;
        for(int i=0;i<list.size();i++){
            if (list.get(i).equals(""+msgType)){
                isSubMTS=true;
                break;
            }
        }
        // 8001 is forwarded only when listed in mts, while 8002 is forwarded whenever registration
        // is on and mts is non-empty, whether or not it is listed.
        switch (msgType){
            case 8001:
                if (isSubMTS){
                    onRealTimeMatchDataCallBlock(data);
                }
                break;
            case 8002:
                onMatchLiveDataCallBlock(data);
                break;
        }
    }

    /**
     * data is spliced into the script verbatim, so it must already be a JavaScript expression such
     * as a JSON object string.
     */
    public void onRealTimeMatchDataCallBlock(String data){
        mWebView.loadUrl("javascript:onRealTimeMatchDataCallBlock("+data+") ");
    }
    public void onMatchLiveDataCallBlock(String data){
        mWebView.loadUrl("javascript:onMatchLiveDataCallBlock("+data+") ");
    }

    /**
     * Shows the loading view by default.
     */
    public void loadUrl(String url)
    {
        loadUrl(url, true);
    }

    /**
     * Decorates the URL, stops at the offline view when there is no network, and otherwise loads
     * it, marks isLoad and optionally shows the loading view.
     */
    public void loadUrl(String url, boolean showProgress){
        this.mUrl = url;
        // Runs before the offline check so mUrl holds the decorated URL even when loading is
        // skipped, which lets the retry path reload it later.
        appendUrlParam();
        //如果没有网络，显示无网络的界面，不再进行网页的加载
        if(showNoNet()){
            return;
        }
        Logcat.d(TAG, mUrl);
        // An empty URL leaves the WebView and isLoad untouched.
        if(!TextUtils.isEmpty(mUrl)){
            mWebView.loadUrl(mUrl);
            isLoad = true;
            if (showProgress) {
                showLoading();
            }
        }
    }

    private void appendUrlParam() {
        if(!mUrl.contains("dt")){
            if(mUrl.contains("?")){
                mUrl += "&dt=android";
            }else {
                mUrl += "?dt=android";
            }
        }
        if (!mUrl.contains("app_version")) {
            if(mUrl.contains("?")){
                mUrl += "&app_version=" + SSApp.getInstance().getVersion();
            }else {
                mUrl += "?app_version=" + SSApp.getInstance().getVersion();
            }
        }
    }

    /**
     * Set before loading a page whose back stack should start fresh; the clearing happens in
     * doUpdateVisitedHistory.
     */
    public void setNeedClearHistory(boolean need){
        needClearHistory = need;
    }
    public boolean isNeedClearHistory(){
        return needClearHistory;
    }

    /**
     * Intercepts navigation to run native commands and tracks page state for the loading and error
     * views.
     */
    public class SSWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logcat.d(TAG, "shouldOverrideUrlLoading: " + url);
            if(TextUtils.isEmpty(url)){
                return true;
            }
            //App直接拦截，下载安装
            if (url.endsWith(".apk") || url.contains(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
                return true;
            } else if (url.toLowerCase(Locale.ROOT).startsWith("tel:")) {
                OSUtils.toActionCall(getContext(),url.toLowerCase(Locale.ROOT));
                return true;
            }else if (url.toLowerCase().contains("inner_link=zoom_image") && mIsInterceptInnerLineZoomImage) {
                return true;
            }else if (url.contains("xytynew://")) {
                if (url.contains("func_name=user_info")) {
                    // User info is only returned to pages on the web whitelist; for any other page
                    // the command is consumed silently.
                    if (!WebWhiteUtils.checkHitWebWhite(webView.getUrl())) {
                        return true;
                    }
                    // A JSON object string, passed as a literal argument to the page's
                    // getUserInforIxsaTro function.
                    final String userIdStr = getUserInforIxsaTro();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript("javascript:getUserInforIxsaTro(" + userIdStr + ")",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                    } else {
                        mWebView.loadUrl("javascript:getUserInforIxsaTro(" + userIdStr + ")");
                    }
                } else if (url.contains("func_name=app_biz_params")) {
                    // Unlike the user_info branch this one has no SDK check and always uses
                    // evaluateJavascript.
                    mWebView.evaluateJavascript("javascript:getAppBizParams(" + getH5AppBizParams() + ")",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                } else if (url.contains("func_name=buy") || url.contains("func_name=webbuy")) {
                    // The listener decides the result; with no listener the command falls to the
                    // final return true.
                    if (commonWebViewListener != null) {
                        return commonWebViewListener.shouldOverrideUrlLoading(webView, url);
                    }
                } else if (url.contains("func_name=notRefresh")) {
                    //ixsatro://cpns?func_name=notRefresh
                    mNotRefresh = true;
                } else if (url.contains("func_name=reauth") || url.contains("func_name=refresh")) {
                        //页面登录购买 或者 重新认证
                    SinglePayResultParams singlePayResultParams = new SinglePayResultParams();
                    singlePayResultParams.setUri(url);
                    // Hands the URL to pay-result handling through EventBus instead of acting on
                    // it here.
                    EventBus.getDefault().post(new MessageEvent("single_pay_result_action", 0, singlePayResultParams));
                    Logcat.e(AppPayManager.TAG, " shouldOverrideUrlLoading reauth or refresh url " + url);
                } else if (url.contains("func_name=purePay")) {
                    //H5 调用支付接口
                    Activity activity = Utils.scanForActivity(context);
                    Runnable callback = getPurePayRunnable(url, activity);
                    if (CommonUtils.isActivityValid(activity) && activity instanceof BaseActivity) {
                        BaseActivity baseActivity = (BaseActivity) activity;
                        boolean isScreenOrientation = baseActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                        if (isScreenOrientation) {
                            callback.run();
                        } else {
                            baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            //切到竖屏后延迟显示
                            postDelayed(callback, 200);
                        }
                    }
                    Logcat.e(AppPayManager.TAG, " shouldOverrideUrlLoading purePay " + url);
                } else if (url.contains("func_name=token_expired")) {
                    //9800token失效退出登录
                    Activity activity = Utils.scanForActivity(getContext());
                    //ticket相关页面直接走activity的退出逻辑
                    if(activity instanceof TicketsWebActivity){
                        Logcat.d("LoginUtils","CommonWebView onExitPageWithOutMain 9800退出登录");
                        ((BaseActivity)Utils.scanForActivity(getContext())).onExitPageWithOutMain();
                    }else{
                        mWebView.reload();
                    }
                }else if (url.contains("func_name=un_book_match")) {
                    //取消预约,第三方传入
                    unBookMatch(url);
                    if (commonWebViewListener != null) {
                        return commonWebViewListener.shouldOverrideUrlLoading(webView, url);
                    }
                } else if (url.contains("func_name=book_match")) {
                    //预约,第三方传入
                    bookMatch(url);
                    if (commonWebViewListener != null) {
                        return commonWebViewListener.shouldOverrideUrlLoading(webView, url);
                    }
                } else if (url.contains("func_name=subscribe")) {
                    // Answers through getSubscribeStatus in the page, and only for whitelisted
                    // pages.
                    getSubscribeStatus(url);
                }
                else if (url.contains("url=http://m.sports-portal.example/appmanager")) {
                    // This link target is routed natively through intentToJumpUri rather than
                    // loaded in the page.
                    BaseViewUtils.intentToJumpUri(context, url);
                }else if (url.contains( "func_name=net_state")) {
                    // Inside the game sub web view layout Wi-Fi alone gives 1; elsewhere the
                    // auto-play preference must also be on. For example, on Wi-Fi with auto-play
                    // off the page gets 0 in general but 1 inside that layout.
                    SSDevice.Network.Type type = SSDevice.Network.getType(getContext());
                    int webViewIsWifi ;
                    boolean isWifiPlay = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
                    if(getParent()!=null&&((View)getParent()).getId()==R.id.ll_game_sub_web_view_layout){
                        webViewIsWifi = type==SSDevice.Network.Type.WIFI?1:0;
                    }else{
                        webViewIsWifi = type==SSDevice.Network.Type.WIFI&&isWifiPlay?1:0;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        mWebView.evaluateJavascript("javascript:getNetworkStatus(" + webViewIsWifi + ")",
                                new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {
                                    }
                                });
                    } else {
                        // The pre-KitKat path calls callJS rather than getNetworkStatus, so pages
                        // need both functions to cover both paths.
                        mWebView.loadUrl("javascript:callJS(" + webViewIsWifi + ")");
                    }
                } else if (url.contains("func_name=share")) {
                    ShareEntity seH5 = new ShareEntity();
                    // Fields come from the command URL; when the host page type is "11" the type
                    // is forced to news before the checks below, so the image types "3" and "4"
                    // then never apply.
                    seH5.parseEntity(url);
                    if (mCommonWebExtraListener != null && "11".equals(mCommonWebExtraListener.currentPageType())){
                        seH5.setShare_type("share_type_news");
                    }
                    // Type "3" shares the image as a file and "4" as a single preview image; both
                    // need share_image. A title, icon or description shares directly when a
                    // platform is given and opens the picker otherwise; with none of these, the
                    // app-wide share config is used.
                    if ("3".equals(seH5.share_type) && !StringUtils.isEmpty(seH5.share_image)) {
                        //分享文件图片
                        shareImage(seH5, false);
                    } else if ("4".equals(seH5.share_type) && !StringUtils.isEmpty(seH5.share_image)) {
                        //分享预览图片,一张图像
                        shareImage(seH5, true);
                    }else if (!TextUtils.isEmpty(seH5.getShare_title())
                            ||!TextUtils.isEmpty(seH5.getShare_icon())
                            ||!TextUtils.isEmpty(seH5.getShare_desc())){
                        //第三方传参
                        if (!StringUtils.isEmpty(seH5.platform)) {
                            SNSManager.getInstance().init(context);
                            ShareDialog.shareByType(seH5.platform, seH5);
                        } else {
                            showDialog(seH5);
                        }
                    } else {
                        //读取中控配置参数
                       share();
                    }

                } else if (url.contains("func_name=close_page")) {
                    // The interactive callback takes precedence; without it an Activity host is
                    // finished directly.
                    if(mCallback != null){
                        mCallback.finish();
                    }else{
                        if(context instanceof Activity){
                            ((Activity)context).finish();
                        }
                    }
                } else if (url.contains("func_name=request_auth")) {
                    // Only a BaseLiveVideoActivity host can handle this; any other host ignores
                    // it.
                    if(context instanceof BaseLiveVideoActivity){
                        ((BaseLiveVideoActivity)context).requestAuth();
                    }
                } else if (url.contains("func_name=input")) {
                    //下方弹出输入框，输入内容 发送弹幕直播间
                    if (commonWebViewListener != null){
                        //第三方做处理
                        return commonWebViewListener.shouldOverrideUrlLoading(webView,url);
                    }
                } else if (url.contains("func_name=word_cup_info")) {
                    //跳世界杯的id,直播间跳世界杯
                    if (commonWebViewListener != null){
                        //第三方做处理
                        return commonWebViewListener.shouldOverrideUrlLoading(webView,url);
                    }
                } else if (url.contains("func_name=game_loading_error")) {
                    //小游戏加载超时
                    if (commonWebViewListener != null){
                        //第三方做处理
                        return commonWebViewListener.shouldOverrideUrlLoading(webView,url);
                    }
                } else if (url.contains("page_key=h5_pop")) {
                    //h5使用下载弹窗
                    if (commonWebViewListener != null){
                        //第三方做处理
                        return commonWebViewListener.shouldOverrideUrlLoading(webView,url);
                    }
                }else if (url.contains("func_name=query_match_data")){
                    //直播间，把实时比赛数据回传给h5
                    if (TencentLiveIMManager.getInstance().getIMBusEntity()!=null){
                        // Re-sends the latest live IM data with the same callback used for 8001
                        // pushes; serialization failures are printed and nothing is sent.
                        try {
                            onRealTimeMatchDataCallBlock(JSON.toJSONString(TencentLiveIMManager.getInstance().getIMBusEntity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
                else if (url.contains("func_name=send_emoji")) {
                    // Both this and show_anchor are passed to the filter callback along with the
                    // currently loaded page URL.
                    if (mIJumpToFilterH5Callback != null){
                        mIJumpToFilterH5Callback.jumpToFilterH5(url, mUrl);
                    }
                }else if (url.contains("func_name=show_anchor")){
                    if (mIJumpToFilterH5Callback != null){
                        //ixsatro://cpns?func_name=show_anchor
                        mIJumpToFilterH5Callback.jumpToFilterH5(url, mUrl);
                    }
                } else if (url.contains("page_key=weixin_mini_page")) {
                    // 跳转微信小程序
                    try {
                        // The whole URL is decoded first so mini_id and mini_path are read from
                        // the decoded query.
                        Uri uri = Uri.parse(SecurityUtils.urlDecode(url));
                        String miniId = uri.getQueryParameter("mini_id");
                        String miniPath = uri.getQueryParameter("mini_path");
                        SNSManager.getInstance().init(context);
                        SNSManager.getInstance().launchWxMiniProgram(miniId, miniPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (url.contains("func_name=sendIMMsg")) {
                    //截获中控数据，h5不做处理
                    try {
                        // state "1" enables forwarding, any other non-empty state disables it, and
                        // a missing state keeps the current setting; mt is a comma list such as
                        // "8001,8002", and a missing mt empties the list so handleInjectImMsg
                        // drops every message.
                        Uri uri = Uri.parse(url);
                        String states=uri.getQueryParameter("state");//0:未开启 1:开启
                        String mts=uri.getQueryParameter("mt");
                        if(!TextUtils.isEmpty(states)) {
                            needRegisterIm = "1".equals(states);
                        }
                        if(!TextUtils.isEmpty(mts)) {
                            CommonWebView.this.mts=mts.split(",");
                        }else{
                            CommonWebView.this.mts=new String[0];
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else {

                    // Any other command is routed; for a logged-in user need_login=1 is rewritten
                    // to 0 so the target skips its login step. The filter callback may claim the
                    // URL; otherwise the router opens it.
                    if(LoginUtils.isLogin()) {
                        url = url.replace("need_login=1", "need_login=0");
                    }
                    boolean isJumpToFilter = false;
                    if (mIJumpToFilterH5Callback != null) {
                        isJumpToFilter = mIJumpToFilterH5Callback.jumpToFilterH5(url, mUrl);
                    }
                    if (!isJumpToFilter) {
                        RSRouter.shared().jumpToWithUri(context, url);
                    }
                }
                return true;
            }
            //微信支付校验页面需带上 Referer
            else if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb")) {
                // The payment check page is reloaded with an explicit Referer header and the
                // original navigation is consumed.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", JIANCAI);
                mWebView.loadUrl(url, extraHeaders);
                return true;
            } else if (SSApplication.getCxzExtend() != null && SSApplication.getCxzExtend().getWebJupWhiteList()!= null && !SSApplication.getCxzExtend().getWebJupWhiteList().isEmpty()){
                //白名单跳转
                List<String> list = SSApplication.getCxzExtend().getWebJupWhiteList();
                for (int i = 0; i <list.size() ; i++) {
                    if(url.startsWith(list.get(i))){
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            Logcat.d(TAG, "外链：" + url);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;

                    }
                }
                if (commonWebViewListener != null) {
                    return commonWebViewListener.shouldOverrideUrlLoading(webView, url);
                }
                return false;
            }else {
                if (commonWebViewListener != null) {
                    return commonWebViewListener.shouldOverrideUrlLoading(webView, url);
                }
                return false;
            }
        }

        /**
         * Activity validity is checked again when the runnable runs, because it may run 200 ms
         * later after a rotation.
         */
        private Runnable getPurePayRunnable(String url, Activity activity) {
            Runnable callback = () -> {
                if (CommonUtils.isActivityValid(activity) && activity instanceof BaseActivity) {
                    try {
                        Uri uri = Uri.parse(url);
                        String paramstr = uri.getQueryParameter("param");
                        if (StringUtils.isNotEmpty(paramstr)) {
                            Bundle params = getPurePayBundle(paramstr);
                            PayWayDialog.create((BaseActivity) activity, params);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            return callback;
        }

        /**
         * For {"productName":"A","bankPay":9.9,"orderId":"o1"} the bundle holds pay_title "A",
         * pay_price "9.9" and order_id "o1"; a missing bankPay gives an empty price. Invalid JSON
         * throws here and is caught in the runnable.
         */
        private Bundle getPurePayBundle(String paramstr) {
            com.alibaba.fastjson.JSONObject object = JSON.parseObject(paramstr);
            String productName = object.getString("productName");
            Double payPrice = object.getDouble("bankPay");
            String bankPay;
            if (payPrice == null) {
                bankPay = "";
            } else {
                bankPay = String.valueOf(payPrice);
            }
            String orderId = object.getString("orderId");
            Bundle params = new Bundle();
            params.putString("pay_title", productName);
            params.putString("pay_price", bankPay);
            params.putString("order_id", orderId);
            return params;
        }

        /**
         * Builds the share from the app-wide H5 config, taking the share URL from a parent tab or
         * the hosting WebViewActivity; with no config only a toast is shown.
         */
        private void share() {
            UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
            if (h5ShareCfg !=null ){
                ShareEntity seH5 = new ShareEntity();
                seH5.setShare_icon(h5ShareCfg.getShare_icon());
                seH5.setShare_desc(h5ShareCfg.getShare_desc());
                seH5.setShare_title(h5ShareCfg.getShare_title());
                if (CommonWebView.this.getParent() instanceof TYEuroCupTap){
                    seH5.setShare_url(((TYEuroCupTap) CommonWebView.this.getParent()).srcUrl);
                }else if (CommonWebView.this.getParent() instanceof TyAiCaiTab){
                    seH5.setShare_url(((TyAiCaiTab) CommonWebView.this.getParent()).srcUrl);
                } else if(Utils.scanForActivity(getContext()) instanceof WebViewActivity){
                    seH5.setShare_url(((WebViewActivity)Utils.scanForActivity(getContext())).srcUrl);
                }
                // Any type other than "2" is replaced by the news share type.
                if(!"2".equals(seH5.getShare_type())){
                    seH5.setShare_type("share_type_news");
                }
                seH5.setShare_stat_type(6);
                showDialog(seH5);
            }else{
                ToastUtil.showShortToast("您分享的内容不在家，等会儿再来试试吧！");
            }
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            mCurrentPageUrl = s;
            Logcat.d(TAG, "webview onPageStarted 开始加载");
            if (commonWebViewListener != null){
                commonWebViewListener.onPageStarted();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logcat.d(TAG, "webview onPageFinished");
            super.onPageFinished(view, url);
            if(isError){
                isError = false;
                return;
            }
            if (commonWebViewListener != null){
                commonWebViewListener.onPageFinished();
            }
            scrollWebViewToTopWithDelay();
            hide();
        }

        /**
         * The 200 ms delay lets the page finish its own layout before the scroll.
         */
        private void scrollWebViewToTopWithDelay(){
            if(mWebView != null){
                mWebView.postDelayed(() -> mWebView.evaluateJavascript("window.scrollTo(0, 0);", null), 200);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            Logcat.d(TAG, "执行doUpdateVisitedHistory，needClearHistory=" + needClearHistory);
            if(needClearHistory && view != null){
                view.clearHistory();
                needClearHistory = false;
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            Logcat.d(TAG, "webview onReceivedError");
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            isError = true;
            showError();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logcat.d(TAG, "webview onReceivedError 23以上");
            if (webResourceRequest.isForMainFrame()) {
                showError();
                isError = true;
            }
        }

        @TargetApi(Build.VERSION_CODES.O)
        @Override
        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
            return super.onRenderProcessGone(view, detail);
        }

    }

    /**
     * Downloads the image asynchronously and does nothing if the bitmap is null or recycled. A
     * local copy is saved under the MD5 of the image URL plus a random UUID, so repeated shares of
     * one image get distinct file names. A named platform shares straight away with the bitmap;
     * otherwise the bitmap is dropped and the dialog reloads it from the local file.
     */
    private void shareImage(final ShareEntity seH5, final boolean isPreview) {
        if(seH5 != null) {
            BitmapUtils.downloadBitmapByGlide(context, seH5.share_image, bitmap -> {
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                seH5.bitmap = bitmap;
                seH5.setPreView(isPreview);
                seH5.local_image_url = BitmapUtils
                        .saveShareImage(bitmap, MD5Util.toMd5((seH5.share_image + UUID.randomUUID()).getBytes(), true));

                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};

                if (!StringUtils.isEmpty(seH5.platform)) {
                    SNSManager.getInstance().init(context);
                    ShareDialog.shareByType(seH5.platform, seH5);
                } else {
                    seH5.bitmap = null;
                    seH5.needReloadBitmapFromLocal = true;
                    showDialog(seH5);
                }
            });
        }else{
            ToastUtil.showToast("分享失败，请检查分享图片地址是否有效");
        }
    }

    /**
     * A live video host is switched to portrait first and the dialog is shown 500 ms later; any
     * exception is printed and no dialog appears.
     */
    public void showDialog(final ShareEntity seH5) {
        try {
            if (context instanceof LiveVideoActivity) {
                ((LiveVideoActivity) context).changeToPor();
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShareDialog.showDialog(getContext(), seH5);
                    }
                }, 500);
            } else {
                ShareDialog.showDialog(getContext(), seH5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Every download the page starts is handed to DownOtherApkUtils.downloadBySystem, whatever its
     * type.
     */
    public class ApkDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                DownOtherApkUtils.downloadBySystem(getContext(), url, contentDisposition, mimetype);
        }
    }

    /**
     * Tells commonWebListener that loading ended once progress reaches 100.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logcat.d(TAG, "加载进度=" + newProgress);
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 100 && commonWebListener != null){
                commonWebListener.loadEnd();
            }
        }
    }

    /**
     * The host must forward its lifecycle so timers and media in the page pause and resume with
     * it.
     */
    public void onResume(){
        if(mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause(){
        if(mWebView != null){
            mWebView.onPause();
        }
    }

    /**
     * Hardware layer; closeLayer switches back to a software layer.
     */
    public void openLayer(){
        if(mWebView != null){
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    public void closeLayer(){
        if(mWebView != null){
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * After a real load the page is reloaded 200 ms later; if nothing was loaded yet, loadUrl runs
     * again with the stored URL, which also rechecks the network and shows the loading view.
     */
    public void reload() {
        if (mWebView != null) {
            if (isLoad) {
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }
                },200);
            } else {
                loadUrl(mUrl);
            }
        }
    }

    /**
     * Lets the host decide whether to refresh this page, based on the notRefresh command.
     */
    public boolean isNotRefresh() {
        return mNotRefresh;
    }

    /**
     * Runs on the main thread, so it may touch the WebView directly; only single pay success is
     * handled, passing the event object as JSON to purePayCallBack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        String tag = event.getmTag();
        switch (tag) {
            case "single_pay_success_action":
                try {
                    mWebView.evaluateJavascript("javascript:purePayCallBack(" + JSON.toJSONString(event.getObj()) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                    Logcat.e(AppPayManager.TAG, " CommonWebView OnEvent single pay finished " + JSON.toJSONString(event.getObj()));
                } catch (Exception e) {
                    e.printStackTrace();
                    Logcat.e(AppPayManager.TAG, " CommonWebView OnEvent single pay finished error");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters first so no event reaches a destroyed WebView, then tears the WebView down and
     * drops both listeners.
     */
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        isLoad = false;
        if(mWebView != null){
            Utils.webViewDestroy(mWebView);
        }
        commonWebViewListener = null;
        commonWebListener = null;
    }

    /**
     * Skipped while the host activity is finishing.
     */
    private void showLoading(){
        if(isFinishing()){
            return;
        }
        if(emptyLayout != null){
            emptyLayout.setVisibility(VISIBLE);
            emptyLayout.showLoading();
        }
    }

    /**
     * A commonWebListener takes over error display completely and the empty layout is left
     * untouched; otherwise the light style is used, or the dark one for fromPage "1".
     */
    private void showError(){
        if(isFinishing()){
            return;
        }
        if(emptyLayout != null){
            if(commonWebListener != null){
                commonWebListener.errorState();
                return;
            }
            emptyLayout.setVisibility(VISIBLE);
            if(!"1".equals(fromPage)){
                emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if(!"1".equals(fromPage)){
                emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
            }else{

                emptyLayout.showError(getContext().getString(R.string.net_error_new1), R.drawable.ic_net_error_dark_mode, R.color.white,
                        R.drawable.bg_refresh_dart_mode, getContext().getString(R.string.refresh), errorClickListener);
            }

        }
    }

    /**
     * Offline taps only show a toast; online they show the loading view and reload.
     */
    private EmptyLayout.OnErrorClickListener errorClickListener = () -> {
        if(isFinishing()){
            return;
        }
        if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            ToastUtil.showToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
            return;
        }
        showLoading();
        reload();
        Logcat.d(TAG, "webview 重试");
    };

    /**
     * Hides the loading or error state once a page has finished without error.
     */
    private void hide(){
        if(isFinishing()){
            return;
        }
        if(emptyLayout != null){
            emptyLayout.hide();
            emptyLayout.setVisibility(GONE);
        }
    }

    /**
     * A null context counts as finishing, a non-Activity context never does.
     */
    private boolean isFinishing(){
        if(getContext() != null && getContext() instanceof Activity){
            return ((Activity)getContext()).isFinishing();
        }else if(getContext() == null){
            return true;
        }
        return false;
    }

    /**
     * Exposes the inner WebView for callers that need its API directly.
     */
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * Implemented by hosts that close the page themselves when the page sends close_page.
     */
    public interface ICommonWebViewInteractiveCallback{
        void finish();
    }

    /**
     * Set by the sendIMMsg command and read by handleInjectImMsg.
     */
    private boolean needRegisterIm=false;
    private String[] mts;
    /**
     * Stored through setRetentionInfo.
     */
    RetentionInfoEntity.RetentionInfoBean retentionInfoBean;
    private String videoId;

    /**
     * Opens the alarm DAO on first use and reuses the same AlarmUtil afterwards.
     */
    private  AlarmUtil getAlarmUtil() {
        if (alarmUtil == null) {
            AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
            alarmUtil = new AlarmUtil(context, alarmDao);
        }
        return alarmUtil;
    }

    /**
     * Handles the back key on ACTION_DOWN only and consumes it; the matching ACTION_UP and all
     * other keys return false.
     */
    public void setListener(final Activity activity) {
        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            goBackOrFinish(activity);
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Steps back through page history first and only hands the back press to the activity when
     * there is none left.
     */
    public void goBackOrFinish(Activity activity) {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * Checks the loaded URL in mUrl, while the bridge methods check the current page URL in
     * mCurrentPageUrl.
     */
    public boolean isHitWebWhite() {
        return WebWhiteUtils.checkHitWebWhite(mUrl);
    }

    public void pageIn() {
        if (isHitWebWhite()) {

        }
    }

    public void pageOut() {
        if (isHitWebWhite()) {

        }
    }

    private AlarmUtil alarmUtil;


    /**
     * 查询是否订阅
     * @param url
     */
    public void getSubscribeStatus(String url) {
        // Only pages loaded from a whitelisted URL get an answer.
        if (!isHitWebWhite()) {
            return;
        }
        String match_id = "";
        Uri uri = Uri.parse(url);
        Set<String> set = uri.getQueryParameterNames();
        // Scans query names for match_id; for "...?func_name=subscribe&match_id=42" it finds "42".
        for (String key : set) {
            String value = uri.getQueryParameter(key);
            if (key.equals("match_id")) {
                match_id = value;
                break;
            }
        }
        // A stored alarm for the match gives "1", none gives "0"; no match_id means no callback at
        // all.
        if (!TextUtils.isEmpty(match_id)) {
            String isSubScree = "0";
            if (getAlarmUtil().isExitAlarm(match_id)) {
                isSubScree = "1";
            }
            updateWebViewSubscribe(match_id,isSubScree);
        }

    }

    /**
     * Values are wrapped in single quotes in the script, so the page receives them as strings.
     */
    public void updateWebViewSubscribe(String match_id, String status) {
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:getSubscribeStatus('" + match_id + "','" + status + "')",
                        new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
            } else {
                mWebView.loadUrl("javascript:getSubscribeStatus('" + match_id + "','" + status + "')");
            }
        }
    }

    /**
     * Toggles the match alarm with a zero time and empty title, then broadcasts so match lists
     * refresh; no match_id means nothing changes.
     */
    private void unBookMatch(String url) {
        String match_id = "";
        Uri uri = Uri.parse(url);
        Set<String> set = uri.getQueryParameterNames();
        for (String key : set) {
            String value = uri.getQueryParameter(key);
            if (key.equals("match_id")) {

                match_id = value;
                break;
            }
        }
        if (!TextUtils.isEmpty(match_id)) {
            getAlarmUtil().toggleMatchAlarm(match_id, 0, "");
            refreshMatchList();
        }
    }

    /**
     * Reads match_id, match_title and timestamp from the query. Both an id and a positive
     * timestamp are required: "match_id=7&match_title=A&timestamp=5000" books an alarm titled "A
     * 比赛即将开始", while a missing timestamp leaves it at 0 and does nothing. An existing alarm only
     * shows a toast.
     */
    private void bookMatch(String url) {
        String match_id = "";
        String match_title = "";
        long timestamp = 0;
        Uri uri = Uri.parse(url);
        Set<String> set = uri.getQueryParameterNames();
        for (String key : set) {
            String value = uri.getQueryParameter(key);
            if (key.equals("match_id")) {
                match_id = value;
            } else if (key.equals("match_title")) {
                match_title = value;
            } else if (key.equals("timestamp")) {
                timestamp = RSEngine.getLong(value);
            }
        }

        if (!TextUtils.isEmpty(match_id) && timestamp > 0) {
            if (getAlarmUtil().isExitAlarm(match_id)) {
                ToastUtil.showShortToast("您已经预约过了啦！");
            } else {
                getAlarmUtil().toggleMatchAlarm(match_id, timestamp, String.format("%s 比赛即将开始", match_title));
                refreshMatchList();
            }
        }
    }

    private void reserveMatchCancel(String match_id) {
        getAlarmUtil().reserveMatchCancel(match_id);
        ToastUtil.showShortToast(SSApplication.getInstance().getString(R.string.reserve_hint_c));
        refreshMatchList();
    }

    private void reserveMatch(String match_id, long timestamp) {
        getAlarmUtil().reserveMatch(match_id, timestamp);
        ToastUtil.showShortToast(SSApplication.getInstance().getString(R.string.reserve_hint_s));
        refreshMatchList();
    }

    /**
     * Broadcast action that tells match list screens to reload their booking state.
     */
    private void refreshMatchList() {
        Intent intent = new Intent("com.search.update.match");
        context.sendBroadcast(intent);
    }



    /**
     * Unlike errorClickListener, staying offline is ignored silently; once online the view is
     * hidden and the page reloaded.
     */
    private EmptyLayout.OnErrorClickListener noNetListener = () -> {
        if (isFinishing()) {
            return;
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            return;
        }
        emptyLayout.hide();
        reload();
    };

    /**
     * 没有网络的情况下进行显示
     */
    public boolean showNoNet(){
        // Returns false when the view is finishing or has no empty layout, so loadUrl still tries
        // to load.
        if(isFinishing() || emptyLayout == null){
            return false;
        }
        if(RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            return false;
        }
        emptyLayout.setVisibility(VISIBLE);
        if(!"1".equals(fromPage)){
            emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        }
        if (!"1".equals(fromPage)) {
            emptyLayout.showError(getContext().getString(R.string.net_error_new2), R.drawable.xa_state_no_net, Color.parseColor("#80212121"), R.drawable.shape_empty_view_refresh_bg,
                    getContext().getString(R.string.refresh), noNetListener);
        }else{
            emptyLayout.showError(getContext().getString(R.string.net_error_new2), R.drawable.xa_state_no_net, Color.parseColor("#80212121"), R.drawable.shape_empty_view_refresh_bg,
                    getContext().getString(R.string.refresh), noNetListener);
        }
        // True tells loadUrl to stop; the retry button is wired to noNetListener.
        return true;
    }

    /**
     * Replaces the loadEnd and errorState receiver.
     */
    public void setCommonWebListener(CommonWebListener commonWebListener) {
        this.commonWebListener = commonWebListener;
    }

    /**
     * Reported to pages as videoId in getUserInforIxsaTro.
     */
    public void setVideoId(String videoId){
        this.videoId=videoId;
    }

    //####################################################################################################
    /* js桥接部分
     *
     * */
    @JavascriptInterface
    public void postMessage(String s){
        //SSportJSBridge js桥接口
        //s='{"func_name":"toRemoteNotificationSetting","isNeedPop":"1","jumpUri":"xytynew://anchor_home/?match_id=41073","method_name":""}'
        //  '{"func_name":"toRouterWithUri","isNeedPop":"1","jumpUri":"xytynew://anchor_home/?match_id=41073","method_name":""}',
        if (!WebWhiteUtils.checkHitWebWhite(mCurrentPageUrl)) {
            // Runs on the WebView bridge thread; only pages whose current URL is whitelisted can
            // call in.
            return;
        }
        try {
            // Dispatches on funcName; unknown names are ignored and malformed JSON is caught and
            // printed.
            WebDuIbaEntity webDuIbaEntity = new Gson().fromJson(s, WebDuIbaEntity.class);
            if("getRemoteNotificationStatus".equals(webDuIbaEntity.getFuncName())){
                getRemoteNotificationStatus();
            }else if("toRemoteNotificationSetting".equals(webDuIbaEntity.getFuncName())){
                toRemoteNotificationSetting();
            }else if("toRouterWithUri".equals(webDuIbaEntity.getFuncName())){
                toRouterWithUri(webDuIbaEntity.getJumpUri(),webDuIbaEntity.getIsNeedPop());
            }else if("toApplicationOpenURL".equals(webDuIbaEntity.getFuncName())){
                toApplicationOpenURL(webDuIbaEntity.getJumpUri());
            }else if("showRetention".equals(webDuIbaEntity.getFuncName())){
                showRetention(webDuIbaEntity.getShowRetention());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stores the retention info bean for this page.
     */
    public void setRetentionInfo(RetentionInfoEntity.RetentionInfoBean bean){
        this.retentionInfoBean=bean;
    }

    @JavascriptInterface
    public void showRetention(String retentions) {
        try {
            WebDuIbaEntity.Retention retention= new Gson().fromJson(retentions, WebDuIbaEntity.Retention.class);
            showRetention(retention);

        }catch (Exception e){


            e.printStackTrace();
        }

    }
    /**
     * Forwards the retention request to the host listener; with no listener it is dropped.
     */
    public void showRetention(WebDuIbaEntity.Retention retention){
        if(mCommonWebRetentionListener != null) {
            mCommonWebRetentionListener.requestRetentionInfo(retention);
        }
    }

    /**
     * Builds userId, uuid, authToken, hu, app_version and videoId; an unset videoId is sent as the
     * string "null" through the concatenation. Exceptions are swallowed, so a partly filled object
     * may be returned.
     */
    public String getUserInforIxsaTro(){
        JSONObject user=new JSONObject();
        try{
            user.put("userId", SSPreference.getInstance().getUserId());
            user.put("uuid", SSApp.getInstance().deviceID);
            user.put("authToken", SSPreference.getInstance().getAuthCookie());
            String isvip= "" +IxsaTroReportParamUtils.getVIPStatus();
            user.put("hu",isvip);

            user.put("app_version",SSApp.getInstance().getVersion()+"");
            user.put("videoId",videoId +"");

        }catch (Exception e){

        }
        return user.toString();

    }

    /*
     * 已安装爱奇艺客户端时通过 URL Scheme 唤起，否则提示未安装
     */
    public void toApplicationOpenURL(String jumpUrl){
        // Launches only when isQiyiInstalled is true; otherwise a toast is shown.
        if(AppUtils.isQiyiInstalled(context)){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl));
            intent.putExtra("", "");
            context.startActivity(intent);
        }else {
            ToastUtil.showToast("您未安装爱奇艺客户端");
        }


    }

    /**
     * Called from the bridge thread, so the answer ('1' when notifications are enabled, '0'
     * otherwise) is posted to the WebView's UI thread before running the script.
     */
    public void getRemoteNotificationStatus(){
        //H5会调用此方法，看推送通知开关是否已关闭
        if(NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:CFG.getRemoteNotificationStatus('1')");
                }
            });
        }else{

            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.loadUrl("javascript:CFG.getRemoteNotificationStatus('0')");
                }
            });
        }
    }

    /*
     * 跳转到系统的通知设置页，失败时跳转到应用详情页
     */
    public void toRemoteNotificationSetting(){
        // Sets the package and uid under two pairs of extra keys so the settings screen can read
        // whichever pair the platform uses; if launching fails, the app details screen opens
        // instead.
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {

            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * With isNeedPop "1" the host is finished before the jump, which needs an Activity context for
     * the cast.
     */
    public void toRouterWithUri(String uri,String isNeedPop){
        if("1".equals(isNeedPop)) {
            ((Activity)context).finish();
        }
        BaseViewUtils.intentToJumpUri(context,uri);
    }

    @JavascriptInterface
    public void dspDownLoadOrJump(String info){
        // Checked on the bridge thread, then the ad info is parsed and handled on the main thread;
        // parse failures are printed and nothing opens.
        if (!WebWhiteUtils.checkHitWebWhite(mCurrentPageUrl)) {
            return;
        }
        Dispatcher.getMainHandler().post(()->{
            try {
                SportAdEntity.Information infor = JSON.parseObject(info, SportAdEntity.Information.class);
                ToolUtils.dspDownLoadOrJump(context, infor,"web");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

}
