/*
 * Subject that registers and unregisters volume observers, notifies a given observer, and is
 * destroyed.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

public interface ILiveVolumeSubject {
    public void register(ILiveVolumeObserver obs);

    public void unRegister(ILiveVolumeObserver obs);

    public void notifyVolumeChanged(ILiveVolumeObserver obs);

    public void onDestroy();
}
