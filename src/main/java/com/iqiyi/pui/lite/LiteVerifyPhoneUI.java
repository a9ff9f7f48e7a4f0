/*
 * Shows a lite-dialog page where the user enters a phone number and a region code, then requests
 * an SMS verification code for them. onCreateContentView inflates the layout and wraps it with an
 * IVerifySafe object, which also handles normal submit clicks, supplies the page action and
 * receives unhandled activity results. initData and the region-picker result fill areaCode and
 * adjust the input length limit. getVerifyCodeNew sends the request through PBLoginMgr with one
 * shared callback, which opens the SMS page, starts a slide check, or opens the upstream-SMS page.
 * Fields phoneNumber, areaCode and mSlideToken are shared across these steps, and subclasses
 * change behaviour through the small protected hooks at the end.
 */
package com.iqiyi.pui.lite;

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
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.biztrace.PBTraceManager;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.PassportLoginUI;
import com.iqiyi.pui.util.PBRequestTypeMapper;
import com.iqiyi.pui.util.PBUIHelper;
import com.iqiyi.pui.verify.IVerifySafe;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.basecore.widget.CircleLoadingView;

public class LiteVerifyPhoneUI extends PBLiteBaseFragment{
    /**
     * Number used for the SMS request: initData resets it to empty unless it passes the
     * phone-number check, and getVerifyCodeNew overwrites it from the input field before each
     * request.
     */
    public String phoneNumber;
    public String areaCode;
    public EditText mEtPhone;
    public TextView tvRegion;
    public TextView tvLoginSms;
    public TextView tvSubmit;
    public TextView tvSubmit2;//下一步，按钮变成 转圈
    public View rlBtl;
    public CircleLoadingView mLoadingView;
    protected View mContentView;
    public boolean isFromSecondInspect;
    public String mAreaName;
    /**
     * Request code for the slide-check page; onActivityResult tells it apart from request code 0,
     * which is the region picker.
     */
    private static final int SLIDE_REQUET_CODE = 1501;
    /**
     * Token returned by the slide-check page; it is passed to getSmsCodeWithSlideToken and is null
     * when the result carried no data.
     */
    private String mSlideToken;
    /**
     * Start of a timing window; onSuccess reports the milliseconds since this value when
     * isSmsToken is true.
     */
    protected long startTime = 0;
    private static final String TAG = "LiteVerifyPhoneUI";
    private IVerifySafe verifySafe;

    /**
     * Kept as a field so dismissLoading can put the same listener back on rlBtl after a request
     * finishes.
     */
    public View.OnClickListener btClickListener = v -> onClickSubmitBtn();

    /**
     * Creates a page with no arguments and commits it into the activity's container under TAG.
     */
    public static void show(LiteAccountActivity container) {
        LiteVerifyPhoneUI dialog = new LiteVerifyPhoneUI();
        dialog.show(container, TAG);
    }
    public static void show(LiteAccountActivity container,Bundle data) {
        LiteVerifyPhoneUI dialog = newInstance(data);
        dialog.show(container, TAG);
    }

    /**
     * Attaches the bundle as fragment arguments before the page is shown.
     */
    public static LiteVerifyPhoneUI newInstance(Bundle data) {
        LiteVerifyPhoneUI fragment = new LiteVerifyPhoneUI();
        fragment.setArguments(data);
        return fragment;
    }

    protected View getContentView() {
        return View.inflate(mActivity, R.layout.psdk_lite_verify_phone, null);
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        // The layout must be inflated before verifySafe.getView wraps it, and verifySafe must
        // exist before getPageAction or getRequestType is called.
        mContentView = getContentView();
        verifySafe = PassportLoginUI.get().createVerifySafe(mActivity, this);
        onCreateDialogEx();
        return createContentView(verifySafe.getView(mContentView));
    }

