/*
 * One tab of the recommended-video tab strip, wrapping a PETabTextView inflated from a layout.
 * setType passes the type on to the text view and sets its padding to match. Title and playing
 * state are forwarded the same way, so this frame holds no state of its own.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.businessui.lib.R
import com.ixsatro.businessui.lib.components.recommendvideo.PETabTextView.Type

class PERecommendTabItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var mTitleView: PETabTextView

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.pe_recommend_video_tab, this, true)
        mTitleView = findViewById(R.id.tv_title)
    }

    fun setType(type: Type) {
        mTitleView.setType(type)

        // Type.Left gives padding 12,3,14,3 dp and Type.Right gives 14,3,12,3 dp. Any other type
        // gets 14 dp on both sides.
        when (type) {
            Type.Left -> {
                mTitleView.setPadding(dp2Px(12), dp2Px(3), dp2Px(14), dp2Px(3))
            }
            Type.Right -> {
                mTitleView.setPadding(dp2Px(14), dp2Px(3), dp2Px(12), dp2Px(3))
            }
            else -> {
                mTitleView.setPadding(dp2Px(14), dp2Px(3), dp2Px(14), dp2Px(3))
            }
        }

    }

    /**
     * Converts through PEScreenUtils with this view's context, so values scale with screen
     * density.
     */
    private fun dp2Px(dp: Int): Int {
        return PEScreenUtils.dip2px(context, dp)
    }
    fun setCurrentPlaying(playing: Boolean) {
        mTitleView.setCurrentPlaying(playing)
    }

    fun setTitle(titleText: String) {
        mTitleView.text = titleText
    }

}
