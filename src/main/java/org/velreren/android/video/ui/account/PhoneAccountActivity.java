/*
 * Runs the account and login flow as one activity that shows a single registered UI page at a time
 * inside a shared container, picking the first page from the launch intent's extras. onCreate
 * fixes the orientation and resets some login-flow flags. It then sends the launch intent through
 * onNewIntent, which inflates the layout once and copies the action id and tracking fields into
 * the shared LoginFlow and PBLoginFlow singletons. An optional business payload may override the
 * action before one of two switches runs, chosen by whether a user is logged in. Page ids are UiId
 * ordinals: changeState maps each one to a title-bar text, and the jump methods route other pages'
 * navigation through openFullPageById. A lazily created PassportExActivityAbs helper gets the page
 * map, activity results and finish, and onDestroy resets the shared flow state and settles pending
 * callbacks.
 */
package org.velreren.android.video.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.login.IOnLoginForBaiduListener;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.OnLoginSuccessListener;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.thirdparty.finger.FingerSDKLoginHelper;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PBVerifyUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.PassportExActivityAbs;
import com.iqiyi.pui.PassportExActivityDefault;
import com.iqiyi.pui.inspection.PhoneSafetyInspectionUI;
import com.iqiyi.pui.login.LoginByMobileUI;
import com.iqiyi.pui.login.LoginByPhoneUI;
import com.iqiyi.pui.login.LoginByQRCodeUI;
import com.iqiyi.pui.login.LoginByResmsUI;
import com.iqiyi.pui.login.LoginByResnsUI;
import com.iqiyi.pui.login.LoginBySMSUI;
import com.iqiyi.pui.login.LoginVipSecondVerifyPageNew;
import com.iqiyi.pui.login.UniversalSecondVerifyPage;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.modifypwd.ModifyPwdApplyUI;
import com.iqiyi.pui.modifypwd.ModifyPwdEmailUI;
import com.iqiyi.pui.modifypwd.ModifyPwdEntranceUI;
import com.iqiyi.pui.modifypwd.ModifyPwdPhoneUI;
import com.iqiyi.pui.modifypwd.ModifyPwdSentUI;
import com.iqiyi.pui.register.BindPhoneH5UI;
import com.iqiyi.pui.register.PhoneBindPhoneNumberUI;
import com.iqiyi.pui.register.PhoneSettingPwdUI;
import com.iqiyi.pui.sns.PhoneSNSLogin;
import com.iqiyi.pui.util.BizSubIdHandler;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verification.VerificationPhoneEntranceUI;
import com.iqiyi.pui.verification.VerificationPhoneSetpwdUI;
import com.iqiyi.pui.verify.PhoneVerifyDeviceH5UI;
import com.iqiyi.pui.verify.PhoneVerifyDeviceUI;
import com.iqiyi.pui.verify.PhoneVerifyEmailCodeUI;
import com.iqiyi.pui.verify.PhoneVerifyQRCodeUI;
import com.iqiyi.pui.verify.PhoneVerifySmsCodeUI;
import com.iqiyi.pui.verify.PhoneVerifyUpSMSUI;
import com.velreren.baselib.immersion.ImmersionBar;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.dialog.MsgDialogActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.widget.CircleLoadingView;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.registry.RegistryJsonBuilder;

import psdk.v.OWV;
import psdk.view.PCheckBox;
import psdk.v.PRL;
import psdk.v.PSTB;

/**
 * Builds on PUIPageActivity, which supplies the page registry, the openUIPage and replaceUIPage
 * navigation, and the current-page tracking that this class fills with account pages and titles.
 */
public class PhoneAccountActivity extends PUIPageActivity {

    /**
     * Created on first use by getExImpl; read it only through getExImpl, because it stays null
     * until that first call.
     */
    private PassportExActivityAbs mExImpl;

    /**
     * Defaults to 1 and is re-read from the "actionid" extra on every onNewIntent. It can then be
     * forced to 7 by the interflow or URI check, replaced through handleBizSubId, or mapped to 65
     * in elder mode before it picks a branch of the dispatch switches.
     */
    private int mActionId = 1;

    /**
     * Read from the "loginType" extra (default -1) and used only to look up the login-way name
     * shown in the failure toast of isLoginAfterFailed.
     */
    private int mLoginWay = -1;
    /**
     * When true, the default logged-out path shows a failure toast and routes through judgePage
     * instead of opening its usual default page.
     */
    private boolean mToastLoginFailed = false;

    /**
     * Page id restored from saved state, where -1 means there was none; the logged-in default case
     * reopens it after the activity is recreated.
     */
    private int mSavedCurrentPageId = -1;
    /**
     * Bundle from the "key_bundle" extra, forwarded unchanged to several verify and youth pages;
     * it is null when the caller sent none.
     */
    private Bundle mTransBundle;

    /**
     * Title bar looked up in findViews; it may be null if the layout lacks it, which
     * setTopTitle(int) tolerates.
     */
    private PSTB mSkinTitleBar;//顶部titleBar控件
    private TextView btn_top_right;

    /**
     * Loading overlay made visible while a mobile-number prefetch runs and hidden again in both
     * prefetch callbacks.
     */
    private PRL pr_on_loading;

    /**
     * Created anew on each onNewIntent before dispatch so the third-party login cases can use it;
     * onDestroy releases whichever instance is current.
     */
    private OWV mOtherWayView;

    /**
     * The nested "biz_params" string taken from the reg_key payload. Action 57 reads a "token"
     * from it and action 62 reads "QYSeparateEditInfoType"; it stays null when no payload arrived.
     */
    private String mBizParams;

    /**
     * Stays null until the first onNewIntent inflates the layout, so it doubles as the flag that
     * keeps the content view from being set twice.
     */
    ViewGroup mainContainer;

    /**
     * 适配PAD横屏
     */
    private boolean isPadLand = false;


    /**
     * Registers every page class by UiId ordinal, so later openUIPage and replaceUIPage calls can
     * resolve an id to a page.
     */
    @Override
    public void onUIPageControllerCreate() {
        initIUiAutoMap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the orientation choice below, because it is what sets isPadLand.
        initLand(getIntent());

        if (isPadLand) {
            PBUtils.setOrientationLandscape(this);
        } else {
            PBUtils.setOrientation(this);
        }

        // Hands the activity to the verification utilities before any page can start a
        // verification.
        PBVerifyUtils.initOnCreate(this);

        // Clears the new-user flag in the shared flow so a stale value from an earlier flow does
        // not carry into this one.
        PBLoginFlow.get().setNewUser(false);
        PBUtils.setCeData();

        // Only a recreated activity has a saved page id; on a fresh start the field stays -1.
        if (savedInstanceState != null) {
            mSavedCurrentPageId = savedInstanceState.getInt(SAVED_CURRENT_PAGE_ID, -1);
        }

        onCreateNext();
    }

