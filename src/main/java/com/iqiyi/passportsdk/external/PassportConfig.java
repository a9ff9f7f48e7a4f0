package com.iqiyi.passportsdk.external;

/**
 * What the host hands to PB.init: where the user is kept, the host's identity, client, UI
 * settings, log and toast.
 */
public class PassportConfig {
    /**
     * Each field is final and set once from the builder, so a built config never changes. Builder
     * fields that were never set stay null, because build() checks none of them.
     */
    public final UserCache cache;
    public final IContext getter;
    public final IClient client;
    public final IUIConfig uiconfig;
    public final IpsdkLog log;
    public final IpsdkToast toast;

    private PassportConfig(Builder builder) {
        cache = builder.cache;
        getter = builder.getter;
        client = builder.client;
        uiconfig = builder.uiconfig;
        log = builder.log;
        toast = builder.toast;
    }

    public static class Builder {
        private UserCache cache;
        private IContext getter;
        private IClient client;
        private IUIConfig uiconfig;
        private IpsdkLog log;
        private IpsdkToast toast;

        public Builder setCache(UserCache cache) {
            this.cache = cache;
            return this;
        }

        public Builder setGetter(IContext getter) {
            this.getter = getter;
            return this;
        }

        public Builder setClient(IClient client) {
            this.client = client;
            return this;
        }

        public Builder setUIConfig(IUIConfig uiconfig) {
            this.uiconfig = uiconfig;
            return this;
        }

        public Builder setLog(IpsdkLog log) {
            this.log = log;
            return this;
        }

        public Builder setToast(IpsdkToast toast) {
            this.toast = toast;
            return this;
        }

        /**
         * Copies the builder's fields as they are now. Later setter calls don't reach a config
         * already built, and one builder can build several configs.
         */
        public PassportConfig build() {
            return new PassportConfig(this);
        }
    }
}
