/*
 * Drives the lite phone-verify page by switching between three panels: manual number entry,
 * one-key secure verify, and forbidden. getView binds the layout into LiteVerifyPhoneUI's fields,
 * reads the arguments, creates both handlers and then starts either second verification or the
 * number lookup. A successful lookup stores mSecurePhoneNum and shows the secure panel. Pressing
 * the one-key button fetches tokens, verifies that stored number and passes the result to
 * PhoneVerifyHandler. Failures with code "G00000" go to handleSecondVerify, which branches on the
 * level of LoginFlow's secondary CheckEnvResult. getView must run first, because every other
 * method uses the handlers and views it creates.
 */
package com.iqiyi.pui.verify;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.LiteVerifyPhoneUI;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verification.ISecondVerifyCallback;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.iqiyi.pui.verification.PsdkSecurityCommonHanlder;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.widget.CircleLoadingView;

import psdk.view.PTextWatcher;

public class VerifySafe implements IVerifySafe, View.OnClickListener {

    private PhoneVerifyHandler mVerifyHandler;
    private PsdkSecurityCommonHanlder mSecureHandler;
    private LiteAccountActivity mActivity;
    private LiteVerifyPhoneUI liteVerifyPhoneUI;
    private ViewGroup mNormalLayout;
    private ViewGroup mSecureLayout;
    private ViewGroup mForbiddenLayout;
    private TextView mSecurePhoneNumTv;
    /**
     * Set only when tryToObtainPhoneNum succeeds. The secure panel and onRefreshTokenSuccess both
     * read it, so it stays null if the lookup never succeeded.
     */
    private String mSecurePhoneNum;
    private TextView mProtocolTv;

    public VerifySafe(LiteAccountActivity activity, LiteVerifyPhoneUI liteVerifyPhoneUI) {
        this.mActivity = activity;
        this.liteVerifyPhoneUI = liteVerifyPhoneUI;
    }


    /**
     * Level 1 retries the first-pass path, level 2 dispatches on the auth type, and level 3
     * dismisses the loading bar and shows the forbidden panel. Any other level takes no action
     * here.
     */
    private void handleSecondVerify(boolean isFromMobilePage) {
        CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
        switch (checkEnvResult.getLevel()) {
            case 1:
                handleLevel1(isFromMobilePage);
                break;
            case 2:
                handleAuthType(checkEnvResult.getAuthType());
                break;
            case 3:
                mActivity.dismissLoadingBar();
                showForbiddenLayout();
                break;
        }
    }

    /**
     * True means the failure came from the one-key number check, so the token path runs again.
     * False repeats the manual-entry verify.
     */
    private void handleLevel1(boolean isFromMobilePage) {
        if (isFromMobilePage) {
            onMobilePhoneVerify();
        } else {
            onClickNormalVerify();
        }
    }

    /**
     * Auth type 10 shows the secure panel with the stored number, and type 8 shows the forbidden
     * panel. Every other type goes to the security handler with an empty third argument and this
     * page's action 9. The handler's forbidden callback also dismisses the loading bar.
     */
    private void handleAuthType(int authType) {
        if (authType == 10) {
            showSecureVerifyLayout(mSecurePhoneNum);
        } else if (authType == 8) {
            showForbiddenLayout();
        } else {
            mSecureHandler.handleSecondVerify(liteVerifyPhoneUI.areaCode,
                    liteVerifyPhoneUI.phoneNumber,
                    "",
                    getPageAction(),
                    new ISecondVerifyCallback() {
                        @Override
                        public void onForbidden() {
                            mActivity.dismissLoadingBar();
                            showForbiddenLayout();
                        }
                    });
        }
    }

    /**
     * Shows the loading bar before the lookup. On failure it hides the bar and falls back to
     * manual entry.
     */
    private void tryToObtainPhoneNum() {
        mActivity.showLoginLoadingBar(null);
        mVerifyHandler.tryToObtainPhoneNum(mActivity, new IVerifyCallback() {
            @Override
            public void onSuccess(String mobile) {
                mSecurePhoneNum = mobile;
                onObtainPhoneNumSuccess(mobile);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                showNormalVerifyLayout();
            }
        });
    }

    private void onObtainPhoneNumSuccess(String mobile) {
        // Second step of the lookup. Success shows the secure panel. "G00000" sends the flow into
        // handleSecondVerify with true, so a later level 1 retries the one-key path. Any other
        // code falls back to manual entry.
        mVerifyHandler.onMobileNumVerify(mobile, new IVerifyCallback() {
            @Override
            public void onSuccess(String phoneNum) {
                mActivity.dismissLoadingBar();
                showSecureVerifyLayout(mSecurePhoneNum);
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                if ("G00000".equals(code)) {
                    handleSecondVerify(true);
                } else {
                    showNormalVerifyLayout();
                }
            }
        });
    }

