/*
 * Parses one heap dump into a snapshot, computes dominators and calls findSuspect(10). It keeps
 * the suspects for which both an accumulation point and a leak trace are found, recording each
 * trace's text and retained size. Whatever happens, the finally block frees the snapshot, deletes
 * the dump file and sends exactly one report. That report is either a combined message of all
 * records sorted largest first, or an empty report carrying the complete or fail status. Extra
 * fields carry the dump size, process, patch, analysis time, heap limit and total retained size.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker;

import com.velreren.qyapm.agent.android.log.Logger;
import com.velreren.qyapm.agent.android.monitor.OutOfMemoryMonitor;
import com.velreren.qyapm.agent.android.monitor.oomtracker.bean.SuspectNode;
import com.velreren.qyapm.agent.android.monitor.oomtracker.io.MemoryMappedFileBuffer;
import com.velreren.qyapm.agent.android.monitor.oomtracker.parser.HprofParser;
import com.velreren.qyapm.agent.android.monitor.oomtracker.parser.Snapshot;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OOMAnalysis {
    private final File analysisFile;
    private Snapshot snapshot;
    private List<SuspectNode> suspectNodes;
    private final HprofNameInfo hnInfo;

    public OOMAnalysis(File analysisFile, HprofNameInfo hnInfo) {
        this.analysisFile = analysisFile;
        this.suspectNodes = new ArrayList<>();
        this.hnInfo=hnInfo;
    }

    /**
     * 开始分析
     */
    void start() {
        long startAnalysisTimeMillis = System.currentTimeMillis();
        // Stays at complete unless an exception occurs; it is only sent when no record was found,
        // since reports with records always use the success status.
        String reportCode = OutOfMemoryMonitor.TSTAT_COMPLETE;
        String errorLog = "";

        List<ReportModelRecord> reportRecords = new ArrayList<>();
        long totalSize = 0;
        try {
            final MemoryMappedFileBuffer memoryMappedFileBuffer = new MemoryMappedFileBuffer(analysisFile);

            final HprofParser parser = new HprofParser(memoryMappedFileBuffer);
            snapshot = parser.parse();
            snapshot.computeDominators();

            suspectNodes = snapshot.findSuspect(10);

            for (SuspectNode suspectNode : suspectNodes) {
                // Both searches must succeed; the && skips the trace search when no accumulation
                // point is found.
                if(suspectNode.findAccumulationPoint() && suspectNode.findLeakTrace()) {
                    String leakPath = suspectNode.trace.toString();
                    long leakSize = suspectNode.getTotalRetainedSize();
                    reportRecords.add(new ReportModelRecord(leakPath, leakSize));
                }
            }
        } catch (Exception error) {
            reportCode = OutOfMemoryMonitor.TSTAT_FAIL;
            errorLog = printStackTraceToString(error);
        } finally {
            if (snapshot != null) {
                // Read before dispose, as the snapshot is released and cleared right after.
                totalSize = snapshot.totalRetainSize;
                snapshot.dispose();
                snapshot = null;
            }
            long hprofSize = analysisFile.length();
            // The dump is deleted whether analysis succeeded or failed, so AnalysisService finds
            // no file if the same path comes again.
            boolean isDeleted = analysisFile.delete();
            Logger.i("delete" + isDeleted + ": " + analysisFile.getPath());
            Map<String, Object> extraInfo = new HashMap<>();
            extraInfo.put("patchId", hnInfo.patchId);
            extraInfo.put("hSize", hprofSize);
            extraInfo.put("pName", hnInfo.processName);
            extraInfo.put("terror", errorLog);
            extraInfo.put("dtm", hnInfo.duration);
            extraInfo.put("ttm", System.currentTimeMillis() - startAnalysisTimeMillis);
            extraInfo.put("maxMem", Runtime.getRuntime().maxMemory());
            extraInfo.put("alog", "");
            extraInfo.put("totalSize", totalSize);

            if(reportRecords.size() > 0) {
                reportRecords(reportRecords, extraInfo);
            } else {
                OutOfMemoryMonitor.getInstance().report("", 0, reportCode, 0, extraInfo);
            }
        }
    }

    private static class ReportModelRecord implements Comparable<ReportModelRecord> {
        String leakPath;
        long leakSize;

        ReportModelRecord(String path, long size) {
            this.leakPath = path;
            this.leakSize = size;
        }

        @Override
        public int compareTo(ReportModelRecord record) {
            // Subtracts this size from the other's, so records with a larger leakSize sort first.
            return (int) (record.leakSize - leakSize);
        }
    }

    private void reportRecords(List<ReportModelRecord> records, Map<String, Object> extraInfo) {
        StringBuilder msg = new StringBuilder();
        long totalLeakSize = 0;

        Collections.sort(records);
        for (ReportModelRecord record : records) {
            totalLeakSize += record.leakSize;
            if(msg.length() != 0) {
                msg.append("------\n");
            } else {
                // The first record gets a header with the snapshot total in KB, e.g. 3,145,728
                // bytes becomes "Total Retain Size: 3072kb"; later records get a dashed separator
                // instead. Integer division shows anything under 1024 bytes as 0kb.
                msg.append("Total Retain Size: ").append((long)extraInfo.get("totalSize") / 1024).append("kb\n");
            }
            msg.append("Leak Size:").append(record.leakSize / 1024).append("kb\n")
                    .append(record.leakPath).append("\n");
        }

        // The summed leak size and the record count go with the message under the success status.
        OutOfMemoryMonitor.getInstance().report(msg.toString(), totalLeakSize, OutOfMemoryMonitor.TSTAT_SUCCESS, records.size(), extraInfo);
    }

    /**
     * Renders the throwable's full stack trace into a string for the "terror" field.
     */
    private static String printStackTraceToString(Throwable throwable) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw, true);
        throwable.printStackTrace(pw);
        return sw.getBuffer().toString();
    }
}
