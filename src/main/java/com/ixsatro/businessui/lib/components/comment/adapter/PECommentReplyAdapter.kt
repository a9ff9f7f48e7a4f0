/*
 * Shows the second-level replies under one comment in a RecyclerView and handles like, dislike and
 * reply taps on each row. The adapter keeps its own copy of the Comment list. ReplyViewHolder
 * builds each row's quoted text, author header and counters from that list. Its click handlers
 * call PECommentReplayPresenter, change the Comment in place on success, then call
 * notifyItemChanged with a payload so that updateViewHolder redraws the like and dislike state and
 * can play the like animation. Replies go out through ReplyListener, after a passport login when
 * the user is logged out, and every color comes from PECommentColorHelper, with forced night mode
 * taking precedence over forced light mode.
 */
package com.ixsatro.businessui.lib.components.comment.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDateUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PECommentLikeDissEntity
import com.ixsatro.business.lib.comment.entity.UserInfo
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.comment.presenter.PECommentReplayPresenter
import com.ixsatro.businessui.lib.components.comment.util.PELikeModuleAnimUtils
import com.ixsatro.businessui.lib.components.comment.view.PECommentColorHelper
import com.ixsatro.businessui.lib.components.comment.widget.PECommentExpandLayout
import com.ixsatro.businessui.lib.pages.comment.view.PECommentView
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView
import com.ixsatro.ui.util.PEFrescoUtils
import com.ixsatro.ui.util.PEToastUtil
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PETextView

/**
 * 跟帖-二级回复
 */
class PECommentReplyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor and setDatas clear this list and add the given items, so later changes to
     * the caller's list are not seen until setDatas runs again.
     */
    private val mDatas = mutableListOf<Comment>()
    private val mContext: Context
    /**
     * Sent as the first argument of every like, remove-like, dislike and remove-dislike request.
     */
    private val qpId : String?
    private val replyPresenter: PECommentReplayPresenter?
    private val iCommentOwner: IPECommentOwner?
    var replyListener: ReplyListener? = null
    /**
     * Read through the holder's extendBizType getter and passed as the type argument of each like
     * and dislike request.
     */
    var type: String? = null
    var business_type: String? = null
    /**
     * Forwarded to jumpUserInfoPage when an avatar or user info row is tapped.
     */
    var rPage: String? = null
    var commentId: String? = null
    /**
     * Passed unchanged to ReplyListener.showSendReplyDialogActivity as its position argument, for
     * every row alike.
     */
    var commentPosition: Int = 0

    //是否固定使用夜间模式
    private val isForceNight: Boolean
    //是否固定使用明亮模式
    private val isForceLight : Boolean

    //是否固定使用大字体
    private val isForceFontSize: Boolean

    /**
     * References are stored as given; dataBeans must be non-null, because the !! below throws
     * NullPointerException on null.
     */
    constructor(mContext: Context, qpId: String?, replyPresenter: PECommentReplayPresenter?, dataBeans: List<Comment>?, isForceNight: Boolean, iCommentOwner: IPECommentOwner?, isForceLight: Boolean, isForceFontSize: Boolean) {
        this.mContext = mContext
        this.qpId = qpId
        this.replyPresenter = replyPresenter
        this.isForceNight = isForceNight
        this.iCommentOwner = iCommentOwner
        this.isForceLight = isForceLight
        this.isForceFontSize = isForceFontSize

        mDatas.clear()
        mDatas.addAll(dataBeans!!)
    }

    /**
     * Replaces the whole list and redraws every row; with a null argument the list is already
     * cleared when the !! throws, and notifyDataSetChanged is never reached.
     */
    fun setDatas(datas: List<Comment>?) {
        mDatas.clear()
        mDatas.addAll(datas!!)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every row uses the same layout, inflated with a null parent, so no parent layout params
        // are applied at inflation time.
        val view = LayoutInflater.from(mContext).inflate(R.layout.pe_item_comment_reply, null)
        return ReplyViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        PELogUtils.d("schedulePage","onBindViewHolder==>position=${position}")
        // The cast holds because onCreateViewHolder only creates ReplyViewHolder.
        val viewHolder = holder as ReplyViewHolder
        viewHolder.bindViewHolder(mDatas[position], position)
    }

    /**
     * The superclass call runs the two-argument onBindViewHolder, so a full bindViewHolder always
     * happens first; a non-empty payload, as sent by the like and dislike callbacks, then adds an
     * updateViewHolder pass through onUpdateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        PELogUtils.d("schedulePage", "onBindViewHolder==>position=${position}, payloads isEmpty=${payloads.isEmpty()}")
        if (payloads.isEmpty()) return   //payloads为空时,更新整个ViewHolder
        onUpdateViewHolder(holder, position, payloads) //未完全重刷,更新对应的ViewHolder
    }

    //更新RecycleView指定数据,data改变但无需刷新列表
    fun onUpdateViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        // The payload contents are never read; any non-empty payload redraws the like, dislike and
        // color state for the item at position in mDatas.
        holder.apply {
            if (this is ReplyViewHolder) {
                updateViewHolder(mDatas[position], position)
            }
        }
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    /**
     * Looks up one reply row's views once and wires all its click handlers in bindViewHolder; as
     * an inner class it reads the adapter's presenter, listener, ids and forced-mode flags
     * directly.
     */
    inner class ReplyViewHolder : RecyclerView.ViewHolder {
        // 子条目
        private val ll_reply_item: LinearLayout

        //用户头像
        private val userHeadIv: PESizeSimpleDraweeView
        //VIP认证标识
        private val vipAuthIv: PESizeSimpleDraweeView
        //用户信息:头像+用户名
        private val userInfoLayout: LinearLayout
        //用户名称
        internal val userNameTv: PETextView
        //VIP等级标识
        private val vipLevelIv: PESizeSimpleDraweeView
        /**
         * Only vipIcon1 is ever loaded, with the superScript URL; vipIcon2 and vipIcon3 are only
         * hidden, in the non-VIP branch of setTitleWithVip.
         */
        private val vipIcon1: PESizeSimpleDraweeView
        private val vipIcon2: PESizeSimpleDraweeView
        private val vipIcon3: PESizeSimpleDraweeView
        //点赞按钮布局:图标+文字
        private val commentLikeLayout: RelativeLayout
        //点赞数量
        private val commentLikeTv: PETextView
        //点赞图标
        private val commentLikeIv: PEIconFontView
        //踩布局:图标+文字
        private val commentDissLayout: LinearLayout
        //踩数量
        private val commentDissTv: PETextView
        //踩图标
        private val commentDissIv: PEIconFontView

        //展开收起
        private val ex_comment_reply: PECommentExpandLayout
        /**
         * Date, location and reply texts get their colors in setUIColor on every update, not here.
         */
        private val commentDateTv: PETextView
        private val commentIpTv: PETextView
        private val commentReplyTv: PETextView

        constructor(itemView: View) : super(itemView) {
            ll_reply_item = itemView.findViewById(R.id.ll_reply_item)
            userHeadIv = itemView.findViewById(R.id.iv_user_head)
            vipAuthIv = itemView.findViewById(R.id.iv_vip_auth)
            userInfoLayout = itemView.findViewById(R.id.layout_user_info)
            userNameTv = itemView.findViewById(R.id.tv_user_name)
            vipLevelIv = itemView.findViewById(R.id.iv_vip_level)
            vipIcon1 = itemView.findViewById(R.id.iv_vip_icon_1)
            vipIcon2 = itemView.findViewById(R.id.iv_vip_icon_2)
            vipIcon3 = itemView.findViewById(R.id.iv_vip_icon_3)
            commentLikeLayout = itemView.findViewById(R.id.layout_comment_like)
            commentLikeTv = itemView.findViewById(R.id.tv_comment_like)
            commentLikeIv = itemView.findViewById(R.id.iv_comment_like)
            commentDissLayout = itemView.findViewById(R.id.layout_comment_diss)
            commentDissTv = itemView.findViewById(R.id.tv_comment_diss)
            commentDissIv = itemView.findViewById(R.id.iv_comment_diss)
            ex_comment_reply = itemView.findViewById(R.id.ex_comment_reply)
            commentDateTv = itemView.findViewById(R.id.tv_comment_date)
            commentIpTv = itemView.findViewById(R.id.tv_comment_ip)
            commentReplyTv = itemView.findViewById(R.id.tv_comment_reply)
        }

        /**
         * Builds the reply text and the offsets of its mention, fills the author header, refreshes
         * like and dislike state and attaches the handlers; a null bean leaves the row showing
         * whatever it was bound to before.
         */
        fun bindViewHolder(replyBean: Comment?, position: Int) {
            if (replyBean == null) return
            val userInfo = replyBean.userInfo
            val replySource = replyBean.replySource// 回复的评论
            val sb = StringBuilder()
            // Both stay -1 unless an "@name" mention is appended; they are handed to
            // ex_comment_reply as that mention's start and end offsets in the final text.
            var replySourceIndex = -1
            var replySourceEnd = -1
            //评论内容
            if (!TextUtils.isEmpty(replyBean.content)) {
                val comentContent = replyBean.content
                sb.append(comentContent)
            }
            //是否是顶层评论,如果顶层评论直接展示,回复只展示回复人和回复的评论
            val isTopComment = TextUtils.equals(commentId, replySource?.id)
            if (!isTopComment) {
                if (null != replySource?.userInfo) {
                    val replyUserInfo = replySource.userInfo
                    if (replyUserInfo != null && !TextUtils.isEmpty(replyUserInfo.uname)) {
                        sb.append("//")
                        // The offsets surround only the mention. For content "Nice", "Nice//" has
                        // length 6, so the index is 6; appending "@Bob" makes the end 10, and the
                        // "：content" tail lies outside that range.
                        replySourceIndex = sb.length
                        // Names over 10 characters are cut to their first 10 plus "...": the
                        // 12-character "abcdefghijkl" becomes "@abcdefghij...".
                        if ((replyUserInfo.uname?.length ?: 0) > 10) {
                            val name_head: String? = replyUserInfo.uname?.substring(0, 10)
                            sb.append("@$name_head...")
                        } else {
                            sb.append("@" + replyUserInfo.uname)
                        }
                        replySourceEnd = sb.length
                    }
                }
                // When the source user has no name, neither "//" nor a mention is added, so the
                // quoted content follows the reply text directly after the full-width colon.
                if (!TextUtils.isEmpty(replySource?.content)) {
                    sb.append("：" + replySource?.content)
                }
            }
            // Offsets and forced-mode flags go to the layout before setExpandContent receives the
            // finished text.
            ex_comment_reply.setReplySourceIndex(replySourceIndex)
            ex_comment_reply.setReplySourceEnd(replySourceEnd)
            val mContent = sb.toString()

            ex_comment_reply.setForceNight(isForceNight)
            ex_comment_reply.setForceLight(isForceLight)
            ex_comment_reply.setForceFontSize(isForceFontSize)

            ex_comment_reply.setExpandContent(mContent, 5)
            // Tapping anywhere on the row starts the same reply flow as the reply button.
            ll_reply_item.setOnClickListener {
                showSendReplyDialogActivity(replyBean, userInfo)
            }
            // With a null userInfo the avatar, name, VIP state and header click handlers are not
            // touched, so they keep what this holder showed before.
            if (userInfo != null) {
                if (TextUtils.isEmpty(userInfo.icon)) {
                    userHeadIv.setImageResource(R.mipmap.pe_comment_user_def_avatar)
                } else {
                    // The avatar is loaded at the view's layout-param size, and the color argument
                    // comes from the UI library's pec340000 resource; an empty icon uses the
                    // default avatar instead.
                    PEFrescoUtils.loadImageURI(userHeadIv as SimpleDraweeView, userInfo.icon, userHeadIv.layoutParams.width, userHeadIv.layoutParams.height, false, null, true, 1.0f, ContextCompat.getColor(itemView!!.context, com.ixsatro.ui.lib.R.color.pec340000))
                }
                // The display name falls back from uname to name, then to the default string.
                if (!TextUtils.isEmpty(userInfo.uname)) {
                    userNameTv.setText(userInfo.uname)
                } else if (!TextUtils.isEmpty(userInfo.name)) {
                    userNameTv.setText(userInfo.name)
                } else {
                    userNameTv.setText(mContext.getString(R.string.pe_comment_username_def))
                }
                var isSuperVip = false
                // Any non-null, non-zero vipType counts as VIP; null and 0 do not.
                if (userInfo.vipType != null && 0 != userInfo.vipType) {
                    isSuperVip = true
                }
                setTitleWithVip(isSuperVip, userInfo.superScript)
                //click head
                userHeadIv.setOnClickListener { v: View? ->
                    if (getCommentOwner() != null && getCommentOwner()?.isPlaying() == true) {
                        // Playback is paused through the owner found by getCommentOwner before
                        // leaving the row.
                        getCommentOwner()?.setNeedPause(true)
                    }
                    // Only when isAiqiyi is true does a header tap open the user page; otherwise
                    // the avatar and the info row both start the reply flow.
                    if (PEBusinessLib.isAiqiyi()) {
                        PEBusinessLib.getRouterApi().jumpUserInfoPage(itemView.context, userInfo.uid, rPage, "dianbo", userInfo.uname)
                    } else {
                        showSendReplyDialogActivity(replyBean, userInfo)
                    }
                }
                userInfoLayout.setOnClickListener { v: View? ->
                    if (PEBusinessLib.isAiqiyi()) {
                        PEBusinessLib.getRouterApi().jumpUserInfoPage(itemView.context, userInfo.uid, rPage, "dianbo", userInfo.uname)
                    } else {
                        showSendReplyDialogActivity(replyBean, userInfo)
                    }
                }
            }
            // Draws like, dislike and colors for the newly bound data, and starts the like
            // animation if the bean's flag is still set.
            updateViewHolder(replyBean, position)

            //like
            commentLikeLayout.setOnClickListener {
                // Comments with isLatestComment true only get a toast and send no request; with a
                // null presenter the tap does nothing.
                if (replyBean.isLatestComment == true) {
                    PEToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.pe_comment_in_review))
                } else {
                    if (replyPresenter != null) {
                        // The agree flag picks the request: not liked sends a like, liked sends a
                        // remove-like.
                        if (replyBean.agree != true) {
                            replyPresenter!!.getCommentLike(qpId, replyBean.id, extendBizType, object : OnPECommentLikeCallback {
                                override fun onSuccess(retData: PECommentLikeDissEntity.RetData?) {
                                    PELogUtils.d("schedulePage", "onSuccess==>like success")
                                    replyBean.agree = true
                                    // The count rises only when retData is null or isRepeat equals
                                    // "1"; for any other isRepeat agree still becomes true but
                                    // likes stays the same, and a null likes stays null.
                                    if (null == retData || PEStringUtils.isEquals(retData.isRepeat, "1")) {
                                        replyBean.likes = replyBean.likes?.plus(1)
                                    }
                                    // A like clears the local dislike flag with no separate
                                    // request and sets isNeedLikeAnim, so the payload update plays
                                    // the animation.
                                    replyBean.diss = false
                                    replyBean.isNeedLikeAnim = true
                                    // Uses the position captured when this row was bound; the
                                    // non-null payload makes the three-argument onBindViewHolder
                                    // also call onUpdateViewHolder.
                                    notifyItemChanged(position, PAYLOADS)
                                }

                                override fun onFailure(errCode: String?, errMsg: String?) {
                                    PELogUtils.d("schedulePage", "onFailure==>like fail")
                                    showErrorHint(errCode, errMsg)
                                }
                            })
                        } else {
                            //reqeust remove like
                            replyPresenter!!.getCommentRemoveLike(qpId, replyBean.id, extendBizType, object : OnPECommentLikeCallback {
                                override fun onSuccess(retData: PECommentLikeDissEntity.RetData?) {
                                    PELogUtils.d("schedulePage", "onSuccess==>remove like success")
                                    replyBean.agree = false
                                    // No retData check here: likes of 5 becomes 4 and agree is
                                    // cleared on any success.
                                    replyBean.likes = replyBean.likes?.minus(1)
                                    notifyItemChanged(position, PAYLOADS)
                                }

                                override fun onFailure(errCode: String?, errMsg: String?) {
                                    PELogUtils.d("schedulePage", "onFailure==>remove like fail")
                                    showErrorHint(errCode, errMsg)
                                }
                            })
                        }
                    }
                }
            }

            //dislike
            commentDissLayout.setOnClickListener {
                if (replyBean.isLatestComment == true) {
                    PEToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.pe_comment_in_review))
                } else {
                    if (replyPresenter != null) {
                        // Works like the like button, keyed on diss instead of agree.
                        if (replyBean.diss != true) {
                            replyPresenter!!.getCommentDiss(qpId, replyBean.id, extendBizType, object : OnPECommentLikeCallback {
                                override fun onSuccess(retData: PECommentLikeDissEntity.RetData?) {
                                    PELogUtils.d("schedulePage", "onSuccess==>diss success")
                                    replyBean.diss = true
                                    // Disliking a liked reply also drops the local like, so 5
                                    // likes with agree true becomes 4 with agree false.
                                    if (replyBean.agree == true) {
                                        replyBean.agree = false
                                        replyBean.likes = replyBean.likes?.minus(1)
                                    }
                                    notifyItemChanged(position, PAYLOADS)
                                    PEToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.pe_comment_diss_tip))
                                }

                                override fun onFailure(errCode: String?, errMsg: String?) {
                                    PELogUtils.d("schedulePage", "onFailure==>diss fail")
                                    showErrorHint(errCode, errMsg)
                                }
                            })
                        } else {
                            replyPresenter!!.getCommentRemoveDiss(qpId, replyBean.id, extendBizType, object : OnPECommentLikeCallback {
                                override fun onSuccess(retData: PECommentLikeDissEntity.RetData?) {
                                    PELogUtils.d("schedulePage", "onSuccess==>remove diss success")
                                    // Removing a dislike leaves agree and likes unchanged.
                                    replyBean.diss = false
                                    notifyItemChanged(position, PAYLOADS)
                                }

                                override fun onFailure(errCode: String?, errMsg: String?) {
                                    PELogUtils.d("schedulePage", "onFailure==>remove diss fail")
                                    showErrorHint(errCode, errMsg)
                                }
                            })
                        }
                    }
                }
            }

            //reply
            commentReplyTv.setOnClickListener { showSendReplyDialogActivity(replyBean, userInfo) }
            // A null or non-positive addTime leaves the date text as it was.
            if ((replyBean.addTime ?: 0L) > 0L) {
                commentDateTv.setText(PEDateUtils.getElapsedTimeStr2(replyBean.addTime))
            }
            var location = replyBean.location
            if (!TextUtils.isEmpty(location)) {
                commentIpTv.visibility = View.VISIBLE
                // The prefix counts toward the 5-character cap: "Guangdong" becomes "·Guangdong",
                // which is cut to "·Guan".
                location = "·$location"
                if (location.length > 5) {
                    location = location.substring(0, 5)
                }
                commentIpTv.setText(location)
            } else {
                commentIpTv.visibility = View.GONE
            }
        }

        /**
         * 细分类型
         */
        private val extendBizType: String?
            get() {
                // Re-reads the adapter's type on each call, so a change to type after binding
                // reaches later requests.
                return type
            }

        private fun setUIColor() {
            // Reapplied on every update, so these texts always use the color model chosen by
            // geCurColor.
            commentDateTv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010300))
            commentIpTv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010300))
            commentReplyTv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010100))
        }

        //设置vip用户名颜色
        private fun setTitleWithVip(isVIP: Boolean, vipIconUrl: String?) {
            // In the VIP branch vipIcon1 is shown only when a URL exists; with an empty URL its
            // visibility is left unchanged.
            if (isVIP) {
                userNameTv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC320401))
                if (!TextUtils.isEmpty(vipIconUrl)) {
                    PEFrescoUtils.loadImageURI(vipIcon1 as SimpleDraweeView, vipIconUrl, vipIcon1.layoutParams.width, vipIcon1.layoutParams.height)
                    vipIcon1.visibility = View.VISIBLE
                }
            } else {
                userNameTv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010200))
                vipIcon1.visibility = View.GONE
                vipIcon2.visibility = View.GONE
                vipIcon3.visibility = View.GONE
            }
        }

        //点赞
        private fun setLikeButton(commentBean: Comment?) {
            // Three states: liked shows the selected icon with its count; not liked with likes
            // above 0 shows the plain icon with its count; otherwise the count is hidden. A null
            // likes counts as 0.
            if (commentBean != null) {
                if (commentBean.agree == true) {
                    commentLikeTv.setText(PENumberUtils.handleLikeCount(commentBean.likes))
                    setSelectLikeWithNum()
                } else {
                    if ((commentBean.likes ?: 0) > 0) {
                        commentLikeTv.setText(PENumberUtils.handleLikeCount(commentBean.likes))
                        setNotSelectLikeWithNum()
                    } else {
                        setNotSelectLike()
                    }
                }
            } else {
                setNotSelectLike()
            }
        }

        //未选中
        private fun setNotSelectLike() {
            commentLikeIv.setText(itemView!!.context.getString(com.ixsatro.ui.lib.R.string.pe_e91d))
            commentLikeIv.setTextColorAndClearFloatArray(geCurColor(PECommentColorHelper.ColorName.PEC020300))
            commentLikeTv.visibility = View.GONE
        }

        //未选中包含数量
        private fun setNotSelectLikeWithNum() {
            commentLikeIv.setText(itemView!!.context.getString(com.ixsatro.ui.lib.R.string.pe_e94b))
            commentLikeIv.setTextColorAndClearFloatArray(geCurColor(PECommentColorHelper.ColorName.PEC020300))
            commentLikeTv.visibility = View.VISIBLE
            commentLikeTv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010300))
        }

        //选中包含数量
        private fun setSelectLikeWithNum() {
            commentLikeIv.setText(itemView!!.context.getString(com.ixsatro.ui.lib.R.string.pe_e91e))
            commentLikeIv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC020600))
            commentLikeIv.setTextColor(floatArrayOf(0f, 1f), geCurColor(PECommentColorHelper.ColorName.PEC100200), geCurColor(PECommentColorHelper.ColorName.PEC100300))
            commentLikeTv.visibility = View.VISIBLE
            commentLikeTv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC100100))
        }

        @SuppressLint("ResourceAsColor")
        private fun setDislike(commentBean: Comment?) {
            // Icon and colors depend only on diss being true; a null bean shows the not-disliked
            // state.
            commentDissIv.setText(if (commentBean?.diss == true) itemView!!.context.getString(com.ixsatro.ui.lib.R.string.pe_e949) else itemView!!.context.getString(com.ixsatro.ui.lib.R.string.pe_e94a))
            if (commentBean?.diss == true) {
                commentDissIv.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC020600))
                commentDissIv.setTextColor(floatArrayOf(0f, 0.5f, 1f), geCurColor(PECommentColorHelper.ColorName.PEC000300), geCurColor(PECommentColorHelper.ColorName.PEC000400), geCurColor(PECommentColorHelper.ColorName.PEC000400))
            } else {
                commentDissIv.setTextColorAndClearFloatArray(geCurColor(PECommentColorHelper.ColorName.PEC020300))
            }
        }

        /**
         * Forced night wins over forced light, and with neither flag the NORMAL model is used, so
         * one ColorName can map to three values.
         */
        private fun geCurColor(colorName: PECommentColorHelper.ColorName): Int {
            return if (isForceNight) {
                PECommentColorHelper.getColor(
                    itemView.context,
                    colorName,
                    PECommentColorHelper.ColorModel.NIGHT
                )
            }else if (isForceLight) {
                PECommentColorHelper.getColor(
                    itemView.context,
                    colorName,
                    PECommentColorHelper.ColorModel.LIGHT
                )
            }  else {
                PECommentColorHelper.getColor(
                    itemView.context,
                    colorName,
                    PECommentColorHelper.ColorModel.NORMAL
                )
            }
        }

        //采用刷新，适配点赞重刷闪烁
        fun updateViewHolder(replyBean: Comment?, position: Int) {
            // Redraws only the like, dislike and color state, leaving text and listeners alone;
            // bindViewHolder and the payload path both call it.
            if (replyBean == null) return
            PELogUtils.d("schedulePage","updateViewHolder==>position=${position}, likes=${replyBean.likes}")
            //更新
            setLikeButton(replyBean)
            //更新
            setDislike(replyBean)
            //更新
            setUIColor()
            // The flag is cleared only in onAnimationEnd, so any update before the animation ends
            // still sees it set and calls startLikeAnim again.
            if (replyBean.isNeedLikeAnim == true) {
                PELikeModuleAnimUtils.startLikeAnim(commentLikeIv, object : PELikeModuleAnimUtils.OnLikeAnimListener {
                    override fun onAnimationEnd() {
                        replyBean.isNeedLikeAnim = false
                    }
                })
            }
        }

        /**
         * Logged-in users go straight to onReplyComment; logged-out users in landscape on a
         * PECommentView get its inline input; everyone else is asked to log in first.
         */
        internal fun showSendReplyDialogActivity(replyBean: Comment?, userInfo: UserInfo?) {
            //已登陆，可直接回复
            if (PEBusinessLib.getPassportApi().isLogin()) {
                onReplyComment(replyBean, userInfo, false)
            } else {
                // 横屏时直接使用横屏回复输入框
                if (iCommentOwner is PECommentView) {
                    // Landscape is checked only when mContext is an Activity; other contexts fall
                    // through to the login flow.
                    val activity = if (mContext is Activity) mContext else null
                    if (activity != null && PEScreenUtils.isLandscape(activity)) {
                        (iCommentOwner as? PECommentView)?.showReplyInputInLandscape(replyBean?.id, userInfo?.uname)
                        return
                    }
                }


                //登陆直接评论
                PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                    // Only onSuccess is overridden, so a failed or cancelled login leads to no
                    // reply.
                    override fun onSuccess(result: String) {
                        // The reply waits 600 ms after login and is skipped if the Activity is
                        // finishing by then; formLoginSuccess is true on this path only.
                        userNameTv.postDelayed({
                            if (PECommonUtils.isActFinishing(mContext)) {
                                return@postDelayed
                            }
                            onReplyComment(replyBean, userInfo, true)
                        }, 600)

                    }
                })
            }
        }

        fun onReplyComment(replyBean: Comment?, userInfo: UserInfo?, formLoginSuccess: Boolean) {
            // Without both a listener and a bean the tap is dropped; beans with isLatestComment
            // true get the toast instead of the dialog.
            if (replyListener != null && replyBean != null) {
                if (replyBean?.isLatestComment == true) {
                    PEToastUtil.showShortToast(mContext, mContext.getResources().getString(R.string.pe_comment_in_review))
                } else {
                    var nickName = ""
                    // A null user or a null uname sends an empty nickname.
                    if (userInfo != null) nickName = userInfo.uname ?: ""
                    // Sends the adapter-wide commentPosition, not this row's position, together
                    // with a fixed source-page string.
                    replyListener!!.showSendReplyDialogActivity(replyBean, replyBean.id, nickName, commentPosition, "fragment_reply_dialog_comment_page", formLoginSuccess)
                }
            }
        }
    }

    /**
     * Implemented by the host; this adapter calls only showSendReplyDialogActivity.
     */
    interface ReplyListener {
        fun showSendReplyDialogActivity(replyBean: Comment?, reply_id: String?, uname: String, position: Int, fromPage: String, formLoginSuccess : Boolean)
        fun scrollToPosition(commentPosition: Int)
    }

    /**
     * The owner given to the constructor takes precedence; mContext is used only when no owner was
     * given and it implements IPECommentOwner.
     */
    private fun getCommentOwner(): IPECommentOwner? {
        iCommentOwner?.let {
            return it
        }
        if (mContext is IPECommentOwner) {
            return mContext
        }
        return null
    }

    private fun showErrorHint(errCode: String?, errMsg : String?) {
        var showMsg = errMsg
        // Error code "-1" or an empty message shows the generic pe_error_hint string; any other
        // error shows errMsg as it is.
        if ("-1" == errCode || TextUtils.isEmpty(errMsg)) {
            showMsg = mContext.getString(R.string.pe_error_hint)
        }
        PEToastUtil.showShortToast(mContext, showMsg)
    }

    companion object {
        private const val TAG = "ReplyAdapter"
        /**
         * Only the presence of this payload in notifyItemChanged matters; its value is never read.
         */
        private const val PAYLOADS = "payloads"
    }
}
