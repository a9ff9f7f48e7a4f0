package com.velreren.security.fingerprint.network;

/**
 * The fingerprint server's answer (JSON): code (0 = fine), error code, and the result.
 */
public class DfpBean {
    /**
     * code 0 means success; any other value comes with errorCode.
     */
    private int code;
    private String errorCode;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public ResultBean getResult() {
        return result;
    }

    /** The fingerprint, its expiry time and lifetime, and extra ids. */
    public static class ResultBean {
        private String dfp;
        private long expireAt;
        private long ttl;
        private ExtendBean extend;

        public String getDfp() {
            return dfp;
        }

        public long getExpireAt() {
            return expireAt;
        }

        public long getTtl() {
            return ttl;
        }

        /**
         * Never null: a missing extend comes back as a fresh empty bean, so getExtend().getSmid()
         * needs no check.
         */
        public ExtendBean getExtend() {
            return extend == null ? new ExtendBean() : extend;
        }
    }

    /** Extra ids of the answer. */
    public static class ExtendBean {
        private String smid;

        public String getSmid() {
            // A missing smid reads as an empty string, never null.
            return smid == null ? "" : smid;
        }
    }
}
