/*
 * Lets the host claim a URI jump before the router's built-in routing; returning true stops that
 * routing.
 */
package com.velvirel.base.rsenginemodule.router;

import android.content.Context;

import org.json.JSONObject;

public interface RSRouterInterceptor {
    boolean jumpToNative(Context context, String page_key, JSONObject params, String finishSelf);
}
