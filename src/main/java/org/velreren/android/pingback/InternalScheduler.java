/*
 * Turns pingbacks into send batches and manages their storage across a SQLite-backed store and an
 * MMKV-backed store. Callers start the flow through schedule with an integer source code, and each
 * source path runs in the same way on the pingback executor. preparePingbacks loads a batch and
 * marks guaranteed pingbacks as sending. A non-empty batch is sent with mCallback, and an empty
 * one goes to storePingbackForScheduling. The send outcome reaches handleSuccess or handleError,
 * which delete, retry or discard each pingback, adjust ScheduleManager alarms and start cleaning
 * and sweeping. The single instance shares its data sources, monitor and schedule manager with
 * SharedEnv.
 */
package org.velreren.android.pingback;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import org.velreren.android.pingback.internal.PingbackConfig;
import org.velreren.android.pingback.internal.PingbackMonitor;
import org.velreren.android.pingback.internal.PingbackRecord;
import org.velreren.android.pingback.internal.db.PingbackDataSource;
import org.velreren.android.pingback.internal.db.PingbackRepository;
import org.velreren.android.pingback.internal.executor.PingbackExecutorUtil;
import org.velreren.android.pingback.internal.executor.PingbackRunnable;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.mmkv.MmKvInit;
import org.velreren.android.pingback.internal.mmkv.MmkvPingbackDataSource;
import org.velreren.android.pingback.internal.qos.QosMonitor;
import org.velreren.android.pingback.internal.sender.SenderCallback;
import org.velreren.android.pingback.utils.PingbackDbUtils;

/**
 * Process-wide singleton built lazily by getInstance(Context); its mutable fields are read and
 * written from runnables posted to PingbackExecutorUtil and from the sender callback.
 */
public final class InternalScheduler {

    private static final String TAG = "PingbackManager.";

    /**
     * Volatile so the double-checked locking in getInstance(Context) never hands out a reference
     * to a partly built instance.
     */
    private static volatile InternalScheduler sInstance;

    /**
     * Store for pingbacks that PingbackDbUtils.isHandlePingbackByMmkv does not route to MMKV;
     * setPingbackDataSource can replace it on this instance only.
     */
    private PingbackDataSource mPingbackDataSource;
    /**
     * Store for pingbacks routed to MMKV; several methods rebuild it as a new
     * MmkvPingbackDataSource when they find it null, so it may differ from the one held by
     * SharedEnv.
     */
    private PingbackDataSource mmKvDataSource;
    private PingbackMonitor mPingbackMonitor;
    private ScheduleManager mScheduleManager;

    /**
     * Returned as-is by getPingbackRecordSet; nothing in this class adds to or reads from it.
     */
    private HashSet<PingbackRecord> mPingbackRecordSet;

    /**
     * Times of the last SQLite and MMKV sweeps, used by performDbSweepingDelivery to throttle each
     * store on its own; 0 lets the first sweep run.
     */
    private long mLastDbSweepTimestamp = 0;
    private long mLastMmkvSweepTimestamp = 0;

    /**
     * Makes doCleaning a one-shot per instance: the first success or failure callback sets it, and
     * later callbacks skip cleaning.
     */
    private boolean mCleanerExecuted = false;

    /**
     * Single callback passed to every send, so all outcomes funnel into handleSuccess or
     * handleError with the list that was sent.
     */
    private SenderCallback mCallback = new SenderCallback() {
        @Override
        public void onSuccess(List<Pingback> pingbackList) {
            handleSuccess(pingbackList);
        }

        @Override
        public void onFailure(List<Pingback> pingbackList, Exception ex) {
            handleError(pingbackList, ex);
        }
    };


    private SharedEnv mSharedEnv;

    /**
     * Reuses data sources already registered in SharedEnv; otherwise it creates them and registers
     * each with both PingbackExecutorUtil and SharedEnv, so later code shares the same instances.
     * MMKV is initialised before MmkvPingbackDataSource is built. Monitor and schedule manager
     * come from SharedEnv and may be null, which is why most uses of mScheduleManager are guarded.
     */
    private InternalScheduler(Context context) {
        mSharedEnv = SharedEnv.getInstance();
        PingbackDataSource pingbackDataSource = mSharedEnv.getPingbackDataSource();
        if (pingbackDataSource == null) {
            pingbackDataSource = new PingbackRepository(context);
            PingbackExecutorUtil.setDataSource(pingbackDataSource);
            mSharedEnv.setPingbackDataSource(pingbackDataSource);
        }
        PingbackDataSource mmkvDataSource = mSharedEnv.getMmkvDataSource();
        if (mmkvDataSource == null) {
            MmKvInit.initOnlyMmkv(context);
            mmkvDataSource = new MmkvPingbackDataSource();
            PingbackExecutorUtil.setMmkvDataSource(mmkvDataSource);
            mSharedEnv.setMmkvDataSource(mmkvDataSource);
        }
        this.mmKvDataSource = mmkvDataSource;
        this.mPingbackDataSource = pingbackDataSource;
        this.mPingbackMonitor = mSharedEnv.getPingbackMonitor();
        this.mScheduleManager = mSharedEnv.getScheduleManager();
        this.mPingbackRecordSet = new HashSet<>();
    }

