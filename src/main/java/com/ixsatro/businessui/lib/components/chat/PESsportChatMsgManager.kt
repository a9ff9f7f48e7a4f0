/*
 * Receives chat-room events for one room, parses incoming JSON message batches on a background
 * HandlerThread, and hands the results to a UI callback on the main thread. A new batch moves from
 * onMessage to mParseHandler, then parseMessage and parseNewMsg, then mMainHandler, then
 * callNewMsgDataCallBack, and finally onReceiveMessage. init creates the thread, and joinRoom
 * starts it and builds both handlers before this object registers as the room's receiver. Messages
 * therefore must not arrive before joinRoom runs. exitRoom sets mIsExitRoom and tears everything
 * down, and every stage rechecks that flag so late events are dropped. Connection events are
 * posted to the main thread, where they log or show toasts.
 */
package com.ixsatro.businessui.lib.components.chat

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

import com.google.gson.Gson
import com.ixsatro.appbusinessui.lib.components.chat.entity.LatestMsgBean
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.base.lib.utils.thread.PEMainThread
import com.ixsatro.business.lib.chat.api.IPESsportChatRoomReceiver
import com.ixsatro.businessui.lib.components.chat.entity.PELiveChatMsgEntity
import com.ixsatro.businessui.lib.components.chat.entity.PEMsgExEntity
import com.ixsatro.ui.util.PEToastUtil

import org.json.JSONArray
import org.json.JSONObject

class PESsportChatMsgManager(context: Context) : IPESsportChatRoomReceiver {
    private var mContext: Context? = null
    /**
     * Written by joinRoom and exitRoom, and read on the receiver's callback thread, the parse
     * thread and the main thread.
     */
    private var mIsExitRoom = false
    private var mChatRoomManager: PESsportChatRoomManager? = null
    private var mChatMsgCallBack: PESsportChatMsgCallBack? = null
    /**
     * Created in init, started in joinRoom and quit in exitRoom. A HandlerThread can be started
     * only once, so each instance supports one join.
     */
    private var mMsgThread: HandlerThread? = null
    private var mParseHandler: Handler? = null
    private var mMainHandler: Handler? = null

