package com.ixsatro.mobile.video.verifySDK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

/**
 * The slider check shown before a verification code is sent: the page at "jsurl" runs the check
 * and answers through the "jsBridge" interface with {ret, ticket, randstr}. A passed check (ret 0)
 * returns RESULT_OK with the "ticket" and "randstr" extras; closing or failing returns
 * RESULT_CANCELED.
 */
public class VerifyPopupActivity extends Activity {

    private WebView mWebView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        // The page must call this exact name, jsBridge.getData(json), to deliver its answer.
        mWebView.addJavascriptInterface(new JsBridge(), "jsBridge");
        setContentView(mWebView);

        String jsUrl = getIntent().getStringExtra("jsurl");
        // Without a page to load there is nothing to wait for, so the check is cancelled at once.
        if (TextUtils.isEmpty(jsUrl)) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mWebView.loadUrl(jsUrl);
    }

    private class JsBridge {
        @JavascriptInterface
        public void getData(final String json) {
            // Methods of the JavaScript interface run on a WebView thread, not the main thread.
            // The result is therefore handled on the UI thread before setResult and finish.
            runOnUiThread(() -> onVerifyResult(json));
        }
    }

    private void onVerifyResult(String json) {
        JSONObject result = null;
        // Unparseable JSON leaves result null, which is treated as a failed check.
        try {
            result = JSONObject.parseObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For a missing ret, getIntValue gives 0. The non-empty ticket is what keeps an incomplete
        // answer from passing.
        if (result != null && result.getIntValue("ret") == 0 && !TextUtils.isEmpty(result.getString("ticket"))) {
            Intent data = new Intent();
            data.putExtra("ticket", result.getString("ticket"));
            data.putExtra("randstr", result.getString("randstr"));
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
