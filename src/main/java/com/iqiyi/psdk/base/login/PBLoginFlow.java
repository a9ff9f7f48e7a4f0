package com.iqiyi.psdk.base.login;

import android.app.Activity;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.passportsdk.bean.VerifyPhoneResult;
import com.iqiyi.passportsdk.external.PassportCallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;

import org.velreren.video.module.icommunication.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the login that is going on: where it started (s2/s3/s4 of the pingbacks), what the
 * user typed, what the one-tap login prefetched, what the pages do after the login. One object
 * for the whole process; {@link LoginFlow} adds the account pages' part of the state.
 */
public class PBLoginFlow {
    /**
     * Holds the LoginFlow subclass, so one object serves both types. Volatile for the
     * double-checked locking in instance().
     */
    private static volatile LoginFlow sInstance;

    /**
     * Strings start empty, not null, so pingback code can read them without checks. The setters
     * store whatever they get, so passing null replaces the empty default.
     */
    private String s2 = "";
    private String s3 = "";
    private String s4 = "";
    private String rtype = "";
    private String pingBackCE = "";
    private String pkgName = "";
    private String api = "";
    private String recommendNickName = "";
    private String secondTitle = "";
    private String securityphone = "";
    private String userEnterEmail = "";
    private String userEnterNumber = "";
    private String pToken = "";
    private String accessCode = "";
    private String newdevice_token = "";
    private String mustverify_token = "";
    private String areaCodeFromUp = "";
    private String pageTag = "";
    private int logoutType = 0;
    private int mobileLoginOrigin = 0;
    private int mobileProviderTest = 0;
    private int provider = 0;
    private int cuccExpireTime = 0;
    private int ctccExpireTime = 0;
    private long authCookieUpdateStamp = 0L;
    private boolean callCancel = false;
    private boolean fromBindInterface = false;
    private boolean fromDeviceManageClick = false;
    private boolean fromUpBack = false;
    /**
     * Both guides start on. resetJumpData turns them back on.
     */
    private boolean guideFingerAfterLogin = true;
    private boolean guideUserInfoAfterLogin = true;
    /**
     * These flags say where the pages go after the login. resetJumpData sets the four jump flags
     * back to false.
     */
    private boolean jumpEditPage = false;
    private boolean jumpPaoPao = false;
    private boolean jumpToOtherLoginPage = false;
    private boolean needVerifyDevice = false;
    private boolean phoneEncrypt = false;
    private boolean emailEncrypt = false;
    private boolean selectProtocol = false;
    private boolean smsLoginNewDialog = false;
    private boolean testElderModel = false;
    private boolean thirdpartyLogin = false;
    private boolean usePadLoginPage = false;
    private boolean litePage = false;
    private boolean newUser = false;
    private boolean pwdLogin = false;
    private boolean jumpDefaultNick = false;
    /**
     * Object references start null, and their getters return null until set.
     */
    private Callback<String> bindCallback;
    private OnLoginSuccessListener onLoginSuccessListener;
    private CheckEnvResult secondaryCheckEnvResult;
    /**
     * Set by PbSportMergeHelper.parseSportMergeMsg from a merge answer. Null until one arrives.
     */
    private SportMergeBean sportMergeBean;
    private VerifyPhoneResult verifyPhoneResult;

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getS4() {
        return s4;
    }

