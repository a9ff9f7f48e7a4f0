/*
 * Adapts the SDK's LiveChatMessageReceive callbacks to an IPESsportChatRoomReceiver, logging each
 * event tagged with the room id before forwarding it. Unlike the anonymous adapter in
 * PEImChatRoomImpl, it keeps the room id only for these log lines and drops the Context from every
 * forwarded call.
 */
package com.ixsatro.pebusinessim.lib.chat

import android.content.Context
import com.iqiyi.sdk.android.livechat.LiveChatMessageReceive
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.chat.api.IPESsportChatRoomReceiver

class PEImIqiyiChatRoomReceiver(roomId: Long, liveChatRoom: IPESsportChatRoomReceiver?) :
    LiveChatMessageReceive() {
    companion object {
        val TAG = "IqiyiChatRoomReceiver"
        /**
         * Because this is fixed to true, every callback writes a log line.
         */
        val DEBUG = true
    }

    private var mLiveChatRoom: IPESsportChatRoomReceiver? = liveChatRoom
    private var mRoomId: Long = roomId

    override fun onMessage(context: Context?, appid: Int, msg: String?, msgID: Long) {
        // Only the appid and message id are logged; the message body itself is not written to the
        // log.
        if (DEBUG) log("onMessage appid " + appid + ", msgId " + msgID)

        mLiveChatRoom?.onMessage(appid, msg, msgID)
    }

    override fun onConnectLost(context: Context?, appid: Int, msg: String) {
        if (DEBUG) log("onConnectLost appid $appid, msg $msg")

        mLiveChatRoom?.onConnectLost(appid, msg)
    }

    override fun onConnect(context: Context?, appid: Int, msg: String) {
        if (DEBUG) log("onConnect appid $appid, msg $msg")

        mLiveChatRoom?.onConnect(appid, msg)
    }

    override fun onConnectFailure(context: Context?, appid: Int, msg: String) {
        if (DEBUG) log("onConnectFailure appid $appid, msg $msg")

        mLiveChatRoom?.onConnectFailure(appid, msg)
    }

    override fun onRoomClosed(context: Context?) {
        if (DEBUG) log("onRoomClosed")

        mLiveChatRoom?.onRoomClosed()
    }

    @Deprecated("")
    override fun onMessageCallBack(
        context: Context?,
        appid: Int,
        errorCode: Int,
        msgSeqId: Long,
        errMsg: String
    ) {
        if (DEBUG) log("onMessageCallBack appid $appid, seqId $msgSeqId, errorCode $errorCode, errMsg $errMsg")

        mLiveChatRoom?.onMessageCallBack(appid, errorCode, msgSeqId, errMsg)
    }

    /**
     * Every line is prefixed with mRoomId, so logs from several receivers can be told apart by
     * room.
     */
    private fun log(msg: String?) {

        PELogUtils.i(TAG, "$mRoomId $msg")
    }
}
