/*
 * Builds the display model for one match card, either from a raw JSON item (parseModel) or from a
 * typed search entity (parseModelForSearch). It then keeps the card current from delayed-broadcast
 * data and from the live IM status map. Parsing fills team, league, picture, jump and chat fields
 * and resolves a match state. getThemeColor then picks two text colours for that state, and the
 * scores are formatted into coloured, partly shrunk spannables. Colours must be set before the
 * spannables are built, because each span copies the colour value when it is created. For tennis
 * events with sub-matches, the first sub-match supplies names, icons, ids and scores, and IM
 * updates match on that stored sub-match id.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.common.entity.InnerTopItemEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Card model whose public fields are read directly. Every parse and update method writes into the
 * same instance, so a later call replaces only the fields it assigns and leaves the rest from
 * earlier calls.
 */
public class TYNewHomeMatchModel extends TYBaseModel {

    public String hName = "";
    public String gName = "";

    /**
     * Set from commonBaseInfo.value (commonBaseInfo.key for search) after Utils.subMatchId. It is
     * also the key used to look this match up in the IM status map.
     */
    public String matchId = "";
    /**
     * The value "anilive" switches liveType to 2 and selects the animation wording in
     * updateDataFromIM.
     */
    public String matchType = "";

    public String leagueId = "";

    public String leagueTitle = "";
    public String hIcon = "";
    public String gIcon = "";

    public String desc = "";
    public String jjJumpUri = "";
    public String hfJumpUri = "";
    /**
     * Types 1 and 8, and type 2 with sub-matches, get team names, icons and scores. Any other type
     * reuses homeTeamName as leagueTitle instead.
     */
    public int leagueType = 1;
    public int liveType = 1; // 1:视频，2： 动漫
    /**
     * Drives colours, jump address and status text. States 1 and 2 get score spannables while
     * parsing, 3 blocks jumpUri and gets the postponed text, and 0 or 1 keep the living form of
     * the jump address.
     */
    public int matchState = 0;
    /**
     * True only when isCanBuy parses to 1. Together with a state other than 3, it decides whether
     * jumpUri is taken from jumpInfo.
     */
    public boolean canEnter;
    public boolean hasHF = false;
    public boolean hasJJ = false;
    /**
     * Written by updateDataFromIM(int) and read in this class only by getThemeColor.
     */
    public int from = 0; // 0: 默认  1: 使用专题主题色

    /**
     * Seconds, not milliseconds: every formatting site multiplies it by 1000 before building a
     * Date.
     */
    public long startTimeStamp = 0;

    public String topIcon = "";
    public String statusDesc = "";
    public String subTitle = "";
    public String startTime = "";
    public String channelId = "";
    public String isCanBuy;
    public String androidShortPic;
    public String androidLongPic;
    public String androidJumpUri;

    public String isMatchGuess = "";
    public String matchBgPic = "";
    public String matchGuessPic = "";
    public String advance = "";
    /**
     * parseModel reads it through its string form and converts it with RSEngine.getLong.
     */
    public long beforeEndTimeStamp = 0;

    /**
     * allScore holds both sides joined by a colon; hScore and gScore each hold one side. All three
     * are rebuilt together and stay null until a score is first built.
     */
    public SpannableStringBuilder allScore;
    public SpannableStringBuilder hScore;
    public SpannableStringBuilder gScore;
    public String ixsatroAndroidPreUri;
    public int isDefault;

    public String narrator1Name; // 主播昵称
    public String posterPic; // 主播头像
    public String pointText; // 弹幕文字

    /**
     * Primary and secondary text colours chosen by getThemeColor. A span copies the int when it is
     * created, so changing these later does not recolour spannables already built.
     */
    private int showColor = Color.parseColor("#212121");
    private int showEndColor = Color.parseColor("#212121");

    /**
     * When true, updateDataFromIM prefers liveStatus_v3 and liveStatus_v3_desc from the IM
     * message.
     */
    public boolean isDelayedLiving = false;

    /**
     * Set to true by parseModel when delayInfo carries a non-empty status.
     */
    public boolean hasDelayItem = false;

    /**
     * Computed as isShowMatchup == 1, leagueType == 2 and a non-empty subMatchBaseInfo array. When
     * true, names, icons, ids and scores come from the first sub-match.
     */
    public boolean isMatchups = false; // 是否是多场次赛事

    /**
     * Copied from the first sub-match's type field; no code in this class branches on it.
     */
    public int type;


    /**
     * Score slots filled from the first sub-match, with penalties forced to 0. parseModel reads
     * them back after parseTennisMatchup when isMatchups holds, and parseModelForSearch uses them
     * as working values for generateScoreSpannable.
     */
    private int hsi; // 主队分数
    private int gsi; // 客队分数
    private int hsid; // 主队罚分
    private int gsid; // 客队罚分

    /**
     * The exact object passed to parseModel, assigned before the null check, so a null argument
     * stores null.
     */
    public JSONObject rawData;

    public int isShowMatchup; // 是否显示子赛事显示状态  0-不显示 1-显示
    public int isNationalFlag; // 网球队名是否显示国家地区标记

    /**
     * Compared with each IM sub-match id to choose which sub-match supplies the state and the
     * scores.
     */
    public String tennisSubMatchId = ""; // 网球多场次 - 每场比赛id
    /**
     * Second entry of a comma-separated icon list. It is set only when both teams' lists have at
     * least two entries; otherwise it keeps its previous value.
     */
    public String hIconTwo = ""; // 网球主队国旗第二个
    public String gIconTwo = ""; // 网球客队国旗第二个

    public String homeTeamId = ""; // 网球主队id
    public String guestTeamId = ""; // 网球客队id

    public TYNewHomeMatchModel() {

    }

