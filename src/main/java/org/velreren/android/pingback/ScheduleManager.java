package org.velreren.android.pingback;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.List;
import java.util.TreeSet;

import org.velreren.android.pingback.internal.PingbackConfig;

/**
 * Alarms of the scheduler: the times at which delayed pingbacks are due, and the periodic sweeps
 * of the SQLite and MMKV stores. Each alarm calls back into the default manager on its own thread.
 */
final class ScheduleManager {
    private static final int MSG_SEND = 1;
    private static final int MSG_SWEEP_DB = 2;
    private static final int MSG_SWEEP_MMKV = 3;

    private final TreeSet<Long> mTriggers = new TreeSet<>();
    private Handler mHandler;

    synchronized Handler getHandler() {
        if (mHandler == null) {
            HandlerThread thread = new HandlerThread("PingbackSchedule");
            thread.start();
            mHandler = new Handler(thread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    IPingbackManager manager = PingbackManagerFactory.getPingbackManager(PingbackManager.getDefaultBizKey());
                    if (!(manager instanceof PingbackManagerInternal)) {
                        return;
                    }
                    PingbackManagerInternal internal = (PingbackManagerInternal) manager;
                    switch (msg.what) {
                        case MSG_SEND:
                            long at = (Long) msg.obj;
                            synchronized (ScheduleManager.this) {
                                mTriggers.remove(at);
                            }
                            internal.handlePingbackScheduled(at);
                            break;
                        case MSG_SWEEP_DB:
                        case MSG_SWEEP_MMKV:
                            internal.handlePingbackDbSweeping();
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        return mHandler;
    }

    /**
     * Adds an alarm for the given absolute time, unless one is already set for it.
     */
    synchronized void add(long triggerAtMillis) {
        Long at = triggerAtMillis;
        if (triggerAtMillis <= 0 || !mTriggers.add(at)) {
            return;
        }
        Handler handler = getHandler();
        long delay = Math.max(0, triggerAtMillis - System.currentTimeMillis());
        handler.sendMessageDelayed(handler.obtainMessage(MSG_SEND, at), delay);
    }

    /**
     * Drops the alarms up to the given time and keeps the later ones.
     */
    synchronized void stripAndReset(long untilMillis) {
        while (!mTriggers.isEmpty() && mTriggers.first() <= untilMillis) {
            Long at = mTriggers.pollFirst();
            getHandler().removeMessages(MSG_SEND, at);
        }
    }

    /**
     * The pingbacks are being sent: the alarm for the latest of their target times is not needed.
     */
    synchronized void findMaxToDelete(List<Pingback> pingbacks) {
        long max = 0;
        for (Pingback p : pingbacks) {
            max = Math.max(max, p.getSendTargetTimeMillis());
        }
        Long stored = mTriggers.floor(max);
        if (max > 0 && stored != null && stored == max) {
            mTriggers.remove(stored);
            getHandler().removeMessages(MSG_SEND, stored);
        }
    }

    void scheduleNextDbSweeping() {
        Handler handler = getHandler();
        handler.removeMessages(MSG_SWEEP_DB);
        handler.sendEmptyMessageDelayed(MSG_SWEEP_DB, PingbackConfig.getDbSweepDeliverInterval());
    }

    void scheduleNextDbSweepingByMMkv() {
        Handler handler = getHandler();
        handler.removeMessages(MSG_SWEEP_MMKV);
        handler.sendEmptyMessageDelayed(MSG_SWEEP_MMKV, PingbackConfig.getDbSweepDeliverInterval());
    }

    synchronized void cancelAll() {
        mTriggers.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
