/*
 * Runs a phone-binding page that offers one of three mutually exclusive panels: a one-tap panel
 * showing a number found by PhoneVerifyHandler, a manual number-and-SMS-code panel, and a
 * forbidden panel. onViewCreated builds the two handlers, wires the views, then either starts the
 * number lookup or goes straight to the manual panel. Each verify step reports through an
 * IVerifyCallback. A failure code of "G00000" sends control to handleSecondVerify, which branches
 * on the secondary environment-check level from LoginFlow. mSecurePhoneNum, the inherited isMobile
 * flag (which changes getRpage) and the activity's loading bar are shared across these callbacks.
 */
package com.iqiyi.pui.verification;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.register.AbsVerifyCodeUI;
import com.iqiyi.pui.util.PBUIHelper;
import com.velreren.baselib.callback.Callback;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PCheckBox;
import psdk.v.PLL;

/**
 * Only one of mNormalVerifyPhoneLayout, mSecureVerifyPhoneLayout and mForbidenLayout is visible at
 * a time; each show method sets all three.
 */
public class VerificationPhoneEntranceUI extends AbsVerifyCodeUI implements View.OnClickListener {
    public final static String PAGE_TAG = "VerificationPhoneEntranceUI";

    /**
     * Set only when the number lookup succeeds, then reused by the one-tap panel, the repeat check
     * in onMobilePhoneVerify, and getSecurePhoneNum; it stays null otherwise.
     */
    private String mSecurePhoneNum;

    /**
     * Read again from the activity's transform bundle each time the fragment becomes visible; see
     * getDataForSecondVerify.
     */
    private boolean isFromSecondVerify = false;

    private RelativeLayout mSecureVerifyPhoneLayout;
    private TextView mSecurePhoneNumTv;
    private TextView mProtoclTv;
    private LinearLayout mNormalVerifyPhoneLayout;
    private RelativeLayout mForbidenLayout;
    private PLL protocolLayout;
    private PCheckBox checkBox;

