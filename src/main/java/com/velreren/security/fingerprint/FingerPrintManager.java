/*
 * Provides a process-wide device fingerprint: callers get a value from an in-memory field or the
 * preference store, and a background request to the server is posted when that value is empty or
 * expired, or when a daily, delayed or uid-change report is due. The single instance, created
 * through InstanceHolder, starts a timer that polls the user id every ten seconds and allows one
 * report when the id differs from the stored last uid. Server requests go through
 * doRequestToServer and background environment collection through collectDevInfoAsync, and both
 * post work only when SensitiveApi.isLicensed() holds. Collected environment data is encoded and
 * saved to a file under the app's files directory, which getCachedEnvInfo reads back.
 */
package com.velreren.security.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velreren.Protect;
import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.utils.SensitiveApi;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.sdk.core.AppContextHolder;
import app.fingerprint.sdk.core.CodecUtil;
import fingerprint.blacklist.ServerConfig;
import app.fingerprint.sdk.core.exception.FingerPrintException;
import fingerprint.request.DfpRequester;
import fingerprint.request.EnvInfoCollector;
import fingerprint.store.FingerPrintStore;
import app.fingerprint.sdk.core.platform.profile.DeviceProfile;
import app.fingerprint.sdk.core.platform.prefs.PreferenceStore;
import app.fingerprint.sdk.core.platform.thread.AsyncExecutorHolder;
import device.info.CacheKeys;
import device.info.FingerprintStore;
import device.info.FpUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备指纹获取类
 */
public class FingerPrintManager {

    /**
     * Cap on reports the uid timer may trigger; with 1, only the first uid change it sees is
     * reported.
     */
    public final int maxUploadCount = 1;
    /**
     * Counts timer-triggered reports and is never reset, so once it reaches maxUploadCount later
     * uid changes are ignored for the life of the instance.
     */
    public int currentUploadCount = 0;

    /**
     * True until the first getCachedFingerPrintOrDoRequest call on a non-TV device clears it,
     * after which later calls skip starting the delayed report thread.
     */
    public boolean multiReport = true;

    /**
     * Schedules the uid watch on a new Timer thread that nothing here cancels, so it keeps
     * running; the first check happens SCHEDULE_PERIOD after construction.
     */
    public FingerPrintManager() {
        TimerTask taskMinute = new TimerTask() {
            @Override
            public void run() {

                String currentUid = DeviceProfile.instance.getUserId();
                if (null != AppContextHolder.context) {
                    // The null test must come first or trim() would throw; the uid must also be
                    // numeric and non-empty after trimming.
                    if (null != currentUid && FingerprintStore.isNumeric(currentUid.trim()) && !currentUid.trim().isEmpty()) {
                        String lastUid = PreferenceStore.getString(AppContextHolder.context, "LastUid", "");
                        // Compares the untrimmed uid with the stored LastUid, whose default is "".
                        // Example: stored value missing and uid "123" gives a report,
                        // currentUploadCount becomes 1, and no later change is reported.
                        if (!currentUid.equals(lastUid) && currentUploadCount < maxUploadCount) {
                            FpDebugLog.logString("uid已改变，需要上报,原uid：" + lastUid + "，最新uid：" + currentUid);
                            currentUploadCount++;
                            // Posts an async report with no callback, still subject to the license
                            // check in doRequestToServer.
                            FingerPrintManager.this.doRequestToServer(AppContextHolder.context, null, true);
                        }
                    }
                }
            }
        };

        /*
         * 定时检测uid是否变更，首次检测时间及检测周期均为：SCHEDULE_PERIOD
         */
        Timer timer = new Timer();
        timer.schedule(taskMinute, SCHEDULE_PERIOD, SCHEDULE_PERIOD);
    }

    /**
     * 10,000 ms, used both as the first delay and as the period of the uid timer.
     */
    public static final int SCHEDULE_PERIOD = 10 * 1000;

    /**
     * Lazy holder of the singleton instance
     */
    public static class InstanceHolder {
        /**
         * Created on the first getInstance call through class initialization of the holder, so the
         * uid timer starts then.
         */
        public static FingerPrintManager instance = new FingerPrintManager();
    }


    /**
     * get the instance of FingerPrintManager
     *
     * @return FingerPrintManager
     */
    public static FingerPrintManager getInstance() {
        return InstanceHolder.instance;
    }


