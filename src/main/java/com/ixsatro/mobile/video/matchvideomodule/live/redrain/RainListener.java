/*
 * Callback interface whose only method, onExitRain, takes no arguments.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain;

public interface RainListener {
    void onExitRain();
}
