/*
 * Turns one JSON group object from a tournament topic feed into a GroupMatchData and appends it to
 * a list the caller supplies, reading different arrays depending on a status code from 1 to 4. The
 * four-argument parseModel first fills the group-level fields every status shares: name, home and
 * guest support, the point-info icon, title and link, and the team-name tabs. A status branch then
 * builds MatchTeamData rows from contentList or matchList, or, for status 2, a header-plus-rows
 * list of MatchScoreData. Match start timestamps go through formatTime, which formats the seconds
 * value as month, day and time and passes that text to TYFMCountStrUtil for the final string. The
 * group is appended only if the whole object parses without a JSONException.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TeamSubscribeUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.LabelUrlData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds a channel id, a status code and group lists for a grouping-match topic page, and carries
 * the parser that produces GroupMatchData entries; the parser appends to whatever list the caller
 * passes in rather than filling groupMatchDataList itself.
 */
public class TYTopicGroupingMatchModel extends TYBaseModel {

    //拉取数据接口的频道ID
    private String channelId;

    //分组数据
    private List<GroupMatchData> groupMatchDataList;

    /**
     * Label link entries; only setLabelUrlDataList assigns this field and the parse path never
     * touches it, so it stays null until a caller sets it.
     */
    private List<LabelUrlData> labelUrlDataList;

    //赛程状态
    private int groupMatchStatus;


    public String settitlebgrgb;
    public String individutabgcolor;

    /**
     * Returns the value stored through setChannelId; the four-argument parseModel takes its
     * channel id as a parameter and neither reads nor updates this field.
     */
    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Returns the value stored through setGroupMatchStatus; parsing chooses its branch from the
     * status passed in as an argument, not from this field, so the two can differ.
     */
    public int getGroupMatchStatus() {
        return groupMatchStatus;
    }

    public void setGroupMatchStatus(int groupMatchStatus) {
        this.groupMatchStatus = groupMatchStatus;
    }

    /**
     * Returns the stored list reference itself, not a copy, so a caller that adds to it changes
     * this model's list; it is null until setGroupMatchDataList is called.
     */
    public List<GroupMatchData> getGroupMatchDataList() {
        return groupMatchDataList;
    }

    public void setGroupMatchDataList(List<GroupMatchData> groupMatchDataList) {
        this.groupMatchDataList = groupMatchDataList;
    }

    /**
     * Same reference semantics as the group list: the stored list is returned directly and is null
     * unless a caller has set it.
     */
    public List<LabelUrlData> getLabelUrlDataList() {
        return labelUrlDataList;
    }

    public void setLabelUrlDataList(List<LabelUrlData> labelUrlDataList) {
        this.labelUrlDataList = labelUrlDataList;
    }

    @Override
    public void parseModel(JSONObject jsonObject) {

    }

