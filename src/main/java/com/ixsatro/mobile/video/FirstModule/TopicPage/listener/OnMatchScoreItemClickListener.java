/*
 * Click callback for a score ranking item, carrying the view, the parent position, the special,
 * group and tab ids, and the MatchScoreData row.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.listener;

import android.view.View;

import com.ixsatro.mobile.video.FirstModule.TopicPage.model.MatchScoreData;

//积分排行榜item点击监听
public interface OnMatchScoreItemClickListener {
    void onMatchScoreItemClickListener(View view, int parentPosition, String specialId, String groupId, String tabId, MatchScoreData model);
}
