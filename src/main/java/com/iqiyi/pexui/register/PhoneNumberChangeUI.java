/*
 * Runs the change-phone-number screen: it tries to bind the device's masked number in one step and
 * falls back to manual number entry when that cannot be done. onViewCreated restores its flags,
 * creates a PhoneVerifyHandler, then either shows the manual layout or starts the one-step path.
 * That path fetches the masked number if none was passed in, then calls
 * RegisterManager.setOrChangePhoneNum. Depending on the error code, a failure leads to the one-key
 * verify layout, the forbidden stub, a user phone info page, or a dialog that reopens manual
 * entry. mSecurePhoneNum is shared between the automatic attempt and later one-key verify clicks.
 */
package com.iqiyi.pexui.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.inspection.InspectBizUtils;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.register.AbsVerifyCodeUI;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;
import com.velreren.baselib.callback.Callback;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PCheckBox;
import psdk.v.PLL;

/**
 * 修改手机号
 *
 */
public class PhoneNumberChangeUI extends AbsVerifyCodeUI implements View.OnClickListener {

    /**
     * Used both as the log tag and as the value returned by getPageTag.
     */
    public static final String PAGE_TAG = "PhoneNumberChangeUI";

    /**
     * 是否是删除设备改绑手机号
     */
    private boolean isMdeviceChangePhone = false;

    /**
     * Manual number-entry container; initView hides it, and showNormalLayout is the only place
     * that makes it visible.
     */
    private View mNormalLayout;

    /**
     * Inflated at most once by showForbiddenLayout, because inflating detaches the stub from its
     * parent.
     */
    private ViewStub mForbiddenVs;

    /**
     * One-key verify container, shown only after error P00223 when the secondary check result has
     * auth type 10.
     */
    private View mMobileVerifyLayout;
    private TextView mMobilePhoneNumTv;
    private TextView mMobileVerifyTv;
    private TextView mProtocolTv;
    private TextView mChangeAccoutTv;

    private PLL protocolLayout;


    /**
     * Read from the launch bundle or saved state; sendSms compares it with 4, while getPageAction
     * returns a fixed value instead.
     */
    private int mPageAction;

    /**
     * When true, sendSms sends through InspectBizUtils instead of getVerifyCodeNew.
     */
    private boolean isInspect;
    /**
     * 软解电话和用户绑定处理的手机号相同时进入此页面
     */
    private boolean isBindPhoneEquesMobileNum;

    /**
     * Masked number, taken from the launch bundle key psdk_hidden_phoneNum or fetched by the
     * handler. onSaveInstanceState does not write it, so after recreation the number is fetched
     * again.
     */
    private String mSecurePhoneNum;

    /**
     * Protocol checkbox; when it exists and is unchecked, one-key verify first shows the protocol
     * dialog.
     */
    private PCheckBox checkBox;


    /**
     * Created in onViewCreated before any flow starts; used to fetch the number, get access tokens
     * and render the protocol text.
     */
    private PhoneVerifyHandler mVerifyHandler;

