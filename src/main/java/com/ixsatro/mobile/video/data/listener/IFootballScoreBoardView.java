package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;

import java.util.List;

/**
 * 足球 积分榜界面view层
 *
 */
public interface IFootballScoreBoardView extends RefreshBaseView {

    /**
     * 刷新积分榜数据
     * @param scoreEntries
     */
    void refreshData(List<DataEntity.ScoreEntry> scoreEntries);

    /**
     * 设置积分规则
     * @param leagueRule
     */
    void setLeagueRule(String leagueRule);

}
