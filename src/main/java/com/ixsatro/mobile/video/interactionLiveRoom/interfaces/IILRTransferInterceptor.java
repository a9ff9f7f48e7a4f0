/*
 * Decides, for an int step, whether a room transfer is intercepted.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

//监听互动直播间開闭消息拦截回调
public interface IILRTransferInterceptor {
    public boolean onTransferIntercept(int step);
}
