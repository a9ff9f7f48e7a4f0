/*
 * Header bar for a recommendation list, made of a title plus a "more" entry built from a text and
 * an icon. Init inflates the layout, reads the title text and the visibility of the more entry
 * from XML attributes, then wires both more views to one callback. Clicks read the listener only
 * when they happen, so it can be set at any time after construction. With no listener set, a click
 * does nothing.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ixsatro.businessui.lib.R
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout
import com.ixsatro.ui.widget.PETextView

class PERecommendListTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PEScreenSizeFrameLayout(context, attrs, defStyleAttr) {

    private lateinit var mTitleView: PETextView
    private lateinit var mMoreTextView: PETextView
    private lateinit var mMoreIconView: PEIconFontView
    /**
     * Kept as a nullable field so the click handlers created in init call whatever listener is set
     * later.
     */
    private var mOnMoreClickListener: (() -> Unit)? = null

    init {
        // initView must run first, because setMoreVisible and the click listeners below use the
        // views it binds.
        initView()

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PERecommendListTitleView)
        val title = styledAttrs.getString(R.styleable.PERecommendListTitleView_pe_rec_list_title_text)
        // Defaults to true, so the more entry is shown when the attribute is absent.
        val moreVisible = styledAttrs.getBoolean(R.styleable.PERecommendListTitleView_pe_rec_more_visible, true)
        // Values are copied out before recycle, since the TypedArray can't be read afterwards.
        styledAttrs.recycle()
        title?.let { setTitleText(it) }
        setMoreVisible(moreVisible)
        mMoreTextView.setOnClickListener { notifyMoreClick() }
        mMoreIconView.setOnClickListener { notifyMoreClick() }
    }

    private fun notifyMoreClick() {
        mOnMoreClickListener?.invoke()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pe_recommend_list_title, this, true)
        mTitleView = findViewById(R.id.tv_news_recommend_title)
        mMoreTextView = findViewById(R.id.tv_news_recommend_video_more)
        mMoreIconView = findViewById(R.id.tv_news_recommend_video_more_icon)
    }

    fun setTitleText(title: String) {
        mTitleView.text = title
    }

    /**
     * Text and icon are always toggled together; GONE also frees their space.
     */
    fun setMoreVisible(visible: Boolean) {
        mMoreTextView.visibility = if (visible) View.VISIBLE else View.GONE
        mMoreIconView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnMoreClickListener(listener: () -> Unit) {
        mOnMoreClickListener = listener
    }
}
