/*
 * Wraps a list of IM SDK conversations, each DTO holding one V2TIMConversation. The DTO derives
 * the last message text and timestamp from that conversation. The static helpers handle nulls: a
 * missing conversation or last message gives "" for the text and 0 for the time.
 */
package com.ixsatro.mobile.video.privacychat.entity;

import com.tencent.imsdk.v2.V2TIMConversation;

import java.util.List;

public class IMConversationEntity {

    private List<IMConversationDTO> mIMConversationDTOS;

    public List<IMConversationDTO> getIMConversationDTOS() {
        return mIMConversationDTOS;
    }

    public void setIMConversationDTOS(List<IMConversationDTO> IMConversationDTOS) {
        mIMConversationDTOS = IMConversationDTOS;
    }

    public static class IMConversationDTO {

        private V2TIMConversation mV2TIMConversation;

        public V2TIMConversation getV2TIMConversation() {
            return mV2TIMConversation;
        }

        public String getLastMsg() {
            return getLastMsg(mV2TIMConversation);
        }

        /**
         * Returns text only when the last message has a text element; a last message without one,
         * such as a non-text message, gives "".
         */
        public static String getLastMsg(V2TIMConversation conversation) {
            String msg = "";
            if (conversation != null && conversation.getLastMessage() != null && conversation.getLastMessage().getTextElem() != null) {
                msg = conversation.getLastMessage().getTextElem().getText();
            }
            return msg;
        }

        public long getLastTime() {
            return getLastTime(mV2TIMConversation);
        }

        /**
         * Returns the SDK timestamp unchanged; 0 means there is no conversation or no last
         * message.
         */
        public static long getLastTime(V2TIMConversation conversation) {
            long msg = 0;
            if (conversation != null && conversation.getLastMessage() != null) {
                msg = conversation.getLastMessage().getTimestamp();
            }
            return msg;
        }

        public void setV2TIMConversation(V2TIMConversation v2TIMConversation) {
            this.mV2TIMConversation = v2TIMConversation;
        }

    }
}
