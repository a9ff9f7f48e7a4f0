/*
 * Declares two host callbacks: a player touch and showing or hiding a share image.
 */
package com.ixsatro.mobile.video.videoview;

public interface VideoViewCallBack {
    public void onTouchPlayer();

    public void showTvShareImg(boolean show);
}
