/*
 * Connects a chat message manager to two chat listeners, one for the match and one for the anchor,
 * and to one OnMsgListener for typed pushes. joinRoom registers this object as the manager's
 * callback. On the first connect, it pulls the latest messages, caches them and gives each
 * listener the ones its onPrepareMsg accepts. Live messages arrive through onReceiveMessage, are
 * filtered per listener in the same way, dispatched by type through handleMsg and then forwarded
 * with the deleted ids. The connect and loaded flags let a listener set after those events have
 * them replayed, and exitRoom resets both flags and both caches.
 */
package com.ixsatro.businessui.lib.components.chat

import android.content.Context
import android.text.TextUtils
import com.ixsatro.appbusinessui.lib.components.chat.entity.MsgBeanList
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.business.lib.api.passport.PEPassportApi
import com.ixsatro.businessui.lib.components.chat.entity.PEExtraEntity
import com.ixsatro.businessui.lib.components.chat.entity.PELiveChatMsgEntity
import org.json.JSONObject

/**
 * Implements the manager's callback, so once joinRoom has passed it in, the manager drives it
 * through onReceiveMessage and onChatConnect.
 */
class PELiveChatPresenter constructor() :
    PESsportChatMsgManager.PESsportChatMsgCallBack {
    companion object {
        val TAG: String = "PELiveChatPresenter"
    }

    private var mContext: Context? = null
    private var mChatMsgManager: PESsportChatMsgManager? = null
    /**
     * Kept so that exitRoom leaves the same room joinRoom entered; it is 0 until joinRoom runs.
     */
    private var mRoomId: Long = 0
    private var mMatchId: String? = null
    /**
     * Set by the first onChatConnect and cleared only in exitRoom; it stops repeat latest-message
     * pulls and makes the setters call onChatConnect at once on a newly set listener.
     */
    private var mIsChatConnect: Boolean = false
    private var mMatchChatMsgListener: OnLiveChatMsgListener? = null
    private var mAnchorChatMsgListener: OnLiveChatMsgListener? = null
    private var mOnMsgListener: OnMsgListener? = null
    /**
     * True once a latest-message pull has answered; it gates the replay of cached messages in both
     * listener setters.
     */
    private var mIsLoadLatestMsg: Boolean = false
    /**
     * Given as is to an anchor listener set after loading; the pull in onChatConnect fills
     * mLatestMsgCache, not this list.
     */
    private val mAnchorLatestMsgCache = MsgBeanList(30, 30)
    /**
     * Unfiltered copy of the last pulled batch, replaced on each answer, so a match listener set
     * later can be filtered against it.
     */
    private val mLatestMsgCache: MutableList<PELiveChatMsgEntity> = ArrayList()



    /**
     * Only this constructor creates the manager, and it throws on a null context; an instance
     * built with the no-arg constructor has no manager, so joinRoom, exitRoom and onChatConnect
     * would throw on !!.
     */
    constructor(context: Context?) : this() {
        this.mContext = context
        this.mChatMsgManager = PESsportChatMsgManager(context!!)
    }


    /**
     * Stores roomId before passing this object to the manager as its callback, so that exitRoom
     * can later leave the same room.
     */
    fun joinRoom(roomId: Long, matchId: String?) {
        this.mRoomId = roomId
        this.mMatchId = matchId
        this.mChatMsgManager!!.joinRoom(roomId, this)
    }

    /**
     * Clears the listeners and both latest-message caches. It also resets mIsChatConnect and
     * mIsLoadLatestMsg, so the next room connects and pulls its latest messages afresh.
     */
    fun exitRoom() {
        this.mChatMsgManager!!.exitRoom(this.mRoomId)
        this.mIsChatConnect = false
        this.mIsLoadLatestMsg = false
        this.mMatchChatMsgListener = null
        this.mAnchorChatMsgListener = null
        this.mAnchorLatestMsgCache.clear()
        this.mLatestMsgCache.clear()
    }

    fun getRoomId(): Long {
        return this.mRoomId
    }

    /**
     * exitRoom does not clear this listener; it receives the typed pushes accepted by either chat
     * listener.
     */
    fun setOnMsgListener(listener: OnMsgListener?){
        this.mOnMsgListener = listener
    }


    /**
     * A new listener is replayed what it missed: onChatConnect first if already connected, then,
     * once loaded, the cached batch filtered through its own onPrepareMsg with isLatestMsg true.
     * Passing null only clears the slot.
     */
    fun setMatchChatMsgListener(listener: OnLiveChatMsgListener?) {
        this.mMatchChatMsgListener = listener
        if (listener == null) {
            return
        }
        if (this.mIsChatConnect) {
            this.mMatchChatMsgListener!!.onChatConnect()
        }
        if (this.mIsLoadLatestMsg) {
            var listSrc: MutableList<PELiveChatMsgEntity> = ArrayList<PELiveChatMsgEntity>()

            if (!PECommonUtils.isListEmpty(this.mLatestMsgCache)) {
                for (ixsatroMsgEntity in mLatestMsgCache) {
                    if (ixsatroMsgEntity == null) {
                        continue
                    }

                    if (this.mMatchChatMsgListener != null && this.mMatchChatMsgListener!!.onPrepareMsg(ixsatroMsgEntity, true)) {
                        listSrc.add(ixsatroMsgEntity)
                    }
                }
            }


            // Called even when no cached message passes the filter, so after loading the listener
            // always gets a list, possibly empty.
            if (this.mMatchChatMsgListener != null) {
                this.mMatchChatMsgListener!!.onLatestMessage(listSrc)
            }
        }
    }

    /**
     * Same replay as the match setter, except that the anchor cache is passed whole, without any
     * onPrepareMsg filtering.
     */
    fun setAnchorChatMsgListener(listener: OnLiveChatMsgListener?) {
        this.mAnchorChatMsgListener = listener
        if (listener == null) {
            return
        }

        if (this.mIsChatConnect) {
            this.mAnchorChatMsgListener!!.onChatConnect()
        }
        if (this.mIsLoadLatestMsg && this.mAnchorChatMsgListener != null) {
            this.mAnchorChatMsgListener!!.onLatestMessage(this.mAnchorLatestMsgCache)
        }
    }

    /**
     * Compared by identity and with else-if, so if one object fills both slots, only the match
     * slot is cleared; a second call clears the anchor slot.
     */
    fun removeChatMsgListener(listener: OnLiveChatMsgListener) {
        if (this.mMatchChatMsgListener === listener) {
            this.mMatchChatMsgListener = null
        } else if (this.mAnchorChatMsgListener === listener) {
            this.mAnchorChatMsgListener = null
        }
    }

    /**
     * Every message is offered to each listener's onPrepareMsg separately, so one message may land
     * in both lists, in one, or in neither.
     */
    override fun onReceiveMessage(msgs: List<PELiveChatMsgEntity?>?, deletedMsgIds: List<String?>?, deletedUserIds: List<String?>?) {

        var msgsSrc = ArrayList<PELiveChatMsgEntity>()
        var anchorMsgs = ArrayList<PELiveChatMsgEntity>()

        // A null or empty list skips the loop, but each set listener below still gets
        // onReceiveMessage with an empty list, so deletions are still delivered.
        if (!PECommonUtils.isListEmpty(msgs)) {
            // filterNotNull drops null entries before they reach onPrepareMsg, which takes a
            // non-null message.
            for (msgBean in msgs!!.filterNotNull()) {
                if (this.mMatchChatMsgListener != null && this.mMatchChatMsgListener!!.onPrepareMsg(msgBean, false)) {
                    msgsSrc.add(msgBean)
                }

                if (this.mAnchorChatMsgListener != null && this.mAnchorChatMsgListener!!.onPrepareMsg(msgBean, false)) {
                    anchorMsgs.add(msgBean)
                }
            }
        }

        if (this.mMatchChatMsgListener != null) {
            // handleMsg runs on each listener's accepted list before that listener sees it, so a
            // message both accept reaches mOnMsgListener twice and one neither accepts is not
            // dispatched.
            handleMsg(msgsSrc)
            // A null id list stays null; a non-null one loses its null entries and comes back as a
            // new list, so each listener gets its own copy.
            this.mMatchChatMsgListener!!.onReceiveMessage(msgsSrc, deletedMsgIds?.filterNotNull(), deletedUserIds?.filterNotNull())
        }
        if (this.mAnchorChatMsgListener != null) {
            handleMsg(anchorMsgs)
            this.mAnchorChatMsgListener!!.onReceiveMessage(anchorMsgs, deletedMsgIds?.filterNotNull(), deletedUserIds?.filterNotNull())
        }
    }

    /**
     * 处理消息
     */
    fun handleMsg(matchMsgListResult: MutableList<PELiveChatMsgEntity>) {
        // Dispatches each message by its numeric type to one OnMsgListener method, and several
        // types share a method (5117 and 2024, 5118 and 7108). Types in the last branch or not
        // listed at all are dropped, as is every message when no OnMsgListener is set.
        for (matchMsgBean in matchMsgListResult){
            when (matchMsgBean.type) {
                //IMClient 比赛状态
                2021 -> {
                    mOnMsgListener?.onIMClientPushMatchState(matchMsgBean)
                }
                //IMClient连麦拉取
                5200 -> {
                    mOnMsgListener?.onIMClientPushMakeCallQuery(matchMsgBean)
                }
                //IMClient 礼物消息
                4001 -> {
                    mOnMsgListener?.onIMClientPushGiftMessage(matchMsgBean)
                }
                //IMClient 广告消息——直播界视频浮层上显示的VIP角标那块
                2007 -> {
                    mOnMsgListener?.onIMClientPushAdvertForVipCornerMarkVIP(matchMsgBean)
                }
                //IMClient 广告消息-跑马灯
                2008 -> {
                    mOnMsgListener?.onIMClientPushAdvertForMarquee(matchMsgBean)
                }
                //IMClient 广告消息——底部tab浮层
                2009 -> {
                    mOnMsgListener?.onIMClientPushAdvertForCallBar(matchMsgBean)
                }
                //IMClient 广告消息——盒子直播间
                2010 -> {
                    mOnMsgListener?.onIMClientPushAdvertForBoxToBeauty(matchMsgBean)
                }
                //IMClient 广告消息——盒子直播间——角落文字
                2011 -> {
                    mOnMsgListener?.onIMClientPushAdvertForBox(matchMsgBean)
                }
                //IMClient 通话金额更新 只推H5
                4003 -> {
                    mOnMsgListener?.onIMClientPushCallValueUpdate(matchMsgBean)
                }
                //IMClient 同场精彩
                2018 -> {
                    mOnMsgListener?.onIMClientPushSameTermSplendid(matchMsgBean)
                }
                //IMClient 礼物消息(美化)
                4101 -> {
                    mOnMsgListener?.onIMClientPushGiftMessageToBeauty(matchMsgBean)
                }
                //IMClient 主播互动信息(美化)
                5300 -> {
                    mOnMsgListener?.onIMClientPushLiveInteractGuideToBeauty(matchMsgBean)
                }
                //IMClient 购物车消息(美化)
                5010 -> {
                    mOnMsgListener?.onIMClientPushShopCartToBeauty(matchMsgBean)
                }

                //IMClient 点赞消息(美化)
                5011 -> {
                    mOnMsgListener?.onIMClientPushPraiseToBeauty(matchMsgBean)
                }
                //IMClient 幸运锦鲤(美化)
                5012 -> {
                    mOnMsgListener?.onIMClientPushLuckBag(matchMsgBean)
                }
                //IMClient RankList消息(美化)
                5021 -> {
                    mOnMsgListener?.onIMClientPushRankListToBeauty(matchMsgBean)
                }
                //IMClient 麦序变更(美化)
                5301 -> {
                    mOnMsgListener?.onIMClientPushUpdateGradeToBeauty(matchMsgBean)
                }
                //IMClient 美化端更新直播状态
                5031 -> {
                    mOnMsgListener?.onIMClientPushUpdateLiveStateToBeauty(matchMsgBean)
                }
                //IMClient 幸运转盘开始抽奖&结束抽奖
                5118, 7108 -> {
                    mOnMsgListener?.onIMClientPushLuckDrawQuery(matchMsgBean)
                }
                //IM兴趣引导
                2019, 5099 -> {
                    mOnMsgListener?.onIMClientPushInteractGuide(matchMsgBean)
                }
                //IMClient 主播游戏预约通知(H5)
                5117 -> {
                    mOnMsgListener?.onIMClientPushInteractPrizeDrawSignUp(matchMsgBean)
                }
                //IMClient 主播游戏预约通知(美化) 2024
                2024 -> {
                    mOnMsgListener?.onIMClientPushInteractPrizeDrawSignUp(matchMsgBean)
                }
                //IMClient 可竞赛比分更新
                2014 -> {
                    mOnMsgListener?.onIMClientPushUpdateBallMatchScore(matchMsgBean)
                }
                //IMClient Line2混排
                5001 -> {
                    mOnMsgListener?.onIMClientPushShowLine2(matchMsgBean)
                }
                //IMClient 推送至H5的抽奖报名消息
                5089, 7109 -> {
                    mOnMsgListener?.onIMClientPushLuckyDrawSignUpToH5(matchMsgBean)
                }
                //不处理的消息类型
                1001, 1101, 1202, 2020, 4102, 5097, 5098,
                5103, 5104, 5105, 5106, 5107, 5108, 5109,
                5110, 5111, 5112, 5113, 5114, 5115, 5116,
                7102, 7104 -> {
                }
            }
        }

    }

    /**
     * Listeners are told on every connect. The latest-message pull runs only on the first one,
     * because mIsChatConnect is set back to false only in exitRoom.
     */
    override fun onChatConnect() {
        if (this.mMatchChatMsgListener != null) {
            this.mMatchChatMsgListener!!.onChatConnect()
        }
        if (this.mAnchorChatMsgListener != null) {
            this.mAnchorChatMsgListener!!.onChatConnect()
        }
        if (this.mIsChatConnect) {
            return
        }
        this.mIsChatConnect = true
        // The callback reads the listener fields when the answer arrives. A listener set during
        // the pull misses the setter's replay, because mIsLoadLatestMsg is still false then, and
        // is served here instead.
        this.mChatMsgManager!!.pullLatestMsg(object : PESsportChatMsgManager.SsportLatestMsgCallBack {
            override fun onLatestMessage(msgs: List<PELiveChatMsgEntity>) {
                // The flag and cache are set before any listener callback below runs, so a
                // listener set from inside one of them is replayed the full batch.
                mIsLoadLatestMsg = true
                // Clearing first makes each answer replace the cache rather than add to it; an
                // empty answer leaves the cache empty.
                mLatestMsgCache.clear()
                if (!PECommonUtils.isListEmpty(msgs)) {
                    mLatestMsgCache.addAll(msgs!!)
                }


                var msgsSrc = ArrayList<PELiveChatMsgEntity>()
                var anchorMsgs = ArrayList<PELiveChatMsgEntity>()

                if (!PECommonUtils.isListEmpty(msgs)) {
                    for (msgBean in msgs!!) {
                        if (mMatchChatMsgListener != null) {
                            if (mMatchChatMsgListener!!.onPrepareMsg(msgBean, true)) {
                                msgsSrc.add(msgBean)
                            }
                        }
                        if (mAnchorChatMsgListener != null) {
                            if (mAnchorChatMsgListener!!.onPrepareMsg(msgBean, true)) {
                                anchorMsgs.add(msgBean)
                            }
                        }
                    }
                }


                if (mMatchChatMsgListener != null) {
                    mMatchChatMsgListener!!.onLatestMessage(msgsSrc)
                }

                // Each set listener gets onLatestMessage, with an empty list if nothing passed;
                // this path does not call handleMsg, so these messages do not reach
                // mOnMsgListener.
                if (mAnchorChatMsgListener != null) {
                    mAnchorChatMsgListener!!.onLatestMessage(anchorMsgs)
                }
            }
        })
    }


    fun sendJoinMsg(msg: String?) {
        if (this.mIsChatConnect && !TextUtils.isEmpty(msg)) {
        }
    }

    /**
     * isSspport picks the sender; both senders first reject a null or zero-length roomId through
     * callBack.onSendMsgError.
     */
    fun sendChatMsg(
            matchId: String,
            roomId: String,
            content: String?,
            msgType: Int,
            forbidden_nick_name: String?,
            forbidden_durations: Int,
            deleteMsgId: String?,
            deleteUid: String?,
            type: String,
            isSspport: Boolean,
            displaytype: String?,
            replyBean: PEExtraEntity?,
            callBack: SendMsgCallBack?,
    ) {
        var spMsgExtra = JSONObject()
        var ext = JSONObject()

        if (isSspport) {
            sendIxsatroMsg(roomId,null, type, callBack)
        } else {
            sendIxsatroNormalMsg(matchId, roomId,null, msgType, type, callBack)
        }
    }


    private fun getSenderId(): String {
        return PEPassportApi.getDeviceId() + "_Android"
    }

    private fun sendIxsatroMsg(
            roomid: String,
            contentBody:String?,
            type: String,
            callBack: SendMsgCallBack?
    ) {

        // TextUtils.isEmpty only catches null or zero length, so a room id made of spaces passes
        // this check.
        if (TextUtils.isEmpty(roomid)) {
            callBack?.onSendMsgError("chatRoomId不能为空")
            return
        }

        // The trim predicate strips leading and trailing characters whose code is at or below the
        // space character, so content made only of tabs, spaces and newlines counts as empty.
        if (null == contentBody || contentBody.trim { it <= ' ' }.isEmpty()) {
            callBack?.onSendMsgError("消息内容不能为空")
            return
        }


        val jsonNode = JSONObject()
        // Any exception while filling the object is logged through PEExceptionUtils and swallowed,
        // and callBack is not told.
        try {
            jsonNode.put("room_id", roomid)
            jsonNode.put("device_id", PEPassportApi.getDeviceId())
            jsonNode.put("nickname", PEPassportApi.getNickName())
            jsonNode.put("fromAccount", PEPassportApi.getUid())
            jsonNode.put("msg_type", type)
            jsonNode.put("msg_ext", contentBody.trim { it <= ' ' })

        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }


    private fun sendIxsatroNormalMsg(
            matchId: String,
            roomId: String,
            contentBody:String?,
            msgType: Int,
            type: String,
            callBack: SendMsgCallBack?
    ) {

        if (TextUtils.isEmpty(roomId)) {
            callBack?.onSendMsgError("chatRoomId不能为空")
            return
        }

        // the content is only checked here, nothing is sent
        if (null == contentBody || contentBody.trim { it <= ' ' }.isEmpty()) {
            // Unlike sendIxsatroMsg, empty content returns here without calling onSendMsgError, so
            // the caller gets no callback.
            return
        }
    }

    fun addFakeMsgToAnchorLatest(msgBean: PELiveChatMsgEntity?) {
    }


    fun getUserLevel(): String {
        return "1"
    }


    /**
     * In this class only onSendMsgError is called, with a fixed message for an empty room id or
     * empty content.
     */
    interface SendMsgCallBack {
        fun onSendMsgSuccess(contentBody:String?)
        fun onSendMsgError(error: String?)
    }

    interface LIMessageListener

    /**
     * Each method gets one message that a chat listener's onPrepareMsg accepted; handleMsg picks
     * the method from the message type.
     */
    interface OnMsgListener{
        //消息
        /**
         * IMClient 客户端推送聊天框消息(美化)
         *
         * @param msg
         */
        fun onIMClientPushMessageToBeauty(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送礼物消息(美化)
         *
         * @param msg
         */
        fun onIMClientPushGiftMessageToBeauty(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送主播互动信息(美化)
         *
         * @param msg
         */
        fun onIMClientPushLiveInteractGuideToBeauty(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送聊天框消息
         *
         * @param msg
         */
        fun onIMClientPushChatMesssages(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送对战赔率相关推送(美化)
         *
         * @param msg
         */
        fun onIMClientPushShopCartToBeauty(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送点赞(美化)
         *
         * @param msg
         */
        fun onIMClientPushPraiseToBeauty(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送幸运锦鲤
         *
         * @param msg
         */
        fun onIMClientPushLuckBag(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送礼物消息
         *
         * @param msg
         */
        fun onIMClientPushGiftMessage(msg: PELiveChatMsgEntity)

        /**
         * 商品推送，在上面，先不弹框
         *
         * @param msg
         */
        fun onIMClientPushCallValueUpdate(msg: PELiveChatMsgEntity?)


        /**
         * IMClient 客户端推送同场精彩
         *
         * @param msg
         */
        fun onIMClientPushSameTermSplendid(msg: PELiveChatMsgEntity?)

        /**
         * IMClient 客户端推送原创 Suid 对应的节目单推荐的串台 suid 列表
         *
         * @param msg
         */
        fun onIMClientPushMakeCallQuery(msg: PELiveChatMsgEntity?)


        /**
         * IMClient 客户端推送广告消息(美化) 底部PK动画
         *
         * @param msg
         */
        fun onIMClientPushAdvertForBoxToBeauty(msg: PELiveChatMsgEntity)


        /**
         * IMClient 客户端推送广告消息 直播界视频浮层上显示的VIP角标那块
         *
         * @param msg
         */
        fun onIMClientPushAdvertForVipCornerMarkVIP(msg: PELiveChatMsgEntity)


        /**
         * IMClient 客户端推送广告消息 跑马灯
         *
         * @param msg
         */
        fun onIMClientPushAdvertForMarquee(msg: PELiveChatMsgEntity)


        /**
         * IMClient 客户端推送广告 底部tab问题
         *
         * @param msg
         */
        fun onIMClientPushAdvertForCallBar(msg: PELiveChatMsgEntity)


        /**
         * IMClient 客户端推送广告 角落白字
         *
         * @param msg
         */
        fun onIMClientPushAdvertForBox(msg: PELiveChatMsgEntity)


        /**
         * IMClient 客户端推送封禁消息 禁言浮层
         *
         * @param msg
         */
        fun onIMClientPushFoldEffect(msg: PELiveChatMsgEntity)


        /**
         * IMClient 客户端比赛状态
         *
         * @param msg
         */
        fun onIMClientPushMatchState(msg: PELiveChatMsgEntity)


        /**
         * IMClient 客户端推送主播游戏预约结果更新
         *
         * @param msg
         */
        fun onIMClientPushInteractPrizeDrawSignUp(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送幸运转盘开始抽奖&结束抽奖(H5)  7108 互动问答
         *
         * @param msg
         */
        fun onIMClientPushLuckDrawQuery(msg: PELiveChatMsgEntity)

        /**
         * IMClient 客户端推送幸运转盘开始抽奖&结束抽奖(H5)  7109 幸运锦鲤出具用户单提示
         *
         * @param msg
         */
        fun onIMClientPushLuckyDrawSignUpToH5(msg: PELiveChatMsgEntity)

        /**
         * IM兴趣引导
         */
        fun onIMClientPushInteractGuide(msg: PELiveChatMsgEntity)
        /**
         * IMClient 客户端推送可竞赛比分更新
         */
        fun onIMClientPushUpdateBallMatchScore(msg: PELiveChatMsgEntity)


        /**
         * Line2混排
         */
        fun onIMClientPushShowLine2(msg: PELiveChatMsgEntity)

        /**
         * 从直播串台展示屏中取消连线
         *
         * @param msg
         */
        fun onIMClientPushRankListToBeauty(msg: PELiveChatMsgEntity)


        /**
         * 麦序变更(美化)
         *
         * @param msg
         */
        fun onIMClientPushUpdateGradeToBeauty(msg: PELiveChatMsgEntity)


        /**
         * 美化端更新直播状态
         *
         * @param msg
         */
        fun onIMClientPushUpdateLiveStateToBeauty(msg: PELiveChatMsgEntity)
    }

    /**
     * One instance fills the match slot and one fills the anchor slot; the same interface serves
     * both, and removeChatMsgListener finds the slot by identity.
     */
    interface OnLiveChatMsgListener {
        fun onReceiveMessage(msgs: List<PELiveChatMsgEntity>, deletedMsgIds: List<String>?, deletedUserIds: List<String>?)
        fun onLatestMessage(msgs: List<PELiveChatMsgEntity?>)
        fun onChatConnect()
        /**
         * Acts as the per-listener filter: returning false keeps the message from this listener
         * and from handleMsg; isLatestMsg is true for pulled or replayed latest messages and false
         * for live ones.
         */
        fun onPrepareMsg(msg: PELiveChatMsgEntity, isLatestMsg: Boolean): Boolean
    }

}
