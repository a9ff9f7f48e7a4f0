/*
 * Collects Java, native and ANR crash logs through xCrash, enriches them with app data, disk
 * figures and per-type counters, and uploads them as JSON. `init` must run first. It configures
 * xCrash to call back into `crashCallback` for each crash type. `crashCallback` either uploads at
 * once or appends extra sections to the tombstone file for a later upload. `sendCrashReport`,
 * started through `sendCrashReportBackground`, later reads every stored tombstone back through
 * `map2json`, drops the ones over limit, too close together or too old, and posts the rest. Daily
 * counters live in `CrashInfoManager`. The last successfully sent log of each type is kept as a
 * backup copy.
 */
package com.qualafen.crashreporter.core;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.qualafen.crashreporter.CrashReporter;
import com.qualafen.crashreporter.bean.AnrStatistics;
import com.qualafen.crashreporter.bean.NativeCrashStatistics;
import com.qualafen.crashreporter.core.block.BlockHandler;
import com.qualafen.crashreporter.generic.CrashReportParams;
import com.qualafen.crashreporter.utils.CommonUtils;
import com.qualafen.crashreporter.utils.DeliverUtils;
import com.qualafen.crashreporter.utils.NetworkUtil;
import com.qualafen.crashreporter.utils.SamplerUtils;
import com.qualafen.crashreporter.utils.Utility;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import xcrash.ICrashCallback;
import xcrash.TombstoneManager;
import xcrash.TombstoneParser;
import xcrash.XCrash;

public final class XCrashWrapper {
    private final String TAG = "xcrash.wrapper";

    /**
     * File names, relative to `logDir`, under which a copy of the last successfully uploaded log
     * of each type is stored. `getLastCrashFileName` prefers these copies over live tombstones.
     */
    private static final String LAST_JAVA_CRASH_NAME = "java_crash_last";
    private static final String LAST_NATIVE_CRASH_NAME = "native_crash_last";
    private static final String LAST_ANR_NAME = "anr_last";


    /**
     * Eagerly created singleton. All state is set later by `init`, so every other method depends
     * on `init` having run.
     */
    private static final XCrashWrapper instance = new XCrashWrapper();

    /**
     * Set only at the end of `init`. `sendCrashReportBackground` and `sendCrashReport` return
     * immediately while it is false.
     */
    private boolean inited = false;

    private CrashReportParams params;

    private Context ctx;
    private String logDir;

    private String processName;
    private com.qualafen.crashreporter.generic.ICrashCallback callback;

    private ICrashCallback anrFastCallback;

    /**
     * Per-type crash limit compared against `CrashInfoManager` counts. It is the raw
     * `javaMaxCount` from `init`, not the value capped at 2 that is handed to xCrash.
     */
    private int maxCount;

    /**
     * Wall-clock milliseconds at `init`. `crashCallback` measures a 10 second launch-crash window
     * and a 60 second send-immediately window from it.
     */
    private long startTime;

    /**
     * Two worker threads that run the user callbacks, so a slow `getAppData` or `onCrash` can be
     * abandoned after its timeout instead of blocking crash handling.
     */
    private ExecutorService executorService;

    private XCrashWrapper() {}

    public static XCrashWrapper getInstance() {
        return instance;
    }

    /**
     * Stores the parameters, prepares the log directory and counters, then registers xCrash
     * handlers that forward to `crashCallback` with the matching `CrashType`. The same
     * `javaMaxCount` caps the xCrash log count for all three types at 2: 5 becomes 2, while 1
     * stays 1. Java and native rethrow follow `isRaiseSignal`; ANR always rethrows.
     */
    public void init(Context context, int javaMaxCount, int logcatMainLines, CrashReportParams reportParams) {
        ctx = context;
        maxCount = javaMaxCount;
        params = reportParams;
        processName = reportParams.getProcessName();
        callback = reportParams.getCallback();
        anrFastCallback = reportParams.getAnrFastCallback();

        // Reference point for the launch-crash and early-send windows; it must be taken before
        // `XCrash.init` so a crash during startup is measured against it.
        startTime = new Date().getTime();

        // Both xCrash and `CrashInfoManager` use this directory, and the `*_last` backup copies
        // are written into it as well.
        logDir = context.getFilesDir() + "/app/crash";
        executorService = Executors.newFixedThreadPool(2);

        // Counters must be ready before xCrash is initialised, because a crash callback reads and
        // increments them straight away.
        CrashInfoManager.getInstance().init(logDir);

        // setup xcrash
        XCrash.InitParameters initParameters = new XCrash.InitParameters()
                .setAppVersion(reportParams.getV())
                .setLogDir(logDir)
                .setLogFileMaintainDelayMs(0)
                .setPlaceholderCountMax(6)
                .setPlaceholderSizeKb(128)
                //java
                .setJavaRethrow(reportParams.isRaiseSignal())
                .setJavaLogCountMax(javaMaxCount>2? 2:javaMaxCount)
                .setJavaLogcatSystemLines(50)
                .setJavaLogcatEventsLines(50)
                .setJavaLogcatMainLines(logcatMainLines)
                .setJavaDumpAllThreads(false)
                .setJavaCallback(new ICrashCallback() {
                    @Override
                    public void onCrash(String logPath, String emergency) {
                        XCrashWrapper.this.javaCrashCallback(logPath, emergency);
                    }
                })
                //native
                .setNativeRethrow(reportParams.isRaiseSignal())
                .setNativeLogCountMax(javaMaxCount>2? 2:javaMaxCount)
                .setNativeLogcatSystemLines(50)
                .setNativeLogcatEventsLines(50)
                .setNativeLogcatMainLines(logcatMainLines)
                .setNativeDumpFds(true)
                .setNativeDumpMap(reportParams.getDumpMap())
                .setNativeDumpAllThreads(reportParams.getDumpOtherNativeThreads())
                .setNativeDumpAllThreadsCountMax(reportParams.getDumpOtherNativeThreadsLimit())
                .setNativeDumpAllThreadsWhiteList(reportParams.getDumpOtherNativeThreadsWhitelist())
                .setNativeCallback(new ICrashCallback() {
                    @Override
                    public void onCrash(String logPath, String emergency) {
                        XCrashWrapper.this.nativeCrashCallback(logPath, emergency);
                    }
                })
                //anr
                .setAnrRethrow(true)
                .setAnrLogCountMax(javaMaxCount>2? 2:javaMaxCount)
                .setAnrLogcatSystemLines(50)
                .setAnrLogcatEventsLines(50)
                .setAnrLogcatSystemLines(logcatMainLines)
                .setAnrCallback(new ICrashCallback() {
                    @Override
                    public void onCrash(String logPath, String emergency) {
                        XCrashWrapper.this.anrCallback(logPath, emergency);
                    }
                })
                .setAnrFastCallback(anrFastCallback);
        // The ANR handler is only enabled on API 21 and later, and only when the parameters ask
        // for it; otherwise it is explicitly disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && reportParams.isAnrEnable()) {
            initParameters.enableAnrCrashHandler();
        }else{
            initParameters.disableAnrCrashHandler();
        }
        XCrash.init(context, initParameters);

