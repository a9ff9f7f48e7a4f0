/*
 * Adapts the lite password login page to email accounts by filling the base class's hooks. It
 * supplies the page tag, an email-typed input with its own hint, a hidden mAreaNameTv and fixed
 * statistics strings for the page and its click events. show creates a new instance each time and
 * attaches it to the given LiteAccountActivity under TAG.
 */
package com.iqiyi.pui.lite;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

public class LiteEmailPwdLoginUI extends AbsLiteSuperPwdLoginUI {
    public static final String TAG = "LiteEmailPwdLoginUI";

    @Override
    protected String getPageTag() {
        return TAG;
    }

    public static void show(LiteAccountActivity activity) {
        LiteEmailPwdLoginUI emailPwdLoginUI = new LiteEmailPwdLoginUI();
        emailPwdLoginUI.show(activity,TAG);
    }

    @Override
    protected String getSmsText() {
        return getString(R.string.psdk_login_by_sms_phone);
    }

    @Override
    protected void initLiteOwvWay() {
        mAreaNameTv.setVisibility(View.GONE);
        // mLiteOwvView receives this page, its presenter, the value 3 and this page's getRpage
        // string "pssdkhf-pse".
        mLiteOwvView.setInitDatas(this, mPresenter, 3, getRpage());
    }

    @Override
    protected void initEditPhone(EditText editText) {
        editText.setHint(mActivity.getString(R.string.psdk_phone_my_account_email_hint2));
        // Combining the text class with the email variation flag asks the keyboard for an email
        // layout instead of a phone pad.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    @Override
    public String getLoginClickRseat() {
        return "pssdkhf-pselg";
    }

    @Override
    public String getRpage() {
        return "pssdkhf-pse";
    }

    @Override
    public String getPwdSuccessLoginRpage() {
        return "pssdkhf-psescs";
    }

    @Override
    public String getClickFingerLoginRseat() {
        return "pssdkhf-pse-f";
    }

    @Override
    public String getClickSmsLoginRseat() {
        return "pssdkhf-pse-ph";
    }

    @Override
    public String getClickMobileLoginRseat() {
        return "pssdkhf-pse-oc";
    }

    @Override
    protected boolean isFromEmailPage() {
        return true;
    }
}
