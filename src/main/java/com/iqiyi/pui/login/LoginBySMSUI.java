/*
 * SMS login page where the user enters a phone number, which can be prefilled from data handed
 * over by the previous page. onViewCreated reads areaName, areaCode and phoneNumber from the
 * transform Bundle before initView and setRegion run. This lets setRegion show the passed region
 * and prefill a valid number, or defer to the base class. The elder layout chosen in
 * getContentLayoutId changes behavior too: there the other-login view gets no fragment and no
 * activity results, and a tap on the elder check row toggles the protocol checkbox. Submission is
 * gated on the protocol flag and then handed to the inherited checkAccount.
 */
package com.iqiyi.pui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.register.AbsGetSmsCodeUI;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.util.PassportHelper;

import psdk.v.OWV;
import psdk.view.PCheckBox;
import psdk.v.PLL;

/**
 * sms登录页面
 *
 */
public class LoginBySMSUI extends AbsGetSmsCodeUI implements View.OnClickListener {
    public final static String TAG = "LoginBySMSUI";
    private PCheckBox checkBox;
    private PLL elderCheckBoxLayout; //适老化选择框区域
    private OWV mOtherWayView; //第三方方式
    private TextView mProtocolTv; //协议
    @Override
    protected int getContentLayoutId() {
        LoginFlow.get().setPageTag(TAG);
        // Elder mode picks a separate layout; initView and onActivityResult branch on the same
        // FontUtils check.
        return FontUtils.isElderModel() ? R.layout.psdk_login_elder_sms :R.layout.psdk_login_sms;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        includeView = view;
        // Must precede setRegion, which reads the area name, area code and phone fields set here.
        getTransformData();
        initView();
        setRegion();
        PL.client().listener().onLoginUiCreated(mActivity.getIntent(), getRpage());
        PBUIHelper.buildDefaultProtocolText(mActivity, mProtocolTv);
        ImageView iv_logo = (ImageView) this.includeView.findViewById(R.id.iv_icon_logo);
        iv_logo.setImageDrawable(PL.uiconfig().getLogoDrawable());
        onUICreated();
    }

    private void getTransformData(){
        Object obj = mActivity.getTransformData();
        if(obj instanceof Bundle){
            Bundle data = (Bundle)obj;
            areaName = data.getString("areaName");
            area_code = data.getString("areaCode");
            phoneNumber = data.getString("phoneNumber");
        }
    }

    @Override
    protected void initView() {
        // The base initView runs first. This override then binds the help, protocol and
        // other-login views and attaches its click listener to tv_submit, which it does not bind
        // itself.
        super.initView();
        TextView tv_help = (TextView) includeView.findViewById(R.id.tv_help);
        if(PL.uiconfig().isShowHelpFeedback()){
            tv_help.setOnClickListener(this);
        }else{
            tv_help.setVisibility(View.GONE);
        }
        checkBox = (PCheckBox) includeView.findViewById(R.id.psdk_cb_protocol_info);
        elderCheckBoxLayout = (PLL) includeView.findViewById(R.id.psdk_elder_check_layout);
        // 协议选中
        if (mActivity instanceof PhoneAccountActivity) {
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(((PhoneAccountActivity) mActivity).onCheckedChangeListener);
                ((PhoneAccountActivity) mActivity).initSelectIcon(checkBox);
            }
        }
        // The elder check row is null-checked. When it is present, its clicks are routed through
        // onClick to the checkbox.
        if (elderCheckBoxLayout != null) {
            elderCheckBoxLayout.setOnClickListener(this);
        }

        mOtherWayView = (OWV) includeView.findViewById(R.id.other_way_view);
        // In elder mode the other-login view is not given this fragment, matching the skip in
        // onActivityResult.
        if(!FontUtils.isElderModel()) {
            mOtherWayView.setFragment(this);
        }
        tv_submit.setOnClickListener(this);

        mProtocolTv = (TextView) includeView.findViewById(R.id.psdk_tv_protocol);
        initTopRightButton();
    }


    @Override protected void initTopRightButton() {
        PhoneAccountActivity accountAct = (PhoneAccountActivity)mActivity;
        TextView tv_page_account_reg = accountAct.getTopRightButton();
        // Always hides the host activity's top-right button; called from initView and again each
        // time the page becomes visible.
        tv_page_account_reg.setVisibility(View.GONE);
    }


    @Override
    protected void setRegion(){
        // Both the region code and the name must have been passed in; otherwise the base class
        // sets the region. The phone is prefilled only when PBUtils.isPhoneLengthValid accepts it
        // for that area code.
        if(PsdkUtils.isEmpty(area_code) || PsdkUtils.isEmpty(areaName)){
            super.setRegion();
        }else{
            tv_region.setText(areaName);
            if(PBUtils.isPhoneLengthValid(area_code, phoneNumber)){
                et_phone.setText(phoneNumber);
            }
        }
    }


    @Override public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.tv_submit){
            if (mActivity instanceof PhoneAccountActivity) {
                // 协议是否被选中
                boolean isSelectProtocol = PBLoginFlow.get().isSelectProtocol();
                if (!isSelectProtocol) {
                    // The keyboard is closed before the bubble is anchored on the checkbox.
                    PassportHelper.hideSoftkeyboard(mActivity);
                    PToast.showBubble(mActivity, checkBox, R.string.psdk_not_select_protocol_info);
                    return;
                }
            }
            PBPingback.click("sl_login", getRpage());
            checkAccount();
        }else if(viewId == R.id.tv_help){
            PBPingback.click("psprt_help", getRpage());
            PL.client().startOnlineServiceActivity(mActivity);
        }else if(viewId == R.id.psdk_elder_check_layout){
            if (checkBox != null) {
                // performClick toggles the checkbox and fires its change listener, so tapping the
                // elder row acts like tapping the box itself.
                checkBox.performClick();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            initTopRightButton();
            // Recomputes whether the SMS button is enabled from the current phone input when the
            // page is shown again.
            refreshGetSmsBtnEnable(isPhoneLengthValid());

            if(mActivity instanceof PhoneAccountActivity){
                ((PhoneAccountActivity) mActivity).initSelectIcon(checkBox);
            }
        }
    }


    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mOtherWayView != null && !FontUtils.isElderModel()) {
            mOtherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mOtherWayView != null){
            mOtherWayView.release();
        }
    }

    public PCheckBox getCheckBox() {
        return checkBox;
    }

    @Override
    protected int getPageAction() {
        // Page action code for the inherited SMS flow; LoginByResmsUI returns 5 for the same hook.
        return 4;
    }

    @Override
    protected String getRpage() {
        return "sms_login";
    }

    @Override protected String getPageTag() {
        return TAG;
    }
}
