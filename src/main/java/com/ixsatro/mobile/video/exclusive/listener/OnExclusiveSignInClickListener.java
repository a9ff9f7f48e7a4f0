/*
 * Callback for a sign-in click, carrying the id of the focus item.
 */
package com.ixsatro.mobile.video.exclusive.listener;

public interface OnExclusiveSignInClickListener {
    void onExclusiveSignInClicked(String focusId);
}
