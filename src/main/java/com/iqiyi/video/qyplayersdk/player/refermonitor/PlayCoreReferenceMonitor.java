/*
 * Tracks live player cores of two kinds, keyed by the string form of each core's hashCode, and
 * builds reports when their count or their unmuted playback looks abnormal. Callers register cores
 * with increaseBigCoreInstance or increaseSysCoreInstance, unregister them with decreaseInstance,
 * and attach statistics and render-start flags with updateCoreStatisticInfo. Every map change and
 * every check is posted to one Handler on the main looper, so records change on the main thread in
 * the order the calls were posted. A core-count check runs 5 seconds after the latest
 * registration. Unmute checks run 1 second and a configured number of seconds after a render
 * start. All public mutators return at once when PlayerSwitchHelper.reportPlayCoreCount() is 0.
 */
package com.iqiyi.video.qyplayersdk.player.refermonitor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.core.PumaPlayerDecorator;
import com.iqiyi.video.qyplayersdk.core.QYSystemCore;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerSwitchHelper;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.util.FoldScreenCompat;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.constant.ApplicationContext;
import org.velreren.context.QyContext;

/**
 * 播放核监控
 * 1. 无限制，不对核数目做限制.
 * 2. 添加核监控
 * 当创建核时，添加创建核记录；当销毁核时去除销毁的核记录;
 * 3. 添加告警
 * 当核数超出特定范围时，统计核个数及各核状态。
 */

public class PlayCoreReferenceMonitor {
    public static final String ACTION_CORE_OVERFLOW = "CoreOverflow";

    private static final String TAG = "PlayCoreReferenceMonitor";

    /**
     * What code for the first delayed unmute check; the same number 1 is passed on as the task
     * type and ends up as key7 of the unmute report.
     */
    private static final int MSG_FOR_CHECK_MUTE_1 = 1;

    /**
     * What code for the second delayed unmute check; its value 5 is likewise reported as the type.
     */
    private static final int MSG_FOR_CHECK_MUTE_5 = 5;

    /**
     * What code for the debounced core-count check; msg.obj carries a label string that
     * triggerWarning logs before the count.
     */
    private static final int MSG_FOR_CHECK_CORE = 11;

    /**
     * Counts cores that are audibly playing and builds the unmute report tagged with mType when
     * more than one is found. A big core counts only when mIsPlaying is set, render has started,
     * coreState is 1 and it is not muted. A system core counts when it is playing and not muted.
     * It runs synchronously on the Handler thread, so it sees the maps between posted updates.
     */
    private static class CheckMuteCountTask implements Runnable {

        int mType;

