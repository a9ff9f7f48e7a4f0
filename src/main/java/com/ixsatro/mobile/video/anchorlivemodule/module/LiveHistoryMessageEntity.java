/*
 * Holds a chat-room history response on top of the base entity: two lists of history messages,
 * resData and retData, whose entries each carry a sender account and a message body kept as a raw
 * string. MessageBodyEntity describes a body as content plus type.
 */
package com.ixsatro.mobile.video.anchorlivemodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * 聊天室历史消息
 */

public class LiveHistoryMessageEntity extends SSBaseEntity {

    /**
     * Both lists share one element type and stay null until their setters are called.
     */
    private List<HistoryMessageEntity> resData;
    private List<HistoryMessageEntity> retData;

    public List<HistoryMessageEntity> getResData() {
        return resData;
    }

    public void setResData(List<HistoryMessageEntity> resData) {
        this.resData = resData;
    }

    public List<HistoryMessageEntity> getRetData() {
        return retData;
    }

    public void setRetData(List<HistoryMessageEntity> retData) {
        this.retData = retData;
    }

    /**
     * Static nested, so it can be created without a LiveHistoryMessageEntity;
     * PrivacyHistoryMessageEntity uses it for its message list.
     */
    public static class HistoryMessageEntity {
        private String From_Account;
        private String MsgBody;

        public String getFrom_Account() {
            return From_Account;
        }

        public void setFrom_Account(String from_Account) {
            this.From_Account = from_Account;
        }

        public String getMsgBody() {
            return MsgBody;
        }

        public void setMsgBody(String msgBody) {
            this.MsgBody = msgBody;
        }
    }

    /**
     * Non-static inner class, so creating one needs an enclosing LiveHistoryMessageEntity
     * instance.
     */
    public class MessageBodyEntity{
        private String MsgContent;
        private String MsgType;

        public String getMsgContent() {
            return MsgContent;
        }

        public void setMsgContent(String msgContent) {
            this.MsgContent = msgContent;
        }

        public String getMsgType() {
            return MsgType;
        }

        public void setMsgType(String msgType) {
            this.MsgType = msgType;
        }

    }
}
