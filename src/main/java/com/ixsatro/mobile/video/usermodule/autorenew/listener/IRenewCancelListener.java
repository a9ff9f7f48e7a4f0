/*
 * Callback from the cancellation dialog carrying the list position of the cancelled entry.
 */
package com.ixsatro.mobile.video.usermodule.autorenew.listener;

public interface IRenewCancelListener {

    //退订产品成功
    void renewCancelSuccess(int position);
}
