package com.ixsatro.businessui.lib.components.player.controller.gesture;

import android.view.View;

/** The player's gestures for a container view (an SsPlayerGestureFrameLayout) laid over it. */
public class SsPlayerGestureToucher extends PEPlayerGestureDetector {

    public SsPlayerGestureToucher(View view, PEPlayerGestureListener listener) {
        super(view, listener);
    }

    /**
     * True turns off every touch and ends a drag under way; false turns them back on.
     */
    public void isAllGestureDisable(boolean disable) {
        setPlayerTouchAvailability(!disable);
    }
}
