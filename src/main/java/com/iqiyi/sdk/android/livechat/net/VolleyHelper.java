package com.iqiyi.sdk.android.livechat.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The one Volley request queue of the live-chat client.
 */
public class VolleyHelper {

    private static VolleyHelper instance;

    private final RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        // Holds the application context, so the queue does not keep an activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyHelper getInstance(Context context) {
        // Synchronized so two threads cannot build two queues. Once one exists, the context of
        // later calls is ignored.
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
