/*
 * Static entry point that forwards most calls to the manager registered for the default business
 * key, which is looked up through PingbackManagerFactory on every call. It also owns process-wide
 * state: the default key, which can be set once; a flag that PingbackInitializer sets after a
 * successful initialization; and an optional InitChecker that ensureInitialization calls to start
 * initialization on demand. Host, base URL, schema test mode, privacy checker and executor factory
 * calls go straight to their static helpers and need no manager.
 */
package org.velreren.android.pingback;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.context.PingbackContextHolder;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.executor.PingbackExecutorFactory;
import org.velreren.android.pingback.internal.PingbackProperties;
import org.velreren.android.pingback.internal.PrivacyCheckerUtils;
import org.velreren.android.pingback.internal.executor.PingbackExecutorUtil;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.schema.SchemaManager;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;
import org.velreren.android.pingback.params.StringParamGetter;
import org.velreren.android.pingback.privacy.PrivacyChecker;

public class PingbackManager {
    private static final String TAG = "PingbackManager";
    private static String sDefaultBizKey;

    /**
     * 每个进程初始化
     */
    private static volatile boolean sInitialized = false;

    private static InitChecker sChecker;

    private PingbackManager() { }

    /**
     * The key can be set once. A different later value, null included, is reported through
     * ExceptionUtil.handle and ignored, while repeating the same value changes nothing. Before any
     * key is set, null is accepted.
     */
    public static void setDefaultBizKey(String bizKey) {
        if(sDefaultBizKey != null && !sDefaultBizKey.equals(bizKey)) {
            ExceptionUtil.handle(TAG,
                    new UnsupportedOperationException("DefaultBizKey already set! " + sDefaultBizKey));
            return;
        }
        sDefaultBizKey = bizKey;
    }

    public static String getDefaultBizKey() {
        // With no key set, all lookups use the key "default".
        return sDefaultBizKey == null? "default" : sDefaultBizKey;
    }

    public static void start() {
        getDefault().start();
    }

    public static void stop() {
        getDefault().stop();
    }

    /**
     * Looked up on every call; nothing is cached in this class.
     */
    static IPingbackManager getDefault() {
        return PingbackManagerFactory.requirePingbackManager(getDefaultBizKey());
    }

    @Deprecated
    public static PingbackContext getPingbackContext() {
        return getDefault().getPingbackContext();
    }

    public static ParameterDelegate getParameterDelegate() {
        return getDefault().getParameterDelegate();
    }

    /**
     * Runs the init checker first, because the holder's context is stored by the first
     * PingbackInitializer.initAndGet call.
     */
    public static Context getApplicationContext() {
        ensureInitialization();
        return PingbackContextHolder.getContext();
    }

    public static void addGlobalParameter(String key, String value) {
        getDefault().addGlobalParameter(key, value);
    }

    public static void addGlobalParameter(String key, StringParamGetter getter) {
        getDefault().addGlobalParameter(key, getter);
    }

    public static void removeGlobalParameter(String key) {
        getDefault().removeGlobalParameter(key);
    }

    public static void updateCloudConfigurations() {
        getDefault().updateCloudConfigurations(null);
    }

    public static void updateCloudConfigurations(JSONObject cloudConfig) {
        getDefault().updateCloudConfigurations(cloudConfig);
    }

    public static void setSchemaTestMode(boolean enabled) {
        SchemaManager.setTestMode(enabled);
    }

    /**
     * TextUtils.isEmpty treats null and empty strings alike, so both are rejected.
     */
    public static void setPingbackHost(String host) throws IllegalArgumentException {
        if (TextUtils.isEmpty(host)) {
            throw new IllegalArgumentException("Host should not be empty.");
        }
        PingbackProperties.setPingbackHost(host);
    }

    /**
     * Returns the same value as getBaseUrl.
     */
    public static String getPingbackHost() {
        return PingbackProperties.getBaseUrl();
    }

    public static String getBaseUrl() {
        return PingbackProperties.getBaseUrl();
    }

    public static String getHttpsBaseUrl() {
        return PingbackProperties.getHttpsBaseUrl();
    }

    /**
     * Asks the factory whether the default key has a manager and ignores the sInitialized flag, so
     * a process that initialized only other keys reports false.
     */
    public static boolean isInitialized() {
        return PingbackManagerFactory.getPingbackManager(getDefaultBizKey()) != null;
    }

    /**
     * Runs the init checker, then reports a missing default manager through ExceptionUtil.handle
     * and the log. If handle returns, false is returned rather than thrown.
     */
    public static boolean checkInitializedOrThrow() {
        //这里需要ensure一下。
        ensureInitialization();
        boolean result = isInitialized();
        if (!result) {
            ExceptionUtil.handle(TAG, new PingbackRuntimeException("PingbackManager has NOT bean INITIALIZED!"));
            PingbackLog.e(TAG, new PingbackRuntimeException("PingbackManager has NOT bean INITIALIZED!"));
        }
        return result;
    }

    public static void registerPrivacyChecker(PrivacyChecker checker) {
        if (checker != null)
            PrivacyCheckerUtils.setPrivacyChecker(checker);
    }

    /**
     * Null checkers are ignored, so a registered checker cannot be removed this way; with no
     * checker, ensureInitialization does nothing.
     */
    public static void registerInitChecker(InitChecker checker) {
        if (checker != null)
            sChecker = checker;
    }

    /**
     * Checked and set under the class lock, so the log line is written once per process.
     */
    static void setInitialized() {
        synchronized (PingbackManager.class) {
            if (!sInitialized) {
                PingbackLog.i(TAG, "Initialized");
                sInitialized = true;
            }
        }
    }

    /**
     * With no registered checker this returns at once. With one, ensureInit is called on every
     * invocation until setInitialized has run, and that call happens outside the class lock.
     */
    public static void ensureInitialization() {
        if (sChecker == null) return;
        if (!sInitialized) {
            boolean monitored;
            synchronized (PingbackManager.class) {
                monitored = !sInitialized;
            }
            if (monitored) {
                PingbackLog.i(TAG, "Initializing with checker.");
                sChecker.ensureInit();
            }
        }
    }

    public static void setExecutorFactory(PingbackExecutorFactory factory) {
        PingbackExecutorUtil.setExecutorFactory(factory);
    }

}
