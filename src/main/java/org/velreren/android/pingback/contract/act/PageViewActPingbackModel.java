/*
 * Builds /act page-display pingbacks. obtain() takes a pooled instance or a new one, reapplies the
 * send flags and stamps t with "22". Page-level fields such as rpage and s2 through s4 are set by
 * chained setters and written by addParams after the superclass's entries, then the act common and
 * product parameters are appended. reset clears the fields and returns the instance to a two-slot
 * pool.
 */
package org.velreren.android.pingback.contract.act;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.ActCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * Pingback model for /act "展示事件"
 */
@Deprecated
public final class PageViewActPingbackModel extends PageViewActPingback {
    private static String mUrl;

    /**
     * When acquire finds this pool empty, obtain constructs a fresh instance instead.
     */
    private static final Pools.SynchronizedPool<PageViewActPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/act";
        }
        return mUrl;
    }

    private PageViewActPingbackModel() {
    }

    public static PageViewActPingbackModel obtain() {
        PageViewActPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new PageViewActPingbackModel();
        }

        model.init();
        // No setter exists for t, so "22" stays fixed for the instance's use and is nulled only by
        // reset.
        model.t = "22";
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
        // Schema support is switched on, matching the other /act models.
        mSchemaEnabled = true;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        // s2, s3 and s4 are sent here but left out of the signature.
        pingback.addParamIfNotContains("s2", s2);
        pingback.addParamIfNotContains("s3", s3);
        pingback.addParamIfNotContains("s4", s4);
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
        s2 = null;
        s3 = null;
        s4 = null;
        bstp = null;
        ce = null;
        hu = null;

        try {
            // A duplicate release throws IllegalStateException; swallowing it keeps reset from
            // failing on a second call.
            POOL.release(this);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    public PageViewActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public PageViewActPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    public PageViewActPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    public PageViewActPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    public PageViewActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    public PageViewActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    public PageViewActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // Only t and rpage form the signature, so every display of the same page gives the same
        // pair, such as {"22", rpage}, whatever the s2 to s4 values are.
        return new String[]{t, rpage};
    }

    @Override
    public String getName() {
        return "act_pbcldctr";
    }
}
