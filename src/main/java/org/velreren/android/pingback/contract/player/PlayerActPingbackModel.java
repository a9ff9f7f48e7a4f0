/*
 * Builds pooled, reusable pingback records for one player action type. Each record carries the
 * fixed type value "5" in t, plus optional fields set through chained setters. A caller gets an
 * instance from obtain(), which reinitialises the send flags and then sets t. addParams() later
 * copies the fields onto a Pingback, after the parent's parameters and before two shared parameter
 * sets. reset() clears every field and offers the instance back to a two-slot pool; all instances
 * share one lazily built URL and one name.
 */
package org.velreren.android.pingback.contract.player;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class PlayerActPingbackModel extends PlayerActPingback {
    /**
     * Static, so it is shared by every instance of this class and computed once; a host change
     * after the first getUrl() call is not reflected.
     */
    private static String mUrl = null;

    /**
     * Holds at most two released instances. acquire() yields null when it is empty, and release()
     * throws IllegalStateException for an instance that is already inside.
     */
    private static final Pools.SynchronizedPool<PlayerActPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    /**
     * Private, so instances come only from obtain(), which always runs init() and sets t.
     */
    private PlayerActPingbackModel() {}

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            // Built on the first call as the pingback host with "/b" appended.
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    /**
     * 从池子中取出一个Pingback
     *
     * @return PlayerActPingbackModel instance
     */
    public static PlayerActPingbackModel obtain() {
        PlayerActPingbackModel model = POOL.acquire();
        // An empty pool means a fresh instance; a pooled one was nulled by reset() before release.
        if (model == null) {
            model = new PlayerActPingbackModel();
        }

        // init() runs before t is assigned, so the type value is applied last whatever state the
        // instance came from.
        model.init();
        model.t = "5";
        return model;
    }

    /**
     * 初始化各类flag
     */
    @Override
    protected void init() {
        // The parent's defaults come first, and the assignments below then pin these flags to
        // fixed values for every record of this type.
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
        // Parent parameters are added first, then each field of this model under a key equal to
        // its field name, in this order.
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("drgfr", drgfr);
        pingback.addParamIfNotContains("drgto", drgto);
        pingback.addParamIfNotContains("a", a);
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
        // The shared player and product parameter sets are appended last, both with the flag true;
        // the product set is looked up for this particular pingback.
        pingback.appendParameters(PlayerCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    /**
     * 回收当前Pingback
     */
    @Override
    protected void reset() {
        // Clears every field this class sends, so a pooled instance cannot carry values into its
        // next use.
        super.reset();

        t = null;
        drgfr = null;
        drgto = null;
        a = null;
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

        // An instance reset twice is already in the pool, so release() throws; that exception is
        // swallowed. With both slots taken, release() returns false and the instance is simply
        // dropped.
        try {
            POOL.release(this);
        } catch (IllegalStateException ex) {
            // Ignore
        }
    }

    /**
     * Fluent setters store the argument as given, null included, and return this so they chain
     * after obtain(); t has no setter here.
     */
    public PlayerActPingbackModel drgfr(String drgfr) { this.drgfr = drgfr; return this; }
    public PlayerActPingbackModel drgto(String drgto) { this.drgto = drgto; return this; }
    public PlayerActPingbackModel a(String a) { this.a = a; return this; }
    public PlayerActPingbackModel c1(String c1) { this.c1 = c1; return this; }
    public PlayerActPingbackModel r(String r) { this.r = r; return this; }
    public PlayerActPingbackModel ve(String ve) { this.ve = ve; return this; }
    public PlayerActPingbackModel ht(String ht) { this.ht = ht; return this; }
    public PlayerActPingbackModel pt(String pt) { this.pt = pt; return this; }
    public PlayerActPingbackModel hu(String hu) { this.hu = hu; return this; }
    public PlayerActPingbackModel isdm(String isdm) { this.isdm = isdm; return this; }
    public PlayerActPingbackModel duby(String duby) { this.duby = duby; return this; }
    public PlayerActPingbackModel ra(String ra) { this.ra = ra; return this; }
    public PlayerActPingbackModel clt(String clt) { this.clt = clt; return this; }
    public PlayerActPingbackModel s2(String s2) { this.s2 = s2; return this; }
    public PlayerActPingbackModel s3(String s3) { this.s3 = s3; return this; }
    public PlayerActPingbackModel s4(String s4) { this.s4 = s4; return this; }
    public PlayerActPingbackModel ps2(String ps2) { this.ps2 = ps2; return this; }
    public PlayerActPingbackModel ps3(String ps3) { this.ps3 = ps3; return this; }
    public PlayerActPingbackModel ps4(String ps4) { this.ps4 = ps4; return this; }
    public PlayerActPingbackModel stype(String stype) { this.stype = stype; return this; }

    @Override
    protected String[] getSignatureValues() {
        // Only t feeds the signature, so instances from obtain() all give the same signature
        // input, "5".
        return new String[] { t };
    }

    @Override
    public String getName() {
        return "player_pbcldctr";
    }
}
