/*
 * Lets a listener be told, with no payload, that emoticon data changed.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces;

public interface IEmoticonObserver {
  void notifyEmoticonChanged();
}
