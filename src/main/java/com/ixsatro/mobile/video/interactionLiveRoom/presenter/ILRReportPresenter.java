/*
 * Builds tracking events for a live room as query-string fragments and queues each one with
 * RSDataPost.shared().addEvent. Playback (act=1001) and heartbeat (act=1002) events read the state
 * held in the fields: session play id, dr, match id, page, mini flag, cont and the s2S3 suffix.
 * The setters must therefore run before a report for their values to appear in it. report maps a
 * UI event name to a block code and rseat, then routes it to reportBizClick (act=3030) or
 * reportBizEx (act 2011 by default). Those two take page and cont from their arguments rather than
 * the fields, and share only the s2S3 suffix with the playback events.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.presenter;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

/**
 * 数据上报 Presenter
 **/
public class ILRReportPresenter {
    /**
     * Set once in the constructor as seconds times 1000, so "15" gives 15000; it stays 0 when
     * SSApplication.appLiveReportTime is empty.
     */
    private int mLiveReportTime; // 心跳上报间隔（毫秒）;
    private String mCont;
    private String mMatchId; // 比赛 Id
    private String mPage;
    /**
     * Sent as the dr field of playback and heartbeat events, and is "0" until setDr is called.
     */
    private String mDr = "0";
    private boolean mIsMini;
    private String mPlayId;
    /**
     * Raw suffix appended to every event with no separator added; a null or empty value adds
     * nothing (see getS2S3).
     */
    private String mS2S3;

