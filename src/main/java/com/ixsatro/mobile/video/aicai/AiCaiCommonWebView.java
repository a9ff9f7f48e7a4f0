/*
 * Wraps a WebView inside a FrameLayout together with an EmptyLayout overlay that shows a
 * network-error state with a retry action. initView inflates the layout, configures the WebView,
 * picks its cache mode from connectivity at that moment, and installs SSWebViewClient plus a
 * back-key listener. loadUrl starts a load and then checks connectivity. SSWebViewClient sends
 * custom-scheme and payment URLs to other apps or payment SDKs, and it shares the isError flag so
 * that onPageFinished hides the overlay only after an error-free load. The host must forward
 * onResume, onPause and onDestroy to this view.
 */
package com.ixsatro.mobile.video.aicai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.EmptyLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AiCaiCommonWebView extends FrameLayout{

    private final static String TAG = AiCaiCommonWebView.class.getSimpleName();
    private View rootView;
    private WebView mWebView;
    private Context context;
    /**
     * True after loadUrl receives a non-empty URL and false again after onDestroy; a failed load
     * does not reset it.
     */
    private boolean isLoad;
    private EmptyLayout emptyLayout;
    /**
     * Set by the error callbacks and cleared by onPageFinished, so a failing page can finish
     * without hiding the overlay.
     */
    private boolean isError;//webview是否发生了错误
    public AiCaiCommonWebView(Context context) {
        super(context);
        initView(context);
    }

    public AiCaiCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // Inflating with this view as the parent attaches web_common directly, so rootView is this
        // view and the WebView and EmptyLayout are its children.
        rootView =   LayoutInflater.from(context).inflate(R.layout.web_common, this);
        mWebView = rootView.findViewById(R.id.webview);
        emptyLayout = rootView.findViewById(R.id.el_empty);

        mWebView = (WebView) findViewById(R.id.webview);
        // 指定是否需要JavaScript支持，默认是否。
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);// 提高渲染优先级
        mWebView.getSettings().setBlockNetworkImage(false); // 是否显示网页图片
        mWebView.getSettings().setSaveFormData(false);// 设置为false，能够禁用自动完成表单功能
        mWebView.getSettings().setSavePassword(false);// 设置为false，禁用密码保存功能
        mWebView.getSettings().setSupportZoom(true);//设置是否支持缩放
        mWebView.setInitialScale(100);//初始缩放为100%
        mWebView.getSettings().setUseWideViewPort(true);//启用宽视口
        mWebView.getSettings().setTextZoom(100);//设置WebView加载网页字体的百分比大小
        mWebView.setHorizontalScrollBarEnabled(false);//取消水平滚动条
        mWebView.setVerticalScrollBarEnabled(false);//去掉纵向滚动条
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        //可调试包开启WebView远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0){
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The cache mode is chosen once here: online loads skip the cache and offline loads fall
        // back to cached content. It is not updated if connectivity changes later.
        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }else {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.setWebViewClient(new SSWebViewClient());
        setListener(Utils.scanForActivity(getContext()));
    }

    public WebView getWebView(){
        return mWebView;
    }
    public boolean isLoad(){
        return isLoad;
    }


    public void loadUrl(String Url){
        loadUrl(Url,true);

    }

    public void loadUrl(String Url,boolean isShowLoading){
        Logcat.d(TAG,Url);

        // An empty or null URL starts no load and leaves isLoad unchanged, but the no-network
        // check below still runs.
        if (!TextUtils.isEmpty(Url)){
            mWebView.loadUrl(Url);
            isLoad = true;
        }
        // Runs after the load has started, so when offline the overlay covers the WebView even
        // while it shows cached content.
        showNoNet();
    }


    public void onResume(){
        if (mWebView != null)
            mWebView.onResume();
    }

    public void onPause(){
        if (mWebView != null)
            mWebView.onPause();
    }

    public void reload(){
        if (mWebView != null)
            mWebView.reload();
    }

    /**
     * Resets isLoad so that isLoad() reports false once the WebView has been handed to
     * Utils.webViewDestroy.
     */
    public void onDestroy(){
        isLoad = false;
        if (mWebView != null){
            Utils.webViewDestroy(mWebView);
        }
    }

    /**
     * Returns early while the host Activity is finishing, and also whenever the context is not an
     * Activity, because isFinishing reports true in that case.
     */
    private void showError() {
        if (isFinishing()) {
            return;
        }

        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
            // The retry callback passed here checks connectivity first and reloads only when
            // online.
            emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, errorClickListener);
        }
    }

    /**
     * Offline taps only show a toast and leave the overlay in place. Online taps reload, and
     * onPageFinished later hides the overlay if that load succeeds.
     */
    private EmptyLayout.OnErrorClickListener errorClickListener = () -> {
        if (isFinishing()) {
            return;
        }

        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            ToastUtil.showToast(SSApplication.mSSAphoneApp.getString(R.string.common_no_net));
            return;
        }
        reload();
        Logcat.d(TAG, "webview 重试");
    };

    private void hide() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.hide();
            emptyLayout.setVisibility(View.GONE);
        }
    }

    //在当前页面也一样可以监听返回键
    public void setListener(final Activity activity){
        // The key listener sits on the WebView, so it receives back presses only while the WebView
        // has focus.
        mWebView.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled; the matching ACTION_UP falls to the else branch and
                // returns false.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // 表示按返回键 时的操作
                    if (mWebView.canGoBack()){
                        mWebView.goBack();
                    }else {
                        // With no page to go back to, the Activity is finished. If activity is
                        // null, the press is still consumed and nothing happens.
                        if(activity!=null){
                            activity.finish();
                        }
                    }
                    return true; //返回键事件不在向上分发
                }else{
                    return false;
                }
            }
        });
    }




    /**
     * Logs each progress value, then defers to the framework behaviour. Because its name matches
     * android.webkit.WebChromeClient, unqualified uses of WebChromeClient in this file refer to
     * this nested class.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Logcat.d(TAG,"加载进度=" +newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }


    public class SSWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String Url) {
            Logcat.d(TAG,"shouldOverrideUrlLoading: " + Url);
            try{
                if(Url.contains("xytynew://")){
                    BaseViewUtils.intentToJumpUri(context,Url);
                    return true;
                }
                // Alipay links open through an ACTION_VIEW intent. If no app handles the intent,
                // startActivity throws and the catch block shows the install toast.
                if(Url.startsWith("alipays://")){//启动支付宝App支付
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri uri = Uri.parse(Url);
                    intent.setData(uri);
                    Utils.scanForActivity(getContext()).startActivity(intent);
                    return true;
                }else if(Url.startsWith("weixin://wap/pay?")){
                    Uri uri = null;
                    if (!TextUtils.isEmpty(Url)){
                        uri = Uri.parse(Url);
                        Map<String, String> params = new HashMap<>();
                        Set<String> paramsName = uri.getQueryParameterNames();
                        for (String name : paramsName) {
                            params.put(name, uri.getQueryParameter(name));
                        }
                        AppPayManager.getInstance().doWeiXinAiCaiPay(params, true);
                        return true;
                    }
                }
            }catch (Exception e){
                // After the toast, control continues below. These schemes do not start with http,
                // so the method returns true and the WebView does not load them.
                if(Url.startsWith("weixin://")){
                    ToastUtil.showShortToast("未检测到微信客户端，请安装后重试。");
                }else if(Url.startsWith("alipays://")){
                    ToastUtil.showShortToast("未检测到支付宝客户端，请安装后重试。");
                }
            }
            // For web URLs, when WeChat is not installed the URL goes to the Alipay SDK
            // interceptor instead of the WebView; otherwise the default client behaviour loads it.
            if(Url.startsWith("http")||Url.startsWith("https")){
                if (!SNSManager.getInstance().isWXInstalled(getContext())) {
                    setPayTask(Url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, Url);
            }
            // Any other scheme that reaches this point is swallowed: returning true stops the
            // WebView from loading it.
            return true;
        }

        /**
         * payInterceptorWithUrl reports whether the Alipay SDK took over the URL. The return URL
         * from the callback is posted with runOnUiThread because WebView calls must run on the UI
         * thread.
         */
        private void setPayTask(String Url){
            PayTask task  = new PayTask(Utils.scanForActivity(getContext()));
            boolean isCanPay = task.payInterceptorWithUrl(Url, true, new H5PayCallback() {
                @Override
                public void onPayResult(final H5PayResultModel result) {
                    final String url = result.getReturnUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Utils.scanForActivity(getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mWebView.loadUrl(url);
                            }
                        });
                    }
                }
            });
            // When the SDK does not take the URL, it is loaded directly here, because
            // shouldOverrideUrlLoading has already returned true for it.
            if (!isCanPay){
                mWebView.loadUrl(Url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String Url) {
            Logcat.d(TAG,"webview onPageFinished");
            super.onPageFinished(view, Url);
            // Clears the error flag when a failed page finishes, keeping the overlay; a page that
            // loads without error hides it.
            if(isError){
                isError=false;
            }else{
                hide();
            }

        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
            Logcat.d(TAG,"webview onReceivedError");
            // On API 23 and above, the request-based overload below does the handling, and the
            // framework's default for that overload forwards main-frame errors to this one.
            // Returning here avoids handling the same error twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            isError = true;
            showError();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            Logcat.d(TAG,"webview onReceivedError 23以上");
            // Failures of subresources such as images or scripts are ignored; only a failed main
            // document shows the overlay.
            if (!webResourceRequest.isForMainFrame()) {
                return;
            }
            showError();
            isError = true;
        }
    }

    /**
     * Shows the overlay only when there is no connection at call time. Being connected returns
     * without hiding an overlay that is already shown.
     */
    public void showNoNet(){
        if (isFinishing()) {
            return;
        }
        if (emptyLayout==null){
            return;
        }

        if (RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setBackgroundColor(getResources().getColor(R.color.white));
        // This retry hides the overlay itself before reloading and silently ignores taps while
        // still offline. The shared errorClickListener differs: it shows a toast instead.
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true, () -> {
            if (isFinishing()) {
                return;
            }

            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                return;
            }

            emptyLayout.hide();
            reload();
        });
    }
    /**
     * Treats a non-Activity context, such as an application context, as finishing, so all the
     * overlay methods do nothing when this view is built from one.
     */
    private boolean isFinishing() {
        if (getContext() != null && getContext() instanceof Activity) {
            return ((Activity) getContext()).isFinishing();
        } else {
            return true;
        }
    }
}
