package com.iqiyi.passportsdk.thirdparty;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Web view of the account pages: JavaScript on, a thin progress bar along its top, the page title
 * told to {@link #onTitleChanged}, and links to other sites handed to {@link #handleInnerUrl}.
 */
public class EzWebView extends WebView {
    protected ProgressBar progressBar;

    public EzWebView(Context context) {
        super(context);
        init(context);
    }

    public EzWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EzWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // This is 3 dp in pixels, truncated. At density 2.75, 8.25 becomes 8 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // The bar is a child of the web view with no position given, so it sits at the top over
        // the page.
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once progress reaches 100.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                onTitleChanged(title);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Anything not starting with "http" (https included) is another scheme. It is
                // handed to handleInnerUrl and not loaded here.
                if (url != null && !url.startsWith("http")) {
                    handleInnerUrl(view, url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page shows the bar again, since onProgressChanged hid it at 100.
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /** The page's title changed. */
    public void onTitleChanged(String title) {
    }

    /** A link the web view doesn't open itself (another app's scheme); nothing happens by default. */
    protected void handleInnerUrl(WebView webView, String url) {
    }
}
