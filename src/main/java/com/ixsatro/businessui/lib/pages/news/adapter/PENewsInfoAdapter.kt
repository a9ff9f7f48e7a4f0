/*
 * Drives a RecyclerView for a news detail page whose rows are PENewsInfoEntryEntity items, with
 * each item's dataType choosing the view holder: a shared header, one cached WebView body, tag
 * chips, internal links, related matches, related videos, a banner, and comment title, comment,
 * empty and footer rows, while any other type gets a default holder. Callers set the public
 * listener and tracking fields before rows exist or rebind, because onCreateViewHolder and
 * onBindViewHolder copy them into holders at those moments. Index helpers scan the list by
 * dataType so partial refreshes such as refreshVideo and refreshLiveStatus can target single rows.
 * The body holder loads its HTML once and skips reloads until refreshParams clears its flag, and
 * onDestroy hands its WebView on for teardown.
 */
package com.ixsatro.businessui.lib.pages.news.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentEmptyBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentFooterBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemCommentTitleBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemNewsDefBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemNewsHeaderBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemNewsInfoContentBinding
import com.ixsatro.appbusinessui.lib.databinding.PeItemNewsRecommendVideoContainerBinding
import com.ixsatro.appbusinessui.lib.databinding.PeNewsBannerContainerBinding
import com.ixsatro.appbusinessui.lib.databinding.PeNewsHotMatchListContainerBinding
import com.ixsatro.appbusinessui.lib.databinding.PeNewsLinkListContainerBinding
import com.ixsatro.appbusinessui.lib.databinding.PeNewsTagListContainerBinding
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PEExceptionUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity
import com.ixsatro.business.lib.match.entity.PEHotMatchModel
import com.ixsatro.business.lib.newsinfo.entity.PENewsInfoEntryEntity
import com.ixsatro.business.lib.utils.PEBizUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentHolder
import com.ixsatro.businessui.lib.pages.news.interfaces.IPECommentListener
import com.ixsatro.businessui.lib.pages.news.interfaces.PENewsInfoListener
import com.ixsatro.businessui.lib.pages.showimage.PEShowImageActivity
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.lib.host.PEFontChangerContract
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter
import com.ixsatro.ui.widget.PEItemDecoration
import com.ixsatro.ui.widget.PEScaleSizeInfo
import com.ixsatro.ui.widget.PETag

import java.util.ArrayList
import java.util.HashMap

/**
 * 新闻资讯adapter
 */
class PENewsInfoAdapter(baseContext: Context) : PEBaseRecyclerViewListAdapter<PENewsInfoEntryEntity, PEBaseRecyclerBindingViewHolder<out ViewBinding, PENewsInfoEntryEntity>>() {

    /**
     * Inflated once with the adapter's context and reused for every header holder, so all header
     * rows wrap this single view; the header holder is bound with a null item, so its content
     * comes only from this binding.
     */
    val headerBinding: PeItemNewsHeaderBinding = PeItemNewsHeaderBinding.inflate(LayoutInflater.from(baseContext)) //头部
    /**
     * Inflated once and wrapped by the single cached contentViewHolder, so this adapter never
     * builds a second article WebView.
     */
    val contentBinding: PeItemNewsInfoContentBinding = PeItemNewsInfoContentBinding.inflate(LayoutInflater.from(baseContext)) //正文内容
    /**
     * Created lazily on the first body row and returned for every later body request;
     * refreshParams and onDestroy reach the WebView through it.
     */
    private var contentViewHolder: ItemContentViewHolder? = null //正文内容

    /**
     * Host list, searched by refreshLiveStatus for the match holder and handed to each comment
     * holder when it is created.
     */
    var rvCommentList: RecyclerView? = null //评论列表
    var iCommentListener: IPECommentListener? = null //评论相关的监听
    var newsInfoListener: PENewsInfoListener? = null
    private var isFoldExpand = false
    /**
     * Copied into comment holders only when they are created, so a change after comment rows exist
     * reaches new holders only.
     */
    var qpId: String? = null
    /**
     * bizType, type and rPage are copied into comment holders on every bind, unlike qpId.
     */
    var bizType: String? = null
    var type: String? = null
    var rPage: String? = null
    /**
     * Copied into comment holders on bind; creation sets isForceNight to false first, so this
     * value applies once the row is bound.
     */
    var isForceNight = false
    var isForceLight = false
    /**
     * Given to the body holder before each bind; getContent picks the dark template only when this
     * is exactly true, so null behaves like false.
     */
    var isDarkModel: Boolean? = false
    override fun getItem(position: Int): PENewsInfoEntryEntity {
        return getData(position)
    }

