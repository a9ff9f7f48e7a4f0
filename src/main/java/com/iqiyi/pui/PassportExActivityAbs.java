package com.iqiyi.pui;

import android.content.Intent;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * What the account activity hands to the extra-UI part: requests of other apps (interflow) and
 * app links, its pages, and results of pages it started.
 */
public abstract class PassportExActivityAbs {
    /** The intent held no such request. */
    public static final int IF_ACTION_OFF = 0;
    /** The request was handled for a logged-in user; the activity is done. */
    public static final int IF_ACTION_LOGIN = 1;
    /** The request waits for a login first. */
    public static final int IF_ACTION_UNLOGIN = 2;
    /**
     * Results come back through onActivityResult, so this code must not collide with the
     * activity's other request codes.
     */
    public static final int REQUEST_CODE_AUTHORIZATION = 0x2001;

    /** Makes the extra-UI part for an account activity (set when that part is present). */
    public interface ImplCreator {
        PassportExActivityAbs create(PhoneAccountActivity activity);
    }

    /**
     * Null until assigned. A caller has to handle null, for instance with
     * PassportExActivityDefault.
     */
    public static ImplCreator sImplCreator;

    protected PhoneAccountActivity mActivity;
    protected boolean isFromAppLinks;

    /**
     * Returns one of the IF_ACTION_ values above.
     */
    public abstract int getInterflowAciton(Intent intent);

    public abstract int getUriAciton(Intent intent);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void finish();

    public abstract void openPhoneNumberH5Page();

    public abstract void initUiMap();

    public abstract void openMainDevicePage();
}
