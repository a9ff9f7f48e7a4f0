package com.ixsatro.business.lib.chat.api

import android.content.Context

/**
 * Chat-room and bullet-comment connection; init or initWithoutAuthcookie supplies the credentials
 * before startWork connects.
 */
interface IPEImChatRoomApi {

    /**
     * 获取连接ACK信息
     * @param context
     * @param deviceID
     * @param appid
     * @param app_key
     * @param packageName
     * @param appVer
     */
    fun init(context:Context?, deviceID:String?, appid:Short, app_key:String?, packageName:String?, appVer:String?,roomId:Long,atoken:String?,atype:Int,qiyiVersion:String?,passportId:String?,agent_type :String?,sign_key :String?)

    /**
     * 初始化弹幕 聊天
     * @param context
     */
    fun initWithoutAuthcookie(context:Context?,  deviceID:String?,  appid:Short,  app_key:String?,
        agent_type :String?,  sign_key:String?,  packageName:String?,  appVer:String?,  roomId:Long,
        qiyiVersion :String?,  passportId :String?)

    /**
     * 收发消息的回调
     * @param messageRecListener
     */
    fun registerMsgRevLis(messageRecListener: IPESsportChatRoomReceiver?)

    /**
     * @param context
     * 开始建立链接
     */
    fun startWork(context:Context?)

    /**
     * @param context
     * 停止所有链接
     */
    fun stopWork(context:Context?)

    /**
     * 加入聊天室
     * @param context
     * @param roomId
     * @param mLiveChatMessageReceive
     */
    fun joinRoom(context:Context?, roomId:Long, mLiveChatMessageReceive: IPESsportChatRoomReceiver?)

    /**
     * Deprecated and kept only for existing callers; new code should pass values through the init
     * parameters instead.
     */
    @Deprecated("")
    fun setExtraParams(vararg args: Any)

    /**
     *pid	投屏id,不投屏不传
     */
    fun setPid(pid :Int)
    /**
     * Set together with setPid; both are sent as extra identifiers on the chat connection.
     */
    fun setPtid(ptid :Int)

    /**
     * 聊天举报
     * @param context
     */
    fun tipOffWithoutAuthcookie(context: Context?, params : Map<String,String>?, cb : PEImOnResponseListener?)

    /**
     * Like tipOff, this takes free-form request parameters and reports the server result through
     * cb.
     */
    fun shutupWithoutAuthcookie(context: Context?, params : Map<String,String>?, cb : PEImOnResponseListener?)

    fun delMsgWithoutAuthcookie(context: Context?, params : Map<String,String>?, cb : PEImOnResponseListener?)

    /**
     * 聊天室 -- 超管操作
     * @param context
     */
    fun isSuperAdminWithoutAuthcookie(context: Context?, cb : PEImOnResponseListener?)

    /**
     * params is a single pre-built string rather than a map, unlike the other calls here.
     */
    fun pullLatestMsg(context: Context?,params : String?,cb : PEImOnResponseListener?)
}
