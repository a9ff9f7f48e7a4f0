package com.iqiyi.passportsdk;

import android.net.Uri;
import androidx.core.util.Pair;

import com.iqiyi.passportsdk.config.PsdkContantsBean;
import com.iqiyi.passportsdk.http.PBHttpProxy;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.List;

/**
 * Facts about the logged-in user for the account pages and the module API: everything of
 * {@link PBUtil} plus profile fields and the state of each kind of membership.
 * <p>
 * A membership is valid with type "1"; type "0" means it ran out. Its status "1" is normal,
 * "0" paused for a missed payment, "3" paused for good.
 */
public class PassportUtil extends PBUtil {
    /**
     * Status and type are separate fields that happen to use the same texts: status "0" means
     * paused, while type "0" means expired.
     */
    static final String STATUS_PAUSED = "0";
    static final String STATUS_PAUSED_FOREVER = "3";
    static final String TYPE_EXPIRED = "0";
    /**
     * This is returned when the deadline is missing or is not a whole number.
     */
    static final long DEFAULT_VIP_DEADLINE = 0L;
    /**
     * Every passport address here is built on this base. resolveUrl is applied to the path before
     * parameters are added.
     */
    static final String PASSPORT_HOST = "https://passport.videoapp.example";

    // ---- profile ----

    public static String getGender() {
        // Only a missing response maps to "". A field that is null is returned as null.
        UserInfo.LoginResponse r = response();
        return r == null ? "" : r.gender;
    }

    public static String getBirthday() {
        UserInfo.LoginResponse r = response();
        return r == null ? "" : r.birthday;
    }

    /** The account name typed at the last login (phone or email), also after logout. */
    public static String getUserAccount() {
        // This reads PB.user() rather than response(), so it still answers after logout.
        UserInfo user = PB.user();
        return user == null ? "" : nonNull(user.getUserAccount());
    }

    /** 1 when the account's phone is verified, else 0. */
    public static int getVerificationState() {
        UserInfo.LoginResponse r = response();
        // Any non-empty phone counts as verified; the value of the phone is not checked.
        return r != null && !PBUtils.isEmpty(r.phone) ? 1 : 0;
    }

    public static boolean isEmailActivite() {
        UserInfo.LoginResponse r = response();
        return r != null && "1".equals(r.activated);
    }

    public static boolean isDegradeUserInfo() {
        UserInfo.LoginResponse r = response();
        return r != null && r.isDegrade;
    }

    public static String getLastUserIdWhenLogout() {
        return PBSpUtil.getLastUserIdWhenLogout();
    }

    public static String getUserPhoneWhenLogout() {
        return com.iqiyi.passportsdk.utils.PassportSpUtils.getUserPhoneWhenLogout();
    }

    /** The masked number of the SIM that the carrier's one-tap login prefetched, or "". */
    public static String getPrefetchPhone() {
        return nonNull(PBLoginFlow.get().getSecurityphone());
    }

    public static boolean isOpenEditPhone() {
        return PBSpUtil.isOpenEditPhone(PB.app());
    }

    public static boolean isOpenMasterDevice() {
        return PBSpUtil.isOpenMasterDevice(PB.app());
    }

    /** The app id and key for China Mobile's one-tap login, from the host's constants. */
    public static Pair<String, String> getCmccLoginAppIdAdnKey() {
        // Both parts are "" when there is no client or no constants bean. A single null field
        // alone becomes "".
        PsdkContantsBean bean = PB.client() == null ? null : PB.client().sdkLogin().getPsdkContantsBean();
        if (bean == null) {
            return new Pair<>("", "");
        }
        return new Pair<>(nonNull(bean.psdkCmccAppID), nonNull(bean.psdkCmccAppKey));
    }

    /** Address of the picture-code image shown at login ({@code newVcode}: a fresh code). */
    public static String getLoginVcodeUrl(boolean newVcode) {
        // The result is resolveUrl(base + path) plus "qyid=<encoded id>". With newVcode it also
        // gets "t=<current millis>", so each call gives a different address and no earlier image
        // is reused.
        String url = PBUtils.appendUrlParam(PBHttpProxy.resolveUrl(PASSPORT_HOST + "/apis/vcode/gen_vcode.action"),
                "qyid=" + PBUtils.encoding(PBUtils.getQyId()));
        return newVcode ? PBUtils.appendUrlParam(url, "t=" + System.currentTimeMillis()) : url;
    }

