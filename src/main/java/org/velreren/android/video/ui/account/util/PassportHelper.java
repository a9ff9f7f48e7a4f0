/*
 * Static helpers for the account login screens, built on the passport SDK's shared singletons
 * rather than on per-instance state. They decide whether a phone must be bound after login, launch
 * WeChat authorization, build carrier-specific protocol text, show the new-device and
 * login-protection dialogs that fall back to SMS login, and summarize the last login as JSON. Most
 * methods read LoginFlow, PBLoginFlow or RegisterManager instead of taking arguments, so those
 * singletons must be filled before the call. For example, the new-device phone and area code must
 * be set before the dialog's SMS button is pressed, and sendLoginFailedCallback consumes and
 * clears the pending listener.
 */
package org.velreren.android.video.ui.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.PsdkBaseController;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBUIHelper;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * Extends PBUIHelper to inherit hideSoftkeyboard, buildLinkText and getFormatNumber, which the
 * methods below call unqualified or through the parent name; every member here is static.
 */
public class PassportHelper extends  PBUIHelper{

    public static final String TAG = "PassportHelper--> ";
    /**
     * bind_type values that mean the account still needs a phone bound; both
     * isNeedToBindPhoneAfterLogin checks compare against these two strings.
     */
    public static final String ENABLE_INFO_ONE = "1";
    public static final String ENABLE_INFO_TWO = "2";

    /**
     * Returns false whenever the current login action is 7, 17 or 30, whatever bind_type says;
     * otherwise it returns true only for bind_type "1" or "2". For example, action 10 with
     * bind_type "2" gives true, while action 17 with "2" gives false.
     */
    public static boolean isNeedToBindPhoneAfterLogin() {
        boolean isNeed = false;        
        if (!(LoginFlow.get().getLoginAction() == 7
                || LoginFlow.get().getLoginAction() == 17
                || LoginFlow.get().getLoginAction() == 30)) {
            String isBindFlag = PL.user().getLoginResponse().bind_type;
            if (ENABLE_INFO_ONE.equals(isBindFlag) || ENABLE_INFO_TWO.equals(isBindFlag)) {
                isNeed = true;
            }
        }
        return isNeed;
    }
    
    public static boolean isOpenAppealSys() {
        // Reads a persisted switch through the application context, so the result reflects what
        // was last saved, not a live server value.
        return PassportSpUtils.isOpenAppealSys(PL.app());
    }
    
    public static boolean isSmsLoginDefault() {
        // Only a stored value of exactly 1 makes SMS the default; any other number, including 0,
        // gives false.
        return PassportSpUtils.getDefaultLoginSwitch(PL.app()) == 1;
    }
    
    /**
     * Maps a login type code to a title string resource by exact match. For example, 29 gives the
     * WeChat title and 56 the Douyin title; any unlisted code, such as 0, falls through to the
     * same resource as code 1.
     */
    public static int getNameByLoginType(int loginTypes){
        if(loginTypes == 22){
            return R.string.psdk_sns_title_huawei;
        }else if(loginTypes == 28){
            return R.string.psdk_sns_title_facebook;
        }else if(loginTypes == 2){
            return R.string.psdk_sns_title_weibo;
        }else if(loginTypes == 5){
            return R.string.psdk_sns_title_zfb;
        }else if(loginTypes == 4){
            return R.string.psdk_sns_title_qq;
        }else if(loginTypes == 1){
            return R.string.psdk_sns_title_baidu;
        }else if(loginTypes == 32){
            return R.string.psdk_sns_title_google;
        }else if(loginTypes == 15){
            return R.string.psdk_once_login;
        }else if(loginTypes == 38){
            return R.string.psdk_sns_title_apple;
        }else if(loginTypes == 29){
            return R.string.psdk_sns_title_weixin;
        }else if(loginTypes == 56){
            return R.string.psdk_sns_title_douyin;
        }
        return R.string.psdk_sns_title_baidu;
    }