    /**
     * The field may show a masked number containing '*'. If the text equals the result of
     * PBUIHelper.getFormatNumber for the number the user entered earlier, that unmasked number is
     * returned; in every other case the text is returned as typed.
     */
    public String getPhoneNum() {
        String phoneNumber = mEtPhone.getText().toString();
        String userInputNumber = PBLoginFlow.get().getUserEnterNumber();
        if (!PBUtils.isEmpty(phoneNumber) && phoneNumber.contains("*")) {
            if (PBUIHelper.getFormatNumber("",userInputNumber).equals(phoneNumber))
                phoneNumber = userInputNumber;
        }
        return phoneNumber;
    }


    /**
     * Tints the spinner with the configured highlight color; if that color is empty, the view
     * keeps its own color.
     */
    public void setLoadingColor(CircleLoadingView mLoadingView) {
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        String color = uiBean.highLightTextcolor;
        if (!TextUtils.isEmpty(color)) {
            mLoadingView.setLoadingColor(PBUtils.parseColor(color));
        }
    }

    protected void onClickSubmitBtn() {
        verifySafe.onClickNormalVerify();
    }


    protected void onCreateDialogEx() {
        PBPingback.showL(getRpage());
    }

    /**
     * Area code priority: a value already in areaCode wins, then the last stored region (code and
     * name together), then "886" or "86" depending on the Taiwan-mode flag. The length filter is
     * applied before the number is placed in the field.
     */
    public void initData() {
        String lastRegionCode = PBUserBehavior.getLastRegionCode();
        String lastRegionName = PBUserBehavior.getLastRegionName();
        if (TextUtils.isEmpty(areaCode) && !TextUtils.isEmpty(lastRegionCode)) {
            areaCode = lastRegionCode;
            mAreaName = lastRegionName;
        } else if (TextUtils.isEmpty(areaCode)) {
            boolean isTaiwanMode = PB.client().isTaiwanMode();
            areaCode = isTaiwanMode ? "886" : "86";
            int regionNameRes = isTaiwanMode ? R.string.psdk_phone_my_setting_region_taiwan
                    : R.string.psdk_phone_my_setting_region_mainland;
            mAreaName = mActivity.getString(regionNameRes);
        }
        tvRegion.setText("+" + areaCode);
        changeMaxInputPhoneLength();
        // A valid prefilled number goes into the field with the cursor at its end; an invalid one
        // is cleared to "" so a later request does not reuse it.
        if (!PBUtils.isNotPhoneNum(phoneNumber)) {
            mEtPhone.setText(phoneNumber);
            mEtPhone.setSelection(mEtPhone.getText().length());
        } else {
            phoneNumber = "";
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Region-picker result: a null Region is ignored. Otherwise the submit color and the rlBtl
        // enabled state follow isPhoneLengthValid, and the code and name are stored so the next
        // initData starts from this region.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Region region = data.getParcelableExtra("region");
            if (region != null) {
                areaCode = region.regionCode;
                mAreaName = region.regionName;
                tvRegion.setText("+" + areaCode);
                changeMaxInputPhoneLength();
                if (isPhoneLengthValid())
                    setSubmitColor(2);
                else
                    setSubmitColor(1);
                if (rlBtl != null)
                    rlBtl.setEnabled(isPhoneLengthValid());
                PBUserBehavior.setLastRegionCode(areaCode);
                PBUserBehavior.setLastRegionName(region.regionName);
                PBUIHelper.showSoftKeyboard(mEtPhone, mActivity);
            }
        }else if (requestCode == SLIDE_REQUET_CODE && resultCode == Activity.RESULT_OK) {
            mSlideToken = null;
            if(data != null){
                mSlideToken = data.getStringExtra("token");
            }
            getVerifyCodeNew(true,  true, "");
        }
        else if (data != null && resultCode == Activity.RESULT_OK) {
            verifySafe.onHandleActivityResult(data, requestCode);
        }
    }

    /**
     * "86" needs exactly 11 characters and "886" exactly 10; any other code only needs a non-empty
     * field. Example: 10 digits with "86" gives false, while the same 10 digits with "886" gives
     * true. The length counts the field's raw text, '*' included.
     */
    public boolean isPhoneLengthValid() {
        boolean isValid = true;
        if ("86".equals(areaCode)) {
            if(mEtPhone.length() != 11){
                isValid = false;
            }
        } else if ("886".equals(areaCode)) {
            if(mEtPhone.length() != 10){
                isValid = false;
            }
        }else{
            if(mEtPhone.length() == 0){
                isValid = false;
            }
        }
        return isValid;
    }

