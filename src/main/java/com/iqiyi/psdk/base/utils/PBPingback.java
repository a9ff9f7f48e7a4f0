/*
 * Builds analytics pingback URLs for the login SDK from page, click, block and timing events, and
 * sends them through PB.client(), or through PB.getHttpProxy() for error and one-tap login quality
 * reports. Most public entry points fill in default arguments and pass through pingback() into the
 * eleven-argument pingbackInner(). pingbackInner() joins the event fields with shared state:
 * device and user ids, version, VIP type, and the s2/s3/s4, r_ftype and ce values held by
 * PBLoginFlow.get(). pingBackWidthS3() builds a similar URL but lets the caller override s2, s3
 * and pu. sendLaunchState() uses a SharedPreferences timestamp to send at most one launch report
 * per day.
 */
package com.iqiyi.psdk.base.utils;

import com.iqiyi.passportsdk.external.http.HttpRequest;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.velreren.baselib.net.NetWorkTypeUtils;

import org.json.JSONObject;
import org.velreren.context.utils.UrlAppendCommonParamTool;

/**
 * psdk 发pingback 类
 */
public class PBPingback {
    /**
     * Base URL shared by nearly every event type; sendPingBack and sendPingBackWithVipDay repeat
     * the same literal inline instead of using this field.
     */
    private static final String URL2 = "http://msg.qy.net/act/2_22_222?";
    public static final String TAG = "PBPingback--->";
    /**
     * The MPTYPE_* codes are the states that sendMobilePingBack maps to one-tap login rseat
     * prefixes.
     */
    public static final byte MPTYPE_AGREE = 0;
    public static final byte MPTYPE_CANCEL = 1;
    public static final byte MPTYPE_SMS = 2;
    public static final byte MPTYPE_WX = 3;
    public static final byte MPTYPE_QQ = 4;
    public static final byte MPTYPE_PWD = 5;

    /**
     * 页面展示的pingback
     */
    public static void show(String title) {
        pingback(URL2, title, null, "", "", false);
    }

    /**
     * 页面展示的pingback，带 subPage
     */
    public static void show(String title, String subPage) {
        pingback(URL2, title, null, "", subPage, false);
    }

    /**
     * 展示 content
     * @param title 所在页面
     * @param rensponseTime 响应时长
     */
    public static void showTime(String title, String rensponseTime) {
        // Sends t=30 and bstp=0 with an rtime field; rseat and block stay empty, so neither is
        // appended.
        pingbackInner(URL2, title, "", "","", true, "30",rensponseTime, "0", false, "");
    }

    /**
     * 展示 block
     * @param title 所在页面
     * @param block 统计PV用
     */
    public static void showBlock(String title, String block) {
        // Defaults to an empty subPage and longPingback true, so each block shown this way also
        // carries mcnt=login_embed.
        showBlock(title, block, "", true);
    }

    /**
     * 展示block
     * @param title 所在页面
     * @param block block信息
     * @param rensponseTime 响应时长
     */
    public static void showBlockTime(String title, String block, String rensponseTime) {
        pingbackInner(URL2, title, "", block,"", true, "21",rensponseTime, "0", false, "");
    }

    /**
     * 展示 block
     * @param title 所在页面
     * @param block block信息
     * @param subPage subPage信息
     * @param longPingback true 是否必须发送
     */
    public static void showBlock(String title, String block, String subPage, boolean longPingback) {
        // Fixes t at 21 whatever the block value, unlike pingback(), which derives t.
        pingbackInner(URL2, title, "", block,subPage, longPingback, "21");
    }

    /**
     * 页面展示的pingback、必须发送
     */
    public static void showL(String title) {
        pingback(URL2, title, null, "", "", true);
    }

    /**
     * 点击的pingback
     */
    public static void click(String rseat, String block, String title) {
        click(rseat, block, title, "");
    }

    /**
     * 点击的pingback
     */
    public static void click(String rseat, String block, String title, String subPage) {
        pingback(URL2, title, rseat, block, subPage, false);
    }

    /**
     * 点击的pingback
     */
    public static void click(String rseat, String title) {
        // Uses the fixed block "Passport"; because rseat is given, pingback() picks t=20.
        pingback(URL2, title, rseat, "Passport", "", false);
    }

    /**
     * 点击的pingback,必须发送
     */
    public static void clickL(String rseat, String title) {
        pingback(URL2, title, rseat, "Passport", "", true);
    }

