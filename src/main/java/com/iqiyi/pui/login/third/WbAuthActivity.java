/*
 * Runs Weibo SDK authorization in a bare activity and reports the token to the callback in
 * SimpleCallbackHolder. initAuth registers the app with the configured key, REDIRECT_URL and
 * SCOPE, passing the user-consent flag from the login SDK. Authorization starts in one of two
 * places, chosen by the static PsdkConstants.sinaInit flag: the first time it starts from
 * onInitSuccess, and once the flag is true it starts directly at the end of initAuth. The SDK's
 * activity result goes through onActivityResult to authorizeCallback and ends in
 * QiyiWbAuthListener. That listener sends a Bundle on success or null on cancel or error, clears
 * the callback, and finishes.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.PsdkConstants;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.SdkConfig;
import com.sina.weibo.sdk.openapi.SdkListener;
import com.sina.weibo.sdk.openapi.WBAPIFactory;

public class WbAuthActivity extends Activity {
    /**
     * Assigned in initAuth; onActivityResult null-checks it before forwarding.
     */
    private IWBAPI mWbApi;
    public static final String SCOPE =
           "email,direct_messages_read,direct_messages_write,"
           + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
           + "follow_app_official_microblog,invitation_write";

    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAuth();
    }

    private void initAuth() {
        String appKey = PsdkBaseController.getInstance().getContantsBean().psdkWeiboAppKey;
        AuthInfo authInfo = new AuthInfo(this, appKey, REDIRECT_URL, SCOPE);
        mWbApi = WBAPIFactory.createWBAPI(this);
        // The same consent value drives both setUserAgree and setUserAgreeWifiInfo.
        boolean agree = PL.client().sdkLogin().weiboUserAgree();
        SdkConfig config = new SdkConfig();
        config.setUserAgree(agree);
        config.setUserAgreeWifiInfo(agree);
        mWbApi.registerApp(this, authInfo, new SdkListener() {
            @Override
            public void onInitSuccess() {
                PassportLog.d("WbAuthActivity", "init weibo sdk success");
                // While sinaInit is false, authorization starts only after a successful init.
                // Setting the flag afterwards shifts later starts to the end of initAuth.
                if (!PsdkConstants.sinaInit) {
                    mWbApi.authorizeClient(WbAuthActivity.this, new QiyiWbAuthListener());
                    PsdkConstants.sinaInit = true;
                }
            }

            @Override
            public void onInitFailure(Exception e) {
                // On init failure nothing else happens: no authorization starts and the stored
                // callback is not invoked.
                PassportLog.d("WbAuthActivity", "init weibo sdk fail");

            }
        }, config);

        // Covers activities opened once sinaInit is already true, where onInitSuccess skips
        // authorization.
        if (PsdkConstants.sinaInit) {
            mWbApi.authorizeClient(WbAuthActivity.this, new QiyiWbAuthListener());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWbApi != null) {
            // Hands every activity result to the SDK, which dispatches it to the
            // QiyiWbAuthListener given to authorizeClient.
            mWbApi.authorizeCallback(this, requestCode, resultCode, data);
        }
    }

    private class QiyiWbAuthListener implements WbAuthListener {
        @Override
        public void onComplete(Oauth2AccessToken token) {
            Bundle bundle = new Bundle();
            // These keys are the ones read in SingleAppLoginHandler.doWeiboSDKLogin. The expiry is
            // the string form of getExpiresTime(), which that method multiplies by 1000 and adds
            // to the current time.
            bundle.putString("uid", token.getUid());
            bundle.putString("access_token", token.getAccessToken());
            bundle.putString("expires_in", String.valueOf(token.getExpiresTime()));
            bundle.putString("refresh_token", token.getRefreshToken());
            bundle.putString("phone_num", token.getScreenName());
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(bundle);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onCancel() {
            // Cancel and error both deliver null, which the handler turns into onThirdLoginFailed
            // with type 2.
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            if (SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }
    }
}
