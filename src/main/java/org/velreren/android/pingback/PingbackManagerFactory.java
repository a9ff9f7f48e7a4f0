/*
 * Keeps a process-wide registry of pingback managers, one per biz key, in a concurrent map. build
 * creates a PingbackManagerInternal, attaches the P1 parameter appender and stores it under the
 * key. getPingbackManager makes sure the library is initialized before the lookup, and it returns
 * null for an empty or unknown key. requirePingbackManager turns that null into one shared no-op
 * manager, so its callers never receive null. Each call on that no-op manager is reported and
 * logged instead of doing work. exists checks membership without the initialization step.
 */
package org.velreren.android.pingback;

import android.content.Context;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.ParameterWithPingbackContext;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.context.PingbackContextEmptyImpl;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.interceptor.PingbackMainThreadMonitor;
import org.velreren.android.pingback.internal.db.PingbackDataSource;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;
import org.velreren.android.pingback.params.GlobalExtraParameters;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.params.ProductCommonParameters;
import org.velreren.android.pingback.params.StringParamGetter;

public class PingbackManagerFactory {
    private static final String TAG = "PingbackManager.PingbackManagerFactory";
    public static final String DEFAULT_KEY = "default";
    /**
     * Shared by every caller of the factory. ConcurrentHashMap lets build and the lookups run on
     * different threads without extra locking.
     */
    private static final ConcurrentHashMap<String, IPingbackManager> PINGBACK_MANAGERS = new ConcurrentHashMap<>();

    private PingbackManagerFactory() {
    }

    /**
     * When the key is missing, this logs the requested key and all registered keys. In debug
     * builds it also logs a fresh RuntimeException, so the log shows the caller's stack trace.
     */
    public static IPingbackManager requirePingbackManager(String bizKey) {
        IPingbackManager manager = getPingbackManager(bizKey);
        if (manager == null) {
            PingbackLog.w(TAG, "Getting empty instance, requiring bizKey: ", bizKey, ", Available keys: ", ((AbstractMap) PINGBACK_MANAGERS).keySet());
            if (PingbackLog.isDebug()) {
                PingbackLog.w(TAG, new RuntimeException());
            }
            return EmptyPingbackManager.getInstance();
        }
        return manager;
    }

    /**
     * Find PingbackManager with the specific bizKey
     *
     * @param bizKey indicates which product to find
     * @return null if the PingbackManager doesn't exist, otherwise returns the requested one
     */
    public static IPingbackManager getPingbackManager(String bizKey) {
        // Initialization is ensured before the key check, so even a call with an empty key
        // triggers it.
        PingbackManager.ensureInitialization();

        if (TextUtils.isEmpty(bizKey)) {
            // An empty or null key is reported through ExceptionUtil before returning null. A
            // non-empty key that is not registered also returns null, but with no report.
            ExceptionUtil.handle(TAG, new PingbackRuntimeException("Null biz key for PingbackManager!!!"));
            return null;
        }

        return PINGBACK_MANAGERS.get(bizKey);
    }

    /**
     * 包级访问权限的exists，用于判断是否包含该key对应的实例
     */
    static boolean exists(String bizKey) {
        // Unlike getPingbackManager, this does not ensure initialization and reports nothing for
        // an empty key. It simply answers false.
        return !TextUtils.isEmpty(bizKey) && PINGBACK_MANAGERS.containsKey(bizKey);
    }

    /**
     * An empty key registers nothing and returns null. put replaces any manager already stored
     * under the same key, so later lookups see the new instance while earlier holders keep the old
     * one. The P1 appender is set before the manager enters the map, so a lookup never finds it
     * without those parameters.
     */
    static IPingbackManager build(String bizKey, Context context, ParameterDelegate delegate, PingbackParameterAppender p1Parameters) {
        if (TextUtils.isEmpty(bizKey)) {
            return null;
        }

        IPingbackManager manager = new PingbackManagerInternal(context, bizKey, delegate);
        manager.setP1CommonParameter(p1Parameters);
        PINGBACK_MANAGERS.put(bizKey, manager);

        return manager;
    }

