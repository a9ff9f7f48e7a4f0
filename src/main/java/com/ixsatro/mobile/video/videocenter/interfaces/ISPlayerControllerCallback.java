/*
 * Declares five player-controller callbacks: max percent get and set, releasing the video,
 * scroll-to-finish, and a no-network flag.
 */
package com.ixsatro.mobile.video.videocenter.interfaces;

public interface ISPlayerControllerCallback {


    public void setMaxPercent(float maxPercent);

    public float getMaxPercent();

    public void releaseVideoInner(boolean isCompletion);

    public void scrollToFinishActivity();

    public void setIsNoNetState(boolean isNo);


}
