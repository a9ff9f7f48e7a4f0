/*
 * Holds one match card built from a JSON payload and keeps it current from live IM pushes.
 * parseModel reads ids, pictures, status, times, team names and jump links. It then calls
 * getThemeColor to pick the two text colors for the current state and builds the score text spans
 * with those colors. updateDataFromIM later looks this match up by matchId in the IM manager's
 * map, overwrites matchState, recolors, and rewrites the inherited jumpUri and the status text. It
 * then rebuilds the spans through generateScoreSpannable. parseModel must therefore run first, and
 * the from field last set by updateDataFromIM decides which palette getThemeColor uses on every
 * later call.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播卡片数据模型
 */
public class TYInfoHeaderButtonMatchModel extends TYBaseModel {
    /**
     * Full score line as home text, a colon, then guest text, with color and size spans. It stays
     * null until a live or ended two-team match is parsed or an IM update arrives. hScore and
     * gScore hold the two halves, each styled on its own.
     */
    public SpannableStringBuilder allScore;
    public SpannableStringBuilder hScore;
    public SpannableStringBuilder gScore;

    public int isDefault;
    public String hName = "";
    public String gName = "";
    public String matchId = "";
    public String matchType = "";
    public String leagueId = "";
    public String leagueTitle = "";

    public String hIcon = "";
    public String gIcon = "";

    public String desc = "";

    public String jjJumpUri = "";
    public String hfJumpUri = "";



    public int leagueType = 1;
    public int liveType = 1;
    public int matchState = 0; //// 0：未开始 1：直播中 2：已结束 3：比赛延期
    public boolean canEnter = false;
    public boolean hasHF = false;
    public boolean hasJJ = false;
    public long startTimeStamp = 0;
    public String topIcon = "";
    public String statusDesc = "";
    public String subTitle = "";
    private int hsi;
    private int gsi;
    private int hsid;
    private int gsid;
    public String startTime = "";
    public String channelId = "";
    public String isMatchGuess = "";
    public String matchBgPic = "";
    public String matchGuessPic = "";
    public String advance = "";
    public int from = 0;

    /**
     * Primary and secondary text colors, picked by getThemeColor and read when spans are built. A
     * ForegroundColorSpan takes the int at creation, so a recolor only shows once the spans are
     * rebuilt.
     */
    private int showColor = Color.parseColor("#212121");
    private int showEndColor = Color.parseColor("#212121");
    public String ixsatroAndroidPreUri;
    public String androidShortPic;
    public String androidLongPic;
    public String androidJumpUri;//跳转地址

    public String isCanBuy;

    public String pointText;
    public String narrator1Name;
    public String posterPic;

    /**
     * The JSON last passed to parseModel, stored even when it is null.
     */
    public JSONObject rawData;