    /**
     * 点击的pingback,必须发送
     */
    public static void clickL(String rseat, String block, String title) {
        pingback(URL2, title, rseat, block, "", true);
    }

    /** A click pingback that must be sent, its block made of [blocks] (e.g. a failure code). */
    public static void appendL(String page, String... blocks) {
        // Shorthand for appendClickPingback with longPingback forced on.
        appendClickPingback(page, true, blocks);
    }

    /** A failed one-tap (mobile) login at [stage] with [code], in the current scene. */
    public static void sendMobileFailPingback(int simOperator, int stage, int code, String description) {
        // Passes simOperator through as loginType, takes the scene from the flow's s2, and reports
        // a delay of 0.
        sendMobileResultPingback(simOperator, stage, code, description, PBLoginFlow.get().getS2(), 0L);
    }

    /**
     * Joins the non-null blocks into an rseat value and sends it as a click under the fixed block
     * "Passport". Example: blocks ("a", null, "b") build "psprt_a_b_", and trimming gives
     * "psprt_a_b".
     */
    public static void appendClickPingback(String page, boolean longPingback, String... blocks) {
        StringBuilder block = new StringBuilder(100);
        block.append("psprt").append("_");

        // Null entries are skipped, so they leave no empty segment between underscores.
        for(String v:blocks) {
            if (v != null) {
                block.append(v).append("_");
            }
        }

        // Drops the trailing underscore; the builder always holds at least "psprt_", so this never
        // runs on an empty buffer, and with no blocks the result is just "psprt".
        block.deleteCharAt(block.length() - 1);
        if (longPingback) {
            clickL(block.toString(), page);
        } else {
            click(block.toString(), page);
        }
    }

    /**
     * 统一分离出来实现各个接口的
     */
    public static void pingback(String domain, String title, String rseat, String block, String subPage, boolean longPingback) {
        // Chooses the event type by which fields are present: a non-empty rseat wins with 20, then
        // a non-empty block gives 21, and otherwise the event counts as a page view, 22.
        int t;
        if (!PBUtils.isEmpty(rseat)) {
            t = 20;
        } else if (!PBUtils.isEmpty(block)) {
            t = 21;
        } else {
            t = 22;
        }
        pingbackInner(domain, title, rseat, block, subPage, longPingback, String.valueOf(t));

    }

    /**
     * 泡泡页面展示的pingback
     */
    public static void show4Paopao(String block) {
        // Passes the block argument in the title slot with rseat and block null, so the page lands
        // in rpage and t resolves to 22.
        pingback("http://msg.qy.net/pop?", block, null, null, "", false);
    }

    /**
     * 发送 sendMobilePingBack
     * @param state
     */
    public static void sendMobilePingBack(int state) {
        int rseat;
        // Maps the flow's mobile login origin to a numeric suffix: origin 1 gives 2, 2 gives 3, 3
        // gives 4, and any other value gives 1. Example: origin 2 with MPTYPE_SMS sends rseat
        // "qkln_sms3" on page "quick_login3".
        if( PBLoginFlow.get().getMobileLoginOrigin() ==1) {
            rseat=2;
        }else if( PBLoginFlow.get().getMobileLoginOrigin() == 2) {
            rseat=3;
        }else if (PBLoginFlow.get().getMobileLoginOrigin() == 3) {
            rseat=4;
        }else {
            rseat=1;
        }
        // 一键登录快捷方式
        switch (state) {
            // Each state sends a click under block "Passport" through click(rseat, title); an
            // unknown state sends nothing.
            case MPTYPE_AGREE:
                click("qkln_btn" + rseat, "quick_login" + rseat);
                break;
            case MPTYPE_CANCEL:
                click("qkln_back" + rseat, "quick_login" + rseat);
                break;
            case MPTYPE_SMS:
                click("qkln_sms" + rseat, "quick_login" + rseat);
                break;
            case MPTYPE_WX:
                click("qkln_wecht" + rseat, "quick_login" + rseat);
                break;
            case MPTYPE_QQ:
                click("qkln_qq" + rseat, "quick_login" + rseat);
                break;
            case MPTYPE_PWD:
                click("qkln_psw" + rseat, "quick_login" + rseat);
                break;

            default:
                break;

        }
    }

