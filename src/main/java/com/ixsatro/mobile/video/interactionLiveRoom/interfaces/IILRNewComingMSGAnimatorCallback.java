/*
 * Callbacks fired when the top or bottom message animation finishes.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

public interface IILRNewComingMSGAnimatorCallback {
    //消息的上下款动画回调
    public void onTopMsgAnimFinished();

    public void onBottomMsgAnimFinished();
}
