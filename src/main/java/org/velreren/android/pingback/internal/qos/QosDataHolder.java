/*
 * Keeps one QosData per pingback category (normal, retry, guarantee), created on first use and
 * indexed by the Category constants. categorize() maps a pingback to its index, and
 * getByCategory() hands out the live counters for updating. save() queues every dirty entry for
 * persistence on the misc executor. isClean() and reset() let the owner decide whether a holder is
 * worth saving or can be wiped.
 */
package org.velreren.android.pingback.internal.qos;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.internal.db.QosDataRepository;
import org.velreren.android.pingback.internal.executor.PingbackExecutorUtil;
import org.velreren.android.pingback.internal.logger.PingbackLog;

class QosDataHolder {
    /**
     * Order must match the Category constants: index 0 is normal, 1 retry, 2 guarantee.
     */
    private static final String[] CATEGORY_NAMES = {"normal", "retry", "guarantee"};
    private static final int CATE_SIZE = CATEGORY_NAMES.length;
    private final QosData[] mData = new QosData[CATE_SIZE];
    /**
     * Start given to each entry when it is created, so every entry created before the next reset()
     * shares the same window start.
     */
    private long mStartTime = System.currentTimeMillis();

    private String getName(int category) {
        return CATEGORY_NAMES[category];
    }

    /**
     * Creates the entry lazily with the holder's start time and category name. An index outside
     * 0..2 throws ArrayIndexOutOfBoundsException.
     */
    QosData getByCategory(int category) {
        if (mData[category] == null) {
            QosData data = new QosData();
            data.startTime = mStartTime;
            data.category = getName(category);
            mData[category] = data;
        }
        return mData[category];
    }

    /**
     * Guarantee takes precedence: a guaranteed pingback with retries still counts as guarantee.
     * Only non-guaranteed pingbacks with maxRetry > 0 count as retry.
     */
    static int categorize(Pingback pingback) {
        if (pingback.isGuarantee()) {
            return Category.GUARANTEE;
        } else if (pingback.getMaxRetry() > 0) {
            return Category.RETRY;
        } else {
            return Category.NORMAL;
        }
    }

    /**
     * Resets existing entries in place and moves the holder's start to now for entries created
     * later.
     */
    public void reset() {
        mStartTime = System.currentTimeMillis();
        for (QosData data : mData) {
            if (data != null) {
                data.reset();
            }
        }
    }

    boolean isClean() {
        for (QosData data : mData) {
            if (data != null && !data.isClean()) {
                return false;
            }
        }
        return true;
    }

    /**
     * The end time is stamped on the calling thread before the write is queued. The queued task
     * keeps the same QosData object, which is why QosHandler swaps in a new holder after saving
     * instead of reusing this one.
     */
    void save() {
        if (!PingbackManager.isInitialized()) {
            return;
        }
        for (final QosData data : mData) {
            if (data != null && !data.isClean()) {
                data.updateEndTime();
                PingbackExecutorUtil.executeMiscTasks(new Runnable() {
                    @Override
                    public void run() {
                        if (PingbackLog.isDebug()) {
                            PingbackLog.v(
                                    "PingbackManager.QosMonitor",
                                    "Saving qos data for category: ", data.category,
                                    "- total: ", data.total,
                                    ", delay: ", data.delay,
                                    ", instant: ", data.instant,
                                    ", success: ", data.success,
                                    ", handled: ", data.handled,
                                    ", send: ", data.send,
                                    ", request: ", data.request,
                                    ", fail: ", data.fail,
                                    ", retry: ", data.retry,
                                    ", discard: ", data.discard,
                                    ", req_success: ", data.reqSuccess,
                                    ", req_fail: ", data.reqFail,
                                    ", duration: ", (data.endTime - data.startTime), " ms"
                            );
                        }
                        QosDataRepository.getInstance().save(data);
                    }
                });
            }
        }
    }

    static class Category {
        static final int NORMAL = 0;
        static final int RETRY = 1;
        static final int GUARANTEE = 2;

        private Category() {
        }
    }
}