    private PhoneVerifyHandler mVerifyHandler;
    private PsdkSecurityCommonHanlder mSecureHandler;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_verification_phone_entrance;
    }

    /**
     * mSecureHandler must exist before setCodeCallback runs, because that override hands the
     * callback to it. findViews must run before getTransformData, because it calls initView, which
     * sets up et_phone.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PBLog.d("[Passport_SDK]", "onViewCreated isPaginated = " + isPaginated);
        includeView = view;
        mSecureHandler = new PsdkSecurityCommonHanlder(mActivity, this);
        PassportHelper.clearAllTokens();
        mVerifyHandler = new PhoneVerifyHandler();
        findViews();
        getTransformData();
        onUICreated();
        setRegion();
        // Only in the non-paginated flow does a successful SMS send switch to the code page.
        if (!isPaginated) {
            setCodeCallback((value) -> showCodePage());
        }

        if (checkNeedMobileVerify()) {
            tryToObtainPhoneNum();
        } else {
            showNormalVerifyLayout();
        }
    }

    /**
     * True only when the register manager reports 0. In that case the page tries the one-tap
     * lookup and sends manual submits through the handler's pre-check. Any other value skips both
     * steps and requests a code directly.
     */
    private boolean checkNeedMobileVerify() {
        return 0 == RegisterManager.getInstance().getVerifyPhone();
    }

    private void tryToObtainPhoneNum() {
        // The loading bar stays up through the number lookup and its pre-check. Each terminal
        // branch dismisses it, and the pre-check success path then shows the one-tap panel.
        mActivity.showLoginLoadingBar(null);
        mVerifyHandler.tryToObtainPhoneNum(mActivity, new IVerifyCallback() {
            @Override
            public void onSuccess(String phoneNum) {
                mSecurePhoneNum = phoneNum;
                onObtainPhoneNumSuccess(phoneNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                showNormalVerifyLayout();
            }
        });
    }

    /**
     * Second step after the lookup: checks the found number before the one-tap panel is offered.
     */
    private void onObtainPhoneNumSuccess(String phoneNum) {
        mVerifyHandler.onMobileNumVerify(phoneNum, new IVerifyCallback() {
            @Override
            public void onSuccess(String phoneNum) {
                mActivity.dismissLoadingBar();
                showSecureVerifyLayout(mSecurePhoneNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                // The loading bar is left up here, because handleSecondVerify either retries the
                // check or dismisses the bar itself in the level-2 and level-3 branches.
                if ("G00000".equals(code)) {
                    handleSecondVerify(true);
                } else {
                    mActivity.dismissLoadingBar();
                    showNormalVerifyLayout();
                }
            }
        });
    }

    /**
     * isMobile is cleared before the show pingback, so getRpage reports the page name without the
     * "-oc" suffix.
     */
    private void showNormalVerifyLayout() {
        PBLog.d(PAGE_TAG, "showNormalVerifyLayout");
        isMobile = false;
        PBPingback.show(getRpage());
        setRegion();
        PassportHelper.showSoftKeyboard(et_phone, mActivity);
        mNormalVerifyPhoneLayout.setVisibility(View.VISIBLE);
        mSecureVerifyPhoneLayout.setVisibility(View.GONE);
        mForbidenLayout.setVisibility(View.GONE);
    }

    /**
     * isMobile is set before the pingback, so the page name gains "-oc", e.g.
     * "verification_phone-oc".
     */
    private void showSecureVerifyLayout(String phoneNum) {
        PBLog.d(PAGE_TAG, "showSecureVerifyLayout");
        isMobile = true;
        PBPingback.show(getRpage());
        MobileLoginHelper.sendShowMobilePagePingback(System.currentTimeMillis());
        PassportHelper.hideSoftkeyboard(mActivity);
        mNormalVerifyPhoneLayout.setVisibility(View.GONE);
        mSecureVerifyPhoneLayout.setVisibility(View.VISIBLE);
        mForbidenLayout.setVisibility(View.GONE);
        // The fixed "+86 " prefix is shown whatever area_code holds.
        mSecurePhoneNumTv.setText("+86 " + phoneNum);
        mVerifyHandler.showProtocol(mActivity, mProtoclTv);
    }

    @Override
    protected void showForbiddenLayout() {
        mNormalVerifyPhoneLayout.setVisibility(View.GONE);
        mSecureVerifyPhoneLayout.setVisibility(View.GONE);
        mForbidenLayout.setVisibility(View.VISIBLE);
    }

    /**
     * super.initView() comes first, so tv_submit and et_phone exist before listeners and text are
     * set. All panels start hidden until onViewCreated picks one.
     */
    private void findViews() {

        super.initView();
        mNormalVerifyPhoneLayout = includeView.findViewById(R.id.psdk_normal_verify_layout);

        tv_submit.setOnClickListener(this);
        tv_submit.setText("绑定并登录");
        mSecureVerifyPhoneLayout = includeView.findViewById(R.id.psdk_inspect_verify_layout);
        mSecurePhoneNumTv = includeView.findViewById(R.id.psdk_tv_secure_phonenum);

        mForbidenLayout = includeView.findViewById(R.id.psdk_rv_forbid);

        protocolLayout = includeView.findViewById(R.id.psdk_protocol_layout);

        View forbidView = includeView.findViewById(R.id.psdk_forbid_btn);
        forbidView.setOnClickListener(this);

        TextView onKeyVerifyTv = includeView.findViewById(R.id.psdk_on_key_verify);
        onKeyVerifyTv.setOnClickListener(this);
        TextView changeAccount = includeView.findViewById(R.id.psdk_tv_change_accout);
        changeAccount.setOnClickListener(this);

        mProtoclTv = includeView.findViewById(R.id.psdk_tv_protocol);
        checkBox = includeView.findViewById(R.id.psdk_cb_protocol_select_icon);

        mNormalVerifyPhoneLayout.setVisibility(View.GONE);
        mSecureVerifyPhoneLayout.setVisibility(View.GONE);
        mForbidenLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // In paginated mode the button only requests an SMS; otherwise it submits the number
        // together with the code already typed.
        if (id == R.id.tv_submit) {
            if (isPaginated) {
                sendSms();
            } else {
                PBPingback.click("bind-ph-loginbtn", getRpage());
                submitWithCode();
            }
        } else if (id == R.id.psdk_on_key_verify) {
            // Agreement gate: with the box unticked, a protocol dialog appears. Cancelling shows a
            // bubble and shakes the protocol row. Agreeing records the choice in PBLoginFlow,
            // ticks the box and continues. The return stops the unticked case from proceeding
            // straight away.
            if(checkBox != null && !checkBox.isChecked()){
                ConfirmDialog.showProtocolDialog(mActivity, PassportHelper.getProtocolBySimcard(mActivity), cancelView -> {
                    PToast.showBubble(mActivity, checkBox,  R.string.psdk_not_select_protocol_info);
                    PBPingback.showBlock(getRpage(),"pssdkhf-xy");
                    PBUIHelper.protocolShakeAnimator(protocolLayout);
                }, sureView -> {
                    PBLoginFlow.get().setSelectProtocol(true);
                    checkBox.setChecked(true);
                    onClickOneKeyVerify();
                }, getRpage(), R.string.psdk_lite_login_protocol_dialog_agree_continue);
                return;
            }
            onClickOneKeyVerify();
        } else if (id == R.id.psdk_tv_change_accout) {
            PBPingback.click("bind-oc-sw", getRpage());
            // Only swaps panel visibility, without the keyboard and pingback steps that
            // showNormalVerifyLayout performs.
            mSecureVerifyPhoneLayout.setVisibility(View.GONE);
            mNormalVerifyPhoneLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.psdk_forbid_btn) {
            // Records a "forbidden" result and failure pingback. It then leaves by a back-key
            // event when this is a second third-party login click inside PhoneAccountActivity, and
            // by finishing the activity otherwise.
            PBLoginRecord.getInstance().setResultMsg("forbidden", "forbidden", "env_check.action");
            PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            if (LoginFlow.get().isSecondThirdLoginClick() &&
                    mActivity instanceof PhoneAccountActivity) {
                mActivity.sendBackKey();
            } else {
                mActivity.finish();
            }
        }
    }

    @Override
    protected void sendSms() {
        super.sendSms();
        PBLog.d("[Passport_SDK]", "sendSms");
        PBPingback.click("get_sms", getRpage());
        onClickNormalVerify();
    }

    @Override
    protected void setCodeCallback(Callback<String> smsCallback) {
        mSecureHandler.setSmsSendSuccessCallback(smsCallback);
    }

    /**
     * Without the pre-check this requests a code at once. With it, the loading bar goes up and
     * onNormalVerify checks area_code plus the typed number. Success passes both to
     * handleNormalVerifyResult. A "G00000" failure keeps the bar up and goes to
     * handleSecondVerify(false). Any other non-empty code shows msg in a dialog. An empty or null
     * code is treated as a network failure toast.
     */
    private void onClickNormalVerify() {
        if (!checkNeedMobileVerify()) {
            PBPingback.click("get_sms", getRpage());
            getVerifyCodeNew();
            return;
        }

        mActivity.showLoginLoadingBar(null);
        mVerifyHandler.onNormalVerify(area_code, getPhoneNumber(), new IVerifyCallback() {
            @Override
            public void onSuccess(String phoneNum) {
                mVerifyHandler.handleNormalVerifyResult(mActivity, area_code, getPhoneNumber());
            }

            @Override
            public void onFailed(String code, String msg) {
                if ("G00000".equals(code)) {
                    handleSecondVerify(false);
                } else if (!TextUtils.isEmpty(code)) {
                    mActivity.dismissLoadingBar();
                    ConfirmDialog.show(mActivity, msg, null);
                } else {
                    mActivity.dismissLoadingBar();
                    PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * The token request takes the literal argument 26. On success the number check is posted
     * through PbAsyncUtils.asyncPost rather than run inline from the callback; on failure the bar
     * is dismissed and a tips dialog appears.
     */
    private void onClickOneKeyVerify() {
        PBPingback.click("bind-oc-btn", getRpage());
        mActivity.showLoginLoadingBar(null);
        mVerifyHandler.obtainAccessTokenAndRefreshToken(mActivity, 26, new IVerifyCallback() {
            @Override
            public void onSuccess(String phoneNum) {
                PbAsyncUtils.asyncPost(new Runnable() {
                    @Override
                    public void run() {
                        onMobilePhoneVerify();
                    }
                });
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                showTipsDialog(msg);
            }
        });
    }

    /**
     * An empty msg is replaced by a resource string. Dismissing the dialog in any way drops the
     * user to the manual panel.
     */
    private void showTipsDialog(String msg) {
        if (PsdkUtils.isEmpty(msg)) {
            msg = mActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        }

        ConfirmDialog.show(mActivity, msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showNormalVerifyLayout();
            }
        });
    }

    /**
     * Repeats the number check with the stored mSecurePhoneNum. Success hands over to
     * handleMobileVerifyResult without dismissing the loading bar here.
     */
    private void onMobilePhoneVerify() {
        mVerifyHandler.onMobileNumVerify(mSecurePhoneNum, new IVerifyCallback() {
            @Override
            public void onSuccess(String phoneNum) {
                mVerifyHandler.handleMobileVerifyResult(
                        mActivity, mSecurePhoneNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                showTipsDialog(msg);
            }
        });
    }

    /**
     * Level 1 repeats the check that led here (one-tap or manual, per isMobileVerify). Level 2
     * branches on auth type, and level 3 blocks the user. Any other level does nothing, so the
     * loading bar stays as it is.
     */
    private void handleSecondVerify(boolean isMobileVerify) {
        CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
        switch (checkEnvResult.getLevel()) {
            case 1:
                handleLevel1(isMobileVerify);
                break;
            case 2:
                handleAuthTypeWhenLevel2(checkEnvResult.getAuthType());
                break;
            case 3:
                mActivity.dismissLoadingBar();
                showForbiddenLayout();
                break;
            default:
                break;
        }
    }

    private void handleLevel1(boolean isMobileVerify) {
        if (isMobileVerify) {
            onMobilePhoneVerify();
        } else {
            onClickNormalVerify();
        }
    }

    /**
     * Auth type 10 reopens the one-tap panel and 8 blocks the user. Any other type is delegated to
     * mSecureHandler with the typed number, an empty string and page action 9; only its
     * onForbidden callback is handled here.
     */
    private void handleAuthTypeWhenLevel2(int authType) {
        if (authType == 10) {
            mActivity.dismissLoadingBar();
            showSecureVerifyLayout(mSecurePhoneNum);
        } else if (authType == 8) {
            mActivity.dismissLoadingBar();
            showForbiddenLayout();
        } else {
            mSecureHandler.handleSecondVerify(
                    area_code,
                    getPhoneNumber(),
                    "", getPageAction(),
                    new ISecondVerifyCallback() {
                        @Override
                        public void onForbidden() {
                            mActivity.dismissLoadingBar();
                            showForbiddenLayout();
                        }
                    });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Each time the page is shown again, the flag is refreshed; when set, the manual-verify
        // path of the second check is rerun.
        if (!hidden) {
            getDataForSecondVerify();
            if (isFromSecondVerify) {
                handleSecondVerify(false);
            }
        }
    }

    @Override
    protected String getRpage() {
        String suffix = "";
        if (LoginFlow.get().isThirdpartyLogin()) {
            suffix = "ol_verification_phone";
        } else if (LoginFlow.get().isPwdLogin()){
            suffix = "al_verification_phone";
        } else{
            suffix = "verification_phone";
        }
        if (isMobile) {
            suffix = suffix + "-oc";
        }
        return suffix;
    }

    /**
     * Pre-fills the phone field from the bundle's "phoneNumber" entry and puts the cursor at the
     * end. On a second third-party login click that carries a number, the field is cleared
     * instead.
     */
    private void getTransformData() {
        Object object = mActivity.getTransformData();
        if (object instanceof Bundle) {
            String transferPhone = ((Bundle)object).getString("phoneNumber", "");
            if (LoginFlow.get().isSecondThirdLoginClick() && !PBUtils.isEmpty(transferPhone)){
                et_phone.setText("");
                return;
            }
            if (!TextUtils.isEmpty(transferPhone)) {
                et_phone.setText(transferPhone);
                et_phone.setSelection(et_phone.getText().length());
            }
        }
    }

    /**
     * getBoolean gives false when the key is absent; if the transform data is not a Bundle, the
     * previous flag value is kept.
     */
    private void getDataForSecondVerify() {
        Object dataObj = mActivity.getTransformData();
        if (dataObj instanceof Bundle) {
            isFromSecondVerify = ((Bundle) dataObj).getBoolean("from_second_inspect");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results go to mSecureHandler; a forbidden outcome switches to the
        // forbidden panel without touching the loading bar.
        if (resultCode == Activity.RESULT_OK) {
            mSecureHandler.onHandleActivityResult(data, requestCode, new ISecondVerifyCallback() {
                @Override
                public void onForbidden() {
                    showForbiddenLayout();
                }
            });
        }
    }

    @Override
    public String getSecurePhoneNum() {
        return mSecurePhoneNum;
    }

    @Override
    protected int getAreaType() {
        return 2;
    }

    @Override
    protected int getPageAction() {
        return 9;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

}
