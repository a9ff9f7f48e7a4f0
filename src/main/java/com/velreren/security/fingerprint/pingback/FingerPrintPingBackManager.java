/*
 * Sends analytics pingback events that report SDK errors, with common app and device fields
 * attached. Each error helper builds a parameter map with a diy_code and passes it to send. send
 * checks the cloud config switch and a per-process count limit, fills in the shared fields and any
 * queued dimension errors, and posts the event to the main looper after a 2-second delay. The
 * shared state is static and lives for the whole process: sentCount, dimenErrorMap, and a handler
 * and manager that are created lazily. AppContextHolder.context must be set before send is called,
 * because send reads the package name from it straight away.
 */
package com.velreren.security.fingerprint.pingback;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.utils.SensitiveApi;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.sdk.core.AppContextHolder;
import app.fingerprint.cloud.DfpConfigHolder;
import device.info.FingerprintUtils;
import pingback.params.BasicParameterDelegate;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.IPingbackManager;
import org.velreren.android.pingback.PingbackInitializer;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.PingbackManagerFactory;
import org.velreren.android.pingback.biz.PingbackMaker;

public class FingerPrintPingBackManager {

    public static final String CT = "sign_a";// 事件名
    public static final String T = "11";// 事件代码

    public static final String pingbackBizKey = "com.velreren.security.fingerprint";
    /**
     * Counts the events accepted by send for the life of the process, and pbLimit is checked
     * against it. No shown code resets it.
     */
    public static int sentCount = 0;

    /**
     * Created on the first delayed run, and only when no pingback manager is registered under the
     * default biz key; later runs reuse it.
     */
    public static IPingbackManager manager;
    public static Handler pingbackHandler;

    /**
     * Queued dimension errors, keyed by dimension; a repeated key overwrites the earlier value.
     * The whole map goes out with the next send that passes the gate.
     */
    public static Map<String, String> dimenErrorMap = new HashMap<>();

    public static final BasicParameterDelegate verifyParameterDelegateImpl
            = new BasicParameterDelegate();

    public static void send(final Map<String, String> params) {

        // Pingbacks are on when there is no cloud config; with a config, only a switch value of 0
        // turns them off.
        boolean pbSwitch = DfpConfigHolder.dfpConfig == null
                || DfpConfigHolder.dfpConfig.getPb_switch_android() != 0;

        // without cloud config at most 5 pingbacks are sent
        int pbLimit = DfpConfigHolder.dfpConfig == null ?
                5 : DfpConfigHolder.dfpConfig.getPb_limit_android();

        // With a cloud limit of 3, the first three calls pass and the fourth returns here. A limit
        // of 0 or less blocks every call, while no config allows 5.
        if (!pbSwitch || sentCount >= pbLimit) {
            return;
        }

        // The count goes up before the delayed post, so an event that later fails to send still
        // uses up quota.
        sentCount++;

        final Context context = AppContextHolder.context;

        verifyParameterDelegateImpl.getClass();
        params.put("p1", "7_72_" + 105);
        params.put("t", T);
        params.put("diy_sys_name", "ANDROID");
        params.put("diy_app_name", context.getPackageName());
        params.put("diy_app_version", getVersionName());
        params.put("diy_sdk_version", "2.6.1");
        params.put("diy_dfp", FingerPrintManager.getInstance().realGetCache(context));
        params.put("diy_ts", "" + System.currentTimeMillis());
        params.put("diy_platform", "ANDROID");

        params.put("diy_sys_version", Build.VERSION.RELEASE);

        // The errors are serialized into this event and then dropped, so each queued error is
        // reported at most once, provided the gate above let the call through.
        if (!dimenErrorMap.isEmpty()) {
            params.put("diy_error_dims", FingerprintUtils.mapToJson(dimenErrorMap).toString());
            cleanDimenError();
        }

        // The handler is bound to the main looper, so the delayed runnable always runs on the main
        // thread.
        if (pingbackHandler == null) {
            pingbackHandler = new Handler(context.getMainLooper());
        }

        // The runnable holds the same params map the caller passed, not a copy made here.
        pingbackHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the host app has already registered a pingback manager for the default biz
                // key, the event goes out through that manager. Otherwise the SDK installs its own
                // key and manager.
                if (PingbackManagerFactory.getPingbackManager(PingbackManager.getDefaultBizKey()) == null) {
                    // 如果没有，就使用默认的业务线
                    if (manager == null) {
                        PingbackManager.setDefaultBizKey(pingbackBizKey);
                        manager = new PingbackInitializer(context, pingbackBizKey, verifyParameterDelegateImpl).initAndGet();
                    }
                    manager.send(PingbackMaker.evt(CT, params));
                } else {
                    // 如果调用方初始化了pingback业务线，就使用调用方的pingback业务线
                    PingbackMaker.evt(CT, params).send();
                }
            }
        }, 2000);

    }

    public static void addDimenError(String dimen, String value) {
        dimenErrorMap.put(dimen, value);
    }

    public static void cleanDimenError() {
        dimenErrorMap = new HashMap<>();
    }

    /**
     * The version is read through SensitiveApi's per-package cache. It returns an empty string
     * when the package info is null or the lookup throws.
     */
    public static String getVersionName() {
        final Context appCXT = AppContextHolder.context;
        try {
            final String packageName = appCXT.getPackageName();
            PackageInfo packageInfo = SensitiveApi.getPhPkgInfo(appCXT, packageName);
            if (packageInfo != null) {
                return packageInfo.versionName;
            }
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
        return "";
    }

    /**
     * Nothing is sent when no errors are queued. The params carry only the code, and send attaches
     * the queued map as diy_error_dims.
     */
    public static void sendDimenError() {
        try {
            if (dimenErrorMap.isEmpty()) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            String code = "B30000";
            params.put("diy_code", code);
            send(params);
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
    }

    /**
     * The code is "B2" followed by the HTTP status, so 404 becomes "B2404".
     */
    public static void sendWithHttpError(int httpCode,String error) {
        try {
            Map<String, String> params = new HashMap<>();
            String code = "B2" + httpCode;
            params.put("diy_code", code);
            params.put("diy_error", error);
            send(params);
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
    }

    /**
     * The code is "B1" with the error string appended, so "5" becomes "B15".
     */
    public static void sendWithServerLogicError(String error) {
        try {
            Map<String, String> params = new HashMap<>();
            String code = "B1" + error;
            params.put("diy_code", code);
            send(params);
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
    }

    /**
     * The three arguments are packed into JSON: code under "key", newDfp under "value" and oldDfp
     * under "reason". Only exceptions thrown synchronously are caught here, not those raised later
     * inside the delayed runnable.
     */
    public static void sendWithSaveDfpError(String code, String newDfp, String oldDfp) {
        try {
            Map<String, String> params = new HashMap<>();
            String errorCode = "B30001";
            params.put("diy_code", errorCode);
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put("key", code);
            errorMap.put("value", newDfp);
            errorMap.put("reason", oldDfp);
            params.put("diy_error", FingerprintUtils.mapToJson(errorMap).toString());
            send(params);
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
    }
}
