/*
 * Holds one flag, whether immersive play is enabled, as a value object made through Builder, where
 * the flag defaults to false. getDefault returns one shared instance with that default.
 */
package com.iqiyi.video.qyplayersdk.model;

/**
 *播放器功能的配置信息，如是否启用沉浸式播放
 */
public class QYPlayerFunctionConfig {

    private static final QYPlayerFunctionConfig DEFAULT = new Builder().build();

    public static QYPlayerFunctionConfig getDefault() {
        return DEFAULT;
    }

    private boolean mIsEnableImmersive;

    private volatile int hashCode;

    private QYPlayerFunctionConfig(Builder builder) {
        this.mIsEnableImmersive = builder.isEnableImmersive;
    }

    public boolean isEnableImmersive() {
        return mIsEnableImmersive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, only exact instances of this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        QYPlayerFunctionConfig that = (QYPlayerFunctionConfig) o;
        return mIsEnableImmersive == that.mIsEnableImmersive;
    }

    /**
     * The hash is 17 * 31 plus 1 or 0, so it is 528 or 527. It is never 0, so it is computed once
     * and then served from the cache.
     */
    @Override
    public int hashCode() {
        int h = hashCode;
        if (h == 0) {
            int result = 17;
            result = 31 * result + (mIsEnableImmersive ? 1 : 0);
            hashCode = result;
        }
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("QYPlayerFunctionConfig{, mIsEnableImmersive=").append(mIsEnableImmersive)
                .append("}");
        return builder.toString();
    }

    public static class Builder {
        private boolean isEnableImmersive = false;

        /**
         * With a null source the builder stays as it was; otherwise the flag is taken over and can
         * still be changed before build.
         */
        public Builder copyFrom(QYPlayerFunctionConfig qyPlayerFunctionConfig) {
            if (qyPlayerFunctionConfig == null) {
                return this;
            }
            this.isEnableImmersive = qyPlayerFunctionConfig.mIsEnableImmersive;
            return this;
        }

        public Builder isEnableImmersive(boolean isEnableImmersive) {
            this.isEnableImmersive = isEnableImmersive;
            return this;
        }

        public QYPlayerFunctionConfig build() {
            return new QYPlayerFunctionConfig(this);
        }
    }
}
