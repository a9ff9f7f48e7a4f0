/*
 * Creates pooled pingback records for a player event, with t fixed to "12" and an extra fa field
 * alongside the common player fields. Instances are obtained, filled through chained setters,
 * turned into parameters by addParams(), then cleared by reset() and returned to a pool of two.
 * getUrl() and getName() give values shared by every instance, and getSignatureValues() uses t
 * alone.
 */
package org.velreren.android.pingback.contract.player;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class PlayerEvtPingbackModel extends PlayerEvtPingback {
    /**
     * One value for the whole class, filled on the first getUrl() call and never refreshed.
     */
    private static String mUrl = null;

    /**
     * Thread-safe pool keeping at most two spare instances.
     */
    private static final Pools.SynchronizedPool<PlayerEvtPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    /**
     * Only obtain() creates instances, which keeps init() and t in step.
     */
    private PlayerEvtPingbackModel() {}

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            // The host followed by "/b".
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    /**
     * 从池子中取出一个Pingback
     *
     * @return PlayerEvtPingbackModel instance
     */
    public static PlayerEvtPingbackModel obtain() {
        PlayerEvtPingbackModel model = POOL.acquire();
        // A new instance is made only when no recycled one is available.
        if (model == null) {
            model = new PlayerEvtPingbackModel();
        }

        // Initialising first and then assigning t ensures every obtained record reports type "12".
        model.init();
        model.t = "12";
        return model;
    }

    /**
     * 初始化各类flag
     */
    @Override
    protected void init() {
        // The assignments after the parent's init() give every event record the same send settings
        // on each reuse.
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
        // The order is parent parameters, then t, fa and the common fields, then the shared sets.
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("fa", fa);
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
        // Both shared sets are appended with the flag true once the model's own fields are in
        // place.
        pingback.appendParameters(PlayerCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    /**
     * 回收当前Pingback
     */
    @Override
    protected void reset() {
        // Clears fa and the common fields so nothing from one event reaches the next user of the
        // instance.
        super.reset();

        t = null;
        fa = null;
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

        // release() throws if this instance is already pooled, as on a second reset(); the catch
        // keeps that from propagating.
        try {
            POOL.release(this);
        } catch (IllegalStateException ex) {
            // Ignore
        }
    }

    /**
     * Setters chain by returning this; there is none for t.
     */
    public PlayerEvtPingbackModel fa(String fa) { this.fa = fa; return this; }
    public PlayerEvtPingbackModel c1(String c1) { this.c1 = c1; return this; }
    public PlayerEvtPingbackModel r(String r) { this.r = r; return this; }
    public PlayerEvtPingbackModel ve(String ve) { this.ve = ve; return this; }
    public PlayerEvtPingbackModel ht(String ht) { this.ht = ht; return this; }
    public PlayerEvtPingbackModel pt(String pt) { this.pt = pt; return this; }
    public PlayerEvtPingbackModel hu(String hu) { this.hu = hu; return this; }
    public PlayerEvtPingbackModel isdm(String isdm) { this.isdm = isdm; return this; }
    public PlayerEvtPingbackModel duby(String duby) { this.duby = duby; return this; }
    public PlayerEvtPingbackModel ra(String ra) { this.ra = ra; return this; }
    public PlayerEvtPingbackModel clt(String clt) { this.clt = clt; return this; }
    public PlayerEvtPingbackModel s2(String s2) { this.s2 = s2; return this; }
    public PlayerEvtPingbackModel s3(String s3) { this.s3 = s3; return this; }
    public PlayerEvtPingbackModel s4(String s4) { this.s4 = s4; return this; }
    public PlayerEvtPingbackModel ps2(String ps2) { this.ps2 = ps2; return this; }
    public PlayerEvtPingbackModel ps3(String ps3) { this.ps3 = ps3; return this; }
    public PlayerEvtPingbackModel ps4(String ps4) { this.ps4 = ps4; return this; }
    public PlayerEvtPingbackModel stype(String stype) { this.stype = stype; return this; }

    @Override
    protected String[] getSignatureValues() {
        // The signature input is just t, "12" for records from obtain().
        return new String[] { t };
    }

    @Override
    public String getName() {
        return "player_pbcldctr";
    }
}
