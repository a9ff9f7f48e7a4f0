/*
 * Hosts a shop web page inside a PECommonBaseWebView and connects its events to native screens,
 * payments, popups and an exit dialog. onCreate registers with EventBus, then reads the intent,
 * binds views, sets up the title bar and finally builds and loads the URL before it creates the
 * precision-operation manager. Intent values such as tabIndex and selectedPosition feed the query
 * string in loadUrl. Callbacks from the page set isNeedDealBack and the title-bar visibility. URLs
 * the page navigates to may be taken over as payments, and EventBus events reload the page. The
 * exit path runs through goBackOrFinish, which may stop for the operation manager or for a
 * retention dialog before it sends a cancel broadcast and finishes.
 */
package com.ixsatro.mobile.video.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.businessui.lib.components.pay.PEPaymentEventBus;
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.WebDuIbaEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpActivity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.comment.RetentionInfoEntity;
import com.ixsatro.mobile.video.activity.pay.NewPayProductActivity;
import com.ixsatro.mobile.video.activity.presenter.RetentionInfoPresenter;
import com.ixsatro.mobile.video.activity.presenter.RetentionInfoView;
import com.ixsatro.mobile.video.buymatchvideo.BuyMatchWebActivity;
import com.ixsatro.mobile.video.buymatchvideo.BuyVideoWebActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.paymodule.PayBizUtils;
import com.ixsatro.mobile.video.paymodule.entity.PayVipParams;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.IntentUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.TicketFactory;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketsWebActivity extends BaseMvpActivity implements View.OnClickListener, AppPayManager.AppPayStateInterface,RetentionInfoView,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback {
    private static final String TAG = TicketsWebActivity.class.getSimpleName();
    /**
     * Full shop URL built by loadUrl, kept after it is passed to the web view.
     */
    protected String mUrl;
    protected PECommonBaseWebView mWebView;
    protected ImageView imgBack;
    private String title;
    private SSTitleBar mBuyProductTitleBar;
    /**
     * Tab passed as the "tab" query parameter. It stays "" unless a vip_pro flag, a "vip_pro"
     * jumpType or a "tab" key in the params JSON sets it.
     */
    private String tabIndex = "";
    /**
     * Forwarded unchanged to both purchase screens; -1 when the intent does not carry it.
     */
    private int buyFromType = -1;
    /**
     * Value of the "ids" extra or of the JSON "position" key, sent as the "position" query
     * parameter.
     */
    private String selectedPosition;
    private AspectFrameLayout mAflTitle;
    /**
     * actId, shopType, retentionPage and amId are filled by requestRetentionInfo and reused in the
     * tracking strings that goBackOrFinish posts.
     */
    private String actId = "";
    private String shopType = "";
    private String retentionPage = "";
    private String amId = "";
    /**
     * Null until the presenter succeeds. Its retention flag is cleared once the dialog is shown or
     * a payment succeeds, so the next back press exits directly.
     */
    private RetentionInfoEntity.RetentionInfoBean mRetentionInfoBean;
    private RetentionInfoPresenter retentionInfoPresenter;
    /**
     * Created in initData. handleOnPageFinished, the dialog-state callback and goBackOrFinish
     * dereference it without a null check.
     */
    protected TYPrecisionOperationManager mOperationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inherited page name, reused by getExtraReportParams to build "&page=shop".
        page ="shop";
        setContentView(R.layout.activity_tickets_web);
        // Registers for both PEMessageEvent and MessageEvent subscribers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Caches mTrackId early when mParams is already present; the returned value is not used
        // here.
        getTrackid();
        // Must run before initData, because loadUrl reads tabIndex and selectedPosition. initView
        // must precede initTitleBar, which uses imgBack.
        getDataFromIntent();
        initView();
        initTitleBar();
        initData();
        // This activity is also subscribed, but its event switch has no case for this tag, so it
        // ignores its own post.
        EventBus.getDefault().post(new MessageEvent("has_enter_shop", 0));
    }

    @Override
    protected BasePresenter createPresenter() {
        // Reference kept so requestRetentionInfo can call the presenter directly.
        retentionInfoPresenter = new RetentionInfoPresenter(this);
        return retentionInfoPresenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logcat.d(TAG, "onResume--------------");
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Pauses the web view before the base pause runs; onResume resumes it after the base
        // resume.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    /**
     * Has two input modes. Without a "params" string it reads individual extras; with one it
     * parses JSON. Example: {"tab":"2","position":"5"} gives tabIndex "2" and selectedPosition
     * "5". A JSON without "tab" keeps "", and a parse failure is caught and leaves the defaults.
     */
    protected void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String params = intent.getStringExtra("params");
        if (TextUtils.isEmpty(params)) {
            buyFromType = intent.getIntExtra("buyFromType", -1);
            backMainActitiy = intent.getBooleanExtra("backMainActitiy", false);
            boolean buy_member = intent.getBooleanExtra("buy_member",false);
            boolean vip_pro = intent.getBooleanExtra("vip_pro", false);
            // The boolean vip_pro extra and the jumpType string "vip_pro" both select tab "1";
            // neither resets a different value.
            if (vip_pro) {
                tabIndex = "1";
            }
            selectedPosition = intent.getStringExtra("ids");
            String jumpType = intent.getStringExtra("jumpType");
            if ("vip_pro".equals(jumpType)) {
                tabIndex = "1";
            }
        } else {
            try {
                JSONObject jsonObject = JSONObject.parseObject(params);
                if (jsonObject.containsKey("tab")) {
                    tabIndex = jsonObject.getString("tab");
                }
                selectedPosition = jsonObject.getString("position");
                title = jsonObject.getString("title");
                if (!TextUtils.isEmpty(title)) {
                    mBuyProductTitleBar.setTitleText(title);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void initView() {
        // setCommonWebViewListener is called once for each of the four listener fields, which are
        // initialised at declaration and so are already non-null here.
        mWebView = findViewById(R.id.fl_common_web);
        initWebView(mWebView.getWebView());
        mWebView.setCommonWebViewListener(mWebViewClient);
        mWebView.setCommonWebViewListener(mWebChromeClient);
        mWebView.setCommonWebViewListener(jsCallback);
        mWebView.setCommonWebViewListener(jumpActionCallBack);
        imgBack = findViewById(R.id.img_back);

        if (!TextUtils.isEmpty(title)) {
            mWebView.setTitle(title);
        }

        // Settings pushed from the loaded page: back interception, status bar style, header
        // visibility and IM message subscriptions.
        mWebView.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onBackInterceptChanged(boolean isNeedBack) {
                // Read by onKeyDown. When true, the back key goes to the page instead of closing
                // the screen.
                isNeedDealBack = isNeedBack;
                Logcat.d(TAG, "onBackInterceptChanged isNeedDealBack=" + isNeedDealBack);
            }

            @Override
            public void onStatusBarChanged(int statusBar) {
                Logcat.d(TAG, "onStatusBarChanged statusBar=" + statusBar);
                // Only the value 1 makes the status bar translucent; any other value changes
                // nothing.
                if (statusBar == 1) {
                    runOnUiThread(() -> StatusBarUtil.setTranslucentStatus(TicketsWebActivity.this));
                }
            }

            @Override
            public void onHeaderChanged(int header, String title) {
                Logcat.d(TAG, "onHeaderChanged header=" + header + ", title=" + title);

                runOnUiThread(() -> {
                    // Header 0 hides the title bar, its container and the back icon. Any other
                    // value shows all three and applies the title only when it is non-empty.
                    if (header == 0) {
                        if (mBuyProductTitleBar != null) {
                            mBuyProductTitleBar.setVisibility(View.GONE);
                        }
                        if (mAflTitle != null) {
                            mAflTitle.setVisibility(View.GONE);
                        }
                        if (imgBack != null) {
                            imgBack.setVisibility(View.GONE);
                        }
                    } else {
                        if (mBuyProductTitleBar != null) {
                            mBuyProductTitleBar.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(title)) {
                                mBuyProductTitleBar.setTitleText(title);
                            }
                        }
                        if (mAflTitle != null) {
                            mAflTitle.setVisibility(View.VISIBLE);
                        }
                        if (imgBack != null) {
                            imgBack.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onRegisterMsgTypes(List<String> msgTypes) {
                // Works on a copy, so a null list becomes empty and the caller's list is never
                // modified.
                List<String> safeMsgTypes = new ArrayList<>();
                if (msgTypes != null) {
                    safeMsgTypes.addAll(msgTypes);
                }
                // Type 8009 always brings 8001 along. Example: ["8009"] becomes ["8009","8001"],
                // so mt is "8009,8001" with flag "1"; a null or empty list registers flag "0" with
                // mt "".
                if (safeMsgTypes.contains("8009") && !safeMsgTypes.contains("8001")) {
                    safeMsgTypes.add("8001");
                }
                String mt = safeMsgTypes.isEmpty() ? "" : TextUtils.join(",", safeMsgTypes);
                Logcat.d(TAG, "onRegisterMsgTypes mt=" + mt);
                mWebView.registerImMsg(safeMsgTypes.isEmpty() ? "0" : "1", mt);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent messageEvent) {
        if (messageEvent == null || mWebView == null) {
            return;
        }
        if ("im_bus_matches_info_changed_8013".equals(messageEvent.getmTag())) {
            if (messageEvent.getObj() instanceof String) {
                mWebView.handleInjectImMsg(8001, (String) messageEvent.getObj());
            }
        } else if ("im_bus_live_8002".equals(messageEvent.getmTag())) {
            if (messageEvent.getObj() instanceof String) {
                mWebView.handleInjectImMsg(8002, (String) messageEvent.getObj());
            }
        }
    }


    protected void initTitleBar() {
        mAflTitle = findViewById(R.id.afl_title);
        // The two purchase subclasses keep the container background and the back icon's
        // visibility. Every other instance clears the background and shows imgBack, which initView
        // must already have bound.
        if (this instanceof BuyMatchWebActivity || this instanceof BuyVideoWebActivity) {
        } else {
            mAflTitle.setBackground(null);
            imgBack.setVisibility(View.VISIBLE);
        }
        mBuyProductTitleBar = (SSTitleBar) findViewById(R.id.buy_product_title_bar);
        mBuyProductTitleBar.setTitleText(getString(R.string.tickets_title));
        mBuyProductTitleBar.setTitleColor(ContextCompat.getColor(this,R.color.white));
        mBuyProductTitleBar.setLeftBackRes(R.mipmap.ic_title_back_new_white);
        mBuyProductTitleBar.hideBottomDivider();
        // A colour int of 0 is fully transparent, so the bar shows whatever lies behind it.
        mBuyProductTitleBar.setBarBackcolor(0);
        mBuyProductTitleBar.setStatusHeightPadding(true);
        mBuyProductTitleBar.setRightVisibility(View.VISIBLE);
        mBuyProductTitleBar.setLeftListener(this);
        mBuyProductTitleBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button reports a click and opens the VIP page only for a logged-in
                // user; otherwise the tap does nothing.
                if (LoginUtils.isLogin()) {
                    HaHttpParams params = HaHttpParams.newParams()
                            .put("act", "3030")
                            .put("page", "403")
                            .put("name", "510")
                            .put("cont", "")
                            .put("pid", "")
                            .put("pkgid", "");
                    Reporter.getInstance().report(params);

                    IntentUtils.startOpenVipActivity(TicketsWebActivity.this, 1, null);
                }
            }
        });
    }


    protected void initData() {
        // The URL starts loading before mOperationManager is constructed in the next line.
        loadUrl();
        mOperationManager = new TYPrecisionOperationManager(this, getPrecisionOperationPageL(), this, this);
    }

    /**
     * Page code handed to TYPrecisionOperationManager; subclasses can override it to use another
     * code.
     */
    protected String getPrecisionOperationPageL() {
        return "4";
    }

    private void initWebView(WebView webView) {
        Logcat.d(TAG, "初始化网页initWebView");
        // A transparent background lets the activity layout show through areas the page does not
        // paint.
        int bgcolor = getResources().getColor(R.color.transparent);
        webView.setBackgroundColor(bgcolor);
    }

    protected void loadUrl() {
        // Sets the web view's screen type and page value before the URL is assembled.
        mWebView.setScreenType(PEExtendedWebView.ScreenType.FullScreen.getValue());
        mWebView.setPage("403");
        // S2 and S3 go to the web view only when non-null. The query string further down uses ""
        // for null or empty values instead.
        if (mParams != null) {
            if (mParams.S2 != null) {
                mWebView.setS2(mParams.S2);
            }
            if (mParams.S3 != null) {
                mWebView.setS3(mParams.S3);
            }
        }

        String baseUrl;
        // SSApplication.appCommonShopUrl wins whenever it is non-empty; otherwise the built-in
        // address is used.
        if (StringUtils.isNotEmpty(SSApplication.appCommonShopUrl)) {
            baseUrl = SSApplication.appCommonShopUrl;
        } else {
            baseUrl = "https://m.shop.example/hybird/AppShop";
        }

        // Appends tab, position, stored user id, auth cookie, device, session id, s2, s3 and
        // trackId, in that order, to the chosen base URL.
        mUrl = baseUrl
                + "?tab=" + tabIndex
                + "&position=" + Utils.parseNull(selectedPosition)
                + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                + "&authToken=" + SSPreference.getInstance().getAuthCookie()
                + "&device=android"
                + "&sess=" + UploadUtil.getInstance().getSessionID();

        mUrl += "&s2=" + ((mParams != null && mParams.S2 != null && !mParams.S2.isEmpty()) ? mParams.S2 : "");
        mUrl += "&s3=" + ((mParams != null && mParams.S3 != null && !mParams.S3.isEmpty()) ? mParams.S3 : "");
        mUrl += "&trackId=" + getTrackid();
        Logcat.d(TAG, "加载H5路径=" + baseUrl);
        if (TextUtils.isEmpty(mUrl)) return;
        mWebView.loadUrl(mUrl, false);
    }

    private void handleLoadEnd() {
    }

    private void handleOnPageStarted() {
    }

    private void handleErrorState() {
        Logcat.e(TAG, "页面加载失败");
    }

    private void handleOnReceivedTitle(String title) {
    }

    /**
     * When PayBizUtils.pay handles the URL it returns true and the web view does not navigate.
     * false lets the page load the URL normally.
     */
    private boolean handleShouldOverrideUrlLoading(WebView view, String url) {
        Logcat.d(TAG, "点击回调处理-----" + url);
        Logcat.d(TAG, "点击回调处理-----" + url);
        if (PayBizUtils.pay(this, url, this)) {
            return true;
        }
        return false;
    }

    private void handleOnPageFinished(String url) {
        // The timer starts only while the manager has not yet run its page-info event, so reloads
        // after that point do not restart it.
        if (!mOperationManager.isHasExePageInfoEvent()) {
            mOperationManager.startTimer();
        }
    }

    public String getTrackid() {
        // Returns "" without caching while mParams is null. Otherwise it derives the id from S2
        // and S3 once, and recomputes only while the cached value is null or empty.
        if (mParams == null) return "";
        if (mTrackId == null || mTrackId.length() == 0) {
            // 添加支付时分析数据使用
            mTrackId = Utils.getPayTrackId(mParams.S2, mParams.S3);
        }
        return mTrackId;
    }


    /**
     * Thin adapter that sends each web view client callback to the matching handle method.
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
     * closePage runs the default handling and then finishes the activity; buy and pay keep only
     * the default behaviour.
     */
    private final PECommonWebViewListener.IPEJsCallBack jsCallback = new PECommonWebViewListener.IPEJsCallBack() {
        @Override
        public void closePage() {
            super.closePage();
            finish();
        }

        @Override
        public void buy(PEExtendedWebViewJsBridge.JsBridgeBean bean) {
            super.buy(bean);
        }

        @Override
        public void pay(PEExtendedWebViewJsBridge.JsBridgeBean bean) {
            super.pay(bean);
        }
    };

    /**
     * No method is overridden, so the interface's own defaults handle every jump action.
     */
    private final PECommonWebViewListener.IPEJsJumpActionCallBack jumpActionCallBack = new PECommonWebViewListener.IPEJsJumpActionCallBack() {
    };

    protected void openPay(String url) {
        // A URL that PayVipParams cannot turn into params returns early, without reporting the
        // buy_button event.
        PayVipParams params = PayVipParams.parseDataFromUrlInTickets(url);
        if (params == null) {
            return;
        }
        intentToActivity(params.matchId, params.articleId, params.lg_id, params.lp_id, Utils.parseInt(params.productCount), params.product_id,
                params.product_name, params.price, params.priceOriDesc, params.priceOriDel, params.isFirstVip, params.addGiftBagIds, params.productPrice ,
                params.giftBagPrice,params.orderParams,params.orderType,params.grpid);

        IxsaTroReportUtils.reportCommonEvent(mParams, "shop", "buy_button");
    }

    private void intentToActivity(String match_id, String article_id, String lg_id, String lp_id,
            int productCount, String product_id, String product_name, String price,String priceOriDesc ,
            String priceOriDel,
                                  String isFirstVip, String addGiftBagIds, String productPrice, String giftBagPrice, String orderParams, String orderType, String grpid) {
        // More than one product opens NewPayProductActivity with the bundle and order extras. One
        // or zero products needs a product id and opens the member page through TicketFactory.
        // Example: productCount 2 skips the product-id check; productCount 1 with an empty
        // product_id only shows a toast.
        if (productCount > 1) {
            Intent intent = new Intent(TicketsWebActivity.this, NewPayProductActivity.class);
            intent.putExtra("lg_id", lg_id);
            intent.putExtra("lp_id", lp_id);
            intent.putExtra("product_id", product_id);
            intent.putExtra("product_name", product_name);
            intent.putExtra("isShopBuy", true);
            intent.putExtra("mIsFirstVip", Utils.parseBoolean(isFirstVip));
            intent.putExtra("gift_bagids", addGiftBagIds);
            intent.putExtra("orderParams",orderParams);
            intent.putExtra("product_price",productPrice);
            intent.putExtra("giftBagPrice",giftBagPrice);
            intent.putExtra("buyFromType", buyFromType);
            intent.putExtra("orderType",orderType);
            intent.putExtra("grpid",grpid);
            // addPageParams returns the intent that is started, so its return value must replace
            // the local variable.
            intent = IxsaTroReportParamUtils.addPageParams(intent,"shop","buy_button");
            intent.putExtras(new Bundle());
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(product_id)) {
                ToastUtil.showShortToast("请选择会员产品");
                return;
            }
            // Gift bag ids, product price and gift bag price are passed in their own argument
            // positions.
            TicketFactory.openOpenMemberPage(this, match_id, article_id, lg_id, lp_id, product_id, product_name,
                     price,priceOriDesc, priceOriDel,"shop","buy_button", addGiftBagIds, productPrice,giftBagPrice,
                    buyFromType,orderParams,orderType,grpid);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's left area is handled here; it goes through the same exit path as
        // the back key.
        if (v.getId() == R.id.title_bar_left_rl) {
            Logcat.d(TAG, "返回按钮");
            goBackOrFinish();
        }
    }

    /**
     * Pending action from the precision-operation manager. It runs once on login_success and is
     * cleared on logout or destroy.
     */
    private Runnable mPrecisionOperationLoginTask;
    @Override
    public void login(Runnable mTask) {
        mPrecisionOperationLoginTask = mTask;
        if(!LoginUtils.isLogin()) {
            LoginUtils.login(this);
        }
    }



    @Override
    public long getTrySeePlayedDuration() {
        // -1 is returned for this and the next two durations.
        return -1;
    }

    @Override
    public long getTrySeeRemainingTime() {
        return -1;
    }

    @Override
    public long getPatchPlayedDuration() {
        return -1;
    }

    @Override
    public void onBackPressed() {
        Logcat.d(TAG, "返回onBackPressed");
        // Runs the base back handling first, then the shared exit path.
        onBackPressedBase();
        goBackOrFinish();
    }

    @Override
    public boolean onShowPrecisionOperationIntercept(String sk) {
        // Returning false for every sk means no precision popup is ever intercepted.
        return false;
    }

    @Override
    public void onPrecisionClick(int clkType, TYPrecisionOperationSourceEntity.RetData retData) {
        // Only click type 0 with a non-empty URI is routed; every other click is ignored.
        if (clkType != 0 || retData == null || !StringUtils.isNotEmpty(retData.getUri())) {
            return;
        }
        jumpToUnified(retData.getUri());
    }

    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig protocolConfig) {
        if (protocolConfig != null && StringUtils.isNotEmpty(protocolConfig.getH5())) {
            WebViewActivity.startActivity(this, protocolConfig.getH5(), protocolConfig.getTitle());
        }
    }

    @Override
    public void onPrecisionOperationDialogStateChanged(String sk, int lastDialogState) {
        // For these two sk values the timer stops, whatever the previous dialog state was.
        if (TextUtils.equals(sk, "P40001") || TextUtils.equals(sk, "P30001")) {
            mOperationManager.stopTimer();
        }
    }
    /**
     * Acts on func_name: refresh reloads the page, toast shows a non-empty "text" parameter, and
     * any other name goes to the router. Example: "?func_name=toast&text=Hi" shows "Hi".
     */
    private void jumpToUnified(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }

        // A URI that StringUtils does not report as encoded is passed through Uri.decode before it
        // is parsed.
        if (!StringUtils.isUriEncoded(uri)) {
            uri = Uri.decode(uri);
        }
        Uri real = Uri.parse(uri);
        String funcName = real.getQueryParameter("func_name");

        // For "buy" the router gets the whole uri, and only when no vid parameter is present;
        // with a vid nothing happens.
        if (TextUtils.equals("buy", funcName)) {
            String m = real.getQueryParameter("vid");
            if (m == null) {
                RSRouter.shared().jumpToWithUri(this, uri);
            }
        } else if (TextUtils.equals("refresh", funcName)) {
            if (mWebView != null) mWebView.reload();
        } else if (TextUtils.equals("toast", funcName)) {
            String toast = real.getQueryParameter("text");
            if (StringUtils.isNotEmpty(toast)) ToastUtil.showShortToast(toast);
        } else {
            RSRouter.shared().jumpToWithUri(this, uri);
        }
    }

    /**
     * False until the page reports a back interception through onBackInterceptChanged.
     */
    private boolean isNeedDealBack = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It goes to the page's own back handling when
        // isNeedDealBack is true, and to goBackOrFinish otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logcat.d(TAG, "返回onKeyDown isNeedDealBack=" + isNeedDealBack);
            if (isNeedDealBack) {
                mWebView.onBack();
                return true;
            }
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Announces leaving without payment through a local broadcast and the payment event bus, then
     * closes the activity.
     */
    private void sendBroadcast() {
        Intent intent = new Intent("no_pay_back");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        PEPaymentEventBus.INSTANCE.sendOnPaymentCanceledEvent();
        finish();
    }

    public void goBackOrFinish() {
        // The operation manager gets the first chance to keep the user on the page, for example
        // with its own dialog.
        if (mOperationManager.checkNeedInterceptBack(false,false)) {
            return;
        }
        // The retention dialog appears only while the presenter's bean asks for it. "Continue"
        // logs rseat 2 and stays on the page; "leave" logs rseat 1 and exits, and the third
        // callback also exits.
        if (mRetentionInfoBean != null && mRetentionInfoBean.isRetention()) {
            DialogUtil.h5Retention(this, mRetentionInfoBean.getRetentionPicUrl(), "继续选购", () -> {
                        RSDataPost.shared().addEvent("&page=" + retentionPage + "&block=XYTY1018&rseat=2&act=3030&cont=" + amId);
                    }, "残忍离开", () -> {
                        RSDataPost.shared().addEvent("&page=" + retentionPage + "&block=XYTY1018&rseat=1&act=3030&cont=" + amId);
                        sendBroadcast();
                    }, this::sendBroadcast
            );
            RSDataPost.shared().addEvent("&page=" + retentionPage + "&block=XYTY1018&rseat=&act=2011&cont=" + amId);
            // Cleared right after the display event is logged, so a second back press skips the
            // dialog.
            mRetentionInfoBean.setRetention(false);
        } else {
            sendBroadcast();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        // Unknown tags such as has_enter_shop match no case and are ignored.
        switch (messageEvent.getmTag()) {
            case "cancle_auto_renew_product":
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();
                // falls through to the login refresh
            case "login_success":
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();

                // Runs a task stored by login once and then drops it, so it cannot fire again on a
                // later login.
                if (mPrecisionOperationLoginTask != null) {
                    mPrecisionOperationLoginTask.run();
                    mPrecisionOperationLoginTask = null;
                }
                break;
            case "user_logout":
                // Logging out drops any task waiting for a login.
                mPrecisionOperationLoginTask = null;
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();
                break;
            case "has_pay_success_action":
            case "pay_success_action":
                Logcat.d(TAG, "支付成功--刷新列表");
                mWebView.reload();
                // After a purchase the retention dialog no longer appears on exit.
                if(mRetentionInfoBean != null) {
                    mRetentionInfoBean.setRetention(false);
                }
                break;
            case "user_convergence":
                Logcat.d(TAG, "刷新列表");
                mWebView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down the web view and the shared pay manager state, then unregisters from EventBus
        // after the base destroy.
        if (mWebView != null) {
            mWebView.onDestroy();
        }
        mPrecisionOperationLoginTask = null;
        AppPayManager.getInstance().clear();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPayStateChange(int type, int state, int errorcode, int payType, String matchId, String articleId, String orderId) {
        // Builds an act=5000 tracking string, where an empty order id, match id or article id
        // becomes "". Any exception, including a null mParams, is swallowed and no event is sent.
        try {
            String params = "&act=5000";
            params += "&s2=" + ((mParams.S2 != null && mParams.S2.length() > 0) ? mParams.S2 : "");
            params += "&s3=" + ((mParams.S3 != null && mParams.S3.length() > 0) ? mParams.S3 : "");
            params += "&type=" + type;
            params += "&state=" + state;
            params += "&err_msg=" + errorcode;
            params += "&page=shop";
            params += "&oid=" + ((orderId == null || orderId.length() <= 0) ? "" : orderId);
            params += "&trackid=" + getTrackid();
            params += "&pay=" + payType;
            params += "&matchid=" + ((matchId == null || matchId.length() <= 0) ? "" : matchId);
            params += "&artid=" + ((articleId == null || articleId.length() <= 0) ? "" : articleId);
            RSDataPost.shared().addEvent(params);

        } catch (Exception e) {
        }
    }

    @Override
    public void getRetentionInfoSuccess(RetentionInfoEntity.RetentionInfoBean entity) {
        // Stored for goBackOrFinish; a later success replaces the earlier bean.
        this.mRetentionInfoBean = entity;
    }

    @Override
    public void getRetentionInfoFailed(String msg) {

    }

    /**
     * Maps shopType to the tracking page: "001" gives sports_shop, "002" sports_shop_03, "003"
     * sports_shop_04, and "004" takes the track's page. Any other value leaves retentionPage as it
     * was. Example: shopType "004" with track page "p" sets retentionPage "p" and amId to the
     * track's cont.
     */
    public void requestRetentionInfo(WebDuIbaEntity.Retention entity) {
        if (retentionInfoPresenter == null || entity == null) {
            return;
        }
        if (entity.getParams() != null) {
            actId = entity.getParams().getActId();
            shopType = entity.getParams().getShopType();
            if ("001".equals(shopType)) {
                retentionPage = "sports_shop";
            } else if ("002".equals(shopType)) {
                retentionPage = "sports_shop_03";
            } else if ("003".equals(shopType)) {
                retentionPage = "sports_shop_04";
            } else if ("004".equals(shopType)) {
            }
        }
        if (entity.getTrack() != null) {
            amId = entity.getTrack().getCont();
            if (!TextUtils.isEmpty(shopType) && "004".equals(shopType)) {
                retentionPage = entity.getTrack().getPage();
            }
        }
        retentionInfoPresenter.getRetentionInfo(amId, shopType, actId);
    }


    @Override
    public String getExtraReportParams() {
        // Reports "&page=shop" followed by the inherited source parameters.
        return "&page=" + page + getSourceParams();
    }

}
