/*
 * Wraps a WebView together with an EmptyLayout overlay that shows loading and error states over
 * the page. loadUrl starts a load and shows the loading overlay. onPageFinished hides the overlay
 * unless an error callback set isError first, in which case the error overlay stays up and the
 * flag resets. Page titles are checked for error words and passed to the OnWebLoadEnd listener.
 * The host activity forwards onResume, onPause and onDestroy, and may call setListener to route
 * the back key through page history.
 */
package com.ixsatro.mobile.video.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;

public class LiveBoxWebView extends FrameLayout {

    private View rootView;
    private WebView mWebView;

    private String webTitle;
    /**
     * Set by the error callbacks, which run before onPageFinished; that next onPageFinished then
     * clears the flag instead of hiding the overlay, so the error view stays visible.
     */
    private boolean isError;
    private EmptyLayout emptyLayout;
    /**
     * onReceivedTitle calls this without a null check, so it must be set before any page reports
     * its title.
     */
    private OnWebLoadEnd onWebLoadEnd;
    public LiveBoxWebView(Context context) {
        super(context);
        initView(context);
    }

    public LiveBoxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.web_common,this);
        mWebView = rootView.findViewById(R.id.webview);
        emptyLayout = rootView.findViewById(R.id.el_empty);
        mWebView = findViewById(R.id.webview);
        // Turns on JavaScript, script-opened windows and DOM storage, and fits the page to the
        // view width through overview mode.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setSaveFormData(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setSupportZoom(true);
        // Initial scale 100, text zoom 100 and a wide viewport keep pages at their own scale,
        // ignoring the system font size.
        mWebView.setInitialScale(100);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");

        // Remote debugging of web contents is turned on only for debuggable builds on API 19 or
        // higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The cache mode is chosen once, at construction. When online, the cache is ignored; when
        // offline, cached copies are used where they exist. A later change in connectivity does
        // not update it.
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.setWebViewClient(new SSWebViewClient());
        mWebView.setWebChromeClient(new SSWebChromeClient());

    }

    public class SSWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.isEmpty(url)) return true;
            if (url.contains("xytynew://")) {
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (isError) {
                isError = false;
            } else {
                hide();
            }
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            // On API 23 and up, the request-based overload below handles the failure, and its
            // super call can land here too, so returning early avoids showing the error twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;
            showError();
            isError = true;
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Only main-frame failures show the error view; failed images, scripts and other
            // subresources leave the page showing.
            if (webResourceRequest.isForMainFrame()) {
                showError();
                isError = true;
            }
        }

    }

    public class SSWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title containing 404, 500, Error or either of the two Chinese phrases counts as an
            // error page. The error view is shown, an empty title is reported, and webTitle keeps
            // its earlier value.
            if (title.contains("404") || title.contains("500") || title.contains("Error") || title.contains("找不到网页") || title.contains("网页无法打开")) {
                showError();
                onWebLoadEnd.OnWebLoadingEnd("");
            } else {
                webTitle = title;
                onWebLoadEnd.OnWebLoadingEnd(title);
                super.onReceivedTitle(view, title);
            }
        }
    }

    public void onResume() {
        if(mWebView!=null){
            mWebView.onResume();
        }

    }

    public void onPause() {
        if(mWebView!=null){
            mWebView.onPause();
        }
    }


    /**
     * After this, emptyLayout is null, so showLoading, showError and hide have no effect, and the
     * WebView is handed to Utils.webViewDestroy.
     */
    public void onDestroy() {
        if (emptyLayout != null) {
            emptyLayout.hide();
            emptyLayout = null;
        }
        if(mWebView!=null){
            Utils.webViewDestroy(mWebView);
        }
    }

    public String getTitle() {
        return webTitle;
    }

    public void loadUrl(String url) {
        loadUrl(url, true);
    }

    /**
     * A null or empty URL is ignored. Otherwise the overlay is shown after the load starts, unless
     * needLoading is false.
     */
    public void loadUrl(String url, boolean needLoading) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            if (needLoading) {
                showLoading();
            }
        }
    }

    private void showLoading() {
        if (isFinishing()) return;
        if(emptyLayout!=null){

            emptyLayout.setVisibility(VISIBLE);
            // The overlay is transparent while loading, so the page can show through, and white
            // while showing an error.
            emptyLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
            emptyLayout.showLoading();
        }
    }

    private void showError() {
        if (isFinishing()) return;
        if(emptyLayout!=null){
            emptyLayout.setVisibility(VISIBLE);
            emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
            emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, null);
        }
    }

    private void hide() {
        if (isFinishing()) return;
        if(emptyLayout!=null){
            emptyLayout.hide();
            emptyLayout.setVisibility(GONE);
        }
    }

    private boolean isFinishing() {
        // Any context that is not an Activity counts as finishing, so the overlay is never changed
        // for such a context.
        if (!(getContext() instanceof Activity)||getContext() == null) {
            return true;
        }
        return ((Activity) getContext()).isFinishing();
    }

    public void setListener(final Activity activity){
        // A back press first steps back through page history and finishes the given activity only
        // when there is none. Only the key-down event is consumed; the key-up event returns false
        // and passes on.
        mWebView.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                //webview页面中返回键被点击
                if (mWebView.canGoBack()) {
                    //比如网页回退
                    mWebView.goBack();

                } else if(activity!=null) {
                    //事件交给系统处理/退出
                    activity.finish();
                }
                return true;
            }
            return false;
        });
    }




    public interface OnWebLoadEnd{
        void OnWebLoadingEnd(String title);
    }
    public void setOnWebLoadEnd(OnWebLoadEnd onWebLoadEnd){
        this.onWebLoadEnd = onWebLoadEnd;
    }


}
