/*
 * Shows a parent match's sub-matches as list rows. The adapter keeps its own copy of the match
 * info list, plus the parent entity, the menu id and the parent id. Each view holder fills in
 * names, a time/type/round line, a status badge, a main score and up to five set scores. It then
 * sets the score shield from PEScheduleConfig, and, for IM-triggered updates only, compares the
 * first set with a snapshot kept on the entity to highlight the changed player for three seconds.
 * Bind steps run in a fixed order because later steps override view visibility set by earlier
 * ones. Highlight state is cleared on every bind and on recycle, so a pending timer never writes
 * into a reused row.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.match.entity.PEMatchBaseInfoEntity
import com.ixsatro.business.lib.match.entity.PEScoreEntity
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.R
import com.ixsatro.businessui.lib.databinding.PeItemScheduleSubMatchBinding
import com.ixsatro.businessui.lib.pages.schedule.constent.PEScheduleConfig
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEOnItemClickListener
import com.ixsatro.businessui.lib.utils.PETimeUtils

/**
 * desc   : 网球赛程赛事列表-子赛事适配器
 */
class PEScheduleSubMatchAdapter : RecyclerView.Adapter<PEScheduleSubMatchAdapter.TennisSubMatchViewHolder>() {

    /**
     * Rows bound by this adapter; setData fills it by clearing and copying, so later changes to
     * the caller's list do not change the row count until setData is called again.
     */
    private var mMatchBaseInfoList: MutableList<PEMatchBaseInfoEntity> = ArrayList()

    /**
     * Parent entity shared by every row; the row click hands this object, not the sub-match, to
     * the listener.
     */
    private var mMatchEntity: PEDemandCommItemBean? = null

    /**
     * Passed to each holder in onBindViewHolder, so a listener set after binding reaches the rows
     * only on their next bind.
     */
    private var mIPEOnItemClickListener: IPEOnItemClickListener? = null

    // 菜单ID及父赛事ID
    private var mMenuId: String? = null
    private var mParentId: String? = null

    /**
     * Applies to the whole batch from the last setData call: every row bound after that call runs
     * highlight detection, not only the rows whose data changed.
     */
    private var isImTriggered = false

    /**
     * Replaces all rows and the shared context in one call; a null or empty list leaves the
     * adapter empty, and matchId is stored as the parent id used for the shield cache keys.
     */
    fun setData(
        matchBaseInfos: List<PEMatchBaseInfoEntity>?,
        matchEntity: PEDemandCommItemBean?,
        menuId: String?,
        matchId: String?,
        isImTriggered: Boolean = false
    ) {
        this.isImTriggered = isImTriggered
        mMatchBaseInfoList.clear()
        mMenuId = menuId
        mParentId = matchId
        mMatchEntity = matchEntity
        if (!PECommonUtils.isListEmpty(matchBaseInfos)) {
            mMatchBaseInfoList.addAll(matchBaseInfos!!)
        }
        // Full refresh, so every visible row is rebound with the new isImTriggered value.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TennisSubMatchViewHolder {
        val binding = PeItemScheduleSubMatchBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TennisSubMatchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TennisSubMatchViewHolder, position: Int) {
        // The single flag makes the row full width, and the last flag gives the final row a wider
        // end margin; with one row both flags are true and the single-row layout takes priority.
        holder.bind(
            mMatchBaseInfoList[position],
            mMatchEntity,
            position,
            (itemCount == 1),
            mMenuId,
            (position == itemCount - 1),
            mParentId,
            isImTriggered
        )
        holder.setOnItemClickListener(mIPEOnItemClickListener)
    }

    override fun onViewRecycled(holder: TennisSubMatchViewHolder) {
        super.onViewRecycled(holder)
        // Cancels any pending highlight timer and restores the saved names, so a runnable posted
        // for the old match cannot fire on a view that is about to be reused.
        holder.cancelHighlight()
    }

    override fun getItemCount(): Int {
        return mMatchBaseInfoList.size
    }

