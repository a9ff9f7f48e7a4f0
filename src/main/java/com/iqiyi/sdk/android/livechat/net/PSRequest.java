/*
 * Sends GET requests through a Volley queue and turns each reply or error into an HttpResult
 * passed to an OnResponseListener. start expects a JSON object and startForJSONArray a JSON array;
 * both tag the request with http_method, and stop cancels every queued request carrying that tag.
 * Failures map to codes that fail HttpResult.isSuccess: PAOPAO001, with NETWORK001 as subcode for
 * network trouble, from start, and -1 from startForJSONArray.
 */
package com.iqiyi.sdk.android.livechat.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.iqiyi.sdk.android.livechat.Debug;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络请求.
 */
public class PSRequest {
    
    private static final String TAG = "Volley";
    
    /**
     * Top-level code for any failed start request.
     */
    public static final String PAOPAO_REQUEST_ERROR_CODE = "PAOPAO001";
    
    /**
     * Subcode marking that a start failure came from connectivity or a timeout.
     */
    public static final String PAOPAO_NETWORK_ERROR_CODE = "NETWORK001";
    
    /**
     * True for Volley's network, no-connection and timeout errors; other errors, such as server or
     * parse failures, give false.
     */
    private static boolean isNetworkProblem(Object error) {
        return error instanceof NetworkError || error instanceof NoConnectionError || error instanceof TimeoutError;
    }

    /**
     * 以Volley作为底层技术开始网络请求.
     * 
     * @param context 调用者的context.
     * @param requestUrl 网络地址
     * @param http_method 请求标签
     * @return 无
     * @see JsonObjectRequest
     */
    public static void start(final Context context, final String requestUrl, final String http_method,
            final OnResponseListener listener) {

        // GET with a null body; the reply must be a JSON object, otherwise Volley reports an error
        // instead.
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Method.GET, requestUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A null reply is logged and dropped, so the listener is never called for
                        // it.
                        if (response == null) {
                            Debug.messageLog(TAG, "[PS][HTTP][Volley][" + http_method
                                            + "] onResponse, Result is null.");
                            return;
                        }

                        // With a null listener the request still runs, but its result and any
                        // error are discarded.
                        if (listener == null) {
                            return;
                        }

                        Debug.messageLog(TAG, "[PS][HTTP][Volley][" + http_method
                                        + "] onResponse, " + response.toString());

                        listener.onResponse(new HttpResult(response));
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener == null) {
                            return;
                        }

                        Debug.messageLog(TAG, "[PS][HTTP][Volley][" + http_method
                                        + "] onResponse, " + error.toString());

                        // Network-type errors get subcode NETWORK001, which sets them apart from
                        // other failures, which arrive with only PAOPAO001 and a null subcode; the
                        // message is Volley's error message and may be null.
                        if (isNetworkProblem(error)) {
                            listener.onResponse(new HttpResult(PAOPAO_REQUEST_ERROR_CODE, PAOPAO_NETWORK_ERROR_CODE,
                                    error.getMessage()));
                        } else {
                            listener.onResponse(new HttpResult(PAOPAO_REQUEST_ERROR_CODE, error.getMessage()));
                        }
                    }
                });

        // Adding request to volley request queue
        jsonObjReq.setTag(http_method);
        // 20 second timeout, zero retries and backoff multiplier 1.0, so a slow request fails once
        // after about 20 s instead of being resent.
        jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 0, 1.0f));
        // The queue comes from VolleyHelper for this context; the request runs asynchronously and
        // start returns at once.
        VolleyHelper.getInstance(context).addToRequestQueue(jsonObjReq);
    }
    
    /**
     * 以Volley作为底层技术开始网络请求.
     * 
     * @param context 调用者的context.
     * @param requestUrl 网络地址
     * @param http_method 请求标签
     * @return 无
     * @see JsonArrayRequest
     */
    public static void startForJSONArray(final Context context, final String requestUrl, final String http_method,
            final OnResponseListener listener) {
        
        // The URL-only JsonArrayRequest form issues a GET; unlike start, no retry policy is set
        // here, so Volley's default applies.
        final JsonArrayRequest jsonArrReq = new JsonArrayRequest(requestUrl, new Response.Listener<JSONArray>() {
            
            @Override
            public void onResponse(JSONArray response) {
                if (response == null) {
                    Debug.messageLog(TAG, "[PS][HTTP][Volley][" + http_method
                            + "] onResponse, Result is null.");
                    return;
                }
                Debug.messageLog(TAG, "[PS][HTTP][Volley][" + http_method + "] onResponse, " + response.toString());
                // The HttpResult holds one child per element; its own code is empty, so results
                // are read via getResultArray or getFirstResult.
                listener.onResponse(new HttpResult(response));
            }
        }, new Response.ErrorListener() {
            
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server failures are not told apart here, and no subcode is set.
                Debug.messageLog(TAG, "[PS][HTTP][Volley][" + http_method + "] onResponse, " + error.toString());
                // 这里统一返回请求网络错误的Http Code = -1
                listener.onResponse(new HttpResult("-1", error.getMessage()));
            }
        });

        // Adding request to volley request queue
        jsonArrReq.setTag(http_method);
        VolleyHelper.getInstance(context).addToRequestQueue(jsonArrReq);
    }
    
    
    /**
     * 停止网络请求.
     * 
     * @param context 调用者的context.
     * @param http_method 请求标签
     * @return 无
     * @see JsonObjectRequest
     */
    public static void stop(final Context context, final String http_method) {
        // Cancels every request in the shared queue whose tag equals http_method, whether started
        // by start or startForJSONArray; a cancelled request delivers no callback.
        VolleyHelper.getInstance(context).getRequestQueue().cancelAll(http_method);
    }

}
