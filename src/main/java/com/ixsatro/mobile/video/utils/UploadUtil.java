/*
 * Builds analytics events and sends them. Each public method fills a HaHttpParams, or a
 * query-style string, with an "act" event code plus page, block, content and identifier fields.
 * The result goes to Reporter, to RSDataPost, or for videoAdUpload to Reporter.reportUrl. Most
 * methods pass their params to the private report(), which runs Reporter.getInstance().report on
 * the HTTP thread through Dispatcher; a few call Reporter directly on the caller's thread. All
 * mutable state is static and shared by the one instance (sessionID, trackId, actionID,
 * oldPageCode, newPageCode), and later events read what earlier calls stored. So call order
 * matters: createTrackId should come before events that carry trackid, and a createUUID caller
 * such as enterOriPageUpLoad or game_show should come before uploadPageDestroy or exit_game, which
 * send the stored actionID.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alvetec.http.HaHttpParams;
import com.oaid.OaidTools;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.OSUtils;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.net.URLEncoder;

/**
 * Singleton event builder; every field is static, so getInstance() and any other holder of the
 * class see the same session, track, action and page state.
 */
public class UploadUtil {
    private static final String TAG = "UploadUtil";
    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static final UploadUtil uploadUtil = new UploadUtil();
    /**
     * Stays null until createTrackId first runs, so events that put "trackid" before that carry
     * whatever HaHttpParams does with a null value.
     */
    private static String trackId;
    /**
     * 上一个页面
     */
    private static String oldPageCode = "";
    /**
     * 即将进入的页面
     */
    private static String newPageCode = "";
    /**
     * Written only by createUUID and read by uploadPageDestroy, exit_game and the debug logs, so
     * it pairs an exit event with the latest entry event of any kind.
     */
    private static String actionID;
    /**
     * Copied from RSDeviceUtil's APP_SESSION at class load; if APP_SESSION changes later, this
     * copy keeps the old value until createSessionID reads it again.
     */
    private static String sessionID = RSDeviceUtil.shared().APP_SESSION;

    private UploadUtil() {
    }

    public static UploadUtil getInstance() {
        return uploadUtil;
    }

    /**
     * 切换到子线程进行http上报处理
     *
     * @param params
     */
    private void report(final HaHttpParams params) {
        // A null params object is dropped silently, so no event is scheduled.
        if (params == null) {
            return;
        }

        // Only an exception thrown while scheduling is caught and ignored here; anything thrown
        // inside run() happens later on the HTTP thread, outside this try.
        try {
            Dispatcher.runOnHttpThread(new Runnable() {
                @Override
                public void run() {
                    Reporter.getInstance().report(params);
                }
            });
        } catch (Exception e) {
        }
    }

    private String createUUID() {
        // The int and long are added as numbers before the string concatenation, because the cast
        // expression sits inside parentheses: a random value of 42 at 1000000 ms gives "1000042",
        // not "421000000". The random part lies between 1 and 100000.
        String temp = "" + ((int) (Math.random() * 100000 + 1) + System.currentTimeMillis());
        // Hashes the numeric string with SSDevice.Dev.md5, so actionID has a fixed shape whatever
        // the inputs were.
        String name = SSDevice.Dev.md5(temp);
        // Side effect: overwrites the shared actionID, which replaces the id that the next
        // uploadPageDestroy or exit_game will send.
        actionID = name;
        Logcat.d("UploadUtil", "actionID" + "----------" + actionID);
        return actionID;
    }

    public String createSessionID() {
        // Re-reads APP_SESSION, so any events built after this call carry the current session
        // value.
        sessionID = RSDeviceUtil.shared().APP_SESSION;
        return sessionID;
    }

    public String getSessionID() {
        // Turns a null session into "" for callers; the field itself stays null, so events that
        // read sessionID directly still get null.
        if (sessionID == null) {
            return "";
        }
        return sessionID;
    }

    public void createTrackId(String page, String buttonId) {
        long millTime = System.currentTimeMillis();
        // Math.random()*900 lies in [0,900), so the cast gives 100..999 and the suffix is always
        // three digits.
        int random = (int) (Math.random() * 900 + 100);
        // Example: page "404", buttonId "buy", millTime 123456, random 517 give
        // "404_buy_123456_517". This value then rides on every later event that adds trackid,
        // until the next call.
        trackId = page + "_" + buttonId + "_" + millTime + "_" + random;
        Logcat.d("uploadutil", "page" + "-----" + page);
        Logcat.d("uploadutil", "buttonId" + "-----" + buttonId);
        Logcat.d("uploadutil", "millTime" + "-----" + millTime);
        Logcat.d("uploadutil", "random" + "-----" + random);
        Logcat.d("uploadutil", "trackId" + "-----" + trackId);
    }

    public String getTrackId() {
        return trackId;
    }

    public void uploadAppStart(String fre, String sttp) {
        // Nothing is sent until AgreeMentChecker.check() passes.
        if (!AgreeMentChecker.check()) {
            return;
        }
        // Built and passed to Reporter directly, not through report(), so the send runs on the
        // caller's thread and any exception reaches the caller.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1000")
                .put("fre", fre)
                .put("ost", "2")
                .put("sess", sessionID)
                .put("sttp", sttp)
                .put("ver", SSApp.getInstance().getVersion())
                .put("osver", SSApp.getInstance().getsVerison())
                .put("dn", SSApp.getInstance().getType())
                .put("res", SSApp.getInstance().getResolution())
                .put("mac", SSApp.getInstance().getMac())
                .put("idfv", SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID));

        // Device identifiers (IMEI, the OAID from OaidTools as nmdid, and the nmdid_old flag) are
        // added only when sttp is "0"; any other sttp, including null, leaves them out.
        if ("0".equals(sttp)) {
            params.put("imei", SSDevice.Dev.getIMEI(SSApp.getInstance().getContext()));
            params.put("nmdid", OaidTools.oaid(SSApplication.getInstance().getApplicationContext()));
            // nmdid_old is "0" when OSUtils.isHonorNewDevice() returns true and "1" otherwise.
            params.put("nmdid_old", OSUtils.isHonorNewDevice() ? "0" : "1");
        }

