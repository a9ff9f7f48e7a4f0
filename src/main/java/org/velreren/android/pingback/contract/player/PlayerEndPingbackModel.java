/*
 * Produces pooled pingback records for a player end event, with t fixed to "13" and end-specific
 * fields tm and endtp besides the shared player fields. obtain() takes an instance from a two-slot
 * pool or creates one, resets its send flags and sets t. addParams() writes the parent's
 * parameters, then this model's fields, then the common player and product sets. reset() nulls the
 * fields and returns the instance to the pool for reuse.
 */
package org.velreren.android.pingback.contract.player;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class PlayerEndPingbackModel extends PlayerEndPingback {
    /**
     * Shared across all instances and built only once, so the host in effect at the first getUrl()
     * call is the one used from then on.
     */
    private static String mUrl = null;

    /**
     * Keeps up to two recycled instances; a third release is refused without error.
     */
    private static final Pools.SynchronizedPool<PlayerEndPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    /**
     * Hidden so callers cannot skip the init() and t assignment done in obtain().
     */
    private PlayerEndPingbackModel() {}

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            // Composed lazily as the pingback host plus "/b".
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    /**
     * 从池子中取出一个Pingback
     *
     * @return PlayerEndPingbackModel instance
     */
    public static PlayerEndPingbackModel obtain() {
        PlayerEndPingbackModel model = POOL.acquire();
        // A null from acquire() means the pool is empty, so a new instance is made.
        if (model == null) {
            model = new PlayerEndPingbackModel();
        }

        // t is set after init() so the end type value cannot be overwritten by initialisation.
        model.init();
        model.t = "13";
        return model;
    }

    /**
     * 初始化各类flag
     */
    @Override
    protected void init() {
        // Flags are forced to the same fixed values on every obtain(), whatever a previous use
        // left behind.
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
        // The parent adds its parameters first; this model's fields follow in a fixed order under
        // their own names.
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        pingback.addParamIfNotContains("tm", tm);
        pingback.addParamIfNotContains("endtp", endtp);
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
        // The common player parameters and the per-pingback product parameters come after all
        // model fields.
        pingback.appendParameters(PlayerCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    /**
     * 回收当前Pingback
     */
    @Override
    protected void reset() {
        // Nulls tm, endtp and the shared fields before pooling, so a reused record starts empty
        // apart from what obtain() sets.
        super.reset();

        t = null;
        tm = null;
        endtp = null;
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

        // A double reset makes release() throw because the instance is already pooled; that
        // exception is ignored so reset() completes.
        try {
            POOL.release(this);
        } catch (IllegalStateException ex) {
            // Ignore
        }
    }

    /**
     * Each setter returns this for chaining and accepts null, which leaves the field unset.
     */
    public PlayerEndPingbackModel tm(String tm) { this.tm = tm; return this; }
    public PlayerEndPingbackModel endtp(String endtp) { this.endtp = endtp; return this; }
    public PlayerEndPingbackModel c1(String c1) { this.c1 = c1; return this; }
    public PlayerEndPingbackModel r(String r) { this.r = r; return this; }
    public PlayerEndPingbackModel ve(String ve) { this.ve = ve; return this; }
    public PlayerEndPingbackModel ht(String ht) { this.ht = ht; return this; }
    public PlayerEndPingbackModel pt(String pt) { this.pt = pt; return this; }
    public PlayerEndPingbackModel hu(String hu) { this.hu = hu; return this; }
    public PlayerEndPingbackModel isdm(String isdm) { this.isdm = isdm; return this; }
    public PlayerEndPingbackModel duby(String duby) { this.duby = duby; return this; }
    public PlayerEndPingbackModel ra(String ra) { this.ra = ra; return this; }
    public PlayerEndPingbackModel clt(String clt) { this.clt = clt; return this; }
    public PlayerEndPingbackModel s2(String s2) { this.s2 = s2; return this; }
    public PlayerEndPingbackModel s3(String s3) { this.s3 = s3; return this; }
    public PlayerEndPingbackModel s4(String s4) { this.s4 = s4; return this; }
    public PlayerEndPingbackModel ps2(String ps2) { this.ps2 = ps2; return this; }
    public PlayerEndPingbackModel ps3(String ps3) { this.ps3 = ps3; return this; }
    public PlayerEndPingbackModel ps4(String ps4) { this.ps4 = ps4; return this; }
    public PlayerEndPingbackModel stype(String stype) { this.stype = stype; return this; }

    @Override
    protected String[] getSignatureValues() {
        // The signature is built from t alone, which obtain() sets to "13".
        return new String[] { t };
    }

    @Override
    public String getName() {
        return "player_pbcldctr";
    }
}
