/*
 * Switch contract for live streams. The kind is passed as TYPE_PRO or TYPE_EXPERT, together with
 * the stream id, URL, display name, avatar, line, DLNA state, room and language.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;

public interface IClickNarratorListener {

    public static final int TYPE_PRO = 1;//解说
    public static final int TYPE_EXPERT = 2;//专家

    //1代表解说员，2代表专家，streamid,直播流，直播流名称，直播流头像，直播流type
    public void onSwitchNarrator(int streamType, String streamId, String currentUrl, String expertName, String avatar,String currentLine, String streamType2, boolean isDlna, LiveUrlEntity.LiveRoom liveRoom, LiveUrlEntity.LiveLanguage liveLanguage);

}
