/*
 * Binds one comment row in a RecyclerView list and handles its like, dislike, reply, share and
 * user-profile actions. bind() takes the Comment out of either of two entry types and stores it in
 * a field. It then fills the avatar, name, VIP badge, text, date, location, optional vote info and
 * the nested reply component. The click listeners set up in the constructor read that field when
 * clicked, so they always act on the comment from the latest bind. Like and dislike requests go
 * through iCommentListener, and its success callbacks change the Comment in place and ask the list
 * to rebind the row with PAYLOADS. Reply actions go to an IPECommentSendListener if one is set,
 * then to inline landscape input on a PECommentView, and otherwise open PESendReplyDialogActivity.
 */
package com.ixsatro.businessui.lib.pages.news.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentBinding
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDateUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PECommentInfoEntry
import com.ixsatro.business.lib.comment.entity.PECommentLikeDissEntity
import com.ixsatro.business.lib.comment.entity.SendCommentExt
import com.ixsatro.business.lib.comment.entity.UserInfo
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.utils.json.PEGsonUtils
import com.ixsatro.businessui.lib.components.comment.adapter.PECommentReplyAdapter
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.comment.util.PELikeModuleAnimUtils
import com.ixsatro.businessui.lib.components.comment.view.PECommentColorHelper
import com.ixsatro.businessui.lib.pages.comment.PESendReplyDialogActivity
import com.ixsatro.businessui.lib.pages.comment.view.PECommentView
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentSendListener
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import com.ixsatro.businessui.lib.pages.news.view.PENewsInfoActivity
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.util.PEFrescoUtils
import com.ixsatro.ui.util.PEToastUtil
import java.net.URLDecoder

/**
 * The class also acts as the ReplyListener for the nested reply component, which calls back into
 * showSendReplyDialogActivity and scrollToPosition.
 */
class ItemCommentViewHolder<Any> : PEBaseRecyclerBindingViewHolder<ViewBinding, Any>, PECommentReplyAdapter.ReplyListener {


    var mFromCommentPageType:Int? = 0
   /**
    * This is assigned only in bind(), so every helper that reads it, including getUserInfoVIew(),
    * must run after the first bind or it throws UninitializedPropertyAccessException.
    */
   private lateinit var binding: PeItemCommentBinding

    // 用户信息区域，列表滚动定位时判断主评论是否可见
    val userInfoVIew: View
        get() = binding.layoutUserInfo
   /**
    * This is only replaced when bind() gets a PECommentInfoEntry or a PENewsInfoEntryEntity; for
    * any other item it keeps the comment from the previous bind.
    */
   private var comment: Comment? = null

    /**
     * When this is false, setVoteInfo is skipped, so the topic and vote views keep whatever
     * visibility they already had.
     */
    var showCommentItemPKinfo:Boolean = false

    /**
     * rPage and qpId are copied onto the reply component on each bind, and rPage is also sent with
     * the user-page jump.
     */
    var rPage: String? = null
    var qpId: String? = null
    /**
     * business_type and type are passed unchanged to the reply component and to the reply dialog.
     */
    var business_type: String? = null
    var type: String? = null

    /**
     * scrollToPosition uses this list; while it is null, scroll requests from the reply component
     * do nothing.
     */
    var rvCommentList: RecyclerView? = null
    private var isRefresh = false
    /**
     * This is handed to the reply component as its content width argument.
     */
    private var contentDefW = 0

    //是否保持评论特定样式
    var isForceNight = false
    /**
     * In geCurColor, isForceNight wins when both this and isForceLight are true.
     */
    var isForceLight = false
    private var isForceFontSize = false

    /**
     * Like and dislike taps do nothing while this is null, apart from the in-review toast.
     */
    var iCommentListener: IPECommentListener? = null

