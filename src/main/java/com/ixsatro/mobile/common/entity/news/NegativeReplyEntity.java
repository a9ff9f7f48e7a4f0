package com.ixsatro.mobile.common.entity.news;

import java.io.Serializable;

/**
 * The outer class has no fields and only holds the nested types.
 */
public class NegativeReplyEntity implements Serializable {
    public static class RetDataBean implements Serializable {
        /**
         * A reason a reader can give against a news item: its key, sent with the report, and the
         * text shown.
         */
        public static class NewListBean implements Serializable {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
