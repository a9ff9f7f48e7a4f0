/*
 * Callback pair for closing, or for confirming with an integer progress value.
 */
package com.ixsatro.mobile.video.data.listener;

public interface IDataCherryPickEventListener {
    public void toClose();
    public void toConfirm(int progress);
}
