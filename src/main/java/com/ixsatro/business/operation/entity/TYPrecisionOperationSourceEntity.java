package com.ixsatro.business.operation.entity;

import com.ixsatro.business.entity.TYBaseEntiy;
import com.ixsatro.business.entity.ITYEntity;

/**
 * Response of a precision operation content request (a creative's "request" uri); retData holds
 * the toast to show and the uri that was requested.
 */
public class TYPrecisionOperationSourceEntity extends TYBaseEntiy {
    private RetData retData;

    /**
     * Null unless filled; check before reading toast or uri.
     */
    public RetData getRetData() {
        return retData;
    }

    public static class RetData implements ITYEntity {
        private String toast;
        private String uri;

        public String getToast() {
            return toast;
        }

        public String getUri() {
            return uri;
        }

        /**
         * The only setter: uri is the one field that can change once built.
         */
        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
