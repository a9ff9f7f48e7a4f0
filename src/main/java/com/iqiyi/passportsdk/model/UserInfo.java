package com.iqiyi.passportsdk.model;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The account of this device: login state, the last account's display values (kept after
 * logout) and the server's login response with the user's profile and memberships.
 */
public class UserInfo implements Serializable {
    /** Third-party accounts bound in this session, by login type ("4", "29"...). */
    public java.util.HashMap<String, SNSBindInfo> mBindMap;
    private static final long serialVersionUID = 1L;

    public enum USER_STATUS {
        LOGOUT, LOGIN
    }

    private USER_STATUS userStatus = USER_STATUS.LOGOUT;
    private String userAccount = "";
    private String lastIcon = "";
    private String areaCode = "";
    private String userPhoneNum = "";
    private String userEmail = "";
    private String auth = "";
    private int currentDayDownloadCount;
    private int dbDataVersion;
    private LoginResponse loginResponse;

    public UserInfo() {
    }

    /**
     * A copy whose login response is a copy too.
     */
    public UserInfo(UserInfo other) {
        if (other == null) {
            return;
        }
        userStatus = other.userStatus;
        userAccount = other.userAccount;
        lastIcon = other.lastIcon;
        areaCode = other.areaCode;
        userPhoneNum = other.userPhoneNum;
        userEmail = other.userEmail;
        auth = other.auth;
        currentDayDownloadCount = other.currentDayDownloadCount;
        dbDataVersion = other.dbDataVersion;
        loginResponse = other.loginResponse == null ? null : other.loginResponse.copy();
        mBindMap = other.mBindMap == null ? null : new java.util.HashMap<>(other.mBindMap);
    }

    public USER_STATUS getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(USER_STATUS userStatus) {
        this.userStatus = userStatus == null ? USER_STATUS.LOGOUT : userStatus;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getLastIcon() {
        return lastIcon;
    }

    public void setLastIcon(String lastIcon) {
        this.lastIcon = lastIcon;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * The auth cookie of the login.
     */
    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public int getCurrentDayDownloadCount() {
        return currentDayDownloadCount;
    }

    public void setCurrentDayDownloadCount(int count) {
        this.currentDayDownloadCount = count;
    }

    public int getDbDataVersion() {
        return dbDataVersion;
    }

    public void setDbDataVersion(int dbDataVersion) {
        this.dbDataVersion = dbDataVersion;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    @NonNull
    @Override
    public String toString() {
        return "UserInfo{status=" + userStatus + ", account=" + userAccount + ", areaCode=" + areaCode
                + ", response=" + loginResponse + "}";
    }

    /**
     * A membership: its type, level, state and end.
     */
    public static class Vip implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code = "";
        public String msg = "";
        public String level = "";
        public String status = "";
        public String type = "";
        public String v_type = "";
        public String pay_type = "";
        public String surplus = "";
        public String deadline = "";
        public String autoRenew = "";
        public String name = "";
        public String channel = "";

        void copyTo(Vip to) {
            to.code = code;
            to.msg = msg;
            to.level = level;
            to.status = status;
            to.type = type;
            to.v_type = v_type;
            to.pay_type = pay_type;
            to.surplus = surplus;
            to.deadline = deadline;
            to.autoRenew = autoRenew;
            to.name = name;
            to.channel = channel;
        }

        @NonNull
        @Override
        public String toString() {
            return "Vip{code=" + code + ", type=" + type + ", v_type=" + v_type + ", level=" + level
                    + ", status=" + status + ", deadline=" + deadline + "}";
        }
    }

    public static class TennisVip extends Vip {
    }

    public static class FunVip extends Vip {
    }

    public static class SportVip extends Vip {
    }

    /**
     * One entry of the list of all memberships of the user.
     */
    public static class VipListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code = "";
        public String msg = "";
        public String level = "";
        public String status = "";
        public String type = "";
        public String v_type = "";
        public String pay_type = "";
        public String surplus = "";
        public String deadline = "";
        public long longestDeadline;
        public String autoRenew = "";
        public String paidSign = "";
        public String yearExpire = "";
        public String superScript = "";
    }

    /**
     * What the server answers to a login: result code, the auth cookie and the user's profile.
     */
    public static class LoginResponse implements Serializable {
        private static final long serialVersionUID = 1L;
        public String code = "";
        public String msg = "";
        private String userId = "";
        private String encUid = "";
        public String uname = "";
        public String icon = "";
        public String phone = "";
        public String email = "";
        public String area_code = "";
        public String gender = "";
        public String birthday = "";
        public String province = "";
        public String city = "";
        public String self_intro = "";
        public String cookie_qencry = "";
        public String sportAuthCookie = "";
        public String sportUid = "";
        public String ptid = "";
        public String agenttype = "";
        public String bind_type = "";
        public String pendantInfo = "";
        public String avatarInfoJson = "";
        public String accountType = "";
        public String activated = "";
        public String loginState = "";
        public String choose_content = "";
        public String privilege_content = "";
        public String accept_notice = "";
        public int insecure_account;
        public int imgtype;
        public long jointime;
        public boolean isDegrade;
        public Vip vip = new Vip();
        public TennisVip tennisVip = new TennisVip();
        public FunVip funVip = new FunVip();
        public SportVip sportVip = new SportVip();
        public List<VipListBean> mVipList = new ArrayList<>();

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * The user id as the server encrypts it for clients.
         */
        public String getEncUid() {
            return encUid;
        }

        public void setEncUid(String encUid) {
            this.encUid = encUid;
        }

        LoginResponse copy() {
            LoginResponse r = new LoginResponse();
            r.code = code;
            r.msg = msg;
            r.userId = userId;
            r.encUid = encUid;
            r.uname = uname;
            r.icon = icon;
            r.phone = phone;
            r.email = email;
            r.area_code = area_code;
            r.gender = gender;
            r.birthday = birthday;
            r.province = province;
            r.city = city;
            r.self_intro = self_intro;
            r.cookie_qencry = cookie_qencry;
            r.sportAuthCookie = sportAuthCookie;
            r.sportUid = sportUid;
            r.ptid = ptid;
            r.agenttype = agenttype;
            r.bind_type = bind_type;
            r.pendantInfo = pendantInfo;
            r.avatarInfoJson = avatarInfoJson;
            r.accountType = accountType;
            r.activated = activated;
            r.loginState = loginState;
            r.choose_content = choose_content;
            r.privilege_content = privilege_content;
            r.accept_notice = accept_notice;
            r.insecure_account = insecure_account;
            r.imgtype = imgtype;
            r.jointime = jointime;
            r.isDegrade = isDegrade;
            if (vip != null) vip.copyTo(r.vip); else r.vip = null;
            if (tennisVip != null) tennisVip.copyTo(r.tennisVip); else r.tennisVip = null;
            if (funVip != null) funVip.copyTo(r.funVip); else r.funVip = null;
            if (sportVip != null) sportVip.copyTo(r.sportVip); else r.sportVip = null;
            r.mVipList = mVipList == null ? null : new ArrayList<>(mVipList);
            return r;
        }

        @NonNull
        @Override
        public String toString() {
            return "LoginResponse{code=" + code + ", userId=" + userId + ", uname=" + uname + ", vip=" + vip + "}";
        }
    }
}
