/*
 * Drives the forgotten-password entry page, choosing among a one-tap check of the device's own
 * phone number, a normal layout offering SMS to the account phone or email, and a forbidden
 * layout. In switch-login mode the normal layout is shown at once. Otherwise, unless the
 * modify-password call's from value is 5, the page obtains the device number and checks the
 * environment: level 3 shows the forbidden layout, any other level stores the returned token, then
 * auth type 10 shows one-tap verification and anything else or any failure falls back to the
 * normal layout. With from equal to 5, onStart handles the page instead. A single onClick routes
 * every button by view id.
 */
package com.iqiyi.pui.modifypwd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.utils.FormatUtils;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.iqiyi.pui.PassportExtraUI;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.register.AbsGetSmsCodeUI;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;

import psdk.view.PCheckBox;

/**
 * 忘记密码界面
 */
public class ModifyPwdEntranceUI extends AbsGetSmsCodeUI implements View.OnClickListener {

    public static final String PAGE_TAG = "ModifyPwdEntranceUI";


    // common components
    private View mNormalLayout;
    /**
     * Email option button; tv_submit, the SMS option, is inherited.
     */
    private TextView tv_submit2;
    /**
     * Tip text shown only with the normal layout.
     */
    private TextView tv_tip;

    // mobile verification related
    private PhoneVerifyHandler mVerifyHandler;
    private View mMobileVerifyLayout;
    private TextView mMobileTipsTv;
    private TextView mMobilePhoneNumTv;
    private TextView mMobileVerifyTv;
    private TextView mProtocolTv;
    private TextView mChangeAccoutTv;
    private PCheckBox checkBox;
    /**
     * Device number from tryToObtainPhoneNum; it is shown in the one-tap layout and passed to the
     * apply page under psdk_hidden_phoneNum.
     */
    private String mSecurePhoneNum;

    /**
     * Inflated at most once by showForbiddenLayout.
     */
    private ViewStub mForbiddenVs;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_modifypwd_entrance;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // Created before findViews and the number lookup, both of which depend on it.
        mVerifyHandler = new PhoneVerifyHandler();
        findViews();
        onUICreated();

