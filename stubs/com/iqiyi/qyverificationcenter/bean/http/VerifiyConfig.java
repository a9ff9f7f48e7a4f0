/*
 * Stand-in for the request configuration of the QYVerificationCenter captcha SDK (not served by
 * any registry): a plain holder of what the caller sets.
 */
package com.iqiyi.qyverificationcenter.bean.http;

import java.util.Map;

public final class VerifiyConfig {
    public final String dfp;
    public final String token;
    public final boolean darkMode;
    public final int callType;
    public final String captchaType;
    public final Map<String, String> extraParams;
    public final String scene;

    private VerifiyConfig(Bulider b) {
        dfp = b.dfp;
        token = b.token;
        darkMode = b.darkMode;
        callType = b.callType;
        captchaType = b.captchaType;
        extraParams = b.extraParams;
        scene = b.scene;
    }

    public static final class Bulider {
        private String dfp;
        private String token;
        private boolean darkMode;
        private int callType;
        private String captchaType;
        private Map<String, String> extraParams;
        private String scene;

        public Bulider setDfp(String dfp) {
            this.dfp = dfp;
            return this;
        }

        public Bulider setToken(String token) {
            this.token = token;
            return this;
        }

        public Bulider setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Bulider setCallType(int callType) {
            this.callType = callType;
            return this;
        }

        public Bulider setCaptchaType(String captchaType) {
            this.captchaType = captchaType;
            return this;
        }

        public Bulider setExtraParams(Map<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Bulider setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public VerifiyConfig createVerifiyConfig() {
            return new VerifiyConfig(this);
        }
    }
}
