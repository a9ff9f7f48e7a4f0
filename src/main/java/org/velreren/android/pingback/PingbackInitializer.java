/*
 * Collects the settings for one business key through chained setters, and initAndGet then turns
 * them into a registered pingback manager. Each call first refuses a key that is already
 * registered and a missing context. Only the first call in the process applies the process-wide
 * settings: lifecycle and network receivers, context holder, properties, logger, network type
 * delegate, schema, cloud control, debug and QoS switches, and the exception reporter. The call
 * then builds the manager through PingbackManagerFactory, copies in interceptors, P1 parameters
 * and extra parameters, and marks PingbackManager as initialized. Setters only change fields here,
 * so they must run before initAndGet to have any effect.
 */
package org.velreren.android.pingback;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.bizreport.IBizExceptionReporter;
import org.velreren.android.pingback.context.AbsParameterDelegate;
import org.velreren.android.pingback.context.AbstractPingbackContext;
import org.velreren.android.pingback.context.ParameterWithPingbackContext;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.context.PingbackContextEmptyImpl;
import org.velreren.android.pingback.context.PingbackContextHolder;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.internal.PingbackActivityLifecycleCallback;
import org.velreren.android.pingback.internal.PingbackProperties;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.qos.QosMonitor;
import org.velreren.android.pingback.internal.schema.SchemaManager;
import org.velreren.android.pingback.internal.utils.PingbackBizExceptionUtils;
import org.velreren.android.pingback.internal.utils.PingbackNetworkUtils;
import org.velreren.android.pingback.internal.utils.ProcessUtils;
import org.velreren.android.pingback.logger.IPingbackLogger;
import org.velreren.android.pingback.nettype.NetworkTypeDelegate;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.params.ProductCommonParameters;

public final class PingbackInitializer {
    // 这部分应该是静态
    private static volatile boolean sFirstTime = true;
    /**
     * Static so that the connectivity receiver is created and registered at most once per process,
     * however many initializers run.
     */
    private static volatile PingbackNetworkChangeReceiver sNetworkChangeReceiver;

    //context 和 bizKey在每个实例中都要有，就放在外层了。
    private Context mContext;
    private String mBizKey;
    private AbsParameterDelegate mDelegate;

    //一些和init相关的公共部分。
    private IBizExceptionReporter mBizExceptionReporter;
    private IPingbackLogger mLogger;
    private NetworkTypeDelegate mNetworkTypeDelegate;
    private PingbackParameterAppender mP1CommonParameters;

    /**
     * Defaults used when no setter is called: debug mode off; QoS monitoring, cloud control, cloud
     * control requests and schema support on.
     */
    private boolean mDebugMode = false;
    private boolean mMonitorQos = true;
    private boolean mCloudControlEnabled = true;
    private boolean mCloudControlRequestEnabled = true;
    private boolean mSchemaSupport = true;

    private ArrayList<PingbackInterceptor> mPingbackInterceptors;
    private Map<String, String> mExtraMap = null;

    private IPingbackManager mPingbackManager;

    private PingbackContext mPingbackContext;
    private String mP1 = null;
    private String mPlatformId = null;

    /**
     * The context must be non-null, since its application context is taken at once; the null check
     * in initAndGet only catches getApplicationContext returning null.
     */
    public PingbackInitializer(Context context, String bizKey, AbsParameterDelegate delegate) {
        this.mContext = context.getApplicationContext();
        this.mBizKey = bizKey;
        this.mDelegate = delegate;
        mPingbackContext = null;
    }

    /**
     * Deprecated path: no delegate is stored, so initAndGet later wraps the given pingback context
     * in a ParameterWithPingbackContext.
     */
    @Deprecated
    public PingbackInitializer(Context context, String bizKey, PingbackContext pingbackContext) {
        this.mContext = context.getApplicationContext();
        this.mBizKey = bizKey;
        this.mPingbackContext = pingbackContext;
        mDelegate = null;
    }

    public void init() throws PingbackRuntimeException {
        initAndGet();
    }

