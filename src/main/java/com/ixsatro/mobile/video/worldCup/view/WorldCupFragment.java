/*
 * Shows a World Cup page in an embedded web view, with a chat panel beside it. It loads a
 * downloaded HTML bundle when one exists, or else the bundled asset page, and appends the user's
 * credentials as query parameters. Navigations from the page are intercepted and turned into
 * native actions: external links, in-app routing, payments, showing or hiding chat, and setting
 * the chat room. The lifecycle methods, EventBus events and the wantJoinGroup and wantReLoad flags
 * decide when the room is joined or left and when the page reloads. Sharing, file choosing and
 * login hand-off go through the page's JavaScript functions.
 */
package com.ixsatro.mobile.video.worldCup.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.google.gson.JsonObject;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.lib.utils.PETypeConversionUtils;
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.liveInteraction.controller.SoftInputWatcher;
import com.ixsatro.mobile.video.liveInteraction.listener.LIMsgListenerWrapper;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemLongClickListener;
import com.ixsatro.mobile.video.liveInteraction.presenter.LIHistoryPresenter;
import com.ixsatro.mobile.video.liveInteraction.view.LIBottomMenuView;
import com.ixsatro.mobile.video.liveInteraction.view.LIInputDialog;
import com.ixsatro.mobile.video.liveInteraction.view.LIMessageListView;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.worldCup.DispatchTouchFrameLayout;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;
import com.ixsatro.mobile.video.worldCup.presenter.WorldCupPresenter;
import com.ixsatro.mobile.video.worldCup.utils.ReportUserDialog;
import com.ixsatro.mobile.video.worldCup.view.iview.IWorldCupView;

import java.io.File;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All web view, bottom menu, IM, history and message-click callbacks land on this one object, so
 * they share mRoomId, mMatchId and the join flags.
 */
