/*
 * Password login sheet in the lite flow that changes how the account field is prefilled. show
 * opens a fresh instance, while reShow opens one with show_type 1 in its arguments. When
 * isFromReEnter is true, initEditPhone reads the last login way. It then restores the email or
 * phone saved for the last logged-out uid, decrypts it and records it in PBLoginFlow. A restored
 * value locks the field; otherwise the superclass fills it.
 */
package com.iqiyi.pui.lite;

import android.os.Bundle;
import android.widget.EditText;

import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.FormatUtils;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.util.PBUIHelper;

import org.velreren.android.corejar.utils.StringUtils;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LitePhonePwdLoginUI extends AbsLiteSuperPwdLoginUI {

    public static final String TAG = "LitePhonePwdLoginUI";

    public static void show(LiteAccountActivity activity) {
        new LitePhonePwdLoginUI().show(activity, TAG);
    }

    public static void reShow(LiteAccountActivity activity) {
        LitePhonePwdLoginUI litePhonePwdLoginUI = new LitePhonePwdLoginUI();
        Bundle bundle = new Bundle();
        bundle.putInt("show_type", 1);
        litePhonePwdLoginUI.setArguments(bundle);
        litePhonePwdLoginUI.show(activity, TAG);
    }
    @Override
    protected void initEditPhone(EditText pwdPhone) {
        String phone = "";
        // A null field gets nothing, not even the superclass default.
        if (null == pwdPhone) {
            return;
        }
        if (isFromReEnter()) {
            String loginWay = "";
            loginWay = UserBehavior.getLastLoginWay();
            // Both branches find the per-user preference file from the last saved logout uid, and
            // decrypt the stored value only when it is non-empty.
            if ("login_last_by_email".equals(loginWay)) {
                String uidLastSave = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
                String emailName = PBSpUtil.getSpNameUserId(uidLastSave);
                String email = PBSP.getValue("SUCCESS_LOGIN_USER_EMAIL", "", emailName);
                if (!StringUtils.isEmpty(email)) {
                    email = EntryptByAES.decrypt(email);
                }
                phone = FormatUtils.getFormatEmail(email);
                PBLoginFlow.get().setUserEnterEmail(email);
                PBLoginFlow.get().setEmailEncrypt(true);
            } else if ("login_last_by_pwd".equals(loginWay)) {
                String uidLastSave = PBSP.getValue("LOGOUT_UID_LAST_SAVE", "", "com.iqiyi.passportsdk.SharedPreferences");
                String name = PBSpUtil.getSpNameUserId(uidLastSave);
                String number = PBSP.getValue("SUCCESS_LOGIN_USER_PHONE", "", name);
                if (!StringUtils.isEmpty(number)) {
                    number = EntryptByAES.decrypt(number);
                }
                phone = PBUIHelper.getFormatNumber("", number);
                PBLoginFlow.get().setUserEnterNumber(number);
                PBLoginFlow.get().setPhoneEncrypt(true);
            }
        }
        // A restored value disables the field with the cursor at its end; an empty result, whether
        // from a normal entry, another login way or no saved value, falls back to the superclass.
        if (!PBUtils.isEmpty(phone)) {
            pwdPhone.setText(phone);
            pwdPhone.setSelection(pwdPhone.getText().length());
            setCanHideAccountDeleteIcon(false);
            pwdPhone.setEnabled(false);
        } else {
            super.initEditPhone(pwdPhone);
        }
    }
}
