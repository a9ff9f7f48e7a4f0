/*
 * Static helpers read the current account from PB.user() and answer questions about it: profile
 * fields, login type, VIP validity per type, deadlines and region from the ptid. Most getters
 * first check isLogin and return null, "" or 0 when the status is not LOGIN. Methods that walk the
 * login response's VIP data take UserManager's read lock and release it in a finally block, so
 * they cannot interleave with any holder of that lock's write lock. Several checks chain:
 * getVipType falls through isHuangjinVip, isVipValidByType and getAllVipTypes, and
 * checkIsVipByType splits the comma string that getAllVipTypes builds.
 */
package com.iqiyi.psdk.base;

import com.iqiyi.passportsdk.PassportLazyInitializer;
import com.iqiyi.passportsdk.internal.UserManager;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.model.UserInfo.LoginResponse;
import com.iqiyi.passportsdk.model.UserInfo.Vip;
import com.iqiyi.passportsdk.model.UserInfo.VipListBean;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import static com.iqiyi.psdk.base.utils.PBUtils.isEmpty;
import static com.iqiyi.psdk.base.utils.PBUtils.parseInt;
import static com.iqiyi.psdk.base.utils.PBUtils.parseLong;

public class PBUtil {
    public static final String TAG = "PBUtil-->";
    /**
     * Value that getLongestDefaultVipDeadline returns when there is no login, no VIP list or no
     * matching entry.
     */
    private static final long DEFAULT_VIP_DEADLINE = 0L;

    public static String getAuthcookie() {
        UserInfo user = PB.user();
        // Logged out gives null here, while getUserId and getEncUId give "", so callers must
        // handle both forms.
        return isLogin(user) ? user.getLoginResponse().cookie_qencry : null;
    }