    /**
     * Synchronized on this instance, while the first-time flag is read and cleared under the class
     * lock, so exactly one initializer in the process sees true.
     */
    public synchronized IPingbackManager initAndGet() throws PingbackRuntimeException {
        //该段代码只在第一次setup才会被执行
        boolean firstTime;
        synchronized (PingbackInitializer.class) {
            firstTime = sFirstTime;
            sFirstTime = false;
        }

        // The flag is already cleared at this point, so a first call that throws here or on the
        // context check still uses up the one-time setup.
        if(PingbackManagerFactory.exists(mBizKey)) {
            throw new AlreadyInitializedException();
        }

        if (mContext == null) {
            throw new MissingNecessaryComponentException("Context");
        }

        if(firstTime) {
            // Lifecycle callbacks and the connectivity receiver are registered only when the
            // context is an Application and this is the main process; other processes skip them
            // but still apply the settings below.
            if(mContext instanceof Application && ProcessUtils.isMainProcess(mContext)) {
                ((Application) mContext).
                        registerActivityLifecycleCallbacks(new PingbackActivityLifecycleCallback());
                try {
                    if (sNetworkChangeReceiver == null) {
                        // 构造 & 注册BroadCastReceiviver
                        sNetworkChangeReceiver = new PingbackNetworkChangeReceiver();
                        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                        mContext.registerReceiver(sNetworkChangeReceiver, filter);
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    PingbackLog.e("EXCEPTION", e);
                    PingbackLog.e("EXCEPTION", "mContext = " + mContext +
                            "sNetworkChangeReceiver = " + sNetworkChangeReceiver);
                }
            }
            PingbackContextHolder.setContext(mContext);
            PingbackProperties.init(mContext);

            // These settings are static and applied only on the first call, so the logger,
            // delegates, switches and reporter given to later initializers are ignored.
            if(mLogger!=null) PingbackLog.setLogger(mLogger);
            if(mNetworkTypeDelegate!=null) PingbackNetworkUtils.setDelegate(mNetworkTypeDelegate);
            if(mP1CommonParameters!=null) ProductCommonParameters.setProductCommonParameters(mP1CommonParameters);
            SchemaManager.setEnabled(mSchemaSupport);
            SchemaManager.setTestMode(mDebugMode);
            CloudControlManager.setEnabled(mCloudControlEnabled);
            CloudControlManager.setEnableRequest(mCloudControlRequestEnabled);
            PingbackLog.setDebugMode(mDebugMode);
            QosMonitor.getInstance().setEnabled(mMonitorQos);

            // Set even when null, unlike the logger and delegates above.
            PingbackBizExceptionUtils.setReporter(mBizExceptionReporter);
        }

        // Reached with the deprecated constructor or a null delegate. Without a pingback context
        // the empty singleton is used, so the factory always receives a delegate.
        if (mDelegate == null) {
            // 兼容默认处理，如果直接传 PingbackContext
            if (mPingbackContext == null) mPingbackContext = PingbackContextEmptyImpl.getInstance();
            mDelegate = new ParameterWithPingbackContext(mPingbackContext);
        }

        // A null result is reported as "Failed to initialize PingbackManager, BizKey is Missing".
        mPingbackManager = PingbackManagerFactory.build(
                mBizKey, mContext, mDelegate, mP1CommonParameters);
        if (mPingbackManager == null) {
            throw new MissingNecessaryComponentException("BizKey");
        }
        // Interceptors are added in the order they were collected, null entries included, because
        // addInterceptor on this class does not filter them.
        if (mPingbackInterceptors != null && !mPingbackInterceptors.isEmpty()) {
            for (int i=0; i<mPingbackInterceptors.size(); i++)
                mPingbackManager.addInterceptor(mPingbackInterceptors.get(i));
        }
        // P1 parameters go both into the factory build above and into the manager's setter.
        if (mP1CommonParameters != null)
            mPingbackManager.setP1CommonParameter(mP1CommonParameters);
        if (mExtraMap != null)
            mPingbackManager.addGlobalParameter(mExtraMap);

        // P1 and platform id reach only a pingback context that extends AbstractPingbackContext,
        // and empty values leave the context's current ones unchanged. With a delegate-based setup
        // and no setPingbackContext call, the context is null and both values are dropped.
        if (mPingbackContext instanceof AbstractPingbackContext) {
            if (!TextUtils.isEmpty(mP1))
                ((AbstractPingbackContext)mPingbackContext).setP1(mP1);
            if (!TextUtils.isEmpty(mPlatformId))
                ((AbstractPingbackContext)mPingbackContext).setPlatformId(mPlatformId);
        }

        // Runs only after a manager was built and configured, so from then on ensureInitialization
        // stops calling the init checker.
        PingbackManager.setInitialized();
        return mPingbackManager;
    }

    public IPingbackManager getPingbackManager() {
        return mPingbackManager;
    }

    /**
     * 兼容仍然使用 PingbackContext 的场景。
     */
    @Deprecated
    public PingbackInitializer setPingbackContext(PingbackContext context) {
        this.mPingbackContext = context;
        return this;
    }

    @Deprecated
    public PingbackInitializer setP1(String p1) {
        this.mP1 = p1;
        return this;
    }

    @Deprecated
    public PingbackInitializer setPlatformId(String platformId) {
        this.mPlatformId = platformId;
        return this;
    }

    public PingbackInitializer setBizExceptionReporter(IBizExceptionReporter bizExceptionReporter) {
        this.mBizExceptionReporter = bizExceptionReporter;
        return this;
    }

    public PingbackInitializer setLogger(IPingbackLogger logger){
        this.mLogger = logger;
        return this;
    }

    public PingbackInitializer setNetworkTypeDelegate(NetworkTypeDelegate networkTypeDelegate) {
        this.mNetworkTypeDelegate = networkTypeDelegate;
        return this;
    }

    @Deprecated
    public PingbackInitializer setP1CommonParameters(PingbackParameterAppender p1Parameters) {
        this.mP1CommonParameters = p1Parameters;
        return this;
    }

    public PingbackInitializer setDebugMode(boolean debugMode) {
        this.mDebugMode = debugMode;
        return this;
    }
    public PingbackInitializer setMonitorQos(boolean monitorQos) {
        this.mMonitorQos = monitorQos;
        return this;
    }

    public PingbackInitializer setSchemaSupport(boolean schemaSupport) {
        this.mSchemaSupport = schemaSupport;
        return this;
    }

    public PingbackInitializer setCloudControl(boolean enabled) {
        this.mCloudControlEnabled = enabled;
        return this;
    }

    public PingbackInitializer setCloudControlRequestEnabled(boolean enabled) {
        this.mCloudControlRequestEnabled = enabled;
        return this;
    }

    /**
     * Collected here and copied into the manager by initAndGet; interceptors added after that call
     * never reach the manager.
     */
    public PingbackInitializer addInterceptor(PingbackInterceptor interceptor) {
        if (mPingbackInterceptors == null) mPingbackInterceptors = new ArrayList<>(5);
        mPingbackInterceptors.add(interceptor);
        return this;
    }

    /**
     * Null or empty keys and values are dropped silently, and a repeated key keeps its last value.
     */
    public PingbackInitializer addGlobalExtraParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (mExtraMap == null) mExtraMap = new HashMap<>(4);
            mExtraMap.put(key, value);
        }
        return this;
    }

    /**
     * The message names the missing part, for example "Failed to initialize PingbackManager,
     * Context is Missing".
     */
    static class MissingNecessaryComponentException extends PingbackRuntimeException {
        private static final String MSG_FORMAT = "Failed to initialize PingbackManager, %s is Missing";

        public MissingNecessaryComponentException(String component) {
            super(String.format(MSG_FORMAT, component));
        }
    }

    static class AlreadyInitializedException extends PingbackRuntimeException {
        private static final String MSG = "PingbackManager is already initialized.";

        public AlreadyInitializedException() {
            super(MSG);
        }
    }

}
