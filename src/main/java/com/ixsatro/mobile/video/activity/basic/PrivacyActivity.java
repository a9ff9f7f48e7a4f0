/*
 * Shows a privacy-consent screen built from a fixed HTML notice. onCreate inflates the layout,
 * then initView finds the dialog views by id and wires them up. The cancel button closes the
 * screen. The notice is rendered in a WebView, and any link tapped in it opens in WebViewActivity
 * instead of inside this screen.
 */
package com.ixsatro.mobile.video.activity.basic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.widget.AspectFrameLayout;

/**
 * 隐私弹窗
 */
public class PrivacyActivity extends BaseActivity {

    private AspectFrameLayout nav;
    private LinearLayout ll_root;
    private int top;



    /**
     * setContentView has to run before initView, because initView finds every view by id in the
     * inflated layout and would get null without it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        initView();
    }


    private void initView() {

        TextView titleTv = findViewById(R.id.dialog_title_tv);

        WebView messageWebView = findViewById(R.id.dialog_message_webview);
        TextView messageTv = findViewById(R.id.dialog_message_tv);
        TextView sureBut = findViewById(R.id.dialog_sure_but);
        TextView cancelBut = findViewById(R.id.dialog_cancel_but);

        sureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Cancel calls finish(), which removes this activity and returns the user to the screen
        // beneath it in the back stack.
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The notice uses inline paragraph and span styles and holds two anchor links, so it is
        // shown in the WebView rather than as plain text in a TextView.
        String msg = "<p style='margin-top: 0px; margin-bottom: 0px; text-align: justify; font-family: &quot;Microsoft YaHei&quot;; font-size: medium; white-space: normal;'><span style='font-family: 微软雅黑; font-size: 14px;'>感谢您选择星河影音App !</span></p><p style='margin-top: 0px; margin-bottom: 0px; text-align: justify; font-family: &quot;Microsoft YaHei&quot;; font-size: medium; white-space: normal;'><span style='font-family: 微软雅黑; font-size: 14px;'>我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读<a href='http://www.stellar.example/public/static/html/service.html' style='color: rgb(0, 176, 80); text-decoration-line: none;'>《星河影音服务协议》</a>与<a href='http://www.stellar.example/public/static/html/privacy.html' style='color: rgb(0, 176, 80); text-decoration-line: none;'>《星河影音隐私政策》</a>内的所有条款,尤其是:</span></p><p style='margin-top: 0px; margin-bottom: 0px; text-align: justify; font-family: &quot;Microsoft YaHei&quot;; font-size: medium; white-space: normal;'><span style='font-family: 微软雅黑; font-size: 14px;'>1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款;</span></p><p style='margin-top: 0px; margin-bottom: 0px; text-align: justify; font-family: &quot;Microsoft YaHei&quot;; font-size: medium; white-space: normal;'><span style='font-family: 微软雅黑; font-size: 14px;'>2.约定我们的限制责任、免责条款</span></p><p style='margin-top: 0px; margin-bottom: 0px; text-align: justify; font-family: &quot;Microsoft YaHei&quot;; font-size: medium; white-space: normal;'><span style='font-family: 微软雅黑; font-size: 14px;'>3.其他以颜色或加粗进行标识的重要条款。</span></p><p style='margin-top: 0px; margin-bottom: 0px; text-align: justify; font-family: &quot;Microsoft YaHei&quot;; font-size: medium; white-space: normal;'><span style='font-family: 微软雅黑; font-size: 14px;'>如您对以上协议有任何疑问，可通过人工客服与我们联系。您点击“同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。</span></p><p style='margin-top: 0px; margin-bottom: 0px; text-align: justify; font-family: &quot;Microsoft YaHei&quot;; font-size: medium; white-space: normal;'><span style='font-family: 微软雅黑; font-size: 14px;'>如您同意以上协议内容,请点击“同意并继续”，开始使用我们的产品和服务!</span></p><p><br/></p>";
        // The message WebView is hidden only when the string is null or empty; otherwise it is
        // made visible and loaded.
        if (TextUtils.isEmpty(msg)) {
            messageWebView.setVisibility(View.GONE);
        } else {

            messageWebView.setVisibility(View.VISIBLE);
        WebSettings webSettings = messageWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The HTML string itself is loaded as the page, declared as text/html in UTF-8 so its
        // Chinese text displays as written.
        messageWebView.loadDataWithBaseURL(
                "",
                msg,
                "text/html",
                "utf-8",
                "");
        // Returning true from shouldOverrideUrlLoading stops the WebView from navigating, so the
        // notice stays on screen. The tapped URL, such as the service agreement or privacy policy
        // link, is passed to WebViewActivity together with the fixed remaining arguments.
        messageWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebViewActivity.startActivity(PrivacyActivity.this, url, false, null, false, "content_manage");
                return true;
            }
        });
    }
    }

}
