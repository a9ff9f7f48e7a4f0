package com.velreren.net.adapter;

/**
 * Runs HttpRequests over an HTTP client.
 */
public interface INetworkOperator {
    <T> HttpResponse<T> execute(HttpRequest<T> request);

    <T> void sendRequest(HttpRequest<T> request);

    <T> void cancel(HttpRequest<T> request);
}
