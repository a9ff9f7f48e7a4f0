/*
 * Single close callback for a play-explain view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IPlayExplainEventListener {

   public void toClose();
}
