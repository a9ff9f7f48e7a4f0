/*
 * Holds one match-list entry as mutable public fields, filled from a server JSON item and later
 * refreshed from live IM messages. parseModel is the base pass: it reads each section of the item,
 * derives flags, display strings, score colors and jump links, and switches to the first sub-match
 * when a tennis matchup is shown. parseDelayDiffModel then lays values from the item's delay
 * section over that result, and it depends on canEnter and topIcon as parseModel left them.
 * updateDataFromIM later looks the entry up by matchId in the IM manager's map and rewrites state,
 * status text, start time and scores. It then calls resetJumpUriByIM so that jumpUri matches the
 * new state, while setScoreTxtColor serves the tennis parse path and the IM path for winner
 * highlighting.
 */
package com.ixsatro.mobile.video.matchlist.models;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchlist.MatchListRoot;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends TYBaseModel, from which jumpUri is inherited, since it is assigned here without a
 * declaration. Fields start empty or zero so a view can read them before any parse, and the parse
 * methods overwrite fields only within sections that are present.
 */
public class XAMLModel extends TYBaseModel {
    public String date_title = "";
    public String hName = "";
    public String gName = "";
    public String matchId = "";
    public String matchType = "";
    public String leagueId = "";
    public String leagueTitle = "";
    public String leagueTitleNF = "";
    public String leagueName = "";
    public String hIcon = "";
    public String gIcon = "";
    public String desc = "";
    public String jjJumpUri = "";
    public String hfJumpUri = "";
    public int leagueType = 1;  //1足球  2网球
    /**
     * Stays 1 unless parseModel sees matchType "anilive", which sets it to 2; no method shown sets
     * it back.
     */
    public int liveType = 1;
    public int matchState = 0;
    public boolean canEnter = false;
    public boolean hasHF = false;
    public boolean hasJJ = false;
    /**
     * Held in seconds: every formatter here multiplies it by 1000 before formatting.
     */
    public long startTimeStamp = 0;
    public long beforeEndTimeStamp = 0;
    public boolean isFree = false;
    public String statusDesc = "";
    public String subTitle = "";
    public String startTime = "";
    public String jcBeginTime = "";
    public String topIcon = "";
    public String hTeamId = "";
    public String gTeamId = "";
    public int hScoreValue = 0;
    public int gScoreValue = 0;
    public int hScoreDQValue = 0;
    public int gScoreDQValue = 0;
    public String msTime = "";
    /**
     * Both colors start at "#333333"; setScoreTxtColor or parseModel changes one side to
     * "#54333333" only for a finished match with a leader, so a tie keeps whatever colors were set
     * before.
     */
    public String hsColor = "#333333";
    public String gsColor = "#333333";
    public boolean hasZJJC = false;
    public boolean hasAIJC = false;
    /**
     * Narrator text for the default room; it is set only when exactly one room is listed, or from
     * the first room when isDelayedLiving is already true.
     */
    public String defJS = "";
    /**
     * True when at most one room is listed; a missing or empty room array leaves it at its
     * previous value, which is true by default.
     */
    public boolean hasLine = true;
    public JSONArray residueScores = new JSONArray();
    public String residueTime = "";
    public String residueType = "";
    public int residueState = 0;
    public int hrNum = 0;
    public int grNum = 0;
    public int gyNum = 0;
    public int hyNum = 0;
    public int hcNum = 0;
    public int gcNum = 0;
    public int hfScores = 0;
    public int gfScores = 0;
    public String isCanBuy;
    /**
     * No method shown sets this; callers must set it before parseModel and updateDataFromIM for
     * the delayed-live branches (default room narrator, v3 live status and v3 status text) to take
     * effect.
     */
    public boolean isDelayedLiving = false;
    /**
     * Set to true by parseModel when the delay section has a non-empty status; no method shown
     * sets it back to false.
     */
    public boolean hasDelayItem = false;

    public String pointText;
    public String posterPic;
    public String narrator1Name;
    public String androidJumpUri;
    public String androidShortPic;
    public String androidLongPic;


    public SpannableStringBuilder allScore;
    public SpannableStringBuilder hScore;
    public SpannableStringBuilder gScore;

    //竞彩
    public String isMatchGuess;
    public String matchGuessPic;

