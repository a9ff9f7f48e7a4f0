/*
 * Routes chat-room messages to listeners and forwards room actions to the host's IM API. One
 * shared instance is created by getInstance with the application context. It keeps the current
 * room id and a table that maps each message type to weakly held receivers. joinRoom stores the id
 * that exitRoom later checks, and the room calls pass the stored context on. Parsed messages come
 * in through onMessage, which picks the receiver list by the message's ex type and gives the
 * message to each live receiver in order until one consumes it.
 */
package com.ixsatro.businessui.lib.components.chat

import android.content.Context
import android.util.SparseArray
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.chat.api.IPESsportChatRoomReceiver
import com.ixsatro.business.lib.chat.api.PEImOnResponseListener
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.chat.entity.PELiveChatMsgEntity
import java.lang.ref.WeakReference

class PESsportChatRoomManager {

    private var mContext: Context? = null
    /**
     * Keyed by message type. Each list keeps receivers in registration order and may hold the same
     * receiver more than once. Entries whose referent was collected are dropped lazily, by
     * unregisterMessageReciever and by onMessage.
     */
    private var mMsgRecieverLs: SparseArray<MutableList<WeakReference<IPEOnMessageReciever>>>? = null

    /**
     * Room id from the latest joinRoom, zero before any join. exitRoom ignores any other id, and
     * log puts it at the start of every line.
     */
    private var mRoomId:Long = 0

    companion object {
        val TAG = PESsportChatMsgManager.TAG

        /**
         * True whenever TAG is non-null, so debug logging is on exactly when a tag exists.
         */
        val DEBUG = TAG != null

        var sInstance: PESsportChatRoomManager? = null

        @JvmStatic
        fun getInstance(context: Context): PESsportChatRoomManager? {
            if (sInstance == null) {
                synchronized(PESsportChatRoomManager::class.java) {
                    if (sInstance == null) {
                        sInstance = PESsportChatRoomManager(context.applicationContext)
                    }
                }
            }
            return sInstance
        }

        @JvmStatic
        fun getChatRoom():PESsportChatRoomManager?{
            return sInstance
        }
    }