    private void showSecureVerifyLayout(String mobile) {
        MobileLoginHelper.sendShowMobilePagePingback(System.currentTimeMillis());
        PBUIHelper.hideSoftkeyboard(mActivity);
        mNormalLayout.setVisibility(View.GONE);
        mForbiddenLayout.setVisibility(View.GONE);
        mSecureLayout.setVisibility(View.VISIBLE);
        // The "+86 " prefix is fixed and does not depend on the selected area code.
        mSecurePhoneNumTv.setText("+86 " + mobile);
        mVerifyHandler.showProtocol(mActivity, mProtocolTv);
    }

    private void showNormalVerifyLayout() {
        // Brings up the keyboard on the phone field, since this panel expects typed input.
        PBUIHelper.showSoftKeyboard(liteVerifyPhoneUI.mEtPhone, mActivity);
        mNormalLayout.setVisibility(View.VISIBLE);
        mSecureLayout.setVisibility(View.GONE);
        mForbiddenLayout.setVisibility(View.GONE);
    }

    private void showForbiddenLayout() {
        mNormalLayout.setVisibility(View.GONE);
        mSecureLayout.setVisibility(View.GONE);
        mForbiddenLayout.setVisibility(View.VISIBLE);
        ImageView imageView = mForbiddenLayout.findViewById(R.id.iv_inspecting_inner);
        // Sets the forbidden icon each time the panel is shown.
        imageView.setImageResource(R.drawable.psdk_icon_inspect_level3);
    }

    @Override
    public void onClickNormalVerify() {
        mActivity.showLoginLoadingBar(null);
        // Reads the typed number into phoneNumber before the call, so the request and
        // handleNormalVerifyResult both use the same value.
        liteVerifyPhoneUI.phoneNumber = liteVerifyPhoneUI.getPhoneNum();

        mVerifyHandler.onNormalVerify(
                liteVerifyPhoneUI.areaCode,
                liteVerifyPhoneUI.phoneNumber,
                new IVerifyCallback() {
                    @Override
                    public void onSuccess(String phoneNum) {
                        // 验证通过
                        mVerifyHandler.handleNormalVerifyResult(mActivity, liteVerifyPhoneUI.areaCode, liteVerifyPhoneUI.phoneNumber);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // "G00000" keeps the loading bar up while second verification runs. Any
                        // other non-empty code shows the server message in a dialog. An empty code
                        // is treated as a network failure and shows a toast.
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

    @Override
    public View getView(View layout) {
        mNormalLayout = layout.findViewById(R.id.phone_my_account_edit_phone_layout);
        mSecureLayout = layout.findViewById(R.id.psdk_inspect_verify_layout);
        mForbiddenLayout = layout.findViewById(R.id.psdk_rl_forbidden);
        layout.findViewById(R.id.psdk_on_key_verify).setOnClickListener(this);
        layout.findViewById(R.id.psdk_tv_change_accout).setOnClickListener(this);
        mSecurePhoneNumTv = layout.findViewById(R.id.psdk_tv_secure_phonenum);
        mProtocolTv = layout.findViewById(R.id.psdk_tv_protocol);

        // The loading view and submit views belong to LiteVerifyPhoneUI. They are assigned here
        // because the fragment's own code reads them later.
        liteVerifyPhoneUI.mLoadingView = (CircleLoadingView) layout.findViewById(R.id.loading_view);
        liteVerifyPhoneUI.setLoadingColor(liteVerifyPhoneUI.mLoadingView);
        liteVerifyPhoneUI.rlBtl = layout.findViewById(R.id.rl_btl);
        liteVerifyPhoneUI.tvSubmit2 = (TextView) layout.findViewById(R.id.tv_submit2);

        liteVerifyPhoneUI.tvSubmit = (TextView) layout.findViewById(R.id.tv_submit);
        liteVerifyPhoneUI.tvRegion = (TextView) layout.findViewById(R.id.phone_my_account_region_choice);
        layout.findViewById(R.id.phone_my_account_region_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("psprt_region", liteVerifyPhoneUI.getRpage());
                PBUIHelper.hideSoftkeyboard(mActivity);
                Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                intent.putExtra("KEY_STYLE", 1);
                intent.putExtra("KEY_AREA_TYPE", 4);
                // Request code 0. The area-code result comes back through the fragment's
                // activity-result handling.
                liteVerifyPhoneUI.startActivityForResult(intent, 0);
            }
        });
        liteVerifyPhoneUI.mEtPhone = (EditText) layout.findViewById(R.id.et_phone);
        liteVerifyPhoneUI.mEtPhone.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Both submit controls are enabled only while the typed length is valid. They
                // start disabled below, until the first edit.
                liteVerifyPhoneUI.tvSubmit.setEnabled(liteVerifyPhoneUI.isPhoneLengthValid());
                liteVerifyPhoneUI.rlBtl.setEnabled(liteVerifyPhoneUI.isPhoneLengthValid());
            }
        });
        liteVerifyPhoneUI.rlBtl.setOnClickListener(liteVerifyPhoneUI.btClickListener);
        liteVerifyPhoneUI.tvSubmit.setEnabled(false);
        liteVerifyPhoneUI.rlBtl.setEnabled(false);