    /**
     * Builds one GroupMatchData from jsonObject and appends it to groupMatchDataList, which the
     * caller owns; each successful call adds exactly one entry, so calling it once per group
     * object in a response yields one entry per group in input order. groupMatchStatus picks which
     * arrays are read (1: contentList as team rows; 2: matchList as tab matches plus contentList
     * as score rows; 3: matchList and contentList both as matches; 4: contentList as matches
     * carrying the group's support values). channelId is copied onto the group and onto every row
     * so each row can be used without the group.
     */
    public void parseModel(JSONObject jsonObject,List<GroupMatchData> groupMatchDataList,int groupMatchStatus,String channelId) {
        // Statuses outside 1 through 4 return before anything is built, so the caller's list is
        // left unchanged; for example a status of 0 or 5 adds no group at all.
        if(groupMatchStatus < 1 || groupMatchStatus > 4)return;
        // A null source object or a null target list also returns without adding anything, since
        // there would be nothing to read or nowhere to put the result.
        if(null == jsonObject || null == groupMatchDataList)return;
        // Every array read below can throw JSONException, and the catch sits around the whole
        // body, so a failure anywhere drops the entire group rather than leaving a half-filled one
        // in the list.
        try {

            // The group object is created before the status branch so the shared fields below are
            // filled for every status, whichever arrays that branch later reads.
            GroupMatchData groupMatchData = new GroupMatchData();
            //分组名称
            groupMatchData.setGroupName(RSEngine.getString(jsonObject,"groupName"));

            // The support values are kept in local variables as well as on the group because the
            // status 4 branch copies them onto every match row it builds.
            String homeSupport = RSEngine.getString(jsonObject,"homeSupport");
            String guestSupport = RSEngine.getString(jsonObject,"guestSupport");
            groupMatchData.setGuestSupport(guestSupport);
            groupMatchData.setHomeSupport(homeSupport);
            // Status and channel are stored on the group so code that renders it can tell which
            // kind of lists were filled without re-reading the JSON.
            groupMatchData.setGroupMatchStatus(groupMatchStatus);
            groupMatchData.setChannelId(channelId);

            // The point-info link is nested three levels deep (pointInfo, then jumpObject, then
            // jumpInfo); each level is checked separately, so a missing level just leaves the
            // later fields unset while icon and title may still be filled.
            JSONObject pointInfoJObj = RSEngine.getJObj(jsonObject,"pointInfo");
            if(null != pointInfoJObj){
                groupMatchData.setPointInfoIcon(RSEngine.getString(pointInfoJObj,"icon"));
                groupMatchData.setPointInfoTitle(RSEngine.getString(pointInfoJObj,"title"));

                JSONObject jumpObject = RSEngine.getJObj(pointInfoJObj,"jumpObject");

                if(null != jumpObject){
                    JSONObject jumpInfoJObj  = RSEngine.getJObj(jumpObject,"jumpInfo");

                    if(null != jumpInfoJObj){
                        // Only the Android URI key is read from jumpInfo; no other link key at
                        // this level is used.
                        groupMatchData.setPointInfoJumpUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidUri"));
                    }
                }
            }

            // The list is created before the array is checked, so the group always gets a non-null
            // team-name list, empty when teamNameList is missing.
            List<String> stringList = new ArrayList<>();
            //tab名称
            JSONArray  types = RSEngine.getJArr(jsonObject,"teamNameList");
            if(null != types){
                for (int i = 0; i < types.length(); i++) {
                    // Values are read by index through org.json, which throws JSONException for an
                    // index without a value; that exception reaches the outer catch and the whole
                    // group is discarded.
                    stringList.add(types.getString(i));
                }
            }

            // The tab names are set before the status branch and do not depend on it.
            groupMatchData.setTeamNameList(stringList);


                // Each branch fills a different subset of the group's lists; lists that a branch
                // does not read stay at whatever GroupMatchData starts with, so consumers must
                // check per status which lists exist.
                if(groupMatchStatus == 1){
                    // Status 1 reads only contentList and treats each element as one team entry
                    // with rank text, logo and subscription state.
                    JSONArray contentArray = RSEngine.getJArr(jsonObject,"contentList");

                    // A missing contentList leaves the group's content list unset; a present but
                    // empty array yields an empty list instead, so those two cases reach the
                    // consumer differently.
                    if(null != contentArray){
                        List<MatchTeamData> contentMatchTeamDataList = new ArrayList<>();
                        for (int i = 0; i < contentArray.length(); i++) {
                            // getJSONObject throws JSONException when an element is not a JSON
                            // object, which abandons the whole group via the outer catch rather
                            // than skipping the element.
                            JSONObject contentItem = contentArray.getJSONObject(i);

                            if(null != contentItem){
                                MatchTeamData teamData = new MatchTeamData();

                                teamData.setChannelId(channelId);
                                teamData.setRegionRankDesc(RSEngine.getString(contentItem,"regionRankDesc"));
                                //teamID
                                String teamId = RSEngine.getString(contentItem,"teamId");
                                teamData.setTeamId(teamId);
                                //logo图标
                                teamData.setTeamLogoUrl(RSEngine.getString(contentItem,"teamLogoUrl"));
                                //联赛ID
                                teamData.setLeagueId(RSEngine.getString(contentItem,"leagueId"));
                                //队伍名
                                teamData.setTeamName(RSEngine.getString(contentItem,"teamName"));

                                teamData.setIsHighlight(RSEngine.getInt(contentItem,"isHighlight"));

                                // Subscription state is looked up once, at parse time, from the
                                // TeamSubscribeUtil singleton and stored as a plain boolean; later
                                // subscribe or unsubscribe actions are not reflected on this row
                                // unless it is updated or the data is parsed again.
                                boolean isSubscribe = TeamSubscribeUtil.getInstance().isContainsTeamID(teamId);
                                teamData.setSubscribe(isSubscribe);

                                // Rows are appended in array order, so display order follows the
                                // server's order with no sorting here.
                                contentMatchTeamDataList.add(teamData);
                            }
                        }
                        groupMatchData.setContentMatchTeamDataList(contentMatchTeamDataList);
                    }
                }else if(groupMatchStatus == 2){

                    // Status 2 builds two lists from one object: tab match rows from matchList
                    // here, and score-table rows from contentList further down.
                    JSONArray matchListArray = RSEngine.getJArr(jsonObject,"matchList");
                    if(null != matchListArray){
                        List<MatchTeamData> matchTeamDataList = new ArrayList<>();
                        for (int i = 0; i < matchListArray.length(); i++) {
                            JSONObject matchItem = matchListArray.getJSONObject(i);
                            if(null != matchItem){
                                MatchTeamData teamData = new MatchTeamData();

                                teamData.setChannelId(channelId);

                                // Live type is written only when commonBaseInfo exists; a type of
                                // exactly "anilive" gives 2, and any other value, including a
                                // missing or empty type, gives 1. Without commonBaseInfo the row
                                // keeps MatchTeamData's starting value.
                                JSONObject commonBaseInfoJObj = RSEngine.getJObj(matchItem,"commonBaseInfo");

                                if(null != commonBaseInfoJObj){
                                    String type = RSEngine.getString(commonBaseInfoJObj,"type");
                                    if(TextUtils.equals(type,"anilive")){
                                        teamData.setLiveType(2);
                                    }else {
                                        teamData.setLiveType(1);
                                    }
                                }

                                // All match facts (ids, titles, start time, status, teams, scores,
                                // penalty scores, winner, purchase flag) come from matchBaseInfo;
                                // if that object is missing the row still gets added, carrying
                                // only channel, live type and any links.
                                JSONObject matchBaseInfoJObj = RSEngine.getJObj(matchItem,"matchBaseInfo");
                                if(null != matchBaseInfoJObj){
                                    //matchId
                                    teamData.setMatchID(RSEngine.getString(matchBaseInfoJObj,"matchId"));
                                    //title
                                    teamData.setMatchTitle(RSEngine.getString(matchBaseInfoJObj,"title"));
                                    //leagueTitle
                                    teamData.setMatchLeagueTitle(RSEngine.getString(matchBaseInfoJObj,"leagueTitle"));
                                    //leagueType
                                    teamData.setLeagueType(RSEngine.getString(matchBaseInfoJObj,"leagueType"));
                                    //matchRoomStartTimeStamp
                                    String startTimeStamp = formatTime(RSEngine.getLong(matchBaseInfoJObj,"matchRoomStartTimeStamp"));
                                    // Two forms of the start time are kept: the display string
                                    // from formatTime and the raw value, which formatTime treats
                                    // as seconds, for code that needs to compare or sort times.
                                    teamData.setMatchStartTime(startTimeStamp);
                                    teamData.setStartTimeStamp(RSEngine.getLong(matchBaseInfoJObj,"matchRoomStartTimeStamp"));
                                    //statusDesc 文字状态
                                    teamData.setMatchStatus(RSEngine.getInt(matchBaseInfoJObj,"status"));
                                    // Both the numeric status and its ready-made description are
                                    // stored, so display can use the text while logic branches on
                                    // the number.
                                    teamData.setStatusDesc(RSEngine.getString(matchBaseInfoJObj,"statusDesc"));
                                    //主队teamID
                                    teamData.setHomeTeamID(RSEngine.getString(matchBaseInfoJObj,"homeTeamId"));
                                    //主队名称
                                    teamData.setHomeTeamName(RSEngine.getString(matchBaseInfoJObj,"homeTeamName"));
                                    //主队Icon
                                    teamData.setHomeTeamIcon(RSEngine.getString(matchBaseInfoJObj,"homeTeamIcon"));
                                    //主队比分
                                    teamData.setHomeTeamScore(RSEngine.getInt(matchBaseInfoJObj,"homeTeamScore"));
                                    //主队点球比分
                                    teamData.setHomeTeamPenaltyScore(RSEngine.getInt(matchBaseInfoJObj,"homeTeamPsScore"));

                                    //客队teamID
                                    teamData.setGuestTeamID(RSEngine.getString(matchBaseInfoJObj,"guestTeamId"));
                                    //客队名称
                                    teamData.setGuestTeamName(RSEngine.getString(matchBaseInfoJObj,"guestTeamName"));
                                    //客队icon
                                    teamData.setGuestTeamIcon(RSEngine.getString(matchBaseInfoJObj,"guestTeamIcon"));
                                    //客队比分
                                    teamData.setGuestTeamScore(RSEngine.getInt(matchBaseInfoJObj,"guestTeamScore"));
                                    //客队点球比分
                                    teamData.setGuestTeamPenaltyScore(RSEngine.getInt(matchBaseInfoJObj,"guestTeamPsScore"));
                                    // Winner id and purchase flag are read as strings, not numbers
                                    // or booleans, so consumers compare them as text.
                                    teamData.setWinTeamId(RSEngine.getString(matchBaseInfoJObj,"winTeamId"));
                                    teamData.setIsCanBuy(RSEngine.getString(matchBaseInfoJObj,"isCanBuy"));
                                }

                                // jumpInfo supplies three links, a default one, one for the lived
                                // state and one for the pre state, each filled only if its key is
                                // readable.
                                JSONObject jumpInfoJObj = RSEngine.getJObj(matchItem,"jumpInfo");
                                if(null != jumpInfoJObj){
                                    teamData.setJumpUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidUri"));
                                    teamData.setJumpLivedUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidLivedUri"));
                                    teamData.setJumpPreUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidPreUri"));
                                }

                                // Highlight and lived links live in their own objects, separate
                                // from jumpInfo, and each is optional on its own.
                                JSONObject jumpInfoHighlightJObj = RSEngine.getJObj(matchItem,"jumpInfoHighlight");
                                if(null != jumpInfoHighlightJObj){
                                    teamData.setJumpEndHighlightUrl(RSEngine.getString(jumpInfoHighlightJObj,"ixsatroAndroidUri"));
                                }

                                JSONObject jumpInfoLivedJObj = RSEngine.getJObj(matchItem,"jumpInfoLived");
                                if(null != jumpInfoLivedJObj){
                                    teamData.setJumpEndLivedUrl(RSEngine.getString(jumpInfoLivedJObj,"ixsatroAndroidUri"));
                                }

                                matchTeamDataList.add(teamData);
                            }
                        }
                        // The tab list is set only when matchList exists; the score list below is
                        // handled independently, so either one can be present without the other.
                        groupMatchData.setTabMatchTeamDataList(matchTeamDataList);
                    }

                    // In status 2 contentList holds standings rows keyed in upper case, a
                    // different shape from the contentList read in status 1 or 3.
                    JSONArray contentArray = RSEngine.getJArr(jsonObject,"contentList");

                    if(null != contentArray){
                        List<MatchScoreData> matchScoreDataList = new ArrayList<>();

                        // A header entry with show type 1 goes in first, before any team rows, so
                        // a list built from n teams has n + 1 entries; for example 4 teams give 5
                        // entries with the header at index 0, and an empty array still gives a
                        // list holding only the header.
                        MatchScoreData matchScoreData0 = new MatchScoreData();
                        matchScoreData0.setShowType(1);
                        matchScoreDataList.add(matchScoreData0);

                        for (int i = 0; i < contentArray.length(); i++) {
                            JSONObject contentItem = contentArray.getJSONObject(i);
                            if(null != contentItem){
                                MatchScoreData scoreData = new MatchScoreData();
                                //频道ID
                                scoreData.setChannelId(channelId);
                                //teamID
                                scoreData.setTeamID(RSEngine.getString(contentItem,"NUMTEAMID"));
                                //联赛ID
                                scoreData.setLeagueID(RSEngine.getString(contentItem,"VC2LEAGUEID"));
                                //图标
                                scoreData.setTeamIcon(RSEngine.getString(contentItem,"VC2TEAMLOGOURL"));
                                //队伍名称
                                scoreData.setTeamName(RSEngine.getString(contentItem,"VC2TEAMCHNAME"));
                                // The highlight flag is read with the same lower-case key as in
                                // the other branches, unlike the upper-case standings keys around
                                // it.
                                scoreData.setIsHighlight(RSEngine.getInt(contentItem,"isHighlight"));

                                //比分数据
                                scoreData.setWinNum(RSEngine.getString(contentItem,"NUMWIN"));
                                // Win, draw, loss, goals for, goals against, points and matches
                                // played are all kept as strings exactly as read, with no
                                // arithmetic or validation here.
                                scoreData.setFlatNum(RSEngine.getString(contentItem,"NUMDRAW"));
                                scoreData.setFailNum(RSEngine.getString(contentItem,"NUMFAIL"));
                                scoreData.setEnterNum(RSEngine.getString(contentItem,"NUMGOAL"));
                                scoreData.setOutNum(RSEngine.getString(contentItem,"NUMLOST"));
                                scoreData.setScoreNum(RSEngine.getString(contentItem,"NUMSCORE"));
                                scoreData.setMatchNum(RSEngine.getString(contentItem,"NUMMATCHFINISH"));

                                // Promotion name and id let a row carry a label such as a
                                // qualification zone alongside its numbers.
                                scoreData.setLabelName(RSEngine.getString(contentItem,"PROMOTION_NAME"));
                                scoreData.setPromotionId(RSEngine.getString(contentItem,"PROMOTION_ID"));
                                scoreData.setMatchID(RSEngine.getString(contentItem,"NUMMATCHID"));

                                // Show type 2 marks a team row as distinct from the show type 1
                                // header, which is how a consumer can tell the two apart in this
                                // mixed list.
                                scoreData.setShowType(2);

                                matchScoreDataList.add(scoreData);
                            }
                        }
                        groupMatchData.setMatchScoreDataList(matchScoreDataList);
                    }

                }else if(groupMatchStatus == 3){

                    // Status 3 reads matchList into tab match rows exactly as status 2 does, then
                    // reads contentList as match rows instead of standings.
                    JSONArray matchListArray = RSEngine.getJArr(jsonObject,"matchList");
                    if(null != matchListArray){
                        List<MatchTeamData> matchTeamDataList = new ArrayList<>();
                        for (int i = 0; i < matchListArray.length(); i++) {
                            JSONObject matchItem = matchListArray.getJSONObject(i);
                            if(null != matchItem){
                                MatchTeamData teamData = new MatchTeamData();

                                teamData.setChannelId(channelId);

                                // Same live-type rule as in the other branches: "anilive" gives 2,
                                // anything else gives 1, and nothing is set without
                                // commonBaseInfo.
                                JSONObject commonBaseInfoJObj = RSEngine.getJObj(matchItem,"commonBaseInfo");

                                if(null != commonBaseInfoJObj){
                                    String type = RSEngine.getString(commonBaseInfoJObj,"type");
                                    if(TextUtils.equals(type,"anilive")){
                                        teamData.setLiveType(2);
                                    }else {
                                        teamData.setLiveType(1);
                                    }
                                }

                                JSONObject matchBaseInfoJObj = RSEngine.getJObj(matchItem,"matchBaseInfo");
                                if(null != matchBaseInfoJObj){
                                    //matchId
                                    teamData.setMatchID(RSEngine.getString(matchBaseInfoJObj,"matchId"));
                                    //title
                                    teamData.setMatchTitle(RSEngine.getString(matchBaseInfoJObj,"title"));
                                    //leagueTitle
                                    teamData.setMatchLeagueTitle(RSEngine.getString(matchBaseInfoJObj,"leagueTitle"));
                                    //leagueType
                                    teamData.setLeagueType(RSEngine.getString(matchBaseInfoJObj,"leagueType"));
                                    //matchRoomStartTimeStamp
                                    String startTimeStamp = formatTime(RSEngine.getLong(matchBaseInfoJObj,"matchRoomStartTimeStamp"));
                                    teamData.setMatchStartTime(startTimeStamp);
                                    teamData.setStartTimeStamp(RSEngine.getLong(matchBaseInfoJObj,"matchRoomStartTimeStamp"));
                                    //statusDesc 文字状态
                                    teamData.setMatchStatus(RSEngine.getInt(matchBaseInfoJObj,"status"));
                                    teamData.setStatusDesc(RSEngine.getString(matchBaseInfoJObj,"statusDesc"));
                                    //主队teamID
                                    teamData.setHomeTeamID(RSEngine.getString(matchBaseInfoJObj,"homeTeamId"));
                                    //主队名称
                                    teamData.setHomeTeamName(RSEngine.getString(matchBaseInfoJObj,"homeTeamName"));
                                    //主队Icon
                                    teamData.setHomeTeamIcon(RSEngine.getString(matchBaseInfoJObj,"homeTeamIcon"));
                                    //主队比分
                                    teamData.setHomeTeamScore(RSEngine.getInt(matchBaseInfoJObj,"homeTeamScore"));
                                    //主队点球比分
                                    teamData.setHomeTeamPenaltyScore(RSEngine.getInt(matchBaseInfoJObj,"homeTeamPsScore"));

                                    //客队teamID
                                    teamData.setGuestTeamID(RSEngine.getString(matchBaseInfoJObj,"guestTeamId"));
                                    //客队名称
                                    teamData.setGuestTeamName(RSEngine.getString(matchBaseInfoJObj,"guestTeamName"));
                                    //客队icon
                                    teamData.setGuestTeamIcon(RSEngine.getString(matchBaseInfoJObj,"guestTeamIcon"));
                                    //客队比分
                                    teamData.setGuestTeamScore(RSEngine.getInt(matchBaseInfoJObj,"guestTeamScore"));
                                    //客队点球比分
                                    teamData.setGuestTeamPenaltyScore(RSEngine.getInt(matchBaseInfoJObj,"guestTeamPsScore"));
                                    teamData.setWinTeamId(RSEngine.getString(matchBaseInfoJObj,"winTeamId"));
                                    teamData.setIsCanBuy(RSEngine.getString(matchBaseInfoJObj,"isCanBuy"));
                                }

                                JSONObject jumpInfoJObj = RSEngine.getJObj(matchItem,"jumpInfo");
                                if(null != jumpInfoJObj){
                                    teamData.setJumpUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidUri"));
                                    teamData.setJumpLivedUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidLivedUri"));
                                    teamData.setJumpPreUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidPreUri"));
                                }

                                JSONObject jumpInfoHighlightJObj = RSEngine.getJObj(matchItem,"jumpInfoHighlight");
                                if(null != jumpInfoHighlightJObj){
                                    teamData.setJumpEndHighlightUrl(RSEngine.getString(jumpInfoHighlightJObj,"ixsatroAndroidUri"));
                                }

                                JSONObject jumpInfoLivedJObj = RSEngine.getJObj(matchItem,"jumpInfoLived");
                                if(null != jumpInfoLivedJObj){
                                    teamData.setJumpEndLivedUrl(RSEngine.getString(jumpInfoLivedJObj,"ixsatroAndroidUri"));
                                }

                                matchTeamDataList.add(teamData);
                            }
                        }
                        groupMatchData.setTabMatchTeamDataList(matchTeamDataList);
                    }

                    // Here contentList elements are match objects with the same nested
                    // matchBaseInfo, commonBaseInfo and jump objects as matchList elements, and
                    // they fill the content list rather than the tab list.
                    JSONArray contentArray = RSEngine.getJArr(jsonObject,"contentList");

                    if(null != contentArray){
                        List<MatchTeamData> contentMatchTeamDataList = new ArrayList<>();
                        for (int i = 0; i < contentArray.length(); i++) {
                            JSONObject contentItem = contentArray.getJSONObject(i);

                            if(null != contentItem){
                                MatchTeamData teamData = new MatchTeamData();

                                teamData.setChannelId(channelId);

                                JSONObject matchBaseInfoJObj = RSEngine.getJObj(contentItem,"matchBaseInfo");
                                JSONObject commonBaseInfoJObj = RSEngine.getJObj(contentItem,"commonBaseInfo");

                                if(null != commonBaseInfoJObj){
                                    String type = RSEngine.getString(commonBaseInfoJObj,"type");
                                    if(TextUtils.equals(type,"anilive")){
                                        teamData.setLiveType(2);
                                    }else {
                                        teamData.setLiveType(1);
                                    }
                                }

                                // Unlike the other match parsers in this method, this block does
                                // not read leagueType, so content rows built for status 3 carry no
                                // league type.
                                if(null != matchBaseInfoJObj){
                                    //matchId
                                    teamData.setMatchID(RSEngine.getString(matchBaseInfoJObj,"matchId"));
                                    //title
                                    teamData.setMatchTitle(RSEngine.getString(matchBaseInfoJObj,"title"));
                                    //leagueTitle
                                    teamData.setMatchLeagueTitle(RSEngine.getString(matchBaseInfoJObj,"leagueTitle"));
                                    //matchRoomStartTimeStamp
                                    String startTimeStamp = formatTime(RSEngine.getLong(matchBaseInfoJObj,"matchRoomStartTimeStamp"));
                                    teamData.setMatchStartTime(startTimeStamp);
                                    teamData.setStartTimeStamp(RSEngine.getLong(matchBaseInfoJObj,"matchRoomStartTimeStamp"));
                                    //statusDesc 文字状态
                                    teamData.setMatchStatus(RSEngine.getInt(matchBaseInfoJObj,"status"));
                                    teamData.setStatusDesc(RSEngine.getString(matchBaseInfoJObj,"statusDesc"));
                                    //主队teamID
                                    teamData.setHomeTeamID(RSEngine.getString(matchBaseInfoJObj,"homeTeamId"));
                                    //主队名称
                                    teamData.setHomeTeamName(RSEngine.getString(matchBaseInfoJObj,"homeTeamName"));
                                    //主队Icon
                                    teamData.setHomeTeamIcon(RSEngine.getString(matchBaseInfoJObj,"homeTeamIcon"));
                                    //主队比分
                                    teamData.setHomeTeamScore(RSEngine.getInt(matchBaseInfoJObj,"homeTeamScore"));
                                    //主队点球比分
                                    teamData.setHomeTeamPenaltyScore(RSEngine.getInt(matchBaseInfoJObj,"homeTeamPsScore"));

                                    //客队teamID
                                    teamData.setGuestTeamID(RSEngine.getString(matchBaseInfoJObj,"guestTeamId"));
                                    //客队名称
                                    teamData.setGuestTeamName(RSEngine.getString(matchBaseInfoJObj,"guestTeamName"));
                                    //客队icon
                                    teamData.setGuestTeamIcon(RSEngine.getString(matchBaseInfoJObj,"guestTeamIcon"));
                                    //客队比分
                                    teamData.setGuestTeamScore(RSEngine.getInt(matchBaseInfoJObj,"guestTeamScore"));
                                    //客队点球比分
                                    teamData.setGuestTeamPenaltyScore(RSEngine.getInt(matchBaseInfoJObj,"guestTeamPsScore"));
                                    teamData.setWinTeamId(RSEngine.getString(matchBaseInfoJObj,"winTeamId"));
                                    teamData.setIsCanBuy(RSEngine.getString(matchBaseInfoJObj,"isCanBuy"));
                                }

                                // Links are read from the content element itself, mirroring how
                                // tab rows read them from the matchList element.
                                JSONObject jumpInfoJObj = RSEngine.getJObj(contentItem,"jumpInfo");
                                if(null != jumpInfoJObj){
                                    teamData.setJumpUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidUri"));
                                    teamData.setJumpLivedUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidLivedUri"));
                                    teamData.setJumpPreUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidPreUri"));
                                }

                                JSONObject jumpInfoHighlightJObj = RSEngine.getJObj(contentItem,"jumpInfoHighlight");
                                if(null != jumpInfoHighlightJObj){
                                    teamData.setJumpEndHighlightUrl(RSEngine.getString(jumpInfoHighlightJObj,"ixsatroAndroidUri"));
                                }

                                JSONObject jumpInfoLivedJObj = RSEngine.getJObj(contentItem,"jumpInfoLived");
                                if(null != jumpInfoLivedJObj){
                                    teamData.setJumpEndLivedUrl(RSEngine.getString(jumpInfoLivedJObj,"ixsatroAndroidUri"));
                                }

                                contentMatchTeamDataList.add(teamData);
                            }
                        }
                        // Status 3 can therefore fill both the tab list and the content list with
                        // match rows, each only when its array is present.
                        groupMatchData.setContentMatchTeamDataList(contentMatchTeamDataList);
                    }

                }else if(groupMatchStatus == 4){
                    // Status 4 reads only contentList, as match rows; matchList is ignored for
                    // this status.
                    JSONArray contentArray = RSEngine.getJArr(jsonObject,"contentList");

                    if(null != contentArray){
                        List<MatchTeamData> contentMatchTeamDataList = new ArrayList<>();
                        for (int i = 0; i < contentArray.length(); i++) {
                            JSONObject contentItem = contentArray.getJSONObject(i);

                            if(null != contentItem){
                                MatchTeamData teamData = new MatchTeamData();

                                teamData.setChannelId(channelId);
                                JSONObject commonBaseInfoJObj = RSEngine.getJObj(contentItem,"commonBaseInfo");

                                if(null != commonBaseInfoJObj){
                                    String type = RSEngine.getString(commonBaseInfoJObj,"type");
                                    if(TextUtils.equals(type,"anilive")){
                                        teamData.setLiveType(2);
                                    }else {
                                        teamData.setLiveType(1);
                                    }
                                }

                                JSONObject matchBaseInfoJObj = RSEngine.getJObj(contentItem,"matchBaseInfo");
                                if(null != matchBaseInfoJObj){
                                    //matchId
                                    teamData.setMatchID(RSEngine.getString(matchBaseInfoJObj,"matchId"));
                                    //title
                                    teamData.setMatchTitle(RSEngine.getString(matchBaseInfoJObj,"title"));
                                    //leagueTitle
                                    teamData.setMatchLeagueTitle(RSEngine.getString(matchBaseInfoJObj,"leagueTitle"));
                                    //leagueType
                                    teamData.setLeagueType(RSEngine.getString(matchBaseInfoJObj,"leagueType"));
                                    //matchRoomStartTimeStamp
                                    String startTimeStamp = formatTime(RSEngine.getLong(matchBaseInfoJObj,"matchRoomStartTimeStamp"));
                                    teamData.setMatchStartTime(startTimeStamp);
                                    teamData.setStartTimeStamp(RSEngine.getLong(matchBaseInfoJObj,"matchRoomStartTimeStamp"));
                                    //statusDesc 文字状态
                                    teamData.setMatchStatus(RSEngine.getInt(matchBaseInfoJObj,"status"));
                                    teamData.setStatusDesc(RSEngine.getString(matchBaseInfoJObj,"statusDesc"));
                                    //主队teamID
                                    teamData.setHomeTeamID(RSEngine.getString(matchBaseInfoJObj,"homeTeamId"));
                                    //主队名称
                                    teamData.setHomeTeamName(RSEngine.getString(matchBaseInfoJObj,"homeTeamName"));
                                    //主队Icon
                                    teamData.setHomeTeamIcon(RSEngine.getString(matchBaseInfoJObj,"homeTeamIcon"));
                                    //主队比分
                                    teamData.setHomeTeamScore(RSEngine.getInt(matchBaseInfoJObj,"homeTeamScore"));
                                    //主队点球比分
                                    teamData.setHomeTeamPenaltyScore(RSEngine.getInt(matchBaseInfoJObj,"homeTeamPsScore"));

                                    //客队teamID
                                    teamData.setGuestTeamID(RSEngine.getString(matchBaseInfoJObj,"guestTeamId"));
                                    //客队名称
                                    teamData.setGuestTeamName(RSEngine.getString(matchBaseInfoJObj,"guestTeamName"));
                                    //客队icon
                                    teamData.setGuestTeamIcon(RSEngine.getString(matchBaseInfoJObj,"guestTeamIcon"));
                                    //客队比分
                                    teamData.setGuestTeamScore(RSEngine.getInt(matchBaseInfoJObj,"guestTeamScore"));
                                    //客队点球比分
                                    teamData.setGuestTeamPenaltyScore(RSEngine.getInt(matchBaseInfoJObj,"guestTeamPsScore"));
                                    teamData.setWinTeamId(RSEngine.getString(matchBaseInfoJObj,"winTeamId"));
                                    teamData.setIsCanBuy(RSEngine.getString(matchBaseInfoJObj,"isCanBuy"));
                                }

                                JSONObject jumpInfoJObj = RSEngine.getJObj(contentItem,"jumpInfo");
                                if(null != jumpInfoJObj){
                                    teamData.setJumpUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidUri"));
                                    teamData.setJumpLivedUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidLivedUri"));
                                    teamData.setJumpPreUrl(RSEngine.getString(jumpInfoJObj,"ixsatroAndroidPreUri"));
                                }

                                JSONObject jumpInfoHighlightJObj = RSEngine.getJObj(contentItem,"jumpInfoHighlight");
                                if(null != jumpInfoHighlightJObj){
                                    teamData.setJumpEndHighlightUrl(RSEngine.getString(jumpInfoHighlightJObj,"ixsatroAndroidUri"));
                                }

                                JSONObject jumpInfoLivedJObj = RSEngine.getJObj(contentItem,"jumpInfoLived");
                                if(null != jumpInfoLivedJObj){
                                    teamData.setJumpEndLivedUrl(RSEngine.getString(jumpInfoLivedJObj,"ixsatroAndroidUri"));
                                }

                                // Only status 4 copies the group-level support values onto every
                                // row, so each match row carries the same two values that were
                                // read from the group object.
                                teamData.setGuestSupport(guestSupport);
                                teamData.setHomeSupport(homeSupport);
                                contentMatchTeamDataList.add(teamData);
                            }
                        }
                        // As in the other branches, a missing contentList leaves the content list
                        // unset while an empty array gives an empty list.
                        groupMatchData.setContentMatchTeamDataList(contentMatchTeamDataList);
                    }
                }

            // The group is appended only after its branch finishes, so a JSONException at any
            // point above skips this line and the caller's list gains nothing from this call.
            groupMatchDataList.add(groupMatchData);

        } catch (JSONException e) {
            // Only JSONException is caught here; the failure is printed and the method returns
            // normally, so callers cannot tell from the return that a group was dropped.
            e.printStackTrace();
        }
    }


