/*
 * Picks and opens the first page of the lite login activity, then handles what that activity
 * passes back: pasted SMS codes, phone verification results and the results of started activities.
 * onLiteCreate switches on an integer login action. Its default path runs loginDefaultNew, then
 * loginNoValidateFirst or openReLoginPage, then doDefaultLogin, prefetchPhone, initSmsLoginUI and
 * finally doLoginWhenObtainFailed. Each step either shows a page or hands on to the next. One
 * shared instance holds the SIM-state receiver and its registered flag, so each onLiteCreate,
 * which registers it, should be paired with onLiteFinish on the same activity, which unregisters
 * it and clears both fields. Several public methods are plain factories that return presenters and
 * contract views for the activity.
 */
package com.iqiyi.pui;

import android.Manifest;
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
import com.iqiyi.passportsdk.http.EntryptByAES;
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
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteMobileLoginUI;
import com.iqiyi.pui.lite.LiteMotroSmsVerifyUI;
import com.iqiyi.pui.lite.LiteNoValidateLoginUI;
import com.iqiyi.pui.lite.LitePhonePwdLoginUI;
import com.iqiyi.pui.lite.LiteReSmsLoginUI;
import com.iqiyi.pui.lite.LiteReSnsLoginUI;
import com.iqiyi.pui.lite.LiteSecondVerifyGuideUI;
import com.iqiyi.pui.lite.LiteSmsLoginUI;
import com.iqiyi.pui.lite.LiteSmsVerifyUI;
import com.iqiyi.pui.lite.LiteThirdLoginContractView;
import com.iqiyi.pui.lite.LiteUpSmsVerifyUI;
import com.iqiyi.pui.lite.LiteVerifyPhoneUI;
import com.iqiyi.pui.lite.multiaccount.LiteMultiAccountContractView;
import com.iqiyi.pui.login.OtherWayViewUtil;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.login.helper.RegisterLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.multiAccount.MultiAccountSmsVerifyDialog;
import com.iqiyi.pui.register.AbsVerifyCodeUI;
import com.iqiyi.pui.util.LoginMatchUtil;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.iqiyi.pui.verify.IVerifySafe;
import com.iqiyi.pui.verify.PhoneVerifySmsCodeUI;
import com.iqiyi.pui.verify.VerifySafe;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Keeps no per-page data except the SIM receiver state below. Page choice reads shared flow state
 * from LoginFlow and PBLoginFlow and values stored in preferences.
 */
public class PassportLoginUI {

    private static final String TAG = "PassportLoginUI";
    /**
     * True only between a successful registerReceiver call in registerSimReceiver and the next
     * resetRegisterStatus. onLiteFinish unregisters only while it is true.
     */
    private boolean alreadyRegister;
    /**
     * Set and cleared together with alreadyRegister, so it is null whenever that flag is false.
     */
    private BroadcastReceiver mSimReceiver ;

    /**
     * Lazy holder idiom: the JVM initialises this nested class on the first get() call, so the
     * single instance is created once without explicit locking.
     */
    private static class SingletonHolder {
        private static final PassportLoginUI instance = new PassportLoginUI();
    }

    public static PassportLoginUI get() {
        return SingletonHolder.instance;
    }

