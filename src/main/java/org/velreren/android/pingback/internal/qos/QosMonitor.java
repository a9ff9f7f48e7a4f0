/*
 * Counts pingback lifecycle events for quality-of-service reporting. Each count goes as a message
 * to one background Handler thread, so all tallying happens off the callers' threads and in the
 * order the messages were posted. Each callback builds a (category, type, count) payload, or a
 * compression or delivery-time payload, and posts it; none of the callbacks keeps counters itself.
 * activate() records the last activity time and starts a delayed dump message, and
 * reScheduleDump() keeps reposting that message until activity has stopped for twice the dump
 * interval. sendPingback() later merges the stored records by category and either reports them
 * through QosPingback or saves them back.
 */
package org.velreren.android.pingback.internal.qos;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.context.PingbackContextHolder;
import org.velreren.android.pingback.internal.db.QosDataRepository;
import org.velreren.android.pingback.internal.executor.PingbackExecutorUtil;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.monitor.IPingbackMonitor;
import org.velreren.android.pingback.internal.utils.ProcessUtils;
import org.velreren.android.pingback.utils.PingbackBizUtil;

/**
 * A monitor is to collect QOS data
 */
public final class QosMonitor implements IPingbackMonitor {
    static final String TAG = "PingbackManager.QosMonitor";
    /**
     * The handler thread acts on these message codes; MSG_QOS_DUMP also serves as the auto-dump
     * timer, so checking for it or removing it detects or cancels the pending auto dump.
     */
    static final int MSG_QOS_DUMP = 1;
    static final int MSG_UPDATE = 2;
    static final int MSG_RESET = 3;
    static final int MSG_UPDATE_COMPRESS = 4;
    static final int MSG_UPDATE_INIT_COUNT = 5;
    static final int MSG_ADD_REQ_SUC_TIME = 6;

    /**
     * Given in milliseconds; it is also the base for the inactivity threshold below.
     */
    private static final long DEFAULT_AUTO_QOS_DUMP_INTERVAL = 5000L; // 5sec
    private static Handler sHandler;
    private static volatile QosMonitor sInstance;

    static {
        // One background thread is shared by every caller, and its Looper runs messages one at a
        // time in posting order, so updates arriving from many threads are applied in sequence.
        HandlerThread handlerThread = new HandlerThread("pb-qos-handler", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        sHandler = new QosHandler(handlerThread.getLooper());
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see the instance
     * only once it is fully built.
     */
    public static QosMonitor getInstance() {
        if (sInstance == null) {
            synchronized (QosMonitor.class) {
                if (sInstance == null) {
                    sInstance = new QosMonitor();
                }
            }
        }
        return sInstance;
    }

    private long mAutoDumpInterval = DEFAULT_AUTO_QOS_DUMP_INTERVAL;
    /**
     * The inactivity threshold is twice the dump interval, 10000 ms by default, and
     * setAutoDumpInterval keeps that ratio.
     */
    private long mInactiveDuration = DEFAULT_AUTO_QOS_DUMP_INTERVAL * 2;
    private boolean mEnabled = true;
    /**
     * -1 means no activity has been seen yet, and reScheduleDump keeps rescheduling while it stays
     * -1.
     */
    private long mLastActive = -1;
    /**
     * Starts true so that the first activate() call schedules the auto dump.
     */
    private boolean mDeactivated = true;

    /**
     * private constructor
     */
    private QosMonitor() {
    }

    @Override
    public String getName() {
        return "QosMonitor";
    }

    @Override
    public void start() {
        if (!mEnabled) {
            return;
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "Starting");
        }
        // Arms the auto-dump timer first, then queues MSG_RESET on the handler thread behind any
        // updates already posted.
        activate();

        sHandler.sendMessage(sHandler.obtainMessage(QosMonitor.MSG_RESET));
    }

    @Override
    public void reset() {
        if (!mEnabled) {
            return;
        }
        // dump before reset
        dumpData();
    }

    @Override
    public void onAdd(Pingback pingback) {
        if (!mEnabled) {
            return;
        }
        activate();
        // A null pingback still counts as activity but adds no count.
        if (pingback != null) {
            sendUpdateMsg(0, 1, 1);
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "Adding pingback ", pingback);
        }
    }

