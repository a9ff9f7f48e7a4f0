/*
 * Player reporting hooks for clicks and card impressions, each keyed by page, cont and s3 in two
 * variants. A separate hook reports a change of video quality.
 */
package com.ixsatro.businessui.lib.components.player.statistic;

import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;

public interface IPlayerReport {

    void sportReportClick(String page, String cont, String s3);

    void sportReportCardShow(String page, String cont, String s3);

    void reportClick(String page, String cont, String s3);

    void reportCardShow(String page, String cont, String s3);


    //切换清晰度打点
    void onRateChange(boolean flag, PEVideoRate old, PEVideoRate current);
}
