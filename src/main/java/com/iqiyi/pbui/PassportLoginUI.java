/*
 * Decides which lite login page the account activity shows, and handles the callbacks that follow
 * from it. onLiteCreate reads intent flags, resets LoginFlow state and dispatches on a page code.
 * The default path, loginDefaultNew, chooses between doWeiXinLogin, the no-validate page and
 * doDefaultLogin; doDefaultLogin prefetches the local phone number before picking a mobile,
 * re-SMS, password or SMS page. A SIM-state receiver is registered in onLiteCreate and
 * unregistered in onLiteFinish, and the two share the mSimReceiver and alreadyRegister fields on
 * the single instance returned by get(). The remaining public methods create presenters and views,
 * or handle clipboard paste, SMS-code fill, phone verification and activity results.
 */
package com.iqiyi.pbui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.passportsdk.login.IOnSelfInfoGuideListener;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.multiaccount.MultiAccountResult;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.NoValidateUserManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.lite.LiteSmsLoginUI;
import com.iqiyi.pui.lite.LiteSmsVerifyUI;
import com.iqiyi.pbui.lite.LiteVerifyPhoneUI;
import com.iqiyi.pui.lite.LiteMotroSmsVerifyUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pui.verify.IVerifySafe;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportExtraUI;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteMobileLoginUI;
import com.iqiyi.pui.lite.LiteNoValidateLoginUI;
import com.iqiyi.pui.lite.LitePhonePwdLoginUI;
import com.iqiyi.pui.lite.LiteReSmsLoginUI;
import com.iqiyi.pui.lite.LiteReSnsLoginUI;
import com.iqiyi.pui.lite.LiteThirdLoginContractView;
import com.iqiyi.pui.lite.LiteUpSmsVerifyUI;
import com.iqiyi.pui.lite.multiaccount.LiteMultiAccountContractView;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.helper.RegisterLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.multiAccount.MultiAccountSmsVerifyDialog;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.iqiyi.pui.verify.PhoneVerifySmsCodeUI;
import com.iqiyi.pui.verify.VerifySafe;

import java.util.List;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * 主要是做UI扩展相关的实现类功能
 */
public class PassportLoginUI {

    private final static String TAG = "PassportLoginUI";
    /**
     * Holds the receiver only while a registration succeeded; it is null after
     * resetRegisterStatus, after a failed registration and after onLiteFinish.
     */
    private BroadcastReceiver mSimReceiver;
    /**
     * Becomes true only after registerReceiver returned without throwing, and gates the unregister
     * call in onLiteFinish.
     */
    private boolean alreadyRegister;

    /**
     * Holder idiom: the JVM creates the instance on the first get() call, and class initialisation
     * runs once.
     */
    private static class SingletonHolder {
        private final static PassportLoginUI instance = new PassportLoginUI();
    }

    /**
     * Every caller gets the same object, so the receiver fields describe only the most recent
     * registerSimReceiver call.
     */
    public static PassportLoginUI get() {
        return SingletonHolder.instance;
    }


    /**
     * Runs the setup steps in a fixed order before the switch, so every page sees the reset
     * LoginFlow flags. The finger-dialog flag is set to true here, and only case 35 sets it back
     * to false.
     */
    public void onLiteCreate(LiteAccountActivity activity, View rootView, int loginPage) {
        //默认标记开通指纹弹窗已弹出，避免再次弹出
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);

        // Registers before any page is shown, so a SIM change while the page is open clears the
        // cached mobile number through SimStateReceiver.
        registerSimReceiver(activity);

        Intent intent = activity.getIntent();
        // Both this flag and key_check_finger default to true when the intent does not carry them.
        boolean improveSelfinfo = PBUtils.getBooleanExtra(intent, "key_improve_selfinfo", true);
        PassportExtraUI.get().setGotoMultiEditInfoLite(improveSelfinfo);

        boolean checkFinger = PBUtils.getBooleanExtra(intent, "key_check_finger", true);
        PBLog.d(TAG, "user check Support finger result is : " + checkFinger);
        // Page 60 skips the finger check even when the intent asks for it.
        if (checkFinger && loginPage != 60) {
            FingerLoginHelper.checkIfMatchFingerLogin();
        }

