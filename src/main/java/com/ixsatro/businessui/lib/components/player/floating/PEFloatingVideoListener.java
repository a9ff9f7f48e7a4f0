/*
 * Adds floating-window callbacks to a proxy player listener, each an empty no-op by default so a
 * subclass overrides only the events it handles; isSameVideo answers false unless overridden.
 */
package com.ixsatro.businessui.lib.components.player.floating;

import com.ixsatro.businessui.lib.components.player.interfaces.DefProxyPlayerListener;

public class PEFloatingVideoListener extends DefProxyPlayerListener {

    public void hideFloatingError() {

    }

    public void showFloatingLoading() {

    }

    public void showFloatingError(String errCode) {

    }

    public boolean isSameVideo(String qpid) {return false;}

    public void onShowAdOrTrySeeError() {

    }

    public void onChangeVideo() {

    }

    public void onPlayToLiveNew() {

    }

    public void onCloseFloating() {

    }
    
    public void onShowBuyTip() {

    }


}
