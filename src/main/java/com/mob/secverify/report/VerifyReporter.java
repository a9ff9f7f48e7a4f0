/*
 * Builds log entries for one verification flow and queues them for upload. Each instance draws a
 * random request id and keeps a scene; createLog stamps every entry with that id and with the time
 * since the instance's first entry. Saving and uploading run on one shared single-thread executor,
 * so a save always finishes before an upload queued after it, and the static cachedLogs list is
 * only touched on that thread. Entries stay in memory and in CacheStore as an encrypted string
 * until a post succeeds, after which both copies are cleared.
 */
package com.mob.secverify.report;

import android.os.SystemClock;
import android.text.TextUtils;


import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.net.HttpClient2;
import com.mob.secverify.params.ParamsProvider;
import com.mob.secverify.pure.device.SessionStore;
import com.mob.secverify.pure.network.CacheStore;
import com.mob.secverify.pure.operation.ServerApi;
import com.mob.util.json.JsonCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VerifyReporter {

    /**
     * Passed to every entry as its action, and compared with "preVerify" to choose the outer
     * error.
     */
    private String scene;//预取号，一键登录的标识
    private String requestId;//本次流程的标识
    /**
     * 0 means no entry has been created yet; the first createLog call sets it.
     */
    private long startUptime = 0;
    /**
     * Only affects result entries, where it selects sub status 300 instead of 200.
     */
    private boolean fallback;
    /**
     * One thread for all instances, so queued saves and uploads run strictly in submission order.
     */
    private static ExecutorService executor;
    /**
     * Shared by all instances; null until the first save loads it from CacheStore, and reset to
     * null after a successful upload.
     */
    private static ArrayList<HashMap<String, Object>> cachedLogs;

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    public VerifyReporter(String scene) {
        this.scene = scene;
        requestId = UUID.randomUUID().toString();
        // The request id is stored in SessionStore for the init and preVerify scenes.
        if ("init" == scene) {
            SessionStore.getInstance().setInitRequestId(requestId);
        } else if ("preVerify" == scene) {
            SessionStore.getInstance().setPreVerifyRequestId(requestId);
        }
    }

    /**
     * 一般成功
     */
    public void reportSuccess() {
        VerifyLog verifyLog = createLog(scene);
        verifyLog.setStatusCode(200);
        verifyLog.setMessage("success");
        reportLog(verifyLog);
    }

    /**
     * token成功
     *
     * @param token
     * @param phone
     */
    public void reportSuccessWithToken(String token, String phone) {
        VerifyLog verifyLog = createLog(scene);
        verifyLog.setPhone(phone);
        verifyLog.setToken(token);
        verifyLog.setStatusCode(200);
        verifyLog.setMessage("success");
        reportLog(verifyLog);
    }

    /**
     * 包含了外部两次错误的原因的错误上报
     * @param outer 外部的错误
     * @param inner 内部的错误
     */
    public void reportDoubleError(VerifyException outer, VerifyException inner) {
        // The outer exception becomes the status code and message, and the inner one becomes the
        // sub code and sub message.
        VerifyLog verifyLog = buildErrorLog(scene, outer.getCode(), outer.getMessage(), inner.getCode(), inner.getMessage());
        reportLog(verifyLog);
    }

    private VerifyLog buildErrorLog(String scene, int outerCode, String outerMessage, int innerCode, String innerMessage) {
        VerifyLog verifyLog = createLog(scene);
        verifyLog.setFailed(true);
        verifyLog.setStatusCode(outerCode);
        verifyLog.setMessage(outerMessage);
        verifyLog.setSubStatusCode(innerCode);
        verifyLog.setSubMessage(innerMessage);
        return verifyLog;
    }

    /**
     * 内部错误上报
     * 上报后返回外部错误
     *
     * @return
     */
    public VerifyErr reportError(String token, String phone, VerifyException e) {
        // The caught exception supplies only the sub code and sub message; the status comes from
        // the scene error, which is also returned so the caller can surface it.
        int subCode = e.getCode();
        String subMessage = e.getMessage();
        VerifyLog verifyLog = buildLog(token, phone, subCode, subMessage);
        //内部上报
        reportLog(verifyLog);
        //根据预取号和一键登录来判断错误码
        return getSceneError();
    }

    public VerifyLog buildLog(String token, String phone, int subCode, String subMessage) {
        VerifyLog verifyLog = createLog(scene);
        verifyLog.setPhone(phone);
        verifyLog.setToken(token);
        verifyLog.setFailed(true);
        VerifyErr outerError = getSceneError();
        if (outerError != null) {
            verifyLog.setStatusCode(outerError.getCode());
            verifyLog.setMessage(outerError.getMessage());
        }
        verifyLog.setSubStatusCode(subCode);
        verifyLog.setSubMessage(subMessage);
        return verifyLog;
    }

    /**
     * 预取号和一键登录的错误码不同，根据场景场景返回不同的错误码
     *
     * @return
     */
    private VerifyErr getSceneError() {
        // "preVerify" maps to the access-code error; every other scene, "init" included, maps to
        // the access-token error.
        if ("preVerify".equals(scene)) {
            return VerifyErr.C_ONE_KEY_OBTAIN_CU_OPERATOR_ACCESS_CODE_ERR;
        } else {
            return VerifyErr.C_ONE_KEY_OBTAIN_CU_OPERATOR_ACCESS_TOKEN_ERR;
        }
    }


    /**
     * 上报结果
     *
     * @param operator
     * @param phone
     * @param sid
     */
    public void reportResult(String operator, String phone, String sid) {
        reportResultWithMessage(operator, phone, sid, null);
    }

    /**
     * Unlike the report methods, this only saves the entry; it is sent by the next
     * uploadCachedLogs call. With a null or empty message the entry keeps "success".
     */
    public void reportResultWithMessage(String operator, String phone, String sid, String message) {
        VerifyLog result = createLog(sid);
        result.setStatusCode(200);
        result.setMessage("success");
        result.setToken(operator);
        result.setPhone(phone);
        if (!TextUtils.isEmpty(message)) {
            result.setMessage(message);
        }
        // For example, after setFallback(true) the entry records sub status 300.
        int subCode = fallback ? 300 : 200;
        result.setSubStatusCode(subCode);
        saveLog(result);
    }

    public String getRequestId() {
        return requestId;
    }

    public VerifyLog createLog(String sid) {
        // Worked example: on the first call startUptime is 0, so duration is 0 and startUptime
        // becomes the current uptime; a call 1500 ms later gets 1500. Uptime does not shift when
        // the wall clock is changed.
        long duration = startUptime == 0 ? 0 : (SystemClock.uptimeMillis() - startUptime);
        if (startUptime == 0) {
            startUptime = SystemClock.uptimeMillis();
        }
        VerifyLog verifyLog = new VerifyLog(scene, sid);
        verifyLog.setOperator(requestId);
        verifyLog.setDurationTime(duration);
        verifyLog.setElapsedTime(duration);
        verifyLog.setTimestamp(System.currentTimeMillis());
        return verifyLog;
    }

    public void setFallback(boolean fallback) {
        this.fallback = fallback;
    }

    public boolean isFallback() {
        return fallback;
    }

    /**
     * 上传缓存到本地的日志
     */
    public void uploadCachedLogs() {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    // If no save has run in this process the list is still null, so entries kept
                    // only in CacheStore wait until a save loads them.
                    if (cachedLogs != null && !cachedLogs.isEmpty()) {
                        HashMap<String, Object> data = new HashMap<String, Object>();
                        data.put("list", cachedLogs);

                        // A log URL stored in SessionStore takes precedence; otherwise "api/log"
                        // is appended to the server URL for index 4.
                        String url = SessionStore.getInstance().getLogUrl();
                        if (TextUtils.isEmpty(url)) {
                            url = ServerApi.getServerUrl(4) + "api/log";
                        }
                        HttpClient2.getInstance().post(data, url);

                        // Both copies are cleared only after post returns without throwing; on
                        // failure the entries stay for the next attempt and the error is
                        // swallowed.
                        CacheStore.setLog(null);
                        cachedLogs = null;
                    }
                } catch (Throwable t) {
                    //send failed
                }
            }
        });
    }

    private static HashMap<String, Object> toLogMap(VerifyLog log) {
        return ParamsProvider.getInstance().toParams(log);
    }

    public void saveLog(final VerifyLog log) {
        executor.execute(new Runnable() {
            public void run() {
                try {
                    ensureCachedLogs();

                    HashMap<String, Object> map = toLogMap(log);
                    // Each save appends to the list and then re-encrypts the whole list, so the
                    // store always holds every pending entry.
                    cachedLogs.add(map);
                    try {
                        JsonCodec cachedCripter = new JsonCodec();
                        String json = cachedCripter.toJson(cachedLogs);
                        if (!TextUtils.isEmpty(json)) {
                            // A fresh key is generated for each write, and the two results are
                            // joined with "&&", the separator loadCachedLogs splits on.
                            String[] results = HttpClient2.encrypt(HttpClient2.generateKey(), json);
                            CacheStore.setLog(results[0] + "&&" + results[1]);
                        }
                    } catch (Throwable t) {
                        // If serializing or encrypting fails, the stored copy is dropped while the
                        // in-memory list still holds the entry.
                        CacheStore.setLog(null);
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    public void reportLog(VerifyLog log) {
        // The save is queued before the upload on the same thread, so the new entry is part of the
        // posted list.
        saveLog(log);
        uploadCachedLogs();
    }

    // {{ 日志缓存
    private static void ensureCachedLogs() {
        // Loads from the store at most once while the list stays non-null; after an upload resets
        // it, the next save reads the store again.
        if (cachedLogs == null) {
            cachedLogs = loadCachedLogs();
            if (cachedLogs == null) {
                cachedLogs = new ArrayList<HashMap<String, Object>>();
            }
        }
    }

    private static ArrayList<HashMap<String, Object>> loadCachedLogs() {
        try {
            String s = CacheStore.getLog();
            if (!TextUtils.isEmpty(s)) {
                String[] ss = s.split("&&");
                // A stored value that does not split into exactly two parts is deleted.
                if (ss.length == 2) {
                    String keys = ss[0];
                    String logs = ss[1];
                    s = HttpClient2.decrypt(HttpClient2.decodeKey(keys), logs);

                    JsonCodec cachedCripter = new JsonCodec();
                    // Any decrypt or parse failure lands in the catch and returns null, so
                    // ensureCachedLogs starts an empty list and the next save overwrites the
                    // stored value.
                    return cachedCripter.fromJson(s.trim(), ArrayList.class);
                } else {
                    CacheStore.setLog(null);
                }
            }
        } catch (Throwable t) {
        }
        return null;
    }
}
