/*
 * A small row that shows a "now playing" label next to a volume animation. Init inflates the
 * layout and takes the label from the pe_hintText attribute. The secondary constructor runs init
 * first, then replaces the label with its titleText argument. startAnim and stopAnim simply
 * forward to the animation view.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ixsatro.businessui.lib.R
import com.ixsatro.ui.widget.PEPVolumeAnim
import com.ixsatro.ui.widget.PETextView

class PERecommendPlayingHintView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var mTitleView: PETextView
    private lateinit var mAnim: PEPVolumeAnim

    /**
     * Delegates to the one-argument form, so attrs is null and the label comes only from
     * titleText.
     */
    constructor(context: Context, titleText: String) : this(context) {
        mTitleView.text = titleText
    }

    init {
        initView()

        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.PERecommendPlayingHintView)
        val titleText = styledAttrs.getString(R.styleable.PERecommendPlayingHintView_pe_hintText)
        // A missing attribute skips setTitle, leaving whatever text the layout defines.
        titleText?.let { setTitle(it) }
        styledAttrs.recycle()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pe_recommend_video_playing_hint, this, true)
        mTitleView = findViewById(R.id.tv_news_recommend_video_playing_hint)
        mAnim = findViewById(R.id.tv_news_recommend_video_playing_anim)
    }

    /**
     * Only the label is resized; the animation view is left untouched.
     */
    fun setAutoFontSize(isLandscape: Boolean) {
        mTitleView.setAutoFontSize(isLandscape)
    }

    fun startAnim() {
        mAnim.startAnim()
    }

    fun stopAnim() {
        mAnim.stopAnim()
    }

    fun setTitle(titleText: String) {
        mTitleView.text = titleText
    }
}
