/*
 * Hosts a WebView inside an inflated layout, together with an EmptyLayout that covers it with an
 * error or no-network view. A host calls loadUrl, forwards its lifecycle through onResume, onPause
 * and onDestroy, and may register a CommonWebListener to take over error display and to receive a
 * load-end signal. The inner SSWebViewClient and WebChromeClient report back through the isError
 * flag and the listener fields. An error callback shows the error view and sets isError, and the
 * next onPageFinished either consumes that flag or hides the overlay. Retry taps on the overlay
 * reload the same WebView once the network is back.
 */
package com.ixsatro.mobile.video.FirstModule.Hot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.widget.CommonWebListener;
import com.ixsatro.mobile.video.widget.CommonWebViewListener;
import com.ixsatro.mobile.video.widget.Toast;

public class TyAcWebView extends FrameLayout{
    private static final String TAG = TyAcWebView.class.getSimpleName();
    private Context context;

    private View rootView;

    /**
     * Optional host hook. When it is set, showError calls its errorState instead of drawing the
     * overlay, and the chrome client calls its loadEnd at full progress. It is cleared in
     * onDestroy.
     */
    private CommonWebListener commonWebListener;

    private EmptyLayout emptyLayout;
    private WebView mWebView;

    /**
     * isLoad becomes true once a non-empty URL is handed to the WebView, and false again in
     * onDestroy. isError is set by the error callbacks and is read and reset by onPageFinished.
     */
    private boolean isLoad;
    private boolean isError;

    private AlarmUtil alarmUtil;
    private CommonWebViewListener commonWebViewListener;

    public TyAcWebView(Context context) {
        super(context);
        initView(context);
    }