    /**
     * Sets showColor and showEndColor for a match state; the parameter, not the field, gives the
     * state, while the from field picks the palette. With from 1 and theme data ready, colors come
     * from the theme's head and tab colors, with white as the fallback for unparsable values. A
     * live match gets the tab color as primary and other states the head color. The secondary
     * color is the tab color, except an ended match, which gets the head color at half alpha. Any
     * other from value uses fixed colors.
     */
    public void getThemeColor(int matchState) {
        try {
            if (from == 1) {
                Logcat.e("字体颜色哈哈哈", "1111");
                if (TYTopicThemeUtils.getInstance().isDataInited()) {
                    Logcat.e("字体颜色哈哈哈", "22222");
                    try {
                        int colorRes = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), Color.parseColor("#ffffff"));
                        int colorRes_1 = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getIndividuationTabBgColor(), Color.parseColor("#ffffff"));
                        int alpha_0_5 = ColorUtils.getColorWithAlpha(0.5f, colorRes);
                        int alpha_0_1 = ColorUtils.getColorWithAlpha(1.0f, colorRes);
                        int alpha_1 = ColorUtils.getColorWithAlpha(1.0f, colorRes_1);
                        if (matchState == 1) {
                            this.showColor = alpha_1;
                        } else {
                            this.showColor = alpha_0_1;
                        }
                        this.showEndColor = alpha_1;
                        if (matchState == 2) {
                            this.showEndColor = alpha_0_5;
                        }

                    } catch (Exception e) {
                        // If theme parsing throws, only live and ended states get fallback colors;
                        // other states keep the colors already set, which start as the base dark
                        // value.
                        e.printStackTrace();
                        if (matchState == 1) {
                            this.showColor = Color.parseColor("#212121");
                        }
                        if (matchState == 2) {
                            this.showColor = Color.parseColor("#212121");
                            this.showEndColor = Color.parseColor("#54212121");
                        }
                    }


                    Logcat.e("字体颜色哈哈哈", "showColor=" + this.showColor + ",showEndColor=" + this.showEndColor);
                } else {
                    //颜色数据没有初始化
                    Logcat.e("字体颜色哈哈哈", "3333");
                    // Theme data not ready yet: same fallback as the exception path, so
                    // not-started and postponed states keep their earlier colors.
                    if (matchState == 1) {
                        this.showColor = Color.parseColor("#212121");
                    }
                    if (matchState == 2) {
                        this.showColor = Color.parseColor("#212121");
                        this.showEndColor = Color.parseColor("#54212121");
                    }

                }
            } else {
                Logcat.e("字体颜色哈哈哈", "6666");
                // Fixed palette: the base color first, then live gets an accent primary and ended
                // keeps the base. Both use the translucent secondary. Not-started and postponed
                // leave showEndColor as it was.
                this.showColor = Color.parseColor("#212121");
                if (matchState == 1) {
                    this.showColor = Color.parseColor("#F45B2C");
                    this.showEndColor = Color.parseColor("#54212121");
                }
                if (matchState == 2) {
                    this.showColor = Color.parseColor("#212121");
                    this.showEndColor = Color.parseColor("#54212121");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseModel(JSONObject object) {
        // Parses with enterMode 0, so canEnter comes only from the payload.
        parseModel(object, 0);
    }

    /**
     * Fills the fields from one card object, reading each nested block only if present, so missing
     * blocks leave earlier values in place. Any exception is printed and stops parsing, keeping
     * the fields set so far. enterMode 2 forces canEnter on before the main jump link is chosen.
     */
    public void parseModel(JSONObject object, int enterMode) {
        try {
            // Stored before the null check, so a null payload clears rawData and leaves everything
            // else as it was.
            rawData = object;
            if (object == null) {
                return;
            }
            isDefault = RSEngine.getInt(object, "isDefault");
            JSONObject commonBaseInfo = RSEngine.getJObj(object, "commonBaseInfo");
            if (commonBaseInfo != null) {
                matchId = RSEngine.getString(commonBaseInfo, "value");
                // The raw value is passed through Utils.subMatchId; the result is the key
                // updateDataFromIM uses for IM lookups.
                matchId = Utils.subMatchId(matchId);
                matchType = RSEngine.getString(commonBaseInfo, "type");
                // Only the "anilive" type switches liveType to 2; otherwise liveType keeps its
                // current value, 1 by default.
                if (TextUtils.equals(matchType, "anilive")) {
                    liveType = 2;
                }
            }

            JSONObject picInfoV2 = RSEngine.getJObj(object, "picInfoV2");
            if (picInfoV2 != null) {
                JSONObject ixsatroApp = RSEngine.getJObj(picInfoV2, "ixsatroApp");
                if (ixsatroApp != null) {
                    String payTypeMarker2 = RSEngine.getString(ixsatroApp, "payTypeMarker2");
                    if (!TextUtils.isEmpty(payTypeMarker2)) {
                        // topIcon changes only for a non-empty marker, so an empty one keeps the
                        // previous icon.
                        topIcon = payTypeMarker2;
                    }
                }


            }
            JSONObject matchBaseInfo = RSEngine.getJObj(object, "matchBaseInfo");
            if (matchBaseInfo != null) {
                JSONObject resInfo = RSEngine.getJObj(matchBaseInfo, "resInfo");
                if (resInfo != null) {
                    androidShortPic = RSEngine.getString(resInfo, "androidShortPic");
                    androidLongPic = RSEngine.getString(resInfo, "androidLongPic");
                    androidJumpUri = RSEngine.getString(resInfo, "androidJumpUri");
                }

                this.isMatchGuess = RSEngine.getString(matchBaseInfo, "isMatchGuess");
                this.matchBgPic = RSEngine.getString(matchBaseInfo, "matchBgPic");
                this.matchGuessPic = RSEngine.getString(matchBaseInfo, "matchGuessPic");
                this.advance = RSEngine.getString(matchBaseInfo, "advance");
                this.subTitle = RSEngine.getString(matchBaseInfo, "subTitle");

                this.leagueType = RSEngine.getInt(matchBaseInfo, "leagueType");

                this.matchState = RSEngine.getInt(matchBaseInfo, "status"); // 0：未开始 1：直播中 2：已结束 3：比赛延期
                this.leagueTitle = RSEngine.getString(matchBaseInfo, "leagueTitle");
                // Colors are chosen right after the state is read, because the score spans built
                // below use them.
                getThemeColor(matchState);
                hasJJ = RSEngine.getInt(matchBaseInfo, "isHighlight") == 1;
                hasHF = RSEngine.getInt(matchBaseInfo, "isReview") == 1;
                // canEnter is true only for an isCanBuy of 1; the raw string is kept as well in
                // the isCanBuy field.
                this.canEnter = RSEngine.getInt(matchBaseInfo, "isCanBuy") == 1; //isCanBuy 是否可以购买 1：是 0：否
                this.isCanBuy = RSEngine.getString(matchBaseInfo, "isCanBuy");
                this.statusDesc = RSEngine.getString(matchBaseInfo, "statusDesc");
                this.startTimeStamp = RSEngine.getLong(matchBaseInfo, "matchRoomStartTimeStamp");
                // The timestamp is in seconds, hence the factor of 1000. SimpleDateFormat formats
                // it in the device's default time zone.
                String timeDesc = new SimpleDateFormat("MM/dd HH:mm").format(startTimeStamp * 1000);
                desc = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, timeDesc);
                this.startTime = TYFMCountStrUtil.getMathTimeDesc2(startTimeStamp, timeDesc);
                // Only leagueType 1 and 8 carry two teams and scores. Any other type shows the
                // home team name as the league title and skips teams, icons and scores.
                if (leagueType != 1 && leagueType != 8) {
                    this.leagueTitle = RSEngine.getString(matchBaseInfo, "homeTeamName");
                } else {
                    this.hName = RSEngine.getString(matchBaseInfo, "homeTeamName");
                    this.gName = RSEngine.getString(matchBaseInfo, "guestTeamName");

                    hIcon = RSEngine.getString(matchBaseInfo, "homeTeamIcon");
                    gIcon = RSEngine.getString(matchBaseInfo, "guestTeamIcon");

                    // Scores are built only for live (1) and ended (2) matches; other states leave
                    // the previous score spans as they were.
                    if (matchState == 1 || matchState == 2) {
                        int homeScore = RSEngine.getInt(matchBaseInfo, "homeTeamScore");
                        int guestScore = RSEngine.getInt(matchBaseInfo, "guestTeamScore");
                        int hsid = RSEngine.getInt(matchBaseInfo, "homeTeamPsScore");
                        int gsid = RSEngine.getInt(matchBaseInfo, "guestTeamPsScore");

                        // Lead and draw are judged on regular plus penalty score, e.g. 1+4 against
                        // 1+3 means home is ahead.
                        boolean hScoreBig = (homeScore + hsid) > (guestScore + gsid);
                        boolean isPeace = (homeScore + hsid) == (guestScore + gsid);

                        // Penalty parts appear on both sides when either penalty score is
                        // positive: before the home score and after the guest score. Example:
                        // scores 1 and 1 with penalties 4 and 3 give hText "(4)1", gText "1(3)"
                        // and total "(4)1:1(3)", nine chars long.
                        String hScoreId = hsid > 0 || gsid > 0 ? "(" + hsid + ")" : "";
                        String gScoreId = hsid > 0 ||  gsid > 0 ? "(" + gsid + ")" : "";
                        String hText = hScoreId + homeScore;
                        String gText = guestScore + gScoreId;


                        String total = hText + ":" + gText;
                        // A base primary color spans the whole line; secondary-color and
                        // 0.625-size spans are then set over parts of it, in the same layout
                        // generateScoreSpannable uses.
                        allScore = new SpannableStringBuilder(total);
                        ForegroundColorSpan allSpan = new ForegroundColorSpan(showColor);
                        allScore.setSpan(allSpan, 0, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (hText.length() > 0) {
                            ForegroundColorSpan hRedSpan = new ForegroundColorSpan(showEndColor);
                            if (matchState == 2) {
                                // For an ended match the whole home text gets the secondary color
                                // when home lost. After a home win or a draw only the penalty
                                // prefix does, which is an empty range with no penalties. Live
                                // matches color only the prefix. In the example home leads, so the
                                // span runs from 0 to 3 over "(4)".
                                allScore.setSpan(hRedSpan, 0, (!hScoreBig && !isPeace) ? hText.length() : hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else
                                allScore.setSpan(hRedSpan, 0, hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (hScoreId.length() > 0) {
                                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                                allScore.setSpan(sizeSpan, 0, hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }

                        if (gText.length() > 0) {
                            int start;
                            int end;
                            // An ended match that home won gives the whole guest text the
                            // secondary color, e.g. 5 to 9 over "1(3)". Otherwise only the penalty
                            // suffix gets it, an empty range when there are no penalties.
                            if (matchState == 2) {
                                if (hScoreBig) {
                                    start = total.length() - gText.length();
                                } else {
                                    start = total.length() - gScoreId.length();
                                }
                            } else {
                                start = total.length() - gScoreId.length();
                            }
                            ForegroundColorSpan gRedSpan = new ForegroundColorSpan(showEndColor);
                            allScore.setSpan(gRedSpan, start, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (gScoreId.length() > 0) {
                                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                                // The size span always covers just the penalty suffix, 6 to 9 in
                                // the example.
                                start = total.length() - gScoreId.length();
                                end = total.length();
                                allScore.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        }


                        hScore = new SpannableStringBuilder(hText);
                        // The home half takes the primary color only when home leads. A draw
                        // counts as not leading, so on a draw home gets the secondary color and
                        // guest the primary.
                        ForegroundColorSpan homeSpan = new ForegroundColorSpan(hScoreBig?showColor:showEndColor);
                        hScore.setSpan(homeSpan, 0, hText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (hScoreId != null && hScoreId.length() > 0) {
                            ForegroundColorSpan hGreySpan = new ForegroundColorSpan(showEndColor);
                            hScore.setSpan(hGreySpan, 0, hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            RelativeSizeSpan shSizeSpan = new RelativeSizeSpan(0.625f);
                            hScore.setSpan(shSizeSpan, 0, hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        gScore = new SpannableStringBuilder(gText);
                        ForegroundColorSpan globallSpan = new ForegroundColorSpan(hScoreBig?showEndColor:showColor);
                        gScore.setSpan(globallSpan, 0, gText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        if (gScoreId != null && gScoreId.length() > 0) {
                            // The guest penalty suffix begins after the guest score digits, so its
                            // offset is their count, 1 for "1(3)".
                            String temp = guestScore + "";
                            ForegroundColorSpan gGreySpan = new ForegroundColorSpan(showEndColor);
                            gScore.setSpan(gGreySpan, temp.length(), temp.length() + gScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            RelativeSizeSpan sgSizeSpan = new RelativeSizeSpan(0.625f);
                            gScore.setSpan(sgSizeSpan, temp.length(), temp.length() + gScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                    }
                }
            }


            JSONObject jumpInfo = RSEngine.getJObj(object, "jumpInfo");
            // enterMode 2 opens the card even when the payload says it cannot be entered.
            if (enterMode == 2) {
                canEnter = true;
            }
            // The main link is taken only when entry is allowed and the match is not postponed;
            // otherwise the inherited jumpUri keeps its previous value.
            if (jumpInfo != null && matchState != 3 && canEnter) {
                this.jumpUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
            }
            if (jumpInfo != null) {
                this.ixsatroAndroidPreUri = RSEngine.getString(jumpInfo, "ixsatroAndroidPreUri");
            }
            JSONObject jumpInfoHighlight = RSEngine.getJObj(object, "jumpInfoHighlight");
            // Highlight and replay links are set to empty when their flag is off or their block is
            // missing, so a reparse cannot leave an old link behind.
            if (jumpInfoHighlight != null && hasJJ) {
                this.jjJumpUri = RSEngine.getString(jumpInfoHighlight, "ixsatroAndroidUri");
            } else {
                this.jjJumpUri = "";
            }

            JSONObject jumpInfoLived = RSEngine.getJObj(object, "jumpInfoLived");
            if (jumpInfoLived != null && hasHF) {
                this.hfJumpUri = RSEngine.getString(jumpInfoLived, "ixsatroAndroidUri");
            } else {
                this.hfJumpUri = "";
            }

            // Only the first chat room entry is read; an absent or empty array clears the three
            // chat fields.
            JSONArray matchChatRoomInfos = RSEngine.getJArr(object, "matchChatRoomInfos");
            if (matchChatRoomInfos != null && matchChatRoomInfos.length() > 0) {
                JSONObject chatObj = matchChatRoomInfos.getJSONObject(0);
                if (chatObj != null) {
                    this.pointText = RSEngine.getString(chatObj, "pointText");
                    this.narrator1Name = RSEngine.getString(chatObj, "narrator1Name");
                    this.posterPic = RSEngine.getString(chatObj, "posterPic");
                }
            } else {
                this.pointText = "";
                this.narrator1Name = "";
                this.posterPic = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    public void updateDataFromIM() {
        // Applies IM data with from 0, the fixed palette.
        updateDataFromIM(0);
    }

    /**
     * Applies the latest IM message for matchId. from is stored first, so getThemeColor here and
     * in any later parse uses that palette. Nothing changes when the map is empty or has no entry
     * for this match.
     */
    public void updateDataFromIM(int from) {
        this.from = from;
        HashMap<String, PEImBusEntity.MsgDTO> imBusEntityMap = TencentLiveIMManager.getInstance().getIMBusEntity();
        if (!CommonUtils.isMapEmpty(imBusEntityMap)) {
            PEImBusEntity.MsgDTO msgDTO = imBusEntityMap.get(matchId);
            if (msgDTO != null) {

                // A match already ended locally that IM also reports with live status 2 is left
                // untouched.
                if (TextUtils.equals(String.valueOf(matchState), "2") && TextUtils.equals(String.valueOf(msgDTO.getLiveStatus()), "2")) {
                    return;
                }

                //更新数据
                this.matchState = RSEngine.getInt(msgDTO.getMatchStatus());
                int liveStatus = msgDTO.getLiveStatus();
                if (liveStatus == 1) {
                    matchState = 1;
                } else if (liveStatus == 2) {
                    matchState = 2;
                }
                // Recolor first so the spans rebuilt at the end use the new colors, then move the
                // link to the variant for the new state.
                getThemeColor(matchState);
                resetJumpUriByIM();
                // Status text follows the new state. Ended and live states keep any text that
                // already holds the expected word and otherwise replace it. A non-animated ended
                // match also clears the chat fields when its text is replaced. Postponed always
                // overwrites and clears the chat fields, and not-started always overwrites; other
                // states leave the text alone.
                if (TextUtils.equals(String.valueOf(matchState), "2")) {
                    if ("anilive".equals(matchType)) {
                        if (StringUtils.isEmpty(statusDesc) || !statusDesc.contains("数据")) {
                            statusDesc = "数据";
                        }
                    } else {
                        if (StringUtils.isEmpty(statusDesc) || !statusDesc.contains("结束")) {
                            statusDesc = "已结束";
                            pointText = "";
                            narrator1Name = "";
                            posterPic = "";
                        }
                    }
                } else if (TextUtils.equals(String.valueOf(matchState), "1")) {
                    if (StringUtils.isEmpty(statusDesc) || !statusDesc.contains("直播中")) {
                        if ("anilive".equals(matchType)) {
                            statusDesc = "动画直播中";
                        } else {
                            statusDesc = "视频直播中";
                        }
                    }
                } else if (TextUtils.equals(String.valueOf(matchState), "3")) {
                    statusDesc = "比赛延期";
                    pointText = "";
                    narrator1Name = "";
                    posterPic = "";
                } else if (TextUtils.equals(String.valueOf(matchState), "0")) {
                    if ("anilive".equals(matchType)) {
                        statusDesc = "动画直播";
                    } else {
                        statusDesc = "视频直播";
                    }
                }
                // Scores are rebuilt from the IM values for every state, not only live and ended.
                generateScoreSpannable(matchState, msgDTO.getHomeTeamScore(), msgDTO.getGuestTeamScore(), msgDTO.getHomeTeamPsScore(), msgDTO.getGuestTeamPsScore());
            }
        }
    }


    /**
     * Rebuilds allScore, hScore and gScore with the current showColor and showEndColor, in the
     * same layout parseModel uses (see the worked example there). Without penalties, 2 and 0 give
     * "2:0". For an ended match home leads, so the home secondary span is empty and the guest span
     * covers "0".
     */
    private void generateScoreSpannable(int matchState, int homeScore, int guestScore, int hsid, int gsid) {
        boolean hScoreBig = (homeScore + hsid) > (guestScore + gsid);
        boolean isPeace = (homeScore + hsid) == (guestScore + gsid);

        String hScoreId = (hsid > 0 || gsid > 0) ? "(" + hsid + ")" : "";
        String gScoreId = (hsid > 0 || gsid > 0) ? "(" + gsid + ")" : "";
        String hText = hScoreId + homeScore;
        String gText = guestScore + gScoreId;


        String total = hText + ":" + gText;
        allScore = new SpannableStringBuilder(total);
        ForegroundColorSpan allSpan = new ForegroundColorSpan(showColor);
        allScore.setSpan(allSpan, 0, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (!TextUtils.isEmpty(hText) && hText.length() > 0) {
            ForegroundColorSpan hRedSpan = new ForegroundColorSpan(showEndColor);
            if (matchState == 2) {
                allScore.setSpan(hRedSpan, 0, (!hScoreBig && !isPeace) ? hText.length() : hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else
                allScore.setSpan(hRedSpan, 0, hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (hScoreId.length() > 0) {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                allScore.setSpan(sizeSpan, 0, hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (!TextUtils.isEmpty(gText) && gText.length() > 0) {
            int start;
            int end;
            if (matchState == 2) {
                if (hScoreBig) {
                    start = total.length() - gText.length();
                } else {
                    start = total.length() - gScoreId.length();
                }
            } else {
                start = total.length() - gScoreId.length();
            }
            ForegroundColorSpan gRedSpan = new ForegroundColorSpan(showEndColor);
            allScore.setSpan(gRedSpan, start, total.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (gScoreId.length() > 0) {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                start = total.length() - gScoreId.length();
                end = total.length();
                allScore.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }


        hScore = new SpannableStringBuilder(hText);
        ForegroundColorSpan homeSpan = new ForegroundColorSpan(hScoreBig?showColor:showEndColor);
        hScore.setSpan(homeSpan, 0, hText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (hScoreId != null && hScoreId.length() > 0) {
            ForegroundColorSpan hGreySpan = new ForegroundColorSpan(showEndColor);
            hScore.setSpan(hGreySpan, 0, hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan shSizeSpan = new RelativeSizeSpan(0.625f);
            hScore.setSpan(shSizeSpan, 0, hScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        gScore = new SpannableStringBuilder(gText);
        ForegroundColorSpan globallSpan = new ForegroundColorSpan(hScoreBig?showEndColor:showColor);
        gScore.setSpan(globallSpan, 0, gText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (gScoreId != null && gScoreId.length() > 0) {
            String temp = guestScore + "";
            ForegroundColorSpan gGreySpan = new ForegroundColorSpan(showEndColor);
            gScore.setSpan(gGreySpan, temp.length(), temp.length() + gScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan sgSizeSpan = new RelativeSizeSpan(0.625f);
            gScore.setSpan(sgSizeSpan, temp.length(), temp.length() + gScoreId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


    }

    /**
     * 按IM返回的直播状态校正直播间URI
     */
    public void resetJumpUriByIM() {
        // Nothing to rewrite when no link was set.
        if (StringUtils.isEmpty(jumpUri)) {
            return;
        }
        // Not-started and live states move the link to the living variant, and every other state
        // moves it back to the lived variant. Only the first marker found is swapped, with 0
        // checked before 1, but every occurrence of that marker is replaced. Example:
        // "...lived1..." becomes "...living1..." when the state turns 1.
        if (TextUtils.equals(String.valueOf(matchState), "1") || TextUtils.equals(String.valueOf(matchState), "0")) {
            if (jumpUri.contains("lived0")) {
                jumpUri = jumpUri.replace("lived0", "living0");
            } else if (jumpUri.contains("lived1")) {
                jumpUri = jumpUri.replace("lived1", "living1");
            }
        } else {
            if (jumpUri.contains("living0")) {
                jumpUri = jumpUri.replace("living0", "lived0");
            } else if (jumpUri.contains("living1")) {
                jumpUri = jumpUri.replace("living1", "lived1");
            }
        }

    }

    /**
     * Parses a decimal integer, returning 0 instead of throwing for null or unparsable input.
     */
    public int getInt(String num) {
        int number = 0;
        try {
            number = Integer.parseInt(num);
        } catch (Exception e) {

        }
        return number;
    }
}
