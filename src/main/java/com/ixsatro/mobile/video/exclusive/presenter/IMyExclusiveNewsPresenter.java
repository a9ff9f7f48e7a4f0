/*
 * Declares loading exclusive news for a user id and focus id.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

public interface IMyExclusiveNewsPresenter {
    void getMyExclusiveNewsData(String userId,String focusId);
}
