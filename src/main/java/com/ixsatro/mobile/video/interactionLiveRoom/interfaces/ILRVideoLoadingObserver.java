/*
 * Single callback telling an observer to show or hide loading.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

public interface ILRVideoLoadingObserver {
    public void showOrHideLoading(boolean show);
}
