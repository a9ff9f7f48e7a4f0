/*
 * Builds QoS pingback payloads for passport events and hands each one to QosPingbackModel through
 * deliveToQos. Login reporting is driven by the shared PBLoginRecord: the start method opens the
 * record and network results are fed into it. The first of success, failure or cancel to run then
 * reads the collected pages, codes and URLs, sends a begin event followed by the outcome event,
 * notifies PBTraceManager and clears the record. Each of these empties bType before sending, so a
 * later outcome call for the same attempt stops at its bType check. Verification, prefetch,
 * page-show, feedback, logout, fingerprint, SMS-latency and init reports build their maps from
 * arguments and PBLoginFlow values.
 */
package com.iqiyi.psdk.base.biztrace;

import android.os.Bundle;

import com.iqiyi.passportsdk.utils.AuthChecker;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.velreren.baselib.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.pingback.contract.QosPingbackModel;
import org.velreren.context.QyContext;

public class PBLoginStatistics {

    public static final String TAG = "PBLoginStatistics--->";
    private static long feedbackQosTime;
    /**
     * Category used by the login, logout, init and SMS-init reports; the fingerprint, SMS-latency
     * and passive-logout reports pass their own.
     */
    private static final String qualityCtType = "paspserv";

    //热启动 rpage的属性
    public static final String HOT_R_PAGE = "HotLogin";

    /**
     * Order matters: setLoginStartMsg clears the record before setRpage, so the page history
     * begins with this page.
     */
    public static void sendLoginStartPingbackNew(String rpage, String bType) {
        PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        loginRecord.setLoginStartMsg(bType);
        loginRecord.setRpage(rpage);

        //埋点记录后，做其他的处理
        PBTraceManager.get().onTraceStart(bType);
    }

    public static void sendLoginSuccessPingbackNew(String rpage) {
        PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        loginRecord.setRpage(rpage);

        String bType = loginRecord.getBtype();
        if (PBUtils.isEmpty(bType)) return;
        // Emptying bType before sending makes any repeated success, failure or cancel call for
        // this attempt return at its bType check.
        loginRecord.setBtype("");
        String realRpage = loginRecord.getRpage();
        // The pad login page replaces the whole page trail with "login_page". The HotLogin check
        // below runs afterwards and wins when both apply.
        if (PBLoginFlow.get().isUsePadLoginPage())
            realRpage = "login_page";

        //热启动页面埋点
        if (HOT_R_PAGE.equals(rpage))
            realRpage = HOT_R_PAGE;

        // The begin event is sent at outcome time with empty code fields, so it carries the same
        // page trail as the outcome event.
        sendLoginPingbackNew(realRpage, "plogin", bType, "psdk_begin", "", "", "", true, PBLoginFlow.get().getS2());
        // Success reports the full ">"-joined code, message and URL histories, while failure and
        // cancel report only the last code and error.
        sendLoginPingbackNew(realRpage, "plogin", bType, "psdk_success", loginRecord.getCode(), loginRecord.getErrMsg(), loginRecord.getReqUrl(), true, PBLoginFlow.get().getS2());

        //埋点记录后，做其他的处理
        PBTraceManager.get().onLoginSuccess(loginRecord);
        //记录调试信息
        PBTraceManager.get().traceLog("plogin", bType, loginRecord, "success");
        // Clearing only after PBTraceManager has read the record keeps its data available to those
        // callbacks.
        loginRecord.clear();
    }

    public static void sendLoginFailedPingbackNew(String rpage) {
        PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        String bType = loginRecord.getBtype();
        // Unlike success, the bType check comes before setRpage, so a failure with no open attempt
        // leaves the page history untouched.
        if (PBUtils.isEmpty(bType)) return;
        loginRecord.setBtype("");
        loginRecord.setRpage(rpage);

        //热启动页面埋点
        String realRpage = loginRecord.getRpage();
        if (HOT_R_PAGE.equals(rpage))
            realRpage = HOT_R_PAGE;

        sendLoginPingbackNew(realRpage, "plogin", bType, "psdk_begin", "", "", "", true, PBLoginFlow.get().getS2());
        sendLoginPingbackNew(realRpage, "plogin", bType, "psdk_failed", loginRecord.getLastCode(), loginRecord.getLastError(), loginRecord.getReqUrl(), true, PBLoginFlow.get().getS2());

        //埋点记录后，做其他的处理
        PBTraceManager.get().onLoginFailed(loginRecord);
        //记录调试信息
        PBTraceManager.get().traceLog("plogin", bType, loginRecord, "fail");
        loginRecord.clear();
    }

