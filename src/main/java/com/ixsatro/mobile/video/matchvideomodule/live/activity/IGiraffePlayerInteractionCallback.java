package com.ixsatro.mobile.video.matchvideomodule.live.activity;

public interface IGiraffePlayerInteractionCallback {
    void changeRateToILRFullScreenMode();

    /**
     *
     * @return true 拦截 false 不拦截该次resume
     */
    boolean interceptVideoResume();
}
