/*
 * Runs a one-tap mobile login page that shows the security phone number kept in LoginFlow and asks
 * a ThirdLoginPresenter to authorize when the user submits. The presenter reports back through the
 * ThirdLoginContract.View callbacks in this class. Those callbacks toggle the loading bar, route
 * failures to verification, H5 or fallback login pages, and on success record the login type and
 * show the finger guide dialog. The back key and the change-login link lead to the same page, SMS
 * or phone-password login, depending on PassportHelper.isSmsLoginDefault. The page's rpage for
 * pingbacks and follow-up pages comes from PBLoginFlow's mobile login origin.
 */
package com.iqiyi.pui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.verify.PsdkLoginSecVerifyManager;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.dialog.ThirdLoginPresenter;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.v.OWV;
import psdk.view.PCheckBox;
import psdk.view.PDV;

public class LoginByMobileUI extends AbsMultiAccountUI implements View.OnClickListener, ThirdLoginContract.View {
    public final static String PAGE_TAG = "LoginByMobileUI";

    private TextView tv_relogin_name;
    private PDV avatar;
    private ThirdLoginPresenter mPresenter;
    private PCheckBox checkBox;
    private OWV other_way_view;
    private TextView mProtocolTv;

    @Override
    protected int getContentLayoutId() {
        // The page tag is set when the layout id is requested, so LoginFlow names this page before
        // any view exists.
        LoginFlow.get().setPageTag(PAGE_TAG);
        return R.layout.psdk_login_mobile;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstance) {
        super.onViewCreated(contentView, savedInstance);
        // initView looks up every view through includeView, so it must be assigned before initView
        // runs.
        this.includeView = contentView;
        mPresenter = new ThirdLoginPresenter(this);
        initView();
        initViewData();
        // Tells the client listener that the login UI exists, passing the launching intent and the
        // QR login rpage.
        PL.client().listener().onLoginUiCreated(mActivity.getIntent(), LoginFlow.get().getQrloginRpage());
        onUICreated();
        sendShowMobilePagePingback();
    }

