package com.braravex.deepcube.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braravex.deepcube.baseactivity.BaseTitleActivity;
import com.braravex.xiaoning.R;

/**
 * Shows a web page of the AI ball (help, news) under a title bar.
 */
public class WebViewActivity extends BaseTitleActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SHOW_TITLE = "show_title";
    private static final String EXTRA_BACK_IN_PAGE = "back_in_page";
    private String url;
    private String title;
    private boolean showTitle;
    private boolean backInPage;
    private WebView webView;

    /**
     * @param showTitle  whether the title bar is shown
     * @param backInPage whether Back first goes back through the pages opened from this one
     */
    public static void show(Context context, String url, String title, boolean showTitle, boolean backInPage) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SHOW_TITLE, showTitle);
        intent.putExtra(EXTRA_BACK_IN_PAGE, backInPage);
        // Starting from a non-activity context needs a new task, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onInitParams(Bundle savedInstanceState) {
        Intent intent = getIntent();
        url = intent.getStringExtra(EXTRA_URL);
        title = intent.getStringExtra(EXTRA_TITLE);
        // These defaults apply when the screen is started without show: the title bar is shown and
        // Back leaves the page.
        showTitle = intent.getBooleanExtra(EXTRA_SHOW_TITLE, true);
        backInPage = intent.getBooleanExtra(EXTRA_BACK_IN_PAGE, false);
    }

    @Override
    protected boolean isAddTitle() {
        return showTitle;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        setContentView(R.layout.cubee_aiball_activity_web_view);
        if (showTitle) {
            setAppTitle(title);
        }
        webView = findViewById(R.id.web_view);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public void onAppTitleRightClick(int id) {
    }

    @Override
    public void onBackPressed() {
        // Without backInPage, Back closes the screen even when the page has history.
        if (backInPage && webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy so the page is released with the screen. webView is
        // still null if setupViews never ran.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
