/*
 * Wraps an OkHttp request together with the library's own request so callers can read its method,
 * URL parts, headers, query parameters and POST parameters, and can queue extra headers, query
 * parameters and POST parameters. The read side parses lazily: the header, query and body maps
 * start null in init, are built on first access, and are then reused and handed out as
 * unmodifiable views. The write side only collects additions in separate maps that also start
 * null. This class never applies them to the request, so whoever reads the added getters must
 * merge them.
 */
package org.velreren.net.httpengine.impl;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.Request;

import org.velreren.net.HttpLog;

/**
 * Support changing some properties of request.
 */
public class RequestModifierEntity {
    private Request okhttpRequest;
    private Map<String, String> headers;
    private Map<String, String> addedHeaders;
    private Map<String, String> queryParams;
    private Map<String, String> addedQueryParams;
    private Map<String, String> postBodyParams;
    private Map<String, String> addedPostBodyParams;
    private String method;
    private String url;
    private Uri uri;
    private org.velreren.net.Request request;
    RequestModifierEntity(Request okhttpRequest,org.velreren.net.Request request) {
        init(okhttpRequest,request);
    }

    /**
     * Resets the three lazy caches to null so the first getter call rebuilds them from this
     * request. The URL string is parsed once into uri, which the host and path getters reuse.
     */
    private void init(Request okhttpRequest, org.velreren.net.Request request) {
        this.okhttpRequest = okhttpRequest;
        this.request = request;
        this.url = okhttpRequest.url().toString();
        this.uri = Uri.parse(url);
        this.method = okhttpRequest.method();
        this.headers = null;
        this.queryParams = null;
        this.postBodyParams = null;
    }

    /**
     * get request method
     */
    public String getMethod() {
        return this.method;
    }

    /**
     * get request url
     */
    public String getUrl() {
        return this.url;
    }

    /**
     * get request url without params
     */
    public String getUrlWithoutParams() {
        if (uri != null) {
            return uri.getHost() + uri.getPath();
        }
        return null;
    }

    /**
     * get request url path.
     */
    public String getUrlPath() {
        if (uri != null) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * get request url host.
     */
    public String getHost() {
        if (uri != null) {
            return uri.getHost();
        }
        return null;
    }

    /**
     * get request url headers.
     */
    public Map<String, String> getHeaders() {
        // Built once from the OkHttp headers. An empty header list still yields an empty map, so
        // later calls skip this branch.
        if (headers == null) {
            Headers okHeaders = okhttpRequest.headers();
            if (okHeaders != null && okHeaders.size() > 0) {
                headers = convertHeaders(okHeaders);
            } else {
                headers = new HashMap<>();
            }
        }
        return Collections.unmodifiableMap(headers);
    }

    /**
     * get request url query params.
     */
    public Map<String, String> getQueryParams() {
        if (queryParams == null) {
            queryParams = getQueryParameters();
        }
        return Collections.unmodifiableMap(queryParams);
    }

    /**
     * get request post body params.
     */
    public Map<String, String> getPostBodyParams() {
        if (postBodyParams == null) {
            postBodyParams = getPostBodyParameters(request);
        }
        return Collections.unmodifiableMap(postBodyParams);
    }

    /**
     * add header for request .
     */
    public void addHeaders(String key,String value) {
        // The map is created on the first addition, so getAddedHeaders returns null until this is
        // called; a repeated key replaces the earlier value.
        if (addedHeaders == null) {
            addedHeaders = new HashMap<>();
        }
        addedHeaders.put(key, value);
    }

    /**
     * add query for request .
     */
    public void addQueryParam(String key,String value) {
        if (addedQueryParams == null) {
            addedQueryParams = new HashMap<>();
        }
        addedQueryParams.put(key, value);
    }

    /**
     * add post param for request .
     */
    public void addPostBodyParam(String key,String value) {
        if (addedPostBodyParams == null) {
            addedPostBodyParams = new HashMap<>();
        }
        addedPostBodyParams.put(key, value);
    }

    /**
     * add post param for request .
     */
    public void addPostBodyParam(Map<String, String> params) {
        // Null or empty input leaves addedPostBodyParams untouched, so it may stay null.
        if (params != null && params.size() > 0) {
            if (addedPostBodyParams == null) {
                addedPostBodyParams = new HashMap<>();
            }
            addedPostBodyParams.putAll(params);
        }
    }

    /**
     * get added headers for request .
     */
    public Map<String, String> getAddedHeaders() {
        // Returns the live map rather than a copy, and null when nothing was added.
        return addedHeaders;
    }

    /**
     * get added querys for request .
     */
    public Map<String, String> getAddedQueryParams() {
        return addedQueryParams;
    }

    /**
     * get added post params for request .
     */
    public Map<String, String> getAddedPostBodyParams() {
        return addedPostBodyParams;
    }

    private Map<String, String> convertHeaders(Headers okHeaders) {
        Map<String,String> headers = new HashMap<>();
        String key;
        String value;
        // Repeated header names collapse to one entry because HashMap.put keeps the last value:
        // two Accept headers of text/html then application/json leave only application/json.
        for (int k = 0; k < okHeaders.size(); k++) {
            key= okHeaders.name(k);
            value = okHeaders.value(k);
            if (key != null) {
                headers.put(key, value);
            }
        }
        return headers;
    }

    private Map<String, String> getQueryParameters() {
        Map<String, String> params = new HashMap<>();
        if (uri == null) {
            return params;
        }
        try {
            // Android Uri.getQueryParameter returns the first value for a name, so for ?a=1&a=2
            // the map holds a=1. Any exception is logged, and the entries gathered so far are
            // returned.
            Set<String> names = uri.getQueryParameterNames();
            if (names != null) {
                for (String name: names) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
        } catch (Exception ex) {
            HttpLog.e(ex.getLocalizedMessage());
        }
        return params;
    }

    private Map<String, String> getPostBodyParameters(org.velreren.net.Request request) {
        Map<String, String> params = new HashMap<>();
        // Only a POST request contributes body parameters, copied from the library request; other
        // methods, or a POST without params, give an empty map.
        if (request.getMethod().equals(org.velreren.net.Request.Method.POST)
            && request.getParams() != null) {
            params.putAll(request.getParams());
        }
        return params;
    }
}
