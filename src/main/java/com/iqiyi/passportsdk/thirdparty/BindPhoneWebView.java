package com.iqiyi.passportsdk.thirdparty;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBUtils;

/**
 * The web pages that bind a phone to the account or verify a new device. The page ends by going
 * to a result address ("...result.action?code=A00000"), which is told to the listener.
 */
public class BindPhoneWebView extends EzWebView {
    static final String HOST = "https://passport.videoapp.example/apps";
    static final String RESULT_PATH = "/result.action";

    private BindResultListener listener;

    public interface BindResultListener {
        void onBindResult(boolean isSuccess);
    }

    public BindPhoneWebView(Context context) {
        super(context);
        // This replaces the WebViewClient set in EzWebView's init. Non-http links no longer go to
        // handleInnerUrl, and the progress bar is no longer shown again on page start.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address containing the path matches, whatever its host. The result page
                // itself is never loaded.
                if (url != null && url.contains(RESULT_PATH)) {
                    // Only code A00000 counts as success. A missing code parameter gives false.
                    boolean ok = "A00000".equals(android.net.Uri.parse(url).getQueryParameter("code"));
                    if (listener != null) {
                        listener.onBindResult(ok);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public void setBindResultListener(BindResultListener listener) {
        this.listener = listener;
    }

    public void loadBindPhone() {
        // The cookie is encoded because it goes into a query parameter.
        loadUrl(H5CommonParams.appendForGetH5(HOST + "/bind_phone.html?authcookie="
                + PBUtils.encoding(PassportUtil.getAuthcookie())));
    }

    public void loadVerifyNewDevice() {
        loadUrl(H5CommonParams.appendForGetH5(HOST + "/verify_device.html?token="
                + PBUtils.encoding(PBLoginFlow.get().getNewdevice_token())));
    }
}
