/*
 * Lite dialog page that collects a phone number and region code and asks the server to send an SMS
 * verification code to it. The submit button delegates to an IVerifySafe object built in
 * onCreateContentView, which also supplies the page action. getVerifyCodeNew reads the entered
 * number and calls PBLoginMgr with or without a slide token. needVcodeCallback then opens the SMS
 * entry page, starts a slide check, offers the upstream SMS route, or shows a toast. The region
 * state in areaCode and mAreaName is set by initData or by the region picker result, and it drives
 * both the input length cap and the length check.
 */
package com.iqiyi.pbui.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.config.PsdkUIBean;
import com.iqiyi.passportsdk.config.PsdkUIController;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.pbui.PassportLoginUI;
import com.iqiyi.pui.dialog.PBConfirmDialog;
import com.iqiyi.pui.util.PBRequestTypeMapper;
import com.iqiyi.pbui.util.PBUIHelper;
import com.iqiyi.pui.verify.IVerifySafe;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBTraceManager;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.lite.LiteSmsVerifyUI;
import com.iqiyi.pui.lite.LiteUpSmsVerifyUI;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.CircleLoadingView;

public class LiteVerifyPhoneUI extends PBLiteBaseFragment {

    public CircleLoadingView mLoadingView;
    public TextView tvSubmit;
    public TextView tvSubmit2;
    public View rlBtl;
    public TextView tvRegion;
    public EditText mEtPhone;
    public String phoneNumber;
    public String areaCode;
    public String mAreaName;
    public boolean isFromSecondInspect;
    public TextView tvLoginSms;

    /**
     * Request code handed to the slide inspection screen; onActivityResult matches it to resend
     * the SMS request with the token that screen returns.
     */
    private static final int SLIDE_REQUET_CODE = 1501;
    /**
     * Filled only from the slide inspection result, and sent only when getVerifyCodeNew is called
     * with isNeedSlideToken true.
     */
    private String mSlideToken;
    protected View mContentView;
    /**
     * Created in onCreateContentView; getPageAction, onClickSubmitBtn and the fallback branch of
     * onActivityResult all dereference it, so they must not run before the view is created.
     */
    private IVerifySafe verifySafe;
    private static final String TAG = "LiteVerifyPhoneUI";

