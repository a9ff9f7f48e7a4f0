/*
 * Builds pooled, reusable activity pingbacks: a caller takes an instance from obtain(), fills
 * fields through the chained setters, and sends it with the inherited send(). Each instance is set
 * up for batched POST delivery with schema enabled and with no retry and no delay. Assembly adds
 * the activity fields, then the activity and product common parameter sets. reset() clears every
 * field and returns the instance to a shared pool of two, so an instance must not be touched after
 * it has been recycled.
 */
package org.velreren.android.pingback.contract;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.ActCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * Cloud Control: Activity Display Pingback
 */
@Deprecated
public final class ActPingbackModel extends ActPingback {

    /**
     * Holds at most two idle instances. acquire returns null when the pool is empty, which is why
     * obtain falls back to the constructor.
     */
    private static final Pools.SynchronizedPool<ActPingbackModel> POOL = new Pools.SynchronizedPool<>(2);
    /**
     * Shared by all instances and built only once, so it keeps the host that was current on the
     * first call.
     */
    private static String mUrl;

    /**
     * Private so that instances come only through obtain, which also runs init.
     */
    private ActPingbackModel() {
    }

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/act";
        }
        return mUrl;
    }

    public static ActPingbackModel obtain() {
        ActPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new ActPingbackModel();
        }
        // Needed on every obtain because reset put back the base defaults, such as mRetry at -1
        // and mSchemaEnabled at false, which this model must override.
        model.init();
        return model;
    }

    @Override
    protected void init() {
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        // The literal 00 is octal zero, and assemble enables retry only when mRetry is above zero,
        // so no retry is requested.
        mRetry = 00;
        mDelayTimeInMillis = 0;
        mGuarantee = false;
        // Passed to the Pingback by assemble through setEnableSchema. The base default and the
        // value after reset is false.
        mSchemaEnabled = true;
    }

    /**
     * The model's own fields go in first and the two shared parameter sets after them; the base
     * class then adds any extra parameters.
     */
    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("ce", ce);
        pingback.addParamIfNotContains("hu", hu);
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("position", position);
        pingback.addParamIfNotContains("rseat", rseat);
        pingback.addParamIfNotContains("r", r);
        pingback.addParamIfNotContains("s2", s2);
        pingback.addParamIfNotContains("s3", s3);
        pingback.addParamIfNotContains("s4", s4);
        pingback.addParamIfNotContains("itemlist", itemlist);
        pingback.addParamIfNotContains("tm", tm);
        // The product parameters are computed from the Pingback being built, after this model's
        // fields are already on it.
        pingback.appendParameters(ActCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    protected void reset() {
        super.reset();
        t = null;
        rpage = null;
        bstp = null;
        ce = null;
        hu = null;
        block = null;
        position = null;
        rseat = null;
        r = null;
        s2 = null;
        s3 = null;
        s4 = null;
        itemlist = null;
        tm = null;
        // release throws IllegalStateException when the instance is already in the pool, so
        // recycling the same object twice is swallowed here instead of failing. When the pool
        // already holds two, the instance is not kept.
        try {
            POOL.release(this);
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * 活动主键
     */
    public ActPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    /**
     * 频道ID
     */
    public ActPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    /**
     * 频道板块
     */
    public ActPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    /**
     * 活动id
     */
    public ActPingbackModel ce(String ce) {
        this.ce = ce;
        return this;
    }

    /**
     * 入口来源
     */
    public ActPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    /**
     * 广告流量
     */
    public ActPingbackModel block(String block) {
        this.block = block;
        return this;
    }

    /**
     * 广告位置
     */
    public ActPingbackModel position(String position) {
        this.position = position;
        return this;
    }

    /**
     * 事件位置
     */
    public ActPingbackModel rseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    /**
     * 频道ID
     */
    public ActPingbackModel r(String r) {
        this.r = r;
        return this;
    }

    /**
     * s2字段
     */
    public ActPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    /**
     * s3字段
     */
    public ActPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    /**
     * s4字段
     */
    public ActPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    /**
     * 活动参数
     */
    public ActPingbackModel itemlist(String itemlist) {
        this.itemlist = itemlist;
        return this;
    }

    /**
     * Like the other setters, this only stores the value; it reaches the request when assemble
     * calls addParams.
     */
    public ActPingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }

    /**
     * Copied onto the Pingback by assemble through setName.
     */
    @Override
    public String getName() {
        return "act_pbcldctr";
    }
}
