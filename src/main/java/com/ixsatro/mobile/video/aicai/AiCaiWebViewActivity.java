/*
 * Hosts a web page inside an in-app web view and keeps its login-related query parameters in step
 * with the stored user session. onCreate reads the URL and title from the launching intent, fills
 * placeholders and adds session parameters for one host, then loads the page. A local broadcast
 * receiver for login and logout, and an EventBus subscriber for the "user_convergence" tag, both
 * call resetWebView, which rewrites those parameters from SSPreference and reloads. mUrl is the
 * shared state that every step reads and rewrites.
 */
package com.ixsatro.mobile.video.aicai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.Hot.TyAiCaiTab;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AiCaiWebViewActivity extends BaseActivity {
    private AiCaiCommonWebView webView;
    private String mUrl ;
    private String mTitle ;

    private LoginBroadcastReceiver loginReceiver;
    private LocalBroadcastManager loginBroadcast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_cai_webview);
        // Registered here and unregistered only in onDestroy, so events arrive for the whole life
        // of the activity, including while it is paused.
        EventBus.getDefault().register(this);
        webView = findViewById(R.id.webview_aicai);
        // Must run before initActionBar2, which needs mTitle, and before appendUrl and setWebUrl,
        // which need mUrl.
        getDataFromIntent();
        initActionBar2(mTitle);
        appendUrl();
        setWebUrl();
        setRightVisibility(View.GONE);
        initRv();
        setMListener();
    }
    private void setMListener(){
        if (back!=null){
            back.setOnClickListener(view -> {
                // The back control steps through the page history first and closes the activity
                // only when no history is left.
                if (webView.getWebView().canGoBack()){
                    webView.getWebView().goBack();
                }else {
                    finish();
                }
            });
        }
    }

    private void initRv() {
        loginBroadcast = LocalBroadcastManager.getInstance(this);
        loginReceiver = new LoginBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("login_success");
        filter.addAction("user_logout");
        loginBroadcast.registerReceiver(loginReceiver, filter);
    }

    private void appendUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
            mUrl = "http://" + mUrl;
        }
        String host = Uri.parse(mUrl).getHost();
        // Session parameters are added only for this one host; other URLs load unchanged.
        if ("m.ixsatro.iqiyi.com".equalsIgnoreCase(host)) {
            String separator = "";
            // With "page?a=1" the parameters follow "&"; with "page" the first one follows "?",
            // and later ones always use "&".
            if (mUrl.contains("?")) { //判断是否已经携带参数
                separator = "&";
            } else {
                separator = "?";
            }
            mUrl += separator + "app_token=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mUrl += "&authToken=" + SSPreference.getInstance().getAuthCookie(); //把登录成功后返回的token带给H5
            mUrl += "&sportNo=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO);
            mUrl += "&userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            mUrl += "&pay_method=0";
        }
    }
    private void getDataFromIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // url and title are read only when the "params" extra is empty; otherwise mUrl stays null
        // and setWebUrl loads nothing.
        if (TextUtils.isEmpty(intent.getStringExtra("params"))) {
            mUrl = intent.getStringExtra("url");
            mTitle = intent.getStringExtra("title");
        }
        if (!TextUtils.isEmpty(mUrl)) {
            try {
                // Decoding happens before the placeholder swap, so "%7BuserId%7D" also becomes
                // "{userId}" and is then filled in.
                mUrl = URLDecoder.decode(mUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            mUrl = mUrl.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            mUrl = mUrl.replace("{version}", SSDevice.App.getappVersion(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        // The web view is paused before super.onPause, the reverse of onResume, where it resumes
        // after super.
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    /**
     * 设置url
     */
    private void setWebUrl() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        webView.loadUrl(mUrl, false);
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before the web view is destroyed, so a late login broadcast
        // cannot reload a destroyed view.
        if (loginReceiver != null && loginBroadcast != null) {
            loginBroadcast.unregisterReceiver(loginReceiver);
        }
        if (webView != null) {
            webView.onDestroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void resetWebView() {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // The old userId value is read from the query and every "userId=<old>" text is swapped for
        // the stored ID, so "userId=5" becomes "userId=" plus the current ID.
        if (mUrl.contains("userId=")) {
            Uri uri = Uri.parse(mUrl);
            String userId = uri.getQueryParameter("userId");
            mUrl = mUrl.replace("userId=" + userId, "userId=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        }
        // The other session values go through TyAiCaiTab.replaceParam, then the rewritten mUrl is
        // loaded again.
        mUrl = TyAiCaiTab.replaceParam(mUrl, "app_token", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        mUrl = TyAiCaiTab.replaceParam(mUrl, "authToken", SSPreference.getInstance().getAuthCookie());
        mUrl = TyAiCaiTab.replaceParam(mUrl, "sportNo", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_SPORT_NO));
        setWebUrl();
    }

    private class LoginBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            // Login and logout are handled the same way: both reload the page with whatever
            // session values are stored at that moment.
            if ("login_success".equals(action) || "user_logout".equals(action)) {
                resetWebView();
            }
        }
    }

    /**
     * Event事件
     */
    @Subscribe
    public void onEvent(MessageEvent event){
        String tag = event.getmTag();
        switch (tag){
            case "user_convergence":
                resetWebView();
                break;
        }
    }
}
