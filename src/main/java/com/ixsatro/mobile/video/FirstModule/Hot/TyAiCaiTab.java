/*
 * Hosts an embedded web page as one view-pager tab, wrapped in a pull-to-refresh layout.
 * onSetConfig stores the page URL and menu id. The first onViewMoveIn with a non-empty URL appends
 * the user's session query parameters to that URL and loads it. Every move-in and move-out resumes
 * or pauses the web view and opens or closes its touch layer. Pulling to refresh is allowed only
 * while the page sits at scroll position 0 and is not loading. Local login or logout broadcasts
 * rewrite those parameters from current preferences and reload, and matching EventBus messages are
 * forwarded into the page.
 */
package com.ixsatro.mobile.video.FirstModule.Hot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.businessui.lib.pages.webview.interfaces.PECommonWebViewListener;
import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.WebViewScrollListenerUtil;
import com.ixsatro.mobile.video.view.AllowSwipeRefreshLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Shared state is srcUrl, which is rewritten in place, and flag. onSetConfig must run before the
 * first onViewMoveIn, or there is no URL to load.
 */
public class TyAiCaiTab extends RSBaseVPItem {
    private static final String TAG = "TyAiCaiTab";
    private PECommonBaseWebView flCommonWeb;
    /**
     * Set by onSetConfig, then grown by appendUrl and patched by resetWebView, so after the first
     * load it holds the full query string that later rewrites edit.
     */
    public String srcUrl;
    private String channelId;//栏目id
    String referer = "http://m.sports.example";
    /**
     * Stays true from a move-in until the next move-out. A repeated onViewMoveIn without a
     * move-out only resumes the web view and returns before the load block.
     */
    private boolean flag; //标识 判断当前tab是否被选中 true 为滑动到当前tab
    private AllowSwipeRefreshLayout superSwipeRefreshLayout = null;
    private LoginBroadcastReceiver loginReceiver;
    private LocalBroadcastManager loginBroadcast;


    public TyAiCaiTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TyAiCaiTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TyAiCaiTab(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor runs this. It places the refresh layout in this view and the web view
     * inside it, then registers a local receiver and EventBus; onDestroy undoes both
     * registrations.
     */
    private void init() {
        superSwipeRefreshLayout = new AllowSwipeRefreshLayout(getContext());
        superSwipeRefreshLayout.setLayoutParams(RSEngine.getParentSize());
        superSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        superSwipeRefreshLayout.setHeaderView(null);
        superSwipeRefreshLayout.setFooterView(null);
        superSwipeRefreshLayout.setTargetScrollWithLayout(true); //当出现headview目标页面也跟着滑动
        addView(superSwipeRefreshLayout);
        flCommonWeb = new PECommonBaseWebView(getContext());
        flCommonWeb.setScreenType(PEExtendedWebView.ScreenType.Embedded.getValue());
        superSwipeRefreshLayout.addView(flCommonWeb, RSEngine.getParentSize());
        loginBroadcast = LocalBroadcastManager.getInstance(getContext());
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
            // Only these two actions are delivered through this registration.
            intentFilter.addAction("login_success");
            intentFilter.addAction("user_logout");
        loginBroadcast.registerReceiver(loginReceiver, intentFilter);
        superSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                Logcat.d("superSwipeRefreshLayout", "下拉刷新 －－ onRefresh");
                // With no network the header is cleared and pulling is disabled rather than
                // reloading. Scrolling back to the top or a later page finish enables it again.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                    superSwipeRefreshLayout.clearHeaderView();
                    superSwipeRefreshLayout.setEnabled(false);
                    if (flCommonWeb != null) {
                        flCommonWeb.showNoNet();
                    }
                } else {
                    if (flCommonWeb != null) {
                        flCommonWeb.reload();
                    }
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
        // The client listener disables pulling while a page loads and re-enables it when the page
        // finishes. The chrome listener clears the refresh header when loading ends.
        flCommonWeb.setCommonWebViewListener(mWebViewClient);
        flCommonWeb.setCommonWebViewListener(mWebChromeClient);

        final WebViewScrollListenerUtil webViewScrollListenerUtil = new WebViewScrollListenerUtil();
        flCommonWeb.setCommonWebViewListener(new PECommonWebViewListener.IScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                super.onScrollChanged(scrollY);
                // Pulling is allowed only at the exact top. Even scrollY 1 disables it, so a
                // downward swipe scrolls the page instead of starting a refresh.
                if (scrollY == 0) {
                    superSwipeRefreshLayout.setEnabled(true);
                } else {
                    superSwipeRefreshLayout.setEnabled(false);
                }
                webViewScrollListenerUtil.onScrollChanged(scrollY);
            }
        });

