/*
 * Extends the default item with an extra image and name, using a 16:9 layout resource. findView
 * binds the inherited views through super and then the two extra ones. setRecSeriesData hands the
 * entity to setSeriesData with TYPE_KD and then fills the extra views. setCurrentPlaying and
 * setAutoFontSize likewise run the parent logic first and then adjust the added views.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.businessui.lib.R
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView
import com.ixsatro.ui.widget.PETextView

@SuppressLint("ViewConstructor")
class PERecommendItemView16to9 @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PERecommendItemView(context, attrs, defStyleAttr) {
    /**
     * Bound in findView; touching these before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mUGCImg: PESizeSimpleDraweeView
    private lateinit var mUGCName: PETextView

    override fun getLayoutId(): Int {
        return R.layout.pe_recommend_video_item_view_16_9
    }

    override fun findView() {
        super.findView()
        mUGCImg = findViewById(R.id.tv_news_recommend_ugc_img)
        mUGCName = findViewById(R.id.tv_news_recommend_ugc_name)
    }

    override fun setAutoFontSize(autoFontSize: Boolean) {
        super.setAutoFontSize(autoFontSize)
        mUGCImg.setAutoFontSize(autoFontSize)
    }

    fun setRecSeriesData(seriesItemData: PESeriesGagsVideoInfoEntity) {
        super.setSeriesData(seriesItemData, SeriesVideoType.TYPE_KD)

        // A null or empty logo hides the image with GONE, removing it from layout instead of
        // leaving an empty slot.
        if (!TextUtils.isEmpty(seriesItemData.logo)) {
            mUGCImg.visibility = VISIBLE
            mUGCImg.setImageURI(seriesItemData.logo)
        } else {
            mUGCImg.visibility = GONE
        }

        // The series name always replaces the previous text, so a reused view never shows stale
        // data.
        mUGCName.text = seriesItemData.seriesName
    }



    override fun setCurrentPlaying(playing: Boolean) {
        super.setCurrentPlaying(playing)

        // Both branches set a color, so a view switched from playing back to idle never keeps the
        // playing color.
        if (playing) {
            mUGCName.setTextColor(ContextCompat.getColor(context, com.ixsatro.ui.lib.R.color.pec000200))
        }else{
            mUGCName.setTextColor(ContextCompat.getColor(context, com.ixsatro.ui.lib.R.color.pec010100))
        }
    }
}
