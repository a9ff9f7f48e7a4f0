/*
 * Studio switch contract that extends IClickNarratorListener with an expert switch taking a
 * NamiStreamer.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;

public interface IStudioSwitchCallback extends IClickNarratorListener {

    void onSwitchExpert(NamiLiveRoomEntity.NamiStreamer streamer);

    @Override
    void onSwitchNarrator(int streamType, String streamId, String currentUrl, String expertName, String avatar, String currentLine, String streamType2, boolean isDlna, LiveUrlEntity.LiveRoom liveRoom, LiveUrlEntity.LiveLanguage liveLanguage);

}
