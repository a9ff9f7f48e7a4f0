/*
 * Stand-in for the live-chat SDK's message receiver, part of an IM service that can't be had here:
 * the callbacks a chat room delivers; every one does nothing unless a subclass overrides it.
 */
package com.iqiyi.sdk.android.livechat;

import android.content.Context;

public abstract class LiveChatMessageReceive {

    public void onMessage(Context context, int appid, String msg, long msgID) {
    }

    public void onConnect(Context context, int appid, String msg) {
    }

    public void onConnectLost(Context context, int appid, String msg) {
    }

    public void onConnectFailure(Context context, int appid, String msg) {
    }

    public void onRoomClosed(Context context) {
    }

    public void onMessageCallBack(Context context, int appid, int errorCode, long seqId, String errMsg) {
    }
}
