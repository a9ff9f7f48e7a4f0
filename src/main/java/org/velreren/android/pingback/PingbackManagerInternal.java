/*
 * Runs the pingback pipeline for one biz key. It owns a PingbackEnv holding the key, context,
 * parameter delegate, interceptors and extra parameters, and it takes its scheduler, data sources
 * and monitor from the InternalScheduler's SharedEnv. After initialization, start runs once per
 * started state, optionally after a configured delay. It loads the schema, refreshes cloud
 * configuration, sends QoS data and schedules start-up delivery when the network is up. send drops
 * blacklisted pingbacks, fills in the biz key, then routes to handleAdd, which hands the pingback
 * to the scheduler, or handleOptAdd, which stores it before sending. Both paths preprocess on an
 * executor and only store the pingback while offline. stop clears the started flag, so start can
 * run again.
 */
package org.velreren.android.pingback;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.ParameterWithPingbackContext;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.context.PingbackContextEmptyImpl;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.interceptor.PingbackMainThreadMonitor;
import org.velreren.android.pingback.internal.PingbackConfig;
import org.velreren.android.pingback.internal.PingbackMonitor;
import org.velreren.android.pingback.internal.db.DbSaveOrUpdateCallback;
import org.velreren.android.pingback.internal.db.PingbackDataSource;
import org.velreren.android.pingback.internal.executor.PingbackExecutorUtil;
import org.velreren.android.pingback.internal.executor.PingbackRunnable;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.qos.QosMonitor;
import org.velreren.android.pingback.internal.schema.FieldInfo;
import org.velreren.android.pingback.internal.schema.Schema;
import org.velreren.android.pingback.internal.schema.SchemaEvent;
import org.velreren.android.pingback.internal.schema.SchemaManager;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;
import org.velreren.android.pingback.internal.utils.PingbackBizExceptionUtils;
import org.velreren.android.pingback.internal.utils.PingbackNetworkUtils;
import org.velreren.android.pingback.internal.utils.StringUtils;
import org.velreren.android.pingback.params.GlobalExtraParameters;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.params.StringParamGetter;
import org.velreren.android.pingback.utils.PingbackDbUtils;

final class PingbackManagerInternal implements IPingbackManager {
    private static final String TAG = "PingbackManager.PingbackManagerTag";

    private PingbackEnv mEnv;
    /**
     * Volatile so the quick check in start sees writes made on other threads. The synchronized
     * block in start does the real test-and-set.
     */
    private volatile boolean mStarted = false;
    private InternalScheduler mScheduler;
    private PingbackMonitor mPingbackMonitor;
    private PingbackDataSource mPingbackDataSource;
    /**
     * May be null. The save paths check it before use, while the other data source is used
     * directly.
     */
    private PingbackDataSource mmkvDataSource;


    PingbackManagerInternal(Context context, String bizKey, ParameterDelegate parameterInterceptor) {
        // A null context is reported but construction goes on. handleAdd and handleOptAdd then
        // treat the null context as online and do not take the offline save branch.
        if (context == null) {
            ExceptionUtil.handle(TAG, new PingbackRuntimeException("NULL context detected!"));
            PingbackLog.e(TAG, new PingbackRuntimeException("NULL context detected!"));
        }

        if (parameterInterceptor == null) {
            // Replacing a null delegate with one wrapping the empty context means the env always
            // receives a delegate.
            parameterInterceptor = new ParameterWithPingbackContext(PingbackContextEmptyImpl.getInstance());
        }

        mEnv = new PingbackEnv(context, bizKey, parameterInterceptor);
        mScheduler = InternalScheduler.getInstance(context);

        SharedEnv sharedEnv = mScheduler.getEnv();
        mPingbackDataSource = sharedEnv.getPingbackDataSource();
        mmkvDataSource = sharedEnv.getMmkvDataSource();
        mPingbackMonitor = sharedEnv.getPingbackMonitor();
    }

    @Override
    public void stop() {
        // The flag is cleared before the cancellations, so a later start call runs the full start
        // sequence again.
        mStarted = false;
        mScheduler.cancel();
        mPingbackMonitor.reset();
        QosMonitor.getInstance().cancelAutoDump();
    }

