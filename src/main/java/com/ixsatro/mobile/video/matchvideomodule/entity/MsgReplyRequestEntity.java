/*
 * Plain holder of request fields: every field is a string with a getter and setter, and only the
 * default constructor exists, so any field that is not set stays null.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

/***
 * 文件描述：回复弹幕用户的请求参数
 */
public class MsgReplyRequestEntity {
    /**
     * Nothing here checks which fields are filled in or whether they agree with each other; for
     * example, msgId and origMsgId may be equal, empty or null.
     */
    private  String displayType;
    private  String content;
    private  String matchId;
    private  String roomId;
    private  String subId;
    private  String msgId;
    private  String origContent;

    /**
     * These four fields, together with origContent, carry the message being answered; they share
     * names with MsgReplyEntity.ResDataDTO, though no code here copies between the two.
     */
    private  String origMsgId;
    private  String origUserId;
    private  String origNickName;
    private  String origUserPic;

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getOrigContent() {
        return origContent;
    }

    public void setOrigContent(String origContent) {
        this.origContent = origContent;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOrigMsgId() {
        return origMsgId;
    }

    public void setOrigMsgId(String origMsgId) {
        this.origMsgId = origMsgId;
    }

    public String getOrigUserId() {
        return origUserId;
    }

    public void setOrigUserId(String origUserId) {
        this.origUserId = origUserId;
    }

    public String getOrigNickName() {
        return origNickName;
    }

    public void setOrigNickName(String origNickName) {
        this.origNickName = origNickName;
    }

    public String getOrigUserPic() {
        return origUserPic;
    }

    public void setOrigUserPic(String origUserPic) {
        this.origUserPic = origUserPic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