    /**
     * Second half of creation: marks the fingerprint dialog as already shown, sets up the window,
     * and then processes the launch intent.
     */
    private void onCreateNext() {
        FingerSDKLoginHelper.saveShowFingerDialogAlready(true);
        // A white window background avoids a dark flash before the first page draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        // The flag lets the window draw behind the system bars; it is added only on Android N (API
        // 24) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        PBModules.getFingerPrint();

        // Routes the launch intent through the same handler used for re-delivered intents, so
        // first launch and later intents share one code path, including layout inflation.
        onNewIntent(getIntent());

        // Notifies the client listener that the account activity exists, after the first page has
        // been dispatched.
        PL.client().listener().onAccountActvityCreate(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the privacy-permission check on every start, not only on creation, so returning to
        // the activity checks again.
        showPrivateDialog();
    }

    /**
     * Returns early unless the package check passes. The module call is wrapped in a catch of
     * Throwable, so a missing module or a failing check only prints a stack trace and cannot crash
     * the activity.
     */
    private void showPrivateDialog() {
        if (!PackageUtils.isIqiyiPackage(this)) {
            PassportLog.d("AccountBaseActivity", "not iqiyi package ,so not check");
            return;
        }
        try {
            ModuleManager.getModule("qiyi_client", IClientApi.class)
                    .onVerifyPrivatePermission(this);
        } catch (Throwable e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Records the scheme before anything else, so it is captured even when the interflow or
        // URI check below returns early.
        recoreScheme(intent);
        // Inflates the layout, finds the views, and registers the container and status bar only
        // once per activity instance; later intents reuse them.
        if (mainContainer == null) {
            setContentView(R.layout.psdk_main_phone_user_root);
            findViews();

            mainContainer = findViewById(R.id.mainContainer);
            // The container has to be handed to the base class before any page is opened into it.
            setMainContainer(mainContainer);
            registerStatusBarSkin("AccountBaseActivity");

            initTopRightTv();

        }
        // Reset for every intent; only the Weibo, WeChat and QQ cases (39, 27, 28) of the
        // logged-out switch set it back to true.
        LoginFlow.get().setFromOuterLogin(false);
        mActionId = PsdkUtils.getIntExtra(intent, "actionid", 1);
        mLoginWay = PsdkUtils.getIntExtra(intent, "loginType", -1);
        mToastLoginFailed = PsdkUtils.getBooleanExtra(intent, "toastLoginFailed", false);
        // Fingerprint matching is checked unless the caller explicitly passes false.
        boolean checkFinger = PsdkUtils.getBooleanExtra(intent, "key_check_finger", true);
        PBLog.d("AccountBaseActivity", "user check Support finger result is : " + checkFinger);
        if (checkFinger) {
            FingerLoginHelper.checkIfMatchFingerLogin();
        }
        mTransBundle = PsdkUtils.getBundleExtra(intent, "key_bundle");

        // The helper inspects the intent first. IF_ACTION_LOGIN means it has taken over, so all
        // further handling, including tracking fields and dispatch, is skipped. IF_ACTION_UNLOGIN
        // forces action 7, which no case in either switch lists, so it falls through to the
        // defaults unless handleBizSubId replaces it.
        int interflowAction = getExImpl().getInterflowAciton(intent);
        if (interflowAction == PassportExActivityAbs.IF_ACTION_LOGIN) {
            return;
        } else if (interflowAction == PassportExActivityAbs.IF_ACTION_UNLOGIN) {
            mActionId = 7;
        }


        // The same early-return or force-7 rule is applied a second time, now based on the
        // intent's URI.
        int uriAction = getExImpl().getUriAciton(intent);
        if (uriAction == PassportExActivityAbs.IF_ACTION_LOGIN) {
            return;
        } else if (uriAction == PassportExActivityAbs.IF_ACTION_UNLOGIN) {
            mActionId = 7;
        }

        // Tracking fields are copied only when non-empty, so a value set by an earlier intent
        // survives when the new intent omits it.
        String s2 = PsdkUtils.getStringExtra(intent, "rpage");
        String block = PsdkUtils.getStringExtra(intent, "block");
        String sv = PsdkUtils.getStringExtra(intent, "rseat");
        if (!PBUtils.isEmpty(s2)) {
            LoginFlow.get().setS2(s2);
        }
        if (!PBUtils.isEmpty(block)) {
            LoginFlow.get().setS3(block);
        }
        if (!PBUtils.isEmpty(sv)) {
            LoginFlow.get().setS4(sv);
        }
        LoginFlow.get().setFromPlug(PsdkUtils.getStringExtra(intent, "plug"));

        // Defaults to 0 when the caller did not pass a request code.
        LoginFlow.get().setRequestCode(PsdkUtils.getIntExtra(intent, "requestCode", 0));

        handleBizSubId(intent);//处理跳转进来的业务参数，里面有想跳转的页面

        // Stored after handleBizSubId so the shared flow sees any override. It is set before the
        // elder-mode mapping, so in elder mode LoginFlow keeps the unmapped id, for example 10
        // while 65 is dispatched.
        LoginFlow.get().setLoginAction(mActionId);

        mOtherWayView = new OWV(this);

        //登录状态按已登录处理;未登录状态,进入登录相关页面
        if (PL.isLogin() && !PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
            // When the switch helper reports a switch-account flow, a logged-in user is sent down
            // the logged-out path so that login pages are shown.
            handleActionWhenLogin(mActionId);
        } else {
            // The elder-mode mapping applies only to the logged-out path; logged-in actions are
            // never remapped.
            mActionId = initActionWhenElderModel(mActionId);
            handleActionWhenLogout(intent, mActionId);
        }
    }

    /**
     * Landscape mode needs both the "key_landscape_full" extra and a current landscape
     * configuration; a null intent or either condition false leaves it off.
     */
    private void initLand(Intent intent) {
        if (intent == null) {
            return;
        }
        isPadLand = intent.getBooleanExtra("key_landscape_full", false)
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Thin wrapper that passes the intent to PBUtils.recordScheme.
     */
    private void recoreScheme(Intent intent){
        PBUtils.recordScheme(intent);
    }

    /**
     * In elder mode, the listed login actions collapse to 65, which the logged-out switch opens as
     * LOGIN_SMS. For example 10 becomes 65, while 7, or any id outside the list, is returned
     * unchanged; outside elder mode every id is returned unchanged.
     */
    private int initActionWhenElderModel(int actionId) {
        if (FontUtils.isElderModel()) {
            if (actionId == 10 || actionId == 6 ||
                    actionId == 23 || actionId == 33 ||
                    actionId == 24 || actionId == 1 ||
                    actionId == 25) {
                return 65;
            }
        }
        return actionId;
    }

    /**
     * 处理未登录的情况时, 跳转到对应的界面
     */
    private void handleActionWhenLogout(Intent intent, int actionId) {
        // Any id without a case, including 7, ends in jumpToDefaultPageWhenLogout.
        switch (actionId) {
            case -2:
                // Hands off to the lite login activity with login type 1 and finishes this
                // activity.
                jumpToDefaultLiteLoginPage(1);
                break;
            case 33: //移动认证登录
                PassportLog.d("AccountBaseActivity", "LOGIN_MOBILE");
                openUIPage(UiId.LOGIN_MOBILE.ordinal());
                break;
            case 65:
                PassportLog.d("AccountBaseActivity", "ELDER_LOGIN");
                openUIPage(UiId.LOGIN_SMS.ordinal());
                break;
            case 39: //微博login
                // Marks the flow as an outer login before starting the third-party login through
                // mOtherWayView; the next two cases follow the same pattern.
                LoginFlow.get().setFromOuterLogin(true);
                mOtherWayView.doWeiboLogin(this);
                break;
            case 27://微信
                LoginFlow.get().setFromOuterLogin(true);
                mOtherWayView.doWeixinLogin(this);
                break;

            case 28://QQ
                LoginFlow.get().setFromOuterLogin(true);
                mOtherWayView.doQQLogin(this);
                break;

            case 6://baidu
                // A stored preference chooses between the web-based SNS page, configured as baidu
                // with login type 1, and the dedicated Baidu login page.
                if (PassportSpUtils.isBaiduH5Login()) {
                    SNSType ssnType = new SNSType();
                    ssnType.config_name = "baidu";
                    ssnType.login_type = 1;
                    openUIPage(UiId.SNSLOGIN.ordinal(), ssnType);
                } else {
                    openUIPage(UiId.BAIDU_LOGIN.ordinal());
                }
                break;
            // Opens the generic SNS login page configured as apple with login type 38.
            case 52: { //apple
                SNSType ssnType = new SNSType();
                ssnType.config_name = "apple";
                ssnType.login_type = 38;
                openUIPage(UiId.SNSLOGIN.ordinal(), ssnType);
                break;
            }
            case 36:
                openUIPage(UiId.VERIFY_SMS_CODE.ordinal(), mTransBundle);
                break;

            case 15:
                // Installs a modify-password call of type 0 before the entrance page opens; case
                // 48 differs only by using type 6.
                RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(0));
                openUIPage(UiId.MODIFY_PWD_ENTRANCE.ordinal());
                break;

            case 48:
                RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(6));
                openUIPage(UiId.MODIFY_PWD_ENTRANCE.ordinal());
                break;

            //通用登录界面
            case 23:
            case 24:
            case 30:
            case 41:
                // Several entry actions share the phone login page, which replaces the current
                // page instead of being stacked on top of it.
                replaceUIPage(UiId.LOGIN_PHONE.ordinal(), null);
                break;

            case 3:
                replaceUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
                break;

            case 4:
                // Records origin 3 and prefetches with jumpRegister true, so a disabled mobile SDK
                // or a failed prefetch leads to the register page rather than to judgePage.
                PBLoginFlow.get().setMobileLoginOrigin(3);
                prePhone(true, false);
                break;

            case 16:
                jumpToVerifyPhoneEnterance(intent);
                break;

            case 9:
                openUIPage(UiId.VERIFY_DEVICE.ordinal());
                break;
            case 29:
                openUIPage(UiId.VERIFY_DEVICE_H5.ordinal());
                break;
            case 10:
                PassportLog.d("AccountBaseActivity", "SMS_LOGIN");
                openUIPage(UiId.LOGIN_SMS.ordinal());
                break;
            case 38:
                doLogoutCheck();
                break;
            case 44:
                jumpToQrVerifyPage(false, false, mTransBundle);
                break;
            case 49: {
                // Passes the number the user entered and whether it is encrypted, both taken from
                // the shared flow, to the QR verification page.
                Bundle qrBundle = new Bundle();
                qrBundle.putString("phoneNumber", PBLoginFlow.get().getUserEnterNumber());
                qrBundle.putBoolean("phoneEncrypt", PBLoginFlow.get().isPhoneEncrypt());
                openUIPage(UiId.VERIFY_QR_CODE.ordinal(), qrBundle);
                break;
            }
            //二维码扫码登录
            case 11:
                // Cases 11, 12 and 13 open the same QR login page and differ only in the rpage tag
                // stored in LoginFlow.
                LoginFlow.get().setQrloginRpage("qr_login");
                openUIPage(UiId.LOGIN_QR_CODE.ordinal());
                break;
            case 12:
                LoginFlow.get().setQrloginRpage("accguard_unprodevlogin_QR");
                openUIPage(UiId.LOGIN_QR_CODE.ordinal());
                break;

            case 13:
                LoginFlow.get().setQrloginRpage("accguard_loggedout_QR");
                openUIPage(UiId.LOGIN_QR_CODE.ordinal());
                break;

            // 二维码授权扫码登录
            case 57:
                // Logged out, this only registers a callback that resumes the authorization once
                // login succeeds; no page is opened here.
                jumpToAuthPageForScanLogin(false);
                break;

            case 56:
                // Same prefetch as case 4 but with jumpRegister false, so fallbacks go through
                // judgePage.
                prePhone(false, false);
                break;

            // 新的二级验证页面
            case 61:
                // Picks the universal or the member second-verify page by PBUtils.isNewVerifyPage
                // and forwards mTransBundle to it.
                jumpToLoginSecVerifyPage(false, false, mTransBundle);
                break;
            case 26:
                jumpToUpSmsPage(false, false, mTransBundle);
                break;

            case 58: { //微信扫码登录
                // Uses the SNS login page configured for WeChat login type 29 in QR-scan mode.
                SNSType ssnType = new SNSType();
                ssnType.config_name = "wechat";
                ssnType.login_type = 29;
                ssnType.isQrScanType = true;
                openUIPage(UiId.SNSLOGIN.ordinal(), ssnType);
                break;
            }
            default:
                jumpToDefaultPageWhenLogout();
        }
    }

    /**
     * Builds the tracking bundle for the lite login screen. rpage falls back to getRpage when S2
     * is empty, and block and rseat are added when set. The lite activity is then shown and this
     * activity finishes.
     */
    private void jumpToDefaultLiteLoginPage(int loginType) {
        Bundle bundle = new Bundle();
        if (PBUtils.isEmpty(LoginFlow.get().getS2())) {
            bundle.putString("rpage", getRpage());
        } else {
            bundle.putString("rpage", LoginFlow.get().getS2());
            bundle.putString("block", LoginFlow.get().getS3());
        }

        if (!PBUtils.isEmpty(LoginFlow.get().getS3())) {
            bundle.putString("block", LoginFlow.get().getS3());
        }

        if (!PBUtils.isEmpty(LoginFlow.get().getS4())) {
            bundle.putString("rseat", LoginFlow.get().getS4());
        }

        LiteAccountActivity.show(this, loginType, bundle);

        finish();
    }

    /**
     * When the failure flag is set, isLoginAfterFailed already shows a toast and opens a page, so
     * nothing more happens. Otherwise the last login way chooses the page: QR login, re-login by
     * third party, or a phone prefetch that also checks the last phone number.
     */
    private void jumpToDefaultPageWhenLogout() {
        isLoginAfterFailed();
        if (!mToastLoginFailed) {
            if ("LoginByQRCodeUI".equals(UserBehavior.getLastLoginWay())) {
                openUIPage(UiId.LOGIN_QR_CODE.ordinal());
            } else if (UserBehavior.isReThirdLoginLast()) {
                openUIPage(UiId.LOGIN_RESNS.ordinal());
            } else {
                prePhone(false, true);
            }
        }
    }

    /**
     * @param intent 跳到帐号验证入口页
     */
    private void jumpToVerifyPhoneEnterance(Intent intent) {
        // Both flow flags are cleared first so values from an earlier flow cannot leak; only the
        // boolean extra below turns third-party mode back on.
        LoginFlow.get().setThirdpartyLogin(false);
        LoginFlow.get().setPwdLogin(false);
        if (intent.getBooleanExtra("AccountBaseActivity", false)) {
            LoginFlow.get().setThirdpartyLogin(true);
        }
        openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    /**
     * 处理已经登录的情况时, 跳转到对应的界面
     */
    private void handleActionWhenLogin(int actionId) {
        // Any id without a case, including 7, reopens the saved page when there is one, otherwise
        // the logged-in management page.
        switch (actionId) {
            case -2:
                openUIPage(UiId.UNDERLOGIN.ordinal());
                break;
            case 1: // 已登录，提示后关闭
                PToast.toast(this, getString(R.string.psdk_phone_my_account_has_login));
                finish();
                break;
            case 2: // 跳转到编辑信息页面
                // After recreation the title bar is hidden, since the edit page is opened again
                // without it.
                if (mSavedCurrentPageId != -1) {
                    mSkinTitleBar.setVisibility(View.GONE);
                }

                // Passes the action id itself as the page argument.
                openUIPage(UiId.EDIT_PERSONAL_INFO.ordinal(), mActionId);
                break;
            case 3:
                jumpToSaftyPageToBindPhone();
                break;
            case 301:
                //修改主设备手机号换绑手机H5页面
                getExImpl().openPhoneNumberH5Page();
                break;
            case 302:
                Bundle bundle = new Bundle();
                // Flags the change-phone page as working in the primary-device variant.
                bundle.putBoolean("isMdeviceChangePhone", true);
                openUIPage(UiId.CHANGE_PHONE.ordinal(), bundle);
                break;
            case 36: // 跳转到验证手机号界面
                openUIPage(UiId.VERIFY_SMS_CODE.ordinal(), mTransBundle);
                break;
            case 41:
                replaceUIPage(UiId.LOGIN_PHONE.ordinal(), null);
                break;
            case 19:
            case 20:
                // Cases 19 and 20 show a message dialog and then finish this activity.
                chargeBindTimes(actionId);
                break;
            case 8:
                openUIPage(UiId.BIND_PHONE_H5.ordinal());
                break;
            case 26:
                jumpToUpSmsPage(false, false, mTransBundle);
                break;
            case 18:
                // 换绑手机号界面
                jumpToSaftyPageToChangePhone();
                break;
            case 6:
                //设置过百度登录方式是h5 用百度h5 否则用oauth方式
                if (PassportSpUtils.isBaiduH5Login()) {
                    SNSType type = new SNSType();
                    type.config_name = "baidu";
                    type.login_type = 1;
                    openUIPage(UiId.SNSLOGIN.ordinal(), type);
                } else {
                    openUIPage(UiId.BAIDU_LOGIN.ordinal());
                }
                break;
            case 16:
                // Clears the third-party and password flags before opening the verification
                // entrance, unlike the logged-out case, which can re-enable third-party mode.
                LoginFlow.get().setThirdpartyLogin(false);
                LoginFlow.get().setPwdLogin(false);
                openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
                break;
            case 37:
                doLoginLogout();
                break;
            case 38:
                doLogoutCheck();
                break;

            case 43:
                getExImpl().openMainDevicePage();
                break;
            case 14:
            case 31:
                Bundle primaryDeviceBundle = new Bundle();
                // Asks the primary-device page to refresh its data when it opens.
                primaryDeviceBundle.putBoolean("isNeedRefreshData", true);
                openUIPage(UiId.PRIMARYDEVICE.ordinal(), primaryDeviceBundle);
                break;
            case 51:
                openUIPage(UiId.YOUTH_VERIFY_PAGE.ordinal(), mTransBundle);
                break;
            case 50:
                openUIPage(UiId.YOUTH_APPEAL_PAGE.ordinal(), mTransBundle);
                break;
            case 15:
            case 22:
                jumpToSaftyPageToChangePwd(0);
                break;
            case 57:
                jumpToAuthPageForScanLogin(true);
                break;
            case 62:
                Bundle bundle2 = new Bundle();
                // The edit type is parsed from the business params. A result of 1 opens the
                // nickname editor; any other result, including a missing key, opens the
                // self-introduction editor. The chosen type is passed as 1 or 2 in the bundle.
                String userSetInfoType = PsdkJsonUtils.getBizParamsMap(mBizParams).get("QYSeparateEditInfoType");
                int realUserSetInfoType = PBUtils.parseInt(userSetInfoType);
                if (realUserSetInfoType == 1) {   //为1为展示修改昵称页
                    bundle2.putInt("KEY_EDIT_REAL_INFO_TYPE", 1);
                    openUIPage(UiId.EDIT_NICKNAME_INFO_PAGE.ordinal(), bundle2);
                } else {    //其余为展示修改简介页
                    bundle2.putInt("KEY_EDIT_REAL_INFO_TYPE", 2);
                    openUIPage(UiId.EDIT_SELFINTRO_PAGE.ordinal(), bundle2);
                }
                break;
            case 71:
                // With isReplace false, openFullPageById reduces to openUIPage with mTransBundle.
                openFullPageById(UiId.LOGIN_OR_PLAYER_VERIFY_PAGE.ordinal(), false, false, mTransBundle);
                break;

            default:
                // 跳到指定ID的页面
                if (mSavedCurrentPageId != -1) {
                    openUIPage(mSavedCurrentPageId);

                    // A restored edit-info page hides the title bar, matching what case 2 does.
                    if (mSavedCurrentPageId == UiId.EDIT_PERSONAL_INFO.ordinal()) {
                        mSkinTitleBar.setVisibility(View.GONE);
                    }
                } else {
                    openUIPage(UiId.UNDERLOGIN.ordinal());
                }

                break;
        }
    }

    /**
     * 绑定资料相关提示
     */
    private void chargeBindTimes(int actionId) {
        // Sends the action id to a registry-built message dialog as a string business parameter,
        // for example 19 becomes "19", and then finishes this activity.
        RegistryJsonBuilder builder = new RegistryJsonBuilder(1, 192);
        builder.addBizParams("actionid", actionId + "");
        MsgDialogActivity.show(PhoneAccountActivity.this, builder.build(), false);
        finish();
    }


    /**
     * 登录后跳转到扫码授权页
     */
    private void jumpToAuthPageForScanLogin(boolean isLogined) {

        // Two-phase flow: while logged out, a weakly held callback is installed that calls this
        // method again with true after login, or finishes the activity if login fails.
        if (!isLogined) {
            LoginFlow.get().setOnLoginSuccessListener(new AuthLoginCallback(this));
            return;
        }

        // Without a token in the business params there is nothing to authorize, so the activity
        // just finishes.
        String token = PsdkJsonUtils.getBizParamsMap(mBizParams).get("token");
        if (PBUtils.isEmpty(token)) {
            PassportLog.d("AccountBaseActivity", "token for auth is empty, so finish");
            finish();
            return;
        }

        // The same call object is stored in LoginFlow and also sent as an intent extra to the
        // authorization activity, which is started by class name; this activity then finishes.
        AuthorizationCall call = new AuthorizationCall();
        call.action = 6;
        call.data = token;
        LoginFlow.get().setAuthorizationCall(call);

        Intent intent = new Intent();
        intent.setClassName(getPackageName(), "org.velreren.android.video.ui.account.interflow.AuthorizationActivity");
        intent.putExtra("INTENT_LOGINCALL", call);
        startActivity(intent);

        finish();
    }

    /**
     * @description 跳转到安全中心及验证页面并 欲跳转到绑定手机号
     */
    private void jumpToSaftyPageToBindPhone() {
        // The safety page gets the user's email and action code 2. The finish-bind-page flag set
        // here is cleared again in onDestroy.
        Bundle bundle = new Bundle();
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putInt("page_action_vcode", 2);
        LoginFlow.get().setFinishBindPage(true);
        openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * @description 跳转到安全中心及验证页面并 欲跳转到换绑手机号
     */
    private void jumpToSaftyPageToChangePhone() {
        // Like the bind-phone path, but it also passes the current phone and area code and uses
        // action code 12.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
        bundle.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putInt("page_action_vcode", 12);
        LoginFlow.get().setFinishBindPage(true);
        openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    /**
     * @description 跳转到安全中心及验证页面并 欲跳转到修改密码
     */
    private void jumpToSaftyPageToChangePwd(int type) {
        // Installs the modify-password call of the given type first, then opens the safety page
        // with phone, email, area code and action code 11; unlike the two methods above, it does
        // not set the finish-bind-page flag.
        RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(type));
        //跳转验证页面并携带参数
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", PassportUtil.getUserPhone());
        bundle.putString("email", PassportUtil.getUserEmail());
        bundle.putString("areaCode", PassportUtil.getUserPhoneAreaCode());
        bundle.putInt("page_action_vcode", 11);
        openUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), bundle);
    }

    //跳转到账号管理注销首页
    private void doLogoutCheck() {
        // Chooses the traditional-Chinese or simplified-Chinese variant of the
        // account-cancellation web page, opens it through the client, and finishes this activity.
        String uri = "";
        if (isSystemLangTw()) {
            uri = "https://m.iqiyi.com/m/security/queryAndCancel?lang=tw&fc=baselineandroid&isHideNav=1";

        } else {
            uri = "https://m.iqiyi.com/m/security/queryAndCancel?lang=cn&fc=baselineandroid&isHideNav=1";
        }
        openH5LogoutPage(uri);
        finish();

    }

    private void doLoginLogout() {
        // Same pattern as doLogoutCheck, but it opens the account-deletion web page.
        String uri = "";
        if (isSystemLangTw()) {
            uri = "https://m.iqiyi.com/m/security/deleteAccount?redirect=&lang=tw&fc=baselineandroid&isHideNav=1";

        } else {
            uri = "https://m.iqiyi.com/m/security/deleteAccount?redirect=&lang=cn&fc=baselineandroid&isHideNav=1";
        }
        openH5LogoutPage(uri);
        finish();
    }

    /**
     * Only an exact "zh_TW" language string counts; a null or any other value gives false.
     */
    private boolean isSystemLangTw() {
        String systemLang = PB.getter().getLang();
        if ("zh_TW".equals(systemLang)) {
            return true;
        }
        return false;
    }


    /**
     * The web page is opened by handing a "webview" action bundle with the URL and a null title to
     * the client's action handler.
     */
    private void openH5LogoutPage(String uri) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "webview");
        bundle.putString("title", null);
        bundle.putString("url", uri);
        PL.client().clientAction(bundle);
    }

    @Override
    public void jumpToSmsVerifyPage(Context context, int action, boolean isReplace, Bundle bundle) {
        // The context and action arguments are ignored; only isReplace and the bundle reach the
        // page switch.
        replaceUIPage(UiId.VERIFY_SMS_CODE.ordinal(), isReplace, bundle);
    }

    @Override
    public void jumpToElderLoginPage(Context context, boolean isReplace, Bundle bundle) {
        // Opens the SMS login page, which also serves as the elder-mode login, honouring
        // isReplace.
        replaceUIPage(UiId.LOGIN_SMS.ordinal(), isReplace, bundle);
    }

    /**
     * 手机号登录界面
     */
    private void judgePage() {
        // With both a stored phone number and an area code, a last login by SMS or fingerprint
        // opens the SMS re-login page with mTransBundle, and any other last login opens plain SMS
        // login. Missing either value falls back to jumpToDefaultPage.
        UserInfo userInfo = PL.user();
        if (!PsdkUtils.isEmpty(userInfo.getUserPhoneNum()) && !PsdkUtils.isEmpty(userInfo.getAreaCode())) {
            String lastLogin = UserBehavior.getLastLoginWay();
            if ("LoginBySMSUI".equals(lastLogin) || "login_last_by_finger".equals(lastLogin)) {
                openUIPage(UiId.LOGIN_RESMS.ordinal(), mTransBundle);
            } else {
                openUIPage(UiId.LOGIN_SMS.ordinal());
            }
        } else {
            jumpToDefaultPage();
        }
    }

    /**
     * 跳到短信登录或手机号登录页面
     */
    private void jumpToDefaultPage() {
        // The helper's SMS-default setting decides between SMS login and password phone login.
        if (PassportHelper.isSmsLoginDefault()) {
            openUIPage(UiId.LOGIN_SMS.ordinal());
        } else {
            openUIPage(UiId.LOGIN_PHONE.ordinal());
        }
    }

    /**
     * 登录失败时提示并跳转登录页
     */
    private void isLoginAfterFailed() {
        // Acts only when the failure flag is set: the login way's display name is formatted into
        // the failure message, the toast is shown, and judgePage chooses the next page.
        if (mToastLoginFailed) {
            String nameRes = getString(R.string.psdk_sns_login_fail, getString(PassportHelper.getNameByLoginType(mLoginWay)));
            PToast.toast(this, nameRes);
            judgePage();
        }
    }


    /**
     * 手机一键登录预取号
     * @param jumpRegister 是否直接跳转到注册页.注册入口为true;登录入口为false
     * @param checkLastUserPhone 是否查询上一次登录过的手机号
     */
    public void prePhone(final boolean jumpRegister, final boolean checkLastUserPhone) {
        // The pingback is sent on every call, before the SDK check.
        PBPingback.show("psprt_thirdbtn");
        // A usable mobile SDK triggers the prefetch. Otherwise a register entry opens the register
        // page and a login entry goes through judgePage.
        if (MobileLoginHelper.isMobileSdkEnable(this, LoginFlow.get().getS2())) {
            prePhone2(jumpRegister, checkLastUserPhone);
        } else if (jumpRegister) {
            //跳转至注册页面
            openUIPage(UiId.REGISTER.ordinal());
        } else {
            judgePage();
        }
    }

    /**
     * Receives jumpRegister as autoPrefetch. An earlier successful prefetch is reused right away,
     * with no loading view and no new request.
     */
    private void prePhone2(final boolean autoPrefetch, final boolean checkLastUserPhone) {
        if (MobileLoginHelper.isMobilePrefechSuccess()) {
            onPrefetchMobileSuccess(autoPrefetch, checkLastUserPhone);
            return;
        }
        // The overlay is shown before the request starts and hidden in both callbacks, so it never
        // stays up after a result arrives.
        pr_on_loading.setVisibility(View.VISIBLE);
        final long startTime = System.currentTimeMillis();
        // The timestamp is used only to log how long the prefetch took, whether it succeeded or
        // failed.
        MobileLoginHelper.prefetchMobilePhone(this, 3000, new Callback<String>() {
            @Override
            public void onSuccess(String s) {
                PassportLog.d("AccountBaseActivity", "prefetch phone success time is %d",
                        (System.currentTimeMillis() - startTime));
                pr_on_loading.setVisibility(View.GONE);
                onPrefetchMobileSuccess(autoPrefetch, checkLastUserPhone);
            }

            @Override
            public void onFail(Object o) {
                PassportLog.d("AccountBaseActivity", "prefetch phone fail time is %d", (System.currentTimeMillis() - startTime));
                pr_on_loading.setVisibility(View.GONE);
                // A failed prefetch falls back the same way as a disabled SDK: the register page
                // for register entries, judgePage otherwise.
                if (autoPrefetch) {
                    openUIPage(UiId.REGISTER.ordinal());
                } else {
                    judgePage();
                }
            }
        }, LoginFlow.get().getS2(), true);
    }

    /**
     * Register entries, or calls that skip the last-phone check, always open mobile login. For the
     * check, a valid stored phone is formatted and compared with the flow's security phone; a
     * match or a stored value containing "@" opens mobile login, anything else sends a result
     * pingback and goes through judgePage. A stored value that is not a phone number also opens
     * mobile login.
     */
    private void onPrefetchMobileSuccess(boolean autoPrefetch, boolean checkLastPhone) {
        String lastUserPhone = PL.user().getUserPhoneNum();
        if (!autoPrefetch && checkLastPhone && !PBUtils.isNotPhoneNum(lastUserPhone)) {
            String securityNumber = PBUIHelper.getFormatNumber("", lastUserPhone);
            String fromPage = LoginFlow.get().getSecurityphone();
            if (securityNumber.equals(fromPage) || (!TextUtils.isEmpty(lastUserPhone) && lastUserPhone.contains("@"))) {
                openUIPage(UiId.LOGIN_MOBILE.ordinal(), null);
            } else {
                PBPingback.sendMobileResultPingback(LoginFlow.get().getSimOperator(),
                        2, 7, "",
                        PBLoginFlow.get().getS2(), 0L);
                judgePage();
            }

        } else {
            openUIPage(UiId.LOGIN_MOBILE.ordinal(), null);
        }
    }

    /**
     * 处理业务方传来的参数
     */
    private void handleBizSubId(Intent intent) {
        // An empty reg_key returns at once and leaves mBizParams as it was.
        String regKey = PsdkUtils.getStringExtra(intent, "reg_key");
        if (TextUtils.isEmpty(regKey)) {
            return;
        }

        PassportLog.d("AccountBaseActivity", "regKey is: " + regKey);
        JSONObject regObject = null;
        // Malformed JSON is only logged; regObject then stays null and the action id is left
        // unchanged.
        try {
            regObject = new JSONObject(regKey);
        } catch (JSONException e) {
            PassportLog.d("AccountBaseActivity", "new JSONObject(reg_key):%s", e.getMessage());
        }
        if (regObject != null) {

            JSONObject jObj = regObject.optJSONObject("biz_params");
            if (jObj != null) {
                String bizSubId = jObj.optString("biz_sub_id");
                // The nested biz_params string is stored even when no sub id is present.
                mBizParams = PsdkJsonUtils.readString(jObj, "biz_params");
                if (!TextUtils.isEmpty(bizSubId)) {
                    // A non-empty sub id lets BizSubIdHandler replace the action id, with the
                    // current id passed in as the fallback.
                    mActionId = BizSubIdHandler.handleBizSubId(jObj, bizSubId, mActionId);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the helper after the base class has handled them.
        getExImpl().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the visible page id under SAVED_CURRENT_PAGE_ID; onCreate reads it back, and the
        // logged-in default case reopens it.
        outState.putInt(SAVED_CURRENT_PAGE_ID, getCurrentPageId());
    }

    private void findViews() {
        // Every lookup is null-checked because the layout may lack the view; the right-hand text
        // button exists only when the title bar does.
        mSkinTitleBar = (PSTB) findViewById(R.id.skin_title_bar);
        if (mSkinTitleBar != null) {
            btn_top_right = mSkinTitleBar.getRightTv();
            // The back logo hides the soft keyboard before sending the back key, so the keyboard
            // does not stay up over the previous page.
            mSkinTitleBar.setOnLogoClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PassportHelper.hideSoftkeyboard(PhoneAccountActivity.this);
                    sendBackKey();
                }
            });
        }

        pr_on_loading = (PRL) findViewById(R.id.pr_on_loading);

        CircleLoadingView circleLoadingView = findViewById(R.id.loading_view);
        // The loading circle is tinted from the configured UI colour string.
        PsdkUIBean mPsdkUIBean = PsdkUIController.getInstance().getUIBean();
        if (circleLoadingView != null) {
            circleLoadingView.setLoadingColor(PsdkUtils.
                    parseColor(mPsdkUIBean.loadingCircleColor));
        }
    }

    /**
     * Several ids share a page class: LOGIN_MAIL and LOGIN_REPWD reuse LoginByPhoneUI, and
     * REGISTER and LOGIN_SMS both use LoginBySMSUI. The helper then adds its own entries to the
     * same map.
     */
    private void initIUiAutoMap() {
        registerUIPage(UiId.LOGIN_PHONE.ordinal(), LoginByPhoneUI.class);
        registerUIPage(UiId.LOGIN_MAIL.ordinal(), LoginByPhoneUI.class);
        registerUIPage(UiId.LOGIN_SMS.ordinal(), LoginBySMSUI.class);
        registerUIPage(UiId.LOGIN_REPWD.ordinal(), LoginByPhoneUI.class);
        registerUIPage(UiId.LOGIN_RESMS.ordinal(), LoginByResmsUI.class);
        registerUIPage(UiId.LOGIN_RESNS.ordinal(), LoginByResnsUI.class);
        registerUIPage(UiId.LOGIN_QR_CODE.ordinal(), LoginByQRCodeUI.class);
        registerUIPage(UiId.LOGIN_MOBILE.ordinal(), LoginByMobileUI.class);
        registerUIPage(UiId.VERIFY_QR_CODE.ordinal(), PhoneVerifyQRCodeUI.class);
        registerUIPage(UiId.SNSLOGIN.ordinal(), PhoneSNSLogin.class);
        registerUIPage(UiId.REGISTER.ordinal(), LoginBySMSUI.class);
        registerUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), PhoneBindPhoneNumberUI.class);
        registerUIPage(UiId.VERIFY_DEVICE.ordinal(), PhoneVerifyDeviceUI.class);
        registerUIPage(UiId.VERIFY_SMS_CODE.ordinal(), PhoneVerifySmsCodeUI.class);
        registerUIPage(UiId.VERIFY_SMS_CODE2.ordinal(), PhoneVerifySmsCodeUI.class);
        registerUIPage(UiId.VERIFY_DEVICE_H5.ordinal(), PhoneVerifyDeviceH5UI.class);
        registerUIPage(UiId.BIND_PHONE_H5.ordinal(), BindPhoneH5UI.class);
        registerUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), VerificationPhoneEntranceUI.class);
        registerUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), PhoneSafetyInspectionUI.class);
        registerUIPage(UiId.VERIFY_EMAIL_CODE.ordinal(), PhoneVerifyEmailCodeUI.class);
        registerUIPage(UiId.SETTING_PWD.ordinal(), PhoneSettingPwdUI.class);
        registerUIPage(UiId.MODIFY_PWD_ENTRANCE.ordinal(), ModifyPwdEntranceUI.class);
        registerUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), ModifyPwdApplyUI.class);
        registerUIPage(UiId.MODIFY_PWD_EMAIL.ordinal(), ModifyPwdEmailUI.class);
        registerUIPage(UiId.MODIFY_PWD_PHONE.ordinal(), ModifyPwdPhoneUI.class);
        registerUIPage(UiId.MODIFY_PWD_SENT.ordinal(), ModifyPwdSentUI.class);
        registerUIPage(UiId.VERIFICATION_PHONE_SETPWD.ordinal(), VerificationPhoneSetpwdUI.class);
        registerUIPage(UiId.VERIFY_UP_SMS.ordinal(), PhoneVerifyUpSMSUI.class);
        // 新的二级验证界面
        registerUIPage(UiId.LOGIN_SECOND_VERIFY_NEW.ordinal(), LoginVipSecondVerifyPageNew.class);
        registerUIPage(UiId.LOGIN_OR_PLAYER_VERIFY_PAGE.ordinal(), UniversalSecondVerifyPage.class);
        getExImpl().initUiMap();
    }

    /**
     * A static creator installed on PassportExActivityAbs takes precedence; without one the
     * default implementation is used. The instance is cached, so every later call returns the same
     * helper.
     */
    private PassportExActivityAbs getExImpl() {
        if (mExImpl == null) {
            if (PassportExActivityAbs.sImplCreator == null) {
                mExImpl = new PassportExActivityDefault(this);
            } else {
                mExImpl = PassportExActivityAbs.sImplCreator.create(this);
            }
        }
        return mExImpl;
    }

    @Override
    public void changeState(int pageId) {
        // The right-hand button is hidden and made non-clickable on every page change, so a page
        // that needs it has to show it again.
        if (btn_top_right != null) {
            btn_top_right.setVisibility(View.GONE);
            btn_top_right.setClickable(false);
        }
        if (pageId == UiId.LOGIN_PHONE.ordinal() || pageId == UiId.LOGIN_MAIL.ordinal()) {
            setTopTitle(R.string.psdk_phonelogintitle);
        } else if (pageId == UiId.LOGIN_SMS.ordinal() || pageId == UiId.REGISTER.ordinal()) {
            if (FontUtils.isElderModel()) {
                setTopTitle(R.string.psdk_phonelogintitle);
            } else {
                setTopTitle(R.string.psdk_login_or_register);
            }
        } else if (pageId == UiId.LOGIN_RESMS.ordinal()) {
            setTopTitle(R.string.psdk_phone_my_account_login_sms);
        } else if (pageId == UiId.LOGIN_RESNS.ordinal()) {
            setTopTitle(R.string.psdk_title_my_account_relogin);
        } else if (pageId == UiId.LOGIN_QR_CODE.ordinal()) {
            setTopTitle(R.string.psdk_title_my_account_scan_login);
        } else if (pageId == UiId.LOGIN_MOBILE.ordinal() || pageId == UiId.LOGIN_REPWD.ordinal()) {
            setTopTitle(R.string.psdk_title_my_account_mobile_login);
        } else if (pageId == UiId.VERIFY_QR_CODE.ordinal()) {
            setTopTitle(R.string.psdk_title_my_account_authorization);
        } else if (pageId == UiId.UNDERLOGIN.ordinal()) {
            setTopTitle(R.string.psdk_phone_my_setting_account_management);
        } else if (pageId == UiId.SNSLOGIN.ordinal()) {
            // A resource id of 0 clears and hides the title bar; the SNS, Baidu and both web pages
            // use this.
            setTopTitle(0);
        } else if (pageId == UiId.BAIDU_LOGIN.ordinal()) {
            setTopTitle(0);
        } else if (pageId == UiId.VERIFY_DEVICE_H5.ordinal()) {
            setTopTitle(0);
        } else if (pageId == UiId.BIND_PHONE_H5.ordinal()) {
            setTopTitle(0);
        } else if (pageId == UiId.BIND_PHONE_NUMBER.ordinal()) {
            // An empty string keeps the bar visible with no text, unlike the resource id 0 used
            // above.
            setTopTitle("");
        } else if (pageId == UiId.VERIFY_DEVICE.ordinal()) {
            setTopTitle(R.string.psdk_title_my_account_device_grant);
        } else if (pageId == UiId.PRIMARYDEVICE.ordinal()) {
            setTopTitle(R.string.psdk_phone_my_account_user_device);
        } else if (pageId == UiId.ONLINE_DEVICE.ordinal()) {
            setTopTitle(R.string.psdk_onlie_device);
        } else if (pageId == UiId.PHONENUMBER.ordinal()) {
            setTopTitle(R.string.psdk_phone_my_account_primarydevice_phone);
        } else if (pageId == UiId.EDIT_PERSONAL_INFO.ordinal()) {
            setTopTitle(R.string.psdk_personal_edit_info);
        } else if (pageId == UiId.EDIT_NICKNAME_INFO_PAGE.ordinal()) {
            setTopTitle(R.string.psdk_editinfo_set_nickname);
        } else if (pageId == UiId.EDIT_SELFINTRO_PAGE.ordinal()) {
            setTopTitle(R.string.psdk_editinfo_set_intro);

        } else if (pageId == UiId.VERIFY_SMS_CODE.ordinal() || pageId == UiId.VERIFY_SMS_CODE2.ordinal()) {
            if (FontUtils.isElderModel()) {
                setTopTitle(R.string.psdk_phonelogintitle);
            } else {
                setTopTitle("");
            }
        } else if (pageId == UiId.SETTING_PWD.ordinal()) {
            setTopTitle(R.string.psdk_title_setting_pwd);
        } else if (pageId == UiId.CHANGE_PHONE.ordinal()) {
            setTopTitle("");
        } else if (pageId == UiId.MODIFY_PWD_ENTRANCE.ordinal()) {
            setTopTitle(R.string.psdk_modify_pwd_title);
        } else if (pageId == UiId.MODIFY_PWD_APPLY.ordinal()) {
            setTopTitle(R.string.psdk_modify_pwd_title);
        } else if (pageId == UiId.MODIFY_PWD_EMAIL.ordinal()) {
            setTopTitle(R.string.psdk_modify_pwd_title);
        } else if (pageId == UiId.MODIFY_PWD_PHONE.ordinal()) {
            setTopTitle(R.string.psdk_modify_pwd_title);
        } else if (pageId == UiId.MODIFY_PWD_SENT.ordinal()) {
            setTopTitle(R.string.psdk_modify_pwd_title);
        } else if (pageId == UiId.VERIFICATION_PHONE_ENTRANCE.ordinal()) {
            setTopTitle("");
        } else if (pageId == UiId.VERIFICATION_PHONE_SETPWD.ordinal()) {
            setTopTitle(R.string.psdk_login_success);
        } else if (pageId == UiId.VERIFY_PHONE_NUM.ordinal()) {
            setTopTitle(R.string.psdk_modify_phone_num_title);
        } else if (pageId == UiId.INSPECT_SAFE_PAGE.ordinal()) {
            setTopTitle(R.string.psdk_title_my_account_safety_inspection);
        } else if (pageId == UiId.VERIFY_EMAIL_CODE.ordinal()) {
            setTopTitle(R.string.psdk_inspect_enter_email_code);
        } else if (pageId == UiId.YOUTH_APPEAL_PAGE.ordinal()) {
            setTopTitle(R.string.psdk_youth_appeal_title);
        } else if (pageId == UiId.YOUTH_VERIFY_PAGE.ordinal()) {
            setTopTitle(R.string.psdk_youth_identity_verify_title);
        } else if (pageId == UiId.VERIFY_UP_SMS.ordinal()) {
            setTopTitle(R.string.psdk_sms_btn_use_up);
        } else if (pageId == UiId.SECURITY_CENTER.ordinal()) { //账号安全中心
            setTopTitle(R.string.psdk_security_center);
        } else if (pageId == UiId.LOGIN_SECOND_VERIFY_NEW.ordinal() || pageId == UiId.LOGIN_OR_PLAYER_VERIFY_PAGE.ordinal()) {
            setTopTitle("设备验证");
        } else if (pageId == UiId.CHANGE_BIND_PHONE_PAGE.ordinal()) {
            setTopTitle("");
        } else if (pageId == UiId.DEVICE_DETAIL.ordinal()) {
            setTopTitle("设备详情");
        }

        // Page ids not listed keep whatever title was shown before; the base class's state change
        // always runs last.
        super.changeState(pageId);
    }

    /**
     * A null title bar makes this a no-op; 0 clears the title and hides the bar, and any other id
     * sets the title and shows the bar.
     */
    public void setTopTitle(int resId) {
        if (mSkinTitleBar == null) {
            return;
        }
        if (resId == 0) {
            mSkinTitleBar.setTitle(null);
            mSkinTitleBar.setVisibility(View.GONE);
        } else {
            mSkinTitleBar.setTitle(resId);
            mSkinTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always shows the bar, even for an empty string; unlike the int overload, it has no null
     * check on the title bar.
     */
    public void setTopTitle(String title) {
        mSkinTitleBar.setTitle(title);
        mSkinTitleBar.setVisibility(View.VISIBLE);
    }

    /**
     * The uid argument is not used. The status-bar mask view is bound first, and the status bar is
     * then switched on or off according to whether the UI is dark.
     */
    protected void registerStatusBarSkin(String uid) {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_mask)
                .init();

        ImmersionBar.with(this).toggleStatusBar(!PBUtils.isUiDark());
    }

    protected void unRegisterStatusBarSkin(String uid) {
        // Tears down the immersion state for this activity; onDestroy calls it.
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void jumpToPageId(int pageId, boolean isReplace, boolean withBack, Bundle bundle) {
        // Page id 6001 is intercepted and opens device verification with isSetPrimaryDevice set to
        // false; every other id goes to the base implementation.
        if (pageId == 6001) {
            jumpToVerifyNewDevicePage();
        } else {
            super.jumpToPageId(pageId, isReplace, withBack, bundle);
        }
    }

    private void jumpToVerifyNewDevicePage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetPrimaryDevice", false);
        openUIPage(UiId.VERIFY_DEVICE.ordinal(), bundle);
    }

    @Override
    public void finish() {
        // The helper's finish runs before the activity itself finishes.
        getExImpl().finish();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterStatusBarSkin("AccountBaseActivity");
        // Resets the action, the third-party click flag, the protocol selection and the test elder
        // flag in the shared singletons, so the next account flow starts clean.
        LoginFlow.get().setLoginAction(-1);
        LoginFlow.get().setSecondThirdLoginClick(false);//第三方的标记重置
        PBLoginFlow.get().setSelectProtocol(false); //选中协议的标记重置
        PBLoginFlow.get().setTestElderModel(false);
        // A Baidu-style listener is cleared, with RESULT_OK set, only when a user is now logged
        // in; otherwise the listener is left as it is.
        if (LoginFlow.get().getOnLoginSuccessListener() instanceof IOnLoginForBaiduListener) {
            if (PL.isLogin()) {
                LoginFlow.get().setOnLoginSuccessListener(null);
                setResult(Activity.RESULT_OK);
            }
        }
        // A pending bind callback receives "cancel" and is detached, with the flag cleared first,
        // so it cannot fire twice.
        if (PBLoginFlow.get().isFromBindInterface() && PBLoginFlow.get().getBindCallback() != null) {
            Callback<String> callback = PBLoginFlow.get().getBindCallback();
            PBLoginFlow.get().setFromBindInterface(false);
            PBLoginFlow.get().setBindCallback(null);
            if (callback != null) {
                callback.onFail("cancel");
            }
        }
        // Sends the helper's login-failed callback on every destroy.
        PassportHelper.sendLoginFailedCallback();
        if (mOtherWayView != null) {
            mOtherWayView.release();
        }
        // Resets the verify-phone state in RegisterManager to 0.
        RegisterManager.getInstance().setVerifyPhone(0);

        // A pending player-verify callback is settled from the user's phone: "cancel" when it is
        // empty, "bindSuccess" otherwise. Any exception from the callback is swallowed, and the
        // callback is cleared in both cases.
        if (LoginFlow.get().getPlayerVerifyCallBack() != null) {
            try {
                if (PBUtils.isEmpty(PBUtil.getUserPhone())) {
                    LoginFlow.get().getPlayerVerifyCallBack().onFail("cancel");
                } else {
                    LoginFlow.get().getPlayerVerifyCallBack().onSuccess("bindSuccess");
                }
            } catch (Exception e) {
            }
            LoginFlow.get().setPlayerVerifyCallBack(null);
        }
        LoginFlow.get().setFinishBindPage(false);
    }

    /**
     * 获取标题上的按钮
     */
    public TextView getTopRightButton() {
        return btn_top_right;
    }

    /**
     * Dereferences the title bar directly, so callers must only use it when the layout contains
     * one.
     */
    public ImageView getTopLeftBackBtn() {
        return mSkinTitleBar.getLogoView();
    }

    /**
     * 设置标题栏右侧按钮各状态的文字颜色
     */
    private void initTopRightTv() {
        // ColorStateList uses the first state set that matches, so pressed wins over enabled, and
        // the empty last set is the catch-all. For example, an enabled button being pressed gets
        // the pressed colour, and a disabled one gets the disable colour.
        PsdkUIBean mPsdkUIBean = PsdkUIController.getInstance().getUIBean();
        int normal = PBUtils.parseColor(mPsdkUIBean.topBarRightWhiteTextColor);
        int disable = PBUtils.parseColor(mPsdkUIBean.topBarRightDisableTextColor);
        int pressed = PBUtils.parseColor(mPsdkUIBean.topBarRightPressTextColor);

        int[] colors = new int[]{pressed, normal, disable, normal};

        int[][] states = new int[4][];
        states[0] = new int[]{android.R.attr.state_pressed};
        states[1] = new int[]{android.R.attr.state_enabled};
        states[2] = new int[]{-android.R.attr.state_enabled};
        states[3] = new int[]{};
        ColorStateList colorList = new ColorStateList(states, colors);
        if (getTopRightButton() != null) {
            getTopRightButton().setTextColor(colorList);
        }
    }

    /**
     * 替换或打开指定页面
     */
    private void openFullPageById(int pageId, boolean isReplace, boolean needAction, Bundle bundle) {
        // needAction is passed on only when replacing; the open path uses just the page id and the
        // bundle.
        if (isReplace) {
            replaceUIPage(pageId, needAction, bundle);
        } else {
            openUIPage(pageId, bundle);
        }
    }

    /**
     * 跳转到账号验证入口页
     */
    @Override
    public void jumpToVerifyPhonePage(int action, boolean isReplace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), isReplace, needAction, bundle);
    }

    /**
     * 跳转到短信验证界面
     */
    @Override
    public void jumpToSmsVerifyUIPage(boolean isReplace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.VERIFY_SMS_CODE.ordinal(), isReplace, needAction, bundle);
    }

    /**
     * 跳转到设置密码界面
     */
    @Override
    public void jumpToSetPwdPage(boolean isReplace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.SETTING_PWD.ordinal(), isReplace, needAction, bundle);
    }

    @Override
    public void jumpToUnderLoginPage(boolean isReplace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.UNDERLOGIN.ordinal(), isReplace, needAction, bundle);
    }

    @Override //跳转到编辑信息界面
    public void jumpToEditInfoPage(boolean isReplace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.EDIT_PERSONAL_INFO.ordinal(), isReplace, needAction, bundle);
    }

    @Override //跳转到新设备验证界面
    public void jumpToNewDevicePage(boolean isH5, boolean isReplace, boolean needAction, Bundle bundle) {
        // The H5 flag chooses between the web and native device-verification pages; both follow
        // the same replace-or-open rule.
        int pageId = isH5 ? UiId.VERIFY_DEVICE_H5.ordinal() : UiId.VERIFY_DEVICE.ordinal();
        openFullPageById(pageId, isReplace, needAction, bundle);
    }

    @Override //跳转到安全中心
    public void jumpToSaftyInspectPage(boolean isReplace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.INSPECT_SAFE_PAGE.ordinal(), isReplace, needAction, bundle);
    }

    @Override //跳转到主设备界面
    public void jumpToPrimaryDevicePage(boolean isReplace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.PRIMARYDEVICE.ordinal(), isReplace, needAction, bundle);
    }

    @Override //跳转到二维码验证界面
    public void jumpToQrVerifyPage(boolean isReplace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.VERIFY_QR_CODE.ordinal(), isReplace, needAction, bundle);
    }

    @Override
    public void jumpToUpSmsPage(boolean replace, boolean needAction, Bundle bundle) {
        openFullPageById(UiId.VERIFY_UP_SMS.ordinal(), replace, needAction, bundle);
    }

    @Override//二级验证页
    public void jumpToLoginSecVerifyPage(boolean isReplace, boolean needAction, Bundle bundle) {
        // The switch choice is made on every call, so the same request can reach different pages
        // depending on PBUtils.isNewVerifyPage.
        if (PBUtils.isNewVerifyPage()) {
            //通用页
            openFullPageById(UiId.LOGIN_OR_PLAYER_VERIFY_PAGE.ordinal(), isReplace, needAction, bundle);
        } else {
            //会员页
            openFullPageById(UiId.LOGIN_SECOND_VERIFY_NEW.ordinal(), isReplace, needAction, bundle);
        }
    }

    @Override
    public void jumpToQrLoginPage(boolean replace, boolean needAction, Bundle bundle) {

        openFullPageById(UiId.LOGIN_QR_CODE.ordinal(), replace, needAction, bundle);
    }


    /**
     * Bundle key used both to save and to restore the current page id.
     */
    final static String SAVED_CURRENT_PAGE_ID = "current_page_id";


    /**
     * Writes the protocol checkbox state into PBLoginFlow, where initSelectIcon reads it back and
     * onDestroy resets it to false.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            PBLoginFlow.get().setSelectProtocol(isChecked);
        }
    };


    /**
     * Syncs a protocol checkbox with the shared selection flag; a null checkbox is ignored.
     */
    public void initSelectIcon(PCheckBox pcbProtocol) {
        if (pcbProtocol == null) {
            return;
        }

        pcbProtocol.setChecked(PBLoginFlow.get().isSelectProtocol());
    }

    /**
     * Installed in the shared LoginFlow while the user logs in for a scan authorization. It holds
     * the activity weakly, so the singleton does not keep the activity alive, and it does nothing
     * once the activity is gone.
     */
    private static class AuthLoginCallback extends OnLoginSuccessListener {

        WeakReference<PhoneAccountActivity> accountActivityRef;

        public AuthLoginCallback(PhoneAccountActivity activity) {
            accountActivityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLoginSuccess() {
            if (accountActivityRef.get() != null) {
                // On success the authorization step runs again in logged-in mode, reading the
                // token and starting the authorization activity.
                accountActivityRef.get().jumpToAuthPageForScanLogin(true);
            }
        }

        @Override
        public void onLoginFailed() {
            if (accountActivityRef.get() != null) {
                // A failed login ends the activity instead of leaving the user on an unfinished
                // authorization.
                accountActivityRef.get().finish();
            }
        }
    }


    /**
     * Lets pages ask whether the activity runs in the full-screen landscape tablet mode.
     */
    public boolean isPadLand() {
        return isPadLand;
    }

    @Override
    protected int getProcessStrategy() {
        // Reports a fixed strategy value of 2 to the base class.
        return 2;
    }
}
