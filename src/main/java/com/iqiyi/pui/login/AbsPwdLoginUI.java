/*
 * Base page for password login. It reads the password field, checks that the protocol box is
 * ticked, and passes area code, name and password to a PwdLoginPresenter. The presenter reports
 * back through the View callbacks. Each callback first checks isAdded, except onLoginSuccess,
 * whose bookkeeping runs before that check, and onLoginSecondVerify. Depending on the result, the
 * page moves to registration, password recovery, device or phone verification, QR verification, or
 * slide verification. Slide and env tokens return through onActivityResult or a UI-thread post and
 * retry the login. A success ends in a forced password change, phone binding, or the multi-account
 * check inherited from AbsMultiAccountUI.
 */
package com.iqiyi.pui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.login.PwdLoginContract;
import com.iqiyi.passportsdk.login.PwdLoginPresenter;
import com.iqiyi.passportsdk.mdevice.ModifyPwdCall;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PBVerifyUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBModules;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.v.OWV;
import psdk.view.PCheckBox;

public abstract class AbsPwdLoginUI extends AbsMultiAccountUI
        implements View.OnClickListener, PwdLoginContract.View {

    private static final String TAG = "AbsPwdLoginUI-->";
    /**
     * Request code for slide verification. A RESULT_OK result with either this code or the next
     * one retries the login with the returned token.
     */
    protected static final int REQUEST_CODE_TO_SLIDE_VERIFICTION = 2;
    /**
     * Passed to toSlideInspection from onP00223 when the auth type is not 11.
     */
    protected static final int REQUEST_CODE_TO_SLIDE_INSPECT_PWD_LOGIN = 3;
    
    protected OWV mOtherWayView;

    protected TextView tv_help;
    protected TextView tv_login;
    protected EditText et_pwd;
    protected ImageView img_delete_b;
    private PCheckBox checkBox;

    /**
     * Created in onViewCreated. login, loginWithEnvToken and the slide-result branch all call it,
     * so none of them may run before the view exists.
     */
    private PwdLoginContract.Presenter loginPresenter;
    protected abstract Fragment getCurrentFragment();
    protected abstract String getName();
    protected abstract String getAreaCode();
    protected abstract String getAreaName();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a PhoneAccountActivity; any other context makes this cast throw.
        mActivity = (PhoneAccountActivity) context;
    }

    @Override
    public void onViewCreated(View includeView, Bundle savedInstanceState) {
        super.onViewCreated(includeView, savedInstanceState);
        // initBaseView looks up every view from includeView, so includeView has to be assigned
        // first.
        this.includeView = includeView;
        this.loginPresenter = new PwdLoginPresenter(this);
        initBaseView();
        PL.client().listener().onLoginUiCreated(mActivity.getIntent(), getRpage());
    }

    public void initBaseView() {
        mOtherWayView = (OWV) includeView.findViewById(R.id.other_way_view);
        mOtherWayView.setFragment(getCurrentFragment());

        tv_help = (TextView) includeView.findViewById(R.id.tv_help);
        tv_login = (TextView) includeView.findViewById(R.id.tv_login);
        et_pwd = (EditText) includeView.findViewById(R.id.et_pwd);
        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_info);

        // The protocol checkbox is optional in the layout, so getCheckBox can return null.
        if (null != checkBox) {
            checkBox.setOnCheckedChangeListener(((PhoneAccountActivity) mActivity).onCheckedChangeListener);
            ((PhoneAccountActivity) mActivity).initSelectIcon(checkBox);
        }

        CheckBox cb_show_psd = (CheckBox) includeView.findViewById(R.id.cb_show_passwd);
        TextView tv_forget = (TextView) includeView.findViewById(R.id.tv_forget_pwd);

        img_delete_b = (ImageView) includeView.findViewById(R.id.img_delete_b);

        PBUtils.setImageResource(img_delete_b, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);


        tv_login.setOnClickListener(this);
        // When either the help link or the forget-password link is disabled, the shared line_help
        // divider is hidden too.
        if (PL.uiconfig().isShowHelpFeedback()) {
            tv_help.setOnClickListener(this);
        } else {
            includeView.findViewById(R.id.line_help).setVisibility(View.GONE);
            tv_help.setVisibility(View.GONE);
        }
        if(PL.uiconfig().isShowForgetPassword()){
            tv_forget.setOnClickListener(this);
        }else {
            includeView.findViewById(R.id.line_help).setVisibility(View.GONE);
            tv_forget.setVisibility(View.GONE);
        }
        img_delete_b.setOnClickListener(this);
        cb_show_psd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PBPingback.click("psprt_swvisi", getRpage());
                    // Changing the input type moves the cursor, so setSelection below puts it back
                    // at the end of the text. The choice is saved through UserBehavior so later
                    // pages start in the same mode.
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                }
                et_pwd.setSelection(et_pwd.getText().length());

                UserBehavior.setPasswordShow(isChecked);
            }
        });
        // The saved visibility is applied before setChecked. The listener is already attached, so
        // if setChecked changes the box's state, the listener also runs: it sends the visibility
        // pingback and stores the value again.
        boolean isPasswordShow = UserBehavior.isPasswordShow();
        if (isPasswordShow) {
            et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            et_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        cb_show_psd.setChecked(isPasswordShow);
        cb_show_psd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int mId = v.getId();
        if (mId == R.id.tv_login) {
            // The button is disabled before the request so a second tap cannot start another
            // login. dismissLoading enables it again. Without protocol consent, a bubble is
            // anchored to the checkbox instead.
            if (PBLoginFlow.get().isSelectProtocol()) {
                refreshLoginBtnEnable(false);
                login();
            } else {
                PassportHelper.hideSoftkeyboard(mActivity);
                PToast.showBubble(mActivity,checkBox, R.string.psdk_not_select_protocol_info);
            }
        } else if (mId == R.id.tv_help) {
            PBPingback.click("psprt_help", getRpage());
            PL.client().startOnlineServiceActivity(mActivity);
        } else if (mId == R.id.tv_forget_pwd) {
            toModifyPasswordUI();
        } else if (mId == R.id.img_delete_b) {
            // The delete icon clears only the password field.
            et_pwd.setText(null);
        }
    }

    private void login() {

        // Saved tokens are cleared before the start pingbacks and the request. The keyboard is
        // hidden after the request has been handed to the presenter.
        PassportHelper.clearAllTokens();
        PBPingback.click("login_btn", getRpage());
        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), "ppwd");
        loginPresenter.login(getAreaCode(), getName(), et_pwd.getText().toString());
        PassportHelper.hideSoftkeyboard(mActivity);
    }

    /**
     * show the dialog offering sms login and forgetPwd.
     */
    private void showRetrievePasswordDialog(String alertMsg, final String rpage) {
        // A null message falls back to the default wrong-password text. P00119 passes null, while
        // P00125 passes the server's message.
        if (alertMsg == null) {
            alertMsg = mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_text);
        }
        ConfirmDialog.showRetrievePasswordDialog(mActivity, alertMsg
                , mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn1)
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBPingback.click("psprt_go2sl", rpage);
                        Bundle bundle = new Bundle();
                        bundle.putString("areaCode", getAreaCode());
                        bundle.putString("areaName", getAreaName());
                        // The phone number is prefilled on the SMS page only when its length is
                        // valid for the area code.
                        if (PBUtils.isPhoneLengthValid(getAreaCode(), getName()))
                            bundle.putString("phoneNumber", getName());
                        mActivity.openUIPage(UiId.LOGIN_SMS.ordinal(), bundle);
                    }
                },
                mActivity.getString(R.string.psdk_phone_my_account_failure_pwdwrong3_btn2),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBPingback.click("lost_pwd", rpage);
                        toModifyPasswordUI();
                    }
                },
                mActivity.getString(R.string.psdk_btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBPingback.click("psprt_cncl", rpage);
                    }
                });
    }

    //To ModifyPassword page
    private void toModifyPasswordUI() {
        PBPingback.click("psprt_findpwd", getRpage());
        PassportHelper.hideSoftkeyboard(mActivity);

        // LoginByPhoneUI stores ModifyPwdCall.create(1) and every other page tag stores create(0).
        // Both then open the same entrance page, and the call is saved on the RegisterManager
        // singleton before navigating.
        switch (getPageTag()) {
            case "LoginByPhoneUI":
                RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(1));
                jumpToPhoneEntrancePage();
                break;
            default:
                RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(0));
                jumpToPhoneEntrancePage();
                break;
        }
    }

    private void jumpToPhoneEntrancePage() {
        mActivity.openUIPage(UiId.MODIFY_PWD_ENTRANCE.ordinal());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mOtherWayView != null) {
            mOtherWayView.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK. A null intent leaves the token null, and it is still sent with
        // the current password text.
        if ((requestCode == REQUEST_CODE_TO_SLIDE_VERIFICTION || requestCode == REQUEST_CODE_TO_SLIDE_INSPECT_PWD_LOGIN) && resultCode == -1) {	// verified successfully
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            loginPresenter.loginWithSlideToken(getAreaCode(), getName(), et_pwd.getText().toString(), token);
        } else if (requestCode == 7000) {   // PsdkSportMergeHelper process back
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        } else if (resultCode == -1 && requestCode == 102) {
            onLoginSuccess();
        }

        // Every result, whichever branch ran above, is also forwarded to the other-way view.
        if(mOtherWayView != null) {
            mOtherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void refreshLoginBtnEnable(boolean enable) {
        if (tv_login != null) {
            tv_login.setEnabled(enable);
        }
    }

    @Override
    public void showLoading() {
        // Presenter callbacks can arrive after the fragment has left its activity, so each one
        // returns early when it is not added.
        if (!isAdded()) return;
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
    }

    @Override
    public void dismissLoading() {
        if (!isAdded()) return;
        // The login button is enabled again here, so every finished request, successful or not,
        // unlocks it.
        refreshLoginBtnEnable(true);
        mActivity.dismissLoadingBar();
    }

    @Override
    public void onLoginNetworkError() {
        if (!isAdded()) return;
        PBPingback.click("psprt_timeout", getRpage());
        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
    }

    @Override
    public void onLoginSuccess() {
        // The login type, pingbacks, client listener and toast all run before the isAdded check,
        // so they happen even when the page is already detached.
        PBLoginMgr.getInstance().setLoginType(0);
        PBPingback.show("mbapwdlgnok");
        PL.client().listener().onPwdLoginSuccess();
        PToast.toast(mActivity, mActivity.getString(R.string.psdk_login_success));
        if (PB.isLogin()) {
            String userId = PB.user().getLoginResponse().getUserId();
            // The phone is saved AES-encrypted under a preference file named per user id, and only
            // when the name is numeric. An email address, for example, fails isNumeric and is not
            // saved.
            if (PBUtils.isNumeric(getName()) && !StringUtils.isEmpty(userId)) {
                //保存成功登录的手机号
                PBSP.saveKeyValue("SUCCESS_LOGIN_USER_PHONE", EntryptByAES.encrypt(getName()),
                        PBSpUtil.getSpNameUserId(userId));
            }
            if (PBUtils.isNumeric(getAreaCode()) && !StringUtils.isEmpty(userId)) {
                PBSpUtil.saveCurrentAreaCode(userId, getAreaCode());
            }
        }
        if (!isAdded()) return;
        PassportHelper.hideSoftkeyboard(mActivity);
        // Routing order: an insecure account comes first, then required phone binding (the H5 page
        // when email is active, otherwise the native page), then the multi-account check, which
        // ends in endLogin.
        if (LoginFlow.get().isInsecure_account()) {
            handleInsecure_account();
        } else if (PassportHelper.isNeedToBindPhoneAfterLogin()) {
            if (PassportUtil.isEmailActivite()) {
                mActivity.replaceUIPage(UiId.BIND_PHONE_H5.ordinal(), true, null);
            } else {
                mActivity.replaceUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
            }
        } else {
            isSatisfyMultiAccount();
        }
    }


    private void handleInsecure_account() {
        //这些登录方式不展示强制修改密码弹窗
        if (LoginFlow.get().getLoginAction() == 7
                || LoginFlow.get().getLoginAction() == 17
                || LoginFlow.get().getLoginAction() == 30) {
            mActivity.finish();
        } else {
            ConfirmDialog.showInsecure(mActivity, getString(R.string.psdk_phone_my_account_mustchangepsw0)
                    , getString(R.string.psdk_phone_my_account_mustchangepsw)
                    , getString(R.string.psdk_phone_my_account_mustchangepsw1)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PBPingback.click("CoAttack_tip_chgpwd", "CoAttack_tip");
                            // ModifyPwdCall 5 is stored before the entrance page replaces this
                            // one, and the back stack is adjusted by replaceUIPage's true flag.
                            RegisterManager.getInstance().setModifyPwdCall(ModifyPwdCall.create(5));
                            mActivity.replaceUIPage(UiId.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
                        }
                    }, getString(R.string.psdk_phone_my_account_mustchangepsw3),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PBPingback.click("CoAttack_tip_cancel", "CoAttack_tip");
                            mActivity.finish();
                        }
                    });
            PBPingback.show("CoAttack_tip");
        }
    }

    @Override
    public void onLoginFailed(String code, String msg) {
        if (!isAdded()) return;
        handleLoginFailed(code, msg);
    }

    @Override
    public void onLoginNewDevice() {
        if (!isAdded()) return;
        PBPingback.click("psprt_P00801", getRpage());
        PassportHelper.hideSoftkeyboard(mActivity);
        PassportHelper.showLoginNewDevicePage(mActivity, getRpage(), true);
    }

    @Override
    public void onLoginNewDeviceH5() {
        if (!isAdded()) return;
        PBPingback.click("psprt_P00803", getRpage());
        PassportHelper.hideSoftkeyboard(mActivity);
        mActivity.openUIPage(UiId.VERIFY_DEVICE_H5.ordinal());
    }


    @Override
    public void onLoginProtect(String token) {
        if (!isAdded()) return;
        PBLoginFlow.get().setUserEnterNumber(getName());
        PassportHelper.showLoginProtectPage(mActivity, token, getRpage());
    }

    @Override
    public void onLoginMustVerifyPhone() {
        if (!isAdded()) return;
        PBPingback.click("psprt_P00807", getRpage());
        PassportHelper.hideSoftkeyboard(mActivity);
        // 切换非第三方登录模式
        LoginFlow.get().setThirdpartyLogin(false);
        LoginFlow.get().setPwdLogin(true);
        mActivity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void onDisableAlterWhenLogin(String token) {
        if (!isAdded()) return;
        // Both dialog buttons only dismiss it, because the OK listener is empty.
        ConfirmDialog.showdialogWhenVerifyPhone(mActivity, getString(R.string.psdk_verification_phone_entrance_title),
                getString(R.string.psdk_system_preserve), getString(R.string.psdk_phone_my_account_cancel), getString(R.string.psdk_btn_OK),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, true);
    }

    @Override
    public void onP00223(CheckEnvResult result) {
        // A null result is ignored. Level 3 goes to QR verification, auth type 11 runs the SDK
        // environment check, and any other type starts slide inspection, whose token returns
        // through onActivityResult with code 3.
        if (!isAdded() || result == null) return;
        if (result.getLevel() == 3) {
            jumpToQrVerifyPage();
        } else {
            int authtype = result.getAuthType();
            final String token = result.getToken();
            PassportLog.d(TAG, "onP00223 token received");
            if (authtype == 11) {
                String dfp = PBModules.getDfp();
                PBVerifyUtils.verify(mActivity, token, dfp, new ICallback<String>() {
                    @Override
                    public void onSuccess(final String envToken) {
                        // The retry reads et_pwd and calls the presenter, so it is posted to
                        // sUIHandler. An empty env token falls back to the token received in the
                        // P00223 result.
                        PsdkUtils.sUIHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (PBUtils.isEmpty(envToken)) {
                                    loginWithEnvToken(token);
                                } else {
                                    loginWithEnvToken(envToken);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(Object envToken) {
                        // On failure the user sees a toast, a cancel pingback is sent, and no
                        // retry happens. The login button stays as the presenter left it.
                        toastFailedOnUiThread();
                        PBLoginStatistics.sendLoginCancelPingbackNew(getRpage());
                        PassportLog.d(TAG, "onP00223 failed");
                    }
                }, getName());
            } else {
                Fragment currrentPage = mActivity.getCurrentUIPage();
                PassportHelper.toSlideInspection(mActivity, currrentPage, REQUEST_CODE_TO_SLIDE_INSPECT_PWD_LOGIN, result.getToken(), 0, getName());
            }
        }
    }


    @Override
    public void onLoginSecondVerify(String token, String areaCode) {
        // Second-login verification is handed off entirely to PsdkLoginSecondVerify, with no
        // isAdded check.
        new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(token, areaCode);
    }

    private void toastFailedOnUiThread() {
        PsdkUtils.sUIHandler.post(new Runnable() {
            @Override
            public void run() {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_login_failure);
            }
        });
    }

    private void loginWithEnvToken(String envToken) {
        loginPresenter.loginWithSlideToken(getAreaCode(), getName(), et_pwd.getText().toString(), envToken);
    }

    @Override
    protected void endLogin() {
        // This is reached from popSelectBox when no account is recommended, or from the dialog's
        // cancel button. Login action -2 replaces the page with UNDERLOGIN, and any other action
        // shows the fingerprint guide.
        if (LoginFlow.get().getLoginAction() == -2) {
            mActivity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            FingerLoginHelper.showFingerGuideDialog(mActivity);
        }
    }

    private void handleLoginFailed(String code, String msg) {
        // The failure code is recorded in a pingback before the switch, so the default branch is
        // counted too.
        PBPingback.appendClickPingback(getRpage(), false, code);
        switch (code) {
            // P00108 opens registration with the entered area and number prefilled and isBaseLine
            // set.
            case "P00108":
                PBPingback.click("psprt_go2reg", "al_noreg");
                PToast.toast(mActivity, R.string.psdk_account_not_register);
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isBaseLine", true);
                mBundle.putString("areaCode", getAreaCode());
                mBundle.putString("areaName", getAreaName());
                mBundle.putString("phoneNumber", getName());
                mActivity.openUIPage(UiId.REGISTER.ordinal(), mBundle);
                break;
            // P00159 leads to the same QR verification page as a level-3 P00223 result.
            case "P00159":
                jumpToQrVerifyPage();
                break;
            case "P00117":
                PBPingback.show("al_ronpwd");
                PToast.toast(mActivity, msg);
                break;
            case "P00119":
                PBPingback.show("al_fgtpwd");
                showRetrievePasswordDialog(null, "al_fgtpwd");
                break;
            case "P00125":
                PBPingback.show("al_fgtpwd");
                showRetrievePasswordDialog(msg, "al_fgtpwd");
                break;
            case "P02040":
                PsdkSportMergeHelper.checkJumpToH5SportMergePage(mActivity, mActivity.getCurrentUIPage(), code, 1);
                break;
            default:
                // Unknown codes show the message followed by the code, for example msg "error" and
                // code "P00001" give "error(P00001)".
                PToast.toast(mActivity, msg + "(" + code + ")");
                break;
        }
    }

    private void jumpToQrVerifyPage() {
        Bundle mBundle = new Bundle();
        // The name is passed both as the account to verify and as the phone number, together with
        // the area code, area name and the security flag.
        mBundle.putString("to_verify_account", getName());
        mBundle.putString("phoneNumber", getName());
        mBundle.putString("areaCode", getAreaCode());
        mBundle.putString("areaName", getAreaName());
        mBundle.putBoolean("security", true);
        mActivity.jumpToPageId(6100, false, false, mBundle);
    }

    /**
     * Returns null when the layout has no protocol checkbox.
     */
    public PCheckBox getCheckBox(){
        return checkBox;
    }
}
