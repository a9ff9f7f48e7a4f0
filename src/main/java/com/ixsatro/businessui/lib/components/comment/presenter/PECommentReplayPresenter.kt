/*
 * Drives the paged reply list beneath one comment. It holds the parent Comment, asks its own
 * PECommentPresenter for more replies, and receives the results through the
 * PECommentContract.IView callbacks it implements, pushing each merged list to a
 * PECommentReplyView. setCommentBean must run first, because it supplies the content id that
 * requests use and creates the id map used for de-duplication. Replies added locally through
 * addNewReply or saveDistinctList are remembered by id so that later server pages skip them. Each
 * loaded page is written back onto the parent comment so that initReplyCacheList can restore it.
 * Like, diss and their removals go through the same presenter once the user is logged in, and
 * their failures show a toast.
 */
package com.ixsatro.businessui.lib.components.comment.presenter

import android.content.Context
import android.text.TextUtils
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.comment.entity.PEIQYEmoticonEntity
import com.ixsatro.businessui.lib.components.comment.interfaces.PECommentContract
import com.ixsatro.businessui.lib.components.comment.interfaces.PECommentReplyView
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import com.ixsatro.ui.util.PEToastUtil

/**
 * Only reply paging and the four like/diss failure callbacks have bodies here; the other IView
 * callbacks are empty.
 */
class PECommentReplayPresenter(private val context: Context ) : PECommentContract.IView {
    private var replyView: PECommentReplyView? = null
    /**
     * Replies under the parent in display order; the id of its last element becomes the paging
     * cursor mLast_id.
     */
    private var mReplyBeans: MutableList<Comment>? = ArrayList()
    private var commentBean: Comment? = null
    /**
     * Incremented after each successful page and by initReplyCacheList; code only tests whether it
     * is <= 1 or > 1, to drop the first server item and to decide scrolling.
     */
    private var mPageNo = 1
    private var mLast_id: String? = null
    private var mContent_id: String? = null
    private val mPresenter: PECommentPresenter = PECommentPresenter(this)
    /**
     * Once false, getSecondCommentData returns without a request until clearParams or
     * initReplyCacheList sets it again.
     */
    private var mIsCanLoadMore = true
    /**
     * Last index of mReplyBeans after the previous page, so scrollToPosition can move to the first
     * new item.
     */
    private var mLastCommentIndex = 0
    /**
     * Blocks overlapping requests; set before a request and cleared on success, failure or a null
     * response.
     */
    private var isLoad = false
    var business_type: String? = null
    var type: String? = null

    /**
     * Ids of replies inserted locally, with key and value both the id; server pages drop any
     * comment whose id is present. Stays null until setCommentBean.
     */
    private var distinctList: HashMap<String, String>? = null

    /**
     * A fresh map is created on every call, so ids remembered for a previous parent are discarded;
     * a null commentBean keeps the old content id.
     */
    fun setCommentBean(commentBean: Comment?, commentReplyView: PECommentReplyView?, business_type: String?, type: String?) {
        this.commentBean = commentBean
        replyView = commentReplyView
        if (commentBean != null) {
            mContent_id = commentBean.id
        }
        this.business_type = business_type
        this.type = type
        distinctList = HashMap()
    }

    /**
     * 以最新的评论刷新回复列表
     *
     * @param list
     */
    fun addNewReply(list: List<Comment>?, isExpansion: Boolean) {
        if (list == null || list.isEmpty()) return
        if (mReplyBeans == null) {
            mReplyBeans = ArrayList()
        }
        val tempComments: MutableList<Comment> = ArrayList<Comment>()
        for (i in list.indices) {
            val comments: Comment = list[i]
            // Only items flagged isLatestComment are kept, and their ids are recorded. Example:
            // [A(latest), B, C(latest)] yields [A, C] and the map gains A and C.
            if (comments.isLatestComment == true) {
                tempComments.add(comments)
                val id = comments.id
                if (distinctList != null && id != null) {
                    distinctList!![id] = id
                }
            }
        }
        // The list is replaced, not merged, so server pages loaded before are dropped; when no
        // item was flagged the list ends up empty and the view is not refreshed.
        mReplyBeans!!.clear()
        mReplyBeans!!.addAll(0, tempComments)
        if (mReplyBeans != null && !mReplyBeans!!.isEmpty()) {
            replyView?.refreshNewReply(mReplyBeans)
        }
    }


