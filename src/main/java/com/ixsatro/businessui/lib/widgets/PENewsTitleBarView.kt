/*
 * A title bar that inflates its own layout and wires the back, message and share icons to optional
 * click callbacks. Callers can set the title and the message count, and show or hide the count
 * badge and the two icons. initView runs from init, so every lateinit child is bound before any
 * public setter can run. Each click goes through a notify method, which does nothing until the
 * matching set…Listener call has stored a callback.
 */
package com.ixsatro.businessui.lib.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout
import com.ixsatro.ui.widget.PETextView

class PENewsTitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PEScreenSizeFrameLayout(context, attrs, defStyle) {

    private lateinit var titleTextView: PETextView
    private lateinit var msgNumTextView: PETextView
    private lateinit var mBackImg: PEIconFontView
    private lateinit var mMsgImg: PEIconFontView
    private lateinit var mShareImg: PEIconFontView

    /**
     * Each callback starts null, and its setter replaces it rather than adding to it; a click
     * before the setter is called is ignored.
     */
    private var mOnBackClickListener: (() -> Unit)? = null
    private var mOnMsgClickListener: (() -> Unit)? = null
    private var mOnShareClickListener: (() -> Unit)? = null

    init {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the layout's views become children of this frame, and the
        // returned view is the frame that the ids are looked up on.
        val view = LayoutInflater.from(context).inflate(R.layout.pe_layout_news_title_bar, this, true)
        titleTextView = view.findViewById(R.id.title)
        msgNumTextView = view.findViewById(R.id.tv_msg_num)
        mBackImg = view.findViewById(R.id.back)
        mMsgImg = view.findViewById(R.id.iv_msg_news)
        mShareImg = view.findViewById(R.id.iv_share_news)

        mBackImg.setOnClickListener {
            notifyBackClick()
        }

        mMsgImg.setOnClickListener {
            notifyMsgClick()
        }

        mShareImg.setOnClickListener {
            notifyShareClick()
        }
    }

    fun setTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * This only sets the text, which comes from PENumberUtils.handleLikeCount with null passed
     * through; showMsgNum must still be called to make the badge visible.
     */
    fun setMsgNum(num: Int?) {
        msgNumTextView.text = PENumberUtils.handleLikeCount(num)
    }

    fun showMsgNum() {
        // The badge is raised in its parent's z-order so it draws over its siblings before it
        // becomes visible.
        msgNumTextView.bringToFront()
        msgNumTextView.visibility = View.VISIBLE
    }

    fun hideMsgNum() {
        // GONE frees the badge's layout space, and the text from setMsgNum is kept for the next
        // showMsgNum.
        msgNumTextView.visibility = View.GONE
    }

    fun showShare() {
        mShareImg.visibility = View.VISIBLE
    }

    fun hideShare() {
        mShareImg.visibility = View.GONE
    }

    fun showMsg() {
        mMsgImg.visibility = View.VISIBLE
    }

    fun hideMsg() {
        mMsgImg.visibility = View.GONE
    }

    private fun notifyBackClick() {
        mOnBackClickListener?.invoke()
    }

    private fun notifyMsgClick() {
        mOnMsgClickListener?.invoke()
    }

    private fun notifyShareClick() {
        mOnShareClickListener?.invoke()
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        mOnBackClickListener = listener
    }

    fun setOnMsgClickListener(listener: () -> Unit) {
        mOnMsgClickListener = listener
    }

    fun setOnShareClickListener(listener: () -> Unit) {
        mOnShareClickListener = listener
    }
}
