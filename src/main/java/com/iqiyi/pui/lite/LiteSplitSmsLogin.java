/*
 * Runs SMS login as two steps on one page. In step 1 the user enters a phone number and taps a
 * combined login/verify button. In step 2 the code-entry area is shown once the SMS has been sent.
 * showSplitType switches the two sets of views and sets PageType, which getRpage turns into the
 * page id used by every pingback. A tap on the button checks the phone, then protocol consent,
 * then picks either carrier one-tap login or the base class's SMS send listener. sendSmsSuccess
 * moves the page to step 2, and the back link returns it to step 1.
 */
package com.iqiyi.pui.lite;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.FontTypeUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.video.ui.account.R;

import psdk.view.PB;

public class LiteSplitSmsLogin extends AbstractSmsLoginUi {

    private View sixCodeArea;
    private TextView codeToPhoneInfoTv;
    private PB loginAndVerifyPb;
    /**
     * Holds 1 for phone entry and 2 for code entry. It is changed only in showSplitType.
     */
    private int PageType = 1;
    private TextView backToPhoneTv;

    protected View getContentView() {
        // The landscape layout is chosen when the activity reports a centred view.
        return View.inflate(mActivity, mActivity.isCenterView() ? R.layout.psdk_lite_split_login_sms_land : R.layout.psdk_lite_split_login_sms, null);
    }

