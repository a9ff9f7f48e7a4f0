/*
 * Drives a screen where the user enters a phone number and region and asks for an SMS verification
 * code. initView wires the region picker, the phone field and its clear icon; each text change
 * re-runs setSubmitEnable, which combines isPhoneLengthValid with the isButtonEnableEx hook.
 * checkAccount queries the account and its security status, then getVerifyCodeNew sends the SMS
 * request. Every SMS request reports to needVcodeCallback, which either defers to
 * handleSmsCodeCallback or opens an SMS verify page. onActivityResult takes back the picked
 * region, sport-merge results and slider tokens; a slider token triggers a resend through the same
 * callback.
 */
package com.iqiyi.pui.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.iface.BaseHttpRequest;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.base.AccountBaseUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.login.helper.PsdkSportMergeHelper;
import com.iqiyi.pui.verify.PsdkLoginSecondVerify;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;

public abstract class AbsGetSmsCodeUI extends AccountBaseUIPage {
    protected EditText et_phone;
    protected TextView tv_region;
    /**
     * Dialing code stored without the plus sign; only "86" and "886" get fixed-length checks in
     * isPhoneLengthValid.
     */
    protected String area_code;
    protected String areaName;
    protected ImageView img_delete_t;
    protected TextView tv_submit;
    protected String phoneNumber;
    /**
     * Never set in this class; it is forwarded to the verify page as KEY_INSPECT_FLAG and to the
     * up-SMS choice dialog.
     */
    protected boolean isInspectFlow = false;
    protected Region region;
    /**
     * Set by checkAccount to the negation of the checkAccount result; when true, getRealPageAction
     * reports action 1 instead of the subclass action.
     */
    protected boolean isRegister;
    /**
     * Both slider request codes are handled the same way in onActivityResult: on RESULT_OK the
     * code is requested again with the returned token.
     */
    public static final int REQUEST_CODE_TO_SLIDE_VERIFICTION = 2;
    public static final int REQUEST_CODE_TO_SLIDE_INSPECT_SMS = 3;

