package com.iqiyi.pui.lite;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.iqiyi.psdk.base.constants.PBConst;
import com.iqiyi.psdk.base.utils.PBPingback;
import org.velreren.android.video.ui.account.R;

/**
 * The lite (half-screen) SMS login: phone number, SMS code, protocol box and the other login
 * ways. The layout has a landscape variant.
 */
public class LiteSmsLoginUI extends AbstractSmsLoginUi {

    @Override
    protected View getContentView() {
        return View.inflate(mActivity, mActivity.isLandscapeMode() ? R.layout.psdk_lite_login_sms_land
                : R.layout.psdk_lite_login_sms, null);
    }

    @Override
    public String getRpage() {
        return PBConst.R_PAGE_DEFAULT;
    }

    @Override
    public void onShowSuccessLogin() {
        // The success rpage is the default rpage with "scs" appended.
        PBPingback.sendPingBackWithVipDay(PBConst.R_PAGE_DEFAULT + "scs");
    }

    @Override
    protected Fragment getFragment() {
        // The base class works through this fragment.
        return this;
    }

    /** The user switched to the password login. */
    public void onClickPwdLogin() {
        // Sends only the click pingback.
        PBPingback.clickL("pssdkhf-ph-psw", "Passport", getRpage());
    }

    /** The user switched to the fingerprint login. */
    public void onClickFingerLogin() {
        PBPingback.clickL("pssdkhf-ph-f", "Passport", getRpage());
    }

    /** A code pasted from the clipboard fills the code field. */
    public void onPasteSms(String code) {
        // A null code, or a page without the code field, is ignored.
        if (mAuthCodeEt != null && code != null) {
            mAuthCodeEt.setText(code);
            mAuthCodeEt.setSelection(mAuthCodeEt.getText().length());
            // setText alone doesn't re-check the button, so this call does.
            setLoginButtonEnable();
        }
    }
}
