/*
 * Builds user-behavior pingbacks for the host's /v5/alt/act path from a small pool of reusable
 * instances. Callers take an instance from obtain(), which reuses a pooled one or creates one and
 * reapplies fixed send flags through init(), then chain setters that fill fields inherited from
 * UserBehaviorPingback. addParams writes those fields into the outgoing Pingback after the
 * superclass's own entries, then appends the shared user-behavior parameter set. reset nulls every
 * field it owns and returns the instance to the pool, so a caller must not keep using an instance
 * after reset.
 */
package org.velreren.android.pingback.contract;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.UserBehaviorCommonParameter;

/**
 * Pingback model for v5/alt/act
 */
@Deprecated
public final class UserBehaviorPingbackModel extends UserBehaviorPingback {
    /**
     * Built on the first getUrl call and shared by all instances; it is never rebuilt, so a host
     * change after that first call does not reach this model.
     */
    private static String mUrl;

    /**
     * Holds at most two idle instances; when both slots are full, a released instance is simply
     * not kept.
     */
    private static final Pools.SynchronizedPool<UserBehaviorPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/v5/alt/act";
        }
        return mUrl;
    }

    private UserBehaviorPingbackModel() {
    }

    public static UserBehaviorPingbackModel obtain() {
        UserBehaviorPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new UserBehaviorPingbackModel();
        }

        // Runs on pooled and new instances alike, so the send flags are restored even if an
        // earlier user changed them; field values are not cleared here, and rely on reset having
        // nulled them before release.
        model.init();
        return model;
    }

    @Override
    protected void init() {
        // Base defaults are applied first so the assignments below override them.
        super.init();
        // 强制支持
        mSupportBatch = true;
        mSupportPost = true;

        mDisableAutoParams = false;        // 添加通用参数

        mRetry = 0;
        mDelayTimeInMillis = 0;

        mGuarantee = false;
        mSchemaEnabled = false;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);

        // Runs after super.addParams, so whatever the superclass added is already present when
        // these keys are offered.
        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("rpage", rpage);
        pingback.addParamIfNotContains("block", block);
        pingback.addParamIfNotContains("rseat", rseat);
        pingback.addParamIfNotContains("bstp", bstp);
        pingback.addParamIfNotContains("position", position);
        pingback.addParamIfNotContains("purl", purl);

        pingback.addParamIfNotContains("s2", s2);
        pingback.addParamIfNotContains("s3", s3);
        pingback.addParamIfNotContains("s4", s4);
        pingback.addParamIfNotContains("p2", p2);

        pingback.addParamIfNotContains("qpid", qpid);
        pingback.addParamIfNotContains("mcnt", mcnt);
        pingback.addParamIfNotContains("c1", c1);
        pingback.addParamIfNotContains("aid", aid);

        pingback.appendParameters(UserBehaviorCommonParameter.getInstance(), true);
    }

    @Override
    protected void reset() {
        super.reset();
        t = null;
        rpage = null;
        block = null;
        rseat = null;
        bstp = null;
        position = null;
        purl = null;
        s2 = null;
        s3 = null;
        s4 = null;
        p2 = null;
        qpid = null;
        mcnt = null;
        c1 = null;
        aid = null;

        // SynchronizedPool.release throws IllegalStateException if this instance is already
        // pooled, as on a second reset; catching it lets a double reset pass without storing the
        // same instance twice.
        try {
            POOL.release(this);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    /**
     * obtain does not preset t here, so it stays null unless this setter is called.
     */
    public UserBehaviorPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    public UserBehaviorPingbackModel rpage(String rpage) {
        this.rpage = rpage;
        return this;
    }

    public UserBehaviorPingbackModel block(String block) {
        this.block = block;
        return this;
    }

    public UserBehaviorPingbackModel rseat(String rseat) {
        this.rseat = rseat;
        return this;
    }

    public UserBehaviorPingbackModel bstp(String bstp) {
        this.bstp = bstp;
        return this;
    }

    public UserBehaviorPingbackModel position(String position) {
        this.position = position;
        return this;
    }

    public UserBehaviorPingbackModel purl(String purl) {
        this.purl = purl;
        return this;
    }

    public UserBehaviorPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    public UserBehaviorPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    public UserBehaviorPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    public UserBehaviorPingbackModel p2(String p2) {
        this.p2 = p2;
        return this;
    }

    public UserBehaviorPingbackModel qpid(String qpid) {
        this.qpid = qpid;
        return this;
    }

    public UserBehaviorPingbackModel mcnt(String mcnt) {
        this.mcnt = mcnt;
        return this;
    }

    public UserBehaviorPingbackModel c1(String c1) {
        this.c1 = c1;
        return this;
    }

    public UserBehaviorPingbackModel aid(String aid) {
        this.aid = aid;
        return this;
    }

    @Override
    public String getName() {
        return "act_pbcldctr";
    }
}