    public TyAcWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout into this FrameLayout, so the WebView and EmptyLayout become children of
     * this view, then configures the settings and attaches both clients.
     */
    private void initView(Context context){
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.web_common, this);
        mWebView = (WebView) rootView.findViewById(R.id.webview);
        emptyLayout = (EmptyLayout) rootView.findViewById(R.id.el_empty);

        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true); //支持js
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);     //支持js打开新窗口
        mWebView.getSettings().setLoadWithOverviewMode(true);    //加载是否缩放
        mWebView.getSettings().setDomStorageEnabled(true);   //开启本地DOM存储
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setSaveFormData(false);//不保存表单数据
        mWebView.getSettings().setSavePassword(false);//不保存密码
        mWebView.getSettings().setSupportZoom(true);
        //设置网页自身的缩放大小
        mWebView.setInitialScale(100);
        mWebView.getSettings().setUseWideViewPort(true);
        //设置页面字体大小
        mWebView.getSettings().setTextZoom(100);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The cache mode is picked once, from connectivity at construction time. Online, every
        // load goes to the network; offline, cached copies are used when present. A later change
        // in connectivity does not alter it.
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.setWebViewClient(new SSWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

    }

    public void loadUrl(String url) {
        loadUrl(url, true);
    }

    /**
     * An empty or null URL loads nothing and leaves isLoad unchanged. showNoNet still runs in
     * every case, so the no-network overlay appears whenever the device is offline.
     */
    public void loadUrl(String url, boolean isShowLoading) {
        Logcat.d(TAG, url);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
            isLoad = true;
            if (isShowLoading) {
                showLoading();
            }
        }
        showNoNet();
    }

    public void onResume(){
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    public void onPause(){
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    public void openLayer(){
        if (mWebView != null) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE,null);
        }
    }

    public void closeLayer(){
        if (mWebView != null) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
    }

    public void reload(){
        if (mWebView != null) {
            mWebView.reload();
        }
    }

    /**
     * Nulls both listeners, so client callbacks that arrive after destruction, such as progress or
     * error, find no listener to call.
     */
    public void onDestroy(){
        isLoad = false;
        if (mWebView !=null) {
            Utils.webViewDestroy(mWebView);
        }
        commonWebViewListener = null;
        commonWebListener = null;
    }

    private void showLoading() {
        if (isFinishing())
            return;
        if (emptyLayout == null)
            return;
    }

    /**
     * Shows the overlay with a retry button wired to errorClickListener. If a CommonWebListener is
     * registered, only its errorState is called and the overlay stays as it was.
     */
    private void showError() {
        if (isFinishing())
            return;
        if (emptyLayout == null)
            return;
        if (commonWebListener != null) {
            commonWebListener.errorState();
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
    }

    private void hide() {
        if (isFinishing())
            return;
        if (emptyLayout == null)
            return;
        emptyLayout.hide();
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Any context that is not an Activity counts as finishing. In that case showError, hide,
     * showNoNet and the retry handlers all return without doing anything.
     */
    private boolean isFinishing(){
        if (getContext() == null || !(getContext() instanceof Activity)) {
            return true;
        }
        return ((Activity) getContext()).isFinishing();
    }

    public WebView getWebView() {
        return mWebView;
    }

    public boolean isLoad() {
        return isLoad;
    }

    /**
     * Only a back-key ACTION_DOWN is consumed: it steps back in the WebView history if there is
     * any, otherwise it finishes the given activity. The matching ACTION_UP and all other keys
     * return false and pass on.
     */
    public void setListener(final Activity activity){
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();//返回上一页面
                    } else {    //结束当前页面
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    public void setCommonWebListener(CommonWebListener commonWebListener) {
        this.commonWebListener = commonWebListener;
    }

    public void setCommonWebViewListener(CommonWebViewListener commonWebViewListener) {
        this.commonWebViewListener = commonWebViewListener;
    }

    /**
     * Returns at once while the network is connected. Its retry handler differs from
     * errorClickListener: a tap while still offline is ignored silently rather than showing a
     * toast, and a tap once online hides the overlay before reloading.
     */
    public void showNoNet() {
        if (isFinishing())
            return;
        if (emptyLayout == null)
            return;
        boolean isConn = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
        if (isConn) return;

        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, new EmptyLayout.OnErrorClickListener() {
            @Override
            public void onErrorClick() {
                if (isFinishing())
                    return;
                boolean isConn = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
                if (!isConn) return;
                emptyLayout.hide();
                reload();
            }
        });
    }

    /**
     * Retry for the overlay shown by showError. Offline, it only shows a toast and leaves the
     * overlay in place; online, it reloads, and onPageFinished then hides the overlay if the
     * reload succeeds.
     */
    private EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            if (isFinishing())
                return;
            boolean isConn = RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext());
            if (!isConn) {
                ToastUtil.showToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
                return;
            }
            reload();
            Logcat.d(TAG, "webview 重试");
        }
    };

    public class SSWebViewClient extends WebViewClient {
        public SSWebViewClient() {
        }

        /**
         * Returning true cancels the navigation; returning false lets the WebView load the URL
         * itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logcat.d(TAG,"shouldOverrideUrlLoading: "+url);

            // Empty URLs and any scheme not starting with "http" or "alipay" are swallowed, so the
            // WebView never navigates to them.
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("alipay")) {

            }else {
                return true;
            }

            // A URL beginning with alipays: also begins with alipay, so both forms reach this
            // branch. They are sent to an external app through an ACTION_VIEW intent instead of
            // being loaded in the page. If no activity can take the intent, the exception is
            // caught and a toast is shown.
            if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    Toast.makeText(getContext(), "未检测到支付宝客户端，请安装后重试", 1500).show();
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            Logcat.d(TAG,"webview onPageStarted 开始加载");

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logcat.d(TAG,"webview onPageFinished");

            super.onPageFinished(view, url);

            // A finish that follows a recorded error keeps the error overlay visible and clears
            // the flag, so the next successful load hides the overlay again.
            if(isError){
                isError = false;
            }else{
                hide();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logcat.d(TAG,"webview onReceivedError");

            // On API 23 and above the request-based overload below handles errors, so this legacy
            // callback stops here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return;

            isError = true;
            showError();
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Logcat.d(TAG,"webview onReceivedError 23以上");
            // Only failures of the main document show the error view; failed images, scripts or
            // other subresources leave the page as it is.
            if (request.isForMainFrame()) {
                showError();
                isError = true;
            }
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logcat.d(TAG, "加载进度=" + newProgress);
            super.onProgressChanged(view, newProgress);
            // Reports completion to the listener when progress reaches 100.
            if (newProgress >= 100) {
                if (commonWebListener != null) {
                    commonWebListener.loadEnd();
                }
            }
        }
    }
}
