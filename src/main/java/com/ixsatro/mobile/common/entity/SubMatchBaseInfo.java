package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * Every field here, scores and start time included, is a String. An unset value is null, and
 * numbers must be parsed before use, since compared as text "10" sorts before "9". No
 * serialVersionUID is declared, so adding, removing or renaming members breaks reading older
 * serialized copies.
 */
public class SubMatchBaseInfo implements Serializable {
    private String typeName;
    private String roundName;
    private String status;
    private String nowSet;
    private String statusDesc;
    private String homeTeamName;
    private String guestTeamName;
    private String homeTeamScore;
    private String guestTeamScore;
    /**
     * Kept as text like the rest; convert it before any date or time arithmetic.
     */
    private String startTimeStamp;
    private String homeTeamScoreAdapt;
    private String guestTeamScoreAdapt;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getRoundName() {
        return roundName;
    }

    public void setRoundName(String roundName) {
        this.roundName = roundName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNowSet() {
        return nowSet;
    }

    public void setNowSet(String nowSet) {
        this.nowSet = nowSet;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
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

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getHomeTeamScoreAdapt() {
        return homeTeamScoreAdapt;
    }

    public void setHomeTeamScoreAdapt(String homeTeamScoreAdapt) {
        this.homeTeamScoreAdapt = homeTeamScoreAdapt;
    }

    public String getGuestTeamScoreAdapt() {
        return guestTeamScoreAdapt;
    }

    public void setGuestTeamScoreAdapt(String guestTeamScoreAdapt) {
        this.guestTeamScoreAdapt = guestTeamScoreAdapt;
    }
}
