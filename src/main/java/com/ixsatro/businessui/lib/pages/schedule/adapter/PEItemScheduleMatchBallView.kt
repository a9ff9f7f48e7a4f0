package com.ixsatro.businessui.lib.pages.schedule.adapter

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.match.entity.PEHotMatchModel
import com.ixsatro.business.lib.match.entity.PEMatchBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEScoreEntity
import com.ixsatro.business.lib.subscrib.entity.PESubscribeEvenInfoEntity
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.R
import com.ixsatro.businessui.lib.databinding.PeItemScheduleMatchInfoBinding
import com.ixsatro.businessui.lib.pages.schedule.constent.PEScheduleConfig
import com.ixsatro.businessui.lib.pages.schedule.subscribe.PESubscribeUtils
import com.ixsatro.ui.recyclerview.PERecyclerView

/**
 * PE赛程List接口 - 球类赛事显示组件，通过binding继承优化
 */
class PEItemScheduleMatchBallView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : PEItemScheduleMatchView(context, attrs, defStyleAttr, defStyleRes), PESubscribeUtils.IPESubscribeCallback {

    /**
     * Click type codes are passed as the third argument of onItemClick, so one listener can tell
     * apart a tap on the home icon (16), the guest icon (17) and the whole row (18).
     */
    companion object {
        // 点击类型常量
        private const val CLICK_TYPE_HOME_TEAM = 16  // 点击主队图标
        private const val CLICK_TYPE_GUEST_TEAM = 17  // 点击客队图标
        private const val CLICK_TYPE_MATCH_ITEM = 18  // 点击赛事条目
        /**
         * Score column widths are in dp and are applied by setTeamScoreLimitLength to both main
         * score views; tennis gets the narrow width, soccer and basketball the wide one.
         */
        private const val TENNIS_SCORE_WIDTH_DP = 11  // 网球总分view的宽度（dp）
        private const val SOCCER_BASKET_SCORE_WIDTH_DP = 25  // 足球、篮球总分view的宽度（dp）
        /**
         * These are fractions of the screen width used by setupMaxWidths; on a 1080 px wide
         * screen, team names cap at 540 px and the title and subtitle at 756 px.
         */
        private const val TEAM_NAME_MAX_WIDTH_RATIO = 0.5f  // 队伍名最大宽度占屏幕宽度的比例
        private const val TITLE_MAX_WIDTH_RATIO = 0.7f  // 标题最大宽度占屏幕宽度的比例
    }

    // ViewBinding 实例
    private lateinit var mBinding: PeItemScheduleMatchInfoBinding
    /**
     * This list is looked up from root rather than from mBinding, and it is shown only for
     * non-matchup tennis rows with a non-empty sub-match list.
     */
    private lateinit var mRvSubMatchList: PERecyclerView
    private lateinit var mSubMatchAdapter: PEScheduleSubMatchAdapter
    private lateinit var subMatchLlm: LinearLayoutManager

    /**
     * The helper is created once in initBallViews and reused across binds; it receives
     * mPEHotMatchModel for clicks and state setup, with this view as its IPESubscribeCallback.
     */
    private lateinit var mPESubscribeUtils: PESubscribeUtils
    /**
     * The model is rebuilt from matchBaseInfo on every valid bind, so subscribe clicks and the
     * onSubscribed check refer to the match bound most recently.
     */
    private var mPEHotMatchModel: PEHotMatchModel? = null

    // 是否可以展示比分信息
    private var canShowScoresShield = false
    // 是否已经自动滚动到直播中的定位
    private var hasAutoScrolledToLiving = false
    // 高亮计时器
    private var highlightRunnable: Runnable? = null
    // 原始队名文本（用于恢复）
    private var originalHomeTeamNameText: CharSequence? = null
    /**
     * Both original-text fields hold the pre-highlight name text only while a highlight is on
     * screen; hideHighlightEffect writes them back and nulls them, so null means there is nothing
     * to restore.
     */
    private var originalGuestTeamNameText: CharSequence? = null
    /**
     * 获取局分UI组件列表
     * 返回Pair列表，每个Pair包含主队和客队的局分TextView
     */
    private fun getSetScoreViews(): List<Pair<TextView, TextView>> = listOf(
        Pair(mBinding.ivScheduleHomeSet1Score, mBinding.ivScheduleGuestSet1Score),
        Pair(mBinding.ivScheduleHomeSet2Score, mBinding.ivScheduleGuestSet2Score),
        Pair(mBinding.ivScheduleHomeSet3Score, mBinding.ivScheduleGuestSet3Score),
        Pair(mBinding.ivScheduleHomeSet4Score, mBinding.ivScheduleGuestSet4Score),
        Pair(mBinding.ivScheduleHomeSet5Score, mBinding.ivScheduleGuestSet5Score)
    )

    /**
     * The parent's setup runs before initBallViews, which relies on root and
     * getMiddleContentContainer() from the parent.
     */
    override fun init(context: Context) {
        super.init(context)
        initBallViews(context)
    }

