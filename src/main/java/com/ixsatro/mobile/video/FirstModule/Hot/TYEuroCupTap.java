/*
 * Hosts a web page inside a pager item, wrapped in a pull-to-refresh layout, and drives the page
 * from pager visibility. onSetConfig stores the page address, and onViewMoveIn loads it at most
 * once per visit after appending the user id, tokens and device id. Tab-change notifications
 * choose between onViewMoveIn and onViewMoveOut, which resume or pause the WebView and open or
 * close its layer. Login and logout broadcasts reload the page, and match-info bus events are
 * passed into the page. Pull-to-refresh is allowed only while the page is scrolled to its top and
 * not loading; onDestroy releases the receiver, the WebView and the bus registration.
 */
package com.ixsatro.mobile.video.FirstModule.Hot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.JumpInfoBean;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

// 欧洲杯专题。

public class TYEuroCupTap extends RSBaseVPItem implements RSNotificationCenter.RSNotificationListener {
    private static final String TAG = "TYEuroCupTap";
    private AllowSwipeRefreshLayout superSwipeRefreshLayout = null;
    private PECommonBaseWebView commonWebView;
    private LocalBroadcastManager loginBroadcast;
    private LoginBroadcastReceiver loginReceiver;
    /**
     * Page address set by onSetConfig; while it is empty, onViewMoveIn returns before loading
     * anything.
     */
    public String srcUrl;
    private String channelId;
    public TYEuroCupTap(Context context) {
        super(context);
        init(context);
    }
    // MARK: - 初始化UI方法
    public void initPushInfo(){}
    public void init(Context context){
        // Subscribes under the TYHotTap notification name, so onReceiveNotification runs on those
        // tab changes; onDetachedFromWindow removes the same name.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap",this);
        setBackgroundColor(Color.parseColor("#EDEFEF"));   //  EDEFEF

        superSwipeRefreshLayout = new AllowSwipeRefreshLayout(getContext());
        superSwipeRefreshLayout.setLayoutParams(RSEngine.getParentSize());
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true);
        addView(superSwipeRefreshLayout);

        commonWebView = new PECommonBaseWebView(getContext());
        commonWebView.setScreenType(PEExtendedWebView.ScreenType.Embedded.getValue());
        superSwipeRefreshLayout.addView(commonWebView);

