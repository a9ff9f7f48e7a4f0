/*
 * Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk), an outside SDK that no registry serves:
 * only the members the app calls. There is no IM server here: the SDK initialises locally, but
 * login, groups, conversations and messages answer with an error through their callbacks.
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
