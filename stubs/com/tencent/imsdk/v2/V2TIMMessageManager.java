/*
 * Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk), an outside SDK that no registry serves:
 * only the members the app calls. There is no IM server here: the SDK initialises locally, but
 * login, groups, conversations and messages answer with an error through their callbacks.
 */
package com.tencent.imsdk.v2;

public class V2TIMMessageManager {
    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(text);
    }

    /** Nothing can be sent without a server: the callback gets an error; returns the message id. */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              Object offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        V2TIMManager.fail(callback);
        return message == null ? null : message.getMsgID();
    }
}