    public static void sendLoginCancelPingbackNew(String rpage) {
        PBLoginRecord loginRecord = PBLoginRecord.getInstance();
        String bizType = loginRecord.getBizType();
        // A verification flow that owns the record is not reported as a login cancel.
        if ("pverify".equals(bizType)) {
            PBLog.d(TAG, "biz is not match");
            return;
        }

        String bType = loginRecord.getBtype();
        // Hot logins are left out here; their outcome goes through the HotLogin success and
        // failure methods instead.
        if (PBUtils.isEmpty(bType) || "photlogin".equals(bType)) {
            PBLog.d(TAG, "bType is + " + bType);
            return;
        }

        loginRecord.setBtype("");
        loginRecord.setRpage(rpage);
        String reqUrl = loginRecord.getReqUrl();
        String lastCode = loginRecord.getLastCode();
        String rpageTmp = loginRecord.getRpage();

        sendLoginPingbackNew(rpageTmp, "plogin", bType, "psdk_begin", "", "", "", true, PBLoginFlow.get().getS2());
        // The begin event is tagged "plogin" while the cancel event uses the record's bizType,
        // which setLoginStartMsg sets to "plogin" for attempts it opens.
        sendLoginPingbackNew(rpageTmp, bizType, bType, "psdk_cancel", lastCode, loginRecord.getLastError(), reqUrl, true, PBLoginFlow.get().getS2());

        //埋点记录后，做其他的处理
        PBTraceManager.get().onLoginCancel(loginRecord);
        //记录调试信息
        PBTraceManager.get().traceLog("plogin", bType, loginRecord, "cancel");
        loginRecord.clear();
    }

    public static void sendHotLoginSuccessPingback(String rpage) {
        //判断bType是否是热启动，如果bType为null，则表示热启动登录成功前已经清除的信息
        String bType = PBLoginRecord.getInstance().getBtype();
        // Acts only while a hot-login attempt ("photlogin") is open; otherwise the record belongs
        // to another login or has already been closed.
        if (!"photlogin".equals(bType)) {
            return;
        }
        sendLoginSuccessPingbackNew(rpage);
    }

    public static void sendHotLoginFailedPingback(String rpage) {
        //判断bType是否是热启动，如果bType为null，则表示热启动登录成功前已经清除的信息
        String bType = PBLoginRecord.getInstance().getBtype();
        if (!"photlogin".equals(bType)) {
            return;
        }
        sendLoginFailedPingbackNew(rpage);
    }

    public static void sendVerifyStartPingback(String rpage) {
        PBVerifyRecord verifyRecord = PBVerifyRecord.getInstance();
        // Verify events read PBVerifyRecord instead of PBLoginRecord and pass false, so no referal
        // is attached.
        sendLoginPingbackNew(rpage, "pverify", verifyRecord.getBtype(), "psdk_verify_begin", "", "", verifyRecord.getReqUrl(), false, PBLoginFlow.get().getS2());
    }

    public static void sendVerifyFailedPingback(String rpage, String errCode, String errInfo) {
        PBVerifyRecord verifyRecord = PBVerifyRecord.getInstance();
        // Empty arguments fall back to what the verify record holds, and the record is cleared
        // after sending.
        if (PBUtils.isEmpty(errCode)) {
            errCode = verifyRecord.getCode();
        }

        if (PBUtils.isEmpty(errInfo)) {
            errInfo = verifyRecord.getErrMsg();
        }

        sendLoginPingbackNew(rpage, "pverify", verifyRecord.getBtype(), "psdk_verify_failed", errCode, errInfo, verifyRecord.getReqUrl(), false, PBLoginFlow.get().getS2());
        verifyRecord.clear();
    }

    public static void sendVerifySuccessPingback(String rpage) {
        PBVerifyRecord verifyRecord = PBVerifyRecord.getInstance();
        sendLoginPingbackNew(rpage, "pverify", verifyRecord.getBtype(), "psdk_verify_success", verifyRecord.getCode(), verifyRecord.getErrMsg(), verifyRecord.getReqUrl(), false, PBLoginFlow.get().getS2());
        verifyRecord.clear();
    }

