package com.alvetec.http;

import java.util.Map;

/**
 * 一个http请求: what HaHttpAsyncClient sends, handed back with every handler event.
 */
public class HaHttpRequest {

    final String url;
    final String method;
    final Map<String, String> header;
    final byte[] body;
    final String contentType;
    /**
     * Extra attempts after the first on I/O errors; the public API passes it under the name
     * maxRedirect.
     */
    final int maxRetry;

    /**
     * Only the client builds requests; the header map and body array are stored as given.
     */
    HaHttpRequest(String url, String method, Map<String, String> header, byte[] body,
                  String contentType, int maxRetry) {
        this.url = url;
        this.method = method;
        this.header = header;
        this.body = body;
        this.contentType = contentType;
        this.maxRetry = maxRetry;
    }

    public String getUrlString() {
        return url;
    }

    public String getMethod() {
        return method;
    }
}
