package com.velreren.net.adapter;

import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request, run by the INetworkOperator registered with NetworkManager: execute() on the
 * calling thread, sendRequest() in the background with the answer delivered to the callback on the
 * building thread's looper (or the worker thread with callBackOnWorkThread).
 */
public class HttpRequest<T> {

    public enum Method {
        GET, POST
    }

    private final String url;
    private final Method method;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final PostBody<?> body;
    private final Class<T> genericType;
    private final boolean callBackOnWorkThread;
    private final Looper looper;
    private IResponseParser<T> responseParser;
    private INetworkCallback<T> networkCallback;
    private Object convertRequest;

    private HttpRequest(Builder<T> b) {
        url = b.url;
        method = b.method;
        // The builder's maps are shared, not copied: adding to a builder after build() changes
        // this request's headers and params too.
        headers = b.headers;
        params = b.params;
        body = b.body;
        genericType = b.genericType;
        callBackOnWorkThread = b.callBackOnWorkThread;
        // Captured when built: callbacks go to this thread's looper, so build on a thread that has
        // one; on a plain worker thread this is null.
        looper = Looper.myLooper();
    }

    public String getUrl() {
        return url;
    }

    public Method getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public PostBody<?> getBody() {
        return body;
    }

    public Class<T> getGenericType() {
        return genericType;
    }

    public boolean isCallBackOnWorkThread() {
        return callBackOnWorkThread;
    }

    public Looper getLooper() {
        return looper;
    }

    public IResponseParser<T> getResponseParser() {
        return responseParser;
    }

    public INetworkCallback<T> getNetworkCallback() {
        return networkCallback;
    }

    public Object getConvertRequest() {
        return convertRequest;
    }

    public void setConvertRequest(Object convertRequest) {
        this.convertRequest = convertRequest;
    }

    public HttpResponse<T> execute() {
        // Blocks the calling thread; throws IllegalStateException when no operator is registered
        // with NetworkManager.
        return NetworkManager.getInstance().getNetworkOperator().execute(this);
    }

    public void sendRequest(INetworkCallback<T> callback) {
        // Stored before the operator is called, so the operator can read it through
        // getNetworkCallback().
        networkCallback = callback;
        NetworkManager.getInstance().getNetworkOperator().sendRequest(this);
    }

    public void cancel() {
        NetworkManager.getInstance().getNetworkOperator().cancel(this);
    }

    public static class Builder<T> {
        private String url;
        private Method method = Method.GET;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();
        private PostBody<?> body;
        private Class<T> genericType;
        private boolean callBackOnWorkThread;
        private boolean autoAddCommonParams = true;
        private boolean autoAddSecNetParams;

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> method(Method method) {
            this.method = method;
            return this;
        }

        public Builder<T> addHeader(String name, String value) {
            // Insertion order is kept; adding a name again replaces its value but keeps its first
            // position.
            headers.put(name, value);
            return this;
        }

        public Builder<T> addParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder<T> setBody(PostBody<?> body) {
            this.body = body;
            return this;
        }

        public Builder<T> genericType(Class<T> type) {
            this.genericType = type;
            return this;
        }

        public Builder<T> callBackOnWorkThread() {
            this.callBackOnWorkThread = true;
            return this;
        }

        /**
         * Whether the app's common query parameters should be added; requests here carry only
         * their own.
         */
        public Builder<T> autoAddCommonParams(boolean add) {
            this.autoAddCommonParams = add;
            return this;
        }

        public Builder<T> autoAddSecNetParams(boolean add) {
            this.autoAddSecNetParams = add;
            return this;
        }

        public HttpRequest<T> build() {
            return new HttpRequest<>(this);
        }
    }
}
