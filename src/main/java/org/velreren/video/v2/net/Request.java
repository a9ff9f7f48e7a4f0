package org.velreren.video.v2.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request of the device-id SDK.
 */
public class Request<T> {
    public enum METHOD {
        GET, POST, PUT, DELETE
    }

    public final String url;
    public final METHOD method;
    public final Map<String, String> headers;
    public final String body;
    public final String charset;
    public final String contentType;
    public final IResponseParser<T> parser;

    /**
     * A built request holds the builder's own header map, so later header() calls on that builder
     * show up in it.
     */
    private Request(Builder<T> b) {
        url = b.url;
        method = b.method;
        headers = b.headers;
        body = b.body;
        charset = b.charset;
        contentType = b.contentType;
        parser = b.parser;
    }

    public static class Builder<T> {
        private String url;
        /**
         * Defaults: GET, UTF-8, form-encoded content type, no body and no parser.
         */
        private METHOD method = METHOD.GET;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String body;
        private String charset = "UTF-8";
        private String contentType = "application/x-www-form-urlencoded";
        private IResponseParser<T> parser;

        public Builder<T> url(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> method(METHOD method) {
            this.method = method;
            return this;
        }

        /**
         * A repeated key replaces the earlier value, and insertion order is kept.
         */
        public Builder<T> header(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder<T> body(String body) {
            this.body = body;
            return this;
        }

        public Builder<T> charset(String charset) {
            this.charset = charset;
            return this;
        }

        public Builder<T> contentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder<T> parser(IResponseParser<T> parser) {
            this.parser = parser;
            return this;
        }

        /**
         * Nothing is checked here, so url may still be null.
         */
        public Request<T> build() {
            return new Request<>(this);
        }
    }
}
