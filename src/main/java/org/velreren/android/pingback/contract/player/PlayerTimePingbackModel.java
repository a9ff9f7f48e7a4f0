/*
 * Builds one player-time report. obtain() takes a pooled instance or creates one, runs init() for
 * the send options, and stamps t with "2". Callers then set fields through chained setters, one of
 * them the extra field tm, which the player-start model does not send. addParams puts the fields
 * onto a Pingback and appends the player and product common parameters. reset() nulls every field
 * and puts the instance back into a shared pool of at most two, so a caller must stop using it
 * after reset.
 */
package org.velreren.android.pingback.contract.player;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class PlayerTimePingbackModel extends PlayerTimePingback {

    /**
     * SynchronizedPool lets any thread acquire or release. When two instances are already idle, a
     * further release returns false and that instance is left unpooled.
     */
    private static final Pools.SynchronizedPool<PlayerTimePingbackModel> POOL = new Pools.SynchronizedPool<>(2);
    
    /**
     * One cached URL is shared by all instances because the field is static.
     */
    private static String mUrl;
    
    /**
     * Private, so obtain() is the only way to get an instance, and every instance passes through
     * init().
     */
    private PlayerTimePingbackModel() {

    }

    @Override
    protected String getUrl() {
        // The host is looked up only while the cache is empty. After the first call, the same
        // string is returned.
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    /**
     * 缓存中获取一个PlayerTimePingbackModel实例
     * @return PlayerTimePingbackModel实例
     */
    public static PlayerTimePingbackModel obtain() {
        // acquire gives null when no idle instance is available, and a fresh one is then
        // constructed.
        PlayerTimePingbackModel pingback = POOL.acquire();
        if (pingback == null) {
            pingback = new PlayerTimePingbackModel();
        }

        // Reused instances come back with all fields null after reset, so init() restores the
        // options and t is assigned afterwards to carry "2".
        pingback.init();
        pingback.t = "2";

        return pingback;

    }

    @Override
    protected void init() {
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 0;
        mDelayTimeInMillis = 0;
        mGuarantee = true;
        mSchemaEnabled = false;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);

        pingback.addParamIfNotContains("t", t);
        // tm is the one key this report adds beyond the player-start model's set. Its value comes
        // only from the tm setter.
        pingback.addParamIfNotContains("tm", tm);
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

        //公共参数
        pingback.appendParameters(PlayerCommonParameter.getInstance(), true);
        // The product parameters are computed from this Pingback and appended after the player
        // common ones.
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    protected void reset() {
        super.reset();
        t = null;
        // tm must be cleared here too. Otherwise a pooled instance would send the previous
        // report's tm when the next caller leaves it unset.
        tm = null;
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
        try {
            // A second release of the same instance raises IllegalStateException because it is
            // already pooled. Catching it makes a repeated reset harmless.
            POOL.release(this);
        } catch (IllegalStateException ignored) {
            // ignored.
        }
    }

    public PlayerTimePingbackModel tm(String tm) {
        this.tm = tm;
        return this;
    }
    public PlayerTimePingbackModel c1(String c1) {
        this.c1 = c1;
        return this;
    }
    public PlayerTimePingbackModel r(String r) {
        this.r = r;
        return this;
    }
    public PlayerTimePingbackModel ve(String ve) {
        this.ve = ve;
        return this;
    }
    public PlayerTimePingbackModel ht(String ht) {
        this.ht = ht;
        return this;
    }
    public PlayerTimePingbackModel pt(String pt) {
        this.pt = pt;
        return this;
    }
    public PlayerTimePingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }
    public PlayerTimePingbackModel isdm(String isdm) {
        this.isdm = isdm;
        return this;
    }
    public PlayerTimePingbackModel duby(String duby) {
        this.duby = duby;
        return this;
    }
    public PlayerTimePingbackModel ra(String ra) {
        this.ra = ra;
        return this;
    }
    public PlayerTimePingbackModel clt(String clt) {
        this.clt = clt;
        return this;
    }
    public PlayerTimePingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }
    public PlayerTimePingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }
    public PlayerTimePingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }
    public PlayerTimePingbackModel ps2(String ps2) {
        this.ps2 = ps2;
        return this;
    }
    public PlayerTimePingbackModel ps3(String ps3) {
        this.ps3 = ps3;
        return this;
    }
    public PlayerTimePingbackModel ps4(String ps4) {
        this.ps4 = ps4;
        return this;
    }
    public PlayerTimePingbackModel stype(String stype) {
        this.stype = stype;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // The signature uses t alone, so it is identical for every player-time report.
        return new String[] { t };
    }

    @Override
    public String getName() {
        // This name is shared with the player-start model; t ("2" here) separates the two kinds.
        return "player_pbcldctr";
    }
}
