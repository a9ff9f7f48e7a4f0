package com.ixsatro.mobile.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * Shows an agreement or policy page ("h5_url") under its title ("h5_title"); with "close" set the
 * back button is hidden (the page must be answered elsewhere).
 */
public class ProtocolActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initActionBar2(Utils.parseNull(getIntent().getStringExtra("h5_title")));
        // Only the on-screen button is hidden; the system back key still goes through
        // onBackPressed below.
        if (getIntent().getBooleanExtra("close", false) && back != null) {
            back.setVisibility(View.GONE);
        }
        webView = findViewById(R.id.web_protocol);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("h5_url");
        // With no url the page stays blank under its title.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the page's own history, and closes the activity only from the first
        // page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        Utils.webViewDestroy(webView);
        super.onDestroy();
    }
}