    /**
     * Shows the last avatar only when the stored phone, formatted with its area code, equals the
     * security phone and a last icon is recorded. If the numbers differ or the icon is empty, the
     * default login drawable is used.
     */
    private void initViewData() {
        UserInfo userInfo = PL.user();
        String userPhone = PBUIHelper.getFormatNumber(userInfo.getAreaCode(), userInfo.getUserPhoneNum());
        String securityPhone = LoginFlow.get().getSecurityphone();
        if (userPhone.equals(securityPhone)) {
            if (!PsdkUtils.isEmpty(userInfo.getLastIcon())) {
                avatar.setImageURI(Uri.parse(userInfo.getLastIcon()));
            } else {
                avatar.setImageResource(R.drawable.psdk_my_main_login_img);
            }
        } else {
            avatar.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // The label shows the security phone even when the avatar falls back to the default image.
        tv_relogin_name.setText(securityPhone);
        PassportHelper.buildMobileLinkedProtocolText(mActivity, mProtocolTv);
    }

    public void initView() {
        avatar = includeView.findViewById(R.id.phone_avatar_icon);
        tv_relogin_name = includeView.findViewById(R.id.tv_relogin_name);
        TextView tv_submit = includeView.findViewById(R.id.tv_submit);
        TextView tv_chg_login = includeView.findViewById(R.id.tv_chg_login);
        mProtocolTv = includeView.findViewById(R.id.psdk_tv_protocol);
        // 协议
        checkBox = includeView.findViewById(R.id.psdk_cb_protocol_info);
        checkBox.setRPage(getRpage());
        // Only inside PhoneAccountActivity is the checkbox wired to that activity's shared check
        // listener and select icon.
        if (mActivity instanceof PhoneAccountActivity && checkBox != null) {
            checkBox.setOnCheckedChangeListener(((PhoneAccountActivity) mActivity).onCheckedChangeListener);
            ((PhoneAccountActivity) mActivity).initSelectIcon(checkBox);
        }
        tv_submit.setOnClickListener(this);
        // Submit stays enabled; protocol acceptance is checked at click time in onClick instead.
        tv_submit.setEnabled(true);

        tv_chg_login.setOnClickListener(this);
        other_way_view = includeView.findViewById(R.id.other_way_view);
        // The other-way view gets this fragment; it later receives forwarded activity results and
        // is released in onDestroyView.
        other_way_view.setFragment(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is always consumed (returns true): it sends mobile pingback 1, sends a
        // change-account pingback and replaces this page with SMS or phone login. Other keys
        // return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBPingback.sendMobilePingBack(1);
            sendChangeAccoutPingback();
            if (PassportHelper.isSmsLoginDefault()) {
                if (mActivity != null) {
                    mActivity.replaceUIPage(UiId.LOGIN_SMS.ordinal(), true, null);
                }
            } else {
                if (mActivity != null) {
                    mActivity.replaceUIPage(UiId.LOGIN_PHONE.ordinal(), true, null);
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Within PhoneAccountActivity, submit is blocked with a bubble anchored on the
            // checkbox until PBLoginFlow records the protocol as selected.
            if (mActivity instanceof PhoneAccountActivity
                    && !PBLoginFlow.get().isSelectProtocol()) {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                return;
            }
            PBPingback.sendMobilePingBack(0);
            // Authorization runs in the presenter; its outcome arrives later through
            // onThirdLoginSuccess, onThirdLoginFailed or the verification callbacks below.
            mPresenter.mobileAuthorize(mActivity);
        } else if (id == R.id.tv_chg_login) {
            PBPingback.click("psprt_other", getRpage());
            if (PassportHelper.isSmsLoginDefault()) {
                mActivity.replaceUIPage(UiId.LOGIN_SMS.ordinal(), true, null);
            } else {
                mActivity.replaceUIPage(UiId.LOGIN_PHONE.ordinal(), true, null);
            }
            sendChangeAccoutPingback();
        }
    }

    private void sendShowMobilePagePingback() {
        // Both pingback helpers are given the current time in milliseconds at the moment of the
        // event.
        MobileLoginHelper.sendShowMobilePagePingback(System.currentTimeMillis());
    }

    private void sendChangeAccoutPingback() {
        MobileLoginHelper.sendChangeAccountMobilePingback(System.currentTimeMillis());
    }

    @Override
    protected void endLogin() {
        Intent rawIntent = mActivity.getIntent();
        // The "actionid" extra defaults to 1 when absent; only -2 sends the user to the
        // under-login page, and any other value shows the finger guide dialog.
        int actionID = rawIntent.getIntExtra("actionid", 1);
        if (actionID == -2) {
            mActivity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            FingerLoginHelper.showFingerGuideDialog(mActivity);
        }
    }

    @Override
    protected String getRpage() {
        // Maps origin 1, 2 and 3 to quick_login2, quick_login3 and quick_login4; any other origin,
        // such as 0, gives quick_login1.
        if (PBLoginFlow.get().getMobileLoginOrigin() == 1) {
            return "quick_login2";
        } else if (PBLoginFlow.get().getMobileLoginOrigin() == 2) {
            return "quick_login3";
        } else if (PBLoginFlow.get().getMobileLoginOrigin() == 3) {
            return "quick_login4";
        }
        return "quick_login1";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7000 belongs to the sport merge flow and is not forwarded to the other-way
        // view.
        if (requestCode == 7000) {
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
            return;
        }
        if (other_way_view != null) {
            other_way_view.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (other_way_view != null) {
            other_way_view.release();
        }
    }

    @Override
    public void showLoading() {
        mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_login));
    }

    @Override
    public void dismissLoading() {
        mActivity.dismissLoadingBar();
    }

    @Override
    public void onThirdLoginFailed(int code, String msg, String failureReason) {
        // Loading is dismissed and the failure recorded and pinged before any routing. Checks run
        // in order: H5 sport merge page, then second login verification, then a toast with a page
        // change.
        dismissLoading();
        PBLoginRecord.getInstance().setResultMsg(msg, failureReason, "oneKey_auth");
        PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
        PassportLog.d(PAGE_TAG, "onThirdLoginFailed");
        // 先检查是不是跳转到H5页面解决
        if (PsdkSportMergeHelper.checkJumpToH5SportMergePage(mActivity, mActivity.getCurrentUIPage(),
                msg, 13)) {
            return;
        }
        if (PsdkLoginSecVerifyManager.INSTANCE.isLoginVerifyCode(msg)) {
            PsdkLoginSecondVerify psdkLoginSecondVerify = new PsdkLoginSecondVerify(mActivity);
            psdkLoginSecondVerify.handleSecondLoginCode(msg, failureReason);
        } else {
            String toastText = failureReason;
            // When the server gives no failure reason, a generic mobile-login-failed string is
            // shown instead.
            if (PsdkUtils.isEmpty(failureReason)) {
                toastText = mActivity.getString(R.string.psdk_mobile_login_failed);
            }
            PToast.toast(mActivity, toastText);
            // Origin 3 falls back to the register page; every other origin goes to the default SMS
            // or phone login page.
            if (PBLoginFlow.get().getMobileLoginOrigin() == 3) {
                mActivity.replaceUIPage(UiId.REGISTER.ordinal(), true, null);
            } else if (PassportHelper.isSmsLoginDefault()) {
                mActivity.replaceUIPage(UiId.LOGIN_SMS.ordinal(), true, null);
            } else {
                mActivity.replaceUIPage(UiId.LOGIN_PHONE.ordinal(), true, null);
            }
        }
    }

    @Override
    public void onThirdLoginSuccess(int type) {
        PBLoginMgr.getInstance().setLoginType(type);
        // The numeric login type is stored both in PBLoginMgr and, as a string, as the user's last
        // login way.
        UserBehavior.setLastLoginWay(String.valueOf(type));
        PToast.toast(mActivity, mActivity.getString(R.string.psdk_login_success));
        FingerLoginHelper.showFingerGuideDialog(mActivity);
    }

    @Override
    public void onLoginNewDevice() {
        PassportHelper.showLoginNewDevicePage(mActivity, getRpage(), false);
    }

    @Override
    public void onLoginNewDeviceH5() {
        mActivity.openUIPage(UiId.VERIFY_DEVICE_H5.ordinal());
    }

    @Override
    public void onLoginProtect(String authenticatePic) {
        PassportHelper.showLoginProtectPage(mActivity, authenticatePic, getRpage());
    }

    @Override
    public void onLoginMustVerifyPhone() {
        // The flow is marked third-party and non-password before the verification page opens, so
        // that page reads the right mode.
        LoginFlow.get().setThirdpartyLogin(true);
        LoginFlow.get().setPwdLogin(false);
        // 跳转登录必须验证手机页面
        mActivity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
    }

    @Override
    public void onShowDialogWhenRemoteSwiterOff(String icon, String text) {
        // The icon argument is not used; only the text reaches the dialog.
        ConfirmDialog.showWhenRemoteSwiterOff(mActivity, text, null);
    }

    @Override
    public void onShowReigsterProtocol(String icon, String text) {
        ConfirmDialog.showRegisterProtocolDialog(mActivity);
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    public PCheckBox getCheckBox() {
        return checkBox;
    }

    public Activity getMainActivity() {
        return mActivity;
    }
}
