/*
 * Shows an H5 page inside a dialog fragment anchored to the bottom of the screen; its height comes
 * from the arguments, or is 70% of the screen height when none is given. create() writes display
 * options into the argument bundle, removes any dialog already registered under the same tag, and
 * shows the new one. onViewCreated then reads those arguments, wires the web view listeners, and
 * loads the URL that convertSpecialUrl and setWebUrl build. Link clicks and JS jump actions both
 * pass through handleShouldOverrideUrlLoading. Lifecycle and EventBus events pause, reload or
 * close the page, and file-chooser requests run from permission check to picker to
 * onActivityResult.
 */
package com.ixsatro.mobile.video.liveInteraction;

import android.Manifest;
import android.annotation.TargetApi;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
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
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.paymodule.PayBizUtils;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.KeyBoardMonitorInActivity;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.WebWhiteUtils;
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : dialog形式展示h5
 */
public class WebViewBottomSheetDialog extends DialogFragment implements View.OnClickListener, KeyBoardMonitorInActivity.KeyboardHeightListener, AppPayManager.AppPayStateInterface {

    /**
     * Serves as both the log tag and the fragment tag, so create() can find and replace a dialog
     * that is already showing.
     */
    private static final String TAG = "WebViewBottomSheetDialog";
    /**
     * Argument key for the raw URL, which parseUri resolves; TITLE is the key for an optional
     * title, and a non-empty title switches the header to the title bar.
     */
    public static final String WEB_URL = "url";
    public static final String TITLE = "title";
    private View mRootView;
    private TextView mTvDialogTitle;
    private View mFlDialogTitleContainer;
    private AllowSwipeRefreshLayout mSuperSwipeRefreshLayout;
    /**
     * Single-Uri file callback stored by openFileChooser; onActivityResult delivers to it once and
     * then clears it.
     */
    private ValueCallback<Uri> mSingleFileCallback;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback stored by onShowFileChooser; onActivityResult answers it and then clears
     * it, so each chooser request gets exactly one answer.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code for the system picker, matched in onActivityResult.
     */
    private static final int CHOOSE_PHOTO = 1;

    /**
     * Holds the resolved page URL. convertSpecialUrl adds a scheme and a trailing "?" to it in
     * place, and share() uses it as the shared link.
     */
    public String srcUrl;
    private String action;
    private String mTrickId;
    private String iqiyiuid;

    private View mBtnClose;
    /**
     * Height in pixels; a value of zero or below is replaced with 70% of the screen height in
     * getDataFromIntent.
     */
    private int mDialogHeight;
    /**
     * setWebUrl clears this flag; webViewOnResume reloads only after it has been cleared.
     */
    private boolean isFirstLoading = true;
    protected PECommonBaseWebView mWebView;
    private String mFromPage;
    private boolean isSupportRefresh = false;
    private ParamUtils.Params mParams;
    private String mUrl;
    private String pageType = "";
    private String mTitle;
    /**
     * Set by the download listener and never cleared here, so once a download starts, later
     * resumes no longer reload the page.
     */
    private boolean isDownload;
    /**
     * Set by the H5 pay callback and reset on each intercepted navigation; while it is true,
     * webViewOnResume skips the reload.
     */
    private boolean isFromAliPay; //判断是否从支付宝返回
    private IJumpToFilterH5Callback mIJumpToFilterH5Callback;
    private IWebViewBottomSheetDialogCallback mIWebViewBottomSheetDialogCallback;
    private KeyBoardMonitorInActivity mKeyBoardMonitorInActivity;
    private boolean mIsInterceptInnerLineZoomImage=false;
    private String mThemeColor;
    private String themePage;
    /**
     * Makes the window setup in onStart run only once, even though onStart runs on every start.
     */
    private boolean isFirst = true;
    private boolean isWebTitle;


    /**
     * All overloads funnel into the seven-argument create; a height of -1 makes getDataFromIntent
     * fall back to the 70% default.
     */
    public static WebViewBottomSheetDialog create(AppCompatActivity activity, Bundle argumentBundle) {
        return create(activity, argumentBundle, -1);
    }

    public static WebViewBottomSheetDialog create(AppCompatActivity activity, Bundle argumentBundle, int dialogHeight) {
        return create(activity, argumentBundle, dialogHeight, "", "");
    }

    public static WebViewBottomSheetDialog create(AppCompatActivity activity, Bundle argumentBundle, int dialogHeight, String fromPage, String themeColor) {
        return create(activity, argumentBundle, dialogHeight, fromPage, themeColor, null);
    }

    public static WebViewBottomSheetDialog create(AppCompatActivity activity, Bundle argumentBundle, int dialogHeight, String fromPage, String themeColor, IWebViewBottomSheetDialogCallback iWebViewBottomSheetDialogCallback) {
        return create(activity, argumentBundle, dialogHeight, fromPage, "", themeColor, iWebViewBottomSheetDialogCallback);
    }

