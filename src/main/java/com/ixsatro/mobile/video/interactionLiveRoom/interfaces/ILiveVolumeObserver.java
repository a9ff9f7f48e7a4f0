/*
 * Observer that receives volume updates and reports an int key and its mute state.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

public interface ILiveVolumeObserver {
    public void updateVolumeState(int volume, boolean isIgnored);

    int key();

    public boolean isMute();
}