    public static void sendLogoutReasonPingback(boolean activeLogout, String reasonCode, String pu, String referal, long delayTime, int pageCode) {
        Map<String, String> extra = new HashMap<>(15);
        //pu
        extra.put("pu", pu);
        //biz type
        extra.put("biz", "plogout");
        //btype，是否主动登出
        String type = activeLogout ? "active" : "unActive";
        extra.put("btype", type);
        //bresult,服务器统计的代号
        extra.put("bresult", reasonCode);
        //errcode,失败错误码，登出为空，置为""，防止后端null判断错误
        extra.put("errcode", "");
        //errinfo，错误信息
        extra.put("errinfo", PBLog.transformLogoutReason(reasonCode));
        //当前页面
        extra.put("purl", "" + pageCode);
        //p1
        extra.put("p1", "2_22_222");
        //包名
        extra.put("app_pkg", PackageUtils.getPackageName());
        //sdk的版本号
        extra.put("sdk_v", "15.5.5");
        //referal，未传入时使用vip类型
        if (PBUtils.isEmpty(referal)) {
            referal = PBUtil.getVipType();
        }
        extra.put("referal", referal);
        //其他字段
        extra.put("s2", PBLoginFlow.get().getS2());
        extra.put("s3", PBLoginFlow.get().getS3());
        extra.put("s4", PBLoginFlow.get().getS4());
        String v = PBUtils.getHuiVersion();
        if (!StringUtils.isEmpty(v)) {
            extra.put("v", v);
        }
        // Uses the caller's delay, whereas login events get their delay chosen from rpage.
        deliveToQos("11", qualityCtType, extra, delayTime);
    }

    public static void sendPrefetchMobileQos(int prefetchType, int result, String errCode, String purl, String s2, String s4) {
        //prefetchType为2时不上报
        if (prefetchType == 2)
            return;

        // bType carries the prefetch type and bresult the result, as text: type 1 with result 0
        // gives btype "1" and bresult "0". This overload fixes errinfo to "0".
        sendLoginPingbackNew("PMobilePrefetch", "prefetch", prefetchType + "", result + "", errCode, "0", purl, false, s2, s4);
    }

    public static void sendPrefetchMobileQos(int prefetchType, int result, String errCode, String purl, String s2, String s4, String errorInfo) {
        // This overload reports every prefetch type, including 2, and passes the caller's error
        // text.
        sendLoginPingbackNew("PMobilePrefetch", "prefetch", prefetchType + "", result + "", errCode, errorInfo, purl, false, s2, s4);
    }

    public static void sendPageShowQos(String rpage, int result, long purl, String errorInfo, int bType) {
        // No page-show report once logged in or while the switch-login flow is active.
        if (PB.isLogin() || PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) return;
        if (PBUtils.isEmpty(rpage))
            rpage = "lite";
        String plogin = PBLoginRecord.getInstance().getBtype();
        // Joins the open login type with its last code, so "psms" and "P00107" give "psmsP00107";
        // with no open attempt it is empty. It is computed before the async post, so the state at
        // call time is what gets reported.
        String errCode = PBUtils.isEmpty(plogin) ? "" : (plogin + PBLoginRecord.getInstance().getLastCode());
        final String pageName = rpage;
        PbAsyncUtils.asyncPost(() -> sendLoginPingbackNew(pageName, "pageshow", bType + "", result + "", errCode, errorInfo, purl + "", false, PBLoginFlow.get().getS2()), 3000);

    }

    public static void sendFeedBackQos(Bundle bundle) {
        // Calls within 1000 ms of the previous report are dropped; a second tap 400 ms later
        // returns here.
        if (System.currentTimeMillis() - feedbackQosTime < 1000) {//防止双击的情况
            return;
        }
        feedbackQosTime = System.currentTimeMillis();
        // These values come from the record's Bundle, which clear() does not reset, so they
        // describe the latest attempt even after it has ended.
        String plogin = PBLoginRecord.getInstance().getLastLoginType();
        String errCode = PBLoginRecord.getInstance().getLastLoginCode();
        String errorInfo = PBLoginRecord.getInstance().getLastLoginErrorMsg();
        String feedbackType = "";
        if (bundle != null) {
            feedbackType = bundle.getString("feed_type", "");
        }
        String lastLoginStartTime = PBLoginRecord.getInstance().getLastLoginStartTime();
        // Here bType is the feedback type and bresult the last login type. An empty feed_type
        // sends nothing, because the final overload skips an empty bType.
        sendLoginPingbackNew("feedback", "feedback", feedbackType + "", plogin, errCode, errorInfo, lastLoginStartTime, false, "feedback");
    }

