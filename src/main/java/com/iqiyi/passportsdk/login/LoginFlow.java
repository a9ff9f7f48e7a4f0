package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.bean.BindPhoneInfo;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.psdk.base.login.PBLoginFlow;

import org.velreren.video.module.icommunication.Callback;

/**
 * The account pages' part of the state of a login: what the user entered on which page, the
 * answers of the device and third-party steps, and the callers waiting for a result.
 */
public class LoginFlow extends PBLoginFlow {

    /** The caller of a fingerprint check for a payment. */
    public interface IFingerForPayListener {
        void onSuccess(String values);

        void onFailed(String code, String msg);
    }

    /** Told once about the result of the authorization page. */
    public Callback<String> jiexuAuthPageCallback;
    /**
     * 0 means the page was not opened by the account page; any other value is the kind of start.
     * See setFromPassport.
     */
    private int fromPassport;

    /**
     * These start as "", so their getters answer null only after a setter stores null.
     */
    private String currentEnterNickName = "";
    private String currentLoginWay = "";
    private String fromPlug = "";
    private String hiddenPhoneWithoutArea = "";
    private String logoutCode = "";
    private String master_device = "";
    private String needUpMsgTip = "";
    private String newDeviceVerifyTips = "";
    private String newdevice_areaCode = "";
    private String newdevice_phone = "";
    private String newdevice_email = "";
    private String qrloginRpage = "";
    private String registerConfirmToken = "";
    private String registerAuthcookie = "";
    private String thirdBtype = "";
    private String toModifyNickName = "";
    private String reqUrl = "";
    private int loginAction = 0;
    private int requestCode = 0;
    private int simOperator = 0;
    private boolean finishBindPage = false;
    private boolean fromFullEditPage = false;
    private boolean fromOpenScreen = false;
    private boolean fromOuterLogin = false;
    private boolean insecure_account = false;
    private boolean iqiyiFingerFlow = false;
    private boolean logoutDialogShowing = false;
    private boolean needShowToastAfterGuide = false;
    private boolean need_up_msg = false;
    private boolean qQFromMobilePage = false;
    private boolean qrCodeSuccess = false;
    private boolean qrProtect = false;
    private boolean secondThirdLoginClick = false;
    private boolean selfInfoGuideFromPaopao = false;
    private boolean hasSubscribeCallback = false;
    private boolean toPwdApply = false;
    /**
     * The object fields below are null until set, except thirdLoginStrategy.
     */
    private AuthorizationCall authorizationCall;
    private BindPhoneInfo bindPhoneInfo;
    private IFingerForPayListener fingerForPayListener;
    private MultiAccountResult.MultiAccount multiAccount;
    private IOnSelfInfoGuideListener onSelfInfoGuideListener;
    private Callback<String> playerVerifyCallBack;
    private UserInfo.LoginResponse thirdLoginResponse;
    /**
     * It has no setter, so it is never null.
     */
    private ThirdLoginStrategy thirdLoginStrategy = new ThirdLoginStrategy();

    public String getCurrentEnterNickName() {
        return currentEnterNickName;
    }

    public void setCurrentEnterNickName(String currentEnterNickName) {
        this.currentEnterNickName = currentEnterNickName;
    }

    public String getCurrentLoginWay() {
        return currentLoginWay;
    }

    public void setCurrentLoginWay(String currentLoginWay) {
        this.currentLoginWay = currentLoginWay;
    }

    public String getFromPlug() {
        return fromPlug;
    }

    public void setFromPlug(String fromPlug) {
        this.fromPlug = fromPlug;
    }

    public String getHiddenPhoneWithoutArea() {
        return hiddenPhoneWithoutArea;
    }

    public void setHiddenPhoneWithoutArea(String hiddenPhoneWithoutArea) {
        this.hiddenPhoneWithoutArea = hiddenPhoneWithoutArea;
    }

    public String getLogoutCode() {
        return logoutCode;
    }

    public void setLogoutCode(String logoutCode) {
        this.logoutCode = logoutCode;
    }

    public String getMaster_device() {
        return master_device;
    }

    public void setMaster_device(String master_device) {
        this.master_device = master_device;
    }

    public String getNeedUpMsgTip() {
        return needUpMsgTip;
    }

    public String getNewDeviceVerifyTips() {
        return newDeviceVerifyTips;
    }

    public void setNewDeviceVerifyTips(String newDeviceVerifyTips) {
        this.newDeviceVerifyTips = newDeviceVerifyTips;
    }