    fun initReplyCacheList() {
        try {
            // Restores the list cached on the parent by an earlier getSecondCommentDataSuccess;
            // with no cached replies nothing changes.
            if (commentBean == null || commentBean!!.replies == null || commentBean!!.replies!!.isEmpty()) return
            mIsCanLoadMore = if (commentBean!!.isCanLoadMore == true) {
                true
            } else {
                false
            }
            // toMutableList builds a new list, so later pages do not touch commentBean.replies
            // until getSecondCommentDataSuccess reassigns it.
            mReplyBeans =  commentBean!!.replies!!.toMutableList()
            getLastId()

            isLoad = false
            // Moves past page one so the next response keeps its first item; the index reset below
            // means that response triggers no scroll.
            mPageNo++         //从新加载分页数据
            mLastCommentIndex = 0
        } catch (e:Exception){
            e.printStackTrace()
        }
    }


    /**
     * 重置二级评论参数
     */
    fun clearParams() {
        // Returns to first-page state and also wipes the cache on the parent, so
        // initReplyCacheList finds nothing and the next load starts with an empty cursor.
        mPageNo = 1
        mLast_id = ""
        mReplyBeans?.clear()
        mIsCanLoadMore = true
        mLastCommentIndex = 0
        isLoad = false
        commentBean?.isExpansion = false
        commentBean?.replyClickCount = 0
        commentBean?.replies = null
        commentBean?.isCanLoadMore = true
        commentBean?.isAddToList = false
        // Locally inserted ids are forgotten too, so they can reappear in server pages.
        distinctList?.clear()
    }

    /**
     * 加载二级评论
     */
    fun getSecondCommentData(qpid: String?, pageSize: String?) {
        PELogUtils.d("PEComment", "能否加载更多 mIsCanLoadMore=$mIsCanLoadMore,mLast_id=$mLast_id")
        // Both guards return before isLoad is set or the view shows loading.
        if (!mIsCanLoadMore) {
            PELogUtils.d("PEComment", "没有更多了哦")
            return
        }
        if (isLoad) {
            PELogUtils.d("PEComment", "别着急，正在请求中")
            return
        }
        isLoad = true
        // The request carries the content id from setCommentBean and the last reply id as cursor;
        // with an empty content id nothing is sent.
        if (!TextUtils.isEmpty(mContent_id)) {
            mPresenter.getSecondCommentData(qpid, mContent_id, mLast_id, pageSize, business_type)
        }
        replyView?.loading()
    }

    override fun getSecondCommentDataSuccess(commentDataEntity: PECommentEntity?) {
        PELogUtils.d("PEComment", "接口请求成功")
        // Results that arrive after the activity behind context is finishing are ignored.
        if (PECommonUtils.isActFinishing(context)) {
            return
        }
        if (commentDataEntity == null) {
            loadingEnd()
            PELogUtils.d("PEComment", "没有数据1")
            return
        }
        val comments: MutableList<Comment>? =
            commentDataEntity.comments?.toMutableList()

        //第一页
        if (mPageNo <= 1) {
            // On the first page only, when isAiqiyi() returns true the first returned comment is
            // removed before de-duplication.
            if (comments != null && comments.size >= 1 && PEBusinessLib.isAiqiyi()) {
                //爱奇艺时去掉第一条
                comments.removeAt(0)
            }
        }
        if (mReplyBeans == null) {
            mReplyBeans = ArrayList()
        }
        val checkCommentList = onDistinctList(comments)
        if (checkCommentList != null) {
            mReplyBeans!!.addAll(checkCommentList)
        }
        val total_page: Int? = commentDataEntity.remaining
        // Paging continues only when remaining equals 1; null, 0, 2 or any other value ends it.
        mIsCanLoadMore = total_page == 1
        getLastId()
        val totalCount =  commentDataEntity.totalCount ?: 0
        // The whole accumulated list, not just this page, is passed along with the total count,
        // which is 0 when absent.
        replyView?.updateReplyData(totalCount , mReplyBeans, mIsCanLoadMore, true)
        // Incremented before scrollToPosition, so mPageNo is already above 1 there, even for the
        // first page.
        mPageNo++
        scrollToPosition()
        isLoad = false
        // The parent now shares the mReplyBeans list object, so later additions also show up in
        // its replies.
        commentBean?.replies = mReplyBeans
        commentBean?.isCanLoadMore = mIsCanLoadMore
        PELogUtils.d(
            "PEComment",
            "getSecondCommentDataSuccess==>mPageNo=" + mPageNo + ", mLast_id=" + mLast_id + ", totalCount=" + commentDataEntity.totalCount
        )
        PELogUtils.d("PEComment", "当前列表数据" + mReplyBeans!!.size)
    }