        layout.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("psprt_close", liteVerifyPhoneUI.getRpage());
                PBUIHelper.hideSoftkeyboard(mActivity);
                mActivity.finish();
            }
        });
        // Arguments must be parsed before the branch below, because isFromSecondInspect selects
        // which path starts.
        parseFromBundle();
        mSecureHandler = new PsdkSecurityCommonHanlder(mActivity, liteVerifyPhoneUI);
        // Clears all stored tokens before either verification path begins.
        PassportHelper.clearAllTokens();// 同时清理 所有 token
        mVerifyHandler = new PhoneVerifyHandler();
        // Both branches may call into the handlers, so they are created just above. initData runs
        // after the first verify request has already started.
        if (liteVerifyPhoneUI.isFromSecondInspect) {
            handleSecondVerify(false);
        } else {
            tryToObtainPhoneNum();
        }
        liteVerifyPhoneUI.initData();
        return layout;
    }

    private void onMobilePhoneVerify() {
        mActivity.showLoginLoadingBar(null);
        // Passes the fixed value 26 to the token request. On success, the number verification is
        // posted through PbAsyncUtils instead of being run inside the callback. On failure, a
        // dialog appears, and dismissing it returns to manual entry.
        mVerifyHandler.obtainAccessTokenAndRefreshToken(mActivity, 26, new IVerifyCallback() {
            @Override
            public void onSuccess(String obj) {
                PbAsyncUtils.asyncPost(new Runnable() {
                    @Override
                    public void run() {
                        onRefreshTokenSuccess();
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

    @Override
    public void onClick(View v) {
        // "Change account" switches to manual entry, and the one-key button starts the token path.
        int id = v.getId();
        if (id == R.id.psdk_tv_change_accout) {
            showNormalVerifyLayout();
        } else if (id == R.id.psdk_on_key_verify) {
            onMobilePhoneVerify();
        }
    }

    private void onRefreshTokenSuccess() {
        mActivity.showLoginLoadingBar(null);
        // Verifies the number stored by the earlier lookup and hands success to
        // handleMobileVerifyResult. On failure it hides the loading bar and shows the tips dialog.
        mVerifyHandler.onMobileNumVerify(mSecurePhoneNum, new IVerifyCallback() {
            @Override
            public void onSuccess(String accessToken) {
                mVerifyHandler.handleMobileVerifyResult(mActivity, mSecurePhoneNum);
            }

            @Override
            public void onFailed(String code, String message) {
                mActivity.dismissLoadingBar();
                showTipsDialog(message);
            }
        });
    }

    private void showTipsDialog(String message) {
        String tips = mActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        // Uses the default failure text only when the server message is empty.
        if (!PBUtils.isEmpty(message)) {
            tips = message;
        }
        ConfirmDialog.show(mActivity, tips, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //跳转到手动输入号码
                showNormalVerifyLayout();
            }
        });
    }

    private void parseFromBundle() {
        Bundle bundle = liteVerifyPhoneUI.getArguments();
        // With no arguments, the fields keep their current values and isFromSecondInspect keeps
        // its earlier value.
        if (bundle != null) {
            liteVerifyPhoneUI.isFromSecondInspect = bundle.getBoolean("from_second_inspect");
            liteVerifyPhoneUI.phoneNumber = bundle.getString("phoneNumber");
            liteVerifyPhoneUI.areaCode = bundle.getString("areaCode");
            liteVerifyPhoneUI.mAreaName = bundle.getString("areaName");
        }
    }

    @Override
    public void onHandleActivityResult(Intent data, int requestCode) {
        // The security handler processes the result. This class only reacts to the forbidden
        // outcome, and does not dismiss the loading bar on this path.
        mSecureHandler.onHandleActivityResult(data, requestCode, new ISecondVerifyCallback() {
            @Override
            public void onForbidden() {
                showForbiddenLayout();
            }
        });
    }

    @Override
    public int getPageAction() {
        // Fixed action 9. handleAuthType also passes it to the security handler.
        return 9;
    }
}
