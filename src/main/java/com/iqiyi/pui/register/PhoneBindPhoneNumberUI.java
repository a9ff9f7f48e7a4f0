/*
 * Runs the bind-phone page. It first tries a one-tap lookup of the device's own number and submits
 * that number straight to the set-or-change-phone request. A success finishes through the inspect
 * success handler. A P00223 failure with a secondary environment result can switch to the one-tap
 * verify layout or the forbidden layout. Any other failure, a network error, a failed lookup, or a
 * from value of 5 falls back to the normal SMS entry layout. The fields mSecurePhoneNum and the
 * inherited isMobile are shared state: isMobile decides the rpage that every pingback reports, and
 * mSecurePhoneNum is the number a later one-tap bind submits.
 */
package com.iqiyi.pui.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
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
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.inspection.ISecondInspectCallback;
import com.iqiyi.pui.inspection.InspectBizUtils;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verification.IVerifyCallback;
import com.iqiyi.pui.verification.PhoneVerifyHandler;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.base.AccountBaseActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.view.PCheckBox;
import psdk.v.PLL;

/**
 * Both click listeners route here, and the same handler covers the submit button, the
 * switch-number link and the one-tap verify button.
 */
public class PhoneBindPhoneNumberUI extends AbsVerifyCodeUI implements View.OnClickListener {
    public static final String PAGE_TAG = "PhoneBindPhoneNumberUI";
    private ViewStub mForbiddenVs;
    private View mMobileVerifyLayout;
    private TextView mMobileTipsTv;
    private TextView mMobilePhoneNumTv;
    private TextView mMobileVerifyTv;
    private View mNormalLayout;
    private TextView mProtocolTv;
    private PCheckBox checkBox;
    /**
     * Written to and read from the saved-state bundle, while getPageAction() itself always returns
     * 2.
     */
    private int mPageAction;
    private String mSecurePhoneNum;
    private TextView mChangeAccoutTv;
    private boolean isInspect;
    @Override
    protected String getPageTag() {
        return PAGE_TAG;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    /**
     * Handed to PBLoginFlow right before each bind request, so the success path knows whether
     * binding began from the device-manage click.
     */
    private boolean bindFromDeviceManage = false;

    private PLL protocolLayout;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // includeView must be set before findViews(), because every lookup there goes through it.
        includeView = view;
        findViews();
        setRegion();
        // A fresh start reads its flags from the activity's transform data; a recreated page
        // restores them from the bundle under the same keys.
        if (savedInstanceState == null) {
            getTransformData();
        } else {
            isInspect = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            mPageAction = savedInstanceState.getInt("page_action_vcode");
            hasSendSmsCombinePage = savedInstanceState.getBoolean("HAS_SEND_MSG_CLICK");

            bindFromDeviceManage = savedInstanceState.getBoolean("bind_from_click_manage", false);
        }
        onUICreated();
        // Created after the views and before tryToObtainMobileNum(), which calls it at once.
        mVerifyHandler = new PhoneVerifyHandler();

        tryToObtainMobileNum();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", isInspect);
        outState.putInt("page_action_vcode", mPageAction);
        outState.putBoolean("HAS_SEND_MSG_CLICK", hasSendSmsCombinePage);
    }

    private PhoneVerifyHandler mVerifyHandler;

    private void tryToObtainMobileNum() {
        // A from value of 5 skips the one-tap number lookup entirely and goes straight to the
        // normal layout.
        if (RegisterManager.getInstance().getModifyPwdCall().from == 5) {
            showNormalLayout();
            return;
        }
        // On failure the callback dismisses this bar. On success it stays up until
        // onObtainMobileNumSuccess shows its own bar and dismisses it in every branch.
        mActivity.showLoginLoadingBar(null);

        mVerifyHandler.tryToObtainPhoneNum(mActivity, new IVerifyCallback() {
            @Override
            public void onSuccess(String hiddenPhoneNum) {
                // Kept so a later one-tap bind from onClickMobileVerify() can submit the same
                // hidden number.
                mSecurePhoneNum = hiddenPhoneNum;
                onObtainMobileNumSuccess(mActivity, hiddenPhoneNum);
            }

            @Override
            public void onFailed(String code, String reason) {
                mActivity.dismissLoadingBar();
                showNormalLayout();
            }
        });
    }