    /**
     * 启动登录ui
     */
    public void onLiteCreate(LiteAccountActivity mActivity, View contentView, int loginAction) {
        // Marks the finger dialog as already shown before any page opens. Action 35 below sets it
        // back to false before doFingerLogin runs.
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        // Registers on every create; onLiteFinish must later run with the same activity to
        // unregister it.
        registerSimReceiver(mActivity);
        Intent intent = mActivity.getIntent();
        // Both extras default to true when the intent does not carry them.
        boolean improveSelfInfo = PBUtils.getBooleanExtra(intent, "key_improve_selfinfo", true);
        PassportExtraUI.get().setGotoMultiEditInfoLite(improveSelfInfo);
        //判断调用方是否传入了需要检测指纹
        boolean shouldCheckFinger = PBUtils.getBooleanExtra(intent, "key_check_finger", true);
        PBLog.d(TAG, "user check Support finger result is : " + shouldCheckFinger);
        // Action 60 opens the SMS page directly, so the finger match check is skipped for it.
        if (shouldCheckFinger && loginAction != 60) {
            FingerLoginHelper.checkIfMatchFingerLogin();
        }
        // Only actions 34, 63 and 64 keep the self-info guide listener and the
        // setSelfInfoGuideFromPaopao flag left by earlier code. Every other action clears both
        // before its page opens.
        if (loginAction != 34 && loginAction != 63 && loginAction != 64) {
            LoginFlow.get().setSelfInfoGuideFromPaopao(false);
            LoginFlow.get().setOnSelfInfoGuideListener(null);
        }
        PBPingback.showL("pssdkhalf");
        LoginFlow.get().setFromOuterLogin(false);
        // LoginFlow records the caller's action before the elder-mode override below. The flow
        // therefore keeps the original value while the switch may run with 65.
        LoginFlow.get().setLoginAction(loginAction);
        // Example: action 10 with elder mode on and nobody logged in becomes 65, so the elder
        // login page opens instead of the SMS page.
        if (FontUtils.isElderModel() && !PB.isLogin()) {
            loginAction = 65;
        }
        // The elapsed time is measured from the activity's own start time up to this QoS event.
        PBLoginStatistics.sendPageShowQos("", 21, System.currentTimeMillis() - mActivity.getStartTime(), "", LoginMatchUtil.INSTANCE.getSimTypePingBack());
        switch (loginAction) {
            case 10:
                mActivity.jumpToSMSLoginPage();
                break;
            case 24:
                LitePhonePwdLoginUI.show(mActivity);
                break;
            case 16:
                // Clears the third-party and password flags, hands off to the full account
                // activity with 16, and closes this lite activity.
                LoginFlow.get().setThirdpartyLogin(false);
                LoginFlow.get().setPwdLogin(false);
                PassportHelper.toAccountActivity(mActivity, 16);
                mActivity.finish();
                break;
            case 28:
                // Actions 28, 27 and 40 hide the content and let the third-party presenter drive
                // the login. If the activity returns no presenter, nothing is started and the view
                // stays invisible.
                contentView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter presenter = mActivity.getThirdLoginPresenter();
                if (presenter != null) {
                    presenter.doQQSdkLogin(mActivity);
                }
                break;
            case 27:
                contentView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter weixinPresenter = mActivity.getThirdLoginPresenter();
                if (weixinPresenter != null) {
                    weixinPresenter.doWeixinLogin(mActivity);
                }
                break;
            case 40:
                contentView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter mobilePresenter = mActivity.getThirdLoginPresenter();
                if (mobilePresenter != null) {
                    mobilePresenter.mobileAuthorize(mActivity);
                }
                break;
            case 35:
                contentView.setVisibility(View.INVISIBLE);
                // Undoes the shown flag that was set at the top of this method.
                FingerSDKLoginHelper.saveShowFingerDialogAlready(false);
                doFingerLogin(mActivity);
                break;
            case 34:
                PassportExtraUI.get().showSelfIntroDialogForPaopao(mActivity);
                break;
            case 32:
                PassportExtraUI.get().showSelfIntroDialog(mActivity);
                break;
            case 67:
                LiteSecondVerifyGuideUI.show(mActivity);
                break;
            case 63:
                PassportExtraUI.get().showTransInfoDialog(mActivity);
                break;
            case 64:
                PassportExtraUI.get().showUpGradeNickPage(mActivity);
                break;
            case 65:
                mActivity.jumpToElderLoginPage(mActivity, true, null);
                break;
            case 59:
                LiteMotroSmsVerifyUI.show(mActivity);
                break;
            case 66:
                LiteUpSmsVerifyUI.show(mActivity);
                break;
            case 54:
                PassportExtraUI.get().showLiteAvatarPage(mActivity);
                break;
            case 56:
                // Action 56 uses the mobile page only if an earlier prefetch already succeeded;
                // otherwise the full default selection runs. Action 71 below falls back straight
                // to the SMS page instead.
                if (MobileLoginHelper.isMobilePrefechSuccess()) {
                    LiteMobileLoginUI.show(mActivity);
                } else {
                    loginDefaultNew(mActivity);
                }
                break;
            case 55:
                LiteSmsLoginUI.show(mActivity, PsdkUtils.getBundleExtra(mActivity.getIntent(), "extra_lite_bundle"));
                break;
            case 70:
                LiteReSnsLoginUI.show(mActivity);
                break;
            case 71:
                if (MobileLoginHelper.isMobilePrefechSuccess()) {
                    LiteMobileLoginUI.show(mActivity);
                } else {
                    LiteSmsLoginUI.show(mActivity);
                }
                break;
            case 60:
                LiteSmsLoginUI.show(mActivity);
                break;
            // Any action not listed above runs the default page selection.
            default:
                loginDefaultNew(mActivity);
                break;
        }
    }

