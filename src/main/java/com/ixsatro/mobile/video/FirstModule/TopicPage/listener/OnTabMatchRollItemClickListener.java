/*
 * Click callback for the match tab's rolling text. Its method reuses the name
 * onTabMatchItemClickListener with fewer parameters, so a class implementing both interfaces has
 * two overloads.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;

import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchTeamData;

//比赛tab滚动文字--点击
public interface OnTabMatchRollItemClickListener {
    void onTabMatchItemClickListener(View view, int parentPosition, int typePosition, int videoPosition, String matchId, String matchTime, MatchTeamData matchTeamData);
}
