/*
 * Carries one subscription event: which team, whether it was already subscribed, and an int code
 * for the scene that triggered the tap.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.entity;

public class SubscribeTeamData {
    /**
     * 队伍ID
     */
    private String teamID;
    /**
     * 是否已经被订阅
     */
    private boolean isAlreadySubscribe;
    /**
     * 触发点击的场景编号
     */
    private int comeType;

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public boolean isAlreadySubscribe() {
        return isAlreadySubscribe;
    }

    public void setAlreadySubscribe(boolean alreadySubscribe) {
        isAlreadySubscribe = alreadySubscribe;
    }

    public int getComeType() {
        return comeType;
    }

    public void setComeType(int comeType) {
        this.comeType = comeType;
    }

    /**
     * Leaves teamID null, the flag false and comeType 0, for code that fills the fields through
     * setters.
     */
    public SubscribeTeamData(){

    }

    public SubscribeTeamData(String teamID, boolean isAlreadySubscribe, int comeType) {
        this.teamID = teamID;
        this.isAlreadySubscribe = isAlreadySubscribe;
        this.comeType = comeType;
    }
}
