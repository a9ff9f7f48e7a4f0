/*
 * Supplies the login UI hooks that the lite account activity and the other passport pages call. On
 * lite creation it copies entry parameters from the intent into the shared LoginFlow singleton and
 * routes by action id to a lite page, a third-party sign-in, finger login, or a default flow. The
 * default flow prefetches the mobile number and then chooses one-tap mobile login or a re-login
 * page based on the last login way. A SIM-state receiver registered in onLiteCreate is
 * unregistered in onLiteFinish, with alreadyRegister and mSimReceiver tracking that pairing. Other
 * hooks build presenters and views, paste SMS codes, dispatch SMS-code fills and route activity
 * results that carry a slider token.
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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.multiaccount.IMultiAccountContract;
import com.iqiyi.passportsdk.multiaccount.MultiAccountPresenter;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportPingback;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.pbui.IPassportLoginUI;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.lite.LiteSmsLoginUI;
import com.iqiyi.pui.lite.LiteSmsVerifyUI;
import com.iqiyi.pbui.lite.LiteVerifyPhoneUI;
import com.iqiyi.pui.lite.LiteMotroSmsVerifyUI;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pui.verify.IVerifySafe;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteMobileLoginUI;
import com.iqiyi.pui.lite.LiteOwvView;
import com.iqiyi.pui.lite.LitePhonePwdLoginUI;
import com.iqiyi.pui.lite.LiteReSmsLoginUI;
import com.iqiyi.pui.lite.LiteReSnsLoginUI;
import com.iqiyi.pui.lite.LiteThirdLoginContractView;
import com.iqiyi.pui.lite.multiaccount.LiteMultiAccountContractView;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.helper.RegisterLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.multiAccount.MultiAccountSmsVerifyDialog;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.iqiyi.pui.verify.PhoneVerifySmsCodeUI;
import com.iqiyi.pui.verify.VerifySafe;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.login.finger.PassportFingerLoginActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.video.module.icommunication.Callback;

/**
 * Keeps receiver state per instance, so the receiver is unregistered only if onLiteFinish is
 * called on the same instance that ran onLiteCreate.
 */
public class PassportLoginUIImpl implements IPassportLoginUI {
    private static final String TAG = "PassportLoginUIImpl";
    /**
     * Set to true only after registerReceiver returns without a SecurityException; onLiteFinish
     * checks it before unregistering.
     */
    private boolean alreadyRegister;
    /**
     * Created just before registration and cleared again if registration throws, so it is non-null
     * only after a successful registration.
     */
    private BroadcastReceiver mSimReceiver;