        // Marked last, so a failure earlier in `init` leaves the upload paths disabled.
        inited = true;
    }

    /**
     * Runs the user `getAppData` callback on the pool and waits at most 2500 ms. A timeout, an
     * exception or a missing callback all yield null. Callers therefore treat null as "no extra
     * data" rather than as an error.
     */
    private JSONObject callGetAppData(final String processName, final boolean isOnCrash, final int crashType) {
        if (callback == null) {
            return null;
        }

        Callable<JSONObject> call = new Callable<JSONObject>() {
            @Override
            public JSONObject call() {
                return callback.getAppData(processName, isOnCrash, crashType);
            }
        };

        Future<JSONObject> future = executorService.submit(call);

        try {
            return future.get(2500, TimeUnit.MILLISECONDS);
        } catch (Exception ignore) {

        } finally {
            // Interrupts the callback thread if it is still running after the wait, so a hung
            // callback does not keep occupying one of the two pool threads.
            future.cancel(true);
        }

        return null;
    }

    /**
     * Gives the user `onCrash` callback the crash JSON and a type code (1 native, 2 ANR, 3 Java).
     * It waits at most 1500 ms and ignores any failure, since it has no result to return.
     */
    private void callOnCrash(final JSONObject data, final int crashType){
        if (callback == null) {
            return;
        }

        Callable<Void> call = new Callable<Void>() {
            @Override
            public Void call() {
                callback.onCrash(data, crashType, "");

                return null;
            }
        };

        Future<Void> future = executorService.submit(call);

        try {
            future.get(1500, TimeUnit.MILLISECONDS);
        } catch (Exception ignore) {

        } finally {
            future.cancel(true);
        }
    }

    /**
     * Starts an upload of stored tombstones on a new thread, but only after `init` and only while
     * Wi-Fi or Ethernet is on. `synchronized` only serialises starting threads; it does not stop
     * two uploads running at once.
     */
    public synchronized void sendCrashReportBackground() {

        if(!inited) return;

        if (!NetworkUtil.isWifiOrEthernetOn(ctx)) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                sendCrashReport();
            }
        }, "CrashReporter Thread");
        thread.start();
    }

    /**
     * Deletes files in `logDir` whose names end with `.dmp`, `.xc` or `.xca`. Any failure is
     * printed and otherwise ignored. It is called after each upload pass.
     */
    private void clearOldVersionFiles() {
        try {
            File dir = new File(logDir);
            if (dir.exists()) {
                File[] files = dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(".dmp") || name.endsWith(".xc") || name.endsWith(".xca");
                    }
                });
                for (File file : files) {
                    file.delete();
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Walks every stored tombstone, decides whether it should be dropped or sent, rebuilds its
     * JSON from the file, merges fresh app data into it and posts it. Each file is handled inside
     * its own try block, so one bad file is deleted and the loop continues with the next.
     */
    private void sendCrashReport() {
        if(!inited) return;

        // Nothing to do without tombstones; returning here also skips the old-file cleanup at the
        // end.
        File[] files = TombstoneManager.getAllTombstones();
        if(files.length == 0){return;}

        long last = 0;
        long now = new Date().getTime();

        // Counts are read once before the loop and are not updated inside it. Every file of a type
        // that has already reached `maxCount` is therefore dropped.
        int javaCount = getJavaCrashCount();
        int nativeCount = getNativeCrashCount();
        int anrCount = getAnrCrashCount();

        for(File file:files){
            // Falls back to the previous timestamp, so the `finally` below keeps `last` unchanged
            // if an exception hits before `lastModified` is read.
            long this_time = last;
            try {
                CrashType crashType;
                if (TombstoneManager.isJavaCrash(file)) {
                    crashType = CrashType.JAVA;
                } else  if (TombstoneManager.isNativeCrash(file)) {
                    crashType = CrashType.NATIVE;
                } else {
                    crashType = CrashType.ANR;
                }

                this_time = file.lastModified();

                // Drop rules: the type's daily limit is reached, the file is within 15 s of the
                // file handled just before it, or it is older than 48 hours (24 × 3,600,000 × 2
                // ms). Example: files at t, t+10 s and t+20 s. The second is within 15 s of t and
                // is deleted, and `last` becomes t+10 s, so the third is also deleted.
                if ((crashType == CrashType.JAVA && javaCount >= maxCount)
                        || (crashType == CrashType.NATIVE && nativeCount >= maxCount)
                        || (crashType == CrashType.ANR && anrCount >=maxCount)
                        || Math.abs(this_time - last) < 15000
                        || Math.abs(now - this_time) > 24l * 3600000l * 2
                        ) {
                    //delete and don't send
                    TombstoneManager.deleteTombstone(file);
                    // `last` moves forward even for dropped files, so a burst of crashes, each
                    // less than 15 s after the one before it, collapses into its first entry.
                    last = this_time;
                    continue;
                }

                Map<String, String> kvs = null;
                String exception = null;
                // A parse failure still produces a report. It has an empty map, and the parser's
                // stack trace is stored under `ParserEx` in `AppData`.
                try {
                    kvs = TombstoneParser.parse(file);
                }catch (Exception e){
                    kvs = new HashMap<>();
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    exception = sw.toString();
                }

                JSONObject j = null;
                // `section__` and `appdata__` entries appended by `crashCallback` reappear here as
                // top-level and `AppData` fields.
                j = map2json(kvs, crashType);
                JSONObject appdata = null;
                try {
                    appdata = j.getJSONObject("AppData");
                } catch (Exception e) {

                }

                if(!TextUtils.isEmpty(exception) && null != appdata){
                    try {
                        appdata.put(keyParserException, exception);
                    } catch (Exception e) {

                    }
                }

                // Fresh app data is requested with `isOnCrash` false and the process name recorded
                // in the tombstone, then merged only where `AppData` has no such key yet.
                if(null != callback && null != appdata) {
                    JSONObject appData = null;
                    try {
                        String pn = kvs.get("pname");
                        if(null == pn) pn = "";

                        // Type codes handed to the callback: 1 native, 2 ANR, 3 Java; 0 is never
                        // produced, because every `CrashType` is covered.
                        int type = 0;
                        if(crashType == CrashType.ANR){
                            type = 2;
                        }else if(crashType == CrashType.JAVA){
                            type = 3;
                        }else if(crashType == CrashType.NATIVE){
                            type = 1;
                        }

                        appData = callGetAppData(pn, false, type);
                        SamplerUtils.insertExitInfo(ctx, appData);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    if (null != appData) {
                        try {
                            Iterator<String> it = appData.keys();
                            while(it.hasNext()){
                                String key = it.next();

                                // Values saved at crash time win over the fresh ones, because
                                // existing keys are skipped.
                                if(appdata.has(key)) continue;

                                String value = appData.getString(key);
                                // Values of 512,000 characters or more (500 × 1024) are left out
                                // to keep the report size bounded.
                                if(value.length() >= APPDATA_MAX_LEN) continue;

                                appdata.put(key, appData.getString(key));
                            }
                        }catch (Exception ignore){

                        }
                    }
                }

                //send
                Log.d(TAG, "send " + file.getAbsolutePath());

                // URL parameters come from the `url__` sections appended at crash time. They fall
                // back to the current parameters and then to a fixed default, so a report keeps
                // the version it crashed with even after an update.
                String v = getMapValue(kvs, "App version", params.getV(), "");
                String pchv =  getMapValue(kvs, keyPchv, CrashReporter.getInstance().getPatchVersion(), "");
                String crpo = getMapValue(kvs, keyCrpo, params.getCrpo(), "0");
                String crplg = getMapValue(kvs, keyCrplg, "", "");
                String crplgv = getMapValue(kvs, keyCrplgv, "", "");
                String urlStr;
                // ANR reports get a statistics URL and mirror parameters added to the body; Java
                // and native reports use `buildCrashUrl` with the stored values.
                if (crashType != CrashType.JAVA && crashType != CrashType.NATIVE) {
                    AnrStatistics statistics = new AnrStatistics(crpo, crplg,
                            "", pchv);
                    urlStr = DeliverUtils.constructUrl(ctx, statistics, v);
                    DeliverUtils.addMirrorPublicParamsToBody(ctx, j, statistics);
                }else{
                    urlStr = buildCrashUrl(v, crpo, pchv, crplg, crplgv, (crashType==CrashType.JAVA));
                }

                // Passed `emergency` false, so a failed post keeps the file for a later pass; only
                // success deletes it.
                sendCrashAndBackupAndDelete(urlStr, j.toString(), file.getAbsolutePath(), crashType, false);
            }catch (Exception ex){
                // Any unexpected error while handling a tombstone deletes it, so a broken file
                // cannot fail on every later pass.
                TombstoneManager.deleteTombstone(file);
                ex.printStackTrace();
            }finally {
                // Runs on every path, including drops and errors, so the 15 s spacing is always
                // measured against the file handled just before.
                last = this_time;
            }
        }

        // Cleanup happens only after the loop, and only when at least one tombstone was found.
        clearOldVersionFiles();
    }

    private void javaCrashCallback(final String logPath, final String emergency) {
        crashCallback(logPath, emergency, CrashType.JAVA);
    }

    private void nativeCrashCallback(final String logPath, final String emergency) {
        crashCallback(logPath, emergency, CrashType.NATIVE);
    }

    private void anrCallback(final String logPath, final String emergency) {
        crashCallback(logPath, emergency, CrashType.ANR);
    }

    /**
     * Handles one crash while the process is dying. It parses the log, updates launch and daily
     * counters, and either drops the log over limit or builds the report and decides whether to
     * post now. Whatever file is left afterwards gets extra sections for `sendCrashReport`.
     * `logContent` is the xCrash `emergency` string; when it is non-null, sending is forced on
     * Wi-Fi and the file is deleted even if posting fails.
     */
    private void crashCallback(final String logPath, final String logContent, final CrashType crashType) {
        long now = new Date().getTime();

        Map<String, String> kvs = null;
        String exception = null;
        try {
            // On a parse failure the map is empty, and the stack trace is kept in `exception` to
            // be reported under `ParserEx`.
            kvs = TombstoneParser.parse(logPath, logContent);
        }catch (Exception e){
            kvs = new HashMap<>();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            exception = sw.toString();
        }

        // A Java or native crash counts as a launch crash only if it is parsed cleanly, happens
        // less than 10 s after `init` and comes from the process named after the package. Example:
        // a crash 4 s after init in the main process counts; one at 12 s does not.
        try {
            //check launch crash (within 10 seconds after init)
            if (crashType != CrashType.ANR && exception == null && now >= startTime && now - startTime < 10000) {
                String pname = kvs.get("pname");
                String pn = ctx.getPackageName();
                if (!TextUtils.isEmpty(pn) && !TextUtils.isEmpty(pname) && pn.equals(pname)) {
                    Log.d(TAG, "launch crash in main process");
                    if (crashType == CrashType.JAVA) {
                        addJavaLaunchCrashCount();
                    } else {
                        addNativeLaunchCrashCount();
                    }
                }
            }
        }catch (Exception ignore){

        }

        try {
            // The block handler is stopped on any crash type, and failures are ignored so they
            // cannot interrupt crash handling.
            BlockHandler blockHandler = BlockHandler.getInstance();
            blockHandler.stop();
        }catch (Exception ignore) {

        }

        int count = 0;
        if (crashType == CrashType.JAVA) {
            count = getJavaCrashCount();
        } else if (crashType == CrashType.NATIVE) {
            count = getNativeCrashCount();
        }else{
            count = getAnrCrashCount();
        }

        // Over the daily limit for this type, the log file is deleted and nothing else is done.
        // Example: with `maxCount` 2 and a count already at 2, the third crash of that type is
        // dropped.
        if (count >= maxCount) {
            if (!TextUtils.isEmpty(logPath)) {
                File file = new File(logPath);
                if (file.exists()) {
                    TombstoneManager.deleteTombstone(file);
                }
            }
            return;
        }

        // The count is incremented only after the limit check, so `count` below still holds the
        // value from before this crash.
        if (crashType == CrashType.JAVA) {
            addJavaCrashCount();
        } else if (crashType == CrashType.NATIVE){
            addNativeCrashCount();
        }else{
            addAnrCrashCount();
        }

        // Posting happens now only on Wi-Fi or Ethernet, and only when `logContent` is non-null,
        // the crash is Java or ANR, or less than 60 s have passed since `init`. A native crash
        // after that window stays on disk for `sendCrashReport`.
        boolean send_immediately = false;
        if (NetworkUtil.isWifiOrEthernetOn(ctx)) {
            if (logContent != null
                || crashType == CrashType.JAVA
                || crashType == CrashType.ANR
                || (now >= startTime && now - startTime < 60000)) {
                send_immediately = true;
            }
        }

        Log.d(TAG, "send immediately = " + (send_immediately?"true":"false"));

        String v = kvs.get("App version");
        // Read before any sending, because the same figures go into the immediate report and into
        // the appended sections.
        DiskInfo diskInfo = getDiskInfo();

        JSONObject j = null;
        JSONObject appData = null;
        // The JSON is only built when something will use it. When there is no callback and no
        // immediate send, `j` stays null, and it is only read inside the `send_immediately`
        // branch.
        if(null != callback || send_immediately) {
            appData = null;

            j = map2json(kvs, crashType);

            if (null != callback) {
                try {

                    int appdataType = 0;
                    if(crashType == CrashType.ANR){
                        appdataType = 2;
                    }else if(crashType == CrashType.JAVA){
                        appdataType = 3;
                    }else if(crashType == CrashType.NATIVE){
                        appdataType = 1;
                    }
                    this.callOnCrash(j, appdataType);
                    // Here `isOnCrash` is true and the process name is the one configured at
                    // `init`, unlike `sendCrashReport`, which uses the name parsed from the
                    // tombstone.
                    appData = callGetAppData(processName, true, appdataType);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        // An empty object replaces a missing callback result, so the exit-info, counter and
        // section steps below always have an object to write to.
        if(null == appData) appData = new JSONObject();
        SamplerUtils.insertExitInfo(ctx, appData);
        SamplerUtils.insertLifeCycleTrace(appData);

        if(crashType == CrashType.JAVA){
            try {
                String javaCrash = kvs.get("java stacktrace");
                // When the Java stack contains `DeadSystemException`, the last 100 lines of the
                // system log buffer at warning level and above are captured into `SystemLog`.
                if(!TextUtils.isEmpty(javaCrash) && javaCrash.contains("DeadSystemException")){
                    Process process = new ProcessBuilder()
                            .command("/system/bin/logcat", "-b", "system", "-d", "-v", "threadtime", "-t", "100", "*:W")
                            .redirectErrorStream(true)
                            .start();
                    InputStream is = process.getInputStream();
                    appData.put("SystemLog", CommonUtils.inputStreamToString(is));
                }
            }catch (Exception ignore){

            }
        }

        if(!TextUtils.isEmpty(exception)){
            try {
                appData.put(keyParserException, exception);
            } catch (Exception e) {

            }
        }

        // Example: `count` 0 with `maxCount` 3 gives "Crash Count: 1" and "Limited Crash Count:
        // 3", because `count` was read before the increment.
        String crashCount = "Crash Count each day: \nCrash Count: "
                + (count + 1) + "\nLimited Crash Count: " + maxCount + "";
        try {
            appData.put("CrashCount", crashCount);
        } catch (Exception e) {

        }

        // Disk figures and the build version go to the top level of the report; callback data is
        // then merged into `AppData` without overwriting keys already there.
        if (send_immediately) {
            try {
                j.put("TotalDisk", diskInfo.totalDisk);
                j.put("UsedDisk", diskInfo.usedDisk);
                j.put("TotalSdcard", diskInfo.totalSdcard);
                j.put("UsedSdcard", diskInfo.usedSdcard);
                j.put("bv", params.getBuildVersion());
            }catch (Exception ignore) {

            }

            try {
                JSONObject appDataSaved = j.getJSONObject("AppData");
                if (null != appDataSaved) {
                    Iterator<String> it = appData.keys();
                    while (it.hasNext()) {
                        String k = it.next();

                        if(appDataSaved.has(k)) continue;

                        String value = appData.getString(k);
                        if (value.length() >= APPDATA_MAX_LEN) continue;

                        appDataSaved.put(k, appData.getString(k));
                    }
                }
            }catch (Exception e){

            }

            String url = null;
            // Java and native URLs are built from the current parameters; ANR uses the statistics
            // URL plus mirror parameters in the body, just as in `sendCrashReport`.
            if (crashType == CrashType.JAVA || crashType == CrashType.NATIVE) {
                url = buildCrashUrl(v, (crashType == CrashType.JAVA));
            }else{
                AnrStatistics statistics = new AnrStatistics(params.getCrpo(), params.getCrplg(),
                        "", CrashReporter.getInstance().getPatchVersion());
                url = DeliverUtils.constructUrl(ctx,statistics, v);
                DeliverUtils.addMirrorPublicParamsToBody(ctx,j,statistics);

            }

            boolean isEmergency = (logContent != null);

            // Android forbids network access on the main thread. On the main looper the post runs
            // on a helper thread, and the crashing thread waits for it with `join` so the process
            // does not exit mid-upload.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                final String fURL = url;
                final String fMsg = j.toString();
                final boolean fEmergengy = isEmergency;

                Thread backup = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendCrashAndBackupAndDelete(fURL, fMsg, logPath, crashType, fEmergengy);
                    }
                }, "CrashReporter tmp sender");
                backup.start();
                try {
                    backup.join();
                }catch (Exception ignore) {

                }
            }else{
                sendCrashAndBackupAndDelete(url, j.toString(), logPath, crashType, isEmergency);
            }
        }

        // The file still exists if it was not sent, or if sending failed without `logContent`.
        // Appending `url__`, `section__` and `appdata__` sections lets `getMapValue` and
        // `map2json` rebuild the same URL parameters and JSON later.
        if (!TextUtils.isEmpty(logPath) && new File(logPath).exists()) {
            TombstoneManager.appendSection(logPath, keyPchv, CrashReporter.getInstance().getPatchVersion());
            TombstoneManager.appendSection(logPath, keyCrpo, params.getCrpo());
            TombstoneManager.appendSection(logPath, keyCrplg, params.getCrplg());
            TombstoneManager.appendSection(logPath, keyCrplgv, params.getCrplgv());
            TombstoneManager.appendSection(logPath, keyArch, params.getArch());

            TombstoneManager.appendSection(logPath, keyBuildVersion, params.getBuildVersion());
            TombstoneManager.appendSection(logPath, keyTotalDisk, diskInfo.totalDisk);
            TombstoneManager.appendSection(logPath, keyUsedDisk, diskInfo.usedDisk);
            TombstoneManager.appendSection(logPath, keyTotalSdcard, diskInfo.totalSdcard);
            TombstoneManager.appendSection(logPath, keyUsedSdcard, diskInfo.usedSdcard);
            TombstoneManager.appendSection(logPath, keyCrashCount, crashCount);

            // Each `AppData` entry becomes an `appdata__` section. Empty keys, empty values and
            // values of 512,000 characters or more are skipped, and a failure on one key does not
            // stop the rest.
            Iterator<String> it = appData.keys();
            while(it.hasNext()){
                try {
                    String k = it.next();
                    String value = appData.getString(k);
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(value)
                            && value.length() < APPDATA_MAX_LEN) {
                        TombstoneManager.appendSection(logPath, "appdata__" + k, value);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Java and native reports go through `sendCrash` as a form post, and ANR reports through a
     * gzip post. On success the log is copied to its `*_last` backup and deleted. In emergency
     * mode it is deleted even when the post failed, and otherwise a failed log stays for retry.
     */
    private void sendCrashAndBackupAndDelete(String urlStr, final String msg, final String logPath, final CrashType crashType, final boolean emergency){
        boolean success = false;
        if (crashType == CrashType.NATIVE || crashType == CrashType.JAVA) {
            success = sendCrash(urlStr, msg);
        } else {
            success = DeliverUtils.postWithGzip(msg, urlStr);
        }
        // An empty `logPath` skips all file handling, whatever the outcome.
        if((success || emergency) && !TextUtils.isEmpty(logPath)){
            if(success) {
                File file = new File(logPath);
                String lastFileName = (crashType == CrashType.JAVA) ? LAST_JAVA_CRASH_NAME :
                        (crashType == CrashType.NATIVE ? LAST_NATIVE_CRASH_NAME : LAST_ANR_NAME);
                File logFileBackup = new File(logDir + "/" + lastFileName);
                Utility.copyToFile(file, logFileBackup);
            }

            TombstoneManager.deleteTombstone(logPath);
        }
    }

    private int getJavaCrashCount() {
        return CrashInfoManager.getInstance().getJavaCrashCount();
    }

    private int getNativeCrashCount(){
        return CrashInfoManager.getInstance().getNativeCrashCount();
    }

    private int getAnrCrashCount(){
        return CrashInfoManager.getInstance().getAnrCrashCount();
    }

    private void addJavaCrashCount() {
        CrashInfoManager.getInstance().addJavaCrashCount();
    }

    private void addNativeCrashCount() {
        CrashInfoManager.getInstance().addNativeCrashCount();
    }

    private void addAnrCrashCount() {
        CrashInfoManager.getInstance().addAnrCrashCount();
    }

    /**
     * Launch crashes are counted only when the configured process name equals the package name,
     * which adds to the `pname` check in `crashCallback`.
     */
    private void addJavaLaunchCrashCount() {
        if (processName.equals(ctx.getPackageName())) {
            CrashInfoManager.getInstance().addJavaLaunchCrashCount();
        }
    }

    private void addNativeLaunchCrashCount() {
        if (processName.equals(ctx.getPackageName())) {
            CrashInfoManager.getInstance().addNativeLaunchCrashCount();
        }
    }

    /**
     * These public methods delegate straight to `CrashInfoManager`; their reset rules live there.
     */
    public void clearLaunchCrashCount() {
        CrashInfoManager.getInstance().clearLaunchCrashCount();
    }

    public void clearLaunchCrashCountNormally() {
        CrashInfoManager.getInstance().clearLaunchCrashCountNormally();
    }

    public void clearCrashClearCount() {
        CrashInfoManager.getInstance().clearCrashClearCount();
    }

    public CrashInfo getLaunchCrashCount() {
        return CrashInfoManager.getInstance().getLaunchCrashCount();
    }

    enum  CrashType {
        JAVA,
        NATIVE,
        ANR
    }

    /**
     * Upper bound, in characters, for any single app-data value copied into a report or a
     * tombstone section.
     */
    private static final int APPDATA_MAX_LEN = 500 * 1024;

    /**
     * Describes how one tombstone key is published for each crash type: the output name per type,
     * the value conversion, and whether it goes inside `AppData`. A null name means the key is
     * dropped for that type.
     */
    private static class JsonInfo {
        String keyJava;
        String keyNative;
        String keyAnr;
        DataType type;
        boolean inAppdata;
        boolean inAppdataAnr;

        /**
         * Lets ANR reports place a key differently from Java and native reports. For example,
         * `other threads` sits in `AppData` for Java and native but at the top level as `traces`
         * for ANR.
         */
        JsonInfo(String java, String nat, String anr, DataType t, boolean appdata, boolean appdata_anr) {
            keyJava = java;
            keyNative = nat;
            keyAnr = anr;
            type = t;
            inAppdata = appdata;
            inAppdataAnr = appdata_anr;
        }

        /**
         * Uses one placement flag for all three crash types.
         */
        JsonInfo(String java, String nat, String anr, DataType t, boolean appdata) {
            keyJava = java;
            keyNative = nat;
            keyAnr = anr;
            type = t;
            inAppdata = appdata;
            inAppdataAnr = appdata;
        }
    }

    /**
     * Value conversions applied by `fillJson`. `INT` is parsed as an integer, and `STR_URL_ENC` is
     * URL-encoded. `STR_KB` turns a value ending in " kB" into bytes, so "4 kB" becomes "4096".
     * `STR` is copied as is.
     */
    enum DataType {
        INT,
        STR,
        STR_KB,
        STR_URL_ENC,
    }

    //from tombstone
    private static final String keyUsedDisk = "section__UsedDisk";
    /**
     * Section keys appended at crash time. `map2json` strips the 9-character `section__` prefix
     * and puts them at the top level, so `section__TotalDisk` becomes `TotalDisk`.
     */
    private static final String keyTotalDisk = "section__TotalDisk";
    private static final String keyBuildVersion = "section__bv";
    private static final String keyUsedSdcard = "section__UsedSdcard";
    private static final String keyTotalSdcard = "section__TotalSdcard";

    //from params
    private static final String keyPchv = "url__pchv";
    /**
     * The `url__` keys match no `section__`/`appdata__` prefix and no `keyMap` entry, so they
     * never reach the JSON; `getMapValue` reads them back for the upload URL.
     */
    private static final String keyCrpo = "url__crpo";
    private static final String keyCrplg = "url__crplg";
    private static final String keyCrplgv = "url__crplgv";
    private static final String keyArch = "url__arch";

    private static final String keyCrashCount = "section__CrashCount";
    /**
     * Key in `AppData` that holds the stack trace of a failed tombstone parse.
     */
    private static final String keyParserException = "ParserEx";


    /**
     * Read-only lookup from xCrash tombstone field names to their `JsonInfo`. Keys not listed
     * here, apart from the `section__` and `appdata__` forms, are left out of reports.
     */
    private static final Map<String, JsonInfo> keyMap;
    static {
        Map<String, JsonInfo> aMap = new HashMap<>();
        aMap.put("Tombstone maker", new JsonInfo("XcrashVer","XcrashVer", "sdkv", DataType.STR, false));
        aMap.put("Start time", new JsonInfo("StartTime", "StartTime", "sttm", DataType.STR, false));
        aMap.put("Crash time", new JsonInfo("CrashTime", "CrashTime", "crtm", DataType.STR, false));
        aMap.put("Rooted", new JsonInfo("Rooted", "Rooted", "Rooted", DataType.STR, true));
        aMap.put("API level", new JsonInfo("ApiLevel", "ApiLevel", "apilevel", DataType.STR, false));
        aMap.put("Kernel version", new JsonInfo("KernelVersion", "KernelVersion", "KernelVersion", DataType.STR, true));
        aMap.put("ABI list", new JsonInfo("AbiList", "AbiList", "AbiList", DataType.STR, true));
        aMap.put("Build fingerprint", new JsonInfo("Fingerprint", "Fingerprint", "fingerp", DataType.STR, false));
        aMap.put("pid", new JsonInfo("Pid", "Pid", "pid", DataType.INT, false));
        aMap.put("tid", new JsonInfo("Tid", "Tid", null, DataType.INT, false));
        aMap.put("pname", new JsonInfo("Pname", "Pname", "pname", DataType.STR, false));
        aMap.put("tname", new JsonInfo("Tname", "Tname", null, DataType.STR, false));
        aMap.put("signal", new JsonInfo(null, "Signal", null, DataType.STR, false));
        aMap.put("code", new JsonInfo(null,"SignalCode", null, DataType.STR, false));
        aMap.put("fault addr", new JsonInfo(null, "FaultAddr", null, DataType.STR, false));
        aMap.put("Abort message", new JsonInfo(null,"AbortMessage", null, DataType.STR, true));
        aMap.put("registers", new JsonInfo(null, "Registers", null, DataType.STR, false));
        aMap.put("backtrace", new JsonInfo(null, "Backtrace", null, DataType.STR, false));
        aMap.put("build id", new JsonInfo("BuildId", "BuildId", null, DataType.STR, true));
        aMap.put("stack", new JsonInfo(null, "Stack", null, DataType.STR, false));
        aMap.put("memory near", new JsonInfo(null, "MemoryAndCode", null, DataType.STR, false));
        aMap.put("memory map", new JsonInfo(null, "MemoryMap", "MemoryMap", DataType.STR, true));
        aMap.put("logcat", new JsonInfo("Logcat", "Logcat", "log", DataType.STR_URL_ENC, false));
        aMap.put("open files", new JsonInfo("OpenFiles", "OpenFiles", "OpenFiles", DataType.STR, true));
        aMap.put("memory info", new JsonInfo("MemInfo", "MemInfo", "MemInfo", DataType.STR, true));
        // Example of split placement: Java and native put `OtherThreads` inside `AppData`, while
        // ANR writes `traces` at the top level.
        aMap.put("other threads", new JsonInfo("OtherThreads", "OtherThreads", "traces", DataType.STR, true, false));
        aMap.put("java stacktrace", new JsonInfo("CrashMsg", "JavaBacktrace", null, DataType.STR, false));
        aMap.put("xcrash error", new JsonInfo("BacktraceDebug", "BacktraceDebug", null, DataType.STR, false));
        aMap.put("xcrash error debug", new JsonInfo("xCrashDebug", "xCrashDebug", null, DataType.STR, true));

        aMap.put("foreground", new JsonInfo("Foreground","Foreground","Foreground",DataType.STR,true));
        aMap.put("network info", new JsonInfo("NetworkInfo","NetworkInfo","NetworkInfo",DataType.STR,true));
        keyMap = Collections.unmodifiableMap(aMap);
    }

    /**
     * Turns parsed tombstone key-value pairs into the report JSON. It is an object with a nested
     * `AppData` object, filled from prefixed sections or from `keyMap` rules through `fillJson`.
     * Entries with an empty key or value are skipped.
     */
    private JSONObject map2json(Map<String, String> kvs, CrashType crashType) {
        JSONObject j = new JSONObject();
        JSONObject appData = new JSONObject();
        try {
            // If `AppData` cannot be attached, `appData` becomes null, and prefixed sections and
            // `AppData` fields are then dropped instead of written to a detached object.
            j.put("AppData", appData);
        }catch (Exception ignore){
            appData = null;
        }

        Iterator<Map.Entry<String, String>> it = kvs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();

            // Keys are trimmed before matching, so surrounding whitespace in the tombstone does
            // not hide a `keyMap` entry or prefix.
            String key = entry.getKey().trim();
            String value = entry.getValue();

            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) continue;

            // "section__" and "appdata__" prefixes are both 9 characters long
            if (key.startsWith("section__") && key.length() > 9) {
                if(null != appData) {
                    try {
                        j.put(key.substring(9), value.trim());
                    }catch (Exception ignore){

                    }
                }
            } else if(key.startsWith("appdata__") && key.length() > 9){
                if(null != appData) {
                    try {
                        appData.put(key.substring(9), value.trim());
                    }catch (Exception ignore){

                    }
                }
            } else {
                fillJson(crashType, j, appData, key, value);
            }
        }

        return j;
    }

    /**
     * Writes one tombstone field under its type-specific name, either at the top level or in
     * `AppData`. It keeps the first value seen for a name. Any conversion failure, such as a
     * non-numeric `pid`, is printed and the field is dropped.
     */
    private static void fillJson(CrashType crashType, JSONObject j, JSONObject appData, String key, String value) {
        try {

            JsonInfo jsonInfo = keyMap.get(key);
            if (null == jsonInfo) return;

            // Picks the output name for the crash type. Example: `Crash time` becomes `CrashTime`
            // for Java and native and `crtm` for ANR, while `signal` has no Java or ANR name and
            // is skipped.
            String realKey = (crashType == CrashType.JAVA ? jsonInfo.keyJava :
                    (crashType == CrashType.NATIVE ? jsonInfo.keyNative : jsonInfo.keyAnr));
            if(TextUtils.isEmpty(realKey)) return;

            boolean inAppData = (crashType == CrashType.ANR) ? jsonInfo.inAppdataAnr : jsonInfo.inAppdata;
            j = (inAppData ? appData : j);
            if(null == j) return;

            // The first value wins, so a duplicate key or a section already merged in is never
            // overwritten.
            if(j.has(realKey)) return;

            DataType dt = jsonInfo.type;
            if (dt == DataType.INT) {
                j.put(realKey, Integer.parseInt(value.trim()));
            } else if (dt == DataType.STR_URL_ENC) {
                j.put(realKey,  URLEncoder.encode(value));
            } else if (dt == DataType.STR_KB) {
                j.put(realKey, ((value.endsWith(" kB")) ? "" + (Long.parseLong(value.split(" ")[0]) * 1024) : value));
            } else {
                j.put(realKey, value);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns the trimmed value from `kvs`; if that is missing or blank, then `def`; if that is
     * blank too, then `failback`; otherwise "". Example for `crpo`: the tombstone lacks
     * `url__crpo`, `params.getCrpo()` is empty, so the result is "0".
     */
    private String getMapValue(Map<String, String> kvs, String key, String def, String failback) {
        String value = null;
        if(kvs.containsKey(key)) {
            value = kvs.get(key);
            if (null != value) value = value.trim();
        }

        if(TextUtils.isEmpty(value)) {
            value = def.trim();
        }

        if(TextUtils.isEmpty(value)) {
            value = failback.trim();
        }

        if(TextUtils.isEmpty(value)) return "";
        else return value;
    }

    /**
     * Holds storage sizes in bytes as decimal strings, ready to be put into the JSON or appended
     * as tombstone sections.
     */
    private class DiskInfo {//in byte
        String totalDisk;
        String usedDisk;
        String totalSdcard;
        String usedSdcard;

        DiskInfo(String td, String ud, String ts, String us) {
            totalDisk = td;
            usedDisk = ud;
            totalSdcard = ts;
            usedSdcard = us;
        }
    }

    /**
     * Reads the data partition and the external storage. The total is block size × block count,
     * and the used figure is block size × (count − available).
     */
    private DiskInfo getDiskInfo() {
        StatFs data = new StatFs(Environment.getDataDirectory().getPath());
        File sdcard = Environment.getExternalStorageDirectory();
        StatFs sd = new StatFs(sdcard.getPath());

        // Block size is widened to `long` before multiplying; 4096 × 1,000,000 blocks is already
        // about 4.1e9, which would overflow an `int`.
        return new DiskInfo(
                Long.toString((long) data.getBlockSize() * data.getBlockCount()),
                Long.toString((long) data.getBlockSize() * (data.getBlockCount() - data.getAvailableBlocks())),
                Long.toString((long) sd.getBlockSize() * sd.getBlockCount()),
                Long.toString((long) sd.getBlockSize() * (sd.getBlockCount() - sd.getAvailableBlocks()))
        );
    }

    /**
     * URL for re-sending a stored tombstone, built from values read back from the file. The fourth
     * statistics field is "0" for Java and "1" for native.
     */
    private String buildCrashUrl(String appVersion, String crpo, String patchVersion,
                                 String crplg, String crplgv, boolean isJavaCrash) {
        NativeCrashStatistics statistics = new NativeCrashStatistics("5", "2", crpo, isJavaCrash ? "0" : "1",
                crplg, "", crplgv, patchVersion);
        return DeliverUtils.constructUrl(ctx, statistics, appVersion);
    }

    /**
     * URL for an immediate send, built from the current parameters and patch version rather than
     * values stored in a tombstone.
     */
    private String buildCrashUrl(String appVersion, boolean isJavaCrash) {
        NativeCrashStatistics statistics = new NativeCrashStatistics("5", "0", params.getCrpo(), isJavaCrash ? "0" : "1",
                params.getCrplg(), "", params.getCrplgv(), CrashReporter.getInstance().getPatchVersion());

        return DeliverUtils.constructUrl(ctx, statistics, appVersion);
    }

    /**
     * Posts the report as a form body: the `msg=` field holds the begin marker, the encoded JSON
     * and the end marker. Only an HTTP 200 response counts as success. Every exception and an
     * `OutOfMemoryError` are printed and give false, and the stream and connection are always
     * closed.
     */
    private boolean sendCrash(String urlStr, final String msg) {
        boolean ret = false;

        OutputStream os = null;
        HttpURLConnection conn = null;
        try {
            String server = System.getProperty("app.server");
            // If the `app.server` system property is set, its value replaces the scheme and host,
            // while the path and query from `urlStr` are kept.
            conn = (HttpURLConnection) (new URL(server == null || server.isEmpty() ? urlStr : server + new URL(urlStr).getFile())).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            byte[] header = "msg=----------XCRASH_BEGIN----------".getBytes();
            byte[] body = DeliverUtils.encoding(msg).getBytes();
            byte[] footer = "----------XCRASH_END----------".getBytes();

            // Fixed-length streaming needs the exact byte count in advance, so the three parts are
            // converted to bytes before anything is written.
            conn.setFixedLengthStreamingMode(header.length + body.length + footer.length);
            os = conn.getOutputStream();

            os.write(header);
            os.write(body);
            os.write(footer);
            os.flush();

            int ResponseCode = conn.getResponseCode();
            if(ResponseCode == HttpURLConnection.HTTP_OK) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (os != null) try {
                os.close();
            } catch (Exception ignore) {

            }
            if (conn != null) try {
                conn.disconnect();
            } catch (Exception ignore) {

            }
        }
        return ret;
    }

    public String getLastJavaCrashFileName() {
        return getLastCrashFileName(CrashType.JAVA);
    }

    public String getLastNativeCrashFileName() {
        return getLastCrashFileName(CrashType.NATIVE);
    }

    public String getLastAnrFileName() {
        return getLastCrashFileName(CrashType.ANR);
    }

    /**
     * Returns the backup copy of the last successfully sent log of this type if there is one.
     * Otherwise it returns the last file in the `TombstoneManager` list for that type, or null
     * when none exist.
     */
    private String getLastCrashFileName(CrashType type) {
        String lastFileName = (type == CrashType.JAVA) ? LAST_JAVA_CRASH_NAME : (type == CrashType.NATIVE ? LAST_NATIVE_CRASH_NAME : LAST_ANR_NAME);
        File file = new File(logDir + "/" + lastFileName);
        if(file.exists()) {
            return file.getAbsolutePath();
        }else{
            File[] files = type == CrashType.JAVA? TombstoneManager.getJavaTombstones() : (type == CrashType.NATIVE? TombstoneManager.getNativeTombstones() : TombstoneManager.getAnrTombstones());
            return files.length > 0 ? files[files.length - 1].getAbsolutePath() : null;
        }
    }
}