        CheckMuteCountTask(int type) {
            mType = type;
        }
        @Override
        public void run() {
            int unMuteCount = 0;
            //统计所有非静音
            for (Map.Entry<String, BigCoreRecord> entry : sBigCoreInstances.entrySet()) {
                BigCoreRecord record = entry.getValue();
                if (record != null && record.mCore != null) {
                    PumaPlayerDecorator core = record.mCore.get();
                    if (core != null) {
                        int state = record.mCore.get().GetState();
                        //core internal state
                        int coreState = (state & 0x7fff0000) >> 16;
                        if (core.mIsPlaying && record.mHasRenderStart && coreState == 1) {
                            if (!core.mIsMute) {
                                unMuteCount ++;
                            }
                        }
                    }
                }
            }

            for (Map.Entry<String, SysCoreRecord> entry : sSysCoreInstances.entrySet()) {
                SysCoreRecord record = entry.getValue();
                if (record != null && record.mCore != null) {
                    QYSystemCore core = record.mCore.get();
                    if (core != null) {
                        if (core.isPlaying() && !core.isMute()) {
                            unMuteCount ++;
                        }
                    }
                }
            }

            // A single audible core is not reported; two or more trigger the report.
            if (unMuteCount > 1) {
                DebugLog.i(TAG, "upload unMuteCount Pingback unMuteCount: " + unMuteCount);
                try {
                    uploadUnMutePingback(mType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Big-core records keyed by the hashCode string; ConcurrentHashMap lets getBigCoreNum and
     * getCoreInfo read from other threads while the Handler mutates it. The size includes records
     * whose core has already been collected, until decreaseInstance removes them.
     */
    private static Map<String, BigCoreRecord> sBigCoreInstances = new ConcurrentHashMap<>();
    public static int getBigCoreNum() {
        return sBigCoreInstances.size();
    }


    /**
     * System-core records under the same key scheme, with an initial capacity of 4.
     */
    private static Map<String, SysCoreRecord> sSysCoreInstances = new ConcurrentHashMap<>(4);

    /**
     * Net core count: incremented on every recorded registration and decremented only when
     * decreaseInstance actually removes a record. A second registration under an existing key
     * replaces the map entry yet still increments, so the count can exceed the combined map sizes.
     */
    private static AtomicInteger sCoreCount = new AtomicInteger();
    /**
     * Threshold for triggerWarning; the static block replaces it, and it rises by 3 each time it
     * is exceeded.
     */
    private static int sCurrentMaxCoreCount = 8; //大致填个基数
    /**
     * Delay in seconds (multiplied by 1000 in recheckUnmuteCount) for the second unmute check;
     * clamped in the static block.
     */
    private static int sDelayMs = 5;//默认延迟5s检测

    /**
     * Main-looper handler; it serializes all record changes and checks on one queue.
     */
    private static Handler sHandler;

    /**
     * Playback statistics supplied by callers and attached to records; the fields are written
     * as-is into the report JSON.
     */
    public static class PlayCoreRecord {
        public String tvid ;
        public String s2;
        public String s3;
        public String ve;//版本

        //Statistics播放入口对应的type
        public String fromType;
        public String fromSubType;
        public String timestamp;

        /**
         * Writes the seven fields under short keys; org.json's put with a null value removes the
         * key, so unset fields are left out of the object.
         */
        void addJsonPara(JSONObject jsonObject) throws JSONException {
            jsonObject.put("tvid", tvid);
            jsonObject.put("ve", ve);
            jsonObject.put("ft", fromType);
            jsonObject.put("fst", fromSubType);
            jsonObject.put("s2", s2);
            jsonObject.put("s3", s3);
            jsonObject.put("ts", timestamp);
        }

        /**
         * Equal only when this record's tvid, s2, s3 and ve are all non-empty and match the
         * other's; fromType, fromSubType and timestamp are ignored. If any of the four is empty
         * here the result is false, so callers always replace the stored statistics.
         */
        boolean isSame(PlayCoreRecord statistics) {
            return statistics != null &&
                    !TextUtils.isEmpty(tvid) && !TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s3)
                    && !TextUtils.isEmpty(ve)
                    && TextUtils.equals(tvid, statistics.tvid) && TextUtils.equals(s2, statistics.s2) && TextUtils.equals(s3, statistics.s3)
                    && TextUtils.equals(ve, statistics.ve)
                    ;
        }
    }

    /**
     * One registered big core; the weak reference lets the core be collected while the record
     * stays until it is removed. mState is a pipe-separated snapshot refreshed by getCoreInfo and
     * the report builders.
     */
    private static class BigCoreRecord {
        String mHashcode;
        String mState;
        WeakReference<PumaPlayerDecorator> mCore;
        PlayCoreRecord mStatistic;
        /**
         * Set by updateCoreStatisticInfo with status 3 and cleared with status 1; every playing
         * count for big cores requires it.
         */
        boolean mHasRenderStart;

        BigCoreRecord(String hashcode) {
            mHashcode = hashcode;
        }

        /**
         * "ct" is "bc" here and "mp" for system cores, which tells the two kinds apart in reports.
         * The fold flag is computed on each call. A JSONException is swallowed, so a partly filled
         * object may be returned.
         */
        JSONObject toJSONObj() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ct", "bc");
                jsonObject.put("hc", mHashcode);
                jsonObject.put("s", mState);
                jsonObject.put("fold", FoldScreenCompat.isFoldScreen(QyContext.getAppContext()));
                if (mStatistic != null) mStatistic.addJsonPara(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    /**
     * One registered system core; it has no render flag, so its playback checks rely on isPlaying
     * alone.
     */
    private static class SysCoreRecord {
        String mHashcode;
        String mState;
        WeakReference<QYSystemCore> mCore;
        PlayCoreRecord mStatistic;

        SysCoreRecord(String hashcode) {
            mHashcode = hashcode;
        }

        JSONObject toJSONObj() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ct", "mp");
                jsonObject.put("hc", mHashcode);
                jsonObject.put("s", mState);
                if (mStatistic != null) mStatistic.addJsonPara(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }
    }

    static {
        // Replaces the default threshold of 8 with the configured limit.
        sCurrentMaxCoreCount = PlayerSwitchHelper.getCurrentMaxCoreLimit();
        // The same switch value whose zero disables monitoring is used here as the delay in
        // seconds.
        sDelayMs = PlayerSwitchHelper.reportPlayCoreCount();

        // Clamping: 0 or less becomes 5, 1 stays 1, and anything above 60 becomes 60; for example
        // 90 gives 60 and 30 stays 30.
        if (sDelayMs <= 0) {
            sDelayMs = 5;
        } else if (sDelayMs <= 1) {
            sDelayMs = 1;
        } else if (sDelayMs > 60) {
            sDelayMs = 60;
        }

        // Using the main looper puts the checks on the same queue as the posted runnables, so
        // updates and checks run one after another in posting order.
        sHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                    switch (msg.what) {
                        case MSG_FOR_CHECK_CORE:
                            triggerWarning((String) msg.obj);
                            break;
                        case MSG_FOR_CHECK_MUTE_1:
                            // The task runs directly on the handler thread instead of being posted
                            // again.
                            new CheckMuteCountTask(1).run();
                            break;
                        case MSG_FOR_CHECK_MUTE_5:
                            new CheckMuteCountTask(5).run();
                            break;
                        default:
                            break;
                    }
            }
        };
    }

    /**
     * 增长BigCore实例
     * @param core PumaPlayerDecorator实例
     * @param ctx 为空时不记录
     */
    public static void increaseBigCoreInstance(final PumaPlayerDecorator core, final Context ctx) {
        // A zero switch value disables monitoring; a skipped call leaves no record, so a later
        // decreaseInstance for that core finds nothing to remove.
        if (core == null || PlayerSwitchHelper.reportPlayCoreCount() == 0) {
            return;
        }

        // The record is built on the caller's thread and inserted later on the main thread;
        // decreaseInstance must pass the same core so that its hashCode string matches this key.
        final BigCoreRecord record = new BigCoreRecord("" + core.hashCode());
        record.mCore = new WeakReference<PumaPlayerDecorator>(core);

        sHandler.post(new Runnable() {
            @Override
            public void run() {
                // ctx is only a gate: with a null context the core is never recorded.
                if (core == null || ctx == null) {
                    return;
                }
                sBigCoreInstances.put("" + core.hashCode(), record);
                printCoreInfo();
                sCoreCount.incrementAndGet();
                // Debounce: removing the pending check before sending a new one means a burst of
                // registrations yields a single triggerWarning 5 seconds after the last of them,
                // labelled by that last call.
                sHandler.removeMessages(MSG_FOR_CHECK_CORE);
                Message msg = sHandler.obtainMessage(MSG_FOR_CHECK_CORE, "incrementBigCoreInstance");
                sHandler.sendMessageDelayed(msg, 5000);
            }
        });
    }

    /**
     * Same flow as increaseBigCoreInstance for system cores, sharing sCoreCount and the single
     * pending count check.
     */
    public static void increaseSysCoreInstance(final QYSystemCore core, final Context ctx) {
        if (core == null || PlayerSwitchHelper.reportPlayCoreCount() == 0) {
            return;
        }
        final SysCoreRecord record = new SysCoreRecord("" + core.hashCode());
        record.mCore = new WeakReference<QYSystemCore>(core);

        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (core == null || ctx == null) {
                    return;
                }
                sSysCoreInstances.put("" + core.hashCode(), record);
                printCoreInfo();
                sCoreCount.incrementAndGet();
                sHandler.removeMessages(MSG_FOR_CHECK_CORE);
                Message msg = sHandler.obtainMessage(MSG_FOR_CHECK_CORE, "incrementSysCoreInstance");
                sHandler.sendMessageDelayed(msg, 5000);
            }
        });
    }

