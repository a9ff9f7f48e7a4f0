/*
 * Carries the display data for one hot-player entry of a topic page: icon and team-logo URLs,
 * name, description, price and popularity figures with their units and captions, player, team,
 * channel and league IDs, and a jump URL, all as Strings. The inherited parseModel hook is
 * overridden with an empty body, so JSON never reaches these fields. Every value arrives through
 * its setter, and a getter whose setter was never called returns null. No field depends on
 * another, so the setters may run in any order.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.model;

import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;

import org.json.JSONObject;

public class TYTopicHotPlayerContentModel extends TYBaseModel {
    private String channelId;
    //图标
    private String playerIconUrl;
    //名称
    private String playerName;
    //球队标志
    private String teamIconUrl;
    //描述：对方：巴西
    private String playerDesc;
    //参赛信息：金额
    private String playerPrice;
    //参赛信息：金额单位  ￥
    private String playerPriceUnit;
    //参赛信息：金额描述
    private String playerPriceDesc;
    //人气信息：人数
    private String playerNum;
    //人气信息：人数单位  万
    private String playerNumUnit;
    //人气信息：人气描述  热度
    private String playerNumDesc;

    /**
     * Identifier of the player, kept as an opaque string; nothing here checks it or links it to
     * teamID.
     */
    private String playerID;
    //球队ID
    private String teamID;

    /**
     * Link to follow from the entry, stored exactly as set, with no query parameters appended.
     */
    private String jumpUrl;
    /**
     * League identifier; like channelId it is only stored and returned, never used in any logic
     * here.
     */
    private String leagueId;

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getPlayerIconUrl()
    {
        return playerIconUrl;
    }

    public void setPlayerIconUrl(String playerIconUrl)
    {
        this.playerIconUrl = playerIconUrl;
    }

    public String getPlayerName()
    {
        return playerName;
    }

    public void setPlayerName(String playerName)
    {
        this.playerName = playerName;
    }

    public String getTeamIconUrl()
    {
        return teamIconUrl;
    }

    public void setTeamIconUrl(String teamIconUrl)
    {
        this.teamIconUrl = teamIconUrl;
    }

    public String getPlayerDesc()
    {
        return playerDesc;
    }

    public void setPlayerDesc(String playerDesc)
    {
        this.playerDesc = playerDesc;
    }

    public String getPlayerPrice()
    {
        return playerPrice;
    }

    public void setPlayerPrice(String playerPrice)
    {
        this.playerPrice = playerPrice;
    }

    public String getPlayerPriceUnit()
    {
        return playerPriceUnit;
    }

    public void setPlayerPriceUnit(String playerPriceUnit)
    {
        this.playerPriceUnit = playerPriceUnit;
    }

    public String getPlayerPriceDesc()
    {
        return playerPriceDesc;
    }

    public void setPlayerPriceDesc(String playerPriceDesc)
    {
        this.playerPriceDesc = playerPriceDesc;
    }

    /**
     * Returns the popularity count as the raw string that was set, for example "12", while its
     * unit such as 万 lives in playerNumUnit; no number parsing or formatting happens here.
     */
    public String getPlayerNum()
    {
        return playerNum;
    }

    public void setPlayerNum(String playerNum)
    {
        this.playerNum = playerNum;
    }

    public String getPlayerNumUnit()
    {
        return playerNumUnit;
    }

    public void setPlayerNumUnit(String playerNumUnit)
    {
        this.playerNumUnit = playerNumUnit;
    }

    public String getPlayerNumDesc()
    {
        return playerNumDesc;
    }

    public void setPlayerNumDesc(String playerNumDesc)
    {
        this.playerNumDesc = playerNumDesc;
    }

    public String getPlayerID()
    {
        return playerID;
    }

    public void setPlayerID(String playerID)
    {
        this.playerID = playerID;
    }

    public String getTeamID()
    {
        return teamID;
    }

    public void setTeamID(String teamID)
    {
        this.teamID = teamID;
    }

    public String getJumpUrl()
    {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl)
    {
        this.jumpUrl = jumpUrl;
    }

    public String getLeagueId()
    {
        return leagueId;
    }

    public void setLeagueId(String leagueId)
    {
        this.leagueId = leagueId;
    }

    /**
     * Ignores its argument, null included, so calling it neither fills nor clears any field.
     */
    @Override
    public void parseModel(JSONObject jData)
    {

    }
}
