/*
 * Receives the path of a heap dump in a background IntentService and picks one handler for it. A
 * leak-path task runs when the adapter reports a saved leak file for the dump's process. Otherwise
 * a zip-and-upload task runs on Wi-Fi for a random share of dumps, and the local OOMAnalysis
 * handles the rest. Process name and other details come from parsing the dump's file name, and
 * destroying the service ends the whole process.
 */
package com.velreren.qyapm.agent.android.monitor.oomtracker;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velreren.qyapm.agent.android.QyApm;
import com.velreren.qyapm.agent.android.log.Logger;
import com.velreren.qyapm.agent.android.logging.AgentLog;
import com.velreren.qyapm.agent.android.monitor.oomtracker.leakpath.LeakPathTask;
import com.velreren.qyapm.agent.android.monitor.oomtracker.upload.ZipAndUploadTask;

import java.io.File;
import java.util.Random;

public class AnalysisService extends IntentService {
    private static final String ACTION_ANALYSIS = "start_analysis_task";
    private static final String HPROF_PATH_PARAM = "hprof_path";

    public AnalysisService() {
        super("AnalysisService");
    }

    /**
     * Entry point for callers; the path travels as a string extra and is read back in
     * onHandleIntent under the same key.
     */
    public static void startActionAnalysis(Context context, String hProfPath) {
        Intent intent = new Intent(context, AnalysisService.class);
        intent.setAction(ACTION_ANALYSIS);
        intent.putExtra(HPROF_PATH_PARAM, hProfPath);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            if (ACTION_ANALYSIS.equals(intent.getAction())) {
                final String hprofPath = intent.getStringExtra(HPROF_PATH_PARAM);
                File analysisFile = new File(hprofPath);
                // A dump that no longer exists on disk is ignored.
                if (!analysisFile.exists()) return;
                HprofNameInfo hnInfo = HprofNameInfo.getProcessNameFromFileName(analysisFile.getName());

                if (Utils.invokeLeakCanaryMethodExistLeakFile(this, hnInfo.processName)) {
                    AgentLog.verbose("leak");
                    new LeakPathTask(this, analysisFile, hnInfo).start();
                } else if (isWifiNetwork() && shouldUpload()) {
                    AgentLog.verbose("upload");
                    new ZipAndUploadTask(analysisFile.getParentFile(), hnInfo).start();
                } else {
                    AgentLog.verbose("bigmem");
                    new OOMAnalysis(analysisFile, hnInfo)
                            .start();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i( "service 结束");
        // Ends the process once the service is destroyed, so anything the analysis left in memory
        // goes with it.
        System.exit(0);
    }

    private boolean isWifiNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) QyApm.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean shouldUpload() {
        final int base = 100;
        // nextInt(100) yields 0..99 and the test passes for 0..20, so 21 of 100 draws, about 21
        // percent, choose upload.
        return new Random().nextInt(base) <= 20;
    }
}
