/*
 * Wraps the live-chat SDK's room manager and HTTP request helpers behind one Kotlin singleton, so
 * callers use the project's own listener and result types instead of the SDK's. joinRoom is the
 * usual entry path: it initializes the manager with fixed values from PEImLiveChatConfig,
 * registers a receiver and starts the connection, in that order. Incoming SDK events pass through
 * an adapter that drops the Context argument and forwards to an IPESsportChatRoomReceiver. Each
 * HTTP call turns the SDK's HttpResult into a PEHttpResult built from its string form before
 * handing it to the caller's callback.
 */
package com.ixsatro.pebusinessim.lib.chat

import android.content.Context
import com.iqiyi.sdk.android.livechat.LiveChatMessageReceive
import com.iqiyi.sdk.android.livechat.api.LiveRoomHttpRequest
import com.iqiyi.sdk.android.livechat.api.iQiyiChatRoomManager
import com.iqiyi.sdk.android.livechat.net.HttpResult
import com.iqiyi.sdk.android.livechat.net.OnResponseListener
import com.ixsatro.business.lib.chat.api.IPESsportChatRoomReceiver
import com.ixsatro.business.lib.chat.api.PEHttpResult
import com.ixsatro.business.lib.chat.api.PEImOnResponseListener

/**
 * Has no fields of its own; any room, identity or connection state lives inside
 * iQiyiChatRoomManager, so all callers share one SDK session.
 */
object PEImChatRoomImpl {

    /**
     * Passes every argument unchanged to the SDK, including the auth token and its type, with
     * nulls forwarded as they are.
     */
    fun init(
        context: Context?,
        deviceID: String?,
        appid: Short,
        app_key: String?,
        packageName: String?,
        appVer: String?,
        roomId: Long,
        atoken: String?,
        atype: Int,
        qiyiVersion: String?,
        passportId: String?,
        agent_type: String?,
        sign_key: String?
    ) {
        iQiyiChatRoomManager.init(
            context,
            deviceID,
            appid,
            app_key,
            packageName,
            appVer,
            roomId,
            atoken,
            atype,
            qiyiVersion,
            passportId,
            agent_type,
            sign_key
        )
    }

    /**
     * The parameter order differs from init: agent_type and sign_key come right after app_key
     * here, so argument lists cannot be copied between the two overloads.
     */
    fun initWithoutAuthcookie(
        context: Context?,
        deviceID: String?,
        appid: Short,
        app_key: String?,
        agent_type: String?,
        sign_key: String?,
        packageName: String?,
        appVer: String?,
        roomId: Long,
        qiyiVersion: String?,
        passportId: String?
    ) {
        iQiyiChatRoomManager.initWithoutAuthcookie(
            context,
            deviceID,
            appid,
            app_key,
            agent_type,
            sign_key,
            packageName,
            appVer,
            roomId,
            qiyiVersion,
            passportId
        )
    }

    /**
     * Example of the fixed values used: appid 1000, app_key "1000", app version "1.0" and
     * qiyiVersion "10.5.0", with only the room id taken from the caller.
     */
    fun joinRoom(
        context: Context,
        roomId: Long,
        mLiveChatMessageReceive: IPESsportChatRoomReceiver?
    ) {
        // The application context is passed rather than the caller's context, so the SDK never
        // holds the caller's own Context object, whatever kind it is.
        PEImChatRoomImpl.initWithoutAuthcookie(
            context.applicationContext,
            PEImLiveChatConfig.QIYI_ID,
            1000,
            "1000",
            PEImLiveChatConfig.AGENT_TYPE,
            PEImLiveChatConfig.SECRET_KEY,
            PEImLiveChatConfig.PACKAGE_NAME,
            "1.0",
            roomId,
            "10.5.0",
            ""
        )
        // The receiver is registered before startWork, so it is already in place when the
        // connection starts.
        PEImChatRoomImpl.registerMsgRevLis(mLiveChatMessageReceive)
        PEImChatRoomImpl.startWork(context)
    }

    fun setPtid(ptid: Int) {
        iQiyiChatRoomManager.setPtid(ptid)
    }

    fun setPid(pid: Int) {
        iQiyiChatRoomManager.setPid(pid)
    }

    /**
     * Spreads the vararg array back into separate arguments, so the SDK sees the same argument
     * list the caller wrote.
     */
    @Deprecated("")
    fun setExtraParams(vararg args: Any?) {
        iQiyiChatRoomManager.setExtraParams(*args)
    }

    fun startWork(context: Context) {
        iQiyiChatRoomManager.startWork(context.applicationContext)
    }

    fun stopWork(context: Context) {
        iQiyiChatRoomManager.stopWork(context.applicationContext)
    }

