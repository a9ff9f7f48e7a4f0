/*
 * Match subscribe callback carrying the tag view, position, status code, team data, the stage,
 * match, apiMatch and ty ids, and a timestamp.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;

import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;

//关注的比赛
public interface OnMatchSubscribeClickListener {
    void onMatchSubscribeClickListener(View tagView, int position, String statusCode, MatchTeamData model, String stageId, String matchId, String apiMatchId, String tyId,long timeStamp);

}