    /**
     * Formats a start time, treated as seconds since the epoch, into display text; the result is
     * whatever TYFMCountStrUtil returns for the raw seconds plus the formatted month, day and time
     * string.
     */
    public String formatTime(long timeStamp){
        // Starts as an empty string so that any failure in formatting or in the helper returns ""
        // rather than null.
        String timeStr = "";

        try {
            // The pattern gives two-digit month and day with the Chinese month and day markers,
            // then 24-hour hours and minutes, using the device's default locale and time zone
            // since none is set here.
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            // Seconds are multiplied by 1000 because the formatter expects milliseconds; for
            // example 90 becomes 90000 ms, a minute and a half after the epoch, and the long is
            // boxed into a Long that DateFormat accepts as a Number.
            String orderTime = sdf.format(timeStamp * 1000);

            TYFMCountStrUtil.getMathTimeDesc(timeStamp,orderTime);
            // The description helper receives both the raw seconds and the formatted text, and its
            // return value becomes the method's result.
            timeStr  = TYFMCountStrUtil.getMathTimeDesc(timeStamp,orderTime);
        }catch (Exception e){
            // Any exception from formatting or from the helper is printed and swallowed, leaving
            // the empty default in place.
            e.printStackTrace();
        }

        // Returns the helper's text on success, or the empty string if anything above threw.
        return timeStr;
    }



}
