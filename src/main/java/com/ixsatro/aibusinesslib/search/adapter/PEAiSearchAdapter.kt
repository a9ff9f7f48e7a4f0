package com.ixsatro.aibusinesslib.search.adapter

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.ixsatro.aibusinesslib.search.view.PEAiSearchListener
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultData
import com.ixsatro.aibusinesslib.search.viewmodel.PEAiSearchResultTypeConst
import com.ixsatro.markdown.lib.fluid.markdown.markdown.impl.MarkdownRendererImpl
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchAnswerStatusBinding
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchContentRecommendBinding
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchDefBinding
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchMarkdownBinding
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchOutLimitBinding
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchRecommendInputBinding
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchResendBinding
import com.ixsatro.mobile.aibusiness.lib.databinding.PeItemAiSearchTitleBinding
import com.ixsatro.ui.recyclerview.PEBaseRecyclerBindingViewHolder
import com.ixsatro.ui.recyclerview.PEBaseRecyclerViewListAdapter
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration

/**
 * The rows of the AI search page, one layout per PEAiSearchResultTypeConst type: the question, the
 * answer's status and its markdown text, the recommendation groups, the recommended questions, the
 * out-of-limit notice and the resend row; taps go to the page's PEAiSearchListener.
 */
class PEAiSearchAdapter(val searchListener: PEAiSearchListener) :
    PEBaseRecyclerViewListAdapter<PEAiSearchResultData, PEBaseRecyclerBindingViewHolder<out ViewBinding, PEAiSearchResultData>>() {

    override fun getItemViewType(position: Int): Int {
        // Each row's type is its view type, so onCreateViewHolder receives one of the
        // PEAiSearchResultTypeConst values.
        return mList[position]!!.type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PEBaseRecyclerBindingViewHolder<out ViewBinding, PEAiSearchResultData> {
        val inflater = LayoutInflater.from(parent.context)
        // Per-view setup (renderers, inner adapters, layout listeners) is done here once per
        // holder; the lambdas only fill in each bound row.
        return when (viewType) {
            PEAiSearchResultTypeConst.TYPE_USER_INPUT -> RowViewHolder(PeItemAiSearchTitleBinding.inflate(inflater, parent, false)) { v, item ->
                v.tvTitle.text = item.text
            }
            PEAiSearchResultTypeConst.TYPE_ANSWER_STATUS -> RowViewHolder(PeItemAiSearchAnswerStatusBinding.inflate(inflater, parent, false)) { v, item ->
                v.tvStatus.text = item.text
            }
            PEAiSearchResultTypeConst.TYPE_ANSWER_CONTENT -> {
                val binding = PeItemAiSearchMarkdownBinding.inflate(inflater, parent, false)
                // One renderer and one Markwon per holder, reused on every bind of that holder.
                val renderer = MarkdownRendererImpl.Builder().context(parent.context).textView(binding.tvContent)
                    .styles(MarkDownStyleHelper.getDefStyles(parent.context)).build() as MarkdownRendererImpl
                val clickCallback = MarkDownStyleHelper.getDefElementClickEventCallback(searchListener)
                // 链接点击交给页面
                val markwon = Markwon.builder(parent.context).usePlugin(object : AbstractMarkwonPlugin() {
                    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
                        // Every link tap goes to the page's listener under the key "link", in
                        // place of Markwon's own link handling.
                        builder.linkResolver { _, link -> clickCallback.onLinkClicked(mapOf("link" to link)) }
                    }
                }).build()
                renderer.setMarkwon(markwon)
                // Without this movement method, links in the rendered text do not receive taps.
                binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
                // Only height changes are reported, so the page can keep the growing answer
                // scrolled into view; width-only changes are ignored.
                binding.tvContent.addOnLayoutChangeListener { _, left, top, right, bottom, _, oldTop, _, oldBottom ->
                    if (bottom - top != oldBottom - oldTop) searchListener.onMarkdownTextViewSizeChanged(right - left, bottom - top)
                }
                // A null text renders as empty markdown.
                RowViewHolder(binding) { v, item -> v.tvContent.text = renderer.render(markwon.parse(item.text ?: "")) }
            }
            PEAiSearchResultTypeConst.TYPE_ANSWER_RECOMMEND_QUESTION -> RowViewHolder(PeItemAiSearchRecommendInputBinding.inflate(inflater, parent, false)) { v, item ->
                v.tvRecommendInput.text = item.questionInfo?.text
                // The listener is set at bind time so it captures the current item; an empty uri
                // makes the page send the text as a question.
                v.root.setOnClickListener {
                    searchListener.onRecommendUserInputClick(item.questionInfo?.text ?: "", item.questionInfo?.uri ?: "")
                }
            }
            PEAiSearchResultTypeConst.TYPE_CONTENT_RECOMMEND -> {
                val binding = PeItemAiSearchContentRecommendBinding.inflate(inflater, parent, false)
                val contentAdapter = PEAiSearchRecommendContentAdapter(parent.context, searchListener)
                binding.rvAiSearchRecommendContentView.layoutManager = LinearLayoutManager(parent.context)
                binding.rvAiSearchRecommendContentView.adapter = contentAdapter
                // The header text depends on the kind, and the when must list every recommendation
                // kind.
                RowViewHolder(binding) { v, item ->
                    v.tvContent.text = when (item.recommendType) {
                        PEAiSearchResultData.PEAiSearchContentRecommendType.MATCH -> "相关赛事"
                        PEAiSearchResultData.PEAiSearchContentRecommendType.NEWS -> "相关资讯"
                        PEAiSearchResultData.PEAiSearchContentRecommendType.PLAYBACK -> "集锦回放"
                        PEAiSearchResultData.PEAiSearchContentRecommendType.VIDEO -> "相关视频"
                    }
                    // The inner adapter is reused across binds, so its question, type and data are
                    // reset each time.
                    contentAdapter.setDataAndQuestion(item.question)
                    contentAdapter.setQuestionType(item.recommendType)
                    contentAdapter.setData(item.recommendContentList)
                }
            }
            PEAiSearchResultTypeConst.TYPE_OUT_LIMIT -> RowViewHolder(PeItemAiSearchOutLimitBinding.inflate(inflater, parent, false)) { v, item ->
                v.textTip.text = item.text
                v.root.setOnClickListener { searchListener.onOutLimitToBuyCLick() }
            }
            PEAiSearchResultTypeConst.TYPE_USER_RE_SEND -> RowViewHolder(PeItemAiSearchResendBinding.inflate(inflater, parent, false)) { v, item ->
                v.tvUserStop.text = item.text
                v.layUserStop.setOnClickListener { searchListener.onReSendQuestion(item.isNetError, item.isReAnswer) }
            }
            else -> RowViewHolder(PeItemAiSearchDefBinding.inflate(inflater, parent, false)) { _, _ -> }
        }
    }

    /**
     * Changes the text of the last row when it is of this type (the answer's next piece goes on the
     * end of its markdown row, a new status replaces the last one); false when it is not.
     */
    fun updateLastRow(type: Int, text: String?, append: Boolean): Boolean {
        val last = mList.lastOrNull()
        if (last == null || last.type != type) return false
        // Null pieces count as empty when appending; for example "ab" plus "c" gives "abc".
        // Without append, the new text replaces the old, even when it is null.
        last.text = if (append) (last.text ?: "") + (text ?: "") else text
        // Only the last row is redrawn.
        notifyItemChanged(mList.lastIndex)
        return true
    }

    class RowViewHolder<V : ViewBinding>(view: V, private val onBind: (V, PEAiSearchResultData) -> Unit) :
        PEBaseRecyclerBindingViewHolder<V, PEAiSearchResultData>(view) {
        override fun bind(position: Int, item: PEAiSearchResultData?) {
            super.bind(position, item)
            // A null item leaves the views as they were.
            item?.let { onBind(view, it) }
        }
    }
}
