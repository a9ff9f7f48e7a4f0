package org.velreren.android.pingback;

import org.velreren.android.pingback.internal.PingbackMonitor;
import org.velreren.android.pingback.internal.db.PingbackDataSource;

/**
 * Process-wide pieces shared by all managers: the stores, the monitor and the schedule manager.
 */
final class SharedEnv {
    /**
     * volatile is needed for the double-checked locking below; without it a thread could see a
     * half-built instance.
     */
    private static volatile SharedEnv sInstance;

    /**
     * Null until set; volatile because a data source may be set on one thread and read on others.
     */
    private volatile PingbackDataSource mPingbackDataSource;
    private volatile PingbackDataSource mMmkvDataSource;
    /**
     * Made with the single instance, so every manager shares this monitor and schedule manager.
     */
    private final PingbackMonitor mPingbackMonitor = new PingbackMonitor();
    private final ScheduleManager mScheduleManager = new ScheduleManager();

    private SharedEnv() {
    }

    static SharedEnv getInstance() {
        if (sInstance == null) {
            synchronized (SharedEnv.class) {
                if (sInstance == null) {
                    sInstance = new SharedEnv();
                }
            }
        }
        return sInstance;
    }

    PingbackDataSource getPingbackDataSource() {
        return mPingbackDataSource;
    }

    void setPingbackDataSource(PingbackDataSource dataSource) {
        mPingbackDataSource = dataSource;
    }

    PingbackDataSource getMmkvDataSource() {
        return mMmkvDataSource;
    }

    void setMmkvDataSource(PingbackDataSource dataSource) {
        mMmkvDataSource = dataSource;
    }

    PingbackMonitor getPingbackMonitor() {
        return mPingbackMonitor;
    }

    ScheduleManager getScheduleManager() {
        return mScheduleManager;
    }
}
