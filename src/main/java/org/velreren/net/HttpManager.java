package org.velreren.net;

import android.content.Context;

/**
 * Entry of the network stack: holds the application context that its DNS cache and network
 * monitor read.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();
    private Context context;

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context, so no activity is held; a null context throws here.
        this.context = context.getApplicationContext();
    }

    /**
     * Null until init is called.
     */
    public Context getContext() {
        return context;
    }
}
