/*
 * Live header callbacks that add an ad-playing query and an anchor-click-during-ad hook to
 * IUnifiedRouterInterface.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;

public interface ILiveHeaderCallback  extends IUnifiedRouterInterface {

    public boolean getIsPlayAd();
    public void isPlayAdClickAnchor();

}