    /**
     *  发pingback  统一实现接口
     * @param domain
     * @param title
     * @param rseat
     * @param block
     * @param subPage
     * @param longPingback  true 时追加 mcnt=login_embed
     * @param t
     */
    private static void pingbackInner(String domain, String title, String rseat, String block, String subPage, boolean longPingback, String t) {
        // Supplies the defaults for the common path: no response time, bstp "0", no VIP day count
        // and no fc.
        pingbackInner(domain, title, rseat, block, subPage, longPingback, t, "", "0", false, "");
    }

    /**
     * 通用 pingback
     */
    public static void sendPingBack(String t, String rpage, String block, String rseat, String bstp, String fc) {
        // Unlike the other entry points, the caller chooses t and bstp directly, and longPingback
        // is always on.
        String domain = "http://msg.qy.net/act/2_22_222?";
        pingbackInner( domain, rpage, rseat, block, "", true, t, "", bstp, false, fc);
    }

    /**
     * 带 vip 天数的展示 pingback
     */
    public static void sendPingBackWithVipDay(String title) {
        String domain = "http://msg.qy.net/act/2_22_222?";
        // Passes an empty bstp, so the URL carries "bstp=" with no value; the VIP day count goes
        // out as the r parameter.
        pingbackInner(domain, title, "", "","", true,"22", "", "", true, "");
    }

    /**
     * 统一实现接口
     * @param domain
     * @param title
     * @param rseat
     * @param block
     * @param subPage
     * @param longPingback  true 时追加 mcnt=login_embed
     * @param t
     * @param responseTime  响应时长
     * @param bstp
     * @param withVipDay  是否追加 vip 天数
     * @param fc
     */
    private static void pingbackInner(String domain, String title, String rseat, String block, String subPage, boolean longPingback, String t, String responseTime, String bstp, boolean withVipDay, String fc) {
        // With no client installed, the event is dropped silently.
        if(PB.client() == null){
            return;
        }
        // The domain strings end in "?", so the first field is appended directly without a
        // separator.
        StringBuilder buffer = new StringBuilder(domain);
        long timeStr = System.currentTimeMillis();
        // stime and rn share the same millisecond value. The subPage is written as mcnt even when
        // empty, and the flow's s2, s3 and s4 are read at send time, so they reflect the login
        // flow state at the moment of sending.
        buffer.append("t=").append(t).append("&bstp=").append(bstp).append("&p1=").append(PB.getter().getPingbackPlatform()).append("&u=").append(
                PBUtils.encoding(PBUtils.getQyId())).append("&pu=").append(getPingBackPu("")).append("&v=").append(PackageUtils.getVersionName(PB
                .app())).append("&stime=").append(timeStr).append("&rn=").append(timeStr).append("&hu=").append(PBUtil.getVipType()).append
                ("&mcnt=").append(subPage).append("&qyidv2=").append(PBUtils.getQyIdV2()).append("&mod=").append(getMod()).append("&s2=")
                .append(PBLoginFlow.get().getS2()).append("&s3=").append(PBLoginFlow.get().getS3()).append("&s4=").append(PBLoginFlow.get()
                .getS4());
        if (!PBUtils.isEmpty(title)) {
            buffer.append("&rpage=").append(title);
        }
        if (!PBUtils.isEmpty(rseat)) {
            buffer.append("&rseat=").append(rseat);
        }
        if (!PBUtils.isEmpty(block)) {
            buffer.append("&block=").append(block);
        }
        // When longPingback is on, a second mcnt pair follows the subPage one written above.
        if(longPingback) {
            buffer.append("&mcnt=").append("login_embed");
        }
        if(!PBUtils.isEmpty(responseTime)) {
            buffer.append("&rtime=").append(responseTime);
        }
        // r_ftype and ce come from the shared login flow and are added only when set, so every
        // event type carries them while a flow sets them.
        if(!PBUtils.isEmpty(PBLoginFlow.get().getRtype())){
            buffer.append("&r_ftype=").append(PBLoginFlow.get().getRtype());
        }
        if(!PBUtils.isEmpty(PBLoginFlow.get().getPingBackCE())){
            buffer.append("&ce=").append(PBLoginFlow.get().getPingBackCE());
        }
        if(withVipDay){
            buffer.append("&r=").append(PBUtil.getVipDay());
        }
        if(!PBUtils.isEmpty(fc)){
            buffer.append("&fc=").append(fc);
        }
        // logoff_stat=1 marks only page-view events (t equal to "22") sent while the risk-logout
        // flag is stored.
        if (PBSpUtil.isRiskLogout()) {
            if ("22".equals(t)) {
                buffer.append("&logoff_stat=").append("1");
            }
        }
        PB.client().pingback(buffer.toString());
    }

