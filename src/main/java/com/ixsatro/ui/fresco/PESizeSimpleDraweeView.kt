/*
 * Sizes an image view from the loaded image's pixel size and from per-font-level sizes set in XML,
 * capped by optional maximums. At construction, init reads the attributes and installs a
 * controller listener. The listener clears the stored image size when a request is submitted and
 * records it when the final image arrives, requesting a layout each time. onMeasure turns the
 * stored size, the font level and the parent's specs into exact specs. setImageURI hides the view
 * for an empty path and clears the same size fields, so onMeasure then falls back to the default
 * measuring.
 */
package com.ixsatro.ui.fresco

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.lib.host.PEFontChangerContract

/**
 * 根据图片尺寸和字体大小档位调整自身尺寸的图片控件
 */
open class PESizeSimpleDraweeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : PESimpleDraweeView(context, attrs, defStyle) {

    val TAG = "AppSimpleDraweeView"

    /**
     * Upper limits in pixels; 0 or less means no limit, since every clamp first checks for a value
     * above 0.
     */
    private var mMaxWidth: Int = 0
    private var mMaxHeight: Int = 0

    /**
     * Pixel size of the last final image. 0 means no usable image, which makes onMeasure defer to
     * the superclass.
     */
    private var mDrawableWidth: Int = 0
    private var mDrawableHeight: Int = 0

    /**
     * Sizes used at the LARGE font level. 0 means not set.
     */
    private var mWidthLarge: Int = 0
    private var mHeightLarge: Int = 0

    /**
     * Sizes used at the EXTRALARGE font level. When 0, onMeasure falls back to the LARGE values.
     */
    private var mWidthExtLarge: Int = 0
    private var mHeightExtLarge: Int = 0

    init {
        init(context, attrs, defStyle, 0)
    }

