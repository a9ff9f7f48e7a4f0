/*
 * Callback with a single no-argument method, openClipBoardSwitch.
 */
package com.ixsatro.mobile.video.listener;

public interface ClipBoardSwitchListener {
    public void openClipBoardSwitch();
}
