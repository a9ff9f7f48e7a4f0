/*
 * Stand-in for the Tencent Cloud IM SDK and its service (com.tencent.imsdk), which no registry serves and
 * no server here provides: a small working in-process replacement, only the members the app calls. It
 * logs the user in with the signature that the app's server issued, keeps the login status and self
 * info, joins and quits groups, and delivers a text sent to a joined group to every message listener
 * (the sender's too, as the service delivers to each member) after the sender's callback. Only what the
 * app sends is delivered. Group profiles, member lists, join applications and conversations are not
 * kept: those calls answer 7013 (interface not supported).
 */
package com.tencent.imsdk.v2;

import java.util.UUID;

public class V2TIMMessage {
    private final String mMsgID = UUID.randomUUID().toString();
    private final long mTimestamp = System.currentTimeMillis() / 1000;
    private final V2TIMTextElem mTextElem;

    V2TIMMessage(String text) {
        this.mTextElem = new V2TIMTextElem(text);
    }

    public String getMsgID() {
        return mMsgID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return mTimestamp;
    }

    public V2TIMTextElem getTextElem() {
        return mTextElem;
    }
}
