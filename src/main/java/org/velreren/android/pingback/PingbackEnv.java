/*
 * Holds the per-business configuration of one pingback manager: the application context, the
 * parameter delegate, the business key and the objects built from or attached to them. The
 * constructor stores the three inputs and builds the schema manager from the delegate.
 * Interceptors, the main-thread monitor and P1 parameters are attached later through setters that
 * return this environment for chaining. Getters hand out the stored objects themselves, and the
 * deprecated pingback context is created lazily on its first request.
 */
package org.velreren.android.pingback;

import android.content.Context;

import java.util.ArrayList;

import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.ParameterWithPingbackContext;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.context.PingbackContextWithDelegate;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.interceptor.PingbackMainThreadMonitor;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.schema.SchemaManager;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;
import org.velreren.android.pingback.params.GlobalExtraParameters;
import org.velreren.android.pingback.params.PingbackParameterAppender;

class PingbackEnv {
    private static final String TAG = "PingbackManager.PingbackEnv";

    private Context                               mContext;
    private ParameterDelegate                     mParameterDelegate;
    private String                                mBizKey;

    private PingbackParameterAppender             mP1Parameters;

    private ArrayList<PingbackInterceptor>        mInterceptors;
    private PingbackMainThreadMonitor             mMainThreadMonitor;

    private SchemaManager                         mSchemaManager;

    private GlobalExtraParameters.ExtraParameters mExtraParameters;

    private PingbackContext                       mPingbackContext;

    /**
     * A null context or delegate is reported through ExceptionUtil.handle and then logged. When
     * that call returns, construction goes on, but with a null delegate no schema manager is built
     * and getSchemaManager returns null.
     */
    PingbackEnv(Context context, String bizKey, ParameterDelegate delegate) {
        mContext = context;
        mParameterDelegate = delegate;
        mBizKey = bizKey;

        if (mContext == null) {
            ExceptionUtil.handle(TAG,
                    new PingbackRuntimeException("NULL context detected!"));
            PingbackLog.e(TAG, new PingbackRuntimeException("NULL context detected!"));
        }
        if (mParameterDelegate == null) {
            ExceptionUtil.handle(TAG,
                    new PingbackRuntimeException("NULL ParameterDelegate detected!"));
            PingbackLog.e(TAG, new PingbackRuntimeException("NULL pingbackContext detected!"));
        } else {
            mSchemaManager = new SchemaManager(mParameterDelegate);
        }

        // The interceptor list and extra parameters are created for every instance whatever the
        // inputs, and are never reassigned, so getInterceptors and getExtraParameters never return
        // null.
        mInterceptors = new ArrayList<>(5);
        mExtraParameters = new GlobalExtraParameters.ExtraParameters();
    }

    @Deprecated
    public PingbackParameterAppender getP1Parameters() {
        return mP1Parameters;
    }

    public PingbackEnv setP1Parameters(PingbackParameterAppender parameters) {
        mP1Parameters = parameters;
        return this;
    }

    /**
     * Null interceptors are dropped; duplicates are kept, and remove takes out only the first
     * equal entry.
     */
    PingbackEnv addInterceptor(PingbackInterceptor interceptor) {
        if (interceptor != null)
            mInterceptors.add(interceptor);
        return this;
    }

    void removeInterceptor(PingbackInterceptor interceptor) {
        if (interceptor != null)
            mInterceptors.remove(interceptor);
    }

    /**
     * Returns the live list, not a copy, so changes made through it apply to this environment.
     */
    ArrayList<PingbackInterceptor> getInterceptors() {
        return mInterceptors;
    }

    public PingbackMainThreadMonitor getMainThreadMonitor() {
        return mMainThreadMonitor;
    }

    /**
     * A null monitor is ignored, so once set the monitor cannot be cleared through this method.
     */
    public PingbackEnv setMainThreadMonitor(PingbackMainThreadMonitor monitor) {
        if (monitor != null) mMainThreadMonitor = monitor;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public ParameterDelegate getParameterDelegate() {
        return mParameterDelegate;
    }

    /**
     * Built once and then cached. A delegate that already wraps a context gives back that context;
     * any other delegate, including null, is wrapped in a new PingbackContextWithDelegate.
     */
    @Deprecated
    public PingbackContext getPingbackContext() {
        if (mPingbackContext == null) {
            mPingbackContext = mParameterDelegate instanceof ParameterWithPingbackContext ?
                    ((ParameterWithPingbackContext) mParameterDelegate).getPingbackContext() :
                    new PingbackContextWithDelegate(mParameterDelegate);
        }
        return mPingbackContext;
    }

    public String getBizKey() {
        return mBizKey;
    }

    public SchemaManager getSchemaManager() {
        return mSchemaManager;
    }

    public GlobalExtraParameters.ExtraParameters getExtraParameters() {
        return mExtraParameters;
    }

}
