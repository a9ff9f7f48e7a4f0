/*
 * Carries the base data of one match: team names, ids, icons and scores, start times, status,
 * league and room fields, and a set of flags prefixed with is. Every field is a String, including
 * scores, timestamps and flags, and nothing is parsed, defaulted or cross-checked, so any unset
 * value reads null. It implements Serializable without a serialVersionUID, so the JVM derives one
 * from the class shape, and adding or removing a field changes it.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

public class MatchBaseInfoBean implements Serializable {

    private String type;
    /**
     * Scores are text, so arithmetic or comparison needs parsing first; compared as strings, "10"
     * sorts before "9".
     */
    private String homeTeamScore;
    private String guestTeamScore;
    /**
     * The Ps scores are stored apart from the regular scores, so setting one pair leaves the other
     * untouched.
     */
    private String homeTeamPsScore;
    private String guestTeamPsScore;
    /**
     * defaultMatchRoomId and the matchRoom start fields are set independently of the match-level
     * start fields.
     */
    private String defaultMatchRoomId;
    /**
     * isCanLive, isCanBuy, isReserve, isHighlight, isSpecial, isReview, isYue and isEn are
     * strings. Tests on them use equals rather than ==, and null means unset rather than false.
     */
    private String isCanLive;
    private String isCanBuy;
    private String matchId;
    private String guestTeamName;
    private String isReserve;
    private String homeTeamName;
    private String homeTeamIcon;
    private String isHighlight;
    private String roundId;
    /**
     * homeTeamId and guestTeamId are strings kept apart from the team names and icons, and no
     * lookup links them.
     */
    private String homeTeamId;
    private String guestTeamId;
    private String guestTeamIcon;
    /**
     * matchRoomStartTime and matchRoomStartTimeStamp are separate strings with nothing keeping
     * them in step, so updating one does not update the other.
     */
    private String matchRoomStartTime;
    private String matchRoomStartTimeStamp;
    /**
     * startTimeStamp and startTime are also stored apart, so a reader of one cannot assume the
     * other matches.
     */
    private String startTimeStamp;
    private String startTime;
    /**
     * status and statusDesc are independent strings, and statusDesc is not derived from status.
     */
    private String status;
    private String statusDesc;
    /**
     * leagueType and leagueTitle are stored separately, and neither is looked up from the other.
     */
    private String leagueType;
    private String subTitle;
    private String isSpecial;
    private String isReview;
    private String leagueTitle;
    /**
     * videoType is a string like the rest, and no set of allowed values is enforced here.
     */
    private String videoType;
    private String isYue;
    private String isEn;

    /**
     * The accessors appear in a different order from the fields, and each pair reads or writes
     * only its own field.
     */
    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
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

    /**
     * Returns the stored text unchanged and leaves conversion to a number to the caller; a null or
     * non-numeric value would fail such a parse.
     */
    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getIsCanLive() {
        return isCanLive;
    }

    public void setIsCanLive(String isCanLive) {
        this.isCanLive = isCanLive;
    }

    public String getDefaultMatchRoomId() {
        return defaultMatchRoomId;
    }

    public void setDefaultMatchRoomId(String defaultMatchRoomId) {
        this.defaultMatchRoomId = defaultMatchRoomId;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getIsCanBuy() {
        return isCanBuy;
    }

    public void setIsCanBuy(String isCanBuy) {
        this.isCanBuy = isCanBuy;
    }

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public String getIsHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(String isHighlight) {
        this.isHighlight = isHighlight;
    }

    public String getGuestTeamIcon() {
        return guestTeamIcon;
    }

    public void setGuestTeamIcon(String guestTeamIcon) {
        this.guestTeamIcon = guestTeamIcon;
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

    public String getHomeTeamIcon() {
        return homeTeamIcon;
    }

    public void setHomeTeamIcon(String homeTeamIcon) {
        this.homeTeamIcon = homeTeamIcon;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIsSpecial() {
        return isSpecial;
    }

    public void setIsSpecial(String isSpecial) {
        this.isSpecial = isSpecial;
    }

    public String getIsReview() {
        return isReview;
    }

    public void setIsReview(String isReview) {
        this.isReview = isReview;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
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

    /**
     * Returned as stored. Like the ids above it is text, so "007" and "7" stay distinct values.
     */
    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }
}
