/*
 * Single close callback for a same-term goals view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface ISameTermGoalsListener {

    public void close();
}
