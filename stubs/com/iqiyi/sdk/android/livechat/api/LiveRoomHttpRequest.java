/*
 * Stand-in for the live-chat SDK's room requests, part of an IM service that can't be had here:
 * every request answers its listener with an error result saying the service is unavailable.
 */
package com.iqiyi.sdk.android.livechat.api;

import android.content.Context;

import com.iqiyi.sdk.android.livechat.net.HttpResult;
import com.iqiyi.sdk.android.livechat.net.OnResponseListener;

import org.json.JSONObject;

import java.util.Map;

public class LiveRoomHttpRequest {

    private static void unavailable(OnResponseListener listener) {
        if (listener != null) {
            String json;
            try {
                json = new JSONObject().put("code", "-1").put("msg", iQiyiChatRoomManager.NO_SERVICE).toString();
            } catch (org.json.JSONException e) {
                json = "{}";
            }
            listener.onResponse(new HttpResult(json));
        }
    }

    public static void sendChatMsg(Context context, Map<String, String> params, OnResponseListener listener) {
        unavailable(listener);
    }

    public static void sendChatMsgWithoutAuthcookie(Context context, Map<String, String> params, OnResponseListener listener) {
        unavailable(listener);
    }

    public static void pullLatestMsg(Context context, String params, OnResponseListener listener) {
        unavailable(listener);
    }

    public static void shutupWithoutAuthcookie(Context context, Map<String, String> params, OnResponseListener listener) {
        unavailable(listener);
    }

    public static void delMsgWithoutAuthcookie(Context context, Map<String, String> params, OnResponseListener listener) {
        unavailable(listener);
    }

    public static void tipOffWithoutAuthcookie(Context context, Map<String, String> params, OnResponseListener listener) {
        unavailable(listener);
    }

    public static void isSuperAdminWithoutAuthcookie(Context context, OnResponseListener listener) {
        unavailable(listener);
    }
}