    public ILRReportPresenter() {
        // Captures the current RSEngine session as the plid, so playback and heartbeat events
        // share that value until refreshPlayId runs again.
        refreshPlayId();
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            // Integer.parseInt throws NumberFormatException if the configured value is not a plain
            // integer; the product is in milliseconds.
            mLiveReportTime = Integer.parseInt(SSApplication.appLiveReportTime) * 1000;
        }
    }

    public void refreshPlayId() {
        // Call this when a new play begins so that later events carry the new session value.
        mPlayId = RSEngine.getSession();
    }

    /**
     * 播放上报
     */
    public void reportVideo(String type) {
        // Fields that are still null are concatenated as the text "null", and the miniplay field
        // is empty when not in mini mode.
        String event = "&dr=" + mDr +
                "&plid=" + mPlayId +
                "&vv_type=0" +
                "&type=" + type +
                "&ver=" + SSDevice.App.getappVersion(SSApplication.getInstance().getApplicationContext()) +
                "&hu=" + IxsaTroReportParamUtils.getVIPStatus() +
                "&screen_type=0" +
                "&act=1001" +
                "&mid=" + mMatchId +
                "&page=" + mPage +
                "&miniplay=" + isMini() +
                "&play_type=zhubo" +
                "&cont=" + getCont() + getS2S3();

        RSDataPost.shared().addEvent(event);
    }

    /**
     * 心跳上报
     */
    public void reportVideoHeart() {
        // Carries the same fields as reportVideo minus type, plus act=1002 and frequency. Division
        // binds before concatenation, so 15000 ms is sent as frequency=15 and any interval under
        // 1000 ms is sent as 0.
        String event = "&dr=" + mDr +
                "&plid=" + mPlayId +
                "&vv_type=0" +
                "&ver=" + SSDevice.App.getappVersion(SSApplication.getInstance().getApplicationContext()) +
                "&hu=" + IxsaTroReportParamUtils.getVIPStatus() +
                "&screen_type=0" +
                "&act=1002" +
                "&mid=" + mMatchId +
                "&page=" + mPage +
                "&miniplay=" + isMini() +
                "&play_type=zhubo" +
                "&cont=" + getCont() +
                "&frequency=" + mLiveReportTime / 1000 + getS2S3();

        RSDataPost.shared().addEvent(event);
    }

    private String isMini() {
        // An empty string, not "false", marks non-mini play.
        return mIsMini ? "mini" : "";
    }

    public void setMini(boolean mini) {
        mIsMini = mini;
    }

    public void report(String eventName, String qiPuId, String rseat, String articleId, String fvalue) {
        // cont falls back to qiPuId, and a non-empty articleId takes precedence over it.
        String cont = qiPuId;
        if (!StringUtils.isEmpty(articleId)) {
            cont = articleId;
        }
        // Switching on a null eventName throws NullPointerException, and an unknown name matches
        // no case and sends nothing. Most cases send a fixed literal as rseat, while some pass the
        // caller's rseat through.
        switch (eventName) {
            case "explore_lir_live_end": //直播结束
                reportBizEx(qiPuId, "XYTY1136", rseat, cont);
                break;
            case "click_shopping_cart_card":
                reportBizClick(qiPuId, "XYTY1130", "buy", cont);
                break;
            case "click_ilr_msg_close":
                reportBizClick(qiPuId, "XYTY1134", "off", cont);
                break;
            case "click_ilr_msg_report":
                reportBizClick(qiPuId, "XYTY1134", "jubao", cont);
                break;
            case "click_ilr_screen_clean":
                reportBizClick(qiPuId, "XYTY1135", "1", cont);
                break;
            case "explore_lir_screen_clean":
                reportBizEx(qiPuId, "XYTY1135", rseat, cont);
                break;
            case "click_ilr_msg_replay":
                reportBizClick(qiPuId, "XYTY1134", "reply", cont);
                break;
            case "explore_lir_replay_dialog":
                reportBizEx(qiPuId, "XYTY1134", rseat, cont);
                break;
            case "click_shopping_cart_close":
                reportBizClick(qiPuId, "XYTY1130", "off", cont);
                break;
            case "explore_lir_shopping_cart_card":
                reportBizEx(qiPuId, "XYTY1130", "", cont);
                break;
            case "click_ilr_emotion_item":
                reportBizClick(qiPuId, "XYTY1133", "emoji", cont);
                break;
            case "click_ilr_txt_item":
                reportBizClick(qiPuId, "XYTY1133", "text", cont);
                break;
            case "click_ilr_gift_item":
                reportBizClick(qiPuId, "XYTY1133", "gift", cont);
                break;
            case "click_ilr_player_area_like":
                reportBizClick(qiPuId, "XYTY1129", "1", cont);
                break;
            case "explore_anchor_quick_send_gift":
                // Only the two quick-send-gift events forward fvalue, as the position field; every
                // other case sends an empty position.
                reportBizEx(qiPuId, "XYTY1121", rseat, cont, fvalue);
                break;
            case "click_anchor_quick_send_gift":
                reportBizClick(qiPuId, "XYTY1121", rseat, cont, fvalue);
                break;
            case "click_anchor_gift_dialog":
                reportBizClick(qiPuId, "XYTY1131", rseat, cont);
                break;
            case "click_top_match_switcher":
                reportBizClick(qiPuId, "XYTY1123", "back", cont);
                break;
            case "click_top_match_ad":
                reportBizClick(qiPuId, "XYTY1124", "detail", cont);
                break;
            case "click_top_match_volume_switcher":
                reportBizClick(qiPuId, "XYTY1123", rseat, cont);
                break;
            case "click_ilr_back_to_see_match":
                reportBizClick(qiPuId, "XYTY1136", "live", cont);
                break;
            case "click_end_irl_top_rank":
                reportBizClick(qiPuId, "XYTY1125", "rank", cont);
                break;
            case "click_end_irl_top_anchor_info":
                reportBizClick(qiPuId, "XYTY1125", "info", cont);
                break;
            case "explore_lir_top_menu":
                reportBizEx(qiPuId, "XYTY1125", "", cont);
                break;
            case "explore_lir_bottom_menu":
                reportBizEx(qiPuId, "XYTY1127", "", cont);
                break;
            case "click_full_screen_close":
                reportBizClick(qiPuId, "XYTY1125", "off", cont);
                break;
            case "click_bottom_input":
                reportBizClick(qiPuId, "XYTY1127", "text", cont);
                break;
            case "click_bottom_emotion":
                reportBizClick(qiPuId, "XYTY1127", "emoji", cont);
                break;
            case "click_bottom_praise":
                reportBizClick(qiPuId, "XYTY1127", "like", cont);
                break;
            case "click_bottom_reward":
                reportBizClick(qiPuId, "XYTY1127", "gift2", cont);
                break;
            case "click_end_recommend_more":
                reportBizClick(qiPuId, "XYTY1136", "more", cont);
                break;
            case "click_bottom_cart":
                reportBizClick(qiPuId, "XYTY1127", "cart", cont);
                break;
            case "explore_anchor_guide":
                reportBizEx(qiPuId, "XYTY1138", "", cont);
                break;
            case "click_anchor_guide":
                reportBizClick(qiPuId, "XYTY1138", "1", cont);
                break;
            case "click_bottom_quick_reward":
                reportBizClick(qiPuId, "XYTY1127", "gift", cont);
                break;
            case "click_end_next_match":
                reportBizClick(qiPuId, "XYTY1136", "yugao", cont);
                break;
            case "click_end_recommend_match":
                reportBizClick(qiPuId, "XYTY1136", "tuijian", cont);
                break;
            case "explore_end_next_match":
                reportBizEx(qiPuId, "XYTY1136", "yugao", cont);
                break;
            case "explore_end_recommend_match":
                reportBizEx(qiPuId, "XYTY1136", "tuijian", cont);
                break;
            case "click_quick_reward_second_confirm":
                reportBizEx(qiPuId, "XYTY1128", rseat, cont);
                break;
            case "click_irl_full_volume_switcher":
                reportBizClick(qiPuId, "XYTY1125", rseat, cont);
                break;
        }
    }

    /**
     * 页面按钮点击统计
     */
    public void reportBizClick(String mQiPuId, String block, String rseat, String cont) {
        // Delegates with an empty position.
        reportBizClick(mQiPuId, block, rseat, cont, "");
    }

    /**
     * 页面按钮点击统计
     */
    public void reportBizClick(String mQiPuId, String block, String rseat, String cont, String position) {
        // The page is built from the qiPuId argument rather than mPage, and act is fixed at 3030.
        String event = "&page=pt_sportsliveroom_" + mQiPuId + "" +
                "&block=" + block + "" +
                "&rseat=" + rseat +
                "&act=3030&cont=" + cont +
                "&position=" + position +
                getS2S3();
        RSDataPost.shared().addEvent(event);
    }


    /**
     * 页面曝光事件统计
     */
    public void reportBizEx(String mQiPuId, String block, String rseat, String cont) {
        reportBizEx(mQiPuId, block, rseat, cont, "");
    }

    /**
     * 页面曝光事件统计
     */
    public void reportBizEx(String mQiPuId, String block, String rseat, String cont, String position) {
        // Fixes act at "2011" for exposure events; the private overload below is the only place
        // act can vary.
        reportBizEx(mQiPuId, block, rseat, cont, "2011", position);
    }

    /**
     * 页面曝光事件统计
     */
    private void reportBizEx(String mQiPuId, String block, String rseat, String cont, String act, String position) {
        String event = "&page=pt_sportsliveroom_" + mQiPuId + "" +
                "&block=" + block + "" +
                "&rseat=" + rseat +
                "&act=" + act +
                "&cont=" + cont +
                "&position=" + position +
                getS2S3();
        RSDataPost.shared().addEvent(event);
    }

    public String getPage() {
        return mPage;
    }

    public void setPage(String page) {
        mPage = page;
    }

    public String getMatchId() {
        return mMatchId;
    }

    public void setMatchId(String matchId) {
        mMatchId = matchId;
    }

    public String getDr() {
        return mDr;
    }

    public void setDr(String dr) {
        mDr = dr;
    }

    public String getCont() {
        return mCont;
    }

    public void setCont(String cont) {
        mCont = cont;
    }

    public String getS2S3() {
        // Turns null or empty into "" so the suffix never writes the text "null" into an event.
        if (StringUtils.isEmpty(mS2S3)) {
            return "";
        }
        return mS2S3;
    }

    public void setS2S3(String s2S3) {
        mS2S3 = s2S3;
    }

    public int getLiveReportTime() {
        // Returned in milliseconds, and 0 when no interval was configured.
        return mLiveReportTime;
    }
}
