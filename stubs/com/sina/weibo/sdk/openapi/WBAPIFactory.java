/*
 * Stand-in for the Weibo login SDK's factory, an outside SDK that no registry serves. Without
 * the SDK the API can't start and every login fails: registerApp reports an init failure and
 * authorizeClient an error.
 */
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public final class WBAPIFactory {
    private WBAPIFactory() {
    }

    public static IWBAPI createWBAPI(Context context) {
        return new IWBAPI() {
            @Override
            public void registerApp(Context c, AuthInfo authInfo, SdkListener listener, SdkConfig config) {
                if (listener != null) {
                    listener.onInitFailure(new IllegalStateException("weibo sdk unavailable"));
                }
            }

            @Override
            public void authorizeClient(Activity activity, WbAuthListener listener) {
                if (listener != null) {
                    listener.onError(new UiError(-1, "weibo sdk unavailable", ""));
                }
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
            }
        };
    }
}
