/*
 * Builds pooled player pingbacks. obtain() takes an instance from a pool of two or creates one,
 * and init() sets batched POST delivery with guarantee on and no retry or delay. Callers fill the
 * playback fields through the chained setters before calling send(). Assembly writes the eighteen
 * player fields, then the player and product common parameter sets, to the host's /b path. The
 * signature is the t value alone, and reset() nulls every field before returning the instance to
 * the pool.
 */
package org.velreren.android.pingback.contract;

import androidx.core.util.Pools;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.parameters.PlayerCommonParameter;
import org.velreren.android.pingback.params.ProductCommonParameters;

/**
 * 对Player pingback的封装.
 */
@Deprecated
public final class PlayerPingbackModel extends PlayerPingback {

    private static final Pools.SynchronizedPool<PlayerPingbackModel> POOL =
            new Pools.SynchronizedPool<PlayerPingbackModel>(2);
    /**
     * Same /b path as the start/exit model, but cached separately in this class, once, with the
     * host current at first use.
     */
    private static String mUrl;

    private PlayerPingbackModel() {
    }

    @Override
    protected String getUrl() {
        if (mUrl == null) {
            mUrl = PingbackManager.getPingbackHost() + "/b";
        }
        return mUrl;
    }

    /**
     * A pooled instance is re-initialised here because reset left it with base defaults such as
     * guarantee off.
     */
    public static PlayerPingbackModel obtain() {
        PlayerPingbackModel model = POOL.acquire();
        if (model == null) {
            model = new PlayerPingbackModel();
        }
        model.init();
        return model;
    }

    @Override
    protected void init() {
        super.init();
        mSupportBatch = true;
        mSupportPost = true;
        mDisableAutoParams = false;
        mRetry = 00;
        mDelayTimeInMillis = 0;
        // assemble passes this to the Pingback through setGuaranteed.
        mGuarantee = true;
        mSchemaEnabled = false;
    }

    @Override
    protected void addParams(Pingback pingback) {
        super.addParams(pingback);

        // Every value is a string, so numeric codes such as t="03" are passed as text.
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
        pingback.appendParameters(PlayerCommonParameter.getInstance(), true);
        pingback.appendParameters(ProductCommonParameters.get(pingback), true);
    }

    @Override
    protected void reset() {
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
        // All fields are nulled first, so the next obtain sees no values from the previous send. A
        // duplicate release is ignored.
        try {
            POOL.release(this);
        } catch (IllegalStateException ignore) {
        }
    }

    /**
     * pingback类型 ( 01=加载，03=播放, 04=拖动)
     */
    public PlayerPingbackModel t(String t) {
        this.t = t;
        return this;
    }

    /**
     * 电池电量值(1-100)
     */
    public PlayerPingbackModel c1(String c1) {
        this.c1 = c1;
        return this;
    }

    /**
     * 用户唯一标示(在移动环境下无法获取IMEI的情况下用)
     */
    public PlayerPingbackModel r(String r) {
        this.r = r;
        return this;
    }

    /**
     * 播放器版本号
     */
    public PlayerPingbackModel ve(String ve) {
        this.ve = ve;
        return this;
    }

    /**
     * 播放器 h5/h264/mp4/live;  { ph, av1, av2, dl, m3u8, live, dv }
     */
    public PlayerPingbackModel ht(String ht) {
        this.ht = ht;
        return this;
    }

    /**
     * 媒体文件格式(p/ep)
     */
    public PlayerPingbackModel pt(String pt) {
        this.pt = pt;
        return this;
    }

    /**
     * 视频当前播放的aid
     */
    public PlayerPingbackModel hu(String hu) {
        this.hu = hu;
        return this;
    }

    /**
     * 是否是下载 (0:非下载，1:下载, 2:第三方)
     */
    public PlayerPingbackModel isdm(String isdm) {
        this.isdm = isdm;
        return this;
    }

    /**
     * 是否杜比
     */
    public PlayerPingbackModel duby(String duby) {
        this.duby = duby;
        return this;
    }

    /**
     * 硬解码false,软解true
     */
    public PlayerPingbackModel ra(String ra) {
        this.ra = ra;
        return this;
    }

    /**
     * 错误码： 网络错误：1，编码错误（自定义）：2，应用退出前退出：3
     */
    public PlayerPingbackModel clt(String clt) {
        this.clt = clt;
        return this;
    }

    /**
     * 错误码： 未知错误：0，播放器内部错误：1，连接错误：2，播放错误：3，会员视频提示购买：4，全局试看结束，：5，提取视频
     */
    public PlayerPingbackModel s2(String s2) {
        this.s2 = s2;
        return this;
    }

    /**
     * 长链切短链错误代码
     */
    public PlayerPingbackModel s3(String s3) {
        this.s3 = s3;
        return this;
    }

    /**
     * 长链切短链错误代码
     */
    public PlayerPingbackModel s4(String s4) {
        this.s4 = s4;
        return this;
    }

    /**
     * 当前url请求类型
     */
    public PlayerPingbackModel ps2(String ps2) {
        this.ps2 = ps2;
        return this;
    }

    /**
     * 当前错误码
     */
    public PlayerPingbackModel ps3(String ps3) {
        this.ps3 = ps3;
        return this;
    }

    /**
     * 错误可恢复 (0:不可恢复，1:可恢复)
     */
    public PlayerPingbackModel ps4(String ps4) {
        this.ps4 = ps4;
        return this;
    }

    /**
     * 倍速播放 1:开启倍速，0:未开倍速
     */
    public PlayerPingbackModel stype(String stype) {
        this.stype = stype;
        return this;
    }

    @Override
    protected String[] getSignatureValues() {
        // With one element the signature equals t: for example, t="03" builds "03||", which is
        // trimmed to "03".
        return new String[] { t };
    }

    @Override
    public String getName() {
        return "player_pbcldctr";
    }
}
