/*
 * Extends the base web view only to restyle its inherited progress bar and to send in-app link
 * handling to the client app.
 */
package org.velreren.android.video.ui.account.inspection;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.iqiyi.passportsdk.thirdparty.EzWebView;
import com.iqiyi.psdk.base.PB;

import org.velreren.android.video.ui.account.R;

public class PassportPotocolWebview extends EzWebView {

    public PassportPotocolWebview(Context context) {
        super(context);
        initProgressbar();
    }

    public PassportPotocolWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressbar();
    }

    private void initProgressbar() {
        // progressBar is inherited from the base class; both constructors apply the background.
        progressBar.setBackgroundResource(R.drawable.psdk_logout_progress_bg);
    }


    @Override
    protected void handleInnerUrl(WebView webView, String url) {
        // The base handling is not called. The link goes to the host app as a "webview" action
        // with a null title, and the host app decides how to open it.
        Bundle args = new Bundle();
        args.putString("action", "webview");
        args.putString("title", null);
        args.putString("url",url);
        PB.client().clientAction(args);
    }
}
