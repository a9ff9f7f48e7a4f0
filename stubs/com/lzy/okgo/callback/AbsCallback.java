package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's callback base, an outside library that no registry serves here: turns the
 * OkHttp answer into T on the network thread; the on* methods run on the main thread.
 */
public abstract class AbsCallback<T> {
    /**
     * OkGo's onStart and onFinish hooks are absent here.
     */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onCacheSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }
}