    /**
     * 去重重复的评论
     * @param replyBeanList
     */
    private fun onDistinctList(replyBeanList: MutableList<Comment>?): MutableList<Comment>? {
        try {
            // With no recorded ids the same list object is returned untouched.
            if (distinctList == null || distinctList!!.isEmpty()) return replyBeanList
            if (replyBeanList == null || replyBeanList.isEmpty()) {
                return replyBeanList
            }
            val iterator = replyBeanList.iterator()
            while (iterator.hasNext()) {
                val hotCommentInfo = iterator.next()
                // A missing id is looked up as the empty string, and matches are removed in place
                // through the iterator. Example: map {A} and list [A, D] leave [D].
                val s = distinctList!![hotCommentInfo.id.orEmpty()]
                PELogUtils.d("PEComment", "找到重复内容,执行删除操作 id=$s,内容=${hotCommentInfo.content}")
                if (!TextUtils.isEmpty(s)) {
                    iterator.remove()
                }
            }
            return replyBeanList
        } catch (e  :Exception) {
            e.printStackTrace()
        }
        return replyBeanList
    }


    /**
     * When the list is empty mLast_id keeps its previous value.
     */
    private fun getLastId() {
        try {
            if (mReplyBeans != null && !mReplyBeans!!.isEmpty()) {
                mLast_id = mReplyBeans!![mReplyBeans!!.size - 1].id
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadingEnd() {
        isLoad = false
        replyView?.loadingEnd()
    }

    /**
     * Only loading ends; the cursor and page number are unchanged, so a retry requests the same
     * page.
     */
    override fun getSecondCommentDataFailure(errCode: String?, errMsg: String?) {
        if (PECommonUtils.isActFinishing(context)) {
            return
        }
        loadingEnd()
    }

    override fun getCommentCountDataSuccess(count: String?) {}
    override fun getCommentCountDataFailure(errCode: String?, errMsg: String?) {}
    override fun getEmotionDataSuccess(emotionList: List<PEIQYEmoticonEntity?>?) {}
    override fun getEmotionDataFailure(errMsg: String?) {}
    override fun getCommentDataSuccess(commentDataEntity: PECommentEntity?) {}
    override fun getCommentDataFailure(errCode: String?, errMsg: String?) {}
    override fun publishCommentSuccess(commentBean: Comment?) {
    }

    override fun publishCommentFailure(errCode: String?, errMsg: String?) {
    }

    override fun getCommentLikeSuccess(response: String?) {}
    override fun getCommentDissSuccess(response: String?) {}
    override fun getCommentRemoveLikeSuccess(response: String?) {}
    override fun getCommentRemoveDissSuccess(response: String?) {}

    /**
     * 滚动到上一页最后一条的下一条
     */
    private fun scrollToPosition() {
        if (mReplyBeans == null) return
        // Example: a first page of 10 leaves index 9. A second page adding 10 gives size 20, so
        // the view scrolls to 10, the first new reply. If the second page adds nothing, 9 < 9
        // fails and there is no scroll.
        if (mPageNo > 1) {
            if (mLastCommentIndex > 0) {
                if (mLastCommentIndex < mReplyBeans!!.size - 1) {
                    replyView?.scrollToPosition(mLastCommentIndex + 1)
                    PELogUtils.d("PEComment", "滚动到=" + (mLastCommentIndex + 1))
                }
            }
        }
        // The list's last index is stored for the next page; an empty list stores -1.
        mLastCommentIndex = mReplyBeans!!.size - 1
    }

    fun getmContent_id(): String? {
        return mContent_id
    }


    /**
     * 记录已插入的回复，用于去重
     */
    fun saveDistinctList(commentBean: Comment?) {
        // Only the first reply of the given comment is recorded; an empty replies list makes [0]
        // throw, which is caught and nothing is stored.
        try {
            //取第一条回复
            var forthCommentInfo = if (commentBean == null || commentBean.replies == null) null else commentBean.replies!![0]
            val id = forthCommentInfo?.id
            if (distinctList != null && forthCommentInfo != null && id != null) {
                distinctList!![id] = id
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logged-in users get the request sent with this presenter's business_type. Otherwise the
     * login flow starts, and its empty onSuccess sends nothing afterwards.
     */
    fun getCommentLike(
        qpid: String?,
        content_id: String?,
        extend_business_type: String?,
        onCommentLikeCallback: OnPECommentLikeCallback?
    ) {
        if (PEBusinessLib.getPassportApi().isLogin()) {
            if (mPresenter != null) {
                mPresenter.getCommentLike(qpid, content_id, business_type, extend_business_type, onCommentLikeCallback)
            }
        } else {
            PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {
                }
            })
        }
    }

    /**
     * Same login check and flow as getCommentLike, sending a diss instead.
     */
    fun getCommentDiss(
        qpid: String?,
        content_id: String?,
        extend_business_type: String?,
        onCommentLikeCallback: OnPECommentLikeCallback?
    ) {
        if (PEBusinessLib.getPassportApi().isLogin()) {
            if (mPresenter != null) {
                mPresenter.getCommentDiss(qpid, content_id, business_type, extend_business_type, onCommentLikeCallback)
            }
        } else {
            PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {
                }
            })
        }
    }

    /**
     * Same login check and flow as getCommentLike, removing a like.
     */
    fun getCommentRemoveLike(
        qpid: String?,
        content_id: String?,
        extend_business_type: String?,
        commentLikeCallback: OnPECommentLikeCallback?
    ) {
        if (PEBusinessLib.getPassportApi().isLogin()) {
            if (mPresenter != null) {
                mPresenter.getCommentRemoveLike(qpid, content_id, business_type, extend_business_type, commentLikeCallback)
            }
        } else {
            PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {
                }
            })
        }
    }