    /**
     * getDimension returns pixels as a Float, which is truncated to Int. A missing attribute keeps
     * the default 0, which counts as "not set".
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.AppSimpleDraweeView)
            mHeightLarge =
                array.getDimension(R.styleable.AppSimpleDraweeView_iv_height_large, 0f).toInt()
            mHeightExtLarge =
                array.getDimension(R.styleable.AppSimpleDraweeView_iv_height_ext_large, 0f).toInt()

            mWidthLarge = array.getDimension(R.styleable.AppSimpleDraweeView_iv_width_large, 0f).toInt()
            mWidthExtLarge =
                array.getDimension(R.styleable.AppSimpleDraweeView_iv_width_ext_large, 0f).toInt()

            mMaxWidth = array.getDimension(R.styleable.AppSimpleDraweeView_iv_max_width, 0f).toInt()
            mMaxHeight = array.getDimension(R.styleable.AppSimpleDraweeView_iv_max_height, 0f).toInt()

            // A TypedArray has to be recycled once reading is done.
            array.recycle()
        }
        // The listener is installed once, at construction, on the builder used for later requests.
        controllerBuilder.setControllerListener(object : BaseControllerListener<Any>() {
            override fun onSubmit(id: String, callerContext: Any?) {
                super.onSubmit(id, callerContext)
                // Clearing the size at submit stops a new request from being measured with the
                // previous image's aspect ratio while it loads.
                mDrawableWidth = 0
                mDrawableHeight = 0
                requestLayout()
            }

            override fun onFinalImageSet(id: String?, imageInfo: Any?, animatable: Animatable?) {
                super.onFinalImageSet(id, imageInfo, animatable)
                // imageInfo is typed Any; only an ImageInfo carries a size. Otherwise the zeros
                // set at submit stay and measuring falls back to the default.
                if (imageInfo is ImageInfo) {
                    mDrawableWidth = imageInfo.width;
                    mDrawableHeight = imageInfo.height
                }
                requestLayout()
            }

        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // This check also keeps both aspect-ratio divisions below from dividing by zero.
        if (mDrawableWidth <= 0 || mDrawableHeight <= 0) {//非法图片
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        var widthSize: Int
        var heightSize: Int

        var widthSpec = widthMeasureSpec
        var heightSpec = heightMeasureSpec

        // Read at every measure, so a change of font level applies on the next layout. PEUILib's
        // host must already be set, or the lateinit access throws.
        val fontSizeType = PEUILib.getFontChanger().fontType
        // With both specs exact, the parent's sizes are ignored. Example: LARGE, mWidthLarge 0,
        // mHeightLarge 120, image 400x300, mMaxWidth 300. Width falls back to 400 and is clamped
        // to 300; height becomes 120.
        if (widthMode == View.MeasureSpec.EXACTLY && heightMode == View.MeasureSpec.EXACTLY) {

            // 宽高均为精确值：按字体档位取配置尺寸，未配置时使用图片尺寸
            widthSize = 0
            heightSize = 0
            when (fontSizeType) {
                PEFontChangerContract.FontSizeType.STANDARD -> {

                }
                PEFontChangerContract.FontSizeType.LARGE -> {
                    widthSize = mWidthLarge
                    if (widthSize <= 0) widthSize = 0
                    heightSize = mHeightLarge
                    if (heightSize <= 0) heightSize = 0
                }
                PEFontChangerContract.FontSizeType.EXTRALARGE -> {
                    widthSize = mWidthExtLarge
                    // EXTRALARGE takes each side from its own value, then from the LARGE value,
                    // then 0.
                    if (widthSize <= 0) widthSize = mWidthLarge
                    if (widthSize <= 0) widthSize = 0
                    heightSize = mHeightExtLarge
                    if (heightSize <= 0) {
                        heightSize = mHeightLarge
                    }
                    if (heightSize <= 0) heightSize = 0
                }
                else -> {}
            }
            // STANDARD, or a side with no configured size, uses the image's pixel size.
            if (widthSize <= 0) widthSize = mDrawableWidth
            if (mMaxWidth > 0 && widthSize > mMaxWidth) {
                widthSize = mMaxWidth
            }
            if (heightSize <= 0) heightSize = mDrawableHeight
            if (mMaxHeight > 0 && heightSize > mMaxHeight) {
                heightSize = mMaxHeight
            }

            widthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY)
            heightSpec =
                View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)

        } else if (widthMode != View.MeasureSpec.EXACTLY) {

            // Here width is not exact. Height starts from the spec size and is replaced by the
            // font-level height when one is configured.
            heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
            widthSize = 0

            when (fontSizeType) {
                PEFontChangerContract.FontSizeType.STANDARD -> {

                }
                PEFontChangerContract.FontSizeType.LARGE -> {
                    if (mHeightLarge > 0) heightSize = mHeightLarge
                }
                PEFontChangerContract.FontSizeType.EXTRALARGE -> {
                    if (mHeightExtLarge > 0) {
                        heightSize = mHeightExtLarge
                    } else if (mHeightLarge > 0) {
                        heightSize = mHeightLarge
                    }
                }
                else -> {}
            }
            if (mMaxHeight > 0 && heightSize > mMaxHeight) {
                heightSize = mMaxHeight
            }

            heightSpec =
                View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)

            if (widthMode != View.MeasureSpec.UNSPECIFIED) {
                // Width follows the image aspect ratio, limited by the parent's size. Example:
                // height 120 and an image of 400x300 give 120*400/300 = 160. Integer division
                // truncates the result.
                widthSize =
                    Math.min(heightSize * mDrawableWidth / mDrawableHeight, View.MeasureSpec.getSize(
                        widthMeasureSpec
                    ))
                if (mMaxWidth > 0 && widthSize > mMaxWidth) {
                    widthSize = mMaxWidth
                }
                widthSpec =
                    View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY)
            } else {
                // With no width limit from the parent, only the aspect ratio and mMaxWidth decide
                // the width.
                widthSize = heightSize * mDrawableWidth / mDrawableHeight
                if (mMaxWidth > 0 && widthSize > mMaxWidth) {
                    widthSize = mMaxWidth
                }
                widthSpec =
                    View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY)
            }


        } else if (heightMode != View.MeasureSpec.EXACTLY) {
            // Here width is exact and height is not. The steps mirror the branch above with the
            // axes swapped, and the font-level width replaces the spec size.
            widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
            heightSize = 0

            when (fontSizeType) {
                PEFontChangerContract.FontSizeType.STANDARD -> {

                }
                PEFontChangerContract.FontSizeType.LARGE -> {
                    if (mWidthLarge > 0) widthSize = mWidthLarge
                }
                PEFontChangerContract.FontSizeType.EXTRALARGE -> {
                    if (mWidthExtLarge > 0) {
                        widthSize = mWidthExtLarge
                    } else if (mWidthLarge > 0) {
                        widthSize = mWidthLarge
                    }
                }
                else -> {}
            }
            if (mMaxWidth > 0 && widthSize > mMaxWidth) {
                widthSize = mMaxWidth
            }

            widthSpec =
                View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY)

            if (heightMode != View.MeasureSpec.UNSPECIFIED) {
                // Example: width 200 and an image of 400x300 give 200*300/400 = 150, capped by the
                // parent's height size.
                heightSize =
                    Math.min(widthSize * mDrawableHeight / mDrawableWidth, View.MeasureSpec.getSize(
                        heightMeasureSpec
                    ))
                if (mMaxHeight > 0 && heightSize > mMaxHeight) {
                    heightSize = mMaxHeight
                }
                heightSpec =
                    View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)
            } else {
                heightSize = widthSize * mDrawableHeight / mDrawableWidth
                if (mMaxHeight > 0 && heightSize > mMaxHeight) {
                    heightSize = mMaxHeight
                }
                heightSpec =
                    View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)
            }


        }

        // The specs passed here may have been rewritten as EXACTLY on both axes.
        super.onMeasure(widthSpec, heightSpec)
    }

    override fun setImageURI(uri: Uri, callerContext: Any?) {
        // A path of at most one character, such as "/" or an empty path, counts as no image. The
        // view is hidden with GONE so it takes no layout space.
        if (uri.path!!.length <= 1) {//空地址
            mDrawableWidth = 0
            mDrawableHeight = 0
            visibility = View.GONE
            return
        }
        // Restores visibility, because an earlier empty URI may have set the view to GONE.
        visibility = View.VISIBLE
        super.setImageURI(uri, callerContext)
    }

}