    //for reply user goto reply dialog
    var iCommentOwner: IPECommentOwner? = null
    /**
     * When this is non-null, every reply request is handed to it, and the landscape and dialog
     * paths are skipped.
     */
    private var iCommentSendListener: IPECommentSendListener? = null
    /**
     * This is passed unchanged to PESendReplyDialogActivity as the reply source.
     */
    var replyFrom:String? = null
    /**
     * Listeners are attached once here, but they read the comment field and getPosition() only
     * when clicked, so a recycled holder acts on whatever item it shows at that moment.
     */
    constructor(itemView: ViewBinding) : super(itemView) {
        // A binding of any other type gets no listeners, and bind() later returns early for it
        // too.
        if (view !is PeItemCommentBinding) return
        val binding = view as PeItemCommentBinding
        // When PEBusinessLib.isAiqiyi() is true, tapping the name or avatar opens the commenter's
        // profile; otherwise it opens a reply aimed at that commenter.
        binding.tvUserName.setOnClickListener { v: View? ->
            if (PEBusinessLib.isAiqiyi()) {
                jumpUserInfoPage(if (comment != null) comment!!.userInfo else null)
            } else {
                showSendReplyDiaPELogUtilsActivity(
                    comment, if (comment != null) comment!!.userInfo else null, getPosition()
                )
            }
        }
        binding.ivUserHead.setOnClickListener { v: View? ->
            if (PEBusinessLib.isAiqiyi()) {
                jumpUserInfoPage(if (comment != null) comment!!.userInfo else null)
            } else {
                showSendReplyDiaPELogUtilsActivity(
                    comment, if (comment != null) comment!!.userInfo else null, getPosition()
                )
            }
        }
        // Tapping the user-info area always starts a reply, whatever the isAiqiyi() result.
        binding.layoutUserInfo.setOnClickListener { v: View? ->
            showSendReplyDiaPELogUtilsActivity(
                comment, if (comment != null) comment!!.userInfo else null, getPosition()
            )
        }
    }

    /**
     * Fills the row from the entry. Its steps need the comment field set first, and they skip all
     * view updates when the comment is null.
     */
    override fun bind(position: Int, t: Any?) {
        super.bind(position, t)
        if (t is PECommentInfoEntry) {
            comment = t.commentBean
        }
        if (t is PENewsInfoEntryEntity) {
            comment = t.commentBean
        }

        // The field is set from the base class's view so that the private helpers below can use
        // it.
        if (view !is PeItemCommentBinding) return
        binding = view as PeItemCommentBinding
        binding.replyComponent.qpId = qpId
        binding.replyComponent.rPage = rPage
        if (comment != null ){
            // An empty or missing icon URL shows the bundled default avatar instead of starting a
            // Fresco load.
            if (TextUtils.isEmpty(if (comment != null && comment?.userInfo != null) comment?.userInfo?.icon else null)) {
                binding.ivUserHead.setImageResource(R.mipmap.pe_comment_user_def_avatar)
            } else {
                // The image is requested at the avatar view's layout size, with the listed color
                // as an extra argument to the loader.
                PEFrescoUtils.loadImageURI(
                    binding.ivUserHead,
                    if (comment != null && comment?.userInfo != null) comment?.userInfo?.icon else null,
                    binding.ivUserHead.getLayoutParams().width,
                    binding.ivUserHead.getLayoutParams().height,
                    false,
                    null,
                    true,
                    1.0f,
                    ContextCompat.getColor(itemView.getContext(), com.ixsatro.ui.lib.R.color.pec340000)
                )
            }
            // The name falls back in order: uname, then name, then the default username string, so
            // an empty uname with name "Tom" shows "Tom".
            var userName =
                if (comment != null && comment?.userInfo != null) comment?.userInfo?.uname else null
            if (TextUtils.isEmpty(userName)) {
                userName = if (comment != null && comment?.userInfo != null) comment?.userInfo?.name else null
            }
            if (TextUtils.isEmpty(userName)) {
                userName = itemView.getContext().getString(R.string.pe_comment_username_def)
            }

            val vipType = if (comment != null && comment!!.userInfo != null) comment!!.userInfo?.vipType else null
            // A null vipType and a vipType of 0 are both treated as non-VIP.
            val showVIPType = vipType != null && vipType != 0
            setTitleWithVip(
                showVIPType,
                if (comment != null && comment!!.userInfo != null) comment!!.userInfo?.superScript else null
            )

            binding.tvUserName.setText(userName)
            binding.exCommentContent.setForceNight(isForceNight)
            binding.exCommentContent.setForceLight(isForceLight)
            binding.exCommentContent.setForceFontSize(isForceFontSize)

            // The force flags are set on the content view just before its text, so the content is
            // drawn with the current style flags.
            binding.exCommentContent.setExpandContent(if (comment != null) comment!!.content else null, 5)
            updateViewHolder(comment, position)
            // These lambdas capture the position passed to this bind, unlike the constructor
            // listeners, which call getPosition() at click time.
            binding.layoutLike.setOnClickListener { v: View? -> onLikeClicked(comment, position) }
            binding.layoutCommentDiss.setOnClickListener { v: View? -> onDissClicked(comment, position) }
            binding.tvCommentReply.setOnClickListener { v: View? ->
                showSendReplyDiaPELogUtilsActivity(
                    comment,
                    if (comment != null) comment!!.userInfo else null,
                    position
                )
            }
            // The share URL is captured at bind time, not read when the tap happens.
            val shareUrl = if (comment != null) comment!!.shareUrl else null
            binding.ivForward.setOnClickListener { v: View? ->
                getCommentOwner()?.onCommentShare(
                    shareUrl
                )
            }

            // The date text is only written when addTime is greater than 0; otherwise the view
            // keeps the text from an earlier bind.
            if (comment != null && (comment!!.addTime ?: 0) > 0) {
                binding.tvCommentDate.setText(
                    PEDateUtils.getElapsedTimeStr2(
                        if (comment != null) comment!!.addTime else null
                    )
                )
            }
            val location = if (comment != null) comment!!.location else null
            if (!TextUtils.isEmpty(location)) {
                binding.tvCommentIp.setVisibility(View.VISIBLE)
                // The label is cut to 5 characters including the dot, so the location "Beijing"
                // becomes "·Beijing" and then "·Beij".
                var newLocation = "·$location"
                if (newLocation.length > 5) {
                    newLocation = newLocation.substring(0, 5)
                }
                binding.tvCommentIp.setText(newLocation)
            } else {
                binding.tvCommentIp.setVisibility(View.GONE)
            }
            if(showCommentItemPKinfo){
                setVoteInfo(comment)
            }
        }
    }

