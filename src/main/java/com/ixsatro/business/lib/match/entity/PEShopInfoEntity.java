/*
 * Holds the values that describe one video in a match context, with plain getters and setters and
 * no checks. They are the live and forced non-normal playback flags, the vut array, the
 * single-video ids and title, pay info, scene, watch count, the page/block/seat position and the
 * match id.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

public class PEShopInfoEntity implements IPEEntity{
    /**
     * isLive starts false and scene starts at -1; every other field starts null or false until its
     * setter runs.
     */
    private boolean isLive=false;
    private boolean forceUnNormal;//强制非正常播放

    /**
     * setVut keeps the caller's array and getVut hands back that same array, so edits made to it
     * by either side show up here.
     */
    private int[]vut;//权益
    private String qpid;//单片qpid
    private String videoId;//单片videoID
    private String videoTitle;
    /**
     * Stored as the given reference, so the PayInfo object is shared with whoever set it.
     */
    private PECommonBaseInfoEntity.PayInfo payInfo;
    /**
     * Stays -1 until setScene is called. setScene accepts any int, -1 included, so -1 alone does
     * not prove the scene was never set.
     */
    private int scene=-1;

    /**
     * Kept as text exactly as given; nothing here parses it as a number.
     */
    private String watchCount;

    private String rpage;//当前页面
    private String block;//当前块
    private String rseat;//当前位置
    private String matchId;

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public boolean isForceUnNormal() {
        return forceUnNormal;
    }

    public void setForceUnNormal(boolean forceUnNormal) {
        this.forceUnNormal = forceUnNormal;
    }

    public int[] getVut() {
        return vut;
    }

    public void setVut(int[] vut) {
        this.vut = vut;
    }

    public String getQpid() {
        return qpid;
    }

    public void setQpid(String qpid) {
        this.qpid = qpid;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public PECommonBaseInfoEntity.PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PECommonBaseInfoEntity.PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public int getScene() {return scene;}

    public void setScene(int scene) {this.scene = scene;}

    public String getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(String watchCount) {
        this.watchCount = watchCount;
    }

    public String getRpage() {
        return rpage;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getRseat() {
        return rseat;
    }

    public void setRseat(String rseat) {
        this.rseat = rseat;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
