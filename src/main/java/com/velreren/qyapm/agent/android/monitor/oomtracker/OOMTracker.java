/*
 * Watches heap use on a timer. When use stays above the configured dump threshold even after a
 * forced collection, it stops watching, reports the event and may dump the heap to a file. On
 * start it first looks for a pending dump from an earlier run; in the main process that dump is
 * handed to AnalysisService and no monitoring starts. A registered callback hears three pressure
 * levels as use nears the threshold, with a throttle between calls. One shared instance holds the
 * process name, timer and callback.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker;

import android.content.Context;
import android.os.Debug;

import com.velreren.qyapm.agent.android.QyApm;
import com.velreren.qyapm.agent.android.logging.AgentLog;
import com.velreren.qyapm.agent.android.monitor.OutOfMemoryMonitor;
import com.velreren.qyapm.agent.android.monitor.oomtracker.leakcanary.HeapDumper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时检测内存使用率，超过阈值时回调并在持续占用时 dump hprof 文件
 */
public class OOMTracker {

    /**
     * Created on the first getInstance call; the constructor reads the process name once.
     */
    private static OOMTracker instance = null;
    private Timer timer = new Timer();
    private String processName;
    private MemCallBack memCallback;

    private OOMTracker() {
        processName = Utils.getCurrentProcessName(QyApm.getContext());
    }

    public void addMemCallBack(MemCallBack callBack) {
        memCallback = callBack;
    }

    /**
     * Levels rise as use nears the threshold: first within 0.10 of it, second within 0.05, third
     * above it.
     */
    public interface MemCallBack {
        int FIRSTLEVEL  = 1;
        int SECONDLEVEL = 2;
        int THIRDLEVEL  = 3;
        void onTrimMemory(int level);
    }

    public static OOMTracker getInstance() {
        if (instance == null) {
            instance = new OOMTracker();
        }
        return instance;
    }

    public void start() {
        HeapDumper.clearAnalysisDirectory();
        // Processes named with ":memory" neither analyze nor monitor; directory cleanup still runs
        // first.
        if (processName.contains(":memory")) {
            return;
        }

        // True means a pending dump was handed to the analysis service, so monitoring is skipped
        // for this start.
        if (needAnalysis()) {
            return;
        }

        startMemMonitor();
    }

    private boolean needAnalysis() {
        // Only the main process, whose name has no colon, analyzes pending dumps; an empty name
        // from a failed lookup counts as main too.
        if (processName.contains(":")) {
            return false;
        }
        File dumpFile = HeapDumper.getPendingFile();
        if (dumpFile == null) {
            return false;
        }
        // Debug builds analyze the dump even outside the configured OS range.
        if (!Utils.checkOSVersion() && !QyApm.isDebug()) {
            //不在采样OS版本内，直接删除本地文件
            dumpFile.delete();
            return false;
        }

        // 存在待分析的文件
        Context context = QyApm.getContext();

        AnalysisService.startActionAnalysis(context, dumpFile.getPath());
        return true;
    }