    /**
     * 触发告警
     */
    private static void triggerWarning(String s) {
        // Compares the net counter, not the map sizes.
        int coreCount = sCoreCount.get();
        DebugLog.d(TAG, s + coreCount);
        // Each overflow raises the threshold by 3 so the report does not repeat for every extra
        // core: with a limit of 8, a count of 9 reports and lifts the limit to 11, and the next
        // report needs 12.
        if (coreCount > sCurrentMaxCoreCount) {
            sCurrentMaxCoreCount += 3;

            try {
                uploadCoreNumPingback();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void printCoreInfo() {
        // The dump runs only when DebugLog.isDebug() is true; otherwise it returns before touching
        // the maps.
        if (!DebugLog.isDebug()) {
            return;
        }

        long time = System.currentTimeMillis();

        DebugLog.i(TAG, "printCoreInfo begin: " + time);
        for (Map.Entry<String, BigCoreRecord> entry: sBigCoreInstances.entrySet()) {
            BigCoreRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            JSONObject jsonObject = record.toJSONObj();
            String extInfo = "";
            if (record.mCore != null) {
                if (record.mCore.get() != null) {
                    PumaPlayerDecorator instance = record.mCore.get();
                    int state = instance.GetState();
                    //biz internal viewstate
                    int bizState = state & 0x0000ffff;
                    //core internal state
                    int coreState = (state & 0x7fff0000) >> 16;
                    extInfo += " bizState: " + bizState +
                            ", coreState: " + coreState + ", mIsMute: " + instance.mIsMute + ", mIsPooled: " + instance.mIsPooled
                            + ", mIsPlaying: " + instance.mIsPlaying;
                }
            }
            DebugLog.i(TAG, jsonObject.toString() + extInfo);
        }

        for (Map.Entry<String, SysCoreRecord> entry: sSysCoreInstances.entrySet()) {
            SysCoreRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            JSONObject jsonObject = record.toJSONObj();

            DebugLog.i(TAG, jsonObject.toString());
        }

        DebugLog.i(TAG, "printCoreInfo end: " + time);
    }

    /**
     * Returns the records as concatenated JSON objects with no separator, big cores first. Each
     * live big core's mState is refreshed as bizState|coreState|notPooled|playing, e.g.
     * "3|1|1|true" for an unpooled playing core; records whose core is collected keep their last
     * mState. It reads the maps and writes mState on the caller's thread, not through the Handler.
     */
    public static String getCoreInfo() {
        StringBuilder sb = new StringBuilder();
        //查找所有BigCore
        for (Map.Entry<String, BigCoreRecord> entry : sBigCoreInstances.entrySet()) {
            BigCoreRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            if (record.mCore != null) {
                if (record.mCore.get() != null) {
                    PumaPlayerDecorator instance = record.mCore.get();
                    int state = instance.GetState();
                    //biz internal viewstate
                    int bizState = state & 0x0000ffff;
                    //core internal state
                    int coreState = (state & 0x7fff0000) >> 16;
                    record.mState = bizState + "|" + coreState + "|" + (!instance.mIsPooled ? 1 : 0) + "|" + instance.mIsPlaying;
                }
            }
            sb.append(record.toJSONObj());
        }
        //查找所有SysCore
        for (Map.Entry<String, SysCoreRecord> entry : sSysCoreInstances.entrySet()) {
            SysCoreRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            JSONObject jsonObject = record.toJSONObj();
            sb.append(jsonObject.toString());
        }
        return sb.toString();
    }

    /**
     * 减少实例
     * @param core Puma核
     * @param sysCore SystemCore核
     */
    public static void decreaseInstance(final PumaPlayerDecorator core, final QYSystemCore sysCore) {
        // The switch check comes first so that disabled monitoring posts nothing.
        if (PlayerSwitchHelper.reportPlayCoreCount() == 0) {
            return;
        }
        if (core == null && sysCore == null) {
            return;
        }

        // Posting to the same queue as the inserts means an increase followed by a decrease for
        // one core is applied in that order.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (core != null) {
                    DebugLog.i(TAG, "try to decrement BigCoreInstance：" + core.getInstanceId());
                    printCoreInfo();
                    DebugLog.i(TAG, "do remove action");
                    // The decrement happens only when a record existed, so repeated calls or
                    // unregistered cores never push the counter down.
                    BigCoreRecord ret = sBigCoreInstances.remove("" + core.hashCode());
                    if (ret != null) {
                        DebugLog.i(TAG, "decrement BigCoreInstances sCoreCount：" + sCoreCount.decrementAndGet() +
                                ", BigCore Count: " + sBigCoreInstances.size() + ", SysCore Count: " + sSysCoreInstances.size()
                        );
                    }
                }


                if (sysCore != null) {
                    DebugLog.i(TAG, "try to decrement SysCoreInstance：" + sysCore.getInstanceId());
                    SysCoreRecord ret = sSysCoreInstances.remove("" + sysCore.hashCode());
                    if (ret != null) {
                        DebugLog.i(TAG, "decrement SysCoreInstances sCoreCount：" + sCoreCount.decrementAndGet() +
                                ", BigCore Count: " + sBigCoreInstances.size() + ", SysCore Count: " + sSysCoreInstances.size()
                        );
                    }
                }
                printCoreInfo();
            }
        });
    }


