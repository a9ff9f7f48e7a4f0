/*
 * Default reporter that keeps one BasePlayTrack, which callers fill in through getPlayTrack. For
 * each report it picks a live or on-demand event type from the track's videoType. It stamps fre
 * with the global report time and flattens the track with toHeartMapData. It then sends the result
 * through ManualReporter.reportPage, together with the track's page, s2 and s3 and the stored page
 * context.
 */
package com.ixsatro.businessui.lib.components.player.statistic;

import android.text.TextUtils;
import android.util.Pair;

import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.report.manual.ManualReporter;
import com.ixsatro.base.lib.report.reporter.model.ReportEventType;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.globalConfig.PEGlobalConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEDefaultSportDataReportable implements IPESportDataReportable {

    /**
     * A single shared instance, so each report sends whatever values the callers have set at that
     * moment.
     */
    private final BasePlayTrack mBasePlayTrack = new BasePlayTrack();

    /**
     * Null until SetPageContext is called. It is passed to ManualReporter as is.
     */
    private PageContext curPageContext;

    @Override
    public void SetPageContext(PageContext pageContext) {
        curPageContext = pageContext;
    }

    @Override
    public BasePlayTrack getPlayTrack() {
        return mBasePlayTrack;
    }

    @Override
    public void sportReportAction(String s1, String s2, List<Pair<String, String>> list) {

    }

    @Override
    public void sportOnPlayerEvent(List<Pair<String, String>> list) {
        ReportEventType reportEventType = null;
        // Only "1" means live; any other videoType yields VOD_STREAM.
        if (TextUtils.equals(mBasePlayTrack.getVideoType(), "1")) {
            reportEventType = ReportEventType.LIVE_STREAM;
        } else {
            reportEventType = ReportEventType.VOD_STREAM;
        }
        // Written into the shared track every time, but toHeartMapData drops fre for stream
        // events, so here it only affects later heartbeats and logs.
        mBasePlayTrack.setFre(String.valueOf(PEGlobalConfigManager.INSTANCE.getAppReportTime()));
        ManualReporter.INSTANCE.reportPage(mBasePlayTrack.getPage(), mBasePlayTrack.getS2(), mBasePlayTrack.getS3(), toHeartMapData(mBasePlayTrack, reportEventType), curPageContext, reportEventType);
        PELogUtils.INSTANCE.i("player_statistic", "sportOnPlayerEvent : " + mBasePlayTrack + " reportEventType " + reportEventType);
    }

    @Override
    public void sportReportPlayerHeart(List<Pair<String, String>> list) {
        ReportEventType reportEventType = null;
        // Same live/on-demand choice as sportOnPlayerEvent, but with the heartbeat event types.
        if (TextUtils.equals(mBasePlayTrack.getVideoType(), "1")) {
            reportEventType = ReportEventType.LIVE_HEARTBEAT;
        } else {
            reportEventType = ReportEventType.VOD_HEARTBEAT;
        }
        mBasePlayTrack.setFre(String.valueOf(PEGlobalConfigManager.INSTANCE.getAppReportTime()));
        ManualReporter.INSTANCE.reportPage(mBasePlayTrack.getPage(), mBasePlayTrack.getS2(), mBasePlayTrack.getS3(), toHeartMapData(mBasePlayTrack, reportEventType), curPageContext, reportEventType);
        PELogUtils.INSTANCE.w("player_statistic", "sportReportPlayerHeart : " + mBasePlayTrack + " reportEventType " + reportEventType);
    }

    /**
     * Returns a new map, empty for a null track, that holds each non-empty field under its own
     * name. Two fields depend on the event type: fre goes only with heartbeats and line only with
     * other events. Example: plid "p", line "l", fre "30" gives {plid=p, fre=30} for
     * LIVE_HEARTBEAT and {plid=p, line=l} for LIVE_STREAM.
     */
    public static Map<String, String> toHeartMapData(BasePlayTrack basePlayBean, ReportEventType reportEventType) {
        if (basePlayBean == null) {
            return new HashMap<>();
        }

        Map<String, String> result = new HashMap<>();

        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getPlid())) {
            result.put("plid", basePlayBean.getPlid());
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getS2())) {
            result.put("s2", basePlayBean.getS2());
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getVv_type())) {
            result.put("vv_type", String.valueOf(basePlayBean.getVv_type()));
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getType())) {
            result.put("type", String.valueOf(basePlayBean.getType()));
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getScreen_type())) {
            result.put("screen_type", String.valueOf(basePlayBean.getScreen_type()));
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getPage())) {
            result.put("page", basePlayBean.getPage());
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getDr())) {
            result.put("dr", basePlayBean.getDr());
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getS3())) {
            result.put("s3", basePlayBean.getS3());
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getCont())) {
            result.put("cont", basePlayBean.getCont());
        }
        // fre is added only when the event is one of the two heartbeat types.
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getFre()) && (ReportEventType.LIVE_HEARTBEAT == reportEventType || ReportEventType.VOD_HEARTBEAT == reportEventType)) {
            result.put("fre", String.valueOf(basePlayBean.getFre()));
        }
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getPlay_time())) {
            result.put("play_time", String.valueOf(basePlayBean.getPlay_time()));
        }
        // line is added only when the event is neither heartbeat type.
        if (!PEStringUtils.INSTANCE.isEmpty(basePlayBean.getLine()) && ReportEventType.LIVE_HEARTBEAT != reportEventType && ReportEventType.VOD_HEARTBEAT != reportEventType) {
            result.put("line", basePlayBean.getLine());
        }
        return result;
    }
}
