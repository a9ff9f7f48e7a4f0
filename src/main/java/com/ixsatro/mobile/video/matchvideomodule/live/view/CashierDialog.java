/*
 * Shows a bottom-anchored dialog hosting a web cashier page, then routes the page's navigation to
 * native payment, sharing, file picking and in-app content screens. The static create methods put
 * sizing, theme and refresh flags into the argument bundle and show one instance under a fixed
 * tag. onViewCreated reads those arguments, builds the views and web view, then loads the page
 * through setWebUrl, which appends user, device and token parameters. shouldOverrideUrlLoading
 * sends each clicked URL to the browser, handleUrl, a payment app, the Alipay interceptor or the
 * bank API. Lifecycle callbacks, EventBus login and payment events, and the keyboard monitor then
 * reload, resize or dismiss the dialog.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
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
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.CommonWebListener;
import com.ixsatro.mobile.video.widget.CommonWebView;
import com.ixsatro.mobile.video.widget.CommonWebViewListener;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 从底部弹出的H5收银台弹窗
 */
public class CashierDialog extends DialogFragment implements CommonWebViewListener,
        CommonWebListener, View.OnClickListener, CommonWebView.ICommonWebViewInteractiveCallback, KeyBoardMonitorInActivity.KeyboardHeightListener, CMBEventHandler, AppPayManager.AppPayStateInterface {
    public static final String TITLE = "title";
    public static final String WEB_URL = "url";
    private String mFromPage;
    protected CommonWebView mWebView;
    private AllowSwipeRefreshLayout mSuperSwipeRefreshLayout;
    /**
     * Lets onStart size and place the window only once, so later onStart calls after returning
     * from another screen do not reapply the window attributes.
     */
    private boolean isFirst = true;
    private final static String TAG = "CashierDialog";
    private String action;
    public String srcUrl;
    private String mTitle;
    private IJumpToFilterH5Callback mIJumpToFilterH5Callback;
    private String pageType = "";
    private int buyFromType = 1;
    /**
     * Kept current by SSWebChromeClient.onProgressChanged and read by callJsShare to decide
     * whether the page can be asked for share data.
     */
    public boolean isLoadComplete = false;
    /**
     * When not empty, setWebUrl appends it to every loaded address as the iqiyiuid parameter.
     */
    private String iqiyiuid;
    private String mUrl;

    private boolean isWebTitle;

    private String mThemeColor;

    private boolean isDownload;

    /**
     * Web file-input callbacks: the array form comes from onShowFileChooser, the single form from
     * openFileChooser, and onActivityResult answers whichever is pending.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * One request code shared by the storage permission request and the file picker result, so
     * both onRequestPermissionsResult and onActivityResult check it.
     */
    private final static int CHOOSE_PHOTO = 1;
    /**
     * Dialog height in pixels; getDataFromIntent replaces any value of zero or less with 70% of
     * the screen height.
     */
    private int mDialogHeight;
    /**
     * Set by parseUri when the address contains "isHalfShop=1"; turns on the extra query
     * parameters that convertSpecialUrl asks the callback for.
     */
    private boolean mIsHalfShop;
    /**
     * Cached by getTrackid, which asks the dialog callback again on each call while the value is
     * still empty.
     */
    private String mTrickId;

    /**
     * Set when the Alipay interceptor reports a result and cleared on every URL override, so
     * webViewOnResume skips the reload that would replace the returned result page.
     */
    private boolean isFromAliPay;
    private IWebViewBottomSheetDialogCallback mIWebViewBottomSheetDialogCallback;
    /**
     * Cleared by setWebUrl, so webViewOnResume reloads only after a URL has been loaded at least
     * once.
     */
    private boolean isFirstLoading = true;
    private boolean isSupportRefresh = false;
    private KeyBoardMonitorInActivity mKeyBoardMonitorInActivity;
    private View mRootView;
    private ValueCallback<Uri> mSingleFileCallback;
    /**
     * A height of -1 falls through to the 70%-of-screen default in getDataFromIntent.
     */
    public static CashierDialog create(BaseActivity activity, Bundle bundle) {
        return create(activity, bundle, -1);
    }

    public static CashierDialog create(BaseActivity activity, Bundle bundle, int dialogHeight) {
        return create(activity, bundle, dialogHeight, "", "");
    }

    public static CashierDialog create(BaseActivity activity, Bundle bundle, int dialogHeight, String fromPage, String themeColor) {
        return create(activity, bundle, dialogHeight, fromPage, themeColor, null);
    }

    /**
     * Returns null when the activity is null or finishing. The flags are written into the caller's
     * bundle itself, so the caller's object changes. If show throws, a LiveVideoActivity has its
     * jump URL reset and gets null; any other activity still gets the instance, even though it was
     * never shown.
     */
    public static CashierDialog create(BaseActivity activity, Bundle bundle, int dialogHeight, String fromPage, String themeColor,
                                       IWebViewBottomSheetDialogCallback webViewBottomSheetDialogCallback) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // is_support_refresh is always true here, so every dialog built through create starts with
        // pull-to-refresh allowed.
        bundle.putBoolean("isFirstRefresh", true);
        bundle.putBoolean("is_support_refresh", true);
        bundle.putInt("dialog_height", dialogHeight);
        bundle.putString("from_page", fromPage);
        bundle.putString("theme_color", themeColor);
        bundle.putString("activity", themeColor);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Removing an earlier dialog with the same tag keeps at most one cashier on screen;
        // commitAllowingStateLoss lets the removal go through even after the activity state is
        // saved.
        Fragment prev = fragmentManager.findFragmentByTag(TAG);
        if (prev != null) {
            fragmentManager.beginTransaction().remove(prev).commitAllowingStateLoss();
        }

        CashierDialog cashierDialog = new CashierDialog();

        // The callback is set before show so that it is already present when onViewCreated builds
        // the URL and convertSpecialUrl may ask it for half-shop parameters.
        cashierDialog.setIWebViewBottomSheetDialogCallback(webViewBottomSheetDialogCallback);

        cashierDialog.setArguments(bundle);
        try {
            cashierDialog.show(fragmentManager, TAG);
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
        return cashierDialog;
    }

    public interface IOnDialogDismissListener {
        void onDismiss(DialogInterface dialog);
    }

    public CommonWebView getmWebView() {
        return mWebView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window has no dim and cannot be cancelled by the back key or an outside touch, so
        // only the close button, a payment event or the page itself closes it.
        Dialog dialog = new Dialog(getContext(), R.style.DialogFullScreen);
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Touches on the window's decor view are also passed to a hosting LiveVideoActivity so the
        // live screen under the dialog still sees them; returning false leaves the event
        // unconsumed here.
        dialog.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logcat.e("点击其他区域", "action=" + event.getAction());
                Activity activity = getActivity();
                if (activity instanceof LiveVideoActivity) {
                    ((LiveVideoActivity) activity).dispatchTouchEvent(event);
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFirst) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_white_cor8_top));
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            //定义布局参数
            WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
            if (attributes != null) {
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The navigation bar height is added when the bar is shown, so the content keeps
                // its full height above it; for example, 1400 plus a 126-pixel bar gives a window
                // of 1526.
                attributes.height = mDialogHeight + (ScreenUtils.isNavBottomBarShow(getActivity()) ? ScreenUtils.getNavigationBarHeight(getContext()) : 0);
                getDialog().getWindow().setAttributes(attributes);

            }
            isFirst = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the full-screen dialog style to the fragment as well as to the Dialog built in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_webview_bottom_sheet, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: the height applied below, and the page origin, theme colour and refresh
        // flag used by initView, all come from the arguments read here.
        getDataFromIntent();

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = mDialogHeight;
        }
        // The keyboard listener resizes the root view through onKeyboardHeightChanged; dismiss
        // unregisters it.
        mKeyBoardMonitorInActivity = new KeyBoardMonitorInActivity();
        mKeyBoardMonitorInActivity.registerKeyboardHeightListener(getActivity(), this);
        // mParams supplies the s2 and s3 values that onPayStateChange reports.
        if (getActivity() instanceof BaseActivity) {
            mParams = ((BaseActivity) getActivity()).mParams;
        } else {
            mParams = new ParamUtils.Params();
        }
        // Registered here and unregistered in onDestroy; the event method depends on mWebView,
        // which initView sets just below.
        EventBus.getDefault().register(this);
        initView();
        // initWebView needs the mWebView reference that initView has just looked up.
        initWebView(mWebView.getWebView());
