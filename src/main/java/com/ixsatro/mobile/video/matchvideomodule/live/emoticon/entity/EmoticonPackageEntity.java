/*
 * Maps one emoticon package as the server lists it inside MatchEmoticonEntity's maps, and unlike
 * the other reply types it extends nothing and is not Serializable. EmoticonPackageWrapper repeats
 * its id, name, cover, type, version and sizeType. The wrapper holds the emoticons as lists
 * instead of the expressionList string.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity;

import com.alibaba.fastjson.JSON;

/**
 * 表情包（主要指后台返回的表情包属性）
 */
public class EmoticonPackageEntity{
    private String emoticonId;//表情id
    private String emoticonName;//表情名字
    private String emoticonCoverPic;//表情封面
    private String emoticonType;
    /**
     * An int flag copied straight from the JSON, and 0 when the field is omitted.
     */
    private int isSystem;
    private String leagueList;
    private String teamId;
    /**
     * Held as one raw string, not a parsed list, so any emoticon data it carries must be parsed by
     * whoever reads it.
     */
    private String expressionList;//表情列表
    private String leagueId;
    /**
     * A long, so large version numbers from the server fit; it defaults to 0 when the field is
     * absent.
     */
    private long version;//版本号
    private int sizeType;//显示的大小

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public String getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public String getEmoticonId() {
        return emoticonId;
    }

    public void setEmoticonId(String emoticonId) {
        this.emoticonId = emoticonId;
    }

    public String getEmoticonName() {
        return emoticonName;
    }

    public void setEmoticonName(String emoticonName) {
        this.emoticonName = emoticonName;
    }

    public String getEmoticonCoverPic() {
        return emoticonCoverPic;
    }

    public void setEmoticonCoverPic(String emoticonCoverPic) {
        this.emoticonCoverPic = emoticonCoverPic;
    }

    public String getEmoticonType() {
        return emoticonType;
    }

    public void setEmoticonType(String emoticonType) {
        this.emoticonType = emoticonType;
    }

    public String getLeagueList() {
        return leagueList;
    }

    public void setLeagueList(String leagueList) {
        this.leagueList = leagueList;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getExpressionList() {
        return expressionList;
    }

    public void setExpressionList(String expressionList) {
        this.expressionList = expressionList;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    @Override
    public String toString() {
        // Serializes through the getters, so every field here appears in the text unless its value
        // is null.
        return JSON.toJSONString(this);
    }
}