    /**
     * Sets showColor and showEndColor for a state. With from == 1 and topic theme data loaded, the
     * colours come from the theme: the head colour at full and half alpha, and the tab background
     * colour at full alpha. Without theme data, or when reading the theme throws, only state 1
     * (showColor alone) and state 2 (both colours) are reset; other states keep their previous
     * colours.
     */
    public void getThemeColor(int mStatus) {

        try {
            if (from == 1) {
                Logcat.e("字体颜色哈哈哈", "1111");
                if (TYTopicThemeUtils.getInstance().isDataInited()) {
                    Logcat.e("字体颜色哈哈哈", "22222");
                    try {
                        int index_color_white = Color.parseColor("#ffffff");
                        int basic_sports_red = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), index_color_white); //顶部主题色
                        int title_color = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), index_color_white); //tab背景色
                        // Alpha 0.5 gives the dimmed head colour, used as the secondary colour in
                        // state 2. Alpha 1 forces full opacity for the other two colours.
                        int secondColor = ColorUtils.getColorWithAlpha(0.5f, basic_sports_red);
                        int firstColor = ColorUtils.getColorWithAlpha(1, basic_sports_red);
                        int endHitColor = ColorUtils.getColorWithAlpha(1, title_color);

                        // State 1 gives endHitColor for both colours. State 2 gives firstColor
                        // with secondColor. State 0 or 3 gives firstColor with endHitColor.
                        showColor = mStatus == 1 ? endHitColor : firstColor;
                        showEndColor = endHitColor;
                        if (mStatus == 2) {
                            showEndColor = secondColor;
                        }


                    } catch (Exception e) {
                        // On a theme error, state 1 resets only showColor and state 2 resets both
                        // colours, so any other state keeps its earlier colours.
                        e.printStackTrace();
                        if (mStatus == 1) {
                            showColor = Color.parseColor("#212121");
                        }
                        if (mStatus == 2) {
                            showColor = Color.parseColor("#212121");
                            showEndColor = Color.parseColor("#54212121");
                        }
                    }
                    Logcat.e("字体颜色哈哈哈", "showColor=" + showColor + ",showEndColor=" + showEndColor);
                } else {
                    // Theme data is not loaded yet, so the same fixed fallback as the exception
                    // path applies.
                    Logcat.e("字体颜色哈哈哈", "3333");
                    if (mStatus == 1) {
                        showColor = Color.parseColor("#212121");
                    }
                    if (mStatus == 2) {
                        showColor = Color.parseColor("#212121");
                        showEndColor = Color.parseColor("#54212121");
                    }
                }
            } else {
                Logcat.e("字体颜色哈哈哈", "6666");
                // Default palette. Every state first resets showColor, then states 1 and 2 also
                // set showEndColor; states 0 and 3 keep the previous showEndColor, which starts at
                // its field default.
                showColor = Color.parseColor("#212121");
                if (mStatus == 1) {
                    showColor = Color.parseColor("#F45B2C");
                    showEndColor = Color.parseColor("#54212121");
                }
                if (mStatus == 2) {
                    showColor = Color.parseColor("#212121");
                    showEndColor = Color.parseColor("#54212121");
                }
            }

        } catch (Exception e) {
            // Any failure leaves both colours at their previous values.
            e.printStackTrace();
        }

    }


    /**
     * Fills the card from one JSON item, and the order of steps matters. The state is resolved
     * before getThemeColor, and colours before the score spannables. parseTennisMatchup runs
     * before the score block that reads its stored sub-match scores, and canEnter and matchState
     * are set before jumpUri. An exception is caught at the end, so fields parsed before it keep
     * their new values and later fields keep their old ones.
     */
    @Override
    public void parseModel(JSONObject json) {
        try {
            rawData = json;
            if (json != null) {
                isDefault = RSEngine.getInt(json, "isDefault");
                JSONObject delayInfo = RSEngine.getJObj(json, "delayInfo");

                if (delayInfo != null) {

                    String delayStatus = RSEngine.getString(delayInfo, "status");

                    // Only a non-empty status marks the item as having delay data;
                    // parseDelayDiffModel reads the same delayInfo key.
                    if (!TextUtils.isEmpty(delayStatus)) {
                        hasDelayItem = true;
                    }
                }


                JSONObject commonBaseInfo = RSEngine.getJObj(json, "commonBaseInfo");
                if (commonBaseInfo != null) {
                    matchId = RSEngine.getString(commonBaseInfo, "value");
                    // The raw value is normalised by Utils.subMatchId, and the stored result is
                    // what IM lookups compare against.
                    matchId = Utils.subMatchId(matchId);
                    matchType = RSEngine.getString(commonBaseInfo, "type");
                    if (TextUtils.equals(matchType, "anilive")) {
                        liveType = 2;
                    }
                }




                JSONObject picInfoV2 = RSEngine.getJObj(json, "picInfoV2");
                if (picInfoV2 != null) {
                    JSONObject ixsatroApp = RSEngine.getJObj(picInfoV2, "ixsatroApp");
                    if (ixsatroApp != null) {
                        String payTypeMarker2 = RSEngine.getString(ixsatroApp, "payTypeMarker2");
                        // An empty marker leaves topIcon at its previous value instead of clearing
                        // it.
                        if (!TextUtils.isEmpty(payTypeMarker2)) {
                            topIcon = payTypeMarker2;
                        }
                    }
                }
                JSONObject matchBaseInfo = RSEngine.getJObj(json, "matchBaseInfo");

                if (matchBaseInfo != null) {
                    beforeEndTimeStamp = RSEngine.getLong(RSEngine.getString(matchBaseInfo, "beforeEndTimeStamp"));
                    JSONObject resInfo = RSEngine.getJObj(matchBaseInfo, "resInfo");
                    if (resInfo != null) {
                        androidShortPic = RSEngine.getString(resInfo, "androidShortPic");
                        androidLongPic = RSEngine.getString(resInfo, "androidLongPic");
                        androidJumpUri = RSEngine.getString(resInfo, "androidJumpUri");
                    }
                    isMatchGuess = RSEngine.getString(matchBaseInfo, "isMatchGuess");
                    matchBgPic = RSEngine.getString(matchBaseInfo, "matchBgPic");
                    matchGuessPic = RSEngine.getString(matchBaseInfo, "matchGuessPic");
                    advance = RSEngine.getString(matchBaseInfo, "advance");
                    subTitle = RSEngine.getString(matchBaseInfo, "subTitle");
                    leagueType = RSEngine.getInt(matchBaseInfo, "leagueType");
                    // statusV2 wins whenever it is present and non-null; otherwise the older
                    // status key is used. Example: statusV2 2 and status 1 give matchState 2.
                    if (matchBaseInfo.has("statusV2") && !matchBaseInfo.isNull("statusV2")) {
                        matchState = RSEngine.getInt(matchBaseInfo, "statusV2");
                    } else {
                        matchState = RSEngine.getInt(matchBaseInfo, "status");
                    }
                    leagueTitle = RSEngine.getString(matchBaseInfo, "leagueTitle");
                    // Must run after matchState is set and before the spannables below are built,
                    // because they capture the chosen colours.
                    getThemeColor(matchState);
                    hasJJ = RSEngine.getInt(matchBaseInfo, "isHighlight") == 1;
                    hasHF = RSEngine.getInt(matchBaseInfo, "isReview") == 1;
                    // isCanBuy is kept both as a flag (1 means the card can be entered) and as the
                    // raw string.
                    canEnter = RSEngine.getInt(matchBaseInfo, "isCanBuy") == 1;
                    isCanBuy = RSEngine.getString(matchBaseInfo, "isCanBuy");
                    // Same V2-first rule as the state: a present, non-null statusDescV2 replaces
                    // statusDesc.
                    if (matchBaseInfo.has("statusDescV2") && !matchBaseInfo.isNull("statusDescV2")) {
                        statusDesc = RSEngine.getString(matchBaseInfo, "statusDescV2");
                    } else {
                        statusDesc = RSEngine.getString(matchBaseInfo, "statusDesc");
                    }
                    // The timestamp is in seconds and is multiplied by 1000 for Date; for example,
                    // 90 becomes 90000 ms. desc and startTime get the same text from
                    // getMathTimeDesc2.
                    startTimeStamp = RSEngine.getLong(matchBaseInfo, "matchRoomStartTimeStamp");
                    // The formatter uses the device's default locale and time zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
                    String date = sdf.format(new Date(startTimeStamp * 1000));
                    desc = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, date);
                    startTime = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, date);

                    if (matchBaseInfo != null) {
                        isShowMatchup = RSEngine.getInt(matchBaseInfo, "isShowMatchup");
                    }

                    JSONArray subMatchBaseInfo = RSEngine.getJArr(json, "subMatchBaseInfo");

                    // Example: isShowMatchup 1, leagueType 2 and one sub-match make this true,
                    // which on its own opens the team branch below for a tennis event.
                    isMatchups = isShowMatchup == 1 && leagueType == 2 && subMatchBaseInfo != null && subMatchBaseInfo.length() > 0;
                    // These cards show two teams. All other league types fall to the else branch
                    // and show homeTeamName as the league title.
                    if (leagueType == 1 || leagueType == 8 || isMatchups) {
                        hName = RSEngine.getString(matchBaseInfo, "homeTeamName");
                        gName = RSEngine.getString(matchBaseInfo, "guestTeamName");
                        hIcon =  RSEngine.getString(matchBaseInfo, "homeTeamIcon");
                        gIcon =  RSEngine.getString(matchBaseInfo, "guestTeamIcon");
                        // When isMatchups holds, this overwrites names, icons and league title
                        // from the first sub-match and stores the sub-match scores that the block
                        // below reads.
                        parseTennisMatchup(json);
                        // 比分 PS比分
                        if (matchState == 1 || matchState == 2) {

                            // These locals shadow the private fields of the same names; this.hsi
                            // refers to the stored sub-match score.
                            int hsi = RSEngine.getInt(matchBaseInfo, "homeTeamScore");
                            int gsi = RSEngine.getInt(matchBaseInfo, "guestTeamScore");
                            int hsid = RSEngine.getInt(matchBaseInfo, "homeTeamPsScore");
                            int gsid = RSEngine.getInt(matchBaseInfo, "guestTeamPsScore");

                            // Sub-match scores replace the top-level ones, and both penalty values
                            // become 0.
                            if(isMatchups){
                               hsi = this.hsi;
                               gsi = this.gsi;
                               hsid = 0;
                               gsid = 0;
                            }

                            // Totals include penalties. For example, a 1 to 1 score with penalties
                            // 4 and 3 gives totals 5 and 4, so the home side counts as higher.
                            int hitothtol = hsi + hsid;
                            int hittoatol = gsi + gsid;
                            boolean ishhigh = hitothtol > hittoatol;
                            boolean isEqual = hitothtol == hittoatol;

                            String hpsEr = "";
                            String gpsEr = "";
                            // Both bracket strings appear as soon as either side has a positive
                            // penalty, so a 0 penalty still shows as "(0)" opposite a nonzero one.
                            if (hsid > 0 || gsid > 0) {
                                hpsEr = "(" + hsid + ")";
                            }
                            if (hsid > 0 || gsid > 0) {
                                gpsEr = "(" + gsid + ")";
                            }

                            // Worked example with scores 2 and 2 and penalties 4 and 3: hps is
                            // "(4)2", gps is "2(3)", and hgps is "(4)2:2(3)", length 9.
                            String hps = hpsEr + hsi;
                            String gps = gsi + gpsEr;
                            String hgps = hps + ":" + gps;

                            // The whole string starts in showColor, and later spans in
                            // showEndColor overlay parts of it.
                            allScore = new SpannableStringBuilder(hgps);
                            ForegroundColorSpan foregroundsDefault = new ForegroundColorSpan(showColor);
                            allScore.setSpan(foregroundsDefault, 0, hgps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (hps.length() > 0) {

                                //ps分数颜色处理
                                ForegroundColorSpan foregroundsps = new ForegroundColorSpan(showEndColor);
                                // In state 2, a home side that is neither higher nor level is
                                // dimmed whole, brackets and score. Otherwise only its brackets
                                // are dimmed; in the example, that is range 0 to 3, "(4)".
                                if (matchState == 2) {
                                    allScore.setSpan(foregroundsps, 0, ishhigh || isEqual ? hpsEr.length() : hps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    allScore.setSpan(foregroundsps, 0, hpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                //ps分数大小
                                if (hpsEr.length() > 0) {

                                    // Penalty brackets are drawn at 0.625 of the base text size.
                                    RelativeSizeSpan relativeSizeSpanps = new RelativeSizeSpan(0.625f);
                                    allScore.setSpan(relativeSizeSpanps, 0, hpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                }

                            }

                            if (gps.length() > 0) {
                                //ps分数颜色处理
                                ForegroundColorSpan foregrounde = new ForegroundColorSpan(showEndColor);
                                int foregrounds = 0;
                                if (matchState == 2) {
                                    // In the example ishhigh is true, so the start is 9 - 4 = 5
                                    // and the whole guest part "2(3)" is dimmed. Otherwise the
                                    // start is 9 - 3 = 6 and only "(3)" is dimmed.
                                    foregrounds = ishhigh ? hgps.length() - gps.length() : hgps.length() - gpsEr.length();
                                } else {
                                    foregrounds = hgps.length() - gpsEr.length();
                                }
                                allScore.setSpan(foregrounde, foregrounds, hgps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                if (gpsEr.length() > 0) {
                                    //ps分数大小
                                    RelativeSizeSpan relativeSizeSpanpse = new RelativeSizeSpan(0.625f);
                                    // Shrinks only the trailing guest brackets, indices 6 to 9 in
                                    // the example.
                                    allScore.setSpan(relativeSizeSpanpse, hgps.length() - gpsEr.length(), hgps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                            }

                            // 主队分数
                            hScore = new SpannableStringBuilder(hps);
                            // The home colour is primary only when the home total is strictly
                            // higher, so a draw shows the home side in the secondary colour.
                            ForegroundColorSpan foregroundh = new ForegroundColorSpan(ishhigh ? showColor : showEndColor);
                            hScore.setSpan(foregroundh, 0, hps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            // The home brackets sit at the front of hps, so they run from 0 to the
                            // bracket length.
                            if (hpsEr != null && hpsEr.length() > 0) {
                                ForegroundColorSpan foregroundhps = new ForegroundColorSpan(showEndColor);
                                hScore.setSpan(foregroundhps, 0, hpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                RelativeSizeSpan relativeSizeSpanhps = new RelativeSizeSpan(0.625f);
                                hScore.setSpan(relativeSizeSpanhps, 0, hpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            // 客队分数
                            gScore = new SpannableStringBuilder(gps);
                            // Secondary when the home total is strictly higher; primary on a draw
                            // or a guest lead.
                            ForegroundColorSpan foregroundg = new ForegroundColorSpan(ishhigh ? showEndColor : showColor);
                            gScore.setSpan(foregroundg, 0, gps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (gpsEr != null && gpsEr.length() > 0) {
                                // Guest brackets follow the score digits, so the range starts
                                // after gsi as text. For "2(3)" it runs from 1 to 4.
                                String tempG = "" + gsi;
                                ForegroundColorSpan foregroundgps = new ForegroundColorSpan(showEndColor);
                                gScore.setSpan(foregroundgps, tempG.length(), tempG.length() + gpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                RelativeSizeSpan relativeSizeSpangps = new RelativeSizeSpan(0.625f);
                                gScore.setSpan(relativeSizeSpangps, tempG.length(), tempG.length() + gpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } else {
                        // Non-team leagues reuse homeTeamName as the card title, overwriting the
                        // leagueTitle read above.
                        leagueTitle = RSEngine.getString(matchBaseInfo, "homeTeamName");
                    }

                }

                JSONObject jumpInfo = RSEngine.getJObj(json, "jumpInfo");

                // jumpUri is set only when the state is not 3 and the card can be entered;
                // otherwise it keeps its previous value.
                if (jumpInfo != null && matchState != 3 && canEnter) {
                    jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");

                }

                if (jumpInfo != null) {
                    ixsatroAndroidPreUri = RSEngine.getString(jumpInfo, "ixsatroAndroidPreUri");

                    // The highlight and replay addresses both come from the same
                    // ixsatroAndroidLivedUri key. Without jumpInfo both are cleared.
                    jjJumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidLivedUri");
                    hfJumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidLivedUri");
                } else {
                    jjJumpUri = "";
                    hfJumpUri = "";
                }

                JSONArray matchChatRoomInfos = RSEngine.getJArr(json, "matchChatRoomInfos");

                // 弹幕消息
                if (matchChatRoomInfos != null && matchChatRoomInfos.length() > 0) {

                    // Only the first chat room supplies the chat text, narrator name and poster
                    // picture.
                    JSONObject msgRoomInfo = matchChatRoomInfos.getJSONObject(0);
                    if (msgRoomInfo != null) {
                        pointText = RSEngine.getString(msgRoomInfo, "pointText");
                        narrator1Name = RSEngine.getString(msgRoomInfo, "narrator1Name");
                        posterPic = RSEngine.getString(msgRoomInfo, "posterPic");
                    }

                } else {
                    // With no chat rooms, all three fields are cleared, so values from an earlier
                    // parse are not kept.
                    pointText = "";
                    narrator1Name = "";
                    posterPic = "";
                }

            }
        } catch (Exception e) {
            // Fields parsed before the failure stay as they are; the card is not reset.
            e.printStackTrace();
        }

    }

    /**
     * Refreshes isShowMatchup and isMatchups from the same keys parseModel uses. When isMatchups
     * holds, it replaces league title, names, icons, sub-match id, team ids and type with the
     * first sub-match's values. Scores are stored only for states 1 and 2, so matchState and
     * leagueType must already be set; parseModel calls it after both.
     */
    public void parseTennisMatchup(JSONObject mJson) {

        if (mJson != null) {
            try {


                JSONObject matchBaseInfo = RSEngine.getJObj(mJson, "matchBaseInfo");

                if (matchBaseInfo != null) {
                    isShowMatchup = RSEngine.getInt(matchBaseInfo, "isShowMatchup");
                }

                JSONArray subMatchBaseInfo = RSEngine.getJArr(mJson, "subMatchBaseInfo");

                isMatchups = isShowMatchup == 1 && leagueType == 2 && subMatchBaseInfo != null && subMatchBaseInfo.length() > 0;

                if (isMatchups) {
                    // Read only for tennis multi-match cards; otherwise isNationalFlag keeps its
                    // previous value.
                    isNationalFlag = RSEngine.getInt(matchBaseInfo, "isNationalFlag");

                    if (subMatchBaseInfo != null && subMatchBaseInfo.length() > 0) {
                        JSONObject submatchObj = subMatchBaseInfo.getJSONObject(0);
                        if (submatchObj != null) {
                            leagueTitle = RSEngine.getString(submatchObj, "leagueTitle");
                            hName = RSEngine.getString(submatchObj, "homeTeamName");
                            gName = RSEngine.getString(submatchObj, "guestTeamName");

                            tennisSubMatchId = RSEngine.getString(submatchObj, "matchId");
                            String hIconStr = RSEngine.getString(submatchObj, "homeTeamIcon");
                            String gIconStr = RSEngine.getString(submatchObj, "guestTeamIcon");

                            // An icon field may hold a comma-separated list. For example, "a,b"
                            // gives hIcon "a" and, if the guest list also has two entries,
                            // hIconTwo "b"; a string without commas gives one entry.
                            String[] hIcons = hIconStr.split(",");
                            String[] gIcons = gIconStr.split(",");

                            // Replaces the top-level team icon that parseModel read with the first
                            // list entry.
                            hIcon = "";
                            if (hIcons != null && hIcons.length > 0) {
                                hIcon = hIcons[0];
                            }
                            gIcon = "";
                            if (gIcons != null && gIcons.length > 0) {
                                gIcon = gIcons[0];
                            }

                            type = RSEngine.getInt(submatchObj, "type");

                            if (hIcons != null && hIcons.length > 1 &&
                                    gIcons != null && gIcons.length > 1) {
                                hIconTwo = hIcons[1];
                                gIconTwo = gIcons[1];
                            }
                            homeTeamId = RSEngine.getString(submatchObj, "homeTeamId");
                            guestTeamId = RSEngine.getString(submatchObj, "guestTeamId");


                            // Penalty slots are zeroed because only the two sub-match scores are
                            // read. In other states the stored scores keep their previous values.
                            if (matchState == 1 || matchState == 2) {
                                int hsi = RSEngine.getInt(submatchObj, "homeTeamScore");
                                int gsi = RSEngine.getInt(submatchObj, "guestTeamScore");
                                this.hsi = hsi;
                                this.gsi = gsi;
                                this.hsid = 0;
                                this.gsid = 0;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // After a failure, any sub-match fields already copied keep their new values.
                e.printStackTrace();
            }
        }

    }

    /**
     * 延期加载
     *
     * @param mJson
     */
    public void parseDelayDiffModel(JSONObject mJson) {
        // Overlays delayed-broadcast values from delayInfo onto a model already filled by a parse
        // call. canEnter from that earlier parse still decides jumpUri. It does not call
        // getThemeColor or rebuild scores, so colours and spannables stay as they were for the
        // earlier state.
        if (mJson != null) {
            try {
                JSONObject delayInfo = RSEngine.getJObj(mJson, "delayInfo");
                if (delayInfo != null) {
                    // State and description change only when the key exists with a non-null value.
                    if (delayInfo.has("status") && !delayInfo.isNull("status")) {
                        // 直播状态
                        matchState = RSEngine.getInt(delayInfo, "status");
                    }

                    if (delayInfo.has("statusDesc") && !delayInfo.isNull("statusDesc")) {
                        // 直播描述
                        statusDesc = RSEngine.getString(delayInfo, "statusDesc");
                    }

                    JSONObject jumpInfo = RSEngine.getJObj(delayInfo, "jumpInfo");
                    if (jumpInfo != null && matchState != 3 && canEnter) {
                        jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                    }
                    // The preview address is always cleared here, whether or not delayInfo carries
                    // jump data.
                    ixsatroAndroidPreUri = "";

                    JSONObject resinfo = RSEngine.getJObj(delayInfo, "resInfo");
                    if (resinfo != null) {
                        // Delay pictures use the shortPic and longPic keys, and androidJumpUri is
                        // cleared in both branches.
                        androidShortPic = RSEngine.getString(resinfo, "shortPic");
                        androidLongPic = RSEngine.getString(resinfo, "longPic");
                        androidJumpUri = "";
                    } else {
                        androidShortPic = "";
                        androidLongPic = "";
                        androidJumpUri = "";
                    }

                    startTimeStamp = RSEngine.getLong(delayInfo, "matchRoomStartTimeStamp");
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
                    String date = sdf.format(new Date(startTimeStamp * 1000));
                    desc = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, date);
                    startTime = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, date);


                    String payTypeMarker = RSEngine.getString(delayInfo, "payTypeMarker");

                    // An empty marker keeps the earlier topIcon.
                    if (!TextUtils.isEmpty(payTypeMarker)) {
                        topIcon = payTypeMarker;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析赛事数据
     *
     * @param req
     */
    public void parseModelForSearch(InnerTopItemEntity req) {
        // Mirrors parseModel for a typed search entity whose numeric fields arrive as strings.
        // They are converted with getInt, so non-numeric text becomes 0. Unlike parseModel, it
        // handles tennis sub-matches inline and builds scores through generateScoreSpannable,
        // storing them in the private score fields.
        if (req != null) {
            try {

                if (req.commonBaseInfo != null) {
                    matchId = req.commonBaseInfo.key;
                    matchId = Utils.subMatchId(matchId);
                    matchType = req.commonBaseInfo.type;
                    if (TextUtils.equals(matchType, "anilive")) {
                        liveType = 2;
                    }
                }


                if (req.picInfoV2 != null && req.picInfoV2.ixsatroApp != null) {
                    // Unlike parseModel, this copies payTypeMarker2 even when it is empty.
                    topIcon = req.picInfoV2.ixsatroApp.payTypeMarker2;
                }

                if (req.matchBaseInfo != null) {
                    if (req.matchBaseInfo.resInfo != null) {
                        androidShortPic = req.matchBaseInfo.resInfo.androidShortPic;
                        androidLongPic = req.matchBaseInfo.resInfo.androidLongPic;
                        androidJumpUri = req.matchBaseInfo.resInfo.androidJumpUri;
                    }
                    isMatchGuess = req.matchBaseInfo.isMatchGuess;
                    matchBgPic = req.matchBaseInfo.matchBgPic;
                    matchGuessPic = req.matchBaseInfo.matchGuessPic;
                    advance = req.matchBaseInfo.advance;
                    subTitle = req.matchBaseInfo.subTitle;
                    leagueType = getInt(req.matchBaseInfo.leagueType);

                    // An empty statusV2 string falls back to status; for example, statusV2 "" and
                    // status "1" give matchState 1.
                    if (!TextUtils.isEmpty(req.matchBaseInfo.statusV2)) {
                        matchState = getInt(req.matchBaseInfo.statusV2);
                    } else {
                        matchState = getInt(req.matchBaseInfo.status);
                    }

                    // Colours are chosen here, before generateScoreSpannable below, so the spans
                    // use them.
                    getThemeColor(matchState);

                    leagueTitle = req.matchBaseInfo.leagueTitle;
                    hasJJ = getInt(req.matchBaseInfo.isHighlight) == 1;
                    hasHF = getInt(req.matchBaseInfo.isReview) == 1;
                    canEnter = getInt(req.matchBaseInfo.isCanBuy) == 1;
                    isCanBuy = req.matchBaseInfo.isCanBuy;
                    if (!TextUtils.isEmpty(req.matchBaseInfo.statusDescV2)) {
                        statusDesc = req.matchBaseInfo.statusDescV2;
                    } else {
                        statusDesc = req.matchBaseInfo.statusDesc;
                    }
                    beforeEndTimeStamp = req.matchBaseInfo.beforeEndTimeStamp;
                    // Utils.parseLong turns the string timestamp, in seconds, into the long used
                    // for formatting.
                    startTimeStamp = Utils.parseLong(req.matchBaseInfo.matchRoomStartTimeStamp);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
                    String date = sdf.format(new Date(startTimeStamp * 1000));
                    desc = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, date);
                    startTime = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, date);


                    isShowMatchup = req.matchBaseInfo.isShowMatchup;
                    isNationalFlag = req.matchBaseInfo.isNationalFlag;
                    // Same multi-match rule as parseModel, with the entity's array length in place
                    // of the JSON array length.
                    isMatchups = isShowMatchup == 1 && leagueType == 2 && req.subMatchBaseInfo != null && req.subMatchBaseInfo.length > 0;

                    if (leagueType == 1 || leagueType == 8 || isMatchups) {
                        hName = req.matchBaseInfo.homeTeamName;
                        gName = req.matchBaseInfo.guestTeamName;
                        hIcon = req.matchBaseInfo.homeTeamIcon;
                        gIcon = req.matchBaseInfo.guestTeamIcon;

                        if (isMatchups && req.subMatchBaseInfo != null && req.subMatchBaseInfo.length > 0) {

                            InnerTopItemEntity.SubMatchBaseInfo submatchObj = req.subMatchBaseInfo[0];
                            if (submatchObj != null) {
                                leagueTitle = submatchObj.leagueTitle;
                                hName = submatchObj.homeTeamName;
                                gName = submatchObj.guestTeamName;

                                tennisSubMatchId = submatchObj.matchId;

                                String hIconStr = submatchObj.homeTeamIcon;
                                String gIconStr = submatchObj.guestTeamIcon;

                                // If an icon string is null this throws, and the outer catch ends
                                // the parse, so later fields keep their previous values.
                                String[] hIcons = hIconStr.split(",");
                                String[] gIcons = gIconStr.split(",");

                                hIcon = "";
                                if (hIcons != null && hIcons.length > 0) {
                                    hIcon = hIcons[0];
                                }
                                gIcon = "";
                                if (gIcons != null && gIcons.length > 0) {
                                    gIcon = gIcons[0];
                                }

                                if (hIcons != null && hIcons.length > 1 &&
                                        gIcons != null && gIcons.length > 1) {
                                    hIconTwo = hIcons[1];
                                    gIconTwo = gIcons[1];
                                }
                                type = submatchObj.type;

                                homeTeamId = submatchObj.homeTeamId;
                                guestTeamId = submatchObj.guestTeamId;

                                // Sub-match scores are stored even outside states 1 and 2, but
                                // they reach the display only through the score block below.
                                hsi = submatchObj.homeTeamScore;
                                gsi = submatchObj.guestTeamScore;
                                hsid = 0;
                                gsid = 0;
                            }
                        }

                        // Top-level scores with penalties are read first, then replaced by the
                        // sub-match scores for tennis multi-match cards, as in parseModel.
                        if (matchState == 1 || matchState == 2) {
                            hsi = getInt(req.matchBaseInfo.homeTeamScore);
                            gsi = getInt(req.matchBaseInfo.guestTeamScore);
                            hsid = getInt(req.matchBaseInfo.homeTeamPsScore);
                            gsid = getInt(req.matchBaseInfo.guestTeamPsScore);

                            if (isMatchups && req.subMatchBaseInfo != null && req.subMatchBaseInfo.length > 0) {
                                InnerTopItemEntity.SubMatchBaseInfo submatchObj = req.subMatchBaseInfo[0];
                                if (submatchObj != null) {
                                    hsi = submatchObj.homeTeamScore;
                                    gsi = submatchObj.guestTeamScore;
                                    hsid = 0;
                                    gsid = 0;
                                }
                            }

                            // Builds allScore, hScore and gScore from the final values, using the
                            // colours set above.
                            generateScoreSpannable(matchState, hsi, gsi, hsid, gsid);
                        }
                    } else {
                        leagueTitle = req.matchBaseInfo.homeTeamName;
                    }

                }

                InnerTopItemEntity.JumpInfo jumpinfo = req.jumpInfo;
                // Same rule as parseModel: state 3 or a card that cannot be entered keeps the
                // earlier jumpUri.
                if (jumpinfo != null && matchState != 3 && canEnter) {
                    jumpUri = jumpinfo.ixsatroAndroidUri;

                }

                if (jumpinfo != null) {
                    ixsatroAndroidPreUri = jumpinfo.ixsatroAndroidPreUri;

                    jjJumpUri = jumpinfo.ixsatroAndroidLivedUri;
                    hfJumpUri = jumpinfo.ixsatroAndroidLivedUri;
                } else {
                    jjJumpUri = "";
                    hfJumpUri = "";
                }

                // 弹幕消息
                if (!CommonUtils.isListEmpty(req.matchChatRoomInfos)) {
                    // Only the first chat entry is used, and a null first entry clears the fields
                    // just as an empty list does.
                    InnerTopItemEntity.MatchChatRoomInfos msgInfo = req.matchChatRoomInfos.get(0);
                    if (msgInfo != null) {
                        pointText = msgInfo.pointText;
                        narrator1Name = msgInfo.narrator1Name;
                        posterPic = msgInfo.posterPic;
                    } else {
                        pointText = "";
                        narrator1Name = "";
                        posterPic = "";
                    }
                } else {
                    pointText = "";
                    narrator1Name = "";
                    posterPic = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从im 更新状态
     */
    public void updateDataFromIM() {
        // Resets from to 0, so the default palette is used even if the card was built with the
        // topic palette.
        updateDataFromIM(0);
    }


    /**
     * 从im 更新状态
     */
    public void updateDataFromIM(int from) {
        // Stores the palette choice in the field so that getThemeColor below picks it up.
        // getThemeColor runs only after the final state is known and before the scores are
        // rebuilt, so the new spans use the new colours.
        this.from = from;
        HashMap<String, PEImBusEntity.MsgDTO> mIMMap = TencentLiveIMManager.getInstance().getIMBusEntity();

        // With no IM data the method returns here, but from has already been changed.
        if (CommonUtils.isMapEmpty(mIMMap)) {  //取不到IM数据直接返回
            return;
        }

        // The lookup uses the normalised matchId. Without an entry, every field except from stays
        // unchanged.
        PEImBusEntity.MsgDTO mObj = mIMMap.get(matchId);

        if (mObj != null) {

            //已结束且IM也为已结束时不再更新，网球多场次赛事除外
            if (TextUtils.equals(String.valueOf(matchState), "2") && TextUtils.equals(String.valueOf(mObj.getLiveStatus()), "2")) {
                // A card in state 2 stays frozen when the IM message also reports live status 2.
                // The exception is a tennis multi-match card whose IM league type is 2, because
                // its sub-matches can still change.
                if (2 != mObj.getLeagueType() || !isMatchups) {
                    return;
                }
            }
            // Starts from the IM match status, then lets the live status override it. Example:
            // matchStatus 0 with liveStatus 1 gives 1, while liveStatus 3 leaves 0.
            matchState = RSEngine.getInt(mObj.getMatchStatus());
            // 状态取live的状态
            int matchState_copy = mObj.getLiveStatus();

            //1.延播取liveStatus_v3
            if (isDelayedLiving && !TextUtils.isEmpty(mObj.getLiveStatus_v3())) {
                try {
                    // For a delayed stream, a parseable liveStatus_v3 replaces liveStatus; an
                    // unparseable one is logged and liveStatus is kept.
                    matchState_copy = Integer.parseInt(mObj.getLiveStatus_v3());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            //2.筛选liveStatus用数字
            if (matchState_copy == 1) {
                // Only live values 1 and 2 override; any other value keeps the match status.
                matchState = 1;
            } else if (matchState_copy == 2) {
                matchState = 2;
            }

            //3.如果为网球多场比赛  取其中对应场次比赛的status
            if (2 == mObj.getLeagueType() && isMatchups) {
                List<PEImBusEntity.MsgDTO.SubMatchDTO> mSubMatchList = mObj.getSubMatchList();
                if (!CommonUtils.isListEmpty(mSubMatchList)) {
                    for (int i = 0; i < mSubMatchList.size(); i++) {
                        PEImBusEntity.MsgDTO.SubMatchDTO mSubDto = mSubMatchList.get(i);
                        if (mSubDto != null && !TextUtils.isEmpty(mSubDto.getSubMatchId())) {
                            if (TextUtils.equals(tennisSubMatchId, mSubDto.getSubMatchId())) {
                                matchState = RSEngine.getInt(mSubDto.getStatus());
                                break;
                            }
                        }
                    }
                }
            }

            //4.通过matchstate改变主题颜色
            getThemeColor(matchState);
            //5.按状态切换直播/回看跳转地址
            resetJumpUriByIM();

            //6.更新开始时间
            if (mObj.getMatchStartTime() > 0) {
                // Only a positive IM start time, in seconds, replaces desc and startTime.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm");
                String date = sdf.format(new Date(mObj.getMatchStartTime() * 1000));
                desc = TYFMCountStrUtil.getMathTimeDesc2(mObj.getMatchStartTime(), date);
                startTime = TYFMCountStrUtil.getMathTimeDesc2(mObj.getMatchStartTime(), date);
            }

            //7.通过matchstate更新描述
            if (TextUtils.equals(String.valueOf(matchState), "2")) {
                // State 2: animation cards keep any text containing "数据". Other cards keep text
                // containing "结束"; otherwise they get "已结束" and the chat fields are cleared. A
                // delayed stream's v3 description overrides either way.
                if ("anilive".equals(matchType)) {
                    if (StringUtils.isEmpty(statusDesc) || !statusDesc.contains("数据")) {
                        statusDesc = "数据";
                    }
                } else {
                    if (StringUtils.isEmpty(statusDesc) || !statusDesc.contains("结束")) {
                        statusDesc = "已结束";
                        //  抹掉弹幕信息
                        pointText = "";
                        narrator1Name = "";
                        posterPic = "";
                    }
                    if (isDelayedLiving && !TextUtils.isEmpty(mObj.getLiveStatus_v3_desc())) {//延播时描述从liveStatus_v3_desc中取
                        statusDesc = mObj.getLiveStatus_v3_desc();
                    }
                }

            } else if (TextUtils.equals(String.valueOf(matchState), "1")) {
                // State 1: text already containing "直播中" is kept; otherwise the wording depends on
                // animation and delay. Afterwards the delayed v3 description overrides even kept
                // text.
                if (StringUtils.isEmpty(statusDesc) || !statusDesc.contains("直播中")) {
                    if ("anilive".equals(matchType)) {
                        statusDesc = "动画直播中";
                    } else if (isDelayedLiving) { // 延播描述一直走IM
                        if (!TextUtils.isEmpty(mObj.getLiveStatus_v3_desc())) {
                            statusDesc = mObj.getLiveStatus_v3_desc();
                        } else {
                            statusDesc = "视频直播中";
                        }
                    } else {
                        statusDesc = "视频直播中";
                    }

                }
                //延播时描述从liveStatus_v3_desc中取
                if (isDelayedLiving && !TextUtils.isEmpty(mObj.getLiveStatus_v3_desc())) {
                    statusDesc = mObj.getLiveStatus_v3_desc();
                }
            } else if (TextUtils.equals(String.valueOf(matchState), "3")) {
                // State 3 always sets this text and clears the chat fields. State 0 always
                // rewrites the text, and any other state keeps it.
                statusDesc = "比赛延期";
                pointText = "";
                narrator1Name = "";
                posterPic = "";
            } else if (TextUtils.equals(String.valueOf(matchState), "0")) {
                if ("anilive".equals(matchType)) {
                    statusDesc = "动画直播";
                } else if (isDelayedLiving) { // 延播描述一直走IM
                    if (!TextUtils.isEmpty(mObj.getLiveStatus_v3_desc())) {
                        statusDesc = mObj.getLiveStatus_v3_desc();
                    } else {
                        statusDesc = "视频直播";
                    }
                } else {
                    statusDesc = "视频直播";
                }
            }

            //8.网球多场次 需要从subMatch取对应分数
            if (2 == mObj.getLeagueType() && isMatchups) {
                // Uses the scores of the matching sub-match, without penalties. An empty sub list
                // falls back to the top-level scores without penalties. A non-empty list with no
                // matching id leaves the spannables untouched.
                List<PEImBusEntity.MsgDTO.SubMatchDTO> mSubMatchList = mObj.getSubMatchList();
                if (!CommonUtils.isListEmpty(mSubMatchList)) {
                    for (int i = 0; i < mSubMatchList.size(); i++) {
                        PEImBusEntity.MsgDTO.SubMatchDTO mSubDto = mSubMatchList.get(i);
                        if (mSubDto != null && !TextUtils.isEmpty(mSubDto.getSubMatchId())) {
                            if (TextUtils.equals(tennisSubMatchId, mSubDto.getSubMatchId())) {
                                generateScoreSpannable(matchState, mSubDto.getHomeScore(), mSubDto.getGuestScore(), 0, 0);
                                break;
                            }
                        }

                    }
                } else {
                    generateScoreSpannable(matchState, mObj.getHomeTeamScore(), mObj.getGuestTeamScore(), 0, 0);
                }
            } else {
                // All other cards are rebuilt with penalty scores, in every state including 0 and
                // 3.
                generateScoreSpannable(matchState, mObj.getHomeTeamScore(), mObj.getGuestTeamScore(), mObj.getHomeTeamPsScore(), mObj.getGuestTeamPsScore());
            }
        }
    }

    /**
     * Builds allScore, hScore and gScore by the same rules as the inline block in parseModel,
     * using showColor and showEndColor as they are at the call. Example: scores 1 and 3, no
     * penalties, state 2 give hgps "1:3"; the home "1" is dimmed in allScore and hScore, and the
     * guest stays primary.
     */
    private void generateScoreSpannable(int matchState, int hsi, int gsi, int hsid, int gsid) {
        int hitothtol = hsi + hsid;
        int hittoatol = gsi + gsid;
        boolean ishhigh = hitothtol > hittoatol;
        boolean isEqual = hitothtol == hittoatol;

        String hpsEr = "";
        String gpsEr = "";
        // Brackets show for both sides once either penalty is positive.
        if (hsid > 0 || gsid > 0) {
            hpsEr = "(" + hsid + ")";
        }
        if (hsid > 0 || gsid > 0) {
            gpsEr = "(" + gsid + ")";
        }

        String hps = hpsEr + hsi;
        String gps = gsi + gpsEr;
        String hgps = hps + ":" + gps;

        allScore = new SpannableStringBuilder(hgps);
        ForegroundColorSpan foregroundsDefault = new ForegroundColorSpan(showColor);
        allScore.setSpan(foregroundsDefault, 0, hgps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(hps) && hps.length() > 0) {

            //ps分数颜色处理
            ForegroundColorSpan foregroundsps = new ForegroundColorSpan(showEndColor);
            if (matchState == 2) {
                // In state 2, a losing home side is dimmed whole; a leading or level home side has
                // only its brackets dimmed.
                allScore.setSpan(foregroundsps, 0, ishhigh || isEqual ? hpsEr.length() : hps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                allScore.setSpan(foregroundsps, 0, hpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //ps分数大小
            if (hpsEr.length() > 0) {

                RelativeSizeSpan relativeSizeSpanps = new RelativeSizeSpan(0.625f);
                allScore.setSpan(relativeSizeSpanps, 0, hpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

        }

        if (!TextUtils.isEmpty(gps) && gps.length() > 0) {
            //ps分数颜色处理
            ForegroundColorSpan foregrounde = new ForegroundColorSpan(showEndColor);
            int foregrounds = 0;
            if (matchState == 2) {
                // In state 2, a leading home side dims the whole guest part; otherwise only the
                // guest brackets are dimmed.
                foregrounds = ishhigh ? hgps.length() - gps.length() : hgps.length() - gpsEr.length();
            } else {
                foregrounds = hgps.length() - gpsEr.length();
            }
            allScore.setSpan(foregrounde, foregrounds, hgps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (gpsEr.length() > 0) {
                //ps分数大小
                RelativeSizeSpan relativeSizeSpanpse = new RelativeSizeSpan(0.625f);
                allScore.setSpan(relativeSizeSpanpse, hgps.length() - gpsEr.length(), hgps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }

        // 主队分数
        hScore = new SpannableStringBuilder(hps);
        // A draw colours hScore secondary and gScore primary, because only a strictly higher home
        // total counts as leading.
        ForegroundColorSpan foregroundh = new ForegroundColorSpan(ishhigh ? showColor : showEndColor);
        hScore.setSpan(foregroundh, 0, hps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hpsEr != null && hpsEr.length() > 0) {
            ForegroundColorSpan foregroundhps = new ForegroundColorSpan(showEndColor);
            hScore.setSpan(foregroundhps, 0, hpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpanhps = new RelativeSizeSpan(0.625f);
            hScore.setSpan(relativeSizeSpanhps, 0, hpsEr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 客队分数
        gScore = new SpannableStringBuilder(gps);
        ForegroundColorSpan foregroundg = new ForegroundColorSpan(ishhigh ? showEndColor : showColor);
        gScore.setSpan(foregroundg, 0, gps.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (gpsEr != null && gpsEr.length() > 0) {
            // Guest brackets start after the digits of gsi. For "10(1)" they run from index 2 to
            // 5.
            String tempG = gsi + "";
            ForegroundColorSpan foregroundgps = new ForegroundColorSpan(showEndColor);
            gScore.setSpan(foregroundgps, tempG.length(), (tempG.length() + gpsEr.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpangps = new RelativeSizeSpan(0.625f);
            gScore.setSpan(relativeSizeSpangps, tempG.length(), (tempG.length() + gpsEr.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }


    /**
     * In states 0 and 1, turns a replay address (lived0 or lived1) into its living form; in any
     * other state, does the reverse. Only the first form found is replaced, in all its
     * occurrences. Example: in state 2, a jumpUri containing "living1" becomes one containing
     * "lived1". An empty jumpUri returns early.
     */
    public void resetJumpUriByIM() {
        if (StringUtils.isEmpty(jumpUri)) {
            return;
        }
        String status = String.valueOf(matchState);
        if (TextUtils.equals(status, "1") || TextUtils.equals(status, "0")) {
            //直播 获取直播地址
            if (jumpUri.contains("lived0")) {
                jumpUri = jumpUri.replace("lived0", "living0");
            } else if (jumpUri.contains("lived1")) {
                jumpUri = jumpUri.replace("lived1", "living1");
            }
        } else {
            //非直播 获取回看地址
            if (jumpUri.contains("living0")) {
                jumpUri = jumpUri.replace("living0", "lived0");
            } else if (jumpUri.contains("living1")) {
                jumpUri = jumpUri.replace("living1", "lived1");
            }
        }

    }

    /**
     * Parses a decimal string and returns 0 for null, empty or non-numeric input. For example,
     * "12" gives 12 and "x" gives 0, so a missing value reads the same as 0.
     */
    public int getInt(String num) {
        int numint = 0;
        try {
            numint = Integer.parseInt(num);
        } catch (Exception e) {

        }
        return numint;
    }


}