    /**
     * Any error text is shown in a dialog, with an empty reason replaced by the default bind-phone
     * message. Closing the dialog always returns to the normal layout.
     */
    private void showTipsDialog(String tips) {
        if (PsdkUtils.isEmpty(tips)) {
            tips = mActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
        }
        ConfirmDialog.show(mActivity, tips, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showNormalLayout();
            }
        });
    }

    /**
     * The request carries the first inspect token, the obtained number, two empty strings and the
     * session id. Its request type is mapped from getPageAction(), which is always 2.
     */
    private void onObtainMobileNumSuccess(final AccountBaseActivity activity, String mobileNum) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        String sessionToken = RegisterManager.getInstance().getSessionId();
        RegisterManager.getInstance().setOrChangePhoneNum(RegisterManager.getInstance().getInspectToken1(), mobileNum, "", "", sessionToken, RequestTypeMapper.getRequestType(getPageAction()), new RequestCallback() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                // The flag has to be in PBLoginFlow before the success handler runs, since that
                // handler follows the bind result.
                PBLoginFlow.get().setFromDeviceManageClick(bindFromDeviceManage);
                InspectBizUtils.handleBindOrChangeSuccess(mActivity, "", "", true);
            }

            @Override
            public void onFailed(String code, String reason) {
                activity.dismissLoadingBar();
                PBPingback.appendClickPingback(getRpage(), false, code);
                PassportHelper.hideSoftkeyboard(activity);
                // Only P00223 with a secondary environment result switches away from the normal
                // layout; an auth type other than 10 or 3 shows the normal layout.
                if ("P00223".equals(code)) {
                    CheckEnvResult secondaryCheckEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                    if (secondaryCheckEnvResult != null) {
                        {
                            if (secondaryCheckEnvResult.getAuthType() == 10) {
                                showMobileVerifyLayout(mobileNum);
                            } else if (secondaryCheckEnvResult.getAuthType() == 3) {
                                showForbiddenLayout();
                            } else {
                                showNormalLayout();
                            }
                            // Returning here keeps the fallback showNormalLayout() below from
                            // replacing the layout chosen for P00223.
                            return;
                        }
                    }
                }
                showNormalLayout();
            }

            @Override
            public void onNetworkError() {
                activity.dismissLoadingBar();
                showNormalLayout();
            }
        });
    }

    private void showNormalLayout() {
        PBLog.d(getPageTag(), "showNormalLayout");
        // Clearing isMobile before the pingback makes getRpage() report "bind_number" for this
        // show event and for later clicks.
        isMobile = false;
        PBPingback.show(getRpage());
        // Emptying the hidden number means a bind from this layout can no longer reuse the one-tap
        // number.
        resetSecurePhoneNum();
        mNormalLayout.setVisibility(View.VISIBLE);
        mMobileVerifyLayout.setVisibility(View.GONE);

        PassportHelper.showSoftKeyboard(et_phone, mActivity);
    }

    private void resetSecurePhoneNum() {
        mSecurePhoneNum = "";
    }

    private void showMobileVerifyLayout(String phoneNum) {
        PBLog.d(getPageTag(), "showMobileVerifyLayout");
        // Set before the show pingback, so the event and later clicks report "bind_number-oc".
        isMobile = true;
        PBPingback.show(getRpage());
        MobileLoginHelper.sendShowMobilePagePingback(System.currentTimeMillis());
        mNormalLayout.setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.VISIBLE);
        mMobilePhoneNumTv.setText(phoneNum);
        // The verify and switch-number clicks are wired only when this layout is shown.
        mMobileVerifyTv.setOnClickListener(this);
        mMobileVerifyTv.setText(R.string.psdk_on_key_bind_phone_num);
        mChangeAccoutTv.setText(R.string.psdk_bind_other_phone_num);
        mChangeAccoutTv.setOnClickListener(this);

        mVerifyHandler.showProtocol(mActivity, mProtocolTv);
    }

    @Override
    protected void showForbiddenLayout() {
        mNormalLayout.setVisibility(View.GONE);
        mMobileVerifyLayout.setVisibility(View.GONE);

        // A ViewStub loses its parent once inflated. A second call therefore gets no view and
        // returns early, leaving the already-inflated forbidden view showing with its listener
        // attached.
        View forbidden = null;
        if (mForbiddenVs.getParent() != null) {
            forbidden = mForbiddenVs.inflate();
        }
        if (forbidden == null) {
            return;
        }
        forbidden.findViewById(R.id.psdk_forbid_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
    }

    private void findViews() {
        // super.initView() runs first because tv_submit, used on the next line, is set up there.
        super.initView();
        tv_submit.setOnClickListener(this);
        mNormalLayout = includeView.findViewById(R.id.psdk_normal_verify_layout);
        mForbiddenVs = (ViewStub) includeView.findViewById(R.id.psdk_forbidden_layout);
        mMobileVerifyLayout = includeView.findViewById(R.id.psdk_mobile_verify_layout);
        mMobileTipsTv = (TextView) includeView.findViewById(R.id.psdk_tips);
        mMobilePhoneNumTv = (TextView) includeView.findViewById(R.id.psdk_tv_secure_phonenum);
        mMobileVerifyTv = (TextView) includeView.findViewById(R.id.psdk_on_key_verify);
        mProtocolTv = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_select_icon);
        mChangeAccoutTv = (TextView) includeView.findViewById(R.id.psdk_tv_change_accout);

        // Both layouts start hidden until the number lookup or one of its fallbacks picks one.
        mMobileVerifyLayout.setVisibility(View.GONE);
        mNormalLayout.setVisibility(View.GONE);
        protocolLayout = (PLL) includeView.findViewById(R.id.psdk_protocol_layout);

    }

    private void getTransformData() {
        Object obj = mActivity.getTransformData();
        // If the transform data is not a Bundle, the three fields keep their defaults (false, 0
        // and false).
        if (obj instanceof Bundle) {
            Bundle bundle = (Bundle) obj;
            isInspect = bundle.getBoolean("KEY_INSPECT_FLAG");
            mPageAction = bundle.getInt("page_action_vcode");
            bindFromDeviceManage = bundle.getBoolean("bind_from_click_manage", false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_submit) {
            clickSubmitBtn();
        } else if (id == R.id.psdk_tv_change_accout) {
            PBPingback.click("bind-oc-sw", getRpage());
            showNormalLayout();
        } else if (id == R.id.psdk_on_key_verify) {
            PCheckBox checkBox2 = this.checkBox;
            // The protocol dialog appears only while the checkbox exists and is unchecked. The
            // first listener leaves it unchecked, shows a bubble and shakes the protocol row. The
            // second records agreement, ticks the box and continues to the one-tap bind.
            if (checkBox2 != null && !checkBox2.isChecked()) {
                ConfirmDialog.showProtocolDialog(mActivity, PassportHelper.getProtocolBySimcard(mActivity), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                        PBPingback.showBlock(getRpage(), "pssdkhf-xy");
                        PBUIHelper.protocolShakeAnimator(protocolLayout);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginFlow.get().setSelectProtocol(true);
                        checkBox.setChecked(true);
                        onClickMobileVerify();
                    }
                }, getRpage(), R.string.psdk_lite_login_protocol_dialog_agree_continue);
            } else {
                onClickMobileVerify();
            }
        }
    }

    private void onClickMobileVerify() {
        PBPingback.click("bind-oc-btn", getRpage());
        mActivity.showLoginLoadingBar(null);
        // On success the loading bar stays up and the stored hidden number is bound with page
        // action 2 and no second-inspect callback. On failure the bar is dismissed and the reason
        // is shown through showTipsDialog.
        mVerifyHandler.obtainAccessTokenAndRefreshToken(mActivity, 4, new IVerifyCallback() {
            @Override
            public void onSuccess(String token) {
                tryToBindPhoneNum(mSecurePhoneNum, 2, null);
            }

            @Override
            public void onFailed(String code, String reason) {
                mActivity.dismissLoadingBar();
                onGetTokenFailed(reason);
            }
        });
    }

    private void onGetTokenFailed(String reason) {
        showTipsDialog(reason);
    }

    /**
     * Sends both the hidden number and the typed number with the area code, and re-records the
     * device-manage flag before each attempt.
     */
    private void tryToBindPhoneNum(String securePhoneNum0, final int pageAction, ISecondInspectCallback callback) {
        PBLoginFlow.get().setFromDeviceManageClick(bindFromDeviceManage);
        InspectBizUtils.tryToBindOrChangePhoneNum(mActivity, securePhoneNum0, getPhoneNumber(), area_code, pageAction, true, getRpage(), callback);
    }

    @Override
    protected String getRpage() {
        // The two page names follow whichever layout last set isMobile.
        if (isMobile) {
            return "bind_number-oc";
        } else {
            return "bind_number";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when the login action is -2, in which case the page is replaced
        // with the under-login page. Every other key, or back in other states, returns false so
        // default handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PBPingback.click("psprt_back", getRpage());
            if (LoginFlow.get().getLoginAction() == -2) {
                mActivity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public String getSecurePhoneNum() {
        return mSecurePhoneNum;
    }

    @Override
    public boolean isInspectFlow() {
        return isInspect;
    }

    @Override
    protected void sendSms() {
        super.sendSms();
        PBPingback.click("ar_register", getRpage());
        if (isInspect) {
            tryToBindPhoneNum("", 2, getSecondInspectCallback());
        } else {
            getVerifyCodeNew();
        }
    }

    @Override
    protected int getAreaType() {
        // Fixed values read by the base class and by RequestTypeMapper, so page action 2 applies
        // whatever was saved in mPageAction.
        return 3;
    }

    @Override
    protected int getPageAction() {
        return 2;
    }
}
