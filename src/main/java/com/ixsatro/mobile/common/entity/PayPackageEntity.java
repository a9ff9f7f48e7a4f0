package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class PayPackageEntity extends SSBaseEntity implements Serializable {
    public static class RetDataBean implements Serializable {
        public static class ListBean implements Serializable {
            /** the package's banner picture for Android */
            private String url_android;
            /** "1" a tap opens the package's page */
            private String is_jump;

            public String getUrl_android() {
                return url_android;
            }

            public void setUrl_android(String url_android) {
                this.url_android = url_android;
            }

            public String getIs_jump() {
                return is_jump;
            }

            public void setIs_jump(String is_jump) {
                this.is_jump = is_jump;
            }
        }
    }
}
