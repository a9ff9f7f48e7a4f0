/*
 * Bridges the CMB payment SDK back into the app. onCreate builds a CMBApi only when
 * SSApplication.CmbPaySwitch is "1" and CmbAppid is non-empty, then hands it the launching intent,
 * and onNewIntent hands on later intents the same way. The SDK reports through onResp, which posts
 * the response on the default EventBus as a "pay_cmb" MessageEvent and finishes the activity.
 */
package com.ixsatro.mobile.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CmbActivity extends BaseActivity implements CMBEventHandler {

    private CMBApi cmbApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCmsAPi();
    }

    private void initCmsAPi(){
        // Either early return leaves cmbApi null, so onNewIntent then passes nothing to the SDK.
        if (!"1".equals(SSApplication.CmbPaySwitch)) {
            return;
        }
        if (TextUtils.isEmpty(SSApplication.CmbAppid)) {
            return;
        }
        cmbApi = CMBApiFactory.createCMBAPI(this, SSApplication.CmbAppid);
        cmbApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(CMBResponse cmbResponse) {
        EventBus.getDefault().post(new MessageEvent("pay_cmb", 0, cmbResponse));
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (cmbApi != null) {
            cmbApi.handleIntent(intent, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
