/*
 * The view contract the presenter drives: try-see heartbeat control, error or payment screens,
 * guidance text and starting playback.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.interfaces;

import android.text.Spanned;

public interface ILiveSimultaneousView {
    void startTrySeeHeart();
    void stopTrySeeHeart();
    void showErrorState();
    void showPaymentState();
    void setTrySeeGuidance(Spanned text);
    void preparePlay(String qpId, int bid, int format);
}
