/*
 * Match tab click callback carrying the full click context: the view, the parent and type
 * positions, a video flag, the ViewFlipper, the group data, the data index, the tag view, the
 * video position, the match state, the broadcast value, the match id and time, and the team data.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;
import android.widget.ViewFlipper;

import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;

public interface OnTabMatchItemClickListener {
    void onTabMatchItemClickListener(View view, int parentPosition, int typePosition, boolean isVideo, ViewFlipper matchVF, GroupMatchData model,
                                     int dataIndex, View tagView, int videoPosition, int matchState,
                                     int broadCast, String matchId, String matchTime, MatchTeamData matchTeamData);
}
