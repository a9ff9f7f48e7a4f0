/*
 * Analyzes one heap dump file for a process, timing the analysis in milliseconds, and passes each
 * returned leak description to the out-of-memory monitor with a map of fields from the dump's name
 * info. start runs the analysis on the caller's thread, reports results in list order, and then
 * deletes the dump file.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker.leakpath;

import android.content.Context;

import com.velreren.qyapm.agent.android.logging.AgentLog;
import com.velreren.qyapm.agent.android.monitor.OutOfMemoryMonitor;
import com.velreren.qyapm.agent.android.monitor.oomtracker.HprofNameInfo;
import com.velreren.qyapm.agent.android.monitor.oomtracker.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LeakPathTask {
    private final Context mContext;
    private final File analysisFile;
    private final HprofNameInfo nameInfo;

    public LeakPathTask(Context context, File analysisFile, HprofNameInfo nameInfo) {
        this.mContext = context;
        this.analysisFile = analysisFile;
        this.nameInfo = nameInfo;
    }

    public void start() {
        long analyzeTime = System.nanoTime();
        List<String> list = Utils.invokeLeakCanaryMethodAnalyzeDumpFile(this.mContext, this.analysisFile, this.nameInfo.processName);
        // One elapsed time covers the whole analysis, so every report from this run carries the
        // same ttm value; for example, 2,500,000,000 ns becomes 2500 ms.
        analyzeTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - analyzeTime);
        for (String str : list) {
            reportLeakPath(str, analyzeTime);
            AgentLog.verbose("leak:" + str);
        }
        // The file is removed only after every leak has been reported; if the analysis or a report
        // throws, the file remains on disk.
        this.analysisFile.delete();
    }

    private void reportLeakPath(String leakName, long analyzeTime) {
        // Each leak gets its own new map, holding the patch id, process name and dump duration
        // from nameInfo, the analysis time, and the runtime's maximum heap; hSize, terror and alog
        // are sent as fixed zero or empty values.
        Map<String, Object> extJson = new HashMap();
        extJson.put("patchId", this.nameInfo.patchId);
        extJson.put("hSize", (long) 0);
        extJson.put("pName", this.nameInfo.processName);
        extJson.put("terror", "");
        extJson.put("dtm", this.nameInfo.duration);
        extJson.put("ttm", analyzeTime);
        extJson.put("maxMem", Runtime.getRuntime().maxMemory());
        extJson.put("alog", "");
        OutOfMemoryMonitor.getInstance().reportForLeakPath(leakName, extJson);
    }
}
