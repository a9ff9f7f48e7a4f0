/*
 * Builds /act staying-time pingbacks from pooled instances. obtain() reapplies the send flags on a
 * reused or new instance and sets t to "30". The tm field and the other values are set by chained
 * setters and written by addParams after the superclass's entries, followed by the act common and
 * product parameters. reset nulls the fields and offers the instance back to a pool of two.
 */
package org.velreren.android.pingback.contract.act;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.ActCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * Pingback model for /act "停留时长"
 */
@Deprecated
public final class StayingTimeActPingbackModel extends StayingTimeActPingback {
    private static String mUrl;

    private static final Pools.SynchronizedPool<StayingTimeActPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/act";
        }
        return mUrl;
    }

    private StayingTimeActPingbackModel() {
    }

    public static StayingTimeActPingbackModel obtain() {
        StayingTimeActPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new StayingTimeActPingbackModel();
        }

        model.init();
        // Applied after init, so neither init nor super.init can overwrite it.
        model.t = "30";
        return model;
    }

    @Override
    protected void init() {
        super.init();
        // 强制支持
        mSupportBatch = true;
        mSupportPost = true;

        mDisableAutoParams = false;        // 添加通用参数

        mRetry = 0;
        mDelayTimeInMillis = 0;

        mGuarantee = false;
        // Retries and delay stay at zero, so the send flags here match the other act models.
        mSchemaEnabled = true;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        // tm is passed through as the caller's string, with no conversion or check.
        pingback.addParamIfNotContains("tm", tm);
        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("ce", ce);
        pingback.addParamIfNotContains("hu", hu);

        pingback.appendParameters(ActCommonParameter.getInstance(), true);                  // act体系公参
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);       // 纵向业务公参
    }

    @Override
    protected void reset() {
        super.reset();
        t = null;
        rpage = null;
        tm = null;
        bstp = null;
        ce = null;
        hu = null;

        try {
            // Ignoring IllegalStateException means a second reset on an already pooled instance
            // does nothing more.
            POOL.release(this);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    public StayingTimeActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public StayingTimeActPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }

    public StayingTimeActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    public StayingTimeActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    public StayingTimeActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // tm is left out of the signature, so staying-time records for one page give equal arrays,
        // e.g. {"30", rpage}, whatever their durations.
        return new String[]{t, rpage};
    }

    @Override
    public String getName() {
        return "act_pbcldctr";
    }
}
