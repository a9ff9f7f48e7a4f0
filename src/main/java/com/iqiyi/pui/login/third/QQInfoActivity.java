/*
 * Runs QQ login and then fetches the signed-in user's profile, reporting it to the callback in
 * SimpleCallbackHolder. The login listener copies token, expiry and openid from the JSON login
 * response into the shared mTencent instance. That instance supplies the QQToken used by UserInfo,
 * so the profile request can only start after a successful login. mGetInfoListener then packs
 * nickname and figureurl_qq_2 into a Bundle for the callback. Every other outcome of either stage
 * delivers null instead, and every listener branch ends by finishing the activity.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.psdk.base.PsdkBaseController;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQInfoActivity extends Activity {
    public static final String TAG = "QQInfoActivity: ";
    /**
     * Held as a field because the login listener later writes the token and openid into this same
     * instance for the profile request.
     */
    private Tencent mTencent;
    private BaseUiListener baseUiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTencent = Tencent.createInstance(PsdkBaseController.getInstance().getContantsBean().psdkQQAppId, this.getApplicationContext());
        Tencent.setIsPermissionGranted(true);
        this.baseUiListener = new BaseUiListener();
        // Starts the first stage; its result is routed by onActivityResult to baseUiListener.
        mTencent.login(this, "all", baseUiListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request, 10102: QQ app bar request
        if (requestCode == 11101 || requestCode == 10102) {
            // Only the login listener is passed here; the profile request reports to
            // mGetInfoListener on its own.
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // A non-JSON login response ends the flow with null before any profile request is
            // made.
            if (!(o instanceof JSONObject)) {
                SimpleCallbackHolder.get().callback.callback(null);
                finish();
                return;
            }
            JSONObject responseJAO = (JSONObject)o;
            // The ""+ forces a String, although optString already returns "" for a missing key.
            mTencent.setAccessToken(responseJAO.optString("access_token"),""+responseJAO.optString("expires_in"));
            mTencent.setOpenId(responseJAO.optString("openid"));
            // getQQToken() now carries the values just set, so the profile is fetched for the user
            // who just logged in.
            UserInfo info = new UserInfo(QQInfoActivity.this, mTencent.getQQToken());
            // The activity stays open here; finishing is left to mGetInfoListener.
            info.getUserInfo(mGetInfoListener);
        }

        @Override
        public void onError(UiError uiError) {
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onCancel() {
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onWarning(int i) {
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }
    }

    /**
     * Second-stage listener for the profile request started in BaseUiListener.onComplete. Each of
     * its four outcomes finishes the activity.
     */
    private final IUiListener mGetInfoListener = new IUiListener()
    {
        @Override
        public void onCancel()
        {
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onComplete(Object v)
        {
            // A non-JSON profile response delivers null, the same as a failed request.
            if(!(v instanceof JSONObject)) {
                SimpleCallbackHolder.get().callback.callback(null);
                finish();
                return;
            }
            JSONObject userInfo = (JSONObject)v;
            Bundle bundle = new Bundle();
            // Only these two profile fields are passed on; any other fields in the response are
            // dropped.
            bundle.putString("nickname", userInfo.optString("nickname"));
            bundle.putString("figureurl_qq_2", userInfo.optString("figureurl_qq_2"));
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(bundle);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onError(UiError e)
        {
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onWarning(int i)
        {
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }
    };
}
