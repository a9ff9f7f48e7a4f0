/*
 * Holds the result of a reply: the inherited base-entity fields plus a resData payload that
 * describes both a message and the message it answers. Both classes only store and return values,
 * so unset strings stay null and the two counters stay 0.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * 文件描述：回复弹幕用户
 */
public class MsgReplyEntity extends SSBaseEntity {

    /**
     * Null until setResData runs; callers must check it before reading any reply field.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO {

        /**
         * The unprefixed fields content, msgId, nickName and userPic sit beside the orig-prefixed
         * group below, which describes the message being answered.
         */
        private String content;
        /**
         * likeNum and notLikeNum are primitive ints, so a missing count reads as 0 rather than
         * null.
         */
        private int likeNum;
        private String msgId;
        private String nickName;
        private int notLikeNum;
        private String userPic;

        private String origContent;                   //被回复内容
        /**
         * These orig fields share their names with those in MsgReplyEntity.ResDataDTO, but nothing
         * in either class copies values between them.
         */
        private String origMsgId;
        private String origNickName;
        private String origUserId;
        private String origUserPic;

        public String getOrigContent() {
            return origContent;
        }

        public void setOrigContent(String origContent) {
            this.origContent = origContent;
        }

        public String getOrigMsgId() {
            return origMsgId;
        }

        public void setOrigMsgId(String origMsgId) {
            this.origMsgId = origMsgId;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public int getNotLikeNum() {
            return notLikeNum;
        }

        public void setNotLikeNum(int notLikeNum) {
            this.notLikeNum = notLikeNum;
        }
    }
}
