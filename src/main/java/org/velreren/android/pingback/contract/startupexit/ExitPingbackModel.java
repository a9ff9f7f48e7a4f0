/*
 * Builds one exit report. obtain() pulls an instance from a pool of at most two or creates one,
 * runs init(), and sets t to "14". The fields os, re and tm are set by chained setters and copied
 * onto the Pingback in addParams, together with the start/exit and product common parameters.
 * reset() clears them and returns the instance to the pool.
 */
package org.velreren.android.pingback.contract.startupexit;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.StartExitCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class ExitPingbackModel extends ExitPingback {

    /**
     * Thread-safe pool of up to two idle instances, shared by every caller of obtain().
     */
    private static final Pools.SynchronizedPool<ExitPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    private static String mUrl;

    private ExitPingbackModel() {

    }

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            // Computed once from the host on first use and then reused by every instance.
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    /**
     * 缓存中获取一个ExitPingbackModel实例
     * @return ExitPingbackModel实例
     */
    public static ExitPingbackModel obtain() {
        ExitPingbackModel pingback = POOL.acquire();
        if (pingback == null) {
            pingback = new ExitPingbackModel();
        }

        pingback.init();
        // Assigned after init() so the pooled or new instance always leaves obtain() with type
        // "14".
        pingback.t = "14";

        return pingback;

    }

    @Override
    protected void init() {
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 0;
        mDelayTimeInMillis = 0;
        mGuarantee = true;
        mSchemaEnabled = false;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("os", os);
        pingback.addParamIfNotContains("re", re);
        pingback.addParamIfNotContains("tm", tm);

        //公共参数
        pingback.appendParameters(StartExitCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    protected void reset() {
        super.reset();
        // Fields are cleared before release, so a reused instance starts empty.
        t = null;
        os = null;
        re = null;
        tm = null;
        try {
            // An IllegalStateException here means this instance was already pooled, as on a double
            // reset, and it is ignored.
            POOL.release(this);
        } catch (IllegalStateException ignored) {
            // ignored.
        }
    }

    public ExitPingbackModel os(String os) {
        this.os = os;
        return this;
    }
    public ExitPingbackModel re(String re) {
        this.re = re;
        return this;
    }
    public ExitPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // Only t is signed, giving the same values for every exit report.
        return new String[] { t };
    }

    @Override
    public String getName() {
        // The start-up model uses the same name; t ("14" versus "3") tells the two apart.
        return "startupexit_pbcldctr";
    }
}
