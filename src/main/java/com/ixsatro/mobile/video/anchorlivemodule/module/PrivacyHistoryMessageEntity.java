/*
 * Holds one page of private-chat history. resData carries a hasNext flag and the page's messages,
 * reusing the history entry type from LiveHistoryMessageEntity, which has a sender account and a
 * raw body.
 */
package com.ixsatro.mobile.video.anchorlivemodule.module;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * 私聊历史消息
 */

public class PrivacyHistoryMessageEntity extends SSBaseEntity {

    private ResData resData;

    public void setResData(ResData resData){
        this.resData = resData;
    }

    public ResData getResData(){
        return this.resData;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing PrivacyHistoryMessageEntity
     * instance.
     */
    public class ResData {

        /**
         * Defaults to false when never set.
         */
        private boolean hasNext;

        /**
         * Stays null, not empty, until setMsgList is called.
         */
        private List<LiveHistoryMessageEntity.HistoryMessageEntity> msgList;

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<LiveHistoryMessageEntity.HistoryMessageEntity> getMsgList() {
            return msgList;
        }

        public void setMsgList(List<LiveHistoryMessageEntity.HistoryMessageEntity> msgList) {
            this.msgList = msgList;
        }
    }

}