    /**
     * Returns null when the activity is missing or finishing. The caller's bundle is modified in
     * place, and is_support_refresh is always written as true.
     */
    public static WebViewBottomSheetDialog create(AppCompatActivity activity, Bundle argumentBundle, int dialogHeight, String fromPage, String themePage,String themeColor, IWebViewBottomSheetDialogCallback iWebViewBottomSheetDialogCallback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        argumentBundle.putBoolean("isFirstRefresh", true);
        argumentBundle.putBoolean("is_support_refresh", true);
        argumentBundle.putInt("dialog_height", dialogHeight);
        argumentBundle.putString("from_page", fromPage);
        argumentBundle.putString("themePage", themePage);
        argumentBundle.putString("theme_color",themeColor);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Removing an earlier instance under the same tag keeps at most one of these dialogs
        // attached; commitAllowingStateLoss avoids the exception a plain commit throws once state
        // has been saved.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);

        if (fragment != null) {
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        WebViewBottomSheetDialog webViewBottomSheetDialog = new WebViewBottomSheetDialog();
        webViewBottomSheetDialog.setIWebViewBottomSheetDialogCallback(iWebViewBottomSheetDialogCallback);
        webViewBottomSheetDialog.setArguments(argumentBundle);
        // show() can throw if the activity has already saved its state. In that case a
        // LiveVideoActivity resets its pending jump URL and null is returned, while other
        // activities still get the unshown instance back.
        try {
            webViewBottomSheetDialog.show(fragmentManager, TAG);
        } catch (Exception e) {
            e.printStackTrace();
            if (activity.isFinishing()) {
                return null;
            }
            if (activity instanceof LiveVideoActivity) {
                LiveVideoActivity liveVideoActivity = (LiveVideoActivity) activity;
                liveVideoActivity.resetJumpUrlForDialogError();
                return null;
            }
        }
        return webViewBottomSheetDialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the same full-screen style that onCreate passes to setStyle, so the window starts
        // without the default dialog frame.
        return new Dialog(getContext(), R.style.DialogFullScreen);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window height is mDialogHeight plus the navigation bar height when that bar is
        // visible. For example, 1400 + 126 gives 1526, so the content keeps its full 1400 above
        // the bar.
        if (isFirst) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_cor8_top));
            // Keeps the keyboard hidden on open and lets the window resize when it appears;
            // onKeyboardHeightChanged adds a bottom margin on top of this.
            int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            getDialog().getWindow().setSoftInputMode(softInputMode);
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            if (layoutParams != null) {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                int height = mDialogHeight;
                if (ScreenUtils.isNavBottomBarShow(getActivity())) {
                    height += ScreenUtils.getNavigationBarHeight(getContext());
                }
                layoutParams.height = height;
                getDialog().getWindow().setAttributes(layoutParams);
            }
            isFirst = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_webview_bottom_sheet, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first, because initView, initWebView and setWebUrl all read the fields it fills
        // from the arguments.
        getDataFromIntent();
        // The content root gets exactly mDialogHeight, without the navigation bar allowance that
        // onStart adds to the window.
        view.getLayoutParams().height = mDialogHeight;
        mKeyBoardMonitorInActivity = new KeyBoardMonitorInActivity();
        // Keyboard height changes arrive in onKeyboardHeightChanged; the listener is unregistered
        // in dismiss or onDestroyView.
        mKeyBoardMonitorInActivity.registerKeyboardHeightListener(getActivity(), this);
        if (getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            // Shares the activity's Params object rather than copying it; onPayStateChange reads
            // S2 and S3 from it.
            mParams = activity.mParams;
        } else {
            mParams = new ParamUtils.Params();
        }
        // Registered here and unregistered in onDestroy, so event() only runs while the fragment
        // exists.
        EventBus.getDefault().register(this);
        initView();
        // initView has to run before this line because it assigns mWebView.
        initWebView(mWebView.getWebView());
        setWebUrl();
    }


    private void initView() {
        mRootView = getView().findViewById(R.id.cv_root_view);
        cv_root_view_lay =  getView().findViewById(R.id.cv_root_view_lay);
        mBtnClose = getView().findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(this);
        mFlDialogTitleContainer = getView().findViewById(R.id.fl_web_dialog_title_container);
        mTvDialogTitle = getView().findViewById(R.id.tv_web_dialog_title);
        View btnDialogClose = getView().findViewById(R.id.btn_web_dialog_close);
        btnDialogClose.setOnClickListener(this);
        // Registers the client, chrome, JS and jump-action handlers that are defined as fields
        // further down in this class.
        mWebView = getView().findViewById(R.id.fl_common_web);
        mWebView.setCommonWebViewListener(mWebViewClient);
        mWebView.setCommonWebViewListener(mWebChromeClient);
        mWebView.setCommonWebViewListener(jsCallBack);
        mWebView.setCommonWebViewListener(jumpActionCallBack);
        // Theme pages "3" and "4" make the outer container transparent and pass the theme on to
        // the web view; initWebView repeats the same check.
        if(!TextUtils.isEmpty(themePage)){
            if(themePage.equals("4")||themePage.equals("3")){
                cv_root_view_lay.setBackgroundColor(Color.TRANSPARENT);
                mWebView.setThemePage(themePage);
            }
        }
        mWebView.setFromPage(mFromPage, mThemeColor);
        mSuperSwipeRefreshLayout = (AllowSwipeRefreshLayout) getView().findViewById(R.id.ll_game_sub_web_view_layout);

        // Pulling starts enabled because create always stores true; handleLoadEnd,
        // handleErrorState and the page's header callback toggle it later.
        mSuperSwipeRefreshLayout.setEnablePulling(isSupportRefresh);
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);

        // Falls back to the default color when no theme color is given. Color.parseColor throws on
        // a value it cannot parse, such as "abc", and the catch keeps the default.
        int colorId = ContextCompat.getColor(getContext(), R.color.color_080029);

        if (!StringUtils.isEmpty(mThemeColor)) {
            try {
                colorId = Color.parseColor(mThemeColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSuperSwipeRefreshLayout.setBackgroundColor(colorId);
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(colorId);

        // Without a network connection, a pull shows a toast and clears the header; with one,
        // setWebUrl rebuilds the URL from srcUrl and loads it again.
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                boolean isConn = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
                if (!isConn) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSuperSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                setWebUrl();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
                //下拉开关
            }

            @Override
            public void onRefreshComplete() {

            }
        });

        // The refresh gesture is enabled only while the page is scrolled to the top (t == 0), so
        // pulling down inside a scrolled page scrolls the page instead of refreshing.
        mWebView.setCommonWebViewListener(new PECommonWebViewListener.IScrollListener() {
            @Override
            public void onScrollChanged(int t) {
                super.onScrollChanged(t);
                if (t == 0) {
                    mSuperSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSuperSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        // The page can switch pulling on or off. The change is posted to the UI thread, and it is
        // dropped when the fragment has no activity.
        mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onRefreshHeaderChanged(int showRefHeader) {
                Logcat.d(TAG,"onRefreshHeaderChanged showRefHeader="+showRefHeader);
                if(getActivity()!=null){
                    getActivity().runOnUiThread(() -> {
                        if(mSuperSwipeRefreshLayout!=null){
                            // A showRefHeader value of 0 enables pulling; any other value, such as
                            // 1, disables it.
                            if(showRefHeader==0){
                                mSuperSwipeRefreshLayout.setEnablePulling(true);
                            }else{
                                mSuperSwipeRefreshLayout.setEnablePulling(false);
                            }
                        }
                    });
                }
            }
        });

        // With no title, only the floating close button shows; with a title, the title bar and its
        // own close button replace it.
        if (StringUtils.isEmpty(mTitle)) {
            mFlDialogTitleContainer.setVisibility(View.GONE);
            mBtnClose.setVisibility(View.VISIBLE);
        } else {
            mFlDialogTitleContainer.setVisibility(View.VISIBLE);
            mTvDialogTitle.setText(mTitle);
            mBtnClose.setVisibility(View.GONE);
        }

    }


    /**
     * Returns false for the content_manage action, when the web view reports isNotRefresh, or when
     * pageType is "7"; in every other case, including a null pageType, it returns true.
     */
    public boolean checkNeedRefresh() {
        if (!TextUtils.isEmpty(action) && TextUtils.equals(action, "content_manage")) {
            return false;//公告栏不在这里刷新
        }
        if(mWebView != null){
            if(mWebView.isNotRefresh()) {
                return false;
            }
        }
        return "7".equals(pageType) ? false : !"7".equals(pageType);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG,"WebViewBottomSheetDialog onResume");
        if (mWebView != null) {
            // The resume work is posted with a 200 ms delay on the web view itself, so it does not
            // run while the view is detached.
            mWebView.postDelayed(() -> webViewOnResume(), 200);
        }
    }

    private void webViewOnResume() {
        if (mWebView == null) {
            return;
        }
        // Resuming the web view and reloading both depend on checkNeedRefresh, while pageIn always
        // runs and pairs with pageOut in onStop.
        if (checkNeedRefresh()) {
            Logcat.d(TAG, "onResume-------------- refresh" + isFromAliPay + isDownload + isFirstLoading);
            mWebView.onResume();
            // Skips the reload after an intercepted H5 payment or a download, so returning from
            // the external app keeps the current page.
            if (!isFromAliPay && !isDownload && !isFirstLoading) {
                Logcat.d(TAG, "onResume-------------- refresh2");
                setWebUrl();
            }
        }

        mWebView.pageIn();
    }

    @Override
    public void onPause() {
        // Pauses the web view only when onResume would also resume it, so the pause and resume
        // calls stay paired.
        if (checkNeedRefresh()) {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
        super.onPause();
    }


    private String convertSpecialUrl() {
        if (!TextUtils.isEmpty(srcUrl)) {

            // The check is a prefix test, so a URL that already starts with "http:" or "https:" is
            // left unchanged and repeated calls do not stack schemes.
            if (!srcUrl.startsWith("http:") && !srcUrl.startsWith("https:")) {
                srcUrl = "http://" + srcUrl;
            }
            if (!srcUrl.contains("?")) {
                srcUrl = srcUrl + "?";
            }
            StringBuilder sb = new StringBuilder();

            sb.append(srcUrl);
            //用户信息只拼给白名单域名
            if (WebWhiteUtils.checkHitWebWhite(srcUrl)) {
                //拼userId
                if (srcUrl.endsWith("?")) {
                    sb.append("userId=");
                } else {
                    sb.append("&userId=");
                }
                sb.append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
                //拼token
                sb.append("&app_token=");
                sb.append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN));
                //拼deviceToken
                sb.append("&deviceToken=");
                sb.append(RSDeviceUtil.shared().UUID);
                //拼authToken
                sb.append("&authToken=");
                sb.append(SSPreference.getInstance().getAuthCookie());
            }

            // For half-shop pages, the callback supplies extra query text, which is appended
            // exactly as returned. The flag tells it whether the URL already carries a matchId or
            // articleId.
            if (mIsHalfShop && mIWebViewBottomSheetDialogCallback != null) {
                boolean isMatchOrArticleId = false;
                if (srcUrl.contains("matchId") || srcUrl.contains("articleId")) {
                    isMatchOrArticleId = true;
                }
                String params = mIWebViewBottomSheetDialogCallback.getHalfShopQueryParams(isMatchOrArticleId);
                sb.append(params);
            }
            return sb.toString();

        } else {
            return "";
        }
    }

    /**
     * With no arguments, every field keeps its default; only the height fallback still runs, using
     * the screen height.
     */
    private void getDataFromIntent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            //包含url字段
            srcUrl = parseUri(bundle);
            //包含action字段
            action = bundle.getString(("action"));

            //包含pageType字段
            pageType = bundle.getString(("pageType"));

            mDialogHeight = bundle.getInt("dialog_height");

            mFromPage = bundle.getString("from_page");

            themePage = bundle.getString("themePage");

            mThemeColor = bundle.getString("theme_color");

            isSupportRefresh = bundle.getBoolean("is_support_refresh");

            mTitle = bundle.getString(TITLE);

            mIsInterceptInnerLineZoomImage = bundle.getBoolean("interceptInnerLineZoomImage",false);

        }
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // A missing or non-positive height becomes 70% of the screen height, for example 2000 →
        // 1400.
        mDialogHeight = mDialogHeight <= 0 ? (int) (screenHeight * 0.7f) : mDialogHeight;
    }

    private String mLsLiveMatchId = "";
    private String mLsPushId = "";
    private String parseUri(Bundle bundle) {
        String origin = bundle.getString(WEB_URL);
        mLsLiveMatchId = PELSLiveMatchId.fromSchemeUri(origin);
        mLsPushId = PELSPushId.fromSchemeUri(origin);
        PELSLog.i(TAG + " parseUri lsLiveMatchId=" + mLsLiveMatchId + " lsPushId=" + mLsPushId);
        if (StringUtils.isEmpty(origin)) {
            return origin;
        }

        if (origin.toLowerCase(Locale.ROOT).startsWith("http")) {
            // The half-shop flag is set only by this substring test; for values matching neither
            // prefix it keeps its default of false.
            mIsHalfShop = origin.contains("isHalfShop=1");
            return origin;
        }

        if (origin.startsWith("xytynew://")) {
            try {
                Uri uri = Uri.parse(origin);
                mIsHalfShop = origin.contains("isHalfShop=1");
                return uri.getQueryParameter("url");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return origin;
    }

    private void initWebView(WebView webView) {
        // Marks the web view as half-screen and attaches the download listener before any URL is
        // loaded.
        mWebView.setScreenType(PEExtendedWebView.ScreenType.Half.getValue());
        Logcat.d(TAG, "初始化网页initWebView");
        webView.setDownloadListener(mDownloadListener);

        SensorsDataUploadUtil.getInstance().webViewSupport(webView, false, true);

        if(!TextUtils.isEmpty(themePage)){
            if(themePage.equals("4")||themePage.equals("3")){
                cv_root_view_lay.setBackgroundColor(Color.TRANSPARENT);
                mWebView.setThemePage(themePage);
            }
        }
        // Passes on the interceptInnerLineZoomImage argument, which defaults to false when absent.
        mWebView.setInterceptInnerLineZoomImage(mIsInterceptInnerLineZoomImage);
    }

    private void setWebUrl() {
        // The flag is cleared before the empty check, so even a call that loads nothing counts as
        // the first load.
        isFirstLoading = false;
        mUrl = convertSpecialUrl();
        Logcat.d(TAG, "加载H5路径=" + mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // The uid and platform parameters are added only when the URL contains this specific
        // address.
        if (mUrl.contains("http://task.ixsatro.com/task_api/duiba/loginFree")) {
            if (mUrl.contains("?")) {
                mUrl = mUrl + "&uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
            } else {
                mUrl = mUrl + "?uid=" + SSPreference.getInstance().getIqiUid() + "&platform=ixsatro";
            }
        }


        if (!TextUtils.isEmpty(iqiyiuid)) {
            if (mUrl.contains("?")) {
                mUrl = mUrl + "iqiyiuid=" + iqiyiuid;
            } else {
                mUrl = mUrl + "?iqiyiuid=" + iqiyiuid;
            }
        }

        if (mUrl.contains("?")) {
            mUrl = mUrl + "&isNeedSkin=" + ("1".equals(mFromPage) ? 1 : 0);
        } else {
            mUrl = mUrl + "?isNeedSkin=" + ("1".equals(mFromPage) ? 1 : 0);
        }

        // The match and push IDs from parseUri are handed to the web view before each load,
        // including refreshes.
        mWebView.setLsLiveMatchId(mLsLiveMatchId);
        mWebView.setLsPushId(mLsPushId);
        mWebView.loadUrl(mUrl,true);
    }


    /**
     * Returns true when the URL is handled outside the web view, and false to let the web view
     * load it. The checks run in order: out_link opens the browser, inner_link opens in-app
     * content and still loads, Alipay and weixin schemes go to their apps, then PayBizUtils, and
     * then http URLs go to the H5 pay interceptor. Anything left over is swallowed.
     */
    private boolean handleShouldOverrideUrlLoading(WebView webView, String url) {
        Logcat.d(TAG, "点击回调处理-----" + url);
        Activity context = getActivity();
        // Reset on every navigation, so a later resume can reload again unless the pay callback
        // sets the flag once more.
        isFromAliPay = false;
        if (url.contains("link=out_link")) {
            SSOpen.openBrowser(getContext(), url);
            return true;
        }

        if (url.contains("inner_link")) {
            handleUrl(url);
            return false;
        }

        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                // Starting the Alipay scheme throws when no app can handle it, and that case shows
                // the install prompt.
                showHint();
            }
            return true;
        }

        if (url.startsWith("weixin://wap/pay?")) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        }

        // PayBizUtils reports through onPayStateChange, because this fragment is passed in as the
        // pay state listener.
        if (PayBizUtils.pay(getActivity(), url, this))
            return true;
        //webview打开https
        if (url.startsWith("http") || url.startsWith("https")) {
            setPayTask(url);
            return true;

        } else {
            return true;
        }
    }

    /**
     * Fetched from the callback lazily and cached once it is non-empty; without a callback, it
     * stays null.
     */
    private String getTrackid() {
        if (StringUtils.isEmpty(mTrickId) && mIWebViewBottomSheetDialogCallback != null) {
            mTrickId = mIWebViewBottomSheetDialogCallback.getTrickId();
        }
        return mTrickId;
    }


    private void handleOnPageStarted() {

    }

    private void handleOnPageFinished(String url) {
        handleLoadEnd();
    }

    /**
     * After an error, the header is cleared and pulling is disabled, whereas handleLoadEnd clears
     * it and re-enables pulling.
     */
    private void handleErrorState() {
        mSuperSwipeRefreshLayout.clearHeaderView();
        mSuperSwipeRefreshLayout.setEnablePulling(false);
    }

    private void handleLoadEnd() {
        mSuperSwipeRefreshLayout.clearHeaderView();
        mSuperSwipeRefreshLayout.setEnablePulling(true);
    }

    /**
     * payInterceptorWithUrl reports whether the SDK took over the URL as an H5 payment. If it did,
     * the return URL from the result is loaded on the UI thread; if not, the original URL is
     * loaded directly.
     */
    private void setPayTask(String url) {
        PayTask task = new PayTask(getActivity());
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                // The flag is raised before the null checks, so the next resume skips the reload
                // even when no return URL arrives.
                isFromAliPay = true;
                final String url = result.getReturnUrl();
                final Activity activity = getActivity();
                if (!TextUtils.isEmpty(url) && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(url, false);
                        }
                    });
                }
            }
        });
        if (!isIntercepted) {
            mWebView.loadUrl(url, false);
        }
    }

    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback iJumpToFilterH5Callback) {
        this.mIJumpToFilterH5Callback = iJumpToFilterH5Callback;
    }

    public void setIWebViewBottomSheetDialogCallback(IWebViewBottomSheetDialogCallback iWebViewBottomSheetDialogCallback) {
        this.mIWebViewBottomSheetDialogCallback = iWebViewBottomSheetDialogCallback;
    }

    /**
     * 提示框
     */
    private void showHint() {

        // Offers to open the Alipay download page in a browser when no Alipay app handled the
        // scheme.
        new AlertDialog.Builder(getActivity())
                .setMessage("未检测到支付宝客户端，请安装后重试。")
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                    }

                }).setNegativeButton("取消", null).show();
    }


    private void handleOnReceivedTitle(String title) {
    }

    /**
     * Called from the JS closePage callback; it dismisses with state loss allowed, so it does not
     * throw after the activity has saved its state.
     */
    public void finish() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onKeyboardHeightChanged(int height) {
        // After 100 ms, the root view's bottom margin is set to the keyboard height so that
        // content sits above it. The cast requires the root view's parent to be a FrameLayout.
        mRootView.postDelayed(() -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.bottomMargin = height;
            mRootView.setLayoutParams(layoutParams);
            mRootView.requestFocus();
        }, 100);

    }

    /**
     * Builds an event string and posts it. For example, type 1, state 2, msg 0, pay 3, oid "A1"
     * and empty S2, S3, mid and aid give
     * "&act=5000&s2=&s3=&type=1&state=2&err_msg=0&page=shop&oid=A1&trackid=…&pay=3&matchid=&artid=".
     * Any exception is swallowed.
     */
    @Override
    public void onPayStateChange(int type, int state, int msg, int pay, String mid, String aid, String oid) {
        try {

            String s = "&act=5000";

            s += "&s2=";
            s += (mParams.S2 != null && mParams.S2.length() > 0) ? mParams.S2 : "";

            s += "&s3=";
            s += (mParams.S3 != null && mParams.S3.length() > 0) ? mParams.S3 : "";

            s += "&type=" + type;
            s += "&state=" + state;
            s += "&err_msg=" + msg;
            s += "&page=" + "shop";
            s += "&oid=";
            s += (oid != null && oid.length() > 0) ? oid : "";
            // A null track id is concatenated as the text "null".
            s += "&trackid=" + getTrackid();
            s += "&pay=" + pay;
            s += "&matchid=";
            s += (mid != null && mid.length() > 0) ? mid : "";
            s += "&artid=";
            s += (aid != null && aid.length() > 0) ? aid : "";
            RSDataPost.shared().addEvent(s);

        } catch (Exception e) {

        }
    }

    /**
     * Runs on the main thread. Cancel and logout tags reload the page, payment-success tags close
     * the dialog, and login tags reload unless a login flow opened by the page is still pending.
     * Any other tag is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            case "cancle_auto_renew_product":
            case "user_logout":
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();
                break;
            case "has_pay_success_action":
            case "pay_success_action":
            case "pay_success_finished":
                Logcat.d(TAG, "支付成功--刷新列表");
                dismissAllowingStateLoss();
                break;
            case "login_success":
            case "user_convergence":
                // 登录流程尚未完成时不刷新
                if (mWebView != null && mWebView.isLsOpenLoginPending()) {
                    PELSLog.i("EventBus skip reload tag=" + messageEvent.getmTag());
                } else {
                    Logcat.d(TAG, "刷新列表");
                    mWebView.reload();
                }
                break;
        }
    }

    /**
     * Set only by parseUri, and read by convertSpecialUrl to decide whether to append the
     * callback's half-shop parameters.
     */
    private boolean mIsHalfShop;

    public boolean isHalfShop() {
        return mIsHalfShop;
    }

    /**
     * Returns false before the web view exists.
     */
    public boolean isLsOpenLoginPending() {
        return mWebView != null && mWebView.isLsOpenLoginPending();
    }

    /**
     * Only runs the permission check, which opens the file picker either directly or after
     * permission is granted.
     */
    private void recordVideo() {
        checkPermission();
    }

    /**
     * The web view is destroyed before EventBus unregisters, and the shared AppPayManager is
     * cleared after super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        AppPayManager.getInstance().clear();
    }

    public PECommonBaseWebView getmWebView() {
        return this.mWebView;
    }

    /**
     * JS is evaluated only after progress has reached 100 and on API 19 or above; otherwise the
     * default share config is used. An empty result, or the text "null" for a page without
     * nativeShare data, also falls back to share().
     */
    public void callJsShare() {
        String script = "javascript:nativeShare()";
        try {
            if (isLoadComplete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.getWebView().evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String callBackStr) {
                        if (TextUtils.isEmpty(callBackStr) || TextUtils.equals(callBackStr, "null")) {
                            share();
                            return;
                        }
                        // Each field the page returns overrides the matching default, and an empty
                        // field keeps the value from h5ShareCfg.
                        JSONObject callBackJson = JSON.parseObject(callBackStr);
                        String shareTitle = callBackJson.getString("share_title");
                        String shareDesc = callBackJson.getString("share_desc");
                        String shareIcon = callBackJson.getString("share_icon");

                        UpdateAppEntity.H5ShareCfg share = SSApplication.h5ShareCfg;
                        ShareEntity shareEntity = new ShareEntity();
                        shareEntity.setShare_icon(StringUtils.defaultIfEmpty(shareIcon, share.getShare_icon()));
                        shareEntity.setShare_desc(StringUtils.defaultIfEmpty(shareDesc, share.getShare_desc()));
                        shareEntity.setShare_title(StringUtils.defaultIfEmpty(shareTitle, share.getShare_title()));
                        shareEntity.setShare_url(srcUrl);
                        // Unless the new entity already reports type "2", it is shared as
                        // "share_type_news", and the stat type is fixed at 6.
                        if (!"2".equals(shareEntity.getShare_type())) {
                            shareEntity.setShare_type("share_type_news");
                        }
                        shareEntity.setShare_stat_type(6);
                        ShareDialog.showDialog(getContext(), shareEntity);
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
     * Shares the global H5 config with srcUrl as the link; that URL has no user parameters,
     * because convertSpecialUrl adds those only to its returned string.
     */
    private void share() {
        UpdateAppEntity.H5ShareCfg share = SSApplication.h5ShareCfg;
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShare_icon(share.getShare_icon());
        shareEntity.setShare_desc(share.getShare_desc());
        shareEntity.setShare_title(share.getShare_title());
        shareEntity.setShare_url(srcUrl);
        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity.setShare_type("share_type_news");
        }
        shareEntity.setShare_stat_type(6);
        ShareDialog.showDialog(getContext(), shareEntity);
    }

    /**
     * Turns the inner_link value into a Content and opens it. "login" becomes a login jump. One
     * part gives a type plus a host-and-path URL. "id||type" fills the id fields, a third part
     * adds the league type, and four parts "productId||fast||price||name" build a direct purchase.
     * A value with five or more parts opens an empty Content.
     */
    private void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        Logcat.d(TAG, "handleUrl- uri.getHost() ----" + uri.getHost());
        Logcat.d(TAG, "handleUrl- uri.getPath() ----" + uri.getPath());
        Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + uri.getQuery());
        String query = uri.getQuery();
        String inner_link = uri.getQueryParameter("inner_link");
        Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + uri.getQueryParameter("inner_link"));
        // inner_link=63167||fast||6||FaceBook
        Content content = new Content();
        if (!TextUtils.isEmpty(inner_link)) {
            if ("login".equals(inner_link)) {
                content.setNew_version_type("login");
            } else {
                // Splitting drops trailing empty strings, so a value made only of separators, such
                // as "||", yields zero parts and falls to the h5 branch with the full URL.
                String[] innerLinkArr = inner_link.split("\\|\\|");
                if (innerLinkArr != null && innerLinkArr.length != 0) {
                    if (innerLinkArr.length == 1) {
                        Logcat.d(TAG, innerLinkArr[0]);
                        content.setNew_version_type(innerLinkArr[0]);
                        content.setVc2clickgourl(uri.getHost() + uri.getPath());
                    } else if (innerLinkArr.length == 2) {
                        Logcat.d(TAG, innerLinkArr[0] + "," + innerLinkArr[1]);
                        content.setNew_version_type(innerLinkArr[1]);
                        content.setNumarticleid(innerLinkArr[0]);
                        content.setNew_version_action(innerLinkArr[0]);
                        content.setMatchId(innerLinkArr[0]);
                    } else if (innerLinkArr.length == 3) {
                        content.setNew_version_type(innerLinkArr[1]);
                        content.setNumarticleid(innerLinkArr[0]);
                        content.setNew_version_action(innerLinkArr[0]);
                        content.setMatchId(innerLinkArr[0]);
                        content.setLeague_type(innerLinkArr[2]);
                    } else if (innerLinkArr.length == 4) {
                        Content.RedirectBuyBean redirectBuy = new Content.RedirectBuyBean();
                        redirectBuy.setProductId(innerLinkArr[0]);
                        redirectBuy.setFast_buy(innerLinkArr[1]);
                        redirectBuy.setPrice(innerLinkArr[2]);
                        redirectBuy.setProductName(innerLinkArr[3]);
                        content.setNew_version_type(innerLinkArr[1]);
                        content.setRedirectBuyBean(redirectBuy);
                    }
                } else {
                    content.setNew_version_type("h5");
                    content.setVc2clickgourl(url);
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
     * Outer container that turns transparent for theme pages "3" and "4".
     */
    private View cv_root_view_lay;
    /**
     * Forwards the web view client events to the handle methods above, so link clicks, page finish
     * and errors share that logic.
     */
    private final PECommonWebViewListener.IWebViewClient mWebViewClient =
            new PECommonWebViewListener.IWebViewClient() {


                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    return handleShouldOverrideUrlLoading(webView, url);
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


    /**
     * A page request to close the dialog dismisses it through finish().
     */
    private final PECommonWebViewListener.IPEJsCallBack jsCallBack = new PECommonWebViewListener.IPEJsCallBack() {


        @Override
        public void closePage() {
            super.closePage();
            finish();
        }
    };

    /**
     * buy and webbuy send the page's "uri" through the same routing as link clicks. The other
     * actions forward that uri and the current page URL to mIJumpToFilterH5Callback, which is set
     * only through its setter.
     */
    PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBack = new PECommonWebViewListener.IPEJsJumpActionCallBack(){//JS响应Native

        @Override
        public void buy(JsonObject jsonObject) {
            super.buy(jsonObject);
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                handleShouldOverrideUrlLoading(mWebView.getWebView(), uri);
            }
        }

        @Override
        public void webbuy(JsonObject jsonObject) {
            super.webbuy(jsonObject);
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                handleShouldOverrideUrlLoading(mWebView.getWebView(), uri);
            }
        }

        @Override
        public void sendMessage(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }

        }

        @Override
        public void sendGift(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }

        }

        @Override
        public void setShowAnchor(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }
        }

        @Override
        public void request(JsonObject jsonObject) {
            super.request(jsonObject);
        }

        @Override
        public void showGift(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }

        }

        @Override
        public void sendEmoji(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }
        }

        @Override
        public void jumpTab(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }
        }

        @Override
        public void refresh(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }
        }

        @Override
        public void reAuth(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }
        }

        @Override
        public void noticeSetting(JsonObject jsonObject) {
            if(jsonObject!=null){
                String uri = PETypeConversionUtils.getString(jsonObject, "uri");
                mIJumpToFilterH5Callback.jumpToFilterH5(uri,mWebView.getCurrentUrl());
            }
        }
    };

    /**
     * Chrome events: load end re-enables pulling, progress updates isLoadComplete, alerts become
     * native dialogs, and file choosers start the picker flow.
     */
    private final PECommonWebViewListener.IWebChromeClient mWebChromeClient = new PECommonWebViewListener.IWebChromeClient() {

        @Override
        public void loadEnd(){
            handleLoadEnd();
        }

        @Override
        public void onReceivedTitle(String title) {
            handleOnReceivedTitle(title);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any progress below 100 clears the flag again, so callJsShare waits for the current
            // load to finish.
            if (newProgress >= 100) {
                isLoadComplete = true;
            } else {
                isLoadComplete = false;
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Logcat.d(TAG, "onJsAlert");
            // Returning true tells the web view the alert is handled here. The page stays blocked
            // until OK calls result.confirm(), and the dialog cannot be cancelled or dismissed by
            // tapping outside, so no other path leaves the result unanswered.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.tip)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            (dialog, i) -> result.confirm()).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.show();
            return true;

        }


        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true commits this class to answer filePathCallback, which happens in
            // onActivityResult or handleImageOnkitKat.
            Logcat.d(TAG, "运行方法 onShowFileChooser4");
            mUploadCallbackAboveL = filePathCallback;
            recordVideo();
            return true;
        }


        // Single-file path: stores the callback and opens the picker without the permission check.
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mSingleFileCallback = uploadMsg;
            openAlbum();
        }


    };


    /**
     * Public flag, true only while the last progress report was at least 100.
     */
    public boolean isLoadComplete = false;


    /**
     * Downloads are handed to the system as an ACTION_VIEW intent on the URL, and isDownload is
     * set so that resuming afterwards does not reload the page.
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


    @TargetApi(Build.VERSION_CODES.M)
    public void checkPermission() {
        // Request code 1 here is matched in onRequestPermissionsResult, which opens the picker
        // once permission is granted.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        } else {
            openAlbum();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void openAlbum() {
        // Accepts any openable MIME type through a system chooser; the result arrives in
        // onActivityResult under CHOOSE_PHOTO.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, null), CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_PHOTO) {
            // A cancelled pick, or one without data, sends null to the single callback. The array
            // callback gets null on failure, or the picked Uri through handleImageOnkitKat on
            // success, and is then cleared.
            Uri result = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
            if (mSingleFileCallback != null) {
                mSingleFileCallback.onReceiveValue(result);
                mSingleFileCallback = null;
            }
            if (resultCode == Activity.RESULT_OK && data != null) {
                handleImageOnkitKat(data);
            } else if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
            mUploadCallbackAboveL = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first grant result is checked, because exactly one permission is
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtil.showShortToast("授权失败，无法操作");
                }
                break;
            default:
                break;
        }

    }


    /**
     * Wraps the picked Uri in a one-element array; a null or empty Uri answers with null instead.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnkitKat(Intent data) {
        Uri imageUri = null;
        imageUri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (imageUri != null && !TextUtils.isEmpty(imageUri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    /**
     * Same wrapping as handleImageOnkitKat, sending a null or empty Uri as null.
     */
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

    @Override
    public void onStop() {
        // pageOut pairs with the pageIn call in webViewOnResume.
        super.onStop();
        if(mWebView!=null){
            mWebView.pageOut();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the floating close button and the title bar close button dismiss the dialog,
        // allowing state loss.
        if (v.getId() == R.id.btn_close || v.getId() == R.id.btn_web_dialog_close) {
            dismissAllowingStateLoss();
        }
    }


    @Override
    public void dismiss() {
        super.dismiss();
        if (mKeyBoardMonitorInActivity != null) {
            mKeyBoardMonitorInActivity.unregisterKeyboardHeightListener(getActivity());
            mKeyBoardMonitorInActivity = null;
        }
    }

    @Override
    public void onDestroyView() {
        if (mKeyBoardMonitorInActivity != null) {
            mKeyBoardMonitorInActivity.unregisterKeyboardHeightListener(getActivity());
            mKeyBoardMonitorInActivity = null;
        }
        super.onDestroyView();
    }


    public interface IOnDialogDismissListener{
        void onDismiss(DialogInterface dialog);
    }

}