    @Override
    public void interflowOtherLogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, PhoneAccountActivity.class);
        intent.putExtra("actionid", 1);
        intent.putExtra("key_skip_iqiyi_auth", true);
        activity.startActivity(intent);
    }

    /**
     * Resets the finger-dialog flag and registers the SIM receiver first. It then copies the
     * rpage, block, rseat and plug extras and the lite and outer-login flags into LoginFlow, all
     * before the switch, so whichever page the switch opens reads fresh state.
     */
    @Override
    public void onLiteCreate(final LiteAccountActivity activity, final View contentView, int actionid) {
        FingerSDKLoginHelper.saveShowFingerDialogAlready(false);
        registerSimReceiver(activity);
        final Intent intent = activity.getIntent();
        // Defaults to true when the extra is absent. The value is stored in PassportExtraUI so
        // later lite self-info editing follows it; initLiteSmsOtherLoginUI may overwrite it.
        boolean gotoMultiEditInfo = PBUtils.getBooleanExtra(intent, "key_improve_selfinfo", true);
        PassportExtraUI.get().setGotoMultiEditInfoLite(gotoMultiEditInfo);
        boolean checkSupportFinger = PBUtils.getBooleanExtra(intent, "key_check_finger", true);
        PBLog.d(TAG, "user check Support finger result is : " + checkSupportFinger);
        // Skipped for action 60, which opens plain SMS login, and whenever the caller passes false
        // in key_check_finger.
        if (checkSupportFinger && actionid != 60) {
            FingerLoginHelper.checkIfMatchFingerLogin();
        }
        LoginFlow.get().setS2(PsdkUtils.getStringExtra(intent, "rpage"));
        LoginFlow.get().setS3(PsdkUtils.getStringExtra(intent, "block"));
        LoginFlow.get().setS4(PsdkUtils.getStringExtra(intent, "rseat"));
        LoginFlow.get().setFromPlug(PsdkUtils.getStringExtra(intent, "plug"));
        // Any action other than 34 clears the self-info guide flag and listener left by an earlier
        // flow. Action 34 keeps them because its branch opens the matching self-intro dialog.
        if (actionid != 34) {
            LoginFlow.get().setSelfInfoGuideFromPaopao(false);
            LoginFlow.get().setOnSelfInfoGuideListener(null);
        }

        PBPingback.showL("pssdkhalf");
        PBLoginFlow.get().setLitePage(true);
        // Starts as false. The third-party cases and doFingerLogin set it to true, and
        // onPBActivityResult reads it to decide whether to finish the activity when a result is
        // cancelled.
        LoginFlow.get().setFromOuterLogin(false);
        LoginFlow.get().setLoginAction(actionid);
        // Unknown actions go to doDefaultLogin with lastLoginPhone true, while action 56 passes
        // false. With true, a stored last phone must match the LoginFlow security phone before the
        // one-tap mobile page is shown.
        switch (actionid) {
            case 35: {
                // The content view stays hidden while finger login is tried; if no finger login
                // matches, doFingerLogin falls back to the default flow.
                contentView.setVisibility(View.INVISIBLE);
                doFingerLogin(activity);
                break;
            }
            case 10: {
                activity.jumpToSMSLoginPage();
                break;
            }
            case 16: {
                // Clears the third-party and password flags, then hands off to the full account
                // activity with action 16 and closes the lite activity. jumpToVerifyPhonePage
                // opens the same target but sets the third-party flag to true.
                LoginFlow.get().setThirdpartyLogin(false);
                LoginFlow.get().setPwdLogin(false);
                PassportHelper.toAccountActivity(activity, 16);
                activity.finish();
                break;
            }
            case 32: {
                PassportExtraUI.get().showSelfIntroDialog(activity);
                break;
            }
            case 56:
                doDefaultLogin(activity, false);
                break;
            case 27: {
                // Cases 27, 28 and 40 share this shape: hide the content, mark the flow as an
                // outer login, and call one sign-in method on the activity's third-party
                // presenter. If the activity returns no presenter, no sign-in is started.
                contentView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter thirdLoginPresenter = activity.getThirdLoginPresenter();
                if (thirdLoginPresenter != null) {
                    thirdLoginPresenter.doWeixinLogin(activity);
                }
                break;
            }
            case 28: {
                contentView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter thirdLoginPresenter = activity.getThirdLoginPresenter();
                if (thirdLoginPresenter != null) {
                    thirdLoginPresenter.doQQSdkLogin(activity);
                }
                break;
            }
            case 40: {
                contentView.setVisibility(View.INVISIBLE);
                LoginFlow.get().setFromOuterLogin(true);
                ThirdLoginContract.Presenter thirdLoginPresenter = activity.getThirdLoginPresenter();
                if (thirdLoginPresenter != null) {
                    thirdLoginPresenter.mobileAuthorize(activity);
                }
                break;
            }
            case 54: {
                PassportExtraUI.get().showLiteAvatarPage(activity);
                break;
            }
            case 55: {
                // Forwards whatever bundle the caller placed under extra_lite_bundle to the SMS
                // login page, so that page can start from caller-supplied data.
                Bundle bundle = PsdkUtils.getBundleExtra(activity.getIntent(), "extra_lite_bundle");
                LiteSmsLoginUI.show(activity, bundle);
                break;
            }
            case 59: {
                LiteMotroSmsVerifyUI.show(activity);
                break;
            }
            case 24: {
                LitePhonePwdLoginUI.show(activity);
                break;
            }
            case 60: {
                LiteSmsLoginUI.show(activity);
                break;
            }
            case 34: {
                PassportExtraUI.get().showSelfIntroDialogForPaopao(activity);
                break;
            }
            default:
                doDefaultLogin(activity, true);
                break;
        }
    }

    /**
     * The status is reset first, so the fields describe only this attempt. Registration happens
     * only when READ_PHONE_STATE is granted, and a SecurityException resets the fields so
     * onLiteFinish will not try to unregister.
     */
    private void registerSimReceiver(LiteAccountActivity activity) {
        if (activity == null) {
            return;
        }
        resetRegisterStatus();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            mSimReceiver = new SimStateReceiver();
            try {
                activity.registerReceiver(mSimReceiver, new IntentFilter("android.intent.action.SIM_STATE_CHANGED"));
                alreadyRegister = true;
            } catch (SecurityException e) {
                PBExceptionUtils.printStackTrace(e);
                resetRegisterStatus();
            }
        } else {
            resetRegisterStatus();
        }
    }

    /**
     * Clears the cached mobile prefetch data when the SIM state changes.
     */
    private static class SimStateReceiver extends BroadcastReceiver {
        /**
         * The class is static nested, so it keeps no reference to the outer instance or the
         * activity. Null intents and any other action are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("android.intent.action.SIM_STATE_CHANGED".equals(action)) {
                PassportLog.d(TAG, "SimStateReceiver receiver");
                MobileLoginHelper.clearMobileCacheMsg();
            }
        }
    }

    /**
     * Only clears the fields and does not unregister anything, which is why onLiteFinish
     * unregisters before calling it.
     */
    private void resetRegisterStatus() {
        alreadyRegister = false;
        mSimReceiver = null;
    }

    /**
     * Marks the flow as an outer login, so a cancelled activity result finishes the activity. When
     * no finger login matches, it falls back to the default flow with lastLoginPhone true.
     */
    private void doFingerLogin(LiteAccountActivity activity) {
        LoginFlow.get().setFromOuterLogin(true);
        boolean fingerLogin = FingerLoginHelper.matchFingerLogin(activity);
        if (fingerLogin) {
            FingerLoginHelper.requestFingerLogin(activity, true);
        } else {
            doDefaultLogin(activity, true);
        }
    }

    /**
     * If a user is already logged in, the lite activity closes at once and no prefetch starts.
     */
    private void doDefaultLogin(LiteAccountActivity activity, boolean lastLoginPhone) {
        boolean islogin = PL.isLogin();
        if (islogin) {
            activity.finish();
            PassportLog.d(TAG, "current is login ,so return");
            return;
        }
        prefetchPhone(activity, lastLoginPhone);
    }

    /**
     * There are three paths. With the mobile SDK disabled it goes straight to the fallback. A
     * prefetch that already succeeded is reused without a network call. Otherwise it shows the
     * loading view and passes 2 * 1000 = 2000 to the prefetch call; both callbacks end in
     * initSmsLoginUI, which dismisses the loading view.
     */
    private void prefetchPhone(final LiteAccountActivity activity, boolean lastLoginPhone) {
        boolean isMobileSdkEnable = MobileLoginHelper.isMobileSdkEnable(activity);
        if (isMobileSdkEnable) {
            boolean isMobilePrefechSuccess = MobileLoginHelper.isMobilePrefechSuccess();
            if (isMobilePrefechSuccess) {
                initSmsLoginUI(true, activity, lastLoginPhone);
            } else {
                activity.showLoadingView();
                // Captured once so each callback can log how long the prefetch took, by
                // subtracting it from the time the callback runs.
                final long startTime = System.currentTimeMillis();
                MobileLoginHelper.prefetchMobilePhone(activity, 2 * 1000, new Callback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        PassportLog.d(TAG, "prefetch phone success time is %d", (System.currentTimeMillis() - startTime));
                        initSmsLoginUI(true, activity, lastLoginPhone);
                    }

                    @Override
                    public void onFail(Object data) {
                        PassportLog.d(TAG, "prefetch phone fail time is %d", (System.currentTimeMillis() - startTime));
                        // On failure it falls back to the last-login-way page first and then sends
                        // the prefetch-failure pingback.
                        initSmsLoginUI(false, activity, lastLoginPhone);
                        PassportPingback.show("quick_getphoneex");
                    }
                });
            }
        } else {
            initSmsLoginUI(false, activity, lastLoginPhone);
        }
    }

    /**
     * Dismisses the loading view on every path, including ones where it was never shown. When
     * lastLoginPhone is true and the stored user phone passes the phone-number check, the
     * formatted area code and number must equal LoginFlow's security phone. Otherwise a failure
     * pingback is sent and the fallback page is used instead of one-tap mobile login.
     */
    private void initSmsLoginUI(boolean prefechSuccess, LiteAccountActivity activity, boolean lastLoginPhone) {
        activity.dismissLoadingView();
        if (prefechSuccess) {
            UserInfo userInfo = PL.user();
            String phoneNumber = userInfo.getUserPhoneNum();
            if (lastLoginPhone && !PsdkUtils.isNotPhoneNum(phoneNumber)) {
                String sendPhone = PBUIHelper.getFormatNumber(userInfo.getAreaCode(), phoneNumber);
                // A stored value containing "@" skips the comparison, so the one-tap mobile page
                // is shown for it whatever the security phone is.
                boolean needContrast = !phoneNumber.contains("@");
                if (sendPhone.equals(LoginFlow.get().getSecurityphone()) || !needContrast) {
                    LiteMobileLoginUI.show(activity);
                } else {
                    // Reports the mismatch with the current SIM operator before falling back; the
                    // numeric arguments are passed through as-is.
                    PBPingback.sendMobileFailPingback(LoginFlow.get().getSimOperator(), 2, 7, "");
                    doLoginWhenObtainFailed(activity);
                }
            } else {
                LiteMobileLoginUI.show(activity);
            }
        } else {
            doLoginWhenObtainFailed(activity);
        }
    }

    /**
     * The checks run in order. Last login by finger or by SMS opens the re-SMS page. A last
     * third-party login opens the re-SNS page. Email or password opens the password page through
     * reShow. Anything else opens the re-SMS page if this device matches finger login, and
     * otherwise the plain SMS login page.
     */
    private void doLoginWhenObtainFailed(LiteAccountActivity activity) {
        String lastLoginType = UserBehavior.getLastLoginWay();
        if ("login_last_by_finger".equals(lastLoginType)) {
            LiteReSmsLoginUI.show(activity);
        } else if ("LoginBySMSUI".equals(lastLoginType)) {
            LiteReSmsLoginUI.show(activity);
        } else if (UserBehavior.isLiteReThirdLoginLast()) {
            LiteReSnsLoginUI.show(activity);
        } else if ("login_last_by_email".equals(lastLoginType) || "login_last_by_pwd".equals(lastLoginType)) {
            LitePhonePwdLoginUI.reShow(activity);
        } else {
            boolean fingerLogin = FingerLoginHelper.matchFingerLoginWithoutCheckShow(activity);
            if (fingerLogin) {
                LiteReSmsLoginUI.show(activity);
            } else {
                LiteSmsLoginUI.show(activity);
            }
        }
    }

    /**
     * Builds a new view each time it is called; createThirdLoginPresenter wraps the view in a
     * presenter.
     */
    @Override
    public ThirdLoginContract.View createThirdLoginContractView(LiteAccountActivity activity) {
        ThirdLoginContract.View view = new LiteThirdLoginContractView(activity);
        return view;
    }

    /**
     * Marks the flow as a third-party, non-password login and closes any dialog the activity is
     * showing before handing off to the full account activity with action 16. The lite activity is
     * finished afterwards.
     */
    @Override
    public void jumpToVerifyPhonePage(LiteAccountActivity activity, Bundle bundle) {
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        activity.finishShowingDialog();
        PassportHelper.toAccountActivity(activity, 16);
        activity.finish();
    }

    /**
     * Resets the after-guide toast flag and the entered nickname. It unregisters only when
     * registration succeeded, and an IllegalArgumentException from unregisterReceiver is caught
     * and logged. Because the fields are reset in every case, a second call does nothing.
     */
    @Override
    public void onLiteFinish(LiteAccountActivity activity) {
        LoginFlow.get().setNeedShowToastAfterGuide(true);
        LoginFlow.get().setCurrentEnterNickName("");
        if (alreadyRegister && activity != null && mSimReceiver != null) {
            try {
                activity.unregisterReceiver(mSimReceiver);
            } catch (IllegalArgumentException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
        resetRegisterStatus();
    }

    /**
     * Hands off to the full account activity with action 9 and closes the lite activity.
     */
    @Override
    public void jumpToNewDevicePage(LiteAccountActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        PassportHelper.toAccountActivity(activity, 9);
        activity.finish();
    }

    /**
     * Acts only on paste. It first finds the active SMS-code page: the current page of a
     * PUIPageActivity if that page is PhoneVerifySmsCodeUI, or the fragment tagged
     * "LiteSmsVerifyUI" in a LiteAccountActivity. It then reads the first clip item as text. For
     * example, "123456" is forwarded and returns true, which consumes the paste even when no page
     * was found. Inputs such as "12 34", an empty clip, or any exception while reading return
     * false.
     */
    @Override
    public boolean onSETTextContextMenuItem(int id, Context context) {
        if (id == android.R.id.paste) {
            PhoneVerifySmsCodeUI phoneVerifySmsCodeUI = null;
            LiteSmsVerifyUI liteSmsVerifyUI = null;
            if (context instanceof PUIPageActivity) {
                PUIPage uiPage = ((PUIPageActivity) context).getCurrentUIPage();
                if (uiPage instanceof PhoneVerifySmsCodeUI) {
                    phoneVerifySmsCodeUI = (PhoneVerifySmsCodeUI) uiPage;
                }
            } else if (context instanceof LiteAccountActivity) {
                Fragment fragment = ((LiteAccountActivity) context).getSupportFragmentManager().findFragmentByTag("LiteSmsVerifyUI");
                if (fragment instanceof LiteSmsVerifyUI) {
                    liteSmsVerifyUI = (LiteSmsVerifyUI) fragment;
                }
            }
            ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                try {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        CharSequence smsCode = clipData.getItemAt(0).coerceToText(context);
                        String smsCodeStr = smsCode.toString();
                        PassportLog.d("SMSEditText", "paste sms code");
                        // The regex alone also accepts an empty string, so the length check is
                        // what rejects an empty clip.
                        if (smsCodeStr.matches("[0-9]*") && smsCodeStr.length() > 0) {
                            if (phoneVerifySmsCodeUI != null) {
                                phoneVerifySmsCodeUI.onPasteSms(smsCodeStr);
                            }
                            if (liteSmsVerifyUI != null) {
                                liteSmsVerifyUI.onPasteSms(smsCodeStr);
                            }
                            return true;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * Chooses the SMS login layout by the activity's orientation mode: landscape gets the _land
     * variant, everything else the portrait one.
     */
    @Override
    public int getLiteSmsLayout(LiteAccountActivity activity) {
        if (activity.isLandscapeMode()) {
            return R.layout.psdk_lite_login_sms_land;
        } else {
            return R.layout.psdk_lite_login_sms;
        }
    }

    /**
     * Fills the alternative-login bar of an SMS login page. The left entry always switches to
     * password login. The middle entry and its divider appear only when the mobile SDK is enabled.
     * The right entry and its divider appear only when this device matches finger login.
     */
    @Override
    public void initLiteSmsOtherLoginUI(final LiteAccountActivity mActivity, View rootView, ThirdLoginContract.Presenter presenter, final LiteSmsLoginUI liteSmsLoginUI) {
        String fromPageKey = PBUtils.getStringExtra(mActivity.getIntent(), "key_from");
        boolean isPayLogin = "pay".equals(fromPageKey);
        // When key_from is "pay", multi-edit info is turned off; when it is absent or any other
        // value, it is turned on. Either way this overrides what onLiteCreate stored.
        PassportExtraUI.get().setGotoMultiEditInfoLite(!isPayLogin);
        LiteOwvView liteOwvView = (LiteOwvView) rootView.findViewById(R.id.other_lite_way_view);
        liteOwvView.setInitDatas(liteSmsLoginUI, presenter, liteSmsLoginUI.getRpage());

        TextView leftLoginTv = (TextView) rootView.findViewById(R.id.psdk_change_left_tv);
        leftLoginTv.setText(mActivity.getString(R.string.psdk_login_by_pwd));
        leftLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Notifies the SMS page of the click, opens the password page, and only then
                // dismisses the SMS page.
                liteSmsLoginUI.onClickPwdLogin();
                LitePhonePwdLoginUI.show(mActivity);
                liteSmsLoginUI.dismiss();
            }
        });

        boolean mobileLoginSupport = MobileLoginHelper.isMobileSdkEnable(mActivity);
        if (mobileLoginSupport) {
            View line = rootView.findViewById(R.id.psdk_change_middle_line);
            TextView middleLoginTv = (TextView) rootView.findViewById(R.id.psdk_change_middle_tv);
            line.setVisibility(View.VISIBLE);
            middleLoginTv.setVisibility(View.VISIBLE);
            middleLoginTv.setText(mActivity.getString(R.string.psdk_login_by_mobile));
            middleLoginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    liteSmsLoginUI.onClickMobileLogin();
                    MobileLoginHelper.obtainPhoneNumAndJump(mActivity, liteSmsLoginUI);
                }
            });
        }

        boolean fingerLogin = FingerLoginHelper.matchFingerLoginWithoutCheckShow(mActivity);
        if (fingerLogin) {
            TextView rightLoginTv = (TextView) rootView.findViewById(R.id.psdk_change_right_tv);
            rightLoginTv.setText(mActivity.getString(R.string.psdk_login_by_finger));
            View rightLine = rootView.findViewById(R.id.psdk_change_right_line);
            rightLoginTv.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            rightLoginTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    liteSmsLoginUI.onClickFingerLogin();
                    FingerLoginHelper.requestFingerLoginDirectWithoutCheckHasShow(mActivity, true, true);
                }
            });
            // Starts finger login without a click, but only on the re-SMS variant and only while
            // the network is available. The click handler uses the WithoutCheckHasShow variant,
            // while this automatic path uses requestFingerLoginDirect.
            if (liteSmsLoginUI instanceof LiteReSmsLoginUI) {
                boolean isConnected = PBUtils.isNetworkAvailable(mActivity);
                if (isConnected) {
                    FingerLoginHelper.requestFingerLoginDirect(mActivity, true);
                }
            }
        }
    }

    /**
     * Creates a new presenter for each view passed in.
     */
    @Override
    public ThirdLoginContract.Presenter createThirdLoginPresenter(ThirdLoginContract.View logincontractView) {
        return new ThirdLoginPresenter(logincontractView);
    }

    /**
     * Creates a new VerifySafe bound to this activity and verify page.
     */
    @Override
    public IVerifySafe createVerifySafe(LiteAccountActivity activity, LiteVerifyPhoneUI verifyUI) {
        return new VerifySafe(activity, verifyUI);
    }

    /**
     * Only action 9 starts a phone verification; every other action id is ignored.
     */
    @Override
    public void handleVerifyPhone(LiteAccountActivity activity, int actionid, String areaCode, String mobile) {
        switch (actionid) {
            case 9:
                handleVerifyPhone(activity, areaCode, mobile);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the type and callback straight to PassportApi.
     */
    @Override
    public void verifyCenterVerify(String type, RequestCallback updateMobileCallback) {
        PassportApi.verifyCenterVerify(type, updateMobileCallback);
    }

    /**
     * The handler is final so the callback reaches the same instance for handleNormalVerifyResult,
     * which gets the same area code and mobile. On failure the loading bar is dismissed. A
     * non-empty code shows the returned message in a confirm dialog, while a null or empty code
     * shows the network-failure toast.
     */
    private void handleVerifyPhone(final LiteAccountActivity mActivity, final String areaCode, final String mobile) {
        final PhoneVerifyHandler handler = new PhoneVerifyHandler();
        handler.onNormalVerify(areaCode, mobile, new IVerifyCallback() {
            @Override
            public void onSuccess(String data) {
                handler.handleNormalVerifyResult(mActivity, areaCode, mobile);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                if (!TextUtils.isEmpty(code)) {
                    ConfirmDialog.show(mActivity, msg, null);
                } else {
                    PToast.toast(mActivity, com.iqiyi.psdk.baseui.R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Delegates to PassportHelper with the same area code and mobile.
     */
    @Override
    public void showLoginProtectTipsDialog(LiteAccountActivity activity, String areaCode, String mobile) {
        PassportHelper.showLoginProtectPage(activity, areaCode, mobile);
    }

    /**
     * On success, if a login-success listener is registered or the self-intro should not be shown,
     * it shows the registration-success toast and the finger guide. Otherwise it dismisses the
     * verify page and shows the self-intro dialog, with no finger guide. On failure only the
     * finger guide is shown. The method always returns true.
     */
    @Override
    public boolean handleOnSmsLogin(boolean success, final LiteAccountActivity mActivity, LiteSmsVerifyUI mLiteSmsVerifyUI) {
        if (success) {
            boolean hasOnlogin = PBLoginFlow.get().getOnLoginSuccessListener() != null;
            if (hasOnlogin || !PassportExtraUI.get().showSelfIntroLite()) {
                PToast.toast(mActivity, mActivity.getString(R.string.psdk_phone_my_account_reg_success));
                checkIfNeedGuideRegisterFinger(mActivity);
            } else {
                mLiteSmsVerifyUI.dismiss();
                PassportExtraUI.get().showSelfIntroDialog(mActivity);
            }
        } else {
            checkIfNeedGuideRegisterFinger(mActivity);
        }
        return true;
    }

    /**
     * Same call as guideFingerRegister; both show the finger guide dialog.
     */
    private void checkIfNeedGuideRegisterFinger(PBActivity mActivity) {
        FingerLoginHelper.showFingerGuideDialog(mActivity);
    }

    /**
     * Reads authCode and handler from the verify page, so they must be set before this runs.
     * Action 1 logs in or registers by SMS, 141 logs in by finger, and 13 pre-registers a finger,
     * choosing the variant by LoginFlow's finger-flow flag. Action 14 confirms with the finger
     * result held by RegisterManager, and every other id falls back to verifySmsCode.
     */
    @Override
    public void
    onSmsCodeFill(LiteAccountActivity mActivity, int actionId, LiteSmsVerifyUI mLiteSmsVerifyUI) {
        switch (actionId) {
            case 1: {
                mLiteSmsVerifyUI.loginOrRegisterBySms();
                break;
            }
            case 141: {
                FingerLoginHelper.loginByIqiyiFinger(mActivity, mLiteSmsVerifyUI.authCode, null, mLiteSmsVerifyUI.handler);
                break;
            }
            case 13:
                if (LoginFlow.get().isIqiyiFingerFlow()) {
                    FingerLoginHelper.preRegIqiyiFinger(mActivity, mLiteSmsVerifyUI.authCode, null, mLiteSmsVerifyUI.handler);
                } else {
                    FingerLoginHelper.preRegLoginFinger(mActivity, mLiteSmsVerifyUI.authCode, null, mLiteSmsVerifyUI.handler);
                }
                break;
            case 14:
                FingerLoginHelper.confirmLoginByFinger(mActivity, RegisterManager.getInstance().getLoginFingerResult(), mLiteSmsVerifyUI.authCode);
                break;
            default:
                mLiteSmsVerifyUI.verifySmsCode();
                break;
        }
    }

    /**
     * Opens the re-SMS page only when all four hold: a non-empty area code, a last login by SMS, a
     * non-empty mobile, and a mobile that passes the phone-number check. Otherwise the plain SMS
     * login page opens. User data comes from PB here, whereas initSmsLoginUI reads PL.
     */
    @Override
    public void jumpToSMSLoginPage(LiteAccountActivity activity) {
        UserInfo userInfo = PB.user();
        String mobile = userInfo.getUserPhoneNum();
        String lastlogintype = PBUserBehavior.getLastLoginWay();
        if (!PsdkUtils.isEmpty(userInfo.getAreaCode()) && "LoginBySMSUI".equals(lastlogintype)
                && !PsdkUtils.isEmpty(mobile) && !PBUtils.isNotPhoneNum(mobile)) {
            LiteReSmsLoginUI.show(activity);
        } else {
            LiteSmsLoginUI.show(activity);
        }
    }

    /**
     * With RESULT_OK and a non-null intent, the token extra is stored in PBLoginMgr before any
     * routing, so every handler sees it. PassportExtraUI gets the first chance, and the request
     * code routes the rest. Any other result, including RESULT_OK with null data, reports "cancel"
     * to a registered pay listener and finishes the activity if it is the finger login activity or
     * the flow came from an outer login.
     */
    @Override
    public void onPBActivityResult(PBActivity that, int requestCode, int resultCode, Intent data) {
        if (resultCode == PBActivity.RESULT_OK && data != null) {
            String backSlideTokenId = data.getStringExtra("token");
            PBLoginMgr.getInstance().setInspectHelpToken(backSlideTokenId);
            boolean isProcessed = PassportExtraUI.get().onPBActivityResult(that, requestCode, backSlideTokenId);
            if (isProcessed) {
                return;
            }
            switch (requestCode) {
                // Each request code resumes the flow that asked for the slider check, handing over
                // the token; the numeric arguments are passed through as-is.
                case 30001:
                    FingerLoginHelper.obtainSmsCodeWithSlideToken(that, PassportUtil.getUserPhoneWhenLogout(), backSlideTokenId, 33, "rpage");
                    break;
                case 30006:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForPay(that, PassportUtil.getUserPhone(), backSlideTokenId, 32, "rpage");
                    break;
                case 29999:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForTurnOnFinger(that, PassportUtil.getUserPhone(), backSlideTokenId, "rpage");
                    break;
                case 30005:
                    FingerLoginHelper.obtainSmsCodeWithSlideTokenForIqiyiFingerLogin(that, backSlideTokenId);
                    break;
                case 30000:
                    if (LoginFlow.get().isIqiyiFingerFlow()) {
                        FingerLoginHelper.obtainSmsCodeForPreRegIqiyiFinger(that, backSlideTokenId);
                    } else {
                        FingerLoginHelper.obtainSmsCodeForPreRegFinger(that, backSlideTokenId);
                    }
                    break;
                case 30003:
                    RegisterLoginHelper.getInstance().confirmRegister(that);
                    break;
                case 7000:
                    // When the intended login way was mobile, serviceId 1 is added to the result
                    // intent itself before the merge parser reads it.
                    if ("login_last_by_mobile".equals(UserBehavior.getIntentLoginWay())) {
                        data.putExtra("serviceId", 1);
                    }
                    PsdkSportMergeHelper.parseTokenAndMergeLogin(that, resultCode, data);
                    break;
                case 30007:
                    // Records verify-phone mode 4 before the dialog opens. With no multi-account
                    // in LoginFlow the phone is empty, and the area code is always "86".
                    RegisterManager.getInstance().setVerifyPhone(4);
                    String phone = LoginFlow.get().getMultiAccount() != null ? LoginFlow.get().getMultiAccount().phone : "";
                    new MultiAccountSmsVerifyDialog().show(30, phone, "86", that, backSlideTokenId);
                    break;
                default:
                    break;
            }
        } else {
            // Reached on any non-OK result or missing data; the pay listener is told "cancel" for
            // both code and message.
            LoginFlow.IFingerForPayListener payListener = LoginFlow.get().getFingerForPayListener();
            if (payListener != null) {
                payListener.onFailed("cancel", "cancel");
            }
            if (that instanceof PassportFingerLoginActivity || LoginFlow.get().isFromOuterLogin()) {
                that.finish();
            }

        }
    }

    /**
     * Delegates to PassportExtraUI, the same check that handleOnSmsLogin and showNewUserDialog
     * use.
     */
    @Override
    public boolean showSelfIntroLite() {
        return PassportExtraUI.get().showSelfIntroLite();
    }

    /**
     * Returns true only when the self-intro dialog was actually shown, so callers can skip their
     * own follow-up.
     */
    @Override
    public boolean showNewUserDialog(LiteAccountActivity mActivity) {
        if (PassportExtraUI.get().showSelfIntroLite()) {
            PassportExtraUI.get().showSelfIntroDialog(mActivity);
            return true;
        }
        return false;
    }

    /**
     * Shows the finger guide dialog, the same call checkIfNeedGuideRegisterFinger makes.
     */
    @Override
    public void guideFingerRegister(PBActivity mActivity) {
        FingerLoginHelper.showFingerGuideDialog(mActivity);
    }

    /**
     * Creates a new lite multi-account view for the given activity on each call.
     */
    @Override
    public IMultiAccountContract.IView createMultiAccoutContractView(PBActivity activity) {
        return new LiteMultiAccountContractView(activity);
    }

    /**
     * Creates a new presenter bound to the given view on each call.
     */
    @Override
    public IMultiAccountContract.IPresenter createMultiAccountContractPresenter(IMultiAccountContract.IView view) {
        return new MultiAccountPresenter(view);
    }
}
