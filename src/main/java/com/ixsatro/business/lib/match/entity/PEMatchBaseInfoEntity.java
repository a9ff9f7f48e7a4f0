/*
 * Holds the data of one match, from league, teams and scores to start times, status codes, venue
 * and streamer text, and background images, almost entirely as String fields behind plain getters
 * and setters. Live changes arrive through the two updateByImMsgDTO overloads, which copy a
 * message-bus DTO's scores, status, times and set scores onto this same object, so the entity is
 * changed in place rather than replaced. getRealStatus reads the statusV2 that those updates write
 * ahead of the older status field. setCycleTime(String) parses its input and falls back to a
 * default, while the int overload stores its value raw. A transient ScoreSnapshot slot lets
 * callers keep the last score they saw beside the live values.
 */
package com.ixsatro.business.lib.match.entity;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.business.lib.api.net.IPEEntity;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;

import java.util.List;

/**
 * Every reference field stays null until its setter runs; cycleTime, isNationalFlag and
 * isShowMatchup are ints and read 0 until set.
 */
public class PEMatchBaseInfoEntity implements IPEEntity {
    /**
     * String status codes whose values line up with 0 to 3 in the matchStatus comment further
     * down; since the status fields are Strings they must be compared with equals, and no code in
     * this class reads these constants.
     */
    public static final String STATUS_POSTPONED = "3";
    public static final String STATUS_LIVE = "1";
    public static final String STATUS_UNSTART = "0";
    public static final String STATUS_OVER = "2";
    private String leagueTitle;
    private String leagueType;
    private String matchId;
    private String homeTeamName;
    private String homeTeamIcon;
    private String guestTeamName;
    public String getRoundsStageId() {
        return roundsStageId;
    }

    public void setRoundsStageId(String roundsStageId) {
        this.roundsStageId = roundsStageId;
    }

    private String roundsStageId;
    private String guestTeamIcon;
    private String startTime;
    private String startTimeStamp;
    private String matchRoomStartTime;
    private String matchRoomStartTimeStamp;
    /**
     * Older status code: getRealStatus returns it only when statusV2 is empty, and neither update
     * method writes it.
     */
    private String status;
    private String subTitle;
    private String qipuid;
    private String leagueId;
    private String homeTeamScore;
    private String guestTeamScore;
    private String homeTeamPsScore;
    private String guestTeamPsScore;
    /**
     * Flags from here on are kept as raw Strings; nothing in this class turns them into booleans,
     * so callers compare the text themselves.
     */
    private String isCanLive;
    private String isCanBuy;
    private String isAndroidpre;
    private String isHighlight;
    private String isReview;
    /**
     * 专题 1- 专题 0- 普通
     */
    private String isSpecial;
    /**
     * 专题 1- 预约 0- 普通
     */
    private String isReserve;
    private String winTeamId;
    /**
     * 是否可以约球1可以0不可以 v2接口返回
     */
    private String isYue;

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public String getVenueName() {
        return venueName;
    }

    private String venueName;//场馆名
    /**
     * 1是国内资源0是不是国内资源
     */
    private int isNationalFlag;
    /**
     * 对阵双方
     */
    private int isShowMatchup;
    /**
     * 0 拍爱文版本没有二期射门图及数据 1有射门图及数据
     */
    private String isEn;
    /**
     * 0-不显示 1-显示
     */
    private String newState;
    private String homeTeamId;
    private String guestTeamId;
    private String leagueChname;
    private String leagueEnname;
    private String roundName;
    private String roundId;
    private String advance;
    private String black_url;
    private String dualMatchNewPic;
    private String dualMatchPicLeft;
    private String dualMatchPicRight;
    private String dualMatchPicWidth;
    private String dualMatchPicHeight;