    @Override
    public void start() {
        // check initialization first
        if (!PingbackManager.checkInitializedOrThrow()) {
            return;
        }

        // Quick exit for the common case. It is not enough on its own, because two threads can
        // both pass it before either sets the flag.
        if (mStarted) {
            return;
        }

        boolean already;
        // Reading and setting the flag under one lock lets exactly one of several concurrent
        // callers proceed. The others see already as true.
        synchronized (this) {
            already = mStarted;
            mStarted = true;
        }

        if (already) {
            return;
        }

        mPingbackMonitor.start();

        // A delay of zero or less runs doStart on the calling thread. For example, a delay of 5000
        // posts doStart to the scheduler's handler to run about 5000 ms later.
        long startDelay = PingbackConfig.getStartDelay();
        if (startDelay <= 0) {
            doStart();
        } else {
            Handler handler = mScheduler.getEnv().getScheduleManager().getHandler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    doStart();
                }
            }, startDelay);
        }
    }

    private void doStart() {
        // load schema
        updateSchema();
        // update cloud control states
        updateCloudConfigurations();

        QosMonitor.getInstance().sendPingback();

        // Start-up delivery is scheduled only if the network is up at this moment. Otherwise
        // nothing is scheduled here.
        if (PingbackNetworkUtils.isNetAvailable(mEnv.getContext())) {
            mScheduler.scheduleForClientStart();
        }
    }

    @Deprecated
    @Override
    public PingbackContext getPingbackContext() {
        return mEnv.getPingbackContext();
    }

    @Override
    public ParameterDelegate getParameterDelegate() {
        return mEnv.getParameterDelegate();
    }

    @Override
    public void send(final PingbackAssembler<Pingback> assembler) {
        if (assembler == null) {
            return;
        }

        // Assembly runs off the caller's thread and uses this manager's biz key. The assembler is
        // recycled after send returns; the Pingback itself is left to the send pipeline.
        PingbackExecutorUtil.executeMiscTasks(new Runnable() {
            @Override
            public void run() {
                Pingback pb = assembler.assemble(mEnv.getBizKey());
                send(pb);
                assembler.recycle();
            }
        });
    }

    @Override
    public void send(Pingback pingback) {
        // Order of checks: a null pingback is reported, a blacklisted name and signature pair is
        // dropped, a matching signature triggers a backtrace report, and then the biz key is
        // settled before routing.
        if (pingback == null) {
            PingbackLog.d(TAG, "Added a null Pingback!");
            ExceptionUtil.handle(TAG, new PingbackRuntimeException("Added a null pingback!"));
            return;
        }
        if (CloudControlManager.isBlackList(pingback.getName(), pingback.getSignature())) {
            PingbackLog.d(TAG, "Dropping pingback due to black list matched: ", pingback.getName(), ", ", pingback.getSignature());
            return;
        }

        if (CloudControlManager.needReportBacktrace(pingback.getSignature())) {
            PingbackLog.d(TAG, "report backtrace,", pingback.getSignature());
            PingbackBizExceptionUtils.report("PM_Backtrace", "match model", new Exception(), false, 100);
        }

        String bizKey = pingback.getBizKey();
        String myKey = mEnv.getBizKey();
        // For example, a pingback keyed "a" sent through manager "b" is reported but still
        // processed by "b". A pingback with an empty key is stamped "b".
        if (!TextUtils.isEmpty(bizKey)) {
            if (!TextUtils.equals(bizKey, myKey)) {
                ExceptionUtil.handle(TAG, new PingbackRuntimeException("Mismatch bizKey: from Pingback: " + bizKey + ", mine is " + myKey));
            }
        } else {
            pingback.setBizKey(myKey);
        }

        if (useOptAddLogic(pingback)) {
            handleOptAdd(pingback);
            PingbackLog.d("PingbackRecord", "handleOptAddLogic:" + pingback.getUuidValue());
        } else {
            handleAdd(pingback);
        }
    }

    /**
     * Matching is exact against the comma-separated cloud list. For example, the list
     * "home-21,player-20" with path "home" and t "21" gives "home-21", which matches. With no t
     * parameter the built string ends in "-null", and an empty list always gives false.
     */
    public static boolean useOptAddLogic(Pingback pingback) {
        String name = pingback.getPath();
        String preStorage = CloudControlManager.getPreferStorage();
        if (TextUtils.isEmpty(preStorage)) return false;
        String nameWithT = name + "-" + pingback.getParams().get("t");
        List<String> whiteLists = Arrays.asList(preStorage.split(","));
        if (whiteLists.contains(nameWithT)) {
            return true;
        }
        return false;
    }

    @Override
    public void addInterceptor(PingbackInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }

        mEnv.addInterceptor(interceptor);
    }

    @Override
    public void addMainThreadMonitor(PingbackMainThreadMonitor pingbackMainThreadMonitor) {
        if (pingbackMainThreadMonitor == null) {
            return;
        }

        mEnv.setMainThreadMonitor(pingbackMainThreadMonitor);
    }

    @Override
    public void setP1CommonParameter(PingbackParameterAppender pingbackParameterAppender) {
        mEnv.setP1Parameters(pingbackParameterAppender);
    }

    @Override
    public PingbackParameterAppender getP1CommonParameter() {
        return mEnv.getP1Parameters();
    }

    private void updateSchema() {
        final SchemaManager schemaManager = mEnv.getSchemaManager();
        // With no schema manager, nothing is loaded, and handleAdd skips schema filtering because
        // it gets no schema.
        if (schemaManager != null) {
            PingbackExecutorUtil.executeMiscTasks(new Runnable() {
                @Override
                public void run() {
                    schemaManager.loadSchema();
                }
            });
        }
    }

    @Override
    public void updateCloudConfigurations() {
        // Posts the work to the misc executor and passes null, which makes the overload below
        // request fresh configuration. When cloud control is disabled, neither overload does
        // anything.
        if (CloudControlManager.isEnabled()) {
            PingbackExecutorUtil.executeMiscTasks(new Runnable() {
                @Override
                public void run() {
                    updateCloudConfigurations(null);
                }
            });
        }
    }

    @Override
    public void updateCloudConfigurations(JSONObject cloudConfigurations) {
        if (CloudControlManager.isEnabled()) {
            // A non-null JSON object is applied locally without a network request.
            if (cloudConfigurations != null) {
                CloudControlManager.updateLocal(cloudConfigurations);
            } else {
                CloudControlManager.request();
            }
        }
    }

    @Override
    public void addGlobalParameter(String key, String value) {
        mEnv.getExtraParameters().add(key, value);
    }

    @Override
    public void addGlobalParameter(String key, StringParamGetter getter) {
        mEnv.getExtraParameters().add(key, getter);
    }

    @Override
    public void addGlobalParameter(Map<String, String> extraParameters) {
        mEnv.getExtraParameters().addAll(extraParameters);
    }

    @Override
    public void removeGlobalParameter(String key) {
        mEnv.getExtraParameters().remove(key);
    }

    @Override
    public String getBizKey() {
        return mEnv.getBizKey();
    }

    @Override
    public GlobalExtraParameters.ExtraParameters globalExtraParams() {
        return mEnv.getExtraParameters();
    }

    void handlePingbackScheduled(long millis) {
        mScheduler.handlePingbackScheduled(millis);
    }

    void handlePingbackDbSweeping() {
        mScheduler.performDbSweepingDelivery();
    }

    void scheduleNextDbSweeping() {
        mScheduler.scheduleNextDbSweepingDelivery();
    }

    /**
     * Interceptors run in list order and stop at the first one that returns false. For example, if
     * the second of three returns false, the third never runs. An empty list lets the pingback
     * through.
     */
    private boolean doInterceptPingback(Pingback pingback) {
        ArrayList<PingbackInterceptor> interceptors = mEnv.getInterceptors();
        if (interceptors.isEmpty()) {
            return true;
        }

        for (int i = 0, size = interceptors.size(); i < size; ++i) {
            PingbackInterceptor interceptor = interceptors.get(i);
            if (!interceptor.intercept(pingback)) {
                PingbackLog.d(TAG, "Interceptor returned false!");
                return false;
            }
        }

        return true;
    }

    /**
     * Skipped for pingbacks with schema disabled or built by event ID. The schema event is found
     * by the "t" parameter. With no matching event or an empty field map, the params stay as they
     * are and pbv keeps its empty value.
     */
    private void processPingbackWithSchema(Pingback pingback, Schema schema) {
        if (!pingback.isEnableSchema()
                || pingback.isBuiltByEventId()) {
            return;
        }

        Map<String, String> params = pingback.getParams();
        String type = params.get("t");

        SchemaEvent event = schema.findEvent(type);
        if (event == null) {
            return;
        }

        Map<String, FieldInfo> available = event.findFields();
        if (available == null || available.isEmpty()) {
            return;
        }

        // The copy is taken only in debug builds. After retainAll it is reduced to the dropped
        // keys for the log line.
        Set<String> removed = PingbackLog.isDebug() ? new HashSet<>(params.keySet()) : null;
        // params will be changed consequently if we call "retainAll"
        params.keySet().retainAll(available.keySet());
        if (PingbackLog.isDebug()) {
            if (removed != null) {
                removed.removeAll(available.keySet());
                PingbackLog.d(TAG, type + " Removed keys(字段被过滤，需找BI产品申请字段): ", removed);
            }
        }
        pingback.addParam("pbv", schema.version());

        if (!TextUtils.isEmpty(event.url)) {
            pingback.replaceUrl(event.url);
        }
    }

    /**
     * check runs on the caller's thread, and a failed check ends here. The add monitor and the
     * main-thread monitor also run before preprocessing, so a pingback that an interceptor later
     * rejects has still been counted.
     */
    private void handleAdd(final Pingback pingback) {
        if (!check(pingback)) {
            return;
        }

        mPingbackMonitor.onAdd(pingback);
        handleMainThreadMonitor(pingback);

        PingbackExecutorUtil.preprocess(new PingbackRunnable(pingback) {
            @Override
            public void run() {
                boolean wantSend = doInterceptPingback(pingback);
                if (!wantSend) {
                    // A rejected pingback is recycled right away and never stored or scheduled.
                    pingback.recycle();
                    return;
                }

                pingback.resetId();
                pingback.addAutoParameters();

                SchemaManager schemaManager = mEnv.getSchemaManager();
                Schema schema = null;
                if (schemaManager != null) {
                    schema = schemaManager.getSchema();
                }

                // make sure "pbv" is always present, even if empty
                pingback.addParamIfNotContains("pbv", "");

                if (schema != null) {
                    processPingbackWithSchema(pingback, schema);
                }

                if (PingbackLog.isDebug()) {
                    Validator validator = pingback.getValidator();
                    if (validator != null) {
                        validator.validate(pingback.getUrl(), Collections.unmodifiableMap(pingback.getParams()));
                    }
                }

                Context context = mEnv.getContext();
                // While offline, the pingback is saved to MMKV or the regular data source and then
                // recycled. While online, or with a null context, it goes straight to the
                // scheduler with no delay.
                if (context != null && !PingbackNetworkUtils.isNetAvailable(context)) {// no net work, simply saved & return
                    if (PingbackLog.isDebug()) {
                        PingbackLog.v(TAG, "No network, save ", pingback);
                    }
                    if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                        if (mmkvDataSource != null)
                            mmkvDataSource.saveOrUpdateOne(pingback);
                    } else {
                        mPingbackDataSource.saveOrUpdateOne(pingback);
                    }
                    pingback.recycle();
                } else {
                    mScheduler.schedule(3, pingback, 0);
                }
            }
        });
    }

    /**
     * Shares every preprocessing step with handleAdd. The difference is the online branch, where
     * the pingback is stored before it is sent.
     */
    private void handleOptAdd(final Pingback pingback) {
        if (!check(pingback)) {
            return;
        }

        mPingbackMonitor.onAdd(pingback);
        handleMainThreadMonitor(pingback);

        PingbackExecutorUtil.preprocess(new PingbackRunnable(pingback) {
            @Override
            public void run() {
                boolean wantSend = doInterceptPingback(pingback);
                if (!wantSend) {
                    pingback.recycle();
                    return;
                }

                pingback.resetId();
                pingback.addAutoParameters();

                SchemaManager schemaManager = mEnv.getSchemaManager();
                Schema schema = null;
                if (schemaManager != null) {
                    schema = schemaManager.getSchema();
                }

                // make sure "pbv" is always present, even if empty
                pingback.addParamIfNotContains("pbv", "");

                if (schema != null) {
                    processPingbackWithSchema(pingback, schema);
                }

                if (PingbackLog.isDebug()) {
                    Validator validator = pingback.getValidator();
                    if (validator != null) {
                        validator.validate(pingback.getUrl(), Collections.unmodifiableMap(pingback.getParams()));
                    }
                }

                Context context = mEnv.getContext();
                if (context != null && !PingbackNetworkUtils.isNetAvailable(context)) {// no net work, simply saved & return
                    if (PingbackLog.isDebug()) {
                        PingbackLog.v(TAG, "No network, save ", pingback);
                    }

                    if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                        if (mmkvDataSource != null)
                            mmkvDataSource.saveOrUpdateOne(pingback);
                    } else {
                        mPingbackDataSource.saveOrUpdateOne(pingback);
                    }
                    pingback.recycle();
                } else {
                    // The same MMKV test that chooses the offline store also chooses the store
                    // used before sending.
                    if (PingbackDbUtils.isHandlePingbackByMmkv(pingback)) {
                        preferStorageThenSend(pingback, mmkvDataSource);
                    } else {
                        preferStorageThenSend(pingback, mPingbackDataSource);
                    }
                }
            }
        });
    }

    /**
     * Posted to the executor. It records the pingback with the monitor, then saves a one-element
     * list. Both the success and failure callbacks hand the list to the scheduler, so a failed
     * save does not stop delivery.
     */
    private void preferStorageThenSend(final Pingback pingback, final PingbackDataSource dataSource) {
        PingbackExecutorUtil.post(new PingbackRunnable(pingback) {
            @Override
            public void run() {
                mPingbackMonitor.onHandlePingback(pingback, 3);
                List<Pingback> pbList = Collections.singletonList(pingback);
                PingbackExecutorUtil.savePingbacksWithCallback(pbList, dataSource, new DbSaveOrUpdateCallback() {
                    @Override
                    public void onSuccess(List<Pingback> pingbacks) {//可以直接发
                        mScheduler.sendPingback(pingbacks);
                    }

                    @Override
                    public void onFailure(List<Pingback> pingbacks, String error) {//可以直接发
                        mScheduler.sendPingback(pingbacks);
                    }
                });
            }
        });
    }

    /**
     * Does nothing when no main-thread monitor is registered. It runs on the thread that called
     * send, before preprocessing.
     */
    private void handleMainThreadMonitor(Pingback pingback) {
        PingbackMainThreadMonitor mainThreadMonitor = mEnv.getMainThreadMonitor();
        if (mainThreadMonitor != null)
            mainThreadMonitor.monitorOnMainThread(pingback);
    }

    /**
     * Returns false when the library is not initialized, or when the url is empty. An empty url
     * also recycles the pingback, so callers must not touch it after a false result. Empty params
     * together with empty query params are only reported in debug builds, and the pingback is
     * still accepted.
     */
    private boolean check(Pingback pingback) {
        // check initialization first
        if (!PingbackManager.checkInitializedOrThrow()) {
            return false;
        }

        // check whether the pingback url is empty or not
        if (StringUtils.isEmpty(pingback.getUrl())) {
            PingbackLog.v(TAG, "Pingback with empty url: ", pingback);
            pingback.recycle();
            ExceptionUtil.handle(TAG, new IllegalArgumentException("PM_empty_url_pingback"));
            return false;
        }

        // Empty validator
        if (PingbackLog.isDebug()) {
            if (pingback.getParams().isEmpty()) {
                Map<String, String> queryParams = pingback.getQueryParams();
                if (queryParams == null || queryParams.isEmpty()) {
                    ExceptionUtil.handle(TAG, new PingbackRuntimeException("Empty pingback detected!"));
                }
            }
        }

        return true;
    }

    @Override
    public void setPingbackDataSource(PingbackDataSource dataSource) {
        // Only the regular data source is replaced, both here and in the scheduler. The MMKV
        // source taken at construction is unchanged.
        this.mPingbackDataSource = dataSource;
        if (mScheduler != null) mScheduler.setPingbackDataSource(dataSource);
    }

    @Override
    public PingbackDataSource getPingbackDataSource() {
        // Falls back to the shared env's data source when none is set on this manager.
        return mPingbackDataSource == null ?
                mScheduler.getEnv().getPingbackDataSource() : mPingbackDataSource;
    }
}