    public void cleanCache(Context context) {
        //清理内存缓存
        SharedPreferences preferenceStore = context.getSharedPreferences("default_" + "sharePreference", Context.MODE_PRIVATE);
        // Emptying the memory field makes getFastCache and realGetCache fall through to the
        // preference store.
        CacheKeys.fingerprint = "";

        SharedPreferences.Editor edit = preferenceStore.edit();
        edit.clear();
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        edit.apply();

        SharedPreferences sharedPreferences = context.getSharedPreferences("msg", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();

        //清理指纹文件缓存
        FingerPrintStore fingerPrintStore0 = new FingerPrintStore(context);
        // Targets files/finger/fingerprint under the app's files directory; the result of delete()
        // is ignored.
        File file = new File(fingerPrintStore0.context.getFilesDir() + File.separator + "finger", "fingerprint");
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Get the fingerprint
     *
     * @param context Context
     * @return devicefingerprint in the cache
     */
    public String getCachedFingerPrint(Context context) {
        // Same path as getCachedFingerPrintOrDoRequest with no callback, so it may start requests
        // and returns "" when nothing is cached.
        return getCachedFingerPrintOrDoRequest(context, null);
    }

    /**
     * Get the fingerprint
     *
     * @param context Context
     * @return devicefingerprint in the cache
     */
    public String getFastCache(Context context) {
        // Reads memory first, then the preference store, never touches the network, and never
        // returns null.
        String cachedFingerprint = CacheKeys.getFingerprint();
        if (!FpUtils.isNullOrEmptyOrNull(cachedFingerprint)) {
            return cachedFingerprint;
        }
        try {
            cachedFingerprint = getSPCachedFingerPrint(context);
        } catch (Exception e) {
            FpDebugLog.log(e);
        }

        if (cachedFingerprint == null) {
            cachedFingerprint = "";
        }
        return cachedFingerprint;
    }

    // 文件缓存不再使用
    private String getFileCachedFingerPrint(Context context) {
        return null;
    }

    /**
     * Exceptions from loadFingerprint propagate; both callers catch and log them and fall back to
     * "".
     */
    private String getSPCachedFingerPrint(Context context) throws FingerPrintException {
        FingerPrintStore fingerPrintStore = new FingerPrintStore(context);
        return fingerPrintStore.loadFingerprint(true);
    }


    /**
     * Like getFastCache but tries the file fallback when the store yields empty; that fallback
     * returns null, so the result is "" in that case.
     */
    public String realGetCache(Context context) {
        String cachedFingerprint = CacheKeys.getFingerprint();
        if (!FpUtils.isNullOrEmptyOrNull(cachedFingerprint)) {
            return cachedFingerprint;
        }
        try {
            cachedFingerprint = getSPCachedFingerPrint(context);
            if (TextUtils.isEmpty(cachedFingerprint)) {
                cachedFingerprint = getFileCachedFingerPrint(context);
            }
        } catch (Exception e) {
            FpDebugLog.log(e);
        }

        if (cachedFingerprint == null) {
            cachedFingerprint = "";
        }
        return cachedFingerprint;
    }



    private String safeGetCachedFingerPrintOrDoRequest(final Context context, final Callback<String> callback) {
        // Only the first context seen is stored as the shared application context; later calls
        // keep it.
        if (null == AppContextHolder.context) {
            AppContextHolder.context = context.getApplicationContext();
        }

        /*
         *若开发者debug模式，检测protect库和PrivacyApi库是否升级，避免开发者未升级导致获取不到数据
         */
        if (SensitiveApi.getApplicationInfoDebuggable(context)) {
            String msg = "【开发环境提示】设备指纹检测到protect库版本过低:" + CodecUtil.getProtectVersion() + "，请升级至：0.32.72 或更高版本";
            boolean showAlert = false;

            // Raises the alert when the reported protect version is below 51.
            if (CodecUtil.getProtectVersion() < 51) {
                showAlert = true;
            }

            boolean findWantedMethod = false;
            // On TV devices the PrivacyApi method check is skipped and only the version check
            // applies.
            if (!DeviceProfile.instance.isTv()) {
                // try find the method in Class(PrivacyApi).
                try {
                    Method[] methods = PrivacyApi.class.getDeclaredMethods();
                    for (Method method : methods) {
                        if (method.getName().equals("getPhPkgInfo")) {
                            findWantedMethod = true;
                            break;
                        }
                    }
                } catch (Throwable exc) {
                    exc.printStackTrace();
                    // A reflection failure counts as a match, so only a clear absence of
                    // getPhPkgInfo triggers the PrivacyApi alert.
                    findWantedMethod = true;
                }

                if (!findWantedMethod) {
                    showAlert = true;
                    msg = "【开发环境提示】设备指纹检测到PrivacyApi库版本过低，请升级至最新版本";
                }
            }
            // In a debuggable app the alert throws, except for one package name where it is only
            // logged; getCachedFingerPrintOrDoRequest catches the throw, calls callback.onFailed
            // and returns "".
            if (showAlert) {
                if (context.getPackageName().equals("com.velreren.video")) {
                    FpDebugLog.log(msg);
                } else {
                    throw new RuntimeException(msg);
                }
            }

        }
                // On an empty cache the request gets the caller's callback and this call returns
                // "" at once; the callback receives the real value later.
                String finalFp = realGetCache(context);
                if (TextUtils.isEmpty(finalFp)) {
                    FpDebugLog.log("cache empty, do request");
                    doRequestToServer(context, callback, false);
                    return "";
                } else {
                    boolean needReRequest = false;
                    // If the memory field is still empty though realGetCache found a value, that
                    // value came from the store and is treated as expired, forcing a refresh.
                    boolean dateExpired = FpUtils.isNullOrEmptyOrNull(CacheKeys.fingerprint);
                    if (!dateExpired) {
                        // Otherwise FpUtils.isExpired decides from ttl, expireTime and lastGetTime
                        // held in CacheKeys.
                        dateExpired = FpUtils.isExpired(CacheKeys.ttl, CacheKeys.expireTime, CacheKeys.lastGetTime, 0L);
                    }

                    if (dateExpired) {
                        FpDebugLog.log("cache exist, But it has expired, do request");
                        // After this expiry request the code still returns the stale cached value
                        // below, but the callback is notified only by the request.
                        doRequestToServer(context, callback, false);
                    } else {

                        // needReRequest ends true when checkedToday is already set, no date is
                        // stored, parsing throws, or less than a day has passed; the daily report
                        // below runs only when it stays false and FingerprintStore.reported is
                        // false.
                        boolean alreadyCheckIsToday = FingerprintStore.checkedToday;
                        if (alreadyCheckIsToday) {
                            FpDebugLog.logString("alreadyCheckIsToday=true");
                            needReRequest=true;
                        }else{
                            try {
                                Date todayDate = new Date(System.currentTimeMillis());
                                String lastDayString = PreferenceStore.getString(context, "LastDailyReportDate", null);
                                if (lastDayString == null) {
                                    FpDebugLog.logString("lastDayString 为空");
                                    needReRequest=true;
                                } else {
                                    Date lastDayDate = FingerprintStore.DATE_FORMAT.parse(lastDayString);
                                    // A null parse result gives diff 0, handled as the same day.
                                    // Example: 25 h = 90,000,000 ms exceeds 86,400,000, so it is
                                    // logged and needReRequest is false; 1 h = 3,600,000 sets
                                    // checkedToday and needReRequest true; exactly 86,400,000 sets
                                    // checkedToday and leaves needReRequest false.
                                    long diff = lastDayDate != null ? todayDate.getTime() - lastDayDate.getTime() : 0;
                                    FpDebugLog.logString("diff < ONE_DAY_MILL" + (diff < 86400000L));
                                    if (diff > 86400000L) {
                                        FpDebugLog.logString("lastDayString=" + lastDayString + ",diff=" + diff);
                                    } else {
                                        FingerprintStore.checkedToday =true;
                                    }

                                    //如果差异不小于1天的毫秒数，则是新的一天，需要上报
                                    needReRequest= diff < 86400000L;
                                }
                            } catch (Throwable e) {
                                FpDebugLog.log(e);
                                needReRequest=true;
                            }
                        }

                        if(!needReRequest && !FingerprintStore.reported) {
                            FpDebugLog.log("今日未上报 Not reported today");
                            // Runs async with no callback; the caller still gets the cached value
                            // returned below.
                            doRequestToServer(context, null, true);
                        }
                    }

                    FpDebugLog.log("return cache:" + finalFp);
                    if (null != callback && !dateExpired) {
                        callback.onSuccess(finalFp);
                    }

                    return finalFp;
                }


    }

    /**
     * get device fingerprint with cache
     * @param context Context
     */
    public String getCachedFingerPrintOrDoRequest(final Context context, Callback<String> callback) {
        try {
            if (multiReport) {
                if (!DeviceProfile.instance.isTv()) {
                    multiReport = false;
                    // One-shot thread that sleeps 1,200,000 ms (20 minutes) and then posts an
                    // async report with no callback; an interrupt only ends the wait early.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(20 * 60 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            FingerPrintManager.this.doRequestToServer(context, null, true);
                        }
                    }).start();
                }
            }

            return safeGetCachedFingerPrintOrDoRequest(context,callback);
        } catch (Throwable e) {
            FpDebugLog.log(e);
            if(null!=callback){
                callback.onFailed(e.toString());
            }
        }
        return "";
    }

    /**
     * set is log print when is debug
     * @param isDebug boolean
     */
    public void setIsDebug(boolean isDebug) {
        FpDebugLog.setIsDebug(isDebug);
    }

    /**
     *  using http request network info
     *  @param using boolean
     */
    public void usingHttp(boolean using) {
        // Sets the three ServerConfig fields together; protocolPrefix is the text setDomainPrefix
        // looks for inside baseUrl.
        ServerConfig.useHttp = using;
        ServerConfig.protocol = using ? "http://" : "https://";
        ServerConfig.protocolPrefix = using ? "http://" : "https://";
    }

    /**
     * 使用默认的生产环境获取环境检测信息
     * @param context
     * @return
     */
    public String getEnvironmentDetails(Context context) {
        String envStr = "";
        try {
            // Any Throwable is swallowed and "" returned; getEnvironmentDetailsWithAes differs
            // only by passing true.
            envStr = Protect.getClearDetect(context, false);
        } catch (Throwable t) {
        }

        return envStr;
    }

    public String getEnvironmentDetailsWithAes(Context context) {
        String envStr = "";
        try {
            envStr = Protect.getClearDetect(context, true);
        } catch (Throwable t) {
        }

        return envStr;
    }

    /*
     * 获取smdeviceId
     */
    public String getSmDeviceId(Context context) {
        // Returns "" when ServerConfig is disabled, else the memory value, then the SP_KEY_SMID
        // preference, then "".
        if (null == AppContextHolder.context) {
            AppContextHolder.context = context.getApplicationContext();
        }

        if (!ServerConfig.isEnabled()) {
            return "";
        }
        String smdeviceId = CacheKeys.smid;
        if (!FpUtils.isNullOrEmptyOrNull(smdeviceId)) {
            return smdeviceId;
        }

        smdeviceId = PreferenceStore.getString(context, "SP_KEY_SMID", null);
        if (!FpUtils.isNullOrEmptyOrNull(smdeviceId)) {
            return smdeviceId;
        }

        return "";
    }

    /**
     * Request the device fingerprint from the server on a background thread
     * @param context
     */
    private void doRequestToServer(final Context context, final Callback<String> callback, final boolean isAsync) {
        // Without a license the callback fails at once on the caller's thread and nothing is
        // posted; with one, the task runs on the shared executor and any callback is invoked from
        // there.
        if (SensitiveApi.isLicensed()) {
            RequestTask requestTask = new RequestTask(context, callback, isAsync);
            AsyncExecutorHolder.instance.asyncPostRunnable(requestTask);
        } else {
            if (null != callback) {
                callback.onFailed("隐私协议未通过");
            }
            FpDebugLog.log("隐私协议未通过");
        }
    }

    /**
     * Holds the arguments for one DfpRequester.requestDfp call; any Throwable becomes onFailed
     * with a generic message, and the log keeps only getMessage().
     */
    public static class RequestTask implements Runnable {
        public Context context;
        public Callback<String> callback;
        public boolean isAsync;

        public RequestTask(Context context, Callback<String> callback, boolean isAsync) {
            this.context = context;
            this.callback = callback;
            this.isAsync = isAsync;
        }

        @Override
        public void run() {
            try {
                DfpRequester requester = new DfpRequester();
                requester.requestDfp(context, callback, isAsync);
            } catch (Throwable e) {
                FpDebugLog.log(e.getMessage());
                if (null != callback) {
                    callback.onFailed("请求失败");
                }
            }
        }
    }

    // 参数格式：{"domain_prefix": "..."}
    public void setDomainPrefix(String domainInfo) {
        try {
            JSONObject domainJsonObj = new JSONObject(domainInfo);
            String domianPrefix = domainJsonObj.getString("domain_prefix");
            ServerConfig.domainPrefix = domianPrefix;

            ServerConfig.baseUrl = ServerConfig.baseUrl.replace(ServerConfig.protocolPrefix,
                ServerConfig.protocolPrefix + ServerConfig.domainPrefix);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void collectDevInfoAsync(final Context context) {
        if (SensitiveApi.isLicensed()) {
            CollectEnvTask collectEnvTask = new CollectEnvTask(context);
            AsyncExecutorHolder.instance.asyncPostRunnable(collectEnvTask);
        } else {
            FpDebugLog.log("隐私协议未通过");
        }
    }

    /**
     * Keeps the application context rather than the caller's, so the queued task holds no
     * reference to the caller's context.
     */
    public static class CollectEnvTask implements Runnable {
        public Context appContext;

        public CollectEnvTask(Context context) {
            appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            // Passes false so collectEnvInfo saves its result to dev_env_data, the file
            // getCachedEnvInfo reads.
            collectEnvInfo(appContext, false);
        }
    }

    /**
     * Collects, builds the info string, encodes it with CodecUtil and, for non-request calls,
     * saves it; any Throwable yields "".
     */
    public static String collectEnvInfo(Context context, boolean isRequest) {
        try {
            FpDebugLog.log("collectEnvInfo start");
            EnvInfoCollector collector = new EnvInfoCollector(context);
            collector.collect(isRequest);
            FpDebugLog.log("collectEnvInfo before base64");
            String envInfo = collector.buildEnvInfo(isRequest);
            // getBytes() uses the platform default charset.
            byte[] input = envInfo.getBytes();
            String result = new String(CodecUtil.encode(input, 2));
            FingerPrintStore fingerPrintStore = new FingerPrintStore(context);
            // Only non-request collections with a non-empty result are written, to
            // files/finger/dev_env_data.
            if (!isRequest && fingerPrintStore.context != null && !TextUtils.isEmpty(result)) {
                String fileDir = fingerPrintStore.context.getFilesDir() + File.separator + "finger";
                FpUtils.writeToFile(fingerPrintStore.context, fileDir, "dev_env_data", result, false);
            }
            FpDebugLog.log("collectEnvInfo end");
            return result;
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
        return "";
    }

    /**
     * Runs on the caller's thread and skips the license check that collectDevInfoAsync applies.
     */
    public String getEnvInfo(Context context, boolean isRequest) {
        return collectEnvInfo(context, isRequest);
    }

    public String getCachedEnvInfo(Context context) {

        String cachedDevEnvInfo = null;
        if (FpUtils.isNotBlank(cachedDevEnvInfo)) {
            return cachedDevEnvInfo;
        }

        FingerPrintStore fingerPrintStore = new FingerPrintStore(context);
        if (fingerPrintStore.context != null) {
            // 优先读取旧位置的缓存文件，不存在时读取finger目录下的文件
            File file = new File(fingerPrintStore.context.getFilesDir(), "dev_env_data");
            if (!file.exists()) {
                file = new File(fingerPrintStore.context.getFilesDir() + File.separator + "finger", "dev_env_data");
            }
            if (file.exists()) {
                StringBuilder builder = new StringBuilder();
                FileReader fileReader = null;
                BufferedReader bufferedReader = null;
                try {
                    fileReader = new FileReader(file);
                    bufferedReader = new BufferedReader(fileReader);
                    String line;
                    // Lines are joined without separators, so line breaks in the file are dropped.
                    while ((line = bufferedReader.readLine()) != null) {
                        builder.append(line);
                    }
                    String content = builder.toString();
                    if (!TextUtils.isEmpty(content)) {
                        cachedDevEnvInfo = content;
                    }
                } catch (IOException e) {
                    FpDebugLog.log("fpa", e.getMessage());
                } finally {
                    if (fileReader != null) {
                        try {
                            fileReader.close();
                        } catch (IOException e) {
                            FpDebugLog.log("fpa", e.getMessage());
                        }
                    }
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e) {
                            FpDebugLog.log("fpa", e.getMessage());
                        }
                    }
                }
            }
        }

        // With no usable file content a background collection is started; this call returns "" and
        // a later call can read the new file.
        if (TextUtils.isEmpty(cachedDevEnvInfo)) {
            collectDevInfoAsync(context);
        }

        if (cachedDevEnvInfo == null) {
            cachedDevEnvInfo = "";
        }

        return cachedDevEnvInfo;
    }

}