    public boolean isShowTennisMatch = false;
    public String ixsatroAndroidPreUri;
    public String ixsatroAndroidLivedUri;
    public int isShowMatchup = 0;
    public int isNationalFlag = 0;
    public int venueGroupId;

    //网球
    public String type = "";    //3双打、4混双
    public String hIcon2 = "";
    public String gIcon2 = "";
    public String tennisSubMatchId = "";
    public String nowSet = "";      //所在盘数
    public boolean isDouble = false;

    public XAMLModel() {
        super();
    }

    @Override
    public void parseModel(JSONObject jObject) {
        // A null object leaves every field unchanged. Any exception is swallowed by the catch at
        // the end, so a failure partway leaves earlier sections applied and later fields at their
        // previous values.
        if(jObject != null) {
            try {
                JSONObject delayInfoObject = RSEngine.getJObj(jObject, "delayInfo");
                if (delayInfoObject != null && !TextUtils.isEmpty(RSEngine.getString(delayInfoObject, "status"))) {
                    hasDelayItem = true;
                }
                JSONObject jo = RSEngine.getJObj(jObject, "commonBaseInfo");
                if (jo != null) {
                    matchId = RSEngine.getString(jo, "value");
                    // matchId is the lookup key in updateDataFromIM, so it is stored only after
                    // Utils.subMatchId has transformed the raw value.
                    matchId = Utils.subMatchId(matchId);
                    matchType = RSEngine.getString(jo, "type");
                    if (TextUtils.equals(matchType, "anilive")) //动画直播
                        liveType = 2;
                }
                //获取标签数据
                jo = RSEngine.getJObj(jObject, "picInfoV2");
                if (jo != null) {
                    JSONObject ixsatro = RSEngine.getJObj(jo, "ixsatroApp");
                    if (ixsatro != null) {
                        String tempTag = RSEngine.getString(ixsatro, "payTypeMarker2");
                        if (!TextUtils.isEmpty(tempTag)) {
                            topIcon = tempTag;
                        }
                    }
                    // isFree follows topIcon, which keeps its earlier value when the marker is
                    // empty, so a marker from a previous parse still counts; it is recomputed only
                    // when the picInfoV2 section exists.
                    isFree = topIcon.length() > 0;
                }
                JSONArray matchAllRoomInfos = RSEngine.getJArr(jObject, "matchAllRoomInfos");
                if (matchAllRoomInfos != null && matchAllRoomInfos.length() > 0) {
                    // Walks every room to join narrator names: names "A", "B" and "" give "A B",
                    // because an empty second or third name adds no space.
                    for (int index = 0; index < matchAllRoomInfos.length(); ++index) {
                        JSONObject subJObject = matchAllRoomInfos.getJSONObject(index);
                        if (subJObject != null) {
                            JSONObject js_item = new JSONObject();
                            String rName = "";
                            String lan = RSEngine.getString(subJObject, "language");
                            String narratorName1 = RSEngine.getString(subJObject, "narrator1Name");
                            String narratorName2 = RSEngine.getString(subJObject, "narrator2Name");
                            String narratorName3 = RSEngine.getString(subJObject, "narrator3Name");
                            rName = narratorName1;
                            if (narratorName2.length() > 0) {
                                rName += " " + narratorName2;
                            }
                            if (narratorName3.length() > 0) {
                                rName += " " + narratorName3;
                            }
                            // Language codes match without regard to case, so "CH" and "ch" both
                            // map to the first label; any other code, including an empty one, maps
                            // to the third.
                            if (lan.equalsIgnoreCase("ch"))
                                js_item.put("language", "中");
                            else if (lan.equalsIgnoreCase("yue"))
                                js_item.put("language", "粤");
                            else
                                js_item.put("language", "外");
                            js_item.put("names", rName);

                            // With a single room, its narrator text becomes defJS; with several
                            // rooms, defJS is filled only by the delayed-live rule below.
                            if (index == 0 && matchAllRoomInfos.length() == 1) {
                                defJS = rName;
                            }
                            if (isDelayedLiving && index == 0) {
                                defJS = rName;
                            }
                        }
                    }
                    hasLine = matchAllRoomInfos.length() <= 1;
                }

                jo = RSEngine.getJObj(jObject, "matchBaseInfo");
                if (jo != null) {
                    JSONObject resInfo = RSEngine.getJObj(jo,"resInfo");
                    if(resInfo!=null){
                        androidShortPic = RSEngine.getString(resInfo,"androidShortPic");
                        androidLongPic = RSEngine.getString(resInfo,"androidLongPic");
                        androidJumpUri = RSEngine.getString(resInfo,"androidJumpUri");
                    }
                    subTitle = RSEngine.getString(jo, "subTitle");
                    leagueType = RSEngine.getInt(jo, "leagueType");
                    leagueId = RSEngine.getString(jo, "leagueId");
                    leagueName = RSEngine.getString(jo, "leagueChname");
                    // statusV2 wins over status whenever the key exists and is not JSON null; the
                    // same rule picks statusDescV2 over statusDesc below.
                    if (jo.has("statusV2") && !jo.isNull("statusV2")) {
                        matchState = RSEngine.getInt(jo, "statusV2");
                    } else {
                        matchState = RSEngine.getInt(jo, "status");
                    }
                    leagueTitle = RSEngine.getString(jo, "leagueTitle");

                    // Reads the same key as leagueTitle but is not touched by the branch for
                    // league types other than 1 and 8, which replaces leagueTitle with the
                    // homeTeamName value; the tennis branch may later replace it with the
                    // sub-match title.
                    leagueTitleNF = RSEngine.getString(jo, "leagueTitle");
                    hasJJ = (RSEngine.getInt(jo, "isHighlight") == 1);
                    hasHF = (RSEngine.getInt(jo, "isReview") == 1);
                    // canEnter is the int flag compared with 1, while isCanBuy keeps the raw
                    // string; parseDelayDiffModel requires canEnter to be true before it replaces
                    // jumpUri.
                    canEnter = (RSEngine.getInt(jo, "isCanBuy") == 1);
                    isCanBuy = RSEngine.getString(jo, "isCanBuy");
                    if (jo.has("statusDescV2") && !jo.isNull("statusDescV2")) {
                        statusDesc = RSEngine.getString(jo, "statusDescV2");
                    } else {
                        statusDesc = RSEngine.getString(jo, "statusDesc");
                    }
                    isMatchGuess = RSEngine.getString(jo, "isMatchGuess");
                    matchGuessPic = RSEngine.getString(jo, "matchGuessPic");

                    isShowMatchup = RSEngine.getInt(jo, "isShowMatchup");
                    isNationalFlag = RSEngine.getInt(jo, "isNationalFlag");

                    // Read as a string and converted by RSEngine.getLong, unlike startTimeStamp,
                    // which is read as a long directly.
                    String tempTime23333 = RSEngine.getString(jo, "beforeEndTimeStamp");
                    beforeEndTimeStamp = RSEngine.getLong(tempTime23333);
                    startTimeStamp = RSEngine.getLong(jo, "matchRoomStartTimeStamp");

                    // Seconds are multiplied by 1000 for the formatter. The formatted text and the
                    // timestamp go to TYFMCountStrUtil.getMathTimeDesc, and the result fills both
                    // desc and jcBeginTime, so updateDataFromIM can restore desc from jcBeginTime
                    // when the match is not live.
                    SimpleDateFormat sdf2333 = new SimpleDateFormat("MM月dd日 HH:mm");
                    String tTxt2333 = sdf2333.format(startTimeStamp * 1000);
                    jcBeginTime = desc = TYFMCountStrUtil.getMathTimeDesc(startTimeStamp, tTxt2333);

                    String temp = RSEngine.getString(jo, "matchRoomStartTime");
                    // Keeps only the second space-separated token, so "X 19:30" gives "19:30"; a
                    // value without a space is kept whole.
                    String[] tempS = temp.contains(" ") ? temp.split(" ") : null;
                    if (tempS != null) {
                        temp = tempS[1];
                    }
                    startTime = temp;

                    // Both flags are forced to false while MatchListRoot.isAuditing is true,
                    // whatever icons the server sends.
                    hasZJJC = (RSEngine.getString(jo, "recLotteryIcon").length() > 0) && !MatchListRoot.isAuditing;
                    hasAIJC = (RSEngine.getString(jo, "aiRecLotteryIcon").length() > 0) && !MatchListRoot.isAuditing;
                    //竞足竞篮从jo获取队伍信息，其他类型用主队名作为标题
                    if (leagueType == 1 || leagueType == 8) {
                        hName = RSEngine.getString(jo, "homeTeamName");
                        gName = RSEngine.getString(jo, "guestTeamName");
                        hIcon = RSEngine.getString(jo, "homeTeamIcon");
                        gIcon = RSEngine.getString(jo, "guestTeamIcon");
                        hTeamId = RSEngine.getString(jo, "homeTeamId");
                        gTeamId = RSEngine.getString(jo, "guestTeamId");
                        msTime = RSEngine.getString(jo, "msTime");
                        // For state 1, desc shows the msTime text instead of the start-time
                        // description; jcBeginTime still holds the description.
                        if (matchState == 1) {
                            desc = RSEngine.getString(jo, "msTime");
                        }
                        // Scores and Ps scores are read only for states 1 and 2; other states keep
                        // their earlier values.
                        if (matchState == 1 || matchState == 2) {
                            int hScore = RSEngine.getInt(jo, "homeTeamScore");
                            int gScore = RSEngine.getInt(jo, "guestTeamScore");
                            hScoreValue = hScore;
                            gScoreValue = gScore;

                            //  设置点球显示信息
                            int hScorePS = RSEngine.getInt(jo, "homeTeamPsScore");
                            int gScorePS = RSEngine.getInt(jo, "guestTeamPsScore");
                            hScoreDQValue = hScorePS;
                            gScoreDQValue = gScorePS;
                            //比分高亮
                            if (matchState == 2) {
                                // The leader is decided on score plus Ps score. Home 1+4=5 against
                                // guest 1+3=4 keeps home at "#333333" and sets guest to
                                // "#54333333"; equal totals leave both colors unchanged.
                                if (hScore + hScorePS > gScore + gScorePS) {
                                    hsColor = "#333333";
                                    gsColor = "#54333333";
                                } else if (hScore + hScorePS < gScore + gScorePS) {
                                    gsColor = "#333333";
                                    hsColor = "#54333333";
                                }
                            }
                        }
                        // The residue fields are read only for league type 8, and the
                        // hrNum-to-gfScores counts only for type 1.
                        if(leagueType == 8) {
                            residueScores = RSEngine.getJArr(jo, "residueScores");
                            residueState = RSEngine.getInt(jo, "residueState");
                            residueTime = RSEngine.getString(jo, "residueTime");
                            residueType = RSEngine.getString(jo, "residueType");
                        }

                        if (leagueType == 1) {
                            hrNum = RSEngine.getInt(jo, "hrNum");
                            grNum = RSEngine.getInt(jo, "grNum");
                            hyNum = RSEngine.getInt(jo, "hyNum");
                            gyNum = RSEngine.getInt(jo, "gyNum");
                            hcNum = RSEngine.getInt(jo, "hcNum");
                            gcNum = RSEngine.getInt(jo, "gcNum");

                            hfScores = RSEngine.getInt(jo, "hfScores");
                            gfScores = RSEngine.getInt(jo, "gfScores");
                        }
                    } else {
                        // For any other league type, leagueTitle takes the homeTeamName value, and
                        // team names, icons and scores are not read here.
                        leagueTitle = RSEngine.getString(jo, "homeTeamName");
                    }
                }
                jo = RSEngine.getJObj(jObject, "jumpInfo");
                if (jo != null) {
                    // jumpUri is filled from the jump section here; parseDelayDiffModel may
                    // replace it later and resetJumpUriByIM may rewrite it.
                    jumpUri = RSEngine.getString(jo, "ixsatroAndroidUri");
                }

                jo = RSEngine.getJObj(jObject, "jumpInfo");
                if (jo != null) {
                    ixsatroAndroidPreUri = RSEngine.getString(jo, "ixsatroAndroidPreUri");
                    ixsatroAndroidLivedUri = RSEngine.getString(jo, "ixsatroAndroidLivedUri");
                }
                // Highlight and review links are kept only when the matching flag from
                // matchBaseInfo is set, and are cleared otherwise even if a link is present, so
                // this step must run after that section is parsed.
                jo = RSEngine.getJObj(jObject, "jumpInfoHighlight");
                if (jo != null && hasJJ) {
                    jjJumpUri = RSEngine.getString(jo, "ixsatroAndroidUri");
                } else {
                    jjJumpUri = "";
                }
                jo = RSEngine.getJObj(jObject, "jumpInfoLived");
                if (jo != null && hasHF) {
                    hfJumpUri = RSEngine.getString(jo, "ixsatroAndroidUri");
                } else {
                    hfJumpUri = "";
                }

                // Only the first chat room is read. A missing or empty array clears the three
                // fields, and updateDataFromIM clears them again for finished or postponed
                // matches.
                JSONArray matchChatRoomInfos = RSEngine.getJArr(jObject,"matchChatRoomInfos");
                if(matchChatRoomInfos !=null && matchChatRoomInfos.length() > 0){
                    JSONObject subJObject = matchChatRoomInfos.getJSONObject(0);
                    if(subJObject != null) {
                        pointText = RSEngine.getString(subJObject,"pointText");
                        narrator1Name = RSEngine.getString(subJObject,"narrator1Name");
                        posterPic = RSEngine.getString(subJObject,"posterPic");
                    }
                }else {
                    pointText = "";
                    narrator1Name = "";
                    posterPic = "";
                }

                JSONArray subMatchBaseInfoArray = RSEngine.getJArr(jObject,"subMatchBaseInfo");
                // The sub-match replaces the team fields only when the array is non-empty,
                // isShowMatchup is 1 and leagueType is 2, both of which were read from
                // matchBaseInfo above. Otherwise isShowTennisMatch is false and updateDataFromIM
                // skips sub-match scores.
                if(subMatchBaseInfoArray !=null && subMatchBaseInfoArray.length() > 0 && isShowMatchup == 1 && leagueType == 2){
                        isShowTennisMatch = true;
                        JSONObject subMatchBaseInfo = subMatchBaseInfoArray.getJSONObject(0);
                        hName = RSEngine.getString(subMatchBaseInfo, "homeTeamName");
                        gName = RSEngine.getString(subMatchBaseInfo, "guestTeamName");

                        hTeamId = RSEngine.getString(subMatchBaseInfo, "homeTeamId");
                        gTeamId = RSEngine.getString(subMatchBaseInfo, "guestTeamId");
                        leagueTitleNF = RSEngine.getString(subMatchBaseInfo, "leagueTitle");

                        // These locals shadow the hIcon and gIcon fields, which is why the
                        // assignments below use this.
                        String hIcon = RSEngine.getString(subMatchBaseInfo,"homeTeamIcon");
                        String gIcon = RSEngine.getString(subMatchBaseInfo,"guestTeamIcon");

                        String[] hIcons = null;
                        String[] gIcons = null;
                        if(!TextUtils.isEmpty(hIcon)
                                && hIcon.contains(",")){
                            hIcons = hIcon.split(",");
                        }
                        if(!TextUtils.isEmpty(gIcon)
                                && gIcon.contains(",")){
                            gIcons = gIcon.split(",");
                        }
                        // Icons are split only when both sides hold exactly two comma-separated
                        // entries: "a,b" and "c,d" give hIcon "a", hIcon2 "b", gIcon "c" and
                        // gIcon2 "d". A value such as "a,b,c", or a pair on one side only, keeps
                        // both raw strings and leaves hIcon2 and gIcon2 as they were.
                        if(hIcons != null
                                && hIcons.length == 2
                                && gIcons != null
                                && gIcons.length == 2){  //双打
                            this.hIcon = hIcons[0];
                            this.hIcon2 = hIcons[1];
                            this.gIcon = gIcons[0];
                            this.gIcon2 = gIcons[1];
                        }else {
                            this.hIcon = hIcon;
                            this.gIcon = gIcon;
                        }

                        this.hScoreValue = RSEngine.getInt(subMatchBaseInfo, "homeTeamScore");
                        this.gScoreValue = RSEngine.getInt(subMatchBaseInfo, "guestTeamScore");

                        // Recolors with the sub-match scores; the DQ values added in are read only
                        // for types 1 and 8, so on this tennis path they keep their previous
                        // values, which are zero by default.
                        setScoreTxtColor();

                        this.tennisSubMatchId = RSEngine.getString(subMatchBaseInfo,"matchId");

                        type = RSEngine.getString(subMatchBaseInfo,"type");
                        // True for type "3", "4" or "5"; any other value, including an empty one,
                        // gives false.
                        isDouble = "3".equals(type) || "4".equals(type) || "5".equals(type);

                        nowSet = RSEngine.getString(subMatchBaseInfo,"nowSet");
                }else {
                    isShowTennisMatch = false;
                }
            } catch (Exception ex) {

            }
        }
    }
    /**
     * Lays the delay section over an entry that is already parsed; it reads canEnter and topIcon
     * as parseModel left them, so call it after parseModel. A missing delay section changes
     * nothing, and an exception is printed, leaving later fields as they were.
     */
    public  void parseDelayDiffModel(JSONObject itemData){
        if(itemData !=null){
            try{
                JSONObject delayInfoObject = RSEngine.getJObj(itemData, "delayInfo");
                if (delayInfoObject != null){
                    // State and status text are replaced only when their keys are present and not
                    // JSON null; otherwise the parseModel values stay.
                    if(delayInfoObject.has("status") && !delayInfoObject.isNull("status")) {
                        matchState = RSEngine.getInt(delayInfoObject, "status");;
                    }
                    if(delayInfoObject.has("statusDesc") && !delayInfoObject.isNull("statusDesc")) {
                        statusDesc = RSEngine.getString(delayInfoObject, "statusDesc");
                    }
                    //jumpInfo
                    JSONObject jumpInfo = RSEngine.getJObj(delayInfoObject, "jumpInfo");
                    // jumpUri changes only when a jump section exists, the state is not 3 and
                    // canEnter is true; ixsatroAndroidPreUri is cleared in every case.
                    if(jumpInfo != null && matchState != 3 && canEnter){
                        jumpUri = RSEngine.getString(jumpInfo,"ixsatroAndroidUri");
                    }
                    ixsatroAndroidPreUri = "";

                    // The picture keys here are "shortPic" and "longPic" rather than the
                    // android-prefixed keys that parseModel reads, and androidJumpUri is cleared
                    // whether or not resInfo exists.
                    JSONObject resInfo = RSEngine.getJObj(delayInfoObject, "resInfo");
                    if(resInfo != null){
                        androidShortPic = RSEngine.getString(resInfo,"shortPic");
                        androidLongPic = RSEngine.getString(resInfo,"longPic");
                        androidJumpUri = "";
                    }else {
                        androidShortPic = "";
                        androidLongPic = "";
                        androidJumpUri = "";
                    }

                    startTimeStamp = RSEngine.getLong(delayInfoObject, "matchRoomStartTimeStamp");

                    // As in parseModel, desc and jcBeginTime both take the time description, here
                    // computed from the delay start.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                    String tTxt = sdf.format(startTimeStamp * 1000);
                    jcBeginTime = desc = TYFMCountStrUtil.getMathTimeDesc(startTimeStamp, tTxt);

                    //截取时间
                    String temp = TYFMCountStrUtil.getMathTimeDesc(startTimeStamp, tTxt);

                    // The formatted text always has a space before its "HH:mm" part, so startTime
                    // ends up as that time, for example "19:30".
                    String[] tempS = tTxt.contains(" ") ? tTxt.split(" ") : null;
                    if (tempS != null) {
                        temp = tempS[1];
                    }
                    startTime = temp;

                    String tempTag = RSEngine.getString(delayInfoObject, "payTypeMarker");
                    if(!TextUtils.isEmpty(tempTag)){
                        topIcon = tempTag;
                    }
                    // Recomputed from topIcon, which keeps the parseModel marker when this
                    // section's payTypeMarker is empty.
                    isFree = topIcon.length() > 0;
                }
            }catch (Exception e ){
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the latest IM message for this entry by matchId and folds it into state, status text,
     * start time, description and scores; an empty map, or no message for matchId, leaves
     * everything unchanged. A prior parse must have set matchId, matchType, jcBeginTime,
     * tennisSubMatchId and leagueType.
     */
    public void updateDataFromIM(){
        HashMap<String, PEImBusEntity.MsgDTO> imEntity = TencentLiveIMManager.getInstance().getIMBusEntity();
        if (!CommonUtils.isMapEmpty(imEntity)){
            PEImBusEntity.MsgDTO msgItem = imEntity.get(matchId);
            if(msgItem !=null){

                //本地与IM均为结束状态时不再刷新
                if(TextUtils.equals(String.valueOf(matchState),"2")
                        && TextUtils.equals(String.valueOf(msgItem.getLiveStatus()),"2")){
                    return;
                }
                // The state comes from the IM match status, and then a live status of 1 or 2
                // overrides it: match status 0 with live status 1 gives 1. Other live status
                // values keep the match status.
                matchState = RSEngine.getInt(msgItem.getMatchStatus());
                int liveStatus = msgItem.getLiveStatus();
                // With delayed living, a non-empty v3 live status replaces the plain one; if it
                // does not parse as an int, the exception is printed and the plain value is used.
                if(isDelayedLiving && !TextUtils.isEmpty(msgItem.getLiveStatus_v3())){
                    try {
                        liveStatus = Integer.parseInt(msgItem.getLiveStatus_v3());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(liveStatus == 1){
                    matchState = 1;
                }else if(liveStatus == 2){
                    matchState = 2;
                }

                // For a shown tennis matchup, the sub-match whose id equals tennisSubMatchId
                // supplies state and scores, overriding the values above. The DQ values are zeroed
                // so coloring compares plain scores, and the break means only the first match is
                // used.
                if(2 == msgItem.getLeagueType() && isShowTennisMatch){ //网球
                    List<PEImBusEntity.MsgDTO.SubMatchDTO> items = msgItem.getSubMatchList();
                    if(!CommonUtils.isListEmpty(items)){
                        for (int i = 0; i < items.size(); i++) {
                            PEImBusEntity.MsgDTO.SubMatchDTO subItem = items.get(i);
                            if(subItem!=null && !TextUtils.isEmpty(subItem.getSubMatchId()) && TextUtils.equals(tennisSubMatchId, subItem.getSubMatchId())){
                                matchState = RSEngine.getInt(subItem.getStatus());
                                hScoreValue = subItem.getHomeScore();
                                gScoreValue = subItem.getGuestScore();
                                 hScoreDQValue = 0;
                                 gScoreDQValue = 0;

                                setScoreTxtColor();
                                break;
                            }
                        }
                    }
                }

                // Runs after the final state is known, so jumpUri switches between its living and
                // lived forms for this update.
                resetJumpUriByIM();
                //  时间
                PEImBusEntity.MsgDTO item = msgItem;
                //比赛开始时间
                if (item.getMatchStartTime() > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    String tTxt = sdf.format(item.getMatchStartTime() * 1000);
                    this.startTime = tTxt;
                }

                // A live match with a non-empty IM match time shows that time; every other case
                // restores the start-time description saved in jcBeginTime by the parse methods.
                if (this.matchState == 1 &&
                        item.getMatchTime() != null &&
                        item.getMatchTime().length() > 0) {
                    desc = item.getMatchTime();
                } else {
                    desc = jcBeginTime;
                }


                // Status text depends on the final state. For 2 and 1, existing text that already
                // contains the expected word is kept, so server wording survives; for 3 and 0 the
                // text is always replaced. States outside 0 to 3 keep their text.
                if (TextUtils.equals(String.valueOf(this.matchState),"2")) {
                    if ("anilive".equals(matchType)) {
                        if (StringUtils.isEmpty(this.statusDesc) || !this.statusDesc.contains("数据")) {
                            this.statusDesc = "数据";
                        }
                    } else {
                        if (StringUtils.isEmpty(this.statusDesc) || !this.statusDesc.contains("结束")) {
                            this.statusDesc = "已结束";
                            // The chat-room fields are cleared only when the status text is
                            // replaced here, that is, when the old text lacked the end word.
                            pointText = "";
                            narrator1Name = "";
                            posterPic = "";
                        }
                        // For delayed living, a non-empty v3 description wins over the text chosen
                        // above.
                        if(isDelayedLiving && !TextUtils.isEmpty(msgItem.getLiveStatus_v3_desc())){
                            this.statusDesc = msgItem.getLiveStatus_v3_desc();
                        }
                    }
                }else if (TextUtils.equals(String.valueOf(this.matchState),"1")) {

                    if (StringUtils.isEmpty(this.statusDesc) || !this.statusDesc.contains("直播中")) {
                        if ("anilive".equals(matchType)) {
                            this.statusDesc = "动画直播中";
                        } else {
                            if(isDelayedLiving){
                                this.statusDesc = msgItem.getLiveStatus_v3_desc();
                            }else {
                                this.statusDesc = "视频直播中";
                            }
                        }
                    }
                    if(isDelayedLiving && !TextUtils.isEmpty(msgItem.getLiveStatus_v3_desc())){
                        this.statusDesc = msgItem.getLiveStatus_v3_desc();
                    }
                }else if(TextUtils.equals(String.valueOf(this.matchState),"3")){
                    // A state of 3 always gets the fixed text and loses its chat-room fields.
                    this.statusDesc = "比赛延期";
                    pointText = "";
                    narrator1Name = "";
                    posterPic = "";
                }else if(TextUtils.equals(String.valueOf(this.matchState),"0")){
                    if ("anilive".equals(matchType)) {
                        this.statusDesc = "动画直播";
                    } else {
                        if(isDelayedLiving){
                            this.statusDesc = msgItem.getLiveStatus_v3_desc();
                        }else {
                            this.statusDesc = "视频直播";
                        }
                    }
                }

                //  分数
                PEImBusEntity.MsgDTO.RealTimeScoreDTO realTimeScore = msgItem.getRealTimeScore();
                // Scores come from the IM message only for IM league types 1 and 8. The residue
                // and count fields below check this entry's own leagueType and also need a
                // real-time score object.
                if((1 == msgItem.getLeagueType() || 8 == msgItem.getLeagueType())){
                    hScoreValue = msgItem.getHomeTeamScore();
                    gScoreValue = msgItem.getGuestTeamScore();

                    int hScorePS = msgItem.getHomeTeamPsScore();
                    int gScorePS = msgItem.getGuestTeamPsScore();
                    hScoreDQValue = hScorePS;
                    gScoreDQValue = gScorePS;
                    // Recolors once the new scores and Ps scores are in place, using the state
                    // computed above.
                    setScoreTxtColor();
                    if(8 == leagueType && realTimeScore != null){

                        residueScores = realTimeScore.getResidueScoresJSONArray();
                        residueState = realTimeScore.getResidueState();
                        residueTime = realTimeScore.getResidueTime();
                        residueType = realTimeScore.getResidueType();
                    }

                    if(1 == leagueType && realTimeScore != null) {
                        hrNum = realTimeScore.getHrNum();
                        grNum = realTimeScore.getGrNum();
                        hyNum = realTimeScore.getHyNum();
                        gyNum = realTimeScore.getGyNum();
                        hcNum = realTimeScore.getHcNum();
                        gcNum = realTimeScore.getGcNum();

                        hfScores = realTimeScore.getHfScores();
                        gfScores = realTimeScore.getGfScores();
                    }
                }
            }
        }
    }

    /**
     * Sets colors only for state 2, and only when the totals of score plus DQ value differ. Home
     * 2+0 against guest 2+1 sets guest to "#333333" and home to "#54333333"; any other state, or a
     * tie, leaves both colors unchanged.
     */
    private void setScoreTxtColor(){
        //比分高亮逻辑
        if(matchState == 2){
            if(hScoreValue + hScoreDQValue > gScoreValue + gScoreDQValue){
                hsColor = "#333333";
                gsColor = "#54333333";
            }else if(hScoreValue + hScoreDQValue < gScoreValue + gScoreDQValue){
                gsColor = "#333333";
                hsColor = "#54333333";
            }
        }
    }

    /**
     * 根据IM实时获取的赛事状态,判定jumpUri参数是否需要替换
     */
    public void resetJumpUriByIM(){
        // An empty jumpUri is left as it is. For states 0 and 1 the lived forms become living
        // forms, and for state 2 the reverse; other states, such as 3, leave it unchanged.
        if(StringUtils.isEmpty(jumpUri)){
            return;
        }

        String matchStatus = String.valueOf(matchState);
        if(TextUtils.equals(matchStatus, "1") || TextUtils.equals(matchStatus, "0")){   //未开球 进行中， 用living
            // Only the first matching pair is changed, with "0" checked before "1", and replace
            // swaps every occurrence of it: state 0 turns ".../lived1?x" into ".../living1?x".
            if(jumpUri.contains("lived0")){
                jumpUri = jumpUri.replace("lived0","living0");
            }else if(jumpUri.contains("lived1")){
                jumpUri = jumpUri.replace("lived1","living1");
            }
        }else if(TextUtils.equals(matchStatus, "2")){ //赛后 用lived
            if(jumpUri.contains("living0")){
                jumpUri = jumpUri.replace("living0","lived0");
            }else if(jumpUri.contains("living1")){
                jumpUri = jumpUri.replace("living1","lived1");
            }
        }
    }
}
