/*
 * Stand-in for the Douyin open SDK's factory, an outside SDK that no registry serves. Without
 * the SDK the Douyin app can't be asked: authorisation is never supported.
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public final class DouYinOpenApiFactory {
    private static DouYinOpenConfig sConfig;

    private DouYinOpenApiFactory() {
    }

    public static void init(DouYinOpenConfig config) {
        sConfig = config;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean isAppSupportAuthorization() {
                return false;
            }

            @Override
            public boolean authorize(Authorization.Request request) {
                return false;
            }
        };
    }
}
