/*
 * Declares loading details, signing in, sign-status queries and focus updates by id.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

public interface IExclusiveDetailsPresenter {

    void getExclusiveDetailsData(String id);
    void toSignIn(String id);
    void querySignStatus(String id);
    void updateFocus(String focusId);
}
