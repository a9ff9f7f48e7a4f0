/*
 * Builds /act click pingbacks from pooled instances. obtain() reuses or creates an instance,
 * resets the send flags through init() and fixes t to "20". Setters record the click details,
 * which addParams writes after the superclass's entries, followed by the act common parameters and
 * product parameters computed from the pingback. reset nulls each field and offers the instance
 * back to a pool of at most two.
 */
package org.velreren.android.pingback.contract.act;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.ActCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * Pingback model for /act "点击事件"
 */
@Deprecated
public final class ClickActPingbackModel extends ClickActPingback {
    private static String mUrl;

    /**
     * Two idle slots at most; extra released instances are not retained.
     */
    private static final Pools.SynchronizedPool<ClickActPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/act";
        }
        return mUrl;
    }

    private ClickActPingbackModel() {
    }

    public static ClickActPingbackModel obtain() {
        ClickActPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new ClickActPingbackModel();
        }

        model.init();
        // Set after init and never settable by callers, so every click model leaves obtain with t
        // equal to "20".
        model.t = "20";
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
        // Flags are forced after super.init, so this class decides batching, POST, retry and
        // schema behaviour whatever the base sets.
        mSchemaEnabled = true;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("rseat", rseat);
        pingback.addParamIfNotContains("position", position);
        // r is sent only by this model among the act models in the document.
        pingback.addParamIfNotContains("r", r);
        pingback.addParamIfNotContains("bstp", bstp);

        pingback.addParamIfNotContains("ce", ce);
        pingback.addParamIfNotContains("hu", hu);

        pingback.appendParameters(ActCommonParameter.getInstance(), true);                  // act体系公参
        // Appended last, after every model-specific key, and given the pingback itself as input.
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);       // 纵向业务公参
    }

    @Override
    protected void reset() {
        super.reset();
        t = null;
        rpage = null;
        block = null;
        rseat = null;
        position = null;
        r = null;
        bstp = null;
        ce = null;
        hu = null;

        // Releasing an instance that is already pooled throws IllegalStateException, which is
        // ignored so a double reset does not crash.
        try {
            POOL.release(this);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    public ClickActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public ClickActPingbackModel block(String block) {
        this.block = block;
        return this;
    }

    public ClickActPingbackModel rseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    public ClickActPingbackModel position(String position) {
        this.position = position;
        return this;
    }

    public ClickActPingbackModel r(String r) {
        this.r = r;
        return this;
    }

    public ClickActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    public ClickActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    public ClickActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // Unlike the block-view model, rseat joins t, rpage and block, so two clicks on different
        // seats of one block give different arrays, e.g. {"20", rpage, block, "a"} versus {"20",
        // rpage, block, "b"}.
        return new String[]{t, rpage, block, rseat};
    }

    @Override
    public String getName() {
        return "act_pbcldctr";
    }
}
