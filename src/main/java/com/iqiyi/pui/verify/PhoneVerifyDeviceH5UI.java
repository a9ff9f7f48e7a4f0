/*
 * A page whose whole content is a full-screen BindPhoneWebView. onViewCreated registers a result
 * listener and then loads the new-device verification page. On success, the activity's "actionid"
 * extra (default 1) decides the next step: -2 swaps in the under-login page, and any other value
 * finishes with result code 1000. On failure, a toast is shown.
 */
package com.iqiyi.pui.verify;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.thirdparty.BindPhoneWebView;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pui.base.PUIPage;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

public class PhoneVerifyDeviceH5UI extends PUIPage {
    private BindPhoneWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new BindPhoneWebView(mActivity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return webView;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The listener is attached before loadVerifyNewDevice is called.
        webView.setBindResultListener(new BindPhoneWebView.BindResultListener() {
            @Override
            public void onBindResult(boolean success) {
                if (success) {
                    Intent intent = mActivity.getIntent();
                    int action = intent.getIntExtra("actionid", 1);
                    if (action == -2) {
                        mActivity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
                    } else {
                        mActivity.setResult(1000);
                        mActivity.finish();
                    }
                } else {
                    PToast.toast(mActivity, getString(R.string.psdk_phone_my_account_new_device_fail));
                }
            }
        });
        webView.loadVerifyNewDevice();
    }
}