    /** Address of the QR image of a scan login: the token inside an app link, at the given size. */
    public static Uri getLoginQrcodeURI(String size, String token, int action) {
        // The token link is encoded here and then encoded again as the data value. Only the image
        // address goes through resolveUrl; the link inside the QR does not.
        String data = PASSPORT_HOST + "/apis/qrcode/token_login.action?token="
                + PBUtils.encoding(token) + "&action=" + action;
        // The size is used unencoded for both sides, so "200" gives width=200&height=200.
        return Uri.parse(PBHttpProxy.resolveUrl(PASSPORT_HOST + "/apis/qrcode/gen_login_qrcode.action") + "?width="
                + size + "&height=" + size + "&data=" + PBUtils.encoding(data));
    }

    // ---- the main membership ----

    public static String getVipDeadline() {
        UserInfo.Vip vip = vip();
        return vip == null ? "" : vip.deadline;
    }

    public static String getVipLevel() {
        UserInfo.Vip vip = vip();
        return vip == null ? "" : vip.level;
    }

    /**
     * These three read vip() again after isVipValid(), so they rely on it being false whenever
     * vip() is null. Type "6" is Taiwan, every other valid type counts as mainland, and "3" is
     * Baiyin.
     */
    public static boolean isTaiwanVip() {
        return isVipValid() && "6".equals(vip().v_type);
    }

    public static boolean isMainlandVip() {
        return isVipValid() && !"6".equals(vip().v_type);
    }

    public static boolean isBaiyinVip() {
        return isVipValid() && "3".equals(vip().v_type);
    }

    public static boolean isDiamondVip() {
        return isVipValidByType("4");
    }

    public static boolean isStudentVip() {
        return isVipValidByType("16");
    }

    public static boolean isVipSuspended() {
        return isSuspended(vip());
    }

    public static boolean isVipSuspendedForever() {
        UserInfo.Vip vip = vip();
        return vip != null && STATUS_PAUSED_FOREVER.equals(vip.status);
    }

    public static boolean isVipExpired() {
        return isExpired(vip());
    }

    /** The main membership failed to load with the login (its code is set and not "A00000"). */
    public static boolean isGetVipFailed() {
        UserInfo.Vip vip = vip();
        // An empty code counts as loaded, just like "A00000".
        return vip != null && !PBUtils.isEmpty(vip.code) && !"A00000".equals(vip.code);
    }

    /** The name of the membership that is valid now, or "" when there is none. */
    public static String getCurrentVipTypeName() {
        UserInfo.VipListBean bean = getDefaultVipInfo();
        // A name is given only when the default entry's type is valid and equals the main
        // membership's type.
        if (bean != null && isVipValidByType(bean.v_type)) {
            UserInfo.Vip vip = vip();
            return vip != null && bean.v_type.equals(vip.v_type) ? nonNull(vip.name) : "";
        }
        return "";
    }

    public static long getDefaultVipDeadlineLong() {
        UserInfo.VipListBean bean = getDefaultVipInfo();
        // Parsing works as follows: "123" gives 123, " 42 " gives 42 after trim, and "abc" or ""
        // gives 0.
        if (bean == null || PBUtils.isEmpty(bean.deadline)) {
            return DEFAULT_VIP_DEADLINE;
        }
        try {
            return Long.parseLong(bean.deadline.trim());
        } catch (NumberFormatException e) {
            return DEFAULT_VIP_DEADLINE;
        }
    }

    /** Types of all valid memberships (","-joined), counting the main one when the list is empty. */
    public static String getAllVipTypeForSingleApp() {
        // The result is the main membership's v_type when that membership is valid and the type is
        // set, otherwise "".
        UserInfo.Vip vip = vip();
        if (vip != null && isVipValid() && !PBUtils.isEmpty(vip.v_type)) {
            return vip.v_type;
        }
        return "";
    }

    // ---- memberships by type (the user's list of memberships) ----

    public static String getVipLevelByType(String vipType) {
        // Each ByType getter returns "" or false when the user has no list entry of that type.
        UserInfo.VipListBean b = getVipInfoByType(vipType);
        return b == null ? "" : b.level;
    }

    public static String getVipStatusByType(String vipType) {
        UserInfo.VipListBean b = getVipInfoByType(vipType);
        return b == null ? "" : b.status;
    }

    public static String getVipDeadlineByType(String vipType) {
        UserInfo.VipListBean b = getVipInfoByType(vipType);
        return b == null ? "" : b.deadline;
    }

    public static String getVipSurplusByType(String vipType) {
        UserInfo.VipListBean b = getVipInfoByType(vipType);
        return b == null ? "" : b.surplus;
    }

    public static boolean isVipAuthRenewByType(String vipType) {
        UserInfo.VipListBean b = getVipInfoByType(vipType);
        return b != null && "1".equals(b.autoRenew);
    }

    public static boolean isVipSuspendedByType(String vipType) {
        UserInfo.VipListBean b = getVipInfoByType(vipType);
        // This is the same rule as isSuspended: the entry must be in force (type "1") and paused
        // for a while or for good.
        return b != null && "1".equals(b.type)
                && (STATUS_PAUSED.equals(b.status) || STATUS_PAUSED_FOREVER.equals(b.status));
    }

