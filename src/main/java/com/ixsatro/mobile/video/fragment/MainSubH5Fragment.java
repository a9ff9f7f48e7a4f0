/*
 * Shows one web page inside a WebView, using a URL handed in through newInstance arguments.
 * onCreate copies that URL into srcUrl. Every onResume finds the WebView in the inflated layout,
 * configures it and calls showPage. showPage normalises the scheme and appends login identity
 * parameters before loading. Page navigation then goes through SSWebViewClient, which sends
 * marker-tagged links to an external browser, a new WebViewActivity or the login screen, and loads
 * all other links in place.
 */
package com.ixsatro.mobile.video.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDigest;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;

import java.lang.ref.WeakReference;

public class MainSubH5Fragment extends LazyLoadFragment {

    private static final String TAG = "MainSubH5Fragment";

    private static final int MESSAGE_STATE = 1;

    private static final String ARG_PARAM1 = "param1";

    /**
     * SSWebViewClient looks for these markers anywhere in a navigated URL using contains, so a
     * marker can sit in any part of the URL.
     */
    private static final String OUT_LINK = "link=out_link";
    private static final String IN_LINK = "link=in_link";
    private static final String LOGIN = "link=login";

    /**
     * Raw URL read from the arguments. It stays null when no arguments were set, and then showPage
     * loads nothing.
     */
    private String srcUrl;

    private WebView mWebView;

    /**
     * URL actually loaded. showPage rebuilds it from srcUrl each time, so repeated resumes never
     * append the parameters twice.
     */
    private String mUrl;

    /**
     * The URL goes into the arguments bundle under ARG_PARAM1 so it survives fragment recreation;
     * onCreate reads it back.
     */
    public static MainSubH5Fragment newInstance(String url) {
        MainSubH5Fragment fragment = new MainSubH5Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            srcUrl = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the WebView is reconfigured and the page reloaded each
        // time the fragment returns to the foreground.
        setWebview();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_sub_h5, container, false);
    }

    private void setWebview() {
        // getView() is non-null only after onCreateView has run, so this lookup depends on being
        // called from onResume or later.
        mWebView = (WebView) getView().findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBlockNetworkImage(false); // 解决图片不显示
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.setInitialScale(100);
        //适配手机屏幕
        mWebView.getSettings().setUseWideViewPort(true);
        //页面编码
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //跳转
        mWebView.setWebViewClient(new SSWebViewClient());

        showPage();
    }

    private void showPage() {
        mUrl = this.srcUrl;
        if (mUrl != null) {
            if (!mUrl.startsWith("http:") && !mUrl.startsWith("https:")) {
                mUrl = "http://" + mUrl;
            }
            String openid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
            // The token is the MD5 of the stored user id plus a fixed suffix, upper-cased. It is
            // computed even for logged-out users and then replaced below.
            String opentoken = SSDigest.md5(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID) + "ixsatro").toUpperCase();
            // A logged-out user sends "0" for both openid and opentoken.
            if (!LoginUtils.isLogin()) {
                openid = "0";
                opentoken = "0";
            }
            if (mUrl.contains("?")) {
                if (mUrl.contains("f=xy")) {
                    mUrl += "&openid=" + openid + "&opentoken=" + opentoken;
                } else {
                    mUrl += "&f=xy&openid=" + openid + "&opentoken=" + opentoken;
                }
            } else {
                if (mUrl.contains("f=xy")) {
                    mUrl += "?openid=" + openid + "&opentoken=" + opentoken;
                } else {
                    mUrl += "?f=xy&openid=" + openid + "&opentoken=" + opentoken;
                }
            }
            Logcat.d(TAG, mUrl);
            mWebView.loadUrl(mUrl);
        }
    }

    public void gotoLogin() {
        LoginUtils.login(getActivity());
    }


    /**
     * Handles MESSAGE_STATE by reading a "title" string from the message data while the referenced
     * activity still exists. The WeakReference lets that activity be collected even while messages
     * are pending.
     */
    private class WebHandler extends Handler {
        private WeakReference<WebViewActivity> mOuter;

        public WebHandler(WebViewActivity activity) {
            this.mOuter = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_STATE:
                    WebViewActivity activity = mOuter.get();
                    if (activity != null) {
                        if (msg.getData() != null) {
                            String title = msg.getData().getString("title");
                        }
                    }
                    break;
            }
        }
    }

    public class SSWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logcat.d(TAG, "===shouldOverrideUrlLoading====" + url);
            if (!url.equals("event://login") && !url.contains("event://login")) {
                // OUT_LINK is checked before IN_LINK, so a URL carrying both markers opens in the
                // external browser.
                if (url.contains(OUT_LINK)) {
                    IntentUtils.startBrowser(getActivity(), url);
                    return true;
                } else if (url.contains(IN_LINK)) {
                    WebViewActivity.startActivity(getActivity(), url);
                    return true;
                }
                // A URL with neither marker stays inside this fragment's WebView, and its query
                // string is left as given.
                view.loadUrl(url);
            } else {
                //登录
                IntentUtils.startLoginActivity(getActivity(), "normal");
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logcat.d(TAG, "===onPageStarted====" + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logcat.d(TAG, "===onPageFinished====" + url);
            super.onPageFinished(view, url);
        }
    }

    /**
     * Shows JavaScript alerts as native dialogs and needs a Context to build them. The confirm and
     * prompt handlers only log and then use the default behaviour.
     */
    public class SSWebChromeClient extends WebChromeClient {

        private Context mContext;

        public SSWebChromeClient(Context context){
            mContext = context;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            Logcat.d(TAG, "onJsAlert:" + url);
            Dialog dlg = new AlertDialog.Builder(mContext)
                    .setTitle(R.string.tip)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming releases the page's blocked alert call. The
                                    // dialog cannot be cancelled or dismissed by tapping outside,
                                    // so this button is the only way the page continues.
                                    result.confirm();
                                }
                            })
                    .create();
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.show();
            // Returning true tells the WebView this alert is handled here, so its default dialog
            // is not shown as well.
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Logcat.d(TAG, "onJsConfirm:" + url);
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logcat.d(TAG, "onJsPrompt:" + url);
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }
}
