package org.velreren.video.v2.net;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The answer to a request: status, headers, body and its parsed model, or the error.
 */
public class Response<T> {
    public final int code;
    public final String message;
    public final Map<String, String> headers;
    public final String body;
    public final T model;
    public final Throwable error;

    private Response(Builder<T> b) {
        code = b.code;
        message = b.message;
        headers = b.headers;
        body = b.body;
        model = b.model;
        error = b.error;
    }

    /**
     * Needs no error and a 2xx code. E.g. 204 without an error succeeds, while 200 with an error
     * does not.
     */
    public boolean isSuccessful() {
        return error == null && code >= 200 && code < 300;
    }

    public static class Builder<T> {
        /**
         * The code stays 0 unless set, so a response built with only an error is never successful.
         */
        private int code;
        private String message;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String body;
        private T model;
        private Throwable error;

        public Builder<T> code(int code) {
            this.code = code;
            return this;
        }

        public Builder<T> message(String message) {
            this.message = message;
            return this;
        }

        public Builder<T> header(String key, String value) {
            // Null keys are skipped; a null value is kept.
            if (key != null) {
                headers.put(key, value);
            }
            return this;
        }

        public Builder<T> body(String body) {
            this.body = body;
            return this;
        }

        @SuppressWarnings("unchecked")
        public Builder<T> model(Object model) {
            // Unchecked cast: a model of the wrong type fails only where it is read as T.
            this.model = (T) model;
            return this;
        }

        public Builder<T> error(Throwable error) {
            this.error = error;
            return this;
        }

        public Response<T> build() {
            return new Response<>(this);
        }
    }
}