    /**
     * Shared fallback manager. Its getters return empty objects, or null for globalExtraParams and
     * getPingbackDataSource. Every method except getBizKey and the data-source setter and getter
     * calls runtimeCheck first.
     */
    private static class EmptyPingbackManager implements IPingbackManager {
        private volatile static EmptyPingbackManager sInstance;

        /**
         * Double-checked creation on a volatile field builds one instance. The exception report
         * below runs on every call, not only on the first creation.
         */
        public static EmptyPingbackManager getInstance() {
            if (sInstance == null) {
                synchronized (EmptyPingbackManager.class) {
                    if (sInstance == null) {
                        sInstance = new EmptyPingbackManager();
                    }
                }
            }

            ExceptionUtil.handle(TAG, new PingbackRuntimeException("Getting an EMPTY PingbackManager!"));
            return sInstance;
        }

        /**
         * Each call both hands an exception to ExceptionUtil and logs one at error level, so every
         * misuse shows up twice.
         */
        private void runtimeCheck() {
            ExceptionUtil.handle(TAG, new PingbackRuntimeException("EmptyPingbackManager used."));
            PingbackLog.e(TAG, new PingbackRuntimeException("EmptyPingbackManager used."));
        }

        @Override
        public void stop() {
            runtimeCheck();
        }

        @Override
        public void start() {
            runtimeCheck();
        }

        @Override
        public void send(PingbackAssembler<Pingback> assembler) {
            runtimeCheck();
        }

        @Override
        public void send(Pingback pingback) {
            runtimeCheck();
        }

        @Override
        public void addInterceptor(PingbackInterceptor interceptor) {
            runtimeCheck();
        }

        @Override
        public void addMainThreadMonitor(PingbackMainThreadMonitor pingbackMainThreadMonitor) {
            runtimeCheck();
        }

        @Override
        public void setP1CommonParameter(org.velreren.android.pingback.params.PingbackParameterAppender pingbackParameterAppender) {
            runtimeCheck();
        }

        @Override
        public org.velreren.android.pingback.params.PingbackParameterAppender getP1CommonParameter() {
            runtimeCheck();
            // Returns the product-wide common parameters rather than null, so callers of the empty
            // manager still get an appender.
            return ProductCommonParameters.get();
        }

        @Override
        public PingbackContext getPingbackContext() {
            runtimeCheck();
            return PingbackContextEmptyImpl.getInstance();
        }

        @Override
        public ParameterDelegate getParameterDelegate() {
            runtimeCheck();
            return ParameterWithPingbackContext.EMPTY_INSTANCE;
        }

        @Override
        public void updateCloudConfigurations() {
            runtimeCheck();
        }

        @Override
        public void updateCloudConfigurations(JSONObject cloudConfigurations) {
            runtimeCheck();
        }

        @Override
        public void addGlobalParameter(String key, String value) {
            runtimeCheck();
        }

        @Override
        public void addGlobalParameter(String key, StringParamGetter getter) {
            runtimeCheck();
        }

        @Override
        public void addGlobalParameter(Map<String, String> extraParameters) {
            runtimeCheck();
        }

        @Override
        public void removeGlobalParameter(String key) {
            runtimeCheck();
        }

        @Override
        public GlobalExtraParameters.ExtraParameters globalExtraParams() {
            runtimeCheck();
            return null;
        }

        @Override
        public String getBizKey() {
            // This getter does not report the misuse, so reading the key of the empty manager
            // stays quiet.
            return "empty";
        }

        @Override
        public void setPingbackDataSource(PingbackDataSource pingbackDataSource) {
            // empty implementation
        }

        @Override
        public PingbackDataSource getPingbackDataSource() {
            return null;
        }
    }
}
