/*
 * Supplies pooled pingback records for player play, with t fixed to "1" and only the common player
 * fields. obtain() recycles or creates an instance, reapplies fixed send flags and sets t. Setters
 * fill fields, and addParams() emits them between the parent's parameters and the shared player
 * and product sets. reset() clears the fields and returns the instance to a two-slot pool.
 */
package org.velreren.android.pingback.contract.player;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class PlayerPlayPingbackModel extends PlayerPlayPingback {
    /**
     * Computed once per class from the pingback host and reused by every instance thereafter.
     */
    private static String mUrl = null;

    /**
     * Up to two cleared instances wait here for the next obtain().
     */
    private static final Pools.SynchronizedPool<PlayerPlayPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    /**
     * Construction is private so every instance passes through obtain().
     */
    private PlayerPlayPingbackModel() {}

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            // The host with "/b" appended.
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    /**
     * 从池子中取出一个Pingback
     *
     * @return PlayerPlayPingbackModel instance
     */
    public static PlayerPlayPingbackModel obtain() {
        PlayerPlayPingbackModel model = POOL.acquire();
        if (model == null) {
            // The pool had nothing, so a fresh instance is created.
            model = new PlayerPlayPingbackModel();
        }

        // t is assigned after init(), so it is always "1" on return.
        model.init();
        model.t = "1";
        return model;
    }

    /**
     * 初始化各类flag
     */
    @Override
    protected void init() {
        // Fixed flag values are reapplied over the parent's defaults on each obtain().
        super.init();

        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 0;
        mDelayTimeInMillis = 0L;
        mGuarantee = true;
        mSchemaEnabled = false;
    }

    @Override
    protected void addParams(Pingback pingback) {
        // Parent parameters go first, followed by the model fields under their own names.
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("c1", c1);
        pingback.addParamIfNotContains("r", r);
        pingback.addParamIfNotContains("ve", ve);
        pingback.addParamIfNotContains("ht", ht);
        pingback.addParamIfNotContains("pt", pt);
        pingback.addParamIfNotContains("hu", hu);
        pingback.addParamIfNotContains("isdm", isdm);
        pingback.addParamIfNotContains("duby", duby);
        pingback.addParamIfNotContains("ra", ra);
        pingback.addParamIfNotContains("clt", clt);
        pingback.addParamIfNotContains("s2", s2);
        pingback.addParamIfNotContains("s3", s3);
        pingback.addParamIfNotContains("s4", s4);
        pingback.addParamIfNotContains("ps2", ps2);
        pingback.addParamIfNotContains("ps3", ps3);
        pingback.addParamIfNotContains("ps4", ps4);
        pingback.addParamIfNotContains("stype", stype);
        // The shared player and product sets are added last.
        pingback.appendParameters(PlayerCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    /**
     * 回收当前Pingback
     */
    @Override
    protected void reset() {
        // Nulls every field this model sends, so a recycled instance holds no stale values.
        super.reset();

        t = null;
        c1 = null;
        r = null;
        ve = null;
        ht = null;
        pt = null;
        hu = null;
        isdm = null;
        duby = null;
        ra = null;
        clt = null;
        s2 = null;
        s3 = null;
        s4 = null;
        ps2 = null;
        ps3 = null;
        ps4 = null;
        stype = null;

        // A second release of the same instance throws IllegalStateException, which is ignored; a
        // full pool discards the instance.
        try {
            POOL.release(this);
        } catch (IllegalStateException ex) {
            // Ignore
        }
    }

    /**
     * Chaining setters that store the value as given.
     */
    public PlayerPlayPingbackModel c1(String c1) { this.c1 = c1; return this; }
    public PlayerPlayPingbackModel r(String r) { this.r = r; return this; }
    public PlayerPlayPingbackModel ve(String ve) { this.ve = ve; return this; }
    public PlayerPlayPingbackModel ht(String ht) { this.ht = ht; return this; }
    public PlayerPlayPingbackModel pt(String pt) { this.pt = pt; return this; }
    public PlayerPlayPingbackModel hu(String hu) { this.hu = hu; return this; }
    public PlayerPlayPingbackModel isdm(String isdm) { this.isdm = isdm; return this; }
    public PlayerPlayPingbackModel duby(String duby) { this.duby = duby; return this; }
    public PlayerPlayPingbackModel ra(String ra) { this.ra = ra; return this; }
    public PlayerPlayPingbackModel clt(String clt) { this.clt = clt; return this; }
    public PlayerPlayPingbackModel s2(String s2) { this.s2 = s2; return this; }
    public PlayerPlayPingbackModel s3(String s3) { this.s3 = s3; return this; }
    public PlayerPlayPingbackModel s4(String s4) { this.s4 = s4; return this; }
    public PlayerPlayPingbackModel ps2(String ps2) { this.ps2 = ps2; return this; }
    public PlayerPlayPingbackModel ps3(String ps3) { this.ps3 = ps3; return this; }
    public PlayerPlayPingbackModel ps4(String ps4) { this.ps4 = ps4; return this; }
    public PlayerPlayPingbackModel stype(String stype) { this.stype = stype; return this; }

    @Override
    protected String[] getSignatureValues() {
        // Signature input is t alone.
        return new String[] { t };
    }

    @Override
    public String getName() {
        return "player_pbcldctr";
    }
}