    public String getNewdevice_areaCode() {
        return newdevice_areaCode;
    }

    public void setNewdevice_areaCode(String newdevice_areaCode) {
        this.newdevice_areaCode = newdevice_areaCode;
    }

    public String getNewdevice_phone() {
        return newdevice_phone;
    }

    public void setNewdevice_phone(String newdevice_phone) {
        this.newdevice_phone = newdevice_phone;
    }

    public void setNewdevice_email(String newdevice_email) {
        this.newdevice_email = newdevice_email;
    }

    public String getQrloginRpage() {
        return qrloginRpage;
    }

    public void setQrloginRpage(String qrloginRpage) {
        this.qrloginRpage = qrloginRpage;
    }

    public String getRegisterConfirmToken() {
        return registerConfirmToken;
    }

    public void setRegisterConfirmToken(String registerConfirmToken) {
        this.registerConfirmToken = registerConfirmToken;
    }

    public String getRegisterAuthcookie() {
        return registerAuthcookie;
    }

    public void setRegisterAuthcookie(String registerAuthcookie) {
        this.registerAuthcookie = registerAuthcookie;
    }

    public String getThirdBtype() {
        return thirdBtype;
    }

    public void setThirdBtype(String thirdBtype) {
        this.thirdBtype = thirdBtype;
    }

    public String getToModifyNickName() {
        return toModifyNickName;
    }

