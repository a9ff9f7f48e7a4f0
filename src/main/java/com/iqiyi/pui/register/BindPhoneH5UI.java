/*
 * Shows a phone-binding web page in a full-size BindPhoneWebView and reacts to its result.
 * onCreateView creates the web view and logs a show event. onViewCreated registers the result
 * listener and then starts loading, so the listener is in place before the page can report a
 * result.
 */
package com.iqiyi.pui.register;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.base.PUIPage;

import org.velreren.android.video.ui.account.R;

public class BindPhoneH5UI extends PUIPage {
    private BindPhoneWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PBPingback.show("bind_number");
        // The web view is built from the host activity.
        this.webView = new BindPhoneWebView(mActivity);
        this.webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must be set before loadBindPhone below so that an early result is not
        // missed.
        this.webView.setBindResultListener(new BindPhoneWebView.BindResultListener() {
            @Override
            public void onBindResult(boolean isSuccess) {
                if (isSuccess) {
                    // Either outcome is shown as a toast; the page closes when binding succeeds
                    // and stays open when it fails.
                    PBPingback.show("bind_successs");

                    PToast.toast(mActivity, getString(R.string.psdk_phone_my_account_bind_success));
                    // Finishing the activity closes this page together with its host.
                    mActivity.finish();
                } else {
                    PToast.toast(mActivity, getString(R.string.psdk_phone_my_account_bind_fail));
                }
            }
        });
        this.webView.loadBindPhone();
    }
}