    /**
     * Hides both topic views first, then shows each one only if the parsed ext holds that value,
     * so a recycled row doesn't keep an old topic.
     */
    private fun setVoteInfo(commentBean: Comment?) {
        binding.tvCommentTopicOption.visibility = View.GONE
        binding.llCommentTopicItem.visibility = View.GONE
        if (commentBean != null && !TextUtils.isEmpty(commentBean.ext)) {
            var ext: SendCommentExt? = null
            try {
                // ext is first read as raw JSON into SendCommentExt.
                ext = PEGsonUtils.getInstance()
                    .fromJson(
                        commentBean.ext,
                        SendCommentExt::class.java
                    )
            } catch (e: Exception) {
                e.printStackTrace()
                // If that parse throws, the same string is URL-decoded as UTF-8 and parsed again;
                // a second failure leaves ext null.
                try {
                    ext = PEGsonUtils.getInstance().fromJson(
                        URLDecoder.decode(
                            commentBean.ext,
                            "UTF-8"
                        ), SendCommentExt::class.java
                    )
                } catch (e1: Exception) {
                    e1.printStackTrace()
                    ext = null
                }
            }


            // An ext that can't be parsed leaves both views hidden.
            if (ext == null) return

            if (!ext.topicTitle.isNullOrEmpty()
            ) {
                binding.llCommentTopicItem.setVisibility(View.VISIBLE)
                binding.tvCommentTopicName.text = ext.topicTitle
            }

            if (!ext.voteName.isNullOrEmpty()) {
                binding.tvCommentTopicOption.setVisibility(View.VISIBLE)
                binding.tvCommentTopicOption.setText(ext.voteName)
                // A voteStyle of "1" gets the highlight color and the topic background; every
                // other value, null included, gets the default style.
                if (ext.voteStyle == "1") {
                    binding.tvCommentTopicOption.setTextColor(
                        itemView.getContext().getResources()
                            .getColor(com.ixsatro.ui.lib.R.color.pec100100)
                    )
                    binding.tvCommentTopicOption.setBackgroundResource(R.drawable.pe_comment_topic_bg)
                } else {
                    binding.tvCommentTopicOption.setTextColor(
                        itemView.getContext().getResources()
                            .getColor(com.ixsatro.ui.lib.R.color.pec000200)
                    )
                    binding.tvCommentTopicOption.setBackgroundResource(R.drawable.pe_comment_topic_def_bg)
                }
            } else {
                binding.tvCommentTopicOption.setVisibility(View.GONE)
            }
        }
    }