    /**
     * needVcode selects the slide-token request, which uses mSlideToken; otherwise the caller's
     * vcode is sent. Both requests report to needVcodeCallback.
     */
    public void getVerifyCodeNew(final boolean loading, boolean needVcode, String vcode) {
        if (loading) {
            showLoading();
        }
        phoneNumber  = getPhoneNum();
        if(needVcode){
            PBLoginMgr.getInstance().getSmsCodeWithSlideToken(getRequestType(), phoneNumber, areaCode, mSlideToken, needVcodeCallback);
        }else{
            PBLoginMgr.getInstance().getSmsCode(getRequestType(), phoneNumber, areaCode, vcode, needVcodeCallback);
        }

    }

    /**
     * Every outcome dismisses the spinner and sets the submit color back to level 2 before
     * branching.
     */
    private final GetSmsCodeCallback needVcodeCallback = new GetSmsCodeCallback() {

        @Override
        public void onSuccess() {
            dismissLoading();
            // isSmsToken returns false here, so this page shows the second toast and skips the
            // timing pingback unless a subclass overrides it.
            if(isSmsToken()) {
                PToast.toast(mActivity, "请求已发送");
            }else{
                PToast.toast(mActivity, "验证码已发送");
            }
            if(isSmsToken()){
                PBPingback.showBlockTime(getRpage(),"auto_step2",String.valueOf((System.currentTimeMillis() - startTime)));
                PBLoginStatistics.sendPassportQosSmsInit("auto_hsend_8","");
            }
            setSubmitColor(2);
            PBLoginStatistics.sendPassportQosSmsInit("sms_send","0");
            // The bundle hands the number, area code and page action to the SMS input page. When
            // isFromNewLiteSms is true, the page stays and only requestNewFocus is called.
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", getPageAction());
            PBLoginFlow.get().setThirdpartyLogin(false);
            if (isFromNewLiteSms()) {
                requestNewFocus();
            } else {
                LiteSmsVerifyUI.show(mActivity, "LiteSmsVerifyUI",bundle);
            }
        }

        @Override
        public void onFailed(String fcode, String errorMsg) {
            PBPingback.appendClickPingback(getRpage(), true, fcode);
            dismissLoading();
            setSubmitColor(2);
            PBUIHelper.hideSoftkeyboard(mActivity);
            CheckEnvResult checkEnvResult = PBLoginFlow.get().getSecondaryCheckEnvResult();
            // Failure P00223 starts a slide check unless the secondary environment result has
            // level 3. A successful check comes back through SLIDE_REQUET_CODE and retries the
            // request; other failures show the server message.
            if ("P00223".equals(fcode) && checkEnvResult.getLevel() != 3) {
                PBUIHelper.toSlideInspection(mActivity, getFragment() , SLIDE_REQUET_CODE, checkEnvResult.getToken(),PBRequestTypeMapper.getBaseRequestType(getPageAction()), phoneNumber);
            } else {
                PToast.toast(mActivity, errorMsg);
                PBLoginStatistics.sendLoginFailedPingbackNew(getRpage());
            }
        }

        @Override
        public void onNetworkError(Object data) {
            dismissLoading();
            setSubmitColor(2);
            PBPingback.clickL("psprt_timeout", getRpage());
            PToast.toast(mActivity, R.string.psdk_net_err);
        }

        @Override
        public void onVerifyUpSMS(String errorCode, String errorMsg) {
            dismissLoading();
            setSubmitColor(2);
            PBUIHelper.hideSoftkeyboard(mActivity);
            PBPingback.clickL("psprt_P00174",getRpage());
                // An empty server message is replaced by the over-limit string resource.
                String msg = PBUtils.isEmpty(errorMsg) ? mActivity.getString(R.string.psdk_sms_over_limit_tips) : errorMsg;
                // Stops with a toast when the activity does not allow upstream SMS for this page
                // action, or with a bubble when a protocol checkbox exists and is unchecked. Only
                // when both checks pass is the attempt logged and LiteUpSmsVerifyUI opened.
                if (!mActivity.canVerifyUpSMS(getPageAction())) {
                    PToast.toast(mActivity, msg);
                    return;
                }
                if (getCheckBox() != null && !getCheckBox().isChecked()) {
                    PToast.showBubble(mActivity, getCheckBox(), R.string.psdk_not_select_protocol_info);
                    return;
                }
                PBTraceManager.get().traceLog("plogin", "psms", PBLoginRecord.getInstance(), "goToUpSms");
                PBLoginStatistics.sendPassportQosSmsInit("sms_limit","0");
                PBLoginStatistics.sendLoginStartPingbackNew("sl_upsms","upsms");
                PBLoginRecord.getInstance().setUserName(phoneNumber);
                PBLoginRecord.getInstance().setResultMsg(errorCode,errorMsg,"ssc_authcode");
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", phoneNumber);
                bundle.putString("areaCode", areaCode);
                LiteUpSmsVerifyUI.show(mActivity,bundle);
        }
    };

