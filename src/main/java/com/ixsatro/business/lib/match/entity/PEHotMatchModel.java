/*
 * Holds one hot-match card's display and jump data, filled either from a raw JSONObject by
 * parseModel or from typed entities by parseModelForSearch, and later patched by updateDataFromIM
 * with live status and scores kept by PEImBusManager under matchId. Each path first sets
 * matchState, then calls getThemeColor so showColor and showEndColor are ready, and only then
 * builds the coloured score text, because each ForegroundColorSpan keeps the colour int it was
 * given when it was created. The score text always puts penalty scores in brackets at the outer
 * ends of the line, shrunk to 0.625 size, and uses showEndColor to dim penalties and, once the
 * match has ended, the losing side. resetJumpUriByIM keeps jumpUri's "living"/"lived" token in
 * line with matchState. Every parse step reads each block only when it is present, so fields from
 * a missing block keep their earlier values.
 */
package com.ixsatro.business.lib.match.entity;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEDateUtils;
import com.ixsatro.base.lib.utils.PEJsonUtils;
import com.ixsatro.base.lib.utils.PENumberUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.im.PEImBusManager;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.ui.lib.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PEHotMatchModel {
    public String viewType = "";
    public int viewHeight = 0;
    public String blockStr = "";
    public String s23Str = "";
    public String showDataPostString = "";
    public String showTagDataPostString = "";
    public String clickDataPostString = "";
    /**
     * The JSONObject last given to parseModel, kept as passed; parseModelForSearch does not touch
     * it.
     */
    public JSONObject rawData;
    public String jumpUri = "";
    public String ixsatroAndroidPreUri;


    public boolean isVideo = false;
    public String hName = "";
    public String gName = "";
    public String matchId = "";
    public String qipuid = "";
    public String matchType = "";
    public String leagueId = "";
    public String leagueTitle = "";
    public String hIcon = "";
    public String gIcon = "";
    public String desc = "";


    public String jjJumpUri = "";
    public String hfJumpUri = "";
    public int leagueType = 1;
    public int liveType = 1;//1-赛程列表详情页共用,2-动画
    /**
     * Status code read from the server or IM; updateDataFromIM treats 0, 1, 2 and 3 as its
     * pending, live, ended and postponed cases, and the score text is built only for 1 and 2 when
     * parsing.
     */
    public int matchState = 0;
    public boolean canEnter = false;
    public boolean hasHF = false;
    /**
     * Must be set before the jump blocks are read, since jjJumpUri and hfJumpUri are kept only
     * when the matching flag is true.
     */
    public boolean hasJJ = false;
    /**
     * Held in seconds: it is multiplied by 1000 before being formatted as milliseconds.
     */
    public long startTimeStamp = 0;
    public String ixsatroAndroidLivedUri;
    public String topIcon = "";
    public String statusDesc = "";
    public String subTitle = "";
    public String startTime = "";
    public String channelId = "";
    public String isMatchGuess = "";//是否有竞猜 1=有 0=没有
    public String matchBgPic = "";//背景图片
    public String matchBgPicDark = "";//暗黑背景图片
    public String matchGuessPic = "";//竞猜图片
    public String advance = "";//比赛过程提示语
    public String pointText;//主播提示语
    public String narrator1Name;//主播名字
    public String posterPic;//海报图标
    /**
     * When 1, getThemeColor returns at once and the colours stay as they were; updateDataFromIM
     * stores its argument here before anything else.
     */
    public int from = 0;
    public int isDefault;


    /**
     * Null when the no-argument constructor is used, in which case getThemeColor cannot load
     * resources and both colours keep their current values.
     */
    private Context mContext;
    //首页列表滚球颜色
    private int showColor = -1;
    //主场分数和主队角标以及客场分数和客队角标颜色
    private int showEndColor = -1;
    public String androidShortPic;
    public String androidLongPic;
    public String androidJumpUri;
    public String beforeEndTimeStamp;  //竞猜倒计时截止字段
    public String isCanBuy;
    public String settitlebgrgb;
    /**
     * Full "home:guest" score text; hScore and gScore hold each side alone and are built only by
     * parseModel.
     */
    public SpannableStringBuilder allScore;
    public SpannableStringBuilder hScore;
    public SpannableStringBuilder gScore;
    /**
     * These four hold the scores only on the search path; parseModel uses local variables of the
     * same names instead.
     */
    private int gsi;
    private int hsi;
    private int gsid;
    private int hsid;


    /**
     * Use this constructor when theme colours are needed, since getThemeColor reads them through
     * this context.
     */
    public PEHotMatchModel(Context context) {
        mContext = context;
    }

    /**
     * A model made here has no context, so showColor and showEndColor stay -1, which as an ARGB
     * int is opaque white.
     */
    public PEHotMatchModel() {

    }

    /**
     * Returns null for a null baseInfo; otherwise copies only ids, names, title, start time and
     * the league and live types, leaving every status, score and jump field at its default.
     */
    public static PEHotMatchModel createModel(PEMatchBaseInfoEntity baseInfo, String qipuid) {
        if (baseInfo != null) {
            PEHotMatchModel model = new PEHotMatchModel();
            model.matchId = baseInfo.getMatchId();
            model.leagueType = PENumberUtils.INSTANCE.parseInt(baseInfo.getLeagueType());
            model.leagueTitle = baseInfo.getLeagueTitle();
            model.hName = baseInfo.getHomeTeamName();
            model.gName = baseInfo.getGuestTeamName();
            model.qipuid = qipuid;
            model.startTimeStamp = PENumberUtils.INSTANCE.parseLong(baseInfo.getStartTimeStamp());
            model.liveType = PENumberUtils.INSTANCE.parseInt(baseInfo.getLiveType());
            return model;
        }
        return null;
    }

    /**
     * Sets the base colour first, then for status 1 or 2 overrides it and sets the dim colour; any
     * other status keeps the base colour and leaves showEndColor as it was. Resource lookup errors
     * are caught and printed so parsing can go on.
     */
    public void getThemeColor(int liveStatus) {
        try {
            if (from == 1)
                return;//回显页面不用重置皮肤颜色
            if (mContext != null) {
                showColor = mContext.getResources().getColor(R.color.pec010100);
            }
            // Live matches get a distinct base colour; status 2 re-applies the base colour already
            // set above.
            if (liveStatus == 1) {
                if (mContext != null)
                    showColor = mContext.getResources().getColor(R.color.pec140100);
                if (mContext != null)
                    showEndColor = mContext.getResources().getColor(R.color.pec010300);
            }
            if (liveStatus == 2) {
                if (mContext != null)
                    showColor = mContext.getResources().getColor(R.color.pec010100);
                if (mContext != null)
                    showEndColor = mContext.getResources().getColor(R.color.pec010300);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the blocks in a fixed order: base ids, corner icon, match info with colours and
     * scores, jump links, then the first chat-room entry. Any exception is printed and stops
     * parsing where it happened, so fields set before it keep their new values and later ones keep
     * their old values.
     */
    public void parseModel(JSONObject mJsonObject) {
        try {
            rawData = mJsonObject;
            if (rawData != null) {
                isDefault = PEJsonUtils.getInt(rawData, "isDefault");
                //基本信息
                JSONObject commonBaseInfoObj = PEJsonUtils.getJObj(rawData, "commonBaseInfo");
                if (commonBaseInfoObj != null) {
                    qipuid = PEJsonUtils.getString(commonBaseInfoObj, "qipuid");
                    matchId = PEJsonUtils.getString(commonBaseInfoObj, "value");
                    // The cut result is the key updateDataFromIM later uses to find this match's
                    // live update.
                    matchId = PEStringUtils.INSTANCE.subString(matchId, "_");

                    matchType = PEJsonUtils.getString(commonBaseInfoObj, "type");
                    // liveType is only ever raised to 2 here; a type other than "anilive" leaves
                    // its earlier value.
                    if (TextUtils.equals(matchType, "anilive"))
                        liveType = 2;
                }

                //右上角角标
                JSONObject infoV2Obj = PEJsonUtils.getJObj(rawData, "picInfoV2");
                if (infoV2Obj != null) {
                    JSONObject iqiyiAppV2Obj = PEJsonUtils.getJObj(infoV2Obj, "iqiyiAppV2");
                    if (iqiyiAppV2Obj != null) {
                        String payTypeMarker = PEJsonUtils.getString(iqiyiAppV2Obj, "payTypeMarker");
                        // The pay marker wins; the custom marker is used only when the pay marker
                        // is empty.
                        if (TextUtils.isEmpty(payTypeMarker)) {
                            topIcon = PEJsonUtils.getString(iqiyiAppV2Obj, "customTypeMarker");
                        } else {
                            topIcon = payTypeMarker;
                        }
                    }
                }

                //比赛基本信息
                JSONObject infoObject = PEJsonUtils.getJObj(rawData, "matchBaseInfo");
                if (infoObject != null) {
                    JSONObject resInfo = PEJsonUtils.getJObj(infoObject, "resInfo");
                    if (resInfo != null) {
                        androidShortPic = PEJsonUtils.getString(resInfo, "androidShortPic");
                        androidLongPic = PEJsonUtils.getString(resInfo, "androidLongPic");
                        androidJumpUri = PEJsonUtils.getString(resInfo, "androidJumpUri");
                    }
                    beforeEndTimeStamp = PEJsonUtils.getString(infoObject, "beforeEndTimeStamp");
                    isMatchGuess = PEJsonUtils.getString(infoObject, "isMatchGuess");
                    matchBgPic = PEJsonUtils.getString(infoObject, "matchBgPic");
                    matchBgPicDark = PEJsonUtils.getString(infoObject, "matchBgPicDark");
                    matchGuessPic = PEJsonUtils.getString(infoObject, "matchGuessPic");
                    advance = PEJsonUtils.getString(infoObject, "advance");
                    subTitle = PEJsonUtils.getString(infoObject, "subTitle");

                    leagueType = PEJsonUtils.getInt(infoObject, "leagueType");
                    matchState = PEJsonUtils.getInt(infoObject, "status");
                    //修改色值
                    leagueTitle = PEJsonUtils.getString(infoObject, "leagueTitle");
                    // Must come before the score spans below, which copy showColor and
                    // showEndColor when they are created.
                    getThemeColor(matchState);
                    hasJJ = PEJsonUtils.getInt(infoObject, "isHighlight") == 1;
                    hasHF = PEJsonUtils.getInt(infoObject, "isReview") == 1;
                    // canEnter is true only for the value 1, while isCanBuy keeps the raw string.
                    canEnter = PEJsonUtils.getInt(infoObject, "isCanBuy") == 1;
                    isCanBuy = PEJsonUtils.getString(infoObject, "isCanBuy");
                    statusDesc = PEJsonUtils.getString(infoObject, "statusDesc");
                    startTimeStamp = PEJsonUtils.getLong(infoObject, "matchRoomStartTimeStamp");
                    // Uses the device's default time zone and locale; desc and startTime receive
                    // the same text.
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
                    String time = format.format(startTimeStamp * 1000);
                    desc = PEDateUtils.INSTANCE.getMathTimeDesc2(startTimeStamp, time);
                    startTime = PEDateUtils.INSTANCE.getMathTimeDesc2(startTimeStamp, time);

                    // Only league types 1 and 8 are treated as team matches; any other type shows
                    // the home-team name as the title and fills no team fields.
                    if (leagueType == 1 || leagueType == 8) {
                        hName = PEJsonUtils.getString(infoObject, "homeTeamName");
                        gName = PEJsonUtils.getString(infoObject, "guestTeamName");
                        hIcon = PEJsonUtils.getString(infoObject, "homeTeamIcon");
                        gIcon = PEJsonUtils.getString(infoObject, "guestTeamIcon");

                        if (matchState == 1 || matchState == 2) {
                            // Local variables shadow the hsi and gsi fields, so this path leaves
                            // those fields unchanged.
                            int hsi = PEJsonUtils.getInt(infoObject, "homeTeamScore");
                            int gsi = PEJsonUtils.getInt(infoObject, "guestTeamScore");
                            int hsii = PEJsonUtils.getInt(infoObject, "homeTeamPsScore");
                            int gsii = PEJsonUtils.getInt(infoObject, "guestTeamPsScore");

                            // 比较胜负时计入点球比分
                            int hsTotal = hsi + hsii;
                            // Penalty goals are added before comparing, e.g. 1+4 against 1+3 gives
                            // more true and equal false.
                            int gsTotal = gsi + gsii;
                            boolean more = hsTotal > gsTotal;

                            boolean equal = hsTotal == gsTotal;

                            //点球
                            String hs = "";
                            String gs = "";
                            // Both brackets appear together as soon as either side has penalty
                            // goals, so "(0)" can show for a side that scored none.
                            if (hsii > 0 || gsii > 0) {
                                hs = "(" + hsii + ")";
                            }
                            if (hsii > 0 || gsii > 0) {
                                gs = "(" + gsii + ")";
                            }
                            // Home penalties go before the home score and guest penalties after
                            // the guest score, e.g. "(4)1" and "1(3)" join to "(4)1:1(3)", nine
                            // characters long.
                            String hsStr = hs + hsi;
                            String gsStr = gsi + gs;
                            String compStr = hsStr + ":" + gsStr;

                            // The whole line starts in showColor; the spans below dim parts of it
                            // with showEndColor.
                            allScore = new SpannableStringBuilder(compStr);
                            ForegroundColorSpan compFor = new ForegroundColorSpan(showColor);
                            allScore.setSpan(compFor, 0, compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (hsStr.length() > 0) {
                                ForegroundColorSpan hForm = new ForegroundColorSpan(showEndColor);
                                // Once ended, a home side that won or drew has only its penalty
                                // prefix dimmed, while a losing home side is dimmed in full, e.g.
                                // "(3)0" from index 0 to 4 when it lost 3 to 5.
                                if (matchState == 2) {
                                    if (more || equal) {
                                        allScore.setSpan(hForm, 0, hs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        allScore.setSpan(hForm, 0, hsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    allScore.setSpan(hForm, 0, hs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                                if (hs.length() > 0) {
                                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                                    allScore.setSpan(sizeSpan, 0, hs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            if (gsStr.length() > 0) {
                                if (matchState == 2) {
                                    // When home is ahead the whole guest part is dimmed, e.g.
                                    // indexes 5 to 9 of "(4)1:1(3)"; on a draw or guest win only
                                    // the bracketed suffix is.
                                    if (more) {
                                        ForegroundColorSpan gForm = new ForegroundColorSpan(showEndColor);
                                        allScore.setSpan(gForm, compStr.length() - gsStr.length(), compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    } else {
                                        ForegroundColorSpan gForm = new ForegroundColorSpan(showEndColor);
                                        allScore.setSpan(gForm, compStr.length() - gs.length(), compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    }
                                } else {
                                    ForegroundColorSpan gForm = new ForegroundColorSpan(showEndColor);
                                    allScore.setSpan(gForm, compStr.length() - gs.length(), compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }

                                if (gs.length() > 0) {
                                    RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                                    allScore.setSpan(sizeSpan, compStr.length() - gs.length(), compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            }

                            // hScore is bright when home is strictly ahead and dim otherwise, so
                            // on a draw home is dim while gScore below stays bright.
                            hScore = new SpannableStringBuilder(hsStr);
                            ForegroundColorSpan hScoreForm = new ForegroundColorSpan(more ? showColor : showEndColor);
                            hScore.setSpan(hScoreForm, 0, hsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (hs != null && hs.length() > 0) {
                                ForegroundColorSpan psForm = new ForegroundColorSpan(showEndColor);
                                hScore.setSpan(psForm, 0, hs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                                hScore.setSpan(sizeSpan, 0, hs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                            gScore = new SpannableStringBuilder(gsStr);
                            ForegroundColorSpan gScoreForm = new ForegroundColorSpan(more ? showEndColor : showColor);
                            gScore.setSpan(gScoreForm, 0, gsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            if (gs != null && gs.length() > 0) {
                                // The guest suffix starts right after the regular score digits,
                                // e.g. from 1 to 4 in "1(3)".
                                String gsiText = gsi + "";

                                ForegroundColorSpan psForm = new ForegroundColorSpan(showEndColor);
                                gScore.setSpan(psForm, gsiText.length(), gsiText.length() + gs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                                gScore.setSpan(sizeSpan, gsiText.length(), gsiText.length() + gs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    } else {
                        // Non-team events show the home-team field as their title instead.
                        leagueTitle = PEJsonUtils.getString(infoObject, "homeTeamName");
                    }
                }

                //跳转
                JSONObject jumpInfo = PEJsonUtils.getJObj(rawData, "jumpInfo");
                if (jumpInfo != null) {
                    jumpUri = PEJsonUtils.getString(jumpInfo, "ixsatroAndroidUri");
                    ixsatroAndroidLivedUri = PEJsonUtils.getString(jumpInfo, "ixsatroAndroidLivedUri");
                }

                // Reads the same jump block a second time for the pre-match link.
                if (jumpInfo != null) {
                    ixsatroAndroidPreUri = PEJsonUtils.getString(jumpInfo, "ixsatroAndroidPreUri");
                }

                //精选
                JSONObject highlightObject = PEJsonUtils.getJObj(rawData, "jumpInfoHighlight");
                // A highlight link is kept only if the flag from the match block is set; otherwise
                // any earlier link is cleared.
                if (highlightObject != null && hasJJ) {
                    jjJumpUri = PEJsonUtils.getString(highlightObject, "ixsatroAndroidUri");
                } else {
                    jjJumpUri = "";
                }

                //回放
                JSONObject livedObject = PEJsonUtils.getJObj(rawData, "jumpInfoLived");
                // Replay link follows the same rule, gated on hasHF.
                if (livedObject != null && hasHF) {
                    hfJumpUri = PEJsonUtils.getString(livedObject, "ixsatroAndroidUri");
                } else {
                    hfJumpUri = "";
                }

                //主播提示信息
                JSONArray chatArray = PEJsonUtils.getJArr(rawData, "matchChatRoomInfos");
                // Only the first chat-room entry is used.
                if (chatArray != null && chatArray.length() > 0) {
                    JSONObject chatObject = chatArray.getJSONObject(0);
                    if (chatObject != null) {
                        pointText = PEJsonUtils.getString(chatObject, "pointText");
                        narrator1Name = PEJsonUtils.getString(chatObject, "narrator1Name");
                        posterPic = PEJsonUtils.getString(chatObject, "posterPic");
                    }
                } else {
                    // A missing or empty array clears the host text, name and poster.
                    pointText = "";
                    narrator1Name = "";
                    posterPic = "";
                }
            }
        } catch (Exception e) {
            // Swallows parse errors so one bad item leaves a partly filled model instead of
            // throwing.
            e.printStackTrace();
        }
    }

    //=================赛事搜索===============

    public void parseModelForSearch(PERelateMatchEntity mJsonObject) {
        // Mirrors parseModel for typed search entities, with three differences: the id comes from
        // the key field, numbers go through getInt, and only allScore is rebuilt, so hScore and
        // gScore keep what they held before. No chat-room data is read here.
        try {
            if (mJsonObject != null) {
                //基本信息
                PECommonBaseInfoEntity commonBaseInfoObj = mJsonObject.getCommonBaseInfo();
                if (commonBaseInfoObj != null) {
                    // Cut with "_" the same way as in parseModel, so both paths produce the same
                    // lookup key for IM updates.
                    matchId = commonBaseInfoObj.getKey();
                    matchId = PEStringUtils.INSTANCE.subString(matchId, "_");
                    qipuid = commonBaseInfoObj.getQipuid();

                    matchType = commonBaseInfoObj.getType();
                    if (TextUtils.equals(matchType, "anilive"))
                        liveType = 2;
                }

                //右上角角标
                PEPicInfoV2Entity infoV2Entity = mJsonObject.getPicInfoV2();
                // Same rule as parseModel: the custom marker replaces an empty pay marker.
                if (infoV2Entity != null && infoV2Entity.getIqiyiAppV2() != null) {
                    topIcon = infoV2Entity.getIqiyiAppV2().getPayTypeMarker();
                    if (PEStringUtils.INSTANCE.isEmpty(topIcon)) {
                        topIcon = infoV2Entity.getIqiyiAppV2().getCustomTypeMarker();
                    }
                }

                //比赛基本信息
                PEMatchBaseInfoEntity matchBaseInfoEntity = mJsonObject.getMatchBaseInfo();
                if (matchBaseInfoEntity != null) {
                    PEResInfoEntity resInfoEntity = matchBaseInfoEntity.getResInfo();
                    if (resInfoEntity != null) {
                        androidShortPic = resInfoEntity.getAndroidShortPic();
                        androidLongPic = resInfoEntity.getAndroidLongPic();
                        androidJumpUri = resInfoEntity.getAndroidJumpUri();
                    }
                    beforeEndTimeStamp = matchBaseInfoEntity.getBeforeEndTimeStamp();
                    isMatchGuess = matchBaseInfoEntity.getIsMatchGuess();
                    matchBgPic = matchBaseInfoEntity.getMatchBgPic();
                    matchBgPicDark = matchBaseInfoEntity.getMatchBgPicDark();
                    matchGuessPic = matchBaseInfoEntity.getMatchGuessPic();
                    advance = matchBaseInfoEntity.getAdvance();
                    subTitle = matchBaseInfoEntity.getSubTitle();

                    // getInt turns a null or non-numeric string into 0, so an unknown league type
                    // falls into the non-team branch.
                    leagueType = getInt(matchBaseInfoEntity.getLeagueType());
                    matchState = getInt(matchBaseInfoEntity.getStatus());
                    //修改色值
                    getThemeColor(matchState);
                    leagueTitle = matchBaseInfoEntity.getLeagueTitle();
                    hasJJ = getInt(matchBaseInfoEntity.getIsHighlight()) == 1;
                    hasHF = getInt(matchBaseInfoEntity.getIsReview()) == 1;
                    canEnter = getInt(matchBaseInfoEntity.getIsCanBuy()) == 1;
                    isCanBuy = matchBaseInfoEntity.getIsCanBuy();
                    statusDesc = matchBaseInfoEntity.getStatusDesc();
                    // A missing or non-numeric value gives 0, as in parseModel, so the team fields
                    // and the jump links below are still filled.
                    startTimeStamp = PENumberUtils.INSTANCE.parseLong(matchBaseInfoEntity.getMatchRoomStartTimeStamp());
                    SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm");
                    String time = format.format(startTimeStamp * 1000);
                    desc = PEDateUtils.INSTANCE.getMathTimeDesc2(startTimeStamp, time);
                    startTime = PEDateUtils.INSTANCE.getMathTimeDesc2(startTimeStamp, time);

                    if (leagueType == 1 || leagueType == 8) {
                        hName = matchBaseInfoEntity.getHomeTeamName();
                        gName = matchBaseInfoEntity.getGuestTeamName();
                        hIcon = matchBaseInfoEntity.getHomeTeamIcon();
                        gIcon = matchBaseInfoEntity.getGuestTeamIcon();

                        if (matchState == 1 || matchState == 2) {
                            // Stored in fields, unlike parseModel, and then passed to the shared
                            // span builder.
                            hsi = getInt(matchBaseInfoEntity.getHomeTeamScore());
                            gsi = getInt(matchBaseInfoEntity.getGuestTeamScore());
                            hsid = getInt(matchBaseInfoEntity.getHomeTeamPsScore());
                            gsid = getInt(matchBaseInfoEntity.getGuestTeamPsScore());
                            generateScoreSpannable(matchState, hsi, gsi, hsid, gsid);
                        }
                    } else {
                        leagueTitle = matchBaseInfoEntity.getHomeTeamName();
                    }
                }

                //跳转
                PEJumpInfoEntity jumpInfo = mJsonObject.getJumpInfo();
                if (jumpInfo != null) {
                    jumpUri = jumpInfo.getIxsatroAndroidUri();
                    ixsatroAndroidLivedUri = jumpInfo.getIxsatroAndroidLivedUri();
                }

                if (jumpInfo != null) {
                    ixsatroAndroidPreUri = jumpInfo.getIxsatroAndroidPreUri();
                }

                //精选
                PEJumpInfoEntity highlightEntity = mJsonObject.getJumpInfoHighlight();
                // Same gating as parseModel: no highlight flag means an empty link.
                if (highlightEntity != null && hasJJ) {
                    jjJumpUri = highlightEntity.getIxsatroAndroidUri();
                } else {
                    jjJumpUri = "";
                }

                //回放
                PEJumpInfoEntity livedEntity = mJsonObject.getJumpInfoLived();
                if (livedEntity != null && hasHF) {
                    hfJumpUri = livedEntity.getIxsatroAndroidUri();
                } else {
                    hfJumpUri = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses from 0, so theme colours are reloaded for the new status.
     */
    public void updateDataFromIM() {
        updateDataFromIM(0);
    }

    /**
     * Looks up this match in the IM store by matchId and, when an entry exists, updates status,
     * colours, jump link, status label and score text in that order. Nothing changes if the store
     * is empty or has no entry for this id.
     */
    public void updateDataFromIM(int from) {
        this.from = from;
        HashMap<String, PEImBusEntity.MsgDTO> idBusEntity = PEImBusManager.getInstance().getIMBusEntity();
        if (!PECommonUtils.INSTANCE.isMapEmpty(idBusEntity)) {
            PEImBusEntity.MsgDTO msgDTO = idBusEntity.get(matchId);
            if (msgDTO != null) {
                // An already ended match is not touched again by an update that also says ended,
                // though from has already been stored.
                if (TextUtils.equals(String.valueOf(matchState), "2") && TextUtils.equals(String.valueOf(msgDTO.getLiveStatus()), "2"))
                    return;
                // The IM match status is taken first and then overridden by a live status of 1 or
                // 2; any other live status keeps the match status.
                int ststus = PEJsonUtils.getInt(msgDTO.getMatchStatus());
                matchState = ststus;
                switch (msgDTO.getLiveStatus()) {
                    case 1:
                        matchState = 1;
                        break;

                    case 2:
                        matchState = 2;
                        break;

                }
                // Colours must be reloaded before the score spans at the end are rebuilt.
                getThemeColor(matchState);
                // The rewrite reads the new matchState, so it must follow the status change above.
                resetJumpUriByIM();

                //标签文案矫正
                if (TextUtils.equals(String.valueOf(matchState), "2")) {//结束
                    // For an ended match, animated events get "数据" and other events get "已结束",
                    // each only when the current label lacks that word; the non-animated case also
                    // clears the host text, name and poster.
                    if ("anilive".equals(matchType)) {
                        if (PEStringUtils.INSTANCE.isEmpty(statusDesc) || !statusDesc.contains("数据"))
                            statusDesc = "数据";
                    } else {
                        if (PEStringUtils.INSTANCE.isEmpty(statusDesc) || !statusDesc.contains("结束")) {
                            statusDesc = "已结束";
                            pointText = "";
                            narrator1Name = "";
                            posterPic = "";
                        }
                    }
                } else if (TextUtils.equals(String.valueOf(matchState), "1")) {//滚球
                    // A label that already contains "直播中" is kept; otherwise one is picked by
                    // whether the event is animated.
                    if (PEStringUtils.INSTANCE.isEmpty(statusDesc) || !statusDesc.contains("直播中")) {
                        if ("anilive".equals(matchType))
                            statusDesc = "动画直播中";
                        else
                            statusDesc = "视频直播中";
                    }

                } else if (TextUtils.equals(String.valueOf(matchState), "3")) {//延期
                    // Postponed always overwrites the label and clears the host fields.
                    statusDesc = "比赛延期";
                    pointText = "";
                    narrator1Name = "";
                    posterPic = "";
                } else if (TextUtils.equals(String.valueOf(matchState), "0")) {//待定
                    // Pending always overwrites the label, with no check of its current text.
                    if ("anilive".equals(matchType))
                        statusDesc = "动画直播";
                    else
                        statusDesc = "视频直播";
                }

                // Runs for every status reached here, not only 1 and 2, and rebuilds allScore
                // only.
                generateScoreSpannable(matchState, msgDTO.getHomeTeamScore(), msgDTO.getGuestTeamScore(), msgDTO.getHomeTeamPsScore(), msgDTO.getGuestTeamPsScore());

            }
        }
    }


    /**
     * Builds allScore with the same bracket, colour and size rules as parseModel's inline code;
     * hScore and gScore are not touched. Callers must set the colours first.
     */
    private void generateScoreSpannable(int matchState, int h_s, int g_s, int hp_s, int gp_s) {
        int hsInt = h_s;
        int gsInt = g_s;
        int hsii = hp_s;
        int gsii = gp_s;

        // Totals include penalties, e.g. 0+3 against 0+5 gives more false and equal false.
        hsInt += hsii;
        gsInt += gsii;
        boolean more = hsInt > gsInt;

        boolean equal = hsInt == gsInt;

        //点球
        String hs = "";
        String gs = "";
        // As in parseModel, both brackets appear together when either side has penalty goals.
        if (hsii > 0 || gsii > 0) {
            hs = "(" + hsii + ")";
        }
        if (hsii > 0 || gsii > 0) {
            gs = "(" + gsii + ")";
        }
        // Brackets wrap the outer ends, e.g. "(3)0" and "0(5)" give "(3)0:0(5)".
        String hsStr = hs + h_s;
        String gsStr = g_s + gs;
        String compStr = hsStr + ":" + gsStr;

        allScore = new SpannableStringBuilder(compStr);
        ForegroundColorSpan compFor = new ForegroundColorSpan(showColor);
        allScore.setSpan(compFor, 0, compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The emptiness test repeats the length test, and hsStr always holds at least the score
        // digits.
        if (!TextUtils.isEmpty(hsStr) && hsStr.length() > 0) {
            ForegroundColorSpan hForm = new ForegroundColorSpan(showEndColor);
            // In that example the ended match dims all of "(3)0" from 0 to 4, since home lost.
            if (matchState == 2) {
                if (more || equal) {
                    allScore.setSpan(hForm, 0, hs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    allScore.setSpan(hForm, 0, hsStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                allScore.setSpan(hForm, 0, hs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (hs.length() > 0) {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                allScore.setSpan(sizeSpan, 0, hs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (!TextUtils.isEmpty(gsStr) && gsStr.length() > 0) {
            // With home behind, only the guest suffix from 6 to 9 is dimmed, so the winning "0" at
            // index 5 stays bright.
            if (matchState == 2) {
                if (more) {
                    ForegroundColorSpan gForm = new ForegroundColorSpan(showEndColor);
                    allScore.setSpan(gForm, compStr.length() - gsStr.length(), compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ForegroundColorSpan gForm = new ForegroundColorSpan(showEndColor);
                    allScore.setSpan(gForm, compStr.length() - gs.length(), compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                ForegroundColorSpan gForm = new ForegroundColorSpan(showEndColor);
                allScore.setSpan(gForm, compStr.length() - gs.length(), compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (gs.length() > 0) {
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.625f);
                allScore.setSpan(sizeSpan, compStr.length() - gs.length(), compStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    /**
     * Swaps the "living"/"lived" token in jumpUri to match matchState; an empty link is left as it
     * is.
     */
    public void resetJumpUriByIM() {
        if (PEStringUtils.INSTANCE.isEmpty(jumpUri))
            return;

        String ismatchstatus = String.valueOf(matchState);
        // Pending and live both get the "living" form; ended, postponed and any other status get
        // "lived".
        if (TextUtils.equals(ismatchstatus, "1") || TextUtils.equals(ismatchstatus, "0")) {
            // Only the first matching token is handled, and every place it occurs is replaced,
            // e.g. "lived1" becomes "living1". Running it twice for the same status changes
            // nothing more.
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
     * Parses a decimal string and returns 0 for null, empty, non-numeric, out-of-range or
     * space-padded input, since Integer.parseInt does not trim.
     */
    public int getInt(String number) {
        int num = 0;
        try {
            num = Integer.parseInt(number);
        } catch (Exception e) {
        }
        return num;
    }

}
