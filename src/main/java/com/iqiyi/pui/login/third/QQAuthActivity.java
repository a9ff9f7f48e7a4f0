/*
 * Runs the QQ SDK login inside a bare activity and passes the outcome to whichever callback is
 * stored in SimpleCallbackHolder. onCreate builds the Tencent instance from the configured QQ app
 * id and starts login with baseUiListener. The SDK's result comes back through onActivityResult,
 * which hands it to that same listener. Each listener branch invokes the stored callback once,
 * clears it, and finishes the activity. On success the callback gets a Bundle of openid, token and
 * expiry; on a non-JSON response, error, cancel or warning it gets null.
 */
package com.iqiyi.pui.login.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQAuthActivity extends Activity {
    public static final String TAG = "QQAuthActivity: ";
    /**
     * Kept as a field because the same listener instance must be given both to login and to
     * onActivityResultData, or the SDK result would never reach it.
     */
    private BaseUiListener baseUiListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tencent mTencent = Tencent.createInstance(PsdkBaseController.getInstance().getContantsBean().psdkQQAppId, this.getApplicationContext());
        // Declares the permission grant to the SDK before login is started.
        Tencent.setIsPermissionGranted(true);
        baseUiListener = new BaseUiListener();
        // "all" is the requested scope. The result is not returned here; it arrives later through
        // onActivityResult.
        mTencent.login(this, "all", baseUiListener);
    }

    @Override
    public void finish() {
        ((ViewGroup)getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101: QQ login request, 10102: QQ app bar request
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
        }
        // super still runs for every request code, including the two handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // Any non-JSON response, null included, ends as a failure: the callback gets null,
            // just as on error or cancel.
            if (!(o instanceof JSONObject)) {
                PassportLog.d(TAG, "onComplete  error, response is not jsonObject");
                if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                    SimpleCallbackHolder.get().callback.callback(null);
                    // Clearing the slot after the call means any later SDK event finds no callback
                    // and only finishes.
                    SimpleCallbackHolder.get().callback = null;
                }
                finish();
                return;
            }
            JSONObject responseJAO = (JSONObject)o;
            PassportLog.d(TAG, "onComplete is : success");
            Bundle bundle = new Bundle();
            // These keys are the ones the QQ callback in SingleAppLoginHandler reads, and openid
            // is stored under "uid". optString gives "" for a missing field rather than null.
            bundle.putString("uid", responseJAO.optString("openid"));
            bundle.putString("access_token", responseJAO.optString("access_token"));
            bundle.putString("expires_in", responseJAO.optString("expires_in"));
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(bundle);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            if(uiError != null) {
                PassportLog.d(TAG, "onError is : " + uiError.errorMessage);
            }else {
                PassportLog.d(TAG, "onError is");
            }
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onCancel() {
            PassportLog.d(TAG, "onCancel is : error");
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }

        @Override
        public void onWarning(int i) {
            PassportLog.d(TAG, "onWarning is : " + i);
            if(SimpleCallbackHolder.get() != null && SimpleCallbackHolder.get().callback != null) {
                SimpleCallbackHolder.get().callback.callback(null);
                SimpleCallbackHolder.get().callback = null;
            }
            finish();
        }
    }

}
