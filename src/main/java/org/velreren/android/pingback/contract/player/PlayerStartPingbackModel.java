/*
 * Builds one player-start report. obtain() takes an instance from a static pool or creates one,
 * runs init() to set the send options, and stamps the type field t with "15". Callers fill the
 * other fields through chained setters, and each setter returns the same instance. addParams
 * copies those fields onto a Pingback, then appends the player and product common parameters.
 * reset() clears every field and returns the instance to a pool of at most two, so an instance
 * must not be used after reset.
 */
package org.velreren.android.pingback.contract.player;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

@Deprecated
public final class PlayerStartPingbackModel extends PlayerStartPingback {

    /**
     * All threads share this pool through SynchronizedPool. It keeps at most two idle instances;
     * when it is full, release returns false and the extra instance is simply dropped for garbage
     * collection.
     */
    private static final Pools.SynchronizedPool<PlayerStartPingbackModel> POOL = new Pools.SynchronizedPool<>(2);

    /**
     * Static, so every instance of this class shares the one URL once it has been built.
     */
    private static String mUrl;

    /**
     * Private, so instances come only from obtain(), which keeps pooling, init() and the t stamp
     * on a single path.
     */
    private PlayerStartPingbackModel() {

    }

    @Override
    protected String getUrl() {
        // The host is read only on the first call. Later calls return the cached string built
        // then, for example the host followed by "/b".
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    /**
     * 缓存中获取一个PlayerStartPingbackModel实例
     * @return PlayerStartPingbackModel实例
     */
    public static PlayerStartPingbackModel obtain() {
        // acquire returns null when the pool is empty, such as on the first call or while both
        // pooled instances are in use.
        PlayerStartPingbackModel pingback = POOL.acquire();
        if (pingback == null) {
            pingback = new PlayerStartPingbackModel();
        }

        // init() runs on new and reused instances alike, so the send options are restored every
        // time. t is set after it so the type code is present on the returned instance.
        pingback.init();
        pingback.t = "15";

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

        // Each field is written under its own short key. t carries the code stamped in obtain();
        // the other values come from the chained setters.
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

        //公共参数
        pingback.appendParameters(PlayerCommonParameter.getInstance(), true);
        // ProductCommonParameters receives the Pingback being built, so its values can depend on
        // that request.
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    protected void reset() {
        super.reset();
        // Every field is nulled before release, so the next obtain() caller starts without values
        // left over from the previous report.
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
        try {
            // Release throws IllegalStateException when this instance is already in the pool, for
            // example after a second reset. That exception is swallowed, so a repeated reset does
            // nothing further.
            POOL.release(this);
        } catch (IllegalStateException ignored) {
            // ignored.
        }
    }

    public PlayerStartPingbackModel c1(String c1) {
        this.c1 = c1;
        return this;
    }
    public PlayerStartPingbackModel r(String r) {
        this.r = r;
        return this;
    }
    public PlayerStartPingbackModel ve(String ve) {
        this.ve = ve;
        return this;
    }
    public PlayerStartPingbackModel ht(String ht) {
        this.ht = ht;
        return this;
    }
    public PlayerStartPingbackModel pt(String pt) {
        this.pt = pt;
        return this;
    }
    public PlayerStartPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }
    public PlayerStartPingbackModel isdm(String isdm) {
        this.isdm = isdm;
        return this;
    }
    public PlayerStartPingbackModel duby(String duby) {
        this.duby = duby;
        return this;
    }
    public PlayerStartPingbackModel ra(String ra) {
        this.ra = ra;
        return this;
    }
    public PlayerStartPingbackModel clt(String clt) {
        this.clt = clt;
        return this;
    }
    public PlayerStartPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }
    public PlayerStartPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }
    public PlayerStartPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }
    public PlayerStartPingbackModel ps2(String ps2) {
        this.ps2 = ps2;
        return this;
    }
    public PlayerStartPingbackModel ps3(String ps3) {
        this.ps3 = ps3;
        return this;
    }
    public PlayerStartPingbackModel ps4(String ps4) {
        this.ps4 = ps4;
        return this;
    }
    public PlayerStartPingbackModel stype(String stype) {
        this.stype = stype;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // Only t feeds the signature, so any two reports with the same type code give the same
        // values here, whatever their other fields hold.
        return new String[] { t };
    }

    @Override
    public String getName() {
        // This name is the same as the player time model's, so both kinds report under one name
        // and are told apart by t.
        return "player_pbcldctr";
    }
}
