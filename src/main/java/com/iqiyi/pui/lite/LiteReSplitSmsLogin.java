/*
 * Shows the split SMS login page with the phone number of the last successful login filled in and
 * locked. The number comes from the current user's account when someone is logged in. Otherwise it
 * is read from the per-user store of the last saved uid, where it is kept encrypted, along with
 * the area code. A found number is handed to PBLoginFlow as an encrypted number and shown only in
 * its masked format. getPhoneNum swaps that masked text back to the real number.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;

import com.iqiyi.passportsdk.PassportUtil;
import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/***
 * 轻应用，分离式短信登录，预填上次登录的手机号
 */
public class LiteReSplitSmsLogin extends LiteSplitSmsLogin {

    @Override
    protected void initPhoneNumAndAreaCode() {
        // A logged-in user's account phone takes priority over the stored record.
        if (PB.isLogin()) {
            mLastPhoneNum = PassportUtil.getUserPhone();
        }

        //如果账户信息中的手机号是空的，那么尝试去上次登录成功的存储中查找
        if(PBUtils.isEmpty(mLastPhoneNum)){
            //SDK内部存取都需要加密
            String lastUserId = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "",
                    "com.iqiyi.passportsdk.SharedPreferences");
            // The phone and area code live in a preferences file named from the last saved uid. An
            // empty uid still produces a file name, and both reads then fall back to the ""
            // defaults.
            mLastPhoneNum = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "",
                    PBSpUtil.getSpNameUserId(lastUserId));

            String lastAreaCode = PBSP.getValue("SUCCESS_LOGIN_USER_AREA", "",
                    PBSpUtil.getSpNameUserId(lastUserId));

            // The stored phone is encrypted and must be decrypted before use. The area code is not
            // encrypted.
            if(!StringUtils.isEmpty(mLastPhoneNum))
                mLastPhoneNum = EntryptByAES.decrypt(mLastPhoneNum);
            // A non-numeric or empty area code is ignored, so the region label and the maximum
            // phone length keep their defaults.
            if(PBUtils.isNumeric(lastAreaCode)) {
                areaCode = lastAreaCode;
                tvRegion.setText("+" + areaCode);
                changeMaxInputPhoneLength();
            }
        }

        // With no number from either source, the field stays empty and editable.
        if(PBUtils.isEmpty(mLastPhoneNum))
            return;
        PBLoginFlow.get().setUserEnterNumber(mLastPhoneNum);
        //标记手机号为加密形式
        PBLoginFlow.get().setPhoneEncrypt(true);
        // The empty area code passed here means only the phone number is formatted. The result is
        // kept so getPhoneNum can recognise the untouched field later.
        mLastFormatPhoneNum = PBUIHelper.getFormatNumber("", mLastPhoneNum);
        mEtPhone.setText(mLastFormatPhoneNum);
        mEtPhone.setSelection(mEtPhone.getText().length());
        setCanHidePhoneDeleteIcon(false);
        // The field is locked and its delete icon kept visible, so the prefilled number cannot be
        // edited in place.
        mEtPhone.setEnabled(false);
    }

    @Override
    public String getPhoneNum() {
        String etPhone = mEtPhone.getText().toString();
        // The stored number is returned only while the field still holds exactly the masked text.
        // Any other content goes through the base parsing.
        if(!PBUtils.isEmpty(etPhone) && etPhone.contains("*") && etPhone.equals(mLastFormatPhoneNum))
            return mLastPhoneNum;
        return super.getPhoneNum();
    }

    /**
     * Masked text shown in mEtPhone, compared in getPhoneNum.
     */
    private String mLastFormatPhoneNum;
    /**
     * Real, decrypted number, or the account phone when logged in.
     */
    private String mLastPhoneNum;

    /**
     * Both overloads use the same tag, "LiteSmsLoginUI", as the base split page.
     */
    public static void show(LiteAccountActivity activity){
        LiteReSplitSmsLogin ui = new LiteReSplitSmsLogin();
        ui.show(activity, "LiteSmsLoginUI");
    }

    public static void show(LiteAccountActivity activity, Bundle arguments){
        LiteReSplitSmsLogin ui = new LiteReSplitSmsLogin();
        ui.setArguments(arguments);
        ui.show(activity, "LiteSmsLoginUI");
    }
}