    /**
     * With true, the no-validate page opens and a QoS event tagged noverify is sent. With false,
     * default login starts as an outside entry, with no last-phone check and all login ways
     * allowed.
     */
    private void loginNoValidateFirst(LiteAccountActivity activity, boolean isNoValidateInit) {
        if (isNoValidateInit) {
            PBLog.d("loginGuide", "guide no install weixin no verify login");
            LiteNoValidateLoginUI.show(activity);
            PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "noverify", LoginMatchUtil.INSTANCE.getSimTypePingBack());
        } else {
            doDefaultLogin(activity, false, true, false);
        }
    }

    /**
     * Chooses the first page when no specific action was given. Checks run in this order: a page
     * opened by openDefaultLoginUI ends the method; then a re-login page for a non-active logout
     * whose third type is 1 or 4; then the no-validate page; then default login or a re-login page
     * chosen by third or default type.
     */
    private void loginDefaultNew(LiteAccountActivity activity) {
        boolean openDefaultLoginUI = LoginMatchUtil.INSTANCE.openDefaultLoginUI(0, activity);
        if (openDefaultLoginUI) {
            return;
        }
        boolean isWeiXinInstall = OtherWayViewUtil.showWeixin(activity, true);
        boolean isDouYinInstall = LoginMatchUtil.INSTANCE.openDouYinLogin(activity);
        boolean isSupportNoValidate = LoginMatchUtil.INSTANCE.supportNoValidateLogin();
        boolean isUnActiveLogout = LoginMatchUtil.INSTANCE.isUnActiveLogout();
        byte currentLoginType = LoginMatchUtil.INSTANCE.getThirdTypeForReLogin(activity);

        PassportLog.d(TAG, "isUnActiveLogout : " + isUnActiveLogout + ", loginType : " + currentLoginType);
        // Example: after a non-active logout with third type 4, the re-login page opens with 4 and
        // the QoS tag is dysecond.
        if (isUnActiveLogout && (currentLoginType == 1 || currentLoginType == 4)) {
            openReLoginPage(activity, currentLoginType);
            PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), getLoginPageTage(currentLoginType), LoginMatchUtil.INSTANCE.getSimTypePingBack());
            return;
        }
        PassportLog.d(TAG, "isSupportNoValidate : " + isSupportNoValidate + ", isWeiXinInstall : " + isWeiXinInstall + ", isDouYinInstall : " + isDouYinInstall);
        // No-validate login is taken whenever it is supported, except when isFromDouYinChannel and
        // isDouYinInstall are both true. In that case the flow drops into the else branch.
        if (isSupportNoValidate && !(LoginMatchUtil.INSTANCE.isFromDouYinChannel() && isDouYinInstall)) {
            LiteNoValidateLoginUI.show(activity);
            PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "noverify", LoginMatchUtil.INSTANCE.getSimTypePingBack());
        } else {
            // With both install flags false, default login runs without looking at any login type.
            if (!(isWeiXinInstall || isDouYinInstall)) {
                loginNoValidateFirst(activity, false);
            } else if (currentLoginType == 1 || currentLoginType == 4) {
                openReLoginPage(activity, currentLoginType);
                PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), getLoginPageTage(currentLoginType), LoginMatchUtil.INSTANCE.getSimTypePingBack());
            } else {
                // Reached only when at least one install flag is true and the third type is
                // neither 1 nor 4.
                byte openLoginType = LoginMatchUtil.INSTANCE.getDefaultLoginType(activity);
                if (openLoginType == 3 || openLoginType == 5) {
                    openReLoginPage(activity, openLoginType);
                    PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), getLoginPageTage(openLoginType), LoginMatchUtil.INSTANCE.getSimTypePingBack());
                } else {
                    // isSupportNoValidate can be true here only when the channel check above
                    // diverted it. In that case the no-validate page still opens; otherwise
                    // default login runs.
                    loginNoValidateFirst(activity, isSupportNoValidate);
                }
            }
        }
    }

    /**
     * The re-login page receives the type in its bundle under THIRD_LOGIN_TYPE.
     */
    private void openReLoginPage(LiteAccountActivity activity, byte thirdLoginType) {
        Bundle bundle = new Bundle();
        bundle.putByte("THIRD_LOGIN_TYPE", thirdLoginType);
        LiteReSnsLoginUI.show(activity, bundle);
    }

    /**
     * Registers a SimStateReceiver only when READ_PHONE_STATE is granted. Both fields are cleared
     * first, so afterwards they describe only this call's registration.
     */
    private void registerSimReceiver(LiteAccountActivity activity) {
        if (activity == null) {
            return;
        }

        resetRegisterStatus();

        int hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            mSimReceiver = new SimStateReceiver();
            try {
                activity.registerReceiver(mSimReceiver, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
                alreadyRegister = true;
                // Returns at once on success, so the reset below runs only when permission is
                // missing or registration threw.
                return;
            } catch (Exception e) {
                PBExceptionUtils.printStackTrace(e);
            }

        }

        resetRegisterStatus();
    }

    /**
     * Clears both fields together, keeping the rule that the receiver is non-null only while it is
     * registered.
     */
    private void resetRegisterStatus() {
        alreadyRegister = false;
        mSimReceiver = null;
    }

    /**
     * The outer-login flag is set first. If a later result is not OK, onPBActivityResult then
     * finishes the activity. When finger login does not match, default login runs as an outside
     * entry.
     */
    private void doFingerLogin(LiteAccountActivity activity) {
        LoginFlow.get().setFromOuterLogin(true);
        boolean isFingerLogin = FingerLoginHelper.matchFingerLogin(activity);
        if (isFingerLogin) {
            FingerLoginHelper.requestFingerLogin(activity, true);
        } else {
            doDefaultLogin(activity, false, true, false);
        }
    }

    /**
     * If a user is already logged in, the lite activity closes and no page opens.
     */
    private void doDefaultLogin(LiteAccountActivity activity, boolean checkLastPhone, boolean fromOut, boolean onlySms) {
        if (PL.isLogin()) {
            activity.finish();
            PassportLog.d(TAG, "current is login ,so return");
            return;
        }
        prefetchPhone(activity, checkLastPhone, fromOut, onlySms);
    }

    /**
     * Has three outcomes. If the mobile SDK is disabled for the current S2 value, SMS-side
     * selection runs without a mobile number. If an earlier prefetch succeeded, the mobile-side
     * selection runs at once. Otherwise a new prefetch starts and its callback decides. QoS page
     * events are sent only when fromOut is true.
     */
    private void prefetchPhone(final LiteAccountActivity activity, final boolean checkLastPhone, final boolean fromOut, final boolean onlySms) {
        if (!MobileLoginHelper.isMobileSdkEnable(activity, LoginFlow.get().getS2())) {
            if (fromOut) {
                PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "4goff", LoginMatchUtil.INSTANCE.getSimTypePingBack());
            }
            initSmsLoginUI(false, activity, checkLastPhone, onlySms);
            return;
        }
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            if (fromOut) {
                PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "pre_success", LoginMatchUtil.INSTANCE.getSimTypePingBack());
            }
            initSmsLoginUI(true, activity, checkLastPhone, onlySms);
            return;
        }
        // The loading view is shown only for outside entry, but initSmsLoginUI dismisses it on
        // every path.
        if (fromOut) {
            activity.showLoadingView();
            PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "try_mobile", LoginMatchUtil.INSTANCE.getSimTypePingBack());
        }
        // Used only to log how long the prefetch took in each callback.
        final long startTime = System.currentTimeMillis();
        // Passes a 3000L limit. Both callbacks end in initSmsLoginUI, with true on success and
        // false on failure.
        MobileLoginHelper.prefetchMobilePhone(activity, 3000L, new Callback<String>() {
            @Override
            public void onSuccess(String t) {
                PassportLog.d(TAG, "prefetch phone success time is %d", System.currentTimeMillis() - startTime);
                initSmsLoginUI(true, activity, checkLastPhone, onlySms);
                if (fromOut) {
                    PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "pre_success", LoginMatchUtil.INSTANCE.getSimTypePingBack());
                }
            }

            @Override
            public void onFail(Object error) {
                PassportLog.d(TAG, "prefetch phone fail time is %d", System.currentTimeMillis() - startTime);
                initSmsLoginUI(false, activity, checkLastPhone, onlySms);
                if (fromOut) {
                    PBLoginStatistics.sendPageShowQos("", 27, System.currentTimeMillis() - activity.getStartTime(), "pre_fail", LoginMatchUtil.INSTANCE.getSimTypePingBack());
                }
            }
        }, LoginFlow.get().getS2(), true);
    }

    /**
     * With a mobile number available, opens the mobile login page unless checkLastPhone asks to
     * compare it with the saved phone. Every caller in this file passes false, so here a
     * successful prefetch always opens the mobile page. Without a mobile number, the fallback
     * pages decide.
     */
    private void initSmsLoginUI(boolean isMobileInitSuccess, LiteAccountActivity activity, boolean checkLastPhone, boolean onlySms) {
        activity.dismissLoadingView();
        if (isMobileInitSuccess) {
            UserInfo userInfo = PL.user();
            String oldPhoneNum = userInfo.getUserPhoneNum();
            // If the saved number, formatted with its area code, equals getSecurityphone or
            // contains an @, the mobile page opens. Any other saved phone number sends a result
            // pingback and falls through to the fallback pages.
            if (checkLastPhone && !PBUtils.isNotPhoneNum(oldPhoneNum)) {
                if (PBUIHelper.getFormatNumber(userInfo.getAreaCode(), oldPhoneNum).equals(LoginFlow.get().getSecurityphone()) || oldPhoneNum.contains("@")) {
                    LiteMobileLoginUI.show(activity);
                    return;
                } else {
                    PBPingback.sendMobileResultPingback(LoginFlow.get().getSimOperator(), 2, 7, "", PBLoginFlow.get().getS2(), System.currentTimeMillis() - activity.getStartTime());
                }
            } else {
                LiteMobileLoginUI.show(activity);
                return;
            }
        }
        doLoginWhenObtainFailed(activity, onlySms);
    }

    /**
     * Picks a fallback page from the last login way; checks run top to bottom and the first match
     * wins. With onlySms true, the third-party and password branches are skipped. Example: onlySms
     * true and last way login_last_by_pwd skip to the finger check, and if that fails the SMS page
     * opens with sms_open_keyboard_direct set.
     */
    private void doLoginWhenObtainFailed(LiteAccountActivity activity, boolean onlySms) {
        String lastLoginWay = UserBehavior.getLastLoginWay();
        if ("login_last_by_finger".equals(lastLoginWay) || "LoginBySMSUI".equals(lastLoginWay)) {
            LiteReSmsLoginUI.show(activity);
        } else if (!onlySms && UserBehavior.isLiteReThirdLoginLast()) {
            LiteReSnsLoginUI.show(activity);
        } else if (!onlySms && ("login_last_by_email".equals(lastLoginWay) || "login_last_by_pwd".equals(lastLoginWay))) {
            LitePhonePwdLoginUI.reShow(activity);
        } else if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(activity)) {
            LiteReSmsLoginUI.show(activity);
        } else {
            if (onlySms) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("sms_open_keyboard_direct", true);
                LiteSmsLoginUI.show(activity, bundle);
            } else {
                LiteSmsLoginUI.show(activity);
            }
        }
    }

    /**
     * Each call builds a new contract view for the given activity; nothing is cached in this
     * instance.
     */
    public ThirdLoginContract.View createThirdLoginContractView(LiteAccountActivity activity) {
        return new LiteThirdLoginContractView(activity);
    }

    /**
     * Marks the flow as third-party and not password, hands off to the full account activity with
     * 16, and closes the lite activity.
     */
    public void jumpToVerifyPhonePage(LiteAccountActivity activity, Bundle bundle) {
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        PassportHelper.toAccountActivity(activity, 16);
        activity.finish();
    }

    /**
     * Runs when the lite activity finishes. It resets per-session flow fields and, for an
     * open-screen flow, notifies the self-info listener with P94F. It unregisters the SIM receiver
     * if this instance registered one, then clears the open-screen flag and the receiver state.
     */
    public void onLiteFinish(LiteAccountActivity activity) {
        LoginFlow.get().setNeedShowToastAfterGuide(true);
        LoginFlow.get().setCurrentEnterNickName("");
        if (LoginFlow.get().isFromOpenScreen()) {
            IOnSelfInfoGuideListener listener = LoginFlow.get().getOnSelfInfoGuideListener();
            if (listener != null) {
                listener.onSuccess("P94F");
            }
        }
        if (alreadyRegister && activity != null && mSimReceiver != null) {
            try {
                activity.unregisterReceiver(mSimReceiver);
            } catch (IllegalArgumentException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
        LoginFlow.get().setFromOpenScreen(false);
        resetRegisterStatus();
    }

    /**
     * Hands off to the full account activity with 9 and closes the lite activity.
     */
    public void jumpToNewDevicePage(LiteAccountActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        PassportHelper.toAccountActivity(activity, 9);
        activity.finish();
    }

    /**
     * Handles only the paste menu item. On a PUIPageActivity it targets the current page; on a
     * LiteAccountActivity it targets the fragments tagged LiteSmsVerifyUI and LiteSmsLoginUI.
     * Returns true only when the first clip item is a non-empty string of digits. That code goes
     * to every target found, and true is returned even if none was found.
     */
    public boolean onSETTextContextMenuItem(int itemId, Context context) {

        if (itemId == android.R.id.paste) {
            PhoneVerifySmsCodeUI phoneVerifySmsCodeUI = null;
            LiteSmsVerifyUI liteSmsVerifyUI = null;
            LiteSmsLoginUI liteSmsLoginUI = null;
            AbsVerifyCodeUI absVerifyCodeUI = null;
            if (context instanceof PUIPageActivity) {
                PUIPage pageUI = ((PUIPageActivity) context).getCurrentUIPage();
                phoneVerifySmsCodeUI = (pageUI instanceof PhoneVerifySmsCodeUI) ? (PhoneVerifySmsCodeUI) pageUI : null;
                absVerifyCodeUI = (pageUI instanceof AbsVerifyCodeUI) ? (AbsVerifyCodeUI) pageUI : null;
            } else if (context instanceof LiteAccountActivity) {
                LiteAccountActivity liteAccountActivity = (LiteAccountActivity) context;
                Fragment liteSmsVerifyUIFragment = liteAccountActivity.getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI");
                Fragment liteSmsLoginUIFragment = liteAccountActivity.getSupportFragmentManager().findFragmentByTag("LiteSmsLoginUI");
                liteSmsVerifyUI = (liteSmsVerifyUIFragment instanceof LiteSmsVerifyUI) ? (LiteSmsVerifyUI) liteSmsVerifyUIFragment : null;
                liteSmsLoginUI = (liteSmsLoginUIFragment instanceof LiteSmsLoginUI) ? (LiteSmsLoginUI) liteSmsLoginUIFragment : null;
            }
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE); // 粘贴管理器
            if (clipboard != null && clipboard.hasPrimaryClip()) {
                try {
                    ClipData clipData = clipboard.getPrimaryClip();
                    if (clipData != null) {
                        if (clipData.getItemCount() > 0) {
                            // 从数据集中获取（粘贴）第一条文本数据
                            CharSequence text = clipData.getItemAt(0).coerceToText(context);
                            String smsCode = text.toString();
                            PassportLog.d("SMSEditText", "paste clip text, length = " + smsCode.length());
                            // Example: 482913 is passed on, while 4829 13, ab12 and an empty clip
                            // are rejected and the method ends with false below.
                            if (smsCode.matches("[0-9]*") && smsCode.length() > 0) {
                                if (phoneVerifySmsCodeUI != null) {
                                    phoneVerifySmsCodeUI.onPasteSms(smsCode);
                                }
                                if (liteSmsVerifyUI != null) {
                                    liteSmsVerifyUI.onPasteSms(smsCode);
                                }
                                if (liteSmsLoginUI != null) {
                                    liteSmsLoginUI.onPasteSms(smsCode);
                                }
                                if (absVerifyCodeUI != null) {
                                    absVerifyCodeUI.onPasteSms(smsCode);
                                }
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {

                }
            } else {
                // With no clipboard service or no clip, the paste is left unhandled by returning
                // false.
                return false;
            }
        }
        return false;
    }

    public ThirdLoginContract.Presenter createThirdLoginPresenter(ThirdLoginContract.View view) {
        return new ThirdLoginPresenter(view);
    }

    public IVerifySafe createVerifySafe(LiteAccountActivity activity, LiteVerifyPhoneUI contractView) {
        return new VerifySafe(activity, contractView);
    }

    /**
     * Only safe strategy 9 starts normal phone verification; any other value does nothing here.
     */
    public void handleVerifyPhone(LiteAccountActivity mActivity, int safeStrategy, final String areaCode, final String phone) {
        if (safeStrategy == 9) {
            handleVerifyPhone(mActivity, areaCode, phone);
        }
    }

    /**
     * Passes the token and callback straight to PassportApi.verifyCenterVerify.
     */
    public void verifyCenterVerify(String token, RequestCallback requestCallback) {
        PassportApi.verifyCenterVerify(token, requestCallback);
    }

    /**
     * Runs normal verification with a new handler. On success the same handler processes the
     * result for this activity, area code and phone. On failure the loading bar is dismissed
     * first; a non-empty error code shows the message in a dialog, and an empty one shows a
     * network-failure toast.
     */
    private void handleVerifyPhone(final LiteAccountActivity mActivity, final String areaCode, final String phone) {
        final PhoneVerifyHandler hanlder = new PhoneVerifyHandler();
        hanlder.onNormalVerify(areaCode, phone, new IVerifyCallback() {
            @Override
            public void onSuccess(String verifyResult) {
                hanlder.handleNormalVerifyResult(mActivity, areaCode, phone);
            }

            @Override
            public void onFailed(String errorCode, String msg) {
                mActivity.dismissLoadingBar();
                if (!TextUtils.isEmpty(errorCode)) {
                    ConfirmDialog.show(mActivity, msg, null);
                } else {
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }


    /**
     * Always returns true. For an automatic login, the success toast and finger guide appear when
     * a login-success listener is set, when showSelfIntroLite is false, or when isJumpEditPage is
     * true; otherwise the self-intro dialog opens instead. A non-automatic login gets only the
     * finger guide.
     */
    public boolean handleOnSmsLogin(boolean isAutoLogin, LiteAccountActivity activity, LiteSmsVerifyUI liteSmsVerifyUI) {
        if (isAutoLogin) {
            boolean needShowSelfIntroPage = PBLoginFlow.get().getOnLoginSuccessListener() != null;
            if (needShowSelfIntroPage
                    || !(PassportExtraUI.get().showSelfIntroLite()) || PBLoginFlow.get().isJumpEditPage()) {
                PToast.toast(activity, activity.getString(R.string.psdk_phone_my_account_reg_success));
                checkIfNeedGuideRegisterFinger(activity);
            } else {
                PassportExtraUI.get().showSelfIntroDialog(activity);
            }
        } else {
            checkIfNeedGuideRegisterFinger(activity);
        }
        return true;
    }

    /**
     * Shows the finger guide dialog through FingerLoginHelper for the given activity.
     */
    private void checkIfNeedGuideRegisterFinger(final PBActivity activity) {
        FingerLoginHelper.showFingerGuideDialog(activity);
    }

    /**
     * Page 13 chooses between two pre-registration calls by LoginFlow's finger-flow flag. Pages 14
     * and 141 log in by finger with the entered authCode. Any page value not listed verifies the
     * code normally.
     */
    public void onSmsCodeFill(LiteAccountActivity activity, int page, LiteSmsVerifyUI liteSmsVerifyUI) {
        //需要发起验证的短信验证页面，复用同一个页面，输入完验证码后，需要根据当前所处的页面
        //进行分发不同的验证请求
        switch (page) {
            case 1:
                //短信注册，短信登录
                liteSmsVerifyUI.loginOrRegisterBySms();
                break;
            case 14:
                FingerLoginHelper.confirmLoginByFinger(activity, RegisterManager.getInstance().getLoginFingerResult(),
                        liteSmsVerifyUI.authCode);
                break;
            case 13:
                if (LoginFlow.get().isIqiyiFingerFlow()) {
                    FingerLoginHelper.preRegIqiyiFinger(activity, liteSmsVerifyUI.authCode, null, liteSmsVerifyUI.handler);
                } else {
                    FingerLoginHelper.preRegLoginFinger(activity, liteSmsVerifyUI.authCode, null, liteSmsVerifyUI.handler);
                }
                break;
            case 141:
                FingerLoginHelper.loginByIqiyiFinger(activity, liteSmsVerifyUI.authCode, null, liteSmsVerifyUI.handler);
                break;
            default:
                liteSmsVerifyUI.verifySmsCode();
                break;
        }
    }

    /**
     * Opens the re-SMS page only when the last logged-out user has a stored area code, the last
     * login way is LoginBySMSUI, and the stored phone decrypts to a valid number; otherwise the
     * plain SMS page opens. The uid read from the shared preferences selects the per-user
     * preference file that holds phone and area. Missing values come back empty and lead to the
     * plain SMS page.
     */
    public void jumpToSMSLoginPage(LiteAccountActivity mActivity) {
        String lastUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
        String oldPhoneNum = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "", PBSpUtil.getSpNameUserId(lastUid));
        if (!PBUtils.isEmpty(oldPhoneNum)) {
            // Decryption runs only for a non-empty stored value.
            oldPhoneNum = EntryptByAES.decrypt(oldPhoneNum);
        }
        String lastLoginWay = PBUserBehavior.getLastLoginWay();
        String phoneAreaCode = PBSP.getValue("SUCCESS_LOGIN_USER_AREA", "", PBSpUtil.getSpNameUserId(lastUid));
        if (!PsdkUtils.isEmpty(phoneAreaCode) && "LoginBySMSUI".equals(lastLoginWay) && !PsdkUtils.isEmpty(oldPhoneNum) && !PBUtils.isNotPhoneNum(oldPhoneNum)) {
            LiteReSmsLoginUI.show(mActivity);
        } else {
            LiteSmsLoginUI.show(mActivity);
        }
    }


    /**
     * On RESULT_OK with data, the returned token is stored as the inspect help token and
     * PassportExtraUI gets the first chance to handle it. If it declines, the request code picks
     * the follow-up. Any other result, or null data, sends cancel to a waiting pay listener.
     */
    public void onPBActivityResult(PBActivity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String token = data.getStringExtra("token");
            PBLoginMgr.getInstance().setInspectHelpToken(token);
            if (PassportExtraUI.get().onPBActivityResult(activity, requestCode, token)) {
                return;
            }
            // Request codes not listed below do nothing further once the token has been stored.
            switch (requestCode) {
                case 30000:
                    // Uses the same finger-flow flag as onSmsCodeFill to choose between the two
                    // SMS code requests.
                    if (LoginFlow.get().isIqiyiFingerFlow()) {
                        FingerLoginHelper.obtainSmsCodeForPreRegIqiyiFinger(activity, token);
                    } else {
                        FingerLoginHelper.obtainSmsCodeForPreRegFinger(activity, token);
                    }
                    break;
                // 30001 reads PassportUtil.getUserPhoneWhenLogout, while 30006 and 29999 read
                // getUserPhone.
                case 30001:
                    FingerLoginHelper.obtainSmsCodeWithSlideToken(activity, PassportUtil.getUserPhoneWhenLogout(), token, 33, "rpage");
                    break;
                case 30006:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForPay(activity, PassportUtil.getUserPhone(), token,
                            32, "rpage");
                    break;
                case 29999:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForTurnOnFinger(activity, PassportUtil.getUserPhone(), token,
                            "rpage");
                    break;
                case 30005:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForIqiyiFingerLogin(activity, token);
                    break;
                case 30007:
                    // 发送验证码前给出弹框提示
                    RegisterManager.getInstance().setVerifyPhone(4);
                    String phone = "";
                    String areacode = "";
                    MultiAccountResult.MultiAccount tempMultiAccount = LoginFlow.get().getMultiAccount();
                    if (tempMultiAccount != null) {
                        phone = tempMultiAccount.phone;
                        areacode = tempMultiAccount.areaCode;
                    }
                    MultiAccountSmsVerifyDialog multiAccountSmsVerifyDialog = new MultiAccountSmsVerifyDialog();
                    multiAccountSmsVerifyDialog.show(
                            30
                            , phone
                            , areacode
                            , activity
                            , token
                            , false);
                    break;
                case 7000:
                    // When the intended login way is login_last_by_mobile, serviceId 1 is added to
                    // the returned intent before the merge login parses it.
                    if ("login_last_by_mobile".equals(UserBehavior.getIntentLoginWay())) {
                        data.putExtra("serviceId", 1);
                    }
                    PsdkSportMergeHelper.parseTokenAndMergeLogin(activity, resultCode, data);
                    break;
                case 30003:
                    RegisterLoginHelper.getInstance().confirmRegister(activity);
                    break;
            }
        } else {
            LoginFlow.IFingerForPayListener iFingerForPayListener = LoginFlow.get().getFingerForPayListener();
            if (iFingerForPayListener != null) {
                iFingerForPayListener.onFailed("cancel", "cancel");
            }
            // Only a PassportFingerLoginActivity, or any activity while the outer-login flag is
            // set, is closed after a cancel; other activities stay open.
            if (activity instanceof PassportFingerLoginActivity || LoginFlow.get().isFromOuterLogin()) {
                activity.finish();
            }
        }
    }

    public boolean showSelfIntroLite() {
        return PassportExtraUI.get().showSelfIntroLite();
    }

    /**
     * Opens the self-intro dialog only when showSelfIntroLite allows it.
     */
    public void showNewUserDialog(LiteAccountActivity mActivity) {
        if (PassportExtraUI.get().showSelfIntroLite()) {
            PassportExtraUI.get().showSelfIntroDialog(mActivity);
        }
    }

    public IMultiAccountContract.IView createMultiAccoutContractView(PBActivity pbActivity) {
        return new LiteMultiAccountContractView(pbActivity);
    }

    /**
     * Each call builds a new presenter around the given view.
     */
    public IMultiAccountContract.IPresenter createMultiAccountContractPresenter(IMultiAccountContract.IView contractView) {
        return new MultiAccountPresenter(contractView);
    }

    /**
     * Entry for pages that switch back to default login. Unlike the onLiteCreate path, fromOut is
     * false, so prefetchPhone sends no QoS page events and shows no loading view.
     */
    public void jumpToDefaultLogin(LiteAccountActivity activity, boolean onlySms) {
        doDefaultLogin(activity, false, false, onlySms);
    }

    /**
     * Maps a third login type to a QoS tag. Types 1 to 5 give fixed tags and any other value gives
     * an empty tag. Example: openReLoginPage with 3 reports wxfirst.
     */
    private String getLoginPageTage(byte loginType) {
        String tage = "";
        switch (loginType) {
            case 1:
                tage = "wxsecond";
                break;
            case 2:
                tage = "qqsecond";
                break;
            case 3:
                tage = "wxfirst";
                break;
            case 4:
                tage = "dysecond";
                break;
            case 5:
                tage = "dyfirst";
                break;
        }
        return tage;
    }

    /**
     * 手机插卡或拔卡时的回调
     */
    private static class SimStateReceiver extends BroadcastReceiver {

        /**
         * Construction time, used to ignore broadcasts that arrive soon after registration.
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
            // Drops null intents, and broadcasts within 10000 ms of construction unless the
            // open_mobile_sim_init_receive preference is true. Later SIM state changes call
            // clearMobileCacheMsg.
            if (System.currentTimeMillis() - initTime < 10000 && !PBSP.getValue("open_mobile_sim_init_receive", false, "com.iqiyi.passportsdk.SharedPreferences")) {
                return;
            }
            if ("android.intent.action.SIM_STATE_CHANGED".equals(intent.getAction())) {
                PassportLog.d(TAG, "SimStateReceiver receiver");
                MobileLoginHelper.clearMobileCacheMsg();
            }
        }
    }
}