//显示H5
        setWebUrl();
        // The bank payment API is created only when the switch is "1" and an app id exists;
        // otherwise cmbApi stays null and PayBizUtils.pay receives null.
        initCmsAPi();
        mWebView.getH5AppBizParams();
    }

    private void initCmsAPi() {
        if ("1".equals(SSApplication.CmbPaySwitch) && !TextUtils.isEmpty(SSApplication.CmbAppid)) {
            cmbApi = CMBApiFactory.createCMBAPI(getActivity(), SSApplication.CmbAppid);
            // Lets the bank API inspect the activity's launch intent and report back through
            // onResp.
            cmbApi.handleIntent(getActivity().getIntent(), this);
        }
    }

    private void initView() {
        // Looks up the close button, web container, root view and refresh layout, then wires their
        // listeners; mFromPage and mThemeColor must already be read.
        getView().findViewById(R.id.btn_close).setOnClickListener(this);

        mWebView = getView().findViewById(R.id.fl_common_web);
        mWebView.setCommonWebViewListener(this);
        mWebView.setListener(getActivity());
        mWebView.setICommonWebViewInteractiveCallback(this);
        mWebView.setIJumpToFilterH5Callback(mIJumpToFilterH5Callback);
        mWebView.setfromPage(mFromPage, mThemeColor);

        mRootView = getView().findViewById(R.id.cv_root_view);
        mSuperSwipeRefreshLayout = getView().findViewById(R.id.ll_game_sub_web_view_layout);
        // Pulling is allowed only when the arguments ask for it; errorState and loadEnd later
        // switch it off and on again as loads fail or finish.
        mSuperSwipeRefreshLayout.setEnablePulling(isSupportRefresh);

        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
        // The theme colour string is parsed when present; a value such as "#1A2B3C" is used as is,
        // while an unparsable one falls back to the default colour instead of throwing.
        int colorId;
        if (!StringUtils.isEmpty(mThemeColor)) {
            try {
                colorId = Color.parseColor(mThemeColor);
            } catch (Exception e) {
                e.printStackTrace();
                colorId = ContextCompat.getColor(getContext(), R.color.color_080029);
            }
        } else {
            colorId = ContextCompat.getColor(getContext(), R.color.color_080029);
        }
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(colorId);
        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the header is cleared at once, so the refresh spinner does not
                // hang; otherwise setWebUrl rebuilds the full address and loads it again.
                boolean isNetWorkConnected = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
                if (!isNetWorkConnected) {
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
            }

            @Override
            public void onRefreshComplete() {

            }
        });
        //设置监听事件
        mWebView.setOnScrollListener(state -> {
            // State 0 re-enables the refresh layout and any other state disables it, so scrolling
            // inside the page does not start a pull-to-refresh.
            if (state == 0) {
                mSuperSwipeRefreshLayout.setEnabled(true);
            } else {
                mSuperSwipeRefreshLayout.setEnabled(false);
            }
        });
    }

    /**
     * Returns false for action "content_manage" or pageType "7" and true otherwise, including when
     * both are null; onPause and webViewOnResume only pause, resume and reload the web view when
     * it returns true.
     */
    public boolean checkNeedRefresh() {
        if (!TextUtils.isEmpty(action)
                && TextUtils.equals(action, "content_manage")) {//app内容编码管理
            return false;
        }

        if ("7".equals(pageType)) {
            return false;
        }
        boolean needRefresh = !"7".equals(pageType);
        return needRefresh;
    }

    @Override
    public void onResume() {

        super.onResume();
        Logcat.d(TAG, "WebViewBottomSheetDialog onResume");
        if (mWebView != null) {
            // The 200 ms delay lets the dialog finish resuming before the web view is resumed and
            // possibly reloaded.
            mWebView.postDelayed(() -> {
                webViewOnResume();
            }, 200);
        }
    }

    private void webViewOnResume() {
        if (mWebView == null) {
            return;
        }
        //后台切换过来刷新H5
        if (checkNeedRefresh()) {
            Logcat.d(TAG, "onResume-------------- refresh" + isFromAliPay + isDownload + isFirstLoading);
            mWebView.onResume();
            // After returning from an Alipay result or an external download, the page is resumed
            // but not reloaded, so the current page is kept.
            if (isFromAliPay || isDownload) {

            } else {
                if (!isFirstLoading) {
                    Logcat.d(TAG, "onResume-------------- refresh2");
                    // Reloading through setWebUrl rebuilds the address, so a user or token that
                    // changed while the app was in the background reaches the page.
                    setWebUrl();

                }
            }
        }
        // The page's pageIn function is called each time the dialog resumes; API 19 and up use
        // evaluateJavascript, older versions fall back to a javascript: URL load.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getWebView().evaluateJavascript("javascript:pageIn()", value -> {
            });
        } else {
            mWebView.getWebView().loadUrl("javascript:pageIn()");
        }
    }

    @Override
    public void onPause() {
        // Pauses the web view under the same condition that webViewOnResume uses to resume it, so
        // pause and resume stay paired.
        if (checkNeedRefresh()) {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
        super.onPause();
    }

    private String convertSpecialUrl() {
        if (TextUtils.isEmpty(srcUrl)) {
            return "";
        }
        if (!srcUrl.startsWith("http:") && !srcUrl.startsWith("https:")) {
            srcUrl = "http://" + srcUrl;
        }
        //地址不确定是否有参数
        if (!srcUrl.contains("?")) {
            srcUrl += "?";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(srcUrl);
        // A trailing "?" means the address had no query yet, so the first parameter needs no
        // leading "&".
        if (srcUrl.endsWith("?")) {//没有参数
            builder.append("userId=");
        } else {//有参数
            builder.append("&userId=");
        }
        builder.append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        builder.append("&app_token=");
        builder.append(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN));
        builder.append("&deviceToken=");
        builder.append(RSDeviceUtil.shared().UUID);

        builder.append("&authToken=");
        builder.append(SSPreference.getInstance().getAuthCookie());
        if (mIsHalfShop) {
            if (mIWebViewBottomSheetDialogCallback != null) {

                // The callback receives whether the address already names a match or an article
                // and returns a query string that is appended as is.
                builder.append(mIWebViewBottomSheetDialogCallback.getHalfShopQueryParams(srcUrl.contains("matchId") || srcUrl.contains("articleId")));
            }

        }
        return builder.toString();
    }

    /**
     * Reads the arguments stored by create; without arguments only the height default below
     * applies.
     */
    private void getDataFromIntent() {

        Bundle bundle = getArguments();

        if (bundle != null) {
            srcUrl = parseUri(bundle);
            action = bundle.getString("action");
            pageType = bundle.getString("pageType");
            mDialogHeight = bundle.getInt("dialog_height");
            mFromPage = bundle.getString("from_page");
            mThemeColor = bundle.getString("theme_color");
            isSupportRefresh = bundle.getBoolean("is_support_refresh");
        }
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // For example, a 2000-pixel screen with no height given yields 1400.
        mDialogHeight = mDialogHeight <= 0 ? (int) (screenHeight * 0.7f) : mDialogHeight;

    }

    private String parseUri(Bundle bundle) {
        String url = bundle.getString(WEB_URL);
        if (!StringUtils.isEmpty(url)) {
            if (url.toLowerCase(Locale.ROOT).startsWith("http")) {
                mIsHalfShop = url.contains("isHalfShop=1");
                return url;
            }
            if (url.startsWith("xytynew://")) {
                try {
                    Uri uri = Uri.parse(url);
                    mIsHalfShop = url.contains("isHalfShop=1");
                    // When the link has no url parameter this returns null, so srcUrl becomes null
                    // and convertSpecialUrl later returns "".
                    String parameter = uri.getQueryParameter("url");
                    return parameter;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return url;

    }

    /**
     * Downloads are handed to the system viewer; isDownload stops webViewOnResume from reloading
     * the page when the user comes back.
     */
    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            isDownload = true;
            Logcat.d(TAG, " mDownloadListener  url------" + url);
            Uri parse = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, parse);
            startActivity(intent);

        }
    };

    /*
     * 初始化WebView
     * */
    private void initWebView(WebView webView) {
        // Registers this dialog for page events, installs SSWebChromeClient for progress, alerts
        // and file inputs, adds the download listener and enables the analytics bridge on the web
        // view.
        Logcat.d(TAG, "初始化网页initWebView");
        mWebView.setCommonWebListener(this);
        WebChromeClient webChromeClient = new SSWebChromeClient(getContext(), null);
        webView.setWebChromeClient(webChromeClient);
        webView.setDownloadListener(mDownloadListener);
        SensorsDataUploadUtil.getInstance().webViewSupport(webView, false, true);

    }

    /*
     * 设置webView的url
     * */
    private void setWebUrl() {
        // Cleared before the empty check, so even an attempt that loads nothing counts as a first
        // load for webViewOnResume.
        isFirstLoading = false;
        mUrl = convertSpecialUrl();
        Logcat.d(TAG, "加载H5路径=" + srcUrl);
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // The task login page also gets the stored uid and a platform name; the separator depends
        // on whether a query is already present.
        if (mUrl.contains("http://task.sportsapp.example/task_api/duiba/loginFree")) {
            String iqiUid = SSPreference.getInstance().getIqiUid();
            String platform = "ixsatro";
            if (mUrl.contains("?")) {
                mUrl += "&uid=" + iqiUid + "&platform=" + platform;
            } else {
                mUrl += "?uid=" + iqiUid + "&platform=" + platform;
            }
        }
        if (!TextUtils.isEmpty(iqiyiuid)) {
            if (mUrl.contains("?")) {
                mUrl += "&iqiyiuid=" + iqiyiuid;
            } else {
                mUrl += "?iqiyiuid=" + iqiyiuid;
            }
        }
        if (mUrl.contains("?")) {
            mUrl += "&isNeedSkin=" + ("1".equals(mFromPage) ? 1 : 0);
        } else {
            mUrl += "?isNeedSkin=" + ("1".equals(mFromPage) ? 1 : 0);
        }
        mWebView.loadUrl(mUrl, true);
    }

    /**
     * 处理网页点击事件
     *
     * @param view 它所在的webView容器
     * @param url  被点击的链接,与交互方法定义一样
     * @return true 屏蔽以后的的动作，false 继续以后的点击动作
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true to block the web view's own loading. The order of checks matters: external
        // links, inner links, Alipay schemes, weixin wap pay, payment links recognised by
        // PayBizUtils, and then any other http(s) address, which goes to the Alipay interceptor.
        // Unmatched schemes are blocked as well.
        Logcat.d(TAG, "点击回调处理-----" + url);
        Activity activity = getActivity();
        // Cleared here so only an interceptor result reached from this click can suppress the next
        // resume reload.
        isFromAliPay = false;
        if (url.contains("link=out_link")) {//外链
            SSOpen.openBrowser(getContext(), url);
            return true;
        } else if (url.contains("inner_link")) {//自定义协议
            handleUrl(url);
            // Returning false lets the web view load the inner link itself after handleUrl has
            // opened the native screen.
            return false;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                // Starting the Alipay app failed, so the user is offered the install prompt
                // instead.
                showHint();
            }
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        } else if (PayBizUtils.pay(getContext(), url, getTrackid(), cmbApi, this)) {
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            setPayTask(url);
            return true;
        }
        return true;
    }

    /**
     * Returns null while the value is empty and no callback is set; once the callback gives a
     * non-empty value, that value is kept for later payment reports.
     */
    private String getTrackid() {
        if (StringUtils.isEmpty(mTrickId)) {
            if (mIWebViewBottomSheetDialogCallback != null) {
                mTrickId = mIWebViewBottomSheetDialogCallback.getTrickId();
            }
        }
        return mTrickId;
    }

    @Override
    public void onPageStarted() {

    }

    /*
     * 页面加载完毕
     * */
    @Override
    public void onPageFinished() {
        // Every finished page clears the refresh header and allows pulling again, reversing
        // errorState.
        loadEnd();
    }

    /**
     * The Alipay SDK decides whether the address is a payment page. If it takes over, the result
     * callback marks isFromAliPay and loads the return address on the UI thread when one is given;
     * if it declines, the address is loaded in the web view.
     */
    private void setPayTask(final String url) {
        PayTask task = new PayTask(getActivity());
        boolean intercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                isFromAliPay = true;
                // 支付结果返回时触发。
                String returnUrl = result.getReturnUrl();
                final Activity activity = getActivity();
                if (!TextUtils.isEmpty(returnUrl) && activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl(returnUrl);
                        }
                    });
                }
            }
        });
        if (intercepted) {

        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Can be called before or after the view exists: the value is kept for initView and also
     * forwarded at once when the web view is already built.
     */
    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback IJumpToFilterH5Callback) {
        mIJumpToFilterH5Callback = IJumpToFilterH5Callback;
        if (mWebView != null) {
            mWebView.setIJumpToFilterH5Callback(IJumpToFilterH5Callback);
        }
    }

    public void setIWebViewBottomSheetDialogCallback(IWebViewBottomSheetDialogCallback webViewBottomSheetDialogCallback) {
        mIWebViewBottomSheetDialogCallback = webViewBottomSheetDialogCallback;
    }

    /**
     * 提示框
     */
    private void showHint() {
        // The positive button opens the Alipay download page with a plain VIEW intent; the
        // negative button only closes the prompt.
        new AlertDialog.Builder(getActivity()).
                setMessage("未检测到支付宝客户端，请安装后重试。")
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                    }
                }).setNegativeButton("取消", null).show();
    }

    private ParamUtils.Params mParams;


    /**
     * The handler argument is ignored; the context is kept only to build alert dialogs.
     */
    public class SSWebChromeClient extends WebChromeClient {

        private Context mContext;

        public SSWebChromeClient(Context context, final Handler handler) {
            this.mContext = context;

        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Any progress below 100 resets the flag, so a reload marks the page incomplete until
            // it finishes again.
            if (progress >= 100) {
                //加载完毕
                isLoadComplete = true;
            } else {
                isLoadComplete = false;
            }
        }

        // H5 端页面的弹框显示，页面上默认是Alert
        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            // Shows the page's alert as a native dialog that cannot be dismissed by back or
            // outside touch; result.confirm runs only on OK, so script execution stays blocked
            // until the user taps it, and returning true tells the web view the alert is handled.
            Logcat.d(TAG, "onJsAlert");
            Dialog dlg = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.tip)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm())
                    .create();
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.show();
            return true;// 由于设置了弹窗监听，自行处理
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        //For Android >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            Logcat.d(TAG, "运行方法 onShowFileChooser4");
            // The callback is kept until onActivityResult; returning true promises the web view
            // that onReceiveValue will be called later.
            mUploadCallbackAboveL = valueCallback;
            recordVideo();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // This path opens the picker at once, without the storage permission check used by
            // onShowFileChooser.
            mSingleFileCallback = valueCallback;
            openAlbum();
        }
    }

    @Override
    public void errorState() {
        // A failed load clears the refresh header and disables pulling until loadEnd runs again.
        mSuperSwipeRefreshLayout.clearHeaderView();
        mSuperSwipeRefreshLayout.setEnablePulling(false);
    }

    @Override
    public void loadEnd() {
        mSuperSwipeRefreshLayout.clearHeaderView();
        mSuperSwipeRefreshLayout.setEnablePulling(true);
    }

    @Override
    public void finish() {
        // Lets the web container close the dialog through the shared dismiss path, which also
        // unregisters the keyboard listener.
        dismiss();
    }

    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
        // After a 100 ms delay the root view's bottom margin is set to the keyboard height,
        // lifting the content above it; a height of 0 restores the original layout.
        mRootView.postDelayed(() -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.bottomMargin = keyboardHeight;
            mRootView.setLayoutParams(layoutParams);
            mRootView.requestFocus();
        }, 100);
    }


    @Override
    public void onResp(CMBResponse arg0) {
        // Bank API responses from the launch intent are handed to AppPayManager, the same path the
        // pay_cmb event uses.
        AppPayManager.getInstance().onCmbReq(arg0);

    }

    /**
     * 招行支付
     */
    private CMBApi cmbApi;


    /**
     * 支付状态变化时上报埋点
     */
    @Override
    public void onPayStateChange(int type, int state, int errMsg, int pay, String matchId, String artId, String orderId) {
        // Builds one analytics string and posts it. For example, type 1, state 2, errMsg 0, pay
        // 100, order "O1" and no match or article give
        // "&act=5000&s2=..&s3=..&type=1&state=2&err_msg=0&page=shop&oid=O1&trackid=T&pay=100&matchid=&artid=".
        // Null or empty fields become empty values. Any exception is swallowed, so reporting
        // cannot interrupt the payment flow.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("&act=5000");
            String s2 = "&s2=" + (mParams.S2 != null && mParams.S2.length() > 0 ? mParams.S2 : "");
            stringBuilder.append(s2);
            String s3 = "&s3=" + (mParams.S3 != null && mParams.S3.length() > 0 ? mParams.S3 : "");
            stringBuilder.append(s3);
            String stringType = "&type=" + type;
            stringBuilder.append(stringType);
            String stringState = "&state=" + state;
            stringBuilder.append(stringState);
            String errMsgType = "&err_msg=" + errMsg;
            stringBuilder.append(errMsgType);
            String page = "&page=shop";
            stringBuilder.append(page);
            String doid = "&oid=" + (orderId != null && orderId.length() > 0 ? orderId : "");
            stringBuilder.append(doid);
            String trade_id = "&trackid=" + getTrackid();//支付链接的trackid
            stringBuilder.append(trade_id);
            String paycount = "&pay=" + pay;

            stringBuilder.append(paycount);
            String stringMatchId = "&matchid=" + (matchId != null && matchId.length() > 0 ? matchId : "");
            stringBuilder.append(stringMatchId);
            String artid = "&artid=" + (artId != null && artId.length() > 0 ? artId : "");
            stringBuilder.append(artid);
            RSDataPost.shared().addEvent(stringBuilder.toString());
        } catch (Exception e) {

        }

    }

    /**
     * EventBus监听用户信息登录状态，刷新页面
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        // Login, logout and similar account tags reload the current page; payment success tags
        // close the dialog; pay_cmb forwards the bank response carried in the event and then
        // removes every sticky event on the default bus, not only this one.
        String tag = messageEvent.getmTag();
        switch (tag) {
            case "login_success":
            case "user_logout":
            case "user_convergence":
            case "cancle_auto_renew_product":
                //刷新列表
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();
                break;
            case "pay_success_finished":
            case "pay_success_action":
            case "has_pay_success_action":
                Logcat.d(TAG, "支付成功--刷新列表");
                dismiss();
                break;
            case "pay_cmb":
                CMBResponse cmbResponse = (CMBResponse) messageEvent.getObj();
                AppPayManager.getInstance().onCmbReq(cmbResponse);
                EventBus.getDefault().removeAllStickyEvents();
                break;

            default:
                break;
        }

    }

    /**
     * 是否是一个新的半托管
     *
     * @return
     */
    public boolean isHalfShop() {
        // Exposes the flag that parseUri set from "isHalfShop=1" in the address.
        return mIsHalfShop;
    }

    @Override
    public void onDestroy() {

        // The web view is destroyed and the EventBus subscription is removed before the fragment
        // is destroyed; AppPayManager is cleared afterwards.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        AppPayManager.getInstance().clear();
    }

    private void recordVideo() {
        // Goes through the storage permission check, which ends in openAlbum once permission is
        // granted.
        checkPermission();
    }

    /**
     * Uses the built-in share config while the page is still loading or below KitKat. Otherwise it
     * calls the page's nativeShare function: an empty or "null" reply falls back to the config,
     * and a JSON reply supplies title, description and icon, each falling back to the config when
     * empty. The shared address is srcUrl, without the user parameters added by convertSpecialUrl.
     */
    public void callJsShare() {


        if (!isLoadComplete || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            share();
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.getWebView().evaluateJavascript("javascript:nativeShare()", value -> {
                        if (TextUtils.isEmpty(value) || TextUtils.equals(value, "null")) {
                            share();
                        } else {
                            JSONObject jsonObject = JSON.parseObject(value);
                            String share_title = jsonObject.getString("share_title");
                            String share_desc = jsonObject.getString("share_desc");
                            String share_icon = jsonObject.getString("share_icon");
                            UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
                            ShareEntity shareEntity = new ShareEntity();
                            shareEntity.setShare_icon(StringUtils.defaultIfEmpty(share_icon, h5ShareCfg.getShare_icon()));
                            shareEntity.setShare_desc(StringUtils.defaultIfEmpty(share_desc, h5ShareCfg.getShare_desc()));
                            shareEntity.setShare_title(StringUtils.defaultIfEmpty(share_title, h5ShareCfg.getShare_title()));
                            shareEntity.setShare_url(srcUrl);
                            if (!"2".equals(shareEntity.getShare_type())) {
                                shareEntity.setShare_type("share_type_news");
                            }
                            //6 H5分享
                            shareEntity.setShare_stat_type(6);
                            ShareDialog.showDialog(getContext(), shareEntity);
                        }
                    });
                } else {
                    share();
                }
            } catch (Exception e) {
                // Any failure while asking the page falls back to the plain config share.
                share();
            }
        }
    }


    /**
     * Builds the share entirely from the application's H5 share config with srcUrl as the address,
     * and marks it with statistics type 6.
     */
    private void share() {

        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShare_icon(h5ShareCfg.getShare_icon());
        shareEntity.setShare_desc(h5ShareCfg.getShare_desc());
        shareEntity.setShare_title(h5ShareCfg.getShare_title());
        shareEntity.setShare_url(srcUrl);
        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity.setShare_type("share_type_news");
        }
        //6 H5分享
        shareEntity.setShare_stat_type(6);
        ShareDialog.showDialog(getContext(), shareEntity);
    }

    /**
     * Without storage permission the request is made with CHOOSE_PHOTO, and
     * onRequestPermissionsResult opens the picker once it is granted; with permission the picker
     * opens at once.
     */
    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//申请 WRITE_EXTERNAL_STORAGE 权限
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CHOOSE_PHOTO);//自定义的code
        } else {
            openAlbum();
        }
    }

    /**
     * Requests any openable file type through a system chooser with no title; the result comes
     * back to onActivityResult under CHOOSE_PHOTO.
     */
    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null), CHOOSE_PHOTO); // 打开相册
    }

    /**
     * A cancelled pick or missing data gives a null uri. The array callback gets the file or null
     * and is always cleared, and the single callback gets the uri, possibly null. Every pending
     * callback is answered, so the page's file input is released even when nothing is chosen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CHOOSE_PHOTO) {
            return;
        }
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (uri != null) {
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

    /**
     * Converts an inner link into a Content target. The inner_link value is split on "||": "login"
     * goes to login, one part is used as the type with host plus path as the address, two parts
     * "123||live" give type "live" and id 123, three add a league type, and four fill a purchase
     * bean. Five or more parts leave the type unset. Without an inner_link value, a query
     * containing "login" or "h5" picks that type.
     */
    private void handleUrl(String url) {
        Uri uri = Uri.parse(url);
        Logcat.d(TAG, "handleUrl- uri.getHost() ----" + uri.getHost());
        Logcat.d(TAG, "handleUrl- uri.getPath() ----" + uri.getPath());
        Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + uri.getQuery());
        String query = uri.getQuery();
        String queryParameter = uri.getQueryParameter("inner_link");
        Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + uri.getQueryParameter("inner_link"));
        Content jpushContentEntity = new Content();
        if (!TextUtils.isEmpty(queryParameter)) {//inner_link=
            if ("login".equals(queryParameter)) {
                jpushContentEntity.setNew_version_type("login");
            } else {
                String[] strings = queryParameter.split("\\|\\|");
                if (strings == null || strings.length == 0) {
                    jpushContentEntity.setNew_version_type("h5");
                    jpushContentEntity.setVc2clickgourl(url);
                } else {
                    if (strings.length == 1) {
                        Logcat.d(TAG, strings[0]);
                        jpushContentEntity.setNew_version_type(strings[0]);
                        jpushContentEntity.setVc2clickgourl(uri.getHost() + uri.getPath());
                    }
                    else if (strings.length == 2) {
                        Logcat.d(TAG, strings[0] + "," + strings[1]);
                        jpushContentEntity.setNew_version_type(strings[1]);
                        jpushContentEntity.setNumarticleid(strings[0]);
                        jpushContentEntity.setNew_version_action(strings[0]);
                        jpushContentEntity.setMatchId(strings[0]);
                    } else if (strings.length == 3) {//赛程id,类型,赛事类型
                        jpushContentEntity.setNew_version_type(strings[1]);
                        jpushContentEntity.setNumarticleid(strings[0]);
                        jpushContentEntity.setNew_version_action(strings[0]);
                        jpushContentEntity.setMatchId(strings[0]);
                        jpushContentEntity.setLeague_type(strings[2]);
                    } else if (strings.length == 4) {
                        Content.RedirectBuyBean redirectBuyBean = new Content.RedirectBuyBean();
                        redirectBuyBean.setProductId(strings[0]);
                        redirectBuyBean.setFast_buy(strings[1]);
                        redirectBuyBean.setPrice(strings[2]);
                        redirectBuyBean.setProductName(strings[3]);
                        jpushContentEntity.setNew_version_type(strings[1]);
                        jpushContentEntity.setRedirectBuyBean(redirectBuyBean);
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(query)) {//type=h5&url
                if (query.contains("login")) {
                    jpushContentEntity.setNew_version_type("login");
                } else if (query.contains("h5")) {
                    jpushContentEntity.setNew_version_type("h5");
                    jpushContentEntity.setVc2clickgourl(url);
                }
            }
        }
        SSOpen.OpenContent.open(getContext(), jpushContentEntity);
    }

    /**
     * On approval the picker opens; on denial only a toast is shown, and any pending upload
     * callback is answered only later, when onActivityResult runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CHOOSE_PHOTO: //处理同意后的操作
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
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
     * Answers the array upload callback with the picked uri, or with null when the uri is missing
     * or empty; the caller clears the callback afterwards.
     */
    private void handleImageOnkitKat(Intent data) {
        Uri uri = null;
        uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    /**
     * Same delivery rule as handleImageOnkitKat: the picked uri is wrapped in an array, and null
     * is sent when it is missing or empty.
     */
    private void handleImageBeforeKitKat(Intent data) {
        Uri uri = null;
        uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            } else {
                mUploadCallbackAboveL.onReceiveValue(null);
            }
        }
    }

    /**
     * Mirrors the pageIn call in webViewOnResume, telling the page through its pageOut function
     * that the dialog is no longer visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.getWebView().evaluateJavascript("javascript:pageOut()", value -> {
            });
        } else {
            mWebView.getWebView().loadUrl("javascript:pageOut()");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the close button is handled; it goes through dismiss so the keyboard listener is
        // removed too.
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // The keyboard listener is removed after dismissing; the EventBus subscription stays until
        // onDestroy.
        super.dismiss();
        if (mKeyBoardMonitorInActivity != null) {
            mKeyBoardMonitorInActivity.unregisterKeyboardHeightListener(getActivity());
        }

    }


}