    /**
     * 解析新消息
     */
    private fun parseNewMsg(jsonStr: String): List<PELiveChatMsgEntity> {
        // Expects a JSON array whose entries are message JSON texts. For example, two valid
        // entries yield two entities. An entry that Gson cannot map is logged and skipped. If the
        // outer text is not a JSON array, the empty list is returned.
        val msgBeans =
            ArrayList<PELiveChatMsgEntity>()
        try {
            val jsonArray = JSONArray(jsonStr)
            val len = jsonArray.length()
            for (i in 0 until len) {
                val tmpMsgStr = jsonArray.getString(i)
                var bean: PELiveChatMsgEntity? = null
                try {
                    bean = Gson().fromJson(
                        tmpMsgStr,
                        PELiveChatMsgEntity::class.java
                    )
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
                if (bean != null) {
                    // Keeps each entity's original JSON text alongside its parsed fields.
                    bean.msgStr = tmpMsgStr
                    msgBeans.add(bean)
                }
            }
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
        return msgBeans
    }

    /**
     * 进入房间
     * @param roomId
     * @param callBack
     */
    fun joinRoom(roomId: Long, callBack: PESsportChatMsgCallBack?) {
        mChatMsgCallBack = callBack
        mIsExitRoom = false
        mMsgThread!!.start()
        // getLooper blocks until the started thread has prepared its looper, so start must come
        // first.
        val msgThreadLooper: Looper = mMsgThread!!.getLooper()
        mParseHandler = object : Handler(msgThreadLooper) {
            override fun handleMessage(msg: Message) {
                // Catching here stops one bad batch from ending the parse thread's loop.
                try {
                    parseMessage(msg)
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
            }
        }
        val mainLooper = Looper.getMainLooper()
        mMainHandler = object : Handler(mainLooper) {
            override fun handleMessage(msg: Message) {
                if (mIsExitRoom) {
                    return
                }
                try {
                    // When parseMessage found nothing, obj is null. The cast then throws, the
                    // catch logs it, and the UI is not called for that batch.
                    callNewMsgDataCallBack(msg.obj as List<PELiveChatMsgEntity>)
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
            }
        }
        // Registration comes last, so mParseHandler already exists when the first onMessage
        // arrives.
        mChatRoomManager!!.joinRoom(roomId, this)
    }

    fun exitRoom(roomId: Long) {
        mIsExitRoom = true
        // quit drops any batches still queued on the parse thread.
        mMsgThread!!.quit()
        mParseHandler = null
        mMainHandler = null
        mChatMsgCallBack = null
        mChatRoomManager!!.exitRoom(roomId)
    }

    interface SsportLatestMsgCallBack {
        fun onLatestMessage(msgs: List<PELiveChatMsgEntity>)
    }

    interface PESsportChatMsgCallBack {
        /**
         * 有新消息的回调
         * @param msgs     新消息
         * @param deletedMsgIds 撤回的消息ID
         * @param deletedUserIds 被封禁的用户id
         */
        fun onReceiveMessage(
            msgs: List<PELiveChatMsgEntity?>?,
            deletedMsgIds: List<String?>?, deletedUserIds: List<String?>?
        )

        fun onChatConnect() {}
    }


    /**
     * 拉取历史消息
     * @param callback
     */
    fun pullLatestMsg(callback: SsportLatestMsgCallBack?) {

    }


    /**
     * 解析新消息
     * @param msg
     */
    private fun parseMessage(msg: Message) {
        if (mIsExitRoom) {
            return
        }
        // The reply is addressed to the main handler and keeps the original what code.
        val mainMsg = Message.obtain(mMainHandler)
        mainMsg.what = msg.what
        // Non-string payloads, like empty parse results below, are sent on with a null obj.
        if (msg.obj !is String) {
            mMainHandler!!.sendMessage(mainMsg)
            return
        }
        val msgsStr = msg.obj as String
        PELogUtils.e(TAG, "---------- 新消息msgsStr=$msgsStr")
        val msgsList =
            parseNewMsg(msgsStr)
        if (PECommonUtils.isListEmpty(msgsList)) {
            mMainHandler!!.sendMessage(mainMsg)
            return
        }
        mainMsg.obj = msgsList
        mMainHandler!!.sendMessage(mainMsg)
    }

    /**
     * 解析"聊天室最新消息"
     * @param jsonStr
     * @return
     */
    private fun parseLatestMsg(jsonStr: String): List<PELiveChatMsgEntity> {
        val msgBeans =
            ArrayList<PELiveChatMsgEntity>()
        try {
            val jsonObject = JSONObject(jsonStr)
            val jsonArray = jsonObject.getJSONArray("latest_msg")
            val len = jsonArray.length()
            for (i in 0 until len) {
                val tmpMsgStr = jsonArray.getString(i)
                if (PELogUtils.DEBUG) {
                    PELogUtils.d("ssImReceiver", "latestMsg:$tmpMsgStr")
                }
                var bean: LatestMsgBean? = null
                try {
                    bean = Gson().fromJson(
                        tmpMsgStr,
                        LatestMsgBean::class.java
                    )
                } catch (e: Exception) {
                    PEExceptionUtils.printStackTrace(e)
                }
                if (bean != null) {
                    try {
                        val room =
                            PELiveChatMsgEntity(bean)
                        room.msgStr = tmpMsgStr
                        msgBeans.add(room)
                    } catch (e: Exception) {
                        PEExceptionUtils.printStackTrace(e)
                    }
                }
            }
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
        return msgBeans
    }

    override fun onMessage(appid: Int, msg: String?, msgID: Long) {
        if (mIsExitRoom) {
            return
        }
        // Empty payloads never reach the parse thread.
        if (PEStringUtils.isEmpty(msg)) {
            return
        }
        if (PELogUtils.DEBUG) {
            PELogUtils.d("ssImReceiver", "onMessage appid:$appid, id:$msgID, msg:$msg")
        }
        val handleMsg = Message.obtain(mParseHandler)
        handleMsg.obj = msg
        handleMsg.what = HANDLER_WHAT_NEW_MSG
        // Throws if joinRoom has not yet created the parse handler.
        mParseHandler!!.sendMessage(handleMsg)
    }

    override fun onConnectLost(appid: Int, msg: String?) {
        PEMainThread.post(Runnable {
            PELogUtils.e(
                TAG,
                "---------- 聊天室连接断开"
            )
        })
    }

    override fun onConnect(appid: Int, msg: String?) {
        if (mIsExitRoom) {
            return
        }

        //后台线程回调上来
        PEMainThread.post(Runnable {
            if (mIsExitRoom) {
                return@Runnable
            }
            if (mChatMsgCallBack != null) {
                mChatMsgCallBack?.onChatConnect()
            }
        })
    }

    override fun onConnectFailure(appid: Int, msg: String?) {
        PELogUtils.e(TAG, "---------- 聊天室连接失败")
        PEMainThread.post(Runnable {
            if (mIsExitRoom) {
                return@Runnable
            }
            PELogUtils.e(
                TAG,
                "---------- 聊天室连接失败"
            )
            // msg is compared as text. "2" and "9" each select their own toast, and any other
            // value, including null, gets the generic failure toast.
            if ("2" == msg) {
                PEToastUtil.showShortToast(
                    mContext,
                    "您的账号存在安全风险，暂时无法连接聊天室"
                )
            } else if ("9" == msg) {
                PEToastUtil.showShortToast(
                    mContext,
                    "聊天室被强制关闭"
                )
            } else {
                PEToastUtil.showShortToast(mContext, "聊天室连接失败")
            }
        })
    }

    override fun onMessageCallBack(appid: Int, errorCode: Int, msgSeqId: Long, errMsg: String?) {}
    override fun onRoomClosed() {
        PEMainThread.post(Runnable {
            PELogUtils.e(
                TAG,
                "---------- 聊天室关闭"
            )
        })
    }

    /**
     * 回调给界面刷新数据
     * @param msgBeans
     */
    private fun callNewMsgDataCallBack(msgBeans: List<PELiveChatMsgEntity?>) {
        if (mIsExitRoom) {
            return
        }
        // Keeps only non-null entities whose ex is set, and only while a callback is attached. For
        // example, the batch [A with ex, null, B without ex] becomes onReceiveMessage([A], [],
        // []). The two id lists are never filled, so they are always passed empty.
        val tmpList = ArrayList<PELiveChatMsgEntity>()
        val removeList = arrayListOf<String>()
        val blockUserIdList = arrayListOf<String>()
        for (bean in msgBeans) {
            if (bean == null) {
                continue
            }
            val broadcastType: PEMsgExEntity? = bean.ex
            if (broadcastType != null) {
                if (mChatMsgCallBack == null) {
                    continue
                }
                broadcastType.extra
                tmpList.add(bean)
            }
        }
        if (mChatMsgCallBack != null) {
            mChatMsgCallBack?.onReceiveMessage(tmpList, removeList, blockUserIdList)
        }
    }

    companion object {
        val TAG = "PESsportChatMsgManager"
        val MSG_THREAD_NAME = "msg_thread"

        /**
         * The what code set on each raw message batch sent to the parse thread.
         */
        const val HANDLER_WHAT_NEW_MSG = 1
    }

    init {
        mContext = context
        // Uses the room manager returned by getInstance for this context. joinRoom and exitRoom
        // delegate to it.
        mChatRoomManager = PESsportChatRoomManager.getInstance(context)
        mMsgThread = HandlerThread(
            MSG_THREAD_NAME
        )
    }
}
