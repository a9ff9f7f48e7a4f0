/*
 * Builds pooled start-up and exit pingbacks with type, subtype, return-flag and time fields. They
 * are posted in batches with guaranteed delivery to the host's /b path. obtain() reuses a pooled
 * instance or creates one, and always reapplies the defaults in init(), because reset() restores
 * the base values before releasing the instance. Assembly adds the four fields, then the
 * start/exit and product common parameter sets, and the signature is the t value alone.
 */
package org.velreren.android.pingback.contract;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.StartExitCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * 开机/退出 pingback
 */
@Deprecated
public final class StartExitPingbackModel extends StartExitPingback {


    private static String mUrl;

    private static final Pools.SynchronizedPool<StartExitPingbackModel> POOL =
            new Pools.SynchronizedPool<>(2);

    private StartExitPingbackModel() {
    }

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            // Shares the /b path with the player model but caches it in its own field, fixed after
            // first use.
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    public static StartExitPingbackModel obtain() {
        StartExitPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new StartExitPingbackModel();
        }
        model.init();
        return model;
    }

    @Override
    protected void init() {
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        // Octal zero, so assemble requests no retry.
        mRetry = 00;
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
        pingback.appendParameters(StartExitCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    protected void reset() {
        super.reset();
        t = null;
        os = null;
        re = null;
        tm = null;
        try {
            // A second release of the same instance throws inside the pool and is ignored here.
            // When the pool already holds two, the instance is not kept.
            POOL.release(this);
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * pingback类型(11=开机，12=退出)
     */
    public StartExitPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    /**
     * 类型(1=普通开机，2=闹钟开启，12=退出)
     */
    public StartExitPingbackModel os(String os) {
        this.os = os;
        return this;
    }

    /**
     * 返回取消：1、返回配置：1、播放完成：1、播放未完成：1、返回直接退出：1
     */
    public StartExitPingbackModel re(String re) {
        this.re = re;
        return this;
    }

    /**
     * 时间字段(开机时间,退出时间)
     */
    public StartExitPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // With one value the signature is t itself, so t="11" gives "11".
        return new String[] { t};
    }

    @Override
    public String getName() {
        return "startupexit_pbcldctr";
    }
}
