/*
 * Hosts a full-screen web page and connects it to native features. Launch extras, or a JSON
 * "params" string, set the URL, title and flags. setWebUrl rebuilds the final URL from srcUrl and
 * loads it. Callbacks from the page then adjust the toolbar, status bar, back handling and message
 * subscriptions. Link clicks and page jump actions go through handleShouldOverrideUrlLoading,
 * which sends them to the browser, to in-app content, to Alipay or weixin pay schemes, or back
 * into the view. EventBus messages reload the page or inject live messages into it, and file
 * inputs go through a storage permission check and a system picker.
 */
package com.ixsatro.mobile.video.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.businessui.lib.pages.webview.control.PELSLiveMatchId;
import com.ixsatro.businessui.lib.pages.webview.control.PELSLog;
import com.ixsatro.businessui.lib.pages.webview.control.PELSPushId;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.WebDuIbaEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.comment.RetentionInfoEntity;
import com.ixsatro.mobile.video.activity.presenter.RetentionInfoPresenter;
import com.ixsatro.mobile.video.activity.presenter.RetentionInfoView;
import com.ixsatro.mobile.video.activity.view.PermissionTipView;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.paymodule.PayBizUtils;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.AdjustResizeCompatibilityHelper;
import com.ixsatro.mobile.video.utils.CustomerServiceUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.WebWhiteUtils;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pay state changes arrive through AppPayStateInterface and are posted as tracking events.
 * Retention info arrives through RetentionInfoView; mRetentionInfoBean stays null until the
 * presenter succeeds, so no retention dialog can appear before that.
 */
public class WebViewActivity extends BaseActivity implements RetentionInfoView, AppPayManager.AppPayStateInterface {
    /**
     * When the "action" value equals this string, checkHideShareButton hides the share button.
     */
    public static final String ACTION_SHARE = "content_manage";
    /**
     * Serves as both the permission request code and the picker request code, so both results
     * reach the same CHOOSE_PHOTO branches.
     */
    private static final int CHOOSE_PHOTO = 1;

    private static final String TAG = "WebViewActivity";
    /**
     * Read from the "needparam" extra or JSON key. The value "no" skips the user parameters added
     * in appendUrl and the extra parameters added in setWebUrl.
     */
    private String needparam;
    /**
     * True only until the first onResume, which must not reload because onCreate has just loaded
     * the page.
     */
    private boolean isFirstLoading = true;
    private ImageButton iv_close;
    protected PECommonBaseWebView mWebView;
    private RetentionInfoEntity.RetentionInfoBean mRetentionInfoBean;

    /**
     * 自定义标签
     */
    public static final String TITLE = "title";
    /**
     * 自定义地址
     */
    public static final String WEB_URL = "url";

    private String mTitle;


    /**
     * Shortest entry point: no return-to-main flag, an empty title, isWebTitle false and a null
     * "action" extra.
     */
    public static void startActivity(Context ctx, String webUrl) {
        startActivity(ctx, webUrl, false, "");

    }

    public static void startActivity(Context ctx, String webUrl, boolean backMain, String action) {
        startActivity(ctx, webUrl, backMain, action, false, null);
    }