    /**
     * Builds the overflow report parameters: key1 counts big cores with a live reference, key2
     * system cores, key3 the host-process flag, key4 the JSON of per-core records and key5 the
     * playing cores. Records whose core has been collected are skipped entirely.
     */
    private static void uploadCoreNumPingback() throws JSONException {
        Map<String, String> params = new HashMap<String, String>();

        //1是主进程，否则为0
        params.put("key3", ApplicationContext.mIsHostPorcess ? "1" : "0");
        JSONObject keyJson = new JSONObject();
        int bigCoreCount = 0;//统计所有用于播放视频的解码器
        int sysCoreCount = 0;
        int playCount = 0;//统计所有正在播放的核

        for (Map.Entry<String, BigCoreRecord> entry : sBigCoreInstances.entrySet()) {
            BigCoreRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            if (record.mCore != null) {
                PumaPlayerDecorator instance = record.mCore.get();
                if (instance != null) {
                    //记录内部状态
                    int state = record.mCore.get().GetState();
                    //biz internal viewstate
                    int bizState = state & 0x0000ffff;
                    //core internal state
                    int coreState = (state & 0x7fff0000) >> 16;
                    if (instance.mIsPlaying && record.mHasRenderStart && coreState == 1) {
                        playCount ++;
                    }
                    // A three-part mState without the playing flag, unlike getCoreInfo.
                    record.mState = bizState + "|" + coreState + "|" + (!instance.mIsPooled ? 1 : 0);

                    bigCoreCount++;
                    // Big-core entries get keys k1, k2 and so on in map iteration order.
                    keyJson.put("k" + bigCoreCount, record.toJSONObj());
                }
            }
        }

        for (Map.Entry<String, SysCoreRecord> entry : sSysCoreInstances.entrySet()) {
            SysCoreRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            if (record.mCore != null) {
                QYSystemCore core = record.mCore.get();
                if (core != null) {
                    //记录内部状态
                    if (core.isPlaying()) {
                        playCount ++;
                    }
                    sysCoreCount++;
                    // String concatenation, not addition: with 2 big cores the first system core
                    // is keyed "k21", not "k3".
                    keyJson.put("k" + bigCoreCount + sysCoreCount, record.toJSONObj());
                }
            }
        }

        printCoreInfo();

        params.put("key1", "" + bigCoreCount);
        params.put("key2", "" + sysCoreCount);
        params.put("key4", "" + keyJson.toString());
        params.put("key5", "" + playCount);
    }

