package com.iqiyi.pui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * The account activity without the extra-UI part: no requests of other apps or links are
 * handled and no extra pages exist.
 */
public class PassportExActivityDefault extends PassportExActivityAbs {

    /**
     * Only keeps the activity; every other method here does nothing.
     */
    public PassportExActivityDefault(PhoneAccountActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public int getInterflowAciton(Intent intent) {
        // Always IF_ACTION_OFF, so the activity goes on as if the intent held no request.
        return IF_ACTION_OFF;
    }

    @Override
    public int getUriAciton(Intent intent) {
        return IF_ACTION_OFF;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void finish() {
    }

    @Override
    public void openPhoneNumberH5Page() {
    }

    @Override
    public void initUiMap() {
    }

    @Override
    public void openMainDevicePage() {
    }
}
