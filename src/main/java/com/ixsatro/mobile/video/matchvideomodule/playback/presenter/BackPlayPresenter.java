/*
 * Declares what the playback view asks of its presenter: loading and applying match details,
 * reading the derived LiveUrlEntity, posting comments and loading video detail.
 */
package com.ixsatro.mobile.video.matchvideomodule.playback.presenter;

import android.content.Context;

import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;

public interface BackPlayPresenter {
    void getMatchDetailInfo(String matchid);
    void setMatchInfo(NewMatchDetailEntity matchInfoEntity);
    LiveUrlEntity getMatchInfo();
    void addComment(Context context, String matchId, String comment);
    void loadVideoDetail(String articleId);
}
