/*
 * SMS code login that prefills the phone field with the user's last known number and locks it. It
 * reuses the parent SMS page, replacing only how the number and area code are loaded, how the
 * masked field maps back to the real number, and the pingback page names.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.login.mobile.MobileLoginHelper;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * 使用上次登录手机号的验证码登录
 */
public class LiteReSmsLoginUI extends LiteSmsLoginUI {
    /**
     * Raw number used for the request; the next field holds its masked display form.
     */
    private String mLastPhoneNum;
    private String mLastFormatPhoneNum;

    /**
     * Uses the parent's fragment tag "LiteSmsLoginUI" rather than a tag of its own.
     */
    public static void show(LiteAccountActivity activity) {
        LiteReSmsLoginUI reLoginUI = new LiteReSmsLoginUI();
        reLoginUI.show(activity, "LiteSmsLoginUI");
    }

    public static void show(LiteAccountActivity activity, Bundle bundle) {
        LiteReSmsLoginUI reLoginUI = new LiteReSmsLoginUI();
        reLoginUI.setArguments(bundle);
        reLoginUI.show(activity, "LiteSmsLoginUI");
    }

    @Override
    protected void initPhoneNumAndAreaCode() {
        if (PB.isLogin()) {
            mLastPhoneNum = PassportUtil.getUserPhone();
        }
        if (PBUtils.isEmpty(mLastPhoneNum)) {
            String lastUid = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
            mLastPhoneNum = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "", PBSpUtil.getSpNameUserId(lastUid));
            String areaCode_temp = PBSP.getValue("SUCCESS_LOGIN_USER_AREA", "", PBSpUtil.getSpNameUserId(lastUid));
            if (!StringUtils.isEmpty(mLastPhoneNum)) {
                mLastPhoneNum = EntryptByAES.decrypt(mLastPhoneNum);
            }
            if (PBUtils.isNumeric(areaCode_temp)) {
                areaCode = areaCode_temp;
                tvRegion.setText("+" + areaCode);
                changeMaxInputPhoneLength();
            }
        }
        if (PBUtils.isEmpty(mLastPhoneNum)) {
            return;
        }
        // Marks the flow's number as encrypted and disables editing, so the masked text stays
        // exactly as written here.
        PBLoginFlow.get().setUserEnterNumber(mLastPhoneNum);
        PBLoginFlow.get().setPhoneEncrypt(true);
        mLastFormatPhoneNum = PBUIHelper.getFormatNumber("", mLastPhoneNum);
        mEtPhone.setText(mLastFormatPhoneNum);
        mEtPhone.setSelection(mEtPhone.getText().length());
        setCanHidePhoneDeleteIcon(false);
        mEtPhone.setEnabled(false);
    }

    @Override
    public String getPhoneNum() {
        // Only the unchanged masked text maps back to the stored number; any other input goes
        // through the parent's parsing.
        String userInput = mEtPhone.getText().toString();
        if (!PBUtils.isEmpty(userInput) && userInput.contains("*")) {
            if (userInput.equals(mLastFormatPhoneNum)) {
                return mLastPhoneNum;
            }
        }

        return super.getPhoneNum();
    }

    @Override
    public void onClickMobileLogin() {
        // Sends this page's click pingback before jumping to mobile one-tap login.
        PBPingback.clickL("pssdkhf-ph2-oc", "Passport", getRpage());
        MobileLoginHelper.obtainPhoneNumAndJump(mActivity, this);
    }

    @Override
    public void onShowSuccessLogin() {
        PBPingback.sendPingBackWithVipDay("pssdkhf-ph2scs");
    }

    @Override
    public String getRpage() {
        return "pssdkhf-ph2";
    }
}
