/*
 * Contract for a player statistics reporter: it owns a BasePlayTrack that callers fill in and
 * takes a page context. It sends event, heartbeat and action reports, each with extra key/value
 * pairs.
 */
package com.ixsatro.businessui.lib.components.player.statistic;

import android.util.Pair;

import com.ixsatro.base.lib.report.context.PageContext;

import java.util.List;

public interface IPESportDataReportable {

    void SetPageContext(PageContext pageContext);

    BasePlayTrack getPlayTrack();

    /**
     * 上报打点
     */
    void sportOnPlayerEvent(List<Pair<String, String>> list);

    /**
     * 心跳上报
     */
    void sportReportPlayerHeart(List<Pair<String, String>> list);

    /**
     * 动作上报
     */
    void sportReportAction(String action, String target, List<Pair<String, String>> list);

}
