package com.ixsatro.mobile.common.das;

/**
 * Receives the outcome of an SSDas request on the main thread: onSuccess with the parsed entity,
 * onFailed with an error code and message (SSDasError codes, or the HTTP status).
 */
public abstract class SSHandler {

    /**
     * getEntity holds the parsed entity, or the raw String when the request had no entity class.
     */
    public abstract void onSuccess(SResp sresp);

    /**
     * Handlers that only care about success leave failures unanswered.
     */
    public void onFailed(EResp eresp) {
    }

    /**
     * A successful answer: the request URL, the entity parsed from it and where it came from.
     */
    public static class SResp {

        /**
         * CACHE when answered from SSCache, NETWORK after a fresh HTTP answer.
         */
        public enum Type {
            NETWORK, CACHE
        }

        private final String url;
        private final Object entity;
        private final Type type;

        public SResp(String url, Object entity, Type type) {
            this.url = url;
            this.entity = entity;
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public Object getEntity() {
            return entity;
        }

        public Type getType() {
            return type;
        }
    }

    /**
     * A failed request: the error code and its message.
     */
    public static class EResp {
        private final int errCode;
        private final String errMsg;

        public EResp(int errCode, String errMsg) {
            this.errCode = errCode;
            this.errMsg = errMsg;
        }

        /**
         * The form the app's own failure paths use: the request url and HTTP status as well, of
         * which only the error code and message are kept.
         */
        public EResp(String url, int httpCode, int errCode, String errMsg) {
            this(errCode, errMsg);
        }

        public int getErrCode() {
            return errCode;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
