/*
 * Renders each option of a multi-option vote as a list row. Until results are shown, a row holds
 * only the option name, centred. Results are shown once the user has voted (hasVote == 1) or the
 * vote status is 2 or 3. Then rows get the result background and the count text, and the name is
 * left-aligned with its width capped. The user's own option also gets an icon and a progress bar.
 * The adapter reads mData and voteInfoEntry directly, and each row click hands the item, the whole
 * entry and the position to PkMultiListener.
 */
package com.ixsatro.businessui.lib.pages.comment.tioic

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.appbusinessui.lib.databinding.PeCommentTopicPkViewItemMultiBinding
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.comment.entity.PEVoteInfoEntry
import com.ixsatro.business.lib.constant.PEResConfig
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.widget.PEScaleSize

class PkMultiAdapter(
    private val context: Context,
    private val mData: List<PEVoteInfoEntry.VoteItem>?,
    private val voteInfoEntry: PEVoteInfoEntry,
    private val itemWidth: Int,
    private val pkMultiListener: PkMultiListener?
): RecyclerView.Adapter<PkMultiAdapter.SeriesPkMulti>() {
    /**
     * Turns one option's count into a whole-number percentage of the total, cut toward zero: 3 of
     * 8 gives 37.5, which becomes 37. A count of zero or less returns 0 without dividing.
     */
    fun getVotePercentage(totalCount: Int, curCount: Int): Int {
        if (curCount <= 0) {
            return 0
        }

        return ((curCount.toFloat()/totalCount) * 100).toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeriesPkMulti {
        val context = context

        val seriesRootView = PeCommentTopicPkViewItemMultiBinding.inflate(
            LayoutInflater.from(context), parent, false
        )

        return SeriesPkMulti(context, seriesRootView)
    }

    override fun onBindViewHolder(holder: SeriesPkMulti, position: Int) {
        // mData is only read here when getItemCount is above zero, which needs a non-null list,
        // since a null list counts as 0 rows.
        holder.bind(position, mData!![position])
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    /**
     * An inner class, so that bind can read the adapter's voteInfoEntry, itemWidth and listener.
     */
    inner class SeriesPkMulti(
        context: Context,
        itemView: PeCommentTopicPkViewItemMultiBinding
    ): PEBaseRecyclerBindingViewHolder<PeCommentTopicPkViewItemMultiBinding, PEVoteInfoEntry.VoteItem>(itemView) {
        override fun bind(position: Int, pkBean: PEVoteInfoEntry.VoteItem?) {
            super.bind(position, pkBean)

            if (pkBean == null) {
                return
            }

            // Holders are recycled, so every state, visibility and layout rule is reset first;
            // otherwise a row could keep the previous item's selection, icon or progress bar.
            view!!.rlSeriesPkItem.isSelected = false
            view!!.rlSeriesPkItem.isActivated = false
            view!!.tvPkOptionName.isSelected = true
            view!!.ivPkOptionSed.visibility = View.GONE
            view!!.pbPkOptionProgress.visibility = View.GONE
            view!!.tvPkOptionPercentage.visibility = View.GONE

            view!!.tvPkOptionName.text = PEStringUtils.parseNull(pkBean.name)

            val tvSeriesNameLayoutParams: RelativeLayout.LayoutParams = view!!.tvPkOptionName.layoutParams as RelativeLayout.LayoutParams

            val showResult = voteInfoEntry.hasVote == 1 || voteInfoEntry.status == 2 || voteInfoEntry.status == 3

            if (showResult) {
                view!!.rlSeriesPkItem.setBackgroundResource(R.drawable.pe_comment_topic_pk_multi_selected_bg)
            } else {
                view!!.rlSeriesPkItem.setBackgroundResource(R.drawable.pe_comment_topic_pk_multi_unselected_bg)
            }

            if (showResult) {
                val isSelected = pkBean.isSelect == 1

                view!!.rlSeriesPkItem.isSelected = isSelected

                // 这个值是用来计算进度条的比例
                val votePercentage = getVotePercentage(voteInfoEntry.count, pkBean.count)

                if (isSelected) {
                    view!!.ivPkOptionSed.visibility = View.VISIBLE
                    view!!.ivPkOptionSed.setImageURI(PEResConfig.getRemoteUrl("a5900/drawable-xhdpi/ss_series_pk_user_sed.png"))

                    // The progress bar is shown only below 100; at 100 the bar stays hidden and
                    // the row's activated state is set instead.
                    if (votePercentage < 100) {
                        view!!.pbPkOptionProgress.visibility = View.VISIBLE

                        view!!.pbPkOptionProgress.progress = votePercentage
                    } else {
                        view!!.rlSeriesPkItem.isActivated = true
                    }
                }

                view!!.tvPkOptionName.isSelected = isSelected

                view!!.tvPkOptionPercentage.isSelected = isSelected
                view!!.tvPkOptionPercentage.visibility = View.VISIBLE
                    view!!.tvPkOptionPercentage.text = PEStringUtils.parseNull(pkBean.countDesc)

                // Layout params stay on the recycled view, so the centring rule added in the other
                // branch must be removed here before the name is aligned left.
                tvSeriesNameLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT)

                tvSeriesNameLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL)

                tvSeriesNameLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)

                val icon = if (isSelected) context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp13) else 0

                val dp6 = PEScreenUtils.dip2px(context, 6) + context.resources.getDimensionPixelSize(com.ixsatro.ui.lib.R.dimen.dp6)

                val percentLen: Int = PEScaleSize.getTextViewWidth(view!!.tvPkOptionPercentage, PEStringUtils.parseNull(pkBean.countDesc))

                // Caps the name so it leaves room for the icon, the spacing and the count text.
                // For example, itemWidth 600 minus icon 39, spacing 36 and count width 120 leaves
                // 405 pixels.
                val maxWidth = itemWidth - icon - dp6 - percentLen

                view!!.tvPkOptionName.maxWidth = maxWidth
            } else {
                tvSeriesNameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)

                tvSeriesNameLayoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)

                tvSeriesNameLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            }

            // Setting the params again is what applies the rule changes to the view.
            view!!.tvPkOptionName.layoutParams = tvSeriesNameLayoutParams

            // The listener is set on every bind, so it captures this row's current item and
            // position.
            view!!.root.setOnClickListener {
                pkMultiListener?.onPkClick(pkBean, voteInfoEntry, position)
            }
        }
    }

    interface PkMultiListener {
        fun onPkClick(voteItem: PEVoteInfoEntry.VoteItem, voteInfoEntry: PEVoteInfoEntry, position: Int)
    }
}
