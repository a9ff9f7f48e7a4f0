/*
 * Keeps the player's current merged configuration and pushes changes to three observer lists: one
 * for the control part, one for the ad part and one for the statistics part. updateQYPlayerConfig
 * merges a full config part by part, while the three single-part update methods replace one part
 * and notify only when it differs. Registering an observer also delivers the current value at
 * once. The config is replaced with a newly built instance on each change, starting from
 * QYPlayerConfig.DEFAULT.
 */
package com.iqiyi.video.qyplayersdk.player.config;

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QYPlayerConfigRepertory implements IQYPlayerConfigRepertory {

    private QYPlayerConfig mQYPlayerConfig;
    /**
     * Copy-on-write lists make each notification loop iterate over a snapshot, so an observer that
     * registers or unregisters during a callback does not disturb the loop.
     */
    private final List<IQYPlayerCtrlConfigObserver> mCtrlConfigObservers;
    private final List<IQYPlayerADConfigObserver> mAdConfigObservers;
    private final List<IQYPlayerStatisticsConfigObserver> mStaticsConfigObservers;

    public QYPlayerConfigRepertory() {
        mQYPlayerConfig = QYPlayerConfig.DEFAULT;
        mCtrlConfigObservers = new CopyOnWriteArrayList<>();
        mAdConfigObservers = new CopyOnWriteArrayList<>();
        mStaticsConfigObservers = new CopyOnWriteArrayList<>();
    }

    @Override
    public QYPlayerConfig getQYPlayerConfig() {
        return mQYPlayerConfig;
    }

    @Override
    public void updateQYPlayerConfig(QYPlayerConfig qyPlayerConfig) {
        // A null config is ignored entirely: no merge and no notifications, not even the
        // whole-config callback at the end.
        if (qyPlayerConfig == null) {
            return;
        }

        QYPlayerConfig.Builder builder = new QYPlayerConfig.Builder();

        // Each part is compared by identity with its UNSET sentinel: the sentinel keeps the
        // current part, and anything else replaces it. Observers are told only when the new part
        // is not equal to the current one. They are told before mQYPlayerConfig is reassigned, so
        // getQYPlayerConfig inside a callback still returns the old config. E.g. UNSET_CTRL plus a
        // different ad config keeps the control part and notifies only ad observers.
        if (qyPlayerConfig.getControlConfig() != QYPlayerConfig.UNSET_CTRL) {
            if (!mQYPlayerConfig.getControlConfig().equals(qyPlayerConfig.getControlConfig())) {
                for (IQYPlayerCtrlConfigObserver observer : mCtrlConfigObservers) {
                    observer.notifyConfigChanged(qyPlayerConfig.getControlConfig());
                }
            }

            builder.controlConfig(qyPlayerConfig.getControlConfig());
        } else {
            builder.controlConfig(mQYPlayerConfig.getControlConfig());
        }

        if (qyPlayerConfig.getAdConfig() != QYPlayerConfig.UNSET_AD) {
            if (!mQYPlayerConfig.getAdConfig().equals(qyPlayerConfig.getAdConfig())) {
                for (IQYPlayerADConfigObserver observer : mAdConfigObservers) {
                    observer.notifyConfigChanged(qyPlayerConfig.getAdConfig());
                }
            }

            builder.adConfig(qyPlayerConfig.getAdConfig());
        } else {
            builder.adConfig(mQYPlayerConfig.getAdConfig());
        }

        if (qyPlayerConfig.getStatisticsConfig() != QYPlayerConfig.UNSET_STATISTICS) {
            if (!mQYPlayerConfig.getStatisticsConfig().equals(qyPlayerConfig.getStatisticsConfig())) {
                for (IQYPlayerStatisticsConfigObserver observer : mStaticsConfigObservers) {
                    observer.notifyConfigChanged(qyPlayerConfig.getStatisticsConfig());
                }
            }

            builder.statisticsConfig(qyPlayerConfig.getStatisticsConfig());
        } else {
            builder.statisticsConfig(mQYPlayerConfig.getStatisticsConfig());
        }

        // The function part is merged the same way but has no observers.
        if (qyPlayerConfig.getFunctionConfig() != QYPlayerConfig.UNSET_FUNCTION) {
            builder.functionConfig(qyPlayerConfig.getFunctionConfig());
        } else {
            builder.functionConfig(mQYPlayerConfig.getFunctionConfig());
        }

        mQYPlayerConfig = builder.build();

        // Statistics observers get the whole merged config on every call, changed or not.
        for (IQYPlayerStatisticsConfigObserver observer : mStaticsConfigObservers) {
            observer.notifyQYPlayerConfigChanged(mQYPlayerConfig);
        }
    }

    @Override
    public void registerCtrlConfigObserver(IQYPlayerCtrlConfigObserver observer) {
        // Null is ignored. A repeat registration is not added twice, yet the observer is still
        // handed the current control config each time.
        if (observer == null) {
            return;
        }

        if (!mCtrlConfigObservers.contains(observer)) {
            mCtrlConfigObservers.add(observer);
        }

        observer.notifyConfigChanged(mQYPlayerConfig.getControlConfig());
    }

    @Override
    public void registerADConfigObserver(IQYPlayerADConfigObserver observer) {
        if (observer == null) {
            return;
        }

        if (!mAdConfigObservers.contains(observer)) {
            mAdConfigObservers.add(observer);
        }

        observer.notifyConfigChanged(mQYPlayerConfig.getAdConfig());
    }

    @Override
    public void registerStaticsConfigObserver(IQYPlayerStatisticsConfigObserver observer) {
        if (observer == null) {
            return;
        }

        if (!mStaticsConfigObservers.contains(observer)) {
            mStaticsConfigObservers.add(observer);
        }

        // Statistics observers receive both the statistics part and the whole config, matching the
        // two callbacks updateQYPlayerConfig can make.
        observer.notifyConfigChanged(mQYPlayerConfig.getStatisticsConfig());
        observer.notifyQYPlayerConfigChanged(mQYPlayerConfig);
    }

    @Override
    public void unregisterCtrlConfigObserver(IQYPlayerCtrlConfigObserver observer) {
        if (observer == null) {
            return;
        }

        // Removing an observer that was never registered throws IllegalArgumentException in debug
        // logging mode and is silently ignored otherwise. The ad and statistics lists below follow
        // the same rule.
        if (!mCtrlConfigObservers.contains(observer)) {
            if (PlayerSdkLog.isDebug()) {
                throw new IllegalArgumentException("IQYPlayerCtrlConfigObserver is not registed!");
            }

            return;
        }

        mCtrlConfigObservers.remove(observer);
    }

    @Override
    public void unregisterADConfigObserver(IQYPlayerADConfigObserver observer) {
        if (observer == null) {
            return;
        }

        if (!mAdConfigObservers.contains(observer)) {
            if (PlayerSdkLog.isDebug()) {
                throw new IllegalArgumentException("IQYPlayerADConfigObserver is not registed!");
            }

            return;
        }

        mAdConfigObservers.remove(observer);
    }

    @Override
    public void unregisterStaticsConfigObserver(IQYPlayerStatisticsConfigObserver observer) {
        if (observer == null) {
            return;
        }

        if (!mStaticsConfigObservers.contains(observer)) {
            if (PlayerSdkLog.isDebug()) {
                throw new IllegalArgumentException("IQYPlayerStatisticsConfigObserver is not registed!");
            }

            return;
        }

        mStaticsConfigObservers.remove(observer);
    }

    @Override
    public void unregisterAll() {
        // Only observers are dropped; the stored config is kept, so later registrations still
        // receive the current values.
        mStaticsConfigObservers.clear();
        mAdConfigObservers.clear();
        mCtrlConfigObservers.clear();
    }

    @Override
    public void updateQYPlayerCtrlConfig(QYPlayerControlConfig config) {
        if (config == null) {
            return;
        }
        // An equal config is a no-op, so observers hear nothing when a part is set to its current
        // value.
        if (mQYPlayerConfig.getControlConfig().equals(config)) {
            return;
        }

        // Copies every other part from the current config and swaps in the new control part.
        // Observers are notified afterwards, so getQYPlayerConfig already returns the new config
        // inside their callbacks.
        mQYPlayerConfig = new QYPlayerConfig.Builder().copyFrom(mQYPlayerConfig).controlConfig(config).build();

        for (IQYPlayerCtrlConfigObserver observer : mCtrlConfigObservers) {
            observer.notifyConfigChanged(mQYPlayerConfig.getControlConfig());
        }
    }

    @Override
    public void updateQYPlayerAdConfig(QYPlayerADConfig qyPlayerADConfig) {
        if (qyPlayerADConfig == null) {
            return;
        }
        if (mQYPlayerConfig.getAdConfig().equals(qyPlayerADConfig)) {
            return;
        }

        mQYPlayerConfig = new QYPlayerConfig.Builder().copyFrom(mQYPlayerConfig).adConfig(qyPlayerADConfig).build();

        for (IQYPlayerADConfigObserver observer : mAdConfigObservers) {
            observer.notifyConfigChanged(mQYPlayerConfig.getAdConfig());
        }
    }

    @Override
    public void updateQYPlayerStatisticsConfig(QYPlayerStatisticsConfig qyPlayerStatisticsConfig) {
        if (qyPlayerStatisticsConfig == null) {
            return;
        }
        if (mQYPlayerConfig.getStatisticsConfig().equals(qyPlayerStatisticsConfig)) {
            return;
        }

        mQYPlayerConfig = new QYPlayerConfig.Builder().copyFrom(mQYPlayerConfig).statisticsConfig(qyPlayerStatisticsConfig).build();

        // Unlike updateQYPlayerConfig, this path calls only notifyConfigChanged on statistics
        // observers and never notifyQYPlayerConfigChanged.
        for (IQYPlayerStatisticsConfigObserver observer : mStaticsConfigObservers) {
            observer.notifyConfigChanged(mQYPlayerConfig.getStatisticsConfig());
        }

    }
}