    /**
     * Shared listener instance; dismissLoading attaches it to rlBtl again after each request.
     */
    public View.OnClickListener btClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickSubmitBtn();
        }
    };

    /**
     * Used by both getSmsCode variants; each of the four callbacks first dismisses loading and
     * enables tvSubmit again, so a finished request never leaves the button disabled.
     */
    private GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {
        @Override
        public void onSuccess() {
            dismissLoading();
            PToast.toast(mActivity, R.string.psdk_phone_email_register_vcodesuccess);
            tvSubmit.setEnabled(true);
            if(PBUIHelper.isSmsLoginNew(mActivity)){
                // setSubmitColor returns early by itself when the new SMS login is off; the outer
                // check only avoids the call.
                setSubmitColor(2);
            }
            PBLoginStatistics.sendPassportQosSmsInit("sms_send", "0");
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            // The next page receives the same number, area code and page action that verifySafe
            // reports for this page.
            bundle.putInt("page_action_vcode", getPageAction());
            PBLoginFlow.get().setThirdpartyLogin(false);
            // A subclass that returns true from isFromNewLiteSms stays on this page and only calls
            // requestNewFocus; the base class always opens LiteSmsVerifyUI.
            if(isFromNewLiteSms()){
                requestNewFocus();
            }else{
                LiteSmsVerifyUI.show(mActivity, "LiteSmsVerifyUI", bundle);
            }
        }

        @Override
        public void onFailed(String code, String message) {
            PBPingback.appendL(getRpage(), code);
            dismissLoading();
            tvSubmit.setEnabled(true);
            if(PBUIHelper.isSmsLoginNew(mActivity)){
                setSubmitColor(2);
            }
            PBUIHelper.hideSoftkeyboard(mActivity);
            CheckEnvResult secondaryCheckEnvResult = PBLoginFlow.get().getSecondaryCheckEnvResult();
            // Error code P00223 opens the slide inspection screen unless the stored check result
            // has level 3, and its result returns to onActivityResult under SLIDE_REQUET_CODE;
            // every other failure toasts the server message.
            if("P00223".equals(code) && secondaryCheckEnvResult.getLevel() != 3 ) {
                PBUIHelper.toSlideInspection(mActivity, getFragment(), SLIDE_REQUET_CODE, secondaryCheckEnvResult.getToken(), PBRequestTypeMapper.getBaseRequestType(getPageAction()), phoneNumber);
            } else {
                PToast.toast(mActivity, message);
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }
        }

        @Override
        public void onNetworkError(Object obj) {
            dismissLoading();
            tvSubmit.setEnabled(true);
            if(PBUIHelper.isSmsLoginNew(mActivity)){
                setSubmitColor(2);
            }
            PBPingback.clickL("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_net_err);
        }

        @Override
        public void onVerifyUpSMS(String code, String message) {
            dismissLoading();
            tvSubmit.setEnabled(true);
            if(PBUIHelper.isSmsLoginNew(mActivity)){
                setSubmitColor(2);
            }
            PBUIHelper.hideSoftkeyboard(mActivity);
            PBPingback.clickL("psprt_P00174", getRpage());
            String desc = message;
            // An empty server message falls back to the over-limit string, and that text is used
            // by both the toast and the dialog body below.
            if (PBUtils.isEmpty(message)) {
                desc = mActivity.getString(R.string.psdk_sms_over_limit_tips);
            }

            // If the activity does not allow upstream SMS for this page action, the user only sees
            // the toast.
            if (!mActivity.canVerifyUpSMS(getPageAction())) {
                PToast.toast(mActivity, desc);
                return;
            }

            // The base getCheckBox returns null, so this protocol check is skipped unless a
            // subclass supplies a checkbox; an unchecked box stops here with a bubble.
            if (getCheckBox() != null && !getCheckBox().isChecked()) {
                PToast.showBubble(mActivity, getCheckBox(), R.string.psdk_not_select_protocol_info);
                return;
            }

            // to qos
            PBTraceManager.get().traceLog("plogin", "psms", PBLoginRecord.getInstance(), "goToUpSms");
            PBLoginStatistics.sendPassportQosSmsInit("sms_limit", "0");
            PBLoginStatistics.sendLoginStartPingbackNew("sl_upsms", "upsms");
            // Records the number and the server result for tracing before the page is left.
            PBLoginRecord.getInstance().setUserName(phoneNumber);
            PBLoginRecord.getInstance().setResultMsg(code, message, "ssc_authcode");
            // Either opens the dedicated lite upstream SMS page or shows a three-button dialog
            // whose listeners are passed in the same order as the labels middleBtn, rightBtn and
            // leftBtn.
            if (PBUIHelper.isLiteUpSmsPage()) {
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneNumber);
                bundle.putString("areaCode", areaCode);
                LiteUpSmsVerifyUI.show(mActivity, bundle);
            } else {
                String title = mActivity.getString(R.string.psdk_title_tip);
                String leftBtn = mActivity.getString(R.string.psdk_btn_cancel);
                String middleBtn = mActivity.getString(R.string.psdk_sms_btn_use_up);
                String rightBtn = mActivity.getString(R.string.psdk_sms_btn_other_phone_up);

                PBPingback.show("duanxin_sx");
                PBConfirmDialog.showWith3ButtonDialog(mActivity, getRpage(), title, desc, middleBtn, rightBtn, leftBtn, new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both proceeding routes clear the third-party login flag and the
                        // call-cancel flag; the cancel route only sends pingbacks.
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        //上短信
                        PBLoginFlow.get().setUpSmsLoginActivity(mActivity);
                        jumpToUpSmsSelf();
                        PBPingback.clickL("duanxin_sx_ljfs", "duanxin_sx");
                        PBLoginFlow.get().setCallCancel(false);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBLoginFlow.get().setThirdpartyLogin(false);
                        PBLoginFlow.get().setSmsLoginNewDialog(true);
                        jumpToUpSmsPage();
                        PBLoginFlow.get().setCallCancel(false);
                        PBPingback.clickL("duanxin_sx_qt", "duanxin_sx");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PBPingback.clickL("sxdx_dxsx_qx", "duanxin_sx");
                        PBLoginStatistics.sendLoginCancelPingbackNew("sl_upsms");
                    }
                });
            }
        }
    };

    /**
     * No arguments are set here, so areaCode and phoneNumber start null and initData falls back to
     * the saved or default region.
     */
    public static void show(LiteAccountActivity activity) {

          LiteVerifyPhoneUI ui = new LiteVerifyPhoneUI();
          ui.show(activity,TAG);
    }

    public static void show(LiteAccountActivity activity, Bundle bundle) {
        LiteVerifyPhoneUI ui = newInstance(bundle);
        ui.show(activity, TAG);
    }

    public static LiteVerifyPhoneUI newInstance(Bundle bundle)
    {
        LiteVerifyPhoneUI ui = new LiteVerifyPhoneUI();
        // The bundle is attached as fragment arguments before the fragment is shown.
        ui.setArguments(bundle);
        return ui;
    }

    protected View getContentView(){
        return View.inflate(mActivity, R.layout.psdk_lite_verify_phone, null);
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        mContentView = getContentView();
        // verifySafe wraps the inflated layout, and the view it returns, passed through
        // createContentView, is what the fragment shows.
        verifySafe = PassportLoginUI.get().createVerifySafe(mActivity, this);
        onCreateDialogEx();
        return createContentView(verifySafe.getView(mContentView));
    }

    public String getPhoneNum() {
        String phoneNum = mEtPhone.getText().toString();
        String maskNumber = PBLoginFlow.get().getUserEnterNumber();
        // A masked entry containing '*' that equals the formatted form of the number the flow
        // remembered is swapped for that stored number, so the request carries the full digits;
        // any edited text is returned as typed.
        if (!PBUtils.isEmpty(phoneNum) && phoneNum.contains("*")
                && PBUIHelper.getFormatNumber("", maskNumber).equals(phoneNum)) phoneNum = maskNumber;
        return phoneNum;
    }

    public void setLoadingColor(CircleLoadingView mLoadingView) {
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        String textColor = uiBean.highLightTextcolor;
        if (!TextUtils.isEmpty(textColor)) {
            mLoadingView.setLoadingColor(PBUtils.parseColor(textColor));
        }
    }

    protected void onClickSubmitBtn() {
        verifySafe.onClickNormalVerify();
    }

    protected void onCreateDialogEx() {
        PBPingback.showL(getRpage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the region picker result: the new code and name are stored, saved as
        // the last region, and the length filter and button state are recomputed for the new code.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region region = data.getParcelableExtra("region");
            if (region != null) {
                areaCode = region.regionCode;
                mAreaName = region.regionName;
                tvRegion.setText("+" + areaCode);
                changeMaxInputPhoneLength();
                tvSubmit.setEnabled(isPhoneLengthValid());
                if(PBUIHelper.isSmsLoginNew(mActivity)){
                    if(isPhoneLengthValid()){
                        setSubmitColor(2);
                    }else{
                        setSubmitColor(1);
                    }
                }
                if (rlBtl != null) {
                    rlBtl.setEnabled(isPhoneLengthValid());
                }
                PBUserBehavior.setLastRegionCode(areaCode);
                PBUserBehavior.setLastRegionName(region.regionName);
                PBUIHelper.showSoftKeyboard(mEtPhone, mActivity);
            }
        } else if (requestCode == SLIDE_REQUET_CODE && resultCode == Activity.RESULT_OK) {
            // The token may be null when no data came back, but the request is still resent with
            // loading shown.
            mSlideToken = data != null ? data.getStringExtra("token") : null;
            getVerifyCodeNew(true, true);
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            verifySafe.onHandleActivityResult(data, requestCode);
        }
    }

    public void initData() {
        String regionCode = PBUserBehavior.getLastRegionCode();
        String lastRegionName = PBUserBehavior.getLastRegionName();
        // Region priority is an areaCode already set, then the last saved region, then 886 or 86
        // depending on Taiwan mode; each branch resets the input length cap.
        if(!TextUtils.isEmpty(areaCode)){
            tvRegion.setText("+" + areaCode);
            changeMaxInputPhoneLength();
        } else if(!TextUtils.isEmpty(regionCode)) {
            areaCode = regionCode;
            mAreaName = lastRegionName;
            tvRegion.setText("+" + areaCode);
            changeMaxInputPhoneLength();
        } else {
            boolean isTaiwan = PB.client().isTaiwanMode();
            areaCode = isTaiwan? "886": "86";
            mAreaName = mActivity.getString(isTaiwan ? R.string.psdk_phone_my_setting_region_taiwan : R.string.psdk_phone_my_setting_region_mainland);
            tvRegion.setText("+" + areaCode);
            changeMaxInputPhoneLength();
        }

        // A prefilled phoneNumber is shown, with the cursor at its end, only when it passes the
        // phone check; otherwise it is cleared to an empty string.
        if (!PBUtils.isNotPhoneNum(phoneNumber)) {
            mEtPhone.setText(phoneNumber);
            mEtPhone.setSelection(mEtPhone.getText().length());
        } else {
            phoneNumber = "";
        }
    }

    /**
     * Code 86 needs exactly 11 characters and 886 exactly 10, while any other region only needs a
     * non-empty field; for example, 10 digits under 86 gives false and 1 digit under 44 gives
     * true.
     */
    public boolean isPhoneLengthValid() {
        if ("86".equals(areaCode)) {
            if (mEtPhone.length() != 11) {
                return false;
            }
        } else if ("886".equals(areaCode)) {
            if (mEtPhone.length() != 10) {
                return false;
            }
        } else {
            if (mEtPhone.length() == 0) {
                return false;
            }
        }
        return true;
    }

    public void getVerifyCodeNew(boolean isDialog, boolean isNeedSlideToken) {
        // isDialog controls only the spinner, and isNeedSlideToken picks the variant that sends
        // mSlideToken.
        if (isDialog) {
            showLoading();
        }
        // The relogin pingback needs the last login way to be SMS and the page to be
        // sms_login_embed; this class returns another page name, so only an overriding getRpage
        // can reach it.
        if("LoginBySMSUI".equals(PBUserBehavior.getLastLoginWay()) && getRpage().equals("sms_login_embed")){
            PBPingback.clickL("sl_relogin", getRpage());
        }else {
            PBPingback.clickL("sl_login", getRpage());
        }

        // phoneNumber is overwritten here so the callbacks and the next page use the exact number
        // that was sent.
        phoneNumber = getPhoneNum();
        if (isNeedSlideToken) {
            PBLoginMgr.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, areaCode, mSlideToken,
                    needVcodeCallback);
        } else {
            PBLoginMgr.getInstance().getSmsCode(getRequestType(), phoneNumber, areaCode, needVcodeCallback);
        }
    }

    /**
     * Passed to the slide inspection screen so that its result is delivered to this fragment's
     * onActivityResult.
     */
    protected Fragment getFragment(){
        return this;
    }


    public String getRpage(){
        return "ol_verification_phone";
    }

    @Override
    protected int getPageAction() {
        return verifySafe.getPageAction();
    }

    @Override
    protected void showLoading() {
        // setOnClickListener in dismissLoading makes rlBtl clickable again, which undoes this
        // line.
        if (rlBtl != null) rlBtl.setClickable(false);
        if(tvSubmit2!=null) tvSubmit2.setVisibility(View.VISIBLE);
        if(mLoadingView!=null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        // tvSubmit2 and the spinner take the place of the hidden submit text while the request
        // runs.
        tvSubmit.setVisibility(View.GONE);
    }

    @Override
    protected void dismissLoading() {
        if (rlBtl != null) rlBtl.setOnClickListener(btClickListener);
        if(mLoadingView!=null) mLoadingView.setVisibility(View.GONE);
        if(tvSubmit2!=null) tvSubmit2.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
    }



    @Override
    protected void onBackKeyEvent() {
        finishActivity();
    }

    private void jumpToUpSmsPage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", getPageAction());
        mActivity.jumpToUpSmsPage(false, false, bundle);
    }

    private void jumpToUpSmsSelf() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putInt("page_action_vcode", getPageAction());
        PBUIHelper.toUpSmsSelfActivity(mActivity, bundle);
    }

    protected void changeMaxInputPhoneLength() {
        // Code 86 caps input at 11 characters and every other code at 50, so under 886 the filter
        // allows more than the 10 that isPhoneLengthValid accepts.
        if ("86".equals(areaCode)) {
            if (mEtPhone != null) {
                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        } else {
            if (mEtPhone != null) {
                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
        }
    }

    /**
     * 设置提交按钮状态和颜色（仅新版短信登录）
     * @param i 0 不可用，1 可用（半透明色），2 可用（绿色）
     */
    public void setSubmitColor(int i) {
        // Does nothing when tvSubmit is null, when the new SMS login is off, or when the value is
        // not 0, 1 or 2; value 1 uses a separate translucent color in dark UI.
        if(tvSubmit==null) return;
        if(!PBUIHelper.isSmsLoginNew(mActivity)){
            return;
        }
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        switch (i) {
            //不可用
            case 0 : {
                tvSubmit.setEnabled(false);
                tvSubmit.setTextColor(PBUtils.parseColor(uiBean.textColorLevel3));
                break;
            }
            //可用，半透明色
            case 1 : {
                tvSubmit.setEnabled(true);
                int lightColor = PBUtils.parseColor("#6600B32D");
                int textColor = PBUtils.isUiDark() ? PBUtils.parseColor("#6619A63E") : lightColor;
                tvSubmit.setTextColor(textColor);
                break;
            }
            //可用，绿色
            case 2 : {
                tvSubmit.setEnabled(true);
                tvSubmit.setTextColor(PBUtils.parseColor(uiBean.greenTextColor));
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Hooks for subclasses; with the base false value, onSuccess always opens LiteSmsVerifyUI and
     * requestNewFocus is never called.
     */
    protected boolean isFromNewLiteSms(){
        return false;
    }

    protected void requestNewFocus(){
    }
}