    /**
     * Builds the unmute report parameters; big cores whose statistics have s2 equal to "ppc_play"
     * are skipped here, unlike in CheckMuteCountTask, so this recount can be lower than the count
     * that triggered it. key6 carries the unmute count and key7 the check type, 1 or 5.
     */
    private static void uploadUnMutePingback(int type) throws JSONException {
        Map<String, String> params = new HashMap<String, String>();
        //1是主进程，否则为0
        params.put("key3", ApplicationContext.mIsHostPorcess ? "1" : "0");
        JSONObject keyJson = new JSONObject();
        int bigCoreCount = 0;//统计所有用于播放视频的解码器
        int sysCoreCount = 0;
        int unMuteCount = 0;
        int playCount = 0;
        //大核校验静音
        for (Map.Entry<String, BigCoreRecord> entry : sBigCoreInstances.entrySet()) {
            BigCoreRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            // 跳过s2为ppc_play的记录
            if (record.mCore != null && (record.mStatistic == null || !TextUtils.equals(record.mStatistic.s2, "ppc_play"))) {
                PumaPlayerDecorator instance = record.mCore.get();
                if (instance != null) {
                    //记录内部状态
                    int state = instance.GetState();
                    //biz internal viewstate
                    int bizState = state & 0x0000ffff;
                    //core internal state
                    int coreState = (state & 0x7fff0000) >> 16;

                    if (instance.mIsPlaying && record.mHasRenderStart && coreState == 1) {
                        playCount ++;
                        if (!instance.mIsMute) {
                            unMuteCount ++;
                            // The last part is 1 for an unmuted core, so inside this branch it is
                            // always 1.
                            record.mState = bizState + "|" + coreState + "|" + (instance.mIsMute ? 0 : 1);
                            // Only audible big cores are written to key4, keyed by their running
                            // unmute count.
                            keyJson.put("k" + unMuteCount, record.toJSONObj());
                        }
                    }
                    bigCoreCount++;
                }
            }
        }
        //系统核校验静音
        for (Map.Entry<String, SysCoreRecord> entry : sSysCoreInstances.entrySet()) {
            SysCoreRecord record = entry.getValue();
            if (record == null) {
                continue;
            }
            if (record.mCore != null) {
                QYSystemCore core = record.mCore.get();
                if (core != null) {
                    //记录内部状态
                    if (core.isPlaying()) {
                        playCount ++;
                        if (!core.isMute()) {
                            unMuteCount ++;
                        }
                    }
                    sysCoreCount++;
                    // Every live system core is written under the current unmute count; org.json's
                    // put replaces any entry already stored under that key.
                    keyJson.put("k" + unMuteCount, record.toJSONObj());
                }
            }
        }

        printCoreInfo();

        PlayerSdkLog.d(TAG, "uploadUnMutePingback key6: ", unMuteCount, ", key4: ", keyJson.toString());

        params.put("key1", "" + bigCoreCount);
        params.put("key2", "" + sysCoreCount);
        params.put("key4", "" + keyJson.toString());
        params.put("key5", "" + playCount);
        params.put("key6", "" + unMuteCount);
        params.put("key7", "" + type);
    }