    private static void sendLoginPingbackNew(String rpage, String bizType, String bType, String bresult, String errCode, String errInfo, String purl, boolean isNeedReferal, String s2) {
        // Fills s4 from PBLoginFlow for callers that do not supply one.
        sendLoginPingbackNew(rpage, bizType, bType, bresult, errCode, errInfo, purl, isNeedReferal, s2, PBLoginFlow.get().getS4());
    }

    /**
     * 发送登录相关的qos，bType为空时不发送
     */
    private static void sendLoginPingbackNew(String rpage, String bizType, String bType, String bresult, String errCode, String errInfo, String purl, boolean isNeedReferal, String s2, String s4) {
        // Every login-family report passes through here, so an empty bType suppresses it.
        if (PBUtils.isEmpty(bType)) {
            return;
        }
        PBLog.d(TAG, "sendLoginPingbackNew rpage is " + rpage + " , btype is " + bType + " , bresult is " + bresult);
        Map<String, String> extra = new HashMap<>(15);
        //当前页面
        extra.put("rpage", rpage);
        //biztype
        extra.put("biz", bizType);
        //btype
        extra.put("btype", bType);
        //bresult
        extra.put("bresult", bresult);
        //errcode
        extra.put("errcode", errCode);
        //errinfo
        extra.put("errinfo", errInfo);
        //purl
        extra.put("purl", purl);
        //p1
        extra.put("p1", "2_22_222");
        //包名
        extra.put("app_pkg", PackageUtils.getPackageName());
        //sdk的版本号
        extra.put("sdk_v", "15.5.5");
        //referal
        if (isNeedReferal) {
            extra.put("referal", PBUtil.getVipType());
        }
        //s2
        if (PBUtils.isEmpty(s2) || s2.length() <= 42) {
            // Example: a 50-character s2 is sent as its first 40 characters; an s2 of 42
            // characters or fewer, or an empty one, is sent unchanged.
            extra.put("s2", s2);
        } else {
            //s2超过42位时截取前40位
            extra.put("s2", s2.substring(0, 40));
        }

        //s3
        if ("psms".equals(bType)) {
            // For SMS logins, s3 is 1 for auto and 0 for manual SMS, and s4 is the milliseconds
            // since lastGetSmsTime; the s4 argument is ignored.
            extra.put("s3", PBLoginRecord.getInstance().isAutoSmsType() ? "1" : "0");
            long lastGetSmsTime = PBLoginRecord.getInstance().getLastGetSmsTime();
            extra.put("s4", (System.currentTimeMillis() - lastGetSmsTime) + "");
        } else {
            extra.put("s3", PBLoginFlow.get().getS3());
            extra.put("s4", s4);
        }

        String v = PBUtils.getHuiVersion();
        if (!StringUtils.isEmpty(v)) {
            extra.put("v", v);
        }

        long delayTime = 0L;
        // Hot-login and prefetch reports are delayed by 3000 ms; the others go out immediately.
        if (HOT_R_PAGE.equals(rpage) || "PMobilePrefetch".equals(rpage)) {
            delayTime = 3000;
        }
        deliveToQos("11", qualityCtType, extra, delayTime);
    }

    public static void sendFingerPingback(String flfr, String sc) {
        PBLog.d(TAG, "sendFingerPingback");
        Map<String, String> extra = new HashMap<>(8);

        extra.put("flfr", flfr);
        extra.put("sc", sc);
        extra.put("p1", "8_84_840");
        String v = PBUtils.getHuiVersion();
        if (!StringUtils.isEmpty(v)) {
            extra.put("v", v);
        }
        // Fingerprint reports use their own category, a different p1 and a fixed 2000 ms delay.
        deliveToQos("11", "flfr", extra, 2000);
    }

    public static void sendMessageQos(String msgid, long sendTime, long rtime, int type, String ec) {
        PBLog.d(TAG, "sendMessageQos");
        Map<String, String> extra = new HashMap<>(8);
        extra.put("stime", sendTime + "");
        extra.put("rtime", rtime + "");
        extra.put("p1", "8_84_840");
        extra.put("diy_request_type", type + "");
        extra.put("ec", ec);
        extra.put("u", PBUtils.getQyId());
        extra.put("agenttype", PB.getter().getAgentType());
        extra.put("msg_id", msgid);
        extra.put("s2", PBLoginFlow.get().getS2());
        String v = PBUtils.getHuiVersion();
        if (!StringUtils.isEmpty(v)) {
            extra.put("v", v);
        }
        // SMS-latency reports use type 9 and the category "sms_latency", with no delay.
        deliveToQos("9", "sms_latency", extra, 0);

    }