    public static String getUserId() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().getUserId() : "";
    }

    public static String getUserName() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().uname : null;
    }

    public static String getUserIcon() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().icon : null;
    }

    /**
     * 获取用户绑定的手机号码。
     * 可通过手机区号和手机号码拼接得到完整的手机号
     *
     * @return 用户手机号码
     */
    public static String getUserPhone() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().phone : null;
    }

    /**
     * 获取用户绑定的手机号码的所属区域代码。
     * 可通过手机区号和手机号码拼接得到完整的手机号
     *
     * @return 用户手机号码的所属区域代码
     */
    public static String getUserPhoneAreaCode() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().area_code : null;
    }

    /**
     * 获取用户邮箱
     *
     * @return 用户邮箱
     */
    public static String getUserEmail() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().email : null;
    }

    /**
     * 获取用户自我介绍
     *
     * @return 用户自我介绍
     */
    public static String getUserSelfIntro() {
        UserInfo user = PB.user();
        return isLogin(user) ? user.getLoginResponse().self_intro : null;
    }

    /**
     * 判断vip是否可用
     */
    public static boolean isVipValid() {
        return isVipValid(PB.user());


    }

    /**
     * The three vip fields are copied under the read lock and judged after it is released. If the
     * login response or its vip is null, all three stay null and the result is false.
     */
    public static boolean isVipValid(UserInfo userInfo) {
        String vipType = null;
        String vipStatus = null;
        String vipSurplus = null;
        ReentrantReadWriteLock.ReadLock readLock = UserManager.getInstance().readLock();
        readLock.lock();
        try {
            LoginResponse loginResponse = userInfo.getLoginResponse();
            if (loginResponse != null && loginResponse.vip != null) {
                vipType = userInfo.getLoginResponse().vip.type;
                vipStatus = userInfo.getLoginResponse().vip.status;
                vipSurplus = userInfo.getLoginResponse().vip.surplus;
            }
        } finally {
            readLock.unlock();
        }
        // Worked cases: type "1", status "1", surplus "30" gives true; surplus "0" gives false;
        // surplus null gives true, because isSurplusValid accepts an empty value.
        return "1".equals(vipType) && "1".equals(vipStatus) && isSurplusValid(vipSurplus);
    }

    /**
     * 判断当前登录用户的vip是否可用
     *
     * @param vType vip类型
     * @return true可用，false不可用
     */
    public static boolean isVipValidByType(String vType) {
        // An empty type returns false before any lookup or locking.
        if (isEmpty(vType)) {
            return false;
        }
        UserInfo.VipListBean vipInfo = getVipInfoByType(vType);
        return isVipValidByUserInfo(vipInfo);
    }

    /**
     * Used by getAllVipTypes while it already holds the read lock; the two-argument
     * getVipInfoByType it calls takes no lock of its own.
     */
    private static boolean isVipValidByType(UserInfo currentUserInfo, String vType) {
        if (isEmpty(vType)) {
            return false;
        }
        UserInfo.VipListBean vipInfo = getVipInfoByType(currentUserInfo, vType);
        return isVipValidByUserInfo(vipInfo);
    }

    /**
     * The same rule as isVipValid, applied to one list entry; a null entry means the type is
     * absent and counts as not valid.
     */
    private static boolean isVipValidByUserInfo(UserInfo.VipListBean vipInfo) {
        if (vipInfo == null) return false;
        return "1".equals(vipInfo.type) && "1".equals(vipInfo.status) && isSurplusValid(vipInfo.surplus);
    }

    /**
     * 判断当前登录的用户是否为有效vip，并且当前vip是否为允许自动续费状态
     *
     * @return true表示当前vip是处于自动续费状态
     * false表示不是vip或者vip不是自动续费的状态
     */
    public static boolean isValidVipAutoRenew() {
        // Only a valid VIP can auto-renew. The vip is read again outside any lock, so it is still
        // null-checked, and only an autoRenew of exactly "1" gives true.
        if (PB.isLogin() && isVipValid()) {
            UserInfo user = PB.user();
            if (user != null) {
                Vip vip = user.getLoginResponse().vip;
                final String autoRenew = (vip != null) ? vip.autoRenew : "";
                return "1".equals(autoRenew);
            }
        }
        return false;
    }

    /**
     * 获取当前登录用户指定的v_type的VipListBean
     */
    public static UserInfo.VipListBean getVipInfoByType(String vType) {
        // The first entry whose v_type equals vType wins; later duplicates are ignored. Returns
        // inside the try still release the lock through finally.
        if (isEmpty(vType)) {
            return null;
        }
        ReentrantReadWriteLock.ReadLock readLock = UserManager.getInstance().readLock();
        readLock.lock();
        try {
            UserInfo userInfo = PB.user();
            if (!isLogin(userInfo)) {
                return null;
            }
            List<UserInfo.VipListBean> vipList = userInfo.getLoginResponse().mVipList;
            if (vipList == null) {
                return null;
            }
            for (int i = 0; i < vipList.size(); i++) {
                VipListBean vipListBean = vipList.get(i);
                if (vType.equals(vipListBean.v_type)) {
                    return vipListBean;
                }
            }
        } finally {
            readLock.unlock();
        }
        return null;
    }

    /**
     * 获取userInfo指定的v_type的VipListBean
     */
    public static UserInfo.VipListBean getVipInfoByType(UserInfo userInfo, String vType) {
        // Same search as the one-argument form, but over a caller-supplied UserInfo and without
        // taking the lock.
        if (userInfo == null || isEmpty(vType)) {
            return null;
        }
        if (!isLogin(userInfo)) {
            return null;
        }
        List<UserInfo.VipListBean> vipList = userInfo.getLoginResponse().mVipList;
        if (vipList == null) {
            return null;
        }
        for (int i = 0; i < vipList.size(); i++) {
            VipListBean vipListBean = vipList.get(i);
            if (vType.equals(vipListBean.v_type)) {
                return vipListBean;
            }
        }
        return null;
    }

    /**
     * 获取当前登录用户的所有有效的vip类型
     * 如果vip不是登录状态，会返回"";
     *
     * @return 多个vip类型以，隔开
     */
    public static String getAllVipTypes() {
        UserInfo userInfo = PB.user();
        // Login is checked before the lock is taken, so a logged-out call returns "" with no
        // locking.
        if (!isLogin(userInfo)) return "";
        StringBuilder stringBuilder = new StringBuilder();
        ReentrantReadWriteLock.ReadLock readLock = UserManager.getInstance().readLock();
        readLock.lock();
        try {
            List<VipListBean> vipListBeans = userInfo.getLoginResponse().mVipList;
            // A null list is treated as empty, which yields "".
            for (VipListBean vipListBean : vipListBeans != null ? vipListBeans : new ArrayList<VipListBean>()) {
                // Each valid entry is appended with a trailing comma; two entries with the same
                // v_type are both appended.
                if (isVipValidByType(userInfo, vipListBean.v_type)) {
                    stringBuilder.append(vipListBean.v_type);
                    stringBuilder.append(",");
                }
            }
        } finally {
            readLock.unlock();
        }
        String vipTypeString = stringBuilder.toString();
        PBLog.d(TAG, "getAllVipTypes final result is : " + vipTypeString);
        // Drops the trailing comma: "1,4," has length 4, so substring(0, 3) gives "1,4". An empty
        // builder gives "".
        return !isEmpty(vipTypeString) ? vipTypeString.substring(0, stringBuilder.length() - 1) : "";
    }

    /**
     * 是否是制定的vipType，会调用getAllVipTypes()方法
     *
     * @param queryVipTypes 待查询的vip类型
     * @return true表示有其中任意一个vip成立
     */
    public static boolean checkIsVipByType(List<String> queryVipTypes) {
        // With no valid types the string is "", and split yields one empty element, so a match
        // happens only if the query list holds "".
        String allVipTypeArray = getAllVipTypes();
        String[] vipArr = allVipTypeArray.split(",");
        for (String vipType : vipArr) {
            // Matching is exact string equality through List.contains; the first hit returns true.
            if (queryVipTypes.contains(vipType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断普通VIP是否是1,3,4,16,13,14,58,56 任意一个
     *
     * @return true为是任意一个普通vip
     */
    public static boolean isSpecifyVip() {

        // The list is rebuilt on every call and handed to checkIsVipByType.
        List<String> vipTypeList = new ArrayList<String>();
        vipTypeList.add("1");
        vipTypeList.add("3");
        vipTypeList.add("4");
        vipTypeList.add("16");
        vipTypeList.add("13");
        vipTypeList.add("14");
        vipTypeList.add("58");
        vipTypeList.add("56");

        return checkIsVipByType(vipTypeList);
    }

    /**
     * Same check as isSpecifyVip over a longer list of type strings.
     */
    public static boolean isMainlandAllVip() {
        List<String> vipTypes = new ArrayList<String>();
        vipTypes.add("1");
        vipTypes.add("3");
        vipTypes.add("4");
        vipTypes.add("16");
        vipTypes.add("5");
        vipTypes.add("7");
        vipTypes.add("8");
        vipTypes.add("10");
        vipTypes.add("14");
        vipTypes.add("13");
        vipTypes.add("18");
        vipTypes.add("17");
        vipTypes.add("45");
        vipTypes.add("50");
        vipTypes.add("56");
        vipTypes.add("58");
        return checkIsVipByType(vipTypes);
    }

    /**
     * Empty or null surplus counts as valid; zero, negative or unparsable values count as invalid.
     */
    public static boolean isSurplusValid(String surplus) {
        if (isEmpty(surplus)) {
            // surplus为空时视为有效
            return true;
        }
        try {
            return parseInt(surplus) > 0;
        } catch (NumberFormatException e) {
            // If parseInt throws NumberFormatException for non-numeric text, the surplus is
            // treated as invalid.
            return false;
        }
    }

    public static boolean isLogin(UserInfo user) {
        // Any status other than LOGIN counts as logged out.
        return user.getUserStatus() == UserInfo.USER_STATUS.LOGIN;
    }

    /**
     * 获取登录类型
     *
     * @return 登录类型 -1为无效
     */
    public static int getLoginType() {
        // Stays -1 when the call is made outside the main process or PBLoginMgr throws a
        // RuntimeException.
        int loginType = -1;
        try {
            if (PB.isMainProcess()) {
                loginType = PBLoginMgr.getInstance().getLoginType();
            } else {
                PBLog.d("isEmailActivite", "this IPassportAction can only access in main process");
            }
        } catch (RuntimeException e) {
            PBExceptionUtils.printStackTrace(e);
        }
        return loginType;
    }

    /**
     * 检测用户是否要进行绑定手机号操作，获取用户的信息后调用此方法。如果用户没登录这个接口会抛出RuntimeException
     *
     * @return true为用户需要绑定手机号；反之则false
     */
    public static boolean isNeedBindPhone() {
        // Unlike most helpers here, a logged-out call throws rather than returning false; an empty
        // phone means binding is needed.
        if (PB.isLogin()) {
            String userPhone = PB.user().getLoginResponse().phone;
            return isEmpty(userPhone);
        } else {
            throw new RuntimeException("please login first");
        }
    }

    /**
     * 获取当前登陆用户，用户名的sp名字，格式为"com.iqiyi.passportsdk.SharedPreferences+userid"
     */
    public static String getSpNameUserId() {
        if (PB.isLogin()) {
            // For example, user id "123" gives "com.iqiyi.passportsdk.SharedPreferences123";
            // logged out gives the bare base name, which isSecondVerifyTransfer also reads.
            return "com.iqiyi.passportsdk.SharedPreferences" + PBUtil.getUserId();
        }
        return "com.iqiyi.passportsdk.SharedPreferences";
    }

    /**
     * Only when the vip status is "0" is it set to "1" in place and the user written back through
     * PB.setCurrentUser; otherwise nothing changes.
     */
    public static void setVipSuspendNormal() {
        UserInfo user = PB.user();
        if (isVipSuspendedNow()) {
            user.getLoginResponse().vip.status = "1";
            PB.setCurrentUser(user);
        }
    }

    /**
     * vip是否处于暂停(欠费中)状态
     */
    public static boolean isVipSuspendedNow() {
        UserInfo user = PB.user();
        // Only a status of exactly "0" counts as suspended; a null vip gives false.
        return isLogin(user) && user.getLoginResponse().vip != null && "0".equals(
                user.getLoginResponse().vip.status);
    }


    /**
     * 是否为海外用户，根据ptid中的地区码判断
     *
     * @return true 海外用户（未登录时也返回true）
     * false 非海外用户
     */
    public static boolean isOverseasUser() {
        // Logged out gives true, but logged in with an empty ptid or one shorter than 14
        // characters gives false.
        UserInfo userInfo = PB.user();
        if (PBUtil.isLogin(userInfo)) {
            String ptid = userInfo.getLoginResponse().ptid;
            if (isEmpty(ptid)) {
                return false;
            }
            final int ptidLen = 14;
            if (ptid.length() < ptidLen) {
                return false;
            }
            // Reads the characters at indexes 12 and 13. A ptid whose code there is "00" or "10"
            // gives false, and any other code, such as "02", gives true.
            String areaCode = ptid.substring(12, ptidLen);
            switch (areaCode) {
                case "00":
                case "10":
                    return false;
                default:
                    return true;
            }
        } else {
            return true;
        }
    }

    /**
     * 判断当前是否是H5登录
     *
     * @return true为是H5登录；反之为false
     */
    public static boolean isWebClient(String deviceID) {
        // Exact, case-sensitive match against three device ids.
        return ("pcw".equals(deviceID)) || ("ios_h5".equals(deviceID))
                || ("android_h5".equals(deviceID));
    }

    /**
     * 获取当前登录用户的注册时间
     *
     * @return 注册时间，未登录返回0
     */
    public static long getUserRegTime() {
        UserInfo user = PB.user();
        // Returns the raw jointime from the login response, or 0 when logged out.
        return isLogin(user) ? user.getLoginResponse().jointime : 0;
    }

    /**
     * 获取当前用户对应类型vip中最晚的过期时间，{@link VipListBean#longestDeadline}
     *
     * @return 如果用户未登录，返回0
     * 如果用户已登录但是从未买过vip，返回0；
     * 否则返回第一个默认类型vip的最晚过期时间
     */
    public static long getLongestDefaultVipDeadline() {
        // Under the read lock, returns the longestDeadline of the first entry whose v_type is in
        // the listed set; later entries are never compared, even if their deadline is later.
        // Entries with empty v_type are skipped.
        long longestDeadline = DEFAULT_VIP_DEADLINE;
        ReentrantReadWriteLock.ReadLock readLock = UserManager.getInstance().readLock();
        readLock.lock();
        try {
            UserInfo user = PB.user();
            if (!isLogin(user)) {
                return DEFAULT_VIP_DEADLINE;
            }
            List<UserInfo.VipListBean> vipListBeanList = user.getLoginResponse().mVipList;
            if (vipListBeanList == null || vipListBeanList.size() == 0) {
                return DEFAULT_VIP_DEADLINE;
            }
            for (UserInfo.VipListBean bean : vipListBeanList) {
                if (isEmpty(bean.v_type)) {
                    continue;
                }
                switch (bean.v_type) {
                    case "4":
                    case "1":
                    case "3":
                    case "16":
                    case "58":
                    case "56":
                        longestDeadline = bean.longestDeadline;
                        return longestDeadline;
                    default:
                }
            }
        } finally {
            readLock.unlock();
        }
        return longestDeadline;
    }

    /**
     * 返回第一个默认类型的vip信息；若没有，返回列表中的最后一项
     */
    public static UserInfo.VipListBean getDefaultVipInfo() {
        // defaultInfo keeps the last element visited, so when no entry matches, the last list
        // element is returned, and that may be null.
        UserInfo.VipListBean defaultInfo = null;
        List<UserInfo.VipListBean> vipListBeanList = getVipListBeanList();
        if (vipListBeanList == null || vipListBeanList.size() == 0) {
            return null;
        }
        for (int i = 0; i < vipListBeanList.size(); i++) {
            defaultInfo = vipListBeanList.get(i);
            if (defaultInfo != null && isDefaultVipType(defaultInfo.v_type)) {
                return defaultInfo;
            }
        }
        return defaultInfo;
    }

    /**
     * Reads the list without taking the read lock.
     */
    private static List<UserInfo.VipListBean> getVipListBeanList() {
        UserInfo user = PB.user();
        if (!isLogin(user)) {
            return null;
        }
        if (user.getLoginResponse() == null) {
            return null;
        }
        return user.getLoginResponse().mVipList;
    }

    /**
     * Note this set includes "6", which getLongestDefaultVipDeadline does not match.
     */
    public static boolean isDefaultVipType(String vType) {
        switch (vType) {
            case "1":
            case "3":
            case "4":
            case "6":
            case "16":
            case "56":
            case "58":
                return true;
            default:
                return false;
        }
    }

    public static boolean isFastQiyiVip(String vType) {
        return "56".equals(vType);
    }

    public static boolean isSecondVerifyTransfer() {
        // The stored value is split on commas: part 0 is compared with the current encrypted uid
        // and part 1 is parsed as a time in milliseconds.
        String secondVerifyString = PBSP.getValue("TRIGGER_SECOND_VERIFY_USER_INFO", "", "com.iqiyi.passportsdk.SharedPreferences");
        PBLog.d("isSecondVerifyTransfer:", secondVerifyString + "," + PBUtil.getEncUId() + "," + System.currentTimeMillis());
        if (PB.isLogin() && !isEmpty(secondVerifyString)) {
            String[] secondVerifyArray = secondVerifyString.split(",");
            if (secondVerifyArray.length >= 2 && !isEmpty(secondVerifyArray[0]) && !secondVerifyArray[0].equals(PBUtil.getEncUId())) {
                long updateTime = parseLong(secondVerifyArray[1]);
                long currentTime = System.currentTimeMillis();
                // The window is 60*60*24*7*1000 = 604,800,000 ms, or seven days; a record written
                // three days ago (259,200,000 ms) gives true when its uid differs from the current
                // one.
                if (currentTime - updateTime <= 60 * 60 * 24 * 7 * 1000L) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getEncUId() {
        UserInfo mUserInfo = PB.user();
        return isLogin(mUserInfo) ? mUserInfo.getLoginResponse().getEncUid() : "";
    }

    /**
     * isInit == true则初始化成功
     */
    public static boolean isInitSuccess() {
        // Reads the static flag directly without any lock.
        return PassportLazyInitializer.isInit;
    }

    /**
     * 是否为黄金VIP
     *
     * @return true - 黄金VIP /false - 不是黄金VIP
     */
    public static boolean isHuangjinVip() {
        UserInfo mUserInfo = PB.user();
        // Passing isVipValid means the vip was non-null when checked; the type matched below is
        // vip.v_type, not the vip.type field that isVipValid tested.
        if (!isVipValid(mUserInfo)) {
            return false;
        }
        Vip vip = mUserInfo.getLoginResponse().vip;
        String mCurVipType = vip.v_type;
        if (isEmpty(mCurVipType)) {
            return false;
        }

        switch (mCurVipType) {
            case "1":
            case "6":
            case "19":
            case "22":
            case "24":
            case "26":
            case "28":
            case "30":
            case "32":
            case "34":
            case "36":
            case "38":
            case "40":
            case "42":
            case "44":
            case "46":
                return true;

        }
        return false;
    }

    /**
     * Checks run in fixed priority: no user id gives "-2", isHuangjinVip gives "3", then types
     * "4", "58" and "56" are tried in turn, and otherwise the comma list or "-1" is returned.
     */
    public static String getVipType() {
        String userId = PBUtil.getUserId();
        if (isEmpty(userId))
            return "-2";
        else if (isHuangjinVip()) {
            return "3";
        } else if (PBUtil.isVipValidByType("4")) {
            return "4";
        } else if (PBUtil.isVipValidByType("58")) {
            return "58";
        } else if (PBUtil.isVipValidByType("56")) {
            return "56";
        } else {
            String allVipTypes = PBUtil.getAllVipTypes();
            return isEmpty(allVipTypes) ? "-1" : allVipTypes;
        }

    }

    /**
     * Returns the raw surplus string. Because a null surplus still passes isVipValid, the result
     * can be null as well as "".
     */
    public static String getVipDay() {
        if (PB.isLogin() && PBUtil.isVipValid()) {
            Vip vip = PB.user().getLoginResponse().vip;
            if (vip != null) {
                return vip.surplus;
            }
        }
        return "";
    }
}