    /**
     * 更新统计信息
     * @param id 播放器id
     * @param statistics 统计数据
     * @param checkSoundStatus 为3时标记已渲染并重新校验静音状态，为1时取消校验
     */
    public static void updateCoreStatisticInfo(final String id, final PlayCoreRecord statistics, final int checkSoundStatus) {
        // Invalid input returns before anything is posted, so nothing is queued for it.
        if (PlayerSwitchHelper.reportPlayCoreCount() == 0 || TextUtils.isEmpty(id) || statistics == null) {
            return;
        }

        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(id) || statistics == null) {
                    return;
                }

                for (Map.Entry<String, BigCoreRecord> entry : sBigCoreInstances.entrySet()) {
                    BigCoreRecord record = entry.getValue();
                    if (record == null) {
                        continue;
                    }

                    if (record.mCore != null) {
                        PumaPlayerDecorator instance = record.mCore.get();
                        // Matching uses the instance id rather than the hashCode key, so every
                        // record whose core reports this id is updated.
                        if (instance != null && TextUtils.equals(instance.getInstanceId(), id)) {
                            if (!statistics.isSame(record.mStatistic)) {
                                record.mStatistic = statistics;
                            }
                            // Status 3 marks render start and status 1 clears it; any other value
                            // only updates the statistics.
                            if (checkSoundStatus == 3) {
                                DebugLog.i(TAG, "updateCoreStatisticInfo mHasRenderStart instanceId: " + id);
                                record.mHasRenderStart = true;
                            } else if (checkSoundStatus == 1) {
                                record.mHasRenderStart = false;
                            }
                        }
                    }
                }

                for (Map.Entry<String, SysCoreRecord> entry : sSysCoreInstances.entrySet()) {
                    SysCoreRecord record = entry.getValue();
                    if (record == null) {
                        continue;
                    }
                    if (record.mCore != null) {
                        QYSystemCore core = record.mCore.get();
                        if (core != null && TextUtils.equals(core.getInstanceId(), id)) {
                            if (!statistics.isSame(record.mStatistic)) {
                                record.mStatistic = statistics;
                            }
                        }
                    }
                }

                // Status 3 schedules both unmute checks; status 1 cancels both pending checks.
                if (checkSoundStatus == 3) {
                    recheckUnmuteCount();
                } else if (checkSoundStatus == 1) {
                    sHandler.removeMessages(MSG_FOR_CHECK_MUTE_1);
                    sHandler.removeMessages(MSG_FOR_CHECK_MUTE_5);
                }
            }
        });
    }

    /**
     * Restarts both checks, one after 1 second and one after sDelayMs seconds (default 5, so 5000
     * ms). Removing first means repeated render starts push both checks back instead of stacking
     * them. Handler message calls can be made from any thread.
     */
    public static void recheckUnmuteCount() {
        sHandler.removeMessages(MSG_FOR_CHECK_MUTE_1);
        sHandler.sendEmptyMessageDelayed(MSG_FOR_CHECK_MUTE_1, 1000);
        sHandler.removeMessages(MSG_FOR_CHECK_MUTE_5);
        sHandler.sendEmptyMessageDelayed(MSG_FOR_CHECK_MUTE_5, sDelayMs * 1000);
    }

}
