package com.ixsatro.businessui.lib.pages.news.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.thread.PEThreadTask
import com.ixsatro.base.lib.utils.thread.PEThreadTaskScheduler
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.api.router.PERouterUtils
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsLockEntity
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.comment.PESendReplyDialogActivity
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.ui.recyclerview.PELinearLayoutManager
import com.ixsatro.ui.widget.PEStateView
import com.ixsatro.ui.widget.PESuperSwipeRefreshLayout
import com.ixsatro.ui.widget.PESwipeRefreshAdapter
import org.json.JSONArray

class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(),
    PENewsInfoListener, IPECommentListener,
    IPECommentOwner, OnReportHeartCallback,
    PENewsVideoRecommend.NewsVideoRecommendListener,
    View.OnClickListener,
    PERouterIntercept {
    private var newsInfoAdapter: PENewsInfoAdapter? = null
    private var newsInfoLayoutManager: PELinearLayoutManager? = null
    private var refreshAdapter: PESwipeRefreshAdapter? = null
    private var isHasVideo = false
    private var uploadDataList: JSONArray? = null

    companion object {
        private const val DEF_LOCK_CODE = -2

        /**
         * entranceCode 常量
         */
        const val ENTRANCE_CODE_TRIUMPH_NEWS_INFO = 42
        const val ENTRANCE_CODE_TRIUMPH_VIDEO_TOPIC_INFO = 43

        fun newInstance(context: Context?, entryEntity: PENewsInfoEntryEntity?) {
            val bundle = Bundle()
            bundle.putSerializable("entry", entryEntity)
            // A null context is ignored silently and no navigation happens.
            if (context != null)
                PERouterUtils.create().setContext(context).with(bundle)
                    .targetClass(PENewsInfoActivity::class.java).navigate(true)
        }

        @JvmStatic
        fun newInstance(context: Context?, wapUrl: String) {
            newInstance(context, wapUrl, false, null)
        }

        @JvmStatic
        fun newInstance(context: Context?, wapUrl: String, needChecked: Boolean, courseId: String?) {
            val newsLockEntity = PENewsLockEntity()
            newsLockEntity.wapUrl = wapUrl
            // A null courseId is stored as an empty string.
            newsLockEntity.courseId = courseId ?: ""
            newsLockEntity.needChecked = needChecked
            newInstance(context, newsLockEntity)
        }

        @JvmStatic
        fun newInstance(context: Context?, newsLockEntity: PENewsLockEntity) {
            val newsInfoEntryEntity = PENewsInfoEntryEntity()
            newsInfoEntryEntity.newsLockEntity = newsLockEntity
            newInstance(context, newsInfoEntryEntity)
        }

        @JvmStatic
        fun newInstance(
            context: Context,
            courseId: String,
            aiqiyiScene: String,
            typeVideo: String,
            code: Int
        ) {
            val newsLockEntity = PENewsLockEntity()
            newsLockEntity.courseId = courseId
            newsLockEntity.aiqiyiScene = aiqiyiScene
            newsLockEntity.type = typeVideo
            newsLockEntity.code = code
            // This entry point turns off the lock entity's request flag, unlike the other
            // overloads that leave it unset.
            newsLockEntity.isNeedRequest = false
            newInstance(context, newsLockEntity)
        }

        @JvmStatic
        fun newInstance(context: Context, courseId: String, typeVideo: String, reqId: String) {
            val newsLockEntity = PENewsLockEntity()
            newsLockEntity.courseId = courseId
            newsLockEntity.type = typeVideo
            newsLockEntity.qpid = reqId
            newInstance(context, newsLockEntity)
        }
    }


    override fun initView() {
        super.initView()
        // The page starts in the loading state with the refresh list hidden until data arrives.
        mBinding?.msvStateView?.stateType = PEStateView.StateType.Loading
        mBinding?.ssrlRefreshLayout?.visibility = View.GONE

        // 标题栏事件
        mBinding?.titleBarView?.let { it.setOnBackClickListener { onBackPressed() } }
        mBinding?.titleBarView?.let {
            it.setOnMsgClickListener {
                // The "1" flag goes to the view model before the jump, so toComment can see that
                // the title-bar message icon started it.
                mViewModel.setToComment("1")
                toComment()
            }
        }
        mBinding?.titleBarView?.let { it.setOnShareClickListener { showShareDialog() } }

        // 信息流事件
        newsInfoLayoutManager = PELinearLayoutManager(baseContext)
        newsInfoLayoutManager?.orientation = RecyclerView.VERTICAL

        mBinding?.rvNewsInfoContent?.layoutManager = newsInfoLayoutManager
        newsInfoAdapter = PENewsInfoAdapter(this)
            .apply {
                isDarkModel = PEBusinessUILib.hostApi.theme.isDarkMode
            }
        newsInfoAdapter?.setNewsInfoListener(this)
        // The adapter copies these view-model values once here, so later changes to them in the
        // view model do not reach it.
        newsInfoAdapter?.qpId = mViewModel.commentReqId
        newsInfoAdapter?.setICommentListener(this)
        newsInfoAdapter?.rvCommentList = mBinding?.rvNewsInfoContent
        newsInfoAdapter?.bizType = mViewModel.businessType
        newsInfoAdapter?.type = mViewModel.type
        newsInfoAdapter?.rPage = reportPageCode
        newsInfoAdapter?.isForceNight = mViewModel.isForceNight
        newsInfoAdapter?.isForceLight = mViewModel.isForceLight
        mBinding?.rvNewsInfoContent?.adapter = newsInfoAdapter

        // 底部区域
        mBinding?.interactiveView?.setOnDiscussClickListener {
            // Commenting, favoriting and liking all need a signed-in user; sharing does not.
            requireLogin { showSendComentDialog() }
        }
        mBinding?.interactiveView?.setOnFavoriteClickListener {
            requireLogin { mViewModel.favorite() }
        }
        mBinding?.interactiveView?.setOnLikeClickListener {
            requireLogin { mViewModel.like() }
        }
        mBinding?.interactiveView?.setOnShareClickListener {
            showShareDialog()
        }
        if (PEBusinessLib.isAiqiyi)
            mBinding?.interactiveView?.setAQYUI()

        // 更多推荐
        newsInfoAdapter?.headerBinding?.newsVideoRecommend?.setNewsVideoRecommendListener(this)
        newsInfoAdapter?.headerBinding?.ivNewsVPlay?.setOnClickListener(this)
        newsInfoAdapter?.headerBinding?.ivNewsRvBackExpand?.setOnClickListener(this)
        // 下拉刷新
        initRefreshLayout()
        // 初始化播放器
        initPlayer()
    }

    /**
     * 构建评论回传参数
     *
     * @return 返回key=>value， first:key， second:value
     */
    fun buildTopicExtraForComment(): Pair<String, String>? {
        var keyName = ""
        var value = ""
        if (mViewModel.isNews) {
            // 资讯
            keyName = "s2"
            // The value joins the share entrance and the method code with "_"; a missing entrance
            // becomes "", giving "_" followed by the code.
            value = mViewModel.shareInfo?.entrance.orEmpty() + "_" + mViewModel.methodCode
        } else if (mViewModel.isNewsTopic) {
            // 专题
            keyName = "s3"
            value = mViewModel.shareTopic_id.orEmpty()
        }

        // When the item is neither news nor a topic, the pair holds two empty strings rather than
        // null.
        return Pair(keyName, value)
    }

    /**
     * 显示评论窗
     */
    internal fun showSendComentDialog() {
        val buildTopicExtra = buildTopicExtraForComment()

        PESendReplyDialogActivity.startSendReplyDiaPELogUtilsActivity(
            activity,
            "",
            0,
            "",
            "fragment_comment_page",
            null,
            "",
            mViewModel.isForceNight,
            mViewModel.isForceLight,
            mViewModel.businessType,
            mViewModel.type,
            this,
            false,
            true,
            buildTopicExtra?.first ?: "",
            buildTopicExtra?.second ?: ""
        )
    }

    /**
     * 显示分享框
     */
    private fun showShareDialog() {
        // Sharing does nothing until share info has loaded.
        val shareEntity = mViewModel.shareInfo ?: return
        // In landscape the player shows its own share panel; content_id is filled in only on the
        // portrait path before the host share dialog opens.
        if (isActLandscape) {
            getPlayerView()?.showLandShare(shareEntity)
        } else {
            shareEntity.content_id = mViewModel.aId
            PEBusinessUILib.hostApi.peShareApi.showShareDialog(
                activity,
                "news",
                qpid,
                shareEntity
            )

        }
    }

    /**
     * 刷新组件
     */
    private fun initRefreshLayout() {
        // The refresh adapter is created only when the layout exists, so both listeners below are
        // skipped when it is null.
        if (mBinding?.ssrlRefreshLayout != null) {
            refreshAdapter =
                PESwipeRefreshAdapter(
                    mBinding?.ssrlRefreshLayout!!,
                    true,
                    true,
                    com.ixsatro.ui.lib.R.color.pec010300,
                    ""
                )
        }

        refreshAdapter?.setOnPullRefreshListener(object :
            PESuperSwipeRefreshLayout.OnPullRefreshListener {
            override fun onRefresh() {
                // Refresh clears the pause flag and, when a video is present, asks the player to
                // run its pre-play security request before the views are hidden and data is
                // reloaded.
                mViewModel.setNeedPause(false)
                if (isHasVideo)
                    getPlayerView()?.requestSecurityBefore()
                hideView()
                refreshData()
            }

            override fun onPullDistance(distance: Int) {}
            override fun onPullEnable(enable: Boolean) {}
        })

        refreshAdapter?.setOnPushLoadMoreListener(object :
            PESuperSwipeRefreshLayout.OnPushLoadMoreListener {
            override fun onPushEnable(enable: Boolean) {}
            override fun onPushDistance(distance: Int) {}

            override fun onLoadMore() {
                mViewModel.loadMoreComments()
            }
        })

        mBinding?.rvNewsInfoContent?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadNewsData()
                }
            }
        })
    }

    /**
     * 数据上报
     */
    private fun uploadNewsData() {
        // Each idle scroll state builds a new three-thread parallel scheduler and submits one
        // task; the visible range is read inside that task, off the calling thread.
        PEThreadTaskScheduler(PEThreadTaskScheduler.SchedulerType.PARALLEL, 3)
            .submit(PEThreadTask("", { key: String ->
                val firstVisibleItemPosition = newsInfoLayoutManager?.findFirstVisibleItemPosition() ?: 0
                val lastVisibleItemPosition = newsInfoLayoutManager?.findLastVisibleItemPosition() ?: 0
                // The list is replaced on every run rather than appended to, so it only ever holds
                // entries from the latest scroll stop.
                uploadDataList = JSONArray()
                // The check skips the loop when the layout manager reports an inverted range, and
                // when it is absent both positions fall back to 0.
                if (firstVisibleItemPosition <= lastVisibleItemPosition) {


                    for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                        // Visible positions can run past the adapter list while it changes, so
                        // indexes at or beyond its size are skipped.
                        if (i < (newsInfoAdapter?.mList?.size ?: 0)) {
                            val bean = newsInfoAdapter?.mList?.get(i)
                            if (bean != null) {

                                // Items with dataType 10 carry a bannerBean; isFirstImp makes
                                // onAdShow fire at most once per item, and the break ends the scan
                                // at the first such item.
                                if (bean.dataType == 10) {

                                    if (!bean.isFirstImp) {
                                        bean.isFirstImp = true
                                        PEBusinessUILib.hostApi.peAdApi.onAdShow(bean.bannerBean)
                                        break
                                    }
                                } else {
                                    // Every other visible item adds one empty-string entry, so the
                                    // length equals the number of non-banner items seen before any
                                    // break.
                                    uploadDataList?.put("")
                                }
                            }
                        }
                    }
                }

                // When nothing was collected, for example an empty list or a banner first in view,
                // the task returns without logging.
                if (uploadDataList?.length() == 0) {
                    return@PEThreadTask
                }

                PELogUtils.d("===========", "数据上报=" + uploadDataList.toString())
            }))
    }

    override fun onClick(v: View?) {
    }

    // 播放器
    private fun getPlayerView(): DemandPlayerView? {
        return newsInfoAdapter?.headerBinding?.vPlayerView
    }

    private fun initPlayer() {
        // 播放器
        val codeRate: Int = PEBusinessUILib.hostApi.userInfoInterface.getUserCodeRate()
        // The player takes its code rate from the host user settings once, during initView.
        getPlayerView()?.codeRate = codeRate
    }

    // ======== PERouterIntercept ========
    override fun onIntercept(intent: Intent?): Boolean {
        // With no intent or no extras there is nothing to inspect, so navigation is not
        // intercepted.
        if (intent == null || intent.extras == null) // 路由启动参数为空
            return false
        // A missing "code" extra reads as DEF_LOCK_CODE (-2), so only launches that put an
        // explicit code other than -2 are intercepted.
        val code = intent.extras!!.getInt("code", DEF_LOCK_CODE)
        return code != DEF_LOCK_CODE
    }
    // ======== PERouterIntercept ========
}