    @Override
    protected int getPageAction() {
        return verifySafe.getPageAction();
    }

    /**
     * Blocks repeated taps by making rlBtl unclickable and swaps the submit text for the spinner.
     * dismissLoading reverses this, and setting the listener makes rlBtl clickable again.
     */
    @Override
    protected void showLoading() {
        if (rlBtl != null)
            rlBtl.setClickable(false);
        if (tvSubmit2 != null)
            tvSubmit2.setVisibility(View.VISIBLE);
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.VISIBLE);
        tvSubmit.setVisibility(View.GONE);
    }

    @Override
    protected void dismissLoading() {
        if (rlBtl != null)
            rlBtl.setOnClickListener(btClickListener);
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
        if (tvSubmit2 != null)
            tvSubmit2.setVisibility(View.GONE);
        tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public String getRpage() {
        return "ol_verification_phone";
    }

    @Override
    protected void onBackKeyEvent() {
        finishActivity();
    }

    /**
     * The length cap is 11 for "86" and 50 for every other code, "886" included; the exact-length
     * check happens in isPhoneLengthValid.
     */
    protected void changeMaxInputPhoneLength(){
        if("86".equals(areaCode)){
            if(mEtPhone != null){
                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            }
        }else{
            if(mEtPhone != null){
                mEtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
        }
    }



    /**
     * Level 0 disables the button with the level-3 text color, level 1 enables it with the
     * not-agreed color, and level 2 enables it with the agreed color. Any other level changes
     * nothing.
     */
    public void setSubmitColor(int level) {
        if (tvSubmit == null)
            return;
        PsdkUIBean uiBean = PsdkUIController.getInstance().getUIBean();
        switch (level) {
            case 0:
                tvSubmit.setEnabled(false);
                tvSubmit.setTextColor(PBUtils.parseColor(uiBean.textColorLevel3));
                break;
            case 1:
                tvSubmit.setEnabled(true);
                tvSubmit.setTextColor(PBUtils.parseColor(uiBean.submitButtonNotAgree));
                break;
            case 2:
                tvSubmit.setEnabled(true);
                tvSubmit.setTextColor(PBUtils.parseColor(uiBean.submitButtonAgree));
                break;
            default:
                break;
        }

    }

    /**
     * True only when the stored SMS auto-token value equals "b".
     */
    protected boolean isAutoLogin() {
        if ("b".equals(PBUtils.getSmsAutoTokenFromSp()))
            return true;
        else
            return false;
    }

    /**
     * Hook: returning true switches the success toast and adds the timing and auto-send
     * statistics.
     */
    protected boolean isSmsToken() {
        return false;
    }

    /**
     * Passed to the slide-check launcher as the fragment that receives the result.
     */
    protected Fragment getFragment(){
        return this;
    }

    /**
     * Hook run on success in place of opening the SMS page when isFromNewLiteSms is true.
     */
    protected void requestNewFocus(){

    }

    protected boolean isFromNewLiteSms() { return false;}


}