    /**
     * Queues two independent passes, source 1 for the SQLite store and source 7 for the MMKV
     * store, both using the current time as trigger.
     */
    void scheduleForClientStart() {
        schedule(1, null, System.currentTimeMillis());
        schedule(7, null, System.currentTimeMillis());
    }

    SharedEnv getEnv()
    {
        return mSharedEnv;
    }

    /**
     * Handles an alarm firing at triggerAt, using the current time when triggerAt is 0 or
     * negative. One task per store is posted. If the store holds any pingbacks counted under
     * policy 0, a delayed-pending pass is queued: source 0 for SQLite, 6 for MMKV. Otherwise the
     * schedule manager is stripped and reset from that time. The count is read on the executor,
     * not on the calling thread.
     */
    void handlePingbackScheduled(long triggerAt) {
        final long time = triggerAt <= 0 ? System.currentTimeMillis() : triggerAt;
        PingbackExecutorUtil.post(new Runnable() {
            @Override
            public void run() {
                if (mPingbackDataSource != null && mPingbackDataSource.getPingbackCount(0) > 0) {
                    schedule(0, null, time);
                    PingbackLog.v(TAG, "handlePingbackScheduled, has task, from ", time);
                } else {
                    if (mScheduleManager != null) {
                        mScheduleManager.stripAndReset(time);
                    }
                    PingbackLog.v(TAG, "reset alarm handlePingbackScheduled, not fit duration from ", time);
                }
            }
        });

        PingbackExecutorUtil.post(new Runnable() {
            @Override
            public void run() {
                if (mmKvDataSource != null && mmKvDataSource.getPingbackCount(0) > 0) {
                    schedule(6, null, time);
                    PingbackLog.v(TAG, "handlePingbackScheduled, has task, from ", time);
                } else {
                    if (mScheduleManager != null) {
                        mScheduleManager.stripAndReset(time);
                    }
                    PingbackLog.v(TAG, "reset alarm handlePingbackScheduled, not fit duration from ", time);
                }
            }
        });
    }

    /**
     * Only forwards to the schedule manager, which must be non-null here because the call is
     * unguarded.
     */
    void scheduleNextDbSweepingDelivery() {
        mScheduleManager.scheduleNextDbSweeping();
    }

    /**
     * Sweeps each store at most once per PingbackConfig.getDbSweepDeliverInterval(). For example,
     * with an interval of 60000 ms, a last SQLite sweep at 1000 and a call at 30000, the gap of
     * 29000 is below 60000, so SQLite is skipped while MMKV is checked on its own timestamp. The
     * timestamp is updated before the sweep is handed off.
     */
    void performDbSweepingDelivery()
    {
        if (System.currentTimeMillis() - mLastDbSweepTimestamp < PingbackConfig.getDbSweepDeliverInterval()) {
        } else {
            mLastDbSweepTimestamp = System.currentTimeMillis();
            handleDbSweeping(mPingbackDataSource);
        }
        if (System.currentTimeMillis() - mLastMmkvSweepTimestamp < PingbackConfig.getDbSweepDeliverInterval()) {
        } else {
            mLastMmkvSweepTimestamp = System.currentTimeMillis();
            handleMmkvSweeping(mmKvDataSource);
        }
    }

