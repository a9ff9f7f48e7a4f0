/*
 * Single no-argument callback, callAnimEnd, that implementers run when notified.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.listener;

public interface CallAnimListener {

    void callAnimEnd();
}