    /**
     * Every report ends here: type t and category ct go to QosPingbackModel with guarantee set and
     * the given delay in milliseconds.
     */
    private static void deliveToQos(String t, String ct, Map<String, String> extra, long delayTime) {
        //qos快速发送
        QosPingbackModel.obtain().t(t).ct(ct).extra(extra).setGuarantee(true).setDelayTimeInMillis(delayTime).send();
        DebugLog.log("deliveToQos", "pingback send");
    }

    public static void sendVerifyProviderErrorPingback(String errorCode, String errorDesc) {
        PBVerifyRecord verifyRecord = PBVerifyRecord.getInstance();
        // Reported under the fixed bType "psdk_provider" with no page or URL, whatever the verify
        // record holds; the record is cleared afterwards.
        sendLoginPingbackNew("", "pverify", "psdk_provider", "psdk_verify_failed", errorCode, errorDesc, "", false, PBLoginFlow.get().getS2());
        verifyRecord.clear();
    }

    public static void judgeHotLoginResponCode(String code, String errMsg, String reqUrl) {
        // The result is recorded first so the hot-login report that follows includes it. Codes
        // that are neither "A00000" nor a logout code are only recorded.
        PBLoginRecord.getInstance().setResultMsg(code, errMsg, reqUrl);
        if ("A00000".equals(code)) {
            sendHotLoginSuccessPingback("HotLogin");
        } else if (AuthChecker.isLogoutCode(code)) {
            sendHotLoginFailedPingback("HotLogin");
        }
    }

    public static void sendSdkInitToQosNew() {
        Map<String, String> extra = new HashMap<>(8);
        extra.put("biz", "appfactory");
        extra.put("btype", "pinit");
        extra.put("app_pkg", PackageUtils.getPackageName());
        extra.put("sdk_v", "15.5.5");
        extra.put("p1", "2_22_222");
        String v = PBUtils.getHuiVersion();
        if (!StringUtils.isEmpty(v)) {
            extra.put("v", v);
        }
        deliveToQos("11", qualityCtType, extra, 3000);
    }

    public static void sendPassportQosSmsInit(String btype, String isSuccess) {
        Map<String, String> extra = new HashMap<>(12);
        extra.put("biz", "smsquality");
        extra.put("btype", btype);
        extra.put("app_pkg", PackageUtils.getPackageName());
        extra.put("sdk_v", "15.5.5");
        extra.put("p1", "2_22_222");
        extra.put("bresult", isSuccess);
        extra.put("s2", PBLoginFlow.get().getS2());
        extra.put("s3", PBLoginFlow.get().getS3());
        extra.put("s4", PBLoginFlow.get().getS4());
        String v = PBUtils.getHuiVersion();
        if (!StringUtils.isEmpty(v)) {
            extra.put("v", v);
        }

        deliveToQos("11", qualityCtType, extra, 0);
    }

    public static void sendLogoutReason(String reasonCode, String pu, String hu, String stime, int pageCode) {
        Map<String, String> extra = new HashMap<>(8);

        extra.put("u", PBUtils.getQyId());
        extra.put("pu", pu);
        extra.put("agenttype", PB.getter().getAgentType());
        extra.put("p1", "8_84_840");
        extra.put("ptid", PB.getter().getPtid());
        extra.put("hu", hu);
        extra.put("diy_reason", reasonCode);
        // stime is used as the cookie key, so diy_ctime is that cookie's recorded creation time,
        // or 0 if it was never recorded.
        Long cookieCreateime = PBCookieManager.getInstance().getCookieCreateTime(stime);
        extra.put("diy_ctime", cookieCreateime + "");
        extra.put("diy_scene", pageCode + "");
        // v here is the app's version name from PackageUtils and is put even when empty, while the
        // other reports add v only when getHuiVersion is non-empty.
        String v = PackageUtils.getVersionName(QyContext.getAppContext());
        extra.put("v", v);

        deliveToQos("9", "passive_logout", extra, 0);
    }
}