    /**
     * 设置子赛事水平每行的viewHolder
     */
    class TennisSubMatchViewHolder(private val mBinding: PeItemScheduleSubMatchBinding) :
        RecyclerView.ViewHolder(mBinding.root) {

        /**
         * Holder-side copies of the bind arguments; the click handlers set in init read them at
         * click time, so a reused holder always acts on its current row.
         */
        private var mIPEOnItemClickListener: IPEOnItemClickListener? = null

        private var mMenuId: String? = null

        private var mParentMatchId: String? = null

        private var mMatchBaseInfo: PEMatchBaseInfoEntity? = null

        /**
         * Position captured at bind time and sent unchanged to onItemClick; it is not refreshed if
         * rows move without a rebind.
         */
        private var mPosition = 0

        /**
         * True only for rows with realStatus "2" and leagueType "2";
         * updateShieldStateByGlobalConfig reads it to decide whether the shield button may show.
         */
        private var mCanShowScoresShield = false

        private var mMatchEntity: PEDemandCommItemBean? = null

        /**
         * Click handlers are attached once per holder rather than on every bind, which works
         * because they read only the mutable fields filled in by bind.
         */
        init {
            // 设置屏蔽按钮点击事件
            mBinding.btnScheduleScoreShieldHotspot.setOnClickListener { onShieldScoreClick() }

            // 设置item点击事件
            mBinding.root.setOnClickListener { view ->
                mIPEOnItemClickListener?.onItemClick(mPosition, mMatchEntity, 18, view)
            }
            // Initial state only; hideAllSetScores and hideSetScoreByIndex switch the divider
            // afterwards.
            mBinding.ivScheduleScoreDivider.visibility = View.VISIBLE
        }

        // ==================== 数据绑定相关方法 ====================

        fun bind(
            matchBaseInfo: PEMatchBaseInfoEntity?,
            matchEntity: PEDemandCommItemBean?,
            position: Int,
            isSingleMatch: Boolean,
            menuId: String?,
            isLastItem: Boolean,
            parentMatchId: String?,
            isImTriggered: Boolean = false
        ) {
            // 清理上一次高亮状态（防止 RecyclerView 复用导致的问题）
            resetHighlightState()

            // 设置数据
            mPosition = position
            // Fields are stored before the null check, so a null item still clears the previous
            // match from the click handlers and the shield logic.
            mMatchBaseInfo = matchBaseInfo
            mMatchEntity = matchEntity
            mMenuId = menuId
            mParentMatchId = parentMatchId

            if (matchBaseInfo == null) {
                return
            }

            // Order matters: setMainScore makes the score container visible, and updateShieldState
            // must run after it so a shielded row can set it back to INVISIBLE.
            setItemViewLayoutParams(isSingleMatch, isLastItem)
            setTeamNames(matchBaseInfo)
            setMatchInfo(matchBaseInfo)
            setMatchState(matchBaseInfo)
            setMatchScores(matchBaseInfo)
            updateShieldState(matchBaseInfo)

            // 只有IM触发的数据更新才进行高亮显示
            if (isImTriggered) {
                // Runs last, after setTeamNames has written plain names, so the text it saves for
                // restoring carries no old highlight span.
                detectAndShowHighlight(matchBaseInfo)
            }
        }

        /**
         * 设置双方球员/队伍名称
         */
        private fun setTeamNames(matchBaseInfo: PEMatchBaseInfoEntity) {
            mBinding.tvScheduleSubHomePlayer.setText(matchBaseInfo.homeTeamName)
            mBinding.tvScheduleSubGuestPlayer.setText(matchBaseInfo.guestTeamName)
            // Ellipsizing is set on every bind because a reused view keeps the setting from its
            // previous match.
            setNameEllipsizeType(matchBaseInfo)
        }


        /**
         * 根据赛事项目类型设置名称省略方式
         * 项目类型为3、4、5时使用MIDDLE省略，其他使用END省略
         */
        private fun setNameEllipsizeType(matchBaseInfo: PEMatchBaseInfoEntity) {
            val truncateAt =
                when {
                    // projectType values "3", "4" or "5" keep both ends of the name visible; any
                    // other value, including null, cuts at the end.
                    TextUtils.equals(matchBaseInfo.projectType, "3") ||
                            TextUtils.equals(matchBaseInfo.projectType, "4") ||
                            TextUtils.equals(matchBaseInfo.projectType, "5") ->
                        TextUtils.TruncateAt.MIDDLE // 中间省略
                    else -> TextUtils.TruncateAt.END // 末尾省略
                }

            mBinding.tvScheduleSubHomePlayer.ellipsize = truncateAt
            mBinding.tvScheduleSubGuestPlayer.ellipsize = truncateAt
        }

        /**
         * 设置比赛信息（时间+轮次）
         */
        private fun setMatchInfo(matchBaseInfo: PEMatchBaseInfoEntity) {
            // Parts are joined with a trailing space after time and type; for example a time, a
            // type and a round give "time type round", while a missing round leaves a trailing
            // space after the type.
            val matchInfo = StringBuilder()
            // The timestamp string is parsed to a long before formatting; an empty formatted
            // result drops the time part.
            val formattedTime = PETimeUtils.formatHhMm(
                PENumberUtils.parseLong(matchBaseInfo.startTimeStamp)
            )

            if (!PEStringUtils.isEmpty(formattedTime)) {
                matchInfo.append(formattedTime)
                    .append(" ")
            }

            if (!PEStringUtils.isEmpty(matchBaseInfo.typeName)) {
                matchInfo.append(matchBaseInfo.typeName)
                    .append(" ")
            }

            // 添加轮次信息（如果存在）
            if (!PEStringUtils.isEmpty(matchBaseInfo.roundName)) {
                matchInfo.append(matchBaseInfo.roundName)
            }

            mBinding.tvMatchInfo.text = matchInfo.toString()
        }

        // ==================== 状态相关方法 ====================

        /**
         * 设置比赛状态（未开始、进行中、已结束等）
         */
        private fun setMatchState(matchBaseInfo: PEMatchBaseInfoEntity) {
            // Only status "1" gets the live line and selected background; "0", "2" and any other
            // value produce the same look and differ only in the status text.
            val strTypeName = matchBaseInfo.realStatus
            when {
                // 未开始
                TextUtils.equals(strTypeName, "0") -> {
                    setMatchStateInfo(
                        R.drawable.pe_bg_sub_match_state,
                        R.drawable.pe_bg_sub_match_state,
                        com.ixsatro.ui.lib.R.color.pec010200,
                        matchBaseInfo
                            .statusDesc
                    )
                }
                // 进行中
                TextUtils.equals(strTypeName, "1") -> {
                    setMatchStateInfo(
                        getSubMatchStatusDivider(),
                        R.drawable.pe_bg_sub_match_state_selected,
                        com.ixsatro.ui.lib.R.color.pec010001,
                        matchBaseInfo.statusDesc
                    )
                }
                // 已结束
                TextUtils.equals(strTypeName, "2") -> {
                    setMatchStateInfo(
                        R.drawable.pe_bg_sub_match_state,
                        R.drawable.pe_bg_sub_match_state,
                        com.ixsatro.ui.lib.R.color.pec010200,
                        matchBaseInfo.statusDesc
                    )
                }

                // 其他状态
                else -> {
                    setMatchStateInfo(
                        R.drawable.pe_bg_sub_match_state,
                        R.drawable.pe_bg_sub_match_state,
                        com.ixsatro.ui.lib.R.color.pec010200,
                        matchBaseInfo.statusDesc
                    )
                }
            }
        }

        /**
         * Picks the line image from the host theme's dark mode, and is used only for the live
         * status.
         */
        private fun getSubMatchStatusDivider(): Int {
            return if (PEBusinessUILib.getHostApi().theme.isDarkMode()) {
                R.drawable.pe_ic_schedule_sub_match_divider_dark
            } else {
                R.drawable.pe_ic_schedule_sub_match_divider
            }
        }

        /**
         * 设置item布局参数
         */
        private fun setItemViewLayoutParams(isSingleMatch: Boolean, isLastItem: Boolean) {
            // Both the inner and outer containers are resized: with several rows the outer one
            // wraps a 217dp inner block, and with a single row both fill the width.
            val params = mBinding.llParent.layoutParams
            val paramsRoot = mBinding.llRoot.layoutParams

            if (isSingleMatch) {
                paramsRoot.width = ViewGroup.LayoutParams.MATCH_PARENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                paramsRoot.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.width = PEScreenUtils.dip2px(itemView.context, 217)
            }


            // The end margin applies only when the inner container sits in a FrameLayout; for
            // example a single row gets 12dp, the last of several rows gets 20dp, and the others
            // get 0.
            if (params is FrameLayout.LayoutParams) {
                var margin = if (isSingleMatch) 12 else if (isLastItem) 20 else 0
                margin = PEScreenUtils.dip2px(itemView.context, margin)
                params.setMarginEnd(margin)
            }
            // Reassigning the params makes the views lay out again with the new width and margin.
            mBinding.llRoot.layoutParams = paramsRoot
            mBinding.llParent.layoutParams = params
        }

        /**
         * 设置比赛比分显示
         */

        private fun setMatchScores(matchBaseInfo: PEMatchBaseInfoEntity) {
            // Status "0" and "3" show no scores; "1" shows live scores with a serve icon; "2"
            // shows final scores and winner colours.
            when {
                TextUtils.equals(matchBaseInfo.realStatus, "0") -> {
                    // 未开始：隐藏所有比分
                    setMainScore(false)
                    hideAllSetScores()
                }

                TextUtils.equals(matchBaseInfo.realStatus, "1") -> {
                    // 进行中：显示实时比分
                    setTennisScores(matchBaseInfo, true)
                }

                TextUtils.equals(matchBaseInfo.realStatus, "2") -> {
                    // 已结束：显示最终比分
                    setTennisScores(matchBaseInfo, false)
                }

                TextUtils.equals(matchBaseInfo.realStatus, "3") -> {
                    setMainScore(false)
                    hideAllSetScores()
                }
            }
        }

        /**
         * 设置网球比分（带盘分）
         */
        private fun setTennisScores(matchBaseInfo: PEMatchBaseInfoEntity, isLive: Boolean) {
            // The main score is drawn first; hideAllSetScores also hides the serve icons and
            // divider, so a live row with no set data shows only the main score.
            setMainScore(isLive)

            val setScores = matchBaseInfo.setScores
            if (PECommonUtils.isListEmpty(setScores)) {
                hideAllSetScores()
            } else {
                setTennisSetScores(setScores!!, isLive)
            }
        }

        /**
         * 设置网球盘分比分
         */
        private fun setTennisSetScores(setScores: List<PEScoreEntity>, isLive: Boolean) {
            // Only the first five sets have views; entries past index 4 are skipped, so a sixth
            // set is never shown.
            val setScoreViews = getSetScoreViews()

            for ((index, setScore) in setScores.withIndex()) {
                if (index >= setScoreViews.size) continue

                val (tvHome, tvGuest) = setScoreViews[index]

                setSetScore(tvHome, tvGuest, setScore, index, isLive)
            }

            // Called with the full list size, so views past the last filled set are hidden and the
            // serve icon is set after the set views are in place.
            hideSetScoreByIndex(setScores.size)
            setServeTeamIcon(isLive)
        }

        /**
         * 获取盘分比分视图列表
         */
        private fun getSetScoreViews(): List<Pair<TextView, TextView>> {
            // Fixed order from set 1 to set 5; index i of the score list always maps to pair i
            // here.
            return listOf(
                Pair(mBinding.ivScheduleHomeSet1Score, mBinding.ivScheduleGuestSet1Score),
                Pair(mBinding.ivScheduleHomeSet2Score, mBinding.ivScheduleGuestSet2Score),
                Pair(mBinding.ivScheduleHomeSet3Score, mBinding.ivScheduleGuestSet3Score),
                Pair(mBinding.ivScheduleHomeSet4Score, mBinding.ivScheduleGuestSet4Score),
                Pair(mBinding.ivScheduleHomeSet5Score, mBinding.ivScheduleGuestSet5Score)
            )
        }

        /**
         * The flag counts only for a live match's first entry; for example highlight 1 at index 0
         * while live gives true, while the same flag at index 1 or after the match ends gives
         * false.
         */
        private fun isHighlightColor(index: Int, isLiving: Boolean, type: Int): Boolean {
            // highLight 仅在进行中的第一盘有效
            // 0-默认，1-亮色
            return isLiving && type == 1 && index == 0
        }

        /**
         * 设置单个盘分比分
         */
        private fun setSetScore(
            tvHome: TextView,
            tvGuest: TextView,
            setScore: PEScoreEntity?,
            index: Int,
            isLive: Boolean
        ) {
            if (setScore == null) {
                return
            }

            // Both sides of a set get the same colour, so a highlighted first set is emphasised as
            // a whole rather than per player.
            val scoreColor = getSetScoreColor(
                isHighlightColor(
                    index,
                    isLive,
                    setScore.highlight
                )
            )

            val colorResId = PEColorUtils.getColorRes(itemView.context, scoreColor)
            tvHome.setTextColor(colorResId)
            tvGuest.setTextColor(colorResId)

            // A null side shows as blank text while the view stays visible, which keeps the
            // columns aligned.
            tvHome.text = setScore.home ?: ""
            tvGuest.text = setScore.guest ?: ""

            tvHome.visibility = View.VISIBLE
            tvGuest.visibility = View.VISIBLE
        }

        /**
         * 获取盘分比分颜色
         */
        private fun getSetScoreColor(isHighlight: Boolean): Int {
            return if (isHighlight) {
                com.ixsatro.ui.lib.R.color.pec000200
            } else {
                com.ixsatro.ui.lib.R.color.pec010300
            }
        }

        /**
         * 根据有效盘分数量隐藏多余的盘分视图
         */
        private fun hideSetScoreByIndex(validSetCount: Int) {
            val setScoreViews = getSetScoreViews()

            // For example, a size of 3 hides pairs 3 and 4 and shows the divider, a size of 5
            // shows every set, and a size of 0 hides all set views and the divider.
            when {
                // 0 -> 有效分数为0 ，则只显示主分数
                validSetCount == 0 -> {
                    hideAllSetScores()
                }

                // 1-4 -> 隐藏没有数据的盘分视图
                validSetCount in 1..4 -> {
                    for (i in validSetCount until setScoreViews.size) {
                        val (tvHome, tvGuest) = setScoreViews[i]
                        tvHome.visibility = View.GONE
                        tvGuest.visibility = View.GONE
                    }
                    mBinding.ivScheduleScoreDivider.visibility = View.VISIBLE
                }
                // 5 -> 所有局分都有数据，正常显示所有盘分
                validSetCount == 5 -> {
                    mBinding.ivScheduleScoreDivider.visibility = View.VISIBLE
                }
            }
        }

        /**
         * 设置发球方图标
         */
        private fun setServeTeamIcon(isLive: Boolean) {
            // Reads the serve flag from the stored match info; icons are shown only while the
            // match is live, and a finished match hides both.
            if (isLive && mMatchBaseInfo != null && mMatchBaseInfo!!.serve != null) {

                // "1" puts the icon on the home side and "2" on the guest side; any other value
                // hides both.
                when (mMatchBaseInfo!!.serve) {
                    // 主队发球
                    "1" -> {
                        mBinding.ivScheduleHomeServeIcon.visibility = View.VISIBLE
                        mBinding.ivScheduleGuestServeIcon.visibility = View.GONE
                    }
                    // 客队发球
                    "2" -> {
                        mBinding.ivScheduleHomeServeIcon.visibility = View.GONE
                        mBinding.ivScheduleGuestServeIcon.visibility = View.VISIBLE
                    }
                    // 隐藏两边的图标
                    else -> {
                        mBinding.ivScheduleHomeServeIcon.visibility = View.GONE
                        mBinding.ivScheduleGuestServeIcon.visibility = View.GONE
                    }
                }
            } else {
                mBinding.ivScheduleHomeServeIcon.visibility = View.GONE
                mBinding.ivScheduleGuestServeIcon.visibility = View.GONE
            }
        }

        private fun setMainScore(isLiving: Boolean) {
            // Uses the stored match info instead of a parameter, so it must run after bind has set
            // mMatchBaseInfo.
            val matchBaseInfo = mMatchBaseInfo ?: return

            // 设置分数文本
            val homeScore = getScoreString(matchBaseInfo.homeTeamScore, matchBaseInfo.realStatus)
            val awayScore = getScoreString(matchBaseInfo.guestTeamScore, matchBaseInfo.realStatus)

            // 获取比分值用于颜色判断
            val homeScoreValue = getIntScore(matchBaseInfo.homeTeamScore)
            val awayScoreValue = getIntScore(matchBaseInfo.guestTeamScore)

            mBinding.ivScheduleHomeScore.text = homeScore
            mBinding.ivScheduleGuestScore.text = awayScore

            // 设置分数颜色
            setMainScoreColors(isLiving, homeScoreValue, awayScoreValue)

            // 显示比分区域
            showMainScore()
        }

        /**
         * 获取比分字符串，分数为空或状态为0、3时显示"-"
         */
        private fun getScoreString(score: String?, state: String?): String {
            // For example score "6" with state "2" returns "6", while the same score with state
            // "0" returns "-"; an empty score always returns "-".
            return if (PEStringUtils.isEmpty(score) ||
                TextUtils.equals(state, "0") ||
                TextUtils.equals(state, "3")
            ) {
                "-"
            } else {
                score!!
            }
        }

        /**
         * 获取整数分数，用于颜色判断
         */
        private fun getIntScore(score: String?): Int {
            return PENumberUtils.parseInt(score)
        }

        /**
         * 设置比分颜色
         */
        private fun setMainScoreColors(isLiving: Boolean, homeScore: Int, awayScore: Int) {
            // A value of -1 on either side forces the neutral colour on both; otherwise a live
            // match uses one shared live colour, and a finished match goes through the winner
            // rules.
            val (homeColor, awayColor) = when {
                homeScore == -1 || awayScore == -1 -> {
                    // 比分无效
                    Pair(com.ixsatro.ui.lib.R.color.pec010300, com.ixsatro.ui.lib.R.color.pec010300)
                }
                isLiving -> {
                    // 进行中
                    Pair(com.ixsatro.ui.lib.R.color.pec140100, com.ixsatro.ui.lib.R.color.pec140100)
                }
                else -> {
                    // 已完赛：区分胜负颜色
                    getCompletedScoreColors(homeScore, awayScore)
                }
            }

            val homeColorResId = PEColorUtils.getColorRes(itemView.context, homeColor)
            val awayColorResId = PEColorUtils.getColorRes(itemView.context, awayColor)
            mBinding.ivScheduleHomeScore.setTextColor(homeColorResId)
            mBinding.ivScheduleGuestScore.setTextColor(awayColorResId)
            // Makes the container visible on every score bind; updateShieldState runs later in
            // bind and may set it back to INVISIBLE.
            mBinding.llScheduleScoresContainer.visibility = View.VISIBLE
        }

        /**
         * 获取已完赛比赛的比分颜色
         */
        private fun getCompletedScoreColors(homeScore: Int, awayScore: Int): Pair<Int, Int> {
            val entity = mMatchBaseInfo ?: return getDefaultScoreColors(homeScore, awayScore)

            // Only rows with leagueType "2" and realStatus "2" choose the winner by team id; every
            // other case compares the numeric scores.
            return if (TextUtils.equals(entity.leagueType, "2") &&
                TextUtils.equals(entity.realStatus, "2")
            ) {
                getTennisWinScoreColors(entity)
            } else {
                getDefaultScoreColors(homeScore, awayScore)
            }
        }

        /**
         * 获取网球比赛胜者分数颜色
         */
        private fun getTennisWinScoreColors(matchBaseInfo: PEMatchBaseInfoEntity): Pair<Int, Int> {
            // A missing winner id gives both sides the tie colour; an id matching neither team
            // does the same.
            val winTeamId = matchBaseInfo.winTeamId ?: return getTieScoreColors()

            return when (winTeamId) {
                // The comparisons use string equality of the ids, so the winner is found only when
                // winTeamId exactly matches homeTeamId or guestTeamId.
                matchBaseInfo.homeTeamId -> {
                    // 主队获胜：主队高亮，客队暗色
                    Pair(getHomeWinScoreColor(true), getGuestWinScoreColor(true))
                }
                matchBaseInfo.guestTeamId -> {
                    // 客队获胜：主队暗色，客队高亮
                    Pair(getHomeWinScoreColor(false), getGuestWinScoreColor(false))
                }
                else -> {
                    getTieScoreColors()
                }
            }
        }

        /**
         * 获取默认比分颜色（数字比较）
         */
        private fun getDefaultScoreColors(homeScore: Int, awayScore: Int): Pair<Int, Int> {
            // For example 3 to 1 gives home the winner colour and guest the loser colour; 2 to 2
            // gives both the tie colour.
            return if (homeScore == awayScore) {
                // 平局：双方同色
                getTieScoreColors()
            } else {
                // 有胜负：分别设置颜色
                val isHomeWin = homeScore > awayScore
                Pair(getHomeWinScoreColor(isHomeWin), getGuestWinScoreColor(isHomeWin))
            }
        }

        /**
         * 获取主队比分颜色
         */
        private fun getHomeWinScoreColor(isHomeWin: Boolean): Int {
            // Home and guest helpers take the same flag with opposite meaning, so one isHomeWin
            // value always yields one winner colour and one loser colour.
            return if (isHomeWin) {
                com.ixsatro.ui.lib.R.color.pec010100 // 胜者
            } else {
                com.ixsatro.ui.lib.R.color.pec010300 // 负者
            }
        }

        /**
         * 获取客队比分颜色
         */
        private fun getGuestWinScoreColor(isHomeWin: Boolean): Int {
            return if (isHomeWin) {
                com.ixsatro.ui.lib.R.color.pec010300 // 负者
            } else {
                com.ixsatro.ui.lib.R.color.pec010100 // 胜者
            }
        }

        /**
         * 获取平局比分颜色
         */
        private fun getTieScoreColors(): Pair<Int, Int> {
            // The tie colour is the same resource as the winner colour, so a tie shows both sides
            // emphasised.
            return Pair(com.ixsatro.ui.lib.R.color.pec010100, com.ixsatro.ui.lib.R.color.pec010100)
        }

        /**
         * 隐藏所有盘分视图
         */
        private fun hideAllSetScores() {
            // Serve icons and the divider are hidden together with the set views, so no stray icon
            // remains next to an empty score area.
            mBinding.ivScheduleHomeServeIcon.visibility = View.GONE
            mBinding.ivScheduleGuestServeIcon.visibility = View.GONE

            val setScoreViews = getSetScoreViews()
            for ((tvHome, tvGuest) in setScoreViews) {
                tvHome.visibility = View.GONE
                tvGuest.visibility = View.GONE
            }


            mBinding.ivScheduleScoreDivider.visibility = View.GONE
        }

        /**
         * 隐藏主比分
         */
        private fun hideMainScore() {
            mBinding.ivScheduleHomeScore.visibility = View.GONE
            mBinding.ivScheduleGuestScore.visibility = View.GONE
        }

        /**
         * 显示主比分
         */
        private fun showMainScore() {
            mBinding.ivScheduleHomeScore.visibility = View.VISIBLE
            mBinding.ivScheduleGuestScore.visibility = View.VISIBLE
        }

        /**
         * 设置赛事状态信息
         */
        private fun setMatchStateInfo(
            backgroundLineResId: Int,
            textBgAlphaResId: Int,
            textColorResId: Int,
            text: String?
        ) {
            // The line image, the badge background and the text colour are set together each time,
            // so a reused view never mixes styles from two statuses.
            mBinding.ivRelateMatchBgLine.setImageResource(backgroundLineResId)
            mBinding.tvMatchStatus.setTextColor(
                ContextCompat.getColor(
                    mBinding.root.context,
                    textColorResId
                )
            )
            mBinding.tvMatchStatus.setBackgroundResource(textBgAlphaResId)
            mBinding.tvMatchStatus.text = text
        }

        // ==================== 屏蔽功能相关方法 ====================

        /**
         * 屏蔽比分点击事件
         */
        private fun onShieldScoreClick() {
            // A click is ignored until a row with a match id has been bound.
            mMatchBaseInfo?.matchId ?: return

            // The opening is cached per menu and parent match id, so later bindings of this match keep
            // the scores shown; the container is shown and the button hidden at once without a
            // rebind.
            PEScheduleConfig.addScoreDisturbOpenCache(mMenuId, mParentMatchId)
            mBinding.llScheduleScoresContainer.visibility = View.VISIBLE
            hideScoreShield()
        }

        private fun hideScoreShield() {
            mBinding.btnScheduleScoreShieldHotspot.visibility = View.GONE
        }

        private fun showScoreShield() {
            mBinding.btnScheduleScoreShieldHotspot.visibility = View.VISIBLE
        }

        /**
         * 标记是否可以展示屏蔽按钮
         */
        private fun updateShieldState(matchBaseInfo: PEMatchBaseInfoEntity) {
            // Recomputed on every bind because the holder may be reused for a match of a different
            // type or status.
            mCanShowScoresShield =
                TextUtils.equals(matchBaseInfo.realStatus, "2") &&
                        TextUtils.equals(matchBaseInfo.leagueType, "2")

            // 根据全局配置更新屏蔽状态
            updateShieldStateByGlobalConfig()
        }

        /**
         * 重置高亮状态
         */
        private fun resetHighlightState() {
            // The timer is cancelled before the names are restored, so the runnable cannot run
            // after the restore and restore stale text again.
            cancelHighlightTimer()
            hideHighlightEffect()
        }

        /**
         * 检测比分变化并显示高亮（仅IM推送触发时调用）
         */
        private fun detectAndShowHighlight(matchBaseInfo: PEMatchBaseInfoEntity) {
            // 检查高亮功能是否启用
            if (!PEScheduleConfig.isScoreHighlightEnabled()) {
                // The feature switch is checked before anything else, so when it is off no
                // snapshot is saved either.
                return
            }

            // 只有进行中的比赛才检测
            if (!TextUtils.equals(matchBaseInfo.realStatus, "1")) {
                // Non-live matches return before the snapshot step, so their stored snapshot stays
                // as it was.
                return
            }

            // 检测比分变化
            val lastSnapshot = matchBaseInfo.lastScoreSnapshot
            val currentSetScores = matchBaseInfo.setScores

            // 获取当前局分（第一局）
            val currentFirstSetScore =
                if (currentSetScores != null && currentSetScores.isNotEmpty()) {
                    currentSetScores[0]
                } else {
                    null
                }

            // 如果没有快照，说明是第一次，保存快照后不显示高亮
            if (lastSnapshot == null) {
                // 只有当前数据有效时才保存快照
                if (currentFirstSetScore != null) {
                    // The first pass with a first set only records a baseline, so the first IM
                    // update never highlights anything.
                    matchBaseInfo.lastScoreSnapshot = createScoreSnapshot(matchBaseInfo)
                }
                return
            }

            // 检测具体哪方的第一局分变化
            var homeScoreChanged = false
            var awayScoreChanged = false

            val lastFirstSetScore = lastSnapshot.firstSetScore
            if (lastFirstSetScore != null && currentFirstSetScore != null) {
                // Nulls become empty strings so the comparisons below are plain string checks.
                val lastHome = lastFirstSetScore.home ?: ""
                val lastGuest = lastFirstSetScore.guest ?: ""
                val currentHome = currentFirstSetScore.home ?: ""
                val currentGuest = currentFirstSetScore.guest ?: ""

                // 只有有效的比分变化才高亮显示
                // 过滤掉空值和0分
                homeScoreChanged =
                    currentHome != lastHome && !PEStringUtils.isEmpty(currentHome) &&
                            currentHome != "0" // 避免显示0分的变化
                awayScoreChanged =
                    currentGuest != lastGuest && !PEStringUtils.isEmpty(currentGuest) &&
                            currentGuest != "0" // 避免显示0分的变化
            }

            // 确定需要高亮的球员
            val highlightTeam = when {
                homeScoreChanged && awayScoreChanged -> HighlightTeam.BOTH
                homeScoreChanged -> HighlightTeam.HOME
                awayScoreChanged -> HighlightTeam.GUEST
                else -> HighlightTeam.NONE
            }

            // 显示高亮效果
            if (highlightTeam != HighlightTeam.NONE) {
                showHighlightEffect(highlightTeam)
                // A new highlight restarts the three-second timer, so several quick changes keep
                // the names highlighted until three seconds after the last one.
                startHighlightTimer()
            }

            // 保存新快照
            matchBaseInfo.lastScoreSnapshot = createScoreSnapshot(matchBaseInfo)
        }

        /**
         * Plain names saved while a highlight is shown; null means there is nothing to restore for
         * that side.
         */
        private var originalHomePlayerText: CharSequence? = null
        private var originalGuestPlayerText: CharSequence? = null
        private var highlightRunnable: Runnable? = null

        // 高亮类型枚举
        private enum class HighlightTeam {
            HOME,    // 主队
            GUEST,   // 客队
            BOTH,    // 双方
            NONE     // 无变化
        }

        /**
         * 创建比分快照
         */
        private fun createScoreSnapshot(matchBaseInfo: PEMatchBaseInfoEntity): PEMatchBaseInfoEntity.ScoreSnapshot {
            // 获取当前第一局分（如果有的话）
            val firstSetScore = matchBaseInfo.setScores?.getOrNull(0)

            // Main and other team scores are stored as parsed ints, but detection above reads only
            // the first set entry.
            return PEMatchBaseInfoEntity.ScoreSnapshot(
                PENumberUtils.parseInt(matchBaseInfo.homeTeamScore),
                PENumberUtils.parseInt(matchBaseInfo.guestTeamScore),
                PENumberUtils.parseInt(matchBaseInfo.homeTeamPsScore),
                PENumberUtils.parseInt(matchBaseInfo.guestTeamPsScore),
                firstSetScore
            )
        }


        /**
         * 显示高亮效果
         */
        private fun showHighlightEffect(highlightTeam: HighlightTeam) {
            when (highlightTeam) {
                HighlightTeam.HOME -> {
                    // The side flag decides which saved-text field receives the original name.
                    highlightPlayerName(mBinding.tvScheduleSubHomePlayer, true)
                }

                HighlightTeam.GUEST -> {
                    highlightPlayerName(mBinding.tvScheduleSubGuestPlayer, false)
                }

                HighlightTeam.BOTH -> {
                    highlightPlayerName(mBinding.tvScheduleSubHomePlayer, true)
                    highlightPlayerName(mBinding.tvScheduleSubGuestPlayer, false)
                }

                HighlightTeam.NONE -> {
                    // 无变化，不处理
                }
            }
        }

        /**
         * 高亮显示选手名称（带背景色和字体颜色）
         * @param textView 目标TextView
         * @param isHome true为主队，false为客队
         */
        private fun highlightPlayerName(textView: TextView, isHome: Boolean) {
            // An empty name cannot carry a span; it is logged and skipped, and nothing is saved
            // for restoring.
            val originalText = textView.text.toString()
            if (PEStringUtils.isEmpty(originalText)) {
                PELogUtils.w(
                    "scheduleItemScoreHighlight",
                    "选手名称为空，无法高亮，isHome=$isHome"
                )
                return
            }

            // 保存原始文本到对应的变量中
            if (isHome) {
                // The current text is saved before the span is applied; because bind resets
                // highlights first, this is the plain name.
                originalHomePlayerText = textView.text
            } else {
                originalGuestPlayerText = textView.text
            }

            // 创建高亮的SpannableString
            val spannableString = SpannableString(originalText)

            // 设置背景色
            spannableString.setSpan(
                BackgroundColorSpan(
                    PEColorUtils.getColorRes(
                        itemView.context,
                        com.ixsatro.ui.lib.R.color.pec140100
                    )
                ),
                0,
                originalText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // 设置字体颜色
            spannableString.setSpan(
                ForegroundColorSpan(
                    PEColorUtils.getColorRes(
                        itemView.context,
                        com.ixsatro.ui.lib.R.color.pec340900
                    )
                ),
                0,
                originalText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )

            // 设置到TextView
            textView.text = spannableString
        }

        /**
         * 隐藏高亮效果，恢复原始文字
         */
        private fun hideHighlightEffect() {
            // 恢复主队名称
            originalHomePlayerText?.let {
                // Restoring only when something was saved keeps a name that was never highlighted
                // from being overwritten.
                mBinding.tvScheduleSubHomePlayer.text = it
            }
            originalHomePlayerText = null

            // 恢复客队名称
            originalGuestPlayerText?.let {
                mBinding.tvScheduleSubGuestPlayer.text = it
            }
            originalGuestPlayerText = null
        }

        /**
         * 启动3秒计时器
         */
        private fun startHighlightTimer() {
            // 取消之前的定时器
            cancelHighlightTimer()

            // 创建新的定时器
            highlightRunnable = Runnable {
                // The runnable clears its own reference after restoring, so a later cancel does
                // not try to remove a task that has already run.
                hideHighlightEffect()
                highlightRunnable = null
            }

            // 延迟3秒执行
            itemView.postDelayed(highlightRunnable!!, 3000L)
        }

        /**
         * 取消高亮显示计时器
         */
        private fun cancelHighlightTimer() {
            // Removes only the runnable this holder posted; with none pending it does nothing.
            highlightRunnable?.let {
                itemView.removeCallbacks(it)
                highlightRunnable = null
            }
        }

        /**
         * 取消高亮效果
         */
        fun cancelHighlight() {
            // Public entry point used by the adapter on recycle; it performs the same reset as the
            // start of bind.
            resetHighlightState()
        }

        /**
         * 根据全局配置更新屏蔽按钮状态
         */
        fun updateShieldStateByGlobalConfig() {
            // 判断是否可以显示屏蔽按钮
            if (!mCanShowScoresShield) {
                // 如果不满足显示条件，则隐藏屏蔽按钮
                hideScoreShield()
                return
            }

            // The cache is keyed by menu id and parent match id, so opening one row's scores
            // counts for every row bound with the same pair.
            val isSelectedDisturbedMatch = if (mMatchBaseInfo != null) {
                PEScheduleConfig.isScoreDisturbMatchContains(mMenuId, mParentMatchId)
            } else false

            // 全局开启比分屏蔽且该比赛不在缓存列表中时，隐藏比分并显示屏蔽按钮
            if (PEScheduleConfig.isScoreDisturbOpen() && !isSelectedDisturbedMatch) {
                // INVISIBLE keeps the score area's space, so the row does not change size when
                // scores are hidden behind the button.
                mBinding.llScheduleScoresContainer.visibility = View.INVISIBLE
                showScoreShield()
            } else {
                mBinding.llScheduleScoresContainer.visibility = View.VISIBLE
                hideScoreShield()
            }
        }

        /**
         * 设置item点击事件监听器
         */
        fun setOnItemClickListener(iPEOnItemClickListener: IPEOnItemClickListener?) {
            // Stored only; the init click handler reads it at click time.
            mIPEOnItemClickListener = iPEOnItemClickListener
        }
    }

    /**
     * 设置item点击事件监听器
     */
    fun setOnItemClickListener(iPEOnItemClickListener: IPEOnItemClickListener?) {
        // Takes effect for rows only when they are next bound, since onBindViewHolder copies it
        // into each holder.
        mIPEOnItemClickListener = iPEOnItemClickListener
    }
}