    public void setS4(String s4) {
        this.s4 = s4;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getPingBackCE() {
        return pingBackCE;
    }

    public void setPingBackCE(String pingBackCE) {
        this.pingBackCE = pingBackCE;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getApi() {
        return api;
    }

    public String getRecommendNickName() {
        return recommendNickName;
    }

    public void setRecommendNickName(String recommendNickName) {
        this.recommendNickName = recommendNickName;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public void setSecondTitle(String secondTitle) {
        this.secondTitle = secondTitle;
    }

    public String getSecurityphone() {
        return securityphone;
    }

    public void setSecurityphone(String securityphone) {
        this.securityphone = securityphone;
    }

    public String getUserEnterEmail() {
        return userEnterEmail;
    }

    public void setUserEnterEmail(String userEnterEmail) {
        this.userEnterEmail = userEnterEmail;
    }

    public String getUserEnterNumber() {
        return userEnterNumber;
    }

    public void setUserEnterNumber(String userEnterNumber) {
        this.userEnterNumber = userEnterNumber;
    }

    public String getpToken() {
        return pToken;
    }

    public void setpToken(String pToken) {
        this.pToken = pToken;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * Empty until setNewdevice_token runs, and never null after it.
     */
    public String getNewdevice_token() {
        return newdevice_token;
    }

    public String getMustverify_token() {
        return mustverify_token;
    }

    public void setMustverify_token(String mustverify_token) {
        this.mustverify_token = mustverify_token;
    }

    public String getAreaCodeFromUp() {
        return areaCodeFromUp;
    }

    public void setAreaCodeFromUp(String areaCodeFromUp) {
        this.areaCodeFromUp = areaCodeFromUp;
    }

    public String getPageTag() {
        return pageTag;
    }

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public int getLogoutType() {
        return logoutType;
    }

    public void setLogoutType(int logoutType) {
        this.logoutType = logoutType;
    }

    public int getMobileLoginOrigin() {
        return mobileLoginOrigin;
    }

    public void setMobileLoginOrigin(int mobileLoginOrigin) {
        this.mobileLoginOrigin = mobileLoginOrigin;
    }

    public int getMobileProviderTest() {
        return mobileProviderTest;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public int getCuccExpireTime() {
        return cuccExpireTime;
    }

    public void setCuccExpireTime(int cuccExpireTime) {
        this.cuccExpireTime = cuccExpireTime;
    }

    public int getCtccExpireTime() {
        return ctccExpireTime;
    }

    public void setCtccExpireTime(int ctccExpireTime) {
        this.ctccExpireTime = ctccExpireTime;
    }

    public long getAuthCookieUpdateStamp() {
        return authCookieUpdateStamp;
    }

    public void setAuthCookieUpdateStamp(long authCookieUpdateStamp) {
        this.authCookieUpdateStamp = authCookieUpdateStamp;
    }

    public boolean isCallCancel() {
        return callCancel;
    }

    public void setCallCancel(boolean callCancel) {
        this.callCancel = callCancel;
    }

    public boolean isFromBindInterface() {
        return fromBindInterface;
    }

    public void setFromBindInterface(boolean fromBindInterface) {
        this.fromBindInterface = fromBindInterface;
    }

    public boolean isFromDeviceManageClick() {
        return fromDeviceManageClick;
    }

    public void setFromDeviceManageClick(boolean fromDeviceManageClick) {
        this.fromDeviceManageClick = fromDeviceManageClick;
    }

    public boolean isFromUpBack() {
        return fromUpBack;
    }

    public void setFromUpBack(boolean fromUpBack) {
        this.fromUpBack = fromUpBack;
    }

    public boolean isGuideFingerAfterLogin() {
        return guideFingerAfterLogin;
    }

    public void setGuideFingerAfterLogin(boolean guideFingerAfterLogin) {
        this.guideFingerAfterLogin = guideFingerAfterLogin;
    }

    public boolean isGuideUserInfoAfterLogin() {
        return guideUserInfoAfterLogin;
    }

    public void setGuideUserInfoAfterLogin(boolean guideUserInfoAfterLogin) {
        this.guideUserInfoAfterLogin = guideUserInfoAfterLogin;
    }

    public boolean isJumpEditPage() {
        return jumpEditPage;
    }

    public void setJumpEditPage(boolean jumpEditPage) {
        this.jumpEditPage = jumpEditPage;
    }

    public boolean isJumpPaoPao() {
        return jumpPaoPao;
    }

    public void setJumpPaoPao(boolean jumpPaoPao) {
        this.jumpPaoPao = jumpPaoPao;
    }

    public boolean isJumpToOtherLoginPage() {
        return jumpToOtherLoginPage;
    }

    public void setJumpToOtherLoginPage(boolean jumpToOtherLoginPage) {
        this.jumpToOtherLoginPage = jumpToOtherLoginPage;
    }

    /**
     * Set only through setNewdevice_token, together with the token.
     */
    public boolean isNeedVerifyDevice() {
        return needVerifyDevice;
    }

    public boolean isPhoneEncrypt() {
        return phoneEncrypt;
    }

    public void setPhoneEncrypt(boolean phoneEncrypt) {
        this.phoneEncrypt = phoneEncrypt;
    }

    public void setEmailEncrypt(boolean emailEncrypt) {
        this.emailEncrypt = emailEncrypt;
    }

    public boolean isSelectProtocol() {
        return selectProtocol;
    }

    public void setSelectProtocol(boolean selectProtocol) {
        this.selectProtocol = selectProtocol;
    }

    public boolean isSmsLoginNewDialog() {
        return smsLoginNewDialog;
    }

    public void setSmsLoginNewDialog(boolean smsLoginNewDialog) {
        this.smsLoginNewDialog = smsLoginNewDialog;
    }

    public boolean isTestElderModel() {
        return testElderModel;
    }

    public void setTestElderModel(boolean testElderModel) {
        this.testElderModel = testElderModel;
    }

    public boolean isThirdpartyLogin() {
        return thirdpartyLogin;
    }

    public void setThirdpartyLogin(boolean thirdpartyLogin) {
        this.thirdpartyLogin = thirdpartyLogin;
    }

    public boolean isUsePadLoginPage() {
        return usePadLoginPage;
    }

    public void setUsePadLoginPage(boolean usePadLoginPage) {
        this.usePadLoginPage = usePadLoginPage;
    }

    public void setLitePage(boolean litePage) {
        this.litePage = litePage;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isPwdLogin() {
        return pwdLogin;
    }

    public void setPwdLogin(boolean pwdLogin) {
        this.pwdLogin = pwdLogin;
    }

    public boolean getJumpDefaultNick() {
        return jumpDefaultNick;
    }

    public void setJumpDefaultNick(boolean jumpDefaultNick) {
        this.jumpDefaultNick = jumpDefaultNick;
    }

    public Callback<String> getBindCallback() {
        return bindCallback;
    }

    public void setBindCallback(Callback<String> bindCallback) {
        this.bindCallback = bindCallback;
    }

    public OnLoginSuccessListener getOnLoginSuccessListener() {
        return onLoginSuccessListener;
    }

    public void setOnLoginSuccessListener(OnLoginSuccessListener onLoginSuccessListener) {
        this.onLoginSuccessListener = onLoginSuccessListener;
    }

    public CheckEnvResult getSecondaryCheckEnvResult() {
        return secondaryCheckEnvResult;
    }

    public void setSecondaryCheckEnvResult(CheckEnvResult secondaryCheckEnvResult) {
        this.secondaryCheckEnvResult = secondaryCheckEnvResult;
    }

    public SportMergeBean getSportMergeBean() {
        return sportMergeBean;
    }

    public void setSportMergeBean(SportMergeBean sportMergeBean) {
        this.sportMergeBean = sportMergeBean;
    }

    public VerifyPhoneResult getVerifyPhoneResult() {
        return verifyPhoneResult;
    }

    public void setVerifyPhoneResult(VerifyPhoneResult verifyPhoneResult) {
        this.verifyPhoneResult = verifyPhoneResult;
    }

    /**
     * Kept until setUpSmsLoginActivity is called again. Passing null drops the reference.
     */
    private Activity smsLoginActivity;
    /**
     * Guarded by this object's lock: every method that touches the list is synchronized.
     */
    private final List<PassportCallback> loginChangeListenerList = new ArrayList<>();

    /**
     * Protected, so only subclasses such as LoginFlow can build it.
     */
    protected PBLoginFlow() {
    }

    public static PBLoginFlow get() {
        return LoginFlow.get();
    }

    /**
     * Double-checked locking. The volatile field makes the fully built object visible to threads
     * that skip the lock, and the second check stops two threads from each building one.
     */
    protected static LoginFlow instance() {
        if (sInstance == null) {
            synchronized (PBLoginFlow.class) {
                if (sInstance == null) {
                    sInstance = new LoginFlow();
                }
            }
        }
        return sInstance;
    }

    /** The masked number that the carrier's one-tap login prefetched (same as getSecurityphone). */
    public String getSecurityPhone() {
        return getSecurityphone();
    }

    public Activity getSmsLoginActivity() {
        return smsLoginActivity;
    }

    /** The page of the SMS login that sent the user to the "send an SMS up" page. */
    /** The activity of the SMS-up login under way (the same as {@link #getSmsLoginActivity()}). */
    public Activity getUpSmsLoginActivity() {
        return smsLoginActivity;
    }

    /**
     * The only setter of the field that both getSmsLoginActivity and getUpSmsLoginActivity return.
     */
    public void setUpSmsLoginActivity(Activity activity) {
        this.smsLoginActivity = activity;
    }

    /** The device-verify token of a login that needs a new device verified (or not). */
    public void setNewdevice_token(String token, boolean needVerifyDevice) {
        // A null token is stored as empty. needVerifyDevice has no other setter, so it always
        // changes together with the token.
        this.newdevice_token = token == null ? "" : token;
        this.needVerifyDevice = needVerifyDevice;
    }

    /** Listeners told once about the next login (then dropped). */
    public synchronized void addLoginChangeListener(PassportCallback callback) {
        // A null listener, or one already in the list, is ignored, so no listener is kept twice.
        if (callback != null && !loginChangeListenerList.contains(callback)) {
            loginChangeListenerList.add(callback);
        }
    }

    public synchronized List<PassportCallback> getLoginChangeListenerList() {
        // Returns a copy, so listeners can be added or cleared while the caller walks the list.
        return new ArrayList<>(loginChangeListenerList);
    }

    /**
     * Drops all listeners. A copy taken earlier from getLoginChangeListenerList is not affected.
     */
    public synchronized void clearLoginChangeListenerList() {
        loginChangeListenerList.clear();
    }

    /** Forgets what the one-tap login prefetched (its tokens no longer hold). */
    public void clearMobileCacheInfo() {
        // These six are cleared together, so no prefetched token survives with another login's
        // carrier or expiry.
        accessCode = "";
        pToken = "";
        securityphone = "";
        // 0 is also the starting value, so afterwards the flow looks as if nothing was prefetched.
        provider = 0;
        cuccExpireTime = 0;
        ctccExpireTime = 0;
    }

    /** Forgets where the pages go after the login. */
    public void resetJumpData() {
        jumpEditPage = false;
        jumpPaoPao = false;
        jumpDefaultNick = false;
        jumpToOtherLoginPage = false;
        // The guides go back to true, their starting value, unlike the jump flags, which go back
        // to false.
        guideUserInfoAfterLogin = true;
        guideFingerAfterLogin = true;
    }
}