public class WorldCupFragment extends BaseMvpFragment<WorldCupPresenter> implements IWorldCupView, LIBottomMenuView.IBottomMenuCallback, TencentLiveIMManager.LIMessageListener
        , LIHistoryPresenter.ILIHistoryView, OnMessageItemLongClickListener {
    private static final String TAG = "WorldCupFragment";
    private SoftInputWatcher mSoftInputWatcher;
    private LIInputDialog mDialogInput;
    protected LIMessageListView mVgMessageListView;
    protected PECommonBaseWebView mWebView;
    private LIMsgListenerWrapper mLIMsgListenerWrapper;
    private LIHistoryPresenter mLIHistoryPresenter;
    protected LIBottomMenuView mVgBottomMenu;
    protected LinearLayout ll_chat;
    protected ImageView tv_refresh;
    private DispatchTouchFrameLayout mVgRootView;
    /**
     * Last URL given to the web view, already carrying the user id, device token and auth token
     * added by convertSpecialUrl.
     */
    private String mUrl;
    /**
     * Fallback page used when no downloaded bundle is found. It is also the share URL in
     * callJsShare and share, so shares never carry the query parameters held in mUrl.
     */
    public String srcUrl = "file:///android_asset/world_cup/index.html";
    private AllowSwipeRefreshLayout mSuperSwipeRefreshLayout;
    public static final String WEB_URL = "url";
    public static final String TITLE = "title";
    private String mTitle;
    private boolean isWebTitle;
    /**
     * Cleared after the first webViewOnResume pass that checkNeedRefresh allows. Only that pass
     * loads the real page; later passes just resume the web view.
     */
    private boolean isFirstLoading = true;
    private String action;
    private String iqiyiuid;
    /**
     * Stays true until setWebUrl or a finished load clears it. While true, a web error replaces
     * the page with the empty view; afterwards an error only shows a toast.
     */
    private boolean isLoadEmpty = true;
    private boolean isSupportRefresh = false;
    private String pageType = "";
    /**
     * Room and match ids are set only by a page navigation carrying match_id. An empty room id
     * makes onResume and onVisible skip joining.
     */
    private String mRoomId = "";
    private String mMatchId = "";
    private String notification = "";

    /**
     * Creates the history presenter used by onJoinGroupSucceed and the wrapper that joinGroup and
     * onResume hand to TencentLiveIMManager to forward IM events back here.
     */
    private void initData() {
        mLIHistoryPresenter = new LIHistoryPresenter(this);
        mLIMsgListenerWrapper = new LIMsgListenerWrapper(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_world_cup;
    }

    @Override
    protected void initView() {
        super.initView();
        mVgRootView = view.findViewById(R.id.vg_root_view);
        initRefreshView((EmptyLayout) view.findViewById(R.id.empty_view));
        tv_refresh = view.findViewById(R.id.tv_refresh);
        ll_chat =view.findViewById(R.id.ll_chat);
        mVgMessageListView = view.findViewById(R.id.vg_message_list);
        // On foldable screens, every touch reaching the root layout is also dispatched to the web
        // view.
        if (RSScreenUtils.isFoldableScreen) {
            mVgRootView.setOnDispatchTouchListener((view, event) -> {
                mWebView.dispatchTouchEvent(event);
                return false;
            });
        }

        mVgMessageListView.setOnMessageItemLongClickListener(this);
        mVgBottomMenu = view.findViewById(R.id.vg_bottom_menu);
        mVgBottomMenu.showGiftAndPraise(false);
        mWebView = view.findViewById(R.id.fl_common_web);
        // Registers four listener kinds in turn: navigation, chrome, JS pay bridge and JS jump
        // actions. Each of them routes into the handle methods further down.
        mWebView.setCommonWebViewListener(mWebViewClient);
        mWebView.setCommonWebViewListener(mWebChromeClient);
        mWebView.setCommonWebViewListener(mJsCallBack);
        mWebView.setCommonWebViewListener(jumpActionCallBack);
        mWebView.setScreenType(PEExtendedWebView.ScreenType.Embedded.getValue());
        //下拉刷新
        mSuperSwipeRefreshLayout = view.findViewById(R.id.allowSwipeRefreshLayout);
        mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        mSuperSwipeRefreshLayout.setHeaderView(null);
        mSuperSwipeRefreshLayout.setFooterView(null);
        mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);

        mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // When offline, the pull is cancelled without reloading. clearHeaderView resets
                // the pulled header so it does not stay open.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSuperSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                // Recomputes the URL as well, so a bundle downloaded since the last load is picked
                // up.
                setWebUrl();
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onRefreshComplete() {
            }
        });
        //只有网页滚动到顶部时才允许下拉刷新
        mWebView.setCommonWebViewListener(new PECommonWebViewListener.IScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                super.onScrollChanged(scrollY);

                // Keeps the swipe layout from taking scroll gestures away from the page. For
                // example, scrollY 240 disables pulling and scrolling back to 0 enables it again.
                if (scrollY == 0) {
                    mSuperSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSuperSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onRefreshHeaderChanged(int showRefHeader) {
                Logcat.d(TAG, "onRefreshHeaderChanged showRefHeader=" + showRefHeader);
                // The change is posted with runOnUiThread, and getActivity is checked because a
                // detached fragment has no activity. A showRefHeader of 0 allows pulling; any
                // other value blocks it.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (mSuperSwipeRefreshLayout != null) {
                            if (showRefHeader == 0) {
                                mSuperSwipeRefreshLayout.setEnablePulling(true);
                            } else {
                                mSuperSwipeRefreshLayout.setEnablePulling(false);
                            }
                        }
                    });
                }
            }
        });

        mSoftInputWatcher = new SoftInputWatcher();
        mDialogInput = new LIInputDialog((Activity) getContext());
        // Chat input is capped at 50 characters.
        mDialogInput.setMaxChatInputLength(50);
        mSoftInputWatcher.watchSoftInputChanged(mVgMessageListView, (isShow, keyboardHeight, viewOffset) -> {
            if (mDialogInput == null || mDialogInput.getEtInput() == null) {
                return;
            }
            if (isShow) {
                // Keeps the message list above the input. For example, translationY 0, viewOffset
                // 600 and content height 120 give -720, lifting the list 720 px; hiding the
                // keyboard resets it to 0.
                int transOffSet = (int) (mDialogInput.getEtInput().getTranslationY() - viewOffset - mDialogInput.getContentHeight());
                mVgMessageListView.setTranslationY(transOffSet);
                Logcat.e(TAG, "adjustETWithSoftInput: transOffSet: " + transOffSet + " viewOffset: "
                        + viewOffset + " inputHeight: " + mDialogInput.getContentHeight());
            } else {
                mVgMessageListView.setTranslationY(0);
            }
        });


        mVgBottomMenu.setOnBottomMenuClickListener(this);

        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forces a rejoin. With wantJoinGroup true, the join triggered after reLoad joins
                // the room again instead of only reattaching the listener.
                wantJoinGroup = true;
                reLoad();
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        // Paired with the unregister in onDestroy; the event method needs it to receive fold and
        // tab-update messages.
        EventBus.getDefault().register(this);
        initView();
        // initView must run first because it assigns the mWebView read here.
        initWebView(mWebView.getWebView());
        if (mWebView != null) {
            // Loads a placeholder only. The real URL is loaded on the first resume or visibility,
            // through webViewOnResume.
            mWebView.loadUrl("&nbsp", false);
        }
        initData();
    }

    /**
     * 加入聊天室
     *
     * @param chatroomId
     */
    private  void  joinGroup(String chatroomId){
        // Joins only while wantJoinGroup is true, and onJoinGroupSucceed clears the flag, so
        // repeated resumes only reattach the listener. The listener is set every time because
        // quitGroup removes it.
        if(wantJoinGroup){
            TencentLiveIMManager.getInstance().setBaseView(mActivity,false);
            TencentLiveIMManager.getInstance().joinGroup(chatroomId, 50);
        }
        TencentLiveIMManager.getInstance().setMsgListener(mLIMsgListenerWrapper);
    }

    private  void  quitGroup(){
        // Resetting the flag makes the first joinGroup call after a pause actually rejoin.
        wantJoinGroup = true;
        TencentLiveIMManager.getInstance().quitGroup(mRoomId);
        TencentLiveIMManager.getInstance().setMsgListener(null);
    }
    @Override
    protected WorldCupPresenter createPresenter() {
        return new WorldCupPresenter(this);
    }

    @Override
    public void getWorldChatDataSuccess() {
        hide();
    }

    @Override
    public void getWorldChatDataError() {
        showNetError();
    }

    public boolean checkNeedRefresh() {
           // Returns false when action is "content_manage" or pageType is "7". In that case the
           // web view's resume, pause and first load are left alone; pageType starts empty and
           // action unset, which gives true.
           if(!TextUtils.isEmpty(action) && TextUtils.equals(action,"content_manage")){
               return false;
           }
           if(TextUtils.equals("7",pageType)){
               return false;
           }
         return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acts only while MainActivity reports this page as shown exclusively, so an activity
        // resume with another tab on top neither loads nor joins. A reload deferred by event runs
        // here.
        if (getActivity() != null
                && getActivity() instanceof MainActivity
                && ((MainActivity) getActivity()).isExclusiveShow()) {
            webViewOnResume();
            TencentLiveIMManager.getInstance().setMsgListener(mLIMsgListenerWrapper);
            if (!TextUtils.isEmpty(mRoomId)) {
                joinGroup(mRoomId);
            }
            if (wantReLoad) {
                wantReLoad = false;
                reLoad();
            }
        }
    }

    private void webViewOnResume() {
        if (mWebView != null && mWebView.getWebView() != null) {
            if(checkNeedRefresh()){
                Logcat.d(TAG, "onResume--------------");
                mWebView.onResume();
                if (isFirstLoading)
                    setWebUrl();
                isFirstLoading = false;
            }
            // Runs whether or not checkNeedRefresh allows the resume; onStop calls the matching
            // pageOut.
            mWebView.pageIn();
        }
    }

    @Override
    public void onPause() {
        if(checkNeedRefresh()) {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
        // Leaving the page always leaves the room and detaches the IM listener, so nothing is
        // delivered while paused.
        quitGroup();
        super.onPause();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Unlike onResume, this resumes the web view and joins the room without the exclusive-show
        // check; only the deferred reload still requires it.
        webViewOnResume();
        if (!TextUtils.isEmpty(mRoomId)) {
            Logcat.e(TAG, "加入聊天室");
            joinGroup(mRoomId);
        }
        if (getActivity() != null
                && getActivity() instanceof MainActivity
        && ((MainActivity) getActivity()).isExclusiveShow()) {
            if (wantReLoad) {
                wantReLoad = false;
                reLoad();
            }
        }
    }

    /**
     * 处理一些特殊的url，并携带参数
     */
    private String convertSpecialUrl(String srcUrl) {
        // For example, ".../index.html" becomes
        // ".../index.html?userId=U&deviceToken=D&authToken=A". Null or empty input gives an empty
        // string, which is then loaded as is.
        if (!TextUtils.isEmpty(srcUrl)) {
            if (!srcUrl.contains("?")) {
                srcUrl = srcUrl + "?";
            }
            srcUrl = srcUrl + "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                    + "&deviceToken=" + RSDeviceUtil.shared().UUID
                    + "&authToken=" + SSPreference.getInstance().getAuthCookie();
        } else {
            srcUrl = "";
        }
        return srcUrl;
    }

    private void initWebView(WebView webView) {
        Logcat.d(TAG, "初始化网页initWebView");
        // This chrome client is set directly on the inner WebView. It tracks progress for
        // callJsShare, shows alerts, and sends file choosers to the album picker.
        webView.setWebChromeClient(new SSWebChromeClient(getContext(), null));
        webView.setDownloadListener(mDownloadListener);
        SensorsDataUploadUtil.getInstance().webViewSupport(webView, false, true);
    }

    private void setWebUrl() {
        // Marks a load as attempted, so later web errors only show a toast instead of the empty
        // view.
        isLoadEmpty = false;
        // A downloaded bundle wins over the asset page. If a subfolder of the configured path
        // holds index.html, that file is served as a FileProvider content URI.
        File file = getAllDataFileName(Config.WorldCupPathConfig.firstWorldCupPathPath);
        if (file != null && file.exists()) {
            mUrl = convertSpecialUrl(getUriForFile(file).toString());
        } else {
            mUrl = convertSpecialUrl(srcUrl);
        }
        if (mWebView != null && mWebView.getWebView() != null) {
            mWebView.loadUrl(mUrl, false);
        }
    }

    /**
     * Looks only at the direct children of filePath and returns the index.html of the first
     * subfolder that has one. The order follows listFiles, which guarantees none. Returns null
     * when the path is missing or not a directory, or when no subfolder qualifies.
     */
    public File getAllDataFileName(String filePath) {
        File dirs = new File(filePath);
        File[] files = dirs.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                //判断是不是文件夹
                if (files[i].isDirectory()) {
                    Logcat.e("文件=", files[i].getName());
                    File indexFile = new File(files[i] + "/index.html");
                    //判断文件夹下是否有index.html
                    if (indexFile.exists()) {
                        //有就直接返回
                        return indexFile;
                    } else {
                        //否则就过滤掉这个文件夹
                        continue;
                    }
                }
            }
        }
        return null;
    }

    private Uri getUriForFile(File tempFile) {
        Uri imageUri;
        // The authority is the package name plus ".fileProvider". FileProvider.getUriForFile
        // throws IllegalArgumentException when no configured provider with that authority covers
        // the file.
        String authority = getPackage(mActivity).packageName + ".fileProvider";
        imageUri = FileProvider.getUriForFile(mActivity, authority, tempFile);
        return imageUri;
    }

    /**
     * 通过包管理器获得当前应用的包信息
     */
    public static PackageInfo getPackage(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // PackageManager里面包含所有的手机app的包信息
        try {
            // Flags 0 asks for basic package info only. The method returns null when the lookup
            // fails.
            return packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The first matching rule wins, in order: out_link, inner_link, Alipay schemes, isShow,
     * match_id, game_loading_error, the weixin pay scheme, then http(s). Returning true stops the
     * web view from loading the URL; only inner_link returns false. A URL containing both
     * inner_link and match_id is therefore handled as inner_link only.
     */
    private boolean handleShouldOverrideUrlLoading(WebView view, String url) {
        Logcat.d(TAG, "点击回调处理-----" + url);
        Activity activity = getActivity();
        // Cleared on every navigation; only mH5PayCallback sets it again.
        isFromAliPay = false;
        if (url.contains("link=out_link")) {
            SSOpen.openBrowser(getContext(), url);
            return true;
        } else if (url.contains("inner_link")) {
            handleUrl(url);
            return false;
        } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                // Any failure to start the Alipay scheme intent is treated as the app being
                // absent, and the install prompt is shown.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            } catch (Exception e) {
                showHint();
            }
            return true;
        } else if (url.contains("isShow")) {
            // Only the literal value "0" hides the chat area and refresh button. Any other value,
            // or a missing parameter, shows them.
            if ("0".equals(Uri.parse(url).getQueryParameter("isShow"))) {
                ll_chat.setVisibility(View.GONE);
                tv_refresh.setVisibility(View.GONE);
            } else {
                ll_chat.setVisibility(View.VISIBLE);
                tv_refresh.setVisibility(View.VISIBLE);
            }
            return true;
        } else if (url.contains("match_id")) {
            Uri uri = Uri.parse(url);
            // Overwritten on every such navigation; a missing parameter becomes null. An optional
            // notification text is added as a local chat message before joining.
            mMatchId = uri.getQueryParameter("match_id");
            mRoomId = uri.getQueryParameter("room_id");

            notification = uri.getQueryParameter("notification");
            LiveMessageEntity liveMessageEntity = genMessageTipsByToast(notification);
            setLIChatMessage(liveMessageEntity, true);
            // Joins right away only when the fragment is user-visible. Otherwise onVisible or
            // onResume joins later with the stored mRoomId.
            if (!TextUtils.isEmpty(mRoomId) && getUserVisibleHint()) {
                wantJoinGroup = true;
                joinGroup(mRoomId);
            }
            return true;
        } else if (url.contains("game_loading_error")) {
            showNetError();
            return true;
        } else if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            return true;
        } else if (url.startsWith("http") || url.startsWith("https")) {
            // Every http or https URL goes through the pay interceptor, which loads it in the web
            // view itself when it is not a payment.
            setPayTask(url);
            return true;
        } else {
            // Any other scheme is swallowed without loading.
            return true;
        }
    }

    /**
     * Called by the Alipay SDK when an intercepted H5 payment ends. The return URL is loaded on
     * the UI thread; nothing happens if the URL is empty or the fragment is detached.
     */
    private H5PayCallback mH5PayCallback = new H5PayCallback() {
        @Override
        public void onPayResult(final H5PayResultModel result) {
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
    };

    private boolean isFromAliPay;

    private void handleOnPageFinished(String url) {
        handleLoadEnd();
    }

    private void handleOnPageStarted() {

    }

    private void handleErrorState() {
        // Before any content has loaded, the page area is replaced by the empty view and the
        // refresh layout is hidden. After that, only a toast appears and the current page stays.
        if (isLoadEmpty) {
            showEmpty(R.string.string_empty_msg, false);
            mSuperSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            ToastUtil.showShortToast(R.string.string_empty_msg);
            hide();
        }
    }

    private void handleLoadEnd() {
        // Shared by onPageFinished and the chrome loadEnd callback. It hides the loading or error
        // view, resets the pull header and marks that content exists.
        hide();
        mSuperSwipeRefreshLayout.clearHeaderView();
        isLoadEmpty = false;
    }

    private void handleOnReceivedTitle(String title) {

    }

    /**
     * Adapter from the common web view's navigation callbacks to this fragment's handlers;
     * shouldOverrideUrlLoading's result decides whether the web view loads the URL.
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
    /**
     * Pay calls from the JS bridge are left entirely to the default handling.
     */
    private final PECommonWebViewListener.IPEJsCallBack mJsCallBack = new PECommonWebViewListener.IPEJsCallBack() {
        @Override
        public void pay(PEExtendedWebViewJsBridge.JsBridgeBean jsBridgeBean) {
            super.pay(jsBridgeBean);
        }
    };
    private final PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBack = new PECommonWebViewListener.IPEJsJumpActionCallBack() {
        // Reads "uri" from the page's JSON and runs it through the navigation routing, so bridge
        // purchase URLs follow the same rules as clicked links.
        @Override
        public void buy(JsonObject parameter) {
            super.buy(parameter);
            if (parameter != null) {
                String uri = PETypeConversionUtils.getString(parameter, "uri");
                handleShouldOverrideUrlLoading(mWebView.getWebView(), uri);
            }
        }

        @Override
        public void webbuy(JsonObject parameter) {
            // Same as buy: the bridge URI is routed like a navigation, and its return value is not
            // used.
            super.webbuy(parameter);
            if (parameter != null) {
                String uri = PETypeConversionUtils.getString(parameter, "uri");
                handleShouldOverrideUrlLoading(mWebView.getWebView(), uri);
            }
        }
    };

    private void setPayTask(String payUrl) {
        PayTask task = new PayTask(getActivity());
        // True means the SDK recognised a payment URL and took it over, reporting later through
        // mH5PayCallback. Otherwise the URL is loaded normally.
        boolean isIntercepted = task.payInterceptorWithUrl(payUrl, true, mH5PayCallback);
        if (!isIntercepted) {
            mWebView.loadUrl(payUrl, false);
        }
    }

    public LiveMessageEntity genMessageTipsByToast(String message) {
        // Empty text gives null. Otherwise a type 1000 message is built from the current user: the
        // sender id is the device id plus "Android", and profile and level fields come from
        // preferences and TencentLiveIMManager.
        if (StringUtils.isEmpty(message)) {
            return null;
        }
        LiveMessageEntity liveMessageEntity = new LiveMessageEntity();
        liveMessageEntity.setText(message);
        liveMessageEntity.setType(1000);
        liveMessageEntity.setSender_id(SSDevice.Dev.getDeviceID(SSApp.getInstance().getContext()) + "Android");
        LiveMessageEntity.MessageExtra shopExtra = new LiveMessageEntity.MessageExtra();
        shopExtra.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        shopExtra.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        shopExtra.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        shopExtra.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
        shopExtra.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
        shopExtra.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
        shopExtra.setCamp(TencentLiveIMManager.getInstance().getTeamId());
        liveMessageEntity.setExtra(shopExtra);
        return liveMessageEntity;
    }

    private void showHint() {
        // Offers to install the payment app; confirming opens its download page through an
        // external VIEW intent.
        new AlertDialog.Builder(getActivity()).setMessage("未检测到支付宝客户端，请安装后重试。")
                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                        startActivity(new Intent("android.intent.action.VIEW", alipayUrl));
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onGiftSwitchClick(boolean isSwitch) {

    }

    @Override
    public void onShowMessageInPutClick() {
        // Logged-out users are sent to login instead of the input. The data point is recorded in
        // both cases.
        if (LoginUtils.isLogin()) {
            showInput();
        } else {
            LoginUtils.login(mActivity);
        }

        // 数据点
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam("wc_zhuanti", "chat", "1"));

    }


    private void showInput() {
        if (mDialogInput != null) {
            // Typed text is not sent directly; it first goes to validateContent for a server-side
            // check.
            mDialogInput.setOnTextSendListener(this::validateContent);
            mDialogInput.show();
        }
    }

    private void validateContent(String content) {
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceId = SSDevice.Dev.getDeviceID(getActivity());
        // Sends the text with the user, device and match ids for checking. On success the content
        // returned by the server is sent rather than the typed text; on failure its message is
        // shown as a toast.
        ChatDanMuUtils.httpGet(getContext(), userId, deviceId, mMatchId, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp resp) {
                ValidateEntity entity = (ValidateEntity) resp.getEntity();
                sendMessage(entity.getRetData().getContent());
            }

            @Override
            public void onFailure(String clientMessage) {
                ToastUtil.showToast(clientMessage);
            }
        });
    }

    private void sendMessage(String content) {
        sendMessage(content, 2001);
    }

    private void sendMessage(String content, int type) {
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        // Without a user name, nothing reaches the room: type 2010 is dropped, and other types are
        // only shown locally as own messages. With a name, the message goes to the room with its
        // type as a string, so 2001 becomes "2001".
        if (TextUtils.isEmpty(SSPreference.getInstance().getUserName())) {
            if (type == 2010) {
                // 来了  逻辑判断前置
                return;
            }
            LiveMessageEntity liveMessageEntity = new LiveMessageEntity();
            liveMessageEntity.setText(content);

            liveMessageEntity.setType(type);
            liveMessageEntity.setSender_id(SSDevice.Dev.getDeviceID(getContext()) + "Android");
            LiveMessageEntity.MessageExtra shopExtra = new LiveMessageEntity.MessageExtra();
            shopExtra.setUid(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            shopExtra.setNick_name(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            shopExtra.setAvatar(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            shopExtra.setUser_level(TencentLiveIMManager.getInstance().getUserLevel());
            shopExtra.setUser_level_plus(TencentLiveIMManager.getInstance().getUserLevelPlus());
            shopExtra.setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
            shopExtra.setCamp(TencentLiveIMManager.getInstance().getTeamId());
            liveMessageEntity.setExtra(shopExtra);
            setLIChatMessage(liveMessageEntity, true);
        } else {
            TencentLiveIMManager.getInstance().sendTxtMessage(content, String.valueOf(type));
        }
    }

    @Override
    public void setLIChatMessage(LiveMessageEntity liveMessageEntity, boolean isSelf) {
        setLIChatMessage(liveMessageEntity, isSelf, false);
    }

    /**
     * Does nothing once the fragment is detached or the activity is invalid. Close-room messages
     * go to showLiveEnd instead of the list. isNewComing forces addMessage; otherwise isSelf picks
     * addMessageLocal for own messages and addMessage for received ones.
     */
    public void setLIChatMessage(LiveMessageEntity liveMessageEntity, boolean isSelf, boolean isNewComing) {
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        // 对关播消息做单独的处理
        if (TencentLiveIMManager.isCloseRoomMessage(liveMessageEntity)) {
            showLiveEnd();
        } else {
            if (!isNewComing) {
                if (!isSelf) {
                    mVgMessageListView.addMessage(liveMessageEntity);
                } else {
                    mVgMessageListView.addMessageLocal(liveMessageEntity);
                }
            } else {
                mVgMessageListView.addMessage(liveMessageEntity);
            }
        }
    }

    private void showLiveEnd() {

    }

    @Override
    public void onNewComingEnterRoom(LiveMessageEntity liveMessageEntity) {
        if (CommonUtils.isActivityValid(getActivity())) {
            // Entry notices from the current user are added as received messages; other users'
            // notices are flagged as new-coming.
            if (TextUtils.equals(SSPreference.getInstance().getUserId(), liveMessageEntity.getExtra().getUid())) {
                // 加入自己的信息
                setLIChatMessage(liveMessageEntity, false, false);
            } else {
                setLIChatMessage(liveMessageEntity, false, true);
            }
        }
    }

    @Override
    public void onPraiseClick(ImageView imageView) {

    }

    /**
     * 是否需要加入聊天室，网页 url 带上 match_id 与 room_id 后再加入聊天室
     */
    private boolean wantJoinGroup = true;

    @Override
    public void onJoinGroupSucceed() {
        // Clearing the flag stops later joinGroup calls from rejoining. The chat area becomes
        // visible only here, and the room's history is requested.
        wantJoinGroup = false;
        ll_chat.setVisibility(View.VISIBLE);

        mLIHistoryPresenter.getHistoryMessage(mRoomId, 50, "");
    }

    @Override
    public void onJoinGroupError() {
        // The flag stays set, so the next resume, visibility change or reload retries the join.
        wantJoinGroup = true;
        ToastUtil.showToast("加入聊天室失败");
    }

    @Override
    public void onReceiveGifts(LiveMessageEntity message) {

    }

    @Override
    public void onRequestLIHistoryMessageSucceed(List<LiveMessageEntity> entities) {
        // History is shown before the user's own "来了" notice, so the notice follows older
        // messages. On failure the notice is still sent.
        mVgMessageListView.addMessageBatch(entities);
        sendMessage("来了", 2010);
        mVgMessageListView.scrollToEnd();
    }

    @Override
    public void onRequestLIHistoryMessageFailed() {
        sendMessage("来了", 2010);

    }

    @Override
    public void onMessageItemClick(Object object) {
        // Reporting requires login. The report carries the room id as liveid, the match id, and
        // rtype 3.
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(getActivity());
        } else {
            if (getContext() != null && CommonUtils.isActivityValid(getActivity())) {
                ReportUserEntity reportUserEntity = new ReportUserEntity();
                reportUserEntity.setLiveid(mRoomId);
                reportUserEntity.setMatchid(mMatchId);
                reportUserEntity.setRtype(3);
                ReportUserDialog.toShow(getContext(), reportUserEntity);
            }
        }
    }

    @Override
    public void onScoreChanged(String subId, String keyId, String score) {

    }

    @Override
    public void onMatchStateChanged(String subId, String status, String statusDesc) {

    }

    @Override
    public void onVVChanged(String subId, String vv) {

    }

    @Override
    public void onLiveStatusChanged(String subId, String status) {

    }

    @Override
    public void onNewLiveActivity(String subId, LiveInteractionRoomInoEntity.RetDataDTO.CardDTO data) {

    }

    /**
     * 选择文件前先检查存储权限
     */
    private void recordVideo() {
        // Only starts the storage permission check; the picker opens once permission is granted.
        checkPermission();
    }

    @Override
    public void onDestroy() {
        // Destroys the web view before super and leaves the room after it. EventBus is
        // unregistered last, pairing with the register in init.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        super.onDestroy();
        quitGroup();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 调用js分享页面
     */
    public void callJsShare() {
        try {
            // Requires the page to be fully loaded (progress 100), because the share data comes
            // from the page's nativeShare. evaluateJavascript returns JSON text, so a function
            // returning nothing yields the string "null" and falls back to share().
            if (isLoadComplete && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.getWebView().evaluateJavascript("javascript:nativeShare()", value -> {
                    if (!TextUtils.isEmpty(value) && !TextUtils.equals(value, "null")) {
                        JSONObject jsonObject = JSON.parseObject(value);
                        String title = jsonObject.getString("share_title");
                        String desc = jsonObject.getString("share_desc");
                        String shareUrl = jsonObject.getString("share_icon");
                        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
                        ShareEntity shareEntity = new ShareEntity();
                        // Each field falls back to the app-wide H5 share config when the page
                        // leaves it empty; the shared URL is always srcUrl.
                        shareEntity.setShare_icon(StringUtils.defaultIfEmpty(shareUrl, h5ShareCfg.getShare_icon()));
                        shareEntity.setShare_desc(StringUtils.defaultIfEmpty(desc, h5ShareCfg.getShare_desc()));
                        shareEntity.setShare_title(StringUtils.defaultIfEmpty(title, h5ShareCfg.getShare_title()));
                        shareEntity.setShare_url(srcUrl);
                        // A new entity gets share_type_news unless its type is already "2".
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

    private void share() {
        // Builds the default share entirely from SSApplication.h5ShareCfg.
        UpdateAppEntity.H5ShareCfg h5ShareCfg = SSApplication.h5ShareCfg;
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setShare_icon(h5ShareCfg.getShare_icon());
        shareEntity.setShare_desc(h5ShareCfg.getShare_desc());
        shareEntity.setShare_title(h5ShareCfg.getShare_title());
        shareEntity.setShare_url(srcUrl);
        if (!"2".equals(shareEntity.getShare_type())) {
            shareEntity.setShare_type("share_type_news");
        }
        shareEntity.setShare_stat_type(6);
        ShareDialog.showDialog(getContext(), shareEntity);
    }

    /**
     * The value 1 serves both as the activity request code and, through checkPermission's literal
     * 1, as the permission request code, so both results are recognised here.
     */
    private static final int CHOOSE_PHOTO = 1;
    /**
     * Pending file-chooser callbacks. Each one is answered once in onActivityResult and then set
     * to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mSingleFileCallback;

    /**
     * 处理url点击
     * inner_link=login%7C%7Chttps://games.example/games/
     * http://h5.example/h5?inner_link=login%7C%7Cparams%7C%7Cnew
     * /h5?inner_link=445768%7C%7Cgoods%7C%7C445768
     *
     * @param url
     */
    private void handleUrl(String url) {
        // Routes an inner_link URL to native content. getQueryParameter decodes %7C, so
        // "445768%7C%7Cgoods%7C%7C445768" yields three parts: type "goods", article, action and
        // match id "445768", and league type "445768".
        Uri uri = Uri.parse(url);
        Logcat.d(TAG, "handleUrl- uri.getHost() ----" + uri.getHost());
        Logcat.d(TAG, "handleUrl- uri.getPath() ----" + uri.getPath());
        Logcat.d(TAG, "handleUrl- uri.getQuery() ----" + uri.getQuery());
        String queryUrl = uri.getQuery();
        String pushMsgContent = uri.getQueryParameter("inner_link");
        Logcat.d(TAG, "handleUrl- uri.getQueryParameter() ----" + uri.getQueryParameter("inner_link"));
        Content content = new Content();
        if (!TextUtils.isEmpty(pushMsgContent)) {
            // Only the exact value "login" takes this path; "login||..." is split below.
            if ("login".equals(pushMsgContent)) {
                content.setNew_version_type("login");
            } else {
                String[] splitGou = pushMsgContent.split("\\|\\|");
                if (splitGou != null && splitGou.length != 0) {
                    if (splitGou.length == 1) {
                        Logcat.d(TAG, splitGou[0]);
                        // With a single part, that part is the type and host plus path becomes the
                        // click-through URL. Five or more parts set nothing.
                        content.setNew_version_type(splitGou[0]);
                        content.setVc2clickgourl(uri.getHost() + uri.getPath());
                    } else if (splitGou.length == 2) {
                        Logcat.d(TAG, splitGou[0] + "," + splitGou[1]);
                        content.setNew_version_type(splitGou[1]); //action
                        content.setNumarticleid(splitGou[0]);     //content_id
                        content.setNew_version_action(splitGou[0]);
                        content.setMatchId(splitGou[0]);
                    } else if (splitGou.length == 3) {
                        content.setNew_version_type(splitGou[1]);
                        content.setNumarticleid(splitGou[0]);
                        content.setNew_version_action(splitGou[0]);
                        content.setMatchId(splitGou[0]);
                        content.setLeague_type(splitGou[2]);
                    } else if (splitGou.length == 4) {//点播商品跳转到首购页面   productId||action||price||productName
                        // Four parts build a purchase redirect: product id, action (also used as
                        // the type), price and product name.
                        Content.RedirectBuyBean redirectBuyBean = new Content.RedirectBuyBean();
                        redirectBuyBean.setProductId(splitGou[0]);
                        redirectBuyBean.setFast_buy(splitGou[1]);
                        redirectBuyBean.setPrice(splitGou[2]);
                        redirectBuyBean.setProductName(splitGou[3]);
                        content.setNew_version_type(splitGou[1]);
                        content.setRedirectBuyBean(redirectBuyBean);
                    }
                } else {
                    // Reached when the value is only separators, because split then returns an
                    // empty array.
                    content.setNew_version_type("h5");
                    content.setVc2clickgourl(url);
                }
            }
        } else if (!TextUtils.isEmpty(queryUrl)) {
            // Without inner_link, the raw query is searched: any "login" substring wins over "h5".
            if (queryUrl.contains("login")) {
                content.setNew_version_type("login");
            } else if (queryUrl.contains("h5")) {
                content.setNew_version_type("h5");
                content.setVc2clickgourl(url);
            }
        }
        // Opens even when no field was set, for example for a query that contains neither word.
        SSOpen.OpenContent.open(getContext(), content);
    }


    /**
     * 登录成功之后把用户信息传给网页
     */
    public void loginSuccess() {
        // Hands the user id and auth token to the page's setUserInfo. evaluateJavascript is used
        // from KitKat on, a javascript: URL before that. Both values sit inside single quotes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (mWebView != null && mWebView.getWebView() != null) {
                mWebView.getWebView().evaluateJavascript("javascript:setUserInfo('" + SSPreference.getInstance().getUserId() + "','" + SSApp.getInstance().getUserAuthToken() + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        } else {
            if (mWebView != null && mWebView.getWebView() != null) {
                mWebView.getWebView().loadUrl("javascript:setUserInfo('" + SSPreference.getInstance().getUserId() + "','" + SSApp.getInstance().getUserAuthToken() + "')");
            }
        }
    }

    public void checkPermission() {
        int hasWriteContactsPermission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // Returns here; onRequestPermissionsResult opens the album once the user grants
            // access.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        } else {
            openAlbum();
        }
    }

    public void openAlbum() {
        // Any openable content type is allowed; the result returns to onActivityResult under
        // CHOOSE_PHOTO.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        startActivityForResult(Intent.createChooser(intent, null), CHOOSE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CHOOSE_PHOTO) return;
        // A cancelled pick or missing data gives null, which is still delivered so the page's
        // pending file request is always answered. Each callback is cleared after its one answer.
        Uri uri = (resultCode == Activity.RESULT_OK && data != null) ? data.getData() : null;
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadCallbackAboveL = null;
        }
        if (mSingleFileCallback != null) {
            mSingleFileCallback.onReceiveValue(uri);
            mSingleFileCallback = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 如果是打开相册请求
            case CHOOSE_PHOTO:
                // grantResults can be empty when the request is interrupted, which is treated as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                } else {
                    ToastUtil.showShortToast("授权失败，无法操作");
                }
                break;
        }
    }

    private void handleImageOnkitKat(Intent data) {
        // Delivers the picked URI as a one-element array, or null when it is missing or empty.
        Uri uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(null);
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            }

        }
    }

    private void handleImageBeforeKitKat(Intent data) {
        // Same delivery as handleImageOnkitKat: a one-element array, or null for a missing or
        // empty URI.
        Uri uri = data.getData();
        if (mUploadCallbackAboveL != null) {
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                mUploadCallbackAboveL.onReceiveValue(null);
            } else {
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{uri});
            }

        }
    }

    public class SSWebChromeClient extends WebChromeClient {
        private Context mContext;

        public SSWebChromeClient(Context context, Handler handler) {
            mContext = context;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // True only at 100. The next load's first progress report sets it back to false, which
            // blocks callJsShare until that load completes.
            if (newProgress >= 100) {
                isLoadComplete = true;
            } else {
                isLoadComplete = false;
            }
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Logcat.d(TAG, "onJsAlert");
            // The dialog can only be closed with OK, so result.confirm always runs and the page's
            // alert returns. Returning true tells the web view the alert is handled here.
            AlertDialog mDialogText = new android.app.AlertDialog.Builder(mContext).setTitle(R.string.tip).setMessage(message).
                    setPositiveButton(android.R.string.ok,
                            (dialogInterface, i) -> result.confirm()).
                    create();
            mDialogText.setCanceledOnTouchOutside(false);
            mDialogText.setCancelable(false);
            mDialogText.show();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Logcat.d(TAG, "运行方法 onShowFileChooser4");
            // The stored callback is answered in onActivityResult; returning true tells the web
            // view it will be answered.
            mUploadCallbackAboveL = filePathCallback;
            recordVideo();
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            mSingleFileCallback = uploadMsg;
            openAlbum();
        }
    }

    private DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            isDownload = true;
            Logcat.d(TAG, " mDownloadListener  url------" + url);
            Uri uri = Uri.parse(url);
            // The web view downloads nothing itself; the URL is handed to whichever app handles a
            // VIEW intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    };
    public boolean isLoadComplete = false;
    private boolean isDownload;

    @Override
    public void onStop() {
        super.onStop();
        if (mWebView != null && mWebView.getWebView() != null) {
            // Paired with pageIn in webViewOnResume.
            mWebView.pageOut();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent msgEvent) {
        // Delivered on the main thread. A fold change always rejoins and reloads. A tab update
        // reloads now only when the page is shown exclusively; otherwise it sets wantReLoad so
        // onResume or onVisible reloads later.
        switch (msgEvent.getmTag()) {
            case "fold_device_state_changed":
                wantJoinGroup = true;
                reLoad();
                break;
            case "update_world_cup_tab":
                wantJoinGroup = true;

                if (getActivity() != null
                        && getActivity() instanceof MainActivity
                        && ((MainActivity) getActivity()).isExclusiveShow()) {

                    wantReLoad = false;

                    reLoad();
                } else {
                    wantReLoad = true;
                }
                break;
        }
    }

    /**
     * Deferred reload set by event and consumed by onResume or onVisible.
     */
    boolean wantReLoad = false;

    public void reLoad() {
        // Clears the chat and hides it until a rejoin succeeds. The reloaded page reports its room
        // again through a match_id navigation, and that navigation triggers the join.
        mVgMessageListView.clearAllMessage();
        ll_chat.setVisibility(View.GONE);
        setWebUrl();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();

        // Retrying from the error view rejoins and reloads in the same way as the refresh button.
        wantJoinGroup = true;
        reLoad();
    }
}
