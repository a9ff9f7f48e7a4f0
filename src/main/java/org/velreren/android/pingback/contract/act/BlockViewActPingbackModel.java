/*
 * Builds /act block-display pingbacks through the same pool cycle as the other act models.
 * obtain() reuses or creates an instance, reapplies the send flags and stamps t with "21". Setters
 * fill the remaining fields, and addParams writes them after the superclass's entries, then
 * appends the act common parameters and product parameters derived from the pingback itself. reset
 * nulls the fields and offers the instance back to a two-slot pool.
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
public final class BlockViewActPingbackModel extends BlockViewActPingback {
    private static String mUrl;

    private static final Pools.SynchronizedPool<BlockViewActPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/act";
        }
        return mUrl;
    }

    private BlockViewActPingbackModel() {
    }

    public static BlockViewActPingbackModel obtain() {
        BlockViewActPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new BlockViewActPingbackModel();
        }

        model.init();
        // Assigned after init, and the class has no t setter, so every instance handed out carries
        // "21" until reset clears it.
        model.t = "21";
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
        // Enabled here, unlike UserBehaviorPingbackModel, which turns it off.
        mSchemaEnabled = true;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("position", position);
        pingback.addParamIfNotContains("itemlist", itemlist);

        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("ce", ce);
        pingback.addParamIfNotContains("hu", hu);

        pingback.appendParameters(ActCommonParameter.getInstance(), true);                  // act体系公参
        // ProductCommonParameters.get receives the pingback being filled, so its result may depend
        // on the entries added above.
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);       // 纵向业务公参
    }

    @Override
    protected void reset() {
        super.reset();
        t = null;
        rpage = null;
        block = null;
        position = null;
        itemlist = null;
        bstp = null;
        ce = null;
        hu = null;

        // A repeated reset makes release throw IllegalStateException; it is swallowed so the
        // instance is not pooled twice.
        try {
            POOL.release(this);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    public BlockViewActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public BlockViewActPingbackModel block(String block) {
        this.block = block;
        return this;
    }

    public BlockViewActPingbackModel position(String position) {
        this.position = position;
        return this;
    }

    public BlockViewActPingbackModel itemlist(String itemlist) {
        this.itemlist = itemlist;
        return this;
    }

    public BlockViewActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    public BlockViewActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    public BlockViewActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // Only t, rpage and block form the signature; position, itemlist, bstp, ce and hu are left
        // out, so two displays of one block on one page give equal arrays, such as {"21", rpage,
        // block}.
        return new String[]{t, rpage, block};
    }

    @Override
    public String getName() {
        return "act_pbcldctr";
    }
}
