/*
 * Runs a third-party account login inside a web view and routes the user according to its outcome.
 * onViewCreated reads the SNSType passed in through the activity's transform data, and finishes
 * the activity if none arrived. Otherwise it sets up the title and back button, registers the
 * callback with the web view, and starts login with the login type and the QR-scan flag. Every
 * callback handler dismisses the loading bar before acting. On success it records the login type,
 * sends a per-type pingback, then moves to phone binding, finishes, or runs the multi-account
 * check. On failure it logs the error and returns to the phone login page; other outcomes open
 * device, protection, verification or dialog pages.
 */
package com.iqiyi.pui.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.model.SNSType;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyWebView;
import com.iqiyi.passportsdk.thirdparty.ThirdpartyLoginCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBTraceManager;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.login.AbsMultiAccountUI;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.dialog.ErrorGuideDialog;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.pad.PadLoginUtils;

/**
 * 手机-第三方登录
 */
public class PhoneSNSLogin extends AbsMultiAccountUI {
    private static final String TAG = PhoneSNSLogin.class.getSimpleName();
    // 第三方账号登录的对象
    private SNSType mSnsType;
    // 第三方账号登录的View
    private ThirdpartyWebView thirdpartyWebView;
    // 是否扫码
    private boolean isScanType;

    /**
     * Each handler reads mSnsType, which onViewCreated assigns before this callback is handed to
     * thirdpartyWebView.
     */
    private final ThirdpartyLoginCallback mThirdpartyLoginCallback = new ThirdpartyLoginCallback() {
        @Override
        public void beforeLogin() {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_login));
        }

        @Override
        public void onSuccess() {
            mActivity.dismissLoadingBar();
            // The same type is stored both as the current login type and, as a string, as the last
            // login way; for example, type 4 is stored as "4".
            PBLoginMgr.getInstance().setLoginType(mSnsType.login_type);
            UserBehavior.setLastLoginWay(String.valueOf(mSnsType.login_type));
            // Only types 1, 2, 4, 5, 28, 32 and 38 send a success pingback; any other type sends
            // none and goes straight to the toast.
            switch (mSnsType.login_type) {
                case 1:
                    // For type 1, the pad helper sends the pingback only when usePadNewLoginPage
                    // holds; otherwise the plain pingback is sent.
                    if (usePadNewLoginPage()) {
                        PadLoginUtils.INSTANCE.sendPadShowPingBack("mba3rdlgnok_bd");
                    } else {
                        PBPingback.show("pssdkhf-bdscs");
                    }
                    break;
                case 2:
                    PBPingback.show("mba3rdlgnok_wb");
                    break;
                case 4:
                    PBPingback.show("mba3rdlgnok_QQ");
                    break;
                case 5:
                    PBPingback.show("mba3rdlgnok_zfb");
                    break;
                case 28:
                    PBPingback.show("mba3rdlgnok_fb");
                    break;
                case 32:
                    PBPingback.show("mba3rdlgnok_gg");
                    break;
                case 38:
                    PBPingback.show("pssdkhf-otappbtn");
                    break;
            }
            PToast.toast(mActivity, mActivity.getString(R.string.psdk_sns_login_success,
                    mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type))));
            // The order sets priority: phone binding comes before the switch-login finish, which
            // comes before the multi-account check. Binding is skipped for QR-scan logins and
            // whenever the verification state equals 1.
            if (!isScanType() && PassportUtil.getVerificationState() != 1
                    && PassportHelper.isNeedToBindPhoneAfterLogin()) {
                mActivity.replaceUIPage(UiId.BIND_PHONE_NUMBER.ordinal(), true, null);
            } else if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff()) {
                mActivity.finish();
            } else {
                isSatisfyMultiAccount();
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            mActivity.dismissLoadingBar();
            // isDefaultMsg records that no message came back, so a message naming the login type
            // is built here instead.
            boolean isDefaultMsg = false;
            if (PsdkUtils.isEmpty(msg)) {
                msg = mActivity.getString(R.string.psdk_sns_login_fail,
                        mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type)));
                isDefaultMsg = true;
            }

            int feedType = PassportHelper.getFeedTypeByLoginType(mSnsType.login_type);
            // An empty code is logged as NET001 with a network-error text, while the user still
            // sees msg.
            if (!PBUtils.isEmpty(code)) {
                PBTraceManager.get().LoginErrorLog(feedType, code, msg, "");
            } else {
                PBTraceManager.get().LoginErrorLog(feedType, "NET001", "网络异常", "");
            }
            // Only a built default message for login type 1 gets the error dialog, with the code
            // mapped by ErrorGuideDialog; every other failure shows a toast.
            if (isDefaultMsg && mSnsType.login_type == 1) {
                PBConfirmDialog.showLoginErrorDialog(mActivity, msg, "", feedType, ErrorGuideDialog.getErrorCode(code));
            } else {
                PToast.toast(mActivity, msg);
            }
            // Whatever the failure, the phone login page is opened afterwards.
            mActivity.openUIPage(UiId.LOGIN_PHONE.ordinal());
        }

        @Override
        public void onNewDevice() {
            mActivity.dismissLoadingBar();
            PassportHelper.showLoginNewDevicePage(mActivity, getRpage(), false);
        }

        /**
         * H5设备锁
         */
        @Override
        public void onNewDeviceH5() {
            mActivity.dismissLoadingBar();
            mActivity.openUIPage(UiId.VERIFY_DEVICE_H5.ordinal());
        }

        @Override
        public void onProtect(String safeStatus) {
            mActivity.dismissLoadingBar();
            PassportHelper.showLoginProtectPage(mActivity, safeStatus, getRpage());
        }

        @Override
        public void onMustVerifyPhone() {
            // Returns before touching the loading bar or flags when the fragment is no longer
            // attached.
            if (!PhoneSNSLogin.this.isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            // Marks the flow as a third-party, non-password login before the verification entrance
            // page opens.
            LoginFlow.get().setThirdpartyLogin(true);
            LoginFlow.get().setPwdLogin(false);
            mActivity.openUIPage(UiId.VERIFICATION_PHONE_ENTRANCE.ordinal());
        }

        @Override
        public void onRemoteSwitchOff(String code, String msg) {
            mActivity.dismissLoadingBar();
            ConfirmDialog.showWhenRemoteSwiterOff(mActivity, msg, null);
        }

        @Override
        public void onShowRegisterDialog(String code, String msg) {
            mActivity.dismissLoadingBar();
            ConfirmDialog.showRegisterProtocolDialog(mActivity);
        }

        @Override
        public void onLoginSecondVerify(String code, String msg) {
            mActivity.dismissLoadingBar();
            new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode(code, msg);
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_sns_webview;
    }

    @Override
    public void onViewCreated(View mRootView, Bundle savedInstanceState) {
        super.onViewCreated(mRootView, savedInstanceState);
        // includeView must be set before initView and the web view lookup, since both search it.
        includeView = mRootView;
        Object obj = mActivity.getTransformData();
        if (obj instanceof SNSType) {
            mSnsType = (SNSType) obj;
        }

        // Without an SNSType there is no login type to use, so the activity finishes and no view
        // is set up.
        if (mSnsType == null) {
            mActivity.finish();
            return;
        }

        initView();
        String loginType = PsdkUtils.transLoginType(mSnsType.login_type);
        PBLoginStatistics.sendLoginStartPingbackNew(getRpage(), loginType);
        thirdpartyWebView = includeView.findViewById(R.id.thirdpartyWebView);
        thirdpartyWebView.setThirdpartyLoginCallback(mThirdpartyLoginCallback);
        // The scan flag is copied before login starts, so the binding check in onSuccess reads the
        // same value the web view was given.
        setScanType(mSnsType.isQrScanType);
        thirdpartyWebView.login(mSnsType.login_type, isScanType());
    }

    public void initView() {
        TextView mBackView = includeView.findViewById(R.id.phoneTopMyAccountBack);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the transform data with false before sending the back key.
                mActivity.setTransformData(false);
                mActivity.sendBackKey();
            }
        });

        TextView title = includeView.findViewById(R.id.phoneTitle);
        title.setText(mActivity.getString(PassportHelper.getNameByLoginType(mSnsType.login_type)));
    }

    public boolean isScanType() {
        return isScanType;
    }

    public void setScanType(boolean scanType) {
        isScanType = scanType;
    }

    @Override
    protected void endLogin() {
        // When login ends on this page, the fingerprint login guide dialog is shown.
        FingerLoginHelper.showFingerGuideDialog(mActivity);
    }

    @Override
    protected String getRpage() {
        return "";
    }

    @Override
    protected String getPageTag() {
        return "";
    }

    //是否使用pad新登录页面
    private boolean usePadNewLoginPage() {
        // True only when the stored value under that key equals "B" and the app is the pad
        // package; the "" default makes an unset key give false.
        return "B".equals(SharedPreferencesFactory.get(mActivity, "TBA-ADR_1_gpadenter", ""))
                && PackageUtils.isGpadPackage(mActivity);
    }
}
