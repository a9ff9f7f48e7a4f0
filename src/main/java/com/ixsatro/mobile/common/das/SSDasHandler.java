package com.ixsatro.mobile.common.das;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alvetec.http.HaHttpHandler;
import com.alvetec.http.HaHttpRequest;
import com.alvetec.http.HaHttpResponse;
import com.ixsatro.mobile.common.cache.SSCache;
import com.ixsatro.mobile.common.logger.Logcat;

/**
 * Bridges the HTTP layer to an SSHandler: parses the answer into the request's entity class
 * (the raw text when there is none), keeps successful answers in SSCache and reports on the main
 * thread.
 */
public class SSDasHandler extends HaHttpHandler {

    private static final String TAG = "SSDasHandler";

    private final SSHandler handler;
    private final Class<?> type;

    SSDasHandler(SSHandler handler, Class<?> type) {
        this.handler = handler;
        this.type = type;
    }

    private Object parse(String content) {
        // With no entity class the raw text is the result; otherwise fastjson maps it. A null
        // result is handled as a failure by the callers.
        return type == null ? content : JSON.parseObject(content, type);
    }

    /**
     * Answers the handler from cached text; false when the text no longer parses.
     */
    public boolean onCache(String url, String content) {
        Object entity;
        try {
            // Cached text is parsed again on every hit. An entry that no longer fits the entity
            // class becomes a miss instead of an exception.
            entity = parse(content);
        } catch (RuntimeException e) {
            return false;
        }
        if (entity == null) {
            return false;
        }
        success(url, entity, SSHandler.SResp.Type.CACHE);
        return true;
    }

    @Override
    public void onSuccess(HaHttpRequest request, HaHttpResponse response) {
        String url = request.getUrlString();
        Object entity;
        try {
            entity = parse(response.getContent());
        } catch (RuntimeException e) {
            // String.valueOf turns a null exception message into the text "null".
            failed(SSDasError.ERROR_RESPONSE, String.valueOf(e.getMessage()));
            return;
        }
        if (entity == null) {
            failed(SSDasError.ERROR_RESPONSE, "empty response");
            return;
        }
        // On this path only text that parsed into a non-null entity is cached.
        SSCache.getInstance().put(url, response.getContent());
        success(url, entity, SSHandler.SResp.Type.NETWORK);
    }

    @Override
    public void onFailed(HaHttpRequest request, HaHttpResponse response) {
        // Here the HTTP status itself is the error code, unlike the SSDasError codes used on the
        // other failure paths.
        failed(response.getStatusCode(), "HTTP " + response.getStatusCode());
    }

    @Override
    public void onError(HaHttpRequest request, String error) {
        failed(SSDasError.ERROR_NETWORK, error);
    }

    @Override
    public void onRetry(HaHttpRequest request, String msg) {
        // Retries are only logged. The handler hears of the final outcome alone.
        Logcat.d(TAG, "retry " + request.getUrlString() + ": " + msg);
    }

    private void success(String url, Object entity, SSHandler.SResp.Type from) {
        if (handler != null) {
            final SSHandler.SResp resp = new SSHandler.SResp(url, entity, from);
            // Posted to the main looper, so the handler runs on the UI thread whatever thread the
            // HTTP layer reported from.
            new Handler(Looper.getMainLooper()).post(() -> handler.onSuccess(resp));
        }
    }

    private void failed(int code, String msg) {
        if (handler != null) {
            final SSHandler.EResp resp = new SSHandler.EResp(code, msg);
            new Handler(Looper.getMainLooper()).post(() -> handler.onFailed(resp));
        }
    }
}