    public View onCreateContentView(Bundle savedInstanceState) {
        // The base class builds the view and binds the shared fields. The split-only views below
        // are looked up in that same view.
        View contentView = super.onCreateContentView(savedInstanceState);

        sixCodeArea = contentView.findViewById(R.id.phone_my_account_edit_areacode_layout);
        loginAndVerifyPb = contentView.findViewById(R.id.tv_login_and_verify);
        backToPhoneTv = contentView.findViewById(R.id.sms_login_split_back_to_phone);
        codeToPhoneInfoTv = contentView.findViewById(R.id.sms_login_split_code_phone_toast);

        loginAndVerifyPb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field gets its own message before the length check. If mEtPhone is
                // null, only the length check runs.
                if (mEtPhone != null && mEtPhone.length() <= 0) {
                    PToast.toast(mActivity, R.string.psdk_lite_input_phone);
                    return;
                } else if(!isPhoneLengthValid()) {
                    PToast.toast(mActivity, "手机号格式有误，请重新输入");
                    return;
                }
                PBPingback.clickL("pssdkhf-ph-btn", getRpage());
                // Protocol state is refreshed just before it is read. Without consent, the
                // protocol dialog is shown instead of logging in.
                initSelectProtocolInfo();
                if(PBLoginFlow.get().isSelectProtocol()){
                    verifyAndLoginClick(v);
                }else{
                    showLoginProtocolDialog(3);
                }
            }
        });
        backToPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PBPingback.clickL("back", getRpage());
                showSplitType(1);
            }
        });
        // The page always opens on step 1, which also sends the first page pingback.
        showSplitType(1);

        //是否可以唤起键盘
        if (canOpenKeyBoard()) {
            // The keyboard is requested through post so the request runs after the current pass
            // has finished.
            mEtPhone.post(new Runnable() {
                @Override
                public void run() {
                    PBUIHelper.showSoftKeyboard(mEtPhone, mActivity);
                }
            });
        }

        updateLoginVerifyButton();
        setFontTypeFace();

        return contentView;
    }

    /**
     * True only when the phone field is empty and the "sms_open_keyboard_direct" argument is true.
     * A page whose number was already filled in therefore never opens the keyboard.
     */
    private boolean canOpenKeyBoard() {
        if (mEtPhone != null && mEtPhone.getText() != null && PBUtils.isEmpty(mEtPhone.getText().toString())) {
            Bundle arguments = getArguments();
            if (arguments != null && arguments.getBoolean("sms_open_keyboard_direct", false)) {
                return true;
            }
        }
        return false;
    }

    protected void verifyAndLoginClick(View v) {
        String phoneNum = getPhoneNum();
        // If the entered number suits carrier one-tap login, that path is taken and no SMS is
        // sent. Otherwise the base SMS button listener runs.
        if (matchMobileLogin(phoneNum)) {
            PBPingback.show("pssdkhf-oc-auto");
            mPresenter.mobileAuthorize(mActivity);
        } else {
            btClickListener.onClick(v);
        }

    }

    @Override
    public String getRpage() {
        // Step 1 maps to "pssdkhf-ph3" and step 2 to "pssdkhf-ph4". Clicks and shows are reported
        // under the current step.
        return PageType == 1 ? "pssdkhf-ph3" : "pssdkhf-ph4";
    }

    @Override
    protected void setProtocolBg() {
    }

    /**
     * 更新登录按钮的状态
     */
    private void updateLoginVerifyButton() {
        // The button stays enabled whatever is typed, so the checks happen only in the click
        // handler.
        loginAndVerifyPb.setEnabled(true);
    }

    @Override
    protected void setLoginButtonEnable() {
        super.setLoginButtonEnable();
        // loginAndVerifyPb is assigned only in onCreateContentView, so calls made before that skip
        // the update.
        if(loginAndVerifyPb != null) {
            updateLoginVerifyButton();
        }
    }

    /**
     * Only the types 1 and 2 change anything. Each branch sets PageType before the pingback, so
     * getRpage reports the new step.
     */
    protected void showSplitType(final int type){
        if(type == 1){
            PageType = 1;
            // The one-tap entry is clickable only when the mobile SDK is usable for the current S2
            // value. Otherwise it is hidden but still takes its space.
            if (MobileLoginHelper.isMobileSdkEnable(mActivity, LoginFlow.get().getS2())) {
                currentPhoneLogin.setVisibility(View.VISIBLE);
                currentPhoneLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickMobileLogin();
                    }
                });
            }else{
                currentPhoneLogin.setVisibility(View.INVISIBLE);
            }
            sixCodeArea.setVisibility(View.INVISIBLE);
            tvLoginSms.setVisibility(View.INVISIBLE);
            backToPhoneTv.setVisibility(View.INVISIBLE);
            loginAndVerifyPb.setVisibility(View.VISIBLE);
            phoneEnterArea.setVisibility(View.VISIBLE);
            newProtocolLayoutLL.setVisibility(View.VISIBLE);
            codeToPhoneInfoTv.setVisibility(View.INVISIBLE);
            mHandler.sendEmptyMessage(2);
            if(otherLoginView != null) {
                otherLoginView.setVisibility(View.VISIBLE);
            }
            PBPingback.show(getRpage());
        }else if(type == 2){
            PageType = 2;
            sixCodeArea.setVisibility(View.VISIBLE);
            tvLoginSms.setVisibility(View.VISIBLE);
            backToPhoneTv.setVisibility(View.VISIBLE);
            currentPhoneLogin.setVisibility(View.INVISIBLE);
            loginAndVerifyPb.setVisibility(View.INVISIBLE);
            phoneEnterArea.setVisibility(View.INVISIBLE);
            newProtocolLayoutLL.setVisibility(View.INVISIBLE);
            codeToPhoneInfoTv.setVisibility(View.VISIBLE);
            // The hint formats the base class's current areaCode and phoneNumber, so it shows the
            // number the SMS went to.
            codeToPhoneInfoTv.setText(mActivity.getString(R.string.psdk_split_sms_sended, PBUtils.getFormatNumber(areaCode, phoneNumber)));
            if(otherLoginView != null) {
                otherLoginView.setVisibility(View.INVISIBLE);
            }
            PBPingback.show(getRpage());
        }
    }

    @Override
    protected void sendSmsSuccess(String phone) {
        // The phone argument is not used. A successful send simply switches the page to step 2.
        showSplitType(2);
    }

    /**
     * 设置字体，该页面使用IQYHT-Medium字体
     */
    private void setFontTypeFace(){
        // If the font cannot be loaded, all views keep their default typeface. The null checks
        // cover views the layout may not contain.
        Typeface typeface = FontTypeUtils.getTypeFace(mActivity, "IQYHT-Medium");
        if(typeface == null){
            return;
        }
        if(tvRegion != null){
            tvRegion.setTypeface(typeface);
        }
        if(mEtPhone != null){
            mEtPhone.setTypeface(typeface);
        }
        if(codeToPhoneInfoTv != null){
            codeToPhoneInfoTv.setTypeface(typeface);
        }
        if(mAuthCodeEt != null){
            mAuthCodeEt.setTypeface(typeface);
        }
    }

    /**
     * 登录成功时发送投递
     */
    @Override
    public void onShowSuccessLogin(){
        // Replaces the base success handling with only this pingback.
        PBPingback.sendPingBackWithVipDay("pssdkhf-ph3scs");
    }

    protected Fragment getFragment() {
        return this;
    }
}
