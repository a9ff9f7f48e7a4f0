package com.ixsatro.appbusinessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Watch rights of a second live line: per room, whether and up to which format it may be seen. */
public class WatchMatchEntity implements Serializable {
    public static class RetData implements Serializable {
        /**
         * Null when the answer has no list, so iterate only after a null check.
         */
        private List<Security> securityList;

        public List<Security> getSecurityList() {
            return securityList;
        }

        public static class Security implements Serializable {
            private String room;
            private int canSee; // highest format that may be seen; 0 or less none
            private Map<String, Map<String, String>> urlParam; // url arguments by line name, then by format

            public String getRoom() {
                return room;
            }

            public int getCanSee() {
                return canSee;
            }

            public Map<String, Map<String, String>> getUrlParam() {
                return urlParam;
            }

            /** The url arguments of one line at one format, or null when the answer has none. */
            public String getUrlParam(String lineName, String format) {
                // A null urlParam or an unknown lineName gives null here instead of a
                // NullPointerException.
                Map<String, String> byFormat = urlParam == null ? null : urlParam.get(lineName);
                // An unknown format also gives null, so a missing line and a missing format look
                // the same to the caller.
                return byFormat == null ? null : byFormat.get(format);
            }
        }
    }
}
