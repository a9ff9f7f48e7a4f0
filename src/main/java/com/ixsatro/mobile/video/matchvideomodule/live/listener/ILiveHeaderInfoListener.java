/*
 * Live header actions: anchor click or auth, close, reservation change, and an H5 popup.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface ILiveHeaderInfoListener {
    void anchorRequestILRAuth();
    void anchorClick();

    void closeLive();

    void reservationChange();

    void showPopH5( String url);
}
