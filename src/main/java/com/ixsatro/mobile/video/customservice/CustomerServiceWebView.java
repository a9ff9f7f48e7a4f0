package com.ixsatro.mobile.video.customservice;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view of the customer-service chat page: scripts, storage and file access on, as the
 * chat page needs them.
 */
public class CustomerServiceWebView extends WebView {

    public CustomerServiceWebView(Context context) {
        super(context);
        init();
    }

    public CustomerServiceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Lets the page open file urls.
        settings.setAllowFileAccess(true);
        // The page is laid out at its own viewport width and zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_DEFAULT uses the cache under the normal HTTP caching rules.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