    /**
     * Registers a new anonymous adapter on each call, even when the listener is null; in that case
     * every event is received and silently dropped.
     */
    fun registerMsgRevLis(messageRecListener: IPESsportChatRoomReceiver?) {
        iQiyiChatRoomManager.registerMsgRevLis(object : LiveChatMessageReceive() {
            override fun onMessage(context: Context?, appid: Int, msg: String?, msgID: Long) {
                messageRecListener?.onMessage(appid, msg, msgID)
            }

            override fun onConnectLost(context: Context?, appid: Int, msg: String?) {
                messageRecListener?.onConnectLost(appid, msg)
            }

            override fun onConnect(context: Context?, appid: Int, msg: String?) {
                messageRecListener?.onConnect(appid, msg)
            }

            override fun onConnectFailure(context: Context?, appid: Int, msg: String?) {
                messageRecListener?.onConnectFailure(appid, msg)
            }

            override fun onRoomClosed(context: Context?) {
                messageRecListener?.onRoomClosed()
            }

            // The SDK's seqId is forwarded in the third position, after errorCode, matching the
            // order of the project listener rather than the SDK callback.
            override fun onMessageCallBack(
                context: Context?,
                appid: Int,
                errorCode: Int,
                seqId: Long,
                errMsg: String?
            ) {
                messageRecListener?.onMessageCallBack(appid, errorCode, seqId, errMsg)
            }
        })
    }

    /**
     * If cb is null the request is still sent, but its result is discarded.
     */
    fun sendChatMsg(context: Context?, params: Map<String, String>?, cb: PEImOnResponseListener?) {
        LiveRoomHttpRequest.sendChatMsg(context, params, object : OnResponseListener() {
            override fun onResponse(httpResult: HttpResult) {
                // PEHttpResult receives only httpResult.toString(), so any field of HttpResult
                // missing from that string form never reaches the callback.
                val result = PEHttpResult(httpResult.toString())
                cb?.onResponse(result)
            }
        })
    }

    fun sendChatMsgWithoutAuthcookie(
        context: Context?,
        params: Map<String, String>?,
        cb: PEImOnResponseListener?
    ) {
        LiveRoomHttpRequest.sendChatMsgWithoutAuthcookie(
            context,
            params,
            object : OnResponseListener() {
                override fun onResponse(httpResult: HttpResult) {
                    val result = PEHttpResult(httpResult.toString())
                    cb?.onResponse(result)
                }
            })
    }

    /**
     * Unlike the other requests, params here is a single String rather than a map.
     */
    fun pullLatestMsg(context: Context?, params: String?, cb: PEImOnResponseListener?) {
        LiveRoomHttpRequest.pullLatestMsg(context, params, object : OnResponseListener() {
            override fun onResponse(httpResult: HttpResult) {
                val result = PEHttpResult(httpResult.toString())
                cb?.onResponse(result)
            }
        })
    }

    fun shutupWithoutAuthcookie(
        context: Context?,
        params: Map<String, String>?,
        cb: PEImOnResponseListener?
    ) {
        LiveRoomHttpRequest.shutupWithoutAuthcookie(
            context,
            params,
            object : OnResponseListener() {
                override fun onResponse(httpResult: HttpResult) {
                    val result = PEHttpResult(httpResult.toString())
                    cb?.onResponse(result)
                }
            })
    }

    fun delMsgWithoutAuthcookie(
        context: Context?,
        params: Map<String, String>?,
        cb: PEImOnResponseListener?
    ) {
        LiveRoomHttpRequest.delMsgWithoutAuthcookie(
            context,
            params,
            object : OnResponseListener() {
                override fun onResponse(httpResult: HttpResult) {
                    val result = PEHttpResult(httpResult.toString())
                    cb?.onResponse(result)
                }
            })
    }

    fun tipOffWithoutAuthcookie(
        context: Context?,
        params: Map<String, String>?,
        cb: PEImOnResponseListener?
    ) {
        LiveRoomHttpRequest.tipOffWithoutAuthcookie(
            context,
            params,
            object : OnResponseListener() {
                override fun onResponse(httpResult: HttpResult) {
                    val result = PEHttpResult(httpResult.toString())
                    cb?.onResponse(result)
                }
            })
    }

    /**
     * Takes no request parameters; only the context and the callback are passed to the SDK.
     */
    fun isSuperAdminWithoutAuthcookie(context: Context?, cb: PEImOnResponseListener?) {
        LiveRoomHttpRequest.isSuperAdminWithoutAuthcookie(
            context,
            object : OnResponseListener() {
                override fun onResponse(httpResult: HttpResult) {
                    val result = PEHttpResult(httpResult.toString())
                    cb?.onResponse(result)
                }
            })
    }
}