    /**
     * True only when at least one receiver registered for msgType is still reachable. Collected
     * entries are skipped here but not removed.
     */
    fun isRegisterMsgType(msgType:Int):Boolean{
        if (mMsgRecieverLs != null && mMsgRecieverLs!!.size() > 0) {
            val msgRecievers = mMsgRecieverLs!![msgType]
            if (msgRecievers != null) {
                if (msgRecievers.size > 0) {
                    msgRecievers.forEach {
                        if (it.get() != null) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 加入聊天室
     */
    fun joinRoom(roomId: Long, msgReceiver: IPESsportChatRoomReceiver) {
        // The id is stored before joining, so a later exitRoom with the same id passes its check.
        mRoomId = roomId
        if (DEBUG) {
            log(" joinRoom...")
        }
        PEBusinessUILib.getHostApi().getPEImApi().joinRoom(mContext!!, roomId, PEIqiyiChatRoomReceiver(roomId, msgReceiver))
    }

    fun setPtid(ptid: Int) {
        PEBusinessUILib.getHostApi().getPEImApi().setPtid(ptid)
    }

    fun setPid(pid: Int) {
        PEBusinessUILib.getHostApi().getPEImApi().setPid(pid)
    }

    @Deprecated("")
    fun setExtraParams(vararg args: Any?) {
        PEBusinessUILib.getHostApi().getPEImApi().setExtraParams(args)
    }

    fun startWork() {
        PEBusinessUILib.getHostApi().getPEImApi().startWork(mContext!!)
    }


    fun exitRoom(roomId: Long) {
        // An exit for a room that a newer joinRoom replaced is logged and ignored, so it cannot
        // stop the current room. mRoomId is not reset after a real exit.
        if (mRoomId != roomId) {
            log("exit not current room; currentRoomId=$mRoomId" + ";exitRoomId=" + roomId)
            return
        }
        if (DEBUG) {
            log("exitRoom...")
        }
        PEBusinessUILib.getHostApi().getPEImApi().stopWork(mContext!!)
    }


    fun pullLatestMsg(cb: PEImOnResponseListener?) {
        PEBusinessUILib.getHostApi().getPEImApi().pullLatestMsg(mContext, null,cb)
    }


    fun shutupWithoutAuthcookie(params: Map<String, String>, cb: PEImOnResponseListener?) {
        if (DEBUG) {
            log(" shutupWithoutAuthcookie $params")
        }
        PEBusinessUILib.getHostApi().getPEImApi().shutupWithoutAuthcookie(mContext, params,cb)
    }


    fun delMsgWithoutAuthcookie(params: Map<String, String>, cb: PEImOnResponseListener?) {
        if (DEBUG) {
            log("delMsgWithoutAuthcookie $params")
        }
        PEBusinessUILib.getHostApi().getPEImApi().delMsgWithoutAuthcookie(mContext, params,cb)
    }


    fun tipOffWithoutAuthcookie(params: Map<String, String>?, cb: PEImOnResponseListener?) {
        PEBusinessUILib.getHostApi().getPEImApi().tipOffWithoutAuthcookie(mContext, params,cb)
    }


    fun isSuperAdminWithoutAuthcookie(cb: PEImOnResponseListener?) {
        PEBusinessUILib.getHostApi().getPEImApi().isSuperAdminWithoutAuthcookie(mContext, cb)
    }

    /**
     * 注册指定响应类型的消息rec，cb可重复添加;
     * 注：注册的接收者对象会自动使用【弱引用】包装，逻辑处理中请自行判空；
     * @param msgType 消息响应回调类型
     */
    fun registerMessageReciever(
        msgType: Int,
        cb: IPEOnMessageReciever?
    ) {
        if (DEBUG) {
            log("registerMessageReciever $msgType, $cb")
        }
        if (cb == null) {
            return
        }

        // The outer null check avoids locking on the common path. The inner check stops two
        // callers from creating two tables.
        if (mMsgRecieverLs == null) {
            synchronized(this) {
                if (mMsgRecieverLs == null) {
                    mMsgRecieverLs = SparseArray()
                }
            }
        }
        var msgRecievers = mMsgRecieverLs!![msgType]

        // Same double check for the per-type list. Reading it again inside the lock keeps a list
        // that another thread just created instead of replacing it.
        if (msgRecievers == null) {
            synchronized(this) {
                msgRecievers = mMsgRecieverLs!![msgType]
                if (msgRecievers == null) {
                    msgRecievers = ArrayList()
                    mMsgRecieverLs!!.put(msgType, msgRecievers)
                }
            }
        }
        // There is no duplicate check, so registering the same receiver twice adds two entries and
        // it is called twice per message.
        msgRecievers!!.add(WeakReference(cb))
    }

    /**
     * 从指定响应类型的消息rec移除
     */
    fun unregisterMessageReciever(
        msgType: Int,
        cb: IPEOnMessageReciever?
    ) {
        if (DEBUG) {
            log("unregisterMessageReciever $msgType, $cb")
        }
        if (cb == null) {
            return
        }


        if (mMsgRecieverLs != null) {
            val msgRecievers = mMsgRecieverLs!![msgType]
            if (msgRecievers != null) {
                // Walks from the end so removeAt does not shift entries still to be visited. Only
                // the last matching entry is removed, then the method returns: for [A, B, A],
                // unregistering A leaves [A, B], and cleared entries below the match are not
                // reached.
                for (i in msgRecievers.indices.reversed()) {
                    val next = msgRecievers[i]
                    val nextOnMsgReceiver = next?.get()
                    if (nextOnMsgReceiver == null) {
                        // 移除对象无法回调的监听
                        msgRecievers.removeAt(i)
                    } else {
                        if (nextOnMsgReceiver == cb) {
                            msgRecievers.removeAt(i)
                            return
                        }
                    }
                }
            }
        }

    }

    /**
     * 接收消息
     * @param msgStr 服务器返回消息源串
     * @param msg 后台消息实体bean，已解析
     */
    fun onMessage(
        msgStr: String?,
        msg: PELiveChatMsgEntity?
    ):Boolean {

        if (msg == null) {
            return false
        }

        if (mMsgRecieverLs == null) {
            return false
        }

        // A message without ex goes to receivers registered for type 0.
        var msgType = 0
        if (msg.ex != null) {
            msgType = msg.ex!!.type
        }

        // No list for this type means nobody listens, so the message is reported as not consumed.
        var msgRecievers = mMsgRecieverLs!![msgType] ?: return false

        var i = 0
        while (i < msgRecievers.size) {
            val next = msgRecievers[i]
            val nextOnMsgReceiver = next?.get()
            if (nextOnMsgReceiver == null) {
                // 移除对象无法回调的监听，下标回退以免跳过下一个
                msgRecievers.removeAt(i)
                // Stepping back cancels the i++ below, so the element that shifted into slot i is
                // checked next. For [dead, R1], i goes 0, then -1, then 0, and R1 is called.
                i--
            } else {
                // Receivers run in registration order. The result is true only when one of them
                // returns true, and later receivers then get nothing.
                val result = nextOnMsgReceiver.onMessage(msgStr, msg)
                if (result) {
                    // 如果消息被消费则不继续往后分发
                    return true
                }
            }
            i++
        }
        return false
    }

    private fun log(msg : String) {
        // Puts the current room id at the start of every line.
        PELogUtils.i(TAG!!, "$mRoomId $msg")
    }

    constructor()

    /**
     * getInstance uses this constructor, so the shared instance has the context that joinRoom,
     * startWork and exitRoom dereference.
     */
    constructor(applicationContext: Context) : this() {
        mContext = applicationContext
    }

}
