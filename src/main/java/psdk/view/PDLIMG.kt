/*
 * Image view that reads dark_image_src and light_image_src from its XML attributes and passes both
 * resource ids to PBUtils.setImageResource. The Context-only constructor skips this step, so no
 * image is set from attributes.
 */
package psdk.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.iqiyi.psdk.base.utils.PBUtils
import org.velreren.android.video.ui.account.R

class PDLIMG : ImageView {
    constructor(context: Context?) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs, defStyleAttr, 0)
    }


    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.PDLIMG, defStyleAttr, defStyleRes
        )
        // A missing attribute gives 0, which is passed on unchanged.
        val darkId: Int =
            typedArray.getResourceId(R.styleable.PDLIMG_dark_image_src, 0)
        val lightId: Int =
            typedArray.getResourceId(R.styleable.PDLIMG_light_image_src, 0)
        PBUtils.setImageResource(this, darkId, lightId)
        // Recycled once both ids are read, as TypedArray requires after use.
        typedArray.recycle()
    }
}
