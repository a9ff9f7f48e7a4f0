/*
 * Gathers this package's settings into one Config: callers chain the Builder's setters in any
 * order, then build() copies every Builder field into a new Config through the private
 * constructor. Nothing is checked, so an unset dependency stays null in the Config and the three
 * flags keep their Builder defaults.
 */
package org.velreren.video;

import android.content.Context;

import org.velreren.video.v2.IParamProvider;
import org.velreren.video.v2.net.NetworkFetcher;
import org.velreren.video.v2.sp.ISharedPreference;

/**
 * 全局配置对象
 */
public class Config {

    /**
     * Package-private with no getters, so only classes in org.velreren.video read these; this
     * class assigns them only in its constructor.
     */
    Context mContext;
    IParamProvider paramProvider;
    NetworkFetcher networkFetcher;
    ISharedPreference preference;
    boolean fetchIqidAuto;
    boolean preLoadOaid;
    boolean setGaidTimeout;

    public static class Builder {
        private IParamProvider paramProvider;
        private NetworkFetcher networkFetcher;
        private ISharedPreference preference;
        private Context context;
        /**
         * Defaults used when the matching setter is never called: automatic fetch on, the other
         * two flags off.
         */
        private boolean fetchIqidAuto = true;
        private boolean preLoadOaid = false;
        private boolean setGaidTimeout = false;

        /**
         * The context is the only value the Builder requires up front, and a null one passes
         * through unchecked.
         */
        public Builder(Context context) {
            // Context 上下文
            this.context = context;
        }

        /**
         * Sets the 参数提供者
         *
         * @param paramProvider 参数提供者
         * @return the Builder
         */
        public Builder paramProvider(IParamProvider paramProvider) {
            this.paramProvider = paramProvider;
            return this;
        }

        /**
         * Set the networkFetcher
         *
         * @param networkFetcher 发送网路请求封装实现
         * @return the Builder
         */
        public Builder networkFetcher(NetworkFetcher networkFetcher) {
            this.networkFetcher = networkFetcher;
            return this;
        }

        /**
         * Sets the preference
         *
         * @param preference 持久化接口
         * @return the Builder
         */
        public Builder sharePreference(ISharedPreference preference) {
            this.preference = preference;
            return this;
        }

        /**
         * Sets the fetchIqid
         * @param fetchIqid 是否自动获取 iqid
         */
        public Builder fetchIqidAuto(boolean fetchIqid){
            this.fetchIqidAuto = fetchIqid;
            return this;
        }

        /**
         * Each setter returns this so calls chain, and calling one twice keeps the last value.
         */
        public Builder preLoadOaid(boolean preLoadOaid) {
            this.preLoadOaid = preLoadOaid;
            return this;
        }

        public Builder setGaidTimeout(boolean setGaidTimeout) {
            this.setGaidTimeout = setGaidTimeout;
            return this;
        }

        /**
         * Build the Config.
         */
        public Config build() {
            // Each call makes a new Config, so setting Builder fields afterwards leaves Configs
            // already built unchanged.
            return new Config(this);
        }
    }

    private Config(Builder builder) {
        this.mContext = builder.context;
        this.paramProvider = builder.paramProvider;
        this.networkFetcher = builder.networkFetcher;
        this.preference = builder.preference;
        this.fetchIqidAuto = builder.fetchIqidAuto;
        this.preLoadOaid = builder.preLoadOaid;
        this.setGaidTimeout = builder.setGaidTimeout;
    }
}
