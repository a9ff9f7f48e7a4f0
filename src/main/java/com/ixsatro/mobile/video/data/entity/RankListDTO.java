package com.ixsatro.mobile.video.data.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.video.data.config.ConfigData;

/**
 * One row of a basketball standings list: a team's record, or (by viewType) a group title (512) or the knockout bracket (3 title, 9 bracket).
 */
public class RankListDTO {
    /**
     * Unlike the Jackson ranking rows, this field is not excluded from parsing and has a public
     * setter. A "viewType" key in the JSON would replace the default.
     */
    private int viewType = ConfigData.VIEW_TYPE_RANKING_CONTENT;
    private String teamId;
    private String teamName;
    private String teamLogo;
    private String leagueId;
    /**
     * An int, so an absent rank reads as 0. Title and bracket rows keep 0.
     */
    private int RANKING;
    /**
     * The annotation pins the exact key "WON" to this field. The lower-case won below is a
     * separate value. Keep both names as they are.
     */
    @JSONField(name = "WON")
    private String WON;
    private String won;
    private String lost;
    private String wonRate;
    private String gameBack;
    private String streaks;
    /**
     * Promotion label and its colours, kept as sent strings and used as given.
     */
    private String PROMOTION_NAME;
    private String PROMOTION_COLOR_XA;
    private String PROMOTION_COLOR_XA_F;
    private String PROMOTION_COLOR_XA_RF;
    private String PROMOTION_COLOR_XA_CF;
    private String TAG_COLOR_XA;
    /**
     * Only the bracket rows use this. Team rows can leave it null.
     */
    private ListKnockoutTableEntity.ListKnockoutEntity listKnockout;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLogo() {
        return teamLogo;
    }

    public void setTeamLogo(String teamLogo) {
        this.teamLogo = teamLogo;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    /**
     * Accessor names follow the upper-case fields. Renaming them changes the bound property name,
     * and the keys would stop matching.
     */
    public int getRANKING() {
        return RANKING;
    }

    public void setRANKING(int RANKING) {
        this.RANKING = RANKING;
    }

    public String getWON() {
        return WON;
    }

    public void setWON(String WON) {
        this.WON = WON;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getLost() {
        return lost;
    }

    public void setLost(String lost) {
        this.lost = lost;
    }

    public String getWonRate() {
        return wonRate;
    }

    public void setWonRate(String wonRate) {
        this.wonRate = wonRate;
    }

    public String getGameBack() {
        return gameBack;
    }

    public void setGameBack(String gameBack) {
        this.gameBack = gameBack;
    }

    public String getStreaks() {
        return streaks;
    }

    public void setStreaks(String streaks) {
        this.streaks = streaks;
    }

    public String getPROMOTION_NAME() {
        return PROMOTION_NAME;
    }

    public void setPROMOTION_NAME(String PROMOTION_NAME) {
        this.PROMOTION_NAME = PROMOTION_NAME;
    }

    public String getPROMOTION_COLOR_XA() {
        return PROMOTION_COLOR_XA;
    }

    public void setPROMOTION_COLOR_XA(String PROMOTION_COLOR_XA) {
        this.PROMOTION_COLOR_XA = PROMOTION_COLOR_XA;
    }

    public String getPROMOTION_COLOR_XA_F() {
        return PROMOTION_COLOR_XA_F;
    }

    public void setPROMOTION_COLOR_XA_F(String PROMOTION_COLOR_XA_F) {
        this.PROMOTION_COLOR_XA_F = PROMOTION_COLOR_XA_F;
    }

    public String getPROMOTION_COLOR_XA_RF() {
        return PROMOTION_COLOR_XA_RF;
    }

    public void setPROMOTION_COLOR_XA_RF(String PROMOTION_COLOR_XA_RF) {
        this.PROMOTION_COLOR_XA_RF = PROMOTION_COLOR_XA_RF;
    }

    public String getPROMOTION_COLOR_XA_CF() {
        return PROMOTION_COLOR_XA_CF;
    }

    public void setPROMOTION_COLOR_XA_CF(String PROMOTION_COLOR_XA_CF) {
        this.PROMOTION_COLOR_XA_CF = PROMOTION_COLOR_XA_CF;
    }

    public String getTAG_COLOR_XA() {
        return TAG_COLOR_XA;
    }

    public void setTAG_COLOR_XA(String TAG_COLOR_XA) {
        this.TAG_COLOR_XA = TAG_COLOR_XA;
    }

    public ListKnockoutTableEntity.ListKnockoutEntity getListKnockout() {
        return listKnockout;
    }

    public void setListKnockout(ListKnockoutTableEntity.ListKnockoutEntity listKnockout) {
        this.listKnockout = listKnockout;
    }
}