    /**
     * 初始化球类赛事相关View
     */
    private fun initBallViews(context: Context) {
        // mBinding must be inflated before setupClickListeners and setupMaxWidths touch its views,
        // because reading a lateinit field before it is assigned throws.
        mPESubscribeUtils = PESubscribeUtils()
        // The layout is inflated with attachToParent false so that addBindingToContainer can add
        // its root to the middle container instead of to this view directly.
        mBinding = PeItemScheduleMatchInfoBinding.inflate(LayoutInflater.from(context), this, false)

        // 初始化子赛事列表
        mRvSubMatchList = root.findViewById(R.id.rv_schedule_submatch_list)
        mSubMatchAdapter = PEScheduleSubMatchAdapter()
        // Horizontal orientation lays the sub-matches side by side in one scrolling row.
        subMatchLlm = LinearLayoutManager(context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        mRvSubMatchList.layoutManager = subMatchLlm
        // With fixed size, no nested scrolling and no item animator, data changes neither resize
        // nor animate the list, and it takes no part in the outer list's nested scroll.
        mRvSubMatchList.setHasFixedSize(true)
        mRvSubMatchList.isNestedScrollingEnabled = false
        mRvSubMatchList.itemAnimator = null
        mRvSubMatchList.adapter = mSubMatchAdapter

        // 设置点击监听
        setupClickListeners()

        // 设置最大宽度属性
        setupMaxWidths(context)

        // 将binding的视图添加到中间内容容器
        addBindingToContainer()
    }


    /**
     * 设置点击事件监听
     */
    private fun setupClickListeners() {
        // Each listener reads mPosition and matchEntity when tapped, so it reports the match bound
        // most recently rather than the one bound when the listener was set.
        mBinding.ivScheduleHomeTeamIcon.setOnClickListener {
            mIPEOnItemClickListener?.onItemClick(mPosition, matchEntity, CLICK_TYPE_HOME_TEAM, it)
        }
        mBinding.ivScheduleGuestTeamIcon.setOnClickListener {
            mIPEOnItemClickListener?.onItemClick(mPosition, matchEntity, CLICK_TYPE_GUEST_TEAM, it)
        }
        // 预约按钮点击
        mBinding.btnScheduleSubscribeHotspot.setOnClickListener {
            // The result of the subscribe action comes back to this view through onSubscribed.
            mPESubscribeUtils.onSubscribeClicked(mPEHotMatchModel, this)
        }

        // 比分护眼盾点击
        mBinding.btnScheduleScoreShieldHotspot.setOnClickListener {
            onShieldScoreClick()
        }

        // Taps on child views that have their own listeners (the icons and hotspots) are handled
        // by those children, so only taps elsewhere on the row report type 18.
        setOnClickListener {
            mIPEOnItemClickListener?.onItemClick(mPosition, matchEntity, CLICK_TYPE_MATCH_ITEM, it)
        }
    }

    /**
     * 设置最大宽度属性
     */
    private fun setupMaxWidths(context: Context) {
        // 设置队伍名称最大宽度
        val teamNameMaxWidth = (PEScreenUtils.getScreenWidth(context) * TEAM_NAME_MAX_WIDTH_RATIO).toInt()
        // 设置标题最大宽度
        val titleMaxWidth = (PEScreenUtils.getScreenWidth(context) * TITLE_MAX_WIDTH_RATIO).toInt()

        // The cap is skipped when the computed width is zero or less, which leaves the layout's
        // own maximum width in place.
        if (teamNameMaxWidth > 0) {
            mBinding.tvScheduleHomeTeamName.maxWidth = teamNameMaxWidth
            mBinding.tvScheduleGuestTeamName.maxWidth = teamNameMaxWidth
        }
        if (titleMaxWidth > 0) {
            mBinding.ivScheduleMatchTitle.maxWidth = titleMaxWidth
            mBinding.ivScheduleMatchSubtitle.maxWidth = titleMaxWidth
        }
    }

    /**
     * 将binding的视图添加到中间内容容器
     */
    private fun addBindingToContainer() {
        // If the parent returns no container, the binding root stays detached and none of it is
        // shown.
        getMiddleContentContainer()?.addView(mBinding.root)
    }

    /**
     * Order matters here: the old highlight must be undone before new names are written, and a
     * null entity or one without matchBaseInfo hides the whole row.
     */
    override fun setData(matchEntity: PEDemandCommItemBean?, position: Int, menuId: String?) {
        // The pending restore is cancelled and the original names are put back while the views
        // still show the previous match; restoring after updateMatchInfo would overwrite the new
        // names with old ones.
        resetHighlightState()
        // The flag is read before super.setData; updateMatchInfo consumes it, so it has to be
        // restored before that step runs.
        val isImTriggered  = this.isImTriggered
        resetAutoScrollFlag()
        // A null menuId is passed to the parent as an empty string.
        super.setData(matchEntity, position, menuId ?: "")
        
        if (matchEntity == null || !isValidMatchEntity(matchEntity)) {
            visibility = View.GONE
            return
        }
        // Visibility is set explicitly because a recycled instance may still be GONE from an
        // earlier invalid item.
        visibility = View.VISIBLE
        // 1. 初始化预约热门模型
        initMatchModel(matchEntity)
        // 恢复调用super.setData之前的IM触发标志
        this.isImTriggered = isImTriggered
        // 2. 设置赛事信息
        updateMatchInfo(matchEntity)
        // 3. 设置比分护眼盾和预约状态
        updateShieldAndSubscribeState(matchEntity)
    }

    /**
     * The flag is cleared on every bind, so the sub-match list auto-scrolls once per bind rather
     * than once per view lifetime.
     */
    private fun resetAutoScrollFlag() {
        hasAutoScrolledToLiving = false
    }
    private fun resetHighlightState() {
        cancelHighlightTimer() // 先取消计时器，避免 runnable 引用导致泄漏
        hideHighlightEffect()
    }

    /**
     * Only matchBaseInfo is required; subMatchBaseInfo may be null or empty.
     */
    private fun isValidMatchEntity(matchEntity: PEDemandCommItemBean): Boolean {
        return matchEntity.matchBaseInfo != null
    }

    private fun initMatchModel(matchEntity: PEDemandCommItemBean) {
        val baseInfo = matchEntity.matchBaseInfo
        baseInfo?.let {
            // The model pairs the base info with its qipuid, and setSubscribeState and
            // onShieldScoreClick-free paths such as onSubscribed read it later.
            mPEHotMatchModel = PEHotMatchModel.createModel(it, it.qipuid)
        }
    }

    /**
     * 设置赛事信息
     */
    private fun updateMatchInfo(matchEntity: PEDemandCommItemBean) {
        // This returns early on null base info, although setData has already filtered out that
        // case.
        val matchBaseInfo = matchEntity.matchBaseInfo ?: return
        val subMatchBaseInfoList = matchEntity.subMatchBaseInfo
        // 设置球队名称超长缩略类型
        setNameEllipsizeType()
        // 根据赛事类型更新UI
        updateMatchInfoByType(matchBaseInfo, subMatchBaseInfoList)
        // 检测分数变化并触发高亮
        val leagueType = matchBaseInfo.leagueType
        // Detection runs after names and scores are set because showHighlightEffect reads the name
        // text from the views; it also refreshes the stored snapshot even when no highlight
        // follows.
        val highlightTeam = detectScoreChange(matchBaseInfo, leagueType, isImTriggered)
        // detectScoreChange already returns NONE when the bind is not IM-triggered, so this check
        // is a second gate; the timer restores the names after 3 seconds.
        if (isImTriggered && highlightTeam != HighlightTeam.NONE) {
            showHighlightEffect(highlightTeam)
            startHighlightTimer()
        }
        // Tennis keeps the flag because showTennisSubMatches hands a copy to the sub-match adapter
        // inside a posted block and clears the field there.
        if (matchBaseInfo.leagueType != "2") {
            // 非网球赛事在这里重置IM标志，网球赛事在子赛事列表刷新后重置
            isImTriggered = false
        }
    }

    /**
     * 根据赛事类型更新UI
     */
    private fun updateMatchInfoByType(matchBaseInfo: PEMatchBaseInfoEntity, subMatchBaseInfoList: List<PEMatchBaseInfoEntity>?) {
        // League codes follow the branch comments: "1" soccer and "8" basketball share the
        // two-team layout, "2" tennis adds set scores or a sub-match list, and any other code uses
        // the title-only layout with all scores hidden.
        when (matchBaseInfo.leagueType) {
            "1" -> { // 足球
                showBallContainer()
                updateBallMatch(matchBaseInfo)
            }
            "2" -> { // 网球
                showBallContainer()
                updateTennisMatch(matchBaseInfo, subMatchBaseInfoList)
            }
            "8" -> { // 篮球
                showBallContainer()
                updateBallMatch(matchBaseInfo)
            }
            else -> {
                hideBallContainer()
                updateOtherMatch(matchBaseInfo)
            }
        }
    }

    /**
     * 显示球类赛事容器，隐藏其他赛事容器
     */
    private fun showBallContainer() {
        // Every bind sets both containers, so a recycled view never shows both at once.
        mBinding.llScheduleBallsContainer.visibility = View.VISIBLE
        mBinding.flScheduleOthersInfoContainer.visibility = View.GONE
    }

    /**
     * 隐藏球类赛事容器，显示其他赛事容器
     */
    private fun hideBallContainer() {
        mBinding.llScheduleBallsContainer.visibility = View.GONE
        mBinding.flScheduleOthersInfoContainer.visibility = View.VISIBLE
    }

    /**
     * 更新球类赛事UI
     */
    private fun updateBallMatch(matchBaseInfo: PEMatchBaseInfoEntity) {
        // Soccer and basketball never show the sub-match list, so hiding it here clears state left
        // over from a tennis item.
        setTeamScoreLimitLength(SOCCER_BASKET_SCORE_WIDTH_DP)
        mRvSubMatchList.visibility = View.GONE
        setBallTeamInfo(matchBaseInfo, true)
        setMatchScores()
    }

    /**
     * 更新网球赛事UI
     */
    private fun updateTennisMatch(matchBaseInfo: PEMatchBaseInfoEntity, subMatchBaseInfoList: List<PEMatchBaseInfoEntity>?) {
        // The width is set for both tennis branches, even though the non-matchup branch then
        // switches to the others container through setOtherMatchInfo.
        setTeamScoreLimitLength(TENNIS_SCORE_WIDTH_DP)
        // With isShowMatchup == 1, the first sub-match supplies the two players and the scores;
        // otherwise the sub-matches are listed and the event title is shown instead.
        if (matchBaseInfo.isShowMatchup == 1) { // 是否是对决赛事，如果是就不显示场次
            showTennisMatchup(matchBaseInfo, subMatchBaseInfoList)
        } else {
            showTennisSubMatches(subMatchBaseInfoList)
            // 对决充当了队伍信息，非对决赛事需要单独设置队伍信息
            setOtherMatchInfo(matchBaseInfo.homeTeamName, matchBaseInfo.subTitle)
        }
        // 设置比分
        setMatchScores()
    }

    /**
     * 显示网球对决信息
     */
    private fun showTennisMatchup(matchBaseInfo: PEMatchBaseInfoEntity, subMatchBaseInfoList: List<PEMatchBaseInfoEntity>?) {
        // The fields are copied into matchBaseInfo itself, so the bound entity keeps the first
        // sub-match's names, ids, scores, set scores, serve and winner; setMatchScores and
        // detectScoreChange later read these copied values.
        copyDataFromFirstSubMatchBaseInfo(matchBaseInfo, subMatchBaseInfoList)
        mRvSubMatchList.visibility = View.GONE
        // Passing false hides the team icons, so matchup rows show names only.
        setBallTeamInfo(matchBaseInfo, false)
    }

    /**
     * 显示网球子赛事列表
     */
    private fun showTennisSubMatches(subMatchBaseInfoList: List<PEMatchBaseInfoEntity>?) {
        // A null or empty list hides the row list and clears the IM flag at once, since no posted
        // refresh will run to clear it.
        if (PECommonUtils.isListEmpty(subMatchBaseInfoList)) {
            mRvSubMatchList.visibility = View.GONE
            //重置IM标志，以免这不是需要高亮的item导致bug
            isImTriggered = false
        } else {
            mRvSubMatchList.visibility = View.VISIBLE
            // The flag is captured now because the posted block runs later; the adapter receives
            // this copy, not the field's value at run time.
            val isImTriggered = this.isImTriggered
            // Posting defers the adapter update and the scroll to the list's message queue;
            // matchEntity is read when the block runs, so it reflects any rebind that happened in
            // between.
            mRvSubMatchList.post {
                matchEntity?.let {
                    // The list is non-null here because this branch is reached only for a
                    // non-empty list; a null matchBaseInfo passes an empty match id.
                    mSubMatchAdapter.setData(subMatchBaseInfoList!!, it,
                        mMenuId, it.matchBaseInfo?.matchId ?: "",isImTriggered)

                }
                // The scroll comes after the adapter has the new data, so the index points at a
                // bound item.
                checkLivingMatchScrollToVisiblePosition(subMatchBaseInfoList!!)
                //重置IM标志
                this.isImTriggered = false
            }
            // The listener is set on every bind, so sub-match clicks go to the same listener as
            // the row.
            mSubMatchAdapter.setOnItemClickListener(mIPEOnItemClickListener)
        }
    }

    /**
     * 更新其他赛事UI
     */
    private fun updateOtherMatch(matchBaseInfo: PEMatchBaseInfoEntity) {
        // Other leagues hide every score, the shield button and the sub-match list, then show the
        // home team name as the title.
        mRvSubMatchList.visibility = View.GONE
        // 隐藏所有信息
        hideAllScoresInfo()
        // 设置其他赛事的标题信息
        setOtherMatchInfo(
            matchBaseInfo.homeTeamName ,
            matchBaseInfo.subTitle
        )
    }

    /**
     * 设置比分护眼盾和预约状态
     * @param matchEntity 比赛实体
     */
    private fun updateShieldAndSubscribeState(matchEntity: PEDemandCommItemBean) {
        val baseInfo = matchEntity.matchBaseInfo ?: return
        // The result is stored in a field so that updateShieldStateByGlobalConfig can be called
        // again later from outside without the entity.
        canShowScoresShield = calculateCanShowScoresShield(baseInfo)
        // This must run after setMatchScores: for status "0" that step hid the shield, and this
        // call recomputes both the shield and the score-container visibility from the global
        // setting.
        updateShieldStateByGlobalConfig()
        setSubscribeState(baseInfo)
    }

    /**
     * 计算设置比分护眼盾的条件
     */
    private fun calculateCanShowScoresShield(baseInfo: PEMatchBaseInfoEntity): Boolean {
        // For example, a completed basketball match (status "2", league "8") gets a shield, a
        // completed tennis row gets one only when isShowMatchup == 1, and live or not-started rows
        // never do.
        val isCompleted = TextUtils.equals(baseInfo.matchStatus, "2")
        val isValidLeagueType = TextUtils.equals(baseInfo.leagueType, "1") ||
                TextUtils.equals(baseInfo.leagueType, "8") ||
                (TextUtils.equals(baseInfo.leagueType, "2") &&
                        baseInfo.isShowMatchup == 1)
        return isCompleted && isValidLeagueType
    }

    /**
     * 设置队伍比分显示长度
     */
    private fun setTeamScoreLimitLength(width: Int) {
        val homeLayoutParams = mBinding.ivScheduleHomeScore.layoutParams
        val guestLayoutParams = mBinding.ivScheduleGuestScore.layoutParams
        // The dp constant is converted to pixels and written to both score views; reassigning
        // layoutParams below requests a relayout, which mutating the object alone does not.
        val widthPx = PEScreenUtils.dip2px(context, width)
        guestLayoutParams.width = widthPx   // 设置客队比分宽度
        homeLayoutParams.width = widthPx    // 设置主队比分宽度

        // 应用布局参数
        mBinding.ivScheduleHomeScore.layoutParams = homeLayoutParams
        mBinding.ivScheduleGuestScore.layoutParams = guestLayoutParams
    }

    /**
     * 检查是否需要自动滚动到直播中场次
     */
    private fun checkLivingMatchScrollToVisiblePosition(subMatchBaseInfoList: List<PEMatchBaseInfoEntity>?) {
        // At most one auto-scroll happens per bind; resetAutoScrollFlag clears this flag in
        // setData.
        if (hasAutoScrolledToLiving) {
            return
        }
        if (PECommonUtils.isListEmpty(subMatchBaseInfoList)) {
            return
        }
        // The first sub-match whose realStatus is "1" is picked; if there is none, the index is -1
        // and neither a scroll nor a flag change happens.
        val index = subMatchBaseInfoList?.indexOfFirst {
            TextUtils.equals(it.realStatus, "1")
        } ?: -1
        if (index >= 0) {
            mRvSubMatchList.scrollToPosition(index)
            hasAutoScrolledToLiving = true
        }
    }

    /**
     * When projectType is null, this returns without touching ellipsize, so a recycled view keeps
     * the mode set for the previous item.
     */
    private fun setNameEllipsizeType() {
        val projectType = matchEntity?.matchBaseInfo?.projectType ?: return
        // A projectType of "3", "4" or "5" truncates names in the middle, and any other value
        // truncates at the end; both team name views always share the mode.
        val ellipsize = if (TextUtils.equals(projectType, "3")
            || TextUtils.equals(projectType,"4")
            || TextUtils.equals(projectType,"5")) {
            TextUtils.TruncateAt.MIDDLE
        } else {
            TextUtils.TruncateAt.END
        }
        mBinding.tvScheduleHomeTeamName.ellipsize = ellipsize
        mBinding.tvScheduleGuestTeamName.ellipsize = ellipsize
    }

    /**
     * 从第一个子赛事基本信息填充数据
     * @param matchBaseInfo 赛事基本信息
     * @param subMatchBaseInfoList 子赛事基本信息列表
     */
    private fun copyDataFromFirstSubMatchBaseInfo(matchBaseInfo: PEMatchBaseInfoEntity, subMatchBaseInfoList: List<PEMatchBaseInfoEntity>?) {
        // Nothing is copied for a null or empty list, so matchBaseInfo keeps its own values.
        if (PECommonUtils.isListEmpty(subMatchBaseInfoList)) {
            return
        }
        // Only the first sub-match is used, and fields are assigned as they are, so a null in the
        // sub-match overwrites a non-null value in the base info.
        subMatchBaseInfoList?.get(0)?.let { firstSub ->
            matchBaseInfo.homeTeamName = firstSub.homeTeamName
            matchBaseInfo.guestTeamName = firstSub.guestTeamName
            matchBaseInfo.homeTeamId = firstSub.homeTeamId
            matchBaseInfo.guestTeamId = firstSub.guestTeamId
            matchBaseInfo.leagueTitle = firstSub.leagueTitle
            matchBaseInfo.homeTeamIcon = firstSub.homeTeamIcon
            matchBaseInfo.guestTeamIcon = firstSub.guestTeamIcon
            matchBaseInfo.homeTeamScore = firstSub.homeTeamScore
            matchBaseInfo.guestTeamScore = firstSub.guestTeamScore
            matchBaseInfo.setScores = firstSub.setScores
            matchBaseInfo.serve = firstSub.serve
            matchBaseInfo.winTeamId = firstSub.winTeamId
        }
    }

    /**
     * 设置预约按钮状态
     */
    private fun setSubscribeState(matchBaseInfo: PEMatchBaseInfoEntity) {
        // When the PEBusinessUILib flag is set, an empty qipuid hides the button.
        val isAiqiyi = PEBusinessUILib.isAiqiyi()
        val isQipuidEmpty = PEStringUtils.isEmpty(matchBaseInfo.qipuid)
        val val1 = isAiqiyi && isQipuidEmpty
        val val2 = TextUtils.equals(matchBaseInfo.realStatus, "0")
        val val3 = !TextUtils.equals(matchEntity?.matchBaseInfo?.isReserve, "0")
        // For example, realStatus "0" with isReserve "1" and a non-empty qipuid shows the button;
        // isReserve "0" or any other realStatus hides it, while a null isReserve does not count as
        // "0".
        val isShow = val2 && !val1 && val3
        // 显示/隐藏预约按钮
        mBinding.btnScheduleSubscribeHotspot.visibility = if (isShow) View.VISIBLE else View.GONE
        // The helper receives the current model and this view as callback to set the booked state
        // of the button.
        mPESubscribeUtils.setBookState(mPEHotMatchModel, this)
    }

    /**
     * 设置其他赛事的队伍信息
     * @param homeTeamName 主队名称
     * @param subTitle 副标题（轮次+日期）
     */
    private fun setOtherMatchInfo(homeTeamName: String?, subTitle: String?) {
        // 隐藏球类赛事容器，显示其他赛事容器
        hideBallContainer()

        // 隐藏主客队图标
        setTeamIconsVisibility(false)

        // 设置主队名称到ivScheduleMatchTitle
        if (!PEStringUtils.isEmpty(homeTeamName)) {
            mBinding.ivScheduleMatchTitle.text = homeTeamName
            mBinding.ivScheduleMatchTitle.visibility = View.VISIBLE
        } else {
            mBinding.ivScheduleMatchTitle.visibility = View.VISIBLE
        }

        // 设置副标题（轮次+日期）
        if (!PEStringUtils.isEmpty(subTitle)) {
            // The subtitle line disappears entirely when subTitle is empty.
            mBinding.ivScheduleMatchSubtitle.text = subTitle
            mBinding.ivScheduleMatchSubtitle.visibility = View.VISIBLE
        } else {
            // 没有副标题时隐藏
            mBinding.ivScheduleMatchSubtitle.visibility = View.GONE
        }
    }

    /**
     * 设置队伍图标可见性
     */
    private fun setTeamIconsVisibility(visible: Boolean) {
        // GONE is used rather than INVISIBLE, so hidden icons free their space for the names.
        val visibility = if (visible) View.VISIBLE else View.GONE
        mBinding.ivScheduleHomeTeamIcon.visibility = visibility
        mBinding.ivScheduleGuestTeamIcon.visibility = visibility
    }

    /**
     * 设置球类赛事队伍信息
     * @param useIcon 是否使用图标
     */
    private fun setBallTeamInfo(matchBaseInfo: PEMatchBaseInfoEntity?, useIcon: Boolean) {
        // A null base info leaves all team views as they were.
        matchBaseInfo ?: return
        // 设置主客队图标可见性
        setTeamIconsVisibility(useIcon)

        // Images are loaded only when icons are used; with false, the earlier images stay set on
        // the hidden views.
        if (useIcon) {
            mBinding.ivScheduleHomeTeamIcon.setImageURI(matchBaseInfo.homeTeamIcon)
            mBinding.ivScheduleGuestTeamIcon.setImageURI(matchBaseInfo.guestTeamIcon)
        }

        // 设置队伍名称
        mBinding.tvScheduleHomeTeamName.text = matchBaseInfo.homeTeamName
        // The home name is always written, even when empty, while an empty guest name hides the
        // guest line.
        if (!PEStringUtils.isEmpty(matchBaseInfo.guestTeamName)) {
            mBinding.tvScheduleGuestTeamName.text = matchBaseInfo.guestTeamName
            mBinding.tvScheduleGuestTeamName.visibility = View.VISIBLE
        } else {
            mBinding.tvScheduleGuestTeamName.visibility = View.GONE
        }
    }

    /**
     * 设置比赛比分
     */
    private fun setMatchScores() {
        // Match status drives the score display: "0" hides scores and the shield, "1" and "2" show
        // scores with live or final colors, and "3" or any other value hides only the score views.
        val matchBaseInfo = matchEntity?.matchBaseInfo ?: return
        val matchStatus = matchBaseInfo.matchStatus
        when (matchStatus) {
            "0" -> hideAllScoresInfo() // 未开始
            "1" -> {
                // Hiding the subscribe button here is provisional; setSubscribeState runs later in
                // setData and recomputes its visibility.
                mBinding.btnScheduleSubscribeHotspot.visibility = View.GONE
                setLiveAndCompletedScores(matchBaseInfo, true) // 直播中
            }
            "2" -> {
                mBinding.btnScheduleSubscribeHotspot.visibility = View.GONE
                setLiveAndCompletedScores(matchBaseInfo, false) // 已完赛
            }
            "3" -> {
                mBinding.btnScheduleSubscribeHotspot.visibility = View.GONE
                hideMainScore()
                hidePenaltyScore()
                hideAllSetScores()
            }
            else -> {
                mBinding.btnScheduleSubscribeHotspot.visibility = View.GONE
                hideMainScore()
                hidePenaltyScore()
                hideAllSetScores()
            }
        }
    }

    /**
     * This is used for not-started rows and other leagues, and it hides the shield button as well
     * as the main, penalty and set scores.
     */
    private fun hideAllScoresInfo() {
        hideScoreShield()
        hideAllScores()
    }

    /**
     * 隐藏所有比分（主分、点球、局分）
     */
    private fun hideAllScores() {
        hideMainScore()
        hidePenaltyScore()
        hideAllSetScores()
    }

    /**
     * 设置直播中和已完赛的比分
     */
    private fun setLiveAndCompletedScores(matchBaseInfo: PEMatchBaseInfoEntity, isLiving: Boolean) {
        // Soccer clears set scores first, so a recycled tennis or basketball row cannot leave them
        // showing; it is also the only branch that allows penalty scores.
        when (matchBaseInfo.leagueType) {
            "1" -> {
                // 足球主分
                hideAllSetScores() // 足球主分显示，绝对不能再显示局分
                setMainScore(isLiving, true)
            }
            "2" -> {
                // 网球全场比分
                setMainScore(isLiving, false)
                // Tennis shows set scores only for matchup rows with sub-matches, where setScores
                // were copied from the first sub-match; other tennis rows pass null, which hides
                // all set scores.
                val setScores = if (matchBaseInfo.isShowMatchup == 1 && !PECommonUtils.isListEmpty(matchEntity?.subMatchBaseInfo)) {
                    matchBaseInfo.setScores
                } else {
                    null
                }
                setBasketAndTennisSetScores(setScores, isLiving)
            }
            "8" -> {
                // 篮球全场比分
                setMainScore(isLiving, false)
                // 篮球局分（节分等）
                setBasketAndTennisSetScores(matchBaseInfo.residueScores, isLiving)
            }
            else -> {
                hideMainScore()
                hidePenaltyScore()
                hideAllSetScores()
            }
        }
    }

    /**
     * 设置篮球和网球局分信息，有"："的中间分割线
     * @param setScores 局分列表
     * @param isLiving 是否直播中
     */
    private fun setBasketAndTennisSetScores(setScores: List<PEScoreEntity>?, isLiving: Boolean) {
        // A null or empty list hides every set score, the serve icons and the divider, then
        // returns.
        if (PECommonUtils.isListEmpty(setScores)) {
            hideAllSetScores()
            return
        }
        val setScoreViews = getSetScoreViews()
        // Entries beyond the fifth are skipped because there are only five view pairs; index 0
        // fills the first pair.
        setScores?.forEachIndexed { index, setScore ->
            if (index < setScoreViews.size) {
                val (tvHome, tvGuest) = setScoreViews[index]
                setSetScore(tvHome, tvGuest, setScore, index, setScores.size, isLiving, setScore.highlight)
            }
        }
        // This hides the unused pairs after the last filled one and shows the divider.
        hideSetScoreByIndex(setScores?.size ?: 0)
        // The serve icons are decided after the set scores, since they are only shown alongside
        // them.
        setServeTeamIcon(isLiving)
    }

    /**
     * 设置发球队伍图标
     */
    private fun setServeTeamIcon(isLiving: Boolean) {
        // serve is read from the bound entity; for tennis matchups, it was copied from the first
        // sub-match.
        val serve = matchEntity?.matchBaseInfo?.serve
        // Only live rows show a serve icon: "1" marks home, "2" marks guest, and any other value
        // or null hides both.
        if (isLiving && serve != null) {
            // 直播中时才显示发球标识（当含有发球数据时）
            when (serve) {
                "1" -> { // 主队发球
                    mBinding.ivScheduleHomeServeIcon.visibility = View.VISIBLE
                    mBinding.ivScheduleGuestServeIcon.visibility = View.GONE
                }

                "2" -> { // 客队发球
                    mBinding.ivScheduleHomeServeIcon.visibility = View.GONE
                    mBinding.ivScheduleGuestServeIcon.visibility = View.VISIBLE
                }

                else -> {
                    mBinding.ivScheduleHomeServeIcon.visibility = View.GONE
                    mBinding.ivScheduleGuestServeIcon.visibility = View.GONE
                }
            }
        } else {
            // 不满足条件时，隐藏发球标识
            mBinding.ivScheduleHomeServeIcon.visibility = View.GONE
            mBinding.ivScheduleGuestServeIcon.visibility = View.GONE
        }
    }

    /**
     * 根据局索引隐藏后续的局分显示
     * @param currentIndex 当前已处理的局索引
     */
    private fun hideSetScoreByIndex(currentIndex: Int) {
        // For example, three sets fill pairs 0 to 2, then hideSetScoresFromIndex(4) hides pairs 3
        // and 4 and the divider is shown; five sets hide nothing and show the divider.
        when (currentIndex) {
            0 -> hideAllSetScores()
            1 -> hideSetScoresFromIndex(2)
            2 -> hideSetScoresFromIndex(3)
            3 -> hideSetScoresFromIndex(4)
            4 -> hideSetScoresFromIndex(5)
            5 -> mBinding.ivScheduleScoreDivider.visibility = View.VISIBLE
        }
        // The divider is shown for one to four sets, while zero hides it through hideAllSetScores.
        if (currentIndex in 1..4) {
            mBinding.ivScheduleScoreDivider.visibility = View.VISIBLE
        }
    }

    /**
     * 从指定局索引开始隐藏局分显示
     * @param fromIndex 起始隐藏的局索引（从1开始）
     */
    private fun hideSetScoresFromIndex(fromIndex: Int) {
        // fromIndex is one-based, so fromIndex 2 starts at list index 1, and passing 1 would hide
        // all five pairs.
        val setScoreViews = getSetScoreViews()
        for (i in (fromIndex - 1) until setScoreViews.size) {
            val (tvHome, tvGuest) = setScoreViews[i]
            tvHome.visibility = View.GONE
            tvGuest.visibility = View.GONE
        }
    }

    /**
     * 设置单个局分的显示、颜色、分数并处理样式
     * @param tvHome 主队局分TextView
     * @param tvGuest 客队局分TextView
     * @param setScore 局分实体
     * @param index 局索引
     * @param totalSize 总局数
     * @param isLiving 是否直播中
     * @param highlight 当前分数是否高亮(1表示高亮，yes)
     */
    private fun setSetScore(tvHome: TextView, tvGuest: TextView, setScore: PEScoreEntity,
                            index: Int, totalSize: Int, isLiving: Boolean, highlight: Int) {
        // Only the first set of a live match with highlight == 1 gets the highlight color; every
        // other set uses the plain color.
        val isHighLightColor = isHighlightColor(index, isLiving, highlight)
        // 匹配高亮色与非高亮色
        val colorResId = getSetScoreColor(isHighLightColor)
        // Both teams of a set always share one color.
        tvHome.setTextColor(getColor(colorResId))
        tvGuest.setTextColor(getColor(colorResId))
        // 设置分数文本
        tvHome.text = setScore.home
        tvGuest.text = setScore.guest
        // 显示局分
        tvHome.visibility = View.VISIBLE
        tvGuest.visibility = View.VISIBLE
    }

    /**
     * The non-highlight color is the same resource used for the losing side of a final score.
     */
    private fun getSetScoreColor(isHighLight: Boolean): Int {
        return if (isHighLight) {
            com.ixsatro.ui.lib.R.color.pec000200
        } else {
            com.ixsatro.ui.lib.R.color.pec010300
        }
    }

    /**
     * 设置主分信息
     */
    private fun setMainScore(isLiving: Boolean, isShowPenaltyScore: Boolean) {
        // Scores are parsed from strings through getIntScore and written back as integers, so the
        // view shows the parsed value rather than the raw string.
        val matchBaseInfo = matchEntity?.matchBaseInfo ?: return
        val homeScore = getIntScore(matchBaseInfo.homeTeamScore)
        val guestScore = getIntScore(matchBaseInfo.guestTeamScore)
        val homePenaltyScore = getIntScore(matchBaseInfo.homeTeamPsScore)
        val guestPenaltyScore = getIntScore(matchBaseInfo.guestTeamPsScore)
        // 设置比分到主队和客队的全场成绩显示组件
        mBinding.ivScheduleHomeScore.text = homeScore.toString()
        mBinding.ivScheduleGuestScore.text = guestScore.toString()
        // 设置全场成绩颜色
        val homeAllScores = homeScore + homePenaltyScore
        val guestAllScores = guestScore + guestPenaltyScore
        setMainScoreColors(isLiving, homeAllScores, guestAllScores)

        // 显示主分
        showMainScore()
        // 点球成绩
        if ((homePenaltyScore > 0 || guestPenaltyScore > 0) && isShowPenaltyScore) {
            // Penalties are shown as "(4)" and "(3)" beside the main score, only when either side
            // has a positive penalty score and the caller allows it.
            showPenaltyScore()
            mBinding.ivScheduleHomePenaltyScore.text = "($homePenaltyScore)"
            mBinding.ivScheduleGuestPenaltyScore.text = "($guestPenaltyScore)"
        } else {
            hidePenaltyScore()
        }
    }

    /**
     * 设置主分的颜色
     * @param isLiving 是否直播中
     * @param homeAllScores 主队总分（含点球）
     * @param guestAllScores 客队总分（含点球）
     */
    private fun setMainScoreColors(isLiving: Boolean, homeAllScores: Int, guestAllScores: Int) {
        // Live rows use one color for both sides, while finished rows are colored by winner.
        val (homeColor, guestColor) = if (isLiving) {
            // 直播中颜色
            Pair(com.ixsatro.ui.lib.R.color.pec140100, com.ixsatro.ui.lib.R.color.pec140100)
        } else {
            // 已完赛逻辑
            calculateCompletedScoreColors(homeAllScores, guestAllScores)
        }
        mBinding.ivScheduleHomeScore.setTextColor(getColor(homeColor))
        mBinding.ivScheduleGuestScore.setTextColor(getColor(guestColor))
        // This visibility can be overridden later in the same bind by
        // updateShieldStateByGlobalConfig, which sets the container INVISIBLE when the shield
        // applies.
        mBinding.llScheduleScoresContainer.visibility = View.VISIBLE
    }

    /**
     * 计算已完赛的比分颜色
     * @param homeAllScores 主队总分（含点球）
     * @param guestAllScores 客队总分（含点球）
     */
    private fun calculateCompletedScoreColors(homeAllScores: Int, guestAllScores: Int): Pair<Int, Int> {
        // When no entity is bound, the colors fall back to comparing score totals.
        val matchBaseInfo = matchEntity?.matchBaseInfo ?: return getDefaultScoreColors(homeAllScores, guestAllScores)
        // 网球完赛时，按winTeamId判断胜者
        if (isTennisCompletedMatch(matchBaseInfo)) {
            // Finished tennis decides the winner by winTeamId and ignores the score totals.
            return getTennisWinScoreColors(matchBaseInfo)
        }
        // 其他项目按总分判断胜者
        return getDefaultScoreColors(homeAllScores, guestAllScores)
    }

    /**
     * 判断是否为网球完赛赛事
     */
    private fun isTennisCompletedMatch(matchBaseInfo: PEMatchBaseInfoEntity): Boolean {
        return TextUtils.equals(matchBaseInfo.leagueType, "2")
                && TextUtils.equals(matchBaseInfo.matchStatus, "2")
    }

    /**
     * 根据网球胜负信息获取比分颜色
     */
    private fun getTennisWinScoreColors(matchBaseInfo: PEMatchBaseInfoEntity): Pair<Int, Int> {
        val winTeamId = matchBaseInfo.winTeamId
        // A null winTeamId, or one that matches neither team id, gives both sides the tie color.
        if (winTeamId == null) {
            return getTieScoreColors()
        }
        return when {
            TextUtils.equals(matchBaseInfo.homeTeamId, winTeamId) ->
                Pair(getHomeWinScoreColor(true), getGuestWinScoreColor(true))
            TextUtils.equals(matchBaseInfo.guestTeamId, winTeamId) ->
                Pair(getHomeWinScoreColor(false), getGuestWinScoreColor(false))
            else ->
                getTieScoreColors()
        }
    }

    /**
     * 根据总分判断胜负，获取比分颜色
     */
    private fun getDefaultScoreColors(homeAllScores: Int, guestAllScores: Int): Pair<Int, Int> {
        // For example, 2–1 gives home pec010100 and guest pec010300, 1–2 gives the reverse, and
        // 1–1 gives both pec010100.
        return when {
            homeAllScores == guestAllScores -> getTieScoreColors()
            homeAllScores > guestAllScores -> Pair(getHomeWinScoreColor(true), getGuestWinScoreColor(true))
            else -> Pair(getHomeWinScoreColor(false), getGuestWinScoreColor(false))
        }
    }

    /**
     * 主队颜色（决定于主队胜或负）
     * @param isHomeWin 当前是否主队胜
     */
    private fun getHomeWinScoreColor(isHomeWin: Boolean): Int {
        // The winner and a tie share the same resource, so only the losing side looks different.
        return   if (isHomeWin) {
            com.ixsatro.ui.lib.R.color.pec010100
        } else {
            com.ixsatro.ui.lib.R.color.pec010300
        }
    }

    /**
     * 客队颜色（决定于主队胜或负）
     * @param isHomeWin 当前是否主队胜
     */
    private fun getGuestWinScoreColor(isHomeWin: Boolean): Int {
        return  if (isHomeWin) {
            com.ixsatro.ui.lib.R.color.pec010300
        } else {
            com.ixsatro.ui.lib.R.color.pec010100
        }
    }

    /**
     * 平局颜色
     */
    private fun getTieScoreColors(): Pair<Int, Int> {
        return Pair(com.ixsatro.ui.lib.R.color.pec010100, com.ixsatro.ui.lib.R.color.pec010100)
    }

    /**
     * 辅助方法：获取颜色资源
     */
    private fun getColor(colorResId: Int): Int {
        return PEColorUtils.getColorRes(context, colorResId)
    }

    /**
     * All score parsing in this class goes through here, so the snapshot and the displayed score
     * use the same conversion.
     */
    private fun getIntScore(score :String?): Int {
        return PENumberUtils.parseInt(score)
    }

    /**
     * 隐藏所有局分信息
     */
    private fun hideAllSetScores() {
        // The serve icons are hidden together with the set scores because they are only shown next
        // to them.
        mBinding.ivScheduleHomeServeIcon.visibility = View.GONE
        mBinding.ivScheduleGuestServeIcon.visibility = View.GONE
        getSetScoreViews().forEach { (tvHome, tvGuest) ->
            tvHome.visibility = View.GONE
            tvGuest.visibility = View.GONE
        }
        mBinding.ivScheduleScoreDivider.visibility = View.GONE
    }

    /**
     * 隐藏点球信息
     */
    private fun hidePenaltyScore() {
        mBinding.ivScheduleHomePenaltyScore.visibility = View.GONE
        mBinding.ivScheduleGuestPenaltyScore.visibility = View.GONE
    }

    /**
     * 显示点球信息
     */
    private fun showPenaltyScore() {
        mBinding.ivScheduleHomePenaltyScore.visibility = View.VISIBLE
        mBinding.ivScheduleGuestPenaltyScore.visibility = View.VISIBLE
    }

    /**
     * 隐藏比分护眼模式的按钮
     */
    private fun hideScoreShield() {
        mBinding.btnScheduleScoreShieldHotspot.visibility = View.GONE
    }

    /**
     * 显示比分护眼模式的按钮
     */
    private fun showScoreShield() {
        mBinding.btnScheduleScoreShieldHotspot.visibility = View.VISIBLE
    }

    /**
     * 隐藏主分信息
     */
    private fun hideMainScore() {
        mBinding.ivScheduleHomeScore.visibility = View.GONE
        mBinding.ivScheduleGuestScore.visibility = View.GONE
    }

    /**
     * 显示主分信息
     */
    private fun showMainScore( ) {
        mBinding.ivScheduleHomeScore.visibility = View.VISIBLE
        mBinding.ivScheduleGuestScore.visibility = View.VISIBLE
    }

    /**
     * The button's selected state changes only when the stored model's qipuid (when the
     * PEBusinessUILib flag is set) or matchId (otherwise) equals that of the bound entity.
     */
    override fun onSubscribed(isSubscribed: Boolean, matchId: PEHotMatchModel) {
        mPEHotMatchModel?.let {
            val matchBaseInfo = matchEntity?.matchBaseInfo ?: return
            val check = if (PEBusinessUILib.isAiqiyi()) {
                TextUtils.equals(matchBaseInfo.qipuid, it.qipuid)
            } else {
                TextUtils.equals(matchBaseInfo.matchId, it.matchId)
            }
            if (check) {
                mBinding.btnScheduleSubscribe.setSelectedState(isSubscribed)
            }
        }
    }

    /**
     * 处理护眼盾点击
     */
    private fun onShieldScoreClick() {
        // Tapping records this match under mMenuId in PEScheduleConfig, so later calls to
        // updateShieldStateByGlobalConfig find it and keep the scores visible; a row without a
        // matchId ignores the tap.
        val matchId = matchEntity?.matchBaseInfo?.matchId ?: return
        PEScheduleConfig.addScoreDisturbOpenCache(mMenuId, matchId)
        // The scores are revealed in place, and because the container was INVISIBLE, no layout
        // shift occurs.
        mBinding.llScheduleScoresContainer.visibility = View.VISIBLE
        hideScoreShield()
    }

    /**
     * 根据全局配置更新比分护眼盾状态
     *
     */
    fun updateShieldStateByGlobalConfig() {
        // Rows that cannot have a shield only hide the button and leave the score container as the
        // score setup left it.
        if (!canShowScoresShield) {
            hideScoreShield()
            return
        }
        val matchId = matchEntity?.matchBaseInfo?.matchId ?: return
        val isContains = PEScheduleConfig.isScoreDisturbMatchContains(mMenuId, matchId)
        // Scores are masked only when the global setting is on and this match has not yet been
        // revealed under the current menu; otherwise they are shown and the shield is hidden.
        if (PEScheduleConfig.isScoreDisturbOpen() && !isContains) {
            // 隐藏比分但不取消空间
            mBinding.llScheduleScoresContainer.visibility = View.INVISIBLE
            showScoreShield()
        } else {
            mBinding.llScheduleScoresContainer.visibility = View.VISIBLE
            hideScoreShield()

        }
    }

    /**
     * 更新当前item与其他预约item的状态同步
     * @param eventInfoEntity 事件信息实体
     */
    fun updateSubscribeStates(eventInfoEntity: PESubscribeEvenInfoEntity?) {
        // Null events and unbound rows are ignored; matching uses qipuId when the PEBusinessUILib
        // flag is set, and otherwise compares mathId against matchId.
        eventInfoEntity ?: return
        val matchBaseInfo = matchEntity?.matchBaseInfo ?: return
        val isAiqiyi = PEBusinessUILib.isAiqiyi()
        val check = if (isAiqiyi) {
            TextUtils.equals(matchBaseInfo.qipuid, eventInfoEntity.qipuId)
        } else {
            TextUtils.equals(matchBaseInfo.matchId, eventInfoEntity.mathId)
        }
        if (check) {
            mBinding.btnScheduleSubscribe.setSelectedState(eventInfoEntity.isSubscribed)
        }
    }

    // ===== 分数变化高亮功能 =====

    /**
     * 检测分数变化
     * @param matchBaseInfo 当前item的数据
     * @param leagueType 赛事类型
     * @param isImTriggered true=IM触发（支持缓存记录和对比），false=非IM触发（不显示高亮但仍记录缓存）
     * @return 需要高亮的队伍
     */
    private fun detectScoreChange(matchBaseInfo: PEMatchBaseInfoEntity, leagueType: String, isImTriggered: Boolean): HighlightTeam {
        // 获取上次记录的数据（缓存，每个item独立保存）
        val lastSnapshot = matchBaseInfo.lastScoreSnapshot
        // 创建当前数据的快照
        val currentSnapshot = createScoreSnapshot(matchBaseInfo, leagueType)
        // 首次记录：直接缓存并返回
        if (lastSnapshot == null) {
            // The first bind of an entity only stores the baseline, so the first load of a row
            // never highlights.
            matchBaseInfo.lastScoreSnapshot = currentSnapshot
            return HighlightTeam.NONE
        }
        // 根据赛事类型检测分数变化
        val highlightTeam = when (leagueType) {
            "1" -> detectSoccerScoreChange(lastSnapshot, currentSnapshot)
            "8" -> detectBasketballScoreChange(lastSnapshot, currentSnapshot)
            "2" -> detectTennisScoreChange(lastSnapshot, currentSnapshot)
            else -> HighlightTeam.NONE
        }
        // The baseline is updated before the IM, config and status gates, so every bind moves it
        // forward and the next IM-triggered bind compares against the latest shown score.
        matchBaseInfo.lastScoreSnapshot = currentSnapshot // 更新缓存
        if (!isImTriggered) { // 非IM触发，不执行高亮动画
            return HighlightTeam.NONE
        }
        // 检查配置开关：高亮关闭时不执行高亮动画
        if (!PEScheduleConfig.isScoreHighlightEnabled()) {
            return HighlightTeam.NONE
        }
        // 检查赛事状态：只有直播中的赛事才执行高亮动画
        if (!TextUtils.equals(matchBaseInfo.matchStatus, "1")) {
            // Only live matches (status "1") highlight, even when their scores changed.
            return HighlightTeam.NONE
        }
        return highlightTeam
    }

    /**
     * 高亮类型枚举
     */
    private enum class HighlightTeam {
        /**
         * BOTH highlights both names, and NONE leaves them as they are.
         */
        HOME,      // 主队得分
        GUEST,     // 客队得分
        BOTH,      // 双方都得分
        NONE       // 没有得分变化
    }

    /**
     * 创建分数快照
     * @param matchBaseInfo 当前数据
     * @param leagueType 赛事类型
     */
    private fun createScoreSnapshot(matchBaseInfo: PEMatchBaseInfoEntity, leagueType: String): PEMatchBaseInfoEntity.ScoreSnapshot {
        // The snapshot is stored on matchBaseInfo, so it belongs to the data item rather than to
        // this view and survives view recycling.
        val homeScore = getIntScore(matchBaseInfo.homeTeamScore)
        val guestScore = getIntScore(matchBaseInfo.guestTeamScore)
        val homePsScore = getIntScore(matchBaseInfo.homeTeamPsScore)
        val guestPsScore = getIntScore(matchBaseInfo.guestTeamPsScore)

        // 网球需要记录第一局比分
        val firstSetScore = if (leagueType == "2") {
            // Tennis stores the first set-score entry, which the tennis detector compares as
            // strings; other leagues store null and compare integers only.
            matchBaseInfo.setScores?.firstOrNull()
        } else {
            null
        }

        return PEMatchBaseInfoEntity.ScoreSnapshot(
            homeScore,
            guestScore,
            homePsScore,
            guestPsScore,
            firstSetScore
        )
    }

    /**
     * 检测足球比分变化
     */
    private fun detectSoccerScoreChange(last: PEMatchBaseInfoEntity.ScoreSnapshot, current: PEMatchBaseInfoEntity.ScoreSnapshot): HighlightTeam {
        // Soccer compares totals including penalties: last 1+0 against current 2+0 flags home,
        // while a total that only drops, as from 2 to 1, flags nothing.
        val lastHomeTotal = last.homeScore + last.homePsScore
        val lastGuestTotal = last.guestScore + last.guestPsScore
        val currentHomeTotal = current.homeScore + current.homePsScore
        val currentGuestTotal = current.guestScore + current.guestPsScore

        val homeChanged = currentHomeTotal > lastHomeTotal && currentHomeTotal > 0
        val guestChanged = currentGuestTotal > lastGuestTotal && currentGuestTotal > 0

        return when {
            homeChanged && guestChanged -> HighlightTeam.BOTH
            homeChanged -> HighlightTeam.HOME
            guestChanged -> HighlightTeam.GUEST
            else -> HighlightTeam.NONE
        }
    }

    /**
     * 检测篮球比分变化
     */
    private fun detectBasketballScoreChange(last: PEMatchBaseInfoEntity.ScoreSnapshot, current: PEMatchBaseInfoEntity.ScoreSnapshot): HighlightTeam {
        // Basketball compares main scores only: 88–90 to 90–90 flags home, and 88–90 to 90–93
        // flags both.
        val homeChanged = current.homeScore > last.homeScore && current.homeScore > 0
        val guestChanged = current.guestScore > last.guestScore && current.guestScore > 0

        return when {
            homeChanged && guestChanged -> HighlightTeam.BOTH
            homeChanged -> HighlightTeam.HOME
            guestChanged -> HighlightTeam.GUEST
            else -> HighlightTeam.NONE
        }
    }

    /**
     * 检测网球比分变化（第一局为实时比分）
     */
    private fun detectTennisScoreChange(last: PEMatchBaseInfoEntity.ScoreSnapshot, current: PEMatchBaseInfoEntity.ScoreSnapshot): HighlightTeam {
        val homeChanged: Boolean
        val guestChanged: Boolean
        val lastFirstSetScore = last.firstSetScore
        val currentFirstSetScore = current.firstSetScore

        // If either snapshot lacks a first-set entry, nothing is flagged.
        if (lastFirstSetScore != null && currentFirstSetScore != null) {
            val lastHome = lastFirstSetScore.home ?: ""
            val lastGuest = lastFirstSetScore.guest ?: ""
            val currentHome = currentFirstSetScore.home ?: ""
            val currentGuest = currentFirstSetScore.guest ?: ""

            // Any text change counts, not just an increase: "15" to "30" flags the side, while a
            // change to "0" or to empty does not, so a reset to "0" stays quiet.
            homeChanged = currentHome != lastHome && !PEStringUtils.isEmpty(currentHome) && currentHome != "0"
            guestChanged = currentGuest != lastGuest && !PEStringUtils.isEmpty(currentGuest) && currentGuest != "0"
        } else {
            homeChanged = false
            guestChanged = false
        }

        return when {
            homeChanged && guestChanged -> HighlightTeam.BOTH
            homeChanged -> HighlightTeam.HOME
            guestChanged -> HighlightTeam.GUEST
            else -> HighlightTeam.NONE
        }
    }

    /**
     * 显示高亮效果（队伍名字带背景色和字色）
     */
    private fun showHighlightEffect(team: HighlightTeam) {
        // The home and guest branches inline the same steps as highlightTeamName, and only BOTH
        // calls that method.
        when (team) {
            HighlightTeam.HOME -> {
                // 主队高亮
                val homeTeamName = mBinding.tvScheduleHomeTeamName.text.toString()
                if (PEStringUtils.isEmpty(homeTeamName)) {
                    PELogUtils.w("scheduleItemScoreHighlight", "主队名称为空，无法高亮")
                    return
                }
                // The original CharSequence, with any spans, is saved before the text is replaced,
                // so hideHighlightEffect can restore it exactly.
                originalHomeTeamNameText = mBinding.tvScheduleHomeTeamName.text
                val spannableString = android.text.SpannableString(homeTeamName)
                
                // 设置背景色
                val bgColor = PEColorUtils.getColorRes(context, com.ixsatro.ui.lib.R.color.pec140100)
                // The background and text color spans cover the whole name;
                // SPAN_INCLUSIVE_EXCLUSIVE only affects text inserted at the edges, which does not
                // happen here.
                spannableString.setSpan(
                    android.text.style.BackgroundColorSpan(bgColor),
                    0, homeTeamName.length,
                    android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                
                // 设置字色
                val textColor = PEColorUtils.getColorRes(context, com.ixsatro.ui.lib.R.color.pec340900)
                spannableString.setSpan(
                    android.text.style.ForegroundColorSpan(textColor),
                    0, homeTeamName.length,
                    android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                
                mBinding.tvScheduleHomeTeamName.text = spannableString
            }
            HighlightTeam.GUEST -> {
                // 客队高亮
                val guestTeamName = mBinding.tvScheduleGuestTeamName.text.toString()
                if (PEStringUtils.isEmpty(guestTeamName)) {
                    PELogUtils.w("scheduleItemScoreHighlight", "客队名称为空，无法高亮")
                    return
                }
                originalGuestTeamNameText = mBinding.tvScheduleGuestTeamName.text
                val spannableString = android.text.SpannableString(guestTeamName)
                
                // 设置背景色
                val bgColor = PEColorUtils.getColorRes(context, com.ixsatro.ui.lib.R.color.pec140100)
                spannableString.setSpan(
                    android.text.style.BackgroundColorSpan(bgColor),
                    0, guestTeamName.length,
                    android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                
                // 设置字色
                val textColor = PEColorUtils.getColorRes(context, com.ixsatro.ui.lib.R.color.pec340900)
                spannableString.setSpan(
                    android.text.style.ForegroundColorSpan(textColor),
                    0, guestTeamName.length,
                    android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                
                mBinding.tvScheduleGuestTeamName.text = spannableString
            }
            HighlightTeam.BOTH -> {
                // 双队高亮
                highlightTeamName(mBinding.tvScheduleHomeTeamName, true)
                highlightTeamName(mBinding.tvScheduleGuestTeamName, false)
            }
            HighlightTeam.NONE -> {
                // 不高亮
            }
        }
    }

    /**
     * When the view shows no name, this returns without saving or changing anything and logs a
     * warning naming the side.
     */
    private fun highlightTeamName(textView: TextView, isHome: Boolean) {
        val teamName = textView.text.toString()
        if (PEStringUtils.isEmpty(teamName)) {
            PELogUtils.w("scheduleItemScoreHighlight", "队伍名称为空，无法高亮，isHome=$isHome")
            return
        }

        // 保存原始文本（用于恢复）
        if (isHome) {
            originalHomeTeamNameText = textView.text
        } else {
            originalGuestTeamNameText = textView.text
        }

        val spannableString = android.text.SpannableString(teamName)

        // 设置背景色
        val bgColor = PEColorUtils.getColorRes(context, com.ixsatro.ui.lib.R.color.pec140100)
        spannableString.setSpan(
            android.text.style.BackgroundColorSpan(bgColor),
            0, teamName.length,
            android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 设置字色
        val textColor = PEColorUtils.getColorRes(context, com.ixsatro.ui.lib.R.color.pec340900)
        spannableString.setSpan(
            android.text.style.ForegroundColorSpan(textColor),
            0, teamName.length,
            android.text.Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        textView.text = spannableString
    }

    /**
     * 隐藏高亮效果（恢复原始文本，移除高亮片段）
     */
    private fun hideHighlightEffect() {
        // 恢复高亮效果
        originalHomeTeamNameText?.let {
            // Restoring from the saved fields rather than rebuilding the text undoes either
            // highlight path, and nulling the fields afterwards makes a second call do nothing.
            mBinding.tvScheduleHomeTeamName.text = it
        }
        originalHomeTeamNameText = null

        originalGuestTeamNameText?.let {
            mBinding.tvScheduleGuestTeamName.text = it
        }
        originalGuestTeamNameText = null
    }

    /**
     * 启动高亮计时器（3秒后恢复）
     */
    private fun startHighlightTimer() {
        // 取消之前的计时器
        cancelHighlightTimer()

        // The runnable clears its own reference after restoring, so a later cancelHighlightTimer
        // finds nothing to remove.
        highlightRunnable = Runnable {
            hideHighlightEffect()
            highlightRunnable = null
        }

        // The restore is posted on this view with a 3000 ms delay; any earlier pending restore was
        // removed just above, so a new score push restarts the full three seconds.
        postDelayed(highlightRunnable!!, 3000L)
    }

    /**
     * 取消高亮计时器
     */
    private fun cancelHighlightTimer() {
        // Removing the callback stops a pending restore from running later against a rebound row.
        highlightRunnable?.let {
            removeCallbacks(it)
            highlightRunnable = null
        }
    }


    /**
     * 根据局分数据判断是否需要使用高亮颜色
     * @param index 局索引（从0开始）
     * @param isLiving 是否直播中
     * @param highlight 当前分数是否高亮(1表示高亮，yes)
     */
    private fun isHighlightColor(index: Int, isLiving: Boolean, highlight: Int): Boolean{
        // For example, live with highlight 1 at index 0 gives true, while the same entry at index
        // 1, or a finished match, gives false.
        return isLiving && highlight == 1 && index == 0
    }
}
