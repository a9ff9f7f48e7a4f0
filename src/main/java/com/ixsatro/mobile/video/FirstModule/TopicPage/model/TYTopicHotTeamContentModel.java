/*
 * Carries the display data for one hot-team entry of a topic page: team icon, name and match
 * description, price and popularity figures, a no-match caption, and three count-and-caption pairs
 * for the beneficial, neutral and harmful parts of a match analysis. It also holds IDs, a jump URL
 * and the subscription and highlight flags. parseModel has an empty body, so all state comes from
 * the setters. Two booleans start false, isSubscribe by its initializer and canShowSubscribe by
 * Java's default, and each is set without touching the other. The highlight flag is kept as the
 * raw string and turned into a boolean only by isHighlight().
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYTopicHotTeamContentModel extends TYBaseModel {
    private String channelId;
    //图标
    private String teamIconUrl;
    //球队名称
    private String teamName;
    //对阵信息：对方：巴西
    private String teamDesc;
    //参赛信息：金额
    private String teamPrice;
    //参赛信息：金额单位  ￥
    private String teamPriceUnit;
    //参赛信息：金额描述
    private String teamPriceDesc;
    //人气信息：人数
    private String teamNum;
    //人气信息：人数单位  万
    private String teamNumUnit;
    //人气信息：人气描述  热度
    private String teamNumDesc;
    /**
     * Team identifier, stored as an opaque string and never compared or parsed here.
     */
    private String teamID;
    private String leagueId;
    private String jumpUrl;

    //订阅状态
    private boolean isSubscribe = false;
    //无比赛文案提示
    private String teamNoMatchDesc;
    //对阵分析字段
    //有益
    private String beneficialNum;
    /**
     * Caption paired with beneficialNum; the neutrality and harmful pairs below follow the same
     * count-plus-caption layout, all as strings.
     */
    private String beneficialDesc;
    //中立
    private String neutralityNum;
    private String neutralityDesc;
    //有害
    private String harmfulNum;
    private String harmfulDesc;

    //1，有Tag高亮显示，否则无。
    private String isHighlight;
    /**
     * Starts false by Java's default; it is a flag separate from isSubscribe, and setting either
     * one leaves the other unchanged.
     */
    private boolean canShowSubscribe;

    public boolean isCanShowSubscribe()
    {
        return canShowSubscribe;
    }

    public void setCanShowSubscribe(boolean canShowSubscribe)
    {
        this.canShowSubscribe = canShowSubscribe;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getTeamIconUrl()
    {
        return teamIconUrl;
    }

    public void setTeamIconUrl(String teamIconUrl)
    {
        this.teamIconUrl = teamIconUrl;
    }

    public String getTeamName()
    {
        return teamName;
    }

    public void setTeamName(String teamName)
    {
        this.teamName = teamName;
    }

    public String getTeamDesc()
    {
        return teamDesc;
    }

    public void setTeamDesc(String teamDesc)
    {
        this.teamDesc = teamDesc;
    }

    public String getTeamPrice()
    {
        return teamPrice;
    }

    public void setTeamPrice(String teamPrice)
    {
        this.teamPrice = teamPrice;
    }

    public String getTeamPriceUnit()
    {
        return teamPriceUnit;
    }

    public void setTeamPriceUnit(String teamPriceUnit)
    {
        this.teamPriceUnit = teamPriceUnit;
    }

    public String getTeamPriceDesc()
    {
        return teamPriceDesc;
    }

    public void setTeamPriceDesc(String teamPriceDesc)
    {
        this.teamPriceDesc = teamPriceDesc;
    }

    public String getTeamNum()
    {
        return teamNum;
    }

    public void setTeamNum(String teamNum)
    {
        this.teamNum = teamNum;
    }

    public String getTeamNumUnit()
    {
        return teamNumUnit;
    }

    public void setTeamNumUnit(String teamNumUnit)
    {
        this.teamNumUnit = teamNumUnit;
    }

    public String getTeamNumDesc()
    {
        return teamNumDesc;
    }

    public void setTeamNumDesc(String teamNumDesc)
    {
        this.teamNumDesc = teamNumDesc;
    }

    public String getTeamID()
    {
        return teamID;
    }

    public void setTeamID(String teamID)
    {
        this.teamID = teamID;
    }

    /**
     * Ignores the JSON it is given, null included, so no field is filled or reset by it.
     */
    @Override
    public void parseModel(JSONObject jData)
    {

    }

    public String getLeagueId()
    {
        return leagueId;
    }

    public void setLeagueId(String leagueId)
    {
        this.leagueId = leagueId;
    }

    public String getJumpUrl()
    {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl)
    {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Getter for the isSubscribe field; the matching setter is named setSubscribe, not
     * setIsSubscribe.
     */
    public boolean isSubscribe()
    {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe)
    {
        isSubscribe = subscribe;
    }

    public String getTeamNoMatchDesc()
    {
        return teamNoMatchDesc;
    }

    public void setTeamNoMatchDesc(String teamNoMatchDesc)
    {
        this.teamNoMatchDesc = teamNoMatchDesc;
    }

    public String getBeneficialNum()
    {
        return beneficialNum;
    }

    public void setBeneficialNum(String beneficialNum)
    {
        this.beneficialNum = beneficialNum;
    }

    public String getBeneficialDesc()
    {
        return beneficialDesc;
    }

    public void setBeneficialDesc(String beneficialDesc)
    {
        this.beneficialDesc = beneficialDesc;
    }

    public String getNeutralityNum()
    {
        return neutralityNum;
    }

    public void setNeutralityNum(String neutralityNum)
    {
        this.neutralityNum = neutralityNum;
    }

    public String getNeutralityDesc()
    {
        return neutralityDesc;
    }

    public void setNeutralityDesc(String neutralityDesc)
    {
        this.neutralityDesc = neutralityDesc;
    }

    public String getHarmfulNum()
    {
        return harmfulNum;
    }

    public void setHarmfulNum(String harmfulNum)
    {
        this.harmfulNum = harmfulNum;
    }

    public String getHarmfulDesc()
    {
        return harmfulDesc;
    }

    public void setHarmfulDesc(String harmfulDesc)
    {
        this.harmfulDesc = harmfulDesc;
    }

    /**
     * Returns the raw flag string as set, which may be null; isHighlight() gives the boolean
     * reading.
     */
    public String getIsHighlight()
    {
        return isHighlight;
    }

    public void setIsHighlight(String isHighlight)
    {
        this.isHighlight = isHighlight;
    }

    /**
     * True only for the exact string "1": null, "", "0", " 1" and "true" all give false, and
     * because equals is called on the literal, a null field returns false instead of throwing.
     */
    public boolean isHighlight()
    {
        return "1".equals(isHighlight);
    }
}
