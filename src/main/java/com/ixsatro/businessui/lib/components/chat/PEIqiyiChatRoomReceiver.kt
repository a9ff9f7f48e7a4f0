/*
 * Wraps another chat-room receiver and logs each event with the room id before passing it on
 * unchanged. Every callback logs first and then calls the same method on the wrapped receiver
 * through a null-aware call. If no inner receiver was given, events are only logged. Logging
 * depends on DEBUG, which is fixed to true here, so it always runs.
 */
package com.ixsatro.businessui.lib.components.chat

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.chat.api.IPESsportChatRoomReceiver

class PEIqiyiChatRoomReceiver(roomId: Long, liveChatRoom: IPESsportChatRoomReceiver?) :
    IPESsportChatRoomReceiver {
    private var mLiveChatRoom: IPESsportChatRoomReceiver? = liveChatRoom
    /**
     * Set once in init from the constructor argument, and used only as the prefix of each log
     * line.
     */
    private var mRoomId: Long = 0

    init {
        mRoomId = roomId
    }


    companion object {
        val TAG: String? = "IqiyiChatRoomReceiver"
        val DEBUG = true
    }

    private fun log(msg: String) {
        // TAG is a non-null literal, so the `!!` cannot throw here.
        if (DEBUG) PELogUtils.i(TAG!!, "$mRoomId $msg")
    }

    override fun onMessage(appid: Int, msg: String?, msgID: Long) {
        log("onMessage appid $appid, msgId $msgID")
        mLiveChatRoom?.onMessage(appid, msg, msgID)
    }

    override fun onConnectLost(appid: Int, msg: String?) {
        log("onConnectLost appid $appid, msg $msg")
        mLiveChatRoom?.onConnectLost(appid, msg)
    }

    override fun onConnect(appid: Int, msg: String?) {
        log("onConnect appid $appid, msg $msg")
        mLiveChatRoom?.onConnect(appid, msg)
    }

    override fun onConnectFailure(appid: Int, msg: String?) {
        log("onConnectFailure appid $appid, msg $msg")
        mLiveChatRoom?.onConnectFailure(appid, msg)
    }

    override fun onRoomClosed() {
        log("onRoomClosed")
        mLiveChatRoom?.onRoomClosed()
    }

    /**
     * Forwarded like every other event, even though it is marked deprecated.
     */
    @Deprecated("")
    override fun onMessageCallBack(appid: Int, errorCode: Int, msgSeqId: Long, errMsg: String?) {
        log("onMessageCallBack appid $appid, seqId $msgSeqId, errorCode $errorCode, errMsg $errMsg")
        mLiveChatRoom?.onMessageCallBack(appid, errorCode, msgSeqId, errMsg)
    }
}
