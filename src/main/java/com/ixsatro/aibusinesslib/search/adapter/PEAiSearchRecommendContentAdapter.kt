/*
 * Shows the recommended content under an AI search result as a RecyclerView list. Each item's type
 * field picks its row: types 1 and 2 share a data layout that shows either a special's title or a
 * match line, and type 3 uses a "more" layout. The adapter keeps a question string and a recommend
 * type, and hands them only to the "more" row when it is bound, so the setters must run before
 * that row is bound or rebound. Clicks go to the optional listener: a data row sends a resolved
 * link and its position, and the "more" row sends the question, type and position.
 */
package com.ixsatro.aibusinesslib.search.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ixsatro.aibusinesslib.search.view.PEAiSearchListener
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchContentRecommendData
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultData
import com.ixsatro.base.lib.utils.PEDateUtils
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchContentRecommendDataBinding
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchContentRecommendMoreBinding
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter
import com.ixsatro.ui.util.PEToastUtil

/**
 * 搜索内容推荐
 */
class PEAiSearchRecommendContentAdapter(baseContext: Context, val searchListener: PEAiSearchListener?) :
    PEBaseRecyclerViewListAdapter<PEAiSearchContentRecommendData, PEBaseRecyclerBindingViewHolder<out ViewBinding, PEAiSearchContentRecommendData>>() {

    /**
     * Empty until setDataAndQuestion is called. Only the "more" row reads it.
     */
    private var mQuestion = ""
    /**
     * Defaults to MATCH until setQuestionType replaces it.
     */
    private var mQuestionType = PEAiSearchResultData.PEAiSearchContentRecommendType.MATCH

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PEBaseRecyclerBindingViewHolder<out ViewBinding, PEAiSearchContentRecommendData> {
        // viewType is the item's own type field (see getItemViewType). Any value other than 3 gets
        // the data layout, but ItemDataViewHolder only writes a title for types 1 and 2, so other
        // types keep the layout's default text.
        return when (viewType) {
            1, 2 -> {
                ItemDataViewHolder(
                    PeItemAiSearchContentRecommendDataBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    searchListener
                )
            }
            3 -> ItemMoreViewHolder(
                PeItemAiSearchContentRecommendMoreBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), searchListener
            )
            else -> ItemDataViewHolder(
                PeItemAiSearchContentRecommendDataBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ), searchListener
            )
        }
    }


    override fun onBindViewHolder(
        vh: PEBaseRecyclerBindingViewHolder<out ViewBinding, PEAiSearchContentRecommendData>,
        position: Int
    ) {
        // The question and type are read at bind time, so changing them later has no effect until
        // the row is bound again.
        if (vh is ItemMoreViewHolder) {
            vh.bind(position, getData(position), mQuestion, mQuestionType)
        } else {
            vh.bind(position, getData(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getData(position).type
    }

    override fun getItem(position: Int): PEAiSearchContentRecommendData {
        return getData(position)
    }

    private fun getData(position: Int): PEAiSearchContentRecommendData {
        // The `!!` throws if the list holds a null at this position, and the index must lie inside
        // mList.
        return mList[position]!!
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setDataAndQuestion(question: String) {
        mQuestion = question
    }
    fun setQuestionType(type: PEAiSearchResultData.PEAiSearchContentRecommendType) {
        mQuestionType = type
    }
    /**
     * The "payloads" string is not checked anywhere in this adapter. Binding still goes through
     * the two-argument onBindViewHolder.
     */
    fun notifyCurItemChanged(position: Int) {
        super.notifyItemChanged(position,"payloads")// “payloads”负载更新  不调用onCreateViewHolder
    }


    class ItemDataViewHolder(
        itemView: PeItemAiSearchContentRecommendDataBinding,
        val searchListener: PEAiSearchListener?
    ) : PEBaseRecyclerBindingViewHolder<PeItemAiSearchContentRecommendDataBinding, PEAiSearchContentRecommendData>(
        itemView
    ) {


        override fun bind(position: Int, item: PEAiSearchContentRecommendData?) {
            super.bind(position, item)
            // statusV2 wins when it is non-empty, otherwise the older status field is used. For
            // example, statusV2 null and status "2" gives statusV22 = true. A status outside "0"
            // to "3" leaves all four flags false.
            var status = item?.data?.matchBaseInfo?.statusV2 ?: ""
            if (TextUtils.isEmpty(status)) {
                status = item?.data?.matchBaseInfo?.status ?: ""
            }
            val statusV20 = status == "0"
            val statusV21 = status == "1"
            val statusV22 = status == "2"
            val statusV23 = status == "3"

            if (item?.type == 1) {
                // Type 1 rows only show the special's title and ignore the match status.
                val title = item?.data?.specialBaseInfo?.title ?: ""
                view.rvAiSearchContentRecommendDataTitle.text = title
            } else if (item?.type == 2) {
                // The "进行中" prefix appears only for status "1".
                val live = if (statusV21) "进行中" else ""
                val matchRoomStartTimeStamp = item.data?.matchBaseInfo?.matchRoomStartTimeStamp
                val liveTime =
                    if (!TextUtils.isEmpty(matchRoomStartTimeStamp)) {
                        // The timestamp is treated as seconds and multiplied by 1000 to get the
                        // milliseconds the formatter takes.
                        PEDateUtils.getFormatDateTimeString(
                            PETypeConversionUtils.getLong(matchRoomStartTimeStamp) * 1000,
                            "MM/dd HH:mm"
                        )
                    } else {
                        ""
                    }
                var matchName = ""
                // For any leagueType other than "1" or "8", only the home team name is shown. For
                // those two types both teams are shown, and scores are added only when finished
                // (status "2"). Example: home A scoring 2 and guest B scoring 1 gives "A2 VS 1B".
                if(item?.data?.matchBaseInfo?.leagueType != "1" && item?.data?.matchBaseInfo?.leagueType != "8") {
                    matchName = item?.data?.matchBaseInfo?.homeTeamName ?: ""
                } else {
                    val tempHomeTeamName = item?.data?.matchBaseInfo?.homeTeamName ?: ""
                    val tempGuestTeamName = item?.data?.matchBaseInfo?.guestTeamName ?: ""
                    val tempHomeTeamScore = item?.data?.matchBaseInfo?.homeTeamScore ?: ""
                    val tempGuestTeamScore = item?.data?.matchBaseInfo?.guestTeamScore ?: ""
                    matchName = if(statusV22) {
                        "${tempHomeTeamName}${tempHomeTeamScore} VS ${tempGuestTeamScore}${tempGuestTeamName}"
                    } else {
                        "${tempHomeTeamName} VS ${tempGuestTeamName}"
                    }
                }
                // The parts are joined with no separator, and any of them may be empty.
                view.rvAiSearchContentRecommendDataTitle.text = "${live}${liveTime}${matchName}"
            }
            // The listener captures this bind's item, status flags and position, so a rebind is
            // needed for it to see new data.
            view.root.setOnClickListener {
                //点击跳转赛事详情
                var targetLink = ""
                if (item?.type == 2) {
                    if (statusV21) {
                        //直播中
                        targetLink = item.data?.jumpInfo?.ixsatroAndroidUri ?: ""
                    } else if (statusV22) {
                        // `let` runs on a nullable value. A null or empty ixsatroAndroidLivedUri
                        // falls back to ixsatroAndroidUri.
                        targetLink = item.data?.jumpInfo?.ixsatroAndroidLivedUri.let {
                            if (it.isNullOrEmpty()) {
                                item.data?.jumpInfo?.ixsatroAndroidUri ?: ""
                            } else {
                                it
                            }
                        }

                    } else {
                        if (statusV20 || statusV23) {
                            //未开始或已延期
                            val currentTime = PEDateUtils.getCurrentTimeMS() / 1000
                            var matchStartTime = 0L
                            val matchRoomStartTimeStamp =
                                item.data?.matchBaseInfo?.beforeEndTimeStamp
                            if (!TextUtils.isEmpty(matchRoomStartTimeStamp)) {
                                // A positive difference means beforeEndTimeStamp has already
                                // passed. Example: now 1000 and beforeEndTimeStamp 900 gives 100,
                                // so the main uri is used if it is present.
                                matchStartTime =
                                    currentTime - PETypeConversionUtils.getLong(matchRoomStartTimeStamp)
                            }
                            // With no beforeEndTimeStamp there is nothing to compare against, so
                            // the main uri is used directly.
                            if (TextUtils.isEmpty(matchRoomStartTimeStamp)) {
                                targetLink = item.data?.jumpInfo?.ixsatroAndroidUri ?: ""
                            } else if (matchStartTime > 0 && !TextUtils.isEmpty(item.data?.jumpInfo?.ixsatroAndroidUri)) {

                                targetLink = item.data?.jumpInfo?.ixsatroAndroidUri ?: ""
                            } else {
                                // 没有直播前跳转 则toast提示比赛未开始或本场比赛已延期
                                val preUri = item.data?.jumpInfo?.ixsatroAndroidPreUri
                                // With no pre-start uri, a toast chosen by status is shown and
                                // targetLink stays empty.
                                if (TextUtils.isEmpty(preUri)) {
                                    PEToastUtil.showLongToast(
                                        itemView.context,
                                        if (statusV20) "比赛未开始" else "本场比赛已延期"
                                    )
                                } else {
                                    targetLink = preUri ?: ""
                                }
                            }

                        } else {
                            // Statuses outside "0" to "3", including empty, go to the main uri.
                            targetLink = item.data?.jumpInfo?.ixsatroAndroidUri ?: ""
                        }
                    }
                } else {
                    //赛事跳转详情
                    targetLink = item?.data?.jumpInfo?.ixsatroAndroidUri ?: ""
                }
                // Called on every click, including when targetLink is empty after the toast
                // branch. position is the value from the last bind.
                searchListener?.onRecommendContentDataClick(targetLink, position)
            }
        }
    }

    /**
     * Row for the "more" entry. It only forwards a click with the adapter's question context.
     */
    class ItemMoreViewHolder(
        itemView: PeItemAiSearchContentRecommendMoreBinding,
        val searchListener: PEAiSearchListener?
    ) : PEBaseRecyclerBindingViewHolder<PeItemAiSearchContentRecommendMoreBinding, PEAiSearchContentRecommendData>(
        itemView
    ) {
        /**
         * Not an override. It runs only because onBindViewHolder checks for this holder type and
         * calls this overload.
         */
        fun bind(
            position: Int,
            item: PEAiSearchContentRecommendData?,
            question: String,
            type: PEAiSearchResultData.PEAiSearchContentRecommendType
        ) {
            super.bind(position, item)
            view.root.setOnClickListener {
                // question and type are the values passed at bind, not read live from the adapter.
                searchListener?.onRecommendContentMoreClick(question, type, position)
            }
        }
    }


}
