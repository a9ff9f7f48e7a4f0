/*
 * A panel that shows a vertical list of quick-reply strings, a close control and a view above the
 * input area. init runs from every constructor, inflating the layout, binding the lateinit views,
 * setting the list's layout manager and spacing, and wiring both close targets to onClose.
 * loadData builds a fresh adapter whose item clicks pass the chosen string to the listener set
 * through setSeriesFastSendListener. Clicks made before a listener is set are dropped, because the
 * listener is called through a null-safe call.
 */
package com.ixsatro.businessui.lib.pages.comment.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.businessui.lib.pages.comment.viewmodel.PECommentFastSendAdapter
import com.ixsatro.ui.widget.PETextView

class PECommentFastSendView : FrameLayout {
    constructor(context: Context): super(context) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?): super(context, attributeSet) {
        init(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int): super(context, attributeSet, defStyle) {
        init(context)
    }

    /**
     * Replaced on each non-empty loadData call.
     */
    private var commentFastSendAdapter: PECommentFastSendAdapter? = null

    private var seriesFastSendListener: IPECommentFastSendListener? = null

    private fun init(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.pe_comment_fast_send, this)

        rv_series_comment_fast_send = rootView.findViewById(R.id.rv_series_comment_fast_send)

        iv_series_comment_close = rootView.findViewById(R.id.iv_series_comment_close)

        lay_fast_input = rootView.findViewById(R.id.lay_fast_input)

        fast_input_up_view = rootView.findViewById(R.id.fast_input_up_view)

        fast_input_up_view.setOnClickListener {
            seriesFastSendListener?.onClose()
        }

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        rv_series_comment_fast_send.layoutManager = layoutManager

        // Gives 12 dp above the first row, below the last row and between rows.
        val verticalSpaceItemDecoration = VerticalSpaceItemDecoration(
            dpToPx(12),
            dpToPx(12),
            dpToPx(12)
        )
        rv_series_comment_fast_send.addItemDecoration(verticalSpaceItemDecoration)


        iv_series_comment_close.setOnClickListener {
            seriesFastSendListener?.onClose()
        }
    }

    /**
     * Splits middleSpace evenly between neighbours, so any two rows are one full middleSpace
     * apart. For example, 36 px gives 18 px below one row plus 18 px above the next. A one-item
     * list takes the first branch, so its bottom is middleSpace / 2 rather than bottomSpace.
     */
    class VerticalSpaceItemDecoration(private val topSpace: Int, private val bottomSpace: Int, private val middleSpace: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            val itemCount = state.itemCount

            if (position == 0) {
                outRect.top = topSpace
                outRect.bottom = middleSpace / 2
            } else if (position == itemCount - 1) {
                outRect.top = middleSpace / 2
                outRect.bottom = bottomSpace
            } else {
                outRect.top = middleSpace / 2
                outRect.bottom = middleSpace / 2
            }
        }
    }

    private fun dpToPx(dp: Int): Int {
        return PEScreenUtils.dip2px(context, dp)
    }

    /**
     * These lateinit views are assigned in init; reading them before that throws.
     */
    private lateinit var rv_series_comment_fast_send: RecyclerView

    private lateinit var iv_series_comment_close: PETextView

    private lateinit var lay_fast_input: View

    private lateinit var fast_input_up_view: View

    /**
     * A null or empty list returns early and leaves any adapter set by an earlier call in place.
     */
    fun loadData(fastSendList: List<String>?) {
        if (fastSendList.isNullOrEmpty()) return

        commentFastSendAdapter = PECommentFastSendAdapter(context, fastSendList, object : PECommentFastSendAdapter.CommentFastSendListener {
            override fun onFastSendClick(fastStr: String?) {
                seriesFastSendListener?.onFastSendClick(fastStr)
            }
        })

        rv_series_comment_fast_send.adapter = commentFastSendAdapter
    }

    /**
     * Gives callers the input container from the inflated layout.
     */
    fun getFastSendInputView(): View {
        return lay_fast_input
    }

    fun setSeriesFastSendListener(seriesFastSendListener: IPECommentFastSendListener?) {
        this.seriesFastSendListener = seriesFastSendListener
    }

    interface IPECommentFastSendListener {
        fun onFastSendClick(fastStr: String?)

        fun onClose()
    }
}