    @Override
    public void onSuccess(List<Pingback> pingbackList) {
        if (!mEnabled) {
            return;
        }
        activate();
        String brief = "0";
        if (pingbackList != null && !pingbackList.isEmpty()) {
            // One batch-level count goes under category 0 for the whole list, then the loop adds
            // counts under each pingback's own category.
            sendUpdateMsg(0, 13, 1);
            brief = briefPingbackList(pingbackList);

            for (Pingback pingback : pingbackList) {
                int category = QosDataHolder.categorize(pingback);
                sendUpdateMsg(category, 4, 1);

                // update as-time when success
                if (pingback.getCreateAt() > 0) {
                    sendAsTimeMsg(pingback);
                }

                int retryCount = pingback.getRetryCount();
                // Retries are reported in one message carrying the total, so a retryCount of 3
                // adds 3 at once.
                if (retryCount > 0) {
                    if (PingbackLog.isDebug()) {
                        PingbackLog.v(TAG, "Update Retry when succeeded ", pingback.getUuidValue(), " @ ", retryCount);
                    }
                    sendUpdateMsg(category, 5, retryCount);
                }
            }
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "Pingback succeeded ", brief);
        }
    }

    @Override
    public void onFailure(List<Pingback> pingbackList) {
        if (!mEnabled) {
            return;
        }
        activate();
        String brief = "0";
        if (pingbackList != null && !pingbackList.isEmpty()) {
            brief = briefPingbackList(pingbackList);
            // Failure is counted once per batch, not once per pingback; a null or empty list only
            // logs "0".
            sendUpdateMsg(0, 14, 1);
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "Pingback fail ", brief);
        }
    }

    @Override
    public void onRetry(Pingback pingback, int retryCount) {
        if (!mEnabled) {
            return;
        }
        // Unlike onAdd and onSuccess, this does not call activate(), so a retry does not extend
        // the active period; the same holds for onDiscard and beforeSend.
        sendUpdateMsg(QosDataHolder.categorize(pingback), 6, 1);
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "Retrying ", pingback.getUuidValue(), " @ ", retryCount);
        }
    }

    @Override
    public void onDiscard(Pingback pingback, int reason) {
        if (!mEnabled) {
            return;
        }
        int category = QosDataHolder.categorize(pingback);
        int retry = pingback.getRetryCount();
        // As in onSuccess, the retry total is added when the pingback ends, so its retries are
        // counted whether it succeeds or is discarded.
        if (retry > 0) {
            sendUpdateMsg(category, 5, retry);
            if (PingbackLog.isDebug()) {
                PingbackLog.v(TAG, "Update Retry when DISCARD ", pingback.getUuidValue(), " @ ", retry);
            }
        }
        sendUpdateMsg(category, 7, 1);
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "Discard pingback ", pingback.getUuidValue());
        }
    }

    @Override
    public void beforeSend(List<Pingback> pingbackList) {
        if (!mEnabled) {
            return;
        }
        String brief = "0";
        if (pingbackList != null && !pingbackList.isEmpty()) {
            brief = briefPingbackList(pingbackList);
            for (Pingback pingback : pingbackList) {
                // Counted once per pingback in the batch, under that pingback's category.
                sendUpdateMsg(QosDataHolder.categorize(pingback), 8, 1);
            }
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "Pingback beforeSend ", brief);
        }
    }

    /**
     * the pingback assigned to a worker to handle it
     */
    @Override
    public void onHandlePingback(Pingback pingback, int id) {
        if (!mEnabled) {
            return;
        }
        activate();
        // A null pingback returns after activate(), so it refreshes the activity time but counts
        // nothing.
        if (pingback == null) {
            return;
        }

        int category = QosDataHolder.categorize(pingback);
        sendUpdateMsg(category, 9, 1);
        // Each handled pingback is counted once under type 9 and once more under either type 3 or
        // type 2, chosen by isDelay().
        if (pingback.isDelay()) {
            sendUpdateMsg(category, 3, 1);
        } else {
            sendUpdateMsg(category, 2, 1);
        }
        if (PingbackLog.isDebug()) {
            PingbackLog.v(TAG, "Handling pingback [", id, "]@thread-", Thread.currentThread().getId(),
                    " ", pingback.getUuidValue());
        }
    }

    public void onRequestPost(List<Pingback> pingbackList) {
        if (!mEnabled) {
            return;
        }
        // POST batches and single GET requests bump the same counter by one per request, whatever
        // the list size.
        sendUpdateMsg(0, 10, 1);
    }

    public void onRequestGet(Pingback pingback) {
        if (!mEnabled) {
            return;
        }
        sendUpdateMsg(0, 10, 1);
    }

    public void onCompressed(int orgSize, int rawSize, int compressTime, int compressRatio, int compressedSize) {
        if (!mEnabled) {
            return;
        }
        sHandler.sendMessage(sHandler.obtainMessage(MSG_UPDATE_COMPRESS,
                QosHandler.PayloadCompress.obtain(orgSize, rawSize, compressTime, compressRatio, compressedSize)));
    }

    public void sendAsTimeMsg(Pingback pingback) {
        if (!mEnabled) {
            return;
        }
        // Elapsed time since creation; for example, created at 1000 ms and succeeding at 1800 ms
        // gives 800.
        long asTime = System.currentTimeMillis() - pingback.getCreateAt();
        long asRecommendTime = 0;
        // The recommend time stays 0 unless the pingback is both a recommend-biz pingback and a
        // click.
        if (PingbackBizUtil.isRecommendBiz(pingback) && PingbackBizUtil.isClick(pingback)) {
            asRecommendTime = asTime;
        }

        sHandler.sendMessage(sHandler.obtainMessage(QosMonitor.MSG_ADD_REQ_SUC_TIME,
                QosHandler.PayloadAsTime.obtain(asTime, asRecommendTime)));
    }

    void dumpData() {
        if (!mEnabled) {
            return;
        }

        // Before PingbackManager is initialized the dump request is dropped, not deferred.
        if (!PingbackManager.isInitialized()) {
            return;
        }

        sHandler.sendMessage(sHandler.obtainMessage(QosMonitor.MSG_QOS_DUMP));
    }

    private void sendUpdateMsg(int category, int type, int count) {
        sHandler.sendMessage(sHandler.obtainMessage(MSG_UPDATE,
                QosHandler.Payload.obtain(category, type, count)));
    }

    //收到QOS关键数据
    public void saveInitCount(int retry) {
        // Unlike the other entry points this runs even when monitoring is disabled; the retry
        // value travels in arg1, with arg2 set to -1.
        activate();
        sHandler.sendMessage(sHandler.obtainMessage(MSG_UPDATE_INIT_COUNT, retry, -1));
    }

    public void sendPingback() {
        if (!mEnabled) {
            return;
        }
        // Only the main process reports; other processes return without reading the repository.
        if (!ProcessUtils.isMainProcess(PingbackContextHolder.getContext())) {
            return;
        }
        PingbackExecutorUtil.executeMiscTasks(new Runnable() {
            @Override
            public void run() {
                QosDataRepository repository = QosDataRepository.getInstance();
                List<QosData> dataList = repository.load();
                if (dataList == null || dataList.isEmpty()) {
                    return;
                }

                Map<String, QosData> brief = new HashMap<>(3);
                // Records are merged by their category string; for example, two stored "a" records
                // and one "b" record yield two merged records.
                for (QosData data : dataList) { // merge stored records by category and remove them from the database
                    String category = data.category;
                    QosData brief_data;
                    if (!brief.containsKey(category)) {
                        brief_data = new QosData();
                        brief_data.category = category;
                        brief.put(category, brief_data);
                    } else {
                        brief_data = brief.get(category);
                    }
                    if (brief_data != null) {
                        brief_data.add(data);
                    }

                    // Each stored record is deleted once merged, and the merged totals then
                    // replace them, either saved back or sent.
                    repository.delete(data);
                }

                if (!brief.isEmpty()) {
                    // Without a parameter delegate the calculated totals are saved back to the
                    // repository, so a later call can merge and report them again.
                    if (PingbackManager.getParameterDelegate() == null) {
                        PingbackLog.w(TAG, "Qos Data not delivering");
                        for (Map.Entry<String, QosData> entry : brief.entrySet()) {
                            QosData brief_data = entry.getValue();
                            brief_data.calculate();

                            repository.save(brief_data);
                        }
                    } else {
                        for (Map.Entry<String, QosData> entry : brief.entrySet()) {
                            QosData brief_data = entry.getValue();
                            // calculate() runs on the merged totals before they are turned into a
                            // report.
                            brief_data.calculate();

                            QosPingback.sendQosPingback(brief_data);
                        }
                    }
                }
            }
        });
    }

    private String briefPingbackList(List<Pingback> pingbackList) {
        if (!PingbackLog.isDebug()) {
            return "total count - " + pingbackList.size();
        } else {
            // For uuids a and b this builds ", uuids: [a,b]": each uuid is followed by a comma,
            // and the last comma is then removed; callers pass only non-empty lists.
            StringBuilder sb = new StringBuilder(pingbackList.size());
            sb.append(", uuids: [");
            for (Pingback pingback : pingbackList) {
                sb.append(pingback.getUuidValue()).append(",");
            }
            sb.deleteCharAt(sb.length() - 1).append("]");
            return sb.toString();
        }
    }

    void reScheduleDump() {
        // With the defaults, activity last seen 12000 ms ago exceeds the 10000 ms threshold, so
        // the timer stops and the next activate() restarts it.
        if (mLastActive != -1 && System.currentTimeMillis() - mLastActive > mInactiveDuration) {
            cancelAutoDump();
            mDeactivated = true;
        } else {
            sHandler.sendEmptyMessageDelayed(MSG_QOS_DUMP, mAutoDumpInterval);
        }
    }

    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    public void setAutoDumpInterval(long autoDumpInterval) {
        // The argument is in seconds, so 10 gives a 10000 ms dump interval and a 20000 ms
        // inactivity threshold; 0 or a negative value falls back to 5000 ms and 10000 ms.
        long interval = autoDumpInterval * 1000;
        if (interval <= 0) {
            interval = DEFAULT_AUTO_QOS_DUMP_INTERVAL;
        }
        mAutoDumpInterval = interval;
        mInactiveDuration = interval * 2;
    }

    /**
     * activate auto dump
     */
    private void activate() {
        mLastActive = System.currentTimeMillis();
        // Scheduling happens only on the switch from deactivated to active; later calls just
        // refresh the timestamp.
        if (mDeactivated) {
            scheduleAutoDump();
            mDeactivated = false;
        }
    }

    /**
     * @see #activate()
     */
    private void scheduleAutoDump() {
        // A dump message already pending means the timer is running, so a second one is not
        // posted.
        if (sHandler.hasMessages(MSG_QOS_DUMP)) {
            PingbackLog.v(TAG, "Auto dump is started");
            return;
        }
        sHandler.removeMessages(MSG_QOS_DUMP);
        sHandler.sendEmptyMessageDelayed(MSG_QOS_DUMP, mAutoDumpInterval);
        PingbackLog.v(TAG, "Scheduling auto dump ");
    }

    public void cancelAutoDump() {
        // Setting the flag lets the next activate() arm the timer again.
        mDeactivated = true;
        sHandler.removeMessages(MSG_QOS_DUMP);
        PingbackLog.v(TAG, "Auto dump is canceled");
    }
}