    /**
     * 方便下面进行获取
     */
    private fun getData(position: Int): PENewsInfoEntryEntity {
        // Casts the base class's list entry; an index outside the list or an entry of another type
        // throws.
        return mList[position] as PENewsInfoEntryEntity
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * 尝试使用带动效的方式去刷新，失败就使用正常的方式刷新
     * @param curSize 刷新之前的size
     * @param refreshSize 此次刷新增加的size
     */
    fun notifyItem(curSize: Int, refreshSize: Int) {
        // Nothing was added, so there is nothing to announce.
        if (refreshSize <= 0) {
            return
        }
        try {
            // Example: 5 rows before and 3 new ones marks positions 5 to 7 as inserted, which
            // assumes the new rows were appended after the old ones.
            notifyItemRangeInserted(curSize, refreshSize)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // A ranged notification that throws falls back to a full rebind, giving up the insert
            // animation.
            notifyDataSetChanged()
        }
    }


    /**
     * 更多评论 tab 的位置
     */
    fun getCommentTabIndex(): Int {
        // Returns -1 when no comment tab row is present, unlike getCommentIndex.
        return getItemIndex(102)
    }

    /**
     * 查询展示评论列表的位置
     */
    fun getCommentIndex(): Int {
        if (mList.isEmpty()) {
            return 0
        }
        // Unlike the other finders, this gives 0 rather than -1 when the list is empty or holds no
        // comment row.
        return getItemIndex(151).takeIf { it != -1 } ?: 0
    }

    /**
     * 查询banner 的位置
     */
    fun getBannerIndex(): Int {
        return getItemIndex(10)
    }

    /**
     * 查询相关视频的位置
     */
    fun getRelatedIndex(): Int {
        return getItemIndex(6)
    }

    /**
     * 刷新相关比赛状态
     */
    fun refreshLiveStatus(busEntity: HashMap<String, PEImBusEntity.MsgDTO>) {
        // Type 5 marks the related match row; only the first such row is refreshed.
        val relatedIndex = getItemIndex(5)
        if (relatedIndex != -1) {
            try {
                // findViewHolderForLayoutPosition yields null when that row is not laid out, and
                // then no holder is updated.
                rvCommentList?.findViewHolderForLayoutPosition(relatedIndex).let {
                    if (it != null && it is ItemHotMatchViewHolder) {
                        it.refreshData(busEntity)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            PELogUtils.d("PENewsInfo", "刷新相关比赛")
        }

    }

    /**
     * 刷新相关视频和banner
     */
    fun refreshVideo() {
        // Notifications go to each found index itself.
        val relatedIndex = getItemIndex(6)
        if (relatedIndex != -1) {
            notifyItemChanged(relatedIndex)
            PELogUtils.d("PENewsInfo", "刷新相关视频")
        }

        // The banner row is rebound whether or not a video row was found.
        val bannerIndex = getItemIndex(10)
        if (bannerIndex != -1) {
            notifyItemChanged(bannerIndex)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // The entity's dataType is used directly as the view type, so the cases in
        // onCreateViewHolder must match the values stored in the data.
        return getData(position).dataType
    }

    /**
     * 去查询对应类型的item index
     */
    fun getItemIndex(type: Int): Int {

        if (mList.isEmpty()) {
            return -1
        }
        // Linear scan for the first matching row: for types [0, 2, 3, 151, 151], a lookup of 151
        // gives 3 and a lookup of 10 gives -1.
        mList.forEachIndexed { index, entity ->
            if ((entity as PENewsInfoEntryEntity).dataType == type) {
                return index
            }
        }
        return -1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): PEBaseRecyclerBindingViewHolder<out ViewBinding, PENewsInfoEntryEntity> {
        return when (viewType) {
            0 -> { //头部
                //根布局宽度撑满，高度自适应
                val layoutParams = headerBinding.root.layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Inflating without a parent can leave layoutParams null, so defaults are created,
                // and width and height are forced on every header creation.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                headerBinding.root.layoutParams = layoutParams

                ItemHeaderViewHolder(headerBinding)
            }
            2 -> {//正文内容
                // Only the first body request builds a holder; later requests reuse it, so the
                // loaded WebView is kept.
                if (contentViewHolder == null) {
                    contentViewHolder = ItemContentViewHolder(contentBinding)

                    //根布局宽度撑满，高度自适应
                    val layoutParams = contentBinding.root.layoutParams ?: ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    contentBinding.root.layoutParams = layoutParams
                }
                val rootView = contentViewHolder?.itemView
                val parent: ViewParent?
                parent = rootView?.parent
                // Logs whether the shared body view is still attached to a parent, because the
                // same view is handed out for every body request.
                PELogUtils.d("PENewsInfo", "create holder item_content rootView has parent $parent")
                // The listener is copied on each request, so a listener set after the first
                // creation still reaches the shared holder.
                contentViewHolder?.newsInfoListener = newsInfoListener
                // Returns from the function directly instead of yielding a value from the when.
                return contentViewHolder!!
            }
            3 -> {//tag数据
                val binding = PeNewsTagListContainerBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                ItemTagiewHolder(binding, parent.context)
            }
            4 -> { //内部链接
                val binding = PeNewsLinkListContainerBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                // The link holder takes the listener in its constructor because its inner adapter
                // is built in init.
                ItemLinkViewHolder(binding, parent.context,this.newsInfoListener)
            }
            5 -> {//相关比赛
                val binding = PeNewsHotMatchListContainerBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                // The listener is copied at creation; later changes on the adapter do not reach
                // holders that already exist.
                ItemHotMatchViewHolder(binding, parent.context).apply {
                    newsInfoListener = this@PENewsInfoAdapter.newsInfoListener
                }
            }
            6 -> {//推荐视频
                val binding = PeItemNewsRecommendVideoContainerBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    )
                )
                ItemVideoViewHolder(
                    binding, parent.context
                ).apply {
                    newsInfoListener = this@PENewsInfoAdapter.newsInfoListener
                }
            }
            10 -> {//banner
                // Unlike the other rows, this binding is inflated against the parent with attach
                // set to false, so its root gets layout params from the parent.
                val postBarBannerCellBinding =
                    PeNewsBannerContainerBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                ItemBannerViewHolder(postBarBannerCellBinding!!, parent.context).apply {
                    newsInfoListener = this@PENewsInfoAdapter.newsInfoListener
                }
            }
            102 -> {//更多评论 tab
                val binding = PeItemCommentTitleBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                PECommentHolder.ItemCommentTitleViewHolder<PENewsInfoEntryEntity>(binding)
            }


            151 -> { //评论消息
                val binding = PeItemCommentBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                ItemCommentViewHolder<PENewsInfoEntryEntity>(
                    binding
                ).apply {
                    // Comment holders get their listener, list and qpId wiring once here; the bind
                    // path adds the tracking fields and force-mode flags.
                    iCommentListener = this@PENewsInfoAdapter.iCommentListener
                    mFromCommentPageType = 2
                    replyFrom = "reply_from_comment"
                    rvCommentList = this@PENewsInfoAdapter.rvCommentList
                    isForceNight = false
                    qpId = this@PENewsInfoAdapter.qpId
                }
            }
            152 -> {//评论的空消息
                val binding = PeItemCommentEmptyBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                PECommentHolder.ItemCommentEmptyViewHolder<PENewsInfoEntryEntity>(binding)
            }
            184 -> {//评论的尾部消息
                val binding = PeItemCommentFooterBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                ItemFooterViewHolder(binding)
            }
            else -> {
                // Any dataType not listed above gets this default holder, which binds through the
                // base class only.
                val binding = PeItemNewsDefBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
                ItemDefViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        vh: PEBaseRecyclerBindingViewHolder<out ViewBinding, PENewsInfoEntryEntity>, position: Int
    ) {
        // The adapter registers itself as click listener on every holder, so row clicks route back
        // through the base adapter.
        vh.setOnViewHolderClickListener(this)
        if (vh is ItemHeaderViewHolder) {
            // The header is bound with a null item; its views live in headerBinding.
            vh.bind(position, null)
        } else if (vh is ItemContentViewHolder) {
            // Kept out of the recycle pool because there is only one body holder, and its WebView
            // keeps the loaded page.
            vh.setIsRecyclable(false)
            // Set before bind because bind may call getContent, which reads it; once the page has
            // loaded, a new value only applies after refreshParams clears the flag.
            vh.isDarkMode = isDarkModel
            vh.bind(position, getData(position))
        }  else if (vh is PECommentHolder.ItemCommentTitleViewHolder<*>) {
            vh.bind(position, getData(position))
        } else if (vh is ItemTagiewHolder) {
            vh.bind(position, getData(position))
        } else if (vh is PECommentHolder.ItemCommentEmptyViewHolder<*>) {
            vh.bind(position, getData(position))
        } else if (vh is ItemCommentViewHolder<*>) {//新闻详情的评论Holder
            (vh as ItemCommentViewHolder<PENewsInfoEntryEntity>).apply {
                // Copied on every bind, so values changed on the adapter reach reused comment
                // holders.
                business_type = this@PENewsInfoAdapter.bizType
                type = this@PENewsInfoAdapter.type
                rPage = this@PENewsInfoAdapter.rPage
                isForceNight = this@PENewsInfoAdapter.isForceNight
                isForceLight = this@PENewsInfoAdapter.isForceLight
            }

            vh.bind(
                position, getData(position)
            )
        } else if (vh is ItemVideoViewHolder) {
            vh.bind(
                position, getData(position)
            )
        } else {
            // Every other holder is bound with its entity through its own bind override.
            vh.bind(position, getData(position))
        }
    }

    /**
     * 提供头部信息
     */
    class ItemHeaderViewHolder(itemView: ViewBinding) :
        PEBaseRecyclerBindingViewHolder<ViewBinding, PENewsInfoEntryEntity>(itemView)

    /**
     * 提供tag信息
     */
    class ItemTagiewHolder(itemView: PeNewsTagListContainerBinding, private val context: Context) :
        PEBaseRecyclerBindingViewHolder<PeNewsTagListContainerBinding, PENewsInfoEntryEntity>(itemView) {

        override fun bind(position: Int, item: PENewsInfoEntryEntity?) {
            super.bind(position, item)
            view.let {
                // Clears chips from a previous bind; a recycled holder would otherwise add a
                // second set.
                it.peTagViewGroup.removeAllViews()
                // Expects a non-null item and tag list; an empty list leaves the group empty.
                item?.tagInfoList!!.takeIf { item -> item.isNotEmpty() }?.let { tagList ->
                    tagList.forEachIndexed { index, tagInfoEntity ->
                        val tag = PETag(context).apply {
                            tagInfoEntity.tagName?.let { tagName ->
                                setPEText(tagName)
                            }
                            // Background alternates by position: chips 0, 2 and 4 get the first
                            // color, and chips 1 and 3 get the second.
                            if (index % 2 == 0) {
                                setPEBackgroundColor(this.context.resources.getColor(R.color.pec000000))
                            } else {
                                setPEBackgroundColor(this.context.resources.getColor(R.color.pec130000))
                            }

                            setPETextColor(this.context.resources.getColor(R.color.pec010100))

                            // The logo image is loaded only when relLogo is set.
                            tagInfoEntity.relLogo?.let { logo ->
                                setImageUrl(
                                    logo,
                                    com.ixsatro.appbusinessui.lib.R.drawable.pe_shape_c190000,
                                    com.ixsatro.appbusinessui.lib.R.drawable.pe_shape_c190000
                                )
                            }

                            setPEToken(PETag.PETagToken.tag0503)
                            setPEScaleInfo(PEScaleSizeInfo(PEScaleSizeInfo.SizeScaleType.ADD))
                            setOnClickListener {
                                // When isAiqiyi is true the plugin URI is preferred, otherwise the
                                // plain jumpInfoV2 uri; either falls back to the tag's url when
                                // empty, and a null result becomes an empty string before
                                // replaceUri with the news tag.
                                if (PEBusinessUILib.isAiqiyi()) {
                                    var uri = tagInfoEntity.jumpInfoV2?.pluginUri
                                    if (TextUtils.isEmpty(uri)) {
                                        uri = tagInfoEntity.url
                                    }
                                    PEBusinessLib.getRouterApi().jumpToWithUri(itemView.context, PEBizUtils.replaceUri(uri ?: "", "news"))
                                } else {
                                    var uri = tagInfoEntity.jumpInfoV2?.uri
                                    if (TextUtils.isEmpty(uri)) {
                                        uri = tagInfoEntity.url
                                    }
                                    PEBusinessLib.getRouterApi().jumpToWithUri(itemView.context, PEBizUtils.replaceUri(uri ?: "", "news"))
                                }
                            }
                        }
                        it.peTagViewGroup.addView(tag)
                    }
                }
            }
        }
    }

    /**
     * 提供相关视频数据
     */
    class ItemVideoViewHolder(
        itemView: PeItemNewsRecommendVideoContainerBinding, private val context: Context
    ) : PEBaseRecyclerBindingViewHolder<PeItemNewsRecommendVideoContainerBinding, PENewsInfoEntryEntity>(
        itemView
    ) {

        /**
         * Read when bind builds the inner adapter, so it must be set before the first bind.
         */
        var newsInfoListener: PENewsInfoListener? = null

        /**
         * Decoration and horizontal layout are set once per holder; adding the decoration in bind
         * would stack spacing on every rebind.
         */
        init {
            val itemDecoration = PEItemDecoration(0, 0, 0,0, PEScreenUtils.dip2px(context, 3)).setOrientation(LinearLayout.HORIZONTAL)
            view.rvNewsRecommendVideo.addItemDecoration(itemDecoration)
            view.rvNewsRecommendVideo.layoutManager = LinearLayoutManager(context).apply {
                this.orientation = LinearLayoutManager.HORIZONTAL
            }
        }

        override fun bind(position: Int, item: PENewsInfoEntryEntity?) {
            super.bind(position, item)
            if (PECommonUtils.isListNotEmpty(item?.relatedVideoList)) {
                // A fresh inner adapter is built on every bind with the current list and listener.
                val adapter = PENewsRecommendVideoAdapter(context, item?.relatedVideoList,newsInfoListener)
                view.rvNewsRecommendVideo.adapter = adapter
                view.tvNewsRecommendVideoContainerTitle.visibility = View.VISIBLE
                view.rvNewsRecommendVideo.visibility = View.VISIBLE
            } else {
                // An empty or null video list hides both the title and the list.
                view.tvNewsRecommendVideoContainerTitle.visibility = View.GONE
                view.rvNewsRecommendVideo.visibility = View.GONE
            }
        }
    }



    /**
     * 提供相关比赛数据
     */
    class ItemHotMatchViewHolder(
        itemView: PeNewsHotMatchListContainerBinding, private val context: Context
    ) : PEBaseRecyclerBindingViewHolder<PeNewsHotMatchListContainerBinding, PENewsInfoEntryEntity>(
        itemView
    ) {

        var newsInfoListener: PENewsInfoListener? = null

        override fun bind(position: Int, item: PENewsInfoEntryEntity?) {
            super.bind(position, item)
            object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false
            }.also {
            }

            // Each raw match entry is turned into a PEHotMatchModel through parseModelForSearch
            // before the scroll cell receives the whole list; item and relatedMatchList must be
            // non-null.
            item?.relatedMatchList!!.let { busList ->
                if (busList.isNotEmpty()) {
                    val listModel = ArrayList<PEHotMatchModel>()
                    busList.forEach { matchBus ->
                        val model = PEHotMatchModel(context)
                        model.parseModelForSearch(matchBus)
                        listModel.add(model)
                    }
                    view.mPECommonHotMatchScrollCell.setData(listModel)
                }
            }
        }

        fun refreshData(busEntity: HashMap<String, PEImBusEntity.MsgDTO>) {
            // Hands live match messages to the scroll cell without rebinding the row, which is how
            // refreshLiveStatus avoids a full item refresh.
            view.mPECommonHotMatchScrollCell.updateMatch(busEntity)
        }
    }

    class ItemFooterViewHolder(itemView: PeItemCommentFooterBinding) :
        PEBaseRecyclerBindingViewHolder<PeItemCommentFooterBinding, PENewsInfoEntryEntity>(itemView)

    /**
     * 提供banner数据
     */
    class ItemBannerViewHolder(
        itemView: PeNewsBannerContainerBinding, private val context: Context
    ) : PEBaseRecyclerBindingViewHolder<PeNewsBannerContainerBinding, PENewsInfoEntryEntity>(
        itemView
    ) {
        var newsInfoListener: PENewsInfoListener? = null
        override fun bind(position: Int, item: PENewsInfoEntryEntity?) {
            super.bind(position, item)
            // The ad cell is shown only when the entity carries a banner and is hidden otherwise,
            // so a recycled holder does not keep an old banner visible.
            if (item?.bannerBean != null) {
                view.mPEAdCell.view.visibility = View.VISIBLE
                view.mPEAdCell.setData(item?.bannerBean)
            } else {
                view.mPEAdCell.view.visibility = View.GONE
            }
        }
    }

    /**
     * 提供内部链接
     */
    class ItemLinkViewHolder(
        itemView: PeNewsLinkListContainerBinding, private val context: Context, var newsInfoListener: PENewsInfoListener?
    ) : PEBaseRecyclerBindingViewHolder<PeNewsLinkListContainerBinding, PENewsInfoEntryEntity>(
        itemView
    ) {
        /**
         * Built once in init and reused; bind only swaps its data.
         */
        private val newsVideoAdapter: PENewsLinkAdapter

        init {
            //添加分割线
            val itemDecoration = PEItemDecoration(
                0, PEScreenUtils.dip2px(context, 6), 0,
                PEScreenUtils.dip2px(context, 6), PEScreenUtils.dip2px(context, 6)
            ).setOrientation(LinearLayout.VERTICAL)
            view.rvItemNewsLink.addItemDecoration(itemDecoration)

            //RecyclerView的管理器
            object : LinearLayoutManager(context) {
                // Vertical scrolling is turned off so the outer list handles all scrolling.
                override fun canScrollVertically() = false
            }.also {
                view.rvItemNewsLink.layoutManager = it
            }
            // Uses the listener given at construction; assigning newsInfoListener later does not
            // reach this inner adapter.
            newsVideoAdapter = PENewsLinkAdapter(context, newsInfoListener)
            view.rvItemNewsLink.adapter = newsVideoAdapter
        }

        override fun bind(position: Int, item: PENewsInfoEntryEntity?) {
            super.bind(position, item)
            // toMutableList copies the links into a new list for the inner adapter; a null list is
            // passed as null.
            newsVideoAdapter.setData(item?.relateLinkList?.toMutableList())
        }
    }

    /**
     * Holds the article WebView for the single shared body row; flag records that the page
     * finished loading, so later binds skip the reload.
     */
    class ItemContentViewHolder(itemView: ViewBinding) : PEBaseRecyclerBindingViewHolder<ViewBinding, PENewsInfoEntryEntity>(itemView) {
        var newsInfoListener: PENewsInfoListener? = null
        var isDarkMode: Boolean? = false
        var webView: WebView? = null
        /**
         * Set to true in onPageFinished and cleared by the adapter's refreshParams; while it is
         * true, bind only updates visibility.
         */
        internal var flag = false
        override fun bind(position: Int, item: PENewsInfoEntryEntity?) {
            // Missing or empty content hides the whole row.
            if (item?.contentInfo == null || TextUtils.isEmpty(item.contentInfo?.content)) {
                view.root.visibility = View.GONE
                return
            }
            // Visibility is restored before the loaded check, so a row hidden by an earlier empty
            // bind shows again without reloading.
            view.root.visibility = View.VISIBLE
            if (flag) {//说明此时RV刷新了
                PELogUtils.d("PENewsInfo", "已经加载过了")
                return
            }

            view.let { binding ->
                if (binding is PeItemNewsInfoContentBinding) {
                    // Report tag built from the position, for example position 3 gives
                    // "&block=item3&rseat=content".
                    itemView.setTag(R.id.pe_report_tag_data, "&block=item" + position + "&rseat=content")
                    // Kept so onDestroy can reach the WebView later.
                    webView = binding.wvNewsContent
                    binding.wvNewsContent.visibility = View.VISIBLE
                    binding.wvNewsContent.isVerticalScrollBarEnabled = false  //不显示滑动条
                    binding.wvNewsContent.isHorizontalScrollBarEnabled = false  //不显示滑动条
                    binding.wvNewsContent.webViewClient = object: WebViewClient() {
                        // Any navigation the page attempts is treated as an image tap and opens
                        // the URL in PEShowImageActivity; returning true keeps the WebView on the
                        // article.
                        @Deprecated("Deprecated in Java")
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            PELogUtils.d("PENewsInfo","图片发生点击$url")
                            if (PEStringUtils.isNotEmpty(url)) {
                                val intent = Intent(itemView.context, PEShowImageActivity::class.java)
                                intent.putExtra("image", url)
                                // NEW_TASK lets startActivity work when itemView's context is not
                                // an Activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                itemView.context.startActivity(intent)
                            }
                            return true;
                        }
    
                        override fun onPageFinished(view: WebView, url: String) {
                            super.onPageFinished(view, url)
                            // Skips the rest when the hosting activity is finishing, which leaves
                            // flag false.
                            if(PECommonUtils.isActFinishing(itemView.context)) return
                            PELogUtils.d("PENewsInfo","网页加载完成")
                            // From here on, bind returns early until refreshParams resets this.
                            flag = true
                            newsInfoListener?.onLoadWebSuccess()
                        }
                    }
                    val fontChanger = PEUILib.getFontChanger()
                    // Maps the app font setting to the WebView default sizes: ELDER 21, EXTRALARGE
                    // 19, LARGE 17, SUPERLARGE 23, anything else 15.
                    val fontSize = when (fontChanger.fontType) {
                        PEFontChangerContract.FontSizeType.ELDER-> 21
                        PEFontChangerContract.FontSizeType.EXTRALARGE-> 19
                        PEFontChangerContract.FontSizeType.LARGE-> 17
                        PEFontChangerContract.FontSizeType.SUPERLARGE-> 23
                        else -> 15
                    }

                    binding.wvNewsContent.settings.defaultFontSize = fontSize
                    binding.wvNewsContent.settings.defaultFixedFontSize = fontSize

                    // Loads the wrapped HTML string with an empty base URL and an empty history
                    // URL.
                    binding.wvNewsContent.loadDataWithBaseURL(
                        "",
                        getContent(item.contentInfo?.content ?: ""),
                        "text/html",
                        "utf-8",
                        ""
                    )

                    // Consuming long presses stops the WebView from running its default long-press
                    // handling, such as text selection.
                    binding.wvNewsContent.setOnLongClickListener(object: View.OnLongClickListener {
                        override fun onLongClick(view: View?): Boolean {
                            return true
                        }
                    })
                }
            }
        }

        // light_html & black_html 大部分内容一致，只有颜色有改变
        fun getContent(content: String): String {
            PELogUtils.d("pedevlog","getContent content=$content")
            // Starts as the raw content, so an exception during templating or font rewriting
            // returns the unwrapped body.
            var html1 = content
            try {
                val light_html = "<html>\n" +
                        "    \n" +
                        "    <head>\n" +
                        "    \t<meta charset=\"utf-8\">  \n" +
                        "    \t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                        "        <style>\n" +
                        "            html, body, div, dl, dt, dd, ul, ol, li,h1, h2, h3, h4, h5, h6, pre, code,form, fieldset, legend, input, button,\n" +
                        "            textarea, p, blockquote, th, td,video,audio,article,img{ margin: 0px; padding: 0px;font-family: 'Microsoft yahei';font-size: 100%;color:black;background-color: white;}\n" +
                        "            ul,ol,li {list-style-type: none}\n" +
                        "            a {text-decoration: none;color: black;}\n" +
                        "            input img {border: none;}\n" +
                        "            .clear {height: 0px;overflow: hidden;clear: both;}\n" +
                        "            .news {padding:0.75rem 0;}\n" +
                        "            img {width: 100%;display: block;margin: 0 0 0.75rem; } /**/\n" +
                        "            .news p{font-size:text_font;line-height:line_height;margin-bottom: 0.75rem; color: rgba(0,0,0,0.95);}\n" +
                        "            .news p img {\n" +
                        "                margin: 0;\n" +
                        "            }\n" +
                        "            * { -webkit-tap-highlight-color: rgba(0, 0, 0, 0); }\n" +
                        "        </style>\n" +
                        "    </head>\n" +
                        "    <body>\n" +
                        "        <div id=\"contentDiv\" style=\"\">\n" +
                        "            <article class=\"news\">\n" +
                        " <!--                <p id=\"news_content\">-->\n" +
                        "                <<replace>>\n" +
                        "<!--                </p >-->\n" +
                        "            </article>\n" +
                        "        </div>\n" +
                        "    </body>\n" +
                        "</html>"

                val black_html ="<html>\n" +
                        "    \n" +
                        "    <head>\n" +
                        "    \t<meta charset=\"utf-8\">  \n" +
                        "    \t<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n" +
                        "        <style>\n" +
                        "            html, body, div, dl, dt, dd, ul, ol, li,h1, h2, h3, h4, h5, h6, pre, code,form, fieldset, legend, input, button,\n" +
                        "            textarea, p, blockquote, th, td,video,audio,article,img{ margin: 0px; padding: 0px;font-family: 'Microsoft yahei';font-size: 100%;color:white;background-color: black;}\n" +
                        "            ul,ol,li {list-style-type: none}\n" +
                        "            a {text-decoration: none;color: white;}\n" +
                        "            input img {border: none;}\n" +
                        "            .clear {height: 0px;overflow: hidden;clear: both;}\n" +
                        "            .news {padding:0.75rem 0;}\n" +
                        "            img {width: 100%;display: block;margin: 0 0 0.75rem; } /**/\n" +
                        "            .news p{font-size: text_font;line-height: line_height;margin-bottom: 0.75rem;color: rgba(255,255,255,0.95);}\n" +
                        "            .news p img {\n" +
                        "                margin: 0;\n" +
                        "            }\n" +
                        "            * { -webkit-tap-highlight-color: rgba(0, 0, 0, 0); }\n" +
                        "        </style>\n" +
                        "    </head>\n" +
                        "    <body>\n" +
                        "        <div id=\"contentDiv\" style=\"\">\n" +
                        "            <article class=\"news\">\n" +
                        " <!--                <p id=\"news_content\">-->\n" +
                        "                <<replace>>\n" +
                        "<!--                </p >-->\n" +
                        "            </article>\n" +
                        "        </div>\n" +
                        "    </body>\n" +
                        "</html>"

                html1 = (if (isDarkMode == true) black_html else light_html).let {
                     if (!TextUtils.isEmpty(it)) it.replace("<<replace>>", content) else content
                 }

                val fontChanger = PEUILib.getFontChanger()
                // This mapping differs from the one in bind: EXTRALARGE and ELDER both give 19,
                // LARGE gives 17, and everything else, SUPERLARGE included, gives 15.
                val fontSize = when (fontChanger.fontType) {
                    PEFontChangerContract.FontSizeType.EXTRALARGE, PEFontChangerContract.FontSizeType.ELDER-> 19
                    PEFontChangerContract.FontSizeType.LARGE-> 17
                    else -> 15
                }
                // Rewrites every inline pixel font size in the page; with LARGE, "font-size:
                // 12px;" becomes "font-size: 17px;", while the templates' percentage sizes do not
                // match and stay unchanged.
                val regex = Regex("font-size:\\s*\\d+px;")
                val newFontSizeStyle = "font-size: " + fontSize + "px;"
                html1 = html1.replace(regex, newFontSizeStyle)
            } catch (e: Exception) {
                PEExceptionUtils.printStackTrace(e)
            }
            return html1
        }
    }

    class ItemDefViewHolder(itemView: ViewBinding) :
        PEBaseRecyclerBindingViewHolder<ViewBinding, PENewsInfoEntryEntity>(itemView)

    /**
     * 刷新参数
     */
    fun refreshParams() {
        /**
         * Clearing the flag lets the next bind of the body row load the HTML again.
         */
        contentViewHolder?.flag = false
    }

    fun setFoldExpand(foldExpand: Boolean) {
        isFoldExpand = foldExpand
    }

    /**
     * destory webview
     */
    fun onDestroy() {
        // Switches the WebView to a software layer before handing it to webViewDestroy; when no
        // body holder or WebView exists, null is passed.
        PECommonUtils.webViewDestroy(contentViewHolder?.webView?.let {
            it.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            it
        })
    }
}