        // Switch-login mode skips the device-number lookup entirely.
        if (isFromSwitchLogin()) {
            showNormalLayout();
        } else {
            tryToObtainMobileNum();
        }
    }

    private void tryToObtainMobileNum() {
        // from为5时不进行本机号码校验，由onStart处理
        if (RegisterManager.getInstance().getModifyPwdCall().from != 5) {
            // The bar stays visible across both requests on success and is dismissed by the
            // failure branch here or by either checkMobileEnv callback.
            mActivity.showLoginLoadingBar(null);
            mVerifyHandler.tryToObtainPhoneNum(mActivity, new IVerifyCallback() {
                @Override
                public void onSuccess(String response) {
                    // Stored before the environment check because onCheckEnvSuccess reads the
                    // field, not the parameter.
                    mSecurePhoneNum = response;
                    onObtainMobileNumSuccess(response);
                }

                @Override
                public void onFailed(String code, String msg) {
                    mActivity.dismissLoadingBar();
                    showNormalLayout();
                }
            });
        }
    }

    private void onObtainMobileNumSuccess(String mobileNum) {
        // The environment is checked for page action 8 and the obtained number.
        mVerifyHandler.checkMobileEnv(mActivity, mobileNum, getPageAction(), new ICallback<CheckEnvResult>() {
            @Override
            public void onSuccess(CheckEnvResult checkEnvResult) {
                mActivity.dismissLoadingBar();
                onCheckEnvSuccess(checkEnvResult);
            }

            @Override
            public void onFailed(Object object) {
                mActivity.dismissLoadingBar();
                showNormalLayout();
            }
        });
    }

    private void onCheckEnvSuccess(CheckEnvResult checkEnvResult) {
        // Level 3 blocks the flow; every other level saves the token via setInspectToken1 even if
        // the normal layout follows.
        if (checkEnvResult.getLevel() == 3) {
            // forbidden layout
            showForbiddenLayout();
        } else {
            RegisterManager.getInstance().setInspectToken1(checkEnvResult.getToken());

            if (checkEnvResult.getAuthType() == 10) {
                // mobile verification layout
                showMobileVerifyLayout(mSecurePhoneNum);
            } else {
                // normal layout
                showNormalLayout();
            }
        }
    }

    /***
     * 显示普通验证页面
     */
    private void showNormalLayout() {
        // Also reached from failures, the change-account link and the tips dialog dismissal, so it
        // must be callable repeatedly.
        mMobileVerifyLayout.setVisibility(View.GONE);
        mNormalLayout.setVisibility(View.VISIBLE);
        initDataOnShowNormalLayout();
    }

    private void initDataOnShowNormalLayout() {
        // Buttons are shown and wired before the isAdded check, so they work even if the label
        // text cannot be filled in.
        tv_tip.setVisibility(View.VISIBLE);
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit2.setVisibility(View.VISIBLE);
        tv_submit.setOnClickListener(this);
        tv_submit2.setOnClickListener(this);

        // Filling labels calls getString, which requires the fragment to be attached.
        if (!isAdded()) {
            return;
        }

        // In switch-login mode the buttons keep their layout default text.
        if (PsdkSwitchLoginHelper.Companion.isFromSwitchStuff())
            return;

        // Stores the number and area code in inherited fields before building the labels.
        phoneNumber = getPhoneNumber();
        area_code = getUserAreaCode();
        String email = getUserEmail();

        // The phone label is replaced only when both number and area code exist; otherwise the
        // layout text stays.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(area_code)) {
            String formattedNumber = PBUIHelper.getFormatNumber(area_code, phoneNumber);
            tv_submit.setText(String.format(getString(R.string.psdk_modify_pwd_entrance_phone_full), formattedNumber));
        }
        if (!TextUtils.isEmpty(email)) {
            String format = FormatUtils.getFormatEmail(email);
            tv_submit2.setText(String.format(getString(R.string.psdk_modify_pwd_entrance_email_full), format));
        }
    }

    private void showMobileVerifyLayout(String mobileNumber) {
        // Sends a pingback with the current time when the one-tap layout appears.
        MobileLoginHelper.sendShowMobilePagePingback(System.currentTimeMillis());

        mNormalLayout.setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.VISIBLE);

        mMobileTipsTv.setText(R.string.psdk_modify_pwd_entrance_text);
        mMobilePhoneNumTv.setText(mobileNumber);
        mMobileVerifyTv.setOnClickListener(this);
        mChangeAccoutTv.setOnClickListener(this);
        // The handler fills the protocol text that the checkbox must accept before one-tap
        // verification.
        mVerifyHandler.showProtocol(mActivity, mProtocolTv);
    }

    private void showForbiddenLayout() {
        mNormalLayout.setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.GONE);

        View root = null;
        // The stub has a parent only before its first inflation; a later call gets null, returns
        // early and leaves the already-inflated view and its listener in place.
        if (mForbiddenVs.getParent() != null) {
            root = mForbiddenVs.inflate();
        }

        if (root == null) {
            return;
        }

        root.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forbidden state offers no way forward, so its button closes the whole
                // activity.
                mActivity.finish();
            }
        });
    }

    private void findViews() {
        // normal
        mNormalLayout = includeView.findViewById(R.id.psdk_normal_verify_layout);
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_submit2 = (TextView) includeView.findViewById(R.id.tv_submit2);
        tv_tip = (TextView) includeView.findViewById(R.id.tv_modifypwd_text);
        // Both layouts start hidden until a layout is chosen.
        mNormalLayout.setVisibility(View.GONE);

        // mobile verification
        mMobileVerifyLayout = includeView.findViewById(R.id.psdk_mobile_verify_layout);
        mMobileTipsTv = (TextView) includeView.findViewById(R.id.psdk_tips);
        mMobilePhoneNumTv = (TextView) includeView.findViewById(R.id.psdk_tv_secure_phonenum);
        mMobileVerifyTv = (TextView) includeView.findViewById(R.id.psdk_on_key_verify);
        mProtocolTv = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        mChangeAccoutTv = (TextView) includeView.findViewById(R.id.psdk_tv_change_accout);
        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_select_icon);
        mMobileVerifyLayout.setVisibility(View.GONE);

        // forbidden
        mForbiddenVs = (ViewStub) includeView.findViewById(R.id.psdk_forbidden_layout);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on every start, so with from equal to 5 this repeats on each return to the
        // page.
        if (RegisterManager.getInstance().getModifyPwdCall().from == 5) {
            mActivity.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            // The bar is dismissed in both branches; when isOpenEditPwdAndMDevice is true the page
            // is replaced by the apply page, and showNormalLayout still runs afterwards.
            if (PassportExtraUI.get().isOpenEditPwdAndMDevice()) {
                mActivity.dismissLoadingBar();
                mActivity.replaceUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), true, null);
            } else {
                mActivity.dismissLoadingBar();
            }
            showNormalLayout();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // A logged-in user without a phone, outside switch-login mode, must bind one; a missing
        // number or area code opens phone entry; otherwise a code is requested.
        if (i == R.id.tv_submit) {
            PBPingback.click("psprt_go2sms", getRpage());
            if (PL.isLogin() && TextUtils.isEmpty(getPhoneNumber()) && !isFromSwitchLogin()) {
                mActivity.openUIPage(UiId.BIND_PHONE_NUMBER.ordinal());
            } else if (TextUtils.isEmpty(getPhoneNumber()) || TextUtils.isEmpty(getUserAreaCode())) {
                //这里重新输入一个手机号
                mActivity.openUIPage(UiId.MODIFY_PWD_PHONE.ordinal());
            } else if (!TextUtils.isEmpty(getPhoneNumber()) && !TextUtils.isEmpty(getUserAreaCode())) {
                getVerifyCodeNew();
            }
        } else if (i == R.id.tv_submit2) {
            PBPingback.click("psprt_go2mil", getRpage());
            // Only a logged-in user without an active email is stopped with a dialog; a logged-out
            // user goes straight to the email page.
            if (PL.isLogin() && !PassportUtil.isEmailActivite()) {
                ConfirmDialog.show(mActivity, getString(R.string.psdk_modify_pwd_entrance_noemail), null,
                        "");
            } else {
                // This bundle is passed to openUIPage as transform data, so the email page sees
                // the inspect flag and page action.
                Bundle bundle = new Bundle();
                // True makes the email page route its send button to the security check page
                // instead of sending directly.
                bundle.putBoolean("KEY_INSPECT_FLAG", true);
                bundle.putInt("page_action_vcode", getPageAction());
                mActivity.openUIPage(UiId.MODIFY_PWD_EMAIL.ordinal(), bundle);
            }

        } else if (i == R.id.psdk_tv_change_accout) {
            // The change-account link abandons one-tap verification for the normal layout.
            showNormalLayout();

        } else if (i == R.id.psdk_on_key_verify) {
            // The protocol must be ticked; a null checkbox counts as accepted.
            if (checkBox != null && !checkBox.isChecked()) {
                PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
            } else {
                onClickMobileVerify();
            }
        }
    }

    private void onClickMobileVerify() {
        mActivity.showLoginLoadingBar(null);

        // The request type is mapped from page action 8.
        mVerifyHandler.obtainAccessTokenAndRefreshToken(mActivity, RequestTypeMapper.getRequestType(getPageAction()), new IVerifyCallback() {
            @Override
            public void onSuccess(String response) {
                mActivity.dismissLoadingBar();
                onObtainTokenSuccess();
            }

            @Override
            public void onFailed(String code, String msg) {
                mActivity.dismissLoadingBar();
                // After the failure dialog is dismissed, showTipsDialog falls back to the normal
                // layout.
                showTipsDialog(msg);
            }
        });
    }

    private void onObtainTokenSuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        // Marks the apply page as entered through one-tap verification, alongside the inspect
        // flag, the number and page action 8.
        bundle.putBoolean("is_from_mobile_verify", true);
        bundle.putString("psdk_hidden_phoneNum", mSecurePhoneNum);
        bundle.putInt("page_action_vcode", getPageAction());
        mActivity.replaceUIPage(UiId.MODIFY_PWD_APPLY.ordinal(), bundle);
    }

    private void showTipsDialog(String msg) {
        // An empty message is replaced by a default suggesting another verification method.
        if (PsdkUtils.isEmpty(msg)) {
            msg = mActivity.getString(R.string.psdk_mobile_verify_failed_and_change_way);
        }

        ConfirmDialog.show(mActivity, msg, new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                showNormalLayout();
            }
        });
    }

    @Override
    protected String getPhoneNumber() {
        // In switch-login mode all three getters return empty strings, so the normal layout keeps
        // its default labels and the SMS button opens phone entry.
        if (isFromSwitchLogin()) {
            return "";
        }
        return PassportUtil.getUserPhone();
    }

    private String getUserEmail() {
        if (isFromSwitchLogin()) {
            return "";
        }
        return PassportUtil.getUserEmail();
    }

    private String getUserAreaCode() {
        if (isFromSwitchLogin()) {
            return "";
        }
        return PassportUtil.getUserPhoneAreaCode();
    }

    private boolean isFromSwitchLogin() {
        return PsdkSwitchLoginHelper.Companion.isFromSwitchStuff();
    }

    @Override
    protected String getRpage() {
        return "al_findpwd";
    }

    @Override
    protected int getPageAction() {
        // Page action 8 is used for the environment check, token request type and bundles,
        // matching the email page's value.
        return 8;
    }
}
