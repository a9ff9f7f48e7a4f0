/*
 * Declares the callbacks a simultaneous-live host receives: retry playback, mute the match video,
 * and report start and finish state changes.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.interfaces;

import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;

public interface ILiveSimultaneousCallBack extends IUnifiedRouterInterface {
    void retryPlay();
    void setMatchVideoMute(boolean mute);
    void onLiveSimultaneousStateChange(boolean isStart, boolean isFinish);
}