    /**
     * Launches from the application context, so FLAG_ACTIVITY_NEW_TASK is required. Any failure,
     * such as a null url or no app able to handle the Uri, is logged and swallowed, so callers get
     * no signal that nothing opened.
     */
    public static void jump2SysWebview(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PL.app().startActivity(intent);
        } catch (Exception e) {
            PassportLog.d(TAG, "jump2SysWebview:%s",e.getMessage());
        }
    }

    /**
     * Delegates the appeal flow to the host client by sending a bundle whose "action" is
     * "transition"; this method does nothing else.
     */
    public static void jump2Appeal() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "transition");
        PL.client().clientAction(bundle);
    }

    /**
     * Registers the app id with the WeChat API before checking the app. If WeChat is missing or
     * its supported API level is below the fixed threshold, it records a Z10002 result with a
     * reason, shows a toast and returns false without sending anything. Otherwise it returns what
     * sendReq reports, so true only means the auth request was dispatched.
     */
    private static boolean launchWechat(Context context) 
    {
        String appID = PL.client().sdkLogin().getWeixinAppid();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appID, true);
        api.registerApp(appID);
        if(!api.isWXAppInstalled())
        {
            PBLoginRecord.getInstance().setResultMsg("Z10002",  "notinstall", "weixin_auth");
            PToast.toast(context, R.string.psdk_weixin_dialog_msg_no_weixin_app);
            PassportLog.d(TAG, "is wechat not install");
            return false;
        }
        if(api.getWXAppSupportAPI() < 620823552){
            PBLoginRecord.getInstance().setResultMsg("Z10002" ,"versionLow" ,"weixin_auth");
            PToast.toast(context, R.string.psdk_weixin_dialog_msg_weixin_not_support);
            PassportLog.d(TAG, "is wechat version low");
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "iqiyi";
        return api.sendReq(req);
    }

    /**
     * Uses the passport base application context, so it needs no caller Activity; see launchWechat
     * for the return value.
     */
    public static boolean authFromWechat() {
        return launchWechat(PB.app());
    }

    public static String getProtocolBySimcard(Activity activity){
        // SIM operator 2 selects one protocol string, 3 selects another, and any other value,
        // including an unknown operator, selects the third.
        String defaultProtocol = LoginFlow.get().getSimOperator() == 2 ? activity.getString(R.string.psdk_default_protocol_witi_cucc_single_front)
                : LoginFlow.get().getSimOperator() == 3 ? activity.getString(R.string.psdk_default_protocol_witi_ctcc_single_front)
                : activity.getString(R.string.psdk_default_protocol_witi_cmcc_single_front);
        return defaultProtocol;
    }
    
    public static void buildMobileLinkedProtocolText(Activity activity,TextView tv) {

        String protocolTxt = getProtocolBySimcard(activity);
        
        // An empty primary text color falls back to the UI bean's protocolTextColor.
        // Color.parseColor throws IllegalArgumentException if the chosen string is not a valid
        // color, and nothing here catches it.
        String color = PL.uiconfig().getTextColorPrimary();
        buildLinkText(tv, protocolTxt, Color.parseColor(TextUtils.isEmpty(color) ? 
                PsdkUIController.getInstance().getUIBean().protocolTextColor : color
                        ));
    }
    
    /**
     * Starts the verification activity by class name from the application context, hence NEW_TASK;
     * "which" carries the action code and "msg" the phone number, and no other validation is done
     * here.
     */
    public static void showdialogOrToastWhenVerifyPhone(int action,String mobile){
        Context context = PL.app();
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "org.velreren.android.video.ui.account.dialog.VerificationPhoneActivity");
        intent.putExtra("which",action);
        intent.putExtra("msg", mobile);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns false with no side effects when youth mode is off. Otherwise it routes to the youth
     * page with type 3 and returns true, so the caller can stop its own flow.
     */
    public static boolean checkYouthModel() {
        if(!isYouthModel()){
            return false;
        }
        PBLog.d(TAG, "jump to youth page");
        //跳转到青少年指导页面
        QYIntent intent = new QYIntent("iqiyi://router/youth_model_keep");
        intent.withParams("type", 3);
        ActivityRouter.getInstance().start(PL.app(), intent);
        return true;
    }

    private static boolean isYouthModel() {
        return PBSpUtil.isYouthModel();
    }

    /**
     * Wraps the change-phone page in the session URL from getSecurityURL so the web view opens it
     * under the current login, then shows it with the modify-phone title.
     */
    public static void toH5ChangePhone(Context context) {
        String modifyPhoneUrl = "https://m.iqiyi.com/m5/security/verifyPhone.html?isHideNav=1&f=CHANGEPHONE";
        PWebViewActivity.start(context,getSecurityURL(modifyPhoneUrl),context.getString(R.string.psdk_modify_phone_num_title));
    }


    /**
     * With an auth cookie, it appends overwrite=1 and the cookie; with an empty or null one, it
     * appends logout=1 instead. The redirect is URL-encoded last, so its own "?" and "&" become
     * %3F and %26 and stay inside the single redirect_url value.
     */
    private static String getSecurityURL(String redirect_url) {
        StringBuilder builder = new StringBuilder();
        builder.append("https://m.iqiyi.com/user.html?from=qiyi");
        String authCookie = PBUtil.getAuthcookie();
        if (!TextUtils.isEmpty(authCookie)) {
            builder.append("&overwrite=1&authcookie=");
            builder.append(authCookie);
        } else {
            builder.append("&logout=1");
        }
        builder.append("&redirect_url=");
        builder.append(URLEncoder.encode(redirect_url));
        return builder.toString();
    }

    // clear all tokens
    public static void clearAllTokens() {
        // Nulls both inspect tokens, the help token and the session id, then the secondary
        // environment check result, so a later flow cannot reuse them.
        RegisterManager.getInstance().setInspectToken1(null);
        RegisterManager.getInstance().setInspectToken2(null);
        RegisterManager.getInstance().setInspectHelpToken(null);
        RegisterManager.getInstance().setSessionId(null);
        LoginFlow.get().setSecondaryCheckEnvResult(null);
    }

    // Notify the pending login listener of the current login state
    public static void sendLoginFailedCallback() {
        // A pending up-back return only resets its flag and exits, leaving the listener and the
        // cancel flag untouched.
        if(PBLoginFlow.get().isFromUpBack())
        {
            PBLoginFlow.get().setFromUpBack(false);
            return;
        }
        OnLoginSuccessListener listener = LoginFlow.get().getOnLoginSuccessListener();
        ModifyPwdCall modifyPwdCall = RegisterManager.getInstance().getModifyPwdCall();

        // The first branch handles not logged in, unless modifyPwdCall.from is 6, and it ignores
        // the cancel flag. Each of the first two branches clears the listener and returns before
        // setCallCancel(true) runs.
        if (listener != null && !PB.isLogin() && 6 != modifyPwdCall.from) {
            listener.onLoginFailed();
            LoginFlow.get().setOnLoginSuccessListener(null);
            return;
        } else if (listener != null && PB.isLogin() && !PBLoginFlow.get().isCallCancel() ) {
            listener.loginSuccess();
            LoginFlow.get().setOnLoginSuccessListener(null);
            return;
        } else if (listener != null && !PB.isLogin() && !PBLoginFlow.get().isCallCancel()) {
            listener.onLoginFailed();
            LoginFlow.get().setOnLoginSuccessListener(null);
        }
        // Runs after the third branch or when no branch matched, for example with no listener or
        // an already cancelled call, so later calls skip the two cancel-guarded branches.
        PBLoginFlow.get().setCallCancel(true);
    }

    /**
     * Returns silently when the activity is not usable. The SMS button reads the new-device phone
     * and area code from LoginFlow at click time, not when the dialog opens.
     */
    public static void showLoginNewDevicePage(final PBActivity activity, final String fromPage, final boolean isShowStatusBar){
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        // An empty fromPage falls back to "onLoginNewDevice" as the page name sent with both
        // pingbacks.
        final String rpage = PBUtils.isEmpty(fromPage) ? "onLoginNewDevice" : fromPage;

        String title = activity.getString(R.string.psdk_new_device_tips);
        // The keyboard is hidden first so it does not cover the confirm dialog.
        hideSoftkeyboard(activity);
        ConfirmDialog.show(activity, title, activity.getString(R.string.psdk_close),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginStatistics.sendLoginCancelPingbackNew(rpage);
                        checkFinish(activity);
                    }
                },
                activity.getString(R.string.psdk_login_by_sms),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginStatistics.sendLoginSuccessPingbackNew(rpage);
                        String phone = LoginFlow.get().getNewdevice_phone();
                        String areaCode = LoginFlow.get().getNewdevice_areaCode();
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNumber", phone);
                        bundle.putString("areaCode", areaCode);
                        // Marks the phone number as needing encryption; the pad variant below
                        // sends false here instead.
                        bundle.putBoolean("phone_need_encrypt", true);
                        // Replaces the page in place only when the status bar is shown and the
                        // host is a PhoneAccountActivity; otherwise it jumps to page id 6104 with
                        // the same bundle.
                        if(isShowStatusBar && activity instanceof PhoneAccountActivity){
                            ((PhoneAccountActivity) activity).replaceUIPage(UiId.LOGIN_SMS.ordinal(), bundle);
                        }else {
                            activity.jumpToPageId(6104, false, false, bundle);
                        }
                    }
                });
    }

    /**
     * Pad version of the new-device dialog: same cancel behavior, but the SMS button opens the SMS
     * page through openSmsLoginPage with encryption off.
     */
    public static void showPadLoginNewDevicePage(final PBActivity activity, final String fromPage){
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        final String rpage = PBUtils.isEmpty(fromPage) ? "onLoginNewDevice" : fromPage;
        String title = activity.getString(R.string.psdk_new_device_tips);
        hideSoftkeyboard(activity);
        ConfirmDialog.show(activity, title, activity.getString(R.string.psdk_close),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginStatistics.sendLoginCancelPingbackNew(rpage);
                        checkFinish(activity);
                    }
                },
                activity.getString(R.string.psdk_login_by_sms),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginStatistics.sendLoginSuccessPingbackNew(rpage);
                        String phone = LoginFlow.get().getNewdevice_phone();
                        String areaCode = LoginFlow.get().getNewdevice_areaCode();
                        Bundle bundle = new Bundle();
                        bundle.putString("phoneNumber", phone);
                        bundle.putString("areaCode", areaCode);
                        bundle.putBoolean("phone_need_encrypt", false);
                        activity.openSmsLoginPage(bundle,true);
                    }
                });
    }

    /**
     * phoneNumber is not used. The SMS button jumps to page 6104 with a null bundle, so no number
     * is prefilled, and the default page name is "onLoginProtect".
     */
    public static void showLoginProtectPage(final PBActivity activity, String phoneNumber, final String fromPage) {
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        final String rpage = PBUtils.isEmpty(fromPage) ? "onLoginProtect" : fromPage;

        hideSoftkeyboard(activity);
        ConfirmDialog.show(activity,
                activity.getString(R.string.psdk_login_protect_tips),
                activity.getString(R.string.psdk_close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkFinish(activity);
                        PBLoginStatistics.sendLoginCancelPingbackNew(rpage);
                    }
                }
                , activity.getString(R.string.psdk_login_by_sms), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginStatistics.sendLoginSuccessPingbackNew(rpage);
                        activity.jumpToPageId(6104, false,
                                false, null);
                    }
                });
    }

    /**
     * Pad version of the protection dialog: it opens the SMS page with a null bundle and false,
     * and phoneNumber is likewise not used.
     */
    public static void showLoginPadProtectPage(final PBActivity activity, String phoneNumber, final String fromPage) {
        if (!PBUtils.isActivityAvailable(activity)) {
            return;
        }
        final String rpage = PBUtils.isEmpty(fromPage) ? "onLoginProtect" : fromPage;

        hideSoftkeyboard(activity);
        ConfirmDialog.show(activity,
                activity.getString(R.string.psdk_login_protect_tips),
                activity.getString(R.string.psdk_close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkFinish(activity);
                        PBLoginStatistics.sendLoginCancelPingbackNew(rpage);
                    }
                }
                , activity.getString(R.string.psdk_login_by_sms), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginStatistics.sendLoginSuccessPingbackNew(rpage);
                        activity.openSmsLoginPage(null, false);
                    }
                });
    }

    /**
     * Finishes the activity only for logins started from outside the app; otherwise closing the
     * dialog leaves the current screen open.
     */
    private static void checkFinish(PBActivity activity){
        if(LoginFlow.get().isFromOuterLogin()){
            if(activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Any action other than 27, 28 or 35 keeps the SMS label. On JSONException, the partly filled
     * object is still returned rather than null.
     */
    public static JSONObject getLastLoginInfo(){
        JSONObject jsonObject = new JSONObject();
        try {
            int loginAction = getLastLoginAction();
            String loginName = PL.app().getString(R.string.psdk_login_by_sms);
            if(loginAction == 27){
                loginName = PL.app().getString(R.string.psdk_resns_wx);
            } else if (loginAction == 28){
                loginName = PL.app().getString(R.string.psdk_resns_qq);
            } else if (loginAction == 35) {
                loginName = PL.app().getString(R.string.psdk_login_by_finger);
            }
            UserInfo userInfo = PL.user();
            // Formats the stored area code and phone number through the inherited helper before
            // storing them under "phone".
            String account = PBUIHelper.getFormatNumber(userInfo.getAreaCode(), userInfo.getUserPhoneNum());
            jsonObject.put("isVip",PBSpUtil.isLastLoginVip());
            jsonObject.put("userId", PBSpUtil.getLatestUserId());
            jsonObject.put("userName", userInfo.getUserAccount());
            jsonObject.put("loginAction", loginAction);
            jsonObject.put("loginName", loginName);
            jsonObject.put("phone", account);
        } catch (JSONException e) {
            PassportLog.d(TAG, " getLastLoginInfo json exception");
        }
        return jsonObject;
    }

    /**
     * Defaults to 10. When the last login used a third party, its stored type must parse as an
     * integer: 29 with WeChat installed gives 27, and 4 with the QQ SDK enabled gives 28.
     */
    private static int getLastLoginAction(){
        int loginAction = 10;

        String loginType = PBUserBehavior.getLastLoginWay();
        if(PBUserBehavior.isThirdLoginLast()){
            try {
                int thirdLoginType = Integer.parseInt(loginType);
                if(thirdLoginType == 29 && PackageUtils.isWechatInstalled(PL.app())){
                    loginAction = 27;
                }else if(thirdLoginType == 4 && PL.client().sdkLogin().isQQSdkEnable(PL.app())){
                    loginAction = 28;
                }
            } catch (NumberFormatException e){
                PBLog.d(TAG, e.getMessage());
            }
        } else if("login_last_by_finger".equals(loginType)){
            loginAction = 35;
        }
        return loginAction;
    }

    /**
     * In the package that isIqiyiPackage recognizes, the SDK switch alone decides. In other
     * packages the switch must be on and the configured QQ app id must differ from the fixed
     * literal checked here.
     */
    public static boolean checkQqLocalLogin(){

        boolean sdkEnable = PL.client().sdkLogin().isOpenSdk();
        if(PackageUtils.isIqiyiPackage(PB.app())){
            return sdkEnable;
        }else if(!sdkEnable){
            return false;
        }else if("QQ_APP_ID_PLACEHOLDER".equals(PsdkBaseController.getInstance().getContantsBean().psdkQQAppId)){
            return false;
        }
        return true;
    }

    /**
     * Same rule as checkQqLocalLogin, but it compares the configured Weibo app key with its own
     * literal.
     */
    public static boolean checkWeiboLocalLogin() {
        boolean sdkEnable = PL.client().sdkLogin().isOpenSdk();
        if(PackageUtils.isIqiyiPackage(PB.app())){
            return sdkEnable;
        }else if(!sdkEnable){
            return false;
        }else if("WEIBO_APP_KEY_PLACEHOLDER".equals(PsdkBaseController.getInstance().getContantsBean().psdkWeiboAppKey)){
            return false;
        }
        return true;
    }

    /**
     * Maps login types to feed types by exact match: 2 to 7, 4 to 6, 29 to 5, 56 to 8 and 15 to 3.
     * Any other value, for example 22, gives 9.
     */
    public static int getFeedTypeByLoginType(int loginType) {
        int feedType;
        if (loginType == 2) {
            feedType = 7;
        } else if (loginType == 4) {
            feedType = 6;
        } else if (loginType == 29) {
            feedType = 5;
        } else if (loginType == 56) {
            feedType = 8;
        } else if (loginType == 15) {
            feedType = 3;
        } else {
            feedType = 9;
        }
        return feedType;
    }

}