        // Pages 34, 63 and 64 keep the current self-info guide listener and the paopao flag. Every
        // other page clears them, so a listener from an earlier flow is not kept.
        if (loginPage != 34 && loginPage != 63 && loginPage != 64) {
            LoginFlow.get().setSelfInfoGuideFromPaopao(false);
            LoginFlow.get().setOnSelfInfoGuideListener(null);
        }
        PBPingback.showL("pssdkhalf");
        // Reset to false for every page. Cases 27, 28 and 40, and doFingerLogin, set it back to
        // true, and onPBActivityResult reads it to finish the activity on a cancelled result.
        LoginFlow.get().setFromOuterLogin(false);
        // Records the requested page before the elder-mode override below, so the login action
        // keeps the caller's code even when page 65 is shown.
        LoginFlow.get().setLoginAction(loginPage);

        //老年模式未登录的时候跳到老年模式引导界面
        if (FontUtils.isElderModel() && !PB.isLogin()) {
            // Replaces any requested page, including 16 and the third-party codes, whenever elder
            // mode is on and nobody is logged in.
            loginPage = 65;
        }

        switch (loginPage) {
            case 10://短信登录页

                activity.jumpToSMSLoginPage();
                break;
            case 24://密码登录页

                LitePhonePwdLoginUI.show(activity);
                break;
            case 28://qq登录

                // The lite root view is hidden because the third-party flow runs through the
                // presenter. When the presenter is null, no page is opened here.
                rootView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter qqPresenter = activity.getThirdLoginPresenter();
                if (qqPresenter != null) {
                    qqPresenter.doQQSdkLogin(activity);
                }

                break;

            case 16: //所有登录方式的展示页

                LoginFlow.get().setThirdpartyLogin(false);
                LoginFlow.get().setPwdLogin(false);
                // Page 16 hands over to the full account activity and closes this lite activity.
                PassportHelper.toAccountActivity(activity, 16);
                activity.finish();
                break;
            // Page 56 takes the same path as the default branch.
            case 56:
                loginDefaultNew(activity, false);
                break;
            case 27://微信登录页

                rootView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter presenter = activity.getThirdLoginPresenter();
                if (presenter != null) {
                    presenter.doWeixinLogin(activity);
                }
                break;
            case 32: //弹出个人资料引导

                PassportExtraUI.get().showSelfIntroDialog(activity);
                break;
            case 34: //弹出 paopao 个人资料引导

                PassportExtraUI.get().showSelfIntroDialogForPaopao(activity);
                break;
            case 35: //进入指纹登录页面

                rootView.setVisibility(View.INVISIBLE);
                // Undoes the flag set at the start of this method, so the finger flow may show its
                // dialog.
                FingerSDKLoginHelper.saveShowFingerDialogAlready(false);
                doFingerLogin(activity);
                break;
            case 40: //一键登陆

                rootView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter loginPresenter = activity.getThirdLoginPresenter();
                if (loginPresenter != null) {
                    loginPresenter.mobileAuthorize(activity);
                }
                break;
            case 70://三方登录（二次登录）
                LiteReSnsLoginUI.show(activity);
                break;
            case 63:
                PassportExtraUI.get().showTransInfoDialog(activity);
                break;
            case 64://跳转到升级昵称界面
                PassportExtraUI.get().showUpGradeNickPage(activity);
                break;
            case 54://头像设置页
                PassportExtraUI.get().showLiteAvatarPage(activity);
                break;
            case 55://带参数的短信登录页
                // Page 55 forwards the extra_lite_bundle bundle from the intent; page 60 below
                // opens the same page without it.
                LiteSmsLoginUI.show(activity, PsdkUtils.getBundleExtra(activity.getIntent(), "extra_lite_bundle"));
                break;
            case 60://短信登录页
                LiteSmsLoginUI.show(activity);
                break;
            case 65://老年模式登录页
                activity.jumpToElderLoginPage(activity, true, null);
                break;
            case 59://摩托罗拉
                LiteMotroSmsVerifyUI.show(activity);
                break;
            case 66:
                LiteUpSmsVerifyUI.show(activity);
                break;
            default://默认登录方式
                loginDefaultNew(activity, false);
                break;

        }

    }

    /**
     * Decision tree for the default page. If showWeixin returns false, the Weixin path is skipped
     * and the no-validate page or the default login is chosen. Otherwise new users may go to
     * Weixin first, and returning users follow isMatchWeiXinAb and the logout type. Example: a
     * returning user with isMatchWeiXinAb true and logout type 4 gets doWeiXinLogin. With logout
     * type 0 the same user gets LiteNoValidateLoginUI if a token exists, and Weixin otherwise.
     */
    private void loginDefaultNew(LiteAccountActivity activity, boolean onlySms) {
        boolean hasWxInstall = OtherWayViewUtil.showWeixin(activity, true);
        PBLog.d("loginGuide", "isWeiXinInstall : " + hasWxInstall);
        if (!hasWxInstall) {
            if (supportNoValidateLogin()) {
                PBLog.d("loginGuide", "guide no install weixin no verify login");
                LiteNoValidateLoginUI.show(activity);

            } else {
                doDefaultLogin(activity, onlySms, true, false);
            }
            return;
        }
        // A user counts as new only when no last login way is stored and the no-validate history
        // is empty.
        boolean isNewUser = isNewLoginUser();

        if (isNewUser) {
            if (PBUIHelper.showNewUserGuideWx()) {
                // The condition reduces to: not a trans UI, or the showKaiPingWeiXinFirst switch
                // is on.
                if (!activity.isTransUi() ||
                        (activity.isTransUi() && PBUIHelper.showKaiPingWeiXinFirst())) {
                    PBLog.d("loginGuide", "guide new user");
                    doWeiXinLogin(activity);
                    return;
                }
            }

            // Also reached by new users when the new-user Weixin guide is off or the trans-UI
            // check fails.
            doDefaultLogin(activity, onlySms, true, false);

        } else {

            boolean needWxFirst = false;

            boolean showKaiPingWx = isMatchWeiXinAb(activity);

            //微信前置
            if (showKaiPingWx) {
                needWxFirst = isNeedGuideWeiXinFirst();
            }

            if (needWxFirst) {
                PBLog.d("loginGuide", "guide wx before no verify login");

                doWeiXinLogin(activity);

            } else {

                // The no-validate page wins over the trailing Weixin guide whenever a stored token
                // exists.
                if (supportNoValidateLogin()) {
                    PBLog.d("loginGuide", "guide new no no verify login");

                    LiteNoValidateLoginUI.show(activity);
                    //微信后置
                } else {
                    if (showKaiPingWx) {
                        PBLog.d("loginGuide", "guide wx after no verify login");

                        doWeiXinLogin(activity);
                        return;
                    }

                    doDefaultLogin(activity, onlySms, true, false);
                }

            }
        }
    }

    private void doWeiXinLogin(LiteAccountActivity activity) {
        LiteReSnsLoginUI.show(activity);
    }

    /**
     * On a trans UI with showKaiPingWeiXinFirst off, only a last login way that parses to 29
     * matches. Otherwise showLoginWxAll matches everyone, and showOnlyWxReLogin again requires 29.
     */
    private boolean isMatchWeiXinAb(LiteAccountActivity activity) {
        if (activity.isTransUi() && !PBUIHelper.showKaiPingWeiXinFirst()) {
            int lastLoginWay = PBUtils.parseInt(UserBehavior.getLastLoginWay());
            if (lastLoginWay == 29) {
                return true;
            }
            return false;
        }

        if (PBUIHelper.showLoginWxAll()) {
            return true;
        } else if (PBUIHelper.showOnlyWxReLogin()) {
            int lastLoginWay = PBUtils.parseInt(UserBehavior.getLastLoginWay());
            if (lastLoginWay == 29) {
                return true;
            }
            return false;
        }

        return false;
    }

    /**
     * Returns true for logout types 4, 5, 10 and 11, and false for any other value.
     */
    private boolean isNeedGuideWeiXinFirst() {
        int logOutType = PBLoginFlow.get().getLogoutType();

        PBLog.d("loginGuide", "logoutType : " + logOutType);

        if (logOutType == 5) {
            return true;
        }
        if (logOutType == 10) {
            return true;
        }

        if (logOutType == 11) {
            return true;
        }

        boolean isMatch = false;
        if (logOutType == 4) {
            isMatch = true;
        }
        if (isMatch) {
            return true;
        }

        return false;
    }

    /**
     * A stored last login way of any value makes the user not new, whatever the history list
     * holds.
     */
    private boolean isNewLoginUser() {

        String lastLoginWay = UserBehavior.getLastLoginWay();

        boolean isNewUser = PBUtils.isEmpty(lastLoginWay);
        if (isNewUser) {
            List<PsdkLoginInfoBean> historyLoginInfoList = NoValidateUserManager.getUserData();
            return PBUtils.isEmptyList(historyLoginInfoList);
        }

        return false;
    }

    /**
     * The switch defaults to "1", so an unset preference leaves no-validate login enabled. Support
     * then depends only on the first history entry having a non-empty user token; later entries
     * are not checked.
     */
    private boolean supportNoValidateLogin() {

        String enabled = PBSP.getValue("no_verify_login", "1",
                "com.iqiyi.passportsdk.SharedPreferences");

        if (!"1".equals(enabled)) {
            return false;
        }

        List<PsdkLoginInfoBean> historyLoginInfoList = NoValidateUserManager.getUserData();
        boolean support = false;
        if (historyLoginInfoList.size() > 0) {
            PsdkLoginInfoBean bean = historyLoginInfoList.get(0);
            if (bean != null && !PBUtils.isEmpty(bean.getUserToken())) {
                support = true;
            }
        }

        return support;
    }

    /**
     * Clears both fields first, so a failure leaves no receiver behind. The receiver is registered
     * only when READ_PHONE_STATE is granted.
     */
    private void registerSimReceiver(LiteAccountActivity activity) {
        if (activity == null) {
            return;
        }

        resetRegisterStatus();

        int permissionStore = ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.READ_PHONE_STATE);

        if (permissionStore == PackageManager.PERMISSION_GRANTED) {
            mSimReceiver = new SimStateReceiver();
            IntentFilter simFilter = new IntentFilter("android.intent.action.SIM_STATE_CHANGED");
            try {
                // A SecurityException from registration is logged, and the method falls through to
                // the reset below.
                activity.registerReceiver(mSimReceiver, simFilter);
                alreadyRegister = true;
                return;
            } catch (SecurityException e) {
                PBExceptionUtils.printStackTrace(e);
            }

        }

        // Reached when the permission is missing or registration threw; alreadyRegister stays
        // false, so onLiteFinish skips the unregister call.
        resetRegisterStatus();

    }

    private void resetRegisterStatus() {
        alreadyRegister = false;
        mSimReceiver = null;
    }

    /**
     * Marks the flow as an outer login, so a cancelled activity result finishes the activity.
     * Falls back to the default login when finger login does not match this device.
     */
    private void doFingerLogin(final LiteAccountActivity activity) {
        LoginFlow.get().setFromOuterLogin(true);
        boolean match = FingerLoginHelper.matchFingerLogin(activity);
        if (match) {
            FingerLoginHelper.requestFingerLogin(activity, true);
        } else {
            doDefaultLogin(activity, false, true, false);
        }
    }

    /**
     * Finishes the activity when a user is already logged in, so no login page is opened on top of
     * an active session.
     */
    private void doDefaultLogin(LiteAccountActivity activity, boolean isLastPhoneNum,
                                boolean showLoading, boolean onlySms) {
        if (PL.isLogin()) {
            activity.finish();
            PassportLog.d(TAG, "current is login ,so return");
            return;
        }
        prefetchPhone(activity, isLastPhoneNum, showLoading, onlySms);

    }

    /**
     * Three outcomes. With the mobile SDK disabled, the manual page is shown at once. With an
     * earlier prefetch already successful, the mobile page is shown at once. Otherwise the number
     * is fetched asynchronously, with an optional loading view.
     */
    private void prefetchPhone(final LiteAccountActivity activity, final boolean isLastPhoneNum,
                               boolean showLoading, final boolean onlySms) {
        //关闭本机号开关的情况下，无论注册/登录都需要用户手动输入
        if (!MobileLoginHelper.isMobileSdkEnable(activity)) {
            initSmsLoginUI(false, activity, isLastPhoneNum, onlySms);
        } else if (MobileLoginHelper.isMobilePrefechSuccess()) {
            initSmsLoginUI(true, activity, isLastPhoneNum, onlySms);
        } else {

            if (showLoading) {
                activity.showLoadingView();
            }

            final long startTime = System.currentTimeMillis();
            // Both callbacks end in initSmsLoginUI, so the loading view shown above is dismissed
            // on success and on failure. A failure also sends the quick_getphoneex pingback.
            MobileLoginHelper.prefetchMobilePhone(activity, 3600L, new Callback<String>() {
                @Override
                public void onSuccess(String phoneNum) {
                    PassportLog.d(TAG, "prefetch phone success time is %d", System.currentTimeMillis
                            () - startTime);
                    initSmsLoginUI(true, activity, isLastPhoneNum, onlySms);
                }


                @Override
                public void onFail(Object data) {
                    PassportLog.d(TAG, "prefetch phone fail time is %d", System.currentTimeMillis
                            () - startTime);
                    initSmsLoginUI(false, activity, isLastPhoneNum, onlySms);
                    PassportPingback.show("quick_getphoneex");
                }
            }, true, true);
        }
    }

    private void initSmsLoginUI(boolean isObtainSuccess, LiteAccountActivity activity,
                                boolean isLastPhoneLogin, boolean onlySms) {
        // Dismissed unconditionally, which also covers the synchronous branches where no loading
        // view was shown.
        activity.dismissLoadingView();

        if (isObtainSuccess) {
            UserInfo info = PL.user();
            String maskPhoneNum = info.getUserPhoneNum();
            // With isLastPhoneLogin set and a valid stored phone, the mobile page is used only if
            // the formatted number equals the prefetched security phone or contains "@". Any other
            // mismatch sends a failure pingback and falls back.
            if (isLastPhoneLogin && !PBUtils.isNotPhoneNum(maskPhoneNum)) {
                if (PBUIHelper.getFormatNumber(info.getAreaCode(), maskPhoneNum).equals(LoginFlow.get().getSecurityphone())
                        || maskPhoneNum.contains("@")) {
                    LiteMobileLoginUI.show(activity);
                } else {
                    PBPingback.sendMobileFailPingback(LoginFlow.get().getSimOperator(),
                            2, 7, "");
                    doLoginWhenObtainFailed(activity, onlySms);
                }
            } else {
                LiteMobileLoginUI.show(activity);
            }

        } else {
            doLoginWhenObtainFailed(activity, onlySms);
        }
    }

    /**
     * Fallback order: finger or SMS last login gives the re-SMS page, then third-party re-login,
     * then the password page for email or password users, then a matching finger login. The plain
     * SMS page comes last. With onlySms true, the third-party and password branches are skipped.
     */
    private void doLoginWhenObtainFailed(LiteAccountActivity activity, boolean onlySms) {
        String lastLoginWay = UserBehavior.getLastLoginWay();
        if ("login_last_by_finger".equals(lastLoginWay)
                || "LoginBySMSUI".equals(lastLoginWay)) {
            LiteReSmsLoginUI.show(activity);
            //方式三，三方登录（二次登录）
        } else if (!onlySms && UserBehavior.isLiteReThirdLoginLast()) {
            LiteReSnsLoginUI.show(activity);
            //圈内方式
        } else if (!onlySms && ("login_last_by_email".equals(lastLoginWay)
                || "login_last_by_pwd".equals(lastLoginWay))) {
            LitePhonePwdLoginUI.reShow(activity);
            //方式五，指纹登录（二次登录）
        } else if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(activity)) {
            LiteReSmsLoginUI.show(activity);
            //方式四，短信登录
        } else {
            LiteSmsLoginUI.show(activity);
        }
    }

    public ThirdLoginContract.View createThirdLoginContractView(LiteAccountActivity activity) {
        return new LiteThirdLoginContractView(activity);
    }

    /**
     * The bundle is not read. The method sets the third-party flag and opens page 16 in the full
     * account activity, the same target used by onLiteCreate case 16.
     */
    public void jumpToVerifyPhonePage(final LiteAccountActivity activity, Bundle bundle) {
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        PassportHelper.toAccountActivity(activity, 16);
        activity.finish();
    }


    /**
     * Counterpart of onLiteCreate. It resets LoginFlow guide state, notifies an open-screen
     * self-info listener with a fixed code, then unregisters the SIM receiver.
     */
    public void onLiteFinish(LiteAccountActivity activity) {
        LoginFlow.get().setNeedShowToastAfterGuide(true);
        LoginFlow.get().setCurrentEnterNickName("");
        if (LoginFlow.get().isFromOpenScreen()) {
            IOnSelfInfoGuideListener onSelfInfoGuideListener = LoginFlow.get().getOnSelfInfoGuideListener();
            if (onSelfInfoGuideListener != null) {
                onSelfInfoGuideListener.onSuccess("P94F");
            }
        }
        // All three checks must hold. An IllegalArgumentException from unregistering a receiver
        // that is not registered is logged rather than thrown.
        if (alreadyRegister && activity != null && mSimReceiver != null) {
            try {
                activity.unregisterReceiver(mSimReceiver);
            } catch (IllegalArgumentException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }

        LoginFlow.get().setFromOpenScreen(false);
        // Clearing the fields after unregistering makes a second onLiteFinish call skip the
        // unregister step.
        resetRegisterStatus();
    }


    /**
     * The bundle built here is not passed on; only page code 9 reaches the full account activity
     * before this activity finishes.
     */
    public void jumpToNewDevicePage(final LiteAccountActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        PassportHelper.toAccountActivity(activity, 9);
        activity.finish();
    }

    /**
     * 处理粘贴操作：剪切板内容为数字时填入当前的短信验证码页面，并返回 true 表示已处理
     *
     * @param id 上下文菜单点击的对应 id
     */
    public boolean onSETTextContextMenuItem(int id, Context context) {

        // Only the paste item is handled, and every other id returns false. The SMS page is found
        // either as the current page of a PUIPageActivity or by fragment tag in a
        // LiteAccountActivity, where both tagged fragments can receive the same code.
        if (id == android.R.id.paste) {

            PhoneVerifySmsCodeUI upPage = null;
            LiteSmsVerifyUI upPage1 = null;
            LiteSmsLoginUI upPage2 = null;

            if (context instanceof PUIPageActivity) {
                PUIPageActivity pageActivity = (PUIPageActivity) context;
                PUIPage currentPage = pageActivity.getCurrentUIPage();
                if (currentPage instanceof PhoneVerifySmsCodeUI) {
                    upPage = (PhoneVerifySmsCodeUI) currentPage;
                }
            } else if (context instanceof LiteAccountActivity) {
                LiteAccountActivity liteAccountActivity = (LiteAccountActivity) context;
                Fragment upSmsFragment = liteAccountActivity.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI");
                Fragment loginSmsFragment = liteAccountActivity.getSupportFragmentManager().findFragmentByTag("LiteSmsLoginUI");
                if (upSmsFragment instanceof LiteSmsVerifyUI) {
                    upPage1 = (LiteSmsVerifyUI) upSmsFragment;
                }
                if (loginSmsFragment instanceof LiteSmsLoginUI) {
                    upPage2 = (LiteSmsLoginUI) loginSmsFragment;
                }
            }

            ClipboardManager clipboard = (ClipboardManager)
                    context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the first clip item is read, coerced to text.
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                try {
                    ClipData cd = clipboard.getPrimaryClip();
                    if (cd != null && cd.getItemCount() > 0) {
                        String clip = cd.getItemAt(0).coerceToText(context).toString();
                        PassportLog.d("SMSEditText", clip);
                        // The regex accepts the empty string, so the length check is needed. For
                        // example, "123456" is pasted, while "12 34" or "" returns false. True is
                        // returned for digits even when no SMS page was found.
                        if (clip.matches("[0-9]*") && clip.length() > 0) {

                            if (upPage != null) {
                                upPage.onPasteSms(clip);
                            }
                            if (upPage1 != null) {
                                upPage1.onPasteSms(clip);
                            }
                            if (upPage2 != null) {
                                upPage2.onPasteSms(clip);
                            }

                            return true;
                        }
                    }
                } catch (Exception ignore) {
                }
            }

        }

        return false;
    }

    public ThirdLoginContract.Presenter createThirdLoginPresenter(ThirdLoginContract.View view) {
        return new ThirdLoginPresenter(view);
    }

    public IVerifySafe createVerifySafe(LiteAccountActivity activity, LiteVerifyPhoneUI phoneUI) {
        return new VerifySafe(activity, phoneUI);
    }

    public void handleVerifyPhone(LiteAccountActivity activity, int fromType, String areaCode, String phoneNumber) {
        // Only fromType 9 triggers verification; every other value does nothing.
        switch (fromType) {
            case 9: {
                handleVerifyPhone(activity, areaCode, phoneNumber);
                break;
            }
            default:
                break;
        }


    }

    /**
     * 进行风控验证
     */
    public void verifyCenterVerify(String token, RequestCallback callBack) {
        PassportApi.verifyCenterVerify(token, callBack);
    }


    /**
     * Runs the normal phone verification. On success the handler processes the result for this
     * activity and number.
     */
    private void handleVerifyPhone(final LiteAccountActivity mActivity, final String areaCode, final String phoneNumber) {
        final PhoneVerifyHandler hanlder = new PhoneVerifyHandler();
        hanlder.onNormalVerify(areaCode, phoneNumber, new IVerifyCallback() {
            @Override
            public void onSuccess(String s) {
                hanlder.handleNormalVerifyResult(mActivity, areaCode, phoneNumber);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                // A non-empty error code shows the server message in a dialog; an empty code is
                // treated as a network failure and shows a toast.
                if (!TextUtils.isEmpty(code)) {
                    ConfirmDialog.show(mActivity, msg, null);
                } else {
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Always returns true. After a successful login, the self-info dialog is shown only when no
     * success listener is set, the lite intro is enabled and no edit-page jump is pending.
     * Otherwise a success toast and the finger guide follow.
     */
    public boolean handleOnSmsLogin(boolean success, LiteAccountActivity activity, LiteSmsVerifyUI liteSmsVerifyUI) {
        if (success) {
            boolean hasListener = PBLoginFlow.get().getOnLoginSuccessListener() != null;

            if (!hasListener && PassportExtraUI.get().showSelfIntroLite()
                    && !PBLoginFlow.get().isJumpEditPage()) {
                PassportExtraUI.get().showSelfIntroDialog(activity);
            } else {
                PToast.toast(activity, activity.getString(R.string.psdk_phone_my_account_reg_success));
                checkIfNeedGuideRegisterFinger(activity);
            }

        } else {
            checkIfNeedGuideRegisterFinger(activity);
        }
        return true;
    }

    private void checkIfNeedGuideRegisterFinger(PBActivity activity) {
        FingerLoginHelper.showFingerGuideDialog(activity);
    }

    /**
     * Chooses the action for a filled-in SMS code from the register type. Types 13 and 141 pass
     * the page's authCode and handler on; type 14 also uses the stored finger login result. Any
     * other type uses the page's own verification.
     */
    public void onSmsCodeFill(LiteAccountActivity activity, int registerType, LiteSmsVerifyUI verifyUI) {
        switch (registerType) {

            case 1:
                verifyUI.loginOrRegisterBySms();
                break;
            case 13:
                // The same type 13 splits on the flow's finger mode into the iqiyi-finger and
                // login-finger pre-registration calls.
                if (LoginFlow.get().isIqiyiFingerFlow()) {
                    FingerLoginHelper.preRegIqiyiFinger(activity, verifyUI.authCode, null, verifyUI.handler);
                } else {
                    FingerLoginHelper.preRegLoginFinger(activity, verifyUI.authCode, null, verifyUI.handler);
                }
                break;
            case 14:
                FingerLoginHelper.confirmLoginByFinger(activity,
                        RegisterManager.getInstance().getLoginFingerResult(), verifyUI.authCode);
                break;
            case 141:
                FingerLoginHelper.loginByIqiyiFinger(activity, verifyUI.authCode, null, verifyUI.handler);
                break;
            default:
                //这里处理不了直接走正统逻辑
                verifyUI.verifySmsCode();
                break;
        }
    }

    /**
     * Reads the last logged-out uid, then that user's stored phone and area code from a per-user
     * preference file. The phone is decrypted only when non-empty.
     */
    public void jumpToSMSLoginPage(LiteAccountActivity activity) {
        //跳转到短信登录界面，这里要判断本地是否已经登录过
        String lastUserUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "",
                "com.iqiyi.passportsdk.SharedPreferences");
        String phoneNumber = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "",
                PBSpUtil.getSpNameUserId(lastUserUid));
        if (!PBUtils.isEmpty(phoneNumber)) {
            phoneNumber = EntryptByAES.decrypt(phoneNumber);//解密
        }
        String lastLoginWay = PBUserBehavior.getLastLoginWay();
        String areaCode = PBSP.getValue("SUCCESS_LOGIN_USER_AREA", "",
                PBSpUtil.getSpNameUserId(lastUserUid));

        //(1)手机号不为空  (2)areaCode不为空 (3)是上次是短信登录的
        if (!PsdkUtils.isEmpty(areaCode) && "LoginBySMSUI".equals(lastLoginWay)
                && !PsdkUtils.isEmpty(phoneNumber) && !PBUtils.isNotPhoneNum(phoneNumber)) {
            LiteReSmsLoginUI.show(activity);
        } else {
            LiteSmsLoginUI.show(activity);
        }
    }

    /**
     * OK results carry a token that is stored on the login manager before dispatch. Any other
     * result counts as a cancel and notifies the finger-for-pay listener.
     */
    public void onPBActivityResult(final PBActivity activity, int requestCode,
                                   int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {//需要处理返回的token
            String token = data.getStringExtra("token");
            PBLoginMgr.getInstance().setInspectHelpToken(token);

            // PassportExtraUI gets the first chance to consume the result; when it returns true,
            // the switch below is skipped.
            if (PassportExtraUI.get().onPBActivityResult(activity, requestCode, token)) {
                return;
            }

            switch (requestCode) {
                case 30000:
                    if (LoginFlow.get().isIqiyiFingerFlow()) {
                        FingerLoginHelper.obtainSmsCodeForPreRegIqiyiFinger(activity, token);
                    } else {
                        FingerLoginHelper.obtainSmsCodeForPreRegFinger(activity, token);
                    }
                    break;
                //滑块 指纹登录
                case 30005:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForIqiyiFingerLogin(activity, token);
                    break;
                case 30001:
                    FingerLoginHelper.obtainSmsCodeWithSlideToken(activity,
                            PassportUtil.getUserPhoneWhenLogout(), token,
                            33, "rpage");
                    break;
                case 29999:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForTurnOnFinger(activity,
                            PassportUtil.getUserPhone(), token, "rpage");
                    break;
                case 30006:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForPay(activity,
                            PassportUtil.getUserPhone(),
                            token, 32, "rpage");
                    break;
                case 30003:
                    RegisterLoginHelper.getInstance().confirmRegister(activity);
                    break;
                case 7000: //点击登录 取号
                    // Adds serviceId 1 when the intended login way is mobile, before the token is
                    // parsed and the merge login runs.
                    if ("login_last_by_mobile".equals(UserBehavior.getIntentLoginWay())) {
                        data.putExtra("serviceId", 1);//移动
                    }
                    PsdkSportMergeHelper.parseTokenAndMergeLogin(activity, resultCode, data);
                    break;
                case 30007: {
                    RegisterManager.getInstance().setVerifyPhone(4);
                    // Without a stored multi-account, empty phone and area strings are passed to
                    // the dialog.
                    MultiAccountResult.MultiAccount account = LoginFlow.get().getMultiAccount();
                    String phoneNum = account != null ? account.phone : "";
                    String areaCd = account != null ? account.areaCode : "";
                    MultiAccountSmsVerifyDialog dialog = new MultiAccountSmsVerifyDialog();
                    dialog.show(30, phoneNum,
                            areaCd, activity, token, false);
                    break;
                }
                default:
                    break;
            }
        } else {
            LoginFlow.IFingerForPayListener listener = LoginFlow.get().getFingerForPayListener();
            if (listener != null) {
                listener.onFailed("cancel", "cancel");
            }
            // Only the finger login activity, or a flow marked as an outer login in onLiteCreate
            // or doFingerLogin, is closed on cancel.
            if (activity instanceof PassportFingerLoginActivity
                    || LoginFlow.get().isFromOuterLogin()) {
                activity.finish();
            }
        }
    }

    public boolean showSelfIntroLite(){
        return PassportExtraUI.get().showSelfIntroLite();
    }

    public void showNewUserDialog(LiteAccountActivity activity){
        if (PassportExtraUI.get().showSelfIntroLite()) {
            PassportExtraUI.get().showSelfIntroDialog(activity);
        }
    }

    public IMultiAccountContract.IView createMultiAccoutContractView(PBActivity activity) {
        return new LiteMultiAccountContractView(activity);
    }

    public IMultiAccountContract.IPresenter createMultiAccountContractPresenter(IMultiAccountContract.IView view) {
        return new MultiAccountPresenter(view);
    }

    public void jumpToDefaultLogin(LiteAccountActivity activity, boolean onlySms){
        //页面切换后，默认登录方式的处理
        doDefaultLogin(activity, false, false, onlySms);
    }

    /**
     * Clears the cached mobile-prefetch data when the SIM state changes, so a later prefetch does
     * not reuse a number from the previous SIM.
     */
    private static class SimStateReceiver extends BroadcastReceiver {

        /**
         * Creation time, used to ignore broadcasts delivered right after registration.
         */
        private long initTime = 0;

        public SimStateReceiver() {
            initTime = System.currentTimeMillis();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            // 注册后10秒内收到的广播，除非开关打开，否则忽略
            if (System.currentTimeMillis() - initTime < 1000 * 10 && !PBSP.getValue
                    ("open_mobile_sim_init_receive", false, "com.iqiyi.passportsdk.SharedPreferences")) {
                return;
            }
            if ("android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction())) {
                PassportLog.d(TAG, "SimStateReceiver receiver");
                MobileLoginHelper.clearMobileCacheMsg();
            }
        }
    }


}