    private void startMemMonitor() {
        // 定时检测内存
        long beginTime = System.nanoTime();
        // Heap limit in whole MB, used as the denominator of every ratio below.
        final long maxMemInMB = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        TimerTask timerTask = new TimerTask() {
            private WeakReference<Object> sentinelRef = null;

            private int count = 0;
            // After a callback, this many later above-level ticks are skipped, so with a tick
            // every 3 s the callback fires at most once per five such ticks, at least 15 s apart.
            private final int INIT_COUNT = 4;

            @Override
            public void run() {
                long usedInMB  = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / (1024 * 1024);
                // Example: 460 MB used of 512 MB gives about 0.898; with a threshold of 0.9 that
                // is not above it, but 0.948 is, so the level is SECONDLEVEL.
                float currUsedRatio = usedInMB * 1f / maxMemInMB;

                if (memCallback != null) {
                    int level = 0;
                    float currRatioThreshold = QyApm.getOOMDumpThreshold();

                    if (currUsedRatio > currRatioThreshold) {
                        level = OOMTracker.MemCallBack.THIRDLEVEL;
                    } else if (currUsedRatio + 0.05d > currRatioThreshold) {
                        level = OOMTracker.MemCallBack.SECONDLEVEL;
                    } else if (currUsedRatio + 0.10d > currRatioThreshold) {
                        level = OOMTracker.MemCallBack.FIRSTLEVEL;
                    } else {
                        level = 0;
                    }

                    if (level > 0) {  //回调后跳过若干次检测再回调
                        // Ticks with level 0 leave count unchanged, so a pending skip carries over
                        // into the next pressure episode.
                        if (count <= 0) {
                            try {
                                memCallback.onTrimMemory(level);
                            } catch (Exception ignore) {
                            }
                            count = INIT_COUNT;
                        } else {
                            count--;
                        }
                    }
                }

                if (currUsedRatio > QyApm.getOOMDumpThreshold()) {
                    // The weak sentinel shows whether a collection has happened since use first
                    // crossed the threshold. While it is still reachable, each tick triggers
                    // another GC. Once it is cleared and use is still above the threshold, the
                    // memory is held by live objects.
                    if (sentinelRef == null) {
                        // 内存超出警戒线时，创建一个弱引用作为哨兵并触发GC
                        sentinelRef = new WeakReference<>(new Object());
                        triggerGC();
                    } else if (sentinelRef.get() == null) {
                        // 哨兵已被回收，GC后内存仍超出警戒线，说明持续持有大内存对象，触发Hprof dump.

                        timer.cancel();   //停止定时分析内存
                        timer = null;
                        // Milliseconds since this monitor was set up, not since the threshold was
                        // first crossed.
                        long duration = (System.nanoTime() - beginTime) / 1000000;
                        reportOOMForRate(maxMemInMB, duration);

                        // The rate report is always sent; the dump also needs a debug build, the
                        // oomdebug.txt marker, or a supported OS version that passes sampling.
                        if (QyApm.isDebug() || checkInTestEnv() ||
                                (Utils.checkOSVersion() && Utils.checkSamplingRate())) {
                            // 测试版本或者版本是在LeakCanary可分析的版本, 且有足够采样率，才需要生成发送文件。
                            Utils.invokeLeakCanaryMethodSaveLeakFile(processName);
                            dumpHprofData(maxMemInMB, duration);
                        }
                    } else {
                        triggerGC();
                    }
                } else {
                    // Dropping below the threshold resets the sentinel, so a later crossing starts
                    // a fresh GC check.
                    sentinelRef = null;
                }
            }
        };

        if (timer == null) {
            timer = new Timer();
        }
        // First check after 2 s, then every 3 s.
        timer.schedule(timerTask, 2000, 3000);
    }

    /**
     * Treats the existence of oomdebug.txt in the app's external "oom" directory as a test
     * environment; a missing external directory means no.
     */
    private boolean checkInTestEnv() {
        Context context = QyApm.getContext();
        File oomDir = context.getExternalFilesDir("oom");
        if (oomDir == null) {
            return false;
        }

        File debugFile = new File(oomDir, "oomdebug.txt");
        return debugFile.exists();
    }

    /**
     * Sends the same extra keys the analysis report uses, with zero for dump size and analysis
     * time.
     */
    private void reportOOMForRate(long maxMemory, long duration) {
        Map<String, Object> ext = new HashMap<>();// 扩展字段

        ext.put("patchId", QyApm.getPatchVersion());
        ext.put("hSize", 0L);
        ext.put("pName", processName);
        ext.put("terror", "");
        ext.put("dtm", duration);
        ext.put("ttm", 0L);
        ext.put("maxMem", maxMemory);
        ext.put("alog", "");

        OutOfMemoryMonitor.getInstance().reportForRate(ext);
    }

    /**
     * Same keys again, with duration and heap limit also zero.
     */
    public void reportLeakActivity(String leakActivity) {
        Map<String, Object> ext = new HashMap<>();

        ext.put("patchId", QyApm.getPatchVersion());
        ext.put("hSize", 0L);
        ext.put("pName", processName);
        ext.put("terror", "");
        ext.put("dtm", 0L);
        ext.put("ttm", 0L);
        ext.put("maxMem", 0L);
        ext.put("alog", "");

        OutOfMemoryMonitor.getInstance().reportForLeakActivity(leakActivity, ext);
    }

    // 主动触发一下系统GC
    private void triggerGC() {
        AgentLog.info("do gc");
        Runtime.getRuntime().gc();
        // Finalizers are run after the GC request, which can release more objects before the next
        // tick's check.
        System.runFinalization();
    }

    /*
     * dump hprof文件到本地
     * maxMemoryInMB 当前进程分配的最大内存
     */
    private void dumpHprofData(float maxMemoryInMB, long duration) {
        File dumpFile = HeapDumper.newHeapDumpFile(duration, processName);

        if (dumpFile == null) {
            AgentLog.info("dumpFile == null");
            return;
        }

        try {
            boolean result = dumpFile.createNewFile();

            // createNewFile returns false when the file already exists, and then no dump is
            // written.
            if (!result) {
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        //保证剩余空间大于maxMemoryInMB的2倍，则操作
        long free = dumpFile.getFreeSpace();
        AgentLog.info(free + "----free space");

        // Requires free space above twice the heap limit, e.g. a 512 MB heap needs more than 1024
        // MB free; free bytes are converted to MB first.
        if ((free / (1024 * 1024)) > (2 * maxMemoryInMB)) {
            AgentLog.info(dumpFile.getAbsolutePath());
            try {
                Debug.dumpHprofData(dumpFile.getAbsolutePath());   //不一定保证成功
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