    /**
     * 统一实现接口
     * @param t
     * @param title
     * @param block
     * @param rseat
     * @param s2
     * @param s3
     * @param pu
     * @param logoutReason
     */
    /** The same without s2 (the flow's) and logout reason. */
    public static void pingBackWidthS3(String t, String title, String block, String rseat, String s3, String pu) {
        // Empty s2 and logoutReason make the full overload fall back to the flow's s2 and omit
        // logout_reason.
        pingBackWidthS3(t, title, block, rseat, "", s3, pu, "");
    }

    /**
     * Builds the same kind of URL as pingbackInner, but with bstp fixed at 0, no mcnt, rtime, r or
     * fc fields, a caller-supplied pu, and optional s2, s3 and logout reason overrides.
     */
    public static void pingBackWidthS3(String t, String title, String block, String rseat, String s2, String s3, String pu, String logoutReason) {
        if(PB.client() == null){
            return;
        }
        StringBuilder buffer = new StringBuilder(URL2);
        long timeStr = System.currentTimeMillis();
        // An empty s3 falls back to the flow's value; s2 gets the same fallback inline below.
        s3 = PBUtils.isEmpty(s3)? PBLoginFlow.get().getS3(): s3;
        // getPingBackPu(pu) keeps a non-empty caller pu, so callers can report a user id other
        // than the current login.
        buffer.append("t=").append(t).append("&bstp=").append("0").append("&p1=").append(PB.getter().getPingbackPlatform()).append("&u=").append(
                PBUtils.encoding(PBUtils.getQyId())).append("&pu=").append(getPingBackPu(pu)).append("&v=").append(PackageUtils.getVersionName(PB
                .app())).append("&stime=").append(timeStr).append("&rn=").append(timeStr).append("&hu=").append(PBUtil.getVipType()).append
                ("&qyidv2=").append(PBUtils.getQyIdV2()).append("&mod=").append(getMod()).append("&s2=")
                .append(PBUtils.isEmpty(s2)?PBLoginFlow.get().getS2():s2).append("&s3=").append(s3).append("&s4=").append(PBLoginFlow.get()
                .getS4());
        if (!PBUtils.isEmpty(title)) {
            buffer.append("&rpage=").append(title);
        }
        if (!PBUtils.isEmpty(rseat)) {
            buffer.append("&rseat=").append(rseat);
        }
        if (!PBUtils.isEmpty(block)) {
            buffer.append("&block=").append(block);
        }
        if(!PBUtils.isEmpty(PBLoginFlow.get().getRtype())){
            buffer.append("&r_ftype=").append(PBLoginFlow.get().getRtype());
        }
        if(!PBUtils.isEmpty(PBLoginFlow.get().getPingBackCE())){
            buffer.append("&ce=").append(PBLoginFlow.get().getPingBackCE());
        }
        if (!PBUtils.isEmpty(logoutReason)) {
            buffer.append("&logout_reason=").append(logoutReason);
        }
        if (PBSpUtil.isRiskLogout()) {
            if ("22".equals(t)){
                buffer.append("&logoff_stat=").append("1");
            }
        }
        PB.client().pingback(buffer.toString());

    }

    /**
     * Resolves the pu field: a non-empty argument is returned unchanged; otherwise it uses the
     * current login response's user id, and "0" when there is no login response or its id is
     * empty.
     */
    private static String getPingBackPu(String pu) {
        if (PBUtils.isEmpty(pu)) {
            UserInfo.LoginResponse loginResponse = PB.user().getLoginResponse();
            if (loginResponse == null) {
                return "0";
            }
            pu = loginResponse.getUserId();
            if (PBUtils.isEmpty(pu)) {
                return "0";
            }
        }
        return pu;
    }

