/*
 * Callbacks used to close the rain, set its shown state and start it.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain;

public interface RainViewBaseListener {
    void close();

    void setShowRain(boolean showRain);

    void startReinAnim();
}