    /**
     * Checks the count first so an empty store posts no task. The count is checked again inside
     * the runnable because the store can change before the task runs. Both branches end by asking
     * for the next SQLite sweep, so the periodic chain continues even when nothing was sent.
     * Source 4 loads the pending rows.
     */
    private void handleDbSweeping(final PingbackDataSource dataSource) {
        if (dataSource != null && dataSource.getPingbackCount() > 0) {
            PingbackLog.d(TAG, "Perform a DB sweeping delivery.");
            PingbackExecutorUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (dataSource != null && dataSource.getPingbackCount() > 0) {
                        schedule(4, null, System.currentTimeMillis());
                    } else {
                        PingbackLog.d(TAG, "Sqlite常规清理:无需清理");
                    }
                    mScheduleManager.scheduleNextDbSweeping();
                }
            });
        } else {
            PingbackLog.d(TAG, "Sqlite常规清理:无需清理");
            PingbackLog.d(TAG, "scheduleDbSweepingDelivery - Next");
            mScheduleManager.scheduleNextDbSweeping();
        }
    }
    /**
     * Mirror of handleDbSweeping for the MMKV store. It queues source 5 and re-arms with
     * scheduleNextDbSweepingByMMkv, so the two sweep chains stay separate.
     */
    private void handleMmkvSweeping(final PingbackDataSource dataSource) {
        if (dataSource != null && dataSource.getPingbackCount() > 0) {
            PingbackLog.d(TAG, "Perform a DB sweeping delivery.");
            PingbackExecutorUtil.post(new Runnable() {
                @Override
                public void run() {
                    if (dataSource != null && dataSource.getPingbackCount() > 0) {
                        schedule(5, null, System.currentTimeMillis());
                    } else {
                        PingbackLog.d(TAG, "MMKV常规清理:无需清理");
                    }
                    mScheduleManager.scheduleNextDbSweepingByMMkv();
                }
            });
        } else {
            PingbackLog.d(TAG, "MMKV常规清理:无需清理");
            PingbackLog.d(TAG, "scheduleDbSweepingDelivery - Next");
            mScheduleManager.scheduleNextDbSweepingByMMkv();
        }
    }

    /**
     * Entry point for every pass. The work runs on the executor, and it is posted as high priority
     * only when a non-null pingback reports isHighPriority. The monitor sees the pingback before
     * loading. preparePingbacks never returns null, so its size can be logged directly. An empty
     * batch means nothing was due or the trigger pingback was not included, and
     * storePingbackForScheduling then decides what to persist or reschedule.
     */
    void schedule(final int from, final Pingback pingback, final long triggerAt) {
        PingbackExecutorUtil.post(
                new PingbackRunnable(pingback) {
                    @Override
                    public void run() {
                        mPingbackMonitor.onHandlePingback(pingback, from);
                        List<Pingback> pingbacks = preparePingbacks(from, pingback,
                                triggerAt);
                        if (PingbackLog.isEnableDetailLog()) {
                            PingbackLog.v(TAG, "Pingbacks ready to send: ", pingbacks.size(), " ", pingbacks);
                        }
                        if (!pingbacks.isEmpty()) {
                            PingbackExecutorUtil.sendPingbacks(pingbacks, mCallback);
                        } else {
                            storePingbackForScheduling(from, pingback, triggerAt);
                        }
                    }
                }, pingback != null && pingback.isHighPriority());
    }

    /**
     * Sends a ready list directly, bypassing preparePingbacks, with results still delivered to
     * handleSuccess or handleError.
     */
    void sendPingback(List<Pingback> pingbacks)
    {
        PingbackExecutorUtil.sendPingbacks(pingbacks, mCallback);
    }


    /**
     * Reached only when preparePingbacks returned nothing. For sources 0 and 6, no due rows means
     * the alarm is stripped and reset from triggerAt. For source 3, the new pingback is persisted
     * instead of sent. Sources 1, 7, 4 and 5 only log, because their passes have nothing to store.
     */
    private void storePingbackForScheduling(int from, Pingback pingback, long triggerAt) {
        switch (from) {
            case 0:
            case 6:
                PingbackLog.v(TAG, "DELAY_TIME_UP query nothing by time: ", triggerAt, " and resetAlarm");
                if (mScheduleManager != null) {
                    mScheduleManager.stripAndReset(triggerAt);
                }
                break;
            case 3:
                if (pingback != null) {
                    // Policy 0 gets a fresh send target time before saving, so the stored row and
                    // the alarm added below use the same time.
                    int timingPolicy = pingback.getTimingPolicy();
                    if (timingPolicy == 0) {
                        pingback.updateSendTargetTime();
                    }
                    long result;
                    if(PingbackDbUtils.isHandlePingbackByMmkv(pingback))
                    {
                        if(mmKvDataSource == null)
                        {
                            mmKvDataSource = new MmkvPingbackDataSource();
                        }
                        result = mmKvDataSource.saveOrUpdateOne(pingback);
                    } else {
                        result = mPingbackDataSource.saveOrUpdateOne(pingback);
                    }

                    // A result of 0 or less is treated as a failed save, so the pingback is sent
                    // at once with no delay rather than kept only in memory.
                    if (result <= 0L) {
                        pingback.setDelayTimeMillis(0L);
                        PingbackExecutorUtil.sendPingbacks(Collections.singletonList(pingback), mCallback);
                    } else {
                        // After a successful save the stored copy is what remains, so the object
                        // is recycled for policies 0 and 2. Policy 0 also registers its target
                        // time as an alarm. Policy 1 is left unrecycled.
                        if (timingPolicy == 0) {
                            if (mScheduleManager != null) {
                                mScheduleManager.add(pingback.getSendTargetTimeMillis());
                            }
                            pingback.recycle();
                        } else if (timingPolicy == 2) {
                            pingback.recycle();
                        }
                    }
                }
                break;
            case 1:
            case 7:
            case 4:
            case 5:
                PingbackLog.v(TAG, "CLIENT_START or CLEARANCE query nothing by time:", triggerAt);
                break;

            default:
                break;
        }
    }

    /**
     * The monitor is told first, even for a null or empty list. findMaxToDelete gets the whole
     * batch before any pingback is recycled. Only guaranteed pingbacks are deleted, each from the
     * store that isHandlePingbackByMmkv picks for it. Every pingback is recycled, so the list must
     * not be used after this loop. Cleaning and a throttled sweep then follow each successful
     * send.
     */
    private void handleSuccess(List<Pingback> pingbackList) {
        mPingbackMonitor.onSuccess(pingbackList);

        if (pingbackList == null || pingbackList.isEmpty()) {
            return;
        }

        if (mScheduleManager != null) {
            mScheduleManager.findMaxToDelete(pingbackList);
        }

        PingbackLog.v(TAG, "===== Success: ", pingbackList.size(), " pingbacks sent.");
        for (Pingback p : pingbackList) {
            if (p.isGuarantee()) {
                if(PingbackDbUtils.isHandlePingbackByMmkv(p))
                {
                    if(mmKvDataSource == null)
                    {
                        mmKvDataSource = new MmkvPingbackDataSource();
                    }
                    mmKvDataSource.deleteOne(p);
                } else {
                    mPingbackDataSource.deleteOne(p);
                }
            }
            p.recycle();
        }

        doCleaning();
        performDbSweepingDelivery();
    }

    /**
     * Sorts each failed pingback into dropped-as-expired, retried or discarded. It then adjusts
     * alarms and stores the retries.
     */
    private void handleError(List<Pingback> pingbackList, Exception ex) {
        mPingbackMonitor.onFailure(pingbackList);
        if (pingbackList == null || pingbackList.isEmpty()) {
            return;
        }
        List<Pingback> toResend = new ArrayList<>();

        // Cut-off for expiry. For example, with a lifetime of 86400000 and a current time of
        // 100000000, the watermark is 13600000. A pingback created at 10000000 is dropped, while
        // one created at 20000000 stays. A createAt of 0 skips the check entirely.
        long discardWatermark = System.currentTimeMillis() - PingbackConfig.getPingbackMaximumLifetime();
        long maxPingbackLifetime = 0;
        long minRetryPingbackLifetime = 0;
        for (Pingback p : pingbackList) {
            long createAtTime = p.getCreateAt();
            if (createAtTime > 0 && createAtTime < discardWatermark) {
                if (PingbackLog.isEnableDetailLog()) {
                    PingbackLog.v(TAG, "This Pingback is old enough, dropping.", p);
                }
                // An expired pingback is removed from storage if guaranteed and reported with code
                // 5000. The continue keeps it out of the alarm and retry handling below.
                if (p.isGuarantee()) {
                    if(PingbackDbUtils.isHandlePingbackByMmkv(p))
                    {
                        if(mmKvDataSource == null)
                        {
                            mmKvDataSource = new MmkvPingbackDataSource();
                        }
                        mmKvDataSource.deleteOne(p);
                    } else {
                        mPingbackDataSource.deleteOne(p);
                    }
                }
                mPingbackMonitor.onDiscard(p, 5000);
                continue;
            }

            // Records the largest send target time among non-expired pingbacks, read before any
            // retry moves it.
            if (p.getSendTargetTimeMillis() > maxPingbackLifetime) {
                maxPingbackLifetime = p.getSendTargetTimeMillis();
            }

            // Only retry-capable pingbacks for which handleRetry returns true are retried. The
            // others are reported with code 1001 (retries ended) or 1000 (not a retry pingback)
            // and are not stored again.
            if (p.isRetryPingback()) {
                if (p.handleRetry()) {
                    // retry!!!
                    mPingbackMonitor.onRetry(p, p.getRetryCount());
                    if (PingbackLog.isEnableDetailLog()) {
                        PingbackLog.v(TAG, "Scheduling retry No.", p.getRetryCount(), " ", p);
                    }
                    // State is reset to 0 before saving, so the next preparePingbacks pass loads
                    // it as fresh. Its retry count is not bumped again through updateRetryTimes,
                    // which only happens when state is still 1.
                    if (p.isGuarantee()) {
                        p.setState(0);
                        if(PingbackDbUtils.isHandlePingbackByMmkv(p))
                        {
                            if(mmKvDataSource == null)
                            {
                                mmKvDataSource = new MmkvPingbackDataSource();
                            }
                            mmKvDataSource.saveOrUpdateOne(p);
                        } else {
                            mPingbackDataSource.saveOrUpdateOne(p);
                        }
                    }

                    toResend.add(p);
                    // updateSendTargetTime supplies the retry's new target time, and the largest
                    // of these across the batch becomes the retry alarm.
                    long targetTime = p.updateSendTargetTime();
                    if(targetTime > minRetryPingbackLifetime)
                    {
                        minRetryPingbackLifetime = targetTime;
                    }
                } else {
                    mPingbackMonitor.onDiscard(p, 1001);
                    if (PingbackLog.isEnableDetailLog()) {
                        PingbackLog.d(TAG, "Drop pingback after retry ", p, ", ", (ex == null ? "" : ex.getMessage()));
                    }
                }
            } else {
                mPingbackMonitor.onDiscard(p, 1000);
                if (PingbackLog.isEnableDetailLog()) {
                    PingbackLog.d(TAG, "Drop pingback due to request failure. ", p, ", ", (ex == null ? "" : ex.getMessage()));
                }
            }
        }
        // The strip-and-reset from the largest original target time runs first, and the retry
        // alarm is added afterwards so the reset does not remove it.
        if (mScheduleManager != null) {
            //优先处理最大生命周期Pingback的调度
            if(maxPingbackLifetime > 0)
            {
                mScheduleManager.stripAndReset(maxPingbackLifetime);
            }
            //再次处理需要重试的Pingback的调度
            if(minRetryPingbackLifetime > 0)
            {
                mScheduleManager.add(minRetryPingbackLifetime);
            }

        }

        // Each retry is saved through PingbackExecutorUtil.savePingback to the store it routes to.
        // The MMKV source is created up front so neither branch sees null.
        if (!toResend.isEmpty()) {
            if (mmKvDataSource == null) {
                mmKvDataSource = new MmkvPingbackDataSource();
            }
            for(Pingback p : toResend)
            {
                if(PingbackDbUtils.isHandlePingbackByMmkv(p))
                {
                    PingbackExecutorUtil.savePingback(p, mmKvDataSource);
                } else {
                    PingbackExecutorUtil.savePingback(p, mPingbackDataSource);
                }
            }
        }
        doCleaning();
    }

    /**
     * Runs at most once per instance. The cut-off is fixed when this is called, not when the task
     * runs. Both stores drop entries created before now minus the maximum lifetime on the
     * misc-task executor, apart from the send path.
     */
    private void doCleaning() {
        if (mCleanerExecuted) {
            return;
        }

        mCleanerExecuted = true;
        final long maxCreateAt = System.currentTimeMillis() - PingbackConfig.getPingbackMaximumLifetime();
        PingbackExecutorUtil.executeMiscTasks(new Runnable() {
            @Override
            public void run() {
                mPingbackDataSource.cleanStaled(maxCreateAt);
                if(mmKvDataSource == null)
                {
                    mmKvDataSource = new MmkvPingbackDataSource();
                }
                mmKvDataSource.cleanStaled(maxCreateAt);
            }
        });
    }

    /**
     * Returns the batch to send for the given source, never null. MMKV sources, and a new-pingback
     * batch whose trigger is handled by MMKV, go through handlePendingResultByMmkv; the rest go
     * through handlePendingResult.
     */
    private List<Pingback> preparePingbacks(int from, Pingback triggerPingback, long triggerAt) {
        // pending stays null when nothing applies, and the tail of the method turns null into an
        // empty list.
        boolean isTriggerPingbackIncluded = false;
        List<Pingback> pending = null;
        switch (from) {
            case 0:
                long timestamp_pending = triggerAt;
                if (timestamp_pending <= 0) {
                    timestamp_pending = System.currentTimeMillis();
                }
                // Looks 60 seconds past the trigger. For example, a trigger at 1000000 loads
                // delayed rows due by 1060000, so pingbacks due within the next minute join this
                // batch.
                pending = mPingbackDataSource.getDelayPending(timestamp_pending + 60 * 1000);
                break;
            case 6:
                long time2 = triggerAt;
                if (time2 <= 0) {
                    time2 = System.currentTimeMillis();
                }
                if(mmKvDataSource == null)
                {
                    mmKvDataSource = new MmkvPingbackDataSource();
                }
                // The MMKV path returns straight away through handlePendingResultByMmkv and skips
                // the tail's routing check.
                List<Pingback> pending2 = mmKvDataSource.getDelayPending(time2 + 60 * 1000);
                if (pending2 != null) {
                    return handlePendingResultByMmkv(pending2);
                }
                return Collections.emptyList();
            case 3:
                // A trigger with a null or empty url is never added, so the batch can only contain
                // stored rows.
                if (triggerPingback != null && !TextUtils.isEmpty(triggerPingback.getUrl())) {
                    int policy = triggerPingback.getTimingPolicy();
                    int count;
                    switch (policy) {
                        case 0:
                            count = PingbackConfig.getMaxDbLoadLimitation() - 1; // deduct one for the newly saved pingback itself
                            if(PingbackDbUtils.isHandlePingbackByMmkv(triggerPingback))
                            {
                                if(mmKvDataSource == null)
                                {
                                    mmKvDataSource = new MmkvPingbackDataSource();
                                }
                                // Sends only once the store holds enough for a full batch. For
                                // example, with a limit of 50, count is 49. When 49 or more
                                // policy-0 rows exist, up to 49 due by now plus the trigger's
                                // delay are loaded, and the trigger makes 50. Below 49, pending
                                // stays null and the trigger is saved later by
                                // storePingbackForScheduling.
                                if (mmKvDataSource.getPingbackCount(policy) >= count) {
                                    isTriggerPingbackIncluded = true;
                                    long timestamp = triggerPingback.getDelayTimeMillis() + System.currentTimeMillis();
                                    pending = mmKvDataSource.getPending(0, count, timestamp);
                                }
                            } else {
                                if (mPingbackDataSource.getPingbackCount(policy) >= count) {
                                    isTriggerPingbackIncluded = true;
                                    long timestamp = triggerPingback.getDelayTimeMillis() + System.currentTimeMillis();
                                    pending = mPingbackDataSource.getPending(0, count, timestamp);
                                }
                            }
                            break;

                        case 2:
                            count = PingbackConfig.getMaxAccumulateCount() - 1; // deduct one for the newly saved pingback itself
                            if(PingbackDbUtils.isHandlePingbackByMmkv(triggerPingback))
                            {
                                // Same threshold rule as policy 0 but based on
                                // getMaxAccumulateCount and with no time bound, so up to count
                                // accumulated rows are taken regardless of due time.
                                if (mmKvDataSource.getPingbackCount(policy) >= count) {
                                    isTriggerPingbackIncluded = true;
                                    pending = mmKvDataSource.getPending(2, count);
                                }
                            } else {
                                if (mPingbackDataSource.getPingbackCount(policy) >= count) {
                                    isTriggerPingbackIncluded = true;
                                    pending = mPingbackDataSource.getPending(2, count);
                                }
                            }
                            break;

                        // No threshold for policy 1. The trigger is always included, with up to
                        // count rows due now. If an MMKV-routed trigger finds the MMKV source
                        // null, the batch is just the trigger.
                        case 1:
                            count = PingbackConfig.getMaxAccumulateCount() - 1;
                            if(PingbackDbUtils.isHandlePingbackByMmkv(triggerPingback))
                            {
                                if(mmKvDataSource != null)
                                {
                                    pending = mmKvDataSource.getPending(1, count, System.currentTimeMillis());
                                }
                            } else {
                                pending = mPingbackDataSource.getPending(1, count, System.currentTimeMillis());
                            }
                            isTriggerPingbackIncluded = true;
                            break;
                    }
                    // A list is created when no rows were loaded, so an included trigger is still
                    // sent alone.
                    if (isTriggerPingbackIncluded) {
                        if (pending == null) {
                            pending = new LinkedList<>();
                        }
                        pending.add(triggerPingback);
                    }
                } else {
                    PingbackLog.d(TAG, "Pingback with empty url: ", triggerPingback);
                }
                // Removes at most the first pingback for which useOptAddLogic returns true. The
                // break right after remove stops the iterator from advancing on a modified list.
                // Anything thrown here is printed and swallowed so the batch is still returned.
                try {
                    if (pending != null && !pending.isEmpty()) {
                        for (Pingback p : pending) {
                            if (PingbackManagerInternal.useOptAddLogic(p)) {
                                pending.remove(p);
                                break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                PingbackLog.d(TAG, "启动补投开始:Sqlite");
                // The full SQLite stock count goes to QosMonitor only when positive. The load is
                // capped at getMaxDbLoadLimitation rows, and any remainder is left for later
                // passes.
                int pingbackCount = mPingbackDataSource.getAllCount();
                if (pingbackCount > 0) {
                    QosMonitor.getInstance().saveInitCount(pingbackCount);
                }
                pending = mPingbackDataSource.getAllForStart(System.currentTimeMillis(),PingbackConfig.getMaxDbLoadLimitation());
                PingbackLog.d(TAG, "启动补投：Sqlite库存总数为：" + pingbackCount);
                if (PingbackLog.isDebug()) {
                    if (pending != null && !pending.isEmpty()) {
                        PingbackLog.d(TAG, "启动补投：sqlite此次投递数为：" + pending.size());
                    } else {
                        PingbackLog.d(TAG, "启动补投：sqlite此次无投递");
                    }
                }
                break;
            case 4:
                // Policy -1 is passed with the limit and trigger time.
                pending = mPingbackDataSource.getPending(-1, PingbackConfig.getMaxDbLoadLimitation(), triggerAt);
                if (PingbackLog.isDebug()) {
                    PingbackLog.d(TAG, "Sqlite常规清理（success之后）");
                    if (pending != null && !pending.isEmpty()) {
                        PingbackLog.d(TAG, "Sqlite常规清理:投递的Pingback数：" + pending.size());
                    } else {
                        PingbackLog.d(TAG, "Sqlite常规清理:没有要投递的pingback");
                    }

                }
                break;
            case 5:
                if(mmKvDataSource == null)
                {
                    mmKvDataSource = new MmkvPingbackDataSource();
                }
                // A null result becomes an empty list, and non-null results return directly
                // through the MMKV handler, like source 6.
                List<Pingback> pendingJob = mmKvDataSource.getPending(-1, PingbackConfig.getMaxDbLoadLimitation(), triggerAt);
                if (PingbackLog.isDebug()) {
                    PingbackLog.d(TAG, "MMKV常规清理（success之后）");
                    if (pendingJob != null && !pendingJob.isEmpty()) {
                        PingbackLog.d(TAG, "MMKV常规清理:投递的Pingback数：" + pendingJob.size());
                    } else {
                        PingbackLog.d(TAG, "MMKV常规清理:没有要投递的pingback");
                    }

                }
                if(pendingJob != null)
                {
                    return handlePendingResultByMmkv(pendingJob);
                }
                return Collections.emptyList();
            case 7:
                PingbackLog.d(TAG, "启动补投开始:MMKV");
                if(mmKvDataSource == null)
                {
                    mmKvDataSource = new MmkvPingbackDataSource();
                }
                // MMKV counterpart of source 1. Its stock count can overwrite the SQLite count
                // passed to saveInitCount in the source-1 pass.
                int pingbackCount2 = mmKvDataSource.getAllCount();
                if (pingbackCount2 > 0) {
                    QosMonitor.getInstance().saveInitCount(pingbackCount2);
                }
                PingbackLog.d(TAG, "启动补投：mmkv库存总数为：" + pingbackCount2);
                List<Pingback> pendingForStartByMMkv = mmKvDataSource.getAllForStart(System.currentTimeMillis(),PingbackConfig.getMaxDbLoadLimitation());
                if (pendingForStartByMMkv != null && !pendingForStartByMMkv.isEmpty()) {
                    PingbackLog.d(TAG, "启动补投：mmkv此次投递数为" + pendingForStartByMMkv.size());
                } else {
                    PingbackLog.d(TAG, "启动补投：mmkv此次无投递");
                }
                if(pendingForStartByMMkv != null)
                {
                    return handlePendingResultByMmkv(pendingForStartByMMkv);
                }
                return Collections.emptyList();
            default:
                break;
        }

        // Only source 3 chooses the handler by the trigger's routing. Sources 0, 1 and 4 reach
        // this point with SQLite rows and use handlePendingResult.
        if (pending != null) {
            if (from == 3 && PingbackDbUtils.isHandlePingbackByMmkv(triggerPingback)) {
                return handlePendingResultByMmkv(pending);
            }
            return handlePendingResult(pending);
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Same marking and pruning as handlePendingResult, but every save and delete goes to the MMKV
     * store. It changes and returns the list it was given.
     */
    private List<Pingback> handlePendingResultByMmkv(List<Pingback> pending)
    {
        List<Pingback> toDelete = new ArrayList<>();
        List<Pingback> toRemove = new ArrayList<>();
        for (Pingback p : pending) {
            if (p.isGuarantee()) {
                if (p.getState() == 1) {
                    // already marked as sending before, count it as a retry
                    p.updateRetryTimes();
                }
                p.setState(1);
                if(mmKvDataSource == null)
                {
                    mmKvDataSource = new MmkvPingbackDataSource();
                }
                // A failed save of a row loaded from storage drops it from this batch. A
                // successful save of a new pingback gives it the returned id so later deleteOne
                // calls can find it.
                long id = mmKvDataSource.saveOrUpdateOne(p);
                if (id <= 0) {
                    if (p.isFromDb()) {
                        toRemove.add(p);
                    }
                } else if (!p.isFromDb()) {
                    p.setId(id);
                }
            } else {
                // Non-guaranteed pingbacks are not kept after sending, so stored ones are deleted
                // before the send. New ones stay in the batch without being stored.
                if (p.isFromDb()) {
                    toDelete.add(p);
                }
            }
        }
        if (!toDelete.isEmpty()) {
            int count = mmKvDataSource.deleteAll(toDelete);
            if (count != toDelete.size()) {
                //remove those which failed to delete.
                pending.removeAll(toDelete);
            }
        }
        if (!toRemove.isEmpty()) {
            pending.removeAll(toRemove);
        }

        return pending;
    }

    /**
     * Gets a batch ready to send and returns the same list with entries removed. A guaranteed
     * pingback already in state 1 counts as a retry, and each one is saved as state 1 in the store
     * it routes to. Rows whose save fails and that came from storage are left out. When the bulk
     * delete of non-guaranteed stored rows does not match the number requested, all of those rows
     * are left out of this send.
     */
    private List<Pingback> handlePendingResult(List<Pingback> pending) {
        List<Pingback> toDelete = new ArrayList<>();
        List<Pingback> toRemove = new ArrayList<>();
        for (Pingback p : pending) {
            if (p.isGuarantee()) {
                if (p.getState() == 1) {
                    // already marked as sending before, count it as a retry
                    p.updateRetryTimes();
                }
                p.setState(1);
                long id;
                if(PingbackDbUtils.isHandlePingbackByMmkv(p))
                {
                    if(mmKvDataSource == null)
                    {
                        mmKvDataSource = new MmkvPingbackDataSource();
                    }
                    id = mmKvDataSource.saveOrUpdateOne(p);
                } else {
                    id = mPingbackDataSource.saveOrUpdateOne(p);
                }
                if (id <= 0) {
                    if (p.isFromDb()) {
                        toRemove.add(p);
                    }
                } else if (!p.isFromDb()) {
                    p.setId(id);
                }
            } else {
                if (p.isFromDb()) {
                    toDelete.add(p);
                }
            }
        }
        if (!toDelete.isEmpty()) {
            // Rows in this path were loaded from SQLite, so non-guaranteed ones are deleted there;
            // a batch loaded from MMKV goes through handlePendingResultByMmkv.
            int count = mPingbackDataSource.deleteAll(toDelete);
            if (count != toDelete.size()) {
                //remove those which failed to delete.
                pending.removeAll(toDelete);
            }
        }
        if (!toRemove.isEmpty()) {
            pending.removeAll(toRemove);
        }

        return pending;
    }

    /**
     * Cancels all alarms but keeps the instance and the stored pingbacks.
     */
    void cancel() {
        if (mScheduleManager != null) {
            mScheduleManager.cancelAll();
        }
    }

    /**
     * May return null when getInstance(Context) has not run yet.
     */
    public static InternalScheduler getInstance() {
        return sInstance;
    }

    /**
     * The synchronized re-check makes sure only one instance is built even if several threads pass
     * the first null test at once. The context is used only by that first call.
     */
    public static InternalScheduler getInstance(Context context) {
        if (sInstance == null) {
            synchronized (InternalScheduler.class) {
                if (sInstance == null) {
                    sInstance = new InternalScheduler(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Replaces the SQLite store on this instance only. SharedEnv and PingbackExecutorUtil keep the
     * source they were given in the constructor.
     */
    public InternalScheduler setPingbackDataSource(PingbackDataSource pingbackDataSource) {
        this.mPingbackDataSource = pingbackDataSource;
        return this;
    }

    /**
     * Returns the live set rather than a copy, so callers' changes are seen by any other holder.
     */
    public HashSet<PingbackRecord> getPingbackRecordSet() {
        return mPingbackRecordSet;
    }
}
