package com.iqiyi.passportsdk.external.http;

/**
 * Sends the passport SDK's HTTP requests.
 */
public interface IHttpProxy {

    /**
     * HttpRequest.request() returns as soon as this returns, so the answer must reach
     * getCallback() or getHeaderCallback() from here.
     */
    void request(HttpRequest<?> request);
}
