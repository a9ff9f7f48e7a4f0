package com.velreren.net.adapter;

import java.util.List;
import java.util.Map;

/**
 * The outcome of an HttpRequest: status, headers and the parsed result, or the exception that
 * stopped it.
 */
public class HttpResponse<T> {

    private final long contentLength;
    private final int statusCode;
    private final Map<String, List<String>> multiHeaders;
    private final String finalUrl;
    /**
     * Null unless the builder set it, even on a successful response.
     */
    private final T result;
    private final Exception exception;

    private HttpResponse(Builder<T> b) {
        contentLength = b.contentLength;
        statusCode = b.statusCode;
        // The header map is used as given, not copied.
        multiHeaders = b.multiHeaders;
        finalUrl = b.finalUrl;
        result = b.result;
        exception = b.exception;
    }

    /**
     * A 2xx status and no exception.
     */
    public boolean isSuccessful() {
        // Status 0, the builder's default when none is set, is never successful; a 304 is not
        // either.
        return exception == null && statusCode >= 200 && statusCode < 300;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, List<String>> getMultiHeaders() {
        return multiHeaders;
    }

    public static class Builder<T> {
        private long contentLength;
        private int statusCode;
        private Map<String, List<String>> multiHeaders;
        private String finalUrl;
        private T result;
        private Exception exception;

        public Builder<T> contentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder<T> statusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder<T> multiHeaders(Map<String, List<String>> multiHeaders) {
            this.multiHeaders = multiHeaders;
            return this;
        }

        public Builder<T> finalUrl(String finalUrl) {
            this.finalUrl = finalUrl;
            return this;
        }

        public Builder<T> result(T result) {
            this.result = result;
            return this;
        }

        public Builder<T> exception(Exception exception) {
            this.exception = exception;
            return this;
        }

        public HttpResponse<T> build() {
            return new HttpResponse<>(this);
        }
    }
}
