package com.ixsatro.businessui.lib.pages.news.view

import android.view.View
import androidx.lifecycle.Observer
import com.ixsatro.appbusinessui.lib.components.operation.PEPrecisionOperationManager
import com.ixsatro.appbusinessui.lib.databinding.PeActivityNewsInfoBinding
import com.ixsatro.appbusinessui.lib.pages.news.components.PENewsVideoRecommend
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENetworkUtils
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEBaseEntity
import com.ixsatro.business.lib.api.router.PERouterIntercept
import com.ixsatro.business.lib.comment.entity.PECommentConfig
import com.ixsatro.business.lib.comment.entity.PECommentEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoDetailEntity
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.business.lib.utils.PEUniversalUtils
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmActivity
import com.ixsatro.businessui.lib.components.comment.interfaces.IPECommentOwner
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback
import com.ixsatro.businessui.lib.pages.news.adapter.PENewsInfoAdapter
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.news.viewmodel.PENewsInfoViewModel
import com.ixsatro.ui.widget.PEStateView
import org.greenrobot.eventbus.EventBus

open class PENewsInfoActivity : PEBaseBizVmActivity<PeActivityNewsInfoBinding, PENewsInfoViewModel>(),
    PENewsInfoListener,
    IPECommentListener,
    IPECommentOwner,
    OnReportHeartCallback,
    PENewsVideoRecommend.NewsVideoRecommendListener,
    View.OnClickListener,
    PERouterIntercept {

    private var isSetNewPageCont = false
    private var newsInfoAdapter: PENewsInfoAdapter? = null

    private var mOperationManager: PEPrecisionOperationManager? = null

    override fun initData() {
        super.initData()
        EventBus.getDefault().register(this)
        PEBusinessLib.getRouterApi().registeredRouterCallBack(2, this)

        mViewModel.setImSp(PEDataUtils(this, "pe_overall"))

        //资讯详情数据
        mViewModel.getNewsInfoDetail()
            .observe(this, Observer { entity: PENewsInfoDetailEntity ->
                //第一次更新数据时，更新page和reportParams
                updateCurPageContextAndReportPage()
                // Any state other than CONTENT counts as a failure. The failure view depends on
                // connectivity: Maintenance when the network is up, NoNet when it is down.
                if (entity.getDataState() == IPEBaseEntity.DataState.CONTENT) {
                    mBinding?.msvStateView?.setStateType(PEStateView.StateType.Content)
                    setNewsInfoDetail(entity)
                    mBinding?.ssrlRefreshLayout?.visibility = View.VISIBLE
                } else {
                    //网络请求异常
                    mBinding?.msvStateView?.setStateType(
                        if (PENetworkUtils.isConnected(baseContext)) PEStateView.StateType.Maintenance else PEStateView.StateType.NoNet
                    )
                    mBinding?.ssrlRefreshLayout?.visibility = View.GONE
                }
            })

        //其他分类的资讯
        mViewModel.getOtherNewsInfoEntityList()
            .observe(this, Observer { list: List<PENewsInfoEntryEntity>? ->
                if (newsInfoAdapter != null) {
                    // The insertion starts at the old size, so notifying from curSize refreshes
                    // only the appended rows. With 12 rows and 5 new entries, rows 12 through 16
                    // are announced.
                    val curSize: Int = newsInfoAdapter!!.getMList().size
                    newsInfoAdapter!!.getMList().addAll(list!!)
                    newsInfoAdapter!!.notifyItem(curSize, list.size)
                    PELogUtils.d(
                        NEWS_TAG,
                        "dataSize Changed other news curSize" + curSize + " newSize" + list.size
                    )
                }
            })

        //mark 相关赛程
        mViewModel.getNewsInfoRelateRecList()
            .observe(this, Observer { list: List<PERelatedRecMatchEntity>? ->
                if (!PECommonUtils.isListEmpty(list)
                    && mViewModel.isWebLoadSuccess() && newsInfoAdapter != null
                ) {
                    // Index 0 is excluded, so the related slot never replaces the first row. The
                    // range check guards against a stale index after the list changes.
                    val index = newsInfoAdapter!!.getRelatedIndex()
                    // 6: item type of the related videos entry
                    if (index in 1 until newsInfoAdapter!!.getItemCount()) {
                        newsInfoAdapter?.getItem(index)?.apply {
                            // The item type is checked before the list is written, so a row that
                            // shifted into this slot and is not a related entry stays untouched.
                            if (dataType == 6) {
                                relatedVideoList = list
                                // The "payloads" argument asks for a partial rebind of this one
                                // row instead of a full rebind.
                                newsInfoAdapter?.notifyItemChanged(index, "payloads")
                                PELogUtils.d(NEWS_TAG, "dataSize Changed related news changed")
                            }
                        }
                    }
                }
            })

        //mark 广告位
        val newsInfoObserver = Observer { adTemBean: PEAdTemplateBean? ->
            if (adTemBean != null
                && mViewModel.isWebLoadSuccess() && newsInfoAdapter != null
            ) {
                // The banner follows the same rules as the related entry: index 0 is never used,
                // the index must be inside the item count, and the row must be of type 10.
                val index: Int = newsInfoAdapter!!.getBannerIndex()
                // 10: item type of the banner entry
                if (index > 0 && index < newsInfoAdapter!!.getItemCount()) {
                    newsInfoAdapter?.getItem(index)?.apply {
                        if (dataType == 10) {
                            bannerBean = adTemBean
                            newsInfoAdapter?.notifyItemChanged(index, "payloads")
                            PELogUtils.d(NEWS_TAG, "dataSize Changed ad news changed")
                        }
                    }
                }
            }
        }
        mViewModel.getNewsAdData().observe(this, newsInfoObserver)

        //mark 评论
        mViewModel.getPeCommentConfig().observe(
            this,
            Observer { entity: PECommentConfig? ->
                //获取评论配置后请求评论数据
                mViewModel.reqCommentData("")
            })

        mViewModel.getCommentData()
            .observe(this, Observer { commentDataEntity: PECommentEntity? ->
                PELogUtils.d(NEWS_TAG, "comment data isWebLoadSuccess "
                            + mViewModel.isWebLoadSuccess() + " observe: " + commentDataEntity
                )
                // A null entity is the failure signal for the comment request.
                if (commentDataEntity != null) {
                    onReqCommentDataSuccess(commentDataEntity)
                } else {
                    onReqCommentDataFailure()
                }
            })

        //收藏
        mViewModel.getCollectArticleState()
            .observe(this, Observer { isCollected: Boolean? ->
                mBinding?.interactiveView?.setFavorite(isCollected!!)
            })
        mViewModel.getLikeArticleState()
            .observe(this, Observer { isLike: Boolean? ->
                mBinding?.interactiveView?.setLike(isLike!!)
            })
        mViewModel.getLikeNumState()
            .observe(this, Observer { count: Int? ->
                mBinding?.interactiveView?.setLikeNum(count!!)
            })
        // 初始化精准运营管理类
        mOperationManager = PEPrecisionOperationManager(
            this,
            "6",
            mDataExtraParamCallback,
            mPrecisionOperationCallback
        )
        // The operation manager is built before the vid is set, so it must exist before this call.
        // The "6" passed in is the page type string for this manager.
        mOperationManager!!.setVid(mViewModel.getAId())
        // 请求IM配置接口
        mViewModel.reqIQYImConfig()


        // refreshData runs last, after every observer is registered, so no first response arrives
        // before its observer exists.
        refreshData()
    }


    private fun updateCurPageContextAndReportPage() {
        if (!isSetNewPageCont) {
            isSetNewPageCont = true
            // The report id comes from a different source in the Aiqiyi build. A null id skips the
            // context update but still allows the exposure report.
            val cid: String? =
                if (PEBusinessLib.isAiqiyi()) mViewModel.getRealArticleId() else mViewModel.getAId()
            if (cid != null) {
                updateCurrentPageReportCont(cid)
            }
            val context: PageContext? = getPageContext()
            if (context != null) {
                val id: String? = context.getPageId()
                if (id != null) {
                    doReportPageExposureForNewSystem(id)
                }
            }
        }
    }

    /**
     * 为资讯详情打开评论时，构建 extra 与 source（extraSource）。
     * 当 articleId 或 qiPuId 有值且 extra 不为空时返回 Pair(extra, ""),否则返回 null（不透传）。
     */
    fun buildTopicExtraForComment(): Pair<String, String>? {
        // Both ids are trimmed, so values made only of spaces count as absent and no extra is
        // passed through.
        val article: String = articleId?.trim().orEmpty()
        val qp: String = qiPuId?.trim().orEmpty()
        if (article.isEmpty() && qp.isEmpty()) return null
        val extra: String = PEUniversalUtils.appendExtraForCommentFocus(
            "article",
            article, qp
        )
        // An empty built extra is treated the same as missing ids: the result is null.
        return if (extra.isEmpty()) null else Pair(extra, "")
    }

    override fun getReportData(): String {
        return mViewModel.getAId().toString()
    }

    private fun refreshData() {
        // The adapter parameters are reset before the new request, so cached indexes do not carry
        // into the reloaded detail.
        newsInfoAdapter?.refreshParams()
        // call net data
        mViewModel.reqNewsInfoDetail()
        mViewModel.reqLikeArticleState()
        mBinding?.titleBarView?.hideMsg()
        mBinding?.titleBarView?.hideMsgNum()

        //未登陆不需要请求收藏状态
        if (PEBusinessLib.getPassportApi().isLogin() && !PEBusinessLib.isAiqiyi()) {
            mViewModel.reqCollectArticleState()
        }
    }

    companion object {
        private const val NEWS_TAG = "PENewsInfo"
    }
}
