/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), an outside SDK that no registry serves: only
 * the members the app calls. There is no Weibo client to talk to: authorizing fails and sharing
 * sends nothing.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WBAPIFactory {

    private static final String TAG = "WBAPI";
    private static final int ERROR_NO_CLIENT = -1;

    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new NoClientApi();
    }

    /** Registering is local and succeeds; every request that needs the Weibo client fails. */
    private static final class NoClientApi implements IWBAPI {
        private AuthInfo mAuthInfo;

        @Override
        public void registerApp(Context context, AuthInfo authInfo) {
            mAuthInfo = authInfo;
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
            registerApp(context, authInfo, listener, null);
        }

        @Override
        public void registerApp(Context context, AuthInfo authInfo, SdkListener listener, SdkConfig config) {
            mAuthInfo = authInfo;
            if (listener != null) {
                listener.onInitSuccess();
            }
        }

        /**
         * Always false here; the SDK answers whether the Weibo app is installed.
         */
        @Override
        public boolean isWBAppInstalled() {
            return false;
        }

        @Override
        public void authorize(Activity activity, WbAuthListener listener) {
            fail(listener);
        }

        @Override
        public void authorizeClient(Activity activity, WbAuthListener listener) {
            fail(listener);
        }

        @Override
        public void authorizeWeb(Activity activity, WbAuthListener listener) {
            fail(listener);
        }

        private void fail(WbAuthListener listener) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_NO_CLIENT, "weibo not available", null));
            }
        }

        @Override
        public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public void shareMessage(Activity activity, WeiboMultiMessage message, boolean clientOnly) {
            Log.w(TAG, "weibo not available; nothing shared");
        }

        /**
         * Always an error here, whatever the intent holds; the SDK reports the share result.
         */
        @Override
        public void doResultIntent(Intent data, WbShareCallback callback) {
            if (callback != null) {
                callback.onError(new UiError(ERROR_NO_CLIENT, "weibo not available", null));
            }
        }
    }
}
