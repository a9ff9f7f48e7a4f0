/*
 * Callback that sends one emoticon of a given type, tagged with the source code of where the send
 * started.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces;

import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;

public interface ISendEmoticonListener {
  void sendEmoticon(String emoticonType, EmoticonEntity.Emoticon expression, int fromSource);
}