    protected void initView() {
        tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
        tv_region = (TextView) includeView.findViewById(R.id.phone_my_account_region_choice);
        tv_region.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PBPingback.click("psprt_region", getRpage());
                PassportHelper.hideSoftkeyboard(mActivity);
                // Request code 0 is what onActivityResult matches to read the chosen region.
                Intent intent = new Intent(mActivity, AreaCodeListActivity.class);
                intent.putExtra("KEY_AREA_TYPE", getAreaType());
                startActivityForResult(intent, 0);
            }
        });
        et_phone = (EditText) includeView.findViewById(R.id.et_phone);
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // clearStatus is an empty hook here and runs before the enable state is
                // recomputed.
                clearStatus();
                setSubmitEnable(editable);
            }
        });
        img_delete_t = (ImageView) includeView.findViewById(R.id.img_delete_t);
        PBUtils.setImageResource(img_delete_t, R.drawable.psdk_close_gray_icon_dark, R.drawable.psdk_close_gray_icon);
        img_delete_t.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which hides this icon and re-evaluates
                // the submit button.
                et_phone.setText(null);
            }
        });
    }

    /**
     * The delete icon depends only on non-empty text, while the submit button also needs a valid
     * length and isButtonEnableEx; e.g. with area 86 and 10 digits, the icon shows but submit
     * stays disabled.
     */
    protected void setSubmitEnable(Editable editable) {
        boolean enable = false;
        if (editable != null && editable.length() > 0) {
            img_delete_t.setVisibility(View.VISIBLE);
        } else {
            img_delete_t.setVisibility(View.GONE);
        }
        if (isPhoneLengthValid() && isButtonEnableEx()) {
            enable = true;
        }
        tv_submit.setEnabled(enable);
    }

    protected void clearStatus() {

    }

    protected boolean isButtonEnableEx() {
        return true;
    }

    /**
     * Returning true makes needVcodeCallback stop after the success toast, so the subclass must
     * move on itself; the default false opens a verify page.
     */
    public boolean handleSmsCodeCallback() {
        return false;
    }

    /**
     * Uses the stored region only when both code and name are non-empty; otherwise it falls back
     * to Taiwan (886) or mainland (86), depending on client mode.
     */
    protected void setRegion() {
        String area_code = UserBehavior.getLastRegionCode();
        String areaName = UserBehavior.getLastRegionName();
        if (!PsdkUtils.isEmpty(area_code) && !PsdkUtils.isEmpty(areaName)) {
            this.area_code = area_code;
            this.areaName = areaName;
            tv_region.setText("+" + this.area_code);
        } else {
            // getString needs the fragment attached, so only the fallback branch checks isAdded.
            if (!isAdded()) {
                return;
            }
            boolean isTwMode = PL.client().isTaiwanMode();
            areaName = isTwMode ? getString(R.string.psdk_phone_my_setting_region_taiwan) : getString(R.string.psdk_phone_my_setting_region_mainland);
            area_code = isTwMode ? "886" : "86";
            this.area_code = area_code;
            this.areaName = areaName;
            tv_region.setText("+" + area_code);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 7000 carries the sport-merge login result and is handed straight to
        // PsdkSportMergeHelper.
        if (requestCode == 7000) {
            PsdkSportMergeHelper.parseTokenAndMergeLogin(mActivity, resultCode, data);
        } else if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            // The picked region replaces area_code, re-evaluates submit with the new length rule
            // and is persisted so setRegion restores it next time.
            region = data.getParcelableExtra("region");
            if (region != null) {
                this.area_code = region.regionCode;
                tv_region.setText("+" + area_code);
                tv_submit.setEnabled(isPhoneLengthValid() && isButtonEnableEx());
                UserBehavior.setLastRegionCode(area_code);
                UserBehavior.setLastRegionName(region.regionName);
            }
        } else if ((requestCode == AbsGetSmsCodeUI.REQUEST_CODE_TO_SLIDE_VERIFICTION || requestCode == AbsGetSmsCodeUI.REQUEST_CODE_TO_SLIDE_INSPECT_SMS) && resultCode == Activity.RESULT_OK) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
            phoneNumber = getPhoneNumber();
            String token = null;
            if (data != null) {
                token = data.getStringExtra("token");
            }
            // The token stays null when no data came back; the response goes to needVcodeCallback
            // like a normal SMS request.
            RegisterManager.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, area_code, token, needVcodeCallback);
        }
    }

    /**
     * Flow: disable submit and show the loader, check the account, then its security status, then
     * request the SMS. On success the loader already shows, so getVerifyCodeNew(false) skips a
     * second one and needVcodeCallback dismisses it. Every failure path except P00159 dismisses
     * the loader and re-enables submit.
     */
    protected void checkAccount() {
        PBUserBehavior.setIntentToLoginWay("LoginBySMSUI");
        refreshGetSmsBtnEnable(false);
        phoneNumber = getPhoneNumber();
        mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        BaseHttpRequest.checkAccount(area_code, phoneNumber, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean o) {
                // Must be set before the SMS request, because getRequestType reads it through
                // getRealPageAction.
                isRegister = !o;
                BaseHttpRequest.checkAccountSecStatus(area_code, phoneNumber, new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        getVerifyCodeNew(false);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        refreshGetSmsBtnEnable(true);
                        mActivity.dismissLoadingBar();
                        // P00950 switches the login way to psms and hands off to the second-verify
                        // flow instead of showing a dialog.
                        if ("P00950".equals(code)) {
                            LoginFlow.get().setCurrentLoginWay("psms");
                            new PsdkLoginSecondVerify(mActivity).handleSecondLoginCode("P00950", msg, null);
                        } else if (!PBUtils.isEmpty(msg)) {
                            ConfirmDialog.show(mActivity, msg, null);
                        } else {
                            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        refreshGetSmsBtnEnable(true);
                        mActivity.dismissLoadingBar();
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                }, PassportUtil.getPrefetchPhone());
            }

            @Override
            public void onFailed(Object o) {
                refreshGetSmsBtnEnable(true);
                // P00159 still proceeds to request the code, keeping the loader visible for
                // needVcodeCallback to dismiss.
                if ("P00159".equals(o)) {
                    getVerifyCodeNew(false);
                } else if ("P02040".equals(o)) {
                    mActivity.dismissLoadingBar();
                    PsdkSportMergeHelper.checkJumpToH5SportMergePage(mActivity, mActivity.getCurrentUIPage(), "P02040", 2);
                } else {
                    mActivity.dismissLoadingBar();
                    if (o instanceof String) {
                        ConfirmDialog.show(mActivity, (String) o, null);
                    } else {
                        PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            }
        });
    }

    protected void refreshGetSmsBtnEnable(boolean enable) {
        if (tv_submit != null) {
            tv_submit.setEnabled(enable);
        }
    }


    /**
     * Unlike the boolean overload called from checkAccount, this entry disables submit and shows
     * the loader itself.
     */
    protected void getVerifyCodeNew() {
        refreshGetSmsBtnEnable(false);
        getVerifyCodeNew(true);
    }

    protected void getVerifyCodeNew(boolean needShowLoad) {
        PassportHelper.hideSoftkeyboard(getActivity());
        if (needShowLoad) {
            mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
        }
        phoneNumber = getPhoneNumber();
        RegisterManager.getInstance().getSmsCode(getRequestType(), phoneNumber, area_code, needVcodeCallback);
    }

    /**
     * Counts raw characters, so spaces count too: "86" needs exactly 11, "886" exactly 10, and any
     * other code, including null, only needs non-empty text. For example, "886" with "0912345678"
     * passes.
     */
    protected boolean isPhoneLengthValid() {
        boolean isTrue = true;
        if ("86".equals(area_code)) {
            if (getPhoneNumber().length() != 11) {
                isTrue = false;
            }
        } else if ("886".equals(area_code)) {
            if (getPhoneNumber().length() != 10) {
                isTrue = false;
            }
        } else {
            if (getPhoneNumber().length() == 0) {
                isTrue = false;
            }
        }
        return isTrue;
    }

    /**
     * Shared by getSmsCode and getSmsCodeWithSlideToken; each callback returns early when the
     * fragment is detached, so nothing touches the UI or getString then.
     */
    protected GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            mActivity.dismissLoadingBar();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            PassportHelper.hideSoftkeyboard(mActivity);
            if (!handleSmsCodeCallback()) {

                refreshGetSmsBtnEnable(true);
                // phoneNumber and area_code were captured when the request was sent, so the verify
                // page gets the values that were actually used.
                Bundle data = new Bundle();
                data.putString("phoneNumber", phoneNumber);
                data.putString("areaCode", area_code);
                data.putBoolean("KEY_INSPECT_FLAG", isInspectFlow);
                data.putBoolean("isBaseLine", getIsBaseLine());
                data.putBoolean("isMdeviceChangePhone", getIsMdeviceChangePhone());
                //短信验证页需要这个参数
                data.putInt("page_action_vcode", getRealPageAction());
                LoginFlow.get().setThirdpartyLogin(false);
                // The PhoneVerifyPhoneNum page opens VERIFY_SMS_CODE2; every other page opens
                // VERIFY_SMS_CODE.
                if ("PhoneVerifyPhoneNum".equals(getPageTag())) {
                    mActivity.openUIPage(UiId.VERIFY_SMS_CODE2.ordinal(), data);
                } else {
                    mActivity.openUIPage(UiId.VERIFY_SMS_CODE.ordinal(), data);
                }
            }
        }

        @Override
        public void onFailed(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            tv_submit.setEnabled(true);
            mActivity.dismissLoadingBar();

            PBPingback.appendClickPingback(getRpage(), false, code);
            switch (code) {
                // P00223 asks for a secondary check: level 3 only shows a dialog, any other level
                // starts the slider with REQUEST_CODE_TO_SLIDE_INSPECT_SMS. The slider's request
                // type comes from getPageAction, not getRealPageAction.
                case "P00223":
                    CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
                    if (checkEnvResult.getLevel() == 3) {
                        ConfirmDialog.show(mActivity, msg, code, getRpage());
                    } else {
                        PassportHelper.toSlideInspection(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_TO_SLIDE_INSPECT_SMS, checkEnvResult.getToken(), RequestTypeMapper.getRequestType(getPageAction()), phoneNumber);
                    }
                    break;
                // P00421 and P00422 show the same OK dialog and differ only in their click and
                // show pingback keys.
                case "P00421":
                    ConfirmDialog.show(mActivity, msg, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PBPingback.click("psprt_P00421_1/1", AbsGetSmsCodeUI.this.getRpage());
                        }
                    });
                    PBPingback.show("ver_versmstop");
                    break;
                case "P00422":
                    ConfirmDialog.show(mActivity, msg, getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PBPingback.click("psprt_P00422_1/1", AbsGetSmsCodeUI.this.getRpage());
                        }
                    });
                    PBPingback.show("ver_vercounttop");
                    break;
                default:
                    ConfirmDialog.show(mActivity, msg, code, getRpage());
                    break;
            }
        }

        @Override
        public void onNetworkError(Object o) {
            if (!isAdded()) {
                return;
            }
            refreshGetSmsBtnEnable(true);
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onVerifyUpSMS(String code, String msg) {
            if (!isAdded()) {
                return;
            }
            refreshGetSmsBtnEnable(true);
            mActivity.dismissLoadingBar();
            PBPingback.click("psprt_P00174", getRpage());
            if ("VerificationPhoneEntranceUI".equals(getPageTag())) {
                PBPingback.show("ver_smstop");
            }

            if (canVerifyUpSMS(getPageAction())) {
                showUpSmsChoiceDialog(isInspectFlow, phoneNumber, area_code, getPageAction(), msg);
            } else {
                if (PBUtils.isEmpty(msg)) {
                    msg = mActivity.getString(R.string.psdk_sms_over_limit_tips);
                }
                ConfirmDialog.show(mActivity, msg, code, getRpage());
            }
        }
    };

    protected abstract int getPageAction();

    /**
     * For example, with isRegister true and a subclass action of 4, this returns 1, so both the
     * request type and the verify page's page_action_vcode use 1.
     */
    private int getRealPageAction() {
        return isRegister ? 1 : getPageAction();
    }

    /**
     * Maps the real page action, so a number with isRegister set is requested with the type for
     * action 1.
     */
    protected int getRequestType() {
        return RequestTypeMapper.getRequestType(getRealPageAction());
    }

    protected String getPhoneNumber() {
        return et_phone.getText().toString();
    }

    /**
     * Sent to the region picker as KEY_AREA_TYPE; subclasses override it to change that extra.
     */
    protected int getAreaType() {
        return 1;
    }

    protected boolean getIsBaseLine() {
        return false;
    }

    protected boolean getIsMdeviceChangePhone() {
        return false;
    }
}
