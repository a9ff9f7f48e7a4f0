/*
 * Two hooks: a query for the DLNA state and a request to open login.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IClickDelayedNarratorListener {

    public boolean isDlna();

    public void toOpenLogin();
}
