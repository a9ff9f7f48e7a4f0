package com.ixsatro.appbusinessui.lib.components.operation.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.IPEEntity;

/**
 * Response of a precision operation content request (a creative's "request" uri); retData holds
 * the toast to show and the uri to open.
 */
public class PEPrecisionOperationSourceEntity extends IPEBaseEntity {
    /**
     * Stays null unless parsing fills it, so check it before reading toast or uri.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public static class RetData implements IPEEntity {
        private String toast;
        private String uri;

        public String getToast() {
            return toast;
        }

        public String getUri() {
            return uri;
        }

        /**
         * This is the only setter in RetData, so a caller can replace the uri after parsing while
         * toast keeps its parsed value.
         */
        public void setUri(String uri) {
            this.uri = uri;
        }
    }
}
