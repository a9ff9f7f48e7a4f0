/*
 * Two no-argument callbacks, gotoLogin and liveCallToJumpUri, for implementers to act on.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.listener;

public interface LiveCallListener {

    /**
     * 跳转登录
     */
    void gotoLogin();

    void liveCallToJumpUri();
}
