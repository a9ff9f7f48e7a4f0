package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;

/**
 * One chat room message's counts: msgId with likeNum and notLikeNum. resData is null until set,
 * and the int counts stay 0 until set.
 */
public class ChatRoomMsgLikeEntity extends SSBaseEntity {
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO implements Serializable {
        private String msgId;
        private int likeNum;
        private int notLikeNum;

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