    /**
     * Same login check and flow as getCommentLike, removing a diss.
     */
    fun getCommentRemoveDiss(
        qpid: String?,
        content_id: String?,
        extend_business_type: String?,
        commentLikeCallback: OnPECommentLikeCallback?
    ) {
        if (PEBusinessLib.getPassportApi().isLogin()) {
            if (mPresenter != null) {
                mPresenter.getCommentRemoveDiss(qpid, content_id, business_type, extend_business_type, commentLikeCallback)
            }
        } else {
            PEBusinessLib.getPassportApi().loginWithSuccessCallback(object : Callback<String>() {
                override fun onSuccess(result: String) {
                }
            })
        }
    }

    /**
     * All four like/diss failure callbacks share onCommentFailure.
     */
    override fun getCommentLikeFailure(errCode: String?, errMsg: String?) {
        onCommentFailure(errCode, errMsg)
    }

    override fun getCommentDissFailure(errCode: String?, errMsg: String?) {
        onCommentFailure(errCode, errMsg)
    }

    override fun getCommentRemoveLikeFailure(errCode: String?, errMsg: String?) {
        onCommentFailure(errCode, errMsg)
    }

    override fun getCommentRemoveDissFailure(errCode: String?, errMsg: String?) {
        onCommentFailure(errCode, errMsg)
    }


    private fun onCommentFailure(errCode: String?, errMsg: String?) {
        if (PECommonUtils.isActFinishing(context)) {
            return
        }
        // The literal code B00004 shows the fixed pe_comment_in_review string instead of the
        // server message.
        if ("B00004" == errCode) {
            if (context != null) PEToastUtil.showShortToast(
                context,
                context?.resources?.getString( R.string.pe_comment_in_review )
            )
        } else {
            // Any other code shows the server's errMsg as given, even when it is null.
            if (context != null) PEToastUtil.showShortToast(
                context,
                errMsg
            )
        }
    }
}
