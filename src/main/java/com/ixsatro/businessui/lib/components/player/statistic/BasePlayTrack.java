/*
 * Mutable holder of string-valued playback statistics (ids, page, screen, play time, line,
 * frequency) plus a page context and a video type. It contains no logic beyond accessors. A
 * reporter such as PEDefaultSportDataReportable fills it in and then flattens it into a report
 * map. The map uses the field names as keys.
 */
package com.ixsatro.businessui.lib.components.player.statistic;

import com.ixsatro.base.lib.report.context.PageContext;

public class BasePlayTrack {

    /**
     * PEDefaultSportDataReportable reports with its own curPageContext, not with this one.
     */
    private PageContext mPageContext;

    /**
     * Every field starts as null. toHeartMapData leaves out any field that PEStringUtils treats as
     * empty.
     */
    private String plid;
    private String s2;
    private String vv_type;
    private String type;
    private String screen_type;
    private String page;
    private String dr;
    private String s3;
    private String cont;
    /**
     * PEDefaultSportDataReportable overwrites this with the global report time before each report.
     * It is sent only with heartbeat events.
     */
    private String fre;
    private String play_time;
    /**
     * Sent only with non-heartbeat (stream) events, never with heartbeats.
     */
    private String line;
    /**
     * Only the exact string "1" selects the live event types. Any other value, including null, is
     * reported as on-demand.
     */
    private String videoType = "0";//0点播 1直播

    public String getLine() {
        return line;
    }

    public void setLine(String line) {
        this.line = line;
    }

    public String getPlid() {
        return plid;
    }

    public void setPlid(String plid) {
        this.plid = plid;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getVv_type() {
        return vv_type;
    }

    public void setVv_type(String vv_type) {
        this.vv_type = vv_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getDr() {
        return dr;
    }

    public void setDr(String dr) {
        this.dr = dr;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getFre() {
        return fre;
    }

    public void setFre(String fre) {
        this.fre = fre;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public PageContext getPageContext() {
        return mPageContext;
    }

    public void setPageContext(PageContext pageContext) {
        this.mPageContext = pageContext;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    @Override
    public String toString() {
        // Lists every field, including the page context, and is used for the reporter's log lines.
        return "BasePlayTrack{" +
                "mPageContext=" + mPageContext +
                ", plid='" + plid + '\'' +
                ", s2='" + s2 + '\'' +
                ", vv_type='" + vv_type + '\'' +
                ", type='" + type + '\'' +
                ", screen_type='" + screen_type + '\'' +
                ", page='" + page + '\'' +
                ", dr='" + dr + '\'' +
                ", s3='" + s3 + '\'' +
                ", cont='" + cont + '\'' +
                ", fre='" + fre + '\'' +
                ", play_time='" + play_time + '\'' +
                ", line='" + line + '\'' +
                ", videoType='" + videoType + '\'' +
                '}';
    }
}
