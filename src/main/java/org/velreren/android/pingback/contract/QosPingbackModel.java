/*
 * Builds pooled duration pingbacks that hold an event tag and a time value, posted in batches to
 * the host's /qos path. Unlike the other models here it asks for three retries, and its signature
 * joins the time and the tag. reset() clears both fields and returns the instance to a pool of
 * two.
 */
package org.velreren.android.pingback.contract;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.QosCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * 执行时长pingback, 由事件和执行时长来判断, 比如开机, 播放
 */
@Deprecated
public final class QosPingbackModel extends QosPingback {

    /**
     * Built once for all instances from the host current at first use.
     */
    private static String mUrl;

    private static final Pools.SynchronizedPool<QosPingbackModel> POOL =
            new Pools.SynchronizedPool<>(2);

    private QosPingbackModel() {}

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/qos";
        }
        return mUrl;
    }

    public static QosPingbackModel obtain() {
        QosPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new QosPingbackModel();
        }
        // The defaults must be applied again because reset restored mRetry to -1.
        model.init();
        return model;
    }

    @Override
    protected void init() {
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        // Above zero, so assemble calls enableRetry(3).
        mRetry = 3;
        mDelayTimeInMillis = 0;
        mGuarantee = false;
        mSchemaEnabled = false;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);
        pingback.addParamIfNotContains("ct", ct);
        pingback.addParamIfNotContains("t", t);
        pingback.appendParameters(QosCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    protected void reset() {
        super.reset();
        ct = null;
        t = null;
        try {
            POOL.release(this);
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * 事件标签
     */
    public QosPingbackModel ct(String ct) {
        this.ct = ct;
        return this;
    }

    /**
     * 时长(msec)
     */
    public QosPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // The time comes first and the tag second, so t="850", ct="boot" gives "850||boot", and a
        // null t gives "||boot".
        return new String[] {t, ct};
    }

    @Override
    public String getName() {
        return "qos_pbcldctr";
    }
}
