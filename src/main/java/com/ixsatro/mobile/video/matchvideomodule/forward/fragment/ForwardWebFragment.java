/*
 * Shows one web page inside a fragment with pull-to-refresh, and routes the page's navigations,
 * payments, file picks, shares and booking events to native code. init() runs in a fixed order.
 * initView wires the wrapper's listeners, getDataFromIntent reads the arguments and builds srcUrl
 * (adding credential parameters for the app's own host), initWebView installs the chrome client
 * and download handler, and setWebUrl appends per-load parameters into mUrl and loads it. Clicked
 * links pass through handleShouldOverrideUrlLoading, which sends them to the browser, native
 * content, the host activity, payment apps or the Alipay interceptor. A file-chooser request parks
 * its callback in a field until onActivityResult answers it.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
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
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.matchvideomodule.forward.activity.ForwardPageActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * The fragment's lifecycle drives the page: onResume and onVisible resume it and call pageIn,
 * onPause pauses it, onStop calls pageOut and onDestroy destroys the wrapper.
 */
public class ForwardWebFragment extends BaseMvpFragment {
    private String mTitle;
    /**
     * Rebuilt from srcUrl on every setWebUrl call, so the parameters appended there never pile up
     * across refreshes.
     */
    private String mUrl;

    protected PECommonBaseWebView mWebView;
    private boolean isFirstLoading = true;

    private AllowSwipeRefreshLayout mSuperSwipeRefreshLayout;
    /**
     * Comes from the "is_support_refresh" argument; it stays false when no arguments are given,
     * which keeps pulling disabled.
     */
    private boolean isSupportRefresh = false;
    /**
     * When this is "7", checkNeedRefresh skips the web view's own pause and resume; the equals
     * call also tolerates the null that getString returns for a missing key.
     */
    private String pageType = "";

    /**
     * One request code serves both the storage permission request and the chooser activity, and
     * both result callbacks filter on it.
     */
    private static final int CHOOSE_PHOTO = 1;
    private static final String TAG = "GamesWebFragment";


    private IJumpToFilterH5Callback mIJumpToFilterH5Callback;
    /**
     * Pending chooser callbacks, held until onActivityResult answers them; a new request
     * overwrites any callback still stored.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mSingleFileCallback;
    private ValueCallback<Uri> mUploadMessage;

    /**
     * The base URL after parseUri and convertSpecialUrl; for the app's host it carries the
     * credential parameters, which getShareUrl strips off again.
     */
    public String srcUrl;
    public static final String WEB_URL = "url";
    public static final String TITLE = "title";

    /**
     * Parsed with Color.parseColor in getDataFromIntent, where a malformed value is caught and
     * ignored.
     */
    public String themeColor;


    boolean hasLoad = false;

    @Override
    protected void init() {
        // initView must run before getDataFromIntent, because the latter dereferences mWebView and
        // the refresh layout; setWebUrl runs last so that it sees srcUrl and fromPage from the
        // arguments.
        super.init();
        hasLoad = false;
        initView();
        getDataFromIntent();
        mWebView.setScreenType(PEExtendedWebView.ScreenType.Embedded.getValue());
        if (!TextUtils.isEmpty(fromPage)) {
            mWebView.setS2(fromPage);
        }
        initWebView(mWebView.getWebView());
        setWebUrl();
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    /**
     * Reloads the current page as it is; unlike pull-to-refresh, it does not rebuild mUrl through
     * setWebUrl.
     */
    public void reload(){
        mWebView.reload();
    }

    @Override
    protected void initView() {
        super.initView();
        mWebView = view.findViewById(R.id.fl_common_web);
        // Each call registers a different listener type (client, chrome, JS bridge and, below,
        // scroll), so all wrapper callbacks route into this fragment.
        mWebView.setCommonWebViewListener(mWebViewClient);
        mWebView.setCommonWebViewListener(mWebChromeClient);
        mWebView.setCommonWebViewListener(mWebChromeClient);
        mWebView.setCommonWebViewListener(jsCallback);
        mSuperSwipeRefreshLayout = view.findViewById(R.id.ll_game_sub_web_view_layout);
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener( new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // While offline the indicator is collapsed and a toast shown, instead of starting
                // a load that would fail.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSuperSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                // The refresh rebuilds mUrl from srcUrl, so the appended parameters reflect the
                // current preference values.
                setWebUrl();
            }
            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
            @Override
            public void onRefreshComplete() {
            }
        });