    /**
     * Sends the launch report at most once per calendar day: it compares the stored last-send time
     * with now through PBUtils.isToday.
     */
    public static void sendLaunchState() {
        // A missing key defaults to 0, so the first launch always passes the same-day check.
        long lastSendTime = PBSP.getValue("sendLaunchState_last_time", 0L,"com.iqiyi.passportsdk.SharedPreferences");
        if (PBUtils.isToday(lastSendTime,System.currentTimeMillis())) {
            return;
        }
        PBLoginStatistics.sendSdkInitToQosNew();
        final StringBuilder builder;
        long delayTime;
        // The delay is 30000 ms only in the package detected by isIqiyiPackage and while
        // close_launch_login_qos_delay is not "1"; in every other case it is 3000 ms.
        if (PackageUtils.isIqiyiPackage(PB.app()) && !"1".equals(PBSP.getValue(
                "close_launch_login_qos_delay","-1","com.iqiyi.passportsdk.SharedPreferences"))) {
            delayTime = 30000;
        } else {
            delayTime = 3000;
        }
        String domain = "http://msg.qy.net/v5/yhy/signin";
        // The static fields are captured now; pu, stime and vtype are appended later inside the
        // delayed task.
        builder = new StringBuilder(domain).append("?").append("u=").append(PBUtils.encoding(PBUtils.getQyId()))
                .append("&ptid=").append(PB.getter().getPtid()).append("&agenttype=").append(PB.getter().getAgentType())
                .append("&device_type=").append(PBUtils.getDeviceTypeEncode()).append("&v=").append(PackageUtils.getVersionName(PB
                        .app()))
                .append("&qyidv2=").append(PBUtils.getQyIdV2());
        // Runs on the UI handler after the delay, so login state that settles during the wait is
        // reflected in pu and vtype.
        PBUtils.sUIHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // pu falls back to "0" if nobody is logged in when the task runs.
                builder.append("&pu=").append(getPingBackPu("")).append("&stime=").append(System.currentTimeMillis());
                if (PB.isLogin()) {
                    builder.append("&vtype=");
                    builder.append(PBUtil.isMainlandAllVip()?"1":"0");
                }
                PB.client().pingback(String.valueOf(builder));
                // The timestamp is stored only after the send, so a skipped or cancelled task lets
                // a later launch on the same day try again.
                PBSP.saveKeyValue("sendLaunchState_last_time", System.currentTimeMillis(),"com.iqiyi.passportsdk.SharedPreferences");
            }
        }, delayTime);
    }

    /**
     * Reports a failed request to the stderr endpoint: device, version, network and region fields
     * are added, then the caller's uri, fc, sc, ec and emsg values, and the URL goes out through
     * the HTTP proxy with common parameters appended and a null callback, so the response is
     * ignored.
     */
    public static void abnormalPingback(String uri, String fc, String sc, String ec, String emsg, String operator, String oprr, String sys) {
        PBLog.d(TAG, "abnormalPingback");
        StringBuilder stringBuilder = new StringBuilder("http://msg.qy.net/v5/yhy/stderr?").append("p1=")
                .append(PBUtils.encoding(PB.getter().getPingbackPlatform())).append("&")
                .append("u=").append(PBUtils.encoding(PBUtils.getQyIdV2())).append("&")
                .append("pu=").append(PBUtils.encoding(PB.isLogin() ? PBUtil.getUserId() : "")).append("&")
                .append("os=").append(PBUtils.encoding(PBUtils.getRomName())).append("&")
                .append("v=").append(PBUtils.encoding(PackageUtils.getVersionName(PB.app()))).append("&")
                .append("net_work=").append(PBUtils.encoding(NetWorkTypeUtils.getNetWorkType(PB.app()))).append("&")
                .append("ua_model=").append(PBUtils.getDeviceTypeEncode()).append("&")
                .append("ptid=").append(PBUtils.encoding(PB.getter().getPtid())).append("&")
                .append("agenttype=").append(PBUtils.encoding(PB.getter().getAgentType())).append("&")
                .append("md=").append(PBUtils.encoding(!PB.client().isMainlandIP() || PB.client().isTaiwanMode() ? String.valueOf(true) : String.valueOf(false))).append("&")
                .append("uri=").append(PBUtils.encoding(uri)).append("&")
                .append("fc=").append(PBUtils.encoding(fc)).append("&")
                .append("sc=").append(PBUtils.encoding(sc)).append("&")
                .append("ec=").append(PBUtils.encoding(ec)).append("&")
                .append("emsg=").append(PBUtils.encoding(emsg)).append("&")
                .append("operator=").append(operator).append("&")
                .append("oprr=").append(oprr).append("&")
                .append("sys=").append(sys);

        HttpRequest request = HttpRequest.create(JSONObject.class).method(0)
                .url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(stringBuilder, PB.app(), 3).toString())
                .disableAddOtherParams().callback((com.iqiyi.passportsdk.external.http.ICallback<JSONObject>) null);
        PB.getHttpProxy().request(request);
    }

    /**
     * Passes the code as a string to PBLoginStatistics.sendFingerPingback; no URL is built here.
     */
    public static void sendQosPingback(int errorCode, String errorMessage) {
        PBLoginStatistics.sendFingerPingback(String.valueOf(errorCode), errorMessage);
    }

    /**
     * Sends a one-tap login quality record: it normalises description and scene on the calling
     * thread, then builds and sends the URL inside a task handed to PbAsyncUtils.asyncPost with
     * 3000L.
     */
    public static void sendMobileResultPingback(int loginType, int stage, int code, String description, String scene, long delay) {
        PBLog.d(TAG, "sendMobileLoginPingback");
        // An empty description is reported as "NIL" so the sc field never goes out blank.
        if (PBUtils.isEmpty(description)) {
            description = "NIL";
        }
        // A logged-in user always reports scene "verify", whatever the caller passed; a logged-out
        // user with no scene reports "silent".
        if (PB.isLogin()) {
            scene = "verify";
        } else if (PBUtils.isEmpty(scene)) {
            scene = "silent";
        }
        // Only scenes longer than 42 characters are cut, and they are cut to 40: a 50-character
        // scene becomes 40 characters, while a 42-character one is kept whole.
        if (!PBUtils.isEmpty(scene) && scene.length() > 42) {
            scene = scene.substring(0, 40);
        }
        // The lambda can capture only effectively final locals, and description and scene were
        // reassigned above, hence these copies.
        final String finalDescription = description;
        final String finalScene = scene;
        PbAsyncUtils.asyncPost(() -> {
            String multiRoute = "";
            // The provider field is "1" only when loginType is 2 and the flow's mobile provider
            // test flag is 1; otherwise it is empty.
            if (loginType == 2 && PBLoginFlow.get().getMobileProviderTest() == 1) {
                multiRoute = "1";
            }
            StringBuilder builder = new StringBuilder("http://msg.qy.net/qos?").
                    append("t=11").
                    append("&ct=okf").
                    append("&p1=8_84_840").
                    append("&agenttype=").
                    append(PBUtils.encoding(PB.getter().getAgentType())).
                    append("&v=").
                    append(PBUtils.encoding(PackageUtils.getVersionName(PB.app()))).
                    append("&u=").
                    append(PBUtils.encoding(PBUtils.getQyIdV2())).
                    append("&mop=").
                    append(PBUtils.encoding(String.valueOf(loginType))).
                    append("&stage=").
                    append(PBUtils.encoding(String.valueOf(stage))).
                    append("&ret=").
                    append(PBUtils.encoding(String.valueOf(code))).
                    append("&scene=").
                    append(PBUtils.encoding(finalScene)).
                    append("&delay=").
                    append(PBUtils.encoding(String.valueOf(delay))).
                    append("&provider=").
                    append(PBUtils.encoding(multiRoute)).
                    append("&sc=").
                    append(PBUtils.encoding(finalDescription));
            HttpRequest httpRequest = HttpRequest.create(JSONObject.class).method(0)
                    .url(UrlAppendCommonParamTool.appendCommonParamsAllSafe(builder, PB.app(), 3).toString())
                    .disableAddOtherParams().callback((com.iqiyi.passportsdk.external.http.ICallback<JSONObject>) null);
            PB.getHttpProxy().request(httpRequest);
        }, 3000L);
    }

    /**
     * Derives mod from the app_lm and language pair: "tw" with zh_CN gives "tw_s", and "cn" with
     * zh_TW gives "cn_t".
     */
    private static String getMod() {
        if ("tw".equals(PB.getter().getApp_lm())) {
            if ("zh_CN".equals(PB.getter().getLang())) {
                return "tw_s";
            }
            if ("zh_TW".equals(PB.getter().getLang())) {
                return "tw_t";
            }
        } else if ("cn".equals(PB.getter().getApp_lm())) {
            if ("zh_CN".equals(PB.getter().getLang())) {
                return "cn_s";
            }
            if ("zh_TW".equals(PB.getter().getLang())) {
                return "cn_t";
            }
        }
        // Any other combination returns null, which StringBuilder.append writes as the text
        // "null".
        return null;
    }
}
