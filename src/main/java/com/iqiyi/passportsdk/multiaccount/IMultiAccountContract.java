package com.iqiyi.passportsdk.multiaccount;

/**
 * Choosing between several accounts of one phone after a login.
 */
public interface IMultiAccountContract {

    interface IView {
        /** Shows the accounts to choose from. */
        void popSelectBox(MultiAccountResult result);

        /** The chosen account needs the phone verified; the page switches to that login. */
        void onSwitchLogin(String first, String second, String third);
    }

    interface IPresenter {
        /** Asks the server whether the logged-in phone has other accounts; the view shows them. */
        void isMultiAccount();

        void release();
    }
}
