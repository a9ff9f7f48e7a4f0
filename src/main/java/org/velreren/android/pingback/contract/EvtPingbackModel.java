/*
 * Builds pooled event pingbacks that carry an event tag and a timestamp. They are sent to the
 * host's /evt path as batched POST requests with no retry, delay, guarantee or schema. Assembly
 * adds ct and st, then the event and product common parameter sets, and the signature is the ct
 * value alone. reset() clears both fields and returns the instance to a pool of two, and a second
 * release of the same instance is ignored.
 */
package org.velreren.android.pingback.contract;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.EvtCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class EvtPingbackModel extends EvtPingback {

    private static final Pools.SynchronizedPool<EvtPingbackModel> POOL =
            new Pools.SynchronizedPool<EvtPingbackModel>(2);
    /**
     * Built once for all instances, using the host that was current on first use.
     */
    private static String mUrl;

    private EvtPingbackModel() {
    }

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/evt";
        }
        return mUrl;
    }

    /**
     * The instance is re-initialised here because reset left it holding the base defaults.
     */
    public static EvtPingbackModel obtain() {
        EvtPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new EvtPingbackModel();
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
        mGuarantee = false;
        mSchemaEnabled = false;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);
        pingback.addParamIfNotContains("ct", ct);
        pingback.addParamIfNotContains("st", st);
        pingback.appendParameters(EvtCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    protected void reset() {
        super.reset();
        ct = null;
        st = null;
        try {
            POOL.release(this);
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * 事件标签
     */
    public EvtPingbackModel ct(String ct) {
        this.ct = ct;
        return this;
    }

    /**
     * 打点时间    1307281454132
     */
    public EvtPingbackModel st(String st) {
        this.st = st;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // With a single value the signature is just ct, or an empty string when ct is null.
        return new String[] {
                ct
        };
    }

    @Override
    public String getName() {
        return "evt_pbcldctr";
    }
}