    /**
     * Applies the reply block, like state, dislike state and shared colors in that order, then
     * plays the like animation if a like just succeeded.
     */
    private fun updateViewHolder(
        data: Comment?,
        position: Int
    ) {
        if (data != null) {
            setReplyData(data, position, isRefresh)

            setLikeButton(data)
            setDislike(data)

            setUIColor()

            // The flag is set in the like success callback and cleared only when the animation
            // ends, so a rebind before it ends plays the animation again.
            if (data.isNeedLikeAnim == true) {
                PELikeModuleAnimUtils.startLikeAnim(
                    binding.ivLike,
                    object : PELikeModuleAnimUtils.OnLikeAnimListener {
                        override fun onAnimationEnd() {
                            data.isNeedLikeAnim = false
                        }
                    })

            }
        }
    }

    /**
     * The date, location, reply button and divider use colors from the current night, light or
     * normal model.
     */
    private fun setUIColor() {
        binding.tvCommentDate.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010300))
        binding.tvCommentIp.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010300))
        binding.tvCommentReply.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010200))
        binding.vCommentLine.setBackgroundColor(geCurColor(PECommentColorHelper.ColorName.PEC160000))
    }

    /**
     * The VIP branch only shows ivVipIcon1 when a URL is present and never changes icons 2 and 3.
     * The non-VIP branch hides all three icons.
     */
    private fun setTitleWithVip(isVIP: Boolean, vipIconUrl: String?) {
        if (isVIP) {
            binding.tvUserName.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC320401))

            if (!TextUtils.isEmpty(vipIconUrl)) {
                binding.ivVipIcon1.setImageURI(vipIconUrl)
                binding.ivVipIcon1.setVisibility(View.VISIBLE)
            }
        } else {
            binding.tvUserName.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010200))
            binding.ivVipIcon1.setVisibility(View.GONE)
            binding.ivVipIcon2.setVisibility(View.GONE)
            binding.ivVipIcon3.setVisibility(View.GONE)
        }
    }

    /**
     * There are three states: liked shows the filled icon and the count; not liked with likes
     * above 0 shows the outline icon and the count; otherwise the count is hidden. For example,
     * agree false with likes 3 gives the second state.
     */
    private fun setLikeButton(comment: Comment?) {
        if (comment != null && comment.agree == true) {
            binding.tvLikeCount.setText(PENumberUtils.handleLikeCount(comment.likes))
            setSelectLikeWithNum()
        } else {
            // 根据是否有点赞，显示点赞样式
            if (comment != null && (comment.likes ?: 0) > 0) {
                binding.tvLikeCount.setText(PENumberUtils.handleLikeCount(comment.likes))
                setNotSelectLikeWithNum()
            } else {
                setNotSelectLike()
            }
        }
    }

    /**
     * Not liked and no likes: the icon glyph changes and the count view is hidden.
     */
    private fun setNotSelectLike() {
        binding.ivLike.setText(itemView.getContext().getString(com.ixsatro.ui.lib.R.string.pe_e91d))
        binding.ivLike.setTextColorAndClearFloatArray(geCurColor(PECommentColorHelper.ColorName.PEC020300))
        binding.tvLikeCount.setVisibility(View.GONE)
    }

    /**
     * Not liked but with likes: the count is shown in the secondary text color.
     */
    private fun setNotSelectLikeWithNum() {
        binding.ivLike.setText(itemView.getContext().getString(com.ixsatro.ui.lib.R.string.pe_e94b))
        binding.ivLike.setTextColorAndClearFloatArray(geCurColor(PECommentColorHelper.ColorName.PEC020300))
        binding.tvLikeCount.setVisibility(View.VISIBLE)
        binding.tvLikeCount.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC010300))
    }

    /**
     * A solid color is set first, then a two-stop gradient from 0.0 to 1.0 using two colors from
     * the helper.
     */
    private fun setSelectLikeWithNum() {
        binding.ivLike.setText(itemView.getContext().getString(com.ixsatro.ui.lib.R.string.pe_e91e))
        binding.ivLike.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC020600))
        binding.ivLike.setTextColor(
            floatArrayOf(0.0f, 1.0f),
            geCurColor(PECommentColorHelper.ColorName.PEC100200),
            geCurColor(PECommentColorHelper.ColorName.PEC100300)
        )
        binding.tvLikeCount.setVisibility(View.VISIBLE)
        binding.tvLikeCount.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC100100))
    }

    /**
     * The glyph and colors both follow comment.diss; a null comment gets the not-disliked look.
     */
    private fun setDislike(comment: Comment?) {
        binding.ivCommentDiss.setText(
            itemView.getContext().getString(
                if (comment != null && comment.diss == true) com.ixsatro.ui.lib.R.string.pe_e949 else com.ixsatro.ui.lib.R.string.pe_e94a
            )
        )
        if (comment != null && comment.diss == true) {
            binding.ivCommentDiss.setTextColor(geCurColor(PECommentColorHelper.ColorName.PEC020600))
            // The disliked state uses a three-stop gradient at 0.0, 0.5 and 1.0, whose last two
            // stops have the same color.
            binding.ivCommentDiss.setTextColor(
                floatArrayOf(
                    0.0f,
                    0.5f,
                    1.0f,
                ),
                geCurColor(PECommentColorHelper.ColorName.PEC000300),
                geCurColor(PECommentColorHelper.ColorName.PEC000400),
                geCurColor(PECommentColorHelper.ColorName.PEC000400)
            )
        } else {
            binding.ivCommentDiss.setTextColorAndClearFloatArray(geCurColor(PECommentColorHelper.ColorName.PEC020300))
        }
    }

    /**
     * Picks the color model by flag order: NIGHT if isForceNight, else LIGHT if isForceLight, else
     * NORMAL.
     */
    private fun geCurColor(colorName: PECommentColorHelper.ColorName): Int {
        return if (isForceNight)
            PECommentColorHelper.getColor(
                itemView.getContext(),
                colorName,
                PECommentColorHelper.ColorModel.NIGHT
            )
        else if (isForceLight)
            PECommentColorHelper.getColor(
                itemView.getContext(),
                colorName,
                PECommentColorHelper.ColorModel.LIGHT
            )
        else
            PECommentColorHelper.getColor(
                itemView.getContext(),
                colorName,
                PECommentColorHelper.ColorModel.NORMAL
            )
    }

    /**
     * The reply block is shown if replyCount is above 0 or the replies list isn't empty. For
     * example, replyCount 0 with one reply in the list still shows it. This holder is passed in as
     * the ReplyListener.
     */
    private fun setReplyData(
        data: Comment?,
        position: Int,
        isRefresh: Boolean
    ) {
        val replyCount = data?.replyCount ?: 0

        if (replyCount > 0 || PECommonUtils.isListNotEmpty(data?.replies)) {
            binding.replyComponent.setReplyData(
                data,
                position,
                this,
                isRefresh,
                this.contentDefW,
                this.isForceNight,
                business_type,
                type,
                iCommentOwner,
                this.isForceLight,
                this.isForceFontSize
            )
            binding.replyComponent.visibility = View.VISIBLE
        } else {
            binding.replyComponent.visibility = View.GONE
        }
    }

    /**
     * A null resource id gives null instead of a lookup.
     */
    fun getString(res: Int?): String? {
        return res?.let { itemView.getContext().getString(it) }
    }

    /**
     * Toggles the like on the server and changes the local Comment only in the success callback,
     * so the row keeps its old state if the request fails.
     */
    private fun onLikeClicked(commentBean: Comment?, position: Int) {

        // Comments still in review can't be liked; the user sees a toast and no request is sent.
        if (commentBean?.isLatestComment == true) {
            PEToastUtil.showShortToast(
                itemView.getContext(), itemView.getContext()
                    .getResources().getString(R.string.pe_comment_in_review)
            )
            return

        }
        if (this.iCommentListener != null) {
            if (commentBean != null && commentBean.agree == true) {
                this.iCommentListener?.getCommentRemoveLike(
                    commentBean.id,
                    object : OnPECommentLikeCallback {
                        override fun onSuccess(retData: PECommentLikeDissEntity.RetData?) {
                            PELogUtils.d("PENewsInfo", "onSuccess==>remove like success")
                            commentBean.agree = false
                            // A null likes value stays null rather than becoming -1.
                            commentBean.likes = commentBean.likes?.let { it - 1 }
                            refreshCommentTabItemData(commentBean)
                            iCommentListener?.notifyCommentItem(
                                position,
                                PAYLOADS
                            )
                        }

                        override fun onFailure(errCode: String?, errMsg: String?) {
                            PELogUtils.d("PENewsInfo", "onFailure==>remove like fail")
                            showErrorHint(errCode, errMsg)
                        }
                    })
            } else {
                // The like request still goes out when commentBean is null, with a null id.
                this.iCommentListener?.getCommentLike(
                    commentBean?.id,
                    object : OnPECommentLikeCallback {
                        override fun onSuccess(retData: PECommentLikeDissEntity.RetData?) {
                            PELogUtils.d("PENewsInfo", "onSuccess==>like success")
                            commentBean?.agree = true
                            // 根据是否重复点赞去改变点赞个数
                            if (retData == null || PEStringUtils.isEquals(retData.isRepeat, "1")
                                    .not()
                            ) {
                                commentBean?.likes = commentBean?.likes?.let { it + 1 }
                            }
                            // A like clears any local dislike, so the two states aren't both shown
                            // after the rebind.
                            commentBean?.diss = false
                            commentBean?.isNeedLikeAnim = true
                            refreshCommentTabItemData(commentBean)
                            // The list is asked to rebind only this row with the PAYLOADS marker.
                            iCommentListener?.notifyCommentItem(
                                position,
                                PAYLOADS
                            )
                        }

                        override fun onFailure(errCode: String?, errMsg: String?) {
                            PELogUtils.d("PENewsInfo", "onFailure==>like fail")
                            showErrorHint(errCode, errMsg)
                        }
                    })
            }
        }
    }

    /**
     * This is the payload string sent with every partial-rebind request from the like and dislike
     * callbacks.
     */
    val PAYLOADS = "payloads"

    /**
     * Uses the generic error text when errCode is "-1" or errMsg is empty; otherwise the server
     * message is shown as it is.
     */
    fun showErrorHint(errCode: String?, errMsg: String?) {
        val errorText = if ("-1" == errCode || TextUtils.isEmpty(errMsg)) {
            itemView.getContext().getString(R.string.pe_error_hint)
        } else {
            errMsg
        }
        PEToastUtil.showShortToast(itemView.getContext(), errorText)
    }

    /**
     * Works like onLikeClicked: in-review comments are blocked, and local state changes only when
     * the server reports success.
     */
    private fun onDissClicked(commentBean: Comment?, position: Int) {
        if (commentBean?.isLatestComment == true) {
            PEToastUtil.showShortToast(
                itemView.getContext(),
                itemView.getContext().getResources().getString(R.string.pe_comment_in_review)
            )
            return
        }

        if (this.iCommentListener != null) {
            if (commentBean != null && commentBean.diss == true) {
                this.iCommentListener?.getCommentRemoveDiss(commentBean.id,
                    object : OnPECommentLikeCallback {
                        override fun onSuccess(retData: PECommentLikeDissEntity.RetData?) {
                            PELogUtils.d("PENewsInfo", "onSuccess==>remove diss success")
                            commentBean.diss = false
                            refreshCommentTabItemData(commentBean)
                            iCommentListener?.notifyCommentItem(position,
                                PAYLOADS
                            )
                        }

                        override fun onFailure(errCode: String?, errMsg: String?) {
                            PELogUtils.d("PENewsInfo", "onFailure==>remove diss fail")
                            showErrorHint(errCode, errMsg)
                        }
                    })
            } else {
                this.iCommentListener?.getCommentDiss(commentBean?.id,
                    object : OnPECommentLikeCallback {
                        override fun onSuccess(retData: PECommentLikeDissEntity.RetData?) {
                            PELogUtils.d("PENewsInfo", "onSuccess==>diss success")
                            commentBean?.diss = true
                            // 踩时若已点赞，则取消点赞并减少点赞数
                            if (commentBean != null && commentBean.agree == true) {
                                commentBean.agree = false
                                commentBean.likes = commentBean.likes?.let { it - 1 }
                            }
                            refreshCommentTabItemData(commentBean)
                            iCommentListener?.notifyCommentItem(position,
                                PAYLOADS
                            )
                            // The dislike tip is shown only when a dislike is added, not when one
                            // is removed.
                            PEToastUtil.showShortToast(
                                itemView.getContext(), itemView.getContext()
                                    .getResources().getString(R.string.pe_comment_diss_tip)
                            )
                        }

                        override fun onFailure(errCode: String?, errMsg: String?) {
                            PELogUtils.d("PENewsInfo", "onFailure==>diss fail")
                            showErrorHint(errCode, errMsg)
                        }
                    })
            }
        }
    }

    fun refreshCommentTabItemData(commentBean: Comment?) {
    }

    /**
     * Logged-in users go straight to the reply input unless the comment is in review. Logged-out
     * users on a landscape PECommentView get the inline input with no login. Everyone else logs in
     * first and then continues.
     */
    private fun showSendReplyDiaPELogUtilsActivity(
        commentBean: Comment?,
        userInfo: UserInfo?,
        position: Int
    ) {
        // uname is "" only when userInfo is null; a userInfo with a null uname passes null.
        val uname = if (userInfo != null) userInfo.uname else ""
        if (PEBusinessLib.getPassportApi().isLogin()) {
            if (commentBean?.isLatestComment == true) {
                PEToastUtil.showShortToast(
                    itemView.getContext(),
                    itemView.getContext().getResources().getString(R.string.pe_comment_in_review)
                )
            } else {
                startSendReplyDiaPELogUtilsActivity(
                    if (commentBean != null) commentBean.id else null,
                    position,
                    uname,
                    false
                )
            }
        } else {
            //未登录，打开登录页
            // 横屏时直接拉起横屏回复输入框
            val commentOwner = getCommentOwner()
            if (commentOwner is PECommentView) {
                val ctx = itemView.getContext()
                // Landscape is only checked when the item context is an Activity.
                val activity = if (ctx is Activity) ctx else null
                if (activity != null && PEScreenUtils.isLandscape(activity)) {
                    (commentOwner as PECommentView).showReplyInputInLandscape(
                        if (commentBean != null) commentBean.id else null,
                        uname
                    )
                    return
                }
            }
            // The login result is handled once the window given by tvUserName has focus again.
            PEBusinessLib.getPassportApi().loginWithSuccessCallbackOnWindowHasFocus(
                binding.tvUserName,
                object : Callback<String>() {
                    override fun onSuccess(result: String) {
                        // The callback can arrive after the screen has closed, so it stops if the
                        // activity is finishing.
                        if (PECommonUtils.isActFinishing(itemView.getContext())) return
                        if (commentBean != null && commentBean?.isLatestComment == true) {
                            PEToastUtil.showShortToast(
                                itemView.getContext(),
                                itemView.getContext()
                                    .getResources().getString(R.string.pe_comment_in_review)
                            )
                        } else {
                            // Passing true tells the reply flow that it was opened after a
                            // successful login.
                            startSendReplyDiaPELogUtilsActivity(
                                if (commentBean != null) commentBean.id else null,
                                position,
                                uname,
                                true
                            )
                        }
                    }
                })
        }
    }

    /**
     * An explicitly set owner wins; otherwise the item context is used if it implements
     * IPECommentOwner; otherwise null.
     */
    private fun getCommentOwner(): IPECommentOwner? {
        if (this.iCommentOwner != null) {
            return this.iCommentOwner
        }
        if (itemView.getContext() is IPECommentOwner){
            return itemView.getContext() as IPECommentOwner
        }
        return null
    }

    /**
     * The name falls back from uname to name but has no default string here, unlike the name shown
     * in bind.
     */
    private fun jumpUserInfoPage(userInfo: UserInfo?) {
        var userName = if (userInfo != null) userInfo.uname else null
        if (TextUtils.isEmpty(userName)) {
            userName = if (userInfo != null) userInfo.name else null
        }

        var commentOwner = getCommentOwner()
        if (commentOwner != null) {
            // The owner is marked to pause before the profile page opens.
            commentOwner.setNeedPause(true)
        }
        // Sends the user id, rPage, a fixed source string and the resolved name to the router.
        PEBusinessLib.getRouterApi().jumpUserInfoPage(
            itemView.getContext(),
            if (userInfo != null) userInfo.uid else null,
            this@ItemCommentViewHolder.rPage, "dianbo", userName
        )
    }

    /**
     * Used for replies started from this row: it adds the "fragment_comment_page" source and no
     * reply bean.
     */
    private fun startSendReplyDiaPELogUtilsActivity(
        reply_id: String?,
        position: Int,
        uname: String?,
        formLoginSuccess:Boolean
    ) {
        startSendReplyDiaPELogUtilsActivity(
            reply_id,
            position,
            uname,
            "fragment_comment_page",
            null,formLoginSuccess
        )
    }

    /**
     * Sends a reply request in order: the send listener if set, then the landscape inline input on
     * a PECommentView, then the dialog activity.
     */
    private fun startSendReplyDiaPELogUtilsActivity(
        reply_id: String?,
        position: Int?,
        uname: String?, fromPage: String?, replyBean: Comment?, formLoginSuccess:Boolean?
    ) {
        if (iCommentSendListener != null) {
            iCommentSendListener?.startSendReplyDialogActivity(
                reply_id, position, uname, fromPage, replyBean,null,formLoginSuccess
            )
            return
        }
        var commentOwner = getCommentOwner()
        val isCommentView = commentOwner is PECommentView
        if (isCommentView) {
            val ctx = itemView.getContext()
            val activity = if (ctx is Activity) ctx else null
            if (activity != null && PEScreenUtils.isLandscape(activity)) {
                (commentOwner as PECommentView).showReplyInputInLandscape(reply_id, uname)
                return
            }
        }
        // Topic extras default to empty strings when no owner supplies them.
        var topicExtra_entityId = ""
        var topicExtra_entityLabel = ""

        // 从 PECommentView 取话题附加参数
        val topic =
            if (isCommentView) (commentOwner as PECommentView).buildTopicExtraForComment() else null
        if (topic != null) {
            topicExtra_entityId = topic.first
            topicExtra_entityLabel = topic.second
        }

        // 新闻详情页提供的话题附加参数会覆盖上面的值
        if (commentOwner is PENewsInfoActivity) {
            val topic1 = commentOwner.buildTopicExtraForComment()
            if (topic1 != null) {
                topicExtra_entityId = topic1.first
                topicExtra_entityLabel = topic1.second
            }
        }

        // Passes along the style flags, business and type values, the owner and the topic extras;
        // the second-to-last boolean is always true from this holder.
        PESendReplyDialogActivity.startSendReplyDiaPELogUtilsActivity(
            itemView.getContext(),
            reply_id,
            position,
            uname,
            fromPage,
            replyBean,
            replyFrom,
            isForceNight,
            isForceLight,
            business_type,
            type,
            commentOwner,
            formLoginSuccess,
            true,
            topicExtra_entityId,
            topicExtra_entityLabel
        )
    }

    /**
     * Reply-component callback: it reuses the same dispatch with the
     * "fragment_reply_dialog_comment_page" source and passes the reply bean, while the fromPage
     * argument isn't used.
     */
    override fun showSendReplyDialogActivity(replyBean: Comment?, reply_id: String?, uname: String, position: Int, fromPage: String, formLoginSuccess: Boolean) {
        startSendReplyDiaPELogUtilsActivity(
            reply_id,
            position,
            uname,
            "fragment_reply_dialog_comment_page",
            replyBean,formLoginSuccess
        )
    }

    /**
     * Called by the reply component. It does nothing while rvCommentList is null.
     */
    override fun scrollToPosition(commentPosition: Int) {
        rvCommentList?.scrollToPosition(commentPosition)
    }

    /**
     * Returns rlCommentHead, which is a different view from the layoutUserInfo returned by the
     * userInfoVIew property.
     */
    fun getUserInfoVIew(): RelativeLayout {
        return binding.rlCommentHead
    }
}
