package com.iqiyi.passportsdk.multiaccount;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.register.RequestCallback;

/**
 * Choosing between several accounts of one phone after a login.
 */
public interface IMultiAccountContract {

    /**
     * The presenter calls these only while a view is set; after release it calls none.
     */
    interface IView {
        /** Shows the accounts to choose from. */
        void popSelectBox(MultiAccountResult result);

        /** The chosen account needs the phone verified; the page switches to that login. */
        void onSwitchLogin(String first, String second, String third);
    }

    interface IPresenter {
        /** Asks the server whether the logged-in phone has other accounts; the view shows them. */
        void isMultiAccount();

        /** Asks to switch to the chosen account; the view gets the answer in onSwitchLogin. */
        void switchAccount(String token);

        /** The user asked not to be offered the choice again. */
        void disableTip();

        /** Checks the SMS code for the chosen account; on success the auth code that logs it in. */
        void verifyLogin(String token, String smsCode, String areaCode, String phone, ICallback<Object> callback);

        /** Logs in with the auth code the switch or the verification answered. */
        void loginbyAuth(String authcookie, RequestCallback callback);

        /**
         * Drops the view; answers that arrive later are ignored.
         */
        void release();
    }
}