    /**
     * Unlike the six-argument form, this one always writes isWebTitle false and a null "action".
     * It adds "lsPushId" only when non-empty; when the extra is absent, getDataFromIntent parses
     * the push id from the URL instead.
     */
    public static void startActivity(Context ctx, String webUrl, boolean backMain, String action, String lsPushId) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("backMainActitiy", backMain);
        intent.putExtra(WEB_URL, webUrl);
        intent.putExtra(TITLE, action);
        intent.putExtra("isWebTitle", false);
        intent.putExtra("action", (String) null);
        if (!TextUtils.isEmpty(lsPushId)) {
            intent.putExtra("lsPushId", lsPushId);
        }
        ctx.startActivity(intent);
    }

    /**
     * isWebTitle  为true 标题区域为h5title  为false 为app传值
     */
    public static void startActivity(Context ctx, String webUrl, boolean backMain, String action, boolean isWebTitle, String ac) {
        // The action argument is stored as the TITLE extra, while ac becomes the "action" extra.
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity context.
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("backMainActitiy", backMain);
        intent.putExtra(WEB_URL, webUrl);
        intent.putExtra(TITLE, action);
        intent.putExtra("isWebTitle", isWebTitle);
        intent.putExtra("action", ac);
        ctx.startActivity(intent);
    }

    /**
     * Writes no TITLE, so the title can come from the page through handleOnReceivedTitle or from
     * the header callbacks.
     */
    public static void startActivity(Context ctx, String webUrl, boolean backMain, boolean isWebTitle) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("backMainActitiy", backMain);
        intent.putExtra(WEB_URL, webUrl);
        intent.putExtra("isWebTitle", isWebTitle);
        ctx.startActivity(intent);
    }

    /**
     * Writes only the URL and title extras; every other field keeps its getDataFromIntent default.
     */
    public static void startActivity(Context ctx, String webUrl, String action) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WEB_URL, webUrl);
        intent.putExtra(TITLE, action);
        ctx.startActivity(intent);
    }

    /**
     * iu is delivered as the "action" extra, which checkShowShareBtn uses to decide whether the
     * share button stays visible.
     */
    public static void startActivityLogin(Context ctx, String webUrl, String action, String iu) {
        Intent intent = new Intent(ctx, WebViewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(WEB_URL, webUrl);
        intent.putExtra(TITLE, action);
        intent.putExtra("action", iu);
        ctx.startActivity(intent);
    }

    /**
     * Can only hide the button. setRightBtn has already shown or hidden it, so this step can only
     * narrow its visibility.
     */
    private void checkHideShareButton() {
        if (!checkShowShareBtn()) {
            setRightVisibility(View.GONE);
        }
    }

    /**
     * 获取支付追踪id
     */
    public String getTrackid() {
        // Returns "" without caching when mParams is missing. Otherwise the id is built once from
        // S2 and S3 and reused until mTrackId becomes empty.
        if (mParams == null) {
            return "";
        }
        if (mTrackId == null || mTrackId.length() == 0) {
            mTrackId = Utils.getPayTrackId(mParams.S2, mParams.S3);
        }
        return mTrackId;
    }

    /**
     * url参数统一处理
     * 如果url中包含定制参数不会维护，请在参数中加上 needparam=no
     */
    private void appendUrl() {
        //客服链接处理
        if (CustomerServiceUtils.isCustomerService(xaTunnel)) {
            // Customer-service adaptation runs before the needparam check, so it applies even when
            // needparam is "no".
            mUrl = CustomerServiceUtils.adapterUri(mUrl);
        }

        if (!TextUtils.isEmpty(mUrl) && !"no".equals(needparam)) {
            if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
                mUrl = "http://" + mUrl;
                srcUrl = mUrl;
            }
            // The {userId} and {version} placeholders are replaced in every URL, whether or not it
            // is whitelisted.
            mUrl = mUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)).replace("{version}", SSDevice.App.getappVersion(this));
            //用户信息只拼给白名单域名
            if (WebWhiteUtils.checkHitWebWhite(mUrl)) {
                // This is a plain substring test, so any occurrence of "userId" in the URL, not
                // only as a query key, skips this append.
                if (!mUrl.contains("userId")) {
                    mUrl += (mUrl.contains("?") ? "&" : "?") + "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                }
                if (mUrl.contains("?")) {
                    mUrl += "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                } else {
                    mUrl += "?app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                }
                mUrl += "&authToken=" + SSPreference.getInstance().getAuthCookie();
                mUrl += "&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
                mUrl += "&deviceToken=" + RSDeviceUtil.shared().UUID;
                mUrl += "&device=android";
            }
        }
    }

    /**
     * Gates onResume and onPause. A not_refresh value of "1", or a view reporting isNotRefresh,
     * turns off pausing, resuming and reloading. With no view at all it returns true.
     */
    public boolean checkNeedRefresh() {
        if (!TextUtils.isEmpty(notRefresh) && TextUtils.equals(notRefresh, "1")) {
            return false;
        }
        if (mWebView == null || !mWebView.isNotRefresh()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when action exactly equals ACTION_SHARE; null or any other value keeps
     * the button.
     */
    public boolean checkShowShareBtn() {
        if (!TextUtils.isEmpty(action) && TextUtils.equals(action, ACTION_SHARE)) {
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order here matters. Views and intent data are read before initActionBar2, which
        // relies on neednavbar and mTitle, and listeners are attached before setWebUrl starts the
        // first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_layout);

        retentionInfoPresenter = new RetentionInfoPresenter(this);
        mPermissionTipView = findViewById(R.id.pt_webView_permission_tip);
        mFlToolbarParent=findViewById(R.id.fl_title);
        mBtnBackAlpha=findViewById(R.id.btn_back_alpha);
        getDataFromIntent();
        initActionBar2();

        mWebView = findViewById(R.id.fl_common_web);
        // The download listener and analytics support are attached to the inner WebView, not to
        // the wrapper.
        initWebView(mWebView.getWebView());

        // The four listener objects carry page-load, chrome, JS bridge and jump-action callbacks.
        // The params callback registered next reacts to values the page reports, and its
        // UI-changing handlers post to the UI thread.
        mWebView.setCommonWebViewListener(mWebViewClient);
        mWebView.setCommonWebViewListener(mWebChromeClient);
        mWebView.setCommonWebViewListener(mJsCallBack);
        mWebView.setCommonWebViewListener(jumpActionCallBack);

        // 根据网页传来的参数处理返回拦截、状态栏、头部和标题
        mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onBackInterceptChanged(boolean needIntercept) {
                // While this is true, onKeyDown hands the back key to the page instead of taking
                // the native go-back-or-finish path.
                isNeedDealBack = needIntercept;
                Logcat.d(TAG, "onBackInterceptChanged isNeedDealBack=" + isNeedDealBack);
            }

            @Override
            public void onStatusBarChanged(int statusBarHidden) {
                // Acts only when the page reports 1 and the URL turned the navigation bar off; it
                // then calls setStatusBarDarkTheme with false.
                if (statusBarHidden == 1 && !neednavbar) {
                    WebViewActivity.this.runOnUiThread(() ->
                            StatusBarUtil.setStatusBarDarkTheme(WebViewActivity.this, false)
                    );
                }
            }

            @Override
            public void onHeaderChanged(int showTitleBar, String title) {
                Logcat.d(TAG, "onHeaderChanged header=" + showTitleBar + ", title=" + title);
                WebViewActivity.this.runOnUiThread(() -> {
                    if (mFlToolbarParent != null) {
                        // Both branches hide the floating back button. A value of 0 also hides the
                        // whole toolbar, and any other value shows it.
                        if (showTitleBar == 0) {
                            mFlToolbarParent.setVisibility(View.GONE);
                            if (mBtnBackAlpha != null) {
                                mBtnBackAlpha.setVisibility(View.GONE);
                            }
                        } else {
                            mFlToolbarParent.setVisibility(View.VISIBLE);
                            if (mBtnBackAlpha != null) {
                                mBtnBackAlpha.setVisibility(View.GONE);
                            }
                        }
                    }
                    // An empty title leaves the current title in place.
                    if (!TextUtils.isEmpty(title)) {
                        mTitle = title;
                        setTitle(title);
                    }
                });
            }

            @Override
            public void onTitleChanged(String title) {
                Logcat.d(TAG, "onTitleChanged title=" + title);
                // Empty titles are ignored, so a blank report cannot clear the title.
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                WebViewActivity.this.runOnUiThread(() -> {
                    mTitle = title;
                    setTitle(title);
                });
            }

            @Override
            public void onRegisterMsgTypes(List<String> msgTypes) {
                // Copies into a new list so the caller's list is never modified; a null input
                // counts as empty.
                List<String> mergedMsgTypes = new ArrayList<>();
                if (msgTypes != null) {
                    mergedMsgTypes.addAll(msgTypes);
                }
                // Subscribing to 8009 also subscribes to 8001. Example: ["8009"] registers "1"
                // with "8009,8001", while null or [] registers "0" with "".
                if (mergedMsgTypes.contains("8009") && !mergedMsgTypes.contains("8001")) {
                    mergedMsgTypes.add("8001");
                }
                String mt = mergedMsgTypes.isEmpty() ? "" : TextUtils.join(",", mergedMsgTypes);
                Logcat.d(TAG, "onRegisterMsgTypes mt=" + mt);
                mWebView.registerImMsg(mergedMsgTypes.isEmpty() ? "0" : "1", mt);
            }
        });

        // The launch title is passed to the view only when one was given.
        if (!TextUtils.isEmpty(mTitle))
            mWebView.setTitle(mTitle);

        setWebUrl();
        checkHideShareButton();
        AdjustResizeCompatibilityHelper.assistActivity(this);

        // Registered here and unregistered in onDestroy; both @Subscribe methods run on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When refreshing is allowed, the first resume only clears isFirstLoading. Later resumes
        // reload from srcUrl with history marked for clearing, unless the user is returning from
        // an Alipay interception or a download.
        if (checkNeedRefresh()) {
            Logcat.d(TAG, "onResume--------------");
            if (mWebView != null && mWebView.getWebView() != null) {
                mWebView.onResume();
            }
            // isFromAliPay is reset whenever a URL is routed through
            // handleShouldOverrideUrlLoading. isDownload is only ever set to true in this class,
            // so after one download, later resumes do not reload.
            if (!isFromAliPay && !isDownload && !isFirstLoading) {
                mWebView.setNeedClearHistory(true);
                setWebUrl();
            }
            isFirstLoading = false;
            Logcat.e(AppPayManager.TAG, " WebViewActivity resume0");
        }
        Logcat.e(AppPayManager.TAG, " WebViewActivity resume1");
        if (mWebView != null && mWebView.getWebView() != null) {
            // pageIn runs on every resume, whatever checkNeedRefresh returns; onStop pairs it with
            // pageOut.
            mWebView.pageIn();
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume, so a page exempted from refresh is not paused either.
        if (checkNeedRefresh()) {
            if (mWebView != null)
                mWebView.onPause();
        }

        super.onPause();
    }

    /**
     * Set when an Alipay H5 interception reports a result, so the next resume keeps the returned
     * page instead of reloading srcUrl.
     */
    private boolean isFromAliPay;
    /**
     * Set when the page starts a download that is handed to another app.
     */
    private boolean isDownload;

    /**
     * @Description 获取上个页面传过来的信息
     */
    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        // The boolean extra is read first; the legacy path may then override it from a string
        // extra with the same key.
        isWebTitle = intent.getBooleanExtra("isWebTitle", false);
        // 检查是否有新版的JSON格式参数args（统一参数格式）
        String argsJson = intent.getStringExtra("params");
        Logcat.d("CLEAR_COOKIES", "WebViewActivity: getDataFromIntent");
        // A JSON "params" string takes precedence; otherwise individual extras are read. Both
        // paths fill the same fields.
        if (TextUtils.isEmpty(argsJson)) {
            // 兼容旧版extras参数方式
            mUrl = intent.getStringExtra(WEB_URL);
            mTitle = intent.getStringExtra(TITLE);
            try {
                // If isWebTitle was stored as a boolean, this string read yields null and
                // getIsWebTitle keeps the boolean value. Any exception in this block leaves the
                // fields after it unset.
                String isWebcsstitle = intent.getStringExtra("isWebTitle");
                getIsWebTitle(isWebcsstitle);
                iqiyiuid = intent.getStringExtra("iqiyiUid");
                action = intent.getStringExtra("action");
                xaTunnel = intent.getStringExtra("xa_tunnel");
                needparam = intent.getStringExtra("needparam");
                notRefresh = intent.getStringExtra("not_refresh");
                // 读取 clear_cookies 参数，控制是否在页面加载前清除Web Cookie
                String clearCookiesValue = intent.getStringExtra("clear_cookies");
                // Only the exact string "1" enables cookie clearing; values such as "true" do not.
                mNeedClearCookies = "1".equals(clearCookiesValue);
                if (mNeedClearCookies) {
                    Logcat.d("CLEAR_COOKIES", "WebViewActivity: 解析到 clear_cookies=1 (extras路径)");
                }
            } catch (Exception e) {
            }

            // 检查intent中是否单独传入了match_id参数（优先级最高）
            mLsLiveMatchId = intent.getStringExtra("match_id");
            // An explicit match_id extra wins over any id embedded in the URL.
            if (TextUtils.isEmpty(mLsLiveMatchId)) {
                // 回退到从URL中提取
                mLsLiveMatchId = PELSLiveMatchId.fromSchemeUri(mUrl);
            }
            mLsPushId = intent.getStringExtra("lsPushId");
            if (TextUtils.isEmpty(mLsPushId)) {
                mLsPushId = PELSPushId.fromSchemeUri(mUrl);
            }
        } else {
            // 新版JSON格式（统一格式参数使用字符串）
            try {
                // Malformed JSON is caught and logged, and fields that were not reached keep their
                // values. The two ids below are still parsed from the raw string.
                JSONObject json = JSONObject.parseObject(argsJson);
                mUrl = json.getString("url");
                mTitle = json.getString("title");
                action = json.getString("action");
                iqiyiuid = json.getString("iqiyiUid");
                xaTunnel = json.getString("xa_tunnel");
                needparam = json.getString("needparam");
                notRefresh  = json.getString("not_refresh");
                String isWebcsstitle = json.getString("isWebTitle");
                getIsWebTitle(isWebcsstitle);
                // 读取 clear_cookies 参数，控制是否在页面加载前清除Web Cookie
                String clearCookiesValue = json.getString("clear_cookies");
                mNeedClearCookies = "1".equals(clearCookiesValue);
                if (mNeedClearCookies) {
                    Logcat.d("CLEAR_COOKIES", "WebViewActivity: 解析到 clear_cookies=1 (JSON路径)");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 新版参数格式中支持 lsLiveMatchId
            mLsLiveMatchId = PELSLiveMatchId.fromParamsJson(argsJson);
            mLsPushId = PELSPushId.fromParamsJson(argsJson);
        }
        // Null ids are turned into "" so that later setters and logs never receive null.
        if (mLsLiveMatchId == null) {
            mLsLiveMatchId = "";
        }
        if (mLsPushId == null) {
            mLsPushId = "";
        }
        PELSLog.i("WebViewActivity getDataFromIntent lsLiveMatchId=" + mLsLiveMatchId + " lsPushId=" + mLsPushId);

        if (!TextUtils.isEmpty(mUrl)) {
            // The test runs on the lowercased, still-encoded URL, so "NeedNavBar=FALSE" also hides
            // the navigation bar. With no URL the bar is shown.
            if (mUrl.toLowerCase().contains("neednavbar=false")) {
                neednavbar = false;
            } else {
                neednavbar = true;
            }
        } else {
            neednavbar = true;
        }

        try {
            // The URL is decoded once here. srcUrl keeps this decoded base, and setWebUrl rebuilds
            // mUrl from it on every load, so appended parameters do not pile up across reloads.
            if (!TextUtils.isEmpty(mUrl))
                mUrl = URLDecoder.decode(mUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        srcUrl = mUrl;

        // When the extra is absent, backMainActitiy keeps its current value.
        if (intent.hasExtra("backMainActitiy"))
            backMainActitiy = getIntent().getBooleanExtra("backMainActitiy", backMainActitiy);

    }

    private void getIsWebTitle(String isWebcsstitle) {
        // Only the literal strings "true" and "false" change isWebTitle; null, "1" or "TRUE" are
        // ignored.
        if (TextUtils.equals(isWebcsstitle, "true") || TextUtils.equals(isWebcsstitle, "false")) {
            isWebTitle = Boolean.parseBoolean(isWebcsstitle);
        }
    }

    /**
     * 初始化ActionBar
     */
    protected void initActionBar2() {
        // With the navigation bar off, only the floating back button is shown, and it finishes the
        // activity directly, bypassing history and the retention dialog.
        if (!neednavbar) {
            mFlToolbarParent.setVisibility(View.GONE);
            setBackAlphaButton();
        } else {
            mFlToolbarParent.setVisibility(View.VISIBLE);
            mBtnBackAlpha.setVisibility(View.GONE);
            setTitle(mTitle);
            setRightBtn();
            // The toolbar back button goes through goBackOrFinish, so history and the retention
            // dialog apply, while the close button always finishes.
            if (back != null) {
                back.setOnClickListener(view -> {
                    if (mWebView != null) {
                        goBackOrFinish();
                    }
                });
            }
            // iv_close is looked up only in this branch, which is why showCloseBtn checks it for
            // null.
            iv_close = findViewById(R.id.iv_close);
            iv_close.setOnClickListener(view -> {
                finish();
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. The page gets it when it asked to intercept;
        // otherwise the native go-back-or-finish path runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logcat.d(TAG, "返回onKeyDown isNeedDealBack=" + isNeedDealBack);
            if (isNeedDealBack) {//如果 h5有拦截返回需求
                mWebView.onBack();//交给H5处理返回事件
                return true;
            }
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void goBackOrFinish() {
        // The retention dialog appears at most once. Its flag is cleared right after showing, so
        // the next back press goes straight to the view's go-back-or-finish.
        if (mRetentionInfoBean != null && mRetentionInfoBean.isRetention()) {
            Logcat.e("挽留弹窗", "1111,弹窗=" + mRetentionInfoBean.isRetention() + "图片url=" + mRetentionInfoBean.getRetentionPicUrl());
            // The first button keeps the user on the page and logs rseat=2. The second logs
            // rseat=1 and leaves. The third runnable also leaves, but logs nothing.
            DialogUtil.h5Retention(WebViewActivity.this, mRetentionInfoBean.getRetentionPicUrl(), "继续选购", new Runnable() {
                @Override
                public void run() {
                    RSDataPost.shared().addEvent("&page=" + retentionPage + "&block=XYTY1018&rseat=2&act=3030&cont=" + amId);
                }
            }, "残忍离开", new Runnable() {
                @Override
                public void run() {
                    //点击残忍离开，返回或关闭页面
                    RSDataPost.shared().addEvent("&page=" + retentionPage + "&block=XYTY1018&rseat=1&act=3030&cont=" + amId);
                    mWebView.goBackOrFinish(WebViewActivity.this);
                }
            }, new Runnable() {
                @Override
                public void run() {
                    mWebView.goBackOrFinish(WebViewActivity.this);
                }
            });
            // The exposure event with act=2011 is posted as soon as the dialog is shown.
            RSDataPost.shared().addEvent("&page=" + retentionPage + "&block=XYTY1018&rseat=&act=2011&cont=" + amId);//2011挽留弹窗展示埋点
            mRetentionInfoBean.setRetention(false);//只触发一次
            return;
        }
        Logcat.e("挽留弹窗", "按返回了");
        mWebView.goBackOrFinish(WebViewActivity.this);
    }

    private RetentionInfoPresenter retentionInfoPresenter;
    private View mBtnBackAlpha;
    private AspectFrameLayout mFlToolbarParent;
    private String amId = "";
    private String actId = "";
    private String shopType = "";//挽留弹窗 1：收益权挽留 2：周边礼盒挽留 3：200红包挽留 4 到店领礼
    private String retentionPage = "";
    private String mLsLiveMatchId = ""; // 默认空串
    private String mLsPushId = ""; // 默认空串

    private PermissionTipView mPermissionTipView;
    private String permissionTips;
    /**
     * Posted with a 300 ms delay while a permission request is pending, and removed in
     * onRequestPermissionsResult. The tip therefore appears only if no answer arrives within that
     * delay.
     */
    private final Runnable mPermissionTipsTask = new Runnable() {
        @Override
        public void run() {
            if (mPermissionTipView != null) {
                mPermissionTipView.showPermissionTip("设备权限使用说明", permissionTips);
            }
        }
    };

    @Override
    public void getRetentionInfoSuccess(RetentionInfoEntity.RetentionInfoBean retentionInfo) {
        // Stores the bean that goBackOrFinish checks; a failure leaves the previous value.
        mRetentionInfoBean = retentionInfo;
    }

    @Override
    public void getRetentionInfoFailed(String msg) {
    }

    /**
     * @Description 获取挽留埋点相关字段
     * 获取挽留字段
     */
    public void requestRetentionInfo(WebDuIbaEntity.Retention retention) {
        if (retentionInfoPresenter == null || retention == null) {
            return;
        }
        if (retention.getParams() != null) {
            actId = retention.getParams().getActId();
            shopType = retention.getParams().getShopType();
            // shopType picks the tracking page: "001" gives sports_shop, "002" gives
            // sports_shop_03 and "003" gives sports_shop_04. "004" takes the page from the track
            // section below, and other codes keep the previous page.
            if ("001".equals(shopType)) {//收益权
                retentionPage = "sports_shop";
            } else if ("002".equals(shopType)) {//周边礼盒
                retentionPage = "sports_shop_03";
            } else if ("003".equals(shopType)) {//200现金
                retentionPage = "sports_shop_04";
            } else if ("004".equals(shopType)) {//到店领礼
                // 页面取自 track 字段
            }
        }

        if (retention.getTrack() != null) {
            // amId also serves as the match id passed to the view on the next setWebUrl, and as
            // the cont value of the retention events.
            amId = retention.getTrack().getCont();
            if (!TextUtils.isEmpty(shopType) && "004".equals(shopType)) {//到店领礼
                retentionPage = retention.getTrack().getPage();
            }
        }
        // The presenter answers through getRetentionInfoSuccess or getRetentionInfoFailed. Fields
        // not filled above keep their earlier values, which start as "".
        retentionInfoPresenter.getRetentionInfo(amId, shopType, actId);
    }

    /**
     * Updated by onBackInterceptChanged and read by onKeyDown.
     */
    private boolean isNeedDealBack = false;//h5中事件是否需要自己处理返回事件

    /**
     * 设置Title栏按钮
     */
    private void setRightBtn() {
        // Visibility depends on app-wide config. A display value of "1" shows the share icon wired
        // to callJsShare; any other value, or no config, hides it.
        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
        if (h5ShareCfg != null && "1".equals(h5ShareCfg.getDisplay())) {
            setRightVisibility(View.VISIBLE);
            setRightIcon(R.mipmap.ic_exclusive_share);
            setRightClick((view) -> callJsShare());
        } else {
            setRightVisibility(View.GONE);
        }

    }

    private void initWebView(WebView mWebView) {
        Logcat.d(TAG, "初始化网页initWebView");
        // Downloads are handed to an external viewer by mDownloadListener.
        mWebView.setDownloadListener(mDownloadListener);
        SensorsDataUploadUtil.getInstance().webViewSupport(mWebView, false, true);
    }


    private void setWebUrl() {
        boolean clearCookies = mNeedClearCookies;
        Logcat.d("CLEAR_COOKIES", "WebViewActivity: setWebUrl进入, mNeedClearCookies=" + clearCookies + ", srcUrl=" + srcUrl);
        // The view gets full-screen mode and the current ids before every load, including reloads
        // from onResume.
        mWebView.setScreenType(PEExtendedWebView.ScreenType.FullScreen.getValue());
        mWebView.setLsLiveMatchId(mLsLiveMatchId);
        mWebView.setLsPushId(mLsPushId);
        if (!TextUtils.isEmpty(amId)) {
            mWebView.setMatchId(amId);
        }
        Logcat.e(AppPayManager.TAG, " WebViewActivity setWebUrl srcUrl " + srcUrl);
        // mUrl is reset to srcUrl before parameters are added, so each load's query does not
        // repeat earlier appends.
        if (!TextUtils.isEmpty(srcUrl)) {
            mUrl = srcUrl;
            appendUrl();
        }
        Logcat.d("WebViewActivity", "加载H5路径=" + srcUrl);

        // Without a URL nothing is loaded and cookies are not cleared.
        if (TextUtils.isEmpty(mUrl)) {
            Logcat.d("CLEAR_COOKIES", "WebViewActivity: mUrl为空，setWebUrl提前返回!");
            return;
        }
        if (!"no".equals(needparam)) {
            // The two loginFree task URLs also get uid and platform, using "&" when a query
            // already exists.
            if (mUrl.contains("http://task.example/task_api/duiba/loginFree") || mUrl.contains("http://task.example/task_api/jiancai/loginFree")) {
                if (mUrl.contains("?"))
                    mUrl += "&uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
                else
                    mUrl += "?uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
            }
            if (!TextUtils.isEmpty(iqiyiuid)) {
                if (mUrl.contains("?"))
                    mUrl += "&iqiyiUid=" + iqiyiuid;
                else
                    mUrl += "?iqiyiUid=" + iqiyiuid;
            }
        }
        // Cookies are cleared after the URL is built and before loadUrl. This happens on every
        // setWebUrl call while the flag is set, including reloads from onResume.
        if (mNeedClearCookies) {
            Logcat.d("CLEAR_COOKIES", "WebViewActivity: 开始清除Cookie...");
            CookieManager.getInstance().removeAllCookies(null);
            Logcat.d("CLEAR_COOKIES", "WebViewActivity: Cookie清除完成，即将加载: " + srcUrl);
        }
        if (mWebView != null && mWebView.getWebView() != null) {
            mWebView.loadUrl(mUrl, true);
        }
    }

    /**
     * Tracks the latest progress. callJsShare uses the page's own share info only while this is
     * true.
     */
    public boolean isLoadComplete = false;

    /**
     * The decoded launch URL, given a scheme by appendUrl when it lacked one. Every load starts
     * from it, and it is the fallback share URL.
     */
    public String srcUrl;
    private boolean neednavbar;
    private String iqiyiuid;
    private boolean isWebTitle;
    private String notRefresh;

    /**
     * Each callback is forwarded to a handler method further down.
     */
    private final PECommonWebViewListener.IWebViewClient mWebViewClient = new PECommonWebViewListener.IWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return handleShouldOverrideUrlLoading(view, url);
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

    private void recheckUrlParamsAfterLogin() {

    }

    private void handleLoadEnd() {
    }

    private final PECommonWebViewListener.IWebChromeClient mWebChromeClient = new PECommonWebViewListener.IWebChromeClient() {
        @Override
        public void loadEnd() {
            isLoadComplete = true;
            handleLoadEnd();
        }

        @Override
        public void onReceivedTitle(String title) {
            handleOnReceivedTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress of 100 marks the page as loaded; a new load reporting less than 100 clears
            // the mark.
            if (newProgress >= 100) {
                isLoadComplete = true;
            } else {
                isLoadComplete = false;
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logcat.d(TAG, "onJsAlert");
            // The dialog cannot be cancelled or dismissed by touch, so OK is the only way out, and
            // it confirms the JsResult the page's alert is waiting on. Returning true suppresses
            // the default alert.
            Dialog dialog = new android.app.AlertDialog.Builder(WebViewActivity.this)
                    .setTitle(R.string.tip)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (i, v) -> result.confirm())
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            return true;
        }
    };

    private final PECommonWebViewListener.IPEJsCallBack mJsCallBack = new PECommonWebViewListener.IPEJsCallBack() {
        @Override
        public void setShareInfo(JsonObject shareInfo) {
            // Kept for callJsShare; each later call replaces it.
            sharepParams = shareInfo;
        }

        @Override
        public void closePage() {
            finish();
        }

        @Override
        public void setUserReauth(JsonObject params) {
            super.setUserReauth(params);
            if (params != null) {
                // Only rescind 1 has an effect. isReceiveRescind is set before posting, so this
                // activity's own handler skips the resulting cancle_auto_renew_product reload
                // once.
                int rescind = PETypeConversionUtils.getInt(params, "rescind");
                if (rescind == 1) {//rescind字段等于1为关闭
                    Logcat.d(TAG, "rescind 字段等于 1");
                    isReceiveRescind = true;
                    EventBus.getDefault().post(new MessageEvent("hideAutoRenewManage", 0));
                    EventBus.getDefault().post(new MessageEvent("cancle_auto_renew_product", 0));
                }
            }
        }
    };
    private final PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBack = new PECommonWebViewListener.IPEJsJumpActionCallBack() {

        @Override
        public void buy(JsonObject params) {
            super.buy(params);
            if (params != null) {
                // Both buy actions feed the page's uri into the same routing as a clicked link, so
                // the pay and scheme branches apply. The boolean result is ignored.
                String buyHref = PETypeConversionUtils.getString(params, "uri");
                handleShouldOverrideUrlLoading(mWebView.getWebView(), buyHref);
            }
        }

        @Override
        public void webbuy(JsonObject params) {
            super.webbuy(params);
            if (params != null) {
                String buyHref = PETypeConversionUtils.getString(params, "uri");
                handleShouldOverrideUrlLoading(mWebView.getWebView(), buyHref);
            }
        }
    };

    private boolean handleShouldOverrideUrlLoading(WebView view, String url) {
        Logcat.d(TAG, "点击回调处理-----" + url);
        // Every routed URL clears isFromAliPay; only a later Alipay interception sets it again.
        isFromAliPay = false;
        if (url.contains("link=out_link")) {
            SSOpen.openBrowser(this, url);
            return true;
        } else if (url.contains("inner_link")) {
            // This is the only branch that returns false after dispatching.
            handleUrl(url);
            return false;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            // The "alipay" prefix also covers "alipays:". If starting the intent throws, showHint
            // offers to install the app.
            try {
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                showHint();
            }
            return true;
        } else if (url.contains("func_name=webbuy")) {//h5内购买商品
            return openPay(url);
        } else if (url.contains("func_name=buy") && PayBizUtils.pay(WebViewActivity.this, url, this)) {//离开当前界面去购买
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {//微信支付
            final Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // Any other http URL (the "http" prefix already covers https) goes to Alipay's H5
            // interception. Other schemes reach the final return true and are not loaded.
            setPayTask(url);
            return true;
        }


        return true;
    }

    private void handleOnPageStarted() {
        try {
            // Failures in showCloseBtn, such as a title view whose params are not FrameLayout
            // params, are logged rather than thrown.
            showCloseBtn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleOnPageFinished(String url) {
        // Any finished page hides the floating back button, so it is visible only until a page
        // finishes or a header callback hides it.
        if (mBtnBackAlpha.getVisibility() == View.VISIBLE) {
            mBtnBackAlpha.setVisibility(View.GONE);
        }
    }

    private void handleErrorState() {
        Logcat.e(TAG, "页面加载失败");
    }

    private void handleOnReceivedTitle(String title) {
        // A page title fills in only when no title exists yet, so it never overwrites one given at
        // launch or set by the header callbacks.
        if (!TextUtils.isEmpty(title) && TextUtils.isEmpty(mTitle)) {
            mTitle = title;
            setTitle(mTitle);
        }
    }

    private void setBackAlphaButton() {
        ViewGroup.LayoutParams lp = mBtnBackAlpha.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) lp;
            // Places the floating back button just below the status bar, plus 6 dp. Layout params
            // of other types are left unchanged.
            flp.topMargin = mFlToolbarParent.getStatuBarHeight() + ScreenUtils.dip2px(this, 6);
        }
        mBtnBackAlpha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mBtnBackAlpha.setVisibility(View.VISIBLE);
    }


    private void showCloseBtn() {
        // Assumes the title sits in a FrameLayout; handleOnPageStarted catches the cast failure if
        // it does not.
        FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) title.getLayoutParams();
        // When the view can go back and is not about to clear its history, the close button
        // appears and the title's side margins widen from 50 dp to 89 dp to make room for it.
        if (mWebView.getWebView().canGoBack() && !mWebView.isNeedClearHistory()) {
            Logcat.d(TAG, "可以返回");
            if (iv_close != null) {
                iv_close.setVisibility(View.VISIBLE);
            }

            l.leftMargin = ScreenUtils.dip2px(this, 89);
            l.rightMargin = ScreenUtils.dip2px(this, 89);
        } else {
            Logcat.d(TAG, "不可以返回");
            if (iv_close != null) {
                iv_close.setVisibility(View.GONE);
            }
            l.leftMargin = ScreenUtils.dip2px(this, 50);
            l.rightMargin = ScreenUtils.dip2px(this, 50);
        }
    }

    private void setPayTask(String url) {
        // payInterceptorWithUrl reports whether the SDK took over the URL. Its callback marks
        // isFromAliPay and loads the returned page on the UI thread, so the next resume does not
        // reload over it.
        PayTask task = new PayTask(this);
        // 调用H5支付接口，并返回综合信息
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                isFromAliPay = true;
                // 拦截成功之后加载返回的url
                final String url2 = result.getReturnUrl();
                if (!TextUtils.isEmpty(url2)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(url2, false);
                        }
                    });
                }
            }
        });
        // 未被支付宝拦截时继续加载url
        if (!isIntercepted) {
            mWebView.loadUrl(url, false);
        }
    }

    private void showHint() {
        // Shown when no app handles an Alipay scheme; the positive button opens the download page
        // in a viewer.
        new AlertDialog.Builder(this)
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
     * uri 跳转路由分发
     *
     * @param uri
     */
    private void handleUrl(String uri) {
        Uri url = Uri.parse(uri);
        Logcat.d(TAG, "handleUrl- uri.getHost() ----" + url.getHost());
        Logcat.d(TAG, "handleUrl- uri.getPath() ----" + url.getPath());
        Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + url.getQuery());
        // Despite its name, path holds the query string. It is used only when there is no
        // inner_link parameter.
        String path = url.getQuery();

        String inner_link = url.getQueryParameter("inner_link");
        Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + url.getQueryParameter("inner_link"));
        Content content = new Content();
        if (!TextUtils.isEmpty(inner_link)) {
            if ("login".equals(inner_link)) {
                content.setNew_version_type("login");
            } else {
                // inner_link is split on "||", and the number of parts selects the content.
                // Example: "video" sets type video with the URL minus its query, while
                // "123||article" sets type article and uses 123 as article id, action and match
                // id. A third part adds the league type.
                String[] args = inner_link.split("\\|\\|");
                // split never returns null. It returns an empty array when inner_link consists
                // only of separators such as "||", and the full uri then opens as h5.
                if (args == null || args.length == 0) {
                    content.setNew_version_type("h5");
                    content.setVc2clickgourl(uri);
                } else if (args.length == 1) {
                    Logcat.d(TAG, args[0]);
                    content.setNew_version_type(args[0]);
                    String vc2clickgourl = url.getHost() + url.getPath();
                    content.setVc2clickgourl(url.getScheme() + "://" + vc2clickgourl);
                } else if (args.length == 2) {
                    Logcat.d(TAG, args[0] + "," + args[1]);
                    content.setNew_version_type(args[1]);
                    content.setNumarticleid(args[0]);
                    content.setNew_version_action(args[0]);
                    content.setMatchId(args[0]);
                } else if (args.length == 3) {
                    content.setNew_version_type(args[1]);
                    content.setNumarticleid(args[0]);
                    content.setNew_version_action(args[0]);
                    content.setMatchId(args[0]);
                    content.setLeague_type(args[2]);
                } else if (args.length == 4) {
                    //直播预约购买 productId product_fast_buy price product_name
                    Content.RedirectBuyBean redirectBuyBean = new Content.RedirectBuyBean();
                    // Four parts describe a direct buy: product id, fast-buy flag (also used as
                    // the type), price and product name. Five or more parts set nothing, so an
                    // empty Content is opened.
                    redirectBuyBean.setProductId(args[0]);
                    redirectBuyBean.setFast_buy(args[1]);
                    redirectBuyBean.setPrice(args[2]);
                    redirectBuyBean.setProductName(args[3]);
                    content.setNew_version_type(args[1]);
                    content.setRedirectBuyBean(redirectBuyBean);
                }
            }
        } else if (!TextUtils.isEmpty(path)) {
            // "login" is checked before "h5", so a query containing both opens login.
            if (path.contains("login")) {
                content.setNew_version_type("login");
            } else if (path.contains("h5")) {
                content.setNew_version_type("h5");
                content.setVc2clickgourl(uri);
            }
        }

        // Opened even when nothing above matched.
        SSOpen.OpenContent.open(this, content);
    }

    private boolean mNeedClearCookies = false; // 是否需要在页面加载前清除Web Cookie
    private String xaTunnel;
    private String mUrl;
    private String action;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Uses the page's share info only when the page has finished loading and the API level is
     * KitKat or higher. Otherwise, or when no share info arrived, or when anything throws, share()
     * builds the entry from app config.
     */
    public void callJsShare() {
        try {
            if (isLoadComplete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (sharepParams != null) {
                    String shareTitle = PETypeConversionUtils.getString(sharepParams, "shareTitle");
                    String shareDesc = PETypeConversionUtils.getString(sharepParams, "shareDesc");
                    String shareIcon = PETypeConversionUtils.getString(sharepParams, "shareIcon");
                    String shareUrl = PETypeConversionUtils.getString(sharepParams, "shareUrl");
                    String shareWeiboUrl = PETypeConversionUtils.getString(sharepParams, "shareWeiboUrl");

                    UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
                    ShareEntity shareEntity = new ShareEntity();
                    // Empty page values fall back to the config fields. An empty shareUrl falls
                    // back to srcUrl, which lacks the parameters appendUrl adds.
                    shareEntity.setShare_icon(StringUtils.defaultIfEmpty(shareIcon, h5ShareCfg.getShare_icon()));
                    shareEntity.setShare_desc(StringUtils.defaultIfEmpty(shareDesc, h5ShareCfg.getShare_desc()));
                    shareEntity.setShare_title(StringUtils.defaultIfEmpty(shareTitle, h5ShareCfg.getShare_title()));
                    if (!TextUtils.isEmpty(shareUrl))
                        shareEntity.setShare_url(shareUrl);
                    else {
                        shareEntity.setShare_url(srcUrl);
                    }
                    // A fresh entity keeps its type only if it already reports "2"; otherwise the
                    // type becomes share_type_news. The stat type is 6 in either case.
                    if ("2".equals(shareEntity.getShare_type())) {

                    } else {
                        shareEntity.setShare_type("share_type_news");
                    }
                    shareEntity.setShare_stat_type(6);
                    ShareDialog.showDialog(this, shareEntity);
                } else
                    share();
            } else {
                share();
            }
        } catch (Exception e) {
            share();
        }
    }

    private void share() {
        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShare_icon(h5ShareCfg.getShare_icon());
        shareEntity.setShare_desc(h5ShareCfg.getShare_desc());
        shareEntity.setShare_title(h5ShareCfg.getShare_title());
        shareEntity.setShare_url(srcUrl);
        // Checks mUrl, the extended URL, rather than srcUrl. setIsWeibo gets "0" only for the two
        // task URLs, and only when isWeiBoInstalled is false.
        if (
                mUrl.contains("http://task.example/task_api/duiba/loginFree")
                        || mUrl.contains("http://task.example/task_api/jiancai/loginFree")
        ) {
            if (!AppUtils.isWeiBoInstalled(this)) {
                shareEntity.setIsWeibo("0");
            }
        }
        if ("2".equals(shareEntity.getShare_type())) {

        } else {
            shareEntity.setShare_type("share_type_news");
        }
        shareEntity.setShare_stat_type(6);
        ShareDialog.showDialog(this, shareEntity);
    }

    @Override
    protected void onDestroy() {
        // Destroys the view and unregisters from EventBus before the superclass tears down.
        if (mWebView != null)
            mWebView.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A chrome client with the same progress and alert handling as mWebChromeClient. It also takes
     * page titles, but only when isWebTitle is set and no title exists yet, and it handles file
     * choosers.
     */
    public class SSWebChromeClient extends WebChromeClient {
        private Context mContext;

        public SSWebChromeClient(Context context, Handler mainHandler) {
            this.mContext = context;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 100) {
                isLoadComplete = true;
            } else {
                isLoadComplete = false;
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Logcat.d(TAG, "onJsAlert");
            Dialog dialog = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.tip)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (i, v) -> result.confirm())
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (!TextUtils.isEmpty(title) && isWebTitle && TextUtils.isEmpty(mTitle)) {
                mTitle = title;
                setTitle(mTitle);
            }
            super.onReceivedTitle(view, title);
        }

        /**
         * Saves the multi-file callback and starts the permission check. Returning true means the
         * answer will come later through that callback.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logcat.d(TAG, "运行方法 onShowFileChooser4");
            mUploadCallbackAboveL = filePathCallback;
            recordVideo();
            return true;
        }


        /**
         * Saves a single-file callback and opens the picker directly, without a permission check.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mSingleFileCallback = uploadMsg;
            openAlbum();
        }

    }

    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mSingleFileCallback;

    private void recordVideo() {
        checkPermission();
    }

    public void checkPermission() {
        // Without write access, the tip is scheduled and both read and write permissions are
        // requested. With it, the picker opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionTips = "示例应用需申请读写外置存储器权限以便您选择图片或文件反馈给客服。拒绝或取消授权不影响使用其他服务";
            mWebView.postDelayed(mPermissionTipsTask, 300);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, CHOOSE_PHOTO);
        } else {
            // 权限已经被授予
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // As soon as the user answers, the pending tip is cancelled and any tip already shown is
        // hidden.
        mWebView.removeCallbacks(mPermissionTipsTask);
        if (mPermissionTipView != null) {
            mPermissionTipView.hidePermissionTip();
        }
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // On denial, a cancelled result is simulated, so the waiting multi-file callback
                // receives null and the page's file input request is completed.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
                    ToastUtil.showShortToast("授权失败，无法操作");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE_PHOTO:
                // Any result other than OK answers the multi-file callback with null.
                if (resultCode == Activity.RESULT_OK) {
                    // Both handlers behave the same way: a non-empty picked Uri is sent as a
                    // one-element array, otherwise null is sent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //4.4以上的对系统的处理
                        handleImageOnkitKat(data);
                    } else {
                        //4.4以前的处理
                        handleImageBeforeKitKat(data);
                    }
                } else {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                }
                break;
        }
    }

    private void handleImageOnkitKat(Intent data) {
        Uri uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
        return;
    }

    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    private JsonObject sharepParams;

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with pageIn in onResume.
        mWebView.pageOut();
    }

    private class WebHandler extends Handler {
        private WeakReference<WebViewActivity> mOuter;

        public WebHandler(WebViewActivity activity) {
            mOuter = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            // isDownload stops later resumes from reloading. The URL is handed to whichever app
            // handles ACTION_VIEW for it.
            isDownload = true;
            Logcat.d(TAG, " mDownloadListener  url------" + url);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };

    protected boolean openPay(String uri) {
        // Always returns true, so the routed webbuy URL is reported as handled.
        RSRouter.shared().jumpToWithUri(this, uri);
        return true;
    }

    @Override
    public void onPayStateChange(int type, int step, int resultCode, int pType, String mid, String aid, String bid) {
        // The whole event string is built inside try, and if mParams is missing the exception is
        // swallowed and nothing is posted. Missing ids become empty values. Example: type 1, step
        // 2, code 0, pType 3 gives
        // "&act=5000&s2=…&s3=…&type=1&state=2&err_msg=0&page=shop&oid=…&trackid=…&pay=3…".
        try {
            String url = "";
            url += "&act=5000";
            url += "&s2=" + ((mParams.S2 == null || mParams.S2.length() <= 0) ? "" : mParams.S2);
            url += "&s3=" + ((mParams.S3 == null || mParams.S3.length() <= 0) ? "" : mParams.S3);

            url += "&type=" + type;
            url += "&state=" + step;

            url += "&err_msg=" + resultCode;

            url += "&page=" + "shop";
            url += "&oid=" + ((bid == null || bid.length() <= 0) ? "" : bid);

            url += "&trackid=" + getTrackid();
            url += "&pay=" + pType;
            url += "&matchid=" + ((mid == null || mid.length() <= 0) ? "" : mid);
            url += "&artid=" + ((aid == null || aid.length() <= 0) ? "" : aid);

            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {

        // Payment success, login, logout and convergence tags all reload the current page.
        switch (event.getmTag()) {
            case "pay_success_finished":
            case "has_pay_success_action":
            case "pay_success_action":
                Logcat.d(TAG, "支付成功--刷新列表");
                mWebView.reload();
                break;
            case "cancle_auto_renew_product":
                // Skips exactly one cancle_auto_renew_product reload, the one this page posted
                // itself from setUserReauth. A later one from elsewhere reloads.
                if (isReceiveRescind) {
                    isReceiveRescind = false;
                    return;
                }
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();
                break;
            case "user_logout":
            case "login_success":
            case "user_convergence":
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent mEvent) {
        switch (mEvent.getmTag()) {
            // Live message 8002 is injected as type 8002, while the 8013 match-info tag is
            // injected as type 8001. Payloads that are not strings are ignored.
            case "im_bus_live_8002":
                try {
                    if (mEvent.getObj() instanceof String) {
                        mWebView.handleInjectImMsg(8002, (String) mEvent.getObj());
                    }
                } catch (Exception e) {
                    // 捕获异常时输出错误日志
                    e.printStackTrace();
                }
                break;
            case "im_bus_matches_info_changed_8013":
                try {
                    Logcat.d("IMBusManager", "TYAicai : receiveBus");
                    if (mEvent.getObj() instanceof String) {
                        mWebView.handleInjectImMsg(8001, (String) mEvent.getObj());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logcat.d("IMBusManager", "TYAicai : receiveBus error");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set in setUserReauth and cleared by the next cancle_auto_renew_product event.
     */
    private boolean isReceiveRescind = false;
}