        initPushInfo();
        checkShowPushDialog();
        loginBroadcast = LocalBroadcastManager.getInstance(getContext());
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_success");
        filter.addAction("user_logout");
        // Stays registered until onDestroy unregisters it, so that method must be called to
        // release it.
        loginBroadcast.registerReceiver(loginReceiver, filter);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // Without a network, the header is cleared, pulling is disabled and the WebView
                // shows its no-network state instead of reloading.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                    superSwipeRefreshLayout.clearHeaderView();
                    superSwipeRefreshLayout.setEnabled(false);
                    if (commonWebView != null)
                        commonWebView.showNoNet();
                    return;
                }
                if (commonWebView != null) {
                    commonWebView.reload();

                }
            }

            @Override
            public void onPullDistance(int distance) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullDistance");
            }

            @Override
            public void onPullEnable(boolean enable) {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onPullEnable");
            }

            @Override
            public void onRefreshComplete() {

            }
        });



        // These three calls attach the page-client, chrome-client and scroll callbacks that keep
        // the refresh layout in step with the page.
        commonWebView.setCommonWebViewListener(mWebViewClient);
        commonWebView.setCommonWebViewListener(mWebChromeClient);
        commonWebView.setCommonWebViewListener(new PECommonWebViewListener.IScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                super.onScrollChanged(scrollY);
                // Refresh is enabled only at scroll offset 0, so a downward drag inside a scrolled
                // page scrolls the page instead of starting a refresh.
                if (scrollY == 0) {
                    superSwipeRefreshLayout.setEnabled(true);
                } else {
                    superSwipeRefreshLayout.setEnabled(false);
                }
            }
        });
        // Needed for event() to receive bus posts; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);
    }

    private void paserData(PushInfoEntity hpEntity) {
        try {
            if (hpEntity != null && hpEntity.getRetData() != null && hpEntity.getRetData().jumpInfo != null) {
                JumpInfoBean jumpInfoBean = hpEntity.getRetData().jumpInfo ;
                String uri = jumpInfoBean.ixsatroAndroidUri;
                String newUri = IxsaTroReportParamUtils.addJumpUriParams(uri, "home", "");
                BaseViewUtils.intentToJumpUri(getContext(), newUri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * org.json optString returns "" for a missing key, so a config without "url" leaves srcUrl
     * empty; input that is not a JSONObject is ignored. This must run before the first
     * onViewMoveIn, because that visit sets flag even when srcUrl is empty.
     */
    public void onSetConfig(Object o) {
        try {
            if (o != null && o instanceof JSONObject) {
                JSONObject jo = (JSONObject) o;
                srcUrl = jo.optString("url");
                channelId = jo.optString("menuId");
            }
        }
        catch (Exception e){

        }
    }
    @Override
    public void onViewMoveIn() {
        // Runs before the flag check, so the WebView is resumed on every move-in, repeated or not.
        if (commonWebView != null && commonWebView.getWebView() != null) {
            commonWebView.getWebView().onResume();
            commonWebView.pageIn();
        }
        Logcat.d(TAG, "展示界面onViewMoveIn flag=" + flag);
        if (flag) { // 防止重复调用
            return;
        }
        // Set before the srcUrl check, so a visit with no address still counts until onViewMoveOut
        // clears it.
        flag = true;
        if (TextUtils.isEmpty(srcUrl)){
            return;
        }

        // 如果界面还在进行加载,onViewMoveOut后不销毁界面,所以当界面展示的时候不需要再次调用Load方法。
        if (commonWebView != null && !commonWebView.isLoad() && !commonWebView.isNotRefresh()) {
            loadWebData();
        }

        checkShowPushDialog();

        // Opens the page's layer once the first move-in of this visit has been handled.
        setLayer(true);

    }
    @Override
    public void onViewMoveOut() {
        Logcat.d(TAG, "界面离开");
        // Clearing flag lets the next onViewMoveIn load and open the layer again.
        flag = false;
        setLayer(false);
        if (commonWebView != null && commonWebView.getWebView() != null) {
            commonWebView.getWebView().onPause();
            commonWebView.pageOut();
        }
    }
    private void checkShowPushDialog() {
        Logcat.d(TAG, "查询推送");
    }
    /**
     * Both null checks return quietly, so broadcasts that arrive before the WebView exists do
     * nothing.
     */
    private void loadWebData() {
        if (commonWebView == null) {
            return;
        }
        if (commonWebView.getWebView() == null) {
            return;
        }
        String jumpUrl = convertSpecialUrl();
        commonWebView.loadUrl(jumpUrl,false);
        Logcat.d(TAG, "欧洲杯专题开始加载url=" + jumpUrl);
    }
    private String convertSpecialUrl() {
        String jumpUrl = "";
        if (!TextUtils.isEmpty(srcUrl)) {
            jumpUrl = srcUrl;
            // Parameters are joined with "&", so srcUrl is expected to already hold a query; for
            // "x?a=1" with id U, token T, device D and cookie C the result is
            // "x?a=1&userId=U&app_token=T&deviceToken=D&authToken=C".
            String memberUrl = jumpUrl + "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)
                    + "&app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TOKEN)
                    + "&deviceToken=" + RSDeviceUtil.shared().UUID
                    + "&authToken=" + SSPreference.getInstance().getAuthCookie();
            jumpUrl = memberUrl;
        }
        return jumpUrl;
    }
    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            Logcat.d(TAG, "登录或者退出调用" + "action:" + action);
                // The page is reloaded so that the appended user id and tokens match the new login
                // state.
                if ("login_success".equals(action) || "user_logout".equals(action)) {
                    loadWebData();
                }
        }
    }
    /**
     * 回调赛事信息变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(PEMessageEvent event) {
        // Only this tag is handled, and only a String payload is passed into the page; any
        // exception is logged and swallowed.
        if ("im_bus_matches_info_changed_8013".equals(event.getmTag())) {
            try {
                Logcat.d("IMBusManager", "TYEuroCup : receiveBus");
                if (event.getObj() instanceof String) {
                    commonWebView.handleInjectImMsg(8001, (String) event.getObj());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.d("IMBusManager", "TYEuroCup : receiveBus error");
            }
        }
    }
    /**
     * Must be called by the owner, since init registers the login receiver and the EventBus
     * subscription.
     */
    public void onDestroy() {
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (commonWebView != null) {
            commonWebView.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }
    // 埋点管理
    public void setLayer(boolean layer) {
        Logcat.d(TAG, "setLayer=" + layer);
        if (layer) { // 展示状态
            if (commonWebView != null) {
                commonWebView.openLayer();
            }
        } else { // 离开状态
            if (commonWebView != null) {
                commonWebView.closeLayer();
            }
        }
    }
    /**
     * WebViewClient
     */
    private final PECommonWebViewListener.IWebViewClient mWebViewClient = new PECommonWebViewListener.IWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning false leaves every navigation to the WebView rather than handling it here.
            return false;
        }

        @Override
        public void onPageStarted() {
            // Pulling is blocked while a page loads and allowed again in onPageFinished.
            superSwipeRefreshLayout.setEnabled(false);
        }

        @Override
        public void onPageFinished(String url) {
            Logcat.d("superSwipeRefreshLayout", "加载 －－ onPageFinished");
            superSwipeRefreshLayout.setEnabled(true);
        }

        @Override
        public void errorState() {
            // On a load error, handleErrorState clears the header and leaves refresh disabled.
            handleErrorState();
        }
    };
    /**
     * WebChromeClient。
     */
    private final PECommonWebViewListener.IWebChromeClient mWebChromeClient = new PECommonWebViewListener.IWebChromeClient() {

        @Override
        public void loadEnd() {
            // Ends the refresh animation but, unlike handleErrorState, leaves pulling enabled.
            handleLoadEnd();
        }

        @Override
        public void onReceivedTitle(String title) {
        }
    };
    private void handleErrorState() {
        Logcat.d("superSwipeRefreshLayout", "加载错误 －－ ");
        superSwipeRefreshLayout.clearHeaderView();
        superSwipeRefreshLayout.setEnabled(false);
    }
    private void handleLoadEnd() {
        Logcat.d("superSwipeRefreshLayout", "加载end －－ ");
        superSwipeRefreshLayout.clearHeaderView();
    }
    @Override
    public void onReceiveNotification(Object o) {
        Logcat.d(TAG, "tab 变化");
        int postId = RSEngine.getInt(o);
        // This item counts as shown only when the posted id equals its tag minus 99770; with tag
        // 99773, id 3 calls onViewMoveIn and any other id calls onViewMoveOut.
        if (postId != RSEngine.getInt(getTag()) - 99770)
        {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the addObserver call in init, so a detached view no longer gets tab changes.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap",this);
    }
    /**
     * True while the current visit has already been handled; set in onViewMoveIn and cleared in
     * onViewMoveOut.
     */
    private boolean flag;
}