    //   手机APP专用，视频线路选择
    private String fillerqpid;
    private String iqiyiShopBannerUrl;
    private String url;
    private String timeDesc;
    private String bestOf;//赛制5/3(服务端丢过来的)
    private String statusDesc;//比赛状态描述
    private String title;
    private String type;
    private String typeName;

    public String getLiveIcon() {
        return liveIcon;
    }

    public void setLiveIcon(String liveIcon) {
        this.liveIcon = liveIcon;
    }

    private String liveIcon;
    /**
     * Stays 0 until a setter runs; the String overload of setCycleTime never stores less than 1,
     * but the int overload stores whatever it is given.
     */
    private int  cycleTime;
    private String giftSwitch;
    //重磅赛事标识
    private String projectType;
    /** 比赛状态
     * 赛事状态：0 未开始  1 比赛中 2 已完赛  3 延期  4 关键时刻  5 暂停 6 中断
     * 7 取消  8 腰斩  9 迁移  a 位置球队  b 改期
     */
    private String matchStatus;

    private String matchScheduleColor;

    public String getMatchScheduleColor() {
        return matchScheduleColor;
    }

    public void setMatchScheduleColor(String matchScheduleColor) {
        this.matchScheduleColor = matchScheduleColor;
    }

    public String getStreamerAvatar() {
        return streamerAvatar;
    }

    public void setStreamerAvatar(String streamerAvatar) {
        this.streamerAvatar = streamerAvatar;
    }

    private String streamerAvatar;

    public int getIsShowMatchup() {
        return isShowMatchup;
    }

    public void setIsShowMatchup(int isShowMatchup) {
        this.isShowMatchup = isShowMatchup;
    }

    public int getIsNationalFlag() {
        return isNationalFlag;
    }

    public void setIsNationalFlag(int isNationalFlag) {
        this.isNationalFlag = isNationalFlag;
    }

    //单节比分 用于篮球
    public List<PEScoreEntity> getResidueScores() {
        return residueScores;
    }

    public void setResidueScores(List<PEScoreEntity> residueScores) {
        this.residueScores = residueScores;
    }

    /**
     * Replaced by updateByImMsgDTO(MsgDTO) whenever the message carries a realTimeScore; otherwise
     * the list already held is kept.
     */
    private List<PEScoreEntity> residueScores;

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getVenueId() {
        return venueId;
    }

    public void setVenueId(String venueId) {
        this.venueId = venueId;
    }

    //场馆Id
    private String venueId;