    @Override
    protected String getRpage() {
        // isMobile is switched by the two show methods before they send their pingback, so each
        // show event reports the rpage of the layout being shown.
        return isMobile ? "change_phone-oc" : "change_phone";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    protected int getAreaType() {
        return 3;
    }

    @Override
    public boolean isInspectFlow() {
        return isInspect;
    }

    @Override
    protected int getPageAction() {
        // Fixed value passed to RequestTypeMapper and InspectBizUtils; this is separate from the
        // mPageAction read from the bundle.
        return 7;
    }

    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected boolean getIsMdeviceChangePhone() {
        return isMdeviceChangePhone;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        includeView = contentView;
        // On first creation the flags come from the activity's transform data; on recreation they
        // come from saved state, which also restores hasSendSmsCombinePage.
        if (savedInstanceState == null) {
            getTransformData();
        } else {
            isMdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            isInspect = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            mPageAction = savedInstanceState.getInt("page_action_vcode");
            isBindPhoneEquesMobileNum = savedInstanceState.getBoolean("is_bind_phoneNum_equals_mobile_num");
            hasSendSmsCombinePage = savedInstanceState.getBoolean("HAS_SEND_MSG_CLICK");
        }
        /**
         * 初始化状态
         */
        mVerifyHandler = new PhoneVerifyHandler();

        // initView must run before either branch below, because both branches change the
        // visibility of views it looks up.
        initView();
        onUICreated();


        // When the flag is set, the automatic bind attempt is skipped and manual entry is shown at
        // once.
        if (isBindPhoneEquesMobileNum) {
            showNormalLayout();
        } else {
            obtainMobilePhoneAndBind();
        }
    }

    private void obtainMobilePhoneAndBind() {
        // If a masked number was passed in, it is bound directly and not fetched again.
        if (!TextUtils.isEmpty(mSecurePhoneNum)) {//二次校验
            tryToBindMobilePhoneNum(mActivity, mSecurePhoneNum);
        } else {
            obtainMobilePhoneNum();
        }
    }

    /**
     * 需要再获取手机号
     */
    private void obtainMobilePhoneNum() {
        // On success the bar stays up, since tryToBindMobilePhoneNum shows its own and its
        // callbacks dismiss it; on failure it is dismissed here.
        mActivity.showLoginLoadingBar(null);
        mVerifyHandler.tryToObtainPhoneNum(mActivity, new IVerifyCallback() {
            @Override
            public void onSuccess(String hiddenPhone) {
                // Stored so that a later one-key verify click can retry with the same number.
                mSecurePhoneNum = hiddenPhone;
                tryToBindMobilePhoneNum(mActivity, hiddenPhone);
            }

            @Override
            public void onFailed(String code, String reason) {
                mActivity.dismissLoadingBar();
                showNormalLayout();
            }
        });
    }

    @Override
    public String getSecurePhoneNum() {
        return mSecurePhoneNum;
    }

    /**
     * 尝试绑定或者更换手机号
     */
    private void tryToBindMobilePhoneNum(AccountBaseActivity mActivity, String hiddenPhone) {
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        // The session id is sent as inspectToken, while inspectToken1 is read separately from
        // RegisterManager.
        String inspectToken = RegisterManager.getInstance().getSessionId();

        RegisterManager.getInstance().setOrChangePhoneNum(
                /* inspectToken1 */RegisterManager.getInstance().getInspectToken1(), hiddenPhone, "", "",inspectToken,RequestTypeMapper.getRequestType(getPageAction()),
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        mActivity.dismissLoadingBar();
                        InspectBizUtils.handleBindOrChangeSuccess(mActivity,"","",false);
                    }

                    @Override
                    public void onFailed(String code, String errorMsg) {
                        mActivity.dismissLoadingBar();
                        PBPingback.appendClickPingback(getRpage(), false, code);
                        PassportHelper.hideSoftkeyboard(mActivity);
                        // With P00223 and a check result present, auth type 10 shows the one-key
                        // layout with the same number, 3 shows the forbidden layout, and any other
                        // type simply returns with no dialog. A null result falls through to the
                        // reset and the failure dialog.
                        if ("P00223".equals(code)) {
                            CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                            if (checkEnvResult != null) {
                                if (checkEnvResult.getAuthType() == 10) {
                                    showMobileVerifyLayout(hiddenPhone);
                                } else if (checkEnvResult.getAuthType() == 3) {
                                    showForbiddenLayout();
                                }
                                return;
                            }
                        } else if ("P00404".equals(code) || "P00424".equals(code)) {
                            // For P00404 or P00424, matching bind info leads to the user phone
                            // info page. The bind info is reset in both cases, and a non-match
                            // falls through to the generic failure.
                            if (InspectBizUtils.matchBindInfo(mActivity, getPageAction(), code)) {
                                InspectBizUtils.jumpToUserPhoneInfoPage(mActivity,
                                        hiddenPhone, getCurAreaCode(), getPageAction());
                                InspectBizUtils.resetBindInfo();
                                return;
                            } else {
                                InspectBizUtils.resetBindInfo();
                            }
                        }
                        // Every other failure clears inspectToken1 and shows the dialog that
                        // returns to manual entry.
                        resetInspectToken1(hiddenPhone);
                        onNotifyUserFailed(errorMsg);
                    }

                    @Override
                    public void onNetworkError() {
                        mActivity.dismissLoadingBar();
                        resetInspectToken1(hiddenPhone);
                        // An empty message makes onNotifyUserFailed use its default text.
                        onNotifyUserFailed("");
                    }
                });
    }

    /**
     * 重置 InspectToken1
     */
    private void resetInspectToken1(String phoneNum){
        // The token is cleared only when a number was given; an empty or null number leaves it
        // unchanged.
        if (!PBUtils.isEmpty(phoneNum)){
            RegisterManager.getInstance().setInspectToken1("");
        }
    }

    private void getTransformData() {
        Object object = mActivity.getTransformData();
        // A null or non-Bundle value leaves the defaults: false flags, page action 0 and a null
        // number.
        if (object instanceof Bundle) {
            final Bundle bundle = (Bundle) object;
            isMdeviceChangePhone = bundle.getBoolean("isMdeviceChangePhone");
            isInspect = bundle.getBoolean("KEY_INSPECT_FLAG");
            mPageAction = bundle.getInt("page_action_vcode");
            mSecurePhoneNum = bundle.getString("psdk_hidden_phoneNum");
            isBindPhoneEquesMobileNum = bundle.getBoolean("is_bind_phoneNum_equals_mobile_num");
        }
    }

    @Override
    public void initView() {
        super.initView();
        mNormalLayout = includeView.findViewById(R.id.psdk_normal_verify_layout);
        mForbiddenVs = includeView.findViewById(R.id.psdk_forbidden_layout);
        mMobileVerifyLayout = includeView.findViewById(R.id.psdk_mobile_verify_layout);
        mMobilePhoneNumTv = includeView.findViewById(R.id.psdk_tv_secure_phonenum);
        mMobileVerifyTv = includeView.findViewById(R.id.psdk_on_key_verify);
        mProtocolTv = includeView.findViewById(R.id.psdk_tv_protocol);
        mChangeAccoutTv = includeView.findViewById(R.id.psdk_tv_change_accout);
        checkBox = includeView.findViewById(R.id.psdk_cb_protocol_select_icon);

        // Both layouts start hidden so that only the branch chosen in onViewCreated becomes
        // visible.
        mMobileVerifyLayout.setVisibility(View.GONE);
        mNormalLayout.setVisibility(View.GONE);

        protocolLayout = includeView.findViewById(R.id.psdk_protocol_layout);

        ((TextView) includeView.findViewById(R.id.psdk_normal_verify_layout_title)).setText("修改手机号");
        ((TextView) includeView.findViewById(R.id.psdk_mobile_verify_layout_title)).setText("修改手机号");

        hideTips();
    }

    /**
     * 隐藏提示信息
     */
    private void hideTips() {
        // Each tip view is null-checked because findViewById returns null when the inflated layout
        // lacks that id.
        TextView textView = includeView.findViewById(R.id.psdk_normal_verify_tips);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        textView = includeView.findViewById(R.id.psdk_tips);
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示正常的输入手机号布局
     */
    private void showNormalLayout() {
        PBLog.d(PAGE_TAG, "showNormalLayout");
        // Cleared before the pingback so getRpage reports change_phone instead of the one-key
        // variant.
        isMobile = false;
        PBPingback.show(getRpage());
        mNormalLayout.setVisibility(View.VISIBLE);
        mMobileVerifyLayout.setVisibility(View.GONE);
        mForbiddenVs.setVisibility(View.GONE);
        // The listener is set again on each call, replacing any earlier one.
        tv_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickSubmitBtn();// 提交
            }
        });
        setRegion();
        PassportHelper.showSoftKeyboard(et_phone, mActivity);
    }

    /**
     * 显示本机号码校验的页面
     */
    private void showMobileVerifyLayout(final String hiddenPhone) {
        PBLog.d(PAGE_TAG, "showMobileVerifyLayout");
        isMobile = true;
        PBPingback.show(getRpage());
        MobileLoginHelper.sendShowMobilePagePingback(System.currentTimeMillis());
        mNormalLayout.setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.VISIBLE);
        mMobilePhoneNumTv.setText(hiddenPhone);
        mMobileVerifyTv.setOnClickListener(this);
        mChangeAccoutTv.setOnClickListener(this);
        mMobileVerifyTv.setText(R.string.psdk_on_key_bind_phone_num);
        mChangeAccoutTv.setText(R.string.psdk_bind_other_phone_num);


        // 展示协议
        mVerifyHandler.showProtocol(mActivity, mProtocolTv);
    }

    @Override
    protected void showForbiddenLayout() {
        mNormalLayout.setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.GONE);
        View view = null;
        // ViewStub.inflate removes the stub from its parent, so a second call would throw; this
        // check makes repeat calls return early.
        if (mForbiddenVs.getParent() != null) {
            view = mForbiddenVs.inflate();
        }
        if (view == null) {
            return;
        }
        view.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

    }

    /**
     * 点击本机校验按钮
     */
    private void onClickMobileVerify() {
        PBPingback.click("bind-oc-btn", getRpage());

        /** * 请求授权Token */
        mActivity.showLoginLoadingBar(null);

        // On success the bind is retried with the stored mSecurePhoneNum, and the loading bar
        // stays up for that request; on failure the reason is shown in a dialog.
        mVerifyHandler.obtainAccessTokenAndRefreshToken(mActivity, 4, new IVerifyCallback() {
            @Override
            public void onSuccess(String reserve) {
                tryToBindMobilePhoneNum(mActivity, mSecurePhoneNum);
            }

            @Override
            public void onFailed(String code, final String reason) {
                mActivity.dismissLoadingBar();
                onNotifyUserFailed(reason);
            }
        });

    }

    /**
     * 通知用户获取本机号码失败了 跳到手动输入
     */
    private void onNotifyUserFailed(String info) {
        String defaultInfo = mActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        // A null or empty message is replaced by the default string, which tells the user to enter
        // the number manually.
        info = PsdkUtils.isEmpty(info) ? defaultInfo : info;
        ConfirmDialog.show(mActivity, info, new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // However the dialog closes, the manual entry layout is shown.
                showNormalLayout();
            }
        });
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the keys read in onViewCreated, apart from the masked number, which is not
        // saved.
        outState.putBoolean("KEY_INSPECT_FLAG", isInspect);
        outState.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone);
        outState.putInt("page_action_vcode", mPageAction);
        outState.putBoolean("is_bind_phoneNum_equals_mobile_num", isBindPhoneEquesMobileNum);
        outState.putBoolean("HAS_SEND_MSG_CLICK", hasSendSmsCombinePage);
    }

    @Override
    protected void setCodeCallback(Callback<String> callback) {
    }

    @Override
    protected void setRegion() {
        // Keeps the region the user already chose; only an empty area code falls back to the
        // superclass default.
        if (!TextUtils.isEmpty(area_code)) {
            tv_region.setText(areaName);
        } else {
            super.setRegion();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.psdk_tv_change_accout) {
            PBPingback.click("bind-oc-sw", getRpage());

            // Switching to another number shows manual entry, and isMobile is set to false there.
            showNormalLayout();

        } else if (id == R.id.psdk_on_key_verify) {
            // A missing checkbox counts as agreed. In the dialog, the first action shows a bubble
            // and shakes the protocol row. The second action marks the protocol selected, ticks
            // the box and continues the verify.
            if (this.checkBox != null && !this.checkBox.isChecked()) {
                ConfirmDialog.showProtocolDialog(mActivity, PassportHelper.getProtocolBySimcard(mActivity),
                        (View v1) -> {
                            PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                            PBPingback.showBlock(getRpage(), "pssdkhf-xy");
                            PBUIHelper.protocolShakeAnimator(protocolLayout);
                        }, (View v12) -> {
                            PBLoginFlow.get().setSelectProtocol(true);
                            checkBox.setChecked(true);
                            onClickMobileVerify();
                        }, getRpage(), R.string.psdk_lite_login_protocol_dialog_agree_continue);
            } else {
                onClickMobileVerify();
            }
        }
    }

    @Override
    protected void sendSms() {
        super.sendSms();
        PBPingback.click("btn_change_phone", getRpage());
        // The code is sent through the inspection path when the inspect flag is set or the bundle
        // page action is 4; otherwise getVerifyCodeNew is called.
        boolean needSendCode = isInspect || mPageAction == 4;
        if (needSendCode) {
            InspectBizUtils.tryToBindOrChangePhoneNum(mActivity,
                    "",
                    getPhoneNumber(), area_code, getPageAction(), true,
                    getRpage(), getSecondInspectCallback());
        } else {
            getVerifyCodeNew();
        }
    }
}
