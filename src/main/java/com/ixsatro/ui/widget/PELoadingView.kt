/*
 * A loading overlay that inflates its own layout and shows or hides its loading row together with
 * the whole view. The refresh area starts GONE and the loading row starts VISIBLE. setVisibility
 * then makes the row VISIBLE only when the view itself is VISIBLE, and GONE for both INVISIBLE and
 * GONE. setLoadingMsg replaces the text of the message view.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.ixsatro.ui.lib.R

class PELoadingView(context: Context, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {

    private var peLavLoading: LottieAnimationView

    private var peIqyLoading: LinearLayout

    private var peRefreshRoot: LinearLayout

    private var mRefreshCircleView: PERefreshCircleView

    private val mPageLoading: ImageView

    private val mTvLoadMsg: TextView

    init {
        // Inflated with this view as the root, so the layout's children become its children; the
        // findViewById lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.pe_widget_loading, this)
        peLavLoading = findViewById(R.id.pe_lav_loading)
        peIqyLoading = findViewById(R.id.pe_iqy_loading)
        peRefreshRoot = findViewById(R.id.pe_refresh_root)
        mRefreshCircleView = findViewById(R.id.refresh_circle_view)
        mPageLoading = findViewById(R.id.page_loading)
        mTvLoadMsg = findViewById(R.id.pe_tv_load)

        peRefreshRoot.visibility = GONE
        peIqyLoading.visibility = VISIBLE

    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            peIqyLoading.visibility = View.VISIBLE
        } else {
            peIqyLoading.visibility = View.GONE
        }
    }

    fun setLoadingMsg(msg: String) {
        mTvLoadMsg.setText(msg)
    }

}
