/*
 * Inflates a title bar layout holding a title text, a back icon and a right icon, and lets the
 * host show each part and receive taps on the two icons. Construction inflates and binds the child
 * views right away, so the show and set methods can be used as soon as the view exists. Each icon
 * forwards taps to at most one lambda. Each setter replaces the previous lambda, and a tap before
 * any listener is set does nothing.
 */
package com.ixsatro.businessui.lib.pages.webview.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.ixsatro.businessui.lib.R
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PEScreenItemFrameLayout
import com.ixsatro.ui.widget.PETextView

class PEWebViewTitleBarView : PEScreenItemFrameLayout {
    /**
     * Assigned by initView, which every constructor path reaches, so later reads always find it
     * set.
     */
    private lateinit var titleTextView: PETextView
    private lateinit var mBackImg: PEIconFontView
    private lateinit var mRightImg: PEIconFontView
    /**
     * Null until setOnBackClickListener runs; notifyBackClick invokes it with ?. so a missing
     * listener turns the tap into a no-op.
     */
    private var mOnBackClickListener: (() -> Unit)? = null
    private var mOnRightButtonClickListener: (() -> Unit)? = null
    private var button = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The shorter constructors delegate here, so initView runs exactly once per instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pe_layout_webview_title_bar, this, true)
        titleTextView = findViewById(R.id.tv_wv_title)
        mBackImg = findViewById(R.id.if_wv_back)
        mRightImg = findViewById(R.id.if_wv_right)
        mBackImg.setOnClickListener {
            notifyBackClick()
        }
        mRightImg.setOnClickListener {
            notifyRightButtonClick()
        }
    }

    /**
     * Changes only the title text's visibility, the same view showTitle touches.
     */
    fun showTitleBarBg() {
        titleTextView.visibility = View.VISIBLE
    }

    fun showTitle() {
        titleTextView.visibility = View.VISIBLE
    }

    fun showBack() {
        mBackImg.visibility = View.VISIBLE
    }

    /**
     * Shows the right icon and records the given value. Taps still go only through the
     * right-button listener.
     */
    fun showRightButton(button: Int) {
        mRightImg.visibility = View.VISIBLE
        this.button = button
    }

    /**
     * Replaces the text shown by the right icon view without changing its visibility.
     */
    fun showRightButtonText(text: String) {
        mRightImg.text = text
    }


    fun setTitle(title: String) {
        titleTextView.text = title
    }

    private fun notifyBackClick() {
        mOnBackClickListener?.invoke()
    }

    private fun notifyRightButtonClick() {
        mOnRightButtonClickListener?.invoke()
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        mOnBackClickListener = listener
    }

    fun setOnRightButtonClickListener(listener: () -> Unit) {
        mOnRightButtonClickListener = listener
    }
}
