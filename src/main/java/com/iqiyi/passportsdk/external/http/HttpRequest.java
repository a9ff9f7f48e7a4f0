package com.iqiyi.passportsdk.external.http;

import android.net.Uri;

import com.iqiyi.psdk.base.PB;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request of the passport SDK: where it goes, how (0 GET, 1 POST), its parameters, how
 * the JSON answer is parsed, and who is told. It is sent by the HTTP proxy (PB.getHttpProxy()).
 */
public class HttpRequest<T> {
    /**
     * getUrl adds the parameters to the address only for GET. Any other method value gets the bare
     * address.
     */
    public static final int GET = 0;
    public static final int POST = 1;

    private final Class<T> mType;
    private String mUrl;
    private int mMethod = GET;
    /**
     * Parameters are sent in the order they were added. Adding a key again replaces its value in
     * its first position.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();
    /**
     * True by default: the common parameters go with every request unless disableAddOtherParams is
     * called.
     */
    private boolean mAddOtherParams = true;
    private int mBaseParam;
    private IParser<T> mParser;
    private ICallback<T> mCallback;
    private IWithHeaderCallback<T, Map<String, List<String>>> mHeaderCallback;
    /**
     * 0 retries by default.
     */
    private int mMaxRetry;
    /**
     * 15000 ms, that is 15 s, unless timeout() sets another value.
     */
    private int mTimeout = 15000;
    private boolean mCallbackOnWorkThread;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mBody;
    private String mBodyType;
    private Map<String, Object> mFileParams;

    private HttpRequest(Class<T> type) {
        mType = type;
    }

    public static <T> HttpRequest<T> create(Class<T> type) {
        return new HttpRequest<>(type);
    }

    public HttpRequest<T> url(String url) {
        mUrl = url;
        return this;
    }

    public HttpRequest<T> method(int method) {
        mMethod = method;
        return this;
    }

    /**
     * Adds a request parameter; null values are sent as "".
     */
    public HttpRequest<T> addParam(String key, String value) {
        mParams.put(key, value == null ? "" : value);
        return this;
    }

    /**
     * Which extra common parameters go with the request (see BaseParam).
     */
    public HttpRequest<T> baseParam(int baseParam) {
        mBaseParam = baseParam;
        return this;
    }

    /**
     * The request goes without the SDK's common parameters.
     */
    /** Adds all the parameters; null values are sent as "". */
    public HttpRequest<T> params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                addParam(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public HttpRequest<T> headers(Map<String, String> headers) {
        if (headers != null) {
            // Headers are merged: an existing key is replaced, and a null map is ignored.
            mHeaders.putAll(headers);
        }
        return this;
    }

    /** Sends the text as the body of a POST (e.g. JSON) instead of form parameters. */
    public HttpRequest<T> bodyMsg(String body, String contentType) {
        mBody = body;
        mBodyType = contentType;
        return this;
    }

    /** Sends a multipart POST: File values as file parts, others as text parts. */
    public HttpRequest<T> setFileParams(Map<String, Object> params) {
        // The map is kept, not copied, so later changes to it reach this request.
        mFileParams = params;
        return this;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public String getBody() {
        return mBody;
    }

    public String getBodyType() {
        return mBodyType;
    }

    public Map<String, Object> getFileParams() {
        return mFileParams;
    }

    public HttpRequest<T> disableAddOtherParams() {
        mAddOtherParams = false;
        return this;
    }

    public HttpRequest<T> parser(IParser<T> parser) {
        mParser = parser;
        return this;
    }

    public HttpRequest<T> callback(ICallback<T> callback) {
        mCallback = callback;
        return this;
    }

    public HttpRequest<T> callback(IWithHeaderCallback<T, Map<String, List<String>>> callback) {
        mHeaderCallback = callback;
        return this;
    }

    public HttpRequest<T> maxRetry(int maxRetry) {
        mMaxRetry = maxRetry;
        return this;
    }

    public HttpRequest<T> timeout(int timeoutMillis) {
        mTimeout = timeoutMillis;
        return this;
    }

    /**
     * The callback is called on the request's thread, not the main thread.
     */
    public HttpRequest<T> callBackOnWorkThread() {
        mCallbackOnWorkThread = true;
        return this;
    }

    /**
     * Sends the request through the SDK's HTTP proxy; the answer goes to the callback.
     */
    public void request(ICallback<T> callback) {
        // Replaces any callback set through callback(ICallback), even with null. The header
        // callback is kept.
        mCallback = callback;
        PB.getHttpProxy().request(this);
    }

    /**
     * The address with, for GET, the request's own parameters.
     */
    public String getUrl() {
        // Non-GET requests, an empty map and a null url all return the address as given.
        if (mMethod != GET || mParams.isEmpty() || mUrl == null) {
            return mUrl;
        }
        // appendQueryParameter encodes each pair and appends it after any query already in the
        // address, so a key present in both is sent twice: "a?x=1" plus x=2 gives "a?x=1&x=2".
        Uri.Builder builder = Uri.parse(mUrl).buildUpon();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            builder.appendQueryParameter(e.getKey(), e.getValue());
        }
        return builder.build().toString();
    }

    public String getBaseUrl() {
        return mUrl;
    }

    public int getMethod() {
        return mMethod;
    }

    public Map<String, String> getParams() {
        // Returns the live map, so anything added to it, such as by appendParamsForPost, changes
        // this request.
        return mParams;
    }

    public boolean isAddOtherParams() {
        return mAddOtherParams;
    }

    public int getBaseParam() {
        return mBaseParam;
    }

    public Class<T> getType() {
        return mType;
    }

    public IParser<T> getParser() {
        return mParser;
    }

    public ICallback<T> getCallback() {
        return mCallback;
    }

    public IWithHeaderCallback<T, Map<String, List<String>>> getHeaderCallback() {
        return mHeaderCallback;
    }

    public int getMaxRetry() {
        return mMaxRetry;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public boolean isCallbackOnWorkThread() {
        return mCallbackOnWorkThread;
    }
}
