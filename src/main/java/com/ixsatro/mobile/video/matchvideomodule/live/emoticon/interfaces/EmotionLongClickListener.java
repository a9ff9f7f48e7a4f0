/*
 * Callback for a long press on a single emoticon, given the pressed view and its emoticon entry.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces;

import android.view.View;

import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;

public interface EmotionLongClickListener {
    boolean onLongClick(View view, EmoticonEntity.Emoticon emoticon);
}