        mWebView.setCommonWebViewListener(new PECommonWebViewListener.IScrollListener() {
            @Override
            public void onScrollChanged(int t) {
                super.onScrollChanged(t);
                // Pull-to-refresh is enabled only when the page is scrolled to the very top (t ==
                // 0); otherwise a downward drag scrolls the page instead.
                if (t == 0) {
                    mSuperSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSuperSwipeRefreshLayout.setEnabled(false);
                }
            }
        });

        mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback(){

            @Override
            public void onRefreshHeaderChanged(int showRefHeader) {
                Logcat.d("GamesWebFragment", "onRefreshHeaderChanged showRefHeader=" + showRefHeader);
                // The callback is dropped once the fragment is detached, and the layout change is
                // posted to the UI thread because views must be touched there.
                if(getActivity()==null){
                    return;
                }
                getActivity().runOnUiThread(()->{
                    if (mSuperSwipeRefreshLayout != null) {
                        // A value of 0 from the page allows pulling; any other value turns it off.
                        if (showRefHeader == 0) {
                            mSuperSwipeRefreshLayout.setEnablePulling(true);
                        } else {
                            mSuperSwipeRefreshLayout.setEnablePulling(false);
                        }
                    }
                });
            }
        });

    }

    private void appendUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
                srcUrl = mUrl = "http://" + mUrl;
            }
            if (mUrl.contains("://m.sports-app.example")) {
                String query = mUrl.contains("?") ? "&" : "?";
                mUrl = mUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{version}", SSDevice.App.getappVersion(getContext()));
                if (!mUrl.contains("userId")) {
                    mUrl = mUrl + (mUrl.contains("?") ? "&" : "?") + "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                }
                mUrl = mUrl + query + "app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

                mUrl += "&authToken=" + SSPreference.getInstance().getAuthCookie();
                mUrl += "&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
            }
        }
    }



    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback mIJumpToFilterH5Callback) {
        this.mIJumpToFilterH5Callback = mIJumpToFilterH5Callback;
    }

    /**
     * 内容管理页、WebView 标记不刷新或 pageType 为 7 时不刷新
     * @return
     */
    public boolean checkNeedRefresh(){
        if (!TextUtils.isEmpty(action) && TextUtils.equals(action,"content_manage")){
            return false;
        }
        if(mWebView!=null&&mWebView.isNotRefresh()){
            return false;
        }
        // Content management pages, pages that the wrapper flags as not to refresh, and pageType
        // "7" keep running while hidden, because both onResume and onPause check this.
        if("7".equals(pageType)){
            return false;
        }
        return true;
    }


    public void onResume() {
        super.onResume();
        webViewOnResume();
    }

    /**
     * Both the wrapper and its inner WebView must exist. pageIn runs on every resume or visibility
     * change, while the web view's own onResume runs only for pages that checkNeedRefresh allows.
     */
    private void webViewOnResume() {
        if (mWebView != null  && mWebView.getWebView()!=null) {
            if (checkNeedRefresh()){
                Logcat.d("GamesWebFragment", "onResume--------------");
                mWebView.onResume();
                isFirstLoading = false;
            }
            mWebView.pageIn();
        }
    }

    @Override
    public void onPause() {
        // Uses the same check as webViewOnResume, so pause and resume stay paired for each page.
        if (checkNeedRefresh()) {
            if (mWebView!=null){
                mWebView.onPause();
            }
        }
        super.onPause();
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        webViewOnResume();
    }

    /**
     * url请求标记处理  并传递用户 token
     */
    private String convertSpecialUrl() {
        String weburl = "";

        if (!TextUtils.isEmpty(srcUrl)) {
            if (!srcUrl.startsWith("http:") && !srcUrl.startsWith("https:")) {
                srcUrl = "http://" + srcUrl;
            }
            // Guarantees a "?" so that every appended parameter can begin with "&".
            if (!srcUrl.contains("?")) {
                srcUrl += "?";
            }
            if (isAppHost(srcUrl)) {
                weburl = srcUrl + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN) + "&deviceToken=" + RSDeviceUtil.shared().UUID +
                        "&authToken=" + SSPreference.getInstance().getAuthCookie();
            } else {
                weburl = srcUrl;
            }
        }
        return weburl;
    }

    /**
     * Matches only the exact host or a real subdomain: "m.sports-app.example" matches, but
     * "xsports-app.example" does not, because the suffix needs a leading dot. An unparseable or
     * relative string has a null host and returns false.
     */
    private static boolean isAppHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("sports-app.example") || host.endsWith(".sports-app.example");
    }

    private String action;
    private String fromPage;
    private boolean forceReq;
    private String iqiyiuid;
    private boolean isDownload;

    /**
     * parseUri first unwraps a deep link, then convertSpecialUrl adds the scheme and credentials.
     * Without a bundle, srcUrl stays null and setWebUrl loads nothing.
     */
    private void getDataFromIntent() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            themeColor = bundle.getString("themeColor");
            srcUrl = parseUri(bundle.getString(WEB_URL));
            action = bundle.getString("action");
            pageType = bundle.getString("pageType");
            fromPage = bundle.getString("fromPage");
            forceReq = bundle.getBoolean("forceReq");
            mWebView.setFromPage(fromPage,themeColor);
            srcUrl = convertSpecialUrl();
            isSupportRefresh = bundle.getBoolean("is_support_refresh");
        }

        try {
            if (!StringUtils.isEmpty(themeColor)) {
                // Color.parseColor throws on a malformed string; the catch keeps the page loading
                // with the default header color.
                mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor(themeColor));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs even without arguments, so pulling starts disabled unless the argument enabled it.
        mSuperSwipeRefreshLayout.setEnablePulling(isSupportRefresh);
    }

    private void initWebView(WebView webView) {


        Logcat.d("GamesWebFragment", "初始化网页initWebView");

        // The chrome client goes directly on the inner WebView; its constructor ignores the null
        // handler.
        webView.setWebChromeClient(new SSWebChromeClient(getContext(), null));
        webView.setDownloadListener(mDownloadListener);
        SensorsDataUploadUtil.getInstance().webViewSupport(webView,false,true);
    }

    //设置外部传入进来的url
    public void  setWebUrlOutSide(String url) {
        // loadEnd first stops any running refresh and re-enables pulling. The new URL then goes
        // through parseUri only and not through convertSpecialUrl, so no scheme or credentials are
        // added here.
        mWebChromeClient.loadEnd();
        srcUrl = parseUri(url);
        setWebUrl();
    }
    private String parseUri(String uri) {

        // Empty or null input comes back unchanged, and any URL starting with "http" in any case
        // (https included) is kept as is.
        if (StringUtils.isEmpty(uri)) return uri; //空不处理
        // 如果以http开头 则直接使用

        if (uri.toLowerCase(Locale.ROOT).startsWith("http")) {
            return uri;
        }


        if (uri.startsWith("xytynew://")) {
            try {
                return Uri.parse(uri).getQueryParameter("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return uri;
    }

    private void setWebUrl() {

        mUrl = srcUrl;
        // 只记录不带参数的路径，参数里含有用户令牌
        Logcat.d(TAG, "加载H5路径=" + (mUrl == null ? null : mUrl.split("\\?", 2)[0]));
        // With no URL nothing loads, and the refresh indicator is left to whatever state it has.
        if (TextUtils.isEmpty(mUrl)) return;
        //判断url增加uid
        if (mUrl.contains("http://task.sports-app.example/task_api/duiba/loginFree")) {
            if (mUrl.contains("?")) {
                mUrl += "&uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
            } else {
                mUrl += "?uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
            }
        }

        if (!TextUtils.isEmpty(iqiyiuid)) {
            if (mUrl.contains("?")) mUrl += "&iqiyiuid=" + iqiyiuid;
            else mUrl += "?iqiyiuid=" + iqiyiuid;
        }


        //加载H5，默认增加参数 isNeedSkin
        if (mUrl.contains("?")) mUrl += "&isNeedSkin=" + ("1".equals(fromPage) ? 1 : 0);
        else mUrl += "?isNeedSkin=" + ("1".equals(fromPage) ? 1 : 0);

        mWebView.loadUrl(mUrl, true);

    }
    private boolean isFromAliPay;
    /**
     * The checks run in order and the first match wins. out_link opens the external browser,
     * inner_link opens native content, h5_pop goes to the host activity, Alipay and WeChat schemes
     * go to their apps, and http(s) goes through setPayTask. Any other scheme is swallowed.
     * inner_link is the only branch that returns false.
     */
    private boolean handleShouldOverrideUrlLoading( WebView view, String url) {
            Logcat.d(TAG, "点击回调处理-----" + url);
            Activity activity = getActivity();
            // Reset on every navigation; only the Alipay result callback in setPayTask sets it
            // back to true.
            isFromAliPay = false;
            if (url.contains("link=out_link")) {
                SSOpen.openBrowser(getContext(), url);
                return true;
            }

            if (url.contains("inner_link")) {
                handleUrl(url);
                return false;
            }
            if (url.contains("page_key=h5_pop")) {

                // h5_pop links are acted on only inside LiveVideoActivity; elsewhere they are
                // consumed without effect.
                if (activity instanceof LiveVideoActivity) {
                    ((LiveVideoActivity) activity).jumpToFilterH5(url, mUrl);
                }
                return true;

            }

            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    // When no app can take the intent, the exception leads to the install prompt
                    // in showHint.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    showHint();
                }

                return true;
            }

            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }

            // Returning true does not block ordinary links, because setPayTask loads the URL
            // itself whenever Alipay does not intercept it.
            if (url.startsWith("http") || url.startsWith("https")) {
                setPayTask(url);
                return true;
            }

            return true;
    }

    private void handleOnPageFinished( String url) {
        handleLoadEnd();
    }
    /**
     * A load error stops the refresh animation and disables pulling until a later load ends.
     */
    private void handleErrorState() {
        mSuperSwipeRefreshLayout.setRefreshing(false);
        mSuperSwipeRefreshLayout.setEnablePulling(false);
    }
    private void handleOnPageStarted(){
    }
    private void handleOnReceivedTitle(String title) {
    }
    public boolean isLoadComplete = false;
    /**
     * Reached both from onPageFinished and from the chrome listener's loadEnd: it stops the
     * spinner and allows pulling again.
     */
    private void handleLoadEnd() {
        mSuperSwipeRefreshLayout.setRefreshing(false);
        mSuperSwipeRefreshLayout.setEnablePulling(true);
    }


    /**
     * Adapts the wrapper's client callbacks to the handle methods above.
     */
    private final PECommonWebViewListener.IWebViewClient mWebViewClient = new PECommonWebViewListener.IWebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return handleShouldOverrideUrlLoading(webView,url);
        }

        @Override
        public void onPageStarted() {
            handleOnPageStarted();
        }

        @Override
        public void onPageFinished(String url) {
            handleOnPageFinished(url);
        }

        @Override
        public void errorState() {
            handleErrorState();
        }

    };
    @Override
    protected BasePresenter createPresenter() {
        // No presenter; the fragment handles its own logic.
        return null;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_games_web;
    }


    /**
     * Its only effect is to log and mark the host activity's book button as booked.
     */
    private void handleBookMatch(String matchId, long matchStartTime, String matchDesc){
        Logcat.d(TAG, "bookMatch: " + matchId);
        updateBookButtonState(true);
    }


    private void handleUnBookMatch(String matchId){
        Logcat.d(TAG, "unBookMatch: " + matchId);
        updateBookButtonState(false);
    }


    private void handleGetSubscribeStatus(String matchId){
        Logcat.d(TAG, "getSubscribeStatus: " + matchId);
    }

    /**
     * An empty url falls back to getShareUrl, so the credential parameters are not shared. A named
     * platform shares directly after SNSManager is initialised; otherwise the share dialog opens.
     */
    private void handleShareContent(String title, String desc, String iconUrl, String url, String shareType, String shareImage, String platform){
        Logcat.d(TAG, "shareContent: " + title);


        ShareEntity shareEntity = new ShareEntity();

        shareEntity.setShare_title(title);
        shareEntity.setShare_desc(desc);
        shareEntity.setShare_icon(iconUrl);
        shareEntity.setShare_url(StringUtils.isEmpty(url) ? getShareUrl() : url);
        shareEntity.setShare_type(shareType);
        shareEntity.share_image = shareImage;


        if (!StringUtils.isEmpty(platform)) {
            SNSManager.getInstance().init(getContext());
            ShareDialog.shareByType(platform, shareEntity);
        } else {
            ShareDialog.showDialog(getContext(), shareEntity);
        }
    }


    /**
     * Chrome-level listener of the wrapper, separate from SSWebChromeClient, which sits on the
     * inner WebView itself.
     */
    private final PECommonWebViewListener.IWebChromeClient mWebChromeClient = new PECommonWebViewListener.IWebChromeClient() {

        @Override
        public void loadEnd() {
            handleLoadEnd();
        }

        @Override
        public void onReceivedTitle(String title) {
            handleOnReceivedTitle(title);
        }
    };
    private final PECommonWebViewListener.IPEJsCallBack jsCallback1 = new PECommonWebViewListener.IPEJsCallBack() {
    };

    private final PECommonWebViewListener.IPEJsCallBack jsCallback = new PECommonWebViewListener.IPEJsCallBack() {
        @Override
        public void bookMatch(PEExtendedWebViewJsBridge.JsBridgeBean jsBridge, boolean result) {
            // 接收到预约事件
            if (!result) return;
            // Events with a false result, or without parameters, are ignored; matchId is read from
            // the parameter map.
            if (jsBridge == null || jsBridge.getParams() == null) return;

            String matchId = PETypeConversionUtils.getString(jsBridge.getParams(), "matchId");
            handleBookMatch(matchId, 0, "");

        }

        @Override
        public void unBookMatch(PEExtendedWebViewJsBridge.JsBridgeBean jsBridge, boolean result) {
            // 接收到取消预约事件
            if (!result) return;
            if (jsBridge == null || jsBridge.getParams() == null) return;


            String matchId = PETypeConversionUtils.getString(jsBridge.getParams(), "matchId");
            handleUnBookMatch(matchId);
        }

        @Override
        public void closePage() {
            super.closePage();
        }
    };

    private boolean isWebTitle;

    /**
     * Non-static because it writes fragment state (isLoadComplete, chooser callbacks) and starts
     * the fragment's file picking.
     */
    public class SSWebChromeClient extends WebChromeClient {
        private Context mContext;
      ;
        public SSWebChromeClient(Context ctx, Handler handler) {
            this.mContext = ctx;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // isLoadComplete becomes true only at 100, and a later progress below 100, such as a
            // new load starting, resets it.
            if (newProgress >= 100) {
                isLoadComplete = true;
            } else {
                isLoadComplete = false;
            }
        }

        @Override
        public boolean onJsAlert(final WebView view, String url, String message, final JsResult result) {
            Logcat.d(TAG, "onJsAlert");
            Dialog dialog = new android.app.AlertDialog.Builder(mContext)
                    .setTitle(R.string.tip)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (di, i) -> result.confirm())
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadCallback, FileChooserParams fileChooserParams) {
            Logcat.d(TAG, "运行方法 onShowFileChooser4");
            mUploadCallbackAboveL = uploadCallback;
            recordVideo();
            return true;
        }

        /**
         * The single-Uri variant skips the permission check and opens the album directly.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mSingleFileCallback = valueCallback;
            openAlbum();
        }
    }

    /**
     * Asks the page for share data through nativeShare() once loading has reached 100. The
     * callback receives the JSON-encoded return value, or the string "null" when the function is
     * missing or returns nothing; in that case, before load completes, or on an exception, share()
     * uses the app-wide config.
     */
    public void callJsShare() {

        try {
            if (isLoadComplete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                mWebView.getWebView().evaluateJavascript("javascript:nativeShare()", s -> {
                    if (!TextUtils.isEmpty(s) && !TextUtils.equals(s, "null")) {
                        JSONObject jsonObject = JSON.parseObject(s);

                        String shareTitle = jsonObject.getString("share_title");
                        String shareDesc = jsonObject.getString("share_desc");
                        String shareIcon = jsonObject.getString("share_icon");
                        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
                        ShareEntity shareEntity = new ShareEntity();
                        // Each empty field from the page falls back to the matching value in
                        // SSApplication.h5ShareCfg.
                        shareEntity.setShare_icon(StringUtils.defaultIfEmpty(shareIcon, h5ShareCfg.getShare_icon()));
                        shareEntity.setShare_desc(StringUtils.defaultIfEmpty(shareDesc, h5ShareCfg.getShare_desc()));
                        shareEntity.setShare_title(StringUtils.defaultIfEmpty(shareTitle, h5ShareCfg.getShare_title()));
                        shareEntity.setShare_url(getShareUrl());
                        if (!"2".equals(shareEntity.getShare_type())) {
                            shareEntity.setShare_type("share_type_news");
                        }
                        shareEntity.setShare_stat_type(6);
                        ShareDialog.showDialog(getContext(), shareEntity);
                    } else {
                        share();
                    }
                });
            } else {
                share();
            }
        } catch (Exception e) {
            share();
        }

    }

    /**
     * Builds the share purely from the app-wide H5 share config, with the same URL, type and stat
     * type as the page-driven path.
     */
    private void share() {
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
        if (TextUtils.isEmpty(srcUrl) || !isAppHost(srcUrl)) {
            return srcUrl;
        }
        int index = srcUrl.lastIndexOf("&userId=");
        return index >= 0 ? srcUrl.substring(0, index) : srcUrl;
    }

    /**
     * Turns an inner_link value into a Content and opens it. "login" means login; otherwise the
     * value is split on "||": one part is the type (go-URL is host plus path); "id||type" or
     * "id||type||league" sets the ids and type; "productId||fastBuy||price||name" fills a buy bean
     * whose type is the second part.
     */
    private void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        Logcat.d(TAG, "handleUrl- uri.getHost() ----" + uri.getHost());
        Logcat.d(TAG, "handleUrl- uri.getPath() ----" + uri.getPath());
        Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + uri.getQuery());
        String query = uri.getQuery();
        String querparam = uri.getQueryParameter("inner_link");
        Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + uri.getQueryParameter("inner_link"));
        Content content = new Content();
        if (!TextUtils.isEmpty(querparam)) {
            if ("login".equals(querparam)) {
                content.setNew_version_type("login");
            } else {

                String[] str = querparam.split("\\|\\|");
                // Splitting "||" itself leaves only empty strings, which Java drops, giving length
                // 0; that case falls back to opening the whole URL as h5.
                if (null == str || str.length == 0) {
                    content.setNew_version_type("h5");
                    content.setVc2clickgourl(url);
                } else if (str.length == 1) {
                    Logcat.d(TAG, str[0]);
                    content.setNew_version_type(str[0]);
                    content.setVc2clickgourl(uri.getHost() + uri.getPath());
                } else if (str.length == 2) {
                    Logcat.d(TAG, str[0] + "," + str[1]);
                    content.setNew_version_type(str[1]);
                    content.setNumarticleid(str[0]);
                    content.setNew_version_action(str[0]);
                    content.setMatchId(str[0]);
                } else if (str.length == 3) {
                    content.setNew_version_type(str[1]);
                    content.setNumarticleid(str[0]);
                    content.setNew_version_action(str[0]);
                    content.setMatchId(str[0]);
                    content.setLeague_type(str[2]);

                }
                else if (str.length == 4) {
                    Content.RedirectBuyBean redirectBuyBean = new Content.RedirectBuyBean();
                    redirectBuyBean.setProductId(str[0]);
                    redirectBuyBean.setFast_buy(str[1]);
                    redirectBuyBean.setPrice(str[2]);
                    redirectBuyBean.setProductName(str[3]);
                    content.setNew_version_type(str[1]);
                    content.setRedirectBuyBean(redirectBuyBean);
                }
            }
        } else if (!TextUtils.isEmpty(query)) {
            // Without an inner_link parameter, the raw query is only searched for "login" or "h5".
            if (query.contains("login")) {
                content.setNew_version_type("login");
            } else if (query.contains("h5")) {
                content.setNew_version_type("h5");
                content.setVc2clickgourl(url);
            }
        }
        // Always opens, even when no field was set, such as with five or more parts.
        SSOpen.OpenContent.open(getContext(), content);
    }


    /**
     * Downloads are handed to whatever app handles an ACTION_VIEW intent for the URL; nothing is
     * downloaded inside the page.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            isDownload = true;
            Logcat.d(TAG, " mDownloadListener  url------" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    /**
     * If the storage permission is missing, it is requested with CHOOSE_PHOTO, and
     * onRequestPermissionsResult opens the album once granted.
     */
    public void checkPermission() {
        // 检查用户是否已经授权了写的权限
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_PHOTO);
        } else {
            openAlbum();
        }
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null), CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CHOOSE_PHOTO) return;
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            handleImageOnkitKat(data);
        } else if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
        if (mSingleFileCallback != null) {
            mSingleFileCallback.onReceiveValue(uri);
            mSingleFileCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // grantResults can be empty when the request was interrupted, which is treated as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtil.showShortToast("授权失败，无法操作");
                }
            default:
        }
    }

    /**
     * 4.4及以上系统使用这个方法处理图片
     *
     * @param data
     */
    private void handleImageOnkitKat(Intent data) {
        Uri uri = data.getData();
        if (null != mUploadCallbackAboveL) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    /**
     * 4.4以前使用这个方法处理图片
     *
     * @param data
     */
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        if (null != mUploadCallbackAboveL) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }


    /**
     * Pairs with the pageIn done on resume.
     */
    public void onStop() {
        super.onStop();
        if (mWebView != null) {
            mWebView.pageOut();
        }
    }

    /**
     * 更新赛事H5的预约状态
     * @param matchId
     * @param isBooked
     */
    public void updateBookState(String matchId, boolean isBooked){
        Logcat.i("devlog","ForwardBookView ForwardWebFragment  updateBookState matchId="+matchId+" isBooked="+isBooked);
        if(mWebView!=null){
            mWebView.updateWebViewSubscribe(matchId,isBooked?"1":"0");
        }

    }

    //更新外部支持的样式
    private void updateBookButtonState(boolean isBooked){
        Logcat.i("devlog","ForwardBookView ForwardWebFragment  updateBookButtonState isBooked="+isBooked);
        // Only ForwardPageActivity has a book button to update; other hosts are ignored.
        if (getActivity()!=null&&getActivity() instanceof ForwardPageActivity) {
            ((ForwardPageActivity)getActivity()).updateBookState(isBooked);
        }
    }

    private void showHint() {
        // The install button opens the Alipay download page in the browser; cancel just dismisses.
        new AlertDialog.Builder(getActivity())
                .setMessage(
                        "未检测到支付宝客户端，请安装后重试。")
                .setPositiveButton("立即安装",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                            }
                        }).setNegativeButton("取消", null).show();

    }

    private void setPayTask(final String url) {
        // payInterceptorWithUrl returns true when the Alipay SDK takes over the URL as an H5
        // payment. Its result callback may run off the main thread, so the return URL is loaded on
        // the UI thread, and only while the fragment is attached.
        boolean intercepted = new PayTask(getActivity()).payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                isFromAliPay = true;
                // 支付结果返回
                final String returnUrl = result.getReturnUrl();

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
        // URLs that are not intercepted are loaded here, which is why
        // handleShouldOverrideUrlLoading can return true for all http(s) links.
        if (!intercepted) {
            mWebView.loadUrl(url, false);
        }
    }

    /**
     * Leads through the permission check to openAlbum.
     */
    private void recordVideo() {
        checkPermission();
    }

    @Override
    public void onDestroy() {
        // The wrapper is destroyed before the fragment's own teardown.
        if (mWebView!=null) {
            mWebView.onDestroy();
        }
        super.onDestroy();
    }


}