        flCommonWeb.setOnLoadParamsCallback(new PECommonBaseWebView.IOnLoadParamsCallback() {
            @Override
            public void onRefreshHeaderChanged(int showRefHeader) {
                Logcat.d(TAG, "onRefreshHeaderChanged showRefHeader=" + showRefHeader);
                // View.post runs the change on the UI thread. A value of 0 enables pulling and any
                // other value, such as 1, disables it.
                post(() -> {
                    if (superSwipeRefreshLayout != null) {
                        if (showRefHeader == 0) {
                            superSwipeRefreshLayout.setEnablePulling(true);
                        } else {
                            superSwipeRefreshLayout.setEnablePulling(false);
                        }
                    }
                });
            }
        });

        EventBus.getDefault().register(this);
    }

    @Override
    public void onSetConfig(Object hashMapData) {
        try {

            // Any config that is not a JSONObject is ignored and leaves the fields unchanged.
            // optString gives an empty string for a missing key, so a config without "url" makes
            // onViewMoveIn skip loading.
            if(hashMapData!=null && hashMapData instanceof JSONObject){
                JSONObject jsonObject = (JSONObject) hashMapData;
                srcUrl=jsonObject.optString("url");
                channelId=jsonObject.optString("menuId");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewMoveIn() { //当前tab被选中时调用
        if (flCommonWeb != null) {
            if(flCommonWeb.getWebView()!=null) {
                flCommonWeb.getWebView().onResume();
                flCommonWeb.pageIn();
            }
        }
        if (flag) return;
        flag =true;
        // With an empty URL, flag is still set but the method returns before setLayer(true), so
        // the touch layer stays closed.
        if (TextUtils.isEmpty(srcUrl)) return;
        if (flCommonWeb != null && !flCommonWeb.isLoad()) {
            try {
                appendUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When isNotRefresh is true, the parameters are appended but nothing is loaded here.
            if(!flCommonWeb.isNotRefresh())
            loadWebData();
        }
        setLayer(true);
    }

    //加载数据
    private void loadWebData() {
        if(flCommonWeb!=null) {
            if (flCommonWeb.getWebView() != null) {
                flCommonWeb.loadUrl(srcUrl, true);
                // the query carries the auth token, so only the part before it is logged
                String logUrl = srcUrl != null && srcUrl.indexOf('?') >= 0 ? srcUrl.substring(0, srcUrl.indexOf('?')) : srcUrl;
                Logcat.d(TAG, "爱彩开始加载url="+logUrl);
            }

        }
    }


    //添加参数 作为接收参数
    private void appendUrl() {
        if (!TextUtils.isEmpty(srcUrl)) {
            if (!srcUrl.startsWith("http:") && !srcUrl.startsWith("https:")) {
                srcUrl = "http://" + srcUrl;
            }
            // A URL without a query starts one with '?'; an existing query is extended with '&'.
            String section = "?";
            if (srcUrl.contains(section)) {
                section = "&";
            }
            srcUrl += (section + "app_token="
                    + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            srcUrl += "&authToken=" + SSPreference.getInstance().getAuthCookie();
            srcUrl += ("&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO));
            srcUrl += ("&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            try {
            String payType = "&pay_method=0";
                srcUrl += payType;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    @Override
    public void onViewMoveOut() { //当前tab被切走时调用
        // Clearing the flag lets the next move-in reach the load block again. That block loads
        // only while isLoad() is false.
        flag=false;
        setLayer(false);
        if (flCommonWeb != null) {
            if(flCommonWeb.getWebView()!=null) {
                flCommonWeb.getWebView().onPause();
                flCommonWeb.pageOut();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters what init registered; both the receiver and EventBus stay registered until
        // this runs.
        if (loginReceiver != null && loginBroadcast !=null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (flCommonWeb!=null) {
            flCommonWeb.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(PEMessageEvent messageEvent) {
        // Only this tag is handled. A String payload is passed to handleInjectImMsg, other payload
        // types are ignored, and any exception is logged instead of thrown.
        if ("im_bus_matches_info_changed_8013".equals(messageEvent.getmTag())) {
            try {
                Logcat.d("IMBusManager", "TYAicai : receiveBus");
                if (messageEvent.getObj() instanceof String) {
                    flCommonWeb.handleInjectImMsg(8001, (String) messageEvent.getObj());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logcat.d("IMBusManager", "TYAicai : receiveBus error");
            }
        }
    }

    private final PECommonWebViewListener.IWebViewClient mWebViewClient = new PECommonWebViewListener.IWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns false for every URL, so navigation is never claimed here.
            return false;

        }

        @Override
        public void onPageStarted() {
            // Pulling is off from page start until onPageFinished turns it back on.
            superSwipeRefreshLayout.setEnabled(false);
        }

        @Override
        public void onPageFinished(String url) {
            Logcat.d("superSwipeRefreshLayout", "加载 －－ onPageFinished");
            superSwipeRefreshLayout.setEnabled(true);
        }

        @Override
        public void errorState() {
            handleErrorState();
        }
    };

    private final PECommonWebViewListener.IWebChromeClient mWebChromeClient = new PECommonWebViewListener.IWebChromeClient() {
        @Override
        public void onReceivedTitle(String title) {

        }

        @Override
        public void loadEnd() {
            handleLoadEnd();
        }

    };


    private void resetWebView() {
        // The current userId value is read with Uri and replaced with the stored user id, for
        // example "userId=42" becomes "userId=<current id>". The other three parameters are
        // patched the same way through replaceParam, pay_method is left as it was, and the page is
        // reloaded.
        if (srcUrl.contains("userId=")) {
            Uri uri = Uri.parse(srcUrl);
            String userId = uri.getQueryParameter("userId");
            srcUrl = srcUrl.replace("userId=" + userId, "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        }
        srcUrl = replaceParam(srcUrl, "app_token", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        srcUrl = replaceParam(srcUrl, "authToken", SSPreference.getInstance().getAuthCookie());
        srcUrl = replaceParam(srcUrl, "sportNo", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO));
        loadWebData();
    }

    public static String replaceParam(String url, String name, String value) {
        // Returns the URL unchanged when "name=" is absent. Otherwise it reads the current value
        // and replaces every "name=old" occurrence with "name=value", for example ("a?sportNo=7",
        // "sportNo", "9") gives "a?sportNo=9".
        if (!url.contains(name + "=")) return url;
        String old = Uri.parse(url).getQueryParameter(name);
        return url.replace(name + "=" + old, name + "=" + value);
    }

    //开关 触屏模拟层
    public void setLayer(boolean utility) {
        Logcat.d(TAG, "setLayer=" + utility);
        // true opens the layer and false closes it; onViewMoveIn and onViewMoveOut drive this.
        if (utility) {
            if (flCommonWeb != null) {
                flCommonWeb.openLayer();
            }
        } else {
            if (flCommonWeb != null) {
                flCommonWeb.closeLayer();
            }
        }
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are ignored. A matching action rebuilds the session parameters from
            // current preferences and reloads.
            if (intent == null) return;
            String action = intent.getAction();
            Logcat.d(TAG, "登录或者退出调用action:" + action);
            if ("login_success".equals(action) || "user_logout".equals(action) || "user_convergence".equals(action) || "user_convergence_error".equals(action)) {
                resetWebView();

            }
        }
    }
    private void handleErrorState() {
        Logcat.d("superSwipeRefreshLayout", "加载错误 －－ ");
        // After an error, the header is cleared and pulling stays off until the page is scrolled
        // to the top or a later page finishes.
        superSwipeRefreshLayout.clearHeaderView();
        superSwipeRefreshLayout.setEnabled(false);
    }

    private void handleLoadEnd() {
        Logcat.d("superSwipeRefreshLayout", "加载end －－ ");
        // Only clears the header; whether pulling is enabled is left unchanged.
        superSwipeRefreshLayout.clearHeaderView();
    }
}
