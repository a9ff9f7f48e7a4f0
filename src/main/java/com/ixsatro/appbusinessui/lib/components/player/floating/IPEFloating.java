package com.ixsatro.appbusinessui.lib.components.player.floating;

import android.view.ViewGroup;

/** The floating window as its holder sees it: where the player goes, and its play/pause button. */
public interface IPEFloating {
    /** The container the player view is moved into. */
    ViewGroup getViewContainer();

    /** The whole window content (container, progress bars, hint). */
    ViewGroup getViewContainerBase();

    void setPlayState(boolean isPlaying);
}
