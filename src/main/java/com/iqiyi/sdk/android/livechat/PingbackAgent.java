/*
 * Reports live chat connection errors by appending query parameters to PINGBACK_ADDRESS and
 * queuing the URL as a Volley GET. The response or error is only logged, and nothing is returned
 * to the caller.
 */
package com.iqiyi.sdk.android.livechat;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.iqiyi.sdk.android.livechat.net.VolleyHelper;

public class PingbackAgent {

    private static final String TAG = "PingbackAgent";

    public static void startForStringRequest(Context c, String url, String requestTag) {
        StringRequest stringRequest = new StringRequest(
                0, // GET
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        Debug.messageLog(requestTag, "Response: " + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Concatenation turns a null error message into "RespError: null", so the
                        // null check in Debug does not drop it.
                        Debug.messageLog(requestTag, "RespError: " + error.getMessage());
                    }
                });
        // Tagging lets requests sent with the same tag be cancelled together through the queue.
        stringRequest.setTag(requestTag);
        VolleyHelper.getInstance(c).addToRequestQueue(stringRequest);
    }

    public static void sendConnectionStatistics(Context c, String err, String phoneNum, String chatroomId, String blockId) {

        try {
            Uri.Builder uriBuilder = Uri.parse(PushConstants.PINGBACK_ADDRESS).buildUpon();
            uriBuilder.appendQueryParameter("p1", "2_22_222");
            uriBuilder.appendQueryParameter("u", phoneNum);
            uriBuilder.appendQueryParameter("pu", "");
            uriBuilder.appendQueryParameter("os", Build.VERSION.RELEASE);
            uriBuilder.appendQueryParameter("v", chatroomId);
            uriBuilder.appendQueryParameter("ec", err);
            // Network type goes in as its integer value turned into a string.
            uriBuilder.appendQueryParameter("net_work", String.valueOf(Utils.getNetType(c)));
            // SDK_VERSION 6 is sent as "sdkver=6".
            uriBuilder.appendQueryParameter("sdkver",
                    Integer.toString(PushConstants.SDK_VERSION));
            uriBuilder.appendQueryParameter("reason", blockId);

            String link = uriBuilder.toString();
            Debug.messageLog(TAG, "Request: " + link);

            // TAG is both the log tag and the Volley request tag.
            startForStringRequest(c, link, TAG);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