    public static boolean isVipExpiredByType(String vipType) {
        UserInfo.VipListBean b = getVipInfoByType(vipType);
        // An entry counts as expired on type "0" alone, whatever its status.
        return b != null && TYPE_EXPIRED.equals(b.type);
    }

    // ---- tennis, fun and sport memberships ----

    public static boolean isTennisVip() {
        return isValid(tennis());
    }

    public static boolean isTennisVipExpired() {
        return isExpired(tennis());
    }

    public static String getTennisVipDeadline() {
        UserInfo.Vip v = tennis();
        return v == null ? "" : v.deadline;
    }

    public static boolean isTennisVipSuspended() {
        return isSuspended(tennis());
    }

    public static boolean isTennisVIPSuspendedTem() {
        return hasStatus(tennis(), STATUS_PAUSED);
    }

    public static boolean isTennisVipSuspendedForever() {
        return hasStatus(tennis(), STATUS_PAUSED_FOREVER);
    }

    public static boolean isFunVip() {
        return isValid(fun());
    }

    public static boolean isFunVipExpired() {
        return isExpired(fun());
    }

    public static String getFunVipDeadline() {
        UserInfo.Vip v = fun();
        return v == null ? "" : v.deadline;
    }

    public static boolean isFunVipSuspended() {
        return isSuspended(fun());
    }

    public static boolean isFunVIPSuspendedTem() {
        return hasStatus(fun(), STATUS_PAUSED);
    }

    public static boolean isFunVipSuspendedForever() {
        return hasStatus(fun(), STATUS_PAUSED_FOREVER);
    }

    public static boolean isSportVip() {
        return isValid(sport());
    }

    public static boolean isSportVipExpired() {
        return isExpired(sport());
    }

    public static String getSportVipDeadline() {
        UserInfo.Vip v = sport();
        return v == null ? "" : v.deadline;
    }

    public static String getSportVipSurplus() {
        UserInfo.Vip v = sport();
        return v == null ? "" : v.surplus;
    }

    public static boolean isSportVipAutoRenew() {
        UserInfo.Vip v = sport();
        // Unlike isVipAuthRenewByType, auto-renew counts here only while the membership is valid.
        return isValid(v) && "1".equals(v.autoRenew);
    }

    public static boolean isSportVipSuspended() {
        return isSuspended(sport());
    }

    public static boolean isSportVIPSuspendedTem() {
        return hasStatus(sport(), STATUS_PAUSED);
    }

    public static boolean isSportVipSuspendedForever() {
        return hasStatus(sport(), STATUS_PAUSED_FOREVER);
    }

    // ---- helpers ----

    static boolean isValid(UserInfo.Vip v) {
        // Valid means type "1", status "1" and a surplus that isSurplusValid accepts. A paused
        // membership is therefore neither valid nor expired.
        return v != null && "1".equals(v.type) && "1".equals(v.status) && isSurplusValid(v.surplus);
    }

    static boolean isExpired(UserInfo.Vip v) {
        return v != null && TYPE_EXPIRED.equals(v.type);
    }

    static boolean isSuspended(UserInfo.Vip v) {
        return v != null && "1".equals(v.type)
                && (STATUS_PAUSED.equals(v.status) || STATUS_PAUSED_FOREVER.equals(v.status));
    }

    static boolean hasStatus(UserInfo.Vip v, String status) {
        // The status argument must not be null, since equals is called on it.
        return v != null && "1".equals(v.type) && status.equals(v.status);
    }

    /**
     * This is null unless a user exists and isLogin says it is logged in. Every getter built on it
     * therefore falls back to "", false or 0 after logout.
     */
    private static UserInfo.LoginResponse response() {
        UserInfo user = PB.user();
        return user != null && isLogin(user) ? user.getLoginResponse() : null;
    }

    private static UserInfo.Vip vip() {
        UserInfo.LoginResponse r = response();
        return r == null ? null : r.vip;
    }

    private static UserInfo.Vip tennis() {
        UserInfo.LoginResponse r = response();
        return r == null ? null : r.tennisVip;
    }

    private static UserInfo.Vip fun() {
        UserInfo.LoginResponse r = response();
        return r == null ? null : r.funVip;
    }

    private static UserInfo.Vip sport() {
        UserInfo.LoginResponse r = response();
        return r == null ? null : r.sportVip;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The result is null, not an empty list, when no user is logged in.
     */
    static List<UserInfo.VipListBean> vipList() {
        UserInfo.LoginResponse r = response();
        return r == null ? null : r.mVipList;
    }
}
