package com.ixsatro.mobile.video.anchorlivemodule.module;

/**
 * Holds the latest message of a private chat, meaning its text, its id and a time as a long. It is
 * a plain mutable holder with no checks, and the time stays 0 until set.
 */
public class PrivacyLastMsgEntity {
    private String mLastMsg;
    private String mLastMsgId;
    private long mLastTime;

    public long getLastTime() {
        return mLastTime;
    }

    public void setLastTime(long lastTime) {
        mLastTime = lastTime;
    }

    public String getLastMsg() {
        return mLastMsg;
    }

    public void setLastMsg(String lastMsg) {
        mLastMsg = lastMsg;
    }

    public String getLastMsgId() {
        return mLastMsgId;
    }

    public void setLastMsgId(String lastMsgId) {
        mLastMsgId = lastMsgId;
    }
}
