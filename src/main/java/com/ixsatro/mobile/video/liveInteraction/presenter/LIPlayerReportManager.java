/*
 * Builds playback monitoring events as ampersand-joined key=value strings and queues them with
 * RSDataPost. Callers set the page, aid, match id and s2s3 suffix through the setters. They then
 * call report for typed playback events (act 1001) or reportHeart for periodic heartbeats (act
 * 1002). Both calls share the dr and play id state held here.
 */
package com.ixsatro.mobile.video.liveInteraction.presenter;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

/**
 * 播放页流监控
 *
 */
public class LIPlayerReportManager {
    private String mPage;
    private String mAid;
    private String mMatchId;
    /**
     * Set to RSEngine.getSession() at construction; setPlayId can replace it.
     */
    private String mPlayId;
    private String mDr;
    private String mS2S3;
    /**
     * Stored in milliseconds; it stays 0 when SSApplication.appLiveReportTime is empty.
     */
    private int mLiveReportTime;//上报时间间隔

    public LIPlayerReportManager() {

        mDr = "0";
        mPlayId = RSEngine.getSession();

        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            // The configured value is read as whole seconds and must be an integer string, or
            // parseInt throws; "30" becomes 30000.
            mLiveReportTime = (Integer.parseInt(SSApplication.appLiveReportTime)) * 1000;
        }

    }

    public void report(String type) {
        // Fields that were never set are concatenated as the text "null". mS2S3 is appended as is,
        // with no key or separator, so any separators must already be part of that string.
        String postData = "&dr=" + mDr
                + "&plid=" + mPlayId
                + "&vv_type=" + "0"
                + "&type=" + type
                + "&ver=" + SSDevice.App.getappVersion(SSApplication.getInstance().getApplicationContext())
                + "&hu=" + IxsaTroReportParamUtils.getVIPStatus()
                + "&screen_type=" + "0"
                + "&act=" + "1001"
                + "&mid=" + mMatchId
                + "&page=" + mPage
                + "&aid=" + mAid
                + mS2S3;

        RSDataPost.shared().addEvent(postData);
    }

    public void reportHeart() {
        // Heartbeats carry no type and add frequency, which converts the interval back to seconds,
        // so 30000 ms is sent as 30.
        String postData = "&dr=" + mDr
                + "&plid=" + mPlayId
                + "&vv_type=" + "0"
                + "&ver=" + SSDevice.App.getappVersion(SSApplication.getInstance().getApplicationContext())
                + "&hu=" + IxsaTroReportParamUtils.getVIPStatus()
                + "&screen_type=" + "0"
                + "&act=" + "1002"
                + "&mid=" + mMatchId
                + "&page=" + mPage
                + "&aid=" + mAid + "&frequency=" + (mLiveReportTime / 1000)
                + mS2S3;

        RSDataPost.shared().addEvent(postData);
    }

    public String getPage() {
        return mPage;
    }

    public void setPage(String mPage) {
        this.mPage = mPage;
    }

    public String getAid() {
        return mAid;
    }

    public void setAid(String mAid) {
        this.mAid = mAid;
    }

    public String getMatchId() {
        return mMatchId;
    }

    public void setMatchId(String mMatchId) {
        this.mMatchId = mMatchId;
    }

    public String getPlayId() {
        return mPlayId;
    }

    public void setPlayId(String mPlayId) {
        this.mPlayId = mPlayId;
    }

    public String getDr() {
        return mDr;
    }

    public void setDr(String mDr) {
        this.mDr = mDr;
    }

    public String getS2S3() {
        return mS2S3;
    }

    public void setS2S3(String mS2S3) {
        this.mS2S3 = mS2S3;
    }

    public int getLiveReportTime() {
        return mLiveReportTime;
    }
}