        Reporter.getInstance().report(params);
    }

    public void uploadAppActivation() {
        // Same agreement gate as uploadAppStart.
        if (!AgreeMentChecker.check()) {
            return;
        }
        // Assembled as "&key=value" pieces without URL encoding, so a value that contains "&" or
        // "=" would split into extra keys in the string handed to RSDataPost.
        StringBuffer sb = new StringBuffer();
        sb.append("&act=1100");
        sb.append("&sess=" + sessionID);
        sb.append("&osver=" + SSApp.getInstance().getsVerison());
        sb.append("&dn=" + SSApp.getInstance().getType());
        sb.append("&res=" + SSApp.getInstance().getResolution());
        sb.append("&mac=" + SSApp.getInstance().getMac());
        sb.append("&idfv=" + SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID));
        sb.append("&nmdid=" + OaidTools.oaid(SSApplication.getInstance().getApplicationContext()));
        sb.append("&nmdid_old=" + (OSUtils.isHonorNewDevice() ? "0" : "1"));

        // Goes to RSDataPost.addEvent rather than Reporter, so this activation event follows
        // RSDataPost's own sending path.
        RSDataPost.shared().addEvent(sb.toString());
    }

    /**
     * Has no agreement check and calls Reporter on the caller's thread; the caller supplies the
     * act code.
     */
    public void uploadAppPic(String act, String screenAdId, String screenAdUrl) {
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", act)
                .put("adid", screenAdId)
                .put("url", screenAdUrl);

        Reporter.getInstance().report(params);
    }

    /**
     * Sent through report(), so it is only scheduled on the HTTP thread when this returns.
     */
    public void uploadAppDestroy(String type) {
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1011")
                .put("sess", sessionID)
                .put("ver", SSApp.getInstance().getVersion())
                .put("osver", SSApp.getInstance().getsVerison())
                .put("type", type);

        report(params);
    }

    public void iqiyiStartADShow(String adid, String orderid, String aurl, String atype) {
        // Exposure of the ad on page "kaijitu" uses act 2010, the same code as page entry.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "kaijitu")
                .put("adid", adid)
                .put("orderid", orderid)
                .put("aurl", aurl)
                .put("atype", atype);
        report(params);
    }

    public void iqiyiStartADClick(String adid, String orderid, String aurl, String atype, String ctype, String time, String url) {
        // Click and open-over events share act 3030 on "kaijitu"; the click carries ctype, and
        // iqiyiStartADOpenOver carries iscom instead.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "kaijitu")
                .put("adid", adid)
                .put("orderid", orderid)
                .put("aurl", aurl)
                .put("atype", atype)
                .put("ctype", ctype)
                .put("time", time)
                .put("url", url);

        report(params);
    }

    public void iqiyiStartADOpenOver(String adid, String orderid, String aurl, String atype, String time, String iscom, String url) {
        // Open-over variant: same fields as the click apart from iscom taking the place of ctype.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "kaijitu")
                .put("adid", adid)
                .put("orderid", orderid)
                .put("aurl", aurl)
                .put("atype", atype)
                .put("time", time)
                .put("iscom", iscom)
                .put("url", url);

        report(params);
    }

    /**
     * 新页面进入上传页面code，上一个页面的ID
     *
     * @param pageCode
     */
    public void enterOriPageUpLoad(String pageCode, String cont) {
        // Delegates with an empty chid.
        enterOriPageUpLoad(pageCode, cont, "");
    }

    public void enterOriPageUpLoad(String pageCode, String cont, String chid) {
        // The actid comes from createUUID, which also stores it as actionID. prepg is the
        // oldPageCode held when this call is made.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("page", pageCode)
                .put("cont", cont)
                .put("actid", createUUID())
                .put("prepg", oldPageCode);
        // Remembers this page so that uploadPageDestroy can shift it into oldPageCode. Example:
        // enter "A" (prepg ""), destroy "A" (oldPageCode becomes "A"), then entering "B" sends
        // prepg "A".
        newPageCode = pageCode;
        Logcat.d("UploadUtil", "页面曝光actionID" + "---------" + actionID);
        report(params);
    }

    /**
     * The parameter shadows the static field; the static oldPageCode is the one that changes.
     */
    public void updateOldPage(String newPageCode) {
        this.oldPageCode = newPageCode;
    }

    public void uploadPageDestroy(String pageCode) {
        // Delegates with an empty chid.
        uploadPageDestroy(pageCode, "");
    }

    public void uploadPageDestroy(String pageCode, String chid) {
        // The actid is whatever createUUID stored last. That may come from enterOriPageUpLoad,
        // ReportVipTabPage, ReportMemberActivity or game_show, so an entry event of another kind
        // in between changes the pairing.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1010")
                .put("actid", actionID)
                .put("sess", sessionID)
                .put("page", pageCode)
                .put("chid", chid);
        // Promotes the last entered page into oldPageCode, so the next entry reports it as prepg.
        oldPageCode = newPageCode;
        Logcat.d("UploadUtil", "页面退出actionID" + "---------" + actionID);
        report(params);
    }

    public void homeContentClick(String page, String resid, String chid, String bknum, String bkid, String bty, String ctnum, String cont, String cttp, String abtest, String reason) {
        // The trackid is the value from the latest createTrackId call; nfbtype is always "1".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", page)
                .put("resid", resid)
                .put("chid", chid)
                .put("bknum", bknum)
                .put("bkid", bkid)
                .put("bty", bty)
                .put("ctnum", ctnum)
                .put("cont", cont)
                .put("cttp", cttp)
                .put("trackid", trackId)
                .put("abtest", abtest)
                .put("nfbtype", "1")
                .put("reason", reason);
        report(params);
    }

    /**
     * A click on a block of a project (special) page: the fields of homeContentClick without the
     * channel, the content being the item's jump target and cttp its jump type.
     */
    public void specialClick(String page, String bknum, String bkid, String bty, String ctnum, String cont, String cttp) {
        // Carries the same trackid as homeContentClick but sends no resid, chid, abtest or reason.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", page)
                .put("bknum", bknum)
                .put("bkid", bkid)
                .put("bty", bty)
                .put("ctnum", ctnum)
                .put("cont", cont)
                .put("cttp", cttp)
                .put("trackid", trackId);
        report(params);
    }

    /** Reports a task of the given type done by the user for its score; the handler gets the score tip. */
    public void pointUpPut(int type, String cont, SSHandler handler) {
        // Sent through SSDas.newPost rather than Reporter. An exception thrown while building or
        // posting is logged and swallowed, so the caller gets no sign of the failure.
        try {
            SSDas.getInstance().newPost(SSDasReq.TASK_SCORE_ADD, SSHttpParams.newParams()
                    .put("type", String.valueOf(type))
                    .put("cont", cont), handler);
        } catch (Exception e) {
            Logcat.e(TAG, "pointUpPut " + e.getMessage());
        }
    }

    public void pushAdEruDialogShow(String page, String chid) {
        // The name is fixed to "p-tct", and the second argument goes out as chid; pushAdDialogShow
        // passes the ad id there.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("name", "p-tct")
                .put("page", page)
                .put("chid", chid);

        report(params);
    }

    public void pushAdEruDialogClick(String page, String name, String id) {
        // The id argument is sent as chid, matching where pushAdEruDialogShow puts it.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("name", name)
                .put("page", page)
                .put("chid", id)
                .put("trackid", trackId);

        report(params);
    }

    public void intoLivePage(String matchId) {
        // The actid is the matchId itself, so unlike the page-entry methods this leaves the shared
        // actionID untouched; prepg still reads oldPageCode.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2003")
                .put("mid", matchId)
                .put("prepg", oldPageCode)
                .put("actid", matchId);

        report(params);

    }

    public void liveData2(Context context, String qpId, boolean isShim, String liveState,
                          String errorCode, String matchId, String playerId, String videoUrl, boolean isTrySee, String
                                  rate) {
        // Fills the defaults: no ad (isPlayAd false, aid ""), not mini.
        liveData2(context, qpId, isShim, liveState, errorCode, matchId, playerId, videoUrl, isTrySee, rate, false, "", false);
    }

    /**
     * @param context
     * @param isTrySee
     * @param isPlayAd 是否在直播上播放广告
     * @param aid      播放的广告id
     * @param isMini   是否在小窗播放视频
     */
    public void liveData2(Context context, String qpId, boolean isShim, String liveState,
                          String errorCode, String matchId, String playerId, String videoUrl, boolean
                                  isTrySee, String rate, boolean isPlayAd, String aid, boolean isMini) {
        // Adds an empty miniPlayOtherVal, so a non-mini play sends miniplay "".
        liveData2(context, qpId, isShim, liveState, errorCode, matchId, playerId, videoUrl, isTrySee, rate, isPlayAd, aid,
                isMini, "");
    }

    /**
     * @param miniPlayOtherVal 非小窗播放时作为miniplay字段上报的值
     */
    public void liveData2(Context context, String qpId, boolean isShim, String liveState, String errorCode, String matchId, String playerId, String videoUrl, boolean
            isTrySee, String rate, boolean isPlayAd, String aid, boolean isMini, String miniPlayOtherVal) {
        // Only for a BaseActivity context: looks up the Activity with Utils.scanForActivity and
        // passes it to IxsaTroReportUtils.getPage. The result is not put into these params, whose
        // page is fixed to "400".
        if (context instanceof BaseActivity) {
            Activity topStackActivity = Utils.scanForActivity(context);
            IxsaTroReportUtils.getPage((BaseActivity) topStackActivity);
        }
        // vv_type checks in order: isPlayAd gives "2", then isTrySee gives "1", then isShim gives
        // "3", otherwise "0". So isPlayAd false with isTrySee and isShim both true yields "1". The
        // dr field is "480" whenever the scanned Activity is a ProjectActivity and the rate
        // argument otherwise. The s2 and s3 fields strip the "&s2=" and "&s3=" prefixes from the
        // source strings. The lsa field is always sent empty, and videoUrl is not used.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1001")
                .put("mid", matchId)
                .put("qp_id", qpId)
                .put("vid", matchId)
                .put("plid", playerId)
                .put("type", liveState)
                .put("lsa", "")
                .put("vv_type", isPlayAd ? "2" : isTrySee ? "1" : isShim ? "3" : "0")
                .put("sess", sessionID)
                .put("page", "400")
                .put("hu", "" + IxsaTroReportParamUtils.getVIPStatus())
                .put("dr", Utils.scanForActivity(context) instanceof ProjectActivity ? "480" : rate)
                .put("screen_type", "0")
                .put("aid", isPlayAd ? aid : "")
                .put("miniplay", isMini ? "mini" : StringUtils.isEmpty(miniPlayOtherVal) ? "" : miniPlayOtherVal)
                .put("s2", BaseActivity.getSourceBlock(context).replace("&s2=", ""))
                .put("s3", BaseActivity.getSourceRseat(context).replace("&s3=", ""));

        // An error code is attached only when errorCode is non-empty; null or "" leaves "code"
        // out.
        if (!TextUtils.isEmpty(errorCode)) {
            params.put("code", errorCode);
        }
        report(params);
    }

    public void liveAudioData(Context context, String qpId, String type, String matchId, String playerId) {
        // Same page lookup as liveData2, and again the page field stays "400".
        if (context instanceof BaseActivity) {
            Activity topStackActivity = Utils.scanForActivity(context);
            IxsaTroReportUtils.getPage((BaseActivity) topStackActivity);
        }
        // Audio counterpart of liveData2 with act 1099: it carries no vv_type, dr, aid or
        // miniplay.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1099")
                .put("mid", matchId)
                .put("qp_id", qpId)
                .put("vid", matchId)
                .put("plid", playerId)
                .put("type", type)
                .put("sess", sessionID)
                .put("page", "400")
                .put("hu", "" + IxsaTroReportParamUtils.getVIPStatus())
                .put("screen_type", "0")
                .put("s2", BaseActivity.getSourceBlock(context).replace("&s2=", ""))
                .put("s3", BaseActivity.getSourceRseat(context).replace("&s3=", ""));
        // Logs the whole param set at error level on each call.
        Logcat.e("音频逻辑", "上报====" + params.toString());

        report(params);
    }

    private String encodeLsaUrl(String videoUrl) {
        // Percent-encodes with UTF-8; if encoding throws, the stack trace is printed and the input
        // is returned unchanged.
        try {
            return URLEncoder.encode(videoUrl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoUrl;
    }

    public void liveHeartData(String matchId, String qpId, boolean isShim, String playerId,
                              String videoUrl, int time_interval, boolean isTrySee) {
        // Defaults to not mini with an empty format, so dr is "" unless a ProjectActivity is
        // found.
        liveHeartData(matchId, qpId, isShim, playerId, videoUrl, time_interval, isTrySee, false, "");
    }

    /**
     * @param isMini
     * @param currentFormat 小窗播放的清晰度
     */
    public void liveHeartData(String matchId, String qpId, boolean isShim, String playerId, String videoUrl, int time_interval, boolean
            isTrySee, boolean isMini, String currentFormat) {
        // fre turns time_interval from ms into whole seconds by integer division, so 15500 gives
        // "15". dr scans from the Application object instead of a caller context. vv_type has no
        // ad case here: try-see gives "1", otherwise shim gives "3", otherwise "0".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1002")
                .put("mid", matchId)
                .put("plid", playerId)
                .put("qp_id", qpId)
                .put("lsa", "")
                .put("fre", String.valueOf(time_interval / 1000))
                .put("dr", Utils.scanForActivity(SSApplication.getInstance()) instanceof ProjectActivity ? "480" : currentFormat)
                .put("sess", sessionID)
                .put("hu", "" + IxsaTroReportParamUtils.getVIPStatus())
                .put("miniplay", isMini ? "mini" : "")
                .put("vv_type", isTrySee ? "1" : isShim ? "3" : "0");

        report(params);
    }

    public void liveData(String liveState, String qpId, String errorCode, String matchId, String
            playerId, String videoUrl) {
        // Defaults isTrySee to false, so vv_type is "0".
        liveData(liveState, qpId, errorCode, matchId, playerId, videoUrl, false);
    }

    public void liveData(String liveState, String qpId, String errorCode, String matchId, String
            playerId, String videoUrl, boolean isTrySee) {
        // Uses the same act 1001 as liveData2, but sends uid, no session, no page and no source
        // fields, and vv_type is only "1" or "0".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1001")
                .put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("mid", matchId)
                .put("qp_id", qpId)
                .put("plid", playerId)
                .put("type", liveState)
                .put("lsa", "")
                .put("vv_type", isTrySee ? "1" : "0");
        // As in liveData2, "code" is sent only for a non-empty errorCode.
        if (!TextUtils.isEmpty(errorCode)) {
            params.put("code", errorCode);
        }

        report(params);
    }

    public void uploadLiveChangeCoupon(String matchid) {
        // All codes are fixed: page 400, block and name 515, rseat 1; only the match id varies.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "400")
                .put("block", "515")
                .put("rseat", "1")
                .put("name", "515")
                .put("mid", matchid);

        report(params);
    }

    public void uploadClickRedData(String pageCode, String butCode, String matchId, String redId, String
            block, String rseat) {
        // Act 3012; the redId goes out as "adid", whereas uploadShowRedData sends it as "pid".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3012")
                .put("page", pageCode)
                .put("name", butCode)
                .put("adid", redId)
                .put("mid", matchId)
                .put("block", block)
                .put("rseat", rseat)
                .put("trackid", trackId);

        report(params);
    }

    public void uploadShowRedData(String matchId, String redId, String eventCode) {
        // The caller chooses the event code, so one method covers several red-item events.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", eventCode)
                .put("pid", redId)
                .put("mid", matchId);

        report(params);
    }

    public void uploadShowMarqueeData() {
        // Marquee exposure: act 2011, name 522, on page 400.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("page", "400")
                .put("name", "522");

        report(params);
    }

    public void uploadClickMarqueeData() {
        // Marquee click: the same page and name as the exposure, plus trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "400")
                .put("name", "522")
                .put("trackid",trackId);

        report(params);
    }

    public void uploadShowAdData(String id) {
        // Ad exposure with act 2013 and name 558; the id goes out as cont.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2013")
                .put("page", "400")
                .put("name", "558")
                .put("cont", id);

        report(params);
    }

    public void uploadShowGameAdShow(Context context, String id) {
        // Builds a raw "&key=value" string like uploadAppActivation and sends it through
        // RSDataPost, not Reporter.
        StringBuffer sb = new StringBuffer();
        sb.append("&act=2011");
        sb.append("&page=400");
        sb.append("&block=tab");
        sb.append("&rseat=saikuang_banner");
        sb.append("&cont=" + id);
        // IxsaTroReportParamUtils.addJumpUriParams adds the context's source block and rseat to
        // the event string before it is queued.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.addJumpUriParams(sb.toString(), BaseActivity.getSourceBlock(context), BaseActivity
                .getSourceRseat(context)));
    }

    public void uploadClickAdData(String id) {
        // Click partner of uploadShowAdData, with act 3000 rather than 3030, plus trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3000")
                .put("page", "400")
                .put("name", "558")
                .put("cont", id)
                .put("trackid", trackId);

        report(params);
    }

    public void uploadSwitchRoom(String pageCode, String buttonCode, String count, String roomnum) {
        // The room number goes out as both cont and roomnum; block 528 and rseat 1 are fixed.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", pageCode)
                .put("name", buttonCode)
                .put("block", "528")
                .put("rseat", "1")
                .put("cont", roomnum)
                .put("roomnum", roomnum)
                .put("trackid", trackId);

        report(params);
    }

    public void uploadOpenNarrator(String name, String matchid) {
        // The match id goes out under "matchid" rather than the "mid" key used by most live
        // events.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "400")
                .put("name", name)
                .put("matchid", matchid);

        report(params);
    }

    public void uploadClickLockButton(String type, String mark) {
        // Block "suoping": the type argument becomes rseat and mark becomes cont.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "400")
                .put("block", "suoping")
                .put("rseat", type)
                .put("cont", mark);
        report(params);
    }

    public void uploadBMScreenButtonClickOrShow(String event, String type, String matchid) {
        // The caller passes the act, so one method serves both show and click of the mini-screen
        // button; the match id is sent as both cont and matchid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", event)
                .put("page", "400")
                .put("block", "mini_screen")
                .put("rseat", "1")
                .put("type", type)
                .put("cont", matchid)
                .put("matchid", matchid);
        report(params);
    }

    public void uploadPortraitBMScreenButtonClickOrShow(String event, String type, String matchid) {
        // Same as the landscape version except that the block is "mini_screen_half_view".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", event)
                .put("page", "400")
                .put("block", "mini_screen_half_view")
                .put("rseat", "1")
                .put("type", type)
                .put("cont", matchid)
                .put("matchid", matchid);
        report(params);
    }

    public void uploadBMScreenListShow(String cont, String matchid) {
        // Exposure of the mini-screen list, with a fixed act of 2011.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("page", "400")
                .put("block", "mini_screen_list")
                .put("matchid", matchid)
                .put("cont", cont);
        report(params);
    }

    public void uploadBMScreenListClick(String type, String name, String matchid, String mini_matchid, String mini_articleid, String rseat, String cont) {
        // Click in the mini-screen list: the main match goes out as matchid, and the target as
        // mini_matchid and mini_articleid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "400")
                .put("name", name)
                .put("block", "mini_screen_list")
                .put("type", type)
                .put("rseat", rseat)
                .put("matchid", matchid)
                .put("cont", cont)
                .put("mini_matchid", mini_matchid)
                .put("mini_articleid", mini_articleid);
        report(params);
    }

    public void uploadBMScreenSwitch(String type, String name, String matchid, String mini_matchid, String mini_articleid) {
        // The name argument becomes the block here, and the current match goes out as
        // original_matchid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "400")
                .put("block", name)
                .put("rseat", "1")
                .put("type", type)
                .put("original_matchid", matchid)
                .put("mini_matchid", mini_matchid)
                .put("mini_articleid", mini_articleid);
        report(params);
    }

    public void ReportVideoHeart(String videoId, String playerId, String videoUrl, Long
            time_interval, boolean isTrySee, String s4, int mSecuMills) {
        // time_interval is a boxed Long and is unboxed for the division, so null throws
        // NullPointerException. A value of 30000 gives fre "30". play_time is sent as the raw int,
        // and sscr is the static orientation held by SSApplication.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1004")
                .put("vid", videoId)
                .put("plid", playerId)
                .put("vsa", videoUrl)
                .put("sess", sessionID)
                .put("hu", "" + IxsaTroReportParamUtils.getVIPStatus())
                .put("fre", "" + time_interval / 1000)
                .put("play_time", "" + mSecuMills)
                .put("sscr", "" + SSApplication.sScreenOrientation)
                .put("vv_type", isTrySee ? "1" : "0")
                .put("s4", s4);

        report(params);
    }

    /**
     * @param context 入口界面，用来取page、s2、s3、s4
     */
    public void ReportVideoStatus(Context context, String videoId, String playerId, String videoState, String
            videoUrl, boolean isTrySee, String rate) {
        // Everything sits inside the try, so any exception drops the event silently. One example
        // is the ClassCastException when a non-null context is not a BaseActivity.
        try {
            String s4 = "";
            // s4 comes from the entry Activity's mParams and stays "" when context is null.
            if (context != null)
                s4 = ((BaseActivity) context).mParams.S4;

            // dr follows the same ProjectActivity rule as liveData2, and page comes from
            // IxsaTroReportUtils.getPage on the scanned Activity cast to BaseActivity.
            HaHttpParams params = HaHttpParams.newParams()
                    .put("act", "1003")
                    .put("vid", videoId)
                    .put("plid", playerId)
                    .put("type", videoState)
                    .put("vsa", videoUrl)
                    .put("hu", "" + IxsaTroReportParamUtils.getVIPStatus())
                    .put("dr", Utils.scanForActivity(context) instanceof ProjectActivity ? "480" : rate)
                    .put("screen_type", "0")
                    .put("s2", BaseActivity.getSourceBlock(context).replace("&s2=", ""))
                    .put("s3", BaseActivity.getSourceRseat(context).replace("&s3=", ""))
                    .put("page", IxsaTroReportUtils.getPage((BaseActivity) (Utils.scanForActivity(context) instanceof ProjectActivity ?
                            Utils.scanForActivity(context) : Utils.scanForActivity(context))))
                    .put("sscr", "" + SSApplication.sScreenOrientation)
                    .put("vv_type", isTrySee ? "1" : "0")
                    .put("s4", s4);
            report(params);
        } catch (Exception e) {

        }
    }

    public void ReportVideoShowBuyView(String pageCode, String videoId, String name) {
        // Exposure of the buy view: act 2013, with the video id as cont.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2013")
                .put("page", pageCode)
                .put("cont", videoId)
                .put("name", name);
        report(params);
    }

    public void VideoTrySeeClickBuyView(String pageCode, String videoId, String name) {
        // Try-see click: the video id goes out under "mid", plus trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", pageCode)
                .put("mid", videoId)
                .put("name", name)
                .put("trackid",trackId);
        report(params);
    }

    public void ReportVideoClickBuyView(String pageCode, String videoId, String name) {
        // The name is sent both as block and as name, and the video id as both mid and cont.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", pageCode)
                .put("block", name)
                .put("rseat", "1")
                .put("mid", videoId)
                .put("name", name)
                .put("cont", videoId)
                .put("trackid",trackId);
        report(params);
    }

    /**
     * 视频广告上报
     */
    public void videoAdUpload(String url, String imei, String deviceId, String ip, String macId, String time, String adId) {
        // The IMEI, Android id and MAC are hashed with SSDevice.Dev.md5 before they go into the
        // URL.
        String encryptedImei = SSDevice.Dev.md5(imei);
        String encryptedAndroidId = SSDevice.Dev.md5(deviceId);
        String encryptedMacId = SSDevice.Dev.md5(macId);
        // Fills the "__NAME__" macros of the ad-monitoring URL template: OS becomes "0", IDFA,
        // IESID, QRID and OPENUDID become empty, the hashes replace their macros, and ip, time and
        // adId go in raw. String.replace throws NullPointerException on a null replacement, so
        // url, ip, time and adId must be non-null.
        String reportUrl = url.replace("__OS__", "0")
                .replace("__IDFA__", "")
                .replace("__IMEI__", encryptedImei)
                .replace("__ANDROIDID__", encryptedAndroidId)
                .replace("__IP__", ip)
                .replace("__TS__", time)
                .replace("__MAC__", encryptedMacId)
                .replace("__IESID__", "")
                .replace("__QRID__", "")
                .replace("__OPENUDID__", "")
                .replace("__ADID__", adId);
        // The filled URL is requested on the HTTP thread. No try surrounds the scheduling here,
        // unlike report().
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                Reporter.getInstance().reportUrl(reportUrl);
            }
        });
    }

    /**
     * 视频广告停止播放上报
     */
    public void uploadVideoAdPlayStop(String matchId, String adid, String cont, String url, String pagecode, String isQuit, String type) {
        // Stop of an ad: act 3020, with the page sent under "pageid" rather than "page".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3020")
                .put("mid", matchId)
                .put("cont", cont)
                .put("adid", adid)
                .put("pageid", pagecode)
                .put("isq", isQuit)
                .put("type", type)
                .put("url", url);
        report(params);
    }

    public void uploadVideoAdClick(String matchId, String adid, String cont, String url, String pagecode, String type) {
        // Ad click: act 3021, with the same "pageid" key as the stop event.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3021")
                .put("mid", matchId)
                .put("adid", adid)
                .put("cont", cont)
                .put("pageid", pagecode)
                .put("type", type)
                .put("url", url);
        report(params);
    }

    public void uploadBuyBannerShow(String adid, String title, String url, String isad, String pagecode) {
        // Banner exposure: act 3018, name 560, an empty chid, and the ad id repeated as cont.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3018")
                .put("adid", adid)
                .put("title", title)
                .put("url", url)
                .put("isad", isad)
                .put("page", pagecode)
                .put("name", "560")
                .put("chid", "")
                .put("cont", adid);
        report(params);
    }

    public void uploadBuyMatchVideoBannerClick(String adid, String title, String url, String isad, String pagecode) {
        // Click partner of uploadBuyBannerShow with act 3019 and the same fields.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3019")
                .put("adid", adid)
                .put("title", title)
                .put("url", url)
                .put("isad", isad)
                .put("page", pagecode)
                .put("name", "560")
                .put("chid", "")
                .put("cont", adid);
        report(params);
    }

    public void uploadBuyMatchVideoProductTypeShow(String pagecode, String tab, String pid, String pkgid, String abtest) {
        // Exposure of the product-type section (act 2011, name 550), tied to the current trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("page", pagecode)
                .put("name", "550")
                .put("tab", tab)
                .put("trackid", trackId)
                .put("pid", pid)
                .put("pkgid", pkgid)
                .put("abtest", abtest);
        report(params);
    }

    public void uploadBuyMatchVideoOtherClick(String name, String pageCode) {
        // Generic click on the buy page: only page and name are sent.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", pageCode)
                .put("name", name);
        report(params);
    }

    /**
     * 我的界面
     */
    public void uploadMineBenifitClick() {
        // Sends no page, only the fixed name "chakanquanyi".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("name", "chakanquanyi");
        report(params);
    }

    /** A tap on one of the entries of the "mine" page; name says which (e.g. "jiangli", "zhanghu"). */
    public void uploadMineItemClick(String name) {
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("name", name);
        report(params);
    }

    /** A tap on the wallet (coin balance) of the "mine" page's member card. */
    public void uploadMineClickMoney() {
        uploadMineItemClick("qianbao");
    }

    /** A push-ad dialog is shown on the given page; id is the ad's. */
    public void pushAdDialogShow(String page, String id) {
        pushAdEruDialogShow(page, id);
    }

    /** The push-ad dialog of the given page is tapped; id is the ad's. */
    public void pushAdDialogClick(String page, String id) {
        // Passes "p-tct" as name so that the click matches the name sent by the show event.
        pushAdEruDialogClick(page, "p-tct", id);
    }

    /** The home page switches to another channel tab. */
    public void switchChaneel(String channelId) {
        // The name is fixed to "qiehuanpindao" and the new channel goes out as chid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("name", "qiehuanpindao")
                .put("chid", channelId);
        report(params);
    }

    /**
     * 会员商城
     */
    public void uploadMemberMallBannerClick(String adid, String title, String url, String isad) {
        // Same as uploadBuyMatchVideoBannerClick except that the page is fixed to "403".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3019")
                .put("adid", adid)
                .put("title", title)
                .put("url", url)
                .put("isad", isad)
                .put("page", "403")
                .put("name", "560")
                .put("chid", "")
                .put("cont", adid);
        report(params);
    }

    public void uploadBuyMemberPopularTabShow(String pid, String pkgid) {
        // Exposure of the "huiyuan" tab on page 403.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("page", "403")
                .put("tab", "huiyuan")
                .put("trackid", trackId)
                .put("pid", pid)
                .put("pkgid", pkgid);

        // Sets oldPageCode directly, so the next entry event reports "403" as prepg.
        oldPageCode = "403";
        report(params);
    }

    public void uploadBuyMemberProfessTabShow(String cont, String pid, String pkgid) {
        // Exposure of the "qiupiao" tab; like the member tab, it also sets oldPageCode to "403".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("page", "403")
                .put("tab", "qiupiao")
                .put("cont", cont)
                .put("trackid", trackId)
                .put("pid", pid)
                .put("pkgid", pkgid);
        oldPageCode = "403";
        report(params);
    }

    public void uploadBuyMemberMallOtherClick(String name) {
        // Generic click on page 403.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "403")
                .put("name", name);
        report(params);
    }

    public void uploadLiveRoomData(String matchId, String view, String icon) {
        // Act 3015 with view and icon flags for the live room of matchId.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3015")
                .put("mid", matchId)
                .put("view", view)
                .put("icon", icon);
        report(params);
    }

    public void clickPushDataUpload(String pushid) {
        // Push click: act 3005, with the push id as pid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3005")
                .put("pid", pushid);
        report(params);
    }

    public void clickBannerOrViewIntoLive(String cid, String sid, String num) {
        // Act 3006 carries cid, sid and num; it has no page field.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3006")
                .put("cid", cid)
                .put("sid", sid)
                .put("num", num);
        report(params);
    }

    public void clickBannerOrViewInfo(String adid, String title, String url, String page, String name) {
        // Act 3019 with a caller-chosen page and name, plus trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3019")
                .put("adid", adid)
                .put("page", page)
                .put("name", name)
                .put("trackid", trackId)
                .put("title", title)
                .put("url", url);
        report(params);
    }

    /**
     * Home页和vip页Banner点击
     */
    public void homeOrVipTabBannerClick(String pagecode, String articleid, String isad, String channelid, String adid, String title, String url) {
        // The click (act 3019) carries trackid; the matching show event (act 3018) in
        // homeOrVipTabBannerShow does not.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3019")
                .put("page", pagecode)
                .put("name", "555")
                .put("trackid", trackId)
                .put("cont", articleid)
                .put("isad", isad)
                .put("chid", channelid)
                .put("adid", adid)
                .put("title", title)
                .put("url", url);
        report(params);
    }

    public void homeOrVipTabBannerShow(String pagecode, String articleid, String isad, String channelid, String adid, String title, String url) {
        // Banner exposure with name 555 and the article id as cont.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3018")
                .put("page", pagecode)
                .put("name", "555")
                .put("cont", articleid)
                .put("isad", isad)
                .put("chid", channelid)
                .put("adid", adid)
                .put("title", title)
                .put("url", url);
        report(params);
    }

    public void clickButtonUpLoad(String pageCode, String buttonCode, String count, String block, String rseat, String other) {
        // The count argument goes out as cont; the last parameter is not sent.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", pageCode)
                .put("name", buttonCode)
                .put("cont", count)
                .put("block", block)
                .put("rseat", rseat)
                .put("trackid", trackId);
        report(params);
    }

    public void clickButtonUpLoad(String pageCode, String buttonCode, String tab, String pid, String pkgid) {
        // Purchase-page overload: instead of cont, block and rseat it sends tab, pid and pkgid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", pageCode)
                .put("name", buttonCode)
                .put("tab", tab)
                .put("pid", pid)
                .put("pkgid", pkgid)
                .put("trackid", trackId);
        report(params);
    }

    /**
     * 点击产品分类
     *
     * @param pageCode
     * @param tab
     */
    public void clickProductTab(String pageCode, String tab) {
        // Sent with act 2011 and the current trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("page", pageCode)
                .put("tab", tab)
                .put("trackid", trackId);
        report(params);
    }

    public void uploadVipClickButton(String page, String name) {
        // Sends page, name and trackid only.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", page)
                .put("name", name)
                .put("trackid", trackId);
        report(params);
    }

    public void enterPageUpLoad(Context context, String pageCode, String matchID) {
        // Page entry with source s2 and s3 and the session. It neither creates an actionID nor
        // touches the page codes, so it has no effect on uploadPageDestroy or prepg.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", pageCode)
                .put("sess", sessionID)
                .put("s2", BaseActivity.getSourceBlock(context).replace("&s2=", ""))
                .put("s3", BaseActivity.getSourceRseat(context).replace("&s3=", ""))
                .put("mid", matchID);
        report(params);
    }

    /**
     * 进入VIP tab上报
     */
    public void ReportVipTabPage() {
        // Creates a new actionID through createUUID and sends the current oldPageCode as prepg;
        // newPageCode is left alone.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "404")
                .put("mid", "")
                .put("actid", createUUID())
                .put("prepg", oldPageCode);
        report(params);
    }

    /**
     * 进入购票打包页面上报
     */
    public void ReportTicketMallPage() {
        // Entry to page 403 with trackid; no actid or prepg is sent.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "403")
                .put("mid", "")
                .put("trackid", trackId);
        report(params);
    }

    /**
     * 进入开通会员页面
     */
    public void ReportOpenMemberPage() {
        // Entry event with a fixed page, block and rseat and an empty mid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "400")
                .put("block", "509")
                .put("rseat", "1")
                .put("mid", "");
        report(params);
    }

    /**
     * 运营位上报
     *
     * @param act   act
     * @param adid  adid
     */
    public void ReportMemberActivity(String act, String adid) {
        // The act is fixed to 3012, and adid goes out as both cont and prepg. The createUUID call
        // also replaces the actionID that a later uploadPageDestroy would send.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3012")
                .put("page", "404")
                .put("name", "557")
                .put("cont", adid)
                .put("trackid", trackId)
                .put("prepg", adid)
                .put("actid", createUUID());
        report(params);
    }

    public void ReportMemberMineBenefit(String id, String cont) {
        // Act 2011 on page 404: the id becomes name and the cont is passed through, plus trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("page", "404")
                .put("name", id)
                .put("cont", cont)
                .put("trackid", trackId);
        report(params);
    }

    public void ReportClickMemberMineBenefit(String id, String cont) {
        // Builds the same fields, with the same act 2011, as ReportMemberMineBenefit.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2011")
                .put("page", "404")
                .put("name", id)
                .put("cont", cont)
                .put("trackid", trackId);
        report(params);
    }

    public void ReportClickMoreMemberMineBenefit(String id, String cont) {
        // Act 3030 with the same fields as the two benefit events above.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "404")
                .put("name", id)
                .put("cont", cont)
                .put("trackid", trackId);
        report(params);
    }

    public void ReportBuyTicketsPage() {
        // Entry to page 406 with an empty mid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "406")
                .put("mid", "");
        report(params);
    }

    public void ReportBuyTicketsPage(String tab) {
        // Sends the same fields as the no-argument version; the tab argument is not added.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "406")
                .put("mid", "");
        report(params);
    }

    /**
     * 进入付费直播开通会员页
     */
    public void ReportLiveOpenMemberPage() {
        // Entry to page 407, carrying the current trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "407")
                .put("trackid", trackId);
        report(params);
    }

    /**
     * 弹窗出现上报
     */
    public void dialogShowUpLoad() {
        // Uses act "600" on page 411 with trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "600")
                .put("page", "411")
                .put("trackid", trackId);
        report(params);
    }

    /**
     * 进入支付界面上报
     */
    public void selectPayType() {
        // Entry to the payment page 412, with trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "412")
                .put("trackid", trackId);
        report(params);
    }

    public void orderSubmit(String orderid, String abtest) {
        // Order submission with act 5000; the trackid links it to the click that started the flow.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "5000")
                .put("oid", orderid)
                .put("abtest", abtest)
                .put("trackid", trackId);
        report(params);
    }

    /**
     * 首页视频上报
     *
     * @param act
     * @param page
     * @param name
     * @param cont
     */
    public void homeVideoShow(String act, String page, String name, String cont) {
        // Calls Reporter directly on the caller's thread instead of through report(); the caller
        // supplies act, page, name and cont.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", act)
                .put("page", page)
                .put("name", name)
                .put("cont", cont);
        Reporter.getInstance().report(params);
    }

    /**
     * 广告曝光上报，name作为block上报
     */
    public void adShow(String act, String page, String name, String cont) {
        // Also calls Reporter directly, with rseat fixed to "1".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", act)
                .put("page", page)
                .put("block", name)
                .put("rseat", "1")
                .put("cont", cont);

        Reporter.getInstance().report(params);
    }

    /**
     * 底部广告点击上报
     */
    public void bottomAdClick(String act, String cid, String page, String name, String cont) {
        // Direct Reporter call that also carries cid and trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", act)
                .put("cid", cid)
                .put("page", page)
                .put("name", name)
                .put("trackid", trackId)
                .put("cont", cont);

        Reporter.getInstance().report(params);
    }

    /**
     * 赛事点击上报
     */
    public void MatchClick(String id) {
        // Direct Reporter call with an empty pid and pkgid and no trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "404")
                .put("name", "517")
                .put("cont", id)
                .put("pid", "")
                .put("pkgid", "");

        Reporter.getInstance().report(params);
    }

    public void ownActivityClick(String id) {
        // Direct Reporter call: operation-activity click with name 557 and trackid.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "404")
                .put("name", "557")
                .put("trackid", trackId)
                .put("cont", id);

        Reporter.getInstance().report(params);
    }

    /**
     * 运营活动曝光上报
     */
    public void ownActivityShow(String pageCode, String cont) {
        // Exposure with act 2013 and name 557, sent through report().
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2013")
                .put("page", pageCode)
                .put("name", "557")
                .put("cont", cont);
        report(params);

        // Records pageCode as newPageCode without creating an actionID, so the log prints the
        // actionID left by an earlier entry event.
        newPageCode = pageCode;
        Logcat.d("UploadUtil", "页面曝光actionID" + "---------" + actionID);
    }

    public void tvImageDlnaClick(Context context, String page, String videoid) {
        // An exception from the source lookup or the queueing is caught and the event is dropped.
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("&act=3030");
            sb.append("&page=" + page);
            sb.append("&block=touping");
            sb.append("&rseat=1");
            sb.append("&cont=" + videoid);
            // Appends BaseActivity.getSourceParams(context) to the raw string, then queues it
            // through RSDataPost.
            RSDataPost.shared().addEvent(sb.toString() + BaseActivity.getSourceParams(context));
        } catch (Exception e) {

        }
    }

    public void tvImageDlnaShow(String page, String videoid) {
        // Same fields as tvImageDlnaClick but sent through report(), without source params.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", page)
                .put("block", "touping")
                .put("rseat", "1")
                .put("cont", videoid);

        report(params);
    }

    public void login_show() {
        // Login page entry, with prepg taken from the shared oldPageCode.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "login")
                .put("prepg", oldPageCode);
        report(params);
    }

    public void login_button_click(String login_name, String type) {
        // Login button click; the type argument says which login method was chosen.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "login")
                .put("name", login_name)
                .put("type", type);
        report(params);
    }

    public void login_vertify_show() {
        // The verification page always reports "login" as its previous page rather than reading
        // oldPageCode.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "login_verification")
                .put("prepg", "login");
        report(params);
    }

    public void login_vertify_return() {
        // Click on "return" on the verification page.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "login_verification")
                .put("name", "return");
        report(params);
    }

    public void login_next_button_click() {
        // Click on "next_step" on the verification page.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "login_verification")
                .put("name", "next_step");
        report(params);
    }

    public void game_show(String id) {
        // Page 419 entry: createUUID stores a new actionID, which exit_game sends later.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "2010")
                .put("page", "419")
                .put("tag_id", id)
                .put("prepg", oldPageCode)
                .put("actid", createUUID());
        report(params);
    }

    public void exit_game() {
        // Sends the actionID that createUUID stored last. If another entry event that calls
        // createUUID runs between game_show and this call, the exit pairs with that event instead.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "1010")
                .put("page", "419")
                .put("actid", actionID);
        report(params);
    }

    public void game_click_to_room(String matchId, String room_name) {
        // Sends match_id and room_name rather than the mid and cont keys used elsewhere.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "419")
                .put("match_id", matchId)
                .put("room_name", room_name);
        report(params);
    }

    public void gamesTopDataClick() {
        // Click on the date control of page 419.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "419")
                .put("name", "date");

        report(params);
    }

    public void gamesFirstTabClick(String chid) {
        // Tab events use act 3022 with level "1" for the first row; gamesSecondTabClick sends
        // level "2" plus a type.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3022")
                .put("page", "419")
                .put("level", "1")
                .put("chid", chid);

        report(params);
    }

    public void gamesSecondTabClick(String chid, String type) {
        // Second-level tab, with the type of the chosen tab.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3022")
                .put("page", "419")
                .put("level", "2")
                .put("chid", chid)
                .put("type", type);

        report(params);
    }

    public void interfaceUpgradShow(String eventId, String name) {
        // The page is whatever newPageCode holds, which was last set by enterOriPageUpLoad or
        // ownActivityShow.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", eventId)
                .put("name", name)
                .put("page", newPageCode);

        report(params);
    }

    /**
     * 点击搜索Item上报，传入的act会覆盖默认的3030
     */
    public void uploadClickSearchItem(String page, String act, String num, String cont, String cttp, String subpages, String resId) {
        // Sends "act" twice on the same params, first the default 3030 and then the caller's act.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", page)
                .put("act", act)
                .put("resid", resId)
                .put("num", num)
                .put("cont", cont)
                .put("cttp", cttp)
                .put("subpages", subpages);

        report(params);
    }

    public void uploadShowSearch(String page, String act, String num, String cont, String cttp, String subpages, String resId) {
        // Builds exactly the same key sequence as uploadClickSearchItem, including the doubled
        // "act".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", page)
                .put("act", act)
                .put("resid", resId)
                .put("num", num)
                .put("cont", cont)
                .put("cttp", cttp)
                .put("subpages", subpages);

        report(params);
    }

    /**
     * 首页 热搜点击 页面： 408 act: 3030 name: sousuo
     */
    public void uploadClickMainSearch() {
        // Fixed event: page 408, name "sousuo".
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", "408")
                .put("name", "sousuo");

        report(params);
    }

    /**
     * 搜索相关点击上报 act: 3030
     */
    public void uploadClickSearch(String page, String name, String cont) {
        // Generic search click with a caller-chosen page, name and cont.
        HaHttpParams params = HaHttpParams.newParams()
                .put("act", "3030")
                .put("page", page)
                .put("name", name)
                .put("cont", cont);

        report(params);
    }

    /**
     * 积分任务相关点击事件上报
     *
     * @param pageCode
     * @param name
     * @param cont
     * @param isNeedTrackId 是否需要添加trackid，每个接口情况不一样
     */
    public void integralTaskClick(String pageCode, String name, String cont, boolean isNeedTrackId) {
        // Starts empty, so keys are added one by one; only act and page are always present.
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", pageCode);
        // name and cont are sent only when non-empty, so null or "" leaves the key out entirely.
        if (!TextUtils.isEmpty(name))
            params.put("name", name);

        if (!TextUtils.isEmpty(cont))
            params.put("cont", cont);

        // trackid is attached only on request, using whatever createTrackId stored last.
        if (isNeedTrackId)
            params.put("trackid", trackId);

        report(params);
    }

    /**
     * 自动续费相关点击事件上报，空的字段不上报
     *
     * @param pageCode
     * @param name
     * @param pid
     * @param type
     */
    public void autoRenewClick(String pageCode, String name, String pid, String type) {
        // Same pattern as integralTaskClick: only act and page are always present.
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "3030");
        params.put("page", pageCode);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);

        if (!TextUtils.isEmpty(pid))
            params.put("pid", pid);

        if (!TextUtils.isEmpty(type))
            params.put("type", type);

        report(params);
    }

    /**
     * 自动续费相关弹窗曝光上报
     *
     * @param pageCode
     * @param name
     */
    public void autoRenewDialog(String pageCode, String name) {
        // Exposure counterpart with act 2011; name is omitted when empty.
        HaHttpParams params = HaHttpParams.newParams();
        params.put("act", "2011");
        params.put("page", pageCode);
        if (!TextUtils.isEmpty(name))
            params.put("name", name);

        report(params);
    }



}
