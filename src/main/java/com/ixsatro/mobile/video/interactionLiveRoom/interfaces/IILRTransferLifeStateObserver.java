/*
 * Observer told of transfer start and end for each step, of init, of the close animation finishing
 * and of visibility changes.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

//监听互动直播间生命周期回调
public interface IILRTransferLifeStateObserver {
    public void onILRCloseAnimFinished();

    public void onILRTransferEnd(int step);

    public void onILRTransferStart(int step);

    public void onInited(int step);

    public void onILRVisibleChanged(boolean visible);
}
