/*
 * Callbacks for one chat room connection: connection state changes, incoming messages with their
 * ids, and room closure.
 */
package com.ixsatro.business.lib.chat.api

interface IPESsportChatRoomReceiver {
    //弹幕服务连接成功
    fun onConnect(appid: Int, msg: String?)

    //弹幕服务连接丢失
    fun onConnectLost(appid:Int, msg: String?)

    //弹幕服务连接异常
    fun onConnectFailure(appid:Int, msg: String?)

    //弹幕消息
    fun onMessage(appid: Int, msg: String?, msgID:Long)

    //上行消息回调 已废弃
    @Deprecated("")
    fun onMessageCallBack(appid:Int, errorCode:Int, msgSeqId:Long, errMsg:String?)

    //房间关闭 收到关闭之后不要再去连接ws
    fun onRoomClosed()
}
