/*
 * Declares the callbacks a scoreboard presenter uses to fill the list of score rows and show the
 * league rule text.
 */
package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;

import java.util.List;

public interface ScoreBoardView extends RefreshBaseView {

    void setLeagueRule(String rule);

    void refreshData(List<DataEntity.ScoreEntry> list);
}
