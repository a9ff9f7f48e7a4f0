/*
 * Detects bursts of accumulated pingbacks whose add timestamps fall close together, and logs or
 * reports them. onAdd stamps each non-accumulated pingback with the current time. onHandlePingback
 * compares each accumulated pingback's add timestamp with the previous one, growing a run while
 * gaps stay within 200 ms and closing it on the first larger gap. A closed run of at least 15 is
 * passed to reportFrequency as a forced, sampled report; a run of 10 to 14 is only logged, and
 * only in debug mode. The previous timestamp, run start, counter and URL list are state shared
 * across calls, and reset() clears the timestamps and the counter.
 */
package org.velreren.android.pingback.internal.monitor;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.PingbackBizExceptionUtils;

class PingbackFrequencyMonitor extends AbstractPingbackMonitor {
    private static final long INTERVAL_THRESHOLD = 200;                 // 200ms
    private static final int ACCEPTABLE_COUNT_PER_INTERVAL = 15;         // 0.2s 上报的次数不能超过这个值
    private static final int DEBUG_LOG_COUNT = 10;
    /**
     * Add timestamp of the last accumulated pingback handled; -1 until the first one arrives, so
     * that first pingback can never extend a run.
     */
    private long mPrevAddedTimestamp = -1;
    /**
     * Timestamp of the pingback just before the run's first close gap, so the run's span includes
     * that pingback; -1 while no run is open.
     */
    private long mSeqStartTimestamp = -1;
    /**
     * Number of close gaps in the current run, one less than the pingbacks it spans: 16 pingbacks
     * 100 ms apart leave it at 15.
     */
    private int mCounter = 0;
    /**
     * URL and params of each pingback that extended the run; locked while adding and while being
     * read into a report.
     */
    private final List<String> mUrlRecords = new LinkedList<>();

    @Override
    public void onAdd(Pingback pingback) {
        if (pingback != null && !pingback.isAccumulate()) {
            // 在非集中上报的情况下，立刻将 Pingback的入库时间设置为当前。
            pingback.setAddTimestamp(System.currentTimeMillis());
        }
    }

    /**
     * Builds a summary of the run followed by its recorded URLs. Outside debug mode, only forced
     * reports continue. Even those pass only when a draw in 0..99999 lands on 1 to 10, about 1 in
     * 10,000.
     */
    private void reportFrequency(long interval, int count, boolean alwaysReport) {
        if (!PingbackLog.isDebug()) {
            if (!alwaysReport) {
                return;
            }
            // 非调试模式下只按极小概率采样上报
            int chance = new Random().nextInt(100000);
            boolean canSkip = chance <= 0 || chance > DEBUG_LOG_COUNT;
            if (canSkip) {
                return;
            }
        }

        // Every call from onHandlePingback passes a count of at least 10, so the divisor is never
        // zero; e.g. interval 1400 with count 15 gives 1400 / 14 = 100 ms.
        long average = interval / (count - 1);
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(count)
                .append(" Pingbacks ").append(interval)
                .append(" ms, average ").append(average)
                .append(" ms.");

        // The list is iterated under its lock so an add from another thread cannot change it
        // mid-loop.
        if (!mUrlRecords.isEmpty()) {
            logBuilder.append('\n');
            synchronized (mUrlRecords) {
                for (String url : mUrlRecords) {
                    logBuilder.append(url)
                            .append('\n');
                }
            }
        }


        PingbackLog.v(getName(), logBuilder.toString());
        // Only runs that reached the 15 threshold go out as a business exception; debug-only runs
        // stop at the log line.
        if (alwaysReport) {
            PingbackBizExceptionUtils.report("PM_frequency_too_high", logBuilder.toString(), 100);
        }
    }

    @Override
    public void onHandlePingback(Pingback pingback, int size) {
        // Only accumulated pingbacks take part. One without a positive add timestamp is ignored
        // and does not move the previous timestamp.
        if (pingback != null && pingback.isAccumulate()) {
            long timestamp = pingback.getAddTimestamp();
            if (timestamp <= 0) {
                return;
            }
            if (mPrevAddedTimestamp > 0) {
                long diff = timestamp - mPrevAddedTimestamp;
                // A gap of at most 200 ms extends the run; e.g. add times 1000, 1100 and 1150 set
                // the run start to 1000 and leave the counter at 2.
                if (diff <= INTERVAL_THRESHOLD) {
                    // The first close gap opens the run at the previous pingback's time.
                    if (mCounter == 0) {
                        mSeqStartTimestamp = mPrevAddedTimestamp;
                    }
                    Map<String, String> params = pingback.getParams();
                    String urlRecord = pingback.getUrl() + "; [params]: " + params.toString();
                    synchronized (mUrlRecords) {
                        mUrlRecords.add(urlRecord);
                    }
                    mCounter++;
                } else {
                    // 将频率过快的时间范围记录日志
                    if (mCounter >= ACCEPTABLE_COUNT_PER_INTERVAL) {
                        // Span from the run start to the last pingback inside the run; the current
                        // pingback is left out because its gap ended the run.
                        long seqInterval = mPrevAddedTimestamp - mSeqStartTimestamp;
                        reportFrequency(seqInterval, mCounter, true);
                    } else if (PingbackLog.isDebug() && mCounter >= DEBUG_LOG_COUNT) {
                        long seqInterval = mPrevAddedTimestamp - mSeqStartTimestamp;
                        reportFrequency(seqInterval, mCounter, false);
                    }

                    // reset 默认是count为0
                    mSeqStartTimestamp = -1;
                    mCounter = 0;
                    mUrlRecords.clear();
                }
            }
            // Set whether or not the gap was close, so each gap is measured against the
            // immediately preceding accumulated pingback.
            mPrevAddedTimestamp = pingback.getAddTimestamp();
        }
    }

    @Override
    public void reset() {
        mPrevAddedTimestamp = -1;
        mSeqStartTimestamp = -1;
        mCounter = 0;
    }

    @Override
    public String getName() {
        return "PingbackFrequencyMonitor";
    }
}