    public String getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }

    public String getVenueNameDesc() {
        return venueNameDesc;
    }

    public void setVenueNameDesc(String venueNameDesc) {
        this.venueNameDesc = venueNameDesc;
    }

    //场馆文案
    private String venueNameDesc;

    public String getVenueLiveDesc() {
        return venueLiveDesc;
    }

    public void setVenueLiveDesc(String venueLiveDesc) {
        this.venueLiveDesc = venueLiveDesc;
    }

    //场馆直播文案
    private String venueLiveDesc;

    public String getStreamerDesc() {
        return streamerDesc;
    }

    public void setStreamerDesc(String streamerDesc) {
        this.streamerDesc = streamerDesc;
    }

    //主播文案
    private String streamerDesc;

    public String getStreamerStatus() {
        return streamerStatus;
    }

    public void setStreamerStatus(String streamerStatus) {
        this.streamerStatus = streamerStatus;
    }

    //主播开播状态 1-开播 0-关播
    private String streamerStatus;

    public void setIsReview(String isReview) {
        this.isReview = isReview;
    }
    public String getIsReview() {
        return isReview;
    }

    public void setIsHighlight(String isHighlight) {
        this.isHighlight = isHighlight;
    }
    public String getIsHighlight() {
        return isHighlight;
    }

    public void setIsAndroidpre(String isAndroidpre) {
        this.isAndroidpre = isAndroidpre;
    }
    public String getIsAndroidpre() {
        return isAndroidpre;
    }

    public void setIsCanBuy(String isCanBuy) {
        this.isCanBuy = isCanBuy;
    }
    public String getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanLive(String isCanLive) {
        this.isCanLive = isCanLive;
    }
    public String getIsCanLive() {
        return isCanLive;
    }

    /**
     * Per-set scores; each updateByImMsgDTO overload replaces this list with the message's list
     * every time it runs, even when the message carries null.
     */
    private List<PEScoreEntity> setScores;

    /** 比赛子类型 1:单人赛 2 双打赛 3-5人赛 */
    private String liveType;

    /**
     * Overwritten by both update overloads on every call, null included.
     */
    private String serve;
    /** 对阵信息半透遮罩背景图 白天 */
    private String matchBgPic;

    public String getMatchBgPicDark() {
        return matchBgPicDark;
    }

    public void setMatchBgPicDark(String matchBgPicDark) {
        this.matchBgPicDark = matchBgPicDark;
    }

    /** 对阵信息 暗黑模式 */
    private String matchBgPicDark;

    /** 竞猜点背景 */
    private String matchGuessPic;
    private String isMatchGuess;
    /**
     * Changed only through its setter; the sub-match update writes statusDesc, not this field.
     */
    private String statusDescV2;
    private String statusV2;
    private String beforeEndTimeStamp;
    private PEResInfoEntity resInfo;

    public PEResInfoEntity getResInfo() {
        return resInfo;
    }

    public void setResInfo(PEResInfoEntity resInfo) {
        this.resInfo = resInfo;
    }

    /** 足球专用 */
    private String homeTeamBackground1;
    private String homeTeamBackground2;
    private String guestTeamBackground1;
    private String guestTeamBackground2;

    public String getStatusV2() {
        return statusV2;
    }

    public String getRealStatus() {
        // Prefers statusV2, which both updateByImMsgDTO overloads write, and falls back to status
        // only when PEStringUtils reports statusV2 empty; for example statusV2 "2" with status "1"
        // returns "2", while an empty statusV2 with status "1" returns "1".
        return PEStringUtils.INSTANCE.isEmpty(statusV2) ? status: statusV2;
    }

    public void setStatusV2(String statusV2) {
        this.statusV2 = statusV2;
    }

    public String getServe() {
        return serve;
    }

    public String getBeforeEndTimeStamp() {
        return beforeEndTimeStamp;
    }

    public void setBeforeEndTimeStamp(String beforeEndTimeStamp) {
        this.beforeEndTimeStamp = beforeEndTimeStamp;
    }

    public void setStatusDescV2(String statusDescV2) {
        this.statusDescV2 = statusDescV2;
    }

    public String getStatusDescV2() {
        return statusDescV2;
    }

    public String getIsMatchGuess() {
        return isMatchGuess;
    }

    public void setIsMatchGuess(String isMatchGuess) {
        this.isMatchGuess = isMatchGuess;
    }

    public String getMatchBgPic() {
        return matchBgPic;
    }

    public void setMatchBgPic(String matchBgPic) {
        this.matchBgPic = matchBgPic;
    }

    public String getMatchGuessPic() {
        return matchGuessPic;
    }

    public void setMatchGuessPic(String matchGuessPic) {
        this.matchGuessPic = matchGuessPic;
    }

    public List<PEScoreEntity> getSetScores() {
        return setScores;
    }

    public void setSetScores(List<PEScoreEntity> setScores) {
        this.setScores = setScores;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getFillerqpid() {
        return fillerqpid;
    }

    public void setFillerqpid(String fillerqpid) {
        this.fillerqpid = fillerqpid;
    }

    public String getHomeTeamBackground1() {
        return homeTeamBackground1;
    }

    public void setHomeTeamBackground1(String homeTeamBackground1) {
        this.homeTeamBackground1 = homeTeamBackground1;
    }

    public String getHomeTeamBackground2() {
        return homeTeamBackground2;
    }

    public void setHomeTeamBackground2(String homeTeamBackground2) {
        this.homeTeamBackground2 = homeTeamBackground2;
    }

    public String getGuestTeamBackground1() {
        return guestTeamBackground1;
    }

    public void setGuestTeamBackground1(String guestTeamBackground1) {
        this.guestTeamBackground1 = guestTeamBackground1;
    }

    public String getGuestTeamBackground2() {
        return guestTeamBackground2;
    }

    public void setGuestTeamBackground2(String guestTeamBackground2) {
        this.guestTeamBackground2 = guestTeamBackground2;
    }

    public int getCycleTime() {
        return this.cycleTime;
    }

    // Falls back to 60 when the value is missing, unparsable or not positive
    public void setCycleTime(String cycleTime) {
        // The boxed Integer starts at 0 so that a failed parse falls through to the fallback
        // below.
        Integer cycleTimeVal = 0;
        // Integer.parseInt throws NumberFormatException for null, non-numeric or out-of-int-range
        // text, and the empty catch swallows it.
        try {
            cycleTimeVal = Integer.parseInt(cycleTime);
        } catch (Exception e){

        }
        // Worked cases: "45" stores 45, while "0", "-5", null, "abc" and "3000000000" all reach
        // this branch and store 60.
        if(cycleTimeVal <= 0){
            cycleTimeVal = 60;
        }
        this.cycleTime = cycleTimeVal;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getIqiyiShopBannerUrl() {
        return iqiyiShopBannerUrl;
    }

    public void setIqiyiShopBannerUrl(String iqiyiShopBannerUrl) {
        this.iqiyiShopBannerUrl = iqiyiShopBannerUrl;
    }

    public String getDualMatchPicHeight() {
        return dualMatchPicHeight;
    }

    public void setDualMatchPicHeight(String dualMatchPicHeight) {
        this.dualMatchPicHeight = dualMatchPicHeight;
    }

    public String getDualMatchPicWidth() {

        return dualMatchPicWidth;
    }

    public void setDualMatchPicWidth(String dualMatchPicWidth) {
        this.dualMatchPicWidth = dualMatchPicWidth;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }


    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getGuestTeamIcon() {
        return guestTeamIcon;
    }

    public void setGuestTeamIcon(String guestTeamIcon) {
        this.guestTeamIcon = guestTeamIcon;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getMatchRoomStartTime() {
        return matchRoomStartTime;
    }

    public void setMatchRoomStartTime(String matchRoomStartTime) {
        this.matchRoomStartTime = matchRoomStartTime;
    }

    public String getMatchRoomStartTimeStamp() {
        return matchRoomStartTimeStamp;
    }

    public void setMatchRoomStartTimeStamp(String matchRoomStartTimeStamp) {
        this.matchRoomStartTimeStamp = matchRoomStartTimeStamp;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLeagueTitle() {
        return leagueTitle;
    }

    public void setLeagueTitle(String leagueTitle) {
        this.leagueTitle = leagueTitle;
    }

    public String getLeagueType() {
        return leagueType;
    }

    public void setLeagueType(String leagueType) {
        this.leagueType = leagueType;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(String homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public String getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(String guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public String getHomeTeamPsScore() {
        return homeTeamPsScore;
    }

    public void setHomeTeamPsScore(String homeTeamPsScore) {
        this.homeTeamPsScore = homeTeamPsScore;
    }

    public String getGuestTeamPsScore() {
        return guestTeamPsScore;
    }

    public void setGuestTeamPsScore(String guestTeamPsScore) {
        this.guestTeamPsScore = guestTeamPsScore;
    }

    public String getQipuid() {

        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }


    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(String guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getNewState() {
        return newState;
    }

    public void setNewState(String newState) {
        this.newState = newState;
    }

    public String getLeagueChname() {
        return leagueChname;
    }

    public void setLeagueChname(String leagueChname) {
        this.leagueChname = leagueChname;
    }

    public String getLeagueEnname() {
        return leagueEnname;
    }

    public void setLeagueEnname(String leagueEnname) {
        this.leagueEnname = leagueEnname;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getAdvance() {
        return advance;
    }

    public void setAdvance(String advance) {
        this.advance = advance;
    }

    public String getBlack_url() {
        return black_url;
    }

    public void setBlack_url(String black_url) {
        this.black_url = black_url;
    }

    public String getDualMatchNewPic() {
        return dualMatchNewPic;
    }

    public void setDualMatchNewPic(String dualMatchNewPic) {
        this.dualMatchNewPic = dualMatchNewPic;
    }

    public String getDualMatchPicLeft() {
        return dualMatchPicLeft;
    }

    public void setDualMatchPicLeft(String dualMatchPicLeft) {
        this.dualMatchPicLeft = dualMatchPicLeft;
    }

    public String getDualMatchPicRight() {
        return dualMatchPicRight;
    }

    public void setDualMatchPicRight(String dualMatchPicRight) {
        this.dualMatchPicRight = dualMatchPicRight;
    }

    public String getWinTeamId() {
        return winTeamId;
    }

    public void setWinTeamId(String winTeamId) {
        this.winTeamId = winTeamId;
    }

    public String getIsYue() {
        return isYue;
    }

    public void setIsYue(String isYue) {
        this.isYue = isYue;
    }

    public String getIsEn() {
        return isEn;
    }

    public void setIsEn(String isEn) {
        this.isEn = isEn;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setServe(String serve) {
        this.serve = serve;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public String getBestOf() {
        return bestOf;
    }

    public void setBestOf(String bestOf) {
        this.bestOf = bestOf;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    private String genderName;
    public String getStatusDesc() {
        return statusDesc;
    }
    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * This overload skips the parsing and the 60 fallback, so 0 or a negative number is stored as
     * given and getCycleTime returns it unchanged.
     */
    public void setCycleTime(int cycleTime) {
        this.cycleTime = cycleTime;
    }

    public String getGiftSwitch() {
        return giftSwitch;
    }

    public void setGiftSwitch(String giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    /**
     * Declared transient so it is left out of the serialized state; neither update method touches
     * it, so it changes only through setLastScoreSnapshot.
     */
    private transient ScoreSnapshot lastScoreSnapshot;

    /**
     * Applies a live message to this match in place and does nothing for a null message. Scores
     * and leagueType pass through String.valueOf before storing, which keeps the entity
     * all-String. matchStatus, statusV2, setScores, timeDesc, serve, streamerDesc and
     * streamerStatus are overwritten unconditionally, even with null, while the start times,
     * residue scores and streamer avatar change only when the message supplies them.
     */
    public void updateByImMsgDTO(PEImBusEntity.MsgDTO msgDTO) {
        if(msgDTO != null){
            setLeagueType(String.valueOf(msgDTO.getLeagueType()));
            setHomeTeamScore(String.valueOf(msgDTO.getHomeTeamScore()));
            setHomeTeamPsScore(String.valueOf(msgDTO.getHomeTeamPsScore()));
            setGuestTeamScore(String.valueOf(msgDTO.getGuestTeamScore()));
            setGuestTeamPsScore(String.valueOf(msgDTO.getGuestTeamPsScore()));
            setMatchStatus(msgDTO.getMatchStatus());
            setStatusV2(msgDTO.getLiveStatus_v2());
            setSetScores(msgDTO.getSetScores());
            if (msgDTO.getRealTimeScore() != null && msgDTO.getRealTimeScore().getResidueScores() != null) {
                setResidueScores(msgDTO.getRealTimeScore().getResidueScores());
            }
            setTimeDesc(msgDTO.getTimeDesc());
            // A start time of 0 or less counts as absent and keeps the timestamps already held; a
            // positive value goes to both startTimeStamp and matchRoomStartTimeStamp as decimal
            // text, so 1234 becomes "1234".
            if (msgDTO.getMatchStartTime() > 0) {
                setStartTimeStamp(String.valueOf(msgDTO.getMatchStartTime()));
                setMatchRoomStartTimeStamp(String.valueOf(msgDTO.getMatchStartTime()));
            }
            setServe(msgDTO.getServe());
            // Runs after the residue assignment above, so when realTimeScore is present, its V2
            // list is what ends up stored, even if that list is null.
            if (msgDTO.getRealTimeScore() != null) {
                setResidueScores(msgDTO.getRealTimeScore().getResidueScoresV2());
            }

            setStreamerDesc(msgDTO.getStreamerDesc());
            setStreamerStatus(msgDTO.getStreamerStatus());
            // Unlike the streamer text and status just above, the avatar is replaced only by a
            // non-empty value; TextUtils.isEmpty is true for both null and "", so a message
            // without an avatar keeps the last one.
            if (!TextUtils.isEmpty(msgDTO.getStreamerAvatar())) {
                setStreamerAvatar(msgDTO.getStreamerAvatar());
            }

        }
    }

    /**
     * Applies a sub-match message, a narrower update than the MsgDTO overload: only the two
     * scores, statusDesc, the start time, statusV2, serve and set scores change, and the Ps
     * scores, matchStatus, matchRoomStartTimeStamp and streamer fields are left untouched. Does
     * nothing for null.
     */
    public void updateByImMsgDTO(PEImBusEntity.MsgDTO.SubMatchDTO subMatchDTO) {
        if (subMatchDTO != null) {
            setHomeTeamScore(String.valueOf(subMatchDTO.getHomeScore()));
            setGuestTeamScore(String.valueOf(subMatchDTO.getGuestScore()));
            setStatusDesc(subMatchDTO.getStatusDesc());
            // Same positive-only rule as the other overload, except that only startTimeStamp is
            // updated and matchRoomStartTimeStamp keeps its old value.
            if (subMatchDTO.getMatchStartTime() > 0) {
                setStartTimeStamp(String.valueOf(subMatchDTO.getMatchStartTime()));
            }
            // Writing statusV2 here means getRealStatus reports the sub-match status from now on
            // whenever that value is non-empty.
            setStatusV2(subMatchDTO.getStatus());
            setServe(subMatchDTO.getServe());
            setSetScores(subMatchDTO.getSetScores());
        }
    }



    public ScoreSnapshot getLastScoreSnapshot() {
        return lastScoreSnapshot;
    }

    public void setLastScoreSnapshot(ScoreSnapshot lastScoreSnapshot) {
        this.lastScoreSnapshot = lastScoreSnapshot;
    }

    /**
     * Value object for one recorded score: all five fields are set once in the constructor and
     * exposed only through getters. Its scores are ints, unlike the String scores of the enclosing
     * entity, so building one from those fields needs a parse first.
     */
    public static class ScoreSnapshot {
        private int homeScore;
        private int guestScore;
        private int homePsScore;
        private int guestPsScore;
        private PEScoreEntity firstSetScore;

        public int getHomeScore() {
            return homeScore;
        }

        public int getGuestScore() {
            return guestScore;
        }

        public int getHomePsScore() {
            return homePsScore;
        }

        public int getGuestPsScore() {
            return guestPsScore;
        }

        public PEScoreEntity getFirstSetScore() {
            return firstSetScore;
        }

        /**
         * firstSetScore is kept as the given reference and may be null; nothing here checks any
         * argument.
         */
        public ScoreSnapshot(int homeScore, int guestScore, int homePsScore, int guestPsScore, PEScoreEntity firstSetScore) {
            this.homeScore = homeScore;
            this.guestScore = guestScore;
            this.homePsScore = homePsScore;
            this.guestPsScore = guestPsScore;
            this.firstSetScore = firstSetScore;
        }
    }
}
