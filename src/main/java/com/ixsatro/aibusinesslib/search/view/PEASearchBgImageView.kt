/*
 * Shows an image from a URI at a given width, with its height kept to the image's aspect ratio. A
 * Fresco controller listener fixes the layout params and sets isLoadSuccess once the final image
 * arrives. Before that, onMeasure sizes the view from whatever drawable it holds, such as the
 * error image.
 */
package com.ixsatro.aibusinesslib.search.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.business.lib.ai.logger.PEAISearchLogger
import kotlin.math.ceil

class PEASearchBgImageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
) : SimpleDraweeView(context, attrs, defStyle) {

    /**
     * Once true, onMeasure uses the normal measure, because the layout params already hold the
     * computed size.
     */
    private var isLoadSuccess = false

    fun loadImageAdaptiveWidthAndHeight(uriString: String?, imageSdvWidth:Int, errorImageResId: Int = 0) {
        try {
            val draweeController: DraweeController = Fresco.newDraweeControllerBuilder().setOldController(controller).
            setControllerListener(object : ControllerListener<ImageInfo> {
                override fun onSubmit(id: String, callerContext: Any?) {

                }

                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    if (imageInfo != null && !PECommonUtils.isActFinishing(context)) {
                        isLoadSuccess = true
                        val layoutParams = layoutParams
                        layoutParams.width = imageSdvWidth
                        // Integer math keeps the source ratio: a width of 300 and a 600x401 image
                        // give 300*401/600 = 200.5, which truncates to 200.
                        layoutParams.height = imageSdvWidth * imageInfo.height / imageInfo.width
                        setLayoutParams(layoutParams)
                    }
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {

                }

                // Shows the caller's error resource; isLoadSuccess stays false, so onMeasure keeps
                // scaling that drawable.
                override fun onFailure(id: String, throwable: Throwable) {
                    //失败占位图
                    setImageResource(errorImageResId)
                }

                override fun onRelease(id: String) {

                }

                override fun onIntermediateImageFailed(id: String, throwable: Throwable) {}
            }).setUri(Uri.parse(uriString)).build()


            // 设置控制器
            controller = draweeController

        } catch (e: Exception) {

            // Exceptions while building or setting the controller are only logged, and the
            // previous controller stays in place.
            PEAISearchLogger.d("abc PEASearchBgImageView", "loadImageAdaptiveWidthAndHeight e=" + e)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isLoadSuccess) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val drawable = this.drawable
            // Fills the offered width and scales the drawable's intrinsic height, rounding up: a
            // width of 300 and a 600x401 drawable give ceil(200.5) = 201.
            if (drawable != null) {
                // 获取父控件传来的宽度限制
                val width = MeasureSpec.getSize(widthMeasureSpec)
                // 获取图片的原始宽高
                val imageWidth = drawable.intrinsicWidth
                val imageHeight = drawable.intrinsicHeight
                // 计算根据宽度缩放后的高度
                val height = ceil((width * imageHeight.toFloat() / imageWidth).toDouble()).toInt()
                // 设置自身的宽高
                setMeasuredDimension(width, height)
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }
    }
}