    public void setToModifyNickName(String toModifyNickName) {
        this.toModifyNickName = toModifyNickName;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public int getLoginAction() {
        return loginAction;
    }

    public void setLoginAction(int loginAction) {
        this.loginAction = loginAction;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getSimOperator() {
        return simOperator;
    }

    public void setSimOperator(int simOperator) {
        this.simOperator = simOperator;
    }

    public boolean isFinishBindPage() {
        return finishBindPage;
    }

    public void setFinishBindPage(boolean finishBindPage) {
        this.finishBindPage = finishBindPage;
    }

    public boolean isFromFullEditPage() {
        return fromFullEditPage;
    }

    public void setFromFullEditPage(boolean fromFullEditPage) {
        this.fromFullEditPage = fromFullEditPage;
    }

    public boolean isFromOpenScreen() {
        return fromOpenScreen;
    }

    public void setFromOpenScreen(boolean fromOpenScreen) {
        this.fromOpenScreen = fromOpenScreen;
    }

    public boolean isFromOuterLogin() {
        return fromOuterLogin;
    }

    public void setFromOuterLogin(boolean fromOuterLogin) {
        this.fromOuterLogin = fromOuterLogin;
    }

    public boolean isInsecure_account() {
        return insecure_account;
    }

    public void setInsecure_account(boolean insecure_account) {
        this.insecure_account = insecure_account;
    }

    public boolean isIqiyiFingerFlow() {
        return iqiyiFingerFlow;
    }

    public void setIqiyiFingerFlow(boolean iqiyiFingerFlow) {
        this.iqiyiFingerFlow = iqiyiFingerFlow;
    }

    public boolean isLogoutDialogShowing() {
        return logoutDialogShowing;
    }

    public void setLogoutDialogShowing(boolean logoutDialogShowing) {
        this.logoutDialogShowing = logoutDialogShowing;
    }

    public boolean isNeedShowToastAfterGuide() {
        return needShowToastAfterGuide;
    }

    public void setNeedShowToastAfterGuide(boolean needShowToastAfterGuide) {
        this.needShowToastAfterGuide = needShowToastAfterGuide;
    }

    public boolean isNeed_up_msg() {
        return need_up_msg;
    }

    public boolean isQQFromMobilePage() {
        return qQFromMobilePage;
    }

    public void setQQFromMobilePage(boolean qQFromMobilePage) {
        this.qQFromMobilePage = qQFromMobilePage;
    }

    public boolean isQrCodeSuccess() {
        return qrCodeSuccess;
    }

    public void setQrCodeSuccess(boolean qrCodeSuccess) {
        this.qrCodeSuccess = qrCodeSuccess;
    }

    public boolean isQrProtect() {
        return qrProtect;
    }

    public void setQrProtect(boolean qrProtect) {
        this.qrProtect = qrProtect;
    }

    public boolean isSecondThirdLoginClick() {
        return secondThirdLoginClick;
    }

    public void setSecondThirdLoginClick(boolean secondThirdLoginClick) {
        this.secondThirdLoginClick = secondThirdLoginClick;
    }

    public boolean isSelfInfoGuideFromPaopao() {
        return selfInfoGuideFromPaopao;
    }

    public void setSelfInfoGuideFromPaopao(boolean selfInfoGuideFromPaopao) {
        this.selfInfoGuideFromPaopao = selfInfoGuideFromPaopao;
    }

    public void setHasSubscribeCallback(boolean hasSubscribeCallback) {
        this.hasSubscribeCallback = hasSubscribeCallback;
    }

    public boolean getToPwdApply() {
        return toPwdApply;
    }

    public void setToPwdApply(boolean toPwdApply) {
        this.toPwdApply = toPwdApply;
    }

    public AuthorizationCall getAuthorizationCall() {
        return authorizationCall;
    }

    public void setAuthorizationCall(AuthorizationCall authorizationCall) {
        this.authorizationCall = authorizationCall;
    }

    public BindPhoneInfo getBindPhoneInfo() {
        return bindPhoneInfo;
    }

    public void setBindPhoneInfo(BindPhoneInfo bindPhoneInfo) {
        this.bindPhoneInfo = bindPhoneInfo;
    }

    public IFingerForPayListener getFingerForPayListener() {
        return fingerForPayListener;
    }

    public void setFingerForPayListener(IFingerForPayListener fingerForPayListener) {
        this.fingerForPayListener = fingerForPayListener;
    }

    public MultiAccountResult.MultiAccount getMultiAccount() {
        return multiAccount;
    }

    public void setMultiAccount(MultiAccountResult.MultiAccount multiAccount) {
        this.multiAccount = multiAccount;
    }

    public IOnSelfInfoGuideListener getOnSelfInfoGuideListener() {
        return onSelfInfoGuideListener;
    }

    public void setOnSelfInfoGuideListener(IOnSelfInfoGuideListener onSelfInfoGuideListener) {
        this.onSelfInfoGuideListener = onSelfInfoGuideListener;
    }

    public Callback<String> getPlayerVerifyCallBack() {
        return playerVerifyCallBack;
    }

    public void setPlayerVerifyCallBack(Callback<String> playerVerifyCallBack) {
        this.playerVerifyCallBack = playerVerifyCallBack;
    }

    public UserInfo.LoginResponse getThirdLoginResponse() {
        // Null before a third-party answer arrives and again after resetLoginState.
        return thirdLoginResponse;
    }

    public void setThirdLoginResponse(UserInfo.LoginResponse thirdLoginResponse) {
        this.thirdLoginResponse = thirdLoginResponse;
    }

    public ThirdLoginStrategy getThirdLoginStrategy() {
        return thirdLoginStrategy;
    }

    public LoginFlow() {
        super();
    }

    public static LoginFlow get() {
        return instance();
    }

    public void setJiexuAuthPageCallback(Callback<String> callback) {
        this.jiexuAuthPageCallback = callback;
    }

    /** Whether the user must send an SMS up to verify a new device, and the hint to show. */
    public void setNeedUpMsg(boolean needUpMsg, String tip) {
        this.need_up_msg = needUpMsg;
        // A null tip is kept as "". This is the only writer of need_up_msg and needUpMsgTip in
        // this class.
        this.needUpMsgTip = tip == null ? "" : tip;
    }

    /** 0 unless the bind page was opened by the account page, then the kind of that start. */
    public int isFromPassport() {
        return fromPassport;
    }

    public void setFromPassport(boolean fromPassport, int type) {
        // setFromPassport(true, 3) stores 3 and setFromPassport(false, 3) stores 0. A type of 0
        // cannot be told apart from a start outside the account page.
        this.fromPassport = fromPassport ? type : 0;
    }

    public void clearFromPlugin() {
        // Reset to "", the same as the default, not to null.
        fromPlug = "";
    }

    /** Forgets what a third-party login left behind, before a new one starts. */
    public void resetLoginState() {
        // Clears only the third-party and new-device fields; nicknames, page flags and callbacks
        // stay.
        thirdBtype = "";
        thirdLoginResponse = null;
        currentLoginWay = "";
        // The base class's third-party flag and new-device token are cleared here too, so a new
        // device check starts from empty phone, area code, email and token.
        setThirdpartyLogin(false);
        setNewdevice_token("", false);
        newdevice_phone = "";
        newdevice_areaCode = "";
        newdevice_email = "";
    }
}
