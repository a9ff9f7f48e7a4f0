/*
 * Holds the ad player options: the UI strategy, a bit mask of ad slot types that get ad UI,
 * surface-view and big-core flags, and whether the ad mute state is read and written. There are no
 * setters, so values are fixed when an instance is created, either by getDefault or by Builder.
 * Builder can start from an existing config via copyFrom and override single fields before build.
 * showSlotRoll combines the policy mask with a shared-preferences flag that is read on each call.
 */
package com.iqiyi.video.qyplayersdk.cupid.config;

import android.content.Context;

import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

public class QYPlayerADConfig {

    public static final int C_SLOT_TYPE_PRE_ROLL = 2;
    /**
     * The mask currently holds only the pre-roll bit, so the default policy turns pre-roll UI on.
     */
    public static final int C_SLOT_TYPE_ALL = (C_SLOT_TYPE_PRE_ROLL);

    private int mAdUIStrategy;
    private boolean mUseSurfaceViewOnAdPlayer = false;
    private boolean mUseBigCoreOnAdPlayer = false;
    /**
     * Cached hashCode result; 0 means it has not been computed yet.
     */
    private volatile int hashCode;
    private boolean mReadAdMuteOperation = true;
    private boolean mWriteAdMuteOperation = true;
    private int mAddAdUiPolicy = C_SLOT_TYPE_ALL;

    /**
     * Used by getDefault, so the field initializers are the defaults: strategy 0, both view flags
     * false, both mute flags true, policy C_SLOT_TYPE_ALL.
     */
    private QYPlayerADConfig() {
    }

    private QYPlayerADConfig(Builder builder) {
        mAdUIStrategy = builder.adUIStrategy;
        mUseSurfaceViewOnAdPlayer = builder.useSurfaceViewOnAdPlayer;
        mUseBigCoreOnAdPlayer = builder.useBigCoreOnAdPlayer;
        mAddAdUiPolicy = builder.addAdUiPolicy;
        mReadAdMuteOperation = builder.readAdMuteOperation;
        mWriteAdMuteOperation = builder.writeAdMuteOperation;
    }

    public static QYPlayerADConfig getDefault() {
        return new QYPlayerADConfig();
    }

    public int getAdUIStrategy() {
        return mAdUIStrategy;
    }

    public boolean checkRegister(int checkPoint, int total) {
        // True when every bit of checkPoint is set in total: checkPoint 2 with total 3 gives
        // 3&2=2, true; checkPoint 3 with total 2 gives 2, not 3, false; checkPoint 0 is always
        // true.
        return (total & checkPoint) == (checkPoint);
    }

    public boolean showSlotRoll() {
        Context appContext = QyContext.getAppContext();
        // The preference is read from the app context on every call and defaults to false when the
        // key is absent.
        if (SharedPreferencesFactory.get(appContext,
                "PlayerADConfigShowSlotRollOpti", false)) {
            // Either branch uses the pre-roll bit: policy 3 gives 3&2=2, true; policy 1 gives 0,
            // false.
            return (mAddAdUiPolicy & C_SLOT_TYPE_PRE_ROLL) > 0;
        } else {
            return (mAddAdUiPolicy & C_SLOT_TYPE_PRE_ROLL) == C_SLOT_TYPE_PRE_ROLL;
        }
    }

    public boolean useSurfaceViewOnAdPlayer() {
        return mUseSurfaceViewOnAdPlayer;
    }

    public boolean useBigCoreOnAdPlayer() {
        return mUseBigCoreOnAdPlayer;
    }

    public boolean readAdMuteOperation() {
        return mReadAdMuteOperation;
    }

    public boolean writeAdMuteOperation() {
        return mWriteAdMuteOperation;
    }

    @Override
    public int hashCode() {
        // After the first call the cached value is non-zero, so this branch runs once per
        // instance.
        if (hashCode == 0) {
            int result = 17;
            hashCode = result;
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof QYPlayerADConfig) {
            if (o == this) {
                return true;
            }
            QYPlayerADConfig compareTarget = (QYPlayerADConfig) o;
            // Two configs are equal when the strategy, surface-view, big-core and both mute flags
            // match.
            return ((compareTarget.mAdUIStrategy == mAdUIStrategy) &&
                    (compareTarget.mUseSurfaceViewOnAdPlayer == mUseSurfaceViewOnAdPlayer) &&
                    (compareTarget.mUseBigCoreOnAdPlayer == mUseBigCoreOnAdPlayer) &&
                    (compareTarget.mReadAdMuteOperation == mReadAdMuteOperation) &&
                    (compareTarget.mWriteAdMuteOperation == mWriteAdMuteOperation));
        }
        return false;
    }

    /**
     * Its field defaults mirror the config's initializers, so new Builder().build() gives the same
     * values as getDefault.
     */
    public static class Builder {
        private int adUIStrategy;
        private int addAdUiPolicy = C_SLOT_TYPE_ALL;
        private boolean useSurfaceViewOnAdPlayer;
        private boolean useBigCoreOnAdPlayer;
        private boolean readAdMuteOperation = true;
        private boolean writeAdMuteOperation = true;

        /**
         * A null config leaves the builder unchanged.
         */
        public Builder copyFrom(QYPlayerADConfig config) {
            if (config == null) {
                return this;
            }
            adUIStrategy = config.getAdUIStrategy();
            // There is no getter for the policy, so the nested class reads the private field
            // directly.
            addAdUiPolicy = config.mAddAdUiPolicy;
            useSurfaceViewOnAdPlayer = config.useSurfaceViewOnAdPlayer();
            useBigCoreOnAdPlayer = config.useBigCoreOnAdPlayer();
            readAdMuteOperation = config.readAdMuteOperation();
            writeAdMuteOperation = config.writeAdMuteOperation();
            return this;
        }

        public Builder adUIStrategy(int adUIStrategy) {
            this.adUIStrategy = adUIStrategy;
            return this;
        }

        public Builder addAdUiPolicy(int pol) {
            this.addAdUiPolicy = pol;
            return this;
        }

        public Builder useSurfaceViewOnAdPlayer(boolean useSurfaceViewOnAdPlayer) {
            this.useSurfaceViewOnAdPlayer = useSurfaceViewOnAdPlayer;
            return this;
        }

        public Builder useBigCoreOnAdPlayer(boolean useBigCoreOnAdPlayer) {
            this.useBigCoreOnAdPlayer = useBigCoreOnAdPlayer;
            return this;
        }

        public Builder readAdMuteOperation(boolean readAdMuteOperation) {
            this.readAdMuteOperation = readAdMuteOperation;
            return this;
        }

        public Builder writeAdMuteOperation(boolean writeAdMuteOperation) {
            this.writeAdMuteOperation = writeAdMuteOperation;
            return this;
        }

        public QYPlayerADConfig build() {
            // Each call creates a new instance from the builder's current values, so one builder
            // can be reused.
            return new QYPlayerADConfig(this);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("QYPlayerADConfig{, ");
        sb.append("mAddAdUiPolicy=").append(mAddAdUiPolicy);
        sb.append(", mAdUIStrategy=").append(mAdUIStrategy);
        sb.append(", readAdMuteOperation=").append(mReadAdMuteOperation);
        sb.append(", writeAdMuteOperation=").append(mWriteAdMuteOperation);
        sb.append('}');
        return sb.toString();
    }
}
