package com.ixsatro.appbusinessui.lib.components.player.floating;

import android.view.View;

/** What a player page offers its floating presenter. */
public interface IPEFloatingControl {
    /** The holder to hand to a new floating window; isByHome when the Home key opened it. */
    PEFloatingHolder<?> getFloatingOwner(boolean isByHome);

    /** The page was started from a floating window: take the player back from that holder. */
    void onCreateFromFloating(PEFloatingHolder<?> floatingHolder);

    /** The page came back to the front while floating: take the player back. */
    void onRestoreFloating(PEFloatingHolder<?> floatingHolder);

    void checkFloatingView(View floatingView);

    boolean isPipEnabled();

    boolean isVideoPlaying();

    void dismissFloatingAndActivity();
}
