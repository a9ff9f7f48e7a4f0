/*
 * Hosts a comment list with pull-to-refresh, load-more and a send bar, driven by a PECommentModel
 * whose LiveData feed it: a commentData emission of null goes to the failure path, and anything
 * else is turned into adapter rows page by page. Callers set the ids through setData(articleId,
 * qipuid), which clears model state and requests comments; an optional vote entry adds a topic PK
 * header and a topic/vote extra to sent comments. Sending passes a login gate, then opens a
 * floating popup in landscape or PESendReplyDialogActivity in portrait. That dialog's result comes
 * back as a local broadcast, filtered by request id and fromPage, and is inserted into both the
 * model list and the adapter rows. Comment totals are posted on EventBus unless disabled, and
 * scroll and pull gestures are forwarded to handAdScrollNotifier.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow
import com.ixsatro.appbusinessui.lib.databinding.PeCommentViewBinding
import com.ixsatro.appbusinessui.lib.pages.demand.view.PEDemandActivity
import com.ixsatro.base.lib.utils.PEBroadcastUtils
import com.ixsatro.base.lib.utils.PECollectionUtils
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.comment.entity.Comment
import com.ixsatro.business.lib.comment.entity.PECommentConfig
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.comment.entity.PECommentInfoEntry
import com.ixsatro.business.lib.comment.entity.PEContentKeyMapEntity
import com.ixsatro.business.lib.comment.entity.PEVoteInfoEntry
import com.ixsatro.business.lib.comment.model.PEOnCommentSendCallback
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.utils.PEUniversalUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.pages.comment.PESendReplyDialogActivity
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentAdapter
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentHolder
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentModel
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PETopIcAndVsAdapter
import com.ixsatro.businessui.lib.pages.news.adapter.ItemCommentViewHolder
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.OnPECommentLikeCallback
import com.ixsatro.businessui.lib.utils.PEHandAdListScrollNotifier
import com.ixsatro.ui.recyclerview.PELinearLayoutManager
import com.ixsatro.ui.recyclerview.PERecyclerView
import com.ixsatro.ui.rights.PERightConfig
import com.ixsatro.ui.util.PEScreenWatcher
import com.ixsatro.ui.util.PEToastUtil
import com.ixsatro.ui.widget.PELifecycleSizeFrameLayout
import com.ixsatro.ui.widget.PEStateView
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout
import com.ixsatro.ui.widget.PESwipeRefreshAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class PECommentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : PELifecycleSizeFrameLayout(context, attrs, defStyle), IPECommentListener, IPECommentOwner {

    /**
     * Null until initView inflates the layout; every access goes through ?., so calls made before
     * inflation or without a given child view do nothing.
     */
    protected var mBinding: PeCommentViewBinding? = null

    /**
     * Assigned first in init by initViewModel; every later init step reads it, so it must stay
     * first in that order.
     */
    lateinit var mViewModel: PECommentModel
    /**
     * Created in initView; setListener and the data paths write into it, which is why initView
     * runs before them in init. Its mList is edited directly by this class and then notified by
     * hand.
     */
    private lateinit var newsInfoAdapter: PECommentAdapter
    /**
     * Stays null when the binding has no refresh layout; every call on it is null-safe.
     */
    private var refreshAdapter: PESwipeRefreshAdapter? = null
    /**
     * Built in setListener and handed to the adapter, so PK clicks from list rows go through
     * requireLogin.
     */
    var topIcPKListener: PETopIcAndVsAdapter.TopIcPKListener? = null
    private var mCommentReceiver: CommentReceiver? = null

    /**
     * When non-null, the first page gets a topic PK header row, sent comments carry a topic/vote
     * extra, and the fast-send panel can open.
     */
    var voteInfoEntry: PEVoteInfoEntry? = null

    /**
     * Only read when building the topic JSON for a vote; comment requests use the view model's aId
     * and qpId instead.
     */
    var articleIdActivity: String? = null
    var qipuidActivity: String? = null
    /**
     * Text for the title row, which appears only while showTitleItem is true and only on the first
     * page built after it is set.
     */
    var titleStr: String = ""
    /**
     * Must be set before the fast-send panel is opened without a fastSendPanelListener, since
     * showFastSendDialog unwraps it with !!.
     */
    var commentFastSend: PECommentFastSendView? = null
    var fastSendPanelListener: OnFastSendPanelListener? = null
    /**
     * Gates showFastSendDialog: while false, tapping the fast-send entry does nothing.
     */
    var showFastView = false
    /**
     * Created in initView; the scrolling helpers query it for completely visible positions and
     * laid-out views.
     */
    lateinit var newsInfoLayoutManager: PELinearLayoutManager
    private var commentItemReceiver: CommentItemReceiver? = null

    var showTitleItem = false
    var showTopicItem = false

    /**
     * 是否通过 EventBus 广播评论总数
     */
    private var enableGlobalCountBroadcast = true

    //横屏状态下悬浮的发送弹窗
    private var landscapeSendPopup: PESendMsgPopupWindow? = null
    /**
     * Kept in fields rather than captured because the landscape popup and its send callback are
     * built once and reused; each opening overwrites these, so the single callback always sends
     * with the latest topic data.
     */
    private var landscapeExtra: String = ""
    private var landscapeVoteName: String = ""

    /** 横屏时评论输入框显示/隐藏监听 */
    var onLandscapeInputVisibilityListener: OnLandscapeInputVisibilityListener? = null

    //需要登录时交由外部处理
    var onLoginRequiredListener: OnLoginRequiredListener? = null

    /** 投票详情刷新监听 */
    var onVoteDetailRefreshListener: OnVoteDetailRefreshListener? = null

    /** 滚动与正文下拉触摸：与 [PERecyclerView] 列表同步 DRAGGING / IDLE 状态 */
    private val handAdScrollNotifier = PEHandAdListScrollNotifier(context)

    /**
     * Order matters: the view model exists before initParams and initView read it, the adapter
     * exists before setListener and initData use it, and the local receivers are registered last.
     */
    init {
        initViewModel()
        initParams()
        initView()
        initData()
        setListener()
        initCommentReceiver()
        initCommentItemReceiver(context)
    }

    /**
     * Replaces the model outright; calling it again after init would leave the adapter settings
     * and LiveData observers tied to the old instance.
     */
    fun initViewModel() {
        mViewModel = PECommentModel()
    }


    fun initParams() {
        context?.let {
            mViewModel.setContext(it)
        }

    }

    fun initView() {
        // attachToParent is true, so the inflated layout becomes a child of this view.
        mBinding = PeCommentViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Starts in the loading state with the list hidden; onLoadDataSuccess or the failure path
        // later switches the state and shows the refresh layout.
        mBinding?.msvStateView?.setStateType(PEStateView.StateType.Loading)
        mBinding?.ssrlRefreshLayout?.visibility = View.GONE
        mBinding?.ssrlRefreshLayout?.setEnableRefreshing(true)
        mBinding?.ssrlRefreshLayout?.let { refresh ->
            refreshAdapter =
                PESwipeRefreshAdapter(refresh, true, true, com.ixsatro.ui.lib.R.color.pec010300)
        }
        newsInfoLayoutManager = PELinearLayoutManager(context)
        newsInfoLayoutManager.orientation = RecyclerView.VERTICAL
        mBinding?.rvNewsInfoContent?.layoutManager = newsInfoLayoutManager
        newsInfoAdapter = PECommentAdapter(context)
        // Dark mode is read once here; later theme changes are not pushed to the adapter by this
        // view.
        newsInfoAdapter.isDarkModel = PEBusinessUILib.getHostApi().theme.isDarkMode()
        newsInfoAdapter.iCommentListener = this
        newsInfoAdapter.rvCommentList = mBinding?.rvNewsInfoContent
        newsInfoAdapter.isForceNight = mViewModel.isForceNight
        newsInfoAdapter.isForceLight = mViewModel.isForceLight
        newsInfoAdapter.iCommentOwner = this
        mBinding?.rvNewsInfoContent?.adapter = newsInfoAdapter
        mBinding?.rvNewsInfoContent?.let {
            val layoutParams: ViewGroup.LayoutParams? = it.layoutParams
            // Forces the list to fill its parent whatever height the layout file gives it.
            layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = layoutParams
        }

        mBinding?.rvNewsInfoContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Any non-idle scroll state marks the list as dragging; reaching idle only goes
                // through scheduleIdleDelayed rather than reporting idle directly.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    handAdScrollNotifier.notifyDragging()
                } else {
                    handAdScrollNotifier.scheduleIdleDelayed()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement counts; a horizontal-only scroll (dy == 0) leaves the
                // notifier alone.
                if (dy != 0) {
                    handAdScrollNotifier.notifyDragging()
                    handAdScrollNotifier.scheduleIdleDelayed()
                }
            }
        })
        mBinding?.rvNewsInfoContent?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Returning false means the touch is only observed here; the list still receives
                // and handles it as usual.
                handAdScrollNotifier.dispatchSurfaceUpwardPullTouch(e)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
        })
        mBinding?.ssrlRefreshLayout?.setOnTouchListener { _, event ->
            handAdScrollNotifier.dispatchSurfaceUpwardPullTouch(event!!)
            false
        }
        initRefreshLayout()
        setOnScreenSizeChangedListener(object : PEScreenWatcher.OnScreenSizeChangedListener {
            override fun onScreenSizeChanged(
                isLanscape: Boolean,
                screenWidth: Int,
                screenHeight: Int,
                widthMeasureSpec: Int,
                heightMeasureSpec: Int,
            ) {
                // Posted so the relayout and full rebind run on a later pass of the main thread,
                // after the size change has been applied, letting rows re-measure for the new
                // size.
                mBinding?.rvNewsInfoContent?.post {
                    mBinding?.rvNewsInfoContent?.requestLayout()
                    newsInfoAdapter.notifyDataSetChanged()
                }
            }

            override fun onLanscapeChanged(
                isLanscape: Boolean,
                orientation: Int,
                screenWidth: Int,
                screenHeight: Int,
                statusBarHeight: Int,
                configuration: Configuration,
            ) {
            }

        })
    }


    /**
     * 构建发送评论时携带的话题/投票扩展信息，返回 (extra, 投票选项名称)。
     */
    fun buildTopicExtraForComment(): Pair<String, String>? {
        // With a vote entry the extra is built from the vote JSON and its selected option;
        // otherwise a focus extra is built from the model ids. Returns null when neither path
        // yields a value.
        val voteInfo = voteInfoEntry
        if (voteInfo != null) {
            val topicJson = JSONObject()
            topicJson.put("article_id", articleIdActivity)
            topicJson.put("qipu_id", qipuidActivity)
            topicJson.put("vote_article_id", voteInfo.articleId)
            topicJson.put("topicTitle", voteInfo.content)
            topicJson.put("topicId", voteInfo.articleId)
            var voteName = ""
            // Only the first option with isSelect == 1 is used. voteStyle depends on position only
            // when there are exactly two options: [A, B] with B selected gives voteName "B" and
            // voteStyle "1", while three options with the third selected give "0". With no
            // selection neither key is written and voteName stays empty.
            if (!PECollectionUtils.isEmptyList(voteInfo.itemList)) {
                for (i in voteInfo.itemList!!.indices) {
                    val item = voteInfo.itemList!![i]
                    if (item.isSelect == 1) {
                        topicJson.put("voteName", item.name)
                        voteName = item.name
                        val styleValue = if (i == 0) "0" else "1"
                        topicJson.put("voteStyle", if (voteInfo.itemList!!.size == 2) styleValue else "0")
                        break
                    }
                }
            }
            val extra = PEUniversalUtils.appendExtra(1, topicJson)
            return Pair(extra, voteName)
        }

        // resolveCommentFocusPageKey returns a fixed key, so this return null is not reached.
        val pageKey = resolveCommentFocusPageKey() ?: return null
        val articleId = mViewModel.aId?.trim().orEmpty()
        val qipuId = mViewModel.qpId?.trim().orEmpty()
        // Ids are trimmed first, so blank ids count as missing: aId "  " with qpId null returns
        // null.
        if (articleId.isEmpty() && qipuId.isEmpty()) return null

        // A null from appendExtraForCommentFocus throws at the !!; an empty string returns null
        // instead.
        val extra = PEUniversalUtils.appendExtraForCommentFocus(pageKey, articleId, qipuId)!!
        if (extra.isEmpty()) return null
        return Pair(extra, "")
    }

    fun showTitleItem(showItem: Boolean, title: String) {
        // Only stored; the title row is added when the next first page is built.
        showTitleItem = showItem
        titleStr = title
    }

    //显示话题信息
    fun showTopicItem(showItem: Boolean) {
        // Each emission of the topic cache triggers a new comment request for as long as this
        // view's lifecycle allows the observer to run.
        showTopicItem = showItem
        if (showItem) {
            mViewModel.mPlayerTopicCache.observe(this) {
                mViewModel.reqComment()
            }
        }
    }

    //列表：有参与pk信息
    fun showCommentItemPKinfo(showPKinfo:Boolean){
        newsInfoAdapter.showCommentItemPKinfo = showPKinfo
        // Only changes the input hint when true; passing false leaves the earlier hint in place.
        if (showPKinfo){
            mBinding?.llCommentSent?.tvCommentInputDef?.text = "说出你的观点和理由吧"
        }
    }

    //列表获取
     fun getRecyclerView():PERecyclerView?{
        return mBinding?.rvNewsInfoContent
     }

    fun setData(voteInfoEntry: PEVoteInfoEntry) {
        this.voteInfoEntry = voteInfoEntry
        // Shows or hides the fast-send entry with the same isEmptyList(promptList, 1) test that
        // showFastSendDialog applies before opening the panel.
        if (PECollectionUtils.isEmptyList(voteInfoEntry.promptList, 1)) {
            mBinding?.llCommentSent?.llCommentFast?.visibility = GONE
        } else {
            mBinding?.llCommentSent?.llCommentFast?.visibility = VISIBLE
        }

    }

    fun setDataType(businessType: String, type: String) {
        mViewModel.business_type = businessType
        mViewModel.extend_type = type
        // The adapter's bizType and type are read back through the model's getters, so the adapter
        // gets what getBusinessType and getType derive from the two fields just set.
        newsInfoAdapter.bizType = mViewModel.getBusinessType()
        newsInfoAdapter.type = mViewModel.getType()
    }

    fun setIgnoreAdLimitForComment(ignore: Boolean) {
        mViewModel.ignoreAdLimitForComment = ignore
    }

    /**
     * PK 场景下将评论区背景设为透明。
     */
    fun applyTransparentBackgroundForPkScene() {
        mBinding?.llRoot?.setBackgroundColor(Color.TRANSPARENT)
        mBinding?.msvStateView?.setBackgroundColor(Color.TRANSPARENT)
    }

    fun setEnableGlobalCountBroadcast(enable: Boolean) {
        // When false, updateCommentCount posts nothing, both after loads and after local
        // publishes.
        enableGlobalCountBroadcast = enable
    }

    fun setActivityData(articleId: String?, qipuId: String?) {
        articleIdActivity = articleId
        qipuidActivity = qipuId
    }

    fun setData(articleId: String?, qipuid: String?) {
        // Both ids are set before getCommentReqId is copied to the adapter; refreshData then
        // clears model state and starts a new first-page request.
        mViewModel.qpId = qipuid
        mViewModel.aId = articleId
        newsInfoAdapter.qpId = mViewModel.getCommentReqId()
        refreshData()
    }

    fun setTopIcAndVsListener(topIcAndVsListener: PETopIcAndVsAdapter.TopIcAndVsListener) {
        newsInfoAdapter.topIcAndVsListener = topIcAndVsListener
    }

    fun initData() {
        // Registered here and again on each attach, and released on detach. onBaseEvent receives
        // events on the main thread.
        EventBus.getDefault().register(this)
        PEBusinessLib.isAiqiyi
        // During init showTopicItem still holds its default false, so this branch does not run
        // from the constructor; the topic observer then comes from showTopicItem(true).
        if (showTopicItem) {
            mViewModel.mPlayerTopicCache.observe(this) {
                mViewModel.reqComment()
            }
        }
        // Each new comment config triggers reqCommentData with an empty string.
        mViewModel.peCommentConfig.observe(this)
        {
            mViewModel.reqCommentData("")
        }

        //评论数据优先绑定到 PEDemandActivity 提供的生命周期
        val activity = findActivity(context)
        // Inside a PEDemandActivity, comment data is observed with that activity's
        // float-aware lifecycle owner. Otherwise the view itself is the lifecycle owner.
        val owner: LifecycleOwner = if (activity != null) activity.floatLifecycleOwnerOrActivity() else this
        // Null emissions go to the failure handler, so onReqCommentDataSuccess's own null branch
        // is not reached from this observer.
        mViewModel.commentData.observe(owner) {
            PELogUtils.d("PENewsInfo", "comment data  observe: $it")
            if (it != null) {
                onReqCommentDataSuccess(it)
            } else {
                onReqCommentDataFailure()
            }
        }
    }

    /**
     * 从上下文获取PEDemandActivity
     */
    fun findActivity(contextIn: Context?): PEDemandActivity? {
        // Walks the ContextWrapper chain, so an activity behind a theme wrapper is still found;
        // the walk stops at the first non-wrapper context and returns null.
        var ctx = contextIn ?: return null
        while (ctx is ContextWrapper) {
            if (ctx is PEDemandActivity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }


    fun setListener() {
        topIcPKListener = object : PETopIcAndVsAdapter.TopIcPKListener {
            override fun onPkClick(voteItem: PEVoteInfoEntry.VoteItem?, voteInfoEntry: PEVoteInfoEntry?, topicType: Int, topIcPKVoteListener: PETopIcAndVsAdapter.TopIcPKVoteListener?) {
                // When the user is not logged in, voteError runs through requireLogin's failure
                // callback: once before the login attempt and again if the passport login reports
                // failure.
                requireLogin(PkVoteAction(this@PECommentView, topIcPKVoteListener, voteInfoEntry, voteItem), { topIcPKVoteListener?.voteError() })
            }

        }

        newsInfoAdapter.topIcPKListener = topIcPKListener

        // The input row, edit icon and default hint text all open the same send dialog.
        mBinding?.llCommentSent?.llCommentInput?.setOnClickListener {
            showSendComentDialog()
        }
        mBinding?.llCommentSent?.ivCommentEdit?.setOnClickListener {
            showSendComentDialog()
        }

        mBinding?.llCommentSent?.tvCommentInputDef?.setOnClickListener {
            showSendComentDialog()
        }

        mBinding?.llCommentSent?.llCommentFast?.setOnClickListener {
            showFastSendDialog()
        }

        // The retry button shows the loading state again. The ?: reaches refreshData only when no
        // vote-detail listener is set: onRefreshVoteDetail returns Unit, which is never null, so a
        // set listener fully replaces refreshData.
        mBinding?.msvStateView?.setOnButtonClickListener {
            mBinding?.msvStateView?.setStateType(PEStateView.StateType.Loading)
            mBinding?.ssrlRefreshLayout?.visibility = View.VISIBLE
            onVoteDetailRefreshListener?.onRefreshVoteDetail() ?: refreshData()
        }
    }

    private fun initRefreshLayout() {
        //设置下拉刷新与上拉加载监听
        refreshAdapter?.setOnPullRefreshListener(object : PESuperSwipeRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                handAdScrollNotifier.notifyDragging()
                // Same rule as the retry button: a set vote-detail listener replaces refreshData
                // entirely.
                onVoteDetailRefreshListener?.onRefreshVoteDetail() ?: refreshData()
            }

            override fun onPullDistance(distance: Int) {
                // Any nonzero pull marks dragging; every callback, including distance 0, schedules
                // the delayed idle notice.
                if (distance != 0) {
                    handAdScrollNotifier.notifyDragging()
                }
                handAdScrollNotifier.scheduleIdleDelayed()
            }

            override fun onPullEnable(enable: Boolean) {
            }
        })
        refreshAdapter?.setOnPushLoadMoreListener(object : PESuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onLoadMore() {
                handAdScrollNotifier.notifyDragging()
                // The next page arrives through commentData like the first one; pageNo decides
                // whether its rows are appended or rebuilt.
                mViewModel.loadMoreComments()
            }

            override fun onPushDistance(distance: Int) {
                if (distance != 0) {
                    handAdScrollNotifier.notifyDragging()
                }
                handAdScrollNotifier.scheduleIdleDelayed()
            }

            override fun onPushEnable(enable: Boolean) {

            }
        })
    }

    fun refreshData() {
        // Model state is cleared before any request. With showTopicItem on, the topic vote data is
        // requested here and reqComment is left to the observer that showTopicItem(true) put on
        // mPlayerTopicCache.
        mViewModel.clearState()
        if (showTopicItem) {
            mViewModel.reqqueryArticleTopicVoteData(mViewModel.aId, mViewModel.qpId)
        } else {
            mViewModel.reqComment()
        }
    }

    fun onFoldStateChanged(isExpand: Boolean) {
        //折叠屏切换刷新布局
        mBinding?.rvNewsInfoContent?.post {
            mBinding?.rvNewsInfoContent?.requestLayout()
            newsInfoAdapter.notifyDataSetChanged()
        }
    }

    fun hasData(): Boolean {
        // Uses the adapter's item count, which includes non-comment rows added here such as title,
        // header and empty-state rows.
        return newsInfoAdapter.itemCount > 0
    }

    /**
     * Builds the rows for one page. A first page gets the optional topic PK header, then either
     * title, topic vote, comment rows (type 151) and a footer (184), or title, topic vote and an
     * empty row (152). E.g. a first page with voteInfoEntry set, showTitleItem on, five comments
     * and remaining 0 adds header, title, five rows and footer: newSize 8.
     */
    private fun onReqCommentDataSuccess(commentDataEntity: PECommentEntity?) {
        // Nothing is touched once the host activity is finishing.
        if (PECommonUtils.isActFinishing(context)) return
        if (commentDataEntity == null) {
            loadMoreComplete()
            onLoadDataSuccess()
            return
        }


        // A first page resets the paging cursor and passes null to the adapter's setData before
        // its rows are rebuilt.
        if (mViewModel.pageNo <= 1) {
            mViewModel.last_id = ("")
            newsInfoAdapter.setData(null)
        }
        val finalDataList: MutableList<Comment> = ArrayList()
        if (commentDataEntity.comments != null && commentDataEntity.comments!!.isNotEmpty()) {
            val curList = mViewModel.commentList //当前界面评论数据
            val nextList = commentDataEntity.comments?.toMutableList()
            // New comments pass through filterList against the comments already held; only the
            // list it returns is kept, in both the model list and this page's rows.
            val dataList = mViewModel.filterList(curList, nextList)

            if (PECommonUtils.isListNotEmpty(dataList)) {
                mViewModel.commentList.addAll(dataList!!)
                finalDataList.addAll(dataList)
            }
        }
        // A missing count is stored as 0.
        mViewModel.totalCount = commentDataEntity.commentReplyCount ?: 0
        val totalCount = mViewModel.totalCount
        PELogUtils.d(
            "PENewsInfo",
            "当前有评论，添加到列表 pageNo " + mViewModel.pageNo + " remaining" + commentDataEntity.remaining + " isCanLoadMore" + mViewModel.isCanLoadMore
        )

        // Only remaining == 1 allows more pages; null or any other value ends paging.
        if (commentDataEntity.remaining != null && commentDataEntity.remaining == 1) {
            mViewModel.isCanLoadMore = true
        } else {
            mViewModel.isCanLoadMore = false
        }

        // Size before this page's rows are added; a later page notifies from this index.
        val oldSize = newsInfoAdapter.mList.size
        var newSize = 0
        // The PK header is added on a first page even when that page has no comments.
        if (mViewModel.pageNo <= 1 && voteInfoEntry != null) {
            val topicTitle = mViewModel.createCommentTopicVotePKTitle()
            topicTitle.topicVoteEntries = (mViewModel.mPlayerTopicCache.value as (MutableList<PETopicVoteEntry>)?)
            topicTitle.voteInfoEntry = voteInfoEntry
            newsInfoAdapter.mList.add(topicTitle)
            newSize++
        }

        if (finalDataList.isNotEmpty()) {
            //处理新增评论
            if (showTitleItem && mViewModel.pageNo <= 1) {
                val commentEntry = mViewModel.createCommentTitle(titleStr)
                newsInfoAdapter.mList.add(commentEntry)
                newSize++
            }
            //topic param may display topic entry
            if (mViewModel.pageNo <= 1 && showTopicItem) {
                val prd = mViewModel.createCommentTopicVote()
                prd.topicVoteEntries = (mViewModel.mPlayerTopicCache.value as (MutableList<PETopicVoteEntry>)?)
                newsInfoAdapter.mList.add(prd)
                newSize++
            }
            for (postBean in finalDataList) {
                val entry = PECommentInfoEntry()
                //评论条目
                entry.dataType = 151
                //保存评论
                entry.commentBean = postBean
                newsInfoAdapter.mList.add(entry)
                newSize++
            }
            // The id of the last kept comment becomes last_id; a first page with no comments
            // leaves it as the empty string set above.
            val commentBean = finalDataList[finalDataList.size - 1]
            mViewModel.last_id = commentBean.id
            mBinding?.ssrlRefreshLayout?.setEnableLoadMore(true)
            PELogUtils.d(
                "PENewsInfo",
                "当前有评论，添加到列表 pageNo " + mViewModel.pageNo + " curListSize" + newsInfoAdapter.mList.size + " commentSize" + newSize
            )
            PELogUtils.d(
                "PENewsInfo",
                "当前有评论， isCanLoadMore " + mViewModel.isCanLoadMore + " curListSize" + newsInfoAdapter.mList.size + " commentSize" + newSize
            )
            // The footer is added once paging has ended; listHas skips it when a type 184 row
            // already exists, so repeated end pages do not stack footers.
            if (newsInfoAdapter.mList.size > 0 && !mViewModel.isCanLoadMore) {
                //是否已有底部条目
                val hasFooter = mViewModel.listHas(newsInfoAdapter.mList, 184)
                PELogUtils.d(
                    "PENewsInfo",
                    "当前有评论，isCanLoadMore add $hasFooter curListSize${newsInfoAdapter.mList.size} commentSize$newSize"
                )
                if (!hasFooter) {
                    val last = mViewModel.createFooter()
                    newsInfoAdapter.mList.add(last)
                    newSize++
                }
            }
        } else { //本次读取评论数=0的时候
            // A later page with no comments adds no rows and only turns load more off.
            if (mViewModel.pageNo <= 1) {
                if (showTitleItem) {
                    val commentEntry = mViewModel.createCommentTitle(titleStr)
                    newsInfoAdapter.mList.add(commentEntry)
                    newSize++
                }
                if (showTopicItem) {
                    val prd = mViewModel.createCommentTopicVote()
                    prd.topicVoteEntries = (mViewModel.mPlayerTopicCache.value as (MutableList<PETopicVoteEntry>)?)
                    newsInfoAdapter.mList.add(prd)
                    newSize++
                }
                val entry = mViewModel.createCommentEmpty()
                newsInfoAdapter.mList.add(entry)
                newSize++
            }
            mBinding?.ssrlRefreshLayout?.setEnableLoadMore(false)
            PELogUtils.d("PENewsInfo", "当前没评论 mPageNo=" + mViewModel.pageNo)
        }

        // The final load-more and footer state follows isCanLoadMore as derived from remaining.
        mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(mViewModel.isCanLoadMore)
        refreshAdapter?.clearFooter(mViewModel.isCanLoadMore)
        PELogUtils.d(
            "PENewsInfo",
            "dataSize Changed comments news curSize" + oldSize + " newSize" + newSize + "  listSize" + newsInfoAdapter.mList.size
        )
        // A first page rebuilt the list, so everything is rebound; a later page passes the old
        // size and the number of appended rows, e.g. oldSize 12 with ten comment rows plus a
        // footer gives notifyItem(12, 11).
        if (mViewModel.pageNo <= 1) newsInfoAdapter.notifyDataSetChanged()
        else newsInfoAdapter.notifyItem(oldSize, newSize)
        // Incremented after every success, so the pageNo <= 1 checks treat the next response as an
        // appended page.
        mViewModel.pageNo = mViewModel.pageNo+1
        val size = commentDataEntity.comments?.size
        val listSize = newsInfoAdapter.mList.size
        val itemCount = newsInfoAdapter.itemCount
        PELogUtils.d("PENewsInfo", "本次评论数据=" + size + " 当前listSize: " + listSize + " 新增数量 " + newSize + " 增加后数量 " + itemCount)
        // In topic mode the article and vote comment counts are summed instead of using the server
        // total.
        updateCommentCount(
            if (showTopicItem) mViewModel.topicArticleCmtCnt + mViewModel.topicVoteCmtCnt else totalCount,
        )
        onLoadDataSuccess()
        PELogUtils.d(
            "PENewsInfo",
            "评论总数据=" + finalDataList.size + ",是否有下一页=" + mViewModel.isCanLoadMore + "，Remaining=" + commentDataEntity.remaining
        )
    }

    private fun updateCommentCount(totalCount: Int?) {
        // Null or non-positive counts post 0: null gives 0, -1 gives 0, 5 gives 5.
        if (!enableGlobalCountBroadcast) return
        if (totalCount != null && totalCount > 0) {
            EventBus.getDefault().post(PEMessageEvent("im_bus_comment_totalcount", 0, totalCount))
        } else {
            EventBus.getDefault().post(PEMessageEvent("im_bus_comment_totalcount", 0, 0))
        }
    }

    private fun onReqCommentDataFailure() {
        PELogUtils.d("PENewsInfo", "评论数据加载失败 mPageNo=" + mViewModel.pageNo)
        // Offline on a first page: the no-network state shows, the list is hidden, and loading and
        // paging are switched off.
        if (!PENetworkUtils.isConnected(context) && mViewModel.pageNo <= 1) {
            mBinding?.msvStateView?.setStateType(PEStateView.StateType.NoNet)
            mBinding?.ssrlRefreshLayout?.visibility = View.GONE
            if(refreshAdapter != null) refreshAdapter!!.clearHeader()
            mViewModel.isDataLoading = false
            mViewModel.isCanLoadMore = false
            mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(false)
            refreshAdapter?.clearFooter(false)
            handAdScrollNotifier.scheduleIdleDelayed()
        } else {
            // Otherwise a first page gets an empty-state row unless one exists; a failed later
            // page keeps its rows. Either way the content state shows and load more ends.
            loadMoreComplete()
            if (mViewModel.pageNo <= 1) {
                val curSize = newsInfoAdapter.itemCount
                var newSize = 0
                // hasEmpty stays true only while no row of type 152 is found, so true means an
                // empty row must be added.
                var hasEmpty = true
                newsInfoAdapter.mList.forEach {
                    //已有空状态条目
                    if (it!!.dataType == 152) {
                        hasEmpty = false
                    }
                }
                if (hasEmpty) {
                    val entry = mViewModel.createCommentEmpty()
                    newsInfoAdapter.addDataOnly(entry)
                    newSize++
                }

                // Notifies from the old count for the rows added, which is 0 or 1.
                newsInfoAdapter.notifyItem(curSize, newSize)
                PELogUtils.d(
                    "PENewsInfo",
                    "dataSize Changed comments news failed curListSize${curSize} newSize3"
                )
            }
            onLoadDataSuccess()
            // Load more is switched off after loadMoreComplete switched it on above; this later
            // call is the one that holds.
            mViewModel.isCanLoadMore = false
            mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(false)
            refreshAdapter?.clearFooter(mViewModel.isCanLoadMore)
        }
    }

    /**
     * Runs after every finished load and ends with toComment, so a pending jump to the comments
     * waits until the data is in.
     */
    fun onLoadDataSuccess() {
        mBinding?.msvStateView?.setStateType(PEStateView.StateType.Content)
        mBinding?.ssrlRefreshLayout?.visibility = View.VISIBLE
        refreshAdapter?.clearHeader()
        mViewModel.isDataLoading = (false)
        handAdScrollNotifier.scheduleIdleDelayed()
        toComment()
    }

    private fun toComment() {
        // A one-shot: the "1" flag is cleared before scrolling, so later loads do not jump again.
        if (mViewModel.isDataLoading) return
        if ("1" == mViewModel.toComment) {
            mViewModel.toComment = ""
            scrollToComment()
        }
    }

    private fun scrollToComment() {
        val commentIndex: Int = newsInfoAdapter.getCommentIndex()
        scrollToComment(commentIndex)
    }

    private fun scrollToComment(scrollPos: Int?) {
        try {
            // Null or 0 positions are ignored. When every completely visible row after the jump is
            // a comment row, no further offset is applied.
            if (scrollPos != null && scrollPos > 0) {
                mBinding?.rvNewsInfoContent?.scrollToPosition(scrollPos)
                if (hasToComment()) { //最后的评论位置
                    PELogUtils.d("PENewsInfo", "当前评论已经全部可见")
                    return
                }
                mBinding?.rvNewsInfoContent?.post {
                    if (isAttachedToWindow) return@post
                    val top = getCommentTop()
                    PELogUtils.d("PENewsInfo", "最后的移动top=$top")
                    mBinding?.rvNewsInfoContent?.scrollBy(0, top)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getCommentTop(): Int {
        try {
            val firstCompletelyVisibleItemPosition = newsInfoLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisibleItemPosition = newsInfoLayoutManager.findLastCompletelyVisibleItemPosition()
            // No completely visible row (negative positions) or an inverted range yields 0.
            if (firstCompletelyVisibleItemPosition < 0 || lastCompletelyVisibleItemPosition < 0 || firstCompletelyVisibleItemPosition > lastCompletelyVisibleItemPosition) return 0
            var i = firstCompletelyVisibleItemPosition
            while (i <= lastCompletelyVisibleItemPosition) {
                //评论标题条目
                if (newsInfoAdapter.getItemViewType(i) == 102) {
                    val viewHolder = mBinding?.rvNewsInfoContent?.findViewHolderForLayoutPosition(i)
                    if (viewHolder is PECommentHolder.ItemCommentTitleViewHolder<*>) {
                        viewHolder.getTop()
                        break
                    }
                }
                i++
            }
            return 0
        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }
    }

    //判断后面的评论是否已经可见
    private fun hasToComment(): Boolean {
        // True when every completely visible row has view type 151, or when the range is inverted
        // so the loop is skipped; false when nothing is completely visible or any visible row has
        // another type.
        var has = false
        try {
            val firstCompletelyVisibleItemPosition = newsInfoLayoutManager.findFirstCompletelyVisibleItemPosition()
            val lastCompletelyVisibleItemPosition = newsInfoLayoutManager.findLastCompletelyVisibleItemPosition()
            PELogUtils.d(
                "PENewsInfo",
                "firstVisibleItemPosition=$firstCompletelyVisibleItemPosition,lastVisibleItemPosition=$lastCompletelyVisibleItemPosition"
            )
            if (firstCompletelyVisibleItemPosition < 0 || lastCompletelyVisibleItemPosition < 0) return has
            if (firstCompletelyVisibleItemPosition <= lastCompletelyVisibleItemPosition) {
                for (i in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                    if (151 != newsInfoAdapter.getItemViewType(i)) {
                        return has
                    }
                }
            }
            has = true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return has
    }

    private fun loadMoreComplete() {
        // Re-enables load more unless the activity is finishing.
        if (PECommonUtils.isActFinishing(context)) return
        PELogUtils.d("PENewsInfo", "加载完成mPageNo=$")
        mBinding?.ssrlRefreshLayout?.setIsEnableLoadMore(true)
    }

    /**
     * Logged in: onSuccess runs at once. Otherwise onFailOrCancel runs immediately, then login
     * goes to onLoginRequiredListener with onSuccess, or else to the passport API. On that path
     * onFailOrCancel runs again on failure, and onSuccess runs only if the activity is alive and
     * the user is logged in by then.
     */
    private fun requireLogin(onSuccess: () -> Unit, onFailOrCancel: (() -> Unit)? = null) {
        val passportApi = PEBusinessLib.getPassportApi()
        if (passportApi.isLogin()) {
            onSuccess()
        } else {
            onFailOrCancel?.let { it() }
            if(onLoginRequiredListener != null){
                onLoginRequiredListener?.onLoginRequired(onSuccess)
            }else{
                passportApi.loginWithSuccessCallback(object : Callback<String>() {
                    override fun onFail(result: String?) {
                        onFailOrCancel?.invoke()
                    }

                    override fun onSuccess(result: String) {
                        if (PECommonUtils.isActFinishing(context)) return
                        if (PEBusinessLib.getPassportApi().isLogin()) {
                            onSuccess()
                        }
                    }
                })
            }

        }
    }

    override fun getCommentLike(contentId: String?, onCommentLikeCallback: OnPECommentLikeCallback) {
        // No failure callback is passed, so when login is needed the like callback hears nothing
        // from here unless the action later runs after login.
        requireLogin({
            mViewModel.getCommentLike(contentId, onCommentLikeCallback)
        })
    }

    override fun getCommentRemoveLike(contentId: String?, onCommentLikeCallback: OnPECommentLikeCallback) {
        requireLogin({
            mViewModel.getCommentRemoveLike(contentId, onCommentLikeCallback)
        })
    }

    override fun getCommentDiss(contentId: String?, onCommentLikeCallback: OnPECommentLikeCallback) {
        requireLogin({
            mViewModel.getCommentDiss(contentId, onCommentLikeCallback)
        })
    }

    override fun getCommentRemoveDiss(contentId: String?, onCommentLikeCallback: OnPECommentLikeCallback) {
        requireLogin({
            mViewModel.getCommentRemoveDiss(contentId, onCommentLikeCallback)
        })
    }

    override fun notifyCommentItem(position: Int, payloads: Any?) {
        // Forwards position and payload for a partial rebind of one row.
        newsInfoAdapter.notifyItemChanged(position, payloads)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBaseEvent(event: PEMessageEvent?) {
        handleRightEvent(event)
    }


    fun handleRightEvent(event: PEMessageEvent?) {
        if (event == null) return
        // Only a login success acts: it asks the vote-detail listener to refresh. The other tags
        // and results fall through with no effect.
        when (event.getmTag()) {
            "im_bus" -> {
            }

            "im_bus_h5" -> {
            }

            "event_login_right_changed" -> {
                if (event.getObj() == PERightConfig.PELoginRights.LOGIN_SUCCESS) {
                    onVoteDetailRefreshListener?.onRefreshVoteDetail()
                } else if (event.getObj() == PERightConfig.PELoginRights.LOGIN_FAILED || event.getObj() == PERightConfig.PELoginRights.LOGIN_CANCELED) {

                }
            }

            "event_pay_right_changed" -> {
                if (event.getObj() == PERightConfig.PEPayRights.PAY_FINISHED
                    || event.getObj() == PERightConfig.PEPayRights.PAY_SUCCESS
                    || event.getObj() == PERightConfig.PEPayRights.PAY_FAILED
                    || event.getObj() == PERightConfig.PEPayRights.SINGLE_PAY_FINISHED
                ) {

                } else if (event.getObj() == PERightConfig.PEPayRights.PAY_CANCELED) {
                }
            }

        }
    }

    private fun showSendComentDialog() {
        // Both orientations require login first. The topic/vote extra is built at tap time, so it
        // reflects the vote entry and selection at that moment.
        requireLogin({
            val topicContext = buildTopicExtraForComment()
            val extra = topicContext?.first ?: ""
            val voteName = topicContext?.second ?: ""
            val activity = context as? Activity
            // Landscape is only detected when the context itself is an Activity; a wrapped context
            // takes the portrait path.
            if (activity != null && PEScreenUtils.isLandscape(activity)) {
                //横屏状态：在屏幕底部弹出悬浮的评论发送弹窗（PESendMsgPopupWindow）
                landscapeExtra = extra
                landscapeVoteName = voteName
                // The popup and its send callback are created once and then reused for every later
                // opening.
                if (landscapeSendPopup == null) {
                    landscapeSendPopup = PESendMsgPopupWindow(context)
                    landscapeSendPopup?.setCommentBackground()
                    landscapeSendPopup?.setSendComment(true)
                    landscapeSendPopup?.setMaxLength(5000)
                    //设置点击发送按钮的回调
                    landscapeSendPopup?.setClickSendCallBack(object :
                        PESendMsgPopupWindow.ClickSendCallBack {
                        override fun overMaxTextLength() {}

                        // Null content sends nothing. On success the popup closes and the publish
                        // toast shows; on failure the popup stays open.
                        override fun clickSend(content: String?) {
                            // 通过mViewModel发布评论
                            content?.let { commentContent ->
                                mViewModel.publishComment(
                                    mViewModel.getCommentReqId(),
                                    null,
                                    commentContent,
                                    mViewModel.getType(),
                                    mViewModel.getBusinessType(),
                                    null,
                                    false,
                                    landscapeExtra,
                                    landscapeVoteName,
                                    object : PEOnCommentSendCallback {
                                        override fun sendCommentSuccess(commentBean: Comment?) {
                                            landscapeSendPopup?.dismiss()
                                            showPublishStatusDialog()
                                        }

                                        override fun sendCommentFailure(errCode: String?, errMsg: String?) {
                                            // 发送失败不关闭弹窗，让用户可以重试
                                        }
                                    }
                                )
                            }
                        }
                    })
                }
                //设置属性并显示
                landscapeSendPopup?.let { popup ->
                    val replyName = ""
                    popup.setSendComment(true)
                    popup.setMaxLength(5000)
                    // replyName is a fixed empty string, so setReplyName(null) always runs and the
                    // reused popup shows no reply target.
                    if (!TextUtils.isEmpty(replyName)) {
                        popup.setReplyName(replyName)
                    } else {
                        popup.setReplyName(null)
                    }
                    // Listeners hear true on show and false on dismiss; the dismiss listener is
                    // set again on each show.
                    onLandscapeInputVisibilityListener?.onLandscapeInputVisibilityChange(true)
                    popup.setOnDismissListener {
                        onLandscapeInputVisibilityListener?.onLandscapeInputVisibilityChange(false)
                    }
                    popup.show()
                }
                // Leaves only the lambda, so the portrait dialog below is not opened.
                return@requireLogin
            }
            
            //竖屏状态：使用原来的弹窗
            PESendReplyDialogActivity.startSendReplyDiaPELogUtilsActivity(
                context, "", 0,
                "", "fragment_comment_page", null,
                "", mViewModel.isForceNight, mViewModel.isForceLight,
                mViewModel.getBusinessType(), mViewModel.getType(),
                this@PECommentView,
                false,
                true,
                extra,
                voteName
            )
        })
    }

    /**
     * 显示横屏评论弹窗（用于回复评论）
     * @param replyId 被回复的评论 id
     * @param uname 回复的用户名，为空时不显示回复对象
     */
    fun showReplyInputInLandscape(replyId: String?, uname: String?) {
        // Does nothing unless the context is an Activity in landscape; there is no portrait
        // fallback.
        val activity = context as? Activity ?: return
        
        //检查当前是否为横屏
        if (!PEScreenUtils.isLandscape(activity)) {
            return
        }
        
        requireLogin({
            //横屏状态：在屏幕底部弹出悬浮的评论发送弹窗
            val topicContext = buildTopicExtraForComment()
            val extra = topicContext?.first ?: ""
            val voteName = topicContext?.second ?: ""
            // A fresh popup per call, so extra and voteName can be captured directly instead of
            // being kept in fields.
            val popup = PESendMsgPopupWindow(context)
            popup.setCommentBackground()
            popup.setSendComment(true)
            popup.setMaxLength(5000)
            if (!TextUtils.isEmpty(uname)) {
                popup.setReplyName(uname)
            } else {
                popup.setReplyName(null)
            }
            //设置点击发送按钮的回调
            popup.setClickSendCallBack(object :
                PESendMsgPopupWindow.ClickSendCallBack {
                override fun overMaxTextLength() {}

                override fun clickSend(content: String?) {
                    content?.let { commentContent ->
                        mViewModel.publishComment(
                            mViewModel.getCommentReqId(),
                            replyId,
                            commentContent,
                            mViewModel.getType(),
                            mViewModel.getBusinessType(),
                            null,
                            false,
                            extra,
                            voteName,
                            object : PEOnCommentSendCallback {
                                override fun sendCommentSuccess(commentBean: Comment?) {
                                    popup.dismiss()
                                    showPublishStatusDialog()
                                }

                                override fun sendCommentFailure(errCode: String?, errMsg: String?) {
                                    // 发送失败不关闭弹窗，让用户可以重试
                                }
                            }
                        )
                    }
                }
            })
            onLandscapeInputVisibilityListener?.onLandscapeInputVisibilityChange(true)
            popup.setOnDismissListener {
                onLandscapeInputVisibilityListener?.onLandscapeInputVisibilityChange(false)
            }
            popup.show()
        })
    }

    fun showFastView(showFastView: Boolean) {
        this.showFastView = showFastView
        // Shows or hides only the fast-send icon; showFastSendDialog reads the stored flag.
        mBinding?.llCommentSent?.ivCommentFastSend?.visibility =
            if (showFastView) View.VISIBLE else View.GONE
    }

    private fun showFastSendDialog() {
        // Guard order: fast view enabled, vote entry present, then a non-empty prompt list.
        if (!showFastView) return
        val voteInfo = voteInfoEntry ?: return
        if (PECollectionUtils.isEmptyList(voteInfo.promptList, 1)) return

        val prompts = voteInfo.promptList
        val listener = fastSendPanelListener
        // An external panel listener takes over showing the prompts; its close callback does
        // nothing here, and a chosen prompt is sent through handleFastSendClick.
        if (listener != null && prompts != null) {
            listener.onShowFastSendPanel(prompts, object : PECommentFastSendView.IPECommentFastSendListener {
                override fun onClose() {
                }

                override fun onFastSendClick(content: String?) {
                    handleFastSendClick(content)
                }
            })
            return
        }

        // Without a listener this view's own panel is used, so commentFastSend must have been set.
        val fastView = commentFastSend!!
        fastView.loadData(voteInfo.promptList)
        fastView.visibility = View.VISIBLE
        fastView.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                com.ixsatro.appbusinessui.lib.R.anim.pe_bottom_in
            )
        )
    }

    private fun handleFastSendClick(content: String?) {
        requireLogin({
            // Builds the same vote fields as buildTopicExtraForComment's vote branch, read from
            // voteInfoEntry, with the same voteStyle rule: two options with the first selected
            // give voteStyle "0".
            val topicJson = JSONObject()
            topicJson.put("article_id", voteInfoEntry?.articleId)
            topicJson.put("qipu_id", voteInfoEntry?.articleId)
            topicJson.put("vote_article_id", voteInfoEntry?.articleId)
            topicJson.put("topicTitle", voteInfoEntry?.content)
            topicJson.put("topicId", voteInfoEntry?.articleId)
            var voteName = ""
            if (!PECollectionUtils.isEmptyList(voteInfoEntry?.itemList)) {
                for (i in voteInfoEntry?.itemList!!.indices) {
                    val item = voteInfoEntry?.itemList!![i]
                    if (item.isSelect == 1) {
                        topicJson.put("voteName", item.name)
                        voteName = item.name
                        val styleValue = if (i == 0) "0" else "1"
                        topicJson.put("voteStyle", if (voteInfoEntry?.itemList?.size == 2) styleValue else "0")
                        break
                    }
                }
            }
            val extra = PEUniversalUtils.appendExtra(1, topicJson)
            // Unlike the send dialogs, the seventh argument is true here and both callbacks are
            // empty, so no toast or panel change follows a send from this path.
            mViewModel.publishComment(
                mViewModel.getCommentReqId(),
                null,
                content,
                mViewModel.getType(),
                mViewModel.getBusinessType(),
                null,
                true,
                extra,
                voteName,
                object : PEOnCommentSendCallback {
                    override fun sendCommentSuccess(commentBean: Comment?) {

                    }

                    override fun sendCommentFailure(errCode: String?, errMsg: String?) {
                    }

                }
            )
        })

    }

    fun closeDialog() {
        // Without a panel view there is nothing to animate; the view is hidden only when the
        // slide-out animation ends.
        if (commentFastSend == null) return
        val animation =
            AnimationUtils.loadAnimation(
                context,
                com.ixsatro.appbusinessui.lib.R.anim.pe_bottom_out
            )
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                closeDialogNoAnim()
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        commentFastSend?.startAnimation(animation)
    }

    fun closeDialogNoAnim() {
        // Clears any running animation and hides the panel at once.
        commentFastSend?.clearAnimation()
        commentFastSend?.visibility = View.GONE
    }

    override fun getContentKeyMapEntity(): PEContentKeyMapEntity? {
        return mViewModel.peContentKeyMapEntity
    }

    override fun showPublishStatusDialog() {
        (context as? Activity)?.runOnUiThread {
            PEToastUtil.showHintToast(
                context,
                context.resources.getString(com.ixsatro.ui.lib.R.string.pe_e908),
                ContextCompat.getColor(
                    context,
                    com.ixsatro.ui.lib.R.color.pec000201
                ),
                context.resources.getString(com.ixsatro.appbusinessui.lib.R.string.pe_publish_comment_success)
            )
        }
    }

    override fun getQpid(): String? {
        // Returns the request id used for comment requests and broadcast filtering, not the raw
        // qpId field.
        return mViewModel.getCommentReqId()
    }

    override fun getOpenCommentIqiyi(): String? {
        // Null until the config LiveData holds a PECommentConfig.
        val config = mViewModel.peCommentConfig.value as? PECommentConfig
        return config?.openCommentIqiyi
    }

    override fun getOpenCommentIqiyiHistory(): String? {
        val config = mViewModel.peCommentConfig.value as? PECommentConfig
        return config?.openCommentIqiyiHistory
    }

    override fun isImmersionDemand(): Boolean {
        // Fixed answers: this view never reports immersion mode or playback.
        return false
    }

    override fun onCommentCountChanged(qpid: String?, totalCount: Int) {
        // Goes through updateCommentCount, so the broadcast switch and the null/zero rule apply.
        updateCommentCount(totalCount)
    }

    override fun setNeedPause(needPause: Boolean) {
        // Only stored on the model.
        mViewModel.isNeedPause = needPause
    }

    override fun isPlaying(): Boolean {
        return false
    }

    override fun onCommentShare(shareUrl: String?) {
    }

    override fun sportsDemandCommReportClick(block: String?, rseat: String?, r: String?) {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // initData already registered in init, and EventBus rejects a second registration of the
        // same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Both local receivers registered in init are released on detach. The EventBus
        // registration is released here and restored on attach.
        EventBus.getDefault().unregister(this)
        unRegisterCommentReceiver()
        unRegisterCommentItemReceiver(context)
    }

    /**
     * 接收评论内容 key map 广播
     */
    private inner class CommentReceiver : BroadcastReceiver() {
        /**
         * Stores the key map entity from the broadcast on the model, where getContentKeyMapEntity
         * reads it; a missing extra stores null.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION") {
                val peContentKeyMapEntity: PEContentKeyMapEntity? =
                    intent.getSerializableExtra("contentKeyMapEntity") as PEContentKeyMapEntity?
                mViewModel.peContentKeyMapEntity = peContentKeyMapEntity

            }

        }
    }

    private fun initCommentReceiver() {
        mCommentReceiver = CommentReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.fenrenor.XAPlugin.SAVE_CONTENT_KEY_MAP_SUCCESS_ACTION")
        // Registered from init against the view's own context; the matching removal is in
        // onDetachedFromWindow.
        PEBroadcastUtils.registerLocalReceiver(context,mCommentReceiver, intentFilter)
    }

    private fun unRegisterCommentReceiver() {
        mCommentReceiver?.let {
            PEBroadcastUtils.unRegisterLocalReceiver(context, it)
            PELogUtils.d("PENewsInfo", "销毁评论回来的广播")
        }
    }

    fun initCommentItemReceiver(context: Context) {
        // The same receiver instance is kept across calls, so unRegisterCommentItemReceiver can
        // remove it.
        if (commentItemReceiver == null) {
            commentItemReceiver = CommentItemReceiver()
        }
        val filter = IntentFilter()
        filter.addAction("com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION")
        PEBroadcastUtils.registerLocalReceiver(context, commentItemReceiver, filter)
        PELogUtils.d("PENewsInfo", "创建评论回来的广播")
    }

    fun unRegisterCommentItemReceiver(context: Context) {
        commentItemReceiver?.let {
            PEBroadcastUtils.unRegisterLocalReceiver(context, it)
            PELogUtils.d("PENewsInfo", "销毁评论回来的广播")
        }
    }

    private inner class CommentItemReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            //只处理当前评论对象的广播
            if (intent.action == "com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION") {
                // With no request id every broadcast is ignored; otherwise the qpid extra must
                // match the request id exactly.
                if (TextUtils.isEmpty(mViewModel.getCommentReqId()))
                    return
                if (mViewModel.getCommentReqId() != intent.getStringExtra("qpid")) return
            }
            // Two sources: "fragment_comment_page" is a comment or reply sent from this view's
            // dialog, "fragment_reply_dialog_comment_page" is a reply to a reply and carries
            // replyBean.
            if (intent.action == "com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION"
                && "fragment_comment_page" == intent.getStringExtra("fromPage")
            ) {
                PELogUtils.d("PENewsInfo", "图文界面回复别人")
                showPublishStatusDialog()
                // The toast shows first; when isCommentWrite is false the list is left as it is.
                if (!mViewModel.isCommentWrite()) return
                val newCommentBean: Comment? =
                    intent.getSerializableExtra("newCommentBean") as Comment?

                val isReplySomeOne = intent.getBooleanExtra("isReplySomeOne", false)
                // position defaults to 0 when the extra is absent.
                val pos = intent.getIntExtra("position", 0)
                updateNewCommentList(newCommentBean, pos, isReplySomeOne, null)
            }
            if (intent.action == "com.fenrenor.XAPlugin.PUBLISH_COMMENT_SUCCESS_ACTION"
                && "fragment_reply_dialog_comment_page" == intent.getStringExtra("fromPage")
            ) {
                PELogUtils.d("PENewsInfo", "图文界面回复别人的回复")
                showPublishStatusDialog()
                val newCommentBean: Comment? =
                    intent.getSerializableExtra("newCommentBean") as Comment?
                val replyBean: Comment? =
                    intent.getSerializableExtra("replyBean") as Comment?

                val pos = intent.getIntExtra("position", 0)
                // Always handled as a reply, whatever isReplySomeOne the intent holds.
                updateNewCommentList(newCommentBean, pos, true, replyBean)
            }
        }
    }

    private fun updateNewCommentList(
        newCommentBean: Comment?,
        pos: Int,
        isReplySomeOne: Boolean?,
        replyBean: Comment?,
    ) {
        PELogUtils.d("PENewsInfo", "updateNewCommentList: pos $pos, isReplySomeOne$isReplySomeOne replyBean $replyBean newCommentBean $newCommentBean")
        try {
            // A reply with a null bean falls to handlePublishNewComment, which returns at once on
            // null. Exceptions from inserting, such as a floor outside the reply list, are printed
            // and swallowed, leaving the lists as far as they got.
            if (isReplySomeOne != null && isReplySomeOne && newCommentBean != null) {
                handleReplyToComment(newCommentBean, pos, replyBean)
            } else {
                handlePublishNewComment(newCommentBean)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理回复别人的逻辑
     */
    private fun handleReplyToComment(newCommentBean: Comment, pos: Int, replyBean: Comment?) {
        if (newsInfoAdapter.itemCount > 0 && pos - 1 < newsInfoAdapter.itemCount) {
            val commentBean = newsInfoAdapter.getItem(pos)!!.commentBean
            if (commentBean != null) {
                addReplyToComment(commentBean, newCommentBean, replyBean)
            }
        }
        // The row is rebound with a payload even when no reply was added, then scrolled to if its
        // header is off screen.
        newsInfoAdapter.notifyItemChanged(pos, "payloads")
        scrollToCommentIfNeeded(pos)
    }

    /**
     * 添加回复到评论列表
     */
    private fun addReplyToComment(
        commentBean: Comment,
        newCommentBean: Comment,
        replyBean: Comment?,
    ) {
        // Both flags are set before the replies list is replaced.
        commentBean.isAddToList = true
        val replies = commentBean.replies
        // toMutableList makes a new list, which is edited and assigned back, so the old replies
        // list is not changed in place.
        var replyList = replies?.toMutableList()
        newCommentBean.isLatestComment = true

        newCommentBean.replySource = replyBean
        if (replyList != null) {
            // Inserted at its floor: with three replies and floor 1 it becomes the second. A floor
            // larger than the list size throws.
            replyList.add(newCommentBean.floor, newCommentBean)
        } else {
            replyList = ArrayList()
            replyList.add(newCommentBean)
        }
        commentBean.replies = (replyList)
    }

    /**
     * 如果需要则滚动到主评论位置
     */
    private fun scrollToCommentIfNeeded(pos: Int) {
        try {
            // Acts only when the row is laid out and is an ItemCommentViewHolder; if its user info
            // view lies outside the list's visible rect, the list scrolls to that row.
            val viewByPosition = newsInfoLayoutManager.findViewByPosition(pos)
            if (viewByPosition != null) {
                val childViewHolder = mBinding?.rvNewsInfoContent?.getChildViewHolder((viewByPosition))
                if (childViewHolder is ItemCommentViewHolder<*>) {
                    val visible =
                        PEScreenUtils.getLocalVisibleRect(mBinding?.rvNewsInfoContent, childViewHolder.userInfoVIew, 0)
                    if (!visible) {
                        scrollToComment(pos)
                        PELogUtils.d("PENewsInfo", "回复的回复，主评论不可见，定位到主评论 pos: $pos")
                    } else {
                        PELogUtils.d("PENewsInfo", "回复的回复，主评论可见，无需定位")
                    }
                }
            }
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
            PELogUtils.d("PENewsInfo", "回复的回复，定位处理失败")
        }
    }

    /**
     * 处理发布新评论的逻辑
     */
    fun handlePublishNewComment(newCommentBean: Comment?) {
        // The model list and total change first; adapter rows change only when the adapter already
        // has rows, so before any load only the model is updated.
        if (newCommentBean == null) return
        addCommentToViewModel(newCommentBean)
        mViewModel.totalCount = mViewModel.totalCount + 1
        if (!newsInfoAdapter.mList.isEmpty()) {
            insertNewCommentToList(newCommentBean)
            // Keeps the topic PK header's vote entry in step with voteInfoEntry; a missing header
            // (negative index) is skipped.
            voteInfoEntry?.let {
                //话题 PK 标题条目
                val votePosition = newsInfoAdapter.getItemIndex(103)
                if (votePosition >= 0 && votePosition < newsInfoAdapter.mList.size) {
                    newsInfoAdapter.mList[votePosition]!!.voteInfoEntry = it
                }
            }
            // The empty row is removed without its own notify; the full notifyDataSetChanged after
            // it covers the insert and the removal together.
            removeCommentEmptyVideoDataEntry()
            newsInfoAdapter.notifyDataSetChanged()
            scrollToComment()
            val commentCount = if (showTopicItem) {
                mViewModel.topicArticleCmtCnt + mViewModel.topicVoteCmtCnt
            } else {
                // Outside topic mode the broadcast uses the server total, which counts the new
                // comment.
                mViewModel.totalCount
            }
            updateCommentCount(commentCount)
        }
    }

    /**
     * 将新评论添加到ViewModel列表
     */
    private fun addCommentToViewModel(newCommentBean: Comment) {
        newCommentBean.isLatestComment = true
        val index = newCommentBean.floor
        // A floor past the end of the model list puts the comment at the front; otherwise it goes
        // in at index floor. With size 3, floor 5 gives index 0, floor 2 gives index 2, and floor
        // 3 appends.
        if (newCommentBean.floor > mViewModel.commentList.size) {
            mViewModel.commentList.add(0, newCommentBean)
        } else {
            mViewModel.commentList.add(newCommentBean.floor, newCommentBean)
        }
    }

    /**
     * 将新评论插入到RecyclerView列表中
     */
    private fun insertNewCommentToList(newCommentBean: Comment) {
        val entry = PENewsInfoEntryEntity()
        entry.dataType = 151
        entry.commentBean = newCommentBean
        // With at most one row the comment is appended.
        if (newsInfoAdapter.mList.size <= 1) {
            newsInfoAdapter.addDataOnly(entry)
        } else {
            var insertPos = newsInfoAdapter.getCommentIndex()
            // When getCommentIndex gives 0 or less, the comment goes just after the last of the
            // topic PK (103), comment title (102) and 101 rows found. E.g. PK at 0 and title at 1
            // with no 101 row gives 2; none found gives 0.
            if (insertPos <= 0) {
                // 如果没有找到评论位置，尝试找到标题位置
                val topicPkIndex =
                    newsInfoAdapter.getItemIndex(103)
                val commentTitleIndex =
                    newsInfoAdapter.getItemIndex(102)
                val recommendIndex = newsInfoAdapter.getItemIndex(101)

                // 计算插入位置：取各标题之后最靠后的位置
                insertPos = 0
                if (topicPkIndex >= 0) {
                    insertPos = topicPkIndex + 1
                }
                if (commentTitleIndex >= 0) {
                    val candidatePos = commentTitleIndex + 1
                    if (candidatePos > insertPos) {
                        insertPos = candidatePos
                    }
                }
                if (recommendIndex >= 0) {
                    if (recommendIndex + 1 > insertPos) {
                        insertPos = recommendIndex + 1
                    }
                }
            }
            // An out-of-range position appends instead.
            if (insertPos >= 0 && insertPos <= newsInfoAdapter.mList.size) {
                newsInfoAdapter.addDataOnly(insertPos, entry)
            } else {
                newsInfoAdapter.addDataOnly(entry)
            }
        }
        // The title count is the server total, which counts the new comment.
        mViewModel.commentTitle?.commentCount = mViewModel.totalCount
        mBinding?.ssrlRefreshLayout?.setEnableLoadMore(true)
    }

    /**
     * 移除评论空状态数据项
     */
    private fun removeCommentEmptyVideoDataEntry() {
        // Removes only the first empty-state row and does not notify; the caller refreshes the
        // adapter.
        if (newsInfoAdapter.itemCount > 0) {
            val list = newsInfoAdapter.mList
            var index = -1
            for (i in list.indices) {
                if (list[i]!!.dataType == 152) {
                    index = i
                    break
                }
            }
            if (index != -1) {
                list.removeAt(index)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Entering landscape hides the fast-send panel at once, without its animation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            closeDialogNoAnim()
        }
    }

    /**
     * 评论上报使用的页面 key。
     */
    private fun resolveCommentFocusPageKey(): String? {
        // Always returns "dbvideo", so the focus branch of buildTopicExtraForComment always has a
        // key.
        return "dbvideo"
    }

    /**
     * When set, showFastSendDialog hands the prompts to this listener instead of showing
     * commentFastSend.
     */
    interface OnFastSendPanelListener {
        fun onShowFastSendPanel(
            prompts: List<String>,
            listener: PECommentFastSendView.IPECommentFastSendListener,
        )
    }

    /**
     * Called with true when a landscape send popup opens and with false when it is dismissed.
     */
    interface OnLandscapeInputVisibilityListener {
        fun onLandscapeInputVisibilityChange(visible: Boolean)
    }

    /**
     * 登录回调接口
     */
    interface OnLoginRequiredListener {
        /**
         * Receives the action to run after login; requireLogin has already run its failure
         * callback by then, and the action runs only if the receiver calls onLoginSuccess.
         */
        fun onLoginRequired(onLoginSuccess: () -> Unit)
    }

    /**
     * 投票详情刷新监听
     */
    interface OnVoteDetailRefreshListener {
        /**
         * When set, it replaces refreshData for pull-to-refresh and the retry button, and it is
         * also called on login success events.
         */
        fun onRefreshVoteDetail()
    }


}
